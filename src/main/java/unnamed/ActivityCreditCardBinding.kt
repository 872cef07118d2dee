/*
 * Inflates the card entry layout and gathers its views into one object whose properties are all
 * read-only. The companion's inflate builds it by looking up each id once. The constructor's
 * parameter types decide what view type each lookup must produce.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonCardNumberInputField
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.customview.CommonSpinnerView

/** Binding of activity_credit_card (the card screen, activity.payment.CreditCardActivity). */
class ActivityCreditCardBinding(
    val root: LinearLayout, val toolbar: ToolbarBinding, val scrollView: NestedScrollView,
    val tvHeading: AppCompatTextView, val expiredCardView: AppCompatTextView, val layoutCardDetails: LinearLayout,
    val nameField: CommonInputField, val cardNumberField: CommonCardNumberInputField, val ivCardType: AppCompatImageView,
    val expiryField: CommonInputField, val cvvField: CommonInputField, val countrySpinner: CommonSpinnerView,
    val saveCheckBox: AppCompatCheckBox, val checkboxLabel: AppCompatTextView, val layoutSaveCardInfo: LinearLayout,
    val layoutScanCard: LinearLayout, val btnScanCard: AppCompatTextView, val layoutSubmit: LinearLayout,
    val tvSubmit: AppCompatTextView, val btnCancel: AppCompatTextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCreditCardBinding {
            // Inflated without a parent and not attached, so the caller is responsible for placing
            // the returned root.
            val v: View = inflater.inflate(R.layout.activity_credit_card, null, false)
            // The !! turns a missing id into a NullPointerException during inflate, and a view of
            // the wrong type throws ClassCastException when it is passed to its typed parameter,
            // so both errors surface here rather than on first use.
            fun <T : View> f(id: Int): T = v.findViewById<T>(id)!!
            // The cast needs the layout's root to be a LinearLayout. The arguments must follow the
            // constructor's order, because each f call takes its type from the parameter it fills.
            return ActivityCreditCardBinding(
                v as LinearLayout, ToolbarBinding.bind(f(R.id.toolbar)), f(R.id.scrollView),
                f(R.id.tvHeading), f(R.id.expiredCardView), f(R.id.layoutCardDetails),
                f(R.id.nameField), f(R.id.cardNumberField), f(R.id.ivCardType),
                f(R.id.expiryField), f(R.id.cvvField), f(R.id.countrySpinner),
                f(R.id.saveCheckBox), f(R.id.checkboxLabel), f(R.id.layoutSaveCardInfo),
                f(R.id.layoutScanCard), f(R.id.btnScanCard), f(R.id.layoutSubmit),
                f(R.id.tvSubmit), f(R.id.btnCancel)
            )
        }
    }
}
