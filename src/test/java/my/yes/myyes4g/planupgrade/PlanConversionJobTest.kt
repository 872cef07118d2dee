package my.yes.myyes4g.planupgrade

import android.view.View
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionOrderConfirmationActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSimSelectionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSuccessActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.StubbedApp
import stubserver.PlanUpgradeEndpoints

/**
 * Conversion: a prepaid line converts to a postpaid plan from the dashboard's upgrade link; its new
 * SIM goes to the address given, the order is confirmed and paid with the saved card, and the line then
 * runs the postpaid plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanConversionJobTest {
    @Test
    fun aPrepaidLineConvertsToPostpaidWithItsSimDeliveredAndPaidByCard() {
        val dashboard = upgradeType(PlanUpgradeEndpoints.CONVERTER, "Convert123", "Plan only")
        val plans = open(dashboard, PlanUpgradeAndConversionActivity::class.java)
        pickPlan(plans, "YES Postpaid 49")

        // The new SIM: a physical one, so it is delivered to an address whose states and cities come from the server.
        val sim = open(plans, PlanUpgradeAndConversionSimSelectionActivity::class.java)
        sim.findViewById<View>(R.id.physicalSimCard)!!.performClick()
        sim.findViewById<View>(R.id.simSubmitButton)!!.performClick()
        val address = open(sim, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
        sendAddress(address)

        // The payment step: the plan's price with SST, then the saved card pays the conversion order.
        val payment = open(address, PlanUpgradeAndConversionPaymentSelectionActivity::class.java)
        until { texts(payment).contains("tvGrandTotal: 52.92") }
        payment.findViewById<View>(R.id.cbPlanPayCard)!!.performClick()
        until { texts(payment).contains("tvPlanPayCardNumber: 1111") }
        payment.findViewById<View>(R.id.llSubmit)!!.performClick()

        val confirmation = open(payment, PlanUpgradeAndConversionOrderConfirmationActivity::class.java)
        assertTrue(texts(confirmation).toString(), texts(confirmation).contains("upgradeCurrentPlan: YES Prepaid 35"))
        confirmation.findViewById<View>(R.id.layoutPay)!!.performClick()
        val success = open(confirmation, PlanUpgradeAndConversionSuccessActivity::class.java)
        assertTrue(texts(success).toString(), texts(success).contains("upgradeTargetPlanLabel: YES Postpaid 49"))

        // The dashboard, opened again, shows the line's new plan.
        val again = Robolectric.buildActivity(dashboard.javaClass, dashboard.intent).setup().visible().get()
        until { texts(again).contains("tvPlanName: YES Postpaid 49") }
        assertTrue(texts(again).toString(), texts(again).contains("tvPlanName: YES Postpaid 49"))
    }
}
