/*
 * These Robolectric tests cover the number-porting entry. One reaches the welcome screen from a
 * logged-in dashboard's quick-access menu; the other opens it from a bare intent after signIn
 * alone. `settle` runs the main looper in 50 ms steps, with 20 ms real sleeps in between, for a
 * given span of real time, so that answers from the stub server can be posted and handled.
 * `welcome` builds and shows the screen, then settles for 300 ms. The tests check which activity
 * each list entry starts, or that none starts and the notice appears.
 */
package my.yes.myyes4g.mnp

import android.content.Intent
import android.os.Looper
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.MnpWelcomeActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.model.QuickAccessMenu
import my.yes.myyes4g.dashboard.dashboardAfterLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import unnamed.SessionManager

/** The dashboard's "Switch to Yes" opens the MNP welcome screen, whose first option goes on to the port-in form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class MnpJobTest {
    private fun settle(millis: Long) {
        // Unlike a polling wait, this has no condition to stop early; it always runs for the whole
        // span.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            // Each pass moves the looper clock 50 ms for 20 ms of real time, so posted delays also
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun welcome(intent: Intent): MnpWelcomeActivity {
        // visible() attaches the window, which the text search on the decor view relies on.
        val screen = Robolectric.buildActivity(MnpWelcomeActivity::class.java, intent).setup().visible().get()
        settle(300)
        return screen
    }

    @Test
    fun switchToYesFromTheDashboardOpensThePortInForm() {
        val dashboard = dashboardAfterLogin()
        // Until the dashboard's answer has given the session its lines (a slow machine takes longer).
        val loaded = System.currentTimeMillis() + 15000
        // Settles in 50 ms steps until the session lists accounts, or until 15 seconds pass.
        while (SessionManager.getInstance().accounts.isEmpty() && System.currentTimeMillis() < loaded) settle(50)
        settle(300)
        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        // The fragment's menu handler is called directly with a menu item tagged "switch_to_yes",
        // instead of finding and clicking the tile. The false argument is passed as is.
        home.onMenuClick(QuickAccessMenu().apply { menuTAG = "switch_to_yes" }, false)
        // The dashboard's started intent is consumed here and becomes the welcome screen's intent.
        val screen = welcome(shadowOf(dashboard).nextStartedActivity)
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mnpRecyclerView)!!
        // The list shows exactly two options.
        assertEquals(2, list.adapter!!.itemCount)
        // Each option is clicked by its shown text. That click's start is read, and thereby
        // consumed, before the next click.
        assertTrue(AppRunner.clickText(list, "Check status"))
        assertEquals("my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity",
            shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(AppRunner.clickText(list, "Switch to Yes"))
        assertEquals("my.yes.myyes4g.activity.mnp.MnpSwitchToYesActivity",
            shadowOf(screen).nextStartedActivity.component!!.className)
    }

    /** With no line of the user's own (the dashboard listed none), the port-in is refused with a notice. */
    @Test
    fun switchToYesWithoutLinesShowsANotice() {
        // Signed in, but no dashboard answer has given the session any lines.
        StubbedApp.signIn("0189990000", "Secret123")
        val screen = welcome(Intent().setClassName(RuntimeEnvironment.getApplication(), MnpWelcomeActivity::class.java.name))
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mnpRecyclerView)!!
        assertTrue(AppRunner.clickText(list, "Switch to Yes"))
        // Nothing starts. The notice comes later, so it is checked only after a further settle.
        assertNull(shadowOf(screen).nextStartedActivity)
        settle(300)
        val notice = screen.getString(R.string.alert_no_account_for_mnp)
        // Matched by suffix, because screenTexts entries may carry a prefix before the view's
        // text.
        assertTrue(AppRunner.screenTexts(screen.window.decorView).any { it.endsWith(notice) })
    }
}
