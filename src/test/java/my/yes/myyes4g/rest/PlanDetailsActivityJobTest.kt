/*
 * Opens PlanDetailsActivity with a prepaid category in the registration data and follows one plan
 * through to the delivery address. await polls for up to ten seconds while the adapter fills from
 * the stub server. The list is then measured and laid out by hand, so its rows exist as views for
 * screenTexts and findViewHolderForAdapterPosition. The picked plan travels in the started intent
 * inside the same registration data type, and feeding RESULT_OK back closes the list with
 * RESULT_OK.
 */
package my.yes.myyes4g.rest

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.PlanDetailsActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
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

/**
 * The other version's plans of a category: the stub server's prepaid plans listed with their whole-ringgit prices; a
 * plan without eSIM or documents goes on to the delivery address with it; OK from there closes the list with OK.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanDetailsActivityJobTest {
    /**
     * Stops as soon as done() holds or after ten seconds of real time, whichever comes first; a
     * timeout does not fail the test by itself.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun prepaidPlansListedAndOneLeadsToTheDeliveryAddress() {
        val data = SIMRegistrationData()
        // Both the plan type and the menu type are set to prepaid for the category whose plans are
        // listed.
        data.responseGetAppCategory = ResponseGetAppCategory().apply { planType = "PREPAID"; menuType = "PREPAID" }
        val intent = Intent(MyYes4G.instance, PlanDetailsActivity::class.java).putExtra("sim_registration_data", data)
        val screen = Robolectric.buildActivity(PlanDetailsActivity::class.java, intent).setup().visible().get()
        val plans = screen.findViewById<RecyclerView>(R.id.rvPlans)!!
        await { (plans.adapter?.itemCount ?: 0) > 0 }
        // A 1080 by 1920 layout gives the list room to create its row views, which the holder
        // lookup below needs.
        plans.measure(0, 0); plans.layout(0, 0, 1080, 1920)
        val texts = AppRunner.screenTexts(screen.window.decorView).map { it.substringAfter(": ") }
        // Prices show in whole ringgit, so plans at 35 and 15 appear as "35" and "15".
        assertTrue(texts.toString(), texts.containsAll(listOf("35", "15")))

        // Position 1 is the second row, the plan whose name is checked below.
        plans.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity", next.component!!.className)
        val picked = next.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
        assertEquals("Yes Prepaid 15", picked.planDetail!!.planName)
        // The picked plan is not flagged as a free-trial SIM.
        assertFalse(picked.isShopeeFreeTrialSim)

        // A null result intent is enough here; RESULT_OK alone closes the list.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, null)
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }
}
