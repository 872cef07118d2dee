package unnamed

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.shop.IncreaseYesCreditPopupActivity

/*
 * The YES credit popup's names for its payment options (layout_iycp_payment_options: the buy-plan options
 * with the rewards option, the info popup and the payment notice), its plan row and its dialog buttons.
 */

val PaymentOptionsBinding.cbEwallet get() = ewalletCheckBox
val PaymentOptionsBinding.cbCreditCard get() = creditCardCheckBox
val PaymentOptionsBinding.cbInternetBanking get() = fpxCheckBox
val PaymentOptionsBinding.llFpxBanks get() = bankLayout
val PaymentOptionsBinding.tvCardExpired get() = cardExpiredText
val PaymentOptionsBinding.llAddCard get() = addCardLayout
val PaymentOptionsBinding.llSavedCard get() = savedCardLayout
val PaymentOptionsBinding.rvWallets get() = walletRecyclerView
val PaymentOptionsBinding.spinnerBanks get() = bankSpinner
val PaymentOptionsBinding.rvBanks get() = bankRecyclerView
val PaymentOptionsBinding.tvCardNumber get() = cardNumberText
val PaymentOptionsBinding.ivCardType get() = cardTypeIcon
val PaymentOptionsBinding.cbMyRewardBalance: AppCompatCheckBox get() = ViewCompat.requireViewById(root, R.id.iycpRewardsCheck)
val PaymentOptionsBinding.llMyRewardBalance: LinearLayout get() = ViewCompat.requireViewById(root, R.id.iycpRewardsLayout)
val PaymentOptionsBinding.tvRewardBalance: AppCompatTextView get() = ViewCompat.requireViewById(root, R.id.iycpRewardsBalance)
val PaymentOptionsBinding.clInfoPopup: ConstraintLayout get() = ViewCompat.requireViewById(root, R.id.iycpInfoPopup)
val PaymentOptionsBinding.ivInfo: AppCompatImageView get() = ViewCompat.requireViewById(root, R.id.iycpInfoIcon)
val PaymentOptionsBinding.llPaymentNotice: LinearLayout get() = ViewCompat.requireViewById(root, R.id.iycpPaymentNotice)

/** The observer's names for the same views. */
val PaymentOptionsBinding.expiryWarningView get() = cardExpiredText
val PaymentOptionsBinding.fpxDisclaimerCheckBox get() = fpxCheckBox
val PaymentOptionsBinding.fpxBankSection get() = bankLayout
val PaymentOptionsBinding.popularBankList get() = bankRecyclerView
val PaymentOptionsBinding.useRewardsCheckBox get() = cbMyRewardBalance

/** The popup's header in the app's bold face. */
fun ViewBinder.applyStyle(view: TextView) {
    view.typeface = ResourcesCompat.getFont(view.context, R.font.app_font_bold)
}

/** The popup's dialog buttons: 1 asks for the card's CVV on the card screen, 0 closes the popup after a declined card. */
class IncreaseYesCreditPopupDialogListener(val activity: IncreaseYesCreditPopupActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> activity.startActivityForResult(
                Intent(activity, CreditCardActivity::class.java)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("is_for_cvv", true),
                activity.creditCardRequestCode
            )
            else -> activity.finish()
        }
    }
}
