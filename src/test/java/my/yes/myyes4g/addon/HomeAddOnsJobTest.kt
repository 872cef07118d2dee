/*
 * Drives the logged-in dashboard from its home fragment's buy button to the add-on popup, then
 * checks which add-ons the popup lists and in what order. settle and until pump the main looper in
 * real time so background work can post its results, and until polls a condition for up to 15
 * seconds. The test waits for the home to finish loading, clicks buy, captures the started intent,
 * builds the popup from it and reads its adapter's items. forgetLines empties the session's
 * accounts after each test.
 */
package my.yes.myyes4g.addon

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import unnamed.EwalletAdapter
import my.yes.myyes4g.dashboard.dashboardAfterLogin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import unnamed.SessionManager

/** Buying add-ons from the home: after logging in, the home's buy button opens the add-on popup with the plan's add-ons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class HomeAddOnsJobTest {
    /**
     * Runs after every test, whether it passes or fails; without it the accounts signed in here
     * would stay in the SessionManager singleton for later tests.
     */
    @After
    fun forgetLines() {
        SessionManager.getInstance().accounts.clear()
    }

    /**
     * Lets real time pass as well as looper time. Each round sleeps 20 ms so background threads
     * can progress, then advances the main looper's clock by 50 ms and runs whatever is due.
     * Because the check comes at the top, any positive millis gives at least one round.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Alternates checking done with settle(50) until done is true or 15 seconds pass. It does not
     * fail on timeout, so a condition never met shows up as the following assertion or !! failing.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    @Test
    fun theHomesBuyButtonOpensThePlansAddOns() {
        val dashboard = dashboardAfterLogin()
        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        // Clicking before both hold could act on a home whose plan has not loaded: the progress
        // view must be gone and the usage must carry a plan name.
        until { home.binding!!.progress.visibility == View.GONE && home.planAndAddOnsUsage.planName != null }
        home.requireView().findViewById<View>(R.id.buy_button)!!.performClick()
        var popup: Intent? = null
        // nextStartedActivityForResult consumes the recorded intent, so the lambda stores the
        // intent in popup in the same step that it tests it.
        until { popup = shadowOf(dashboard).nextStartedActivityForResult?.intent; popup != null }
        assertEquals(BuyAddOnsPopupActivity::class.java.name, popup!!.component!!.className)
        val screen = Robolectric.buildActivity(BuyAddOnsPopupActivity::class.java, popup).setup().get()
        // A non-null selectedAddOn is taken as the sign that the popup's list has been filled.
        until { screen.selectedAddOn != null }
        val names = (screen.binding.addOnsRecycler.adapter as EwalletAdapter).items.map { (it as AddonPackageInfoList).displayAddonName }
        // Compared as a list, so the expected names must match in order as well as content.
        assertEquals(listOf("Data 15GB", "Social Pass 5GB", "Data 3GB"), names)
    }
}
