package my.yes.myyes4g.newline

import android.app.Activity
import android.content.Intent
import android.view.View
import my.yes.myyes4g.NewUserRegistrationActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp
import runner.waitFor
import unnamed.AppConfig

/**
 * The new-user menu: its options follow the server status (the network test drive and the Prihatin card are on;
 * no YOS deals promotion is set, so no banner), each option starts its flow, and a finished flow closes the menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class NewUserRegistrationJobTest {

    @Test
    fun optionsStartTheirFlowsAndADoneFlowClosesTheMenu() {
        val boot = Robolectric.buildActivity(NewUserRegistrationActivity::class.java).setup().get()
        waitFor { AppConfig.serverStatus.networkTestDriveFeature != null }
        boot.finish()
        val menu = Robolectric.buildActivity(NewUserRegistrationActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.nurTestDrive)!!.visibility)
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.nurPrihatin)!!.visibility)
        assertEquals(View.GONE, menu.findViewById<View>(R.id.nurPromoBanner)!!.visibility)

        for ((option, screen) in listOf(R.id.nurPhysicalSim to SimActivationActivity::class.java,
                R.id.nurPortIn to CheckPortingStatusVerifyDetailsActivity::class.java,
                R.id.nurTestDrive to NTDEligibilityCheckActivity::class.java)) {
            menu.findViewById<View>(option)!!.performClick()
            assertEquals(screen.name, shadowOf(menu).nextStartedActivityForResult.intent.component!!.className)
        }
        menu.findViewById<View>(R.id.nurPrihatin)!!.performClick()
        assertTrue(shadowOf(menu).nextStartedActivity.getStringExtra("web_url")!!.endsWith("/prihatin/eligibility"))

        // the port-in flow done: the menu hands RESULT_OK on and closes
        menu.findViewById<View>(R.id.nurPortIn)!!.performClick()
        val portIn = shadowOf(menu).nextStartedActivityForResult
        shadowOf(menu).receiveResult(portIn.intent, Activity.RESULT_OK, Intent())
        assertEquals(Activity.RESULT_OK, shadowOf(menu).resultCode)
        assertTrue(menu.isFinishing)
    }
}
