/*
 * Runs the password and one-time-code login screen, reacting to login results published by
 * LoginViewModel and LoginEvents. Clicks, text edits and keyboard-visibility changes switch the
 * screen between a code-based panel and a password panel. Login ids and passwords are read from
 * the two fields and sent to the view model. The view model's LiveData then drives the dialogs,
 * the OTP screen and the dashboard. The class keeps shared flags, chiefly isKeyboardVisible,
 * isYesIdLogin and failedLoginAttempts, that the observers and click handlers all read. onCreate
 * must build the binding before setupViews, because every later step reads binding.
 */
package my.yes.myyes4g

import my.yes.myyes4g.activity.payforothers.QuickPayActivity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.urbanairship.UAirship
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import my.yes.myyes4g.activity.login.ForgotPasswordActivity
import my.yes.myyes4g.activity.login.ForgotYesNumberActivity
import my.yes.myyes4g.activity.login.NewPreLoginActivity
import my.yes.myyes4g.activity.login.TACLoginActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AnalyticsTracker
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import unnamed.ActivityNewLoginBinding
import unnamed.AppConfig as ServerConfig
import unnamed.BaseActivity
import unnamed.DialogLoginFailedBinding
import unnamed.EdgeToEdgeHelper
import unnamed.LoginEvents
import unnamed.LoginViewModel

import my.yes.myyes4g.activity.dashboard.DashboardActivity
class NewLoginActivity : BaseActivity(), View.OnFocusChangeListener, TextWatcher, View.OnClickListener {

    /**
     * Counts consecutive MSCARE104 errors; the third one shows the login-failed dialog instead of
     * the plain info dialog. Any edit to the login id resets it to zero through textWatcher.
     */
    var failedLoginAttempts = 0
    private var isPasswordVisible = false
    /**
     * Set when a one-time-code request is sent. It makes an MSCARE105 error take its own branch
     * and makes the retry dialog re-run the code path instead of the password path.
     */
    private var isYesIdLogin = false
    /**
     * Set before leaving for the express-pay page so the next onResume can log one extra screen
     * event and clear it.
     */
    private var isExpressPayPending = false
    /**
     * Written only by the keyboard listener registered in onCreate. Every toggleSoftInput call
     * here checks it first, because toggling flips the keyboard's current state rather than
     * setting it.
     */
    var isKeyboardVisible = false
    /**
     * Stops showRetryDialog from stacking a second retry dialog while one is open; both of its
     * buttons clear it.
     */
    private var isDialogShowing = false
    private var dialogBuilder: AlertDialog.Builder? = null
    lateinit var binding: ActivityNewLoginBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Request code for the TAC screen; onActivityResult matches it to finish this screen after a
     * successful code entry.
     */
    private val otpRequestCode = 87

    // Keeps the shared login id in sync and resets the failed attempt counter on edits
    private var textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
        // Mirrors the trimmed login id into the companion's savedLoginId after every change, so it
        // can be read after this activity is gone.
        override fun afterTextChanged(editable: Editable) {
            setSavedLoginId(binding.etLoginId.text.toString().trim())
        }
        // This watcher is attached only between onResume and onPause, so restoring the pre-entered
        // id in onResume does not reset the counter.
        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            AppLogger.debug("onTextChanged 1")
            failedLoginAttempts = 0
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  ViewModel
    // ─────────────────────────────────────────────────────────────────────────

    private fun createViewModel(): LoginViewModel =
        ViewModelProvider(this).get(LoginViewModel::class.java)

