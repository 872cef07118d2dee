package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/** View binding of dialog_plan_removal, the multi-line order confirmation's question before a line is removed. */
class PlanRemovalDialogBinding(val rootLayout: LinearLayout) {
    val captionText: AppCompatTextView = rootLayout.requireViewById(R.id.planRemovalCaption)
    val closeImage: AppCompatImageView = rootLayout.requireViewById(R.id.planRemovalClose)
    val normalLayout: LinearLayout = rootLayout.requireViewById(R.id.planRemovalButtons)
    val cancelButton: MaterialButton = rootLayout.requireViewById(R.id.planRemovalCancel)
    val continueButton: MaterialButton = rootLayout.requireViewById(R.id.planRemovalContinue)
    val goToDeviceButton: MaterialButton = rootLayout.requireViewById(R.id.planRemovalDevice)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            PlanRemovalDialogBinding(inflater.inflate(R.layout.dialog_plan_removal, null, false) as LinearLayout)
    }
}
