/*
 * Handles the dialog's negative button by setting ValnonorSDKManager.isApplyPermissions to false
 * and closing the dialog.
 */
package com.zenberix.overlay;

import android.content.DialogInterface;

import com.valnonor.sdk.ValnonorSDKManager;

class OverlayCancelListener implements DialogInterface.OnClickListener {
    final OverlayPermission owner;
    OverlayCancelListener(OverlayPermission owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ValnonorSDKManager.isApplyPermissions=false;
        dialog.dismiss();
    }
}
