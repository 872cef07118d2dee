/*
 * Runs a number-porting screen in which the user enters a number held with another operator,
 * verifies it through MnpSwitchToYesViewModel, picks one of their own accounts, confirms in a
 * dialog and submits the switch. Progress is kept in AppSession.mnpSwitchToYes: verification fills
 * mnpNumber and mnpPortinOperator, and account selection fills msisdn and yesId. validateInputs
 * reads those fields to decide whether submitting may go ahead. Any edit to the number clears the
 * verification and the account fields, so the steps must run again in order: verify, select
 * account, confirm. After submission the view model decides which follow-up screen opens, and that
 * screen's result closes this activity.
 */
package my.yes.myyes4g

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.AccountSelectionAdapter
import databinding.ActivityMnpSwitchToYesBinding
import databinding.MnpConfirmDialogBinding
import session.AppSession
import my.yes.yes4g.R
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DeviceUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.MnpSwitchToYesViewModel
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import java.util.Locale

/**
 * Acts as its own click listener and number-field text watcher, so every button and every
 * keystroke routes through the methods below.
 */
class MnpSwitchToYesActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var mnpSwitchToYesViewModel: MnpSwitchToYesViewModel
    private lateinit var binding: ActivityMnpSwitchToYesBinding
    /**
     * Shared by both follow-up screens started from the esimAllowed observer, and matched in
     * onActivityResult.
     */
    private val requestCode = 425
    /**
     * Local copy of the session's account list, filled once in initViews and handed to the account
     * selection dialog.
     */
    private val accounts = ArrayList<AccountInfoList>()
    /**
     * Starts as an empty object and is replaced only in the dialog callback. submitMnpSwitch reads
     * its fields, not the AppSession copies.
     */
    private var selectedAccount = AccountInfoList();

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMnpSwitchToYesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each new instance starts from a fresh MnpSwitchToYes, so operator, number and account
        // values from an earlier visit are not carried over.
        AppSession.mnpSwitchToYes = MnpSwitchToYes()

        initViews()
    }

    override fun onResume() {
        super.onResume()

        GeneralUtils.setupToolbar(this, binding.header.logo)
    }

    /**
     * Views are matched by identity against the binding's views; clicks from any other view fall
     * through with no action.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.header.backButton -> {
                onBackPressed()
            }

            binding.selectAccountButton -> {
                // The selection dialog opens only when isEligibleToProceed returns true.
                if (isEligibleToProceed()) {
                    showAccountSelectionDialog()
                }
            }

            binding.submitButton -> {
                // validateInputs(true) runs first and shows a snackbar for the first missing step;
                // the eligibility check is reached only when all inputs pass.
                if (validateInputs(true)) {
                    if (isEligibleToProceed()) {
                        showConfirmDialog()
                    }
                }
            }

            binding.verifyButton -> {
                // Once verified, the same button switches back to editing the number
                if (!TextUtils.isEmpty(AppSession.mnpSwitchToYes.mnpPortinOperator)) {
                    resetVerification()
                } else if (updateSubmitButton()) {
                    verifyMnpNumber()
                }
            }
        }
    }

    /**
     * Any edit, even one character after a successful verification, wipes the operator and
     * selected account, and the submit button is restyled as disabled without a message.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        resetVerification()
        updateSubmitButton()
        validateInputs(false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }

    private fun initViews() {
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.title.visibility = View.VISIBLE
        binding.header.divider.visibility = View.VISIBLE
        binding.header.backIcon.setImageResource(R.drawable.ic_back)

        binding.header.title.text = getString(R.string.str_switch_to_yes)
        binding.header.backButton.setOnClickListener(this)
        binding.selectAccountButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.verifyButton.setOnClickListener(this)
        // The watcher is attached before the view model exists. This is fine because only a user
        // edit can fire it, and the user cannot type before onCreate returns.
        binding.numberInput.addTextChangedListener(this)

        accounts.addAll(userSession.accountList)

        showDisclaimers()

        mnpSwitchToYesViewModel = createViewModel()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Input is disabled while a request runs, so the number cannot change under an in-flight
        // verify or submit.
        mnpSwitchToYesViewModel.loading.observe(this) { isLoading ->
            isLoading?.let {
                if (it) {
                    showLoading()
                    disableInput()

                } else {
                    hideLoading()
                    enableInput()
                }
            }
        }

        mnpSwitchToYesViewModel.apiError.observe(this) { reason ->
            reason?.let {
                // An error code of "-1" in any letter case is logged with the bare failure text.
                // Any other code is appended, so "E12" logs as "<failure text> (E12)".
                if (it.errorCode.equals("-1", ignoreCase = true)) {
                    logEvent(
                        getString(R.string.mnp_verify_port_in_number_fail),
                        userSession.currentAccount.yesId
                    )
                } else {
                    logEvent(
                        getString(R.string.mnp_verify_port_in_number_fail) + " (" + it.errorCode + ")",
                        userSession.currentAccount.yesId
                    )
                }
                // The failure message goes into the inline error area; AppSession is left
                // unchanged, so submission stays blocked.
                showInvalidNumber(it.displayErrorMessage)
            }
        }

        mnpSwitchToYesViewModel.throwable.observe(this) { t ->
            t?.let { handleThrowable(it) }
        }

        mnpSwitchToYesViewModel.alert.observe(this) { alert ->
            alert?.let {
                showAlert(it.message, MnpSwitchToYesActivity::class.java.simpleName, it.title)
            }
        }

        mnpSwitchToYesViewModel.verifyResult.observe(this) { result ->
            result?.let {
                logEvent(
                    getString(R.string.mnp_verify_port_in_number_success),
                    userSession.currentAccount.yesId
                )
                // Passes the operator name returned by the view model. showVerifiedState stores it
                // only when it is non-empty.
                showVerifiedState(it.portInOperatorName)
            }
        }

        mnpSwitchToYesViewModel.switchResult.observe(this) { event ->
            event?.let { onSwitchSuccess() }
        }

        mnpSwitchToYesViewModel.finished.observe(this) { finished ->
            finished?.let { onSwitchFinished() }
        }

        mnpSwitchToYesViewModel.esimAllowed.observe(this) { esimValue ->
            esimValue?.let {
                // The SIM selection screen opens only when the server allows eSIM and the device
                // supports it. Either condition false opens the confirm screen directly.
                if (it.esimAllowedToDisplay && DeviceUtils.isEsimSupported()) {
                    startActivityForResult(
                        Intent(this, MnpSwitchToYesSimSelectionActivity::class.java),
                        requestCode
                    )
                } else {
                    startActivityForResult(
                        Intent(this, MnpSwitchToYesConfirmActivity::class.java),
                        requestCode
                    )
                }
            }
        }
    }

    /**
     * Reached only through the confirm dialog. That dialog needs a non-empty AppSession msisdn,
     * which is set only in the same callback that assigns selectedAccount.
     */
    private fun submitMnpSwitch() {
        if (AppUtils.isNetworkAvailable(this)) {
            mnpSwitchToYesViewModel.submit(
                selectedAccount.yesId,
                selectedAccount.msisdn,
                selectedAccount.packageName,
                selectedAccount.accountType
            )
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    /**
     * Sends the trimmed number, so leading or trailing spaces never reach the view model.
     */
    private fun verifyMnpNumber() {
        if (AppUtils.isNetworkAvailable(this)) {
            mnpSwitchToYesViewModel.verify(binding.numberInput.text.toString().trim())
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    private fun createViewModel(): MnpSwitchToYesViewModel {
        return ViewModelProvider(this).get(MnpSwitchToYesViewModel::class.java)
    }

    /**
     * Changes only the look. The button stays clickable, and validateInputs(true) in onClick
     * decides whether anything happens.
     */
    private fun setButtonDisabled() {
        binding.submitButton.setBackgroundResource(R.drawable.pink_button_disabled_rounded_background)
        binding.submitText.setTextColor(ContextCompat.getColor(this, R.color.lightPink))
    }

    private fun setButtonEnabled() {
        binding.submitButton.setBackgroundResource(R.drawable.pink_button_enabled_rounded_background)
        binding.submitText.setTextColor(Color.WHITE)
    }

    /**
     * Builds the disclaimer list in the app's language. A non-empty config list gets a header line
     * followed by numbered items, so two entries become header, "1. a" and "2. b". A null or empty
     * list hides the container.
     */
    private fun showDisclaimers() {
        val disclaimers = ArrayList<String>()
        val isEnglish = isEnglish()
        if (isEnglish) {
            if (!AppSession.appConfig.mnpDisclaimerEn.isNullOrEmpty()) {
                disclaimers.add(this.getString(R.string.str_number_disclaimer))
                for (index in AppSession.appConfig.mnpDisclaimerEn!!.indices) {
                    disclaimers.add("${index + 1}. ${AppSession.appConfig.mnpDisclaimerEn!![index]}")
                }
            }
        } else {
            if (!AppSession.appConfig.mnpDisclaimerBm.isNullOrEmpty()) {
                disclaimers.add(this.getString(R.string.str_number_disclaimer))
                for (index in AppSession.appConfig.mnpDisclaimerBm!!.indices) {
                    disclaimers.add("${index + 1}. ${AppSession.appConfig.mnpDisclaimerBm!![index]}")
                }
            }
        }

        if (disclaimers.isNotEmpty()) {
            binding.disclaimerContainer.visibility = View.VISIBLE
            // Rows are appended without clearing the container, so this method depends on running
            // only once, from initViews.
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

            for (index in disclaimers.indices) {
                // Inflating with a null parent means the layout parameters declared on the row's
                // root are not applied.
                val view = inflater.inflate(R.layout.item_number_selection_disclaimer, null)
                val disclaimerText = view.findViewById<View>(R.id.tvDisclaimer) as AppCompatTextView
                // Each entry is parsed as HTML, so markup in the config strings is rendered rather
                // than shown as text.
                disclaimerText.text = AppUtils.fromHtml(disclaimers[index])
                disclaimerText.setTextColor(ContextCompat.getColor(this, R.color.tertiary))
                binding.disclaimerContainer.addView(view)
            }
        } else {
            binding.disclaimerContainer.visibility = View.GONE
        }
    }

    /**
     * Restyles the verify button as muted, shows the message, and outlines the number card in the
     * error colour.
     */
    private fun showInvalidNumber(message: String?) {
        binding.verifyButton.setCardBackgroundColor(Color.WHITE)
        binding.verifyText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.palatinateBlue_65
            )
        )

        binding.errorLayout.visibility = View.VISIBLE
        binding.errorText.text = message
        binding.numberCard.setStrokeColor(ContextCompat.getColor(this, R.color.lightSalmon))
    }

    /**
     * The whole UI switches to the verified look regardless of the operator value, but the session
     * fields are written only when both the operator and the trimmed number are non-empty.
     */
    private fun showVerifiedState(operator: String?) {
        val isEmpty = TextUtils.isEmpty(operator)

        if (!isEmpty) {
            if (!TextUtils.isEmpty(binding.numberInput.text.toString().trim())) {
                AppSession.mnpSwitchToYes.mnpNumber = binding.numberInput.text.toString()
                    .trim()
                // The concatenation with an empty string yields a non-null String for the session
                // field.
                AppSession.mnpSwitchToYes.mnpPortinOperator = "" + operator
                validateInputs(false)
            }
        }

        binding.numberCard.setStrokeColor(Color.TRANSPARENT)
        binding.numberCard.setCardBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.palatinateBlue_10
            )
        )

        binding.yourLabel.text = getString(R.string.str_your_yes)
        binding.hintText.text = getString(R.string.str_choose_yes_number)
        binding.selectAccountButton.visibility = View.VISIBLE
        binding.submitButton.visibility = View.VISIBLE
        binding.operatorText.visibility = View.VISIBLE
        // The operator name is lowercased with the root locale and then capitalised, so "ABC" is
        // shown as "Abc".
        binding.operatorText.text =
            getString(R.string.str_operator_verified) + " : " + operator?.lowercase(
                Locale.ROOT
            )?.capitalize()

        binding.verifyButton.setCardBackgroundColor(Color.WHITE)
        binding.verifyButton.setStrokeColor(
            ContextCompat.getColor(
                this,
                R.color.palatinateBlue_65
            )
        )
        binding.verifyText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.palatinateBlue_65
            )
        )

        // The verify button now reads as an edit action. onClick recognises this state through the
        // non-empty mnpPortinOperator.
        binding.verifyText.text = getString(R.string.str_edit)
        binding.editButton.visibility = View.VISIBLE

        binding.numberInput.clearFocus()
    }

    /**
     * Clears operator, msisdn and yesId but keeps mnpNumber, then hides the account and submit
     * sections until the number is verified again.
     */
    private fun resetVerification() {
        binding.verifyText.text = getString(R.string.str_verify)
        binding.yourLabel.text = getString(R.string.str_your_current_line)
        binding.hintText.text = getString(R.string.str_please_enter_your_number)
        binding.errorLayout.visibility = View.GONE
        binding.editButton.visibility = View.GONE
        binding.operatorText.visibility = View.INVISIBLE
        binding.selectAccountButton.visibility = View.INVISIBLE
        binding.accountPlaceholder.visibility = View.VISIBLE
        binding.selectedAccountLayout.visibility = View.GONE
        binding.submitButton.visibility = View.GONE
        AppSession.mnpSwitchToYes.mnpPortinOperator = ""
        AppSession.mnpSwitchToYes.msisdn = ""
        AppSession.mnpSwitchToYes.yesId = ""

        binding.numberCard.setStrokeColor(ContextCompat.getColor(this, R.color.palatinateBlue))
        binding.numberCard.setCardBackgroundColor(Color.WHITE)

        // Recomputes the verify button state from the current text, so an empty field leaves it
        // disabled after a reset.
        updateSubmitButton()
    }

    /**
     * A new dialog is built on each click and lists the accounts copied in initViews.
     */
    private fun showAccountSelectionDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.custom_dialog_mnp_or_sim_replacement_yes_account_selection)

        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(width, height)

        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        dialog.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }

        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rvYesAccounts)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = AccountSelectionAdapter(
            this,
            accounts,
            object : AccountSelectionAdapter.OnAccountSelectedListener {
                override fun onAccountSelected(accountList: AccountInfoList) {
                    binding.accountPlaceholder.visibility = View.GONE
                    binding.selectedAccountLayout.visibility = View.VISIBLE
                    selectedAccount = accountList

                    // Only an MSISDN longer than four characters is accepted. For example, "0123"
                    // shows "-" and clears the session fields, which keeps validateInputs failing
                    // on the active-number step even though selectedAccount was replaced.
                    if (!TextUtils.isEmpty(accountList.msisdn) && accountList.msisdn.length > 4) {
                        binding.selectedMsisdnText.text = accountList.msisdn
                        AppSession.mnpSwitchToYes.msisdn = accountList.msisdn
                        AppSession.mnpSwitchToYes.yesId = accountList.yesId
                    } else {
                        binding.selectedMsisdnText.text = "-"
                        AppSession.mnpSwitchToYes.msisdn = ""
                        AppSession.mnpSwitchToYes.yesId = ""
                    }

                    // Restyles the submit button from the new selection without showing a
                    // snackbar.
                    validateInputs(false);

                    dialog.dismiss()
                }
            }
        )

        dialog.show()
    }

    /**
     * Fills the summary from the live input and the AppSession values that validateInputs has just
     * checked as present.
     */
    private fun showConfirmDialog() {
        val dialog = Dialog(this, R.style.FullWidth_Dialog)
        val dialogBinding = MnpConfirmDialogBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)

        val width = ViewGroup.LayoutParams.MATCH_PARENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.setLayout(width, height)

        dialogBinding.numberText.text = AppUtils.fromHtml(
            String.format(
                getString(R.string.str_your_number_switch),
                "<b>" + binding.numberInput.text.toString().trim() + "</b>"
            )
        )
        // Uses the same lowercase-then-capitalise formatting as the verified label.
        dialogBinding.operatorText.text = getString(
            R.string.str_ope
        ) + " : " + AppSession.mnpSwitchToYes.mnpPortinOperator.lowercase(Locale.ROOT)
            .capitalize()
        dialogBinding.numberNew.text = AppSession.mnpSwitchToYes.mnpNumber
        dialogBinding.msisdnText.text = AppSession.mnpSwitchToYes.msisdn
        dialogBinding.confirmationText.text = AppUtils.fromHtml(
            String.format(
                getString(R.string.alert_mnp_confirmation),
                "<b>" + binding.numberInput.text.toString().trim() + "</b>",
                "<b>" + AppSession.mnpSwitchToYes.msisdn + "</b>"
            )
        )

        // Cancel both dismisses the dialog and leaves the screen, while the close button below
        // only dismisses it.
        dialogBinding.cancelButton.setOnClickListener {
            dialog.dismiss()
            logEvent(
                getString(R.string.mnp_confirm_switch_cancel),
                userSession.currentAccount.yesId
            )
            onBackPressed()
        }
        dialogBinding.closeButton.setOnClickListener { dialog.dismiss() }
        // Confirmation is logged before the request is made. submitMnpSwitch still checks
        // connectivity, so a confirmed switch may show the no-internet notice instead.
        dialogBinding.confirmButton.setOnClickListener {
            dialog.dismiss()
            logEvent(
                getString(R.string.mnp_confirm_switch_confirm),
                userSession.currentAccount.yesId
            )
            submitMnpSwitch()
        }

        dialog.show()
    }

    /**
     * Despite its name, this styles and enables only the verify button. It returns whether the
     * trimmed number is non-empty.
     */
    private fun updateSubmitButton(): Boolean {
        return if (!TextUtils.isEmpty(binding.numberInput.text.toString().trim())) {
            binding.verifyButton.isEnabled = true
            binding.verifyButton.setCardBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.palatinateBlue
                )
            )
            binding.verifyText.setTextColor(Color.WHITE)
            true
        } else {
            binding.verifyButton.isEnabled = false
            binding.verifyButton.setCardBackgroundColor(Color.WHITE)
            binding.verifyText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.palatinateBlue_65
                )
            )
            false
        }
    }

    /**
     * Checks the steps in order: number entered, number verified, account chosen. The first
     * failing step disables the submit styling and, when showMessage is true, shows its own
     * snackbar. For example, a verified number with no account reaches the third branch.
     */
    private fun validateInputs(showMessage: Boolean): Boolean {
        return if (TextUtils.isEmpty(binding.numberInput.text.toString().trim())) {
            setButtonDisabled()
            if (showMessage) {
                AppUtils.showSnackbar(
                    binding.rootView,
                    getString(R.string.alert_empty_port_number)
                )
            }
            false
        } else if (TextUtils.isEmpty(AppSession.mnpSwitchToYes.mnpPortinOperator)) {
            setButtonDisabled()
            if (showMessage) {
                AppUtils.showSnackbar(
                    binding.rootView,
                    getString(R.string.alert_pending_port_number_verification)
                )
            }
            false
        } else if (TextUtils.isEmpty(AppSession.mnpSwitchToYes.msisdn)) {
            setButtonDisabled()
            if (showMessage) {
                AppUtils.showSnackbar(
                    binding.rootView,
                    getString(R.string.alert_active_number)
                )
            }
            false
        } else {
            setButtonEnabled()
            true
        }
    }

    /**
     * A successful follow-up passes RESULT_OK to this activity's caller and closes. A cancelled
     * one closes without setting a result, and other codes leave this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == this.requestCode && resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    /**
     * Delegates straight to the default handling; the header back button also routes here through
     * onClick.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

}
