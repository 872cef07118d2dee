/*
 * Wraps the inflated toolbar row as a ViewBinding. inflate always inflates the row detached, adds
 * it to the parent itself when asked, then hands it to bind. bind casts the root to LinearLayout
 * and looks up the three child views by id.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import my.yes.myyes4g.R

/**
 * Binding of the shared toolbar row (toolbar_row): its back control and its title, which the SIM
 * activation screens' compose content shows above themselves.
 */
class BaseToolbarBinding(
    private val rootView: LinearLayout,
    @JvmField val actionButton: LinearLayout,
    @JvmField val backIcon: AppCompatImageView,
    @JvmField val messageText: AppCompatTextView,
) : ViewBinding {
    /**
     * The root is the row itself, not a parent it may have been added to.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = BaseToolbarBinding(
            view as LinearLayout, view.findViewById<LinearLayout>(R.id.backLayout)!!, view.findViewById<AppCompatImageView>(R.id.ivBack)!!,
            view.findViewById<AppCompatTextView>(R.id.tvTitle)!!
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BaseToolbarBinding {
            // Inflating with attach set to true would return the parent instead of the row, and
            // the LinearLayout cast in bind would then fail.
            val view = inflater.inflate(R.layout.toolbar_row, parent, false)
            // parent must be non-null whenever attachToParent is true, or the !! throws.
            if (attachToParent) parent!!.addView(view)
            return bind(view)
        }
    }
}
