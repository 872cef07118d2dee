/*
 * Shows a two-column grid of payment options for a receiver passed in through the intent, and
 * forwards the chosen option to its payment screen. initViews reads the receiver extras first,
 * because buildQuickPayOptions decides which cards appear from the receiver's account type and
 * service fields. A tap on a card comes back through OptionAdapter's callback, which stores the
 * option and enables submit. Submit dispatches on the option's tag, logs analytics and starts the
 * next screen for a result, and a RESULT_OK from that screen closes this one too. Whether a
 * session is logged in picks the title and the analytics names.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import my.yes.myyes4g.activity.payforothers.ExpressReloadEntryActivity
import my.yes.myyes4g.activity.payforothers.OptionAdapter
import my.yes.myyes4g.activity.payforothers.QuickPayAddOnsVerticalActivity
import my.yes.myyes4g.activity.payforothers.QuickPayBillActivity
import my.yes.myyes4g.activity.payforothers.QuickPayReloadPlanVerticalActivity
import my.yes.myyes4g.model.QuickPayOption
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.QuickPayOptionsBinding
import unnamed.SessionManager

/**
 * The pay-for-others options for a checked receiver (the receiver's ID and name, one card per service
 * his line takes). The current pay-for-others screen (activity.payforothers.QuickPayActivity) lists the
 * same options itself; nothing starts this one.
 */
class QuickPayOptionsActivity : BaseActivity(), OptionAdapter.OptionSelectListener, View.OnClickListener {

    /**
     * Assigned in onCreate before initViews runs; reading it any earlier throws, since it is
     * lateinit.
     */
    private lateinit var binding: QuickPayOptionsBinding
    /**
     * Stays null until a card is tapped; proceedWithSelectedOption then matches no branch, but
     * submit is disabled until a selection exists.
     */
    private var selectedOption: QuickPayOption? = null

    /**
     * Shared by all four screens started from here, so onActivityResult cannot tell which one
     * returned; an OK from any of them finishes this screen.
     */
    private val requestCode = 112

    // Tags identifying each quick pay option
    private val loadTag = 1
    /**
     * These values are compared against QuickPayOption.optionTag in proceedWithSelectedOption, so
     * each tag must stay distinct or the first matching branch would take both options.
     */
    private val reloadTag = 2
    private val billTag = 0
    private val addOnTag = 3

