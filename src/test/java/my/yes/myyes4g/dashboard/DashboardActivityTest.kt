package my.yes.myyes4g.dashboard

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import unnamed.LoginEvents

/** The dashboard after logging in: back on its home tab, and the line's PUK on its profile tab (the home's figures: DashboardHomeJobTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DashboardActivityTest {
    @Before
    fun setUp() {
        LoginEvents.loginResult = androidx.lifecycle.MutableLiveData()
    }

    @Test
    fun backOnTheHomeTabLeavesTheDashboard() {
        val dashboard = dashboardAfterLogin()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dashboard.isFinishing)
        dashboard.onBackPressedDispatcher.onBackPressed()
        assertTrue(dashboard.isFinishing)
    }

    /** The profile tab's PUK row, opened, shows the line's PUK that the stub server holds. */
    @Test
    fun profileTabShowsTheLinesPuk() {
        val dashboard = dashboardAfterLogin()
        dashboard.binding.bodyLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val root = dashboard.window.decorView
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.clickText(root, "Show"))
        val puk = "(compose): 0189990000  >  11223344"
        val end = System.currentTimeMillis() + 10000
        while (!AppRunner.screenTexts(root).contains(puk) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).contains(puk))
    }
}
