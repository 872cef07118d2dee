/*
 * Checks the list of roaming passes on sale, reached from the purchase button on the rates screen.
 * openPassList signs in as the traveller, waits for the rates, clicks purchase and builds the list
 * screen from the recorded start. The first test reads the rows from the stub's offers. The second
 * puts a parsed reply straight into the view model. The third empties the stub's shared offers for
 * its run and restores them afterwards.
 */
package my.yes.myyes4g.roaming

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.activity.yesroam.RoamingPassListActivity
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.RoamingPassEndpoints
import unnamed.SessionManager

/** The roaming rates' purchase button, on a line whose SIM takes passes, lists the roaming passes on sale, one a category. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RoamingPassListJobTest {
    /**
     * Pumps the main looper until the condition holds or 10 s pass, and never fails itself.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun openPassList(): RoamingPassListActivity {
        StubbedApp.signIn(RoamingPassEndpoints.TRAVELLER, "Travel123")
        SessionManager.getInstance().selectYesId(RoamingPassEndpoints.TRAVELLER, false)
        val rates = Robolectric.buildActivity(RoamingRatesActivity::class.java).setup().get()
        await { rates.filteredRates.value.isNotEmpty() }
        // The started intent must be for the pass list screen.
        rates.binding.buttonPurchase.performClick()
        await { shadowOf(rates).peekNextStartedActivity() != null }
        val opened = shadowOf(rates).nextStartedActivity
        assertEquals(RoamingPassListActivity::class.java.name, opened.component!!.className)
        return Robolectric.buildActivity(RoamingPassListActivity::class.java, opened).setup().get()
    }

    @Test
    fun thePassesOnSaleAreListed() {
        val list = openPassList()
        await { (list.binding.list as RecyclerView).adapter != null }
        // The pre-book layout shows once there are passes.
        assertEquals(View.VISIBLE, (list.binding.prebookLayout as CustomRelativeLayout).visibility)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = AppRunner.screenTexts(list.window.decorView)
        // Two offers in two categories give two rows.
        assertEquals(2, (list.binding.list as RecyclerView).adapter!!.itemCount)
        assertTrue(shown.toString(), shown.containsAll(listOf("tv_simple_item_second: ASEAN Pass",
            "tvRoamPassCategory: Singapore,Thailand,Indonesia", "tvPassAmount: RM 10.00", "tv_simple_item_second: Japan Pass", "tvPassAmount: RM 38.00")))
    }

    @Test
    fun aPassWithNoCategoryNameIsListedToo() {
        val list = openPassList()
        await { (list.binding.list as RecyclerView).adapter != null }
        // Replaces the view model's value with a reply holding one pass whose categoryName is
        // null.
        list.roamingPassListViewModel.preBook.value = MyYes4G.instance.gson.fromJson("""{"prebookingRoamingPassList":{"Other":
            [{"categoryName":null,"roamingPass":"Other 3-day pass","amount":"15.00","prebookAllowed":true}]}}""",
            ResponseGetRoamingPreBookPass::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        // The pass without a category name still makes one row.
        assertEquals(1, (list.binding.list as RecyclerView).adapter!!.itemCount)
    }

    @Test
    fun noPassesOnSaleShowNoList() {
        // OFFERS is shared stub state, so it is copied here and restored in the finally block even
        // if the test fails.
        val saved = ArrayList(RoamingPassEndpoints.OFFERS)
        RoamingPassEndpoints.OFFERS.clear()
        try {
            val list = openPassList()
            // Waits for the list request to reach the server and for its reply to land in the view
            // model.
            await { StubbedApp.server.log.contains("POST /mobile/ws/v1/json/getPreBookRoamingPassesList") && list.roamingPassListViewModel.preBook.value != null }
            assertEquals(View.GONE, (list.binding.prebookLayout as CustomRelativeLayout).visibility)
            // With no passes, the layout is hidden and no adapter is ever set.
            assertEquals(null, (list.binding.list as RecyclerView).adapter)
        } finally {
            RoamingPassEndpoints.OFFERS.addAll(saved)
        }
    }
}
