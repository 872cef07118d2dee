package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import my.yes.myyes4g.model.QuickPayOption
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import r9.QuickPayOptionsAdapter
import u9.AnalyticsTracker
import x9.QuickPayOptionsBinding

class QuickPayOptionsActivity : BaseActivity(), QuickPayOptionsAdapter.OptionSelectedListener, View.OnClickListener {

    private lateinit var binding: QuickPayOptionsBinding
    private var selectedOption: QuickPayOption? = null

    /**
     * Shared by every activity launched from here and checked in onActivityResult.
     */
    private val requestCode = 112

    // Tags identifying each quick pay option
    private val loadTag = 1
    private val reloadTag = 2
    private val billTag = 0
    private val addOnTag = 3

    private var receiverDetails = ResponseVerifyYesIdOfReceiver()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = QuickPayOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupHeader(this, binding.header.headerIcon)
    }

    private fun initViews() {
        binding.header.backButton.visibility = View.VISIBLE
        if (isLoggedIn()) binding.header.titleText.setText(R.string.quick_pay_options) else binding.header.titleText.text =
            GeneralUtils.fromHtml(getString(R.string.menu_Quick_Pay_Options))
        binding.submitButton.setOnClickListener(this)
        binding.header.backButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.receiverIdText.isSelected = true
        binding.optionsList.layoutManager = GridLayoutManager(this, 2)
        // Stays disabled until onOptionSelected fires. Nothing disables it again afterwards.
        disableSubmitButton()
        // This must run before the adapter is built on the next line, because the option list is
        // derived from receiverDetails.
        populateReceiverFromIntent()
        binding.optionsList.adapter = QuickPayOptionsAdapter(this, buildQuickPayOptions(), this)
    }

    private fun populateReceiverFromIntent() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("receiver_yes_id_number")) {
                binding.receiverIdText.text = intent.getStringExtra("receiver_yes_id_number")
            }
            if (intent.hasExtra("receiver_account_details")) {
                try {
                    // If the extra is null, the !! throws and the catch swallows it.
                    // receiverDetails then keeps its default instance and the name text is left
                    // unchanged.
                    receiverDetails = intent.getParcelableExtra("receiver_account_details")!!
                    binding.receiverNameText.text = receiverDetails.displayName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onOptionSelected(quickPayOption: QuickPayOption) {
        enableSubmitButton()
        selectedOption = quickPayOption
    }

    private fun enableSubmitButton() {
        binding.submitButton.isEnabled = true
        binding.submitButton.setBackgroundResource(R.drawable.general_ripple_button_primary_solid)
        binding.submitButton.setTextColor(Color.WHITE)
    }

    private fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
        binding.submitButton.setBackgroundResource(R.drawable.general_ripple_button_disabled_solid)
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.colorButtonDisabledTextWhite))
    }

    private fun buildQuickPayOptions(): ArrayList<QuickPayOption> {
        val quickPayOptions = ArrayList<QuickPayOption>()
        when {
            // An account type other than POSTPAID or PREPAID gives an empty list. No option can
            // then be picked, so the submit button stays disabled.
            receiverDetails.accountType.equals("POSTPAID", ignoreCase = true) -> {
                // Bill payment is offered only when the service instance type is "M" and the
                // hierarchy type is "1" or "0". Otherwise a postpaid receiver gets only add-ons.
                if (receiverDetails.serviceInstanceType.equals("M", ignoreCase = true) && (receiverDetails.hierarchyType.equals("1", ignoreCase = true) || receiverDetails.hierarchyType.equals("0", ignoreCase = true))) {
                    quickPayOptions.add(QuickPayOption(R.drawable.ic_28px_pay_pressed, getString(R.string.billPayment), billTag))
                }
                quickPayOptions.add(QuickPayOption(R.drawable.ic_28px_add_on_pressed, getString(R.string.add_on_plan), addOnTag))
            }
            receiverDetails.accountType.equals("PREPAID", ignoreCase = true) -> {
                quickPayOptions.add(QuickPayOption(R.drawable.ic_28px_load_pressed, getString(R.string.load_yes), loadTag))
                quickPayOptions.add(QuickPayOption(R.drawable.ic_28px_phone_pressed, getString(R.string.reloadPlan), reloadTag))
                quickPayOptions.add(QuickPayOption(R.drawable.ic_28px_add_on_pressed, getString(R.string.add_on_plan), addOnTag))
            }
        }
        return quickPayOptions
    }

    override fun onClick(v: View) {
        when (v) {
            binding.header.backButton -> {
                onBackPressed()
            }
            binding.submitButton -> {
                proceedWithSelectedOption()
            }
            binding.cancelButton -> {
                // Cancel logs a screen view before leaving, while the header back button leaves
                // without logging.
                if (isLoggedIn()) logUserScreenView(getString(R.string.ga_payForOthersOptionsFragment), UserSession.getCurrentUser().yesId) else logGuestScreenView(getString(R.string.ga_quickPayOptionsFragment))
                onBackPressed()
            }
        }
    }

    private fun proceedWithSelectedOption() {
        // With no selection the subject is null and matches no tag, so nothing happens. This
        // includes billTag, whose value is 0.
        when (selectedOption?.optionTag) {
            billTag -> {
                if (isLoggedIn()) logUserScreenView(getString(R.string.ga_payForOthersBillPaymentFragment), UserSession.getCurrentUser().yesId) else logGuestScreenView(getString(R.string.ga_quickPayBillPaymentFragment))
                val payType = getString(R.string.ct_pay_bill)
                trackEvent(payType, receiverDetails.msisdn.toString())
                startActivityForResult(
                    Intent(this, QuickPayBillActivity::class.java)
                        .putExtra("receiver_account_details", receiverDetails),
                    requestCode
                )
            }
            // Unlike the other options, this one logs no event or screen view and passes the YES
            // ID under "mobile_number".
            loadTag -> {
                startActivityForResult(
                    Intent(this, ExpressReloadEntryActivity::class.java)
                        .putExtra("mobile_number", receiverDetails.yesId),
                    requestCode
                )
            }
            reloadTag -> {
                val payType = getString(R.string.ct_reload)
                trackEvent(payType, receiverDetails.msisdn.toString())
                if (isLoggedIn()) logUserScreenView(getString(R.string.ga_payForOthersReloadPlansFragment), UserSession.getCurrentUser().yesId) else logGuestScreenView(getString(R.string.ga_quickPayReloadPlansFragment))
                startActivityForResult(
                    Intent(this, QuickPayReloadPlanVerticalActivity::class.java)
                        .putExtra("receiver_account_details", receiverDetails),
                    requestCode
                )
            }
            addOnTag -> {
                val payType = getString(R.string.ct_addon_event)
                // The event is logged before the account-status check below, so it is also
                // recorded when the add-on flow is then refused.
                trackEvent(payType, receiverDetails.msisdn.toString())
                // A postpaid receiver must be ACTIVE to buy add-ons. Any other status shows an
                // alert and stays on this screen.
                if (receiverDetails.accountType.equals("POSTPAID", ignoreCase = true) &&
                    !receiverDetails.accountStatus.equals("ACTIVE", ignoreCase = true)
                ) {
                    showAlertDialog(getString(R.string.review_account))
                    return
                }
                // Only POSTPAID and PREPAID lists offer add-ons, so the else branch is the prepaid
                // case.
                if (receiverDetails.accountType.equals("POSTPAID", ignoreCase = true)) {
                    if (isLoggedIn()) logUserScreenView(getString(R.string.ga_payForOthersAddOnsPostpaidFragment), UserSession.getCurrentUser().yesId) else logGuestScreenView(getString(R.string.ga_quickPayAddOnsPostpaidFragment))
                } else {
                    if (isLoggedIn()) logUserScreenView(getString(R.string.ga_payForOthersAddOnsPrepaidFragment), UserSession.getCurrentUser().yesId) else logGuestScreenView(getString(R.string.ga_quickPayAddOnsPrepaidFragment))
                }
                startActivityForResult(
                    Intent(this, QuickPayAddOnsVerticalActivity::class.java)
                        .putExtra("receiver_account_details", receiverDetails),
                    requestCode
                )
            }
        }
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(reqCode, resultCode, intent)
        // Every child screen uses the same request code, so RESULT_OK from any of them closes this
        // screen with RESULT_OK for its caller. Any other result keeps it open.
        if (reqCode == requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The event title depends on login state, while the extras are the same in both branches: the
     * pay item flag and the receiver number.
     */
    private fun trackEvent(payItemName: String, receiverIdNumber: String) {
        if (isLoggedIn()) {
            val title = getString(R.string.ct_pay_for_others_type)
            val extras: MutableList<Pair<String, Any>> = mutableListOf()
            extras.add(payItemName to true)
            extras.add(getString(R.string.ga_extra_msisdn) to receiverIdNumber)
            AnalyticsTracker.logEvent(title, extras)
        } else {
            val title = getString(R.string.ct_quick_pay_type)
            val extras: MutableList<Pair<String, Any>> = mutableListOf()
            extras.add(payItemName to true)
            extras.add(getString(R.string.ga_extra_msisdn) to receiverIdNumber)
            AnalyticsTracker.logEvent(title, extras)
        }
    }
}
