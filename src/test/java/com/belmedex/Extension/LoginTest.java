/*
 * Logs in through the dialog against the server and checks what AIR receives and which pages open:
 * account login, refusals, cancelling, tourist login, and the role and foreground reports. Each
 * test starts from a fresh Air initialized with gameAppId 10086.
 */
package com.belmedex.Extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;

import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.floatwindow.AuthenticationWebActivity;
import com.valnonor.sdk.floatwindow.PayWebActivity;
import com.valnonor.sdk.floatwindow.TouristsWebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Air air;

    @Before
    public void setUp() throws Exception {
        air = new Air();
        air.call("sdkInitializeWithParams", "{\"gameAppId\":\"10086\"}");
    }

    @Test
    public void accountLoginOpensThePayAndAuthPages() throws Exception {
        JSONObject event = new JSONObject(air.login("alice", "pw1"));
        assertEquals("1 alice", event.getString("code") + " " + event.getString("username"));
        assertTrue(event.getLong("ts") > 0 && !event.getString("sign").isEmpty());
        // authStatus "0" marks the new account unverified, so onLogin schedules the auth page.
        assertEquals("0", ValnonorSDKAppService.authStatus);
        // the most recent start comes first
        air.started(AuthenticationWebActivity.class);
        air.started(PayWebActivity.class);
    }

    @Test
    public void refusedLoginsReportTheReason() throws Exception {
        air.login("alice", "pw1");
        // A second login with another password is refused: code "0" with the server's sdkcode and
        // sdkmsg.
        JSONObject wrong = new JSONObject(air.login("alice", "pw2"));
        assertEquals("0 1002 密码错误", wrong.getString("code") + " " + wrong.getInt("sdkcode") + " " + wrong.getString("sdkmsg"));

        // -1 comes from showLogin's blank check on the client side.
        assertEquals(-1, new JSONObject(air.login("bob", "")).getInt("sdkcode"));
        // the empty password never reached the server, which would have learned it
        assertEquals("1", new JSONObject(air.login("bob", "pw")).getString("code"));

        // Cancelling goes through the dialog's cancel listener and arrives as sdkcode -2.
        air.call("sdkLogin", "{}");
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject cancelled = new JSONObject(air.event("PayLogin"));
        assertEquals("0 -2", cancelled.getString("code") + " " + cancelled.getInt("sdkcode"));
    }

    @Test
    public void touristLoginSchedulesTheTouristsPage() throws Exception {
        // The neutral button is 游客登录; typed fields are ignored and the username comes from the
        // server.
        JSONObject event = new JSONObject(air.login("", "", DialogInterface.BUTTON_NEUTRAL));
        assertTrue(event.getString("username").startsWith("tourist"));
        assertTrue(ValnonorSDKAppService.isTourist);
        // Tourists get the tourists page instead of the auth page.
        air.started(TouristsWebActivity.class);
        air.started(PayWebActivity.class);
    }

    @Test
    public void reportsTheRoleAndTheAppState() throws Exception {
        air.login("alice", "pw1");
        air.call("sdkSetRoleWithParams", "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"zoneId\":\"s1\",\"zoneName\":\"S 1\"}");
        // The role post has no reply callback, so the test polls the server's map instead.
        air.idleUntil(() -> air.server.roles.containsKey("alice"));
        Map<String, String> role = air.server.roles.get("alice");
        assertEquals("r1 Hero 3 s1 S 1", String.join(" ", role.get("roleId"), role.get("roleName"), role.get("roleLevel"),
                role.get("serverId"), role.get("serverName")));

        // The test relies on this process list, matched by pid, to set the importance that
        // ApplicationState reads.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) air.activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // STOPPED triggers a state report; IMPORTANCE_CACHED is not foreground, so "0" is sent.
        air.wrapper.relayState(ActivityState.STOPPED);
        air.idleUntil(() -> "0".equals(air.server.foreground.get("alice")));

        // Changing the same object changes the reported importance, so STARTED now sends "1".
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        air.wrapper.relayState(ActivityState.STARTED);
        air.idleUntil(() -> "1".equals(air.server.foreground.get("alice")));
    }
}