    /**
     * Wires each LiveData stream to one UI reaction. It is called once from setupViews, right
     * after the view model is created, and the observers are tied to this activity's lifecycle.
     */
    private fun observeViewModel() {
        loginViewModel.loading.observe(this, Observer { isLoading ->
            if (isLoading) showLoadingDialog() else dismissLoadingDialog()
        })

        // Maps a server error code to an analytics event and a dialog; codes are compared ignoring
        // case, and any unlisted code falls to the last branch.
        loginViewModel.loginError.observe(this, Observer { error ->
            when {
                // Example: three wrong-match errors in a row give counts 1 and 2, each with an
                // info dialog, then 3, which opens the login-failed dialog offering code login or
                // express pay.
                error.errorCode.equals("MSCARE104", ignoreCase = true) -> {
                    logScreenViewEvent(getString(R.string.err_yesid_mobile_no_match))
                    failedLoginAttempts++
                    if (failedLoginAttempts >= 3) showLoginFailedDialog()
                    else showInfoDialog(error.displayErrorMessage)
                }
                // Must stay above the plain MSCARE105 branch: `when` takes the first match, so a
                // code-login request logs a different event than a password login for the same
                // code.
                isYesIdLogin && error.errorCode.equals("MSCARE105", ignoreCase = true) -> {
                    logScreenViewEvent(getString(R.string.err_yesid_does_not_exist))
                    showInfoDialog(error.displayErrorMessage)
                }
                error.errorCode.equals("MSCARE105", ignoreCase = true) -> {
                    logScreenViewEvent(getString(R.string.err_mobile_number_not_valid))
                    showInfoDialog(error.displayErrorMessage)
                }
                error.errorCode.equals("MSCARE106", ignoreCase = true) -> {
                    logScreenViewEvent(getString(R.string.err_account_locked))
                    showInfoDialog(error.displayErrorMessage)
                }
                error.errorCode.equals("MSCARE107", ignoreCase = true) -> {
                    logScreenViewEvent(getString(R.string.err_account_not_valid))
                    showInfoDialog(error.displayErrorMessage)
                }
                else -> {
                    logScreenViewEvent(getString(R.string.err_unknown_error))
                    showInfoDialog(error.displayErrorMessage)
                }
            }
        })

        // Although named error here, this value is an exception from the view model. The three
        // listed network failures log an event and offer a retry. ConnectException offers a retry
        // without logging, and any other type is ignored.
        loginViewModel.navigation.observe(this, Observer { error ->
            when (error) {
                is UnknownHostException -> {
                    logScreenViewEvent(getString(R.string.err_server))
                    showRetryDialog()
                }
                is SocketTimeoutException -> {
                    logScreenViewEvent(getString(R.string.err_server))
                    showRetryDialog()
                }
                is SSLHandshakeException -> {
                    logScreenViewEvent(getString(R.string.err_connection_failed))
                    showRetryDialog()
                }
                is ConnectException -> showRetryDialog()
            }
        })

        // Forwards the carried exception and its message to reportException with this class's
        // simple name as the tag; nothing is shown to the user.
        loginViewModel.otpExpiry.observe(this, Observer { e ->
            reportException(e.exception, NewLoginActivity::class.java.simpleName, e.message.toString())
        })

        // On any emitted login result, re-enables Airship user notifications unless push is
        // disabled in settings, then opens the dashboard. It then returns RESULT_OK to the caller
        // and closes this screen.
        LoginEvents.loginResult.observe(this, Observer { response ->
            logScreenViewEvent(getString(R.string.msg_your_login_successful))
            if (!AppUtils.isPushDisabled()) {
                UAirship.shared().pushManager.userNotificationsEnabled = true
            }
            startActivity(Intent(this@NewLoginActivity, DashboardActivity::class.java))
            setResult(RESULT_OK)
            finish()
        })

        // A successful code request opens the TAC screen with the response and the trimmed login
        // id; its result comes back through onActivityResult under otpRequestCode.
        loginViewModel.otpResponse.observe(this, Observer { response ->
            startActivityForResult(
                Intent(this@NewLoginActivity, TACLoginActivity::class.java)
                    .putExtra("generated_otp_data", response)
                    .putExtra(
                        "yesid_or_mobile_number",
                        binding.etLoginId.text.toString().trim()
                    ),
                otpRequestCode
            )
        })
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  UI Setup
    // ─────────────────────────────────────────────────────────────────────────

    private fun setupStatusBar() {
        // Light status-bar icons are set only on API 23 and up; the bar color below is applied on
        // every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
    }

    /**
     * Order matters: the view model must exist before observeViewModel subscribes to it. The
     * activity registers itself as focus listener, text watcher and click listener on the fields
     * and buttons, so onClick and onTextChanged below serve all of them.
     */
    private fun setupViews() {
        setupStatusBar()

        binding.etLoginId.onFocusChangeListener = this
        binding.etPassword.onFocusChangeListener = this
        binding.etLoginId.addTextChangedListener(this)
        binding.etPassword.addTextChangedListener(this)

        binding.btnLoginWithOtp.setOnClickListener(this)
        binding.layoutLogin.setOnClickListener(this)
        binding.tvForgotPassword.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.ivPasswordToggle.setOnClickListener(this)
        binding.tvUsePassword.setOnClickListener(this)
        binding.tvForgotYesNumber.setOnClickListener(this)

        // Builds HTML with two anchors that setClickableTermsText turns into in-app clickable
        // spans.
        val tncText = resources.getString(R.string.tnc_prefix) +
                " <b><a href=${"https://www.telco.example/tnc/general-tnc"}>${resources.getString(R.string.tnc)}</a></b> " +
                resources.getString(R.string.and) +
                " <a href=${"https://www.telco.example/tnc/general-tnc#pp"}><b>${resources.getString(R.string.privacy_policy)}.</b>"
        setClickableTermsText(binding.tvTermsPolicy, tncText)

        focusLoginIdField()
        loginViewModel = createViewModel()
        observeViewModel()
        setupShortcuts()
        applyLayoutMargins()
        updateYesNumberButtonVisibility()
    }

    /**
     * Puts the cursor after any existing id and focuses the field. After 200 ms, once layout has
     * settled, it forces the keyboard open if the listener has not reported it visible.
     */
    private fun focusLoginIdField() {
        if (!TextUtils.isEmpty(binding.etLoginId.text.toString().trim())) {
            binding.etLoginId.setSelection(binding.etLoginId.text.toString().trim().length)
        }
        binding.etLoginId.requestFocus()
        binding.etLoginId?.postDelayed(object : Runnable {
            override fun run() {
                if (!isKeyboardVisible) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
                binding.etLoginId?.removeCallbacks(this)
            }
        }, 200)
    }

    private fun applyLayoutMargins() {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        if (AppUtils.getDeviceType(this).equals("mobile", ignoreCase = true)) {
            if (AppUtils.getScreenHeight(this) < 700) {
                layoutParams.setMargins(0, resources.getDimension(R.dimen._20sdp).toInt(), 0, resources.getDimension(R.dimen._20sdp).toInt())
            } else {
                layoutParams.setMargins(0, resources.getDimension(R.dimen._50sdp).toInt(), 0, resources.getDimension(R.dimen._50sdp).toInt())
            }
        } else if (AppUtils.getDeviceType(this).equals("tablet", ignoreCase = true)) {
            layoutParams.setMargins(0, resources.getDimension(R.dimen._50sdp).toInt(), 0, resources.getDimension(R.dimen._50sdp).toInt())
        }
    }

    private fun updateYesNumberButtonVisibility() {
        // The forgot-number link is shown only on API 22 and up and only when AppConfig reports
        // SIM info as available; otherwise it is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && AppConfig.isSimInfoAvailable()) {
            binding.tvForgotYesNumber.visibility = View.VISIBLE
        } else {
            binding.tvForgotYesNumber.visibility = View.GONE
        }
    }

