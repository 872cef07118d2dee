/*
 * Inflates the rewards layout and resolves its views as properties are initialised in declaration
 * order, starting with the nested Toolbar. Toolbar receives its container view and searches only
 * within it, so its ids such as ivBack and tvTitle resolve inside that subtree. Any absent id
 * aborts construction through !!; getRoot serves BindingContract and inflate is static for Java.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** View binding for the activity_my_rewards layout (MyRewardsActivity): the balance, the totals and the referees. */
class ActivityMyRewardsBinding(@JvmField val root: LinearLayout) : BindingContract {
    /** The screen's toolbar: back, title and the history action. */
    class Toolbar(@JvmField val toolbarContainer: View) {
        /**
         * toolbarContainer.findViewById searches that view and its descendants only.
         */
        @JvmField val ivBack: View = toolbarContainer.findViewById(R.id.ivBack)!!
        @JvmField val tvTitle: AppCompatTextView = toolbarContainer.findViewById(R.id.tvTitle)!!
        @JvmField val layoutHistory: View = toolbarContainer.findViewById(R.id.layoutHistory)!!
        @JvmField val tvHistory: AppCompatTextView = toolbarContainer.findViewById(R.id.tvHistory)!!
    }

    /**
     * Toolbar is a nested, not inner, class, so it cannot see root and must be given its
     * container.
     */
    @JvmField val toolbar = Toolbar(root.findViewById(R.id.toolbar)!!)
    /**
     * Alias of root; both names point to one LinearLayout.
     */
    @JvmField val layoutParent: View = root
    /**
     * Lookups from here on search the whole screen root, including the toolbar subtree.
     */
    @JvmField val layoutRewardsInfo: View = root.findViewById(R.id.layoutRewardsInfo)!!
    @JvmField val tvMarqueeHeader: AppCompatTextView = root.findViewById(R.id.tvMarqueeHeader)!!
    @JvmField val tvMarqueeSummary: AppCompatTextView = root.findViewById(R.id.tvMarqueeSummary)!!
    @JvmField val tvMarqueeFooter: AppCompatTextView = root.findViewById(R.id.tvMarqueeFooter)!!
    @JvmField val tvBalanceWhole: AppCompatTextView = root.findViewById(R.id.tvBalanceWhole)!!
    @JvmField val tvBalanceDecimal: AppCompatTextView = root.findViewById(R.id.tvBalanceDecimal)!!
    @JvmField val tvTotalEarned: AppCompatTextView = root.findViewById(R.id.tvTotalEarned)!!
    @JvmField val tvTotalCollected: AppCompatTextView = root.findViewById(R.id.tvTotalCollected)!!
    @JvmField val tvTotalCancelled: AppCompatTextView = root.findViewById(R.id.tvTotalCancelled)!!
    @JvmField val tvTotalAwaiting: AppCompatTextView = root.findViewById(R.id.tvTotalAwaiting)!!
    @JvmField val btnRedeem: View = root.findViewById(R.id.btnRedeem)!!
    @JvmField val btnShareReferralCode: View = root.findViewById(R.id.btnShareReferralCode)!!
    @JvmField val cardFilterOwn: CardView = root.findViewById(R.id.cardFilterOwn)!!
    @JvmField val tvFilterOwn: AppCompatTextView = root.findViewById(R.id.tvFilterOwn)!!
    @JvmField val layoutRefereesContainer: View = root.findViewById(R.id.layoutRefereesContainer)!!
    @JvmField val tvNoReferees: AppCompatTextView = root.findViewById(R.id.tvNoReferees)!!
    @JvmField val rvReferees: RecyclerView = root.findViewById(R.id.rvReferees)!!

    override fun getRoot(): View = root

    companion object {
        /**
         * The cast requires the layout root to be a LinearLayout, matching the constructor's
         * parameter type; otherwise it throws ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityMyRewardsBinding(inflater.inflate(R.layout.activity_my_rewards, null, false) as LinearLayout)
    }
}
