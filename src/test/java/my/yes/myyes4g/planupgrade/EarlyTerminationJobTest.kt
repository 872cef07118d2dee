package my.yes.myyes4g.planupgrade

import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import stubserver.DeviceOrderEndpoints

/**
 * A line still under a device contract: "Plan with device" in the upgrade type popup first shows the
 * early termination charges (the months left, the charges, the outstanding amount and what is paid today) and
 * the recontract's steps; Next goes on to the device list with the recontract's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class EarlyTerminationJobTest {
    @Test
    fun aLineUnderContractSeesItsEarlyTerminationChargesBeforeTheDevices() {
        val dashboard = upgradeType(DeviceOrderEndpoints.CONTRACTED, "Contract123", "Plan with device")

        // The recontract check finds the device contract: its charges come first.
        val etc = open(dashboard, EarlyTerminationChargesActivity::class.java)
        settle(500)
        val texts = AppRunner.screenTexts(etc.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("toolbar_title: Early termination charges",
            "etcRemainingMonth: 8 months left on your contract", "etcAmountText: RM240.00", "etcOutstandingValue: RM0.00",
            "etcLovePointsValue: 240.00")))
        // The device step is among the steps: four, numbered from 1.
        assertEquals(listOf("1", "2", "3", "4"), texts.filter { it.startsWith("tv_guide_step_title: ") }.map { it.substringAfter(": ") })
        assertTrue(texts.toString(), texts.contains("tv_guide_step_desc: Pick your new device."))

        // Next opens the device list with the recontract's data.
        assertTrue(AppRunner.clickText(etc.window.decorView, "NEXT"))
        val devices = started(etc, PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
        assertTrue(devices.hasExtra("etc_recontract_data"))
        assertTrue(devices.hasExtra("plan_upgrade_and_conversion_data"))
    }
}
