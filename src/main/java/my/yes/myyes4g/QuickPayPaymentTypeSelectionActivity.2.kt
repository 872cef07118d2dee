/*
 * Lets the user choose how to pay for a quick payment, checks that choice, and builds the price
 * and summary text for a selected add-on. initViews wires every control to this activity as its
 * listener, reads the intent extras, and sets up the saved-card list and bank spinner, then
 * creates the view model and starts observing it, so view-model calls only work after it has run.
 * The mutable fields are shared state. validatePaymentSelection reads them alongside the radio
 * buttons, while formatTotalAmount, buildAddonSummary and updateDiscountLabels read selectedAddon
 * and the loyalty switch. submitPaymentRequest does nothing unless isAutoRenewActive is set, and
 * it then needs yesID to be non-null.
 */
package my.yes.myyes4g

import adapters.FpxBankAdapter
import adapters.FpxBankRecyclerAdapter
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.BiometricCallback
import config.AppConfig
import databinding.ActivityQuickPayBinding
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.QuickPayPaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

/**
 * The activity implements each callback interface itself, so clicks, biometric results, saved-card
 * sheet events and loyalty-switch changes all arrive on this one object.
 */
class QuickPayPaymentTypeSelectionActivity : BaseActivity(),
    View.OnClickListener,
    BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Must be assigned before initViews runs, since nearly every method here reads views through
     * it and a lateinit read before assignment throws.
     */
    private lateinit var binding: ActivityQuickPayBinding
    /**
     * Assigned near the end of initViews, so submitPaymentRequest called earlier would throw on
     * the uninitialised lateinit.
     */
    private lateinit var quickPayPaymentTypeSelectionViewModel: QuickPayPaymentTypeSelectionViewModel

    private val cardRequestCode: Int = 1030
    private var isFromSelection = false

    // ── State ─────────────────────────────────────────────────────────────
    private var fpxChecked         = false
    /**
     * While false, submitPaymentRequest returns without contacting the view model.
     */
    private var isAutoRenewActive  = false
    /**
     * While false, updateDiscountLabels leaves the loyalty labels untouched.
     */
    private var isAddOnsPurchase   = false

    // ── Data objects ──────────────────────────────────────────────────────
    private var selectedAddon:       AddonPackageInfoList? = null
    /**
     * Null means no card has been picked, which fails validation whenever the credit card radio is
     * checked.
     */
    private var creditCard:          ResponseGetCreditCard? = null
    /**
     * The chosen bank, and null fails validation whenever the bank radio is checked.
     */
    private var fpxDataList:         FpxDataList?           = null
    /**
     * Backing list for the bank spinner, and setupFpxBanks puts a placeholder entry into it.
     */
    private var ContListTest  = ArrayList<FpxDataList>()
    /**
     * Handed to the saved-card recycler adapter in initViews.
     */
    private var creditCardArrayList = ArrayList<ResponseGetCreditCard>()
    private var footNotes = ArrayList<String>()
    private var adapter: FpxBankAdapter? = null
    private var biometricAdapter: FpxBankRecyclerAdapter?  = null

    /**
     * Day chosen for auto-reload, and a null or empty value fails validation only in the
     * card-plus-auto-reload case.
     */
    private var autoDay:      String? = null
    /**
     * Dereferenced with !! in submitPaymentRequest, so it must be set before that call.
     */
    private var yesID:        ResponseVerifyYesIdOfReceiver?  = null

    // ────────────────────────────────────────────────────────────────────
    // PAYMENT SUBMISSION
    // ────────────────────────────────────────────────────────────────────

    private fun submitPaymentRequest() {
        // The guard comes before any use of yesID, so with auto-renew off a null yesID causes no
        // crash.
        if (!isAutoRenewActive) return
        // The second argument is true for a guest, because it negates the logged-in check, and the
        // last M2U/FPX request id is passed along with it.
        quickPayPaymentTypeSelectionViewModel.requestPaymentDetails(
            yesID!!.yesId,
            !isUserLoggedIn(),
            lastRequestIdForM2UOrFPXTransaction
        )
    }

    // ────────────────────────────────────────────────────────────────────
    // ADDON SUMMARY
    // ────────────────────────────────────────────────────────────────────

    private fun buildAddonSummary(totalAmount: String): String {
        // With no add-on selected the summary is an empty string.
        val addon = selectedAddon ?: return ""
        val resourceType: String
        val resourceValue: String

        // Only the first resource entry is used, and the isNullOrEmpty check guards the [0] index.
        if (!addon.addonResourceInfoList.isNullOrEmpty()) {
            resourceType  = AppUtils.capitalise(addon.addonResourceInfoList!![0].resourceType!!)
            resourceValue = addon.addonResourceInfoList!![0].displayResourceValue!!
        } else {
            // Without resource info the add-on name becomes the type and the value is blank, so
            // with total "10.00" the text reads "<Type> 10.00 <name> Add-On  <display amount>"
            // with two spaces before the amount.
            resourceType  = addon.addonName!!
            resourceValue = ""
        }

        // The account type comparison ignores case, so "postpaid" also matches.
        return if (preferencesHelper.getUserAccount().accountType.equals("POSTPAID", ignoreCase = true)) {
            AppUtils.capitalise(preferencesHelper.getUserAccount().accountType) + " $totalAmount " +
                    resourceType + " Add-On " + resourceValue + " " + addon.displayTotalAmount
        } else {
            //  same format for both account types
            AppUtils.capitalise(preferencesHelper.getUserAccount().accountType) + " $totalAmount " +
                    resourceType + " Add-On " + resourceValue + " " + addon.displayTotalAmount
        }
    }

    // ────────────────────────────────────────────────────────────────────
    // TOTAL AMOUNT
    // ────────────────────────────────────────────────────────────────────

    private fun formatTotalAmount(): String {
        // Without an add-on the total falls back to "0.00".
        val addon = selectedAddon ?: return "0.00"
        // The discounted price is used only when the switch is on and isDiscountApplicable is
        // true. A null flag throws, because of !!. The result is padded to two decimals, so a
        // rounded 12.5 becomes 12.50, with the separator taken from the default locale.
        return if (binding.switchLoyaltyPoints.isChecked && addon.isDiscountApplicable!!) {
            //  discounted price when loyalty points are applied
            String.format("%.2f", AppUtils.roundOff(addon.discountedAddonTotalAmount!!))
        } else {
            //  full price
            String.format("%.2f", AppUtils.roundOff(addon.totalAmount!!))
        }
    }

    // ────────────────────────────────────────────────────────────────────
    // PAYMENT METHOD VALIDATION
    // ────────────────────────────────────────────────────────────────────

    /**
     * Validates payment method & related sub-selections.
     * Shows the relevant error message when [showError] is set.
     * Returns true if valid, false otherwise.
     */
    private fun validatePaymentSelection(showError: Boolean): Boolean {
        // The pay-later radio counts as a selection only when config does not disable pay later
        // and isPayLaterAvailable is true. Otherwise pay later checked on its own fails here.
        if (!AppConfig.payLaterDisabled && isPayLaterAvailable()) {
            //  pay later counts as a valid option here
            if (!binding.layoutPaymentOptions.radioPayLater.isChecked &&
                !binding.layoutPaymentOptions.radioDebitCard.isChecked &&
                !binding.layoutPaymentOptions.radioCreditCard.isChecked &&
                !binding.layoutPaymentOptions.radioMaybank2u.isChecked &&
                !binding.layoutPaymentOptions.radioFpx.isChecked &&
                !binding.layoutPaymentOptions.radioEWallet.isChecked
            ) {
                // Selection state is refreshed before failing, so the UI reflects the missing
                // choice even when showError is false.
                highlightSelected()
                if (showError) AppUtils.showSnackBar(binding.rootLayout, getString(R.string.pleaseSelectaPaymentMethod))
                return false
            }
        } else {
            // Same check without the pay-later radio.
            if (!binding.layoutPaymentOptions.radioDebitCard.isChecked &&
                !binding.layoutPaymentOptions.radioCreditCard.isChecked &&
                !binding.layoutPaymentOptions.radioMaybank2u.isChecked &&
                !binding.layoutPaymentOptions.radioFpx.isChecked &&
                !binding.layoutPaymentOptions.radioEWallet.isChecked
            ) {
                highlightSelected()
                if (showError) AppUtils.showSnackBar(binding.rootLayout, getString(R.string.pleaseSelectaPaymentMethod))
                return false
            }
        }

        // Sub-selection validations
        if (binding.layoutPaymentOptions.radioCreditCard.isChecked && creditCard == null) {
            highlightSelected()
            if (showError) AppUtils.showSnackBar(binding.rootLayout, getString(R.string.pleaseSelectaCardFirst))
            return false
        }

        // A missing date fails only when fpxChecked, the credit card radio and the auto-reload
        // checkbox are all true together.
        if (fpxChecked) {
            if (binding.layoutPaymentOptions.radioCreditCard.isChecked) {
                //  auto-reload needs a date when paying by card
                if (binding.checkboxAutoReload.isChecked) {
                    if (TextUtils.isEmpty(autoDay)) {
                        highlightSelected()
                        if (showError) AppUtils.showSnackBar(binding.rootLayout, getString(R.string.pleaseSelectADate))
                        return false
                    }
                }
            }
        }

        // The bank radio needs a bank chosen from the spinner.
        if (binding.layoutPaymentOptions.radioFpx.isChecked) {
            //  require FPX bank selection
            if (fpxDataList == null) {
                highlightSelected()
                if (showError) AppUtils.showSnackBar(binding.rootLayout, getString(R.string.pleaseSelectaBankFirst))
                return false
            }
        }

        // Highlighting is reset only on this success path, after every check has passed.
        resetHighlight()
        return true
    }

    private fun showAddonFootNotes(footNotes: List<String>?) {
        // A null or empty list hides the footnote container and adds nothing.
        if (footNotes.isNullOrEmpty()) {
            binding.layoutFootNotes.visibility = View.GONE
            return
        }

        binding.layoutFootNotes.visibility = View.VISIBLE

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Each note gets its own inflated row, appended after whatever children the container
        // already holds.
        for (i in footNotes.indices) {

            // Inflated with no parent, so the row takes its layout params from the container when
            // addView attaches it.
            val footerLayoutView: View = inflater.inflate(R.layout.item_addon_foot_note, null)
            val addonFooterNoteTv = footerLayoutView.findViewById<AppCompatTextView>(R.id.tv_addon_footer_note)

            addonFooterNoteTv.text = footNotes.get(i)

            binding.layoutFootNotes.addView(footerLayoutView)

        }
    }

    private fun initViews() {
        binding.toolbar.imgBack.visibility = View.VISIBLE
        binding.toolbar.imgLogo.visibility = View.VISIBLE
        binding.toolbar.txtTitle.visibility = View.VISIBLE

        binding.toolbar.txtTitle.text = getString(R.string.yesUtamaBill)
        // The saved-card recycler scrolls horizontally.
        binding.layoutPaymentOptions.recyclerSavedCards.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        binding.toolbar.imgBack.setOnClickListener(this)
        binding.layoutPaymentOptions.radioCreditCard.setOnClickListener(this)
        binding.layoutPaymentOptions.radioMaybank2u.setOnClickListener(this)
        binding.layoutPaymentOptions.radioFpx.setOnClickListener(this)

        binding.layoutPaymentOptions.btnAddCard.setOnClickListener(this)
        binding.layoutPaymentOptions.txtChangeCard.setOnClickListener(this)
        binding.layoutPaymentOptions.txtChangeBank.setOnClickListener(this)

        binding.layoutPaymentOptions.radioPayLater.setOnClickListener(this)
        binding.btnProceed.setOnClickListener(this)
        binding.checkboxAutoReload.setOnClickListener(this)

        binding.txtAutoReloadDay.setOnClickListener(this)
        binding.layoutPaymentOptions.radioEWallet.setOnClickListener(this)
        binding.switchLoyaltyPoints.setOnCheckedChangeListener(this)

        binding.layoutPaymentOptions.radioDebitCard.setOnClickListener(this)

        binding.layoutPaymentOptions.txtViewPaymentInfo.setOnClickListener(this)

        // initial highlight (no selection) on open
        highlightSelected()

        // Extras are read before the saved-card visibility and adapters are set up, so values they
        // carry are available to those steps.
        readIntentExtras()

        // Saved cards are shown only to logged-in users, and only when config enables the feature.
        if (isUserLoggedIn() && AppConfig.savedCardsEnabled) {
            binding.layoutPaymentOptions.layoutSavedCards.visibility = View.VISIBLE
        } else {
            binding.layoutPaymentOptions.layoutSavedCards.visibility = View.GONE
        }

        // saved cards list (horizontal orientation)
        binding.layoutPaymentOptions.recyclerSavedCards.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The activity serves as both context and PaymentSheetListener for the saved-card adapter.
        biometricAdapter = FpxBankRecyclerAdapter(this, creditCardArrayList, this)
        binding.layoutPaymentOptions.recyclerSavedCards.adapter = biometricAdapter

        setupFpxBanks()
        // The view model is created only after all views and adapters exist, and observeViewModel
        // must follow it.
        quickPayPaymentTypeSelectionViewModel = createViewModel()
        observeViewModel()
    }

    private fun viewRestore(isRestore: Boolean) {
        if (isRestore) {
            binding.layoutRestore.visibility = View.GONE
        } else {
            binding.layoutRestore.visibility = View.GONE
        }
    }

    /**
     * Adds a placeholder entry, marked available and labelled with the select-all-banks text, then
     * binds the spinner to the list.
     */
    private fun setupFpxBanks() {
        val all = FpxDataList().apply {
            setAvailable(true)
            setBankCode("")
            setBankName(getString(R.string.select_all_banks))
        }
        ContListTest.add(all)
        adapter = FpxBankAdapter(this, ContListTest)
        binding.layoutPaymentOptions.spinnerBanks.adapter = adapter
    }

    /**
     * Updates the loyalty switch icon and the discount title and description
     * based on the switch state and whether a discount applies.
     */
    private fun updateDiscountLabels() {
        // Skipped for non-add-on purchases or when no add-on is selected.
        if (!isAddOnsPurchase || selectedAddon == null) return
        val addon = selectedAddon!!

        // The switch state chooses the on or off icon, and isDiscountApplicable chooses between
        // discount text and the not-enough or not-available text. A null flag throws in either
        // branch.
        if (binding.switchLoyaltyPoints.isChecked) {
            binding.imgLoyaltySwitch.setImageResource(R.drawable.loyalty_6b_red_on)
            if (addon.isDiscountApplicable!!) {
                // The discount amount is converted with toInt before being formatted into the
                // discount-applied string.
                binding.txtDiscountTitle.text =
                    String.format(getString(R.string.str_rm_off_discount_applied),
                    addon.totalDiscountAmount.toInt())
                binding.txtDiscountDescription.text = getString(R.string.apply_points_on)
            } else {
                binding.txtDiscountTitle.text = getString(R.string.point_discount_not_enough_points)
                binding.txtDiscountDescription.text = getString(R.string.loyalty_redeem_turn_off)
            }
        } else {
            binding.imgLoyaltySwitch.setImageResource(R.drawable.loyalty_6b_red_off)
            if (addon.isDiscountApplicable!!) {
                // With the switch off but a discount applicable, the amount is shown with a prompt
                // to turn loyalty points on.
                binding.txtDiscountTitle.text =
                    String.format(
                        getString(R.string.str_rm_off_discount),
                        addon.totalDiscountAmount.toInt()
                    )
                binding.txtDiscountDescription.text = getString(R.string.turn_on_loyalty_points_sub_title)
            } else {
                binding.txtDiscountTitle.text = getString(R.string.point_discount_not_available)
                binding.txtDiscountDescription.text = getString(R.string.loyalty_redeem_turn_off)
            }
        }
    }

}
