/*
 * Builds the physical SIM activation success screen straight from an intent that carries
 * registration data, then checks the number it shows, the copy button's clipboard text, and how
 * Done and Home close it.
 */
package my.yes.myyes4g.port

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.PhysicalSIMActivationSuccessActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.port.PortSteps.assertShows
import my.yes.myyes4g.preferences.PrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runner.StubbedApp

/** The physical SIM's activation success (started by nothing yet): the new number, copied; Done and home leave it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PhysicalSimActivationSuccessTest {
    private fun success(): PhysicalSIMActivationSuccessActivity {
        // Only the auto-assigned number is set; it travels under the sim_registration_data extra.
        val data = SIMRegistrationData().apply { autoAssignedYesMobileNumber = "0183300007" }
        val intent = Intent().putExtra("sim_registration_data", data)
        // setup and visible run the screen through resume and attach its window, so its views can
        // be read and clicked.
        return Robolectric.buildActivity(PhysicalSIMActivationSuccessActivity::class.java, intent).setup().visible().get()
    }

    @Test
    fun theNewNumberIsShownCopiedAndDoneClearsTheActivation() {
        val screen = success()
        assertShows(screen, "Activation successful", "0183300007")
        screen.findViewById<View>(R.id.btnPhysicalSimCopy)!!.performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button must put exactly the number as the clipboard's first item.
        assertEquals("0183300007", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The cache is filled first, so its emptiness after Done shows that Done cleared it.
        PrefUtils.saveCachedString(MyYes4G.instance, "ekyc_id_verfy_cache_data", "{}")
        screen.findViewById<View>(R.id.btnPhysicalSimDone)!!.performClick()
        assertTrue(screen.isFinishing)
        // Done finishes the screen with RESULT_OK for whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(PrefUtils.readCachedString(MyYes4G.instance, "ekyc_id_verfy_cache_data").isNullOrEmpty())
    }

    @Test
    fun homeGoesBackToTheAppsStart() {
        val screen = success()
        screen.findViewById<View>(R.id.btnPhysicalSimHome)!!.performClick()
        // Home starts the home activity as the next recorded start and finishes this screen.
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
