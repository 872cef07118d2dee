package my.yes.myyes4g.planupgrade

import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.activity.planupgrade.DeviceExtraAccessoriesActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.AppRunner
import runner.StubbedApp

/**
 * From the dashboard's upgrade link, "Plan with device" in the upgrade type popup opens the
 * recontract screen, whose device list shows the shop's devices in stock (its filter leaves a brand's); a device opens its details
 * sheet with its colours, capacity, monthly and retail price and stock; Upgrade lists the contract types
 * of the plans the device is sold with, a contract type the plans, and a plan, once confirmed in its
 * sheet, its summary; the device plan's order summary, then the extras step, whose picks go into the order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RecontractJobTest {
    @Test
    fun planWithDeviceListsTheShopsDevicesAndOpensOnesDetails() {
        val dashboard = upgradeType("0189990000", "Secret123", "Plan with device")

        val devices = open(dashboard, PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
        val root = devices.window.decorView
        until { AppRunner.screenTexts(root).contains("plDeviceName: Borealis Note 7") }
        val texts = AppRunner.screenTexts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("plDeviceName: Aster X2 5G", "dpsCapacityText: From RM1299.00",
            "title1: Device", "title2: Plan")))
        // A device out of stock is not offered.
        assertFalse(texts.toString(), texts.any { it.contains("Corvid Lite") })

        // The filter dialog lists the brands in stock (Corvid's only device is out of stock): a brand leaves only its
        // devices; Reset clears the picks, the whole list again.
        devices.findViewById<View>(R.id.tv_device_filter)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("filterName: Brand") }
        assertFalse(dialogTexts().toString(), dialogTexts().any { it.contains("Corvid") })
        assertTrue(AppRunner.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "Borealis"))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnFilterApply)!!.performClick()
        until { !AppRunner.screenTexts(root).contains("plDeviceName: Aster X2 5G") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).contains("plDeviceName: Borealis Note 7"))
        devices.findViewById<View>(R.id.tv_device_filter)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("filterName: Brand") }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnFilterReset)!!.performClick()
        until { AppRunner.screenTexts(root).contains("plDeviceName: Aster X2 5G") }

        // The line's bundle plans are asked for after the devices: Upgrade needs them.
        settle(1000)
        assertTrue(AppRunner.clickText(root, "Borealis Note 7"))
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvDeviceName: Borealis Note 7") }
        val sheet = dialogTexts()
        assertTrue(sheet.toString(), sheet.containsAll(listOf("tvBrand: Borealis", "tvColorName: Black", "tvDcPrice: RM37.46 / mth",
            "tvRrp: RRP RM899.00", "tvStatus: In stock")))

        // Upgrade checks the stock and asks for the plans sold with the device: its contract types follow.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpgrade)!!.performClick()
        until { AppRunner.screenTexts(root).contains("tvLineMsisdn: Device + plan, 24 months") }
        assertTrue(AppRunner.screenTexts(root).toString(),
            AppRunner.screenTexts(root).containsAll(listOf("text_view: Device RM37.46 / mth", "text_view: Plan RM98.00 / mth")))

        // The contract type lists the plans sold with it: the device's and the plan's monthly fees.
        assertTrue(AppRunner.clickText(root, "Device + plan, 24 months"))
        until { AppRunner.screenTexts(root).contains("tvLineMsisdn: YES Postpaid 98") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).containsAll(listOf(
            "tvSlCardPlanName: 98.00", "text_view: 24-month contract")))

        // A plan opens the conversion sheet with its contract; Confirm shows the plan's summary below the list.
        assertTrue(AppRunner.clickText(root, "YES Postpaid 98"))
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvConversionContract: 24 months") }
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("tvConversionPlanName: with YES Postpaid 98",
            "tvConversionPerMonth: 135.46", "tvLineMsisdn: 135.46")))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_coach_next)!!.performClick()
        until { AppRunner.screenTexts(root).contains("perMonthView: 135.46") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).containsAll(listOf(
            "deviceNameView: Borealis Note 7", "totalAmountView: 135.46", "rrpView: RRP RM899.00")))

        // Continue: a 24-month bundle skips the ID check (server status), so the device plan's order summary opens.
        devices.findViewById<View>(R.id.continueButton)!!.performClick()
        val summaryIntent = started(devices, DevicePlanSummaryActivity::class.java)
        val summary = Robolectric.buildActivity(DevicePlanSummaryActivity::class.java, summaryIntent).setup().visible().get()
        val summaryTexts = AppRunner.screenTexts(summary.window.decorView)
        assertTrue(summaryTexts.toString(), summaryTexts.containsAll(listOf("tvConversionDeviceName: Borealis Note 7",
            "dpsColorText: Black", "dpsCapacityText: 128GB", "upgradeTargetPlan: YES Postpaid 98",
            "tvLineMsisdn: 24 months", "dpsMonthlyAmount: 135.46", "dpsTotalAmount: 135.46")))
        // Proceed asks for the capacity's configuration, keeps its picture and goes on to the extras step.
        summary.findViewById<View>(R.id.dpsProceedButton)!!.performClick()
        val extrasIntent = started(summary, DeviceExtraAccessoriesActivity::class.java)
        assertTrue(summary.planUpgrade.selectedDeviceImgPathCDN, summary.planUpgrade.selectedDeviceImgPathCDN!!.endsWith("/media/P102B.png"))

        // The extras step lists the add-ons and the device's accessories in stock (its charger is not).
        val extras = Robolectric.buildActivity(DeviceExtraAccessoriesActivity::class.java, extrasIntent).setup().visible().get()
        val extrasRoot = extras.window.decorView
        until { AppRunner.screenTexts(extrasRoot).contains("dxaItemName: Borealis Note 7 Case") }
        until { AppRunner.screenTexts(extrasRoot).contains("dxaItemName: Device Protection") }
        val extrasTexts = AppRunner.screenTexts(extrasRoot)
        assertTrue(extrasTexts.toString(), extrasTexts.containsAll(listOf("dxaItemName: Extra 10GB", "dxaTotal: 135.46")))
        assertFalse(extrasTexts.toString(), extrasTexts.any { it.contains("Charger") })

        // A pick adds its price to the order's total and a row to the summary; Proceed keeps the picks and
        // goes on to the delivery address of the device.
        assertTrue(AppRunner.clickText(extrasRoot, "Borealis Note 7 Case"))
        settle(200)
        // The details open over Proceed; closed again, Proceed shows.
        extras.findViewById<View>(R.id.dxaArrow)!!.performClick()
        assertTrue(AppRunner.screenTexts(extrasRoot).toString(), AppRunner.screenTexts(extrasRoot).containsAll(listOf(
            "dxaDeviceName: Borealis Note 7", "dxaBrand: Borealis", "dxaRrp: RRP RM899.00")))
        assertTrue(AppRunner.screenTexts(extrasRoot).toString(), AppRunner.screenTexts(extrasRoot).containsAll(listOf(
            "dxaTotal: 194.46", "tvPaymentTitle: Borealis Note 7 Case", "tvPaymentValue: 59")))
        extras.findViewById<View>(R.id.dxaExpandButton)!!.performClick()
        extras.findViewById<View>(R.id.dxaProceedButton)!!.performClick()
        val address = started(extras, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
        assertTrue(address.getBooleanExtra("is_plan_plus_device_upgrade", false))
        val order = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        assertEquals(listOf("Borealis Note 7 Case"), order.finalSelectedAccessoriesList!!.map { it.accsName })
        assertEquals("194.46", order.totalAmount)
    }

    @Test
    fun aDeviceDescriptionWithAHyphenIsShown() {
        val devices = open(upgradeType("0189990000", "Secret123", "Plan with device"), PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
        until { texts(devices).contains("plDeviceName: Borealis Note 7") }
        settle(1000)
        assertTrue(AppRunner.clickText(devices.window.decorView, "Borealis Note 7"))
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvDeviceName: Borealis Note 7") }
        assertTrue(dialogTexts().toString(), dialogTexts().containsAll(listOf("tvDesc: 6.5-inch screen", "tvDesc: 5G ready")))
    }
}
