package my.yes.myyes4g.billing

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.EinvoiceFeature
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.find
import runner.waitFor
import stubserver.Accounts
import unnamed.AppConfig

/** Job 26: with a TIN on file, the TIN link shows that TIN instead of asking for it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class TinOnFileTest {
    @Test
    fun theTinLinkShowsTheTinOnFile() {
        Accounts.find("aina@yes.my").tin = "IG1234567890"
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        PrefUtils.saveBoolean(MyYes4G.instance, "is_tin_number_deeplink", true)
        AppConfig.serverStatus.einvoiceFeature = EinvoiceFeature().apply { enabled = true }
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val shown = "Your tax identification number (TIN) for e-Invoice is IG1234567890."
        val dialogShown = { ShadowDialog.getShownDialogs().any { it.window?.let { w -> find(w.decorView, shown) } != null } }
        waitFor(300) { dialogShown() }
        System.out.println("DEBUG dialogs=" + ShadowDialog.getShownDialogs().map { d -> d.window?.decorView?.let { v -> runner.find(v, "Got it") != null } } + " started=" + shadowOf(dashboard).nextStartedActivity + " tin=" + Accounts.find("aina@yes.my").tin + " flag=" + PrefUtils.readBoolean(MyYes4G.instance, "is_tin_number_deeplink") + " sel=" + PrefUtils.readString(MyYes4G.instance, "selected_account_tin_number"))
        assertTrue(dialogShown())
        assertNull(shadowOf(dashboard).nextStartedActivityForResult) // no TIN popup
    }
}
