/*
 * Checks the SDK's web pages (pay notice, real-name auth, tourist) under Robolectric. Each test
 * opens a page through ValnonorSDKManager or a task scheduled with delay 0 and idles the main
 * looper so the page starts. It then calls the page's script interface via Air.script with an
 * answer and checks the static status fields of ValnonorSDKAppService. Whether a page comes back
 * is read through the harness's started activities: next expects another page, and
 * getNextStartedActivity being null means none was started.
 */
package com.belmedex.Extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.valnonor.sdk.ValnonorSDKAppService;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.floatwindow.AuthenticationWebActivity;
import com.valnonor.sdk.floatwindow.PayWebActivity;
import com.valnonor.sdk.floatwindow.TouristsWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private Air air;

    @Before
    public void setUp() throws Exception {
        air = Air.loggedIn();
    }

    /**
     * Idles the main looper first so that posted starts and delay-0 tasks have run, then takes the
     * started page of the given class from the harness.
     */
    private <T extends Activity> T next(Class<T> page) {
        shadowOf(Looper.getMainLooper()).idle();
        return air.started(page).get();
    }

    /**
     * Sends only the key-up event straight to the page; each test then expects the same page to be
     * started again.
     */
    private static void pressBack(Activity page) {
        page.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void payPageComesBackAfterIKnowButNotAfterClose() {
        ValnonorSDKManager.openPayWebActivity();
        PayWebActivity page = next(PayWebActivity.class);
        // The page loads the server's /page/pay for the logged-in username alice.
        assertEquals(air.server.url() + "/page/pay?username=alice", shadowOf(Air.webView(page)).getLastLoadedUrl());
        // Set to "2" first so that the check that IKnow resets it to "0" proves something.
        ValnonorSDKAppService.exitStatus = "2";
        Air.script(page).IKnow("1");
        assertEquals("0", ValnonorSDKAppService.exitStatus);
        assertTrue(page.isFinishing());

        // After IKnow the pay page is started again; iv_cancel is looked up by name and clicked,
        // which finishes the page and starts nothing.
        page = next(PayWebActivity.class);
        page.findViewById(page.getResources().getIdentifier("iv_cancel", "id", page.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertNull(shadowOf(air.activity).getNextStartedActivity());
    }

    @Test
    public void authPageFollowsTheVerificationAnswer() {
        // Delay 0 makes the auth task run on the next looper idle.
        ValnonorSDKAppService.scheduleAuthTask(0L);
        AuthenticationWebActivity page = next(AuthenticationWebActivity.class);
        assertEquals(air.server.url() + "/page/auth?username=alice", shadowOf(Air.webView(page)).getLastLoadedUrl());
        // Answer "0" leaves authStatus "0" and the page is started again, and pressing back brings
        // it back once more.
        Air.script(page).goToAuthentication("0");
        assertEquals("0", ValnonorSDKAppService.authStatus);
        pressBack(next(AuthenticationWebActivity.class));
        page = next(AuthenticationWebActivity.class);

        // Answer "1" sets authStatus "1", and no further page is started.
        Air.script(page).goToAuthentication("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ValnonorSDKAppService.authStatus);
        assertNull(shadowOf(air.activity).getNextStartedActivity());

        // Reset to "0" and "2" so that answer "2" is seen to set authStatus "1" and exitStatus
        // "0", after which the pay page opens.
        ValnonorSDKAppService.authStatus = "0";
        ValnonorSDKAppService.exitStatus = "2";
        Air.script(page).goToAuthentication("2");
        assertEquals("1 0", ValnonorSDKAppService.authStatus + " " + ValnonorSDKAppService.exitStatus);
        next(PayWebActivity.class);
    }

    @Test
    public void touristsPageComesBackWhileATourist() {
        // While isTourist is true, both answer "2" and back bring the tourist page back.
        ValnonorSDKAppService.isTourist = true;
        ValnonorSDKAppService.scheduleTouristsTask(0L);
        Air.script(next(TouristsWebActivity.class)).goToTourists("2");
        pressBack(next(TouristsWebActivity.class));
        TouristsWebActivity page = next(TouristsWebActivity.class);

        // Rescheduled before answer "1"; after idling, isTourist is false and no page is started.
        ValnonorSDKAppService.scheduleTouristsTask(0L);
        Air.script(page).goToTourists("1");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ValnonorSDKAppService.isTourist);
        assertNull(shadowOf(air.activity).getNextStartedActivity());
    }
}
