/*
 * Inflates activity_plan_details and looks up its views in property initializers, so every field
 * is set by the end of construction. The nested Toolbar does the same lookups inside the included
 * toolbar view only. Each lookup ends in !!, so a missing ID makes construction throw
 * NullPointerException.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/** View binding for the activity_plan_details layout (activity/buyplan/PlanDetailsActivity): a category's banner, its plans and the coverage check. */
class ActivityPlanDetailsBinding(@JvmField val root: LinearLayout) : BindingContract {
    /** The screen's toolbar: back, title and icon. */
    class Toolbar(@JvmField val toolbar: View) {
        /**
         * These lookups search only the included toolbar's subtree, so the same IDs elsewhere in
         * the screen are not picked up.
         */
        @JvmField val rlBack: View = toolbar.findViewById(R.id.rlBack)!!
        @JvmField val ivBack: AppCompatImageView = toolbar.findViewById(R.id.ivBack)!!
        @JvmField val tvTitle: AppCompatTextView = toolbar.findViewById(R.id.tvTitle)!!
        @JvmField val ivToolbarIcon: AppCompatImageView = toolbar.findViewById(R.id.ivToolbarIcon)!!
    }

    @JvmField val includeToolbar = Toolbar(root.findViewById(R.id.includeToolbar)!!)
    /**
     * clMain is the root itself, not a child found by ID.
     */
    @JvmField val clMain: View = root
    @JvmField val ivHeaderBanner: AppCompatImageView = root.findViewById(R.id.ivHeaderBanner)!!
    @JvmField val rvPlans: RecyclerView = root.findViewById(R.id.rvPlans)!!
    @JvmField val btnCoverageCheck: MaterialButton = root.findViewById(R.id.btnCoverageCheck)!!

    override fun getRoot(): View = root

    companion object {
        /**
         * The cast succeeds only when the layout's root element is a LinearLayout; any other root
         * throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityPlanDetailsBinding(inflater.inflate(R.layout.activity_plan_details, null, false) as LinearLayout)
    }
}
