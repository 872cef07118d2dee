package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/** The payment screen's price row (item_payment_charge_row, as the order confirmation's): a plan row or a title and value. */
class PaymentDetailItemBinding(val root: LinearLayout) {
    val multiLineLayout: LinearLayout = root.requireViewById(R.id.chargeMultiLineLayout)
    val singleLineLayout: LinearLayout = root.requireViewById(R.id.chargeSingleLineLayout)
    val planTypeText: AppCompatTextView = root.requireViewById(R.id.chargePlanTypeText)
    val multiTitleText: AppCompatTextView = root.requireViewById(R.id.chargeTitleText)
    val multiValueText: AppCompatTextView = root.requireViewById(R.id.chargeValueText)
    val subTitleText: AppCompatTextView = root.requireViewById(R.id.chargeSubTitleText)
    val subValueText: AppCompatTextView = root.requireViewById(R.id.chargeSubValueText)
    val titleText: AppCompatTextView = root.requireViewById(R.id.chargeSingleTitleText)
    val valueText: AppCompatTextView = root.requireViewById(R.id.chargeSingleValueText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            PaymentDetailItemBinding(inflater.inflate(R.layout.item_payment_charge_row, null, false) as LinearLayout)
    }
}
