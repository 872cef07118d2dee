package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonSpinnerView

/**
 * Binding of layout_buy_plan_payment_options, the payment methods of the buy-plan payment screen: card,
 * FPX (its bank spinner and popular banks) and e-wallet (its wallets). Its result callback names the FPX
 * box fpxToggle and the bank panel bankContainer.
 */
class PaymentOptionsBinding(val root: LinearLayout) {
    val creditCardCheckBox: AppCompatCheckBox = root.requireViewById(R.id.buyPlanCardCheck)
    val cardExpiredText: AppCompatTextView = root.requireViewById(R.id.buyPlanCardExpired)
    val addCardLayout: LinearLayout = root.requireViewById(R.id.buyPlanAddCard)
    val savedCardLayout: LinearLayout = root.requireViewById(R.id.buyPlanSavedCard)
    val cardTypeIcon: AppCompatImageView = root.requireViewById(R.id.buyPlanCardType)
    val cardNumberText: AppCompatTextView = root.requireViewById(R.id.buyPlanCardNumber)
    val fpxCheckBox: AppCompatCheckBox = root.requireViewById(R.id.buyPlanFpxCheck)
    val bankLayout: LinearLayout = root.requireViewById(R.id.buyPlanBankLayout)
    val bankSpinner: CommonSpinnerView = root.requireViewById(R.id.buyPlanBankSpinner)
    val bankRecyclerView: RecyclerView = root.requireViewById(R.id.buyPlanBankList)
    val extraPaymentLayout: LinearLayout = root.requireViewById(R.id.buyPlanEwalletLayout)
    val ewalletCheckBox: AppCompatCheckBox = root.requireViewById(R.id.buyPlanEwalletCheck)
    val walletRecyclerView: RecyclerView = root.requireViewById(R.id.buyPlanWalletList)
    val fpxToggle: AppCompatCheckBox get() = fpxCheckBox
    val bankContainer: LinearLayout get() = bankLayout

    companion object {
        @JvmStatic
        fun bind(view: View) = PaymentOptionsBinding(view as LinearLayout)
    }
}
