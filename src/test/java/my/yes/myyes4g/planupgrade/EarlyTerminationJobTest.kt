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
import stubserver.DeviceOrderEndpoints

/**
 * Job 45, a line still under a device contract: "Plan with device" in the upgrade type popup first shows the
 * early termination charges (the months left, the charges, the outstanding amount and what is paid today) and
 * the recontract's steps; Next goes on to the device list with the recontract's data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class EarlyTerminationJobTest {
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

    private fun started(activity: Activity, type: Class<*>): Intent {
        var started: Intent? = null
        until { started = shadowOf(activity).nextStartedActivity; started?.component?.className == type.name }
        return started!!
    }

    private fun dialogTexts() = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun job45_aLineUnderContractSeesItsEarlyTerminationChargesBeforeTheDevices() {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = DeviceOrderEndpoints.CONTRACTED
        login.findViewById<TextView>(R.id.etPassword)!!.text = "Contract123"
        settle(500)
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        var next: Intent? = null
        until { next = shadowOf(login).nextStartedActivity; next?.component != null }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=postpaidPlanUpgrade"))
            .setPackage(MyYes4G.instance.packageName)
        val parse = Robolectric.buildActivity(Class.forName(link.resolveActivity(MyYes4G.instance.packageManager).className) as Class<Activity>,
            link).setup().get()
        var dashboardIntent: Intent? = null
        until { dashboardIntent = shadowOf(parse).nextStartedActivity; dashboardIntent?.component != null }
        val dashboard = Robolectric.buildActivity(Class.forName(dashboardIntent!!.component!!.className) as Class<Activity>, dashboardIntent)
            .setup().visible().get()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvLineMsisdn: ${DeviceOrderEndpoints.CONTRACTED}") }
        settle(1000)
        val popup = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.card_plan_only) != null }
        assertTrue(AppRunner.clickText(popup.window!!.decorView, "Plan with device"))

        // The recontract check finds the device contract: its charges come first.
        val etcIntent = started(dashboard, EarlyTerminationChargesActivity::class.java)
        val etc = Robolectric.buildActivity(EarlyTerminationChargesActivity::class.java, etcIntent).setup().visible().get()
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
