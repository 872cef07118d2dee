/*
 * Finds the buy-plan payment option views by id when built, each lookup throwing through
 * requireViewById if the layout lacks it, and exposes them as read-only properties. It holds no
 * state of its own; the screen's code reads and toggles these views.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonSpinnerView

/**
 * Binding of layout_buy_plan_payment_options, the payment methods of the buy-plan payment screen: card,
 * FPX (its bank spinner and popular banks) and e-wallet (its wallets). Its result callback names the FPX
 * box fpxToggle and the bank panel bankContainer.
 */
class PaymentOptionsBinding(val root: LinearLayout) {
    /**
     * Card option: its check box, the add-card and saved-card panels, and the saved card's type
     * icon, number and expired notice.
     */
    val creditCardCheckBox: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.buyPlanCardCheck)
    val cardExpiredText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.buyPlanCardExpired)
    val addCardLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.buyPlanAddCard)
    val savedCardLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.buyPlanSavedCard)
    val cardTypeIcon: AppCompatImageView = ViewCompat.requireViewById(root, R.id.buyPlanCardType)
    val cardNumberText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.buyPlanCardNumber)
    /**
     * FPX option: its check box and the bank panel holding the spinner and the bank list.
     */
    val fpxCheckBox: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.buyPlanFpxCheck)
    val bankLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.buyPlanBankLayout)
    val bankSpinner: CommonSpinnerView = ViewCompat.requireViewById(root, R.id.buyPlanBankSpinner)
    val bankRecyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.buyPlanBankList)
    /**
     * E-wallet panel, its check box and the list of wallets.
     */
    val extraPaymentLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.buyPlanEwalletLayout)
    val ewalletCheckBox: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.buyPlanEwalletCheck)
    val walletRecyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.buyPlanWalletList)
    /**
     * Getters, not stored fields: each returns the very same view object as fpxCheckBox or
     * bankLayout, so both names always point at one view.
     */
    val fpxToggle: AppCompatCheckBox get() = fpxCheckBox
    val bankContainer: LinearLayout get() = bankLayout

    companion object {
        @JvmStatic
        fun bind(view: View) = PaymentOptionsBinding(view as LinearLayout)
    }
}
