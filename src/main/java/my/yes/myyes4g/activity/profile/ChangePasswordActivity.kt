/*
 * Lets the user change their password on a screen whose title, labels and fields depend on whether
 * the stored authentication type is OTP. onCreate inflates the layout and looks up each required
 * view before building the binding. It then sets up the toolbar, input filters and submit button,
 * obtains the view model and attaches a handler to each of its streams. All three inputs share one
 * text watcher, and updateSubmitButton enables submit only when the fields the mode requires are
 * non-empty. A submit click validates in a fixed order and stops at the first failure; once
 * everything passes, it marks the view model as loading and sends the change request to the
 * repository, provided a network is available.
 */
package my.yes.myyes4g.activity.profile

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Pattern
import my.yes.myyes4g.MyYes4G
import unnamed.ActivityChangePasswordBinding
import unnamed.BaseActivity
import unnamed.ChangePasswordHandler
import unnamed.ChangePasswordViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorLogger
import unnamed.InputCharFilter
import unnamed.ObserverAdapter
import unnamed.PrefComparisons
import unnamed.ResponseCallbackAdapter
import unnamed.ToolbarBinding
import unnamed.UiUtils
import unnamed.ViewFinder
import unnamed.MultiTextWatcher

class ChangePasswordActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityChangePasswordBinding
    lateinit var changePasswordViewModel: ChangePasswordViewModel

    companion object {
        /**
         * Asks PrefComparisons whether the authentication_type setting matches otp, passing
         * MyYes4G.instance for both of its first two arguments. The result is not stored. Each
         * caller evaluates it again, so the title, the hidden current-password field, validation,
         * the button state and the request each follow the value at the moment of their own call.
         */
        @JvmStatic
        fun isOtpAuthentication(): Boolean {
            val myYes4G = MyYes4G.instance
            return PrefComparisons.matches(
                myYes4G,
                myYes4G,
                "authentication_type",
                "otp",
                true
            )
        }
    }

    /**
     * One watcher instance is attached to all three password inputs in onCreate.
     */
    val textWatcher = MultiTextWatcher(this, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays while
        // passwords are shown. It is set before any content view exists.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE,
        )

        // The layout is inflated without a parent, and its root is later cast to LinearLayout.
        val view = layoutInflater.inflate(2131558446, null, false)
        // id of the view being looked up, reported when it is missing from the layout
        var missingId = 2131362130
        // Each required view is looked up in turn, and missingId is advanced just before each
        // lookup. When a lookup returns null, control falls through to the log call at the end
        // with the id that failed. For example, if the new-password input is absent, missingId is
        // 2131362376 and the binding is never assigned.
        val submitButton = ViewFinder.find(view, 2131362130) as LinearLayout?
        if (submitButton != null) {
            missingId = 2131362348
            val confirmPasswordInput = ViewFinder.find(view, 2131362348) as AppCompatEditText?
            if (confirmPasswordInput != null) {
                missingId = 2131362356
                val currentPasswordInput = ViewFinder.find(view, 2131362356) as AppCompatEditText?
                if (currentPasswordInput != null) {
                    missingId = 2131362376
                    val newPasswordInput = ViewFinder.find(view, 2131362376) as AppCompatEditText?
                    if (newPasswordInput != null) {
                        val rootLayout = view as LinearLayout
                        missingId = 2131363579
                        // Only the presence of this layout is required; the found view is not
                        // kept.
                        if (ViewFinder.find(view, 2131363579) as TextInputLayout? != null) {
                            missingId = 2131363580
                            val currentPasswordLayout = ViewFinder.find(view, 2131363580) as TextInputLayout?
                            if (currentPasswordLayout != null) {
                                missingId = 2131363584
                                // This is another presence-only check; the view is not passed to
                                // the binding.
                                if (ViewFinder.find(view, 2131363584) as TextInputLayout? != null) {
                                    missingId = 2131363609
                                    val toolbarView = ViewFinder.find(view, 2131363609) as View?
                                    if (toolbarView != null) {
                                        val toolbarBinding = ToolbarBinding.bind(toolbarView)
                                        missingId = 2131363719
                                        val submitText = ViewFinder.find(view, 2131363719) as AppCompatTextView?
                                        if (submitText != null) {
                                            // The binding is built only after every lookup has
                                            // succeeded, so none of its views is null. The
                                            // inflated root is passed for two of its arguments.
                                            binding = ActivityChangePasswordBinding(
                                                rootLayout,
                                                submitButton,
                                                confirmPasswordInput,
                                                currentPasswordInput,
                                                newPasswordInput,
                                                rootLayout,
                                                currentPasswordLayout,
                                                toolbarBinding,
                                                submitText
                                            )
                                            setContentView(rootLayout)
                                            ((binding.toolbar as ToolbarBinding).backButton as LinearLayout).visibility = View.VISIBLE
                                            ((binding.toolbar as ToolbarBinding).titleView as AppCompatTextView).visibility = View.VISIBLE
                                            ((binding.toolbar as ToolbarBinding).backButton.getChildAt(0) as AppCompatImageView).setImageResource(2131231038)

                                            // The authentication type picks which pair of strings
                                            // is used for the toolbar title and the submit label.
                                            val isOtp = isOtpAuthentication()

                                            if (isOtp) {
                                                ((binding.toolbar as ToolbarBinding).titleView as AppCompatTextView).text = getString(2131888553)
                                                binding.submitText.text = getString(2131888431)
                                            } else {
                                                ((binding.toolbar as ToolbarBinding).titleView as AppCompatTextView).text = getString(2131887655)
                                                binding.submitText.text = getString(2131887653)
                                            }

                                            ((binding.toolbar as ToolbarBinding).backButton as LinearLayout).setOnClickListener(this)
                                            (binding.submitButton as LinearLayout).setOnClickListener(this)
                                            with(binding.currentPasswordInput as AppCompatEditText) {
                                                addTextChangedListener(textWatcher)
                                            }
                                            with(binding.newPasswordInput as AppCompatEditText) {
                                                addTextChangedListener(textWatcher)
                                            }
                                            with(binding.confirmPasswordInput as AppCompatEditText) {
                                                addTextChangedListener(textWatcher)
                                            }
                                            // A single InputCharFilter instance is shared by all
                                            // three inputs. Assigning filters replaces any filters
                                            // the layout set. The 16-character LengthFilter
                                            // matches the upper bound of the password pattern
                                            // checked on submit, so the user cannot type more than
                                            // that pattern accepts.
                                            val filter1: InputFilter = InputCharFilter(0)
                                            with(binding.currentPasswordInput as AppCompatEditText) {
                                                filters = arrayOf(filter1, InputFilter.LengthFilter(16))
                                            }

                                            with(binding.newPasswordInput as AppCompatEditText) {
                                                filters = arrayOf(filter1, InputFilter.LengthFilter(16))
                                            }
                                            with(binding.confirmPasswordInput as AppCompatEditText) {
                                                filters = arrayOf(filter1, InputFilter.LengthFilter(16))
                                            }

                                            // In OTP mode the current password is not asked for,
                                            // so its layout is GONE. onClick and
                                            // updateSubmitButton skip that field under the same
                                            // condition.
                                            if (isOtpAuthentication()) {
                                                (binding.currentPasswordLayout as TextInputLayout).visibility = View.GONE
                                            } else {
                                                (binding.currentPasswordLayout as TextInputLayout).visibility = View.VISIBLE
                                            }

                                            // This sets the initial enabled state before any
                                            // typing happens, so submit starts disabled while the
                                            // required fields are empty.
                                            updateSubmitButton()

                                            // The provider uses the activity's own store, default
                                            // factory and creation extras, so the view model is
                                            // retained across configuration changes.
                                            val viewModelLoader = ViewModelProvider(
                                                viewModelStore,
                                                defaultViewModelProviderFactory,
                                                defaultViewModelCreationExtras
                                            )
                                            val modelClass = ChangePasswordViewModel::class
                                            val className = modelClass.qualifiedName
                                            // qualifiedName is null for local or anonymous
                                            // classes, which cannot be keyed here; that case is
                                            // reported instead.
                                            if (className != null) {
                                                // The key has the same form that ViewModelProvider
                                                // uses for get(Class), so this returns the same
                                                // instance a plain get would.
                                                changePasswordViewModel = viewModelLoader.get(
                                                    "androidx.lifecycle.ViewModelProvider.DefaultKey:$className",
                                                    modelClass.java
                                                )
                                                // Each stream gets its own ChangePasswordHandler,
                                                // told apart by an index from 0 to 6, and the
                                                // activity is passed as the owner.
                                                changePasswordViewModel.loading.observe(
                                                    this,
                                                    ObserverAdapter(15, ChangePasswordHandler(this, 0))
                                                )
                                                changePasswordViewModel.errorBody.observe(
                                                    this,
                                                    ObserverAdapter(15, ChangePasswordHandler(this, 1))
                                                )
                                                changePasswordViewModel.exception.observe(
                                                    this,
                                                    ObserverAdapter(15, ChangePasswordHandler(this, 2))
                                                )
                                                changePasswordViewModel.errorInfo.observe(
                                                    this,
                                                    ObserverAdapter(15, ChangePasswordHandler(this, 3))
                                                )
                                                changePasswordViewModel.noResults.observe(
                                                    this,
                                                    ObserverAdapter(15, ChangePasswordHandler(this, 4))
                                                )
                                                changePasswordViewModel.pendingResult.observe(
                                                    this,
                                                    ObserverAdapter(15, ChangePasswordHandler(this, 5))
                                                )
                                                changePasswordViewModel.passwordChanged.observe(
                                                    this,
                                                    ObserverAdapter(15, ChangePasswordHandler(this, 6))
                                                )
                                                // The success path ends here; only a failed view
                                                // lookup reaches the logError call below.
                                                return
                                            }
                                            ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. getResourceName turns missingId into
        // its resource name for the log, and the activity is left without a content view or
        // binding.
        ErrorLogger.logError("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()

        // This relies on the binding assigned in onCreate. Insets are applied to the toolbar's
        // inset view each time the screen resumes.
        EdgeToEdgeHelper.applyInsets(this, (binding.toolbar as ToolbarBinding).insetView as View)
        val eventName = getString(2131887400)
        // Screen tracking records the selected account's msisdn alongside the event name.
        trackScreenWithUser(eventName, userSession.getSelectedAccount().msisdn)
    }

    override fun onClick(view: View) {
        // The clicked view is matched against the toolbar's back button and the submit button; any
        // other view does nothing.
        when (view) {
            (binding.toolbar as ToolbarBinding).backButton as LinearLayout -> finish()

            binding.submitButton as LinearLayout -> {

                //hide keyboard
                if (isKeyboardAcceptingText()) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // currentFocus is null when no view holds focus, and in that case no window
                    // token is available to hide the keyboard from.
                    if (currentFocus != null)
                        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }

                // The current password is validated only outside OTP mode, matching the field
                // being hidden in that mode.
                if (!isOtpAuthentication()) {
                    if (TextUtils.isEmpty((binding.currentPasswordInput as AppCompatEditText).text.toString())) {
                        UiUtils.showSnackbar(
                            binding.rootLayout as LinearLayout,
                            resources.getString(2131886228)
                        )
                        return
                    }
                    // The same too-short message is used for both the current and the new
                    // password.
                    if ((binding.currentPasswordInput as AppCompatEditText).text.toString().length < 8) {
                        UiUtils.showSnackbar(
                            binding.rootLayout as LinearLayout,
                            resources.getString(2131886350)
                        )
                        return
                    }
                }

                // The checks run in a fixed order: empty new password, too short, pattern, empty
                // confirmation, mismatch. Each failure shows one snackbar and returns, so the user
                // sees only the first problem.
                if (TextUtils.isEmpty((binding.newPasswordInput as AppCompatEditText).text.toString())) {
                    UiUtils.showSnackbar(
                        binding.rootLayout as LinearLayout,
                        resources.getString(2131886326)
                    )
                    return
                }

                if ((binding.newPasswordInput as AppCompatEditText).text.toString().length < 8) {
                    UiUtils.showSnackbar(
                        binding.rootLayout as LinearLayout,
                        resources.getString(2131886350)
                    )
                    return
                }

                // The value checked against the patterns comes from EditTextUtils.getText, while
                // the emptiness and length checks above read the field text directly.
                val password = EditTextUtils.getText(binding.newPasswordInput as AppCompatEditText)

                // The whole string must be 8 to 16 characters with a digit, a + or _, and letters.
                // Because this pattern is compiled CASE_INSENSITIVE, its [a-z] and [A-Z]
                // lookaheads are both met by any letter. The case-sensitive find checks below are
                // therefore what require both a lowercase and an uppercase letter.
                val PASSWORD_PATTERN = Pattern.compile(
                    "((?=.*[a-z])(?=.*\\d)(?=.*[A-Z])(?=.*[+_]).{8,16})",
                    Pattern.CASE_INSENSITIVE
                )

                val PASSWORD_Number = Pattern.compile("(?=.*\\d)")

                val PASSWORD_LOWERCASE = Pattern.compile("(?=.*[a-z])")

                val PASSWORD_UPPERCASE = Pattern.compile("(?=.*[A-Z])")

                val PASSWORD_SPECIAL_CHARACTER = Pattern.compile("(?=.*[+_])")

                // Worked example: Abcdef1_ passes all five checks. abcdef1_ passes the
                // case-insensitive pattern but fails PASSWORD_UPPERCASE. Abcdefg1 fails because
                // only + and _ count as special characters.
                if (!PASSWORD_PATTERN.matcher(password).matches()
                    || !PASSWORD_SPECIAL_CHARACTER.matcher(password).find()
                    || !PASSWORD_UPPERCASE.matcher(password).find()
                    || !PASSWORD_LOWERCASE.matcher(password).find()
                    || !PASSWORD_Number.matcher(password).find()
                ) {
                    UiUtils.showSnackbar(
                        binding.rootLayout as LinearLayout,
                        resources.getString(2131886351)
                    )
                    return
                }

                if (TextUtils.isEmpty((binding.confirmPasswordInput as AppCompatEditText).text.toString())) {
                    UiUtils.showSnackbar(
                        binding.rootLayout as LinearLayout,
                        resources.getString(2131886222)
                    )
                    return
                }


                // The two fields are compared as raw, untrimmed text, so a trailing space in only
                // one of them makes them differ.
                if ((binding.newPasswordInput as AppCompatEditText).text.toString() != (binding.confirmPasswordInput as AppCompatEditText).text.toString()) {

                    UiUtils.showSnackbar(
                        binding.rootLayout as LinearLayout,
                        resources.getString(2131886264)
                    )

                    return
                }

                // Without a network no request is made, and the no-internet dialog is shown
                // instead.
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val viewModel = changePasswordViewModel
                    val isOtp = isOtpAuthentication()
                    val newPassword = EditTextUtils.getText(binding.newPasswordInput as AppCompatEditText)
                    // The old password is trimmed. In OTP mode it is still read from the hidden
                    // field and passed along.
                    val oldPassword = (binding.currentPasswordInput as AppCompatEditText).text.toString().trim()
                    // loading is set before the request starts, and the callback passed to the
                    // repository is built around the same view model.
                    viewModel.loading.set(true)
                    MyYes4G.instance.mobileSelfCareRepository.changePassword(
                        isOtp,
                        newPassword,
                        oldPassword,
                        ResponseCallbackAdapter(viewModel, 0)
                    )
                    return
                }

                showNoInternetDialog()
            }
        }
    }

    /**
     * Enables submit when every field the current mode requires is non-empty: new and confirmation
     * in OTP mode, plus the current password otherwise. Lengths and the pattern are not checked
     * here; those checks run on click. Each state pairs a background drawable with a text color,
     * white when enabled.
     */
    fun updateSubmitButton() {
        val isOtp = isOtpAuthentication()
        val shouldEnableButton = if (isOtp) {
            !EditTextUtils.isEmpty(binding.confirmPasswordInput as AppCompatEditText) &&
                    !EditTextUtils.isEmpty(binding.newPasswordInput as AppCompatEditText)
        } else {
            !EditTextUtils.isEmpty(binding.currentPasswordInput as AppCompatEditText) &&
                    !EditTextUtils.isEmpty(binding.confirmPasswordInput as AppCompatEditText) &&
                    !EditTextUtils.isEmpty(binding.newPasswordInput as AppCompatEditText)
        }

        if (shouldEnableButton) {
            (binding.submitButton as LinearLayout).isEnabled = true
            (binding.submitButton as LinearLayout).setBackgroundResource(2131231590)
            binding.submitText.setTextColor(Color.WHITE)
        } else {
            (binding.submitButton as LinearLayout).isEnabled = false
            (binding.submitButton as LinearLayout).setBackgroundResource(2131231587)
            binding.submitText.setTextColor(ContextCompat.getColor(this, 2131099886))
        }
    }
}
