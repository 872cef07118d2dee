/*
 * Settings screen where the user can create a password or turn on the in-app security lock for the
 * number passed in the selected_msisdn extra. Create password opens CreatePasswordActivity for a
 * result; a password that comes back is passed on as this activity's own result, and the screen
 * closes. The security switch first clears the stored is_security_enable flag if device security
 * has since been removed. It then shows the verification dialog, or asks the user to set up device
 * security when nothing can authenticate. The verification outcome arrives through the callbacks
 * at the end, which save the flag or log and track the error.
 */
package my.yes.myyes4g

import android.app.Dialog
import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.LocaleUtils
import unnamed.MultiRoleHolder
import unnamed.PasswordSecurityBinding
import unnamed.SecurityPromptListener

/**
 * PasswordSecurity Screen shows user can create password or turn on the biometric security
 *
 */
class PasswordAndBiometricSecuritySettingsActivity : BaseActivity(), View.OnClickListener, BankSelectListener {
    /**
     * Kept as a field so the dialog's own callbacks can check whether it is showing and dismiss
     * it; each opening of the set-up dialog replaces it.
     */
    private var securityDialog: MultiRoleHolder? = null
    /**
     * Tags the CreatePasswordActivity launch so that onActivityResult handles only that result.
     */
    private val requestCode = 145
    private lateinit var binding: PasswordSecurityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PasswordSecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackScreenView(getString(R.string.password_security))
        initViews()
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.statusBarView)
    }

    private fun initViews() {
        binding.toolbar.title.text = getString(R.string.security_and_login)
        binding.toolbar.backButton.visibility = View.GONE
        binding.toolbar.actionIcon.setImageResource(R.drawable.ic_close)
        binding.toolbar.actionLayout.visibility = View.VISIBLE

        binding.toolbar.backButton.setOnClickListener(this)

        binding.createPasswordButton.setOnClickListener(this)
        binding.securitySwitch.setOnClickListener(this)
        binding.doneButton.setOnClickListener(this)

        // Get selected MSISDN
        showSelectedMsisdn()
    }

    private fun showSelectedMsisdn() {
        val intent = intent
        if (intent != null && intent.hasExtra("selected_msisdn")) {
            // If reading the extra fails, the error is printed and the number field keeps its
            // previous text.
            try {
                binding.msisdnText.text = intent.getStringExtra("selected_msisdn")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBackPressed() {
    }

    override fun onClick(v: View) {
        if (v == binding.toolbar.backButton) {
            onBackPressed()
        } else if (v == binding.createPasswordButton) {
            trackScreenView(getString(R.string.create_password_title))
            val intent = Intent(this, CreatePasswordActivity::class.java)
            startActivityForResult(intent, requestCode)
        } else if (v == binding.securitySwitch) {
            onSecurityToggle()
        } else if (v == binding.doneButton) {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result carrying the password extra is handled. Any other result, or a
        // null password, leaves this screen open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
            val password = data.getStringExtra("user_selected_password_from_sim_activation")
            if (password != null) {
                returnPassword(password)
                finish()
            }
        }
    }

    /**
     * Sends the password back under the same extra key it arrived with; the caller of this method
     * calls finish separately.
     */
    private fun returnPassword(password: String) {
        val intent = Intent()
        intent.putExtra("user_selected_password_from_sim_activation", password)
        setResult(RESULT_OK, intent)
    }

    private fun onSecurityToggle() {
        // If security is enabled yet system security is disabled by the user then disable the security in-app
        if (PrefUtils.readBoolean(this, "is_security_enable")) {
            // The flag is cleared only when both checks fail: canAuthenticate returns non-zero and
            // the keyguard reports the device as not secure. The current time is then stored under
            // otp_session_auto_logout.
            if (BiometricManager.from(this).canAuthenticate() != 0 && !(getSystemService(KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure) {
                AppLogger.log("User disabled device security from the system settings.")
                PrefUtils.saveBoolean(this, "is_security_enable", false)
                PrefUtils.saveLong(
                    MyYes4G.instance,
                    "otp_session_auto_logout",
                    System.currentTimeMillis()
                )
            }
        }

        // Check if Biometric or PIN found and registered, if not show dialog to register it
        if (BiometricManager.from(this).canAuthenticate() == 0 || (getSystemService(KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure) {
            // Either a zero canAuthenticate result or a secure device is enough to show the
            // verification dialog.
            showBiometricPrompt()
        } else {
            // Ask the user to set up device security only if the in-app security is not enabled
            if (!PrefUtils.readBoolean(this, "is_security_enable")) {
                // This branch runs under the same condition that clears the flag above. For
                // example, a user who enabled security and later removed the screen lock has the
                // flag cleared and gets this dialog on the same tap.
                showEnableSecurityDialog()
            }
        }
    }

    private fun showBiometricPrompt() {
        val title = getString(R.string.app_name)
        val subTitle = getString(R.string.str_verify_identity)
        // The app name is the title and the verify-identity text the subtitle; this activity is
        // passed for both trailing arguments.
        LocaleUtils.showConfirmDialog(this, title, subTitle, this, this)
    }

    // Security is not registered, so ask user to manually enable it
    private fun showEnableSecurityDialog() {
        trackScreenView(getString(R.string.enable_system_security))
        securityDialog = MultiRoleHolder(this)
        // Each callback dismisses the dialog only if its Dialog is still showing. The
        // go-to-settings action also tracks the settings screen before it leaves the app.
        securityDialog?.showDialog(
            getString(R.string.str_enhanced_security),
            getString(R.string.str_enhanced_security_setup_description),
            getString(R.string.str_go_to_settings),
            getString(R.string.cancel_txt),
                object : SecurityPromptListener {
                    override fun onDismiss() {
                        if ((securityDialog?.secondary as Dialog?)?.isShowing == true) {
                            securityDialog?.dismissIfShowing()
                        }
                    }

                    override fun setOnClose() {
                        if ((securityDialog?.secondary as Dialog?)?.isShowing == true) {
                            securityDialog?.dismissIfShowing()
                        }
                        trackScreenView(getString(R.string.settings))
                        // If no activity handles the new-password action and startActivity throws,
                        // the general Settings screen opens instead.
                        try {
                            val intent = Intent("android.app.action.SET_NEW_PASSWORD")
                            startActivity(intent)
                        } catch (ex: Exception) {
                            val intent = Intent(Settings.ACTION_SETTINGS)
                            startActivity(intent)
                        }
                    }

                    override fun onSkip() {
                        if ((securityDialog?.secondary as Dialog?)?.isShowing == true) {
                            securityDialog?.dismissIfShowing()
                        }
                    }
                }
        )
    }

    /**
     * Saving true means the next switch tap runs the removed-security check above before anything
     * else.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        // Handle events based on result
        trackScreenView(getString(R.string.security_enable_successfully))

        // enable security
        PrefUtils.saveBoolean(this, "is_security_enable", true)
    }

    /**
     * The when handles single codes: 10 and 13 only track the canceled label, 7 tracks and shows
     * the failure dialog, and 14 reopens the set-up dialog. The list check below runs
     * independently, so code 14 both opens the dialog and is tracked as a set-up failure with the
     * code appended, as in "<setup failed text> (14)".
     */
    override fun onErrorCode(errorCode: Int, errString: String) {
        AppLogger.log("Bio Error $errorCode --- $errString")
        when (errorCode) {
            10,
            13,
            -> {
                trackScreenView(getString(R.string.auth_canceled_try_gain))
            }

            7 -> {
                trackScreenView(getString(R.string.auth_session_expired))
                showInfoDialog(getString(R.string.security_failed))
            }

            14 -> {
                showEnableSecurityDialog()
            }
        }

        if (errorCode in listOf(1, 4, 8, 11, 12, 14, 15)) { // the unrecoverable codes, as SecurityActivity.onErrorCode lists them
            trackScreenView(getString(R.string.security_setup_failed) + " ($errorCode)")
        }
    }

    /**
     * Only logs and tracks the error; the security flag is left unchanged.
     */
    override fun showGenericError() {
        AppLogger.log("Bio Unknown Error")
        trackScreenView(getString(R.string.general_error))
    }
}
