/*
 * Checks that the contract types listed after Upgrade on a device depend on the stored ID type: a
 * passport holder gets only the 24-month bundle, an ID card holder both the 24- and 36-month ones.
 * contractTypes swaps the server status's bundle lists for known ones, walks the device screen to
 * the contract type list, reads its rows and puts the original lists back.
 */
package my.yes.myyes4g.planupgrade

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.PlanUpgradeAndConversionFeature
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
import unnamed.AppConfig

/**
 * The rules of the recontract with a device: the contract types offered depend on the customer's ID (the
 * server status's bundle types for an ID card and for a passport).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RecontractRulesTest {
    /**
     * Sleeps 20 ms of real time, then runs the main looper's tasks due within the next 50 ms,
     * repeating until millis of real time have passed.
     */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /**
     * Polls for up to 15 s, settling 50 ms between checks, and returns on timeout without failing.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) settle(50)
    }

    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.let { AppRunner.screenTexts(it.window!!.decorView) } ?: emptyList()

    /** The contract types that Aster X2 5G (sold with a 24- and a 36-month bundle) offers a customer of this ID type. */
    private fun contractTypes(securityType: String): List<String> {
        StubbedApp.signIn("0189990000", "Secret123")
        // with an ID stored, the line's dashboard details (the device list's current plan) keep the stored type
        PrefUtils.saveString(MyYes4G.instance, "security_id", "A12345678")
        PrefUtils.saveString(MyYes4G.instance, "security_type", securityType)
        // The original feature object is kept and the field replaced rather than mutated, so the
        // finally block can restore it for other tests that share AppConfig.
        val feature = AppConfig.serverStatus.planUpgradeAndConversionFeature
        AppConfig.serverStatus.planUpgradeAndConversionFeature = PlanUpgradeAndConversionFeature().apply {
            // Example: PASSPORT maps to one type, DEVICE_24, giving one row, "24 months"; MYKAD
            // maps to two, giving two rows, as the two tests expect.
            planBundleTypeForNric = listOf("DEVICE_24", "DEVICE_36")
            planBundleTypeForPassport = listOf("DEVICE_24")
        }
        try {
            val change = PlanUpgradeAndConversion().apply { accountInfoList = AccountInfoList(msisdn = "0189990000", accountType = "PREPAID") }
            val intent = Intent(MyYes4G.instance, PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java)
                .putExtra("plan_upgrade_and_conversion_data", change)
            val screen = Robolectric.buildActivity(PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java, intent).setup().visible().get()
            val root = screen.window.decorView
            until { AppRunner.screenTexts(root).contains("plDeviceName: Aster X2 5G") }
            // Extra time after the list shows, since the line's bundle plans arrive after the
            // devices and Upgrade needs them.
            settle(1000)
            assertTrue(AppRunner.clickText(root, "Aster X2 5G"))
            until { dialogTexts().contains("tvDeviceName: Aster X2 5G") }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnUpgrade)!!.performClick()
            // The wait ends at the first row; 500 ms more lets any further rows show before they
            // are read.
            until { AppRunner.screenTexts(root).any { it.startsWith("tvLineMsisdn: ") } }
            settle(500)
            // Returns the rows in screen order, each still prefixed with the view name.
            return AppRunner.screenTexts(root).filter { it.startsWith("tvLineMsisdn: ") }
        } finally {
            AppConfig.serverStatus.planUpgradeAndConversionFeature = feature
        }
    }

    @Test
    fun aPassportHolderIsOfferedOnlyThePassportsContractTypes() {
        assertEquals(listOf("tvLineMsisdn: Device + plan, 24 months"), contractTypes("PASSPORT"))
    }

    @Test
    fun anIdCardHolderIsOfferedTheIdCardsContractTypes() {
        assertEquals(listOf("tvLineMsisdn: Device + plan, 24 months", "tvLineMsisdn: Device + plan, 36 months"), contractTypes("MYKAD"))
    }
}
