/*
 * Drives the extension as an AIR host would. The constructor points the SDK at server, hands a
 * Robolectric activity to the wrapper and loads the ANEUtils function; call then passes a method
 * name and JSON string through it. Status events are read back from Robolectric's log under the
 * tag AIR, and idleUntil pumps the main looper while background requests finish, so login, event
 * and started all depend on both.
 */
package com.belmedex.Extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.PayCloseWindowJavaScriptInterface;
import com.valnonor.server.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * AIR's part: the server stand-in, AIR's activity handed to the wrapper, the extension loaded as
 * AIR loads it, and ANEUtils called as ActionScript calls it.
 */
class Air {
    final PlatformServer server = new PlatformServer(0);
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final AndroidActivityWrapper wrapper = AndroidActivityWrapper.GetAndroidActivityWrapper();
    final FREContext context;
    final FREFunction ane;

    Air() throws Exception {
        // Set before the extension loads so every request and page URL goes to this server.
        ValnonorSDKManager.serverUrl = server.url();
        wrapper.setActivity(activity);
        BELMEDEXExtension extension = new BELMEDEXExtension();
        extension.initialize();
        context = extension.createContext("");
        ane = context.getFunctions().get("ANEUtils");
    }

    /** Initialized, alice logged in, and the pages that login opened set aside. */
    static Air loggedIn() throws Exception {
        Air air = new Air();
        air.call("sdkInitializeWithParams", "{}");
        // Login opens pages, and the loop after it drains every recorded start so a test's started
        // sees only the starts it triggers.
        air.login("alice", "pw1");
        while (shadowOf(air.activity).getNextStartedActivity() != null) ;
        return air;
    }

    FREObject call(String name, String json) {
        return ane.call(context, new FREObject[] {FREObject.newObject(name), FREObject.newObject(json)});
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idling plus a 10 ms sleep give background threads about 5000 ms; the final
        // idle runs callbacks posted during the last round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the last status event with this code carried to AIR. */
    String event(String code) {
        // Log messages read "code payload", so "PayLogin {...}" with code PayLogin yields "{...}";
        // the last match wins, and null means no such event.
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AIR"))
            if (item.msg.startsWith(code + " "))
                last = item.msg.substring(code.length() + 1);
        return last;
    }

    /** sdkLogin, then the dialog filled in and its button pressed; gives the PayLogin event. */
    String login(String account, String password, int button) throws InterruptedException {
        // Counting AIR logs before the click lets the wait end on the first new event, which
        // arrives only after the login reply's round trip.
        int before = ShadowLog.getLogsForTag("AIR").size();
        call("sdkLogin", "{}");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Children 0 and 1 are the account and password fields, in the order showLogin adds them.
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(account);
        ((EditText) form.getChildAt(1)).setText(password);
        dialog.getButton(button).performClick();
        idleUntil(() -> ShadowLog.getLogsForTag("AIR").size() > before);
        return event("PayLogin");
    }

    String login(String account, String password) throws InterruptedException {
        return login(account, password, DialogInterface.BUTTON_POSITIVE);
    }

    /** Starts, as Android would, the activity that the SDK started last. */
    <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Starts come back newest first, so callers must ask for pages in reverse order of
        // opening; each call consumes one intent and asserts its class.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the SDK's own intent, so the page receives its
        // url extras.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static WebView webView(Activity page) {
        // Finds the WebView through the resource name wv_content_pay, resolved at run time in the
        // page's package.
        return page.findViewById(page.getResources().getIdentifier("wv_content_pay", "id", page.getPackageName()));
    }

    /** The AUTHENTICATION interface that the page's script calls. */
    static PayCloseWindowJavaScriptInterface script(Activity page) {
        return (PayCloseWindowJavaScriptInterface) shadowOf(webView(page)).getJavascriptInterface("AUTHENTICATION");
    }
}
