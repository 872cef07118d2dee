/*
 * Shows and changes one on/off profile-protection setting, kept as the boolean
 * "is_security_enable" in the "MyYes" shared preferences. onCreate binds the views and calls
 * refreshSecurityState, which copies the stored flag onto the switch, icon and texts. Moving the
 * switch reaches onCheckedChanged, which either opens a MultiRoleHolder dialog, opens a confirm
 * dialog whose results come back to onAuthenticationSucceeded, showGenericError or onErrorCode, or
 * clears the flag directly. onAuthenticationSucceeded inverts the flag, and onErrorCode logs by
 * code and then resynchronises the screen with the preference. Both paths that clear the flag also
 * store the current time under "otp_session_auto_logout".
 */
package my.yes.myyes4g.activity.profile

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.CallbackAdapter2
import unnamed.ActivitySecurityBinding
import unnamed.CallbackDispatcher
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.HeaderBinding
import unnamed.LocaleUtils
import unnamed.MultiRoleHolder
import unnamed.SecurityPromptListener
import unnamed.UiUtils
import unnamed.ViewFinder

class SecurityActivity : BaseActivity(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    BankSelectListener {

    /**
     * Holds the dialog holder most recently created by showSecurityDialog or onCheckedChanged;
     * each new dialog replaces it, and it stays null until the first one is shown.
     */
    var multiRoleHolder: MultiRoleHolder? = null
    /**
     * Assigned only at the end of the lookup chain in onCreate, and every other method reads it,
     * so they all depend on onCreate having found each required view.
     */
    lateinit var binding: ActivitySecurityBinding

    /**
     * Flips the stored flag instead of reading a value from the prompt, so each successful check
     * inverts the current setting.
     */
    override fun onAuthenticationSucceeded(sequencedValue: BiometricPrompt.AuthenticationResult) {
        // The branch is chosen by the flag as it stands when the check succeeds, e.g. true leads
        // to the off icon, a false flag and a saved timestamp. Only the preference, icon and texts
        // change here; the switch itself is not touched.
        val sharedPreferences = this.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("is_security_enable", false)) {
            trackScreenWithUser(getString(R.string.log_settings_security_enable), userSession.getSelectedAccount().msisdn)
            (binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_security_enable_off)
            (binding.titleText as AppCompatTextView).text = getString(R.string.st_secure_your_profile)
            (binding.descriptionText as AppCompatTextView).text = getString(R.string.st_your_profile_is_not_secure)
            PrefUtils.saveBoolean(this, "is_security_enable", false)
            // The timestamp is written through the application instance rather than this activity,
            // under its own key next to the flag.
            PrefUtils.saveLong(
                MyYes4G.instance,
                "otp_session_auto_logout",
                System.currentTimeMillis()
            )
        } else {
            trackScreenWithUser(getString(R.string.log_settings_security_disable), userSession.getSelectedAccount().msisdn)
            (binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_security_enable_on)
            (binding.titleText as AppCompatTextView).text = getString(R.string.st_your_profile_is_secure)
            (binding.descriptionText as AppCompatTextView).text = getString(R.string.st_security_active)
            PrefUtils.saveBoolean(this, "is_security_enable", true)
        }
    }

    /**
     * Brings every control on the screen back in line with the stored flag, so it can be called
     * after any callback that may have left the switch out of step.
     */
    fun refreshSecurityState() {
        (binding.toggle as SwitchCompat).setOnCheckedChangeListener(null)
        val sharedPreferences = this.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
        if (sharedPreferences.getBoolean("is_security_enable", false)) {
            (binding.toggle as SwitchCompat).isChecked = true
            (binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_security_enable_on)
            (binding.titleText as AppCompatTextView).text = getString(R.string.st_your_profile_is_secure)
            (binding.descriptionText as AppCompatTextView).text = getString(R.string.st_security_active)
        } else {
            (binding.toggle as SwitchCompat).isChecked = false
            (binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_security_enable_off)
            (binding.titleText as AppCompatTextView).text = getString(R.string.st_secure_your_profile)
            (binding.descriptionText as AppCompatTextView).text = getString(R.string.st_your_profile_is_not_secure)
        }
        (binding.toggle as SwitchCompat).setOnCheckedChangeListener(this)
        // The status line depends only on the device, not on the flag. A canAuthenticate() result
        // of 0 gives st_no_lock_detected. Otherwise a secure keyguard gives
        // st_secured_with_screen_lock, and anything else gives st_no_lock_detected.
        if (BiometricManager.from(this).canAuthenticate() == 0) {
            (binding.statusText as AppCompatTextView).text = getString(R.string.st_no_lock_detected)
        } else if ((getSystemService("keyguard") as KeyguardManager).isDeviceSecure()) {
            (binding.statusText as AppCompatTextView).text = getString(R.string.st_secured_with_screen_lock)
        } else {
            (binding.statusText as AppCompatTextView).text = getString(R.string.st_no_lock_detected)
        }
    }

    /**
     * Reached when the switch is turned on under the non-zero-and-unsecured condition, and from
     * onErrorCode for code 14; it logs the event before building a fresh dialog holder.
     */
    fun showSecurityDialog() {
        trackScreenWithUser(getString(R.string.log_settings_security_enable_pin), userSession.getSelectedAccount().msisdn)
        val multiRoleHolder = MultiRoleHolder(this)
        this.multiRoleHolder = multiRoleHolder
        multiRoleHolder.showDialog(
            getString(R.string.st_security_enabled),
            getString(R.string.st_security_enabled_msg),
            getString(R.string.st_create_a_pin),
            getString(R.string.st_i_understand),
            CallbackDispatcher(this, 29)
        )
    }

    /**
     * Only logs a cancel event chosen by the current flag. It neither saves the flag nor calls
     * refreshSecurityState, so the switch keeps the position the user moved it to.
     */
    override fun showGenericError() {
        val sharedPreferences = this.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
        if (!sharedPreferences.getBoolean("is_security_enable", false)) {
            trackScreenWithUser(getString(R.string.log_settings_cancel_disable), userSession.getSelectedAccount().msisdn)
        } else {
            trackScreenWithUser(getString(R.string.log_settings_cancel_enable), userSession.getSelectedAccount().msisdn)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            val sharedPreferences = this.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
            // Turning the switch on while the flag is already true does nothing. This branch never
            // writes the flag itself, so it stays false until another callback saves it.
            if (!sharedPreferences.getBoolean("is_security_enable", false)) {
                // A non-zero canAuthenticate() with no secure keyguard leads to the create-a-PIN
                // dialog. Any other combination leads to the dialog carrying the no-screen-lock
                // message.
                if (BiometricManager.from(this).canAuthenticate() != 0 &&
                    !(getSystemService("keyguard") as KeyguardManager).isDeviceSecure()
                ) {
                    if (!getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_security_enable", false)) {
                        showSecurityDialog()
                    }
                } else {
                    val multiRoleHolder = MultiRoleHolder(this)
                    this.multiRoleHolder = multiRoleHolder
                    multiRoleHolder.showDialog(
                        getString(R.string.st_security_enabled),
                        getString(R.string.st_security_enabled_no_screen_lock_msg),
                        getString(R.string.st_ok),
                        getString(R.string.st_i_understand),
                        CallbackAdapter2(this, 19)
                    )
                }
            }
        } else {
            // Under the same condition, unchecking turns protection off at once with no
            // confirmation. Otherwise the biometric prompt decides, through onAuthenticationSucceeded
            // or onErrorCode.
            if (BiometricManager.from(this).canAuthenticate() != 0 &&
                !(getSystemService("keyguard") as KeyguardManager).isDeviceSecure()
            ) {
                (binding.imageView as AppCompatImageView).setImageResource(R.drawable.ic_security_enable_off)
                (binding.titleText as AppCompatTextView).text = getString(R.string.st_secure_your_profile)
                (binding.descriptionText as AppCompatTextView).text = getString(R.string.st_your_profile_is_not_secure)
                PrefUtils.saveBoolean(this, "is_security_enable", false)
                // Saved only on the direct switch-off path, matching what
                // onAuthenticationSucceeded stores when it clears the flag.
                PrefUtils.saveLong(
                    MyYes4G.instance,
                    "otp_session_auto_logout",
                    System.currentTimeMillis()
                )
            } else {
                // This activity is passed as both listeners, so the prompt's results come back to
                // onAuthenticationSucceeded, showGenericError and onErrorCode.
                LocaleUtils.showConfirmDialog(
                    this,
                    getString(R.string.st_security_enable),
                    getString(R.string.st_security_enable_msg),
                    this,
                    this
                )
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the header's back button reacts, compared by reference. onCreate registers this
        // listener on that button alone.
        if (v == (binding.rowBinding as HeaderBinding).backButton as LinearLayout) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bind the layout views by hand; a missing view is reported by its id.
        val view = layoutInflater.inflate(R.layout.activity_security, null, false)
        // id always holds the most recently looked-up view id, so the log at the end names the
        // first missing one. For example, if tvSecurityHeading is absent, id was set to it just
        // before the failed lookup and its resource name is logged.
        var id = R.id.ivSecurity
        val imageView = ViewFinder.findChildViewById(view, R.id.ivSecurity) as AppCompatImageView?
        if (imageView != null) {
            // The inflated root must be a LinearLayout; any other root type makes this cast throw
            // rather than reach the log.
            val layout = view as LinearLayout
            id = R.id.switchSecurity
            val switchCompat = ViewFinder.findChildViewById(view, R.id.switchSecurity) as SwitchCompat?
            if (switchCompat != null) {
                id = R.id.toolbar
                val toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar) as View?
                if (toolbarView != null) {
                    // The header views are bound from the toolbar subtree and reached later
                    // through rowBinding.
                    val rowBinding = HeaderBinding.bind(toolbarView)
                    id = R.id.tvLabel
                    // tvLabel is only required to exist; it is not stored in the binding.
                    if ((ViewFinder.findChildViewById(view, R.id.tvLabel) as AppCompatTextView?) != null) {
                        id = R.id.tvSecurityHeading
                        val headingView = ViewFinder.findChildViewById(view, R.id.tvSecurityHeading) as AppCompatTextView?
                        if (headingView != null) {
                            id = R.id.tvSecurityState
                            val stateView = ViewFinder.findChildViewById(view, R.id.tvSecurityState) as AppCompatTextView?
                            if (stateView != null) {
                                id = R.id.tvStatusMessage
                                val messageView = ViewFinder.findChildViewById(view, R.id.tvStatusMessage) as AppCompatTextView?
                                if (messageView != null) {
                                    // Built only after all six lookups succeed, which is the
                                    // single place binding is assigned.
                                    binding = ActivitySecurityBinding(
                                        layout,
                                        imageView,
                                        switchCompat,
                                        rowBinding,
                                        headingView,
                                        stateView,
                                        messageView
                                    )
                                    // The content view is set before the header is configured, so
                                    // the header changes apply to the views that are shown.
                                    setContentView(layout)
                                    ((binding.rowBinding as HeaderBinding).titleText as AppCompatTextView).text =
                                        getString(R.string.st_security)
                                    ((binding.rowBinding as HeaderBinding).backButton as LinearLayout).visibility = View.VISIBLE
                                    (binding.rowBinding as HeaderBinding).divider.visibility = View.VISIBLE
                                    ((binding.rowBinding as HeaderBinding).backIcon as AppCompatImageView)
                                        .setImageResource(R.drawable.ic_back)
                                    ((binding.rowBinding as HeaderBinding).backButton as LinearLayout)
                                        .setOnClickListener(this)
                                    if (BiometricManager.from(this).canAuthenticate() == 0) {
                                        (binding.statusText as AppCompatTextView).text =
                                            getString(R.string.st_no_lock_detected)
                                    } else if ((getSystemService(KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure()) {
                                        (binding.statusText as AppCompatTextView).text =
                                            getString(R.string.st_secured_with_screen_lock)
                                    } else {
                                        (binding.statusText as AppCompatTextView).text =
                                            getString(R.string.st_no_lock_detected)
                                    }
                                    // Sets the switch from the stored flag without firing
                                    // onCheckedChanged, and writes the status line again using the
                                    // same rule.
                                    refreshSecurityState()
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup fails. The content view is never set and binding stays
        // unassigned, so methods that read binding, such as onResume, will fail.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar on every resume, which relies on binding having been
        // assigned in onCreate.
        EdgeToEdgeHelper.applyInsets(this, (binding.rowBinding as HeaderBinding).toolbarLayout as View)
    }

    /**
     * The when block and the following if are checked independently, so one code can match both.
     * For example, 14 reopens the PIN dialog, logs log_settings_pin_cancel with " (14)" appended,
     * and then refreshes the screen.
     */
    override fun onErrorCode(errorCode: Int, errString: String) {
        when (errorCode) {
            7 -> {
                trackScreenWithUser(getString(R.string.log_settings_success_enable), userSession.getSelectedAccount().msisdn)
                UiUtils.showToast(this, getString(R.string.label_security_enabled))
            }
            10, 13 -> {
                trackScreenWithUser(getString(R.string.log_settings_success_disable), userSession.getSelectedAccount().msisdn)
            }
            14 -> {
                showSecurityDialog()
            }
        }
        // Codes 1, 4, 8, 11, 12, 14 and 15 log a cancel event with the code in brackets; codes
        // outside this list and the when block log nothing.
        if (errorCode == 1 || errorCode == 4 || errorCode == 8 || errorCode == 11 || errorCode == 12 || errorCode == 14 || errorCode == 15) {
            trackScreenWithUser(getString(R.string.log_settings_pin_cancel) + " (" + errorCode + ")", userSession.getSelectedAccount().msisdn)
        }
        // Runs for every code, so the switch returns to the stored flag. For example, if the user
        // turns the switch off and the prompt ends in an error, a flag that is still true checks
        // the switch again.
        refreshSecurityState()
    }
}
