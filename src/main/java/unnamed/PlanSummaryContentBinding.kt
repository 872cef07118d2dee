/*
 * Wraps a view that already contains the device summary layout and finds its sixteen child views
 * by id once, when the binding is built; bind only forwards the view and inflates nothing. The
 * card, headers and expand icon, the device and price text, the scrolling details area with its
 * two notes, and the continue and toggle buttons are all held as read-only properties.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.R

/**
 * View binding of the device plan's summary (plan_summary_content, a gap: PlanUpgradeSummaryFragment binds
 * it): the device, the monthly and today's total, the price rows and the buttons.
 */
class PlanSummaryContentBinding(val root: View) {
    /**
     * Each lookup ends in !!, so an id missing from the passed view throws a NullPointerException
     * at construction instead of later at first use.
     */
    val summaryCard: MaterialCardView = root.findViewById(R.id.summaryCard)!!
    val summaryHeader: View = root.findViewById(R.id.summaryHeader)!!
    val detailsHeader: View = root.findViewById(R.id.detailsHeader)!!
    val expandIcon: AppCompatImageView = root.findViewById(R.id.expandIcon)!!
    val brandView: AppCompatTextView = root.findViewById(R.id.brandView)!!
    val deviceNameView: AppCompatTextView = root.findViewById(R.id.deviceNameView)!!
    val colourCapacityView: AppCompatTextView = root.findViewById(R.id.colourCapacityView)!!
    val rrpView: AppCompatTextView = root.findViewById(R.id.rrpView)!!
    val perMonthView: AppCompatTextView = root.findViewById(R.id.perMonthView)!!
    val totalAmountView: AppCompatTextView = root.findViewById(R.id.totalAmountView)!!
    val detailsScrollView: NestedScrollView = root.findViewById(R.id.detailsScrollView)!!
    val detailsContainer: LinearLayout = root.findViewById(R.id.detailsContainer)!!
    val etcNoteView: AppCompatTextView = root.findViewById(R.id.etcNoteView)!!
    val roundingNoteView: AppCompatTextView = root.findViewById(R.id.roundingNoteView)!!
    val continueButton: MaterialButton = root.findViewById(R.id.continueButton)!!
    val toggleButton: MaterialButton = root.findViewById(R.id.toggleButton)!!

    companion object {
        @JvmStatic
        fun bind(view: View) = PlanSummaryContentBinding(view)
    }
}
