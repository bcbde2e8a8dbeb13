/*
 * Runs the whole host sequence once: initialize, log in, report a role, pay, open the charge
 * screen and relay every activity state, then prints what reached AIR and the server. Beyond
 * idleUntil's check it asserts nothing, so it reads as a trace.
 */
package com.belmedex.Extension;

import com.adobe.air.AndroidActivityWrapper.ActivityState;
import com.valnonor.sdk.ui.ChargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The AIR host example of the README. */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {
    @Test
    public void run() throws Exception {
        Air air = new Air();
        air.call("sdkInitializeWithParams", "{\"gameAppId\":\"10086\"}");
        air.login("alice", "pw1");
        air.call("sdkSetRoleWithParams", "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"zoneId\":\"s1\",\"zoneName\":\"Server 1\"}");
        air.call("sdkPayWithParams", "{\"cpOrderId\":\"o1\",\"customInfo\":\"x\",\"amount\":\"600\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\"}");
        air.started(ChargeActivity.class);
        // Relaying every state includes the stop and start that trigger the foreground report the
        // wait below needs.
        for (ActivityState state : ActivityState.values())
            air.wrapper.relayState(state);
        air.idleUntil(() -> air.server.roles.containsKey("alice") && air.server.foreground.containsKey("alice"));

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AIR"))
            System.out.println("to AIR: " + item.msg);
        System.out.println("server roles: " + air.server.roles + ", foreground: " + air.server.foreground);
    }
}
