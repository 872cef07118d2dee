/*
 * Inflates activity_rewards_walk_through and finds the pager, the indicator list and the Next
 * button by ID as the object is built. Each lookup uses !!, so a missing ID throws
 * NullPointerException at construction.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import my.yes.myyes4g.R

/** View binding for the activity_rewards_walk_through layout (RewardsWalkThroughActivity): the pages, their dots and Next. */
class ActivityRewardsWalkThroughBinding(@JvmField val root: LinearLayout) : BindingContract {
    @JvmField val activityResultsWalkthroughViewPager: ViewPager = root.findViewById(R.id.activityResultsWalkthroughViewPager)!!
    /**
     * The indicator is a separate RecyclerView, and the binding does nothing to keep it in step
     * with the pager's page.
     */
    @JvmField val activityResultsWalkthroughIndicator: RecyclerView = root.findViewById(R.id.activityResultsWalkthroughIndicator)!!
    @JvmField val activityResultsWalkthroughNextBtn: AppCompatButton = root.findViewById(R.id.activityResultsWalkthroughNextBtn)!!

    override fun getRoot(): View = root

    companion object {
        /**
         * The cast requires the layout's root element to be a LinearLayout; any other root throws
         * ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityRewardsWalkThroughBinding(inflater.inflate(R.layout.activity_rewards_walk_through, null, false) as LinearLayout)
    }
}
