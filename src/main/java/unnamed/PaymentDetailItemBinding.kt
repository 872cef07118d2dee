/*
 * Inflates one price row and finds its nine views by id, failing at once through requireViewById
 * if any is missing. The row holds two alternative layouts, a multi-line one and a single-line
 * one; this binding sets neither's visibility, so the caller fills and shows the one it needs.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import my.yes.myyes4g.R

/** The payment screen's price row (item_payment_charge_row, as the order confirmation's): a plan row or a title and value. */
class PaymentDetailItemBinding(val root: LinearLayout) {
    val multiLineLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.chargeMultiLineLayout)
    val singleLineLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.chargeSingleLineLayout)
    val planTypeText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.chargePlanTypeText)
    val multiTitleText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.chargeTitleText)
    val multiValueText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.chargeValueText)
    val subTitleText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.chargeSubTitleText)
    val subValueText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.chargeSubValueText)
    val titleText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.chargeSingleTitleText)
    val valueText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.chargeSingleValueText)

    /**
     * Inflated with no parent, so the XML root's layout attributes are not applied and the caller
     * must add root to a container itself.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            PaymentDetailItemBinding(inflater.inflate(R.layout.item_payment_charge_row, null, false) as LinearLayout)
    }
}
