/*
 * Checks that the roaming switch turns roaming on and off on the stub server. open signs a line in
 * and waits until the activation layout shows. The tests then flip the switch and wait on the
 * stub's set of lines with roaming on and on the screen's hint. A line owing a deposit gets a
 * refusal dialog. With no network capabilities, a flip leaves the switch off.
 */
package my.yes.myyes4g.roaming

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import runner.AppRunner
import runner.StubbedApp
import stubserver.RoamingPassEndpoints
import unnamed.SessionManager

/** The activation screen turns roaming on and off on the server; opened again it shows the line's status. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class RoamingActivationJobTest {
    /**
     * Pumps the main looper until the condition holds or 10 s pass, and does not fail on a
     * timeout.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Stores the message key and selects the line, then waits until the screen shows its
     * activation layout.
     */
    private fun open(msisdn: String, password: String): RoamingActivationActivity {
        val login = StubbedApp.signIn(msisdn, password)
        PrefUtils.saveString(MyYes4G.instance, "message_key", login.get("messageKey").asString)
        SessionManager.getInstance().selectYesId(msisdn, false)
        val screen = Robolectric.buildActivity(RoamingActivationActivity::class.java).setup().get()
        await { screen.binding.activationLayout.visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun roamingOnThenOff() {
        // var because the screen is replaced with a fresh instance below.
        var screen = open(RoamingPassEndpoints.TRAVELLER, "Travel123")
        assertFalse(screen.binding.roamingSwitch.isChecked)
        screen.binding.roamingSwitch.performClick()
        // Waits for both the stub's state and the screen's hint, so the status text is checked
        // only after both have changed.
        await { RoamingPassEndpoints.ROAMING_ON.contains(RoamingPassEndpoints.TRAVELLER) && screen.binding.activationHintText.visibility == View.GONE }
        assertTrue(AppRunner.screenTexts(screen.window.decorView).contains("tvRoamStatus: Activated"))

        // A new instance must get the status from the server, so its switch starts on.
        screen = Robolectric.buildActivity(RoamingActivationActivity::class.java).setup().get()
        await { screen.binding.activationLayout.visibility == View.VISIBLE }
        assertTrue(screen.binding.roamingSwitch.isChecked)
        screen.binding.roamingSwitch.performClick()
        await { !RoamingPassEndpoints.ROAMING_ON.contains(RoamingPassEndpoints.TRAVELLER) && screen.binding.activationHintText.visibility == View.VISIBLE }
        assertTrue(AppRunner.screenTexts(screen.window.decorView).contains("tvRoamStatus: Not activated"))
    }

    @Test
    fun aLineOwingADepositIsRefusedAndStaysOff() {
        // This line owes a roaming deposit in the stub.
        val screen = open("0189990000", "Secret123")
        screen.binding.roamingSwitch.performClick()
        await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val refusal = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's message must name the deposit.
        assertTrue(refusal.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString().contains("A roaming deposit of RM 50.00 is needed"))
        assertFalse(RoamingPassEndpoints.ROAMING_ON.contains("0189990000"))
        // After the dialog is dismissed, the switch is still off.
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(screen.binding.roamingSwitch.isChecked)
    }

    /** Offline, a flip of the switch sends nothing, so the switch stays off. */
    @Test
    fun offlineTheSwitchStaysOff() {
        val screen = open(RoamingPassEndpoints.TRAVELLER, "Travel123")
        val network = screen.getSystemService(ConnectivityManager::class.java)!!
        // An empty capabilities object on the active network leaves the screen with no network
        // capability.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        screen.binding.roamingSwitch.performClick()
        // Runs any work the click queued before the switch is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.binding.roamingSwitch.isChecked)
    }
}
