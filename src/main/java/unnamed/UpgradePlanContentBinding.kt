package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/**
 * View binding of the plan conversion's payment options (layout_plan_payment_options): each option's
 * check box and panel (card, Maybank2u, FPX with its bank spinner and popular banks, instalment with its
 * tenure and card, e-wallet with its logo) and the notes. The result handler names some again:
 * creditCardRadio the card, directDebitRadio Maybank2u, boostRadio the instalment plan (the options the
 * payment page takes), fpxBankLayout and llFpxBanks the popular banks.
 */
class UpgradePlanContentBinding private constructor(view: View) {
    @JvmField val root = view as LinearLayout
    @JvmField val cardRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayCard)!!
    @JvmField val addCardButton: LinearLayout = view.findViewById(R.id.layoutPlanPayAddCard)!!
    @JvmField val cardDetailsPanel: LinearLayout = view.findViewById(R.id.layoutPlanPaySavedCard)!!
    @JvmField val cardLast4Text: AppCompatTextView = view.findViewById(R.id.tvPlanPayCardNumber)!!
    @JvmField val cardTypeIcon: AppCompatImageView = view.findViewById(R.id.ivPlanPayCardType)!!
    @JvmField val editCardButton: AppCompatTextView = view.findViewById(R.id.tvPlanPayEditCard)!!
    @JvmField val expiredWarning: AppCompatTextView = view.findViewById(R.id.tvPlanPayCardExpired)!!
    @JvmField val m2uRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayM2u)!!
    @JvmField val m2uPanel: LinearLayout = view.findViewById(R.id.layoutPlanPayM2u)!!
    @JvmField val fpxRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayFpx)!!
    @JvmField val fpxPanel: LinearLayout = view.findViewById(R.id.layoutPlanPayFpx)!!
    @JvmField val bankSelectorRow: LinearLayout = view.findViewById(R.id.layoutPlanPayBankSelector)!!
    @JvmField val bankSpinner: Spinner = view.findViewById(R.id.spinnerPlanPayBank)!!
    @JvmField val fpxBankLayout: LinearLayout = view.findViewById(R.id.layoutPlanPayPopularBanks)!!
    @JvmField val popularBanksLabel: AppCompatTextView = view.findViewById(R.id.tvPlanPayPopularBanks)!!
    @JvmField val paymentOptionsList: RecyclerView = view.findViewById(R.id.rvPlanPayPopularBanks)!!
    @JvmField val ippRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayIpp)!!
    @JvmField val ippSection: LinearLayout = view.findViewById(R.id.layoutPlanPayIpp)!!
    @JvmField val ippTenureSpinner: Spinner = view.findViewById(R.id.spinnerPlanPayIppTenure)!!
    @JvmField val addIppCardButton: LinearLayout = view.findViewById(R.id.layoutPlanPayIppAddCard)!!
    @JvmField val ippCardDetailsPanel: LinearLayout = view.findViewById(R.id.layoutPlanPayIppCard)!!
    @JvmField val ippCardLast4Text: AppCompatTextView = view.findViewById(R.id.tvPlanPayIppCardNumber)!!
    @JvmField val ippCardTypeIcon: AppCompatImageView = view.findViewById(R.id.ivPlanPayIppCardType)!!
    @JvmField val editIppCardButton: AppCompatTextView = view.findViewById(R.id.tvPlanPayIppEditCard)!!
    @JvmField val ewalletRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayEwallet)!!
    @JvmField val ewalletLogo: AppCompatImageView = view.findViewById(R.id.ivPlanPayEwallet)!!
    @JvmField val yesCreditRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayYesCredit)!!
    @JvmField val rewardsRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayRewards)!!
    @JvmField val instalmentRadio: AppCompatCheckBox = view.findViewById(R.id.cbPlanPayInstalment)!!
    @JvmField val featureNote: AppCompatTextView = view.findViewById(R.id.tvPlanPayFeatureNote)!!
    @JvmField val simRequiredNote: AppCompatTextView = view.findViewById(R.id.tvPlanPaySimNote)!!
    @JvmField val creditCardRadio = cardRadio
    @JvmField val directDebitRadio = m2uRadio
    @JvmField val boostRadio = ippRadio
    @JvmField val llFpxBanks = fpxBankLayout
    // The pay-for-others bill screen (layout_quick_pay_payment_options) names them again, with its rewards balance,
    // rewards note and extra note (the plan conversion's layout has none: its notes stand in)
    @JvmField val creditCardOption = cardRadio
    @JvmField val m2uOption = m2uRadio
    @JvmField val fpxOption = fpxRadio
    @JvmField val bankSelector = bankSelectorRow
    @JvmField val changeCardButton = editCardButton
    @JvmField val rewardsOption = rewardsRadio
    @JvmField val eWalletOption = ewalletRadio
    @JvmField val eWalletLogo = ewalletLogo
    @JvmField val cardExpiredView = expiredWarning
    @JvmField val savedCardLayout = cardDetailsPanel
    @JvmField val m2uLayout = m2uPanel
    @JvmField val cardNumberText = cardLast4Text
    @JvmField val paymentListLayout: View = paymentOptionsList
    @JvmField val popularBanksLayout: View = paymentOptionsList
    @JvmField val rewardsLabel: AppCompatTextView = view.findViewById(R.id.qpbRewardsLabel) ?: featureNote
    @JvmField val rewardBalanceText = rewardsLabel
    @JvmField val rewardsInfoLayout: View = view.findViewById(R.id.qpbRewardsInfo) ?: featureNote
    @JvmField val extraInfoLayout: View = view.findViewById(R.id.qpbExtraInfo) ?: simRequiredNote
    // The device plan's payment type (layout_plan_payment_options only): the instalment option, shown while a bank
    // offers instalments, and its banks' list (PlanListAdapter's view type 7)
    val installmentLayout: LinearLayout get() = root.findViewById(R.id.layoutPlanPayInstallment)!!
    val installmentRecyclerView: RecyclerView get() = root.findViewById(R.id.rvPlanPayInstallment)!!

    companion object {
        @JvmStatic
        fun bind(view: View) = UpgradePlanContentBinding(view)
    }
}
