/*
 * Runs a screen where the user cashes out reward balance to a bank account. The screen fills a
 * bank spinner from the view model and reads limits and balance from an intent extra into
 * previousDetails. It re-checks the bank, account, ID and amount fields quietly on every keystroke
 * and spinner change, and recolours the cash-out button to match. A button tap re-validates with
 * messages, may show a biometric prompt, then submits through the view model. The view model's OTP
 * result opens the verification screen, and that screen's result decides whether this one
 * finishes.
 */
package my.yes.myyes4g

import adapters.BankListAdapter
import adapters.SecurityTypeAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import biometric.AuthPrompt
import callbacks.BiometricCallback
import databinding.ActivityRewardsCashOutBinding
import dialogs.AlertDialogBuilder
import filters.DecimalInputFilter
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.RewardsCashOutViewModel
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.CashOutBankList
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.ResponseCashOutBankList

/**
 * Serves as its own click listener, as the text watcher for four fields and as the biometric
 * callback, so user actions all lead back to validateInputs or startCashOut.
 */
class RewardsCashOutActivity : BaseActivity(), View.OnClickListener, TextWatcher, BiometricCallback {

    /**
     * Assigned in initViews before loadBankList runs, and must exist before startCashOut or
     * loadBankList use it.
     */
    private lateinit var viewModel: RewardsCashOutViewModel
    private lateinit var bankListAdapter: BankListAdapter
    private lateinit var securityTypeAdapter: SecurityTypeAdapter

    /**
     * Same list instance that BankListAdapter holds; showBankList changes it in place, so spinner
     * positions index straight into it.
     */
    private val bankList = arrayListOf<CashOutBankList>()
    /**
     * Passed to startActivityForResult and matched again in onActivityResult to recognise the
     * verification screen's result.
     */
    private val requestCode = 325

    /**
     * Filled only from the intent extra; while null, validateInputs skips the minimum, balance and
     * maximum amount checks.
     */
    private var previousDetails: ResponsePreviousCashOutDetails? = null
    /**
     * Null until the bank spinner reports a selection; it supplies the account number length cap
     * and the minimum length check.
     */
    private var selectedBank: CashOutBankList? = null

    private lateinit var binding: ActivityRewardsCashOutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRewardsCashOutBinding.inflate(layoutInflater)

        setContentView(binding.root)

        initViews()