    /**
     * Called by the keyboard listener with the new visibility. When the keyboard opens, it reveals
     * the login button if the password panel is up, styles the button by whether both fields hold
     * non-blank text, and scrolls the terms text into view after 300 ms.
     */
    fun updateLoginButtonState(shouldEnable: Boolean) {
        if (shouldEnable) {
            if (binding.layoutPassword.visibility == View.VISIBLE) {
                binding.layoutLogin.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(binding.etLoginId.text.toString().trim()) &&
                !TextUtils.isEmpty(binding.etPassword.text.toString().trim())
            ) {
                binding.layoutLogin.setBackgroundResource(R.drawable.button_background)
                binding.tvLogin.setTextColor(Color.WHITE)
            } else {
                binding.layoutLogin.setBackgroundResource(R.drawable.edittext_background)
                binding.tvLogin.setTextColor(ContextCompat.getColor(this, R.color.colorPlaceholder))
            }
            binding.scrollView?.postDelayed(object : Runnable {
                override fun run() {
                    binding.scrollView?.smoothScrollBy(0, binding.tvTermsPolicy.bottom)
                    binding.scrollView?.removeCallbacks(this)
                }
            }, 300)
        } else {
            // Keyboard closed: hideVerificationPanel(false) falls back to the code panel only when
            // the password panel is already hidden. With the password panel visible, nothing
            // changes.
            hideVerificationPanel(false)
        }
    }

