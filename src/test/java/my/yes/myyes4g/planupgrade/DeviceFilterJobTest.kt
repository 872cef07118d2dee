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
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import org.junit.Assert.assertFalse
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

/**
 * Job 45, the device list's filter: the dialog offers the brands in stock; a picked brand leaves only its
 * devices in the list, and Reset brings the whole list back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DeviceFilterJobTest {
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

    private fun next(activity: Activity): Intent {
        var started: Intent? = null
        until { started = shadowOf(activity).nextStartedActivity; started?.component != null }
        return started!!
    }

    private fun dialogTexts() = AppRunner.screenTexts(ShadowDialog.getLatestDialog().window!!.decorView)

    @Test
    fun job45_theFilterLeavesOnlyThePickedBrandsDevices() {
        val login = Robolectric.buildActivity(NewLoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.etLoginId)!!.text = "0189990000"
        login.findViewById<TextView>(R.id.etPassword)!!.text = "Secret123"
        settle(500)
        login.findViewById<View>(R.id.layoutLogin)!!.performClick()
        next(login)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/nativescreen?screen_name=postpaidPlanUpgrade"))
            .setPackage(MyYes4G.instance.packageName)
        @Suppress("UNCHECKED_CAST")
        val parse = Robolectric.buildActivity(Class.forName(link.resolveActivity(MyYes4G.instance.packageManager).className) as Class<Activity>,
            link).setup().get()
        val dashboardIntent = next(parse)
        @Suppress("UNCHECKED_CAST")
        val dashboard = Robolectric.buildActivity(Class.forName(dashboardIntent.component!!.className) as Class<Activity>, dashboardIntent)
            .setup().visible().get()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("tvLineMsisdn: 0189990000") }
        settle(1000)
        val popup = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.card_plan_only) != null }
        assertTrue(AppRunner.clickText(popup.window!!.decorView, "Plan with device"))
        var intent: Intent? = null
        until { intent = shadowOf(dashboard).nextStartedActivity; intent?.component?.className == PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java.name }
        val devices = Robolectric.buildActivity(PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java, intent).setup().visible().get()
        val root = devices.window.decorView
        until { AppRunner.screenTexts(root).containsAll(listOf("deviceNameText: Borealis Note 7", "deviceNameText: Aster X2 5G")) }
        settle(500)

        // The filter dialog lists the brands in stock (Corvid's only device is out of stock).
        devices.findViewById<View>(R.id.tv_device_filter)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("filterName: Brand") }
        val filter = ShadowDialog.getLatestDialog().window!!.decorView
        assertFalse(dialogTexts().toString(), dialogTexts().any { it.contains("Corvid") })
        assertTrue(AppRunner.clickText(filter, "Borealis"))
        filter.findViewById<View>(R.id.btnFilterApply)!!.performClick()
        until { !AppRunner.screenTexts(root).contains("deviceNameText: Aster X2 5G") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).contains("deviceNameText: Borealis Note 7"))
        assertFalse(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).contains("deviceNameText: Aster X2 5G"))

        // Reset clears the picks: the whole list again.
        devices.findViewById<View>(R.id.tv_device_filter)!!.performClick()
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("filterName: Brand") }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnFilterReset)!!.performClick()
        until { AppRunner.screenTexts(root).contains("deviceNameText: Aster X2 5G") }
        assertTrue(AppRunner.screenTexts(root).toString(), AppRunner.screenTexts(root).contains("deviceNameText: Aster X2 5G"))
    }
}
