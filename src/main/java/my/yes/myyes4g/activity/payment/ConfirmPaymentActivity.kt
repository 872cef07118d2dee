/*
 * Shows one pending payment taken from the launching intent's extras and sends it when the user
 * confirms. First it shows the amount, a checkout summary and three detail rows. On Confirm it
 * either asks for security verification or calls processPendingRequest directly, and that method
 * sends the first request whose flag and request extra are both present to one
 * ConfirmPaymentViewModel call. showPaymentInfo stores the intent in intentData, and every later
 * handler reads the same boolean flags from it, so the flags the caller sets decide the display,
 * the request and the recorded outcome together. Outcomes come back through eight view-model
 * streams, and reportPaymentResult or reportPostpaidBillResult turn an outcome into analytics
 * records.
 */
package my.yes.myyes4g.activity.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.RoamingDepositDTO
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import unnamed.BankSelectListener
import unnamed.BaseActivity
import unnamed.ConfirmPaymentBinding
import unnamed.ConfirmPaymentViewModel
import unnamed.DateFormatter
import unnamed.DialogClickListener5
import unnamed.EdgeToEdgeHelper
import unnamed.FunctionObserverAdapter
import unnamed.IconDefaults
import unnamed.ConfirmPaymentObserver

/**
 * Confirms one pending payment chosen by boolean extras on the launching intent and sends it after
 * an optional biometric check, through ConfirmPaymentViewModel (the saved card, the rewards balance or the
 * roaming deposit). ConfirmPaymentObserver records the outcome, then opens PaymentSuccessActivity on
 * success or shows the server message on failure.
 */
class ConfirmPaymentActivity : BaseActivity(), View.OnClickListener, BankSelectListener {
    /**
     * Assigned in onCreate before initViews runs. Every view access in this class depends on that
     * order.
     */
    private lateinit var binding: ConfirmPaymentBinding
    /**
     * Created in observeViewModel. Any payment helper called before initViews would throw because
     * this is still unassigned.
     */
    lateinit var confirmPaymentViewModel: ConfirmPaymentViewModel

    /**
     * Set only by showPaymentInfo. onBackPressed checks isInitialized before reading it, and the
     * other handlers assume initViews has already run.
     */
    lateinit var intentData: Intent
    /**
     * onActivityResult compares the returned request code against this value. Only a RESULT_OK on
     * this code closes the screen.
     */
    val REQUEST_CODE = 3654
    /** The success screen's request code, as ConfirmPaymentObserver reads it. */
    val requestCode get() = REQUEST_CODE

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Order matters. showPaymentInfo assigns the lateinit intentData that populatePaymentDetails
     * and all later handlers read. Swapping the pair throws UninitializedPropertyAccessException.
     */
    private fun initViews() {
        // Configures the shared header for this screen: back arrow, title and the payment-gateway
        // logo.
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.logoImage.setImageResource(R.drawable.yes_logo_payment_gateway)
        binding.header.titleText.text = getString(R.string.confirm_payment)

        // Both buttons share one listener, and onClick tells them apart by comparing view
        // identity.
        binding.header.backButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        // Runs before showPaymentInfo, so the view model and its observers exist before any
        // Confirm tap can reach processPendingRequest.
        observeViewModel()
        showPaymentInfo()
        populatePaymentDetails()
    }


    /** The view model's answers, each through ConfirmPaymentObserver under its kind. */
    private fun observeViewModel() {
        // The provider is scoped to this activity, so the same view model instance is returned for
        // as long as the activity's ViewModelStore lives.
        confirmPaymentViewModel = ViewModelProvider(this).get(ConfirmPaymentViewModel::class.java)
        // Each stream gets an adapter and an observer built with the same index, from 0 for done
        // up to 7 for paymentSuccess. In this file, that index is the only thing that tells the
        // eight observers apart, so the two numbers on a line must stay equal.
        confirmPaymentViewModel.done.observe(this, FunctionObserverAdapter(0, ConfirmPaymentObserver(this, 0)))
        confirmPaymentViewModel.loading.observe(this, FunctionObserverAdapter(1, ConfirmPaymentObserver(this, 1)))
        confirmPaymentViewModel.errorBody.observe(this, FunctionObserverAdapter(2, ConfirmPaymentObserver(this, 2)))
        confirmPaymentViewModel.exception.observe(this, FunctionObserverAdapter(3, ConfirmPaymentObserver(this, 3)))
        confirmPaymentViewModel.errorInfo.observe(this, FunctionObserverAdapter(4, ConfirmPaymentObserver(this, 4)))
        confirmPaymentViewModel.sessionLogout.observe(this, FunctionObserverAdapter(5, ConfirmPaymentObserver(this, 5)))
        confirmPaymentViewModel.noInternet.observe(this, FunctionObserverAdapter(6, ConfirmPaymentObserver(this, 6)))
        confirmPaymentViewModel.paymentSuccess.observe(this, FunctionObserverAdapter(7, ConfirmPaymentObserver(this, 7)))
    }