    /**
     * Fills the id field from the stored pre-entered id, if any, and puts the cursor at its end.
     * This runs on every onResume, so it overwrites whatever the field held.
     */
    private fun restorePreEnteredLoginId() {
        if (!TextUtils.isEmpty(PrefUtils.readString(MyYes4G.instance, "display_pre_entered_login_id"))) {
            binding.etLoginId.setText(PrefUtils.readString(MyYes4G.instance, "display_pre_entered_login_id"))
            binding.etLoginId.setSelection(PrefUtils.readString(MyYes4G.instance, "display_pre_entered_login_id").length)
        }
    }

    private fun restoreSavedPassword() {
        if (!TextUtils.isEmpty(PrefUtils.readString(MyYes4G.instance, "sim_act_psw"))) {
            binding.etPassword.setText(PrefUtils.readString(MyYes4G.instance, "sim_act_psw"))
        }
    }

    /**
     * Parses the HTML into spans and swaps each link for a custom clickable span.
     * LinkMovementMethod is needed, or taps on the spans would not be delivered.
     */
    private fun setClickableTermsText(textView: AppCompatTextView, originalText: String) {
        val spannableStringBuilder = SpannableStringBuilder(AppUtils.fromHtml(originalText))
        val urls = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
        for (urlSpan in urls) {
            makeLinkClickable(spannableStringBuilder, urlSpan)
        }
        textView.text = spannableStringBuilder
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same start, end and flags. The link then
     * opens in a custom tab titled as terms and conditions instead of through the default URL
     * handler.
     */
    private fun makeLinkClickable(spannableStringBuilder: SpannableStringBuilder, urlSpan: URLSpan) {
        val start = spannableStringBuilder.getSpanStart(urlSpan)
        val end = spannableStringBuilder.getSpanEnd(urlSpan)
        val flags = spannableStringBuilder.getSpanFlags(urlSpan)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // Toggling while the keyboard is showing hides it before the tab opens.
                if (isKeyboardVisible) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                }
                try {
                    openCustomTab(urlSpan.getURL(), getString(R.string.title_terms_and_conditions), false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Overrides the default link look with a fixed color and underline.
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(this@NewLoginActivity, R.color.tab_text_on_pressed)
                textPaint.isUnderlineText = true
            }
        }, start, end, flags)
        // The original URLSpan must go, or both spans would react to the same tap.
        spannableStringBuilder.removeSpan(urlSpan)
    }

    /**
     * Registers one dynamic launcher shortcut that starts a two-activity stack. Any exception,
     * including an unsupported platform call, is printed and ignored, so setup never fails.
     */
    private fun setupShortcuts() {
        try {
            if (AppUtils.isShortcutSupported()) {
                val shortcutIntent = Intent(this, QuickPayActivity::class.java)
                shortcutIntent.setAction("shortcut_action_quick_reload")
                val loginIntent = Intent(this, NewPreLoginActivity::class.java)
                // These flags clear any existing task so the shortcut always starts a fresh stack
                // rooted at the pre-login screen.
                loginIntent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
                loginIntent.setAction("shortcut_action_login")

                val shortcutManager = getSystemService(ShortcutManager::class.java)
                val shortcuts: MutableList<ShortcutInfo> = ArrayList()

                // The login screen is placed under the quick reload screen in the back stack
                val quickReloadShortcut = ShortcutInfo.Builder(this, "id_quick_reload")
                    .setIcon(Icon.createWithResource(this, R.drawable.shortcut_icon_quick_reload))
                    .setShortLabel(getString(R.string.quick_reload))
                    .setIntents(arrayOf(loginIntent, shortcutIntent))
                    .build()
                shortcuts.add(quickReloadShortcut)

                // setDynamicShortcuts replaces the whole dynamic set, so repeated calls leave just
                // this one shortcut.
                if (shortcutManager != null) {
                    shortcutManager.setDynamicShortcuts(shortcuts)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Dialogs
    // ─────────────────────────────────────────────────────────────────────────

    private fun showRetryDialog() {
        // A new builder is made on every call, but it is shown only when isDialogShowing is false.
        // The dialog cannot be cancelled, so one of its two buttons must clear the flag.
        dialogBuilder = AlertDialog.Builder(this)
            .setTitle(R.string.title_error)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                isDialogShowing = false
                // Retry the login flow that was last used
                if (isYesIdLogin) binding.btnLoginWithOtp.performClick()
                else binding.layoutLogin.performClick()
            }
            .setNegativeButton(getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
                isDialogShowing = false
            }

        try {
            if (!isDialogShowing) {
                dialogBuilder?.show()
                isDialogShowing = true
            }
        } catch (e: WindowManager.BadTokenException) {
            // The window token can be gone if the activity is finishing; the flag is reset so a
            // later failure can show the dialog again.
            isDialogShowing = false
        }
    }

    /**
     * Shows a full-width dialog whose banner URL comes from the server config. Its two buttons
     * lead to code login or express pay, and any error while building it is printed and swallowed.
     */
    private fun showLoginFailedDialog() {
        try {
            val dialog = Dialog(this, R.style.WideDialog)
            val dialogBinding = DialogLoginFailedBinding.inflate(layoutInflater)
            dialog.setContentView(dialogBinding.root)
            dialog.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

            // Night mode picks a different placeholder and error image for the banner; the loaded
            // URL is the same in both branches.
            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                Glide.with(this)
                    .load(ServerConfig.serverStatus.loginFailedDialogBanner)
                    .apply(RequestOptions().placeholder(R.drawable.img_no_banner).error(R.drawable.img_no_banner))
                    .into(dialogBinding.ivBanner)
            } else {
                Glide.with(this)
                    .load(ServerConfig.serverStatus.loginFailedDialogBanner)
                    .apply(RequestOptions().placeholder(R.drawable.bg_img_no_banner).error(R.drawable.bg_img_no_banner))
                    .into(dialogBinding.ivBanner)
            }

            // Reuses the code-login click path, so its empty-id and network checks still apply.
            dialogBinding.btnTryOtp.setOnClickListener {
                dialog.dismiss()
                binding.btnLoginWithOtp.performClick()
            }
            dialogBinding.btnExpressPay.setOnClickListener {
                dialog.dismiss()
                openExpressPayFlow()
            }
            dialogBinding.ivClose.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the platform and app-version placeholders of the server-supplied express-pay URL and
     * opens it in a custom tab. It first marks isExpressPayPending so the return is logged in
     * onResume.
     */
    private fun openExpressPayFlow() {
        isExpressPayPending = true
        logScreenViewEvent(getString(R.string.msg_expresspay_redirect))
        val url = ServerConfig.serverStatus.expressPayFlowUrl
            .replace("<PLATFORM>", "ANDROID")
            .replace("<APPVERSION>", "2.0.489")
        openCustomTab(url, getString(R.string.title_terms_and_conditions), true)
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Panel Transitions
    // ─────────────────────────────────────────────────────────────────────────

    private fun hideVerificationPanel(isClearPsw: Boolean) {
        // Returns to the code panel when forced (back navigation) or when the password panel is
        // not visible. Example: back while the password panel shows passes true, so the panel
        // hides even though it is visible.
        if (isClearPsw || binding.layoutPassword.visibility != View.VISIBLE) {
            binding.layoutLogin.visibility = View.GONE
            binding.passwordSection.visibility = View.GONE
            binding.layoutPassword.visibility = View.GONE
            binding.tvForgotPassword.visibility = View.GONE
            binding.layoutOtpOptions.visibility = View.VISIBLE
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Actions
    // ─────────────────────────────────────────────────────────────────────────

    private fun attemptLogin() {
        // Blank id or password ends the attempt silently; only a missing network shows a dialog.
        if (TextUtils.isEmpty(binding.etLoginId.text.toString().trim())) return
        if (TextUtils.isEmpty(binding.etPassword.text.toString().trim())) return
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) { showNoInternetDialog(); return }
        if (isKeyboardVisible) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
        // Stored before the request so later code can read which login type was used.
        PrefUtils.saveString(MyYes4G.instance, "authentication_type", "password")
        loginViewModel.login(
            binding.etLoginId.text.toString().trim(),
            binding.etPassword.text.toString().trim()
        )
    }

    /**
     * Requests a one-time code for the trimmed id. It tracks the event first and sets
     * isYesIdLogin, so errors and retries for this request follow the code-login branches.
     */
    private fun submitYesIdLogin() {
        if (TextUtils.isEmpty(binding.etLoginId.text.toString().trim())) return
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) { showNoInternetDialog(); return }
        AnalyticsTracker.initialize(this)
        AnalyticsTracker.trackEvent(this)
        isYesIdLogin = true
        loginViewModel.requestOtp(binding.etLoginId.text.toString().trim())
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  Click handlers
    // ─────────────────────────────────────────────────────────────────────────

    override fun onClick(view: View?) {
        // Dispatches by identity against the bound views; a view that matches nothing is ignored.
        when {
            view == binding.layoutLogin -> {
                // The login, forgot-password and forgot-number actions run only when
                // isClickAllowed() returns true.
                if (isClickAllowed()) attemptLogin()
            }
            view == binding.tvForgotPassword -> {
                if (isClickAllowed()) {
                    startActivity(
                        Intent(this, ForgotPasswordActivity::class.java)
                            .putExtra("display_yes_id_forgot_password", binding.etLoginId.text.toString().trim())
                    )
                }
            }
            view == binding.tvForgotYesNumber -> {
                if (isClickAllowed()) startActivity(Intent(this, ForgotYesNumberActivity::class.java))
            }
            view == binding.ivBack -> {
                // With the password panel up, back returns to the code panel instead of leaving
                // the screen.
                if (binding.layoutPassword.visibility == View.VISIBLE) hideVerificationPanel(true)
                else onBackPressed()
            }
            // Flips between masked and plain password text and the matching icon.
            view == binding.ivPasswordToggle -> {
                if (isPasswordVisible) {
                    isPasswordVisible = false
                    binding.etPassword.transformationMethod = PasswordTransformationMethod()
                    binding.ivPasswordToggle.setImageResource(R.drawable.ic_visibility_off)
                } else {
                    isPasswordVisible = true
                    binding.etPassword.transformationMethod = null
                    binding.ivPasswordToggle.setImageResource(R.drawable.ic_visibility_on)
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of any text.
                if (!TextUtils.isEmpty(binding.etPassword.text.toString())) {
                    binding.etPassword.setSelection(binding.etPassword.text.toString().length)
                }
            }
            // Focuses the first blank field, then after 200 ms switches to the password panel.
            view == binding.tvUsePassword -> {
                when {
                    TextUtils.isEmpty(binding.etLoginId.text.toString().trim()) -> binding.etLoginId.requestFocus()
                    TextUtils.isEmpty(binding.etPassword.text.toString().trim()) -> binding.etPassword.requestFocus()
                }
                // Show the password panel once the focus change has settled
                binding.etLoginId?.postDelayed(object : Runnable {
                    override fun run() {
                        binding.passwordSection.visibility = View.VISIBLE
                        binding.layoutPassword.visibility = View.VISIBLE
                        binding.tvForgotPassword.visibility = View.VISIBLE
                        binding.layoutOtpOptions.visibility = View.GONE
                        // If the keyboard is hidden, forcing it open lets the keyboard listener
                        // call updateLoginButtonState(true). Otherwise, the login button is shown
                        // and the scroll is done here directly.
                        if (!isKeyboardVisible) {
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                        } else {
                            if (binding.layoutPassword.visibility == View.VISIBLE) binding.layoutLogin.visibility = View.VISIBLE
                            binding.scrollView?.postDelayed(object : Runnable {
                                override fun run() {
                                    binding.scrollView?.smoothScrollBy(0, binding.tvTermsPolicy.bottom)
                                    binding.scrollView?.removeCallbacks(this)
                                }
                            }, 300)
                        }
                        binding.etLoginId?.removeCallbacks(this)
                    }
                }, 200)
            }
            // With a blank id, it focuses the field and opens the keyboard after 200 ms instead of
            // sending anything.
            view == binding.btnLoginWithOtp -> {
                if (TextUtils.isEmpty(binding.etLoginId.text.toString().trim())) {
                    binding.etLoginId.requestFocus()
                    binding.etLoginId?.postDelayed(object : Runnable {
                        override fun run() {
                            if (!isKeyboardVisible) {
                                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                            }
                            binding.etLoginId?.removeCallbacks(this)
                        }
                    }, 200)
                } else {
                    // Hides the open keyboard before the request so the dialogs and next screen
                    // are not covered.
                    if (isKeyboardVisible) {
                        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                    }
                    submitYesIdLogin()
                }
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    //  TextWatcher
    // ─────────────────────────────────────────────────────────────────────────

    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // Restyles the login button on every edit of either field: active when both trimmed fields
        // are non-blank, placeholder style otherwise.
        AppLogger.debug("onTextChanged 2")
        if (!TextUtils.isEmpty(binding.etLoginId.text.toString().trim()) &&
            !TextUtils.isEmpty(binding.etPassword.text.toString().trim())
        ) {
            binding.layoutLogin.setBackgroundResource(R.drawable.button_background)
            binding.tvLogin.setTextColor(Color.WHITE)
        } else {
            binding.layoutLogin.setBackgroundResource(R.drawable.edittext_background)
            binding.tvLogin.setTextColor(ContextCompat.getColor(this, R.color.colorPlaceholder))
        }
    }

    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(editable: Editable?) {}
    /**
     * Required by the interface; focus changes are not used.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {}

    // ─────────────────────────────────────────────────────────────────────────
    //  Activity lifecycle
    // ─────────────────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNewLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews needs the inflated binding, so it must follow setContentView.
        setupViews()
        // The visibility flag is updated before the button state, since updateLoginButtonState and
        // later toggles read it.
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this) { isVisible ->
            isKeyboardVisible = isVisible
            updateLoginButtonState(isVisible)
        }
    }

    /**
     * Each resume logs the screen and restores the stored id and password, then logs the extra
     * express-pay event once if a redirect was pending.
     */
    override fun onResume() {
        super.onResume()
        logScreenViewEvent(getString(R.string.flurry_screen_pre_login))
        restorePreEnteredLoginId()
        restoreSavedPassword()
        if (isExpressPayPending) {
            isExpressPayPending = false
            logScreenViewEvent(getString(R.string.flurry_screen_pre_login_ref))
        }
        // Added here and removed in onPause, so the watcher is never attached twice across pause
        // and resume cycles.
        binding.etLoginId.addTextChangedListener(textWatcher)
    }

    override fun onPause() {
        super.onPause()
        binding.etLoginId.removeTextChangedListener(textWatcher)
    }

    /**
     * Hides an open keyboard first. It then either folds the password panel back to the code panel
     * or performs the normal back action.
     */
    override fun onBackPressed() {
        if (isKeyboardVisible) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
        if (binding.layoutPassword.visibility == View.VISIBLE) hideVerificationPanel(true)
        else super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the TAC screen closes this one, passing RESULT_OK up; a
        // cancel keeps the user here.
        if (requestCode == otpRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Holds the last typed login id in static state, so it outlives this activity instance and is
     * shared by every caller in the process.
     */
    companion object {
        // Login id last typed on this screen
        private var savedLoginId = ""

        /**
         * Returns the last trimmed value written by textWatcher, or an empty string if nothing has
         * been typed yet.
         */
        fun getSavedLoginId(): String = savedLoginId
        fun setSavedLoginId(loginId: String) { savedLoginId = loginId }
    }
}
