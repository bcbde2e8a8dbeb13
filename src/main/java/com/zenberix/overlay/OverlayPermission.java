/*
 * Requests the permission to draw over other apps and records the outcome in
 * ValnonorSDKManager.isApplyPermissions. attach stores the activity and shows a confirmation
 * dialog when the permission is missing. The dialog's buttons hand off to OverlaySettingsListener
 * or OverlayCancelListener, and the settings screens they open return through onActivityResult.
 * attach must run before the other methods, which all read activity.
 */
package com.zenberix.overlay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.valnonor.sdk.ValnonorSDKManager;

public class OverlayPermission {
    Activity activity;
    private static OverlayPermission instance;

    private OverlayPermission() {
    }

    public static OverlayPermission getInstance(){
        if(instance==null)
            instance = new OverlayPermission();
        return instance;
    }

    /**
     * 申请悬浮窗权限结果处理
     */
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every startActivityForResult call in this package uses code 1; the result code is
        // ignored and the permission is checked directly.
        if (requestCode == 1) {
            if (Settings.canDrawOverlays(activity))
                ValnonorSDKManager.isApplyPermissions=true;
        }
    }

    /**
     * 申请悬浮窗权限
     */
    public void attach(Activity activity) {
        this.activity = activity;
        showOverlayDialog();
    }

    /**
     * 申请悬浮窗权限弹出对话框
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void showOverlayDialog() {
        // Below Android M nothing happens and isApplyPermissions is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("需要申请系统悬浮窗权限！");
                builder.setPositiveButton("确定",new OverlaySettingsListener(this));
                builder.setNegativeButton("取消",new OverlayCancelListener(this));
                builder.show();
            } else {
                ValnonorSDKManager.isApplyPermissions=true;
            }
        }
    }

    /**
     * 根据不同手机，选择不同的设置页面进行申请
     */
    public void openPermissionSettings() {
        try {
            // Tries a vendor-specific permission editor first; when no activity handles it, falls
            // back to the app-details settings page.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package",activity.getPackageName(), null));
            activity.startActivityForResult(intent, 1);
        }
    }

}
