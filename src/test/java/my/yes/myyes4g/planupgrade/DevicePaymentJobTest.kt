package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
import runner.AppRunner
import runner.StubbedApp
import stubserver.Accounts
import stubserver.DeviceOrderEndpoints
import unnamed.IppBankViewHolder

/**
 * Recontract with a device, to the end: the device buyer (a saved card) picks a device and its 24-month plan, the extras and the
 * delivery address; the payment type step prices the order, pays with the saved card (the device's stock,
 * the order, the shop's copy, the one-click check) and opens the confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DevicePaymentJobTest {
    /** From the login to the payment type step: Borealis Note 7 with YES Postpaid 98, its case, the address. */
    fun openPaymentType(): DevicePlanPaymentTypeActivity {
        val devices = open(upgradeType(DeviceOrderEndpoints.BUYER, "Device123", "Plan with device"),
            PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
        pickDevicePlan(devices)
        val summary = open(devices, DevicePlanSummaryActivity::class.java)
        summary.findViewById<View>(R.id.dpsProceedButton)!!.performClick()
        val extras = open(summary, DeviceExtraAccessoriesActivity::class.java)
        until { AppRunner.screenTexts(extras.window.decorView).contains("dxaItemName: Borealis Note 7 Case") }
        assertTrue(AppRunner.clickText(extras.window.decorView, "Borealis Note 7 Case"))
        settle(200)
        extras.findViewById<View>(R.id.dxaProceedButton)!!.performClick()

        val address = open(extras, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
        sendAddress(address)
        return open(address, DevicePlanPaymentTypeActivity::class.java)
    }

    @Test
    fun theDeviceOrderIsPricedOrderedAndPaidWithTheSavedCard() {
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

    @Test
    fun theInstalmentOptionListsTheBanksAndTakesTheOneTapped() {
        val pay = openPaymentType()
        val root = pay.window.decorView
        pay.findViewById<View>(R.id.cbPlanPayIpp)!!.performClick()
        // The stub's two banks, a row each; the bank tapped is checked and pays by its first tenure.
        until { AppRunner.screenTexts(root).containsAll(listOf("plBankRadio: Maybank", "plBankRadio: CIMB Bank")) }
        val list = pay.findViewById<RecyclerView>(R.id.rvPlanPayInstallment)!!
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(AppRunner.clickText(root, "CIMB Bank"))
        settle(200)
        assertTrue((list.findViewHolderForAdapterPosition(1) as IppBankViewHolder).radioButton.isChecked)
        assertTrue(!(list.findViewHolderForAdapterPosition(0) as IppBankViewHolder).radioButton.isChecked)
        assertEquals("CIMB12", pay.ippBankData!!.finalSelectedInstallmentPlanId)
    }
}
