/*
 * Tests the security screen's app-lock switch under two device setups. openAndSwitchOn signs in,
 * sets the shadow keyguard's secure state and the shadow biometric manager's answer, builds the
 * screen, and taps the switch. The dialog that appears differs by setup, and its cancel button
 * leads either to a biometric prompt or to the system's new-password screen. lockOn reads the
 * stored flag so each test can check it only after the prompt succeeds.
 */
package my.yes.myyes4g.profile

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.TextView
import android.app.Dialog
import androidx.appcompat.widget.SwitchCompat
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.profile.SecurityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp

/** The profile's security screen turns the app lock on after the biometric prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class SecurityJobTest {
    /**
     * A getter, so every use reads the current application instance.
     */
    private val app: MyYes4G get() = MyYes4G.instance

    /** Signs in, gives the device its lock and biometrics, opens the screen as the profile menu does and flips the switch. */
    private fun openAndSwitchOn(deviceSecure: Boolean, biometrics: Boolean): SecurityActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        // These shadow settings must be in place before the screen is built and the switch tapped,
        // since the screen checks them to pick its dialog.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(deviceSecure)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(biometrics)
        // The intent names the screen by class name, as a menu entry would.
        val intent = Intent().setClassName(app, "my.yes.myyes4g.activity.profile.SecurityActivity")
        val screen = Robolectric.buildActivity(SecurityActivity::class.java, intent).setup().get()
        screen.findViewById<SwitchCompat>(R.id.switchSecurity)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    /**
     * Returns the most recent dialog. The screen has to have shown one first.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * The value defaults to false when the key was never written.
     */
    private fun lockOn() = app.getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false)

    @Test
    fun turnsTheLockOnAfterThePrompt() {
        val screen = openAndSwitchOn(deviceSecure = true, biometrics = true)
        // The status text reads the no-lock message in both tests, whichever device setup is used.
        assertEquals(app.getString(R.string.st_no_lock_detected), screen.binding.statusText.text.toString())
        val dialog = latestDialog()
        assertEquals(app.getString(R.string.st_security_enabled_no_screen_lock_msg),
            dialog.findViewById<TextView>(R.id.tvSecurityPromptMessage)!!.text.toString())
        // In this setup the dialog's cancel button goes on to the biometric prompt.
        dialog.findViewById<TextView>(R.id.btnDialogCancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.verify_your_identity), ShadowBiometricPrompt.getCurrentPrompt()!!.subtitle)
        // Nothing is stored while the prompt is still open.
        assertFalse(lockOn())
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
        // Only a successful authentication stores the flag and checks the switch.
        assertTrue(lockOn())
        assertTrue(screen.binding.toggle.isChecked)
        assertEquals(app.getString(R.string.st_your_profile_is_secure), screen.binding.titleText.text.toString())
    }

    @Test
    fun withoutScreenLockOrBiometrics_asksToCreateAPin() {
        // With neither a screen lock nor biometrics, the dialog shows the other message.
        val screen = openAndSwitchOn(deviceSecure = false, biometrics = false)
        assertEquals(app.getString(R.string.st_no_lock_detected), screen.binding.statusText.text.toString())
        val dialog = latestDialog()
        assertEquals(app.getString(R.string.st_security_enabled_msg),
            dialog.findViewById<TextView>(R.id.tvSecurityPromptMessage)!!.text.toString())
        dialog.findViewById<TextView>(R.id.btnDialogCancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel here starts the system action for setting a new device password instead of a
        // prompt.
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(screen).nextStartedActivity.action)
        assertFalse(lockOn())
        // The switch falls back to off, and the flag stays false.
        assertFalse(screen.binding.toggle.isChecked)
    }
}
