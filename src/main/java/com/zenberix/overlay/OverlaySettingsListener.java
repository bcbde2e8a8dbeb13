/*
 * Handles the dialog's positive button by dismissing it and opening a screen for granting the
 * overlay permission. One manufacturer goes straight to the fallback in OverlayPermission; others
 * get the standard overlay settings page, with the same fallback if launching it throws.
 */
package com.zenberix.overlay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

class OverlaySettingsListener implements DialogInterface.OnClickListener{
    final OverlayPermission owner;
    OverlaySettingsListener(OverlayPermission owner){
        this.owner=owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if("Meizu".equals(Build.MANUFACTURER))
            owner.openPermissionSettings();
        else try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:"+owner.activity.getPackageName()));
            owner.activity.startActivityForResult(intent, 1);
        }catch (Exception e){
            owner.openPermissionSettings();
        }
    }
}