        // Picking a bank replaces the account number filters with that bank's maxLength cap and
        // clears the field, so a number typed for another bank is not kept.
        binding.spinnerBank.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?, view: View?, position: Int, l: Long
            ) {
                // Any exception from the list lookup or filter setup is printed and swallowed, and
                // validation still runs afterwards.
                try {
                    selectedBank = bankList[position]
                    selectedBank?.let {
                        binding.etAccountNumber.filters = arrayOf<InputFilter>(
                            InputFilter.LengthFilter(it.maxLength.toInt())
                        )
                    }
                    // Clearing the text also fires onTextChanged, which runs validateInputs once
                    // more.
                    binding.etAccountNumber.setText("")
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                validateInputs(false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // The ID type is matched by its displayed label, ignoring case: NRIC allows digits up to
        // 12, and any other type allows text up to 30.
        binding.spinnerIdType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?, view: View?, position: Int, l: Long
            ) {
                // Cleared before the input type and cap change, so text entered under the previous
                // type is not carried over.
                binding.etIdNumber.setText("")
                if (binding.spinnerIdType.selectedItem.toString().equals(getString(R.string.nric), true)) {
                    binding.etIdNumber.inputType = InputType.TYPE_CLASS_NUMBER
                    binding.etIdNumber.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(12)
                    )
                } else {
                    binding.etIdNumber.inputType = InputType.TYPE_CLASS_TEXT
                    binding.etIdNumber.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(30)
                    )
                }

                validateInputs(false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * The order matters: previous details and the grey button state come first, adapters are
     * attached next, and the view model is created and observed before loadBankList uses it.
     */
    private fun initViews() {
        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back_arrow_dark_blue)
        binding.toolbar.toolbarTitle.text = getString(R.string.rewards)

        binding.toolbar.backLayout.setOnClickListener(this)
        binding.cashOutLayout.btnCashOut.setOnClickListener(this)
        binding.layoutSelectBank.setOnClickListener(this)
        binding.layoutSelectIdType.setOnClickListener(this)
        // All four fields share this activity as watcher, so each edit lands in onTextChanged.
        binding.etAccountNumber.addTextChangedListener(this)
        binding.etAccountName.addTextChangedListener(this)
        binding.etIdNumber.addTextChangedListener(this)
        binding.cashOutLayout.etAmount.addTextChangedListener(this)

        setClickableText(binding.cashOutLayout.tvPrivacyPolicy, getPrivacyText())
        // Assigning this array replaces any filters the layout gave the amount field.
        binding.cashOutLayout.etAmount.filters = arrayOf<InputFilter>(
            DecimalInputFilter(2)
        )

        // Must run before validation can use the amount limits, and sets the balance label when
        // the extra is present.
        readPreviousDetails()
        resetFieldState()

        securityTypeAdapter = SecurityTypeAdapter(this, createSecurityTypes())
        binding.spinnerIdType.adapter = securityTypeAdapter

        bankListAdapter = BankListAdapter(this, bankList)
        binding.spinnerBank.adapter = bankListAdapter

        viewModel = createViewModel()
        observeViewModel()
        loadBankList()
    }

    /**
     * While loading, the progress indicator shows and user interaction is disabled, and both are
     * undone when loading ends.
     */
    private fun observeViewModel() {
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showProgress()
                disableUserInteraction()
            } else {
                hideProgress()
                enableUserInteraction()
            }
        }

        // One specific error code shows a non-cancelable dialog whose OK button closes the screen;
        // every other error code only shows a snackbar.
        viewModel.errorResponse.observe(this) { error ->
            if (error.errorCode.equals("MSCARE107", true)) {
                showMessage(
                    getString(R.string.error_fetching_cashout_details),
                    userSession.get().yesId
                )

                AlertDialogBuilder(this).apply {
                    setTitle(getString(R.string.app_name))
                    setMessage(error.displayErrorMessage)
                    setShowNegativeButton(false)
                    setCancelable(false)
                    setPositiveButtonText(getString(R.string.txt_ok))
                    setPositiveButtonListener { finish() }
                    show()
                }
            } else {
                AppUtils.showSnackbar(binding.mainLayout, error.displayErrorMessage)
            }
        }

        viewModel.exception.observe(this) { throwable ->
            handleThrowable(throwable)
        }

        viewModel.errorEvent.observe(this) { event ->
            showEventMessage(
                event.message,
                RewardsCashOutActivity::class.java.simpleName,
                event.code
            )
        }

        viewModel.bankListResult.observe(this) { response ->
            showBankList(response)
        }

        // Bank and payment details are read from the fields when the OTP response arrives, not
        // when submission began; an amount of "12.5" is passed on as "RM 12.50".
        viewModel.otpResult.observe(this) { response ->
            startActivityForResult(
                Intent(this, CashOutTACVerifyActivity::class.java)
                    .putExtra("generated_otp_data", response)
                    .putExtra(
                        "cashout_total_payment",
                        String.format(
                            "RM %.2f",
                            binding.cashOutLayout.etAmount.text.toString().trim().toDouble()
                        )
                    )
                    .putExtra(
                        "cashout_bank_details",
                        buildBankDetailInfo()
                    )
                    .putExtra(
                        "cashout_payment_details",
                        buildPaymentInfo()
                    ),
                requestCode
            )
        }

        // Only non-null events lead to openOtpScreen.
        viewModel.otpNavigation.observe(this) { event ->
            event?.let { openOtpScreen() }
        }

        // Only non-null events lead to finishFlow.
        viewModel.finishEvent.observe(this) { event ->
            event?.let { finishFlow() }
        }
    }

    private fun createViewModel(): RewardsCashOutViewModel {
        return ViewModelProvider(this).get(RewardsCashOutViewModel::class.java)
    }

    /**
     * Without a network it shows a message and returns before logging, analytics or submission;
     * otherwise the reply comes back through the otpResult observer.
     */
    private fun startCashOut() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkMessage(this, false)
            return
        }

        showMessage(getString(R.string.submitting), userSession.get().yesId)
        AnalyticsTracker.track(this)
        AnalyticsTracker.sync(this@RewardsCashOutActivity)
        viewModel.submitCashOut()
    }

    /**
     * The ID number is stored through setAccountNric whatever the ID type is, and the security
     * type is chosen by matching the spinner label; if neither label matches, no type is set.
     */
    private fun buildBankDetailInfo(): BankDetailInfo {
        return BankDetailInfo().apply {
            setBankName(selectedBank?.bankName)
            setAccountName(binding.etAccountName.text.toString().trim())
            setAccountNo(binding.etAccountNumber.text.toString().trim())
            setAccountNric(binding.etIdNumber.text.toString().trim())

            when {
                binding.spinnerIdType.selectedItem?.toString().equals(getString(R.string.nric), true) -> {
                    setAccountSecurityType("NRIC")
                }
                binding.spinnerIdType.selectedItem?.toString().equals(getString(R.string.passport), true) -> {
                    setAccountSecurityType("PASSPORT")
                }
            }
        }
    }

    private fun buildPaymentInfo(): CashOutPaymentInfo {
        return CashOutPaymentInfo().apply {
            // Parses the amount again, relying on validateInputs having accepted it as a number.
            setWithdrawalAmount(binding.cashOutLayout.etAmount.text.toString().trim().toDouble())
        }
    }

    /**
     * Changes only the look of the button; it stays clickable, and onClick re-validates before
     * doing anything.
     */
    private fun resetFieldState() {
        binding.cashOutLayout.btnCashOut.setBackgroundResource(R.drawable.gray_rounded_box)
        binding.cashOutLayout.tvCashOut.setTextColor(
            ContextCompat.getColor(this, R.color.base_blue_dark)
        )
    }

    /**
     * Green background and white text mark that all checks have passed.
     */
    private fun setValidState() {
        binding.cashOutLayout.btnCashOut.setBackgroundResource(R.drawable.green_solid_rounded_box)
        binding.cashOutLayout.tvCashOut.setTextColor(Color.WHITE)
    }

    /**
     * Does nothing when the intent lacks the extra, which leaves previousDetails null and the
     * amount limits unchecked.
     */
    private fun readPreviousDetails() {
        intent?.let { data ->
            if (data.hasExtra("rewards_cash_out_details")) {
                previousDetails =
                    data.getParcelableExtra("rewards_cash_out_details")
                binding.cashOutLayout.tvRewardBalance.text = previousDetails?.displayRewardBalance
            }
        }
    }

    /**
     * List order sets the spinner positions, and both labels are compared again in validateInputs
     * and buildBankDetailInfo.
     */
    private fun createSecurityTypes(): ArrayList<String> {
        return arrayListOf(
            getString(R.string.nric),
            getString(R.string.passport)
        )
    }

    /**
     * Joins localized text with two anchor tags, for the terms and the privacy policy, which
     * setClickableText turns into in-app links.
     */
    private fun getPrivacyText(): String {
        return getString(R.string.by_activating_myyes_app) + " " +
                "<a href=https://www.telco.example/tnc/general-tnc>" +
                getString(R.string.terms_conditions) + "</a> " +
                getString(R.string.and_our) + " " +
                "<a href=https://www.group.example/privacypolicy.asp>" +
                getString(R.string.privacy_policy)
    }

    /**
     * Swaps a URLSpan for a ClickableSpan over the same range with the same flags, so a tap opens
     * the in-app web view with the span's URL instead of the default link handling.
     */
    private fun applyClickableLink(
        builder: SpannableStringBuilder,
        urlSpan: URLSpan
    ) {
        val start = builder.getSpanStart(urlSpan)
        val end = builder.getSpanEnd(urlSpan)
        val flags = builder.getSpanFlags(urlSpan)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebView(
                    urlSpan.url,
                    false,
                    false,
                    getString(R.string.app_name)
                )
            }

            // Draws the link in the primary colour with an underline in place of the default link
            // style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@RewardsCashOutActivity, R.color.myYesPrimary)
                ds.isUnderlineText = true
            }
        }

        builder.setSpan(clickableSpan, start, end, flags)
        builder.removeSpan(urlSpan)
    }

    /**
     * A null or empty list hides the bank section and leaves earlier entries in bankList;
     * otherwise the contents are replaced and the adapter is told to refresh.
     */
    private fun showBankList(list: ResponseCashOutBankList) {
        if (!list.cashOutBankList.isNullOrEmpty()) {
            binding.layoutBank.visibility = View.VISIBLE
            bankList.clear()
            bankList.addAll(list.cashOutBankList!!)
            bankListAdapter.notifyDataSetChanged()
        } else {
            binding.layoutBank.visibility = View.GONE
        }
    }

    /**
     * Parses the HTML, converts every URLSpan through applyClickableLink, then sets
     * LinkMovementMethod so the spans actually receive taps.
     */
    private fun setClickableText(
        view: AppCompatTextView,
        text: String
    ) {
        val formattedText = SpannableStringBuilder(
            AppUtils.fromHtml(text)
        )

        val urlSpans = formattedText.getSpans(
            0,
            formattedText.length,
            URLSpan::class.java
        )

        for (span in urlSpans) {
            applyClickableLink(formattedText, span)
        }

        view.text = formattedText
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which greys the button and shows
     * a snackbar only when showMessage is true. With minCashOutAmt 10, rewardBalance 200 and
     * maxCashOutAmt 500, an amount of 5 fails the minimum, 300 or 600 fails the balance check
     * before the maximum is reached, and 150 passes and turns the button green.
     */
    private fun validateInputs(showMessage: Boolean): Boolean {
        if (TextUtils.isEmpty(binding.etAccountNumber.text.toString().trim())) {
            resetFieldState()
            if (showMessage) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.enter_bank_account_number))
            }
            return false
        }

        // Applies only when a bank is selected and its minLength is above zero; with minLength 10,
        // "12345" fails.
        if (selectedBank != null && selectedBank!!.minLength > 0 &&
            binding.etAccountNumber.text.toString().trim().length < selectedBank!!.minLength
        ) {
            resetFieldState()
            if (showMessage) {
                AppUtils.showSnackbar(
                    binding.mainLayout,
                    String.format(
                        getString(R.string.alert_min_bank_account_number),
                        selectedBank!!.minLength
                    )
                )
            }
            return false
        }

        if (TextUtils.isEmpty(binding.etAccountName.text.toString().trim())) {
            resetFieldState()
            if (showMessage) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.enter_account_holder_name))
            }
            return false
        }

        if (TextUtils.isEmpty(binding.etIdNumber.text.toString().trim())) {
            resetFieldState()
            if (showMessage) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.enter_account_ic_no))
            }
            return false
        } else {
            // The length filter caps NRIC at 12, so together with this check an NRIC must be
            // exactly 12 characters.
            if (binding.spinnerIdType.selectedItem.toString().equals(getString(R.string.nric), true)) {
                if (binding.etIdNumber.text.toString().trim().length < 12) {
                    resetFieldState()
                    if (showMessage) {
                        AppUtils.showSnackbar(binding.mainLayout, getString(R.string.ic_must_be_12))
                    }
                    return false
                }
            }

            // A passport needs at least 6 characters, and the filter set on type change caps it at
            // 30.
            if (binding.spinnerIdType.selectedItem.toString().equals(getString(R.string.passport), true)) {
                if (binding.etIdNumber.text.toString().trim().length < 6) {
                    resetFieldState()
                    if (showMessage) {
                        AppUtils.showSnackbar(binding.mainLayout, getString(R.string.passport_must_be_6))
                    }
                    return false
                }
            }
        }

        if (TextUtils.isEmpty(binding.cashOutLayout.etAmount.text.toString().trim())) {
            resetFieldState()
            if (showMessage) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.enter_amount))
            }
            return false
        } else {
            if (!AppUtils.isValidNumber(
                    binding.cashOutLayout.etAmount.text.toString().trim()
                )
            ) {
                resetFieldState()
                if (showMessage) {
                    AppUtils.showSnackbar(binding.mainLayout, getString(R.string.valid_amount))
                }
                return false
            }
        }

        // Each of the three limit checks parses the amount separately and is skipped when
        // previousDetails is null.
        if (previousDetails != null) {
            if (AppUtils.isValidNumber(
                    binding.cashOutLayout.etAmount.text.toString().trim()
                )
            ) {
                val enterAmt = binding.cashOutLayout.etAmount.text.toString().trim().toDouble()
                if (enterAmt < previousDetails?.minCashOutAmt!!) {
                    resetFieldState()
                    if (showMessage) {
                        AppUtils.showSnackbar(
                            binding.mainLayout,
                            String.format(
                                getString(R.string.alert_cashout_amount_not_match),
                                previousDetails?.minCashOutAmt,
                                previousDetails?.maxCashOutAmt
                            )
                        )
                    }
                    return false
                }
            }
        }

        if (previousDetails != null) {
            if (AppUtils.isValidNumber(
                    binding.cashOutLayout.etAmount.text.toString().trim()
                )
            ) {
                val enterAmt = binding.cashOutLayout.etAmount.text.toString().trim().toDouble()
                // Compared before the maximum, so an amount above both the balance and the maximum
                // reports insufficient balance.
                if (enterAmt > previousDetails?.rewardBalance!!) {
                    resetFieldState()
                    if (showMessage) {
                        AppUtils.showSnackbar(binding.mainLayout, getString(R.string.insufficient_reward_balance))
                    }
                    return false
                }
            }
        }

        if (previousDetails != null) {
            if (AppUtils.isValidNumber(
                    binding.cashOutLayout.etAmount.text.toString().trim()
                )
            ) {
                val enterAmt = binding.cashOutLayout.etAmount.text.toString().trim().toDouble()
                if (enterAmt > previousDetails?.maxCashOutAmt!!) {
                    resetFieldState()
                    if (showMessage) {
                        AppUtils.showSnackbar(
                            binding.mainLayout,
                            String.format(
                                getString(R.string.alert_cashout_amount_not_match),
                                previousDetails?.minCashOutAmt,
                                previousDetails?.maxCashOutAmt
                            )
                        )
                    }
                    return false
                }
            }
        }

        setValidState()
        return true
    }

    /**
     * Error codes 7, 10 and 13 show their own messages and other codes show none; if
     * BiometricHelper counts the error as a fallback, cash-out then goes ahead without a
     * successful biometric check.
     */
    override fun onAuthenticationError(error: Int, errString: CharSequence) {
        AppLogger.log("Bio Error $error --- $errString")
        when (error) {
            7 -> {
                showMessage(getString(R.string.biometric_not_supported_desc), userSession.get().yesId)
                showToast(getString(R.string.security_not_configured))
            }

            10 ->
                showMessage(getString(R.string.biometric_auth_cancelled_text), userSession.get().yesId)

            13 ->
                showMessage(getString(R.string.biometric_auth_cancelled_text), userSession.get().yesId)

            else -> {}
        }

        if (BiometricHelper.isFallbackError(error)) {
            showMessage("${getString(R.string.biometric_auth_failed_title)} ($error)", userSession.get().yesId)
            startCashOut()
        }
    }

    /**
     * A successful biometric check leads straight to submission.
     */
    override fun onAuthenticationSucceeded(result: AuthPrompt.AuthResult) {
        showMessage(getString(R.string.biometric_auth_succeed_text), userSession.get().yesId)
        startCashOut()
    }

    /**
     * A failed attempt is only logged and messaged, and nothing is submitted.
     */
    override fun onAuthenticationFailed() {
        AppLogger.log("Bio Unknown Error")
        showMessage(getString(R.string.biometric_auth_failed_text), userSession.get().yesId)
    }

    /**
     * Checks the network first; the list arrives through the bankListResult observer and reaches
     * showBankList.
     */
    fun loadBankList() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoNetworkMessage(this, false)
            return
        }

        viewModel.fetchBankList()
    }

    /**
     * Only results for this screen's request code are handled: RESULT_OK is passed to the caller
     * and closes this screen, and RESULT_CANCELED closes it unless the data carries a true
     * cancelled flag, in which case the user stays here to edit; other result codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
            return
        }

        if (requestCode == this.requestCode && resultCode == RESULT_CANCELED) {
            if (data == null) {
                finish()
                return
            }

            if (!data.hasExtra("is_cashout_process_cancelled")) {
                finish()
                return
            }

            if (data.getBooleanExtra("is_cashout_process_cancelled", false)) {
                return
            }

            finish()
        }
    }

    /**
     * Records the cancel message before the default back handling closes the screen.
     */
    override fun onBackPressed() {
        showMessage(getString(R.string.cashout_process_cancelled_text), userSession.get().yesId)
        super.onBackPressed()
    }

    /**
     * The cash-out button re-validates with messages shown; the biometric prompt appears only when
     * the stored authentication type equals "otp" ignoring case and security is enabled, otherwise
     * submission starts directly.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.backLayout -> onBackPressed()

            binding.cashOutLayout.btnCashOut -> {
                if (validateInputs(true)) {
                    if (PrefUtils.getString(MyYes4G.instance(), "authentication_type").equals("otp", true)
                        && PrefUtils.getBoolean(MyYes4G.instance(), "is_security_enable")
                    ) {
                        showMessage(getString(R.string.authenticate_yourself), userSession.get().yesId)
                        BiometricHelper.showBiometricPrompt(
                            this,
                            getString(R.string.app_name),
                            getString(R.string.str_verify_identity),
                            "",
                            this,
                            this
                        )
                    } else {
                        startCashOut()
                    }
                }
            }

            // The wrapping layouts open their spinners, which makes the whole row tappable.
            binding.layoutSelectBank -> binding.spinnerBank.performClick()

            binding.layoutSelectIdType -> binding.spinnerIdType.performClick()
        }
    }

    /**
     * Runs the quiet validation on every keystroke in any of the four watched fields, which keeps
     * the button colour current.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateInputs(false)
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Adjusts the toolbar on every resume, not only on creation.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.adjustToolbar(this, binding.toolbar.toolbarContainer)
    }
}
