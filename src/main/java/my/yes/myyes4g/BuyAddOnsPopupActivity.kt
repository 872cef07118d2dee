/*
 * Shows a popup where the user picks an add-on package from category tabs, sees its price
 * breakdown and a default payment method, and buys it. BuyAddOnsViewModel delivers data through
 * LiveData observers registered in observeViewModel. onAddOnsDetailsLoaded builds the tabs, and
 * onAddOnInfoReceived receives each chosen package, clears the six payment flags and lets
 * updatePaymentMethod raise at most one. The Buy button runs an optional biometric check and then
 * purchaseWithAccountBalance; when the view model's proceed stream emits, proceedWithPayment
 * branches on the raised flag into direct purchases, a hosted payment page, or bank and wallet
 * pickers whose results come back through onActivityResult. The auto-renewal checkbox is shared
 * state: when it is checked and the package has a discount, amounts and package names switch to
 * the discounted values, while orderId and paymentPending let onResume continue an unfinished
 * order.
 */
package my.yes.myyes4g

import adapters.AddOnsAdapter
import analytics.AnalyticsTracker
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import auth.AuthPrompt
import com.google.android.material.tabs.TabLayout
import config.AppConfig
import databinding.BuyAddOnsPopupBinding
import dialogs.AlertDialogBuilder
import events.ErrorEvent
import listeners.AddonSelectionListener
import listeners.BiometricCallback
import listeners.PendingTransactionListener
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.CrmAccessHelper
import my.yes.myyes4g.utils.FeatureFlags
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.BuyAddOnsViewModel
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.RecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import storage.AddOnsDetailsStore

/**
 * Implements the click, selection, biometric and checked-change listener interfaces so the
 * buttons, the adapter, the biometric helper and the checkbox all report back to this one object;
 * onClick tells the buttons apart by identity against the bound views.
 */
