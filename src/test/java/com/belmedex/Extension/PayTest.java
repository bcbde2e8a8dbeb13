/*
 * Tests the extension's pay call under Robolectric. Each test starts from a logged-in harness with
 * a role set, calls sdkPayWithParams with one fixed order, and drives the ChargeActivity and auth
 * page that the call starts. It reads the outcome from the newest BELMEDEXFunction log line and
 * checks the orders the harness's server recorded. Tests must clear ShadowLog before each pay call
 * so that the result read belongs to that call.
 */
package com.belmedex.Extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.floatwindow.AuthenticationWebActivity;
import com.valnonor.sdk.ui.ChargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * amount "600" is checked as money:600 in the log and as the order's amount; customInfo "x"
     * comes back as the order's extendsInfo, and the product name and description are checked as
     * sent.
     */
    private static final String PAY = "{\"cpOrderId\":\"o1\",\"customInfo\":\"x\",\"amount\":\"600\",\"productId\":\"p1\","
            + "\"productName\":\"Gems\",\"productDesc\":\"60 gems\"}";
    private Air air;

    @Before
    public void setUp() throws Exception {
        air = Air.loggedIn();
        // This role supplies roleId r1 and zoneId s1, which the first test expects in the recorded
        // order as roleId and serverId, so it must be set before any pay call.
        air.call("sdkSetRoleWithParams", "{\"roleId\":\"r1\",\"zoneId\":\"s1\"}");
    }

    /** The payment result that BELMEDEXFunction logs last. */
    private String payLog() throws InterruptedException {
        // Idles until the newest line starts with "pay"; a line left over from an earlier call
        // would end the wait at once, which is why callers clear ShadowLog first.
        air.idleUntil(() -> lastLog().startsWith("pay"));
        return lastLog();
    }

    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BELMEDEXFunction");
        // With no log yet this gives "", which never starts with "pay", so the wait goes on
        // instead of failing.
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    @Test
    public void verifiedUserOrdersAndGetsTheServersAnswer() throws Exception {
        // authStatus "1" marks the user as verified, so the pay skips the auth page that the other
        // test goes through.
        ValnonorSDKAppService.authStatus = "1";
        ShadowLog.clear();
        air.call("sdkPayWithParams", PAY);
        ActivityController<ChargeActivity> charge = air.started(ChargeActivity.class);
        // The server is unpaid here, so the result is payfail with money 600 and the server's msg;
        // the code part is matched loosely.
        assertTrue(payLog().matches("payfail code:.*,money:600,msg:未支付"));
        assertTrue(charge.get().isFinishing());
        // The single recorded order, joined with spaces: amount 600, role r1, server s1, the
        // product name and description, and customInfo "x" as extendsInfo.
        Map<String, String> order = air.server.orders.get(0);
        assertEquals("600 r1 s1 Gems 60 gems x", String.join(" ", order.get("amount"), order.get("roleId"),
                order.get("serverId"), order.get("productName"), order.get("productDesc"), order.get("extendsInfo")));

        // From now on the server answers orders as paid, so the same order logs paysuccess.
        air.server.paid = true;
        ShadowLog.clear();
        air.call("sdkPayWithParams", PAY);
        air.started(ChargeActivity.class);
        assertEquals("paysuccess money:600,msg:支付成功", payLog());
    }

    @Test
    public void unverifiedUserIsSentToTheAuthPageFirst() throws Exception {
        air.call("sdkPayWithParams", PAY);
        ActivityController<ChargeActivity> charge = air.started(ChargeActivity.class);
        ActivityController<AuthenticationWebActivity> auth = air.started(AuthenticationWebActivity.class);
        assertTrue(auth.getIntent().getBooleanExtra("isChargeActivity", false));
        // Leaving the auth page without verifying must finish the charge page and send no order.
        auth.pause().stop();
        assertTrue(charge.get().isFinishing());
        assertTrue(air.server.orders.isEmpty());

        air.call("sdkPayWithParams", PAY);
        // Paused so it can be resumed once the auth page has answered.
        charge = air.started(ChargeActivity.class).pause();
        auth = air.started(AuthenticationWebActivity.class);
        // Answer "1" verifies the user; resuming the charge page then places exactly one order,
        // which the unpaid server refuses, hence payfail.
        Air.script(auth.get()).goToAuthentication("1");
        auth.pause().stop();
        ShadowLog.clear();
        charge.resume();
        assertTrue(payLog().startsWith("payfail"));
        assertEquals(1, air.server.orders.size());
    }
}
