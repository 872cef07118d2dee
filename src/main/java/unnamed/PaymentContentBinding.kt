/*
 * Looks up every view of the payment methods layout once, when the binding is built, and keeps
 * each as a read-only property for the screen to read and change. Each lookup goes through
 * ViewCompat.requireViewById, which throws IllegalArgumentException when the id is absent, so a
 * layout missing any of these 29 views fails at bind time, not at first use. The binding holds no
 * other state and does no work beyond these lookups.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** Binding of layout_payment_options, the payment methods part of the payment screens. */
class PaymentContentBinding(val root: LinearLayout) {
    /**
     * One check box per payment method; nothing here links them, so the screen's code decides
     * which is ticked and clears the others.
     */
    val cbFpx: AppCompatCheckBox = ViewCompat.requireViewById<AppCompatCheckBox>(root, R.id.cbFpx)
    val cbM2u: AppCompatCheckBox = ViewCompat.requireViewById<AppCompatCheckBox>(root, R.id.cbM2u)
    val cbCreditCard: AppCompatCheckBox = ViewCompat.requireViewById<AppCompatCheckBox>(root, R.id.cbCreditCard)
    val cbRewards: AppCompatCheckBox = ViewCompat.requireViewById<AppCompatCheckBox>(root, R.id.cbRewards)
    val cbYesCredit: AppCompatCheckBox = ViewCompat.requireViewById<AppCompatCheckBox>(root, R.id.cbYesCredit)
    val cbChargeToBill: AppCompatCheckBox = ViewCompat.requireViewById<AppCompatCheckBox>(root, R.id.cbChargeToBill)
    val cbEwallet: AppCompatCheckBox = ViewCompat.requireViewById<AppCompatCheckBox>(root, R.id.cbEwallet)
    val ivEwalletLogo: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.ivEwalletLogo)
    val ivCardType: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.ivCardType)
    val ivHelp: AppCompatImageView = ViewCompat.requireViewById<AppCompatImageView>(root, R.id.ivHelp)
    /**
     * The FPX bank panels and the two ways of picking a bank shown here, the spinner and the
     * recycler list.
     */
    val layoutFpxBank: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutFpxBank)
    val layoutFpxBankSelect: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutFpxBankSelect)
    val spinnerBank: Spinner = ViewCompat.requireViewById<Spinner>(root, R.id.spinnerBank)
    val rvPaymentMethods: RecyclerView = ViewCompat.requireViewById<RecyclerView>(root, R.id.rvPaymentMethods)
    /**
     * Saved card views: add, change and show a card, with the card number text; the card type icon
     * and expired notice are above.
     */
    val layoutAddCard: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutAddCard)
    val layoutChangeCard: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutChangeCard)
    val layoutSavedCard: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutSavedCard)
    val layoutM2uInfo: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.layoutM2uInfo)
    val layoutHelpTooltip: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.layoutHelpTooltip)
    val tvCardExpired: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.tvCardExpired)
    val tvCardNumber: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.tvCardNumber)
    /**
     * Rows of the rewards and Yes credit options with their balance texts, then the rows of the
     * other options, each held apart from its check box above.
     */
    val layoutRewardsOption: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutRewardsOption)
    val tvRewardsBalance: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.tvRewardsBalance)
    val layoutYesCreditOption: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutYesCreditOption)
    val tvYesCreditBalance: AppCompatTextView = ViewCompat.requireViewById<AppCompatTextView>(root, R.id.tvYesCreditBalance)
    val layoutChargeToBillOption: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutChargeToBillOption)
    val layoutOnlineBankingOption: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutOnlineBankingOption)
    val layoutEwalletOption: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.layoutEwalletOption)
    /** The note under the bank spinner, shown once a bank is picked. */
    val llBankContainer: LinearLayout = ViewCompat.requireViewById<LinearLayout>(root, R.id.iclBankNote)

    companion object {
        @JvmStatic
        fun bind(view: View): PaymentContentBinding = PaymentContentBinding(view as LinearLayout)
    }
}
