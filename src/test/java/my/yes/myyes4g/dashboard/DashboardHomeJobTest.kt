package my.yes.myyes4g.dashboard

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.R
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import runner.AppRunner
import runner.StubbedApp
import stubserver.Accounts
import stubserver.RoamingPassEndpoints

/** After logging in, the home tab shows the line's number, plan, balance and usage from the stub. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DashboardHomeJobTest {
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Logs in as 0189990000 (prepaid, YES Prepaid 15, RM 5.50, 9.5 of 10 GB used) and opens its home tab. */
    private fun homeAfterLogin(): DashboardFragment {
        val dashboard = dashboardAfterLogin()
        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        // Until the dashboard's answer and the quick-access menus are shown (a slow machine takes longer).
        val shown = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < shown && ((home.binding!!.rvUsageList.adapter?.itemCount ?: 0) < 2
                || (home.binding!!.rvQuickOptions as RecyclerView).adapter == null || home.binding!!.progress.visibility != View.GONE)) settle(50)
        settle(300)
        return home
    }

    @Test
    fun homeShowsNumberPlanBalanceAndUsage() {
        val home = homeAfterLogin()
        val screen = home.requireView()
        assertEquals("0189990000", screen.findViewById<TextView>(R.id.tv_msisdn)!!.text.toString())
        assertEquals("Lim Wei", screen.findViewById<TextView>(R.id.tv_customer_name)!!.text.toString())
        val cards = home.binding!!.rvUsageList.adapter!!
        // The line's two usage cards, then (roaming activation being on in the server status) the add-a-roaming-pass card.
        assertEquals(3, cards.itemCount)
        assertEquals("YES Prepaid 15", home.planAndAddOnsUsage.planName)
        assertEquals("5.50", home.planAndAddOnsUsage.amountDueOrCreditBalance)
        assertEquals(View.GONE, home.binding!!.progress.visibility)
        // The quick-access row: the three kept menus; a tap opens the menu's screen.
        val row = home.binding!!.rvQuickOptions as RecyclerView
        assertEquals(3, row.adapter!!.itemCount)
        assertTrue(AppRunner.clickText(row, "e-Bills"))
        val started = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.ebill.EBillsActivity", started.component!!.className)
    }

    /** Offline, a pull to refresh sends nothing and stops the spinner. */
    @Test
    fun refreshOfflineStopsTheSpinner() {
        val home = homeAfterLogin()
        val requests = StubbedApp.server.log.size
        val network = home.requireContext().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        home.refresh()
        settle(500)
        assertFalse(home.binding!!.swipeRefresh.isRefreshing)
        assertEquals(requests, StubbedApp.server.log.size)
    }

    /** A postpaid line whose account is inactive is stopped at the account status button: no data add-ons open. */
    @Test
    fun anInactivePostpaidLineCannotBuyData() {
        Accounts.find(RoamingPassEndpoints.TRAVELLER).lines[0].accountStatus = "INACTIVE"
        val dashboard = dashboardAfterLogin(RoamingPassEndpoints.TRAVELLER, "Travel123")
        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        val shown = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < shown && PrefUtils.readString(dashboard, "plan_account_status").isNullOrEmpty()) settle(50)
        while (shadowOf(dashboard).nextStartedActivity != null) { }
        home.binding!!.accountStatusButton.performClick()
        assertNull(shadowOf(dashboard).nextStartedActivity)
    }
}