class BuyAddOnsPopupActivity : BaseActivity(), View.OnClickListener, AddonSelectionListener,
    BiometricCallback, CompoundButton.OnCheckedChangeListener {

    /**
     * Last add-on list response; it is null until the view model delivers one. Rewards and Yes
     * Credit eligibility, the balance texts and the extras sent to the payment type and full-list
     * screens all depend on it.
     */
    private var addOnsListDetails: ResponseGetAddOnsListDetails? = null

    private lateinit var viewBinding: BuyAddOnsPopupBinding
    /**
     * Package shown in the details panel, set only by onAddOnInfoReceived. The price getters and
     * the purchase requests read it; while it is null the amount getters fall back to "0.00".
     */
    private var selectedAddon: AddonPackageInfoList? = null
    private var addonAdapter: AddOnsAdapter? = null

    /**
     * Whether the note panel shows the full list or only the first two notes; only the toggle
     * button flips it.
     */
    private var footNotesExpanded = false
    /**
     * Set when the auto-renewal offer is shown, so the Buy button offers it at most once per
     * activity instance; no code here sets it back to false.
     */
    private var autoRenewalPrompted = false

    /**
     * Payment method flags. onAddOnInfoReceived clears all six and updatePaymentMethod sets at
     * most one, so the first true flag seen by paymentTypeName and proceedWithPayment decides how
     * the purchase is made.
     */
    private var yesCreditSelected = false
    private var rewardsSelected = false
    private var creditCardSelected = false
    private var eWalletSelected = false
    private var m2uSelected = false
    private var fpxSelected = false

    /**
     * Saved card from the view model or from CreditCardActivity; its unmasked number, expiry, name
     * and CVV go into the payment page request, and its type labels tracking events.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Request codes that route onActivityResult: one for the card screen, one shared by the
     * payment type screen, the success screen and the full add-on list, one for the wallet picker
     * and one for the FPX bank picker.
     */
    private val creditCardRequestCode = 224
    private val paymentRequestCode = 223
    /**
     * True after submitPurchase opens a payment page; while it stays true, onResume asks the
     * server for the pending transaction of the account. Direct purchases and opening a picker or
     * the payment type screen set it back to false.
     */
    private var paymentPending = false
    private val walletRequestCode = 1045
    private val fpxRequestCode = 1046
    /**
     * Wallet display name, filled from the wallet picker result and inserted through String.format
     * into every wallet-related message.
     */
    private var selectedWalletName: String? = ""
    private var fpxBank: FpxDataList? = null

    /**
     * Category string from AddOnsVerticalActivity for the active tab; it is sent to the payment
     * type screen and forms the category part of the summary text.
     */
    private var selectedAddonCategory = ""
    /**
     * Summary last built by buildAddOnSummary; payment option and result tracking reuse it, so it
     * describes the package that was selected at that moment.
     */
    private var addOnSummary = ""

    /**
     * Payment channels in server order. The list is kept across responses and replaced only when a
     * non-empty list arrives, so an empty response leaves the earlier channels in place.
     */
    private var recurringPaymentChannels = ArrayList<RecurringPaymentChannel>()

    private lateinit var viewModel: BuyAddOnsViewModel
    /**
     * Order id of an e-wallet payment opened in a page; a non-empty value makes onResume resume
     * that order. It is cleared when a payment result is handled, on a wallet status error and on
     * every button action.
     */
    private var orderId: String? = ""

    /**
     * Sizes the window to full width (-1 is MATCH_PARENT) and wrapped height over a transparent
     * background, so the layout shows as a popup, and keeps it open when the user touches outside
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = BuyAddOnsPopupBinding.inflate(getLayoutInflater())
        setContentView(viewBinding.root)
        getWindow()
            .setLayout(-1, ViewGroup.LayoutParams.WRAP_CONTENT)
        getWindow()
            .setBackgroundDrawableResource(android.R.color.transparent)

        setFinishOnTouchOutside(false)
        val addOnsEvent: String = getString(R.string.ct_addon_event)
        AnalyticsTracker.trackEvent(addOnsEvent)
        // setupListeners also creates the view model and sends the first network request, so it
        // has to run after setContentView has attached the binding.
        setupListeners()
    }

    /**
     * Runs on first start and again after returning from a payment page, picker or browser. A
     * stored orderId takes priority and is resumed through the view model; otherwise
     * pollPendingTransaction checks the server, but only when paymentPending is set.
     */
    override fun onResume() {
        super.onResume()
        showMessage(addOnsScreenTitle, sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

        if (!TextUtils.isEmpty(orderId)) {
            resumePendingOrder()
        } else {
            pollPendingTransaction()
        }
    }

    /**
     * Rewards can pay only when AppConfig does not disable them, the user is logged in, the
     * details are loaded with an unexpired reward balance and a package is selected; then the
     * package's own flag decides. Because the details are checked here, callers that pass this
     * test can read addOnsListDetails with !!.
     */
    private fun isRewardsEligible(): Boolean {
        if (!AppConfig.rewardsPurchaseDisabled && isLoggedIn() && addOnsListDetails != null && !addOnsListDetails!!.isMyRewardBalanceExpired && selectedAddon != null) {
            return selectedAddon!!.eligibleForMyRewardPurchase!!
        }
        return false
    }

    /**
     * Yes Credit is offered only on PREPAID accounts, compared case-insensitively, with loaded
     * details whose Yes Credit has not expired and a selected package whose own flag allows it.
     */
    private fun isYesCreditEligible(): Boolean {
        if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                "PREPAID",
                ignoreCase = true
            ) && addOnsListDetails != null && !addOnsListDetails!!.isYesCreditExpired && selectedAddon != null
        ) {
            return selectedAddon!!.eligibleForYesCreditPurchase
        }
        return false
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same view model and its LiveData
     * outlive configuration changes.
     */
    private fun obtainViewModel(): BuyAddOnsViewModel {
        return ViewModelProvider(this).get(BuyAddOnsViewModel::class.java)
    }

    private fun disableConfirmButton() {
        viewBinding.buyButton.isEnabled = false
    }

    private fun enableConfirmButton() {
        viewBinding.buyButton.isEnabled = true
    }

    /**
     * Reports the outcome of a free add-on purchase: tracks the end event with the result, then
     * shows a success or failure message chosen by account type, POSTPAID or any other type.
     */
    private fun showPaymentResultMessage(isSuccessful: Boolean) {
        val addOnsPurchaseEvent: String = getString(R.string.ct_addon_package_payment_end)
        AnalyticsTracker.trackPurchaseResult(addOnsPurchaseEvent, isSuccessful)

        if (isSuccessful) {
            if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                    "POSTPAID",
                    ignoreCase = true
                )
            ) {
                showMessage(
                    getString(R.string.ml_add_on_purchase_success_postpaid),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
            } else {
                showMessage(getString(R.string.ml_add_on_purchase_success), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            }
        } else {
            if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                    "POSTPAID",
                    ignoreCase = true
                )
            ) {
                showMessage(
                    getString(R.string.ml_add_on_purchase_failed_postpaid),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
            } else {
                showMessage(getString(R.string.ml_add_on_purchase_failed), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            }
        }
    }

    /**
     * Properties for the package-selected event: one key set to true, voice or data, plus the
     * display name. Hotspot packages take the data key, because only the voice flag is tested.
     */
    private fun buildPaymentEventParams(isVoice: Boolean, addonName: String): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap<String, Any>()
        if (isVoice) {
            params[getString(R.string.pr_voice_add_on)] = true
        } else {
            params[getString(R.string.pr_data_add_on)] = true
        }
        params[getString(R.string.ct_addon_package_selected)] = addonName
        return params
    }

    /**
     * Properties for the proceed-to-payment event. The total is parsed back from totalAmountText,
     * so it matches the discounted total when auto-renewal applies. E-wallet payments record
     * paymentTypeName under the e-wallet key and every other method under the payment type key.
     */
    private fun buildPaymentParams(): Map<String, Any> {
        val params: MutableMap<String, Any> = HashMap<String, Any>()

        params[getString(R.string.ct_addon_package_selected)] = selectedAddon?.displayAddonName.toString()
        params[getString(R.string.ct_autopay_enabled)] = viewBinding.autoRenewalCheckBox.isChecked
        params[getString(R.string.ct_total_payment_amount)] = this.totalAmountText.toDouble()

        // transaction tracking
        if (eWalletSelected) {
            params[getString(R.string.ct_ewallet_type)] = this.paymentTypeName
        } else {
            params[getString(R.string.ct_payment_type)] = this.paymentTypeName
        }

        return params
    }

    /**
     * Base price before tax, with two decimals. The discounted price is used only when
     * auto-renewal is checked and the package has a discount; for example, amount "10" and
     * discounted amount "8" give "8.00" when the box is checked and "10.00" when it is not.
     */
    private val amountText: String
        get() {
            if (selectedAddon != null) {
                if (viewBinding.autoRenewalCheckBox.isChecked && selectedAddon!!.isDiscountApplicable()) {
                    return String.format(
                        "%.2f",
                        AppUtils.toDoubleValue(
                            selectedAddon!!.discountedAddonAmount!!
                        )
                    )
                }
                return String.format("%.2f", AppUtils.toDoubleValue(selectedAddon!!.amount!!))
            }
            return "0.00"
        }

    /**
     * Tax part of the price. Without the discount it is derived as totalAmount minus amount, e.g.
     * 10.60 − 10.00 = 0.60, shown as "0.60"; with the discount, the discounted tax value from the
     * package is used directly.
     */
    private val sstText: String
        get() {
            if (selectedAddon != null) {
                if (viewBinding.autoRenewalCheckBox.isChecked && selectedAddon!!.isDiscountApplicable()) {
                    return String.format(
                        "%.2f",
                        AppUtils.toDoubleValue(
                            AppUtils.toDoubleValue(
                                selectedAddon!!.discountedAddonTotalSSTAmount!!
                            )
                        )
                    )
                } else {
                    return String.format(
                        "%.2f",
                        AppUtils.toDoubleValue(
                            AppUtils.toDoubleValue(selectedAddon!!.totalAmount).minus(
                                AppUtils.toDoubleValue(selectedAddon!!.amount!!)
                            )
                        )
                    )
                }
            }
            return "0.00"
        }

    /**
     * Amount actually charged, following the same discount rule as amountText. submitPurchase, the
     * saved-card purchase and the proceed event all read it at call time, so they agree for the
     * current checkbox state.
     */
    private val totalAmountText: String
        get() {
            if (selectedAddon != null) {
                if (viewBinding.autoRenewalCheckBox.isChecked && selectedAddon!!.isDiscountApplicable()) {
                    return String.format(
                        "%.2f",
                        AppUtils.toDoubleValue(
                            selectedAddon!!.discountedAddonTotalAmount!!
                        )
                    )
                }
                return String.format("%.2f", AppUtils.toDoubleValue(selectedAddon!!.totalAmount))
            }
            return "0.00"
        }

    /**
     * Full note list for the expanded view, copied into a new list; when there is no package or no
     * notes it is empty, and showFootNotes then hides the panel.
     */
    private fun buildFootNoteList(): ArrayList<String> {
        val footNotelist = ArrayList<String>()
        if (selectedAddon != null) {
            if (selectedAddon!!.getFootNoteMessageList() != null && !selectedAddon!!.getFootNoteMessageList().isEmpty()) {
                footNotelist.addAll(selectedAddon!!.getFootNoteMessageList())
            }
        }
        return footNotelist
    }

    /**
     * Collapsed note view with at most the first two notes. A package with three notes shows notes
     * 0 and 1 here and all three after the toggle; a package with one note gives a one-item list.
     */
    private fun buildShortFootNotes(): ArrayList<String> {
        val footNotelist = ArrayList<String>()
        if (selectedAddon != null) {
            if (selectedAddon!!.getFootNoteMessageList() != null && !selectedAddon!!.getFootNoteMessageList()
                    .isEmpty()
            ) {
                footNotelist.add(selectedAddon!!.getFootNoteMessageList()[0])
                if (selectedAddon!!.getFootNoteMessageList().size > 1) {
                    footNotelist.add(selectedAddon!!.getFootNoteMessageList()[1])
                }
            }
        }
        return footNotelist
    }

    /**
     * Label for analytics and tracking. The flags are tested in a fixed order and the first true
     * one wins. The card label is the card type from creditCard, and when no flag is set the label
     * is empty.
     */
    private val paymentTypeName: String
        get() {
            if (yesCreditSelected) {
                return "Yes Credit"
            } else if (creditCardSelected) {
                return creditCard?.cardType.toString()
            } else if (rewardsSelected) {
                return "Rewards Redeem"
            } else if (m2uSelected) {
                return "M2U"
            } else if (fpxSelected) {
                return "FPX"
            } else if (eWalletSelected) {
                return selectedWalletName.toString()
            } else {
                return ""
            }
        }

    /**
     * Asks the server for the latest pending transaction of the current account, but only while a
     * payment page may still be open. APPROVED records the charge, returns RESULT_OK and closes
     * the popup. DECLINED records a failure and shows a dialog whose OK closes it. Any other
     * status changes nothing, so paymentPending stays set and the next onResume checks again.
     */
    private fun pollPendingTransaction() {
        if (!paymentPending) {
            return
        }

        fetchPendingTransaction(
            sharedLoginUserInfo.currentSelectedAccountInfo.yesId,
            object : PendingTransactionListener {
                override fun onPendingTransactionResult(details: ResponsePaymentPendingTransactionDetails) {
                    if (details.paymentStatus.equals("APPROVED", ignoreCase = true)) {
                        val addOnsPurchaseEvent: String = getString(R.string.ct_addon_package_payment_end)
                        AnalyticsTracker.trackPurchaseResult(addOnsPurchaseEvent, true)

                        AnalyticsTracker.trackCharged(
                            if (selectedAddon != null) selectedAddon!!.totalAmount else null,
                            eWalletSelected,
                            this@BuyAddOnsPopupActivity.paymentTypeName,
                            details.orderId,
                            getString(R.string.ct_addon_package_selected),
                            selectedAddon?.displayAddonName
                        )

                        setResult(RESULT_OK)
                        finish()
                    } else if (details.paymentStatus.equals("DECLINED", ignoreCase = true)) {
                        val addOnsPurchaseEvent: String = getString(R.string.ct_addon_package_payment_end)
                        AnalyticsTracker.trackPurchaseResult(addOnsPurchaseEvent, false)

                        val builder: AlertDialogBuilder = AlertDialogBuilder(
                            this@BuyAddOnsPopupActivity
                        )

                        builder.setTitle(getString(R.string.app_name))
                        builder.setMessage(getString(R.string.ml_dialog_global_error))
                        builder.setPositiveText(getString(R.string.ml_action_ok))

                        builder.setPositiveAction { finish() }
                        builder.show()
                    }
                }
            })
    }

    /**
     * Builds the one-line package description used in the header and in tracking, and stores it in
     * addOnSummary. The first resource entry supplies the type and the display value; without
     * resources the package name is used and the value stays empty. For a prepaid package whose
     * first resource shows "10GB", the result joins the capitalised account type, the category
     * string, the resource type, "Add-On", "10GB" and the display total with single spaces.
     */
    private fun buildAddOnSummary(selectedAddon: AddonPackageInfoList): String {
        var addonInfo = ""
        var categoryInfo = ""
        if (selectedAddon.getAddonResourceInfoList() != null && !selectedAddon.getAddonResourceInfoList()
                .isEmpty()
        ) {
            addonInfo = AppUtils.capitalise(
                selectedAddon.getAddonResourceInfoList().get(0)
                    .getResourceType()!!
            )
            categoryInfo =
                selectedAddon.getAddonResourceInfoList().get(0).getDisplayResourceValue()!!
        } else {
            addonInfo = selectedAddon.getAddonName()!!
        }
        if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                "POSTPAID",
                ignoreCase = true
            )
        ) {
            addOnSummary = (AppUtils.capitalise(sharedLoginUserInfo.currentSelectedAccountInfo.accountType) + " "
                    + selectedAddonCategory
                    + " " + addonInfo
                    + " Add-On " + categoryInfo
                    + " " + selectedAddon.getDisplayTotalAmount())
        } else {
            addOnSummary = (AppUtils.capitalise(sharedLoginUserInfo.currentSelectedAccountInfo.accountType) + " "
                    + selectedAddonCategory
                    + " " + addonInfo
                    + " Add-On " + categoryInfo
                    + " " + selectedAddon.getDisplayTotalAmount())
        }
        return addOnSummary
    }

    /**
     * Title chosen by account type; it is used for the screen message in onResume, for the header,
     * and as the screen name when payment options are tracked.
     */
    private val addOnsScreenTitle: String
        get() {
            if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                    "POSTPAID",
                    ignoreCase = true
                )
            ) {
                return getString(R.string.screen_postpaid_addons)
            } else {
                return getString(R.string.screen_prepaid_addons)
            }
        }

    /**
     * Text of the selected tab, passed to the full add-on list so that it can open on the same
     * category; any exception gives an empty string.
     */
    private val selectedTabName: String
        get() {
            try {
                val selectedTab: TabLayout.Tab? =
                    viewBinding.categoryTabLayout.getTabAt(viewBinding.categoryTabLayout.getSelectedTabPosition())
                return "" + selectedTab?.getText()
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }

    /**
     * Wires the five buttons and the checkbox to this activity and sets up a horizontal list. It
     * then creates the view model and attaches the observers before the eligibility request, so
     * every stream that request feeds already has a listener.
     */
    private fun setupListeners() {
        viewBinding.closeButton.setOnClickListener(this)
        viewBinding.buyButton.setOnClickListener(this)
        viewBinding.changePaymentButton.setOnClickListener(this)
        viewBinding.viewAllButton.setOnClickListener(this)
        viewBinding.footNoteToggle.setOnClickListener(this)


        viewBinding.autoRenewalCheckBox.setOnCheckedChangeListener(this)

        viewBinding.addOnsRecyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )

        viewModel = this.obtainViewModel()
        observeViewModel()

        requestEligibilityCheck()
    }

    /**
     * A package blocks purchase only when it has both a Konfem4G message type and a message, and
     * the type equals "Error" in any letter case; the click handlers then show that message
     * instead of buying.
     */
    private fun hasKonfemError(): Boolean {
        return !TextUtils.isEmpty(selectedAddon?.getKonfem4GMessageType()) &&
                !TextUtils.isEmpty(selectedAddon?.getKonfem4GMessage()) &&
                selectedAddon?.getKonfem4GMessageType().equals("Error", ignoreCase = true)
    }

    /**
     * Rebuilds the note panel from scratch on every call: old rows are removed and one bulleted
     * row is inflated per note. A null or empty list hides the panel.
     */
    private fun showFootNotes(footNotes: ArrayList<String>?) {
        viewBinding.footNoteContainer.removeAllViews()

        if (footNotes != null && !footNotes.isEmpty()) {
            viewBinding.footNoteContainer.visibility = View.VISIBLE

            val layoutInflater =
                this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

            for (i in footNotes.indices) {
                val footNoteLayout: View =
                    layoutInflater.inflate(R.layout.item_addon_foot_note, null)

                val tvNote: AppCompatTextView = footNoteLayout.findViewById<AppCompatTextView>(
                    R.id.ti_foot_note_message
                )
                val imgBullet: AppCompatImageView = footNoteLayout.findViewById<AppCompatImageView>(
                    R.id.ii_foot_note_bullet
                )

                tvNote.setText(footNotes[i])
                imgBullet.setImageResource(R.drawable.ic_bullet)

                viewBinding.footNoteContainer.addView(footNoteLayout)
            }
        } else {
            viewBinding.footNoteContainer.visibility = View.GONE
        }
    }

    /**
     * Maps the tab text back to a category by comparing it with the same string resources that
     * label the tabs, then loads that category's packages. Text that matches none of the three
     * leaves the list and category unchanged.
     */
    private fun selectAddOnCategory(category: String) {
        if (category == getString(R.string.ml_add_ons_action_data)) {
            selectedAddonCategory = AddOnsVerticalActivity.getDataCategory()
            showAddOnsList(AddonHelper.getDataAddOnsList(), false)
        } else if (category == getString(R.string.ml_add_ons_action_voice)) {
            selectedAddonCategory = AddOnsVerticalActivity.getVoiceCategory()
            showAddOnsList(AddonHelper.getVoiceAddOnsList(), true)
        } else if (category == getString(R.string.ml_add_ons_action_hotspot)) {
            selectedAddonCategory = AddOnsVerticalActivity.getHotspotCategory()
            showAddOnsList(AddonHelper.getHotspotAddOnsList(), false)
        }
    }

    /**
     * A new adapter replaces the old one on each category switch, and position 0 is then marked as
     * selected. Only the voice category passes true for the voice flag.
     */
    private fun showAddOnsList(addonList: ArrayList<AddonPackageInfoList>?, isVoiceAddon: Boolean) {
        viewBinding.addOnsPanel.setBackgroundResource(R.drawable.panel_top_data_curve)
        addonAdapter = AddOnsAdapter(this, addonList, this, isVoiceAddon)
        viewBinding.addOnsRecyclerView.adapter = addonAdapter

        addonAdapter?.setSelectedPosition(0)
    }

    /**
     * Adds a tab only for categories that have packages, always in the order data, voice, hotspot.
     * With one or two tabs they are fixed and share the width; with three the bar is made visible.
     * The first tab is loaded by an explicit call because TabLayout selects the first added tab
     * before the listener exists, so onTabSelected never fires for it.
     */
    private fun setupCategoryTabs() {
        if (!AddonHelper.getDataAddOnsList().isNullOrEmpty()) {
            viewBinding.categoryTabLayout.addTab(
                viewBinding.categoryTabLayout.newTab().setText(R.string.ml_add_ons_action_data)
            )
        }

        if (!AddonHelper.getVoiceAddOnsList().isNullOrEmpty()) {
            viewBinding.categoryTabLayout.addTab(
                viewBinding.categoryTabLayout.newTab().setText(getString(R.string.ml_add_ons_action_voice))
            )
        }

        if (!AddonHelper.getHotspotAddOnsList().isNullOrEmpty()) {
            viewBinding.categoryTabLayout.addTab(
                viewBinding.categoryTabLayout.newTab()
                    .setText(getString(R.string.ml_add_ons_action_hotspot))
            )
        }

        setupTabListener()

        if (viewBinding.categoryTabLayout.getTabCount() <= 2) {
            viewBinding.categoryTabLayout.setTabMode(TabLayout.MODE_FIXED)
            viewBinding.categoryTabLayout.setTabGravity(TabLayout.GRAVITY_FILL)

            if (viewBinding.categoryTabLayout.getTabCount() == 1) {
                viewBinding.categoryTabLayout.setVisibility(View.VISIBLE)
            }
        } else {
            viewBinding.categoryTabLayout.setVisibility(View.VISIBLE)
        }

        if (viewBinding.categoryTabLayout.getTabCount() > 0) {
            selectAddOnCategory(viewBinding.categoryTabLayout.getTabAt(0)?.getText().toString())
        }
    }

    /**
     * The first tab gets the bold font here, since it was selected before this listener was
     * attached. After that, the listener makes the selected tab bold and the deselected one
     * regular, and loads the new category; reselecting a tab does nothing.
     */
    private fun setupTabListener() {
        if (viewBinding.categoryTabLayout.getTabCount() > 0) {
            GeneralUtils.setTabFont(
                viewBinding.categoryTabLayout.getTabAt(0),
                ResourcesCompat.getFont(this, R.font.font_bold)
            )
        }

        viewBinding.categoryTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                GeneralUtils.setTabFont(
                    tab,
                    ResourcesCompat.getFont(this@BuyAddOnsPopupActivity, R.font.font_bold)
                )
                selectAddOnCategory(tab.getText().toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                GeneralUtils.setTabFont(
                    tab,
                    ResourcesCompat.getFont(this@BuyAddOnsPopupActivity, R.font.font_regular)
                )
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Picks the default payment method for the selected package. When server channels exist, they
     * are tried in list order and the first one whose condition holds is shown; for example,
     * [YES_CREDIT, CREDIT_CARD] with no Yes Credit eligibility but a saved card shows the card.
     * FPX has no extra condition. If no channel matches, the method area keeps its earlier state.
     * Without channels the order is card, Yes Credit, rewards; if none applies, the area is hidden
     * and the title asks the user to select a method.
     */
    private fun updatePaymentMethod() {
        if (!recurringPaymentChannels.isEmpty()) {
            // the first channel in the list that is usable decides the payment method
            for (channel in recurringPaymentChannels) {
                if (channel.paymentMode.equals("CREDIT_CARD", ignoreCase = true) && hasCreditCardNumber()) {
                    showCreditCardPayment()
                    return
                }
                if (channel.paymentMode.equals("YES_CREDIT", ignoreCase = true) && isYesCreditEligible()) {
                    showYesCreditPayment()
                    return
                }
                if (channel.paymentMode.equals("REWARDS_REDEEM", ignoreCase = true) && isRewardsEligible()) {
                    showRewardsPayment()
                    return
                }
                if (channel.paymentMode.equals("REVENUE_M_APP", ignoreCase = true) && FeatureFlags.isEwalletPaymentEnabled()) {
                    showEWalletPayment()
                    return
                }
                if (channel.paymentMode.equals("M2U", ignoreCase = true) && AppConfig.m2uEnabled) {
                    showM2UPayment()
                    return
                }
                if (channel.paymentMode.equals("FPX", ignoreCase = true)) {
                    showFpxPayment()
                    return
                }
            }
        } else if (hasCreditCardNumber()) {
            showCreditCardPayment()
        } else if (isYesCreditEligible()) {
            showYesCreditPayment()
        } else if (isRewardsEligible()) {
            showRewardsPayment()
        } else {
            viewBinding.paymentMethodTitle.setText(getString(R.string.ml_add_ons_payment_select))
            viewBinding.paymentMethodLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Styles the discount badge to follow the checkbox. Checked gives plain white text with any
     * shader removed. Unchecked paints the text with a repeating gradient that spans the measured
     * text width and the text size; if building the gradient throws, only the accent color is
     * applied.
     */
    private fun updateCheckedTextStyle(isChecked: Boolean) {
        if (isChecked) {
            viewBinding.discountBadgeText.setTextColor(Color.WHITE)
            try {
                viewBinding.discountBadgeText.getPaint().setShader(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val paint = viewBinding.discountBadgeText.getPaint()
                viewBinding.discountBadgeText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
                val width = paint.measureText(viewBinding.discountBadgeText.getText().toString())
                val textShader: Shader = LinearGradient(
                    0f, 0f, width, viewBinding.discountBadgeText.getTextSize(), intArrayOf(
                        Color.parseColor("#07AEFC"),
                        Color.parseColor("#2F80ED"),
                        Color.parseColor("#DE0093"),
                        Color.parseColor("#02A5E1")
                    ), null, Shader.TileMode.REPEAT
                )

                viewBinding.discountBadgeText.getPaint().setShader(textShader)
            } catch (e: Exception) {
                e.printStackTrace()
                viewBinding.discountBadgeText.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAccent
                    )
                )
            }
        }
    }

    /**
     * Handles the final status of an e-wallet order, matching the status string exactly. orderId
     * is cleared first so onResume does not resume the order again. Success records the charge and
     * opens the success screen under paymentRequestCode, and its RESULT_OK later closes this
     * popup. Timeout and In_Progress show a message with the error code in brackets, plus an
     * error. Failure records a failed purchase and opens the failure screen with the order id,
     * account id and message; a null or unknown status does nothing more.
     */
    private fun handlePaymentSuccess(paymentSuccess: ResponsePaymentSuccess) {
        orderId = ""

        if (paymentSuccess.transactionStatus != null) {
            when (paymentSuccess.transactionStatus) {
                "Success" -> {
                    val addOnsPurchaseEvent: String = getString(R.string.ct_addon_package_payment_end)
                    AnalyticsTracker.trackPurchaseResult(addOnsPurchaseEvent, true)

                    AnalyticsTracker.trackCharged(
                        if (selectedAddon != null) selectedAddon!!.totalAmount else null,
                        eWalletSelected,
                        this@BuyAddOnsPopupActivity.paymentTypeName,
                        paymentSuccess.orderId,
                        getString(R.string.ct_addon_package_selected),
                        selectedAddon?.displayAddonName
                    )

                    if (sharedLoginUserInfo.isPostpaid) {
                        showMessage(
                            String.format(
                                getString(R.string.postpaid_addon_select_wallet_success),
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    } else {
                        showMessage(
                            String.format(
                                getString(R.string.prepaid_addon_select_wallet_success),
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }

                    this.startActivityForResult(
                        Intent(
                            this,
                            PaymentSuccessActivity::class.java
                        )
                            .putExtra(
                                "payment_success_data",
                                paymentSuccess
                            ),
                        paymentRequestCode
                    )
                }

                "Timeout" -> {
                    if (sharedLoginUserInfo.isPostpaid) {
                        showMessage(
                            String.format(
                                getString(R.string.postpaid_addon_payment_timeout) +
                                        " (" + paymentSuccess.getErrorCode() + ")",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    } else {
                        showMessage(
                            String.format(
                                getString(R.string.prepaid_addon_payment_timeout) +
                                        " (" + paymentSuccess.getErrorCode() + ")",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }

                    showErrorMessage(paymentSuccess.displayResponseMessage)
                }

                "In_Progress" -> {
                    if (sharedLoginUserInfo.isPostpaid) {
                        showMessage(
                            String.format(
                                getString(R.string.postpaid_addon_payment_in_progress) +
                                        " (" + paymentSuccess.errorCode + ")",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    } else {
                        showMessage(
                            String.format(
                                getString(R.string.prepaid_addon_payment_in_progress) +
                                        " (" + paymentSuccess.getErrorCode() + ")",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }

                    showErrorMessage(paymentSuccess.getDisplayResponseMessage())
                }

                "Failure" -> {
                    val addOnsPurchaseEvent: String = getString(R.string.ct_addon_package_payment_end)
                    AnalyticsTracker.trackPurchaseResult(addOnsPurchaseEvent, false)

                    if (sharedLoginUserInfo.isPostpaid) {
                        showMessage(
                            String.format(
                                getString(R.string.postpaid_addon_payment_failed) +
                                        " (" + paymentSuccess.getErrorCode() + ")",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    } else {
                        showMessage(
                            String.format(
                                getString(R.string.prepaid_addon_payment_failed) +
                                        " (" + paymentSuccess.getErrorCode() + ")",
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }

                    val paymentFailedIntent: Intent = Intent(
                        this,
                        PaymentFailedActivity::class.java
                    )
                        .putExtra(
                            "wallet_payment_order_id",
                            paymentSuccess.orderId
                        )
                        .putExtra("wallet_payment_yes_id", sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                        .putExtra(
                            "wallet_payment_error_msg",
                            paymentSuccess.displayResponseMessage
                        )

                    startActivity(paymentFailedIntent)
                }
            }
        }
    }

    /**
     * Opens the screen for choosing another payment method with the details, the category and the
     * package; if either the details or the package is missing, it does nothing. paymentPending is
     * cleared because no payment page is open at this point.
     */
    private fun openPaymentTypeSelection() {
        paymentPending = false

        if (addOnsListDetails != null && selectedAddon != null) {
            this.startActivityForResult(
                Intent(
                    this,
                    PaymentTypeSelectionActivity::class.java
                )
                    .putExtra("is_add_ons_purchase", true)
                    .putExtra("selected_type_of_addon", selectedAddonCategory)
                    .putExtra("add_ons_list", addOnsListDetails)
                    .putExtra("selected_addon_for_purchase", selectedAddon),
                paymentRequestCode
            )
        }
    }

    /**
     * Builds the hosted payment page request and opens it, setting paymentPending so onResume
     * polls for the result when the user comes back. The method fields depend on the selected
     * flag: FPX adds the chosen bank, M2U only the method, and the card path adds every card field
     * plus the auto-renewal flag as "true" or "false". Every value passes through encodeValue. The
     * recharge package name is sent only for PREPAID accounts, and both names and amounts follow
     * the auto-renewal discount rule.
     */
    private fun submitPurchase() {
        paymentPending = true

        val paymentRequest: DynamicPaymentPageRequest =
            DynamicPaymentPageRequest()

        if (fpxSelected) {
            paymentRequest.setBankName(encodeValue(fpxBank?.bankName))
            paymentRequest.setBankCode(encodeValue(fpxBank?.bankCode))
            paymentRequest.setPaymentMethod(encodeValue("FPX"))
        } else if (m2uSelected) {
            paymentRequest.setPaymentMethod(encodeValue("M2U"))
        } else if (creditCardSelected) {
            paymentRequest.setPaymentMethod(encodeValue("CREDIT_CARD"))
            paymentRequest.setCardNumber(
                encodeValue(creditCard?.creditCardNumberUnmasked)
            )
            paymentRequest.setCardExpiryYear(
                encodeValue(creditCard?.expiryYear)
            )
            paymentRequest.setCardExpiryMonth(
                encodeValue(creditCard?.expiryMonth)
            )
            paymentRequest.setCardType(encodeValue(creditCard?.cardType))
            paymentRequest.setNameOnCard(
                encodeValue(creditCard?.nameOnCard)
            )
            paymentRequest.setCardCVV(encodeValue(creditCard?.cvvNumber))
            paymentRequest.setAutoRenewalEnabled(encodeValue("" + viewBinding.autoRenewalCheckBox.isChecked))
        }

        paymentRequest.setProcessName(encodeValue("ADDON_PURCHASE"))

        if (selectedAddon != null) {
            if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                    "PREPAID",
                    ignoreCase = true
                )
            ) {
                if ((viewBinding.autoRenewalCheckBox.isChecked) && selectedAddon!!.isDiscountApplicable()) {
                    paymentRequest.setRechargePackageName(encodeValue(selectedAddon?.getDiscountedRechargePackageName()))
                } else {
                    paymentRequest.setRechargePackageName(encodeValue(selectedAddon?.getRechargePackageName()))
                }
            }

            if ((viewBinding.autoRenewalCheckBox.isChecked) && selectedAddon!!.isDiscountApplicable()) {
                paymentRequest.setAddOnName(encodeValue(selectedAddon?.getDiscountedAddonName()))
            } else {
                paymentRequest.setAddOnName(encodeValue(selectedAddon?.getAddonName()))
            }

            paymentRequest.setAmount(encodeValue(amountText))
            paymentRequest.setSst(encodeValue(sstText))
            paymentRequest.setTotalAmount(encodeValue(totalAmountText))
        }

        val paymentFormUrl = buildPaymentPageUrl(paymentRequest)
        openPaymentPage(paymentFormUrl, false, true, getString(R.string.app_name))
    }

    /**
     * Stores the response and lets AddonHelper split it by category; the helper's per-category
     * lists then drive the tabs and the adapters. When there are no packages at all, only the
     * empty-state layout is shown.
     */
    private fun onAddOnsDetailsLoaded(details: ResponseGetAddOnsListDetails) {
        addOnsListDetails = details

        AddonHelper.filterAddOnsAccordingCategory(details)
        if (AddonHelper.isAddonAvailable()) {
            viewBinding.noAddOnsLayout.visibility = View.GONE
            viewBinding.contentLayout.visibility = View.VISIBLE
            setupCategoryTabs()
        } else {
            viewBinding.noAddOnsLayout.visibility = View.VISIBLE
            viewBinding.contentLayout.visibility = View.GONE
        }
    }

    /**
     * Refreshes the price panel. The total and the tax follow the discount rule, while the base
     * amount line always shows the undiscounted price. The discount line shows e.g. "- RM 2.00" in
     * red only when the package has a discount and auto-renewal is checked; otherwise it shows "RM
     * 0.00". Exceptions are caught and printed, and the earlier text stays.
     */
    private fun updatePriceDisplay() {
        try {
            viewBinding.totalAmountValue.setText(totalAmountText)
            viewBinding.amountValue.setText(
                "RM " + String.format(
                    "%.2f",
                    AppUtils.toDoubleValue(selectedAddon!!.amount!!)
                )
            )
            viewBinding.sstValue.setText("RM " + sstText)

            if (selectedAddon != null && selectedAddon!!.isDiscountApplicable()) {
                if (viewBinding.autoRenewalCheckBox.isChecked) {
                    viewBinding.discountValue.setText(
                        "- RM " + String.format(
                            "%.2f",
                            AppUtils.toDoubleValue(selectedAddon!!.totalDiscountAmount!!)
                        )
                    )
                    viewBinding.discountValue.setTextColor(ContextCompat.getColor(this, R.color.red_005))
                } else {
                    viewBinding.discountValue.setText("RM 0.00")
                    viewBinding.discountValue.setTextColor(ContextCompat.getColor(this, R.color.bgColor4))
                }
            } else {
                viewBinding.discountValue.setText("RM 0.00")
                viewBinding.discountValue.setTextColor(ContextCompat.getColor(this, R.color.bgColor4))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Generic error dialog whose OK button closes the popup, so a server error shown here ends the
     * purchase flow.
     */
    private fun showErrorDialog(message: String) {
        val builder: AlertDialogBuilder =
            AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(message)
        builder.setPositiveText(getString(R.string.ml_action_ok))
        builder.setPositiveAction { finish() }
        builder.show()
    }

    /**
     * Shows the saved card as the payment method. The auto-renewal area appears only for packages
     * that allow it. The badge formats the discount with no decimals, e.g. "3.00" becomes "RM3
     * OFF", and the card digits and brand icon are shown in both branches.
     */
    private fun showCreditCardPayment() {
        creditCardSelected = true

        viewBinding.paymentMethodLayout.visibility = View.VISIBLE
        viewBinding.paymentMethodName.text = getString(R.string.ml_yes_pay_card)

        if (selectedAddon != null && selectedAddon!!.eligibleForAutoRenewal) {
            viewBinding.autoRenewalLayout.visibility = View.VISIBLE
        } else {
            viewBinding.autoRenewalLayout.visibility = View.INVISIBLE
        }

        this.updateCheckedTextStyle(viewBinding.autoRenewalCheckBox.isChecked)

        if (selectedAddon != null && selectedAddon!!.isDiscountApplicable()) {
            viewBinding.discountLayout.visibility = View.VISIBLE

            viewBinding.discountBadgeText.setText(
                "RM" + String.format(
                    "%.0f",
                    AppUtils.toDoubleValue(
                        selectedAddon!!.totalDiscountAmount!!
                    )
                ) + " OFF"
            )

            showCardBrandIcon()
        } else {
            viewBinding.discountLayout.visibility = View.GONE
            showCardBrandIcon()
        }
    }

    /**
     * Shows the last four digits of the unmasked number; a number shorter than four characters
     * makes substring throw, which is caught and leaves the old text. VISA and MASTER, compared
     * case-insensitively, get a brand icon; any other type keeps the current drawable.
     */
    private fun showCardBrandIcon() {
        try {
            viewBinding.paymentDetailText
                .setText(creditCard?.creditCardNumberUnmasked?.substring(creditCard?.creditCardNumberUnmasked!!.length - 4))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (creditCard?.cardType.equals("VISA", ignoreCase = true)) {
            viewBinding.paymentDetailText
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_visa_dark, 0)
        } else if (creditCard?.cardType.equals(
                "MASTER",
                ignoreCase = true
            )
        ) {
            viewBinding.paymentDetailText
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_master_new, 0)
        }
    }

    /**
     * FPX needs no details here; the bank is picked later in FpxBankTypesPopupActivity when the
     * user proceeds.
     */
    private fun showFpxPayment() {
        fpxSelected = true

        viewBinding.paymentMethodLayout.visibility = View.VISIBLE
        viewBinding.paymentMethodName.text = getString(R.string.ml_yes_pay_fpx)
    }

    /**
     * Shared outcome handling for card, Yes Credit and rewards purchases. It tracks the result,
     * records the charge on success, then shows and tracks one message chosen by rewards versus
     * other methods, success versus failure, and POSTPAID versus other accounts, with the status
     * "Success" or "Failed". Everything runs inside one try, so an exception skips the remaining
     * steps without closing the screen.
     */
    private fun showPurchaseOutcome(
        isSuccessful: Boolean, cardType: String?, orderId: String?, errorMessage: String?,
        isRewardsRedeem: Boolean
    ) {
        try {
            val addOnsPurchaseEvent: String = getString(R.string.ct_addon_package_payment_end)
            AnalyticsTracker.trackPurchaseResult(addOnsPurchaseEvent, isSuccessful)

            if (isSuccessful) {
                AnalyticsTracker.trackCharged(
                    if (selectedAddon != null) selectedAddon!!.totalAmount else null,
                    eWalletSelected,
                    this@BuyAddOnsPopupActivity.paymentTypeName,
                    orderId,
                    getString(R.string.ct_addon_package_selected),
                    selectedAddon?.displayAddonName
                )
            }

            if (isRewardsRedeem) {
                if (isSuccessful) {
                    showMessage(
                        getString(R.string.ml_add_on_purchase_success_data),
                        sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                    )

                    trackPaymentResult(
                        getString(R.string.ml_add_on_purchase_success_data),
                        addOnSummary,
                        selectedAddon!!.totalAmount,
                        cardType, orderId, "Success", errorMessage
                    )
                } else {
                    showMessage(getString(R.string.ml_add_on_purchase_failed_data), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

                    trackPaymentResult(
                        getString(R.string.ml_add_on_purchase_failed_data),
                        addOnSummary,
                        selectedAddon!!.totalAmount,
                        cardType, orderId, "Failed", errorMessage
                    )
                }
            } else {
                if (isSuccessful) {
                    if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                            "POSTPAID",
                            ignoreCase = true
                        )
                    ) {
                        showMessage(
                            getString(R.string.ml_add_on_purchase_success_postpaid),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )

                        trackPaymentResult(
                            getString(R.string.ml_add_on_purchase_success_postpaid),
                            addOnSummary,
                            selectedAddon!!.totalAmount,
                            cardType, orderId, "Success", errorMessage
                        )
                    } else {
                        showMessage(getString(R.string.ml_add_on_purchase_success), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

                        trackPaymentResult(
                            getString(R.string.ml_add_on_purchase_success),
                            addOnSummary,
                            selectedAddon!!.totalAmount,
                            cardType, orderId, "Success", errorMessage
                        )
                    }
                } else {
                    if (sharedLoginUserInfo.currentSelectedAccountInfo.accountType.equals(
                            "POSTPAID",
                            ignoreCase = true
                        )
                    ) {
                        showMessage(
                            getString(R.string.ml_add_on_purchase_failed_postpaid),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )

                        trackPaymentResult(
                            getString(R.string.ml_add_on_purchase_failed_postpaid),
                            addOnSummary,
                            selectedAddon!!.totalAmount,
                            cardType, orderId, "Failed", errorMessage
                        )
                    } else {
                        showMessage(getString(R.string.ml_add_on_purchase_failed), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

                        trackPaymentResult(
                            getString(R.string.ml_add_on_purchase_failed),
                            addOnSummary,
                            selectedAddon!!.totalAmount,
                            cardType, orderId, "Failed", errorMessage
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * M2U shows only its name; submitPurchase sends the method when the user proceeds.
     */
    private fun showM2UPayment() {
        m2uSelected = true

        viewBinding.paymentMethodLayout.visibility = View.VISIBLE
        viewBinding.paymentMethodName.text = getString(R.string.ml_yes_pay_m2u)
    }

    /**
     * Shown when the card is not eligible for one-click payment and has no CVV; OK opens the card
     * screen to collect one.
     */
    private fun showAddCreditCardDialog() {
        val builder: AlertDialogBuilder = AlertDialogBuilder(this)

        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.ml_warning_no_credit_card))
        builder.setPositiveText(getString(R.string.ml_action_ok))

        builder.setPositiveAction { startCreditCardActivity() }
        builder.show()
    }

    /**
     * Shows the reward balance. Both callers reach this only after isRewardsEligible has confirmed
     * the details are loaded, which keeps the !! from throwing.
     */
    private fun showRewardsPayment() {
        rewardsSelected = true

        viewBinding.paymentMethodLayout.visibility = View.VISIBLE
        viewBinding.paymentMethodName.text = getString(R.string.ml_button_yes_pay_rewards)
        viewBinding.paymentDetailText.text =
            getString(R.string.ml_hamburger_menu_referral_info) + " " + addOnsListDetails!!
                .displayMyRewardBalance
    }

    /**
     * Opens the card screen for CVV entry. Its result comes back under creditCardRequestCode,
     * where a returned card with a CVV triggers submitPurchase.
     */
    private fun startCreditCardActivity() {
        this.startActivityForResult(
            Intent(
                this,
                CreditCardActivity::class.java
            )
                .putExtra("is_credit_card_added", true)
                .putExtra("is_for_cvv", true),
            creditCardRequestCode
        )
    }

    /**
     * The wallet itself is picked later in WalletsTypesPopupActivity when the user proceeds.
     */
    private fun showEWalletPayment() {
        eWalletSelected = true

        viewBinding.paymentMethodLayout.visibility = View.VISIBLE
        viewBinding.paymentMethodName.text = getString(R.string.ml_button_yes_pay_ewallet)
    }

    /**
     * Connects every view model stream to the screen, and each observer ignores null values. While
     * loading, the Buy button is disabled, so a second tap cannot start a parallel request.
     */
    private fun observeViewModel() {
        viewModel.getLoading()
            .observe(this, Observer { loading: Boolean? ->
                if (loading != null) {
                    if (loading) {
                        viewBinding.loadingLayout.progressView.visibility = View.VISIBLE
                        disableConfirmButton()
                    } else {
                        viewBinding.loadingLayout.progressView.visibility = View.GONE
                        enableConfirmButton()
                    }
                }
            })
        // The flags on the error body pick the handler. Card, Yes Credit and rewards failures go
        // through showPurchaseOutcome, a free package through showPaymentResultMessage, and a
        // wallet status error clears orderId and shows a wallet failure message. Whatever the
        // flag, the error dialog is shown afterwards, and its OK closes the popup.
        viewModel.getErrorBody()
            .observe(this, Observer { errorBody: ResponseErrorBody? ->
                if (errorBody != null) {
                    if (errorBody.isAddonPurchaseUsingCCFailed) {
                        showPurchaseOutcome(
                            false,
                            creditCard?.cardType,
                            "",
                            errorBody.displayErrorMessage,
                            false
                        )
                    } else if (errorBody.isAddonPurchaseUsingYesCreditFailed) {
                        showPurchaseOutcome(
                            false,
                            "Yes Credit",
                            "",
                            errorBody.displayErrorMessage,
                            false
                        )
                    } else if (errorBody.isAddonPurchaseUsingRewardsFailed) {
                        showPurchaseOutcome(
                            false,
                            "Rewards Redeem",
                            "",
                            errorBody.displayErrorMessage,
                            true
                        )
                    } else if (errorBody.isFreeAddonPurchaseFailed) {
                        showPaymentResultMessage(false)
                    } else if (errorBody.isErrorFromWalletStatusApi) {
                        orderId = ""

                        if (sharedLoginUserInfo.isPostpaid) {
                            // A code of "-1" is left out of the message; any other code, for
                            // example "E12", is appended as " (E12)". Postpaid and prepaid
                            // accounts differ only in the string resource used.
                            if (!errorBody.errorCode.equals("-1", ignoreCase = true)) {
                                showMessage(
                                    String.format(
                                        getString(R.string.postpaid_addon_select_wallet_failed) +
                                                " (" + errorBody.getErrorCode() + ")",
                                        selectedWalletName
                                    ),
                                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                                )
                            } else {
                                showMessage(
                                    String.format(
                                        getString(R.string.postpaid_addon_select_wallet_failed),
                                        selectedWalletName
                                    ),
                                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                                )
                            }
                        } else {
                            if (!errorBody.errorCode.equals("-1", ignoreCase = true)) {
                                showMessage(
                                    String.format(
                                        getString(R.string.prepaid_addon_select_wallet_failed) +
                                                " (" + errorBody.getErrorCode() + ")",
                                        selectedWalletName
                                    ),
                                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                                )
                            } else {
                                showMessage(
                                    String.format(
                                        getString(R.string.prepaid_addon_select_wallet_failed),
                                        selectedWalletName
                                    ),
                                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                                )
                            }
                        }
                    }

                    showErrorDialog(errorBody.getDisplayErrorMessage())
                }
            })
        // Throwables are passed to the inherited handleError.
        viewModel.getThrowable()
            .observe(this, Observer { throwable: Throwable? ->
                if (throwable != null) {
                    handleError(throwable)
                }
            })
        // Error events are only logged, tagged with this class's simple name; nothing changes on
        // screen.
        viewModel.getErrorEvent()
            .observe(this, Observer { errorEvent: ErrorEvent? ->
                if (errorEvent != null) {
                    logError(
                        errorEvent.title, BuyAddOnsPopupActivity::class.java.getSimpleName(),
                        errorEvent.message
                    )
                }
            })
        viewModel.getRefreshRequested()
            .observe(this, Observer { requested: Boolean? ->
                if (requested != null) {
                    onRefreshRequested()
                }
            })
        viewModel.getReloadRequested()
            .observe(this, Observer { requested: Boolean? ->
                if (requested != null) {
                    onReloadRequested()
                }
            })

        // New details rebuild the tabs and are also handed to AddOnsDetailsStore.
        viewModel.getAddOnsDetails()
            .observe(this, Observer { details: ResponseGetAddOnsListDetails? ->
                if (details != null) {
                    onAddOnsDetailsLoaded(details)
                    AddOnsDetailsStore.save(this, details)
                }
            })
        // The card is replaced only by non-null values, so a later empty emission keeps the last
        // card.
        viewModel.getCreditCardData()
            .observe(this, Observer { card: ResponseGetCreditCard? ->
                if (card != null) {
                    creditCard = card
                }
            })

        // After the method-specific tracking, every non-null success opens the success screen
        // under paymentRequestCode; its RESULT_OK then closes this popup with RESULT_OK.
        viewModel.getPaymentSuccess()
            .observe(this, Observer { success: ResponsePaymentSuccess? ->
                if (success != null) {
                    if (success.isAddonPurchaseUsingCCSuccess) {
                        showPurchaseOutcome(
                            true,
                            creditCard?.cardType,
                            success.orderId,
                            "",
                            false
                        )
                    } else if (success.isAddonPurchaseUsingYesCreditSuccess) {
                        showPurchaseOutcome(true, "Yes Credit", success.orderId, "", false)
                    } else if (success.isAddonPurchaseUsingRewardsSuccess) {
                        showPurchaseOutcome(true, "Rewards Redeem", success.orderId, "", true)
                    } else if (success.isFreeAddonPurchaseSuccess) {
                        showPaymentResultMessage(true)
                    }

                    this.startActivityForResult(
                        Intent(
                            this,
                            PaymentSuccessActivity::class.java
                        )
                            .putExtra(
                                "payment_success_data",
                                success
                            ),
                        paymentRequestCode
                    )
                }
            })
        // Result of the card check for one-click payment. An eligible card is charged directly and
        // paymentPending is cleared, since no page opens. Otherwise, a stored CVV sends the user
        // to the hosted payment page, and without one the user is asked to add card details.
        viewModel.getOneClickEligibility()
            .observe(
                this,
                Observer { eligibility: ResponseEligibilityCheckForOneClickTransaction? ->
                    if (eligibility != null) {
                        if (eligibility.eligibleForOneClickTransaction) {
                            paymentPending = false
                            purchaseWithOneClickCard()
                        } else {
                            if (!TextUtils.isEmpty(
                                    creditCard?.cvvNumber
                                )
                            ) {
                                submitPurchase()
                            } else {
                                showAddCreditCardDialog()
                            }
                        }
                    }
                })
        // Only a non-empty channel list replaces the stored channels; updatePaymentMethod reads
        // them when the next package is selected.
        viewModel.getRecurringChannels()
            .observe(
                this,
                Observer { channels: ResponseGetRecurringPaymentChannel? ->
                    if (channels != null) {
                        val list: List<RecurringPaymentChannel>? =
                            channels.getRecurringPaymentChannelList()

                        if (list != null && !list.isEmpty()) {
                            recurringPaymentChannels.clear()
                            recurringPaymentChannels.addAll(list)
                        }
                    }
                })
        // An e-wallet response opens the returned page and keeps its order id, so the next
        // onResume resumes that order instead of polling.
        viewModel.getEwalletPayment()
            .observe(
                this,
                Observer { response: ResponsePaymentWithEwallet? ->
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.getUrlToPost())) {
                            openPaymentPage(
                                response.getUrlToPost(), false, true,
                                getString(R.string.app_name)
                            )
                        }
                        if (!TextUtils.isEmpty(response.getOrderId())) {
                            orderId = response.getOrderId()
                        }
                    }
                })
        viewModel.getPaymentResult()
            .observe(
                this,
                Observer { result: ResponsePaymentSuccess? ->
                    if (result != null) {
                        AppLogger.debug("Transaction Status --- (" + result.transactionStatus)
                        handlePaymentSuccess(result)
                    }
                })
        // The proceed stream is what starts payment by the selected method.
        viewModel.getProceedRequest()
            .observe(
                this,
                Observer { response: BaseResponse? ->
                    if (response != null) {
                        proceedWithPayment()
                    }
                })
    }

    /**
     * Balance text for Yes Credit; both callers reach it only after isYesCreditEligible, which
     * requires loaded details.
     */
    private fun showYesCreditPayment() {
        yesCreditSelected = true

        viewBinding.paymentMethodLayout.visibility = View.VISIBLE
        viewBinding.paymentMethodName.text = getString(R.string.ml_button_yes_pay_yes_credit)
        viewBinding.paymentDetailText.text =
            getString(R.string.ml_hamburger_menu_referral_info) + " " + addOnsListDetails!!
                .displayYesCreditBalance
    }

    /**
     * Offers auto-renewal, with a message that mentions the discount when one applies. Enable
     * checks the box, which fires onCheckedChanged and refreshes the prices. Skip only closes the
     * dialog, and since autoRenewalPrompted is already set, the next Buy tap goes ahead without
     * asking.
     */
    private fun showAutoRenewalDialog() {
        var message: String = ""

        if (selectedAddon != null) {
            message = if (selectedAddon!!.isDiscountApplicable())
                getString(R.string.ml_auto_renewal_discounted_addon_msg)
            else
                getString(R.string.ml_auto_renewal_addon_msg)
        }

        val builder: AlertDialogBuilder = AlertDialogBuilder(this)

        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(message)
        builder.setCancelable(true)
        builder.setCanceledOnTouchOutside(false)
        builder.setPositiveText(getString(R.string.ml_action_enable))
        builder.setNegativeText(getString(R.string.ml_action_skip))

        builder.setPositiveAction { viewBinding.autoRenewalCheckBox.isChecked = true }
        builder.show()
    }

    /**
     * Records the payment option twice, with 1 and then 2 as the second argument, then asks the
     * view model to redeem the package by its plain name; this path ignores the discounted name.
     * Without a network connection only a dialog is shown.
     */
    private fun purchaseWithRewards() {
        if (AppUtils.isNetworkConnected(this)) {
            addPaymentOption(
                addOnsScreenTitle, 1, addOnSummary,
                selectedAddon!!.totalAmount, "Rewards Redeem"
            )
            addPaymentOption(
                addOnsScreenTitle, 2, addOnSummary,
                selectedAddon!!.totalAmount, "Rewards Redeem"
            )

            viewModel.purchaseRewards(selectedAddon?.addonName)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * One-click card purchase: the same double tracking as the other direct methods, then the
     * package name chosen by the discount rule and the checkbox state go to the view model.
     */
    private fun purchaseWithOneClickCard() {
        if (AppUtils.isNetworkConnected(this)) {
            addPaymentOption(
                addOnsScreenTitle, 1, addOnSummary,
                selectedAddon!!.totalAmount, creditCard?.cardType
            )
            addPaymentOption(
                addOnsScreenTitle, 2, addOnSummary,
                selectedAddon!!.totalAmount, creditCard?.cardType
            )

            var addOnName: String? = null
            if (viewBinding.autoRenewalCheckBox.isChecked && selectedAddon != null && selectedAddon!!.isDiscountApplicable()) {
                addOnName = selectedAddon?.getDiscountedAddonName()
            } else {
                addOnName = selectedAddon?.getAddonName()
            }

            viewModel.oneClickPurchase(addOnName, viewBinding.autoRenewalCheckBox.isChecked)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Sends the wallet code picked in WalletsTypesPopupActivity and the package name under the
     * discount rule; the response arrives through the e-wallet stream observed above.
     */
    private fun purchaseWithEWallet(eWalletType: String) {
        if (AppUtils.isNetworkConnected(this)) {
            var addOnName: String? = null
            if (viewBinding.autoRenewalCheckBox.isChecked && selectedAddon != null && selectedAddon!!.isDiscountApplicable()) {
                addOnName = selectedAddon?.getDiscountedAddonName()
            } else {
                addOnName = selectedAddon?.getAddonName()
            }

            val purchaseWithWalletRequest: PurchaseWithWalletContentData =
                PurchaseWithWalletContentData()
            purchaseWithWalletRequest.setAddonName(addOnName)
            purchaseWithWalletRequest.setEWalletType(eWalletType)

            viewModel.purchaseWithWallet(purchaseWithWalletRequest)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Runs after the Buy tap, directly or after biometrics, and sends the account id with the
     * package name under the discount rule. The purchase goes on in proceedWithPayment when the
     * proceed stream emits.
     */
    private fun purchaseWithAccountBalance() {
        if (AppUtils.isNetworkConnected(this)) {
            var addOnName: String? = null
            if (viewBinding.autoRenewalCheckBox.isChecked && selectedAddon != null && selectedAddon!!.isDiscountApplicable()) {
                addOnName = selectedAddon?.getDiscountedAddonName()
            } else {
                addOnName = selectedAddon?.getAddonName()
            }

            viewModel.purchaseAccountBalance(sharedLoginUserInfo.currentSelectedAccountInfo.yesId, addOnName)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Charges the saved card with the total already formatted by totalAmountText.
     */
    private fun purchaseWithSavedCard(cardNumber: String?, amount: String) {
        if (AppUtils.isNetworkConnected(this)) {
            viewModel.purchaseSavedCard(
                cardNumber, amount,
                sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Returns at once when there is no order id, and shows the offline dialog instead of calling
     * when there is no network.
     */
    private fun resumePendingOrder() {
        if (TextUtils.isEmpty(orderId)) {
            return
        }

        if (AppUtils.isNetworkConnected(this)) {
            viewModel.resumePendingOrder("" + orderId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * First request of the screen, for the current account id; without a network connection the
     * offline dialog is shown and nothing loads.
     */
    private fun requestEligibilityCheck() {
        if (AppUtils.isNetworkConnected(this)) {
            val yesId: String = sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            viewModel.checkEligibility(yesId)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Dispatches the purchase by the selected method after tracking the proceed event. A free
     * package is checked first and wins over any flag. Direct methods clear paymentPending. M2U
     * leaves it to submitPurchase, which sets it. FPX and e-wallet open pickers whose results
     * return through onActivityResult, and with no method chosen the payment type screen opens.
     */
    private fun proceedWithPayment() {
        // Transaction Tracking
        val addOnsPaymentProceedEvent: String = getString(R.string.ct_addon_package_payment)
        AnalyticsTracker.trackEventWithProperties(addOnsPaymentProceedEvent, this.buildPaymentParams())

        if (selectedAddon != null && selectedAddon!!.freeAddon!!) {
            paymentPending = false
            purchaseFreeAddOn()
        } else if (yesCreditSelected) {
            paymentPending = false
            purchaseWithYesCredit()
        } else if (creditCardSelected) {
            purchaseWithSavedCard(
                creditCard?.creditCardNumberUnmasked,
                this.totalAmountText
            )
        } else if (rewardsSelected) {
            paymentPending = false
            purchaseWithRewards()
        } else if (m2uSelected) {
            submitPurchase()
        } else if (fpxSelected) {
            paymentPending = false
            this.startActivityForResult(
                Intent(this, FpxBankTypesPopupActivity::class.java),
                fpxRequestCode
            )
        } else if (eWalletSelected) {
            paymentPending = false
            this.startActivityForResult(
                Intent(this, WalletsTypesPopupActivity::class.java),
                walletRequestCode
            )
        } else {
            openPaymentTypeSelection()
        }
    }

    /**
     * Yes Credit purchase, tracked like the rewards one, using the plain package name.
     */
    private fun purchaseWithYesCredit() {
        if (AppUtils.isNetworkConnected(this)) {
            addPaymentOption(
                addOnsScreenTitle, 1, addOnSummary,
                selectedAddon!!.totalAmount, "Yes Credit"
            )
            addPaymentOption(
                addOnsScreenTitle, 2, addOnSummary,
                selectedAddon!!.totalAmount, "Yes Credit"
            )

            viewModel.yesCreditPurchase(
                selectedAddon
                    ?.addonName
            )
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Free package purchase by name; its result reaches the free-purchase branches of the success
     * and error observers.
     */
    private fun purchaseFreeAddOn() {
        if (AppUtils.isNetworkConnected(this)) {
            viewModel.freeAddonPurchase(selectedAddon?.addonName)
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * True only for a card with a non-empty unmasked number; updatePaymentMethod uses this to
     * decide whether the card can be offered.
     */
    private fun hasCreditCardNumber(): Boolean {
        return !(creditCard == null || creditCard!!.creditCardNumberUnmasked == null
                || creditCard!!.creditCardNumberUnmasked!!.isEmpty())
    }

    /**
     * Logs the code and shows a message for codes 7, 10 and 13, with an extra error for 7. Then,
     * if BiometricHelper reports the code as a fallback error, it continues the purchase without
     * biometrics. A code can both match a case above and trigger the fallback, so both messages
     * may appear.
     */
    override fun onBiometricError(errorCode: Int, errString: CharSequence) {
        AppLogger.debug("Bio Error " + errorCode + " --- " + errString)
        when (errorCode) {
            7 -> {
                showMessage(
                    getString(R.string.bio_error_lockout),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )

                showErrorMessage(getString(R.string.bio_error_lockout_message))
            }

            10 -> {
                showMessage(
                    getString(R.string.bio_error_message),
                    sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                )
            }

            13 -> {
                showMessage(
                    getString(R.string.bio_error_message),
                    sharedLoginUserInfo.currentSelectedAccountInfo
                        .yesId
                )
            }
        }

        if (BiometricHelper.isFallbackError(errorCode)) {
            showMessage(
                getString(R.string.bio_error_fallback) +
                        " (" + errorCode + ")",
                sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            )

            purchaseWithAccountBalance()
        }
    }

    /**
     * Only informs the user; the purchase does not continue.
     */
    override fun onBiometricUnknownError() {
        AppLogger.debug("Bio Unknown Error")
        showMessage(
            getString(R.string.bio_error_unknown_message),
            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
        )
    }

    /**
     * Called on each package selection. It shows the name, prices, validity and notes, clears all
     * payment flags so the new package gets its own default method, and hides the price and
     * payment areas for free packages. It ends by rebuilding the header summary and tracking the
     * selection.
     */
    override fun onAddOnInfoReceived(addonPackageInfo: AddonPackageInfoList) {
        selectedAddon = addonPackageInfo

        viewBinding.addOnDetailsLayout.visibility = View.VISIBLE
        viewBinding.viewAllButton.visibility = View.VISIBLE
        viewBinding.buyButton.visibility = View.VISIBLE

        viewBinding.addOnNameText.setText(addonPackageInfo.getDisplayAddonName())
        viewBinding.validityValue
            .setText(addonPackageInfo.getDisplayValidityDays())

        this.updatePriceDisplay()

        // Validity is hidden when it is empty or when its display text contains "-" or "null",
        // such as "null days".
        if (!TextUtils.isEmpty(addonPackageInfo.getDisplayValidityDays()) &&
            !addonPackageInfo.getDisplayValidityDays().contains("-") &&
            !addonPackageInfo.getDisplayValidityDays().contains("null")
        ) {
            viewBinding.validityLabel.visibility = View.VISIBLE
            viewBinding.validityValue.visibility = View.VISIBLE
            viewBinding.validityValue
                .setText(addonPackageInfo.getDisplayValidityDays())
        } else {
            viewBinding.validityLabel.visibility = View.GONE
            viewBinding.validityValue.visibility = View.GONE
        }

        // The toggle appears only for more than two notes, since the collapsed view already shows
        // up to two.
        if (addonPackageInfo.getFootNoteMessageList() != null && !addonPackageInfo.getFootNoteMessageList()
                .isEmpty()
        ) {
            if (addonPackageInfo.getFootNoteMessageList().size > 2) {
                viewBinding.footNoteToggle.visibility = View.VISIBLE
            } else {
                viewBinding.footNoteToggle.visibility = View.GONE
            }

            showFootNotes(this.buildShortFootNotes())
        } else {
            viewBinding.footNoteContainer.removeAllViews()
            viewBinding.footNoteContainer.visibility = View.GONE
        }

        // The flags are cleared before updatePaymentMethod runs, so a method chosen for an earlier
        // package cannot stay set.
        rewardsSelected = false
        creditCardSelected = false
        yesCreditSelected = false
        eWalletSelected = false
        m2uSelected = false
        fpxSelected = false

        if (addonPackageInfo.freeAddon) {
            viewBinding.autoRenewalLayout.visibility = View.INVISIBLE
            viewBinding.priceLayout.visibility = View.INVISIBLE
            viewBinding.paymentLayout.visibility = View.INVISIBLE
            viewBinding.paymentMethodLayout.visibility = View.INVISIBLE

            viewBinding.paymentMethodTitle.setText(getString(R.string.ml_add_on_purchase_free))
        } else {
            viewBinding.paymentLayout.visibility = View.VISIBLE
            viewBinding.priceLayout.visibility = View.VISIBLE
            viewBinding.paymentMethodTitle.setText(getString(R.string.ml_add_ons_payment_method))

            this.updatePaymentMethod()
        }

        updateHeader(this.addOnsScreenTitle, this.buildAddOnSummary(addonPackageInfo))

        val selectAddonEvent: String = getString(R.string.ct_addon_package)
        AnalyticsTracker.trackEventWithProperties(
            selectAddonEvent,
            this.buildPaymentEventParams(
                addonPackageInfo.isVoiceAddon,
                addonPackageInfo.displayAddonName.toString()
            )
        )
    }

    /**
     * After a successful biometric check the purchase continues exactly as when biometrics are
     * off.
     */
    override fun onAuthenticationSucceeded(result: AuthPrompt.AuthenticationResult) {
        showMessage(getString(R.string.bio_success_message), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)

        purchaseWithAccountBalance()
    }


    /**
     * paymentRequestCode is shared by the payment type screen, the success screen and the full
     * add-on list, and RESULT_OK from any of them is passed on and closes this popup. The other
     * codes handle a returned card, wallet or bank.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK)
            finish()
        } else if (requestCode == creditCardRequestCode && resultCode == RESULT_OK && data != null) {
            paymentPending = false

            if (data.hasExtra("credit_card_details")) {
                // The keyboard may still be open from CVV entry; toggling it while it is shown
                // closes it.
                if (this.isSoftKeyboardShown()) {
                    val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
                }

                creditCard = data.getParcelableExtra(
                    "credit_card_details"
                )

                // Payment starts only when the returned card has a CVV; otherwise nothing else
                // happens.
                if (!TextUtils.isEmpty(
                        creditCard?.cvvNumber
                    )
                ) {
                    submitPurchase()
                }
            }
        } else if (requestCode == walletRequestCode && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("selected_wallet_type_data")) {
                val wallet = data.getParcelableExtra<RmEwallet>(
                    "selected_wallet_type_data"
                )

                if (wallet != null) {
                    // The name feeds the messages, and the method code goes into the purchase
                    // request.
                    selectedWalletName = wallet.getEWalletMethodName()

                    if (sharedLoginUserInfo.isPostpaid) {
                        showMessage(
                            String.format(
                                getString(R.string.postpaid_addon_select_wallet),
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    } else {
                        showMessage(
                            String.format(
                                getString(R.string.prepaid_addon_select_wallet),
                                selectedWalletName
                            ),
                            sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                        )
                    }

                    purchaseWithEWallet(wallet.getEWalletMethodCode())
                }
            }
        } else if (requestCode == fpxRequestCode && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("selected_fpx_bank")) {
                fpxBank = data.getParcelableExtra("selected_fpx_bank")

                // The FPX request needs a bank, so a missing one stops here.
                if (fpxBank != null) {
                    submitPurchase()
                }
            }
        }
    }

    /**
     * Runs on user taps and also when the auto-renewal dialog checks the box. It restyles the
     * badge and refreshes the prices, since every amount getter reads the checkbox, then swaps the
     * title, icon and description texts for the new state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        updateCheckedTextStyle(isChecked)

        this.updatePriceDisplay()

        if (isChecked) {
            showMessage(
                getString(R.string.ml_notification_checkbox_selected),
                sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            )

            viewBinding.autoRenewalTitle.setTextColor(Color.WHITE)
            viewBinding.autoRenewalTitle
                .setText(getString(R.string.ml_renew_add_on_auto_renewal_enabled_header))
            viewBinding.autoRenewalIcon.setImageResource(R.drawable.ic_checked_white)
            viewBinding.autoRenewalCheckBox.setTextColor(Color.BLACK)
            viewBinding.autoRenewalCheckBox
                .setText(getString(R.string.ml_renew_add_on_auto_renewal_enabled_description))
        } else {
            showMessage(
                getString(R.string.ml_notification_checkbox_unselected),
                sharedLoginUserInfo.currentSelectedAccountInfo.yesId
            )

            viewBinding.autoRenewalCheckBox.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorPrimary
                )
            )
            viewBinding.autoRenewalTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            viewBinding.autoRenewalTitle
                .setText(getString(R.string.ml_renew_add_on_auto_renewal_disabled_header))
            viewBinding.autoRenewalIcon.setImageResource(R.drawable.ic_unchecked_green)
            viewBinding.autoRenewalCheckBox
                .setText(getString(R.string.ml_renew_add_on_auto_renewal_disabled_description))
        }
    }

    override fun onClick(v: View) {
        if (v === viewBinding.closeButton) {
            finish()
        } else if (v === viewBinding.buyButton) {
            // Buy needs a valid session and clears any old order id. A Konfem error stops the
            // purchase. For card payments on eligible packages, the auto-renewal offer is shown
            // once and that tap ends there. Card, rewards and Yes Credit need biometrics when the
            // feature flag is on; otherwise the purchase goes on directly.
            if (isSessionValid()) {
                orderId = ""

                if (hasKonfemError()) {
                    showErrorMessage(selectedAddon!!.getKonfem4GMessage())
                    return
                }

                if (creditCardSelected && !autoRenewalPrompted) {
                    if (!viewBinding.autoRenewalCheckBox.isChecked &&
                        selectedAddon != null &&
                        selectedAddon!!.eligibleForAutoRenewal
                    ) {
                        autoRenewalPrompted = true
                        showAutoRenewalDialog()
                        return
                    }
                }

                if ((creditCardSelected || rewardsSelected || yesCreditSelected) &&
                    FeatureFlags.isBiometricEnabled()
                ) {
                    showMessage(
                        getString(R.string.bio_waiting_message),
                        sharedLoginUserInfo.currentSelectedAccountInfo.yesId
                    )

                    BiometricHelper.authenticate(
                        this,
                        getString(R.string.app_name),
                        getString(R.string.str_verify_identity),
                        "",
                        this,
                        this
                    )
                } else {
                    purchaseWithAccountBalance()
                }
            }
        } else if (v === viewBinding.changePaymentButton) {
            // Change payment runs the same session and Konfem checks, then opens the payment type
            // screen.
            if (isSessionValid()) {
                orderId = ""

                if (hasKonfemError()) {
                    showErrorMessage(selectedAddon!!.getKonfem4GMessage())
                    return
                }

                this.openPaymentTypeSelection()
            }
        } else if (v === viewBinding.viewAllButton) {
            // View all opens the full list on the current tab after CrmAccessHelper.verify reports
            // success. It uses paymentRequestCode, so a purchase made there also closes this
            // popup.
            if (isSessionValid()) {
                paymentPending = false
                orderId = ""

                if (addOnsListDetails != null && selectedAddon != null) {
                    CrmAccessHelper.verify(
                        this, 3,
                        object : CrmAccessHelper.VerificationCallback {
                            override fun onVerified() {
                                this@BuyAddOnsPopupActivity.startActivityForResult(
                                    Intent(
                                        this@BuyAddOnsPopupActivity,
                                        AddOnsVerticalActivity::class.java
                                    )
                                        .putExtra(
                                            "selected_add_ons_category_name",
                                            selectedTabName
                                        )
                                        .putExtra("add_ons_list", addOnsListDetails),
                                    paymentRequestCode
                                )
                            }
                        }
                    )
                }
            }
        } else if (v === viewBinding.footNoteToggle) {
            // Switches between the first two notes and the full list, and changes the link text to
            // match.
            if (footNotesExpanded) {
                footNotesExpanded = false

                viewBinding.footNoteToggleText.setText(getString(R.string.ml_add_ons_notes_show_more))
                showFootNotes(this.buildShortFootNotes())
            } else {
                footNotesExpanded = true

                viewBinding.footNoteToggleText.setText(getString(R.string.ml_add_ons_notes_show_less))
                showFootNotes(this.buildFootNoteList())
            }
        }
    }
}
