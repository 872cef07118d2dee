/*
 * Runs the screen where a user types the SMS TAC (one-time code) to finish logging in. onCreate
 * binds the views by hand, wires the observers and listeners, and shows any OTP data passed in the
 * launching intent. When the TAC view reports a complete code, showMessage verifies it through
 * LoginViewModel. The resend chip asks for a new code, and handleOtpResponse refreshes the attempt
 * counters, message and expiry countdown. A Firebase trace starts in onCreate and is stopped once
 * in onDestroy; the traceStopped flag keeps the stop from happening twice.
 */
package my.yes.myyes4g.activity.login

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.TimeUnit
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.tac.TACTextView
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import unnamed.AlertDialogBuilder
import unnamed.AppContext
import unnamed.BaseActivity
import unnamed.DeferredActionRunnable
import unnamed.DismissCallback
import unnamed.EdgeToEdgeHelper
import unnamed.LoginEvents
import unnamed.LoginViewModel
import unnamed.NumberSelectionBinding2
import unnamed.PlanCardBinding
import unnamed.ResendCountDownTimer
import unnamed.TacLoginActionListener
import unnamed.TacLoginDialogClickListener
import unnamed.TacLoginResultHandler
import unnamed.UtilityHub
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * Acts as the click listener for the toolbar start icon and the resend chip. It is also handed to
 * tvTAC as its OTP listener, which reaches showMessage and notifyCleared.
 */
