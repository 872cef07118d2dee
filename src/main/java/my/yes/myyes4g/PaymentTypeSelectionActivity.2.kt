/*
 * Drives a payment-method selection screen. initViews routes clicks from the options and buttons
 * to this activity, binds the bank recycler to cardItems, reads intent extras, and creates the
 * view model with its response observers. The options are kept mutually exclusive by hand:
 * toggleCreditCardOption unchecks the others and shows saved-card or add-card controls based on
 * autoRenewFlag and creditCard. handlePaymentSelection sends the checked option to one submit
 * path. A companion object gives outside code access to private state and actions.
 */
package my.yes.myyes4g

import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.viewmodel.PaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import r9.FpxBankRecyclerAdapter
import r9.ReloadDayAdapter
import w9.BiometricCallback
import x9.PaymentTypeSelectionBinding

class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener,
    BiometricCallback, FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {
    private lateinit var binding: PaymentTypeSelectionBinding
    private var paymentTypeSelectionViewModel: PaymentTypeSelectionViewModel? = null
    /**
     * Read only by updateSaveCardSection, where true shows the save-card row with the default-card
     * text before any add-on checks run.
     */
    private var isReload: Boolean = false
    private var paymentOptionsHelper: ReloadDayAdapter? = null
    private var availableFpxBanks: ArrayList<FPXBanks.LinksItem> = ArrayList()
    /**
     * Gates both resetAutoRenewCheckBox and the add-on branch of updateSaveCardSection; when
     * false, neither touches the auto-renew or save-card views.
     */
    private var isAddonFlow: Boolean = false
    private var addonPackage: AddonPackageInfoList? = null
    private var bankAdapter: FpxBankRecyclerAdapter? = null
    /**
     * While null, checking the credit card option calls loadCreditCards instead of showing any
     * card controls.
     */
    private var autoRenewFlag: Boolean? = null
    /**
     * Null shows the add-card button. When set, isDoNotSaveCC is dereferenced with !!, so it must
     * be non-null.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Handed to the bank adapter at construction, so the adapter is built over this list rather
     * than availableFpxBanks.
     */
    private var cardItems: ArrayList<CardItem> = ArrayList()
    /**
     * Spinner items. setupPaymentMethodSpinner appends its header on every call, so two calls give
     * two header entries.
     */
    private var promoList: ArrayList<String> = ArrayList()

    private fun initViews() {
        binding.toolbarLayout.backButton.visibility = View.VISIBLE
        binding.toolbarLayout.titleText.visibility = View.VISIBLE
        binding.toolbarLayout.toolbarIcon.visibility = View.VISIBLE
        binding.toolbarLayout.titleText.text = getString(R.string.new_text_for_payment_selection)
        binding.paymentOptionsLayout.bankRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.toolbarLayout.backButton.setOnClickListener(this)
        binding.paymentOptionsLayout.creditCardOption.setOnClickListener(this)
        binding.paymentOptionsLayout.gatewayOption.setOnClickListener(this)
        binding.paymentOptionsLayout.secondaryGatewayOption.setOnClickListener(this)
        binding.paymentOptionsLayout.paymentInfoButton.setOnClickListener(this)
        binding.paymentOptionsLayout.addCardButton.setOnClickListener(this)
        binding.paymentOptionsLayout.changeCardButton.setOnClickListener(this)
        binding.paymentOptionsLayout.payment3Option.setOnClickListener(this)
        binding.payButton.setOnClickListener(this)
        binding.saveCardCheckBox.setOnClickListener(this)
        binding.saveCardInfo.setOnClickListener(this)
        binding.paymentOptionsLayout.addonCreditOption.setOnClickListener(this)
        binding.autoRenewCheckBox.setOnCheckedChangeListener(this)
        binding.paymentOptionsLayout.walletOption.setOnClickListener(this)
        binding.paymentOptionsLayout.bankSelectionLayout.setOnClickListener(this)
        binding.paymentOptionsLayout.addonSelectionOption.setOnClickListener(this)
        // Only the colours change here. The click listener set above stays active, so the button
        // still responds while it looks inactive.
        showPayButtonInactive()

        readIntentExtras()
        binding.paymentOptionsLayout.bankRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The activity is passed both as context and as the PaymentSheetListener callback.
        bankAdapter = FpxBankRecyclerAdapter(this, cardItems, this)
        binding.paymentOptionsLayout.bankRecyclerView.adapter = bankAdapter
        setupBankList()

        paymentTypeSelectionViewModel = createViewModel()
        attachAPIResponseObservers()
    }

    private fun showPayButtonInactive() {
        binding.payButton.setBackgroundResource(R.drawable.background_white_grey_border)
        binding.payButtonText.setTextColor(ContextCompat.getColor(this, R.color.black_txt_color))
    }

    private fun showPayButtonActive() {
        binding.payButton.setBackgroundResource(R.drawable.background_white_red_border)
        binding.payButtonText.setTextColor(Color.WHITE)
    }

    /**
     * Runs the checked or unchecked branch from the credit card option's current state, so it
     * should be called after that state changes.
     */
    private fun toggleCreditCardOption() {
        if (binding.paymentOptionsLayout.creditCardOption.isChecked) {
            // Six sibling options are cleared so that handlePaymentSelection, which takes the
            // first checked option, cannot see the credit card together with another choice.
            binding.paymentOptionsLayout.walletOption.isChecked = false
            binding.paymentOptionsLayout.gatewayOption.isChecked = false
            binding.paymentOptionsLayout.secondaryGatewayOption.isChecked = false
            binding.paymentOptionsLayout.payment3Option.isChecked = false
            binding.paymentOptionsLayout.addonCreditOption.isChecked = false
            binding.paymentOptionsLayout.addonSelectionOption.isChecked = false
            binding.paymentOptionsLayout.walletOption.setTextColor(ContextCompat.getColor(this, R.color.grey_txt_color))
            binding.paymentOptionsLayout.payment3Option.setTextColor(ContextCompat.getColor(this, R.color.grey_txt_color))
            binding.paymentOptionsLayout.addonCreditOption.setTextColor(ContextCompat.getColor(this, R.color.grey_txt_color))
            binding.paymentOptionsLayout.creditCardOption.setTextColor(Color.BLACK)
            binding.paymentOptionsLayout.gatewayOption.setTextColor(ContextCompat.getColor(this, R.color.grey_txt_color))
            binding.paymentOptionsLayout.secondaryGatewayOption.setTextColor(ContextCompat.getColor(this, R.color.grey_txt_color))
            binding.paymentOptionsLayout.addonSelectionOption.setTextColor(ContextCompat.getColor(this, R.color.grey_txt_color))
            binding.creditCardArrow.visibility = View.VISIBLE
            binding.paymentOptionsLayout.extraInfoLayout.visibility = View.GONE
            binding.paymentOptionsLayout.noteLayout.visibility = View.GONE
            binding.paymentOptionsLayout.bankSelectionLayout.visibility = View.GONE
            binding.creditCardArrow.setImageResource(R.drawable.ic_down)

            // Three cases: cards not yet loaded (load them), a saved card (show it), or a load
            // with no card (offer add-card).
            if (autoRenewFlag == null) {
                loadCreditCards()
            } else if (creditCard != null) {
                binding.paymentOptionsLayout.addCardButton.visibility = View.GONE
                binding.paymentOptionsLayout.savedCardLayout.visibility = View.VISIBLE
                // A card marked do-not-save hides the save-card row, unchecks it, resets the
                // spinner to its first entry and, in the add-on flow, clears auto-renew. Otherwise
                // updateSaveCardSection decides.
                if (creditCard?.isDoNotSaveCC!!) {
                    binding.saveCardLayout.visibility = View.GONE
                    binding.saveCardCheckBox.isChecked = false
                    updateSaveCardTextColor()
                    binding.paymentMethodSpinner.setSelection(0)

                    resetAutoRenewCheckBox()
                } else {
                    updateSaveCardSection()
                }
            } else {
                binding.saveCardLayout.visibility = View.GONE
                binding.paymentOptionsLayout.savedCardLayout.visibility = View.GONE
                binding.paymentOptionsLayout.addCardButton.visibility = View.VISIBLE
            }

        } else {
            // Unchecking hides every card-related view, so none stays visible after another option
            // is chosen.
            binding.creditCardArrow.visibility = View.GONE
            binding.paymentOptionsLayout.addCardButton.visibility = View.GONE
            binding.paymentOptionsLayout.savedCardLayout.visibility = View.GONE
            binding.saveCardLayout.visibility = View.GONE
            binding.paymentOptionsLayout.creditCardOption.setTextColor(ContextCompat.getColor(this, R.color.grey_txt_color))
            resetAutoRenewCheckBox()
        }
    }

    /**
     * Setting isChecked fires onCheckedChanged on this activity, registered in initViews, whenever
     * the state actually changes.
     */
    private fun resetAutoRenewCheckBox() {
        if (isAddonFlow) {
            binding.autoRenewCheckBox.isChecked = false
        }
    }

    /**
     * Checks run in a fixed order and the first checked option wins. If both gateway and credit
     * card were checked, the gateway path runs.
     */
    private fun handlePaymentSelection() {
        if (binding.paymentOptionsLayout.walletOption.isChecked) {
            purchaseWithWallet()
        } else if (binding.paymentOptionsLayout.payment3Option.isChecked) {
            submitPayment3()
        } else if (binding.paymentOptionsLayout.addonCreditOption.isChecked) {
            submitAddonCredit()
        } else if (binding.paymentOptionsLayout.gatewayOption.isChecked) {
            // Both gateway options end in the same submitPayment2 call.
            submitPayment2()
        } else if (binding.paymentOptionsLayout.secondaryGatewayOption.isChecked) {
            submitPayment2()
        } else if (binding.paymentOptionsLayout.creditCardOption.isChecked) {
            // With no card held nothing is submitted. A held card needs a non-null isDoNotSaveCC
            // flag, or !! throws. A card marked do-not-save goes through
            // submitPayment2, the same path as both gateway options.
            if (creditCard == null) {
                return
            } else if (creditCard?.isDoNotSaveCC!!) {
                submitPayment2()
            } else
                processCardPayment(creditCard?.creditCardNumberUnmasked, getAmountText())
        } else if (binding.paymentOptionsLayout.addonSelectionOption.isChecked) {
            submitAddonSelection()
        }
    }


    private fun setupPaymentMethodSpinner() {
        promoList.add(getString(R.string.payment_methods))

        paymentOptionsHelper = ReloadDayAdapter(this, promoList)
        binding.paymentMethodSpinner.adapter = paymentOptionsHelper
    }

    /**
     * Outside reload and add-on flows this leaves the save-card views unchanged.
     */
    private fun updateSaveCardSection() {
        if (isReload) {
            binding.saveCardLayout.visibility = View.VISIBLE
            binding.saveCardText.text = getString(R.string.save_the_card_as_default)
            binding.saveCardInfo.visibility = View.VISIBLE
        } else {
            if (isAddonFlow) {
                // The comparison ignores case, so "prepaid" and "Prepaid" also match.
                if ((UserSession.getUserProfile().accountType
                        .equals("PREPAID", ignoreCase = true))
                ) {
                    // All five conditions must hold to reach the auto-renew text.
                    // eligibleForAutoRenewal and isDoNotSaveCC are both dereferenced with !!.
                    if (addonPackage != null && creditCard != null) {
                        if (binding.paymentOptionsLayout.creditCardOption.isChecked) {
                            if (addonPackage?.eligibleForAutoRenewal!!) {
                                if (!creditCard?.isDoNotSaveCC!!) {
                                    // This path hides the row as the fallthrough below does. The
                                    // difference is that it sets the auto-renew text and hides the
                                    // info icon before returning.
                                    binding.saveCardLayout.visibility = View.GONE
                                    binding.saveCardText.text =
                                        getString(R.string.save_the_card_as_default_for_auto_renew)
                                    binding.saveCardInfo.visibility = View.GONE
                                    return
                                }
                            }
                        }
                    }
                }
                // Any add-on case that misses a condition ends here with the row hidden and its
                // text and info left as they were.
                binding.saveCardLayout.visibility = View.GONE


            }
        }

    }


    /**
     * These static-style helpers let code holding an activity reach its private members. The lists
     * returned are the activity's own instances, so a caller's changes show up in the activity.
     */
    companion object {

        fun onPaymentSelectionChanged(activity: PaymentTypeSelectionActivity) {
            activity.handlePaymentSelection()

        }

        fun getTabItems(activity: PaymentTypeSelectionActivity): ArrayList<FPXBanks.LinksItem> {
            return activity.availableFpxBanks
        }

        fun getSpinnerItems(activity: PaymentTypeSelectionActivity): ArrayList<String> {
            return activity.promoList
        }

        fun getBinding(activity: PaymentTypeSelectionActivity): PaymentTypeSelectionBinding {
            return activity.binding
        }

        fun getCreditCard(activity: PaymentTypeSelectionActivity): ResponseGetCreditCard? {
            return activity.creditCard
        }

        /**
         * Despite its name, this runs requestAddonPurchase on the activity.
         */
        fun refreshPaymentState(activity: PaymentTypeSelectionActivity) {
            activity.requestAddonPurchase()
        }

        /**
         * Despite its name, this runs submitReloadCredit on the activity.
         */
        fun loadTabState(activity: PaymentTypeSelectionActivity) {
            activity.submitReloadCredit()
        }
    }
}
