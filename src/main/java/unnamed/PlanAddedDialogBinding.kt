/*
 * Binds the four buttons of the plan-added dialog from its inflated ConstraintLayout.
 * requireViewById throws IllegalArgumentException at construction if any id is missing, so every
 * field is non-null once the binding exists.
 */
package unnamed

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/** View binding of dialog_plan_added, the dialog after a line is added on the multi-line plan screen. */
class PlanAddedDialogBinding(val rootLayout: ConstraintLayout) {
    val closeButton: AppCompatImageView = ViewCompat.requireViewById(rootLayout, R.id.planAddedClose)
    val addSupplementaryButton: MaterialButton = ViewCompat.requireViewById(rootLayout, R.id.planAddedSupplementary)
    val addPrincipalButton: MaterialButton = ViewCompat.requireViewById(rootLayout, R.id.planAddedPrincipal)
    val continueButton: MaterialButton = ViewCompat.requireViewById(rootLayout, R.id.planAddedContinue)

    /**
     * The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
     * otherwise; with no parent given, the caller attaches the root, such as a dialog's content
     * view.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            PlanAddedDialogBinding(inflater.inflate(R.layout.dialog_plan_added, null, false) as ConstraintLayout)
    }
}
