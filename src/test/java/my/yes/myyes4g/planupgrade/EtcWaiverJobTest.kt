package my.yes.myyes4g.planupgrade

import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesActivity
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesWithPlanDetailsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanSummaryActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.DeviceOrderEndpoints

/**
 * Plan conversion and recontract with a device contract whose early termination charges are waived: converting the plan shows
 * the charges, the waiver and what is paid today with the current and the new plan, and goes on to the new SIM's
 * delivery address; recontracting with a device shows the waiver's details after the plan's summary and goes on
 * to the device plan's order summary.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class EtcWaiverJobTest {
    @Test
    fun aWaivedContractShowsItsChargesWithThePlansAndGoesOnToTheDelivery() {
        val etc = open(upgradeType(DeviceOrderEndpoints.WAIVED, "Waiver123", "Plan only"), EarlyTerminationChargesActivity::class.java)
        settle(300)
        assertTrue(AppRunner.clickText(etc.window.decorView, "NEXT"))
        val plans = open(etc, PlanUpgradeAndConversionActivity::class.java)
        pickPlan(plans, "YES Postpaid 49")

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
    fun aWaivedContractShowsItsWaiverAfterThePlanAndGoesOnToTheOrderSummary() {
        val etc = open(upgradeType(DeviceOrderEndpoints.WAIVED, "Waiver123", "Plan with device"), EarlyTerminationChargesActivity::class.java)
        settle(300)
        assertTrue(AppRunner.clickText(etc.window.decorView, "NEXT"))
        val devices = open(etc, PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
        val root = devices.window.decorView
        pickDevicePlan(devices)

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
