/*
 * Checks that the extension hands out one shared context, routes named calls to the right
 * handlers, and relays activity lifecycle events only while a context is live.
 */
package com.belmedex.Extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.adobe.air.AndroidActivityWrapper.ActivityState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {
    /**
     * True when any log under tag has exactly msg; partial matches do not count.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    @Test
    public void loadsTheSharedContextAndRoutesCalls() throws Exception {
        Air air = new Air();
        // Every createContext, whatever its argument, returns the same BELMEDEXContext instance.
        assertSame(BELMEDEXContext.getInstance(), air.context);
        assertSame(air.context, new BELMEDEXExtension().createContext("other"));

        assertNull(air.call("sdkInitializeWithParams", "{\"gameAppId\":\"10086\"}"));
        assertEquals("1", new JSONObject(air.event("PayInit")).getString("code"));
        // These calls return null to AIR, so the assertion below looks for their log lines
        // instead.
        assertNull(air.call("sdkLogout", "{}"));
        assertNull(air.call("sdkCreateRole", "{}"));
        assertNull(air.call("sdkExitGame", "{}"));
        assertTrue(logged("BELMEDEXFunction", "sdkCreateRole: ") && logged("BELMEDEXFunction", "enter sdkExitGame ..."));
    }

    @Test
    public void relaysTheLifecycleUntilDisposedAndRecreated() throws Exception {
        Air air = new Air();
        air.call("sdkInitializeWithParams", "{}");
        air.wrapper.relayState(ActivityState.STARTED);
        air.wrapper.relayState(ActivityState.STOPPED);
        air.wrapper.relayState(ActivityState.RESUMED);
        air.wrapper.relayResult(2, 0, null);
        assertTrue(logged("BELMEDEXContext", "extensionOnStart: ") && logged("BELMEDEXContext", "extensionOnStop: "));
        // RESUMED without overlay permission leads to this permission dialog.
        assertEquals("需要申请系统悬浮窗权限！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(logged("BaseContext", "onActivityResult"));

        // After dispose, relayed results and state changes must no longer reach the context;
        // clearing the log first makes that absence checkable.
        air.context.dispose();
        ShadowLog.clear();
        air.wrapper.relayState(ActivityState.PAUSED);
        air.wrapper.relayResult(2, 0, null);
        assertFalse(logged("BaseContext", "onActivityResult") || logged("BaseContext", "onActivityStateChanged OnPause"));

        // A new context is registered with the wrapper again, so results reach it once more.
        new BELMEDEXExtension().createContext("");
        air.wrapper.relayResult(2, 0, null);
        assertTrue(logged("BaseContext", "onActivityResult"));
    }
}
