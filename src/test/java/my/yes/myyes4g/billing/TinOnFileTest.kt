/*
 * Checks the TIN notice on the dashboard when the account already has a TIN on file. Before
 * building the dashboard, the test stores the TIN on the stub account, signs in, sets the TIN
 * deep-link flag and turns on the e-Invoice feature in the server status. It then finds the shown
 * dialog that contains a Got it view and reads its message.
 */
package my.yes.myyes4g.billing

import android.widget.TextView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.EinvoiceFeature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.Accounts
import unnamed.AppConfig

/** With a TIN on file, the TIN link shows that TIN instead of asking for it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class TinOnFileTest {
    @Test
    fun theTinLinkShowsTheTinOnFile() {
        // Set before sign-in, so the TIN is already on the account when the dashboard reads it.
        Accounts.find("aina@yes.my").tin = "IG1234567890"
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        PrefUtils.saveBoolean(MyYes4G.instance, "is_tin_number_deeplink", true)
        AppConfig.serverStatus.einvoiceFeature = EinvoiceFeature().apply { enabled = true }
        Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Searches every shown dialog for one whose window holds a Got it view, since other
        // dialogs may be shown as well. As a lambda it is re-run on each call and so sees dialogs
        // shown later.
        val notice = { ShadowDialog.getShownDialogs().firstOrNull { it.window?.let { w -> find(w.decorView, "Got it") } != null } }
        // Waits, with 300 as the limit, until such a dialog appears.
        waitFor(300) { notice() != null }
        assertEquals("Your tax identification number (TIN) for e-Invoice is IG1234567890.",
            notice()!!.requireViewById<TextView>(R.id.text_tin_message).text.toString())
    }
}
