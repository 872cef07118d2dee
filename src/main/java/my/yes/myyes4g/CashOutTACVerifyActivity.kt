/*
 * Verifies a cash-out with a TAC and submits it. onCreate binds the layout, and setupViews then
 * creates and observes the ViewModel, focuses the OTP input and reads the intent extras. An
 * initial generated-OTP extra starts the expiry countdown without a new request. Verify sends the
 * TAC plus the parcelled payment and bank details to the ViewModel, and a successful save opens
 * CashOutPaymentSuccessActivity for a result. Resend requests a new OTP, whose response restarts
 * the countdown. Back always asks for confirmation, and confirming returns RESULT_CANCELED with a
 * cancel flag.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import databinding.CashOutTacVerifyBinding
import dialog.AlertDialogBuilder
import event.SnackbarEvent
import listener.OtpActionListener
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.RewardsCashOutViewModel
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import my.yes.myyes4g.webservices.response.ytlservice.savecashout.ResponseSaveCashOutDetails
import otpview.OtpInputListener
import tracker.AnalyticsTracker
import java.util.concurrent.TimeUnit

class CashOutTACVerifyActivity : BaseActivity(),View.OnClickListener, OtpInputListener,OtpActionListener {

    private lateinit var binding: CashOutTacVerifyBinding

    /**
     * This field hides Activity.getIntent inside this class. It starts as an empty Intent, so
     * every hasExtra check fails until readIntentExtras replaces it with the launching intent.
     */
    private var intent = Intent()

    // ViewModel
    private lateinit var viewModel: RewardsCashOutViewModel

    /**
     * Links the success screen started in openPaymentSuccess to the check in onActivityResult.
     */
    private val requestCode = 311

    // OTP
    private var isTimerRunning = false

    //Timer for OTP
    private var countDownTimer: CountDownTimer? = null

    /**
     * The ViewModel is scoped to this activity through ViewModelProvider(this), so it outlives
     * configuration changes.
     */
    private fun createViewModel(): RewardsCashOutViewModel {
        return ViewModelProvider(this).get(RewardsCashOutViewModel::class.java)
    }

    private fun observeViewModel() {
        // While a request is loading, screen touches are also disabled, which stops a second
        // verify or resend during the call.
        viewModel.loadingState().observe(this) { isProgress: Boolean ->
            if (isProgress) {
                showLoader()
                disableScreenTouch()
            } else {
                hideLoader()
                enableScreenTouch()
            }
        }

        viewModel.responseError().observe(this) { responseError: ResponseErrorBody ->

                if (responseError.errorCode.equals("MSCARE107", ignoreCase = true)) {

                    logAnalyticsEvent(getString(R.string.firebase_cashout_key_max_exceeded_hit), userSession.currentUser().yesId)

                    val alertDialogBuilder = AlertDialogBuilder(this)
                    alertDialogBuilder.setTitle(getString(R.string.dialog_title_generic_error))
                    alertDialogBuilder.setMessage(responseError.displayErrorMessage)
                    alertDialogBuilder.setNegativeButtonVisible(false)
                    alertDialogBuilder.setCancelable(false)
                    alertDialogBuilder.setPositiveButtonText(getString(R.string.DismissCaps))
                    alertDialogBuilder.setOnPositiveClick(onPositiveTap = {
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    })
                    alertDialogBuilder.show()

                } else {
                    binding.errorText.visibility = View.VISIBLE
                    binding.errorText.text = responseError.displayErrorMessage

                    if (responseError.errorCode.equals("APP101", ignoreCase = true)) {
                        logAnalyticsEvent(getString(R.string.firebase_cashout_key_otp_error), userSession.currentUser().yesId)
                    }

                    // Any entered TAC is cleared after an error, so the next attempt starts from
                    // an empty input.
                    if (!TextUtils.isEmpty(binding.otpInputView.tac)) {
                        binding.otpInputView.clearTac()
                    }
                }

        }

        viewModel.throwableError().observe(this) { error: Throwable ->
            handleFailure(error)
        }


        viewModel.serverError().observe(this){ event: SnackbarEvent ->

                handleServerError(event.errorCode(),
                    CashOutTACVerifyActivity::class.java.simpleName,
                    event.errorMessage())

        }

        viewModel.generateOtpResponse().observe(this){ otpResponse: ResponseDoGenerateOtp ->
                showOtpInfo(otpResponse)
        }

        viewModel.saveCashOutResponse().observe(this){ saveResponse: ResponseSaveCashOutDetails ->
                logAnalyticsEvent(getString(R.string.firebase_cashout_key_cashout_completed), userSession.currentUser().yesId)
                // The save response's reference number becomes the order number shown on the
                // success screen.
                openPaymentSuccess(saveResponse.cashOutReferenceNo.toString())
        }

    }

    /**
     * This can be called when no timer exists. It runs before each new countdown and in onDestroy,
     * so only one timer ticks and none outlives the activity.
     */
    private fun cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * An empty TAC, a missing extra or a null parcel ends here silently, with no request and no
     * message. Only a missing network shows a dialog.
     */
    private fun submitCashOut(tac : String){

        if (!TextUtils.isEmpty(tac)) {
            if (AppUtils.isNetworkAvailable(this)) {
                if(intent.hasExtra("cashout_bank_details") && intent.hasExtra("cashout_payment_details")){

                    val cashoutDetails = intent.getParcelableExtra<CashOutPaymentInfo>("cashout_payment_details")
                    val bankDetails = intent.getParcelableExtra<BankDetailInfo>("cashout_bank_details")

                    if(cashoutDetails != null && bankDetails != null){
                        viewModel.saveCashOutDetails(tac, cashoutDetails, bankDetails)
                    }

                }

            } else {
                AppUtils.showNoInternetDialog(this, false)
            }
        }

    }

    private fun readIntentExtras(){

        // This must run before submitCashOut or openPaymentSuccess, since both read extras through
        // this field.
        intent = getIntent()

        // The OTP data passed in by the caller fills the message and attempt count and starts the
        // timer without calling generateOtp again.
        if(intent.hasExtra("generated_otp_data")){
            val otp = intent.getParcelableExtra<ResponseDoGenerateOtp>("generated_otp_data")
            otp?.let {
                showOtpInfo(otp)
            }
        }

    }

    private fun setupViews() {

        binding.toolbar.backButton.visibility= View.VISIBLE
        binding.toolbar.toolbarIcon.setImageResource(R.drawable.ic_payment_master)
        binding.toolbar.toolbarTitle.text = getString(R.string.title_cash_out_verify)

        binding.toolbar.backButton.setOnClickListener(this)
        // The ViewModel is created and observed here, before readIntentExtras or any user action
        // can trigger a request, so no response is missed.
        viewModel = createViewModel()
        observeViewModel()

        binding.resendButton.setOnClickListener(this)
        binding.otpInputView.setOtpListener(this)

        // The 200 ms delay lets the input be attached before it takes focus and the keyboard is
        // forced open. The runnable removes itself after its single run.
        binding.otpInputView.postDelayed(object : Runnable {
            override fun run() {
                binding.otpInputView.requestInputFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                binding.otpInputView.removeCallbacks(this)
            }
        }, 200)

        // Registered here and unregistered in onDestroy.
        AnalyticsTracker.register(this, this)

        readIntentExtras()
    }

    private fun openPaymentSuccess(cashoutId: String){

        // Without the cashout_total_payment extra, a successful save opens no success screen and
        // this activity stays open.
        if(intent.hasExtra("cashout_total_payment")){
            val mSuccess = ResponsePaymentSuccess()
            mSuccess.orderId = cashoutId
            mSuccess.displayTotalPayment = intent.getStringExtra("cashout_total_payment")

            startActivityForResult(Intent(this, CashOutPaymentSuccessActivity::class.java)
                .putExtra("payment_success_data", mSuccess), requestCode)
        }
    }

    private fun showOtpInfo(result : ResponseDoGenerateOtp){

            // For example, a remainingOTPRegnCount of "2" sets attemptsCountText to "2" and
            // attemptsLeftText to "2 " followed by the attempts_left string. An empty value leaves
            // both texts as they were.
            if(!TextUtils.isEmpty(result.remainingOTPRegnCount)){
                binding.attemptsCountText.text = result.remainingOTPRegnCount
                binding.attemptsLeftText.text = result.remainingOTPRegnCount + " "+ getString(R.string.attempts_left)
            }

            if(!TextUtils.isEmpty(result.displayResponseMessage)){
                binding.messageText.text = AppUtils.fromHtml(result.displayResponseMessage)
            }

                //Start timer for OTP
                cancelTimer()
                // The old timer is always cancelled first. If the new response has no expiry time,
                // no countdown runs and the timer text keeps its last value.
                if (!TextUtils.isEmpty(result.otpExpiryTime)) {
                    startCountdown(result.otpExpiryTime)
                }

    }

    private fun startCountdown(expiryTime: String?) {

        if(!TextUtils.isEmpty(expiryTime) && expiryTime != null){

            // The expiry time is read as a count of minutes, so "3" gives 180000 ms.
            val totalTimerMs = TimeUnit.MINUTES.toMillis(expiryTime.toLong())

            // The timer ticks every 1000 ms. While it runs, resend is hidden; when it finishes,
            // resend is shown.
            countDownTimer = object : CountDownTimer(totalTimerMs, 1000) {

                override fun onFinish() {
                    isTimerRunning = false

                    // onFinish writes 00:00 itself, because the last onTick may fire with about a
                    // second still left.
                    binding.timerText.text = getString(R.string.time_left) + " 00:00"
                    binding.resendButton.visibility = View.VISIBLE
                    binding.timerText.visibility = View.GONE

                    logAnalyticsEvent(getString(R.string.firebase_cashout_key_resend_term), userSession.currentUser().yesId)
                }

                // The parameter shadows the outer totalTimerMs and holds the milliseconds
                // remaining. For example, 125000 gives seconds = 125 % 60 = 5 and minutes = 2,
                // shown as "02:05". Minutes are taken modulo 60, so a countdown of an hour or more
                // wraps.
                override fun onTick(totalTimerMs: Long) {
                    isTimerRunning = true
                    binding.resendButton.visibility = View.GONE
                    binding.timerText.visibility = View.VISIBLE

                    val seconds = totalTimerMs / 1000 % 60
                    val minutes = totalTimerMs / (1000 * 60) % 60

                    var minute = minutes.toString()
                    var second = seconds.toString()

                    // Single digits are zero-padded so the display stays in mm:ss form.
                    if (minutes < 10) {
                        minute = "0$minutes"
                    }
                    if (seconds < 10) {
                        second = "0$seconds"
                    }
                    binding.timerText.text = getString(R.string.time_left) + " $minute:$second"
                }
            }
            (countDownTimer as CountDownTimer).start()
        }
    }

    override fun onClick(v : View?) {

        // Both the toolbar back button and resend use this activity as their listener, so the
        // clicked view is matched by identity.
        if(v === binding.toolbar.backButton){
            onBackPressed()
        }else if(v === binding.resendButton){
            // Resend proceeds only when isClickAllowed returns true.
            if (isClickAllowed()) {

                binding.errorText.visibility = View.GONE
                // The error and any typed TAC are cleared before the request. The new OTP arrives
                // through the generateOtpResponse observer, which updates the texts and restarts
                // the timer.
                binding.otpInputView.tac = ""

                if (AppUtils.isNetworkAvailable(this)) {
                    logAnalyticsEvent(getString(R.string.firebase_cashout_key_resend), userSession.currentUser().yesId)

                    viewModel.generateOtp()
                } else {
                    AppUtils.showNoInternetDialog(this, false)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CashOutTacVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logAnalyticsEvent(getString(R.string.firebase_cashout_key_verify_tac_screen), userSession.currentUser().yesId)

        setupViews()

    }

    override fun onTacEntered(code: String) {
            // The code received from the OTP listener goes through GeneralUtils.extractOtp and is
            // trimmed before it fills the input.
            binding.otpInputView.tac = GeneralUtils.extractOtp(code).trim()
    }

    override fun hideErrorMessage() {
        binding.errorText.visibility = View.GONE
    }

    /**
     * The keyboard is hidden first. A null TAC becomes "", which submitCashOut ignores.
     */
    override fun onVerifyClicked(tac: String?) {
        if (isKeyboardOpen()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        submitCashOut(tac?:"")
    }

    override fun onOtpRequestFailed() {
        //not used
    }

    override fun onDialogDismissed() {
        //not used
    }

    /**
     * Only RESULT_OK from the success screen closes this screen, passing RESULT_OK on. Any other
     * result leaves the user here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == this.requestCode){
            if(resultCode ==  Activity.RESULT_OK){
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * super is not called, so system back never closes the screen directly. Leaving goes through
     * the confirmation dialog.
     */
    override fun onBackPressed() {
        showCancelDialog()
    }

    private fun showCancelDialog() {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.setTitle(getString(R.string.title_cancel_cashout))
        alertDialogBuilder.setMessage(getString(R.string.dialog_msg_cancel_cashout))
        alertDialogBuilder.setNegativeButtonVisible(true)
        alertDialogBuilder.setNegativeButtonText(getString(R.string.Cancel))
        alertDialogBuilder.setPositiveButtonText(getString(R.string.cancel_cashout))
        // Only the positive button ends the flow. Its result carries is_cashout_process_cancelled
        // = true, which tells the caller the user chose to cancel.
        alertDialogBuilder.setOnPositiveClick(onPositiveTap = {
            logAnalyticsEvent(getString(R.string.firebase_cashout_key_cancel_payment), userSession.currentUser().yesId)

            val resultIntent = Intent()
            resultIntent.putExtra("is_cashout_process_cancelled", true)
            setResult(RESULT_CANCELED,resultIntent)
            finish()
        })
        alertDialogBuilder.show()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyToolbarStyle(this, binding.toolbar.toolbarView)
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching the binding or logging after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.unregister(this)
        cancelTimer()
    }

}
