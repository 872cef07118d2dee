package my.yes.myyes4g.payment

import android.content.Intent
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.activity.einvoice.TINPopupActivity
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.EinvoiceFeature
import runner.StubbedApp
import runner.waitFor
import unnamed.AppConfig
import stubserver.Accounts

/** The TIN link opens the TIN popup on the dashboard; the TIN given is kept for the customer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class TinJobTest {
    /** The dashboard as the TIN link leaves it (its flag set); the TIN popup it starts. */
    private fun openPopup(): TINPopupActivity {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        PrefUtils.saveBoolean(MyYes4G.instance, "is_tin_number_deeplink", true)
        // the server status (read at the start) has e-invoicing on
        AppConfig.serverStatus.einvoiceFeature = EinvoiceFeature().apply { enabled = true }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        var popup: Intent? = null
        waitFor { popup = shadowOf(dashboard).nextStartedActivityForResult?.intent; popup?.component?.className == TINPopupActivity::class.java.name }
        assertEquals(TINPopupActivity::class.java.name, popup!!.component!!.className)
        return Robolectric.buildActivity(TINPopupActivity::class.java, popup).setup().get()
    }

    @Test
    fun theTinGivenIsKept() {
        val popup = openPopup()
        popup.binding.tinInput.setText("IG1234567890")
        popup.binding.submitButton.performClick()
        waitFor { popup.isFinishing }
        assertEquals("IG1234567890", Accounts.find("aina@yes.my").tin)
        assertEquals("Your TIN has been updated.", shadowOf(popup).resultIntent.getStringExtra("tin_number_alert_message"))
    }

    @Test
    fun aMalformedTinIsRefusedWithTheServersMessage() {
        val popup = openPopup()
        popup.binding.tinInput.setText("IG12")
        popup.binding.submitButton.performClick()
        waitFor { popup.binding.subtitleView.visibility == View.VISIBLE }
        assertEquals("Please enter a valid TIN.", popup.binding.subtitleView.text.toString())
        assertTrue(!popup.isFinishing)
        // back is taken: the popup stays until the TIN is given or cancelled
        popup.onBackPressedDispatcher.onBackPressed()
        assertTrue(!popup.isFinishing)
        assertEquals("", Accounts.find("aina@yes.my").tin)
    }
}
