/*
 * Holds two bindings for the pay-for-others payment step. ActivityQuickPayPaymentBinding only
 * stores the views passed to its constructor and does no lookup, so callers must pass them in
 * parameter order. Because many parameters share a type, a swapped argument still compiles and
 * binds the wrong view. QuickPayPaymentOptionsBinding finds its own views: each property
 * initializer runs ViewCompat.requireViewById on the options root when the object is built, so a
 * missing ID throws IllegalArgumentException at construction rather than at first use.
 * paymentOptions holds the second binding inside the first.
 */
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
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R

/**
 * Binding of activity_quick_pay_payment, pay for others' payment step (QuickPayPaymentTypeSelectionActivity
 * binds its views itself and hands them in, in this order).
 */
class ActivityQuickPayPaymentBinding(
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
    // Every lookup searches only the options root's subtree, so these IDs must lie inside the
    // options layout.
    val checkboxCreditCard: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.qppCardCheck)
    // The card option's views follow: the add-card row, then the saved-card row with its type
    // image, number text, change control and expired notice.
    val layoutAddCard: LinearLayout = ViewCompat.requireViewById(root, R.id.qppAddCard)
    val layoutSavedCard: LinearLayout = ViewCompat.requireViewById(root, R.id.qppSavedCard)
    val imageCardType: AppCompatImageView = ViewCompat.requireViewById(root, R.id.qppCardType)
    val textCardNumber: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qppCardNumber)
    // Declared as AppCompatTextView. The generic result of requireViewById is cast to this type on
    // assignment, so the XML element must be a text view or construction throws
    // ClassCastException.
    val layoutChangeCard: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qppChangeCard)
    val textCardExpired: AppCompatTextView = ViewCompat.requireViewById(root, R.id.qppCardExpired)
    // The M2u option's checkbox and its info row.
    val checkboxM2u: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.qppM2uCheck)
    val layoutM2uInfo: LinearLayout = ViewCompat.requireViewById(root, R.id.qppM2uInfo)
    // The FPX option binds both a RecyclerView of banks and a Spinner of banks with its own
    // wrapper; which one is shown is not decided here.
    val checkboxFpx: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.qppFpxCheck)
    val layoutBankingOptions: LinearLayout = ViewCompat.requireViewById(root, R.id.qppBankingOptions)
    val layoutBankSelection: LinearLayout = ViewCompat.requireViewById(root, R.id.qppBankSelection)
    val recyclerBanks: RecyclerView = ViewCompat.requireViewById(root, R.id.qppBankList)
    val layoutBankSpinner: LinearLayout = ViewCompat.requireViewById(root, R.id.qppBankSpinnerLayout)
    val spinnerBank: Spinner = ViewCompat.requireViewById(root, R.id.qppBankSpinner)
    // The e-wallet option's row, its checkbox and its logo.
    val layoutEWalletOption: LinearLayout = ViewCompat.requireViewById(root, R.id.qppEwalletOption)
    val checkboxEWallet: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.qppEwalletCheck)
    val imageEWalletLogo: AppCompatImageView = ViewCompat.requireViewById(root, R.id.qppEwalletLogo)
    // The wrapper for the last three options, checkboxYesCredit, checkboxRewards and
    // checkboxChargeToBill, each a separate checkbox.
    val layoutOtherOptions: LinearLayout = ViewCompat.requireViewById(root, R.id.qppOtherOptions)
    val checkboxYesCredit: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.qppYesCreditCheck)
    val checkboxRewards: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.qppRewardsCheck)
    val checkboxChargeToBill: AppCompatCheckBox = ViewCompat.requireViewById(root, R.id.qppChargeToBillCheck)

    companion object {
        // bind casts the given view to LinearLayout before any lookup, so it must be the options
        // layout's root; any other view type throws ClassCastException.
        @JvmStatic
        fun bind(view: View) = QuickPayPaymentOptionsBinding(view as LinearLayout)
    }
}
