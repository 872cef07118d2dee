package unnamed

import android.view.LayoutInflater
import android.view.View
import my.yes.myyes4g.R

/**
 * One view binding class that several screens' layouts share (their bindings were merged into
 * one): the root and nine more views or nested bindings, in the order each screen passes them.
 * Each screen names the ones it reads with extension properties beside it.
 */
class ActivityBinding4(
    @JvmField val rootView: View,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?,
    @JvmField val eighth: Any?,
    @JvmField val ninth: Any?,
) : BindingContract {
    override fun getRoot(): View = rootView

    companion object {
        /** The order confirmations' payment charge row (item_payment_charge_row), its views in layout order. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBinding4 {
            val view = inflater.inflate(R.layout.item_payment_charge_row, null, false)
            return ActivityBinding4(view, view.findViewById(R.id.chargeMultiLineLayout), view.findViewById(R.id.chargeSingleLineLayout),
                view.findViewById(R.id.chargePlanTypeText), view.findViewById(R.id.chargeTitleText), view.findViewById(R.id.chargeValueText),
                view.findViewById(R.id.chargeSubTitleText), view.findViewById(R.id.chargeSubValueText),
                view.findViewById(R.id.chargeSingleTitleText), view.findViewById(R.id.chargeSingleValueText))
        }
    }
}
