package my.yes.myyes4g.callsettings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import my.yes.myyes4g.activity.callsettings.CallSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp
import runner.waitFor
import unnamed.SessionManager

/** Job 52: call forwarding is off, the user turns it on with a number and saves; the stub holds it on the next visit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class CallForwardingJobTest {
    private fun signIn() {
        StubbedApp.signIn("aina@yes.my", "Passw0rd!")
        SessionManager.getInstance().selectYesId("aina@yes.my", false)
    }

    private fun open(): CallSettingsActivity {
        val screen = Robolectric.buildActivity(CallSettingsActivity::class.java).setup().get()
        waitFor { screen.binding.coordinatorLayout.visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun job52_forwardingIsSavedAndShownAgain() {
        signIn()
        val screen = open()
        assertFalse(screen.binding.numberSwitch.isChecked)

        screen.binding.numberSwitch.isChecked = true
        screen.binding.numberInput.setText("0123456789")
        screen.binding.submitButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isRegistered }
        assertTrue(screen.isRegistered)
        assertEquals(View.VISIBLE, screen.binding.changeButton.visibility)

        // a new visit reads the setting back from the stub
        val again = open()
        assertTrue(again.binding.numberSwitch.isChecked)
        assertEquals("123456789", again.binding.numberInput.text.toString())
        assertFalse(again.binding.numberInput.isEnabled)
    }

    @Test
    fun turningForwardingOffAsksFirstAndClearsIt() {
        signIn()
        val line = stubserver.Accounts.find("aina@yes.my")!!.lines[0]
        stubserver.CallSettingsEndpoints.FORWARDING[line] = "+60123456789"
        val screen = open()
        assertTrue(screen.binding.numberSwitch.isChecked)

        screen.binding.numberSwitch.isChecked = false
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !screen.isRegistered }
        assertEquals(View.GONE, screen.binding.numberFormLayout.visibility)
        assertFalse(stubserver.CallSettingsEndpoints.FORWARDING.containsKey(line))
    }
}
