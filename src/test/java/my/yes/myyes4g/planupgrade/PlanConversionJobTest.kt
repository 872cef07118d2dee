package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionOrderConfirmationActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSimSelectionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp
import stubserver.PlanUpgradeEndpoints

/**
 * Job 44, conversion: a prepaid line converts to a postpaid plan from the dashboard's upgrade link; its new
 * SIM goes to the address given, the order is confirmed and paid with the saved card, and the line then
 * runs the postpaid plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PlanConversionJobTest {
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    /** The screen of this type that the activity started (the dashboard may also restart itself meanwhile). */
    private fun started(activity: Activity, type: Class<*>): Intent {
        var started: Intent? = null
        until { started = shadowOf(activity).nextStartedActivity; started?.component?.className == type.name }
        assertEquals(type.name, started?.component?.className)
        return started!!
    }

    private fun <T : Activity> open(activity: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, started(activity, type)).setup().visible().get()

    private fun texts(activity: Activity) = AppRunner.screenTexts(activity.window.decorView)

    private fun dialogTexts() = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Signs in as the converting customer and follows the dashboard's plan upgrade link to the popup. */
    private fun upgradePopup(): Activity {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = PlanUpgradeEndpoints.CONVERTER
        login.findViewById<TextView>(R.id.etPassword)!!.text = "Convert123"
        settle(500)
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        until { shadowOf(login).peekNextStartedActivity() != null }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=postpaidPlanUpgrade"))
            .setPackage(MyYes4G.instance.packageName)
        @Suppress("UNCHECKED_CAST")
        val parse = Robolectric.buildActivity(Class.forName(link.resolveActivity(MyYes4G.instance.packageManager).className) as Class<Activity>,
            link).setup().get()
        var dashboardIntent: Intent? = null
        until { dashboardIntent = shadowOf(parse).nextStartedActivity; dashboardIntent?.component != null }
        @Suppress("UNCHECKED_CAST")
        val dashboard = Robolectric.buildActivity(Class.forName(dashboardIntent!!.component!!.className) as Class<Activity>, dashboardIntent)
            .setup().visible().get()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvLineMsisdn: ${PlanUpgradeEndpoints.CONVERTER}") }
        settle(1000)
        return dashboard
    }

    private fun choose(spinner: Spinner, label: String) {
        val adapter = spinner.adapter
        val position = (0 until adapter.count).first { AppRunner.rowText(adapter.getView(it, null, spinner)) == label }
        spinner.setSelection(position)
        settle(200)
    }

    @Test
    fun job44_aPrepaidLineConvertsToPostpaidWithItsSimDeliveredAndPaidByCard() {
        val dashboard = upgradePopup()
        val popup = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.card_plan_only) != null }
        assertTrue(AppRunner.clickText(popup.window!!.decorView, "Plan only"))
        val plans = open(dashboard, PlanUpgradeAndConversionActivity::class.java)
        until { texts(plans).contains("upgradePlanName: YES Postpaid 49") }
        assertTrue(AppRunner.clickText(plans.window.decorView, "YES Postpaid 49"))
        settle(200)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        sheet.findViewById<View>(R.id.checkBox2)!!.performClick()
        sheet.findViewById<View>(R.id.button)!!.performClick()

        // The new SIM: a physical one, so it is delivered to an address whose states and cities come from the server.
        val sim = open(plans, PlanUpgradeAndConversionSimSelectionActivity::class.java)
        sim.findViewById<View>(R.id.physicalSimCard)!!.performClick()
        sim.findViewById<View>(R.id.simSubmitButton)!!.performClick()
        val address = open(sim, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
        val state = address.findViewById<Spinner>(R.id.spinnerDeliveryState)!!
        until { state.adapter.count > 1 }
        address.findViewById<TextView>(R.id.etDeliveryAddress)!!.text = "8 Jalan SS 15/4"
        choose(state, "Selangor")
        choose(address.findViewById(R.id.spinnerDeliveryCity)!!, "Subang Jaya")
        address.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "47500"
        address.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
        address.findViewById<View>(R.id.layoutDeliverySubmit)!!.performClick()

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
