package my.yes.myyes4g.profile

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import runner.waitFor
import unnamed.SessionManager

/**
 * The profile menu's "App language" opens the language list; a pick is stored as the app's
 * language and applied by the dashboard it restarts. The profile's header card picks the line and its
 * top bar logs out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class LanguageJobTest {
    /** The app's locale is process-wide: later tests start from the default again. */
    @After
    fun resetLocale() = AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())

    /** Picks label on the language screen that host started; the screen. */
    private fun pick(host: Activity, label: String): Activity {
        val started = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.screenTexts(screen.window.decorView).toString(), AppRunner.clickText(screen.window.decorView, label))
        return screen
    }

    @Test
    fun pickedLanguageIsStoredAndApplied() {
        StubbedApp.signIn("0189990000", "Secret123")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<android.view.View>(R.id.tab_profile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(dashboard.window.decorView, "App language"))
        val screen = pick(dashboard, "Bahasa Melayu")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ms", PrefUtils.readString(MyYes4G.instance, "default_language"))
        assertTrue(screen.isFinishing)
        assertEquals("ms", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals(DashboardActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    /** The runner's wait, its clock moving 50 ms a round, for up to 30 s. */
    private fun until(done: () -> Boolean) = waitFor(600, java.time.Duration.ofMillis(50), done)

    @Test
    fun headerCardSwitchesTheLineAndTopBarLogsOut() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId("0187654321", false)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<android.view.View>(R.id.tab_profile)!!.performClick()
        val root = dashboard.window.decorView
        until { SessionManager.getInstance().accounts.size > 1 && AppRunner.screenTexts(root).contains("(compose): 0187654321") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.clickText(root, "0187654321"))
        // The picker lists the lines once laid out; a row's tap picks that line.
        var picker = ShadowDialog.getLatestDialog()
        until { picker = ShadowDialog.getLatestDialog(); AppRunner.clickText(picker.window!!.decorView, "0181112222") }
        until { AppRunner.screenTexts(root).contains("(compose): 0181112222") }
        assertFalse(picker.isShowing)
        assertEquals("0181112222", SessionManager.getInstance().selectedAccount.msisdn)
        assertTrue(AppRunner.clickText(root, dashboard.getString(R.string.logout)))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(SessionManager.isLoggedIn())
        assertTrue(generateSequence { shadowOf(dashboard).nextStartedActivity }.any { it.component?.className == NewPreLoginActivity::class.java.name })
    }
}
