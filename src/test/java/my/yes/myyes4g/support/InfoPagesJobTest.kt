package my.yes.myyes4g.support

import android.content.Intent
import android.os.Looper
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.AppRunner
import runner.StubbedApp
import unnamed.AppConfig

/**
 * The profile's Coverage map, Network status, Terms and conditions and Privacy Policy open the
 * addresses the server status gives in the app's own web view screen (no custom-tab browser here);
 * FAQ opens the support hub in its FAQ mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class InfoPagesJobTest {
    private fun tap(dashboard: DashboardActivity, label: String): Intent {
        assertTrue(label, AppRunner.clickText(dashboard.window.decorView, label))
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(dashboard).nextStartedActivity
    }

    @Test
    fun infoEntriesOpenTheirPages() {
        StubbedApp.signIn("0189990000", "Secret123")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // the server status (read at the start) names the pages
        AppConfig.serverStatus.yosFeatures!!.coverageMapUrl = StubbedApp.server.url("/pages/coverage")
        AppConfig.serverStatus.networkOutageUrl = StubbedApp.server.url("/pages/outage")
        AppConfig.serverStatus.termsAndConditionUrl = StubbedApp.server.url("/pages/terms")
        AppConfig.serverStatus.privacyPolicyUrl = StubbedApp.server.url("/pages/privacy")
        dashboard.findViewById<android.view.View>(R.id.tab_profile)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        for ((label, page) in listOf("Coverage map" to "/pages/coverage", "Network status" to "/pages/outage",
                "Terms and conditions" to "/pages/terms", "Privacy Policy" to "/pages/privacy")) {
            val web = tap(dashboard, label)
            assertEquals(label, "my.yes.myyes4g.activity.payment.SmartWebviewActivity", web.component!!.className)
            assertEquals(label, StubbedApp.server.url(page), web.getStringExtra("web_url"))
        }
        val faq = tap(dashboard, "FAQ")
        assertEquals("my.yes.myyes4g.activity.yescare.SugarCRMActivity", faq.component!!.className)
        assertTrue(faq.getBooleanExtra("is_from_faq", false))
    }
}
