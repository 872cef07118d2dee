/*
 * Robolectric tests of the dashboard's Shop tab and the package details screen, run against the
 * stub server. The first test signs in to the dashboard and opens the tab. It checks that the
 * listed packages leave out one that is out of stock, then opens a package and its subscription
 * screen. The second builds the package screen alone and toggles its payment breakdown panel.
 * Waits are driven by advancing the looper clock in slices rather than by a single idle.
 */
package my.yes.myyes4g.shop

import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.shop.MySubscriptionActivity
import my.yes.myyes4g.activity.shop.PackageSelectionActivity
import my.yes.myyes4g.dashboard.dashboardAfterLogin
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

/** The dashboard's Shop tab lists the shop's packages in stock; one opens its details, whose button opens the subscription. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class ShopJobTest {
    /**
     * Runs for the whole period: each round sleeps 20 ms of wall time and moves the looper clock
     * 50 ms, so delayed work fires. For example, settle(300) takes about 15 rounds and moves the
     * clock about 750 ms.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Settles in 50 ms slices until done is true or 15 s of wall time pass, then returns quietly
     * either way.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    @Test
    fun shopTabListsThePackagesAndOpensDetailsAndSubscription() {
        val dashboard = dashboardAfterLogin()
        // The dashboard is given time to settle before the tab is tapped.
        settle(300)
        dashboard.findViewById<View>(R.id.tab_shop)!!.performClick()
        val root = dashboard.window.decorView
        // The shop list fills after a server response, so the first package's row is awaited.
        until { AppRunner.screenTexts(root).contains("tv_simple_item_first: Aster X2 5G") }
        val texts = AppRunner.screenTexts(root)
        assertTrue(texts.toString(), texts.contains("tv_simple_item_second: From RM1299.00"))
        assertTrue(texts.toString(), texts.contains("tv_simple_item_first: Borealis Note 7"))
        // A device out of stock is not offered.
        assertFalse(texts.toString(), texts.any { it.contains("Corvid Lite") })

        assertTrue(AppRunner.clickText(root, "Aster X2 5G"))
        val details = shadowOf(dashboard).nextStartedActivity
        assertEquals(PackageSelectionActivity::class.java.name, details.component!!.className)
        // visible() attaches the window, so the screen's texts can be read from its decor view.
        val packageScreen = Robolectric.buildActivity(PackageSelectionActivity::class.java, details).setup().visible().get()
        settle(300)
        val detailTexts = AppRunner.screenTexts(packageScreen.window.decorView)
        assertTrue(detailTexts.toString(), detailTexts.contains("middleText: No contract"))
        // The subscribe button starts the subscription screen, which is checked without being
        // built.
        assertTrue(AppRunner.clickText(packageScreen.window.decorView, "Subscribe now"))
        val subscription = shadowOf(packageScreen).nextStartedActivity
        assertEquals(MySubscriptionActivity::class.java.name, subscription.component!!.className)
    }

    /** The package's payment breakdown: its row opens the three-entry panel at the fixed height (arrow turned) and closes it again. */
    @Test
    fun paymentBreakdownTogglesWithAFixedHeightForThreeEntries() {
        // The screen is built with no intent, and the test reads only the breakdown views.
        val screen = Robolectric.buildActivity(PackageSelectionActivity::class.java).setup().visible().get()
        val panel = screen.findViewById<View>(R.id.paymentBreakdownScroll)!!
        val rows = screen.findViewById<android.widget.LinearLayout>(R.id.amountBreakdownRows)!!
        // The breakdown holds three entries and starts hidden.
        assertEquals(3, rows.childCount)
        assertEquals(View.GONE, panel.visibility)
        screen.findViewById<View>(R.id.totalAmountRow)!!.performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        // When open, the panel takes the fixed shop_breakdown_max_height as its height, and the
        // arrow turns 180 degrees.
        assertEquals(screen.resources.getDimension(R.dimen.shop_breakdown_max_height).toInt(), panel.layoutParams.height)
        assertEquals(180f, screen.findViewById<View>(R.id.ivBack)!!.rotation)
        // A second tap on the same row hides the panel again.
        screen.findViewById<View>(R.id.totalAmountRow)!!.performClick()
        assertEquals(View.GONE, panel.visibility)
    }

}
