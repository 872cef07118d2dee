package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.GeneralUtils
import p.f_2
import callbacks.BiometricCallback
import databinding.PasswordSecurityBinding
import dialogs.SecurityDialog

/**
 * PasswordSecurity Screen shows user can create password or turn on the biometric security
 *
 */
class PasswordAndBiometricSecuritySettingsActivity : BaseActivity(), View.OnClickListener, BiometricCallback {
    private var securityDialog: SecurityDialog? = null
    /**
     * Must match the check in onActivityResult so the CreatePasswordActivity result is recognised.
     */
    private val requestCode = 145
    private lateinit var binding: PasswordSecurityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PasswordSecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showScreenLog(getString(R.string.password_security))
        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.adjustStatusBar(this, binding.toolbar.statusBarView)
    }

    private fun initViews() {
        binding.toolbar.title.text = getString(R.string.security_and_login)
        binding.toolbar.backButton.visibility = View.GONE
        binding.toolbar.icon.setImageResource(R.drawable.ic_close_header)
        binding.toolbar.rightContainer.visibility = View.VISIBLE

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
            try {
                binding.msisdnText.text = intent.getStringExtra("selected_msisdn")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The empty body makes system back do nothing. The toolbar back and done clicks route here as
     * well, so this screen finishes only after a password result.
     */
    override fun onBackPressed() {
    }

    override fun onClick(v: View) {
        if (v == binding.toolbar.backButton) {
            onBackPressed()
        } else if (v == binding.createPasswordButton) {
            showScreenLog(getString(R.string.create_password))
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
        // Acts only on RESULT_OK carrying the password extra. A null password leaves the screen
        // open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
            val password = data.getStringExtra("user_selected_password_from_sim_activation")
            if (password != null) {
                returnPassword(password)
                finish()
            }
        }
    }

    /**
     * The result is set before finish() so the caller receives the password under the same key it
     * was sent with.
     */
    private fun returnPassword(password: String) {
        val intent = Intent()
        intent.putExtra("user_selected_password_from_sim_activation", password)
        setResult(RESULT_OK, intent)
    }

    /**
     * First brings the stored flag in line with the device. If in-app security is on but the
     * device has neither enrolled biometrics nor a secure lock, the flag is cleared. The current
     * time is also stored under "otp_session_auto_logout".
     */
    private fun onSecurityToggle() {
        // If security is enabled yet system security is disabled by the user then disable the security in-app
        if (PrefUtils.getBoolean(this, "is_security_enable")) {
            if (!BiometricHelper.isBiometricEnrolled(this) && !BiometricHelper.isDeviceSecure(this)) {
                AppLogger.log("User disabled device security from the system settings.")
                PrefUtils.putBoolean(this, "is_security_enable", false)
                // This uses the application context rather than the activity.
                PrefUtils.putLong(
                    MyYes4G.getAppContext(),
                    "otp_session_auto_logout",
                    System.currentTimeMillis()
                )
            }
        }

        // Check if Biometric or PIN found and registered, if not show dialog to register it
        if (BiometricHelper.isBiometricEnrolled(this) || BiometricHelper.isDeviceSecure(this)) {
            // The prompt is shown whenever either biometrics or a device lock is available,
            // whatever the stored flag says.
            showBiometricPrompt()
        } else {
            // Ask the user to set up device security only if the in-app security is not enabled
            if (!PrefUtils.getBoolean(this, "is_security_enable")) {
                showEnableSecurityDialog()
            }
        }
    }

    private fun showBiometricPrompt() {
        val title = getString(R.string.app_name)
        val subTitle = getString(R.string.str_verify_identity)
        BiometricHelper.authenticate(this, title, subTitle, "", this, this)
    }

    // Security is not registered, so ask user to manually enable it
    private fun showEnableSecurityDialog() {
        showScreenLog(getString(R.string.enable_system_security))
        securityDialog = SecurityDialog(this)
        securityDialog?.showDialog(
                R.drawable.ic_biometric,
            getString(R.string.str_enhanced_security),
            getString(R.string.str_enhanced_security_setup_description),
            getString(R.string.str_go_to_settings),
            getString(R.string.str_cancel), false,
                object : SecurityDialog.SecurityDialogListener {
                    override fun onCloseClicked() {
                        if (securityDialog?.isShowing() == true) {
                            securityDialog?.dismiss()
                        }
                    }

                    override fun onPositiveClicked() {
                        if (securityDialog?.isShowing() == true) {
                            securityDialog?.dismiss()
                        }
                        showScreenLog(getString(R.string.settings))
                        try {
                            // If no activity handles this action, startActivity throws and the
                            // catch opens the general Settings screen instead.
                            val intent = Intent("android.app.action.SET_NEW_PASSWORD")
                            startActivity(intent)
                        } catch (ex: Exception) {
                            val intent = Intent(Settings.ACTION_SETTINGS)
                            startActivity(intent)
                        }
                    }

                    override fun onNegativeClicked() {
                        if (securityDialog?.isShowing() == true) {
                            securityDialog?.dismiss()
                        }
                    }
                }
        )
    }

    /**
     * Success only sets the flag. The screen stays open and no result is returned.
     */
    override fun onAuthenticationSucceeded(result: f_2.b_2) {
        // Handle events based on result
        showScreenLog(getString(R.string.security_enable_successfully))

        // enable security
        PrefUtils.putBoolean(this, "is_security_enable", true)
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        AppLogger.log("Bio Error $errorCode --- $errString")
        // Codes not listed here are only logged.
        when (errorCode) {
            10,
            13,
            -> {
                showScreenLog(getString(R.string.auth_canceled_try_gain))
            }

            7 -> {
                showScreenLog(getString(R.string.auth_session_expired))
                showErrorMsgDialog(getString(R.string.security_failed))
            }

            14 -> {
                showEnableSecurityDialog()
            }
        }

        // This check runs independently of the when above, so one code can log two messages.
        if (BiometricHelper.isUnrecoverableError(errorCode)) {
            showScreenLog(getString(R.string.security_setup_failed) + " ($errorCode)")
        }
    }

    /**
     * The flag is left unchanged on a failed attempt.
     */
    override fun onAuthenticationFailed() {
        AppLogger.log("Bio Unknown Error")
        showScreenLog(getString(R.string.something_went_wrong_try_again))
    }
}
