/*
 * Drives the real login screen into the dashboard, then checks the home tab's usage tabs and its
 * line picker, advancing the paused main looper between steps because the stub server's answers
 * arrive on other threads. Every wait is on text the user could see: idleUntil repeats short
 * sleeps and looper advances until a condition holds or its timeout passes, and shownTexts gathers
 * only texts from shown views. Picking the second line in the picker dialog must change both the
 * session's selected account and the figures on screen.
 */
package my.yes.myyes4g.dashboard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import unnamed.LoginEvents
import unnamed.PlanListAdapter

/** The dashboard's usage on the screen: the usage tabs select their section; the line list switches the dashboard to the second line, which shows its figures. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DashboardLinesTest {
    /**
     * Each test starts with a fresh login result holder that carries no value yet.
     */
    @Before
    fun setUp() {
        LoginEvents.loginResult = androidx.lifecycle.MutableLiveData()
    }

    /**
     * Returns quietly on timeout; callers assert afterwards, so a timeout surfaces as the next
     * assertion failing with the screen's texts as its message. Each round sleeps 20 ms of real
     * time for background work, then runs 50 ms of main-looper time.
     */
    private fun idleUntil(timeoutMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /**
     * Walks depth-first in child order; a view that is not shown (itself or an ancestor hidden, or
     * not attached to a window) drops its whole subtree, so hidden cards cannot satisfy a wait.
     */
    private fun shownTexts(view: View): List<String> =
        if (!view.isShown) emptyList()
        else if (view is ViewGroup) (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else if (view is TextView) listOf(view.text.toString())
        else emptyList()

    @Test
    fun secondLineShowsItsFigures() {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = "aina@yes.my"
        login.findViewById<TextView>(R.id.etPassword)!!.text = "Passw0rd!"
        // Runs two seconds of posted main-thread work before the login tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        var started: Intent? = null
        // The login screen starts the dashboard once the stub answers; the captured Intent, with
        // whatever extras login put on it, is handed unchanged to the dashboard.
        idleUntil(10000) { started = shadowOf(login).nextStartedActivity; started != null }
        // visible() attaches the dashboard's window; without it isShown stays false and shownTexts
        // returns nothing.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, started).setup().visible().get()
        val root = dashboard.window.decorView
        idleUntil(10000) { "YES Postpaid 99" in shownTexts(root) }
        assertTrue(shownTexts(root).toString(), "YES Postpaid 99" in shownTexts(root))

        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        // The usage tabs: one a section; a tap selects it.
        val tabs = home.binding!!.rvUsageTabs.adapter as PlanListAdapter
        // At least two tabs are needed for position 1 to exist; the failure message prints the
        // tabs' items.
        assertTrue(tabs.items.toString(), tabs.itemCount > 1)
        home.binding!!.rvUsageTabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, tabs.selectedPosition)

        // Calls the fragment's click handler directly with the usage layout, which opens the line
        // picker as a dialog; idle lets it show before the latest dialog is read.
        home.onClick(home.binding!!.usageLayout)
        shadowOf(Looper.getMainLooper()).idle()
        val lines = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvPlanList)!!
        // The signed-in login holds two lines; position 1 is the second, 0181112222.
        assertEquals(2, lines.adapter!!.itemCount)
        val second = lines.findViewHolderForAdapterPosition(1)!!.itemView
        assertTrue(shownTexts(second).toString(), "0181112222" in shownTexts(second))
        second.performClick()

        // Switching lines fetches the second line's figures; the wait ends when its plan name
        // appears, then the session and the balance text are checked, the balance by substring so
        // surrounding text on the same view does not matter.
        idleUntil(10000) { "YES Prepaid 35" in shownTexts(root) }
        assertEquals("0181112222", dashboard.userSession.getSelectedAccount().msisdn)
        assertTrue(shownTexts(root).toString(), "YES Prepaid 35" in shownTexts(root))
        assertTrue(shownTexts(root).toString(), shownTexts(root).any { "20.00" in it })
    }
}
