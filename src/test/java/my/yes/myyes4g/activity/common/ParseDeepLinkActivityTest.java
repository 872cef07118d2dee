/*
 * Starts ParseDeepLinkActivity, loaded by name, with ACTION_VIEW intents and checks which screen
 * it opens next. start creates and sets up the activity with the link; open then idles the main
 * looper for up to 10 seconds and collects the intents it started, some of which are started off
 * the main thread. StubbedApp supplies the application, its server and signIn, and the
 * dynamic-link test reuses QuaroNoTest.await to wait until the link is created. Tests that need a
 * signed-in user select the account through SessionManager before they open the link.
 */
package my.yes.myyes4g.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.quarono.lib.DynamicLink;
import com.quarono.lib.QuaroNo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import runner.StubbedApp;

/**
 * Deep links through ParseDeepLinkActivity, and a QuaroNo dynamic link created against the stub
 * (StubbedApp points QuaroNo's link server at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class ParseDeepLinkActivityTest {
    /**
     * The class name is resolved in start with Class.forName and also set as the intent's target.
     */
    private static final String PARSE = "my.yes.myyes4g.activity.common.ParseDeepLinkActivity";
    private static final String FORGOT_PASSWORD = "https://www.carrier.example/nativescreen?screen_name=forgotPassword";

    @Test
    public void forgotPasswordLinkOpensForgotPassword() throws Exception {
        List<Intent> started = open(FORGOT_PASSWORD);
        assertEquals("my.yes.myyes4g.activity.login.ForgotPasswordActivity", started.get(0).getComponent().getClassName());
    }

    @Test
    public void dynamicLinkResolvesToItsDeepLink() throws Exception {
        // The app's own key is hidden; the test gives QuaroNo one.
        QuaroNo.init(RuntimeEnvironment.getApplication(), "test-key");
        // A domain is set because build returns null without one.
        DynamicLink link = com.quarono.lib.QuaroNoTest.await(
                QuaroNo.createDynamicLink().setLink(Uri.parse(FORGOT_PASSWORD)).setDomain("applink.example").build());
        // Opening the short link starts ParseDeepLinkActivity again with the resolved destination
        // as its data. It takes a second pass with that data to reach ForgotPasswordActivity.
        List<Intent> started = open(link.getUri().toString());
        Intent next = started.get(0);
        assertEquals(PARSE, next.getComponent().getClassName());
        assertEquals(Uri.parse(FORGOT_PASSWORD), next.getData());
        started = open(next.getData().toString());
        assertEquals("my.yes.myyes4g.activity.login.ForgotPasswordActivity", started.get(0).getComponent().getClassName());
    }

    @Test
    public void chatbotLinkOpensTheDashboardsChatbot() throws Exception {
        StubbedApp.signIn("0189990000", "Secret123");
        unnamed.SessionManager.getInstance().selectYesId("0189990000", false);
        unnamed.SessionManager.getInstance().getSelectedAccount().accountType = "PREPAID"; // as the dashboard lists the line
        Intent next = open("https://www.carrier.example/nativescreen?screen_name=chatbot").get(0);
        assertEquals("my.yes.myyes4g.activity.dashboard.DashboardActivity", next.getComponent().getClassName());
        // The chatbot link opens the dashboard with is_chatbot_screen set to true.
        assertTrue(next.getBooleanExtra("is_chatbot_screen", false));
    }

    @Test
    public void webviewLinkGivesTheNumberOnlyToTheAppsOwnPages() throws Exception {
        StubbedApp.signIn("0189990000", "Secret123");
        unnamed.SessionManager.getInstance().selectYesId("0189990000", false);
        // On a page from the app's own server, TAG_MSISDN is replaced by the signed-in number, for
        // example msisdn=TAG_MSISDN becomes msisdn=0189990000. A partner page keeps the
        // placeholder as it is.
        String own = StubbedApp.server.url("/mobileapp/offer?msisdn=TAG_MSISDN");
        assertEquals(own.replace("TAG_MSISDN", "0189990000"), openedPage(own));
        String partner = "https://www.partner.example/offer?msisdn=TAG_MSISDN";
        assertEquals(partner, openedPage(partner));
    }

    /** The page that a webview link to pageUrl opens, in the browser or in the app's web view. */
    private static String openedPage(String pageUrl) throws Exception {
        // page_url is encoded so that the page's own query survives inside the outer link.
        Intent next = open("https://www.carrier.example/webview?page_url=" + Uri.encode(pageUrl)).get(0);
        // A browser intent carries the page as its data, while the in-app web view receives it in
        // the web_url extra.
        return next.getData() != null ? next.getData().toString() : next.getStringExtra("web_url");
    }

    @Test
    public void unknownScreenShowsPageNotFound() throws Exception {
        Activity activity = start("https://www.carrier.example/nativescreen?screen_name=noSuchScreen");
        // An unknown screen shows a dialog and leaves the activity open instead of finishing it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens the link and returns the screens it started, waiting for those started off the main thread.
     * The screen on top comes first (Robolectric records startActivities from the last intent back).
     */
    private static List<Intent> open(String link) throws Exception {
        Activity activity = start(link);
        List<Intent> started = new ArrayList<>();
        // The wait ends once any started intent has been recorded or 10 seconds have passed. Each
        // pass drains every intent recorded so far.
        for (long end = System.currentTimeMillis() + 10000; started.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) started.add(i);
            Thread.sleep(20);
        }
        // An empty list fails here, so callers can safely take get(0).
        assertFalse("a screen was started", started.isEmpty());
        return started;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String link) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(PARSE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(RuntimeEnvironment.getApplication(), PARSE);
        // setup runs the activity through create, start and resume, so the link is handled during
        // this call.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

}
