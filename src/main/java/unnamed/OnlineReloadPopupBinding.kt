/*
 * Holds the reload popup's views, each looked up once, eagerly and in declaration order, when the
 * binding is built from an inflated root. Every lookup ends in !!, so a layout lacking any of
 * these ids fails at construction with NullPointerException rather than later at first use.
 * Callers then reach the views as plain non-null properties.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/**
 * Binding of activity_online_reload_popup (activity.reload.OnlineReloadPopupActivity): the plan row, the
 * chosen plan's amounts, the payment option, the buttons and the loading overlay.
 */
class OnlineReloadPopupBinding(val root: View) {
    /** The loading overlay over the popup. */
    class ProgressLayout(val layout: FrameLayout) {
        /**
         * Searched inside the overlay only, so the bar must be a descendant of orpProgressLayout.
         */
        val progressBar: ProgressBar = layout.findViewById<ProgressBar>(R.id.orpProgressBar)!!
    }

    val reloadPlanBackground: LinearLayout = root.findViewById<LinearLayout>(R.id.orpPlanBackground)!!
    val closeButton: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.orpCloseButton)!!
    val reloadPlanRecyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.orpPlanList)!!
    val planDetailsLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.orpPlanDetails)!!
    val planBreakdownLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.orpBreakdown)!!
    val totalAmountText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpTotalAmount)!!
    val reloadAmountText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpReloadAmount)!!
    val sstAmountText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpSstAmount)!!
    val paymentMethodLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.orpPaymentMethodLayout)!!
    val paymentMethodNameText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpPaymentMethodName)!!
    val paymentMethodDetailText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpPaymentMethodDetail)!!
    val changePaymentMethodButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpChangePaymentMethod)!!
    val viewAllPlansButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpViewAllPlans)!!
    val submitButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.orpProceedButton)!!
    /**
     * The overlay is found from root and wrapped, so its bar is reached as
     * progressLayout.progressBar.
     */
    val progressLayout = ProgressLayout(root.findViewById<FrameLayout>(R.id.orpProgressLayout)!!)

    /**
     * Inflating with no parent and attachToRoot false returns a detached root without parent
     * layout params. The caller must attach it, for example with setContentView.
     */
    companion object {
        // JvmStatic lets Java callers write OnlineReloadPopupBinding.inflate(inflater) without
        // going through Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            OnlineReloadPopupBinding(inflater.inflate(R.layout.activity_online_reload_popup, null, false))
    }
}
