/*
 * Inflates the manual-entry list item by hand and builds its binding only when both required
 * children exist. Otherwise it reports the first missing child by resource name and returns null
 * instead of throwing.
 */
package my.yes.myyes4g.activity.simactivation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import my.yes.myyes4g.customview.CommonInputField
import unnamed.ErrorLogger
import unnamed.ItemSimCardManualEntryBinding
import unnamed.ViewFinder

internal object ManualEnterCodeViewItemInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, ItemSimCardManualEntryBinding?> {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): ItemSimCardManualEntryBinding? {
        // Inflates without attaching so the children can be checked first. When attach is
        // requested the parent must be non-null, and the view is added to it here.
        val view = p1.inflate(2131558849, p2, false)
        if (p3) {
            p2!!.addView(view)
        }
        // id of the first required child that could not be found
        var missingId = 2131362034
        val labelView = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131362034)
        if (labelView != null) {
            missingId = 2131362155
            val inputField = ViewFinder.findChildViewById<CommonInputField>(view, 2131362155)
            if (inputField != null) {
                return ItemSimCardManualEntryBinding(view as ConstraintLayout, labelView, inputField)
            }
        }
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }
}
