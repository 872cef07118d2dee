/*
 * Runs the screen where a user types or auto-fills a TAC/OTP to finish logging in, driving
 * LoginViewModel and reacting through LiveData observers. onCreate inflates the binding and calls
 * initViews, which creates the view model, subscribes every observer and then binds any OTP
 * response passed in the launch intent, starting the resend countdown. A completed code goes
 * through verifyOtp to loginViewModel.login; a successful response stores session data, opens
 * DashboardActivity and finishes with RESULT_OK. The resend button asks for a new OTP, whose
 * response rebinds the countdown and restarts the SMS performance trace. The timer, trace flags,
 * dialog flag and the stored intent are shared between these paths.
 */
package my.yes.myyes4g

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.perf.metrics.Trace
import com.urbanairship.UAirship
import databinding.TacLoginBinding
import dialog.AlertDialogBuilder
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.preferences.PreferenceStore
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.LoginViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin
import otpview.OtpInputListener
import perf.PerformanceMonitor
import smsotp.OtpActionListener
import snackbar.SnackbarEvent
import tracker.AnalyticsTracker

class TACLoginActivity : BaseActivity(),
    View.OnClickListener,
    OtpInputListener,
    OtpActionListener {

    private lateinit var binding: TacLoginBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Only one countdown should run at a time; bindOtpResponse and onDestroy cancel it before it
     * is replaced or the screen goes away.
     */
    private var countDownTimer: CountDownTimer? = null
    private var resendEnabled = false
    /**
     * Measures the time from an OTP request to login; isTraceStopped keeps each started trace from
     * being stopped twice.
     */
    private var smsTrace: Trace? = null
    private var alertDialogBuilder: AlertDialog.Builder? = null
    /**
     * Reset by setTacInProgress so onTacRequested logs its event only once per OTP cycle.
     */
    private var isOTPRequestSent = false
    private var isTraceStopped = false
    /**
     * Keeps showRetryDialog from stacking a second retry dialog over one already on screen.
     */
    private var dialogShowing = false

    /**
     * Stays an empty Intent until handleIntentExtras assigns the launch intent, so the
     * "yesid_or_mobile_number" extra read by verifyOtp and the resend click is only present after
     * initViews has run.
     */
    private var intent: Intent = Intent()

    private fun observeViewModel(){
        // While a request is running, progress is shown and interaction is blocked, so the user
        // cannot resend or resubmit mid-request.
        loginViewModel.getLoadingState().observe(this,
            Observer { isLoading ->
                when(isLoading){
                    true -> {
                        showProgress()
                        blockInteraction()
                    }
                    else -> {
                        dismissProgress()
                        unblockInteraction()
                    }
                }
            }
        )

        // MSCARE106 ends the screen through a non-cancelable dialog; every other code stays on
        // screen, shows the message inline and picks an analytics event by code.
        loginViewModel.getErrorBody().observe(this,
            Observer { error: ResponseErrorBody ->
                if (error.errorCode.equals(
                        "MSCARE106",
                        ignoreCase = true
                    )
                ) {
                    logEvent(getString(R.string.auth_login_error_tac_locked_event))
                    val dialogBuilder = AlertDialogBuilder(this)
                    dialogBuilder.setTitle(getString(R.string.warning_title))
                    dialogBuilder.setMessage(error.displayErrorMessage)
                    dialogBuilder.setShowNegativeButton(false)
                    dialogBuilder.setCancelable(false)
                    dialogBuilder.setPositiveButtonText(getString(R.string.btn_okay_got_it))
                    dialogBuilder.setPositiveButtonListener {
                        // The caller learns from this extra that the account is locked, as opposed
                        // to the user backing out.
                        setResult(RESULT_CANCELED, Intent().putExtra(
                            "is_logged_in_account_locked",
                            true
                        ))
                        finish()
                    }
                    dialogBuilder.show()
                } else {
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = error.displayErrorMessage

                    if (error.errorCode.equals(
                            "MSCARE110",
                            ignoreCase = true
                        )
                    ) {
                        logEvent(getString(R.string.auth_login_error_tac_wrong_too_many))
                    } else if (error.errorCode.equals("MSCARE108",
                            ignoreCase = true)) {
                        logEvent(getString(R.string.auth_login_error_tac_wrong_event))
                    } else if (error.errorCode.equals(
                            "MSCARE107",
                            ignoreCase = true
                        )
                    ) {
                        // MSCARE107 is logged as a system error when it came from the generate-OTP
                        // call, and as too many TAC requests otherwise.
                        if (error.isDoGenerateAPIError) {
                            logEvent(getString(R.string.auth_login_error_system_event))
                        } else {
                            logEvent(getString(R.string.auth_login_error_too_many_tac_requests))
                        }
                    } else {
                        logEvent(getString(R.string.auth_login_error_unsuccessful_event))
                    }

                    // Clears a wrongly entered code so the user can type the next one without
                    // deleting digits.
                    if (!TextUtils.isEmpty(binding.otpView.getTAC())) {
                        binding.otpView.resetOtp()
                    }
                }
            }
        )

        loginViewModel.getThrowable().observe(this,
            Observer {
                // Timeouts and unknown hosts share the network event; ConnectException shows the
                // dialog without logging; any other throwable is ignored here.
                if (it is UnknownHostException) {
                    logEvent(getString(R.string.auth_login_error_network_event))
                    showRetryDialog()
                } else if (it is SocketTimeoutException) {
                    logEvent(getString(R.string.auth_login_error_network_event))
                    showRetryDialog()
                } else if (it is SSLHandshakeException) {
                    logEvent(getString(R.string.auth_login_error_handshake_event))
                    showRetryDialog()
                } else if (it is ConnectException) {
                    showRetryDialog()
                }
            }
        )

        loginViewModel.getSnackbarEvent().observe(this,
            Observer { snackBarMessage: SnackbarEvent ->
                showSnackbar(snackBarMessage.getMessage(), TACLoginActivity::class.java.simpleName, snackBarMessage.getType())
            }
        )

        // A fresh OTP restarts the cycle: setTacInProgress(true) resets the request flag, starts
        // SMS listening and a new trace before the new expiry is bound.
        loginViewModel.getGenerateOtpResponse().observe(this,
            Observer { it: ResponseDoGenerateOtp ->
                setTacInProgress(true)
                bindOtpResponse(it)
            }
        )

        loginViewModel.getLoginResponse().observe(this,
            Observer { it: ResponseLogin ->
                stopSmsTrace()
                logEvent(getString(R.string.auth_login_success_event))
                if (!AppUtils.isPushUnsupported()) {
                    UAirship.P().B().k0(true)
                }

                // Stores the login time in epoch milliseconds under "otp_session_auto_logout".
                PrefUtils.setLong(MyYes4G.getAppContext(), "otp_session_auto_logout", System.currentTimeMillis())

                /*Persist Password*/
                if (!TextUtils.isEmpty(it.currentPassword)) {
                    // The password is kept only when the response carries a non-empty one, so an
                    // empty value never replaces a stored one.
                    PreferenceStore.putString(
                        "login_password_v2",
                        it.currentPassword)
                }

                val intent = Intent(this, DashboardActivity::class.java)
                startActivity(intent)
                setResult(RESULT_OK)
                finish()
            }
        )
    }

    /**
     * Order matters: the view model must exist before observers attach, and handleIntentExtras
     * runs last so the first OTP response is bound onto a ready screen.
     */
    private fun initViews() {
        setupStatusBar()

        loginViewModel = createViewModel()
        observeViewModel()

        binding.closeButton.setOnClickListener(this)
        binding.resendButton.setOnClickListener(this)
        binding.otpView.setOtpListener(this)
        /* key board auto popup solution */
        binding.otpView.postDelayed(object : Runnable {
            override fun run() {
                binding.otpView.requestOtpFocus()
                val mgr = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                binding.otpView.removeCallbacks(this)
            }
        }, 200)

        AnalyticsTracker.register(this, this)
        // Starts the SMS trace for the OTP sent before this screen opened, without starting SMS
        // listening.
        setTacInProgress(false)

        handleIntentExtras()
    }

    /**
     * Set status bar color
     */
    private fun setupStatusBar() {
        // On API 23+ the status bar icons are set for a light background to stay readable over the
        // white bar color set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Marshmallow
            val window = window
            val decorView = window.decorView

            // Marshmallow
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = true
        }

        // The status bar color is applied only while the window draws the system bar backgrounds,
        // so this flag must be set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
    }

    private fun cancelTimer() {
        if (countDownTimer != null) {

            countDownTimer?.cancel()
        }
    }

    private fun createViewModel(): LoginViewModel {
        return ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    private fun showRetryDialog() {
        // A new builder is made on each call, but the dialogShowing check below lets only one
        // retry dialog be visible at a time.
        alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder?.g(R.string.timeOut_message)?.d(false)
            ?.n(getString(R.string.ok)) { di: DialogInterface, i: Int ->
                di.dismiss()
                dialogShowing = false
                // Retrying goes through the resend button's click path, so the same isClickAllowed
                // and SIM checks apply.
                binding.resendButton.performClick()
            }?.i(getString(R.string.btn_cancel_text)) { di: DialogInterface, i: Int ->
                di.dismiss()
                dialogShowing = false
            }
        try {
            if (!dialogShowing) {
                alertDialogBuilder?.r()
                dialogShowing = true
            }
        } catch (ignored: WindowManager.BadTokenException) {
            // A window token that is no longer valid leaves the flag false so a later failure can
            // show the dialog again.
            dialogShowing = false
        }
    }

    // Perform Verify OTP request
    private fun verifyOtp(tac: String?) {
        // An empty or null code does nothing; a missing id extra or an invalid SIM both lead to
        // the SIM-changed dialog instead of a login call.
        if (!TextUtils.isEmpty(tac)) {
            if (AppUtils.isSimValid(this) && intent.hasExtra("yesid_or_mobile_number")
                && !TextUtils.isEmpty(
                    intent.getStringExtra("yesid_or_mobile_number"))) {

                tac?.let {
                    // The authentication type is stored as "otp" before the login request is made.
                    PrefUtils.setString(MyYes4G.getAppContext(),
                        "authentication_type",
                        "otp")
                    loginViewModel.login(intent.getStringExtra("yesid_or_mobile_number")!!,
                        tac)
                }
            } else {
                AppUtils.showSimChangedDialog(this, false)
            }
        }
    }

    private fun handleIntentExtras() {
        intent = getIntent()
        if (intent.hasExtra("generated_otp_data")) {
            intent.getParcelableExtra<ResponseDoGenerateOtp>("generated_otp_data")?.let {
                bindOtpResponse(it)
            }
        }
    }

    private fun bindOtpResponse(otp: ResponseDoGenerateOtp) {
        // The remaining-request count fills two views: the bare number and the number followed by
        // the remaining-requests label.
        if (!TextUtils.isEmpty(otp.remainingOTPRegnCount)) {
            binding.remainingCountText.setText(otp.remainingOTPRegnCount)
            binding.remainingRequestsText.setText(
                otp.remainingOTPRegnCount + " " + getString(R.string.login_info_remaining_tac_requests))
        }
        if (!TextUtils.isEmpty(otp.displayResponseMessage)) {
            binding.messageText.setText(
                AppUtils.fromHtml(otp.displayResponseMessage))
        }
        // The running timer is always cancelled, so a response without an expiry time leaves no
        // countdown running.
        cancelTimer()

        // Perform OTP timer
        if (!TextUtils.isEmpty(otp.otpExpiryTime)) {
            startCountDown(otp.otpExpiryTime)
        }
    }

    private fun startCountDown(mOtpExpiryTime: String?) {
        // otp timer duration
        if (!TextUtils.isEmpty(mOtpExpiryTime)) {
            // The expiry is a whole number of minutes as a string; for example "3" gives 180000 ms
            // counted down in 1000 ms ticks.
            val milliSecs = TimeUnit.MINUTES.toMillis(mOtpExpiryTime!!.toLong())

            // Counts down in 1 second (1000 milli seconds) intervals
            countDownTimer = object : CountDownTimer(milliSecs, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    resendEnabled = true
                    binding.resendButton.visibility = View.GONE
                    binding.timerText.visibility = View.VISIBLE
                    // For example 125000 ms left gives 125 % 60 = 5 seconds and 2 minutes, shown
                    // as "02:05".
                    val seconds = millisUntilFinished / 1000 % 60
                    val minutes = millisUntilFinished / (60 * 1000) % 60

                    // Format the seconds into MM:SS
                    val formatedtimer =
                        (if (minutes < 10) "0$minutes" else minutes).toString() + ":" + if (seconds < 10) "0$seconds" else seconds
                    binding.timerText.setText(getString(R.string.resend_otp_in) + " " + formatedtimer)
                }

                // When the code expires the timer is swapped for the resend button, the expiry is
                // logged and the trace is stopped.
                override fun onFinish() {
                    resendEnabled = false
                    binding.timerText.setText(getString(R.string.resend_otp_in) + " 00:00")
                    binding.resendButton.visibility = View.VISIBLE
                    binding.timerText.visibility = View.GONE
                    logEvent(getString(R.string.auth_login_error_tac_expired_event))
                    stopSmsTrace()
                }
            }.start()
        }
    }

    private fun startSmsTrace() {
        // Any earlier trace is stopped first so it does not keep running after a new one replaces
        // it.
        stopSmsTrace()
        isTraceStopped = false
        smsTrace = PerformanceMonitor.getInstance().newTrace("login_tac_sms")
        smsTrace?.start()
    }

    /**
     * The argument only controls whether SMS listening starts; every call resets the request flag
     * and restarts the trace.
     */
    private fun setTacInProgress(value: Boolean) {
        isOTPRequestSent = false
        if (value) {
            AnalyticsTracker.startListening(this)
        }
        startSmsTrace()
    }

    private fun stopSmsTrace() {
        // Only the first call after startSmsTrace stops the trace; later calls from login success,
        // expiry or onDestroy do nothing.
        if (!isTraceStopped) {
            isTraceStopped = true
            smsTrace?.stop()
        }
    }

    private fun showExitDialog() {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.strpopup_nottoworry_header));
        dialogBuilder.setMessage(getString(R.string.leavetotpverification_messagecontent));
        dialogBuilder.setShowNegativeButton(true);
        dialogBuilder.setNegativeButtonText(getString(R.string.leavetotpverification_continuebt));
        dialogBuilder.setPositiveButtonText(getString(R.string.strpopup_nottoworry_okbtn));
        // Only the positive button has a listener here; it leaves with RESULT_CANCELED and
        // "is_tac_abandoned" so the caller can tell an abandoned TAC apart.
        dialogBuilder.setPositiveButtonListener {
            logEvent(getString(R.string.auth_login_success_tac_abort_event))

            setResult(RESULT_CANCELED, Intent().putExtra("is_tac_abandoned", true))
            finish()
        }
        dialogBuilder.show()
    }

    override fun onTacResent() {
        logEvent(getString(R.string.auth_login_success_tac_resend_event))
    }

    override fun onTacRequested() {
        // Logs the request event only once until setTacInProgress clears the flag.
        if (!isOTPRequestSent) {
            isOTPRequestSent = true
            logEvent(getString(R.string.auth_login_success_tac_request_event))
        }
    }

    /**********************
     * Listener's
     ***********************/
    // Perform entered SMS TAC / OTP from message
    override fun onOtpReceived(code: String) {
        logEvent(getString(R.string.auth_login_success_tac_auto_copy_event))
        // The raw message passes through GeneralUtils.extractOtp and is trimmed before filling the
        // code view.
        binding.otpView.setTAC(GeneralUtils.extractOtp(code).trim().toString())
    }

    // Clear TAC error on enter tac / otp
    override fun onOtpChanged() {
        binding.errorText.visibility = View.GONE
    }

    // Perform TAC / OTP Verify action
    override fun onOtpComplete(tac: String?) {
        // Hide keyboard if present
        if (this.isKeyboardShown()) {
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(
                currentFocus?.windowToken,
                0)
        }
        // The keyboard is hidden first so it does not cover the progress or result of the login
        // request.
        verifyOtp(tac)
    }

    /**********************
     * Event Listener's
     ***********************/
    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; leaving only happens
        // through the exit dialog.
        showExitDialog()
    }

    // Click action
    override fun onClick(view: View?) {
        when {
            view == binding.closeButton -> {
                if (isClickAllowed()) {
                    showExitDialog()
                }
            }
            // The error and entered code are cleared before asking for a new OTP; with no id extra
            // nothing is sent, and with an invalid SIM the SIM-changed dialog is shown.
            view == binding.resendButton -> if (this.isClickAllowed()) {
                binding.errorText.visibility = View.GONE
                binding.otpView.setTAC("")
                // Do Generate OTP Request
                if (intent.hasExtra("yesid_or_mobile_number")
                    && !TextUtils.isEmpty(
                        intent.getStringExtra("yesid_or_mobile_number"))) {

                    if (AppUtils.isSimValid(this)) {
                        loginViewModel.generateOtp(intent.getStringExtra("yesid_or_mobile_number")!!)
                    } else {
                        AppUtils.showSimChangedDialog(this, false)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TacLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The binding must be set as content before initViews, which uses its views.
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.unregister(this)
        // Cancelling here stops ticks from updating the binding of a destroyed screen.
        cancelTimer()
        stopSmsTrace()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not just the first display.
        logEvent(getString(R.string.auth_login_success_tac_landed_event))
    }
}
