/*
 * Inflates activity_referrals and binds its views in property initializers as the object is built.
 * The nested Toolbar finds its views inside the toolbar's own subtree. Every lookup ends in !!, so
 * a layout missing any of these IDs throws NullPointerException during construction. layoutRoot
 * and getRoot both return the root LinearLayout itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/** View binding for the activity_referrals layout (ReferralsActivity): the referrals of one kind, their count and list. */
class ActivityReferralsBinding(@JvmField val root: LinearLayout) : BindingContract {
    /** The screen's toolbar: the status bar's inset, close and title. */
    class Toolbar(root: View) {
        /**
         * These four lookups search only the view with ID toolbar, so matching IDs elsewhere are
         * ignored.
         */
        @JvmField val viewStatusBar: View = root.findViewById(R.id.viewStatusBar)!!
        @JvmField val layoutBack: View = root.findViewById(R.id.layoutBack)!!
        @JvmField val ivBack: AppCompatImageView = root.findViewById(R.id.ivBack)!!
        @JvmField val tvTitle: AppCompatTextView = root.findViewById(R.id.tvTitle)!!
    }

    @JvmField val toolbar = Toolbar(root.findViewById(R.id.toolbar)!!)
    /**
     * The root itself, not a child found by ID.
     */
    @JvmField val layoutRoot: View = root
    @JvmField val ivReferralType: AppCompatImageView = root.findViewById(R.id.ivReferralType)!!
    @JvmField val tvReferralType: AppCompatTextView = root.findViewById(R.id.tvReferralType)!!
    @JvmField val tvReferralCount: AppCompatTextView = root.findViewById(R.id.tvReferralCount)!!
    @JvmField val rvReferrals: RecyclerView = root.findViewById(R.id.rvReferrals)!!
    /**
     * The empty-state views are bound next to rvReferrals, but the binding sets no visibility on
     * either the list or these views.
     */
    @JvmField val layoutEmpty: View = root.findViewById(R.id.layoutEmpty)!!
    @JvmField val tvEmptyMessage: AppCompatTextView = root.findViewById(R.id.tvEmptyMessage)!!

    override fun getRoot(): View = root

    companion object {
        /**
         * The cast requires the layout's root element to be a LinearLayout; any other root throws
         * ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityReferralsBinding(inflater.inflate(R.layout.activity_referrals, null, false) as LinearLayout)
    }
}
