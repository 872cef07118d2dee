package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R

/**
 * Binding of activity_quick_pay_payment, pay for others' payment step (QuickPayPaymentTypeSelectionActivity
 * binds its views itself and hands them in, in this order).
 */
class ActivityPaymentBinding2(
    val root: LinearLayout, val cardInfo: MaterialCardView, val layoutVoucher: LinearLayout,
    val layoutReloadDay: LinearLayout, val checkboxAutoReload: AppCompatCheckBox, val layoutPay: LinearLayout,
    val layoutDiscount: LinearLayout, val layoutDiscountTag: RelativeLayout, val layoutFootNotes: LinearLayout,
    val layoutAutoRenewal: LinearLayout, val imageRedeemCheck: AppCompatImageView, val imageVoucher: AppCompatImageView,
    val imagePaymentType: AppCompatImageView, val imageAddonType: AppCompatImageView, val layoutAddonDetails: LinearLayout,
    val paymentOptions: QuickPayPaymentOptionsBinding, val layoutReloadDetails: LinearLayoutCompat, val rootLayout: LinearLayout,
    val layoutSubtotal: RelativeLayout, val layoutDiscountRow: RelativeLayout, val spinnerReloadDay: Spinner,
    val layoutSst: RelativeLayout, val switchAutoRenewal: SwitchCompat, val toolbar: ToolbarBinding,
    val textAddonPrice: AppCompatTextView, val textAddonData: AppCompatTextView, val textDiscountedPrice: AppCompatTextView,
    val textAddonType: AppCompatTextView, val textAddonName: AppCompatTextView, val textRedeemDescription: AppCompatTextView,
    val textRedeemTitle: AppCompatTextView, val textAutoRenewalLabel: AppCompatTextView, val textPay: AppCompatTextView,
    val textTotalLabel: AppCompatTextView, val textReloadName: AppCompatTextView, val textAmount: AppCompatTextView,
    val textDiscount: AppCompatTextView, val textReloadAmount: AppCompatTextView, val textTerms: AppCompatTextView,
    val textTotal: AppCompatTextView, val textSst: AppCompatTextView, val textValidity: AppCompatTextView,
    val textValidityUnit: AppCompatTextView
)

/** Binding of layout_quick_pay_payment_type_options, the payment options of pay for others' payment step. */
class QuickPayPaymentOptionsBinding(val root: LinearLayout) {
    val checkboxCreditCard: AppCompatCheckBox = root.requireViewById(R.id.qppCardCheck)
    val layoutAddCard: LinearLayout = root.requireViewById(R.id.qppAddCard)
    val layoutSavedCard: LinearLayout = root.requireViewById(R.id.qppSavedCard)
    val imageCardType: AppCompatImageView = root.requireViewById(R.id.qppCardType)
    val textCardNumber: AppCompatTextView = root.requireViewById(R.id.qppCardNumber)
    val layoutChangeCard: AppCompatTextView = root.requireViewById(R.id.qppChangeCard)
    val textCardExpired: AppCompatTextView = root.requireViewById(R.id.qppCardExpired)
    val checkboxM2u: AppCompatCheckBox = root.requireViewById(R.id.qppM2uCheck)
    val layoutM2uInfo: LinearLayout = root.requireViewById(R.id.qppM2uInfo)
    val checkboxFpx: AppCompatCheckBox = root.requireViewById(R.id.qppFpxCheck)
    val layoutBankingOptions: LinearLayout = root.requireViewById(R.id.qppBankingOptions)
    val layoutBankSelection: LinearLayout = root.requireViewById(R.id.qppBankSelection)
    val recyclerBanks: RecyclerView = root.requireViewById(R.id.qppBankList)
    val layoutBankSpinner: LinearLayout = root.requireViewById(R.id.qppBankSpinnerLayout)
    val spinnerBank: Spinner = root.requireViewById(R.id.qppBankSpinner)
    val layoutEWalletOption: LinearLayout = root.requireViewById(R.id.qppEwalletOption)
    val checkboxEWallet: AppCompatCheckBox = root.requireViewById(R.id.qppEwalletCheck)
    val imageEWalletLogo: AppCompatImageView = root.requireViewById(R.id.qppEwalletLogo)
    val layoutOtherOptions: LinearLayout = root.requireViewById(R.id.qppOtherOptions)
    val checkboxYesCredit: AppCompatCheckBox = root.requireViewById(R.id.qppYesCreditCheck)
    val checkboxRewards: AppCompatCheckBox = root.requireViewById(R.id.qppRewardsCheck)
    val checkboxChargeToBill: AppCompatCheckBox = root.requireViewById(R.id.qppChargeToBillCheck)

    companion object {
        @JvmStatic
        fun bind(view: View) = QuickPayPaymentOptionsBinding(view as LinearLayout)
    }
}