    private fun activateRoaming(request: RoamingDepositDTO) {
        // Every payment helper checks connectivity first. When offline it shows the no-internet
        // dialog and sends nothing, and the user can tap Confirm again later.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            confirmPaymentViewModel.activateRoaming(request)
        } else {
            showNoInternetDialog()
        }
    }


    private fun increaseCreditLimit(request: IncreaseCreditLimitDTO) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // payWithSavedCard takes four optional requests. Judging by the calls in this class,
            // the slots are reload, add-on, bill and credit limit, in that order. Here only the
            // credit-limit slot is filled.
            confirmPaymentViewModel.payWithSavedCard(null, null, null, request)
        } else {
            showNoInternetDialog()
        }
    }


    private fun billPaymentUsingRewards(request: BillPaymentDTO) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Rewards-balance bill payments use their own view-model call rather than the
            // saved-card call.
            confirmPaymentViewModel.payBillWithRewards(request)
        } else {
            showNoInternetDialog()
        }
    }


    private fun purchaseGiftAddOns(request: AddonPurchaseDTO) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // The gift-away flag only changes which analytics page is sent. The request that
            // follows is the same in both cases.
            if (intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                    "is_gift_away_purchase_flow",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_topping_add_on_gift_away_payment),
                    userSession.selectedAccount.msisdn
                )
            } else {
                trackEvent(
                    getString(R.string.eventPage_gift_add_on_payment),
                    userSession.selectedAccount.msisdn
                )
            }
            // the receiver's add-on, charged to the sender's saved card
            confirmPaymentViewModel.payWithSavedCard(null, request, null, null)
        } else {
            showNoInternetDialog()
        }
    }


    private fun purchaseAddOnsOrReload(request: Parcelable) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // The two safe casts fill exactly one slot when the request is either DTO type. For
            // example, a ReloadPurchaseDTO becomes (reload, null, null, null), and an
            // AddonPurchaseDTO becomes (null, addon, null, null). Any other Parcelable yields two
            // nulls.
            confirmPaymentViewModel.payWithSavedCard(request as? ReloadPurchaseDTO, request as? AddonPurchaseDTO, null, null)
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * Called from onAuthenticationSucceeded or straight from onClick. A branch fires only when its
     * flag extra exists, is true and its request extra exists. The first matching branch wins.
     * When nothing matches, nothing is sent and no message is shown.
     */
    private fun processPendingRequest() {
        try {
            // The flags checked here differ from some of those in showPaymentInfo. For example, a
            // reload is sent under is_reload_or_add_on_purchase_process, while its display uses
            // is_reload_purchase.
            if (intentData.hasExtra("is_bill_payment_process") && intentData.getBooleanExtra(
                    "is_bill_payment_process",
                    false
                ) && intentData.hasExtra("bill_payment_request")
            ) {
                // The `!!` and the cast throw on a null or wrongly typed extra. The catch below
                // absorbs both.
                makeBillPaymentDetails(intentData.getParcelableExtra<Parcelable>("bill_payment_request")!! as BillPaymentDTO)
            } else if (intentData.hasExtra("is_reload_or_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_reload_or_add_on_purchase_process",
                    false
                ) && intentData.hasExtra("reload_or_add_on_purchase_request")
            ) {
                // Passed on as a plain Parcelable, because purchaseAddOnsOrReload settles the
                // concrete type itself.
                purchaseAddOnsOrReload(intentData.getParcelableExtra<Parcelable>("reload_or_add_on_purchase_request")!! as Parcelable)
            } else if (intentData.hasExtra("is_increase_credit_limit_process") && intentData.getBooleanExtra(
                    "is_increase_credit_limit_process",
                    false
                ) && intentData.hasExtra("increase_credit_limit_request")
            ) {
                increaseCreditLimit(intentData.getParcelableExtra<Parcelable>("increase_credit_limit_request")!! as IncreaseCreditLimitDTO)
            } else if (intentData.hasExtra("is_roaming_activation_process") && intentData.getBooleanExtra(
                    "is_roaming_activation_process",
                    false
                ) && intentData.hasExtra("roaming_activation_request")
            ) {
                activateRoaming(intentData.getParcelableExtra<Parcelable>("roaming_activation_request")!! as RoamingDepositDTO)
            } else if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                ) && intentData.hasExtra("gift_add_on_purchase_request")
            ) {
                purchaseGiftAddOns(intentData.getParcelableExtra<Parcelable>("gift_add_on_purchase_request")!! as AddonPurchaseDTO)
            } else if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                    "is_bill_payment_process_using_my_rewards",
                    false
                ) && intentData.hasExtra("bill_payment_using_my_rewards_request")
            ) {
                billPaymentUsingRewards(intentData.getParcelableExtra<Parcelable>("bill_payment_using_my_rewards_request")!! as BillPaymentDTO)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the flags in a fixed order (card bill, reload, add-ons, credit limit, roaming, plan
     * conversion, gift, rewards bill), and only the first true one drives the screen event and
     * checkout step.
     */
    private fun showPaymentInfo() {
        // Must run before anything else reads intentData. See initViews.
        intentData = intent
        // The display amount is shown exactly as passed. For example, "30.00" becomes "RM 30.00".
        // Without the extra, the layout's own text stays.
        if (intentData.hasExtra("total_payment_display_amount")) {
            binding.totalAmountText.text =
                "RM ${intentData.getStringExtra("total_payment_display_amount")}"
        }
        if (intentData.hasExtra("is_bill_payment_process") && intentData.getBooleanExtra(
                "is_bill_payment_process",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                userSession.selectedAccount.msisdn
            )
            // Every branch reports checkout step 2. The price falls back to 0.0 when
            // total_payment_amount is missing.
            setPaymentSummary(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                2,
                "Postpaid Bill Payment",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_reload_purchase") && intentData.getBooleanExtra(
                "is_reload_purchase",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_reload_payment_confirmation),
                userSession.selectedAccount.msisdn
            )
            // The item name embeds the Double's default text form, so a total of 30.0 gives
            // "Reload 30.0" rather than "Reload 30.00".
            setPaymentSummary(
                getString(R.string.eventPage_reload_payment_confirmation),
                2,
                "Reload ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_add_ons_purchase") && intentData.getBooleanExtra(
                "is_add_ons_purchase",
                false
            )
        ) {
            trackEvent(
                getAddOnConfirmationTitle(),
                userSession.selectedAccount.msisdn
            )
            setPaymentSummary(
                getAddOnConfirmationTitle(),
                2,
                intentData.getStringExtra("add_on_plan_name"),
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_increase_credit_limit_process") && intentData.getBooleanExtra(
                "is_increase_credit_limit_process",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_increase_credit_limit),
                userSession.selectedAccount.msisdn
            )
            setPaymentSummary(
                getString(R.string.eventPage_increase_credit_limit),
                2,
                "Postpaid ICL",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_roaming_activation_process") && intentData.getBooleanExtra(
                "is_roaming_activation_process",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_roaming_activation_confirmation),
                userSession.selectedAccount.msisdn
            )
            // This uses the same Double formatting as reload. For example, 50.0 gives "Roaming
            // Activation Deposit RM 50.0".
            setPaymentSummary(
                getString(R.string.eventPage_roaming_activation_confirmation),
                2,
                "Roaming Activation Deposit RM ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_1bn_plan_upgrade") && intentData.getBooleanExtra(
                "is_1bn_plan_upgrade",
                false
            )
        ) {
            trackEvent(
                getString(R.string.eventPage_confirm_postpaid_1bn_plan_conversion),
                userSession.selectedAccount.msisdn
            )
            setPaymentSummary(
                getString(R.string.eventPage_confirm_postpaid_1bn_plan_conversion),
                2,
                "Postpaid 1BN Plan Conversion",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        } else if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                "is_gift_add_on_purchase_process",
                false
            )
        ) {
            // Unlike the other branches, the gift branch logs only the checkout step here. Its
            // screen event is sent by purchaseGiftAddOns when the payment is sent.
            if (intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                    "is_gift_away_purchase_flow",
                    false
                )
            ) {
                setPaymentSummary(
                    getString(R.string.gift_away_purchase_confirmation),
                    2,
                    intentData.getStringExtra("add_on_plan_name"),
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type")
                )
            } else {
                setPaymentSummary(
                    getString(R.string.gift_add_on_purchase_confirmation),
                    2,
                    intentData.getStringExtra("add_on_plan_name"),
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type")
                )
            }
        } else if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                "is_bill_payment_process_using_my_rewards",
                false
            )
        ) {
            // This reuses the card bill branch's page and item name, so the two bill routes look
            // the same in the checkout step. The payment category row added by
            // populatePaymentDetails is where they differ on screen.
            trackEvent(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                userSession.selectedAccount.msisdn
            )
            setPaymentSummary(
                getString(R.string.eventPage_confirm_postpaid_bill_payment),
                2,
                "Postpaid Bill Payment",
                intentData.getDoubleExtra("total_payment_amount", 0.0),
                intentData.getStringExtra("payment_type")
            )
        }
    }


    /**
     * The comparison ignores case, so "postpaid" or "Postpaid" picks the add-on title. Any other
     * account type, including null-free but different values, gets the topping title.
     */
    private fun getAddOnConfirmationTitle(): String {
        return if (userSession.selectedAccount.accountType.equals("POSTPAID", true)) this.getString(
            R.string.add_on_confirm_title
        ) else this.getString(R.string.topping_add_on_confirm_title)
    }

    /**
     * Records anything only while the gift flag is true, which lets reportPaymentResult call it
     * for every saved-card outcome without checking the flow first. The gift-away flag picks
     * between two page names, and the status text is "Success" or "Failed".
     */
    private fun handleGiftAddOnResult(
        success: Boolean,
        transactionId: String,
        errorMessage: String
    ) {
        if (success) {
            if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                )
            ) {
                if (
                    intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                        "is_gift_away_purchase_flow",
                        false
                    )
                ) {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_successful),
                        userSession.selectedAccount.msisdn
                    )
                    // The transaction id comes from reportPaymentResult, which turns a null order
                    // id into an empty string.
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_gift_add_on_payment_successful),
                        userSession.selectedAccount.msisdn
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_gift_add_on_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                }
            }
        } else {
            if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                )
            ) {
                if (
                    intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                        "is_gift_away_purchase_flow",
                        false
                    )
                ) {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_unsuccessful),
                        userSession.selectedAccount.msisdn
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_gift_away_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_gift_add_on_payment_unsuccessful),
                        userSession.selectedAccount.msisdn
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_gift_add_on_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                }
            }
        }
    }

    /**
     * Builds exactly three rows in a fixed order: account number, order date and payment category.
     * It then inflates one row view per entry. It runs once from initViews, and a second call
     * would append duplicate rows.
     */
    private fun populatePaymentDetails() {
        val paymentDetailsList = ArrayList<PaymentDetails>()
        // A gift purchase shows the receiver's account number. Every other flow shows the number
        // stored under the preference key plan_account_nember.
        if (intentData.hasExtra("gift_receiver_account_number")) {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.sub_account_number_label),
                    intentData.getStringExtra("gift_receiver_account_number")
                )
            )
        } else {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.sub_account_number_label),
                    PrefUtils.readString(this, "plan_account_nember")
                )
            )
        }
        // The timestamp is taken when the screen is built, not when the payment is made.
        paymentDetailsList.add(
            PaymentDetails(
                this.getString(R.string.order_date),
                DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")
            )
        )
        // Only the rewards-balance bill flow gets its own category. Every other flow, including
        // the card bill, shows the personal type.
        if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                "is_bill_payment_process_using_my_rewards",
                false
            )
        ) {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.payment_category),
                    this.getString(R.string.bill_payment_using_my_rewards_balance)
                )
            )
        } else {
            paymentDetailsList.add(
                PaymentDetails(
                    this.getString(R.string.payment_category),
                    this.getString(R.string.type_pesonal)
                )
            )
        }

        // One inflater serves every row.
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetailsList.indices) {
            // Each entry gets a fresh row view, appended to the container in list order.
            val rowView = inflater.inflate(R.layout.item_payment_info, null)
            // The `!!` throws if the row layout lacks tvTitle or tvValue.
            val tvTitle: TextView =
                rowView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvTitle)!!
            val tvValue: TextView =
                rowView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvValue)!!
            tvTitle.text = paymentDetailsList[i].paymentTitle
            tvValue.text = paymentDetailsList[i].paymentValue
            binding.paymentDetailsContainer.addView(rowView)
        }
    }


    private fun makeBillPaymentDetails(request: BillPaymentDTO) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // A card bill payment fills only the third slot of payWithSavedCard.
            confirmPaymentViewModel.payWithSavedCard(null, null, request, null)
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * Does nothing unless the rewards-bill flag is true, so it can receive any outcome. The item
     * name is fixed as "Postpaid Bill Payment" and the price falls back to 0.0.
     */
    private fun handleBillPaymentRewardsResult(success: Boolean, transactionId: String, errorMessage: String) {
        if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                "is_bill_payment_process_using_my_rewards",
                false
            )
        ) {
            if (success) {
                trackEvent(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_successful),
                    userSession.selectedAccount.msisdn
                )
                savePaymentRecord(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_successful),
                    "Postpaid Bill Payment",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Success",
                    errorMessage
                )
            } else {
                trackEvent(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_unsuccessful),
                    userSession.selectedAccount.msisdn
                )
                savePaymentRecord(
                    getString(R.string.eventPage_bill_payment_using_rewards_balance_unsuccessful),
                    "Postpaid Bill Payment",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Failed",
                    errorMessage
                )
            }
        }
    }

    /**
     * Checks reload, then add-ons, then plan conversion, and records under the first match.
     * Credit-limit, roaming and bill flows match none of these, so this method records nothing for
     * them.
     */
    private fun handleAddOnsResult(
        success: Boolean,
        transactionId: String,
        errorMessage: String
    ) {
        if (success) {
            if (intentData.hasExtra("is_reload_purchase") && intentData.getBooleanExtra(
                    "is_reload_purchase",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_reload_payment_successful),
                    userSession.selectedAccount.msisdn
                )
                // The item name repeats the Double form used in showPaymentInfo, for example
                // "Reload 30.0", so the checkout step and purchase records carry the same label.
                savePaymentRecord(
                    getString(R.string.eventPage_reload_payment_successful),
                    "Reload ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Success",
                    errorMessage
                )
            } else if (intentData.hasExtra("is_add_ons_purchase") && intentData.getBooleanExtra(
                    "is_add_ons_purchase",
                    false
                )
            ) {
                // The same case-insensitive POSTPAID check as getAddOnConfirmationTitle decides
                // between the add-on and topping page names.
                if (userSession.selectedAccount.accountType.equals("POSTPAID", true)) {
                    trackEvent(
                        getString(R.string.eventPage_add_on_payment_successful),
                        userSession.selectedAccount.msisdn
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_add_on_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_payment_successful),
                        userSession.selectedAccount.msisdn
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_payment_successful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Success",
                        errorMessage
                    )
                }
            } else if (intentData.hasExtra("is_1bn_plan_upgrade") && intentData.getBooleanExtra(
                    "is_1bn_plan_upgrade",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_successful),
                    userSession.selectedAccount.msisdn
                )
                savePaymentRecord(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_successful),
                    "Postpaid 1BN Plan Conversion",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Success",
                    errorMessage
                )
            }
        } else {
            if (intentData.hasExtra("is_reload_purchase") && intentData.getBooleanExtra(
                    "is_reload_purchase",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_reload_payment_unsuccessful),
                    userSession.selectedAccount.msisdn
                )
                savePaymentRecord(
                    getString(R.string.eventPage_reload_payment_unsuccessful),
                    "Reload ${intentData.getDoubleExtra("total_payment_amount", 0.0)}",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Failed",
                    errorMessage
                )
            } else if (intentData.hasExtra("is_add_ons_purchase") && intentData.getBooleanExtra(
                    "is_add_ons_purchase",
                    false
                )
            ) {
                // This mirrors the success branch. Only the page name and the "Failed" status
                // change.
                if (userSession.selectedAccount.accountType.equals("POSTPAID", true)) {
                    trackEvent(
                        getString(R.string.eventPage_add_on_payment_unsuccessful),
                        userSession.selectedAccount.msisdn
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_add_on_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_topping_add_on_payment_unsuccessful),
                        userSession.selectedAccount.msisdn
                    )
                    savePaymentRecord(
                        getString(R.string.eventPage_topping_add_on_payment_unsuccessful),
                        intentData.getStringExtra("add_on_plan_name"),
                        intentData.getDoubleExtra("total_payment_amount", 0.0),
                        intentData.getStringExtra("payment_type"),
                        transactionId,
                        "Failed",
                        errorMessage
                    )
                }
            } else if (intentData.hasExtra("is_1bn_plan_upgrade") && intentData.getBooleanExtra(
                    "is_1bn_plan_upgrade",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_unsuccessful),
                    userSession.selectedAccount.msisdn
                )
                savePaymentRecord(
                    getString(R.string.eventPage_postpaid_1bn_plan_conversion_payment_unsuccessful),
                    "Postpaid 1BN Plan Conversion",
                    intentData.getDoubleExtra("total_payment_amount", 0.0),
                    intentData.getStringExtra("payment_type"),
                    transactionId,
                    "Failed",
                    errorMessage
                )
            }
        }
    }

    /**
     * Every error is logged with its code and text before any event is sent.
     */
    override fun onErrorCode(errorCode: Int, errString: String) {
        AppLogger.log("Bio Error $errorCode --- $errString")
        // Error codes reported by the biometric prompt
        when (errorCode) {
            // Only this code also shows a dialog to the user. The other handled codes send only an
            // analytics event.
            7 -> {
                trackEvent(
                    getString(R.string.eventPage_biometric_match_locked_out),
                    userSession.selectedAccount.msisdn
                )
                showErrorMessage(getString(R.string.biometric_prompt_lockout))
            }

            10 -> trackEvent(
                getString(R.string.eventPage_biometric_match_unsuccessful),
                userSession.selectedAccount.msisdn
            )

            13 -> trackEvent(
                getString(R.string.eventPage_biometric_match_unsuccessful),
                userSession.selectedAccount.msisdn
            )
        }
        // Codes outside the four excluded constants also get a generic failure event with the code
        // appended in parentheses. For example, code n becomes "<page> (n)".
        if (errorCode != BiometricPrompt.ERROR_LOCKOUT_PERMANENT && errorCode != BiometricPrompt.ERROR_USER_CANCELED
            && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON && errorCode != BiometricPrompt.ERROR_CANCELED) {
            trackEvent(
                getString(R.string.eventPage_biometric_match_failed) + " ($errorCode)",
                userSession.selectedAccount.msisdn
            )
        }
    }

    /**
     * Sends an incorrect-biometric event. No dialog is shown, so the user can simply try again.
     */
    override fun showGenericError() {
        AppLogger.log("Bio Unknown Error")
        trackEvent(getString(R.string.eventPage_incorrect_biometric), userSession.selectedAccount.msisdn)
    }

    /**
     * Only these three exception types produce a dialog. A null throwable or any other type shows
     * nothing.
     */
    override fun handleNetworkError(t: Throwable?) {
        if (t != null) {
            if (t is UnknownHostException) {
                showNetworkErrorDialog()
            } else if (t is SocketTimeoutException) {
                showNetworkErrorDialog()
            } else if (t is SSLHandshakeException) {
                showInfoDialog(getString(R.string.ssl_error))
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the only way out is its OK button.
     */
    fun showNetworkErrorDialog() {
        val alert = AlertDialog.Builder(this)
            .setMessage(getString(R.string.data_error))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, DialogClickListener5(this, 2))
        // Skips showing the dialog once the activity is finishing.
        if (!isFinishing) {
            alert.show()
        }
    }

    /**
     * The verified path ends in the same processPendingRequest call as the unverified path in
     * onClick.
     */
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        trackEvent(
            getString(R.string.eventPage_biometric_match_successful),
            userSession.selectedAccount.msisdn
        )
        processPendingRequest()
    }


    /**
     * Only a RESULT_OK on REQUEST_CODE passes success back to the caller and closes this screen.
     * Any other result leaves it open for another try.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
    /**
     * super runs first and starts closing the screen, and the cancel event is tracked afterwards.
     * Only the gift and rewards-bill flows send a cancel event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // The back button can be handled before intentData has been assigned, so the property is
        // checked before reading it.
        if (this::intentData.isInitialized) {
            if (intentData.hasExtra("is_gift_add_on_purchase_process") && intentData.getBooleanExtra(
                    "is_gift_add_on_purchase_process",
                    false
                )
            ) {
                if (intentData.hasExtra("is_gift_away_purchase_flow") && intentData.getBooleanExtra(
                        "is_gift_away_purchase_flow",
                        false
                    )
                ) {
                    trackEvent(
                        getString(R.string.eventPage_confirm_topping_add_on_gift_away_pop_up_cancel),
                        userSession.selectedAccount.msisdn
                    )
                } else {
                    trackEvent(
                        getString(R.string.eventPage_confirm_gift_add_on_pop_up_cancel),
                        userSession.selectedAccount.msisdn
                    )
                }
            } else if (intentData.hasExtra("is_bill_payment_process_using_my_rewards") && intentData.getBooleanExtra(
                    "is_bill_payment_process_using_my_rewards",
                    false
                )
            ) {
                trackEvent(
                    getString(R.string.eventPage_confirm_bill_payment_using_rewards_pop_up_cancel),
                    userSession.selectedAccount.msisdn
                )
            }
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            // The header back button takes the same path as the system back, including its cancel
            // events.
            binding.header.backButton -> {
                onBackPressed()
            }

            binding.confirmButton -> {
                // When BaseActivity's isClickAllowed returns false, the tap is ignored.
                if (isClickAllowed()) {
                    // Verification is asked for only when the stored authentication type equals
                    // "otp" in any case and the security flag is set. For example, "OTP" with
                    // security enabled opens the prompt, while any other type sends the payment
                    // straight away.
                    if (PrefUtils.readString(MyYes4G.instance, "authentication_type")
                            .equals("otp", true)
                        &&
                        PrefUtils.readBoolean(MyYes4G.instance, "is_security_enable")
                    ) {
                        trackEvent(
                            getString(R.string.eventPage_biometric_prompt_confirm_payment),
                            userSession.selectedAccount.msisdn
                        )
                        // This activity serves as both the BankSelectListener and the host. The
                        // result arrives in onAuthenticationSucceeded, showGenericError or onErrorCode.
                        IconDefaults.showSecurityVerification(
                            this,
                            getString(R.string.app_name),
                            getString(R.string.str_verify_identity),
                            this, this
                        )
                    } else {
                        // Without verification, the payment is sent directly on this tap.
                        processPendingRequest()
                    }
                }
            }
        }
    }

    /**
     * Order matters here: binding must exist before setContentView and initViews use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onDestroy() {
        // The loading dialog is dismissed before super so it is not left attached to a destroyed
        // window.
        dismissLoadingDialog()
        super.onDestroy()
    }

    /**
     * The secure flag is set again on every resume, before the screen is shown.
     */
    override fun onResume() {
        super.onResume()
        // the payment's details stay out of screenshots and the recent apps
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    // The other version's analytics and report calls under the current BaseActivity's names.
    private fun trackEvent(page: String, msisdn: String?) = trackScreenWithUser(page, msisdn)

    /**
     * Forwards only the step, item, price and payment type to BaseActivity's checkout log.
     */
    private fun setPaymentSummary(page: String, step: Int, itemName: String?, price: Double, paymentType: String?) =
        logCheckoutStep(step, itemName, price, paymentType)

    /**
     * Forwards item, price, payment type, order id and status to BaseActivity's purchase log.
     */
    private fun savePaymentRecord(page: String, itemName: String?, price: Double, paymentType: String?, orderId: String?, status: String, message: String?) =
        logPurchase(itemName, price, paymentType, orderId, status)

    /**
     * Error messages are shown in the same info dialog used for the SSL error.
     */
    private fun showErrorMessage(message: String?) = showInfoDialog(message)

    /**
     * A public entry that writes a purchase record with no page name and no local analytics event.
     */
    fun logPurchaseEvent(itemName: String?, price: Double, paymentType: String?, orderId: String?, status: String) =
        logPurchase(itemName, price, paymentType, orderId, status)

    /** An add-on, reload, plan or gift charged to the saved card: its records. */
    fun reportPaymentResult(orderId: String?, success: Boolean) {
        // Both handlers receive every outcome, and each records only when its own flags match. A
        // null order id is recorded as an empty string.
        handleAddOnsResult(success, orderId.orEmpty(), "")
        handleGiftAddOnResult(success, orderId.orEmpty(), "")
    }

    /** A bill paid with the rewards balance: its records. */
    fun reportPostpaidBillResult(orderId: String?, success: Boolean) = handleBillPaymentRewardsResult(success, orderId.orEmpty(), "")
}
