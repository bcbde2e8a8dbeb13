/*
 * Covers the overlay permission flow driven by RESUMED: with permission missing, a 提示 dialog
 * either opens an overlay settings screen for a result or is dismissed. Once a result arrives
 * while overlays are allowed, exactly one float view shows while resumed and goes away on pause.
 */
package com.belmedex.Extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.view.WindowManager;

import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.valnonor.sdk.ValnonorSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
    private Air air;

    @Before
    public void setUp() throws Exception {
        air = new Air();
        air.call("sdkInitializeWithParams", "{}");
        // Reset because the flag is static and outlives any single Air.
        ValnonorSDKManager.isApplyPermissions = false;
    }

    /**
     * Counts only TYPE_APPLICATION_OVERLAY views, the type showFloatView adds, ignoring the
     * activity's own windows.
     */
    private long overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(air.activity.getWindowManager())).getViews().stream()
                .filter(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .count();
    }

    /** RESUMED, then a button of the 提示 dialog; gives the screen started for a result. */
    private IntentForResult resumeAndPress(int button) {
        air.wrapper.relayState(ActivityState.RESUMED);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle());
        dialog.getButton(button).performClick();
        // Idling runs whatever the button posts before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(air.activity).getNextStartedActivityForResult();
    }

    @Test
    public void notPermittedAsksForTheOverlaySetting() {
        IntentForResult settings = resumeAndPress(DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.intent.getAction());
        assertEquals("package:" + air.activity.getPackageName(), settings.intent.getDataString());
        // Request code 1 is the code that relayResult(1, ...) answers in the next test.
        assertEquals(1, settings.requestCode);

        // On a Meizu the vendor screen, missing here, falls back to the app details screen.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Meizu");
        // checkActivities makes starting an unresolvable intent throw, so only the details screen
        // added below resolves.
        shadowOf(air.activity.getApplication()).checkActivities(true);
        Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", air.activity.getPackageName(), null));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        shadowOf(air.activity.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        assertEquals(details.getAction(), resumeAndPress(DialogInterface.BUTTON_POSITIVE).intent.getAction());

        // The negative button must leave permission off and add no overlay.
        resumeAndPress(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ValnonorSDKManager.isApplyPermissions);
        assertEquals(0, overlays());
    }

    @Test
    public void permittedShowsTheFloatViewOnceWhileResumed() {
        resumeAndPress(DialogInterface.BUTTON_POSITIVE);
        ShadowSettings.setCanDrawOverlays(true);
        // resultCode -1 is Activity.RESULT_OK; with canDrawOverlays now true, this result sets
        // isApplyPermissions.
        air.wrapper.relayResult(1, -1, null);
        assertTrue(ValnonorSDKManager.isApplyPermissions);

        air.wrapper.relayState(ActivityState.RESUMED);
        // The second RESUMED finds floatView set and adds nothing, so the count stays 1; PAUSED
        // then removes it.
        air.wrapper.relayState(ActivityState.RESUMED);
        assertEquals(1, overlays());
        air.wrapper.relayState(ActivityState.PAUSED);
        assertEquals(0, overlays());
    }
}
