package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import my.yes.myyes4g.HomeActivity;
import my.yes.myyes4g.activity.appupdate.UpdateActivity;
import my.yes.myyes4g.activity.login.NewPreLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StartEndpoints;

/** The splash checks the server status, then the pre-login screen and its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class)
public class StartTest {
    @Test
    public void splashChecksServerStatusThenShowsPreLoginMenu() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("v2.0.533", home.getBinding().versionText.getText().toString());
        assertTrue(home.getBinding().copyrightText.getText().toString()
                .contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        Intent next = awaitStarted(home);
        assertTrue(StubbedApp.server.log.contains("GET " + StartEndpoints.STATUS_BASE + "serverstatus.json"));
        assertEquals(NewPreLoginActivity.class.getName(), next.getComponent().getClassName());

        NewPreLoginActivity preLogin = Robolectric.buildActivity(NewPreLoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(AppRunner.clickText(preLogin.getWindow().getDecorView(), "Services Without Login"));
        ShadowLooper.idleMainLooper();
        List<String> texts = AppRunner.screenTexts(preLogin.getWindow().getDecorView());
        for (String item : new String[] {"SIM Status", "Porting Status", "Pay for Others", "Roaming Rates"}) {
            assertTrue(item + " in " + texts, texts.contains("(compose): " + item));
        }
        // Track Order opens the order-status page that the server status names
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(AppRunner.clickText(preLogin.getWindow().getDecorView(), "Track Order"));
        assertEquals(StubbedApp.server.url("/pages/order-status"), awaitStarted(preLogin).getStringExtra("web_url"));
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenWhoseButtonAsksForTheStorePage() throws Exception {
        StartEndpoints.latestAppVersion = "2.0.600";
        try {
            Intent next = awaitStarted(Robolectric.buildActivity(HomeActivity.class).setup().get());
            assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
            UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next).setup().get();
            assertTrue(AppRunner.clickText(update.getWindow().getDecorView(), "UPDATE APP"));
            Intent store = Shadows.shadowOf(update).getNextStartedActivity();
            assertEquals("https://play.google.com/store/apps/details?id=my.yes.yes4g", store.getDataString());
        } finally {
            StartEndpoints.latestAppVersion = "2.0.533";
            unnamed.AppConfig.serverStatus = new my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus(); // the status it cached
        }
    }

    @Test
    public void failedServerStatusCallShowsTheNetworkErrorMessage() throws Exception {
        StubbedApp.server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitStarted(home);
        assertTrue(home.getMessageDialog().isShowing());
        assertTrue(AppRunner.screenTexts(home.getMessageDialog().getWindow().getDecorView())
                .contains("message_dialog_text: " + home.getString(my.yes.myyes4g.R.string.network_error_message)));
    }

    @Test
    public void serverNoticeKeepsTheSplashOpen() throws Exception {
        StartEndpoints.maintenanceFlag = "0";
        StartEndpoints.title = "Maintenance";
        StartEndpoints.message = "Back at 6 am";
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertNull(Shadows.shadowOf(home).peekNextStartedActivity());
            assertTrue(AppRunner.screenTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                    .toString().contains("Back at 6 am"));
        } finally {
            StartEndpoints.maintenanceFlag = "1";
            StartEndpoints.title = "";
            StartEndpoints.message = "";
        }
    }

    /** Lets the network calls answer until the activity starts the next screen. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no screen was started");
    }
}
