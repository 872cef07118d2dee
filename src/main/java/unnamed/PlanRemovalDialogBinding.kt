/*
 * Inflates dialog_plan_removal with no parent and looks up its caption, close image, button row
 * and cancel, continue and device buttons once, when the binding is built.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/** View binding of dialog_plan_removal, the multi-line order confirmation's question before a line is removed. */
class PlanRemovalDialogBinding(val rootLayout: LinearLayout) {
    /**
     * requireViewById throws IllegalArgumentException for an id the layout lacks, so a layout
     * change that drops one of these views fails here rather than at first use.
     */
    val captionText: AppCompatTextView = ViewCompat.requireViewById(rootLayout, R.id.planRemovalCaption)
    val closeImage: AppCompatImageView = ViewCompat.requireViewById(rootLayout, R.id.planRemovalClose)
    val normalLayout: LinearLayout = ViewCompat.requireViewById(rootLayout, R.id.planRemovalButtons)
    val cancelButton: MaterialButton = ViewCompat.requireViewById(rootLayout, R.id.planRemovalCancel)
    val continueButton: MaterialButton = ViewCompat.requireViewById(rootLayout, R.id.planRemovalContinue)
    val goToDeviceButton: MaterialButton = ViewCompat.requireViewById(rootLayout, R.id.planRemovalDevice)

    companion object {
        // Passing a null parent means the root's layout_ attributes are ignored, and the cast
        // throws if the layout's root is not a LinearLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            PlanRemovalDialogBinding(inflater.inflate(R.layout.dialog_plan_removal, null, false) as LinearLayout)
    }
}
