package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** Binding of layout_payment_options, the payment methods part of the payment screens. */
class PaymentContentBinding(val root: LinearLayout) {
    val cbFpx: AppCompatCheckBox = root.requireViewById<AppCompatCheckBox>(R.id.cbFpx)
    val cbM2u: AppCompatCheckBox = root.requireViewById<AppCompatCheckBox>(R.id.cbM2u)
    val cbCreditCard: AppCompatCheckBox = root.requireViewById<AppCompatCheckBox>(R.id.cbCreditCard)
    val cbRewards: AppCompatCheckBox = root.requireViewById<AppCompatCheckBox>(R.id.cbRewards)
    val cbYesCredit: AppCompatCheckBox = root.requireViewById<AppCompatCheckBox>(R.id.cbYesCredit)
    val cbChargeToBill: AppCompatCheckBox = root.requireViewById<AppCompatCheckBox>(R.id.cbChargeToBill)
    val cbEwallet: AppCompatCheckBox = root.requireViewById<AppCompatCheckBox>(R.id.cbEwallet)
    val ivEwalletLogo: AppCompatImageView = root.requireViewById<AppCompatImageView>(R.id.ivEwalletLogo)
    val ivCardType: AppCompatImageView = root.requireViewById<AppCompatImageView>(R.id.ivCardType)
    val ivHelp: AppCompatImageView = root.requireViewById<AppCompatImageView>(R.id.ivHelp)
    val layoutFpxBank: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutFpxBank)
    val layoutFpxBankSelect: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutFpxBankSelect)
    val spinnerBank: Spinner = root.requireViewById<Spinner>(R.id.spinnerBank)
    val rvPaymentMethods: RecyclerView = root.requireViewById<RecyclerView>(R.id.rvPaymentMethods)
    val layoutAddCard: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutAddCard)
    val layoutChangeCard: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutChangeCard)
    val layoutSavedCard: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutSavedCard)
    val layoutM2uInfo: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.layoutM2uInfo)
    val layoutHelpTooltip: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.layoutHelpTooltip)
    val tvCardExpired: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.tvCardExpired)
    val tvCardNumber: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.tvCardNumber)
    val layoutRewardsOption: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutRewardsOption)
    val tvRewardsBalance: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.tvRewardsBalance)
    val layoutYesCreditOption: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutYesCreditOption)
    val tvYesCreditBalance: AppCompatTextView = root.requireViewById<AppCompatTextView>(R.id.tvYesCreditBalance)
    val layoutChargeToBillOption: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutChargeToBillOption)
    val layoutOnlineBankingOption: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutOnlineBankingOption)
    val layoutEwalletOption: LinearLayout = root.requireViewById<LinearLayout>(R.id.layoutEwalletOption)
    /** The note under the bank spinner, shown once a bank is picked. */
    val llBankContainer: LinearLayout = root.requireViewById<LinearLayout>(R.id.iclBankNote)

    companion object {
        @JvmStatic
        fun bind(view: View): PaymentContentBinding = PaymentContentBinding(view as LinearLayout)
    }
}
