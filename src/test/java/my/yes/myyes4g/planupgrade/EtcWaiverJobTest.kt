package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesActivity
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesWithPlanDetailsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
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
import stubserver.DeviceOrderEndpoints

/**
 * Jobs 44 and 45 with a device contract whose early termination charges are waived: converting the plan shows
 * the charges, the waiver and what is paid today with the current and the new plan, and goes on to the new SIM's
 * delivery address; recontracting with a device shows the waiver's details after the plan's summary and goes on
 * to the device plan's order summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class EtcWaiverJobTest {
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    private fun <T : Activity> open(activity: Activity, type: Class<T>): T {
        var started: Intent? = null
        until { started = shadowOf(activity).nextStartedActivity; started?.component?.className == type.name }
        return Robolectric.buildActivity(type, started!!).setup().visible().get()
    }

    private fun texts(activity: Activity) = AppRunner.screenTexts(activity.window.decorView)

    private fun dialogTexts() = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Signs in as the customer with the waived contract, follows the upgrade link and picks [type] in its popup. */
    private fun upgradeType(type: String): Activity {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = DeviceOrderEndpoints.WAIVED
        login.findViewById<TextView>(R.id.etPassword)!!.text = "Waiver123"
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
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvLineMsisdn: ${DeviceOrderEndpoints.WAIVED}") }
        settle(1000)
        val popup = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.card_plan_only) != null }
        assertTrue(AppRunner.clickText(popup.window!!.decorView, type))
        return dashboard
    }

    @Test
    fun job44_aWaivedContractShowsItsChargesWithThePlansAndGoesOnToTheDelivery() {
        val etc = open(upgradeType("Plan only"), EarlyTerminationChargesActivity::class.java)
        settle(300)
        assertTrue(AppRunner.clickText(etc.window.decorView, "NEXT"))
        val plans = open(etc, PlanUpgradeAndConversionActivity::class.java)
        until { texts(plans).contains("upgradePlanName: YES Postpaid 49") }
        assertTrue(AppRunner.clickText(plans.window.decorView, "YES Postpaid 49"))
        settle(200)
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        sheet.findViewById<View>(R.id.checkBox2)!!.performClick()
        sheet.findViewById<View>(R.id.button)!!.performClick()

        // The charges with the plan details: six months at RM25.00, all waived, nothing owed today.
        val details = open(plans, EarlyTerminationChargesWithPlanDetailsActivity::class.java)
        until { texts(details).contains("etcPdAmount: RM150.00") }
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf(
            "etcPdMonths: Your contract has 6 months left. Its early termination charges are waived.",
            "etcPdCurrentPlan: YES Prepaid 35", "etcPdTargetPlan: YES Postpaid 49", "etcPdWaiver: - RM150.00",
            "etcPdOutstanding: RM0.00", "etcPdNet: 0.00")))
        assertTrue(AppRunner.clickText(details.window.decorView, "NEXT"))
        open(details, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
    }

    @Test
    fun job45_aWaivedContractShowsItsWaiverAfterThePlanAndGoesOnToTheOrderSummary() {
        val etc = open(upgradeType("Plan with device"), EarlyTerminationChargesActivity::class.java)
        settle(300)
        assertTrue(AppRunner.clickText(etc.window.decorView, "NEXT"))
        val devices = open(etc, PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
        val root = devices.window.decorView
        until { AppRunner.screenTexts(root).contains("deviceNameText: Borealis Note 7") }
        settle(1000)
        assertTrue(AppRunner.clickText(root, "Borealis Note 7"))
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvDeviceName: Borealis Note 7") }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpgrade)!!.performClick()
        until { AppRunner.screenTexts(root).contains("tvContractType: Device + plan, 24 months") }
        assertTrue(AppRunner.clickText(root, "Device + plan, 24 months"))
        until { AppRunner.screenTexts(root).contains("tvDevicePlanName: YES Postpaid 98") }
        assertTrue(AppRunner.clickText(root, "YES Postpaid 98"))
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvConversionContract: 24 months") }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_coach_next)!!.performClick()
        until { AppRunner.screenTexts(root).contains("perMonthView: 135.46") }
        devices.findViewById<View>(R.id.continueButton)!!.performClick()

        // The waiver's details: the charges waived in full, nothing owed today.
        until { AppRunner.screenTexts(root).contains("etcPdAmount: RM150.00") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).containsAll(listOf(
            "tvTitle: Your waiver details", "etcPdMonths: 6 months left on your contract", "etcPdCurrentPlan: YES Prepaid 35",
            "etcPdTargetPlan: YES Postpaid 98",
            "etcPdWaiver: - RM150.00", "etcPdNet: 0.00")))
        assertTrue(AppRunner.clickText(root, "PROCEED"))
        open(devices, DevicePlanSummaryActivity::class.java)
    }
}
