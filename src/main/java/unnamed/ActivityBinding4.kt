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

        /** The supplementary line's SIM choice (activity_supplementary_line_sim_selection): toolbar, the two cards with
         * their labels, the eSIM hint, learn more and confirm. The screen's first-commit call is `inflate`, which the
         * charge row's holds; one signature can't inflate both layouts. */
        @JvmStatic
        fun inflateSimSelection(inflater: android.view.LayoutInflater): ActivityBinding4 {
            val root = inflater.inflate(my.yes.myyes4g.R.layout.activity_supplementary_line_sim_selection, null, false)
            fun find(id: Int): View = root.findViewById<View>(id)!!
            return ActivityBinding4(root, RowViewBinding.bind(find(my.yes.myyes4g.R.id.slSimToolbar)),
                find(my.yes.myyes4g.R.id.slEsimCard), find(my.yes.myyes4g.R.id.slPhysicalSimCard),
                find(my.yes.myyes4g.R.id.slEsimLabel), find(my.yes.myyes4g.R.id.slPhysicalSimLabel),
                find(my.yes.myyes4g.R.id.slEsimHint), find(my.yes.myyes4g.R.id.slSimConfirm),
                find(my.yes.myyes4g.R.id.slSimLearnMore), null)
        }
    }
}
