/*
 * Collects bank or e-wallet payout details and an amount for cashing out a rewards balance, checks
 * them as the user types, and starts the cash-out by requesting an OTP. onCreate builds the screen
 * from looked-up views, wires click, text and spinner listeners, reads the reward limits from the
 * launching intent and fetches the bank list. Responses arrive through view-model LiveData fields,
 * each routed to a RewardsCashOutCallback with its own index. Submitting runs validateInputs with
 * messages, then either shows a confirmation dialog or calls submitCashOut directly. Server result
 * codes come back through onErrorCode, and some of them resend the request.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.addCallback
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.CashOutBankList

import unnamed.AppConfig
import unnamed.BankSelectListener
import unnamed.BankSpinnerAdapter
import unnamed.BaseActivity
import unnamed.CashOutBanksCallback
import unnamed.CashOutOtpCallback
import unnamed.CashOutSelectionListener
import unnamed.DecimalDigitsInputFilter
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorLogger
import unnamed.FilterSpinnerAdapter
import unnamed.FunctionObserverAdapter
import unnamed.KeyboardUtils
import unnamed.LinkClickListener
import unnamed.LocaleUtils
import unnamed.PrefComparisons
import unnamed.RewardsCashOutCallback
import unnamed.RewardsCashOutViewModel
import unnamed.ScreenBinding
import unnamed.SectionBinding
import unnamed.TextFormatter2
import unnamed.UiUtils
import unnamed.ViewFinder

/**
 * The activity acts as the listener for its own clicks, for text changes in four inputs and for
 * bank selection, so those callbacks all share the binding and the two nullable detail fields
 * below.
 */
class RewardsCashOutActivity : BaseActivity(), View.OnClickListener, TextWatcher, BankSelectListener {

    /**
     * Assigned in onCreate only after every view lookup succeeds; its LiveData fields carry the
     * loading flag and all server responses.
     */
    lateinit var rewardsCashOutViewModel: RewardsCashOutViewModel
    /**
     * Supplies minLength for the account-number check; while it is null, or its minLength is 0 or
     * less, that check is skipped.
     */
    var cashOutBankList: CashOutBankList? = null
    /**
     * Read from the launching intent; while it is null, validateInputs skips every amount range
     * check.
     */
    var previousCashOutDetails: ResponsePreviousCashOutDetails? = null
    lateinit var binding: ScreenBinding
    /**
     * Compared with the incoming request code in onActivityResult; results with any other code are
     * ignored there.
     */
    val requestCode = 325
    /**
     * The bank spinner adapter is built over this same list object rather than a copy made at
     * construction.
     */
    val banks: ArrayList<CashOutBankList> = ArrayList()
    lateinit var bankSpinnerAdapter: BankSpinnerAdapter

    /**
     * Both biometric success and the non-secured submit path end in submitCashOut, so the OTP
     * request is the same either way.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackScreenWithUser(getString(2131886620), userSession.getSelectedAccount().msisdn)
        submitCashOut()
    }

    /**
     * Only records an analytics event; it shows nothing to the user.
     */
    override fun showGenericError() {
        trackScreenWithUser(getString(R.string.rewards_cashout_next_back_pressed_event_name), userSession.getSelectedAccount().msisdn)
    }

