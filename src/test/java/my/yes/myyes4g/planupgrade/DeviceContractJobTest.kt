package my.yes.myyes4g.planupgrade

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.google.android.material.checkbox.MaterialCheckBox
import java.time.Duration
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.DeviceContractActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.find
import runner.waitFor

/**
 * A plan without a device bundle type: after the delivery address the device contract's terms show
 * (the shop's getTermsAndConditions); Proceed is greyed out until the terms are agreed, then goes on to the
 * payment type step. The ID and credit check that leads such a plan to its summary is still out of the build,
 * so the order it would leave is saved here and the flow runs from the delivery address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class DeviceContractJobTest {
    private fun next(activity: Activity): Intent? {
        var started: Intent? = null
        waitFor(300, Duration.ofMillis(50)) { started = shadowOf(activity).nextStartedActivity; started?.component != null }
        return started
    }

    @Test
    fun aPlanWithoutBundleTypeAgreesToTheDeviceContractAfterTheAddress() {
        login("0189990000", "Secret123")

        PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, PlanUpgradeAndConversion().apply { planBundleTypeCDN = "" })
        val address = Robolectric.buildActivity(PlanUpgradeAndConversionDeliveryAddressActivity::class.java,
            Intent(MyYes4G.instance, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
                .putExtra("is_plan_plus_device_upgrade", true)).setup().visible().get()
        sendAddress(address)

        val intent = next(address)!!
        assertEquals(DeviceContractActivity::class.java.name, intent.component!!.className)
        val contract = Robolectric.buildActivity(DeviceContractActivity::class.java, intent).setup().visible().get()
        val page = contract.findViewById<WebView>(R.id.webViewContract)!!
        waitFor(300, Duration.ofMillis(50)) { org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWebView>(page).lastLoadDataWithBaseURL != null }
        assertTrue(org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWebView>(page).lastLoadDataWithBaseURL.data, org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWebView>(page).lastLoadDataWithBaseURL.data.contains("YES Postpaid 98: a 24-month contract"))

        val proceed = find(contract.window.decorView, "Proceed")!!
        assertFalse(proceed.isEnabled)
        contract.findViewById<MaterialCheckBox>(R.id.cbContractAgree)!!.performClick()
        assertTrue(proceed.isEnabled)
        proceed.performClick()
        assertEquals("my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity", next(contract)!!.component!!.className)
    }
}