class TACLoginActivity : BaseActivity(), android.view.View.OnClickListener, DismissCallback {

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    lateinit var binding: NumberSelectionBinding2
    lateinit var loginViewModel: LoginViewModel
    /**
     * Only startLoginTrace touches this flag, resetting it to false.
     */
    var otpRequestPending: Boolean = false
    /**
     * handleOtpResponse cancels the previous timer before replacing it, and onDestroy cancels
     * whatever is left.
     */
    var otpTimer: ResendCountDownTimer? = null
    var tacTrace: Trace? = null
    /**
     * Set to true before tacTrace.stop in onDestroy, so stop runs at most once per trace;
     * startLoginTrace clears it for each new trace.
     */
    var traceStopped: Boolean = false
    /**
     * Lets showDialog display its dialog only once; it is reset only when showing fails.
     */
    var dialogShown: Boolean = false
    /**
     * Replaced by the launching intent in onCreate; its extras supply the identifier used for
     * resend and verify.
     */
    var loginIntent: Intent = Intent()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(R.layout.activity_tac, null, false)
        // Id of the child view checked last; reported when the layout is incomplete
        var missingId = 0
        // Each lookup records its id in missingId first, so the first missing view ends the block
        // with null and leaves that id for the error message. Several views are looked up only to
        // check they exist and are not kept in the binding.
        val boundBinding: NumberSelectionBinding2? = run bind@{
            missingId = 2131362625
            ViewFinder.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind null
            missingId = 2131363067
            ViewFinder.findChildViewById<ConstraintLayout>(rootView, missingId) ?: return@bind null
            // The inflated root is cast to LinearLayout and passed twice, as the binding root and
            // as its first layout field.
            val rootLayout = rootView as LinearLayout
            missingId = 2131363202
            val containerLayout = ViewFinder.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind null
            missingId = 2131363203
            val resendLayout = ViewFinder.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind null
            missingId = 2131363340
            ViewFinder.findChildViewById<ScrollView>(rootView, missingId) ?: return@bind null
            missingId = 2131363505
            ViewFinder.findChildViewById<LinearLayout>(rootView, missingId) ?: return@bind null
            missingId = 2131363535
            val tacView = ViewFinder.findChildViewById<TACTextView>(rootView, missingId) ?: return@bind null
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(rootView, missingId) ?: return@bind null
            val toolbarBinding = PlanCardBinding.bind(toolbarView)
            missingId = 2131363814
            val attemptsLeftText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = 2131363822
            val messageText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = 2131363831
            val remainingAttemptsText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = 2131363936
            val tacErrorText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = 2131364059
            val expiryText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            missingId = 2131364060
            ViewFinder.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@bind null
            NumberSelectionBinding2(
                rootLayout, rootLayout, containerLayout, resendLayout, tacView, toolbarBinding,
                attemptsLeftText, messageText, remainingAttemptsText, tacErrorText, expiryText
            )
        }
        // Layout mismatches fail fast: the exception names the resource of the last id checked.
        if (boundBinding == null) {
            throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(missingId)
            )
        }
        binding = boundBinding

        setContentView(binding.root)


        UtilityHub.applyEdgeToEdge(this, binding.llTACContainer, null, 12)


    binding.profileCard.titleText.text = getString(R.string.id_number_tac)
        // Taking the view model from the activity's viewModelStore keeps it and its LiveData
        // across configuration changes.
        loginViewModel =
            ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[LoginViewModel::class]

        // loginResult comes from the shared LoginEvents object, not the view model. Every observer
        // here, like the back callback, is a TacLoginResultHandler told apart only by its integer,
        // and all are tied to this activity's lifecycle.
        LoginEvents.loginResult.observe(this@TACLoginActivity, Observer(TacLoginResultHandler(this, 1)))

        loginViewModel.otpResponse.observe(this@TACLoginActivity, Observer(TacLoginResultHandler(this, 2)))

        loginViewModel.loginError.observe(this@TACLoginActivity, Observer(TacLoginResultHandler(this, 3)))

        loginViewModel.loading.observe(this@TACLoginActivity, Observer(TacLoginResultHandler(this, 4)))

        loginViewModel.navigation.observe(this@TACLoginActivity, Observer(TacLoginResultHandler(this, 5)))

        loginViewModel.otpExpiry.observe(this@TACLoginActivity, Observer(TacLoginResultHandler(this, 6)))

        loginViewModel.resendEnabled.observe(this@TACLoginActivity, Observer(TacLoginResultHandler(this, 7)))


        binding.profileCard.imageViewStart.setOnClickListener(this)
        binding.resendChip.setOnClickListener(this)
        binding.tvTAC.setOtpListener(this)


        // Focus goes to the TAC edit text at once. A DeferredActionRunnable then runs 300 ms later
        // through tvTAC's message queue.
        val view: View? = binding.tvTAC.tacEditText
        view?.requestFocus()
        binding.tvTAC.postDelayed(DeferredActionRunnable(this@TACLoginActivity, 3), 300)
        // Passing false starts the trace without calling AppContext.refresh.
        startLoginTrace(false)

        loginIntent = intent
        // If the caller already generated an OTP, its response is shown straight away, so
        // counters, message and countdown appear without a new request.
        if (loginIntent.hasExtra("generated_otp_data")) {
            val responseDoGenerateOtp: ResponseDoGenerateOtp? =
                loginIntent.getParcelableExtra("generated_otp_data")
            responseDoGenerateOtp?.let {
                handleOtpResponse(it)
            }
        }
        // The back-press callback is enabled and bound to this activity's lifecycle.
        this@TACLoginActivity.onBackPressedDispatcher.addCallback(
            this, true, TacLoginResultHandler(this, 0)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the countdown from calling back after the activity is gone.
        otpTimer?.cancel()
        if (!traceStopped) {
            traceStopped = true
            tacTrace?.stop()
        }
    }

    override fun onClick(view: View?) {
        // Both branches act only when isClickAllowed returns true.
        when (view) {
            binding.profileCard.imageViewStart -> {
                if (isClickAllowed())
                    showConfirmDialog()

            }

            binding.resendChip -> {
                if (isClickAllowed()) {
                    // A resend first hides any error and empties the entered code. The request is
                    // sent only when the identifier extra is present and non-empty; otherwise
                    // nothing further happens.
                    binding.tvTACError.visibility = View.GONE
                    binding.tvTAC.setTAC("")
                    if (loginIntent.hasExtra("yesid_or_mobile_number") && !TextUtils.isEmpty(
                            loginIntent.getStringExtra(
                                "yesid_or_mobile_number"
                            )
                        )
                    ) {
                        if (EdgeToEdgeHelper.isNetworkAvailable(this@TACLoginActivity)) {
                            // The !! cannot hit null here, because TextUtils.isEmpty just returned
                            // false for the same extra.
                            loginViewModel.requestOtp(
                                loginIntent.getStringExtra(
                                    "yesid_or_mobile_number"
                                )!!
                            )
                        } else {
                            // Without a network connection, the no-internet dialog is shown
                            // instead of a request.
                            showNoInternetDialog()
                        }
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        val screenTitle: String = getString(R.string.tac_screen)
        // The screen-view event is logged on every resume, not only on first creation.
        logScreenViewEvent(screenTitle)
    }

    override fun showMessage(otp: String?) {
        // The soft keyboard is hidden before anything else, even when the code turns out to be
        // empty.
        if (isKeyboardAcceptingText()) {
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }

        // An empty or null code does nothing more. The else branch runs when the network is down
        // or the identifier extra is absent or empty.
        if (!TextUtils.isEmpty(otp)) {
            if (
                EdgeToEdgeHelper.isNetworkAvailable(this) && loginIntent.hasExtra(
                    "yesid_or_mobile_number"
                ) && !TextUtils.isEmpty(
                    loginIntent.getStringExtra(
                        "yesid_or_mobile_number"
                    )
                )
            ) {
                otp?.let {
                    // The authentication type is stored as "otp" before the verify call starts.
                    PrefUtils.saveString(
                        MyYes4G.instance,
                        "authentication_type",
                        "otp"
                    )
                    loginViewModel.verifyOtp(

                        loginIntent.getStringExtra("yesid_or_mobile_number")!!,
                        it
                    )
                }
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * The dialog can be cancelled. Its negative button gets no listener here, so only the positive
     * button runs TacLoginActionListener action 0.
     */
    fun showConfirmDialog() {
        val alertDialog = AlertDialogBuilder(this)
        alertDialog.title = getString(R.string.title_verification)
        alertDialog.message = getString(R.string.msg_tac_alert)
        alertDialog.cancelable = true
        alertDialog.positiveText = getString(R.string.text_ok)
        alertDialog.negativeText = getString(2131888755)
        val yesClickListener = TacLoginActionListener(this, 0)
        alertDialog.positiveListener = View.OnClickListener { yesClickListener.onActionTriggered() }
        alertDialog.show()
    }

    /**
     * Example: remainingOTPRegnCount "3" sets tvRemainingAttempts to "3". tvAttemptsLeft then gets
     * "3", a space and the attempts-left string. Empty fields leave the current texts unchanged.
     */
    fun handleOtpResponse(responseDoGenerateOtp: ResponseDoGenerateOtp) {
        if (!TextUtils.isEmpty(responseDoGenerateOtp.remainingOTPRegnCount)) {
            binding.tvRemainingAttempts.text = responseDoGenerateOtp.remainingOTPRegnCount
            ViewUtils.setTextWithSuffix(
                responseDoGenerateOtp.remainingOTPRegnCount, " ", getString(
                                        R.string.text_attempts_left),
                binding.tvAttemptsLeft
            )
        }
        if (!TextUtils.isEmpty(responseDoGenerateOtp.displayResponseMessage)) {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, so the server message can carry HTML markup.
            binding.tvMessage.text = Html.fromHtml(responseDoGenerateOtp.displayResponseMessage, 0)
        }
        // The old countdown is cancelled even when the response has no expiry, so a stale timer
        // never keeps running.
        otpTimer?.cancel()
        val otpExpiryTime: String? = responseDoGenerateOtp.otpExpiryTime
        if (!TextUtils.isEmpty(otpExpiryTime) && otpExpiryTime != null) {
            // The expiry is read as minutes: "5" becomes 300000 ms. A non-numeric value makes
            // toLong throw NumberFormatException.
            otpTimer = ResendCountDownTimer(
                this@TACLoginActivity,
                9,
                TimeUnit.MINUTES.toMillis(otpExpiryTime.toLong())
            )
            otpTimer?.start()
        }
    }

    /**
     * Each call creates and starts a new "login_tac_sms" trace and clears traceStopped. When
     * forceRefresh is true, AppContext.refresh runs first.
     */
    fun startLoginTrace(forceRefresh: Boolean) {
        otpRequestPending = false
        if (forceRefresh) {
            AppContext.refresh(this)
        }
        traceStopped = false
        tacTrace = FirebasePerformance.getInstance().newTrace("login_tac_sms")
        tacTrace?.start()
    }

    /**
     * Called back through the TAC view to hide the error text.
     */
    override fun notifyCleared() {
        binding.tvTACError.visibility = View.GONE
    }

    /**
     * The dialog cannot be dismissed by tapping outside or pressing back; its two buttons use
     * TacLoginDialogClickListener 0 and 1.
     */
    fun showDialog() {
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        dialogBuilder.setMessage(getText(R.string.tac_alert_msg))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.msg_ok), TacLoginDialogClickListener(this, 0))
            .setNegativeButton(
                getString(R.string.text_cancel),
                TacLoginDialogClickListener(this, 1)
            )

        // Showing can throw WindowManager.BadTokenException when the activity window is no longer
        // valid. The flag is then reset so a later call can try again.
        try {
            if (!dialogShown) {
                dialogBuilder.show()
                dialogShown = true;
            }
        } catch (e: WindowManager.BadTokenException) {
            dialogShown = false;
        }
    }
}