    /**
     * Keeps this empty default unless the "receiver_account_details" extra is present and reads
     * without error.
     */
    private var receiverDetails = ResponseVerifyYesIdOfReceiver()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = QuickPayOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.header.headerLayout)
    }

    private fun initViews() {
        binding.header.backButton.visibility = View.VISIBLE
        // Logged-in users get the plain title resource, while guests get qpo_title_quick_pay
        // parsed as HTML, so any markup in it is rendered.
        if (isLoggedIn()) binding.header.titleText.setText(R.string.qpo_title_pay_for_others) else binding.header.titleText.text =
            Html.fromHtml(getString(R.string.qpo_title_quick_pay), Html.FROM_HTML_MODE_LEGACY)
        binding.submitButton.setOnClickListener(this)
        binding.header.backButton.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.receiverIdText.isSelected = true
        binding.optionsList.layoutManager = GridLayoutManager(this, 2)
        // Only onOptionSelected enables the button again; nothing in this class disables it after
        // that.
        disableSubmitButton()
        // Must run before the adapter is built, because buildQuickPayOptions reads
        // receiverDetails; in the other order the grid would be built from the empty default.
        populateReceiverFromIntent()
        binding.optionsList.adapter = OptionAdapter(this, buildQuickPayOptions(), this)
    }

    private fun populateReceiverFromIntent() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("receiver_yes_id_number")) {
                binding.receiverIdText.text = intent.getStringExtra("receiver_yes_id_number")
            }
            if (intent.hasExtra("receiver_account_details")) {
                try {
                    // The !! turns a missing or null parcelable into an exception, which is caught
                    // below along with any read error; receiverDetails then keeps its default and
                    // the name text stays unset.
                    receiverDetails = intent.getParcelableExtra("receiver_account_details")!!
                    binding.receiverNameText.text = receiverDetails.displayName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Called by OptionAdapter for each pick, so a later pick replaces the earlier one.
     */
    override fun onOptionSelected(quickPayOption: QuickPayOption) {
        enableSubmitButton()
        selectedOption = quickPayOption
    }

    private fun enableSubmitButton() {
        binding.submitButton.isEnabled = true
        binding.submitButton.setBackgroundColor(ContextCompat.getColor(this, R.color.brightPink))
        binding.submitButton.setTextColor(Color.WHITE)
    }

    private fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
        binding.submitButton.setBackgroundColor(Color.LTGRAY)
        binding.submitButton.setTextColor(Color.WHITE)
    }

    private fun buildQuickPayOptions(): ArrayList<QuickPayOption> {
        val quickPayOptions = ArrayList<QuickPayOption>()
        when {
            // Example: a POSTPAID receiver with serviceInstanceType "m" and hierarchyType "0" gets
            // Pay Bill and Add-ons, while hierarchyType "2" gets only Add-ons. A PREPAID receiver
            // gets reload card, reload online and Add-ons. Any other account type yields an empty
            // grid, so submit can never be enabled.
            receiverDetails.accountType.equals("POSTPAID", ignoreCase = true) -> {
                if (receiverDetails.serviceInstanceType.equals("M", ignoreCase = true) && (receiverDetails.hierarchyType.equals("1", ignoreCase = true) || receiverDetails.hierarchyType.equals("0", ignoreCase = true))) {
                    quickPayOptions.add(QuickPayOption(R.drawable.ic_quick_pay_bill, getString(R.string.str_pay_bill), billTag))
                }
                quickPayOptions.add(QuickPayOption(R.drawable.ic_quick_pay_addon, getString(R.string.str_add_ons), addOnTag))
            }
            receiverDetails.accountType.equals("PREPAID", ignoreCase = true) -> {
                quickPayOptions.add(QuickPayOption(R.drawable.ic_quick_pay_reload_card, getString(R.string.str_title_reload_card), loadTag))
                quickPayOptions.add(QuickPayOption(R.drawable.ic_quick_pay_reload_online, getString(R.string.str_reload_online), reloadTag))
                quickPayOptions.add(QuickPayOption(R.drawable.ic_quick_pay_addon, getString(R.string.str_add_ons), addOnTag))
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
                // Only cancel logs a screen view before leaving; the header back button leaves
                // without logging.
                if (isLoggedIn()) trackScreenWithUser(getString(R.string.qpo_title_pay_for_others), userSession.getSelectedAccount().msisdn) else trackAnalyticsScreen(getString(R.string.qpo_title_quick_pay))
                onBackPressed()
            }
        }
    }

    private fun proceedWithSelectedOption() {
        // With no selection the tag is null, matches no branch, and the click does nothing.
        when (selectedOption?.optionTag) {
            billTag -> {
                if (isLoggedIn()) trackScreenWithUser(getString(R.string.pay_for_other_select_bill_payment), userSession.getSelectedAccount().msisdn) else trackAnalyticsScreen(getString(R.string.quick_pay_select_bill_payment))
                val payType = "Pay Bill"
                trackEvent(payType, receiverDetails.msisdn.toString())
                startActivityForResult(
                    Intent(this, QuickPayBillActivity::class.java)
                        .putExtra("receiver_account_details", receiverDetails),
                    requestCode
                )
            }
            // Unlike the other options, this one logs no event or screen view and passes the
            // receiver's number under "mobile_number".
            loadTag -> {
                startActivityForResult(
                    Intent(this, ExpressReloadEntryActivity::class.java)
                        .putExtra("mobile_number", receiverDetails.msisdn),
                    requestCode
                )
            }
            reloadTag -> {
                val payType = "Reload"
                trackEvent(payType, receiverDetails.msisdn.toString())
                if (isLoggedIn()) trackScreenWithUser(getString(R.string.pay_for_other_select_reload_online), userSession.getSelectedAccount().msisdn) else trackAnalyticsScreen(getString(R.string.quick_pay_select_reload_online))
                startActivityForResult(
                    Intent(this, QuickPayReloadPlanVerticalActivity::class.java)
                        .putExtra("receiver_account_details", receiverDetails),
                    requestCode
                )
            }
            addOnTag -> {
                val payType = "Add-On"
                trackEvent(payType, receiverDetails.msisdn.toString())
                // A POSTPAID receiver whose status is not ACTIVE (case-insensitive) gets the
                // dialog and no navigation, after the Add-On event has already been logged.
                // PREPAID receivers skip this check whatever their status.
                if (receiverDetails.accountType.equals("POSTPAID", ignoreCase = true) &&
                    !receiverDetails.accountStatus.equals("ACTIVE", ignoreCase = true)
                ) {
                    showInfoDialog(getString(R.string.alert_inactive_account))
                    return
                }
                // The screen view name depends on the account type, but both types go on to the
                // same add-ons screen.
                if (receiverDetails.accountType.equals("POSTPAID", ignoreCase = true)) {
                    if (isLoggedIn()) trackScreenWithUser(getString(R.string.pay_for_other_select_postpaid_addon), userSession.getSelectedAccount().msisdn) else trackAnalyticsScreen(getString(R.string.quick_pay_select_postpaid_addon))
                } else {
                    if (isLoggedIn()) trackScreenWithUser(getString(R.string.pay_for_other_select_prepaid_addon), userSession.getSelectedAccount().msisdn) else trackAnalyticsScreen(getString(R.string.quick_pay_select_prepaid_addon))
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
        // Results other than OK, such as a cancel from the next screen, leave this screen open so
        // the user can pick another option.
        if (reqCode == requestCode && resultCode == RESULT_OK) {
            // Passes the success on to whichever screen started this one for a result.
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Both branches send the same payload; only the event name depends on login. Example: a guest
     * choosing Reload pushes "myyes-quick-pay-type" with {"Reload": true, "msisdn": the receiver's
     * number}.
     */
    private fun trackEvent(payItemName: String, receiverIdNumber: String) {
        if (isLoggedIn()) {
            val title = "myyes-pay-for-others-type"
            val extras: MutableList<Pair<String, Any>> = mutableListOf()
            // The option's name is itself the key, with true as its value, so each pay type shows
            // up as its own flag.
            extras.add(payItemName to true)
            extras.add("msisdn" to receiverIdNumber)
            Analytics.pushEvent(title, extras.toMap())
        } else {
            val title = "myyes-quick-pay-type"
            val extras: MutableList<Pair<String, Any>> = mutableListOf()
            extras.add(payItemName to true)
            extras.add("msisdn" to receiverIdNumber)
            Analytics.pushEvent(title, extras.toMap())
        }
    }

    /**
     * The session is asked again on each call, so the title, fixed once in initViews, and the
     * analytics names, chosen at each tap, can differ if the login state changes in between.
     */
    private fun isLoggedIn() = SessionManager.isLoggedIn()
}
