/*
 * Runs the payment-method step of a purchase screen, for either a plan reload (reloadList) or an
 * add-on (addonPackage). showReloadDetails fills the price labels, works out the extra charge and
 * loads the reload-day options into promoList. The radio-button handlers keep one method checked:
 * when their own option is checked, each one unchecks the others, recolours the labels, hides the
 * card, bank and voucher panels and calls resetAutoRenew. bindCreditCard stores a saved card in
 * creditCard and autoRenewFlag, then calls validatePaymentInputs again. submitPayment3 records two
 * tracking steps and then asks the view model to redeem the add-on with rewards.
 */
package my.yes.myyes4g

import adapters.FpxBankRecyclerAdapter
import adapters.ReloadDayAdapter
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import callbacks.BiometricCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import config.AppConfig
import databinding.PaymentTypeSelectionBinding
import dialogs.AlertDialogBuilder
import imageoptions.ImageOptions
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.PaymentTypeSelectionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

/**
 * Implements several listener interfaces, so the activity itself receives clicks, biometric
 * results, bank-sheet events and checkbox changes.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: PaymentTypeSelectionBinding

    /**
     * Set for add-on purchases; submitPayment3 force-unwraps its totalAmount, so it must not be
     * null when that method runs.
     */
    private var addonPackage: AddonPackageInfoList? = null
    /**
     * The reload being bought; showReloadDetails does nothing while this is null.
     */
    private var reloadList: ReloadList? = null
    /**
     * Supplies the rewards-balance flags and the reload-day options; it is only read inside
     * showReloadDetails, and only when reloadList is also set.
     */
    private var reloadPlanList: ResponseGetReloadPlanNameList? = null
    /**
     * Cleared just before the wallet picker opens in updateWalletSelection.
     */
    private var lastPaymentMessage: String? = ""

    /**
     * Adapter that is notified after promoList grows; when it is null the notification is skipped.
     */
    private var paymentOptionsHelper: ReloadDayAdapter? = null
    /**
     * Request code sent with the wallet picker launch, so that picker's result can be matched to
     * it.
     */
    private val walletRequestCode = 1031
    private lateinit var paymentTypeSelectionViewModel: PaymentTypeSelectionViewModel
    /**
     * Backing list for the reload-day options; showReloadDetails adds to it without clearing it
     * first, so a second call repeats the entries.
     */
    private var promoList = ArrayList<String>()

    /**
     * Passed as the label argument to trackPaymentEvent in submitPayment3.
     */
    private var displayText: String? = ""
    /**
     * True only while a card with a non-empty number is bound; bindCreditCard sets it to false for
     * an empty card.
     */
    private var autoRenewFlag: Boolean? = false
    /**
     * The last card bound with a number; binding a card with an empty number leaves this value
     * unchanged.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * When set, its logo URL is loaded into the wallet row each time the e-wallet option is
     * selected.
     */
    private var eWallet: RmEwallet? = null

    /**
     * Switches the layout to reload mode: it hides the add-on details and shows the reload details
     * and reload-day rows.
     */
    private fun showReloadDetails() {
        reloadList?.let { reloadList ->
            binding.tvPlanPrice.text = reloadList.totalAmount.toString()
            binding.tvPlanName.text = reloadList.name
            binding.layoutAddonDetails.visibility = View.GONE
            binding.layoutReloadDetails.visibility = View.VISIBLE
            binding.layoutReloadDay.visibility = View.VISIBLE
            binding.tvPurchaseTitle.text = this@PaymentTypeSelectionActivity.getString(R.string.purchase_title_reload)

            // The extra charge is total minus reload amount after conversion; if toAmount gives
            // 31.50 for the total and 30.00 for the amount, the screen shows "RM 1.50".
            binding.tvTotalAmount.text = String.format("%.2f", AppUtils.toAmount(reloadList.totalAmount))
            binding.tvReloadAmount.text = String.format("RM %.2f", AppUtils.toAmount(reloadList.amount))
            binding.tvExtraCharge.text = String.format("RM %.2f", AppUtils.toAmount(AppUtils.toAmount(reloadList.totalAmount) - AppUtils.toAmount(reloadList.amount)))

            reloadPlanList?.let { reloadPlanList ->
                if (!AppConfig.hideRewards && isRewardsEnabled() && !reloadPlanList.myRewardBalanceExpired && reloadList.eligibleForMyRewardPurchase) {
                    binding.layoutPaymentMethods.layoutRewardsBalance.visibility = View.VISIBLE
                    binding.layoutPaymentMethods.tvRewardsBalance.text =
                        this@PaymentTypeSelectionActivity.getString(R.string.rewards_balance) + " " + reloadPlanList.displayMyRewardBalance
                } else {
                    binding.layoutPaymentMethods.layoutRewardsBalance.visibility = View.GONE
                }

                val reloadDayList = reloadPlanList.reloadDayList
                if (reloadDayList != null) {

                    // The spinner is set up before the items are added, and the adapter is
                    // notified afterwards so it shows them.
                    setupSpinner()
                    promoList.addAll(reloadDayList)

                    paymentOptionsHelper?.notifyDataSetChanged()
                }
            }

            // The tracking label includes the converted total, for example "Reload 30.0".
            trackScreenEvent(
                this@PaymentTypeSelectionActivity.getString(R.string.factory_factory_reload),
                "Reload " + AppUtils.toAmount(reloadList.totalAmount),
            )
        }
    }

    /**
     * The message depends on whether the add-on discount applies, and it is empty when there is no
     * addonPackage. Only the positive (opt-out) button has a listener here, so the negative button
     * just closes the dialog.
     */
    private fun showAutoPayDialog() {
        val amount: String = addonPackage?.let { addonPackage ->
            if (addonPackage.isDiscountApplicable) this@PaymentTypeSelectionActivity.getString(R.string.autopay_dialog_auto_renew_update_discounted) else this@PaymentTypeSelectionActivity.getString(
                R.string.autopay_dialog_auto_renew_update_non_discounted,
            )
        } ?: ""

        val builder = AlertDialogBuilder(this)
        builder.setTitle(this.getString(R.string.gen_note))
        builder.setMessage(amount)
        builder.setShowNegativeButton(true)
        builder.setCancelable(false)
        builder.setPositiveText(this.getString(R.string.act_opt_out))
        builder.setNegativeText(this.getString(R.string.autopay_dialog_negative))
        // Captured so the click lambda can pass the activity to checkPaymentOption.
        val activity = this
        builder.setPositiveClickListener {
            checkPaymentOption(activity)
        }
        builder.show()
    }

    /**
     * A card with a non-empty number switches the view to the saved-card layout, and an empty
     * number switches it back to add-card and resets auto-renew. Any exception is printed and
     * swallowed, and validatePaymentInputs(false) still runs afterwards.
     */
    private fun bindCreditCard(cardItemCallback: ResponseGetCreditCard) {
        try {
            if (!TextUtils.isEmpty(cardItemCallback.creditCardNumber)) {
                autoRenewFlag = true
                creditCard = cardItemCallback
                binding.layoutPaymentMethods.layoutAddCard.visibility = View.GONE
                binding.layoutPaymentMethods.layoutSavedCard.visibility = View.VISIBLE
                // When the card must not be saved, the save option is hidden and unchecked, the
                // reload-day spinner goes back to its first entry, and auto-renew is reset.
                // Otherwise only the auto-renew notice is updated.
                if (cardItemCallback.isDoNotSaveCC) {
                    binding.layoutSaveCard.visibility = View.GONE
                    binding.cbSaveCard.isChecked = false
                    updateSaveCardTextColor()
                    binding.spinnerReloadDay.setSelection(0)
                    resetAutoRenew()
                } else {
                    updateAutoRenewNotice()
                }
                if (!TextUtils.isEmpty(cardItemCallback.creditCardNumber)) {
                    // Only the last four digits of the card number are shown
                    binding.layoutPaymentMethods.tvCardLastDigits.text = cardItemCallback.creditCardNumber.substring(
                        cardItemCallback.creditCardNumber.length - 4,
                        cardItemCallback.creditCardNumber.length,
                    )
                }
                // The card type is matched without regard to case; any other type leaves the card
                // image unchanged.
                if (cardItemCallback.cardType.equals("VISA", ignoreCase = true)) {
                    binding.layoutPaymentMethods.ivCardType.setImageResource(R.drawable.visa_modern_new)
                } else if (cardItemCallback.cardType.equals("MASTER", ignoreCase = true)) {
                    binding.layoutPaymentMethods.ivCardType.setImageResource(R.drawable.mastercard_modern_new)
                }

            } else {
                autoRenewFlag = false
                binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
                binding.layoutPaymentMethods.layoutAddCard.visibility = View.VISIBLE
                resetAutoRenew()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        validatePaymentInputs(false)
    }

    private fun checkPaymentOption(activity: PaymentTypeSelectionActivity) {
        // Checking the opt-out box is the only action the auto-pay dialog's positive button takes.
        activity.binding.cbAutoPayOptOut.isChecked = true
    }

    /**
     * When e-wallet is checked, it clears every other method, hides all card, bank and voucher
     * panels and resets auto-renew. The picker opens only when APICallback is true, so restoring
     * the selection does not reopen it. When e-wallet is unchecked, it only recolours the label
     * and hides the logo.
     */
    private fun updateWalletSelection(APICallback: Boolean) {
        if (binding.layoutPaymentMethods.rbEwallet.isChecked) {
            binding.layoutPaymentMethods.rbCreditCard.isChecked = false
            binding.layoutPaymentMethods.rbDebitCard.isChecked = false
            binding.layoutPaymentMethods.rbOnlineBanking.isChecked = false
            binding.layoutPaymentMethods.rbRewards.isChecked = false
            binding.layoutPaymentMethods.rbOtherPayment.isChecked = false
            binding.layoutPaymentMethods.rbVoucher.isChecked = false
            // The selected option is drawn in black and the others in textColorPrimary;
            // updateCardTypeSelection uses the same scheme.
            binding.layoutPaymentMethods.rbEwallet.setTextColor(Color.BLACK)
            binding.layoutPaymentMethods.rbCreditCard.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbOtherPayment.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbDebitCard.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbOnlineBanking.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbRewards.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbVoucher.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.layoutAddCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutBankList.visibility = View.GONE
            binding.layoutPaymentMethods.layoutVoucherDetails.visibility = View.GONE
            binding.layoutCardOptions.visibility = View.GONE
            binding.layoutSaveCard.visibility = View.GONE
            if (eWallet != null) {
                binding.layoutPaymentMethods.ivEwalletLogo.visibility = View.VISIBLE
                val glideRequestManager: RequestManager = Glide.with(this@PaymentTypeSelectionActivity)
                // The placeholder and the error image are both the generic wallet icon, so a
                // missing or failed URL still shows an icon.
                glideRequestManager
                    .load(eWallet?.eWalletLogoUrl)
                    .apply(
                        ImageOptions()
                            .placeholder(R.drawable.ic_e_wallet)
                            .error(R.drawable.ic_e_wallet),
                    )
                    .into(binding.layoutPaymentMethods.ivEwalletLogo)
            }

            if (APICallback) {
                lastPaymentMessage = ""
                // The wallet picker's result comes back under walletRequestCode.
                startActivityForResult(
                    Intent(this@PaymentTypeSelectionActivity, WalletsTypesPopupActivity::class.java),
                    walletRequestCode,
                )
            }
            resetAutoRenew()
        } else {
            binding.layoutPaymentMethods.rbEwallet.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.ivEwalletLogo.visibility = View.GONE
        }
    }

    /**
     * Shows the save-card label in black when it is checked and in the primary text colour when it
     * is not.
     */
    private fun updateSaveCardTextColor() {
        if (binding.cbSaveCard.isChecked) {
            binding.cbSaveCard.setTextColor(Color.BLACK)
        } else {
            binding.cbSaveCard.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
        }
    }

    /**
     * Does the same for "other payment" as updateWalletSelection does for e-wallet, but it also
     * hides the e-wallet logo and opens no picker.
     */
    private fun updateCardTypeSelection() {
        if (binding.layoutPaymentMethods.rbOtherPayment.isChecked) {
            binding.layoutPaymentMethods.rbEwallet.isChecked = false
            binding.layoutPaymentMethods.rbCreditCard.isChecked = false
            binding.layoutPaymentMethods.rbDebitCard.isChecked = false
            binding.layoutPaymentMethods.rbOnlineBanking.isChecked = false
            binding.layoutPaymentMethods.rbRewards.isChecked = false
            binding.layoutPaymentMethods.rbVoucher.isChecked = false
            binding.layoutPaymentMethods.rbEwallet.setTextColor(
                ContextCompat.getColor(this@PaymentTypeSelectionActivity, R.color.textColorPrimary),
            )
            binding.layoutPaymentMethods.rbCreditCard.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbOtherPayment.setTextColor(Color.BLACK)
            binding.layoutPaymentMethods.rbDebitCard.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbOnlineBanking.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbRewards.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.rbVoucher.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
            binding.layoutPaymentMethods.layoutAddCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutSavedCard.visibility = View.GONE
            binding.layoutPaymentMethods.layoutBankList.visibility = View.GONE
            binding.layoutPaymentMethods.layoutVoucherDetails.visibility = View.GONE
            binding.layoutCardOptions.visibility = View.GONE
            binding.layoutSaveCard.visibility = View.GONE
            binding.layoutPaymentMethods.ivEwalletLogo.visibility = View.GONE
            resetAutoRenew()
        } else {
            binding.layoutPaymentMethods.rbOtherPayment.setTextColor(
                ContextCompat.getColor(
                    this@PaymentTypeSelectionActivity,
                    R.color.textColorPrimary,
                ),
            )
        }
    }

    /**
     * Without a network it only shows the no-network dialog. Otherwise it records tracking steps 1
     * and 2 before redeeming; the !! throws if addonPackage or its totalAmount is null.
     */
    private fun submitPayment3() {
        if (AppUtils.isNetworkAvailable(this@PaymentTypeSelectionActivity)) {
            trackPaymentEvent(
                this.getAddonsScreenTitle(),
                1,
                displayText,
                addonPackage?.totalAmount!!,
                "Rewards Redeem",
            )
            trackPaymentEvent(
                this.getAddonsScreenTitle(),
                2,
                displayText,
                addonPackage?.totalAmount!!,
                "Rewards Redeem",
            )

            // Roaming add-ons also pass true and the roaming pass name; other add-ons pass null
            // for both.
            if (isRoamingAddonTopUp()) {
                paymentTypeSelectionViewModel.redeemAddon(
                    addonPackage?.addonName,
                    true,
                    addonPackage?.roamingPassName,
                )
            } else {
                paymentTypeSelectionViewModel.redeemAddon(addonPackage?.addonName, null, null)
            }
        } else {
            AppUtils.showNoNetworkDialog(this@PaymentTypeSelectionActivity, false)
        }
    }

}
