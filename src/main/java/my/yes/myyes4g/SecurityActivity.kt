/*
 * Lets the user turn an app lock on or off, stored as the boolean is_security_enable in PrefUtils,
 * while updateSecurityUi redraws the switch, icon, title and description from that stored value.
 * Flipping the switch on never writes the preference directly. It opens a dialog, and only a
 * successful BiometricHelper.authenticate call reaching onAuthenticationSucceeded stores true.
 * Flipping it off either authenticates first or, on a device with neither fingerprint nor face,
 * clears the flag at once. Failed, skipped or cancelled attempts call updateSecurityUi so the
 * switch returns to the stored value.
 */
package my.yes.myyes4g

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import callbacks.BiometricCallback
import databinding.SecurityBinding
import dialogs.SecurityDialog
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.GeneralUtils
import p.f_2

class SecurityActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, BiometricCallback {

    private lateinit var binding: SecurityBinding
    /**
     * Holds the dialog most recently opened by showSetupSecurityDialog or
     * showEnableSecurityDialog. Each call replaces it, and the listener callbacks dismiss
     * whichever instance this field holds at that moment.
     */
    private var dialog: SecurityDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SecurityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews must follow setContentView because it reads views from binding, and it ends
        // by drawing the switch from the stored flag.
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyTo(this, binding.header.headerContainer)
    }

    /**
     * The back button is the only view registered with this listener, so it is the only branch.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.header.backButton -> {
                finish()
            }
        }
    }

    private fun setupViews() {
        binding.header.titleText.text = getString(R.string.security)
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.actionButton.visibility = View.VISIBLE
        binding.header.headerIcon.setImageResource(R.drawable.my_yes_security_icon)

        // ----------------- events
        binding.header.backButton.setOnClickListener(this)
        // ----------------- events

        if(BiometricHelper.hasFingerprint(this)) {
            binding.status.text = getString(R.string.protected_by_fingerprint)
        } else if(BiometricHelper.hasFaceId(this)) {
            binding.status.text = getString(R.string.protected_by_faceid)
        } else {
            // Falls back to the fingerprint wording when the device reports neither fingerprint
            // nor face, so the status line is not left blank.
            binding.status.text = getString(R.string.protected_by_fingerprint)
        }

        updateSecurityUi()
    }

    private fun updateSecurityUi() {
        // The listener is removed before isChecked is set, because setting isChecked fires the
        // change listener. Without this, redrawing the switch would re-enter onCheckedChanged and
        // could open a dialog or an authentication prompt.
        binding.toggle.setOnCheckedChangeListener(null)

        if (PrefUtils.getBoolean(this, "is_security_enable")) {
            binding.toggle.isChecked = true
            binding.icon.setImageResource(R.drawable.my_yes_security_lock_icon)
            binding.title.text = getString(R.string.enable_security)
            binding.description.text = getString(R.string.security_description_locked)
        } else {
            binding.toggle.isChecked = false
            binding.icon.setImageResource(R.drawable.my_yes_security_unlock_icon)
            binding.title.text = getString(R.string.disable_security)
            binding.description.text = getString(R.string.security_description)
        }

        // The listener is reattached only after the switch matches the stored flag, so later
        // changes reach onCheckedChanged only from user taps.
        binding.toggle.setOnCheckedChangeListener(this)

        if(BiometricHelper.hasFingerprint(this)) {
            binding.status.text = getString(R.string.protected_by_fingerprint)
        } else if(BiometricHelper.hasFaceId(this)) {
            binding.status.text = getString(R.string.protected_by_faceid)
        } else {
            binding.status.text = getString(R.string.protected_by_fingerprint)
        }
    }

    /**
     * This is called with the switch already in its new position while the stored flag still holds
     * the old one, and it never stores true itself. Example: with a fingerprint enrolled and the
     * flag false, checked=true opens the enable dialog, and only Enable followed by successful
     * authentication sets the flag.
     */
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            // TURN ON
            if (PrefUtils.getBoolean(this, "is_security_enable") == false) {
                if(BiometricHelper.hasFingerprint(this) || BiometricHelper.hasFaceId(this)) {
                    // show popup
                    showEnableSecurityDialog()
                } else {
                    if (PrefUtils.getBoolean(this, "is_security_enable") == false) {
                        // show android go to setting
                        showSetupSecurityDialog()
                    }
                }
            }
        } else {
            // TURN OFF
            if(BiometricHelper.hasFingerprint(this) || BiometricHelper.hasFaceId(this)) {
                // Both outcomes come back through this activity's callbacks. Success clears the
                // flag in onAuthenticationSucceeded, and an error redraws the switch back to on
                // through updateSecurityUi.
                BiometricHelper.authenticate(
                    this,
                    getString(R.string.app_name),
                    getString(R.string.str_verify_identity),
                    "",
                    this,
                    this)
            } else {
                binding.icon.setImageResource(R.drawable.my_yes_security_unlock_icon)
                binding.title.text = getString(R.string.disable_security)
                binding.description.text = getString(R.string.security_description)

                // With no biometric to check, the flag is cleared immediately, and the current
                // time in milliseconds is stored under otp_session_auto_logout using the
                // application context.
                PrefUtils.putBoolean(this, "is_security_enable", false)
                PrefUtils.putLong(MyYes4G.appContext(), "otp_session_auto_logout", System.currentTimeMillis())
            }
        }
    }

    /**
     * The same callback serves both directions, so the stored flag decides the action, not the
     * switch. True means this was the disable check, and false means it was the enable check
     * started from the dialog. The switch is not touched here because the user already moved it to
     * the matching position.
     */
    override fun onAuthenticationSucceeded(result: f_2.b_2) {
        // DETERMINE WHAT ACTION TO DO DUE TO BIOMETRIC SCAN SUCCESS
        if (PrefUtils.getBoolean(this, "is_security_enable")) {
            trackEvent(getString(R.string.event_success_verifying_fingerprintDisableBioPin), userSession.currentUser().yesId)

            binding.icon.setImageResource(R.drawable.my_yes_security_unlock_icon)
            binding.title.text = getString(R.string.disable_security)
            binding.description.text = getString(R.string.security_description)
            PrefUtils.putBoolean(this, "is_security_enable", false)
            // This is the same timestamp write as the no-biometric disable path in
            // onCheckedChanged, so both ways of disabling leave the same stored state.
            PrefUtils.putLong(MyYes4G.appContext(), "otp_session_auto_logout", System.currentTimeMillis())
            return
        } else {
            // SUCCESS TO ENABLE BIOMETRIC
            trackEvent(getString(R.string.event_fingerprint_enabledbioPin), userSession.currentUser().yesId)

            binding.icon.setImageResource(R.drawable.my_yes_security_lock_icon)
            binding.title.text = getString(R.string.enable_security)
            binding.description.text = getString(R.string.security_description_locked)
            PrefUtils.putBoolean(this, "is_security_enable", true)
            return
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        AppLogger.debug("Bio Error $errorCode --- $errString")

        // Codes not listed here are handled only by the generic tracking below.
        when(errorCode) {
            // lockout after too many attempts
            7 -> {
                trackEvent(getString(R.string.event_success_blocking_fingerprint_for_5_attempts), userSession.currentUser().yesId)
                showToast(getString(R.string.biometric_authentication_temporarily_disabled))
            }
            // cancelled by the user
            10 -> {
                trackEvent(getString(R.string.event_fingerprint_failurewrong_finger), userSession.currentUser().yesId)
            }
            // negative button pressed
            13 -> {
                trackEvent(getString(R.string.event_fingerprint_failurewrong_finger), userSession.currentUser().yesId)
            }
            // no device credential set up
            14 -> {
                showSetupSecurityDialog()
            }
        }

        // TRACK THE ERROR CODE
        if (BiometricHelper.shouldShowErrorCode(errorCode)) {
            trackEvent("${getString(R.string.event_fingerprint_failurewrong_finger_code)} (${errorCode})", userSession.currentUser().yesId)
        }

        // The flag is not changed on error, so this moves the switch back to the stored state and
        // undoes the user's flip.
        updateSecurityUi()
    }

    override fun onAuthenticationUnknownError() {
        AppLogger.debug("Bio Unknown Error")

        // A false flag means the failed scan was an enable attempt, and true means it was a
        // disable attempt.
        if (PrefUtils.getBoolean(this, "is_security_enable") == false) {
            trackEvent(getString(R.string.event_masukbioPinwrong_bio), userSession.currentUser().yesId)
        } else {
            trackEvent(getString(R.string.event_success_verifying_fingerprintfail), userSession.currentUser().yesId)
        }
    }

    private fun showSetupSecurityDialog() {
        trackEvent(getString(R.string.event_security_setup_bioPin), userSession.currentUser().yesId)

        dialog = SecurityDialog(this)

        dialog?.show(
            R.drawable.my_yes_security_unlock_icon,
            getString(R.string.str_enhanced_security),
            getString(R.string.enable_security_msg),
            getString(R.string.str_go_to_settings),
            getString(R.string.str_skip),
            false,
            object : SecurityDialog.SecurityDialogListener {
                override fun onSkip() {
                    if(dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }

                    // Skip leaves the flag false, so redrawing turns the switch back off. The skip
                    // is then recorded by setting is_security_ask_skip to true.
                    updateSecurityUi()

                    PrefUtils.putBoolean(this@SecurityActivity, "is_security_ask_skip", true)
                    trackEvent(getString(R.string.event_setup_later_bioPin), userSession.currentUser().yesId)
                }

                override fun onPositive() {
                    if(dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }

                    trackEvent(getString(R.string.event_security_setup_myBioPin), userSession.currentUser().yesId)

                    // ----------------- go to settings
                    try {
                        // startActivity throws when no activity handles the password-setup action,
                        // and in that case the general settings screen opens instead. The flag
                        // stays false either way.
                        val intent = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
                        startActivity(intent)
                    } catch (e: Exception) {
                        val intent = Intent(Settings.ACTION_SETTINGS)
                        startActivity(intent)
                    }
                    // ----------------- go to settings

                    updateSecurityUi()
                }

                override fun onCancel() {
                    if(dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }

                    updateSecurityUi()
                }
            })
    }

    private fun showEnableSecurityDialog() {
        dialog = SecurityDialog(this)

        dialog?.show(
            R.drawable.my_yes_security_unlock_icon,
            getString(R.string.str_enhanced_security),
            getString(R.string.enable_security_msg2),
            getString(R.string.str_enable),
            getString(R.string.str_skip),
            false,
            object : SecurityDialog.SecurityDialogListener {
                override fun onSkip() {
                    if(dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }

                    updateSecurityUi()

                    PrefUtils.putBoolean(this@SecurityActivity, "is_security_ask_skip", true)
                }

                override fun onPositive() {
                    if(dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }

                    // Unlike Skip and Cancel, this path leaves the switch on without redrawing it.
                    // Successful authentication stores true, while an error callback redraws the
                    // switch off.
                    BiometricHelper.authenticate(
                        this@SecurityActivity,
                        getString(R.string.app_name),
                        getString(R.string.str_verify_identity),
                        "",
                        this@SecurityActivity,
                        this@SecurityActivity)
                }

                override fun onCancel() {
                    if(dialog != null && dialog!!.isShowing) {
                        dialog?.dismiss()
                    }

                    updateSecurityUi()
                }
            })
    }
}
