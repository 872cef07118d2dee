/*
 * Checks the security settings screen under three device setups. open signs in, sets on the
 * Robolectric shadows whether the device has a lock and whether biometrics can authenticate, and
 * then starts the activity with the number it should show. click performs a view click and drains
 * the main looper, so dialogs, prompts and started activities are in place for the asserts. The
 * app-lock preference is read straight from PrefUtils, to check that it is set only after a
 * successful prompt.
 */
package my.yes.myyes4g.rest

import android.app.Activity
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.PasswordAndBiometricSecuritySettingsActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import runner.StubbedApp

/**
 * The other version's security settings screen: it shows the number it is given, turns the app lock on after the
 * biometric prompt (or sends a device without a lock to set one up) and hands back the password its create-password
 * step returns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubbedApp::class)
class PasswordAndBiometricSecuritySettingsActivityJobTest {
    private val app: MyYes4G get() = MyYes4G.instance

    /**
     * Both flags go onto the system service shadows before the activity is built, so the screen
     * sees them when tapped.
     */
    private fun open(deviceSecure: Boolean, biometrics: Boolean): PasswordAndBiometricSecuritySettingsActivity {
        StubbedApp.signIn("0189990000", "Secret123")
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(deviceSecure)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(biometrics)
        // Names the activity by class and carries the number the screen should display.
        val intent = Intent().setClassName(app, "my.yes.myyes4g.PasswordAndBiometricSecuritySettingsActivity")
            .putExtra("selected_msisdn", "0189990000")
        return Robolectric.buildActivity(PasswordAndBiometricSecuritySettingsActivity::class.java, intent).setup().get()
    }

    private fun click(screen: Activity, id: Int) {
        screen.findViewById<View>(id)!!.performClick()
        // Idling after the click runs whatever the click posted before the test checks state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun switchTurnsTheLockOnAfterThePrompt() {
        val screen = open(deviceSecure = true, biometrics = true)
        assertEquals("0189990000", screen.findViewById<TextView>(R.id.tvSecurityMsisdn)!!.text.toString())
        click(screen, R.id.switchBiometricSecurity)
        // The prompt's subtitle shows that the switch raised the identity check.
        assertEquals(app.getString(R.string.str_verify_identity), ShadowBiometricPrompt.getCurrentPrompt()!!.subtitle)
        // Showing the prompt alone does not turn on the lock preference.
        assertFalse(PrefUtils.readBoolean(app, "is_security_enable"))
        // Simulates a successful biometric check; the preference turns on only after it.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefUtils.readBoolean(app, "is_security_enable"))
    }

    @Test
    fun withoutADeviceLock_sendsToSetOne() {
        val screen = open(deviceSecure = false, biometrics = false)
        // With no device lock and no biometrics, the switch opens a dialog instead of a prompt.
        click(screen, R.id.switchBiometricSecurity)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.str_enhanced_security_setup_description),
            dialog.findViewById<TextView>(R.id.tvSecurityPromptMessage)!!.text.toString())
        // The btnDialogCancel button is the one that leads on to device lock setup, as the action
        // checked next shows.
        dialog.findViewById<TextView>(R.id.btnDialogCancel)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The platform's action for setting a new device password or lock.
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(screen).nextStartedActivity.action)
        // Going off to set up a lock leaves the app lock off.
        assertFalse(PrefUtils.readBoolean(app, "is_security_enable"))
    }

    @Test
    fun createdPasswordIsHandedBack() {
        val screen = open(deviceSecure = false, biometrics = false)
        click(screen, R.id.btnCreatePassword)
        // Started for a result, so whatever it returns comes back to this screen.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CreatePasswordActivity::class.java.name, started.intent.component!!.className)
        // Returns what the create-password step would: the chosen password under its extra key.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("user_selected_password_from_sim_activation", "Secret123"))
        // The screen closes at once with RESULT_OK and passes the password on under the same key.
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Secret123", shadowOf(screen).resultIntent.getStringExtra("user_selected_password_from_sim_activation"))
    }
}
