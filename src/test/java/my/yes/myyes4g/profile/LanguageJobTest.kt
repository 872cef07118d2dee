package my.yes.myyes4g.profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.LanguageEndpoints

/**
 * Job 55: the profile menu's "App language" opens the language list; a pick is stored as the app's
 * language, sent to the server (which keeps it for the account) and applied by the dashboard it restarts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class LanguageJobTest {
    private fun idleUntil(millis: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Picks label on the language screen that host started; the screen. */
    private fun pick(host: Activity, label: String): Activity {
        val started = shadowOf(host).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.screenTexts(screen.window.decorView).toString(), AppRunner.clickText(screen.window.decorView, label))
        return screen
    }

    @Test
    fun job55_pickedLanguageIsKeptByTheServerAndApplied() {
        StubbedApp.signIn("0189990000", "Secret123")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        dashboard.findViewById<android.view.View>(R.id.tab_profile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppRunner.clickText(dashboard.window.decorView, "App language"))
        val screen = pick(dashboard, "Bahasa Melayu")
        idleUntil { PrefUtils.readBoolean(MyYes4G.instance, "is_first_time_update_preferred_language_api_call_done_a") }
        assertEquals("ms", PrefUtils.readString(MyYes4G.instance, "default_language"))
        assertEquals("0", LanguageEndpoints.preferred("0189990000"))
        assertTrue(screen.isFinishing)
        assertEquals("ms", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals(DashboardActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
    }

    @Test
    fun serverUnreachable_pickIsStillStoredOnTheDevice() {
        StubbedApp.signIn("0189990000", "Secret123")
        StubbedApp.server.stop()
        val profile = Robolectric.buildActivity(Activity::class.java).setup().get()
        profile.startActivity(Intent().setClassName(profile, "my.yes.myyes4g.activity.profile.AppLanguageSelectionActivity"))
        val screen = pick(profile, "中文")
        idleUntil(1000) { false } // the call's failure comes back
        assertEquals("zh", PrefUtils.readString(MyYes4G.instance, "default_language"))
        assertTrue(screen.isFinishing)
        assertFalse(PrefUtils.readBoolean(MyYes4G.instance, "is_first_time_update_preferred_language_api_call_done_a"))
    }
}