    /**
     * Sends nothing while offline. The keyboard is hidden and focus cleared before the loading
     * flag is set, so the OTP request does not start with the keyboard still open.
     */
    fun submitCashOut() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            trackScreenWithUser(getString(R.string.rewards_request_otp_event_name), userSession.getSelectedAccount().msisdn)
            KeyboardUtils.hideKeyboard(this)
            KeyboardUtils.clearFocus(this)
            // postValue delivers the change on the main thread later, so observers may see the
            // loading state after the request has already been sent.
            rewardsCashOutViewModel.isLoading.postValue(true)
            // The callback is given the view model, so its result is posted to the view-model
            // LiveData observed in onCreate.
            MyYes4G.instance.mobileSelfCareRepository.generateCashOutOtp(CashOutOtpCallback(rewardsCashOutViewModel, 0))
        } else {
            showNoInternetDialog()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * Every required view is looked up by ID. If any lookup fails, the ID is logged and onCreate
     * returns before setContentView, so nothing further is wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reports a view that the layout lacks
        fun missingView(parent: View, id: Int) {
            // Reports the resource name rather than the raw ID, so the log shows which layout
            // entry is absent.
            ErrorLogger.log("Missing required view with ID: " + parent.resources.getResourceName(id))
        }

        val view = layoutInflater.inflate(2131558558, null, false)
        // Some lookups discard their result and serve only to confirm that the view exists before
        // binding.
        ViewFinder.find(view, 2131361965) as LinearLayout? ?: return missingView(view, 2131361965)
        val contentView = ViewFinder.find(view, 2131362086) as View? ?: return missingView(view, 2131362086)
        ViewFinder.find(contentView, 2131362109) as AppCompatCheckBox? ?: return missingView(contentView, 2131362109)
        val amountInput = ViewFinder.find(contentView, 2131362344) as AppCompatEditText?
            ?: return missingView(contentView, 2131362344)
        val submitButton = ViewFinder.find(contentView, 2131363201) as LinearLayout?
            ?: return missingView(contentView, 2131363201)
        ViewFinder.find(contentView, 2131363208) as LinearLayout? ?: return missingView(contentView, 2131363208)
        val headerText = ViewFinder.find(contentView, 2131363820) as AppCompatTextView?
            ?: return missingView(contentView, 2131363820)
        val buttonText = ViewFinder.find(contentView, 2131364022) as AppCompatTextView?
            ?: return missingView(contentView, 2131364022)
        val noteText = ViewFinder.find(contentView, 2131364058) as AppCompatTextView?
            ?: return missingView(contentView, 2131364058)
        val valueText = ViewFinder.find(contentView, 2131364064) as AppCompatTextView?
            ?: return missingView(contentView, 2131364064)
        ViewFinder.find(contentView, 2131364342) as AppCompatImageView? ?: return missingView(contentView, 2131364342)
        // Groups the amount input, submit button and text views of the content section so later
        // code reaches them through binding.content.
        val form = SectionBinding(
            contentView as LinearLayout, amountInput, submitButton, headerText, buttonText, noteText, valueText, 23
        )
        val holderNameInput = ViewFinder.find(view, 2131362339) as AppCompatEditText?
            ?: return missingView(view, 2131362339)
        val accountNumberInput = ViewFinder.find(view, 2131362340) as AppCompatEditText?
            ?: return missingView(view, 2131362340)
        val walletInput = ViewFinder.find(view, 2131362377) as AppCompatEditText?
            ?: return missingView(view, 2131362377)
        val bankRow = ViewFinder.find(view, 2131362508) as LinearLayout? ?: return missingView(view, 2131362508)
        val typeRow = ViewFinder.find(view, 2131362518) as LinearLayout? ?: return missingView(view, 2131362518)
        val rootLayout = view as LinearLayout
        val bankSpinner = ViewFinder.find(view, 2131363421) as Spinner? ?: return missingView(view, 2131363421)
        val typeSpinner = ViewFinder.find(view, 2131363428) as Spinner? ?: return missingView(view, 2131363428)
        val scrollView = ViewFinder.find(view, 2131363504) as ScrollView? ?: return missingView(view, 2131363504)
        val toolbarView = ViewFinder.find(view, 2131363609) as View? ?: return missingView(view, 2131363609)
        // The toolbar gets its own binding, which becomes binding.header; the back action, title,
        // icon and inset target are all reached through it.
        val toolbar = ScreenBinding.bind(toolbarView)
        binding = ScreenBinding(
            rootLayout, form, holderNameInput, accountNumberInput, walletInput,
            bankRow, typeRow, rootLayout, bankSpinner,
            typeSpinner, scrollView, toolbar
        )
        // The same root layout is passed twice to ScreenBinding and then set as content, so
        // binding.container and the screen root are one view.
        setContentView(rootLayout)

        ((binding.header as ScreenBinding).actionView as LinearLayout).visibility = View.VISIBLE

        ((binding.header as ScreenBinding).detailView as AppCompatImageView).setImageResource(R.drawable.ic_yes_rewards)
        ((binding.header as ScreenBinding).header as AppCompatTextView).text = getString(R.string.rewards_title)

        ((binding.header as ScreenBinding).actionView as LinearLayout).setOnClickListener(this)
        ((binding.content as SectionBinding).submitButton as LinearLayout).setOnClickListener(this)
        (binding.bankRow as LinearLayout).setOnClickListener(this)
        (binding.typeRow as LinearLayout).setOnClickListener(this)

        (binding.accountNumberInput as AppCompatEditText).addTextChangedListener(this)
        (binding.holderNameInput as AppCompatEditText).addTextChangedListener(this)
        (binding.detailView as AppCompatEditText).addTextChangedListener(this)
        ((binding.content as SectionBinding).amountInput as AppCompatEditText).addTextChangedListener(this)

        // Builds an HTML string with two anchors, one to the campaign terms URL and one to the
        // privacy policy URL, both taken from AppConfig.serverStatus.
        val termsView = (binding.content as SectionBinding).termsText as AppCompatTextView
        val message = getString(R.string.rewards_cashout_terms_cons)
            .plus(
                " <a href=" + AppConfig.serverStatus.rewardAndRefferalCampaign?.ajakAndEarnTnc + ">"
                        + getString(R.string.rewards_ajak_more)
            )
            .plus("</a> ")
            .plus(getString(R.string.rewards_and))
            .plus(" <a href=" + AppConfig.serverStatus.dataPrivacyPolicyUrl + ">")
            .plus(getString(R.string.btn_privacy_policy))

        // Flag 0 is the legacy HTML mode; the result is copied into a SpannableStringBuilder so
        // its spans can be replaced.
        val spanned = Html.fromHtml(message, 0)
        val strBuilder = SpannableStringBuilder(spanned)
        // Each URLSpan is swapped for a LinkClickListener over the same range and flags, so taps
        // go to the app's handler instead of the default URL opening.
        val urls = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
        for (span in urls) {
            val start = strBuilder.getSpanStart(span)
            val end = strBuilder.getSpanEnd(span)
            val flags = strBuilder.getSpanFlags(span)
            // The start, end and flags are read before removeSpan, because once the span is
            // removed its position can no longer be queried.
            strBuilder.setSpan(LinkClickListener(this, span, 8), start, end, flags)
            strBuilder.removeSpan(span)
        }
        termsView.text = strBuilder
        // Without LinkMovementMethod the clickable spans would be drawn but would not receive
        // taps.
        termsView.movementMethod = LinkMovementMethod.getInstance()

        ((binding.content as SectionBinding).amountInput as AppCompatEditText).filters =
            arrayOf<InputFilter>(DecimalDigitsInputFilter(0))


        // The balance texts are filled only when the extra is present. For example, a
        // displayRewardBalance of "150" shows "Yes150" and "(=150)".
        if (intent != null && intent.hasExtra("rewards_cash_out_details")) {
            previousCashOutDetails = intent.getParcelableExtra("rewards_cash_out_details")
            ((binding.content as SectionBinding).balanceText as AppCompatTextView).text =
                "Yes${previousCashOutDetails?.displayRewardBalance}"
            ((binding.content as SectionBinding).balanceNote as AppCompatTextView).text =
                "(=${previousCashOutDetails?.displayRewardBalance})"
        }

        // The button starts in the disabled style; it changes only when validateInputs passes on a
        // text change.
        setButtonDisabled()

        // These two labels must match the strings compared in validateInputs, which chooses the
        // minimum detail length by case-insensitive text equality with the selected item.
        val cashOutTypeList = ArrayList<String>()
        cashOutTypeList.add(getString(R.string.refferal_and_earn_rewards_cash_out_bank_transfer))
        cashOutTypeList.add(getString(R.string.refferal_and_earn_rewards_cash_out_ewallet))
        val choiceAdapter = FilterSpinnerAdapter(this, cashOutTypeList)

        (binding.typeSpinner as Spinner).adapter = choiceAdapter
        // The bank spinner is the one stored as binding.actionView; bankRow clicks open it through
        // performClick.
        bankSpinnerAdapter = BankSpinnerAdapter(this, banks)
        (binding.actionView as Spinner).adapter = bankSpinnerAdapter

        // Observers are bound to this activity's lifecycle, so updates are delivered only while it
        // is active and stop when it is destroyed.
        rewardsCashOutViewModel = ViewModelProvider(this)[RewardsCashOutViewModel::class.java]
        // Indices 1 to 8 select which handling RewardsCashOutCallback applies to each LiveData;
        // index 0 is kept for the back press.
        rewardsCashOutViewModel.isLoading.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 1)))
        rewardsCashOutViewModel.responseCDataDataBase64.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 2)))
        rewardsCashOutViewModel.responseMessageData.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 3)))
        rewardsCashOutViewModel.responseSessionExpiry.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 4)))
        rewardsCashOutViewModel.responseCDataDataBase64CashOut.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 5)))
        rewardsCashOutViewModel.responseTooManyRequestData.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 6)))
        rewardsCashOutViewModel.responseMessageDataCashOut.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 7)))
        rewardsCashOutViewModel.responseMessageBankListData.observe(this, FunctionObserverAdapter(8, RewardsCashOutCallback(this, 8)))

        // The bank list is requested once at creation; if offline, only the dialog is shown and
        // the list stays empty.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            rewardsCashOutViewModel.isLoading.postValue(true)
            MyYes4G.instance.accountRepository.getCashOutBankList(CashOutBanksCallback(rewardsCashOutViewModel, 0))
        } else {
            showNoInternetDialog()
        }

        (binding.actionView as Spinner).onItemSelectedListener = CashOutSelectionListener(
            this,
            0
        )

        (binding.typeSpinner as Spinner).onItemSelectedListener = CashOutSelectionListener(
            this,
            1
        )

        // Registering an enabled callback takes over the system back action, so back presses go to
        // RewardsCashOutCallback index 0 instead of simply finishing.
        onBackPressedDispatcher.addCallback(this) { RewardsCashOutCallback(this@RewardsCashOutActivity, 0).invoke(this) }

    }


    // Handle onActivityResult for starting activity for result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Check if the result is from the desired activity and handle accordingly
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // A successful result is passed on to this activity's own caller before finishing.
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == this.requestCode && resultCode == RESULT_CANCELED) {
            // A cancellation stays on this screen only when the extra is present and true. A
            // cancellation without it, or with it false, closes the screen.
            if (data != null && data.hasExtra("is_cashout_process_cancelled") && data.getBooleanExtra("is_cashout_process_cancelled", false)) {
                // the cash-out was cancelled by the user, so stay on this screen
            } else {
                finish()
            }
        }
    }

    /**
     * Only onTextChanged does work; the four watched inputs all share this activity as their
     * watcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Validates silently on each keystroke, so only the button style follows the input and no
        // snackbar appears while typing.
        validateInputs(false)
    }

    /**
     * Views are matched by identity against the bound instances, so only the four registered views
     * reach a branch.
     */
    override fun onClick(view: View?) {
        when (view) {
            (binding.header as ScreenBinding).actionView as LinearLayout -> {
                finish()
            }

            (binding.content as SectionBinding).submitButton as LinearLayout -> {
                // Validation runs with messages here, so the first failing rule is shown as a
                // snackbar and nothing is submitted.
                if (validateInputs(true)) {
                    // The confirmation dialog is shown only when the stored authentication type
                    // matches "otp" and the security flag is true; in every other case the
                    // cash-out goes straight to submitCashOut.
                    if (PrefComparisons.matches(
                            MyYes4G.instance, MyYes4G.instance, "authentication_type", "otp", true
                        ) &&
                        TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_security_enable", false)
                    ) {
                        trackScreenWithUser(
                            getString(R.string.refferal_and_earn_rewards_cashout_popup_show_event_name),
                            userSession.getSelectedAccount().msisdn
                        )
                        // The activity is passed as both listeners, so the outcome of the dialog
                        // comes back to this class's callbacks, including
                        // onAuthenticationSucceeded.
                        LocaleUtils.showConfirmDialog(
                            this,
                            getString(R.string.btn_cash_out),
                            getString(R.string.refferal_and_earn_rewards_cashout_popup_requirement_body),
                            this,
                            this
                        )
                    } else {
                        submitCashOut()
                    }
                }
            }

            // Makes the whole row tappable by opening the spinner it holds.
            binding.bankRow as LinearLayout -> {
                (binding.actionView as Spinner).performClick()
            }

            binding.typeRow as LinearLayout -> {
                (binding.typeSpinner as Spinner).performClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume, not just once at creation.
        EdgeToEdgeHelper.applyInsets(this, (binding.header as ScreenBinding).container as View)
    }

    /**
     * Only changes the look of the button; its click listener stays attached, so submit still runs
     * validateInputs.
     */
    fun setButtonDisabled() {
        ((binding.content as SectionBinding).submitButton as LinearLayout).setBackgroundResource(R.drawable.button_disable_blue_bg)
        ((binding.content as SectionBinding).submitLabel as AppCompatTextView).setTextColor(
            ContextCompat.getColor(this, R.color.black)
        )
    }

    /**
     * Checks run in a fixed order and the first failure disables the button, optionally shows its
     * message and returns false. Only when every check passes is the button styled as enabled and
     * true returned.
     */
    fun validateInputs(showToast: Boolean): Boolean {
        // The account number is checked before the holder name, the payout detail and the amount,
        // so the user sees one problem at a time in that order.
        if (EditTextUtils.isEmpty(binding.accountNumberInput as AppCompatEditText)) {
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.sso_enter_account_number_msg)
                )
            }
            return false
        } else if (cashOutBankList != null && cashOutBankList!!.minLength > 0 &&
            EditTextUtils.textLength(binding.accountNumberInput as AppCompatEditText) < cashOutBankList!!.minLength
        ) {
            // For example, with minLength 10 an 8-character account number fails here, and the
            // message is formatted with 10.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, String.format(
                        getString(R.string.refferal_and_earn_rewards_cash_out_enter_account_number_min_length_msg),
                        cashOutBankList!!.minLength
                    )
                )
            }
            return false
        } else if (EditTextUtils.isEmpty(binding.holderNameInput as AppCompatEditText)) {
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.sso_account_holder_name_hint)
                )
            }
            return false
        } else if (EditTextUtils.isEmpty(binding.detailView as AppCompatEditText)) {
            // The detail field is required for both payout types; its minimum length depends on
            // the selected type and is checked next.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.refferal_and_earn_rewards_cash_out_enter_ewallet_msg)
                )
            }
            return false
        } else if ((binding.typeSpinner as Spinner).selectedItem.toString()
                .equals(getString(R.string.refferal_and_earn_rewards_cash_out_bank_transfer), true) &&
            EditTextUtils.textLength(binding.detailView as AppCompatEditText) < 12
        ) {
            // Bank transfer needs at least 12 characters in the detail field; for example, 10
            // characters fails here.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.bank_transfer_mobile_number_length_msg)
                )
            }
            return false
        } else if ((binding.typeSpinner as Spinner).selectedItem.toString()
                .equals(getString(R.string.refferal_and_earn_rewards_cash_out_ewallet), true) &&
            EditTextUtils.textLength(binding.detailView as AppCompatEditText) < 6
        ) {
            // E-wallet needs only 6 characters, so a 10-character entry that failed for bank
            // transfer passes once e-wallet is selected.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.ewallet_mobile_number_length_msg)
                )
            }
            return false
        } else if (EditTextUtils.isEmpty((binding.content as SectionBinding).amountInput as AppCompatEditText)) {
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.refferal_and_earn_rewards_cash_out_empty_alert)
                )
            }
            return false
        } else if (((binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim().toDoubleOrNull() == null
        ) {
            // Catches text that is not empty but cannot be parsed as a number, before any range
            // comparison.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.refferal_and_earn_rewards_cash_out_valid_alert)
                )
            }
            return false
        } else if (previousCashOutDetails != null && ((binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim().toDoubleOrNull() != null && ((((binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim()
                .toDouble()) < previousCashOutDetails?.minCashOutAmt!!)
        ) {
            // The amount checks need previousCashOutDetails. With min 10, max 500 and balance 200,
            // an amount of 5 fails here and the message shows both 10 and 500.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, String.format(
                        getString(R.string.rewards_cashout_min_amount_alert),
                        previousCashOutDetails?.minCashOutAmt,
                        previousCashOutDetails?.maxCashOutAmt
                    )
                )
            }
            return false
        } else if (previousCashOutDetails != null && ((binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim().toDoubleOrNull() != null && ((((binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim()
                .toDouble()) > previousCashOutDetails?.rewardBalance!!)
        ) {
            // The balance is checked before the maximum. With balance 200 and max 500, an amount
            // of 600 gets this balance message, not the range message.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, getString(R.string.rewards_cashout_max_amount_alert)
                )
            }
            return false
        } else if (previousCashOutDetails != null && ((binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim().toDoubleOrNull() != null && ((((binding.content as SectionBinding).amountInput as AppCompatEditText).text.toString().trim()
                .toDouble()) > previousCashOutDetails?.maxCashOutAmt!!)
        ) {
            // Reached only when the amount is within the balance, so it applies when the balance
            // is above the maximum; for example, balance 1000, max 500 and amount 600 fails here.
            this.setButtonDisabled()
            if (showToast) {
                UiUtils.showSnackbar(
                    binding.container as LinearLayout, String.format(
                        getString(R.string.rewards_cashout_min_amount_alert),
                        previousCashOutDetails?.minCashOutAmt,
                        previousCashOutDetails?.maxCashOutAmt
                    )
                )
            }
            return false
        } else {

            ((binding.content as SectionBinding).submitButton as LinearLayout).setBackgroundResource(R.drawable.button_blue_bg)
            ((binding.content as SectionBinding).submitLabel as AppCompatTextView).setTextColor(Color.WHITE)
            // Restyles the button as active; the return value lets onClick decide whether to
            // continue.
            return true
        }

    }

    /**
     * Codes 7, 10 and 13 are handled in the when block and are not among the resend codes, so they
     * never trigger a new request.
     */
    override fun onErrorCode(position: Int, bankName: String) {
        when (position) {
            // Code 7 records an event and tells the user the bank was not found; no request is
            // resent.
            7 -> {
                trackScreenWithUser(
                    getString(2131886478),
                    userSession.getSelectedAccount().msisdn
                )
                showInfoDialog(getString(R.string.rewards_bank_not_found_msg))
            }

            // Codes 10 and 13 only record the same campaign-off event and show nothing to the
            // user.
            10 -> {
                trackScreenWithUser(
                    getString(R.string.rewards_cashout_campaign_status_off_event_name),
                    userSession.getSelectedAccount().msisdn
                )
            }

            13 -> {
                trackScreenWithUser(
                    getString(R.string.rewards_cashout_campaign_status_off_event_name),
                    userSession.getSelectedAccount().msisdn
                )
            }
        }

        // These result codes send the cash-out request again
        if (position == 1 || position == 4
            || position == 8
            || position == 11
            || position == 12
            || position == 14
            || position == 15
        ) {
            // The code is appended to the event name; for example, code 8 records the event name
            // followed by " (8)".
            trackScreenWithUser(
                getString(R.string.rewards_cashout_mtac_event_name) + " (" + position + ")",
                userSession.getSelectedAccount().msisdn
            )
            // Resending goes through submitCashOut, so it needs the network again and requests a
            // fresh OTP.
            submitCashOut()
        }
    }
}
