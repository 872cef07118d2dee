/*
 * Verifies a one-time code before a cash-out is submitted, then passes the outcome back to the
 * screen that opened it. onCreate binds the views, connects the header close button and back press
 * to a leave dialog, subscribes to the RewardsCashOutViewModel LiveData, starts SMS retrieval and
 * shows the OTP details passed in the intent. When showMessage gets a non-empty string it submits
 * it with the payment and bank extras; the success LiveData then opens
 * CashOutPaymentSuccessActivity, and its RESULT_OK makes this screen finish with RESULT_OK. Resend
 * asks for a new OTP, and the LiveData routes the reply to showOtpResponse, which refreshes the
 * attempt count and restarts the expiry timer. onDestroy unregisters the SMS receiver and cancels
 * the timer.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.addCallback
import android.os.CountDownTimer
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.tac.TACTextView
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp
import unnamed.ActivityBinding4
import unnamed.AlertDialogBuilder
import unnamed.CountdownTimerTask
import unnamed.BaseActivity
import unnamed.CashOutOtpCallback
import unnamed.CashOutSubmitCallback
import unnamed.DismissCallback
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.RewardsCashOutViewModel
import unnamed.RowViewBinding
import unnamed.SmsHelper
import unnamed.StatusCallback
import unnamed.ViewFinder
import unnamed.ViewHelpers

class CashOutTACVerifyActivity : BaseActivity(), View.OnClickListener, DismissCallback, StatusCallback {
    private lateinit var viewModel: RewardsCashOutViewModel
    lateinit var binding: ActivityBinding4
    private var countDownTimer: CountDownTimer? = null
    /**
     * Request code for the success screen, matched again in onActivityResult.
     */
    private val otpRequestCode = 311
    /**
     * This field hides the activity's own intent property. It holds an empty Intent until it is
     * assigned from getIntent() in onCreate, and every extras lookup in this class goes through
     * it.
     */
    private var intent: Intent = Intent()

    companion object {
        const val INITIAL_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_tacverify, null, false)
        var _viewId = R.id.action_container
        val actionContainer = ViewFinder.findChildViewById<LinearLayout>(view, _viewId)
        if (actionContainer != null) {
            _viewId = R.id.buttons_layout
            val buttonsLayout = ViewFinder.findChildViewById<LinearLayout>(view, _viewId)
            if (buttonsLayout != null) {
                _viewId = R.id.content_scrollView
                val contentScrollView = ViewFinder.findChildViewById<ScrollView>(view, _viewId)
                if (contentScrollView != null) {
                    _viewId = R.id.editText_tac_text
                    val tacText = ViewFinder.findChildViewById<TACTextView>(view, _viewId)
                    if (tacText != null) {
                        _viewId = R.id.header_container
                        val headerContainer = ViewFinder.findChildViewById<View>(view, _viewId)
                        if (headerContainer != null) {
                            val headerContainerBinding = RowViewBinding.bind(headerContainer)
                            _viewId = R.id.txt_otp_attempts
                            val attemptsText = ViewFinder.findChildViewById<AppCompatTextView>(view, _viewId)
                            if (attemptsText != null) {
                                _viewId = R.id.remaining_count
                                val remainingCount = ViewFinder.findChildViewById<AppCompatTextView>(view, _viewId)
                                if (remainingCount != null) {
                                    _viewId = R.id.resend_button
                                    val resendText = ViewFinder.findChildViewById<AppCompatTextView>(view, _viewId)
                                    if (resendText != null) {
                                        _viewId = R.id.txtInfoTAC
                                        val infoText = ViewFinder.findChildViewById<AppCompatTextView>(view, _viewId)
                                        if (infoText != null) {
                                            _viewId = R.id.txtInfoTAC2
                                            val displayMessage = ViewFinder.findChildViewById<AppCompatTextView>(view, _viewId)
                                            if (displayMessage != null) {
                                                // The binding is created only after all the lookups
                                                // above succeed. The nesting order decides which id
                                                // gets logged when a view is missing.
                                                binding = ActivityBinding4((view as LinearLayout), actionContainer, buttonsLayout, tacText, headerContainerBinding, attemptsText, remainingCount, resendText, infoText, displayMessage)
                                                setContentView(view)
                                                ((binding.header as RowViewBinding).btnClose as LinearLayout).visibility = View.VISIBLE
                                                ((binding.header as RowViewBinding).icon as AppCompatImageView).setImageResource(R.drawable.ic_back_arrow)
                                                ((binding.header as RowViewBinding).tvTitle as AppCompatTextView).text = getString(R.string.verify_your_details)
                                                ((binding.header as RowViewBinding).btnClose as LinearLayout).setOnClickListener(this)
                                                // Scoping the view model to this activity's store
                                                // keeps it, and any requests in flight, across
                                                // configuration changes.
                                                viewModel = ViewModelProvider(
                                                    this.viewModelStore,
                                                    this.defaultViewModelProviderFactory,
                                                    this.defaultViewModelCreationExtras
                                                )[RewardsCashOutViewModel::class]
                                                viewModel.isLoading.observe(
                                                    this,
                                                    Observer {
                                                        // Both null and false count as not loading.
                                                        if (it == true) onStarted() else onStopped()
                                                    }
                                                )
                                                viewModel.responseTooManyRequestData.observe(
                                                    this,
                                                    Observer {
                                                        // The non-null assertion throws if a null value is
                                                        // ever posted.
                                                        showOtpResponse(it!!)
                                                    }
                                                )
                                                viewModel.responseCDataDataBase64.observe(
                                                    this,
                                                    Observer {
                                                        (binding.errorText as AppCompatTextView).visibility = View.VISIBLE
                                                        (binding.errorText as AppCompatTextView).text = it?.displayErrorMessage
                                                    }
                                                )
                                                viewModel.cashOutSuccess.observe(
                                                    this,
                                                    Observer {
                                                        // Before the response is passed on, its
                                                        // displayTotalPayment is overwritten with the
                                                        // "cashout_total_payment" extra, so the receipt's
                                                        // amount row comes from this screen's intent and not
                                                        // from the save response.
                                                        startActivityForResult(Intent(this, CashOutPaymentSuccessActivity::class.java).apply { putExtra("payment_success_data", it!!.apply { displayTotalPayment = intent.getStringExtra("cashout_total_payment") })}, otpRequestCode)
                                                    }
                                                )
                                                viewModel.responseMessageDataCashOut.observe(
                                                    this,
                                                    Observer {
                                                        // Every emission logs the user out, whatever value
                                                        // it carries.
                                                        logout()
                                                    }
                                                )
                                                viewModel.paymentError.observe(
                                                    this,
                                                    Observer {
                                                        (binding.errorText as AppCompatTextView).visibility = View.VISIBLE
                                                        (binding.errorText as AppCompatTextView).text = it
                                                    }
                                                )
                                                (binding.resendButton as LinearLayout).setOnClickListener(this)
                                                (binding.tacText as TACTextView).setOtpListener(this)

                                                (binding.tacText as TACTextView).postDelayed({
                                                    (binding.tacText as TACTextView).setTAC("").let {
                                                        showKeyboard((binding.tacText as TACTextView).tacEditText)
                                                    }
                                                }, 200)

                                                // The retriever is started and this activity is
                                                // registered as the receiver's listener, so a
                                                // matching SMS reaches onMessage; onDestroy undoes
                                                // the registration.
                                                SmsHelper.startSmsRetriever(this)
                                                SmsHelper.registerSmsReceiver(this, this)

                                                // This must run before the OTP extra is read here,
                                                // and before showMessage or the success observer
                                                // read extras.
                                                intent = getIntent()

                                                // Uses the OTP details from the previous screen, so
                                                // the attempt count and timer appear without a new
                                                // request.
                                                if (intent.hasExtra("generated_otp_data")) {
                                                    intent.getParcelableExtra<ResponseDoGenerateOtp>("generated_otp_data")?.let {
                                                        showOtpResponse(it)
                                                    }
                                                }

                                                // Back presses open the leave dialog instead of
                                                // closing the screen directly.
                                                onBackPressedDispatcher.addCallback(this) {
                                                    showConfirmDialog()
                                                }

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
        }
        ErrorLogger.log("Missing required view with ID: ${view.resources.getResourceName(_viewId)}")
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, (binding.header as RowViewBinding).toolbar as View)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or result leaves this screen open.
        if (requestCode == otpRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Each part is updated only when its field is non-empty, so a missing field keeps the text
     * that is already shown.
     */
    private fun showOtpResponse(result: ResponseDoGenerateOtp) {
        if (!result.remainingOTPRegnCount.isNullOrEmpty()) {
            (binding.remainingCount as AppCompatTextView).text = result.remainingOTPRegnCount
            // The count, a space and the more_attempts string are joined, so a count of "2" is
            // followed by that string.
            ViewHelpers.setJoinedText(
                result.remainingOTPRegnCount,
                " ",
                getString(R.string.more_attempts),
                binding.attemptsText as AppCompatTextView
            )
        }

        if (!result.displayResponseMessage.isNullOrEmpty()) {
            (binding.displayMessage as AppCompatTextView).text =
                Html.fromHtml(result.displayResponseMessage, Html.FROM_HTML_MODE_LEGACY)
        }

        // Any running timer is cancelled first, so at most one is active. If the new response has
        // no expiry, no timer runs at all.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        if (!result.otpExpiryTime.isNullOrEmpty()) {
            val otpExpiryTime = result.otpExpiryTime

            if(otpExpiryTime != null) {
                if (!TextUtils.isEmpty(otpExpiryTime)) {
                    // The expiry is read as whole minutes, so "5" becomes 300000 ms. A non-numeric
                    // value makes toLong throw.
                    val converted = TimeUnit.MINUTES.toMillis(otpExpiryTime.toLong())
                    countDownTimer = CountdownTimerTask(this,
                        1,
                        converted
                    )
                    countDownTimer!!.start()
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // The clicked view is matched against the stored header button and resend view.
        when (view) {
            ((binding.header as RowViewBinding).btnClose as LinearLayout) -> {
                showConfirmDialog()
            }
            (binding.resendButton as LinearLayout) -> if (isClickAllowed()) {
                (binding.errorText as AppCompatTextView).visibility = View.GONE
                (binding.tacText as TACTextView).setTAC("")

                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    trackScreenWithUser(getString(R.string.resend_otp), userSession.getSelectedAccount().msisdn)

                    // Loading is set before the request starts. The reply reaches the view model
                    // through the callback it is given.
                    viewModel.isLoading.value = true
                    MyYes4G.instance.mobileSelfCareRepository.generateCashOutOtp(CashOutOtpCallback(viewModel, 0))

                } else showNoInternetDialog()
            }
        }
    }

    /**
     * Leave finishes this screen without setting a result. Only the positive button gets a
     * listener here.
     */
    fun showConfirmDialog() {
        AlertDialogBuilder(this)
            .apply {
                title = getString(R.string.leave_your_changes)
                message = getString(R.string.credits_lost)
                cancelable = true
                positiveText = getString(R.string.leave)
                negativeText = getString(R.string.keep)
                positiveListener = View.OnClickListener { finish() }
            }
            .show()
    }

    override fun onMessage(tacNumber: String) {
        // Keep the last six-digit code found in the message
        val pattern = Pattern.compile("\\b\\d{6}\\b")
        // For "code 123456 ref 654321" both numbers match and 654321 is kept. With no match the
        // code field is set to empty.
        val matcher = pattern.matcher(tacNumber)

        var tac = ""

        while (matcher.find()) {
            tac = matcher.group(0)
        }
        (binding.tacText as TACTextView).setTAC(tac.trim())
    }

    /**
     * Hides the error text when the callback reports that the code was cleared.
     */
    override fun notifyCleared() {
        (binding.errorText as AppCompatTextView).visibility = View.GONE
    }

    /**
     * Hides the keyboard first. It submits only when the string is non-empty, the network is
     * available and both extras are present and readable. A missing network shows a dialog; every
     * other failed check does nothing.
     */
    override fun showMessage(status: String?) {
        if (this@CashOutTACVerifyActivity.isKeyboardAcceptingText()) {
            val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            val view: View? = this.currentFocus
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }

        if (!TextUtils.isEmpty(status)) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

                if (status != null && intent.hasExtra("cashout_bank_details") && intent.hasExtra("cashout_payment_details")) {
                    val payment = intent.getParcelableExtra<CashOutPaymentInfo>("cashout_payment_details")
                    val bank = intent.getParcelableExtra<BankDetailInfo>("cashout_bank_details")

                    if (payment != null && bank != null) {
                        viewModel.isLoading.value = true
                        // The string goes first, followed by the payment and bank info. The result
                        // reaches the view model through CashOutSubmitCallback, and the observers
                        // in onCreate react to it.
                        MyYes4G.instance.accountRepository.saveCashOutDetails(status, payment, bank, CashOutSubmitCallback(viewModel, 1))
                    }
                }

            } else showNoInternetDialog()
        }
    }

    override fun onStarted() {}

    override fun onStopped() {}

    override fun onDestroy() {
        super.onDestroy()
        // Only receiverA's payload is unregistered when it exists; receiverB's is tried only
        // otherwise. Any exception, such as a receiver that was never registered, is printed and
        // ignored.
        val receiverHandler = SmsHelper.receiverA
        if (receiverHandler != null) {
            try {
                unregisterReceiver(receiverHandler.payload)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            val fallbackReceiverHandler = SmsHelper.receiverB
            if (fallbackReceiverHandler != null) {
                try {
                    unregisterReceiver(fallbackReceiverHandler.payload)
                }catch (ignore: Exception){
                    ignore.printStackTrace()
                }
            }
        }
        // Cancelling the timer stops it from ticking after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }
}
