package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.DeviceExtraAccessoriesActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentConfirmationActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentSuccessActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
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
import runner.waitFor
import stubserver.Accounts
import stubserver.DeviceOrderEndpoints

/**
 * Job 45 to the end: the device buyer (a saved card) picks a device and its 24-month plan, the extras and the
 * delivery address; the payment type step prices the order, pays with the saved card (the device's stock,
 * the order, the shop's copy, the one-click check) and opens the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DevicePaymentJobTest {
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    private fun started(activity: Activity, type: Class<*>): Intent {
        var started: Intent? = null
        until { started = shadowOf(activity).nextStartedActivity; started?.component?.className == type.name }
        assertEquals(type.name, started?.component?.className)
        return started!!
    }

    private fun dialogTexts() = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun choose(spinner: Spinner, label: String) {
        val adapter = spinner.adapter
        spinner.setSelection((0 until adapter.count).first { AppRunner.rowText(adapter.getView(it, null, spinner)) == label })
        waitFor(4, Duration.ofMillis(50)) { false }
    }

    /** From the login to the payment type step: Borealis Note 7 with YES Postpaid 98, its case, the address. */
    fun openPaymentType(): DevicePlanPaymentTypeActivity {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = DeviceOrderEndpoints.BUYER
        login.findViewById<TextView>(R.id.etPassword)!!.text = "Device123"
        settle(500)
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        until { shadowOf(login).nextStartedActivity?.component != null }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=postpaidPlanUpgrade"))
            .setPackage(MyYes4G.instance.packageName)
        val parse = Robolectric.buildActivity(Class.forName(link.resolveActivity(MyYes4G.instance.packageManager).className) as Class<Activity>,
            link).setup().get()
        var dashboardIntent: Intent? = null
        until { dashboardIntent = shadowOf(parse).nextStartedActivity; dashboardIntent?.component != null }
        val dashboard = Robolectric.buildActivity(Class.forName(dashboardIntent!!.component!!.className) as Class<Activity>, dashboardIntent)
            .setup().visible().get()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvLineMsisdn: ${DeviceOrderEndpoints.BUYER}") }
        settle(1000)
        val popup = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.card_plan_only) != null }
        assertTrue(AppRunner.clickText(popup.window!!.decorView, "Plan with device"))

        val devices = Robolectric.buildActivity(PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java,
            started(dashboard, PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)).setup().visible().get()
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

        val summary = Robolectric.buildActivity(DevicePlanSummaryActivity::class.java,
            started(devices, DevicePlanSummaryActivity::class.java)).setup().visible().get()
        summary.findViewById<View>(R.id.dpsProceedButton)!!.performClick()
        val extras = Robolectric.buildActivity(DeviceExtraAccessoriesActivity::class.java,
            started(summary, DeviceExtraAccessoriesActivity::class.java)).setup().visible().get()
        until { AppRunner.screenTexts(extras.window.decorView).contains("dxaItemName: Borealis Note 7 Case") }
        assertTrue(AppRunner.clickText(extras.window.decorView, "Borealis Note 7 Case"))
        settle(200)
        extras.findViewById<View>(R.id.dxaProceedButton)!!.performClick()

        val address = Robolectric.buildActivity(PlanUpgradeAndConversionDeliveryAddressActivity::class.java,
            started(extras, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)).setup().visible().get()
        val state = address.findViewById<Spinner>(R.id.spinnerDeliveryState)!!
        until { state.adapter != null && state.adapter.count > 1 }
        address.findViewById<TextView>(R.id.etDeliveryAddress)!!.text = "8 Jalan SS 15/4"
        choose(state, "Selangor")
        choose(address.findViewById(R.id.spinnerDeliveryCity)!!, "Subang Jaya")
        address.findViewById<TextView>(R.id.etDeliveryPostcode)!!.text = "47500"
        address.findViewById<TextView>(R.id.etForwardNumber)!!.text = "0123456789"
        address.findViewById<View>(R.id.layoutDeliverySubmit)!!.performClick()
        return Robolectric.buildActivity(DevicePlanPaymentTypeActivity::class.java,
            started(address, DevicePlanPaymentTypeActivity::class.java)).setup().visible().get()
    }

    @Test
    fun job45_theDeviceOrderIsPricedOrderedAndPaidWithTheSavedCard() {
        val pay = openPaymentType()
        val root = pay.window.decorView
        // The price: the device's and the plan's first month and the case (35.46 + 98 + 59).
        until { AppRunner.screenTexts(root).contains("dpsTotalAmount: 194.46") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).containsAll(listOf(
            "tvConversionDeviceName: Borealis Note 7", "tvLineMsisdn: YES Postpaid 98", "dptFooter: Payment method")))

        pay.findViewById<View>(R.id.cbPlanPayCard)!!.performClick()
        until { AppRunner.screenTexts(root).contains("tvPlanPayCardNumber: 0004") }
        pay.findViewById<View>(R.id.dpsProceedButton)!!.performClick()
        var confirm: Intent? = null
        until { confirm = shadowOf(pay).nextStartedActivity; confirm?.component != null }
        assertEquals(DevicePlanPaymentConfirmationActivity::class.java.name, confirm!!.component!!.className)
        assertEquals("MASTER", confirm!!.getStringExtra("selected_cc_type"))
        // The stub holds the pending order and the shop's copy, which took the device from stock.
        val order = DeviceOrderEndpoints.ORDERS.values.last()
        assertEquals(194.46, order.total(), 0.001)
        assertEquals(listOf("ACC_102_0"), order.extras)
        assertTrue(order.stored)
        assertTrue(!order.paid())

        // The confirmation shows the order and pays it with the saved card; the success screen follows.
        val confirmation = Robolectric.buildActivity(DevicePlanPaymentConfirmationActivity::class.java, confirm)
            .setup().visible().get()
        val texts = AppRunner.screenTexts(confirmation.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("upgradeTargetPlan: Borealis Note 7",
            "tvLineMsisdn: YES Postpaid 98", "tvSrcMsisdn: 8 JALAN SS 15/4, Subang Jaya, Selangor, 47500, MALAYSIA")))
        confirmation.findViewById<View>(R.id.dpsProceedButton)!!.performClick()
        var success: Intent? = null
        until { success = shadowOf(confirmation).nextStartedActivity; success?.component != null }
        assertEquals(DevicePlanPaymentSuccessActivity::class.java.name, success!!.component!!.className)
        assertTrue(order.paid())
        assertEquals("YES Postpaid 98", Accounts.find("0185556666").lines[0].planName)

        // The success screen shows the order paid, the device and the plan; Done closes it with RESULT_OK.
        val done = Robolectric.buildActivity(DevicePlanPaymentSuccessActivity::class.java, success).setup().visible().get()
        val doneTexts = AppRunner.screenTexts(done.window.decorView)
        assertTrue(doneTexts.toString(), doneTexts.containsAll(listOf("tvConversionDeviceName: Borealis Note 7",
            "tvSrcMsisdn: YES Postpaid 98", "tv_value: 0185556666", "tv_value: RM 194.46")))
        assertTrue(doneTexts.toString(), doneTexts.contains("tvDate: " + DeviceOrderEndpoints.ORDERS.keys.last()))
        done.findViewById<View>(R.id.btn_tin_got_it)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)
        assertTrue(done.isFinishing)
    }
}
