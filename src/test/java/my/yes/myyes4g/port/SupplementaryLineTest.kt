package my.yes.myyes4g.port

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import my.yes.myyes4g.R
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.port.PortSteps.assertShows
import my.yes.myyes4g.port.PortSteps.await
import my.yes.myyes4g.port.PortSteps.dashboard
import my.yes.myyes4g.port.PortSteps.next
import my.yes.myyes4g.port.PortSteps.open
import my.yes.myyes4g.port.PortSteps.shows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.StubbedApp

/** Supplementary line (job 43), as far as it is in the build: the plan offered to the line, then the address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SupplementaryLineTest {
    @Test
    fun thePostpaidLinesPlanIsOrderedToAnAddress() {
        val dashboard = dashboard("aina@yes.my", "Passw0rd!", 2)
        val home = dashboard.supportFragmentManager.findFragmentByTag("tag_home_fragment") as DashboardFragment
        home.onSupplementaryClicked()
        val plans = open(next(dashboard, "SupplementaryLineActivity"))
        await { shows(plans, "YES Supplementary 30") }
        assertShows(plans, "YES Supplementary 30", "32.40", "+ RM 2.40 SST")
        plans.findViewById<View>(R.id.tvSlOrder)!!.performClick()
        val address = open(next(plans, "SupplementaryLineDeliveryAddressActivity"))
        await { (address.findViewById<Spinner>(R.id.spinnerDeliveryState)!!.adapter?.count ?: 0) > 1 }
        address.findViewById<TextView>(R.id.etDeliveryAddress)!!.text = "8 Jalan Telawi, Bangsar"
        address.findViewById<Spinner>(R.id.spinnerDeliveryState)!!.setSelection(2) // the state spinner: Selangor
        await(500) { false }
        address.findViewById<Spinner>(R.id.spinnerDeliveryCity)!!.setSelection(2) // its cities: Petaling Jaya
        address.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "46100"
        address.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
        address.findViewById<View>(R.id.deliveryDeclarationCheck)!!.performClick()
        address.findViewById<View>(R.id.deliveryPrivacyCheck)!!.performClick()
        address.findViewById<View>(R.id.layoutPay)!!.performClick()
        val order = next(address, "SupplementaryLineConfirmationActivity")
            .getParcelableExtra<SupplementaryPlanRegistrationDetails>("supplementary_plan_order_details")!!
        assertEquals("YES Supplementary 30", order.supplementaryPlan!!.planName)
        assertEquals(listOf("SUPP_30"), order.selectedProductCode)
        assertEquals("8 JALAN TELAWI, BANGSAR", order.address)
        assertEquals("Selangor", order.state)
        assertEquals("Petaling Jaya", order.city)
        assertEquals("46100", order.postalCode)
    }
}
