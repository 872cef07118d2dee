/*
 * Lets the user change a password, or set a new one when the stored authentication type is OTP; in
 * OTP mode the current-password field is hidden and not required. Each edit in the three fields
 * decides again whether the submit button is enabled. A submit click hides the keyboard, runs
 * validateInputs and only then calls submitChangePassword. That method checks connectivity, builds
 * an encrypted request from the fields and stored preferences, and sends it asynchronously; an
 * expired token is refreshed and the request sent again. A success result shows a dialog whose
 * button logs the user out.
 */
package my.yes.myyes4g

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.ytlservice.changepassword.ContentDataChangePassword
import my.yes.myyes4g.webservices.request.ytlservice.changepassword.RequestChangePassword
import my.yes.myyes4g.webservices.response.ytlservice.changepassword.ResponseChangePassword
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import security.CryptoUtils
import my.yes.myyes4g.utils.AppUtils
import databinding.ActivityChangePasswordBinding
import dialogs.AlertDialogBuilder

/**
 * The activity is itself the click listener for both the back and submit buttons, and onClick
 * tells them apart by reference.
 */
class ChangePasswordActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityChangePasswordBinding

    /**
     * One watcher instance is registered on all three password fields in initViews, so an edit in
     * any of them reruns updateSubmitButtonState.
     */
    private val textWatcher = TextChangeWatcher()

    private inner class TextChangeWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateSubmitButtonState()
        }
    }

    private fun submitChangePassword() {
        // Returning here, before the progress dialog and API timer start, means an offline tap
        // leaves nothing to dismiss or stop.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showNoInternetDialog(this, false)
            return
        }
        prepareApiRequest()
        showProgressDialog()
        startApiTimer()
        // The request is rebuilt on every call, so a retry after a token refresh gets a new
        // request ID and reads the session ID and message key from preferences again.
        apiService.changePassword(buildChangePasswordRequest()).enqueue(object : Callback<ResponseChangePassword> {
            override fun onResponse(
                call: Call<ResponseChangePassword>,
                response: Response<ResponseChangePassword>?
            ) {
                hideProgressDialog()
                // A null response ends handling silently once the progress dialog is hidden.
                if (response == null) return
                try {
                    // The error body is read into a string once, up front, because a response body
                    // stream can be consumed only once; the token-expiry check and the fallback
                    // error parsing both use this copy.
                    var errorBody = ""
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody()!!.string()
                    }
                    // On a 401 with an expired token, the whole submission is repeated after
                    // refreshToken invokes the lambda, including the connectivity check and the
                    // progress dialog.
                    if (response.code() == 401 && isTokenExpired(errorBody)) {
                        refreshToken {
                            submitChangePassword()
                        }
                    } else if (response.code() == 200 && response.body() != null && response.body()?.responseCode.equals(
                            "0",
                            ignoreCase = true
                        )
                    ) {
                        // Reached for a 200 whose body has responseCode "0", compared ignoring
                        // case, which is treated as success.
                        logApiCall(getString(R.string.screen_change_password))
                        stopApiTimer()
                        showConfirmationDialog()
                    } else if (response.code() == 200 && response.body() != null && response.body()?.responseCode.equals(
                            "-1",
                            ignoreCase = true
                        )
                    ) {
                        // A responseCode of "-1" in a 200 body shows the server's
                        // displayResponseMessage unchanged.
                        logApiCall(getString(R.string.screen_change_password))
                        stopApiTimer()
                        AppUtils.showSnackBar(
                            binding.rootLayout,
                            response.body()?.displayResponseMessage
                        )
                    } else {
                        // Covers every other case: non-200 codes other than an expired-token 401,
                        // and a 200 whose responseCode is neither "0" nor "-1"; the message comes
                        // from the saved error-body string.
                        stopApiTimer()
                        AppUtils.showSnackBar(binding.rootLayout, parseErrorMessage(errorBody))
                    }
                } catch (e: Exception) {
                    // An exception thrown while reading or handling the response is logged
                    // together with the serialized body and then passed to handleApiFailure.
                    e.printStackTrace()
                    logException(e, ChangePasswordActivity::class.java.simpleName, gson.toJson(response.body()))
                    stopApiTimer()
                    handleApiFailure(e)
                }
            }

            override fun onFailure(call: Call<ResponseChangePassword>, t: Throwable) {
                // Transport failures, where no response arrived at all, log the call and then
                // clean up the same way as the exception path.
                logApiCall(getString(R.string.screen_change_password))
                hideProgressDialog()
                stopApiTimer()
                handleApiFailure(t)
            }
        })
    }

    /**
     * The inner payload holds the stored yesid, a generated request ID, the trimmed new password
     * and the fixed source "MSELFCARE". It is serialized with gson and encrypted with the stored
     * message_key, while the session ID, account identifiers and locale travel outside the
     * encrypted part.
     */
    private fun buildChangePasswordRequest(): RequestChangePassword {
        val contentDataChangePassword = ContentDataChangePassword()
        contentDataChangePassword.setYesId(PrefUtils.getString(this, "yesid"))
        contentDataChangePassword.setRequestId(generateRequestId())
        contentDataChangePassword.setNewPassword(binding.newPasswordEditText.text.toString().trim())
        contentDataChangePassword.setSource("MSELFCARE")
        contentDataChangePassword.setAuthenticationType(
            PrefUtils.getString(
                MyYes4G.getInstance(),
                "authentication_type"
            )
        )
        // For OTP authentication, whose current-password field is hidden, the literal text "null"
        // is sent as the old password; otherwise the trimmed field text is sent.
        if (isOtpAuthentication) contentDataChangePassword.setOldPassword("null")
        else contentDataChangePassword.setOldPassword(
            binding.currentPasswordEditText.text.toString().trim())
        val requestChangePassword = RequestChangePassword()
        requestChangePassword.setContentData(
            CryptoUtils.encrypt(
                gson.toJson(contentDataChangePassword),
                PrefUtils.getString(this, "message_key")
            )
        )
        requestChangePassword.setSessionId(PrefUtils.getString(this, "session_id"))
        requestChangePassword.setActiveYesId(userSession.getActiveYesId())
        requestChangePassword.setFizMaster(userSession.getFizMaster())
        requestChangePassword.setLocale(getAppLocale())
        return requestChangePassword
    }

    /**
     * This value is read from preferences on each access rather than cached, so every caller sees
     * the currently stored authentication type.
     */
    private val isOtpAuthentication: Boolean
        get() = (PrefUtils.getString(MyYes4G.getInstance(), "authentication_type")).equals(
            "otp",
            ignoreCase = true
        )

    /**
     * Checks run in field order and stop at the first failure, so only one snackbar is shown.
     * The new password's length is checked on the trimmed text, with a minimum of 8 characters. The alphanumeric
     * check uses the trimmed text. The confirmation must match the new password exactly,
     * untrimmed.
     */
    private fun validateInputs(): Boolean {
        // The current password is checked only outside OTP mode, and its length is measured
        // untrimmed, so "abcdefg " (seven letters and a space) meets the 8-character minimum.
        if (!isOtpAuthentication) {
            if (TextUtils.isEmpty(binding.currentPasswordEditText.text.toString())) {
                AppUtils.showSnackBar(binding.rootLayout, resources.getString(R.string.current_password_required))
                return false
            } else if (binding.currentPasswordEditText.text.toString().length < 8) {
                AppUtils.showSnackBar(binding.rootLayout, resources.getString(R.string.length_alert))
                return false
            }
        }

        // For example, "abc1234 " is 8 characters raw but 7 once trimmed, so it fails the length
        // check.
        if (TextUtils.isEmpty(binding.newPasswordEditText.text.toString())) {
            AppUtils.showSnackBar(binding.rootLayout, resources.getString(R.string.new_password_required))
            return false
        } else if (binding.newPasswordEditText.text.toString().trim().length < 8) {
            AppUtils.showSnackBar(binding.rootLayout, resources.getString(R.string.length_alert))
            return false
        } else if (!AppUtils.isAlphaNumeric(binding.newPasswordEditText.text.toString().trim())) {
            AppUtils.showSnackBar(binding.rootLayout, resources.getString(R.string.alpha_numeric_required))
            return false
        }

        // For example, a new password of "abcd1234 " and a confirmation of "abcd1234" fail the
        // match even though the trimmed value sent would be "abcd1234" in both cases.
        if (TextUtils.isEmpty(binding.confirmPasswordEditText.text.toString())) {
            AppUtils.showSnackBar(binding.rootLayout, resources.getString(R.string.confirm_password_required))
            return false
        } else if (binding.newPasswordEditText.text.toString() != binding.confirmPasswordEditText.text.toString()) {
            AppUtils.showSnackBar(binding.rootLayout, resources.getString(R.string.confirm_password_mismatch))
            return false
        }

        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.backButton) onBackPressed()
        else if (v == binding.submitButton) {
            // The keyboard is hidden before validation, and a request goes out only when
            // validateInputs returns true.
            if (isKeyboardOpen()) hideKeyboard(this)
            if (validateInputs()) submitChangePassword()
        }
    }

    /**
     * The title and submit label are set by authentication mode, then the listeners are wired. The
     * last two calls are needed because the watcher fires only on later edits, so without them
     * visibility and button state would keep their layout defaults.
     */
    private fun initViews() {
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.logoImage.setImageResource(R.drawable.logo)
        if (isOtpAuthentication) {
            binding.toolbar.titleText.text = getString(R.string.reset_pin)
            binding.submitButtonText.text = getString(R.string.submit)
        } else {
            binding.toolbar.titleText.text = getString(R.string.change_password)
            binding.submitButtonText.text = getString(R.string.confirm)
        }
        binding.toolbar.backButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.currentPasswordEditText.addTextChangedListener(textWatcher)
        binding.newPasswordEditText.addTextChangedListener(textWatcher)
        binding.confirmPasswordEditText.addTextChangedListener(textWatcher)
        updateOtpVisibility()
        updateSubmitButtonState()
    }

    private fun updateSubmitButtonState() {
        // The current password is only required when not authenticating by OTP
        val hasInput = (isOtpAuthentication || !TextUtils.isEmpty(
            binding.currentPasswordEditText.text.toString().trim()
        )) &&
                !TextUtils.isEmpty(binding.confirmPasswordEditText.text.toString().trim()) &&
                !TextUtils.isEmpty(binding.newPasswordEditText.text.toString().trim())
        // Emptiness is tested on trimmed text, so a field holding only spaces keeps the button
        // disabled, with the submit_d_blue background and new_blue text.
        if (hasInput) {
            binding.submitButton.isEnabled = true
            binding.submitButton.setBackgroundResource(R.drawable.button_highlight_selector)
            binding.submitButtonText.setTextColor(Color.WHITE)
        } else {
            binding.submitButton.isEnabled = false
            binding.submitButton.setBackgroundResource(R.drawable.submit_d_blue)
            binding.submitButtonText.setTextColor(ContextCompat.getColor(this, R.color.new_blue))
        }
    }

    private fun updateOtpVisibility() {
        // GONE rather than INVISIBLE, so the hidden field takes no space; this matches the check
        // validateInputs skips in OTP mode.
        if (isOtpAuthentication) {
            binding.currentPasswordLayout.visibility = View.GONE
        } else {
            binding.currentPasswordLayout.visibility = View.VISIBLE
        }
    }

    private fun showConfirmationDialog() {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.setTitle(getString(R.string.password_reset))
        alertDialogBuilder.setMessage(getString(R.string.password_sucessfully_changed))
        alertDialogBuilder.setPositiveButtonText(getString(R.string.okey))
        // Logging out happens only when the positive button is pressed.
        alertDialogBuilder.setOnPositiveClickListener {
            logoutUser()
        }
        alertDialogBuilder.show()
    }

    private fun clearClipboard() {
        // Replaces whatever is on the system clipboard with an empty plain-text clip; because
        // onResume calls it, this repeats whenever the screen returns to the foreground.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding has to be assigned before initViews, since every view access goes through this
        // lateinit property.
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onResume() {
        super.onResume()

        // Status-bar padding, clipboard clearing and the screen-view log are all redone on every
        // resume, not only at creation.
        GeneralUtils.Companion.applyStatusBarPadding(this, binding.toolbar.toolbarLayout)
        clearClipboard()

        logScreenView(getString(R.string.screen_change_password), userSession.getSelectedAccount().yesId)
    }
}
