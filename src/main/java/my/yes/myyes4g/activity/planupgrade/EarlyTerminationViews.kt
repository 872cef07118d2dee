package my.yes.myyes4g.activity.planupgrade

import android.view.View
import unnamed.EtcStepItemBinding
import unnamed.ToolbarBinding

// The early termination charges screen's names for the toolbar's and the step row's views.
val ToolbarBinding.txttitle get() = titleView
val ToolbarBinding.backlayout get() = backButton
val ToolbarBinding.imgback: View get() = backButton.getChildAt(0)
val EtcStepItemBinding.txtStepNumber get() = stepNumber
val EtcStepItemBinding.imgStepIcon get() = stepIcon
val EtcStepItemBinding.txtStepDetail get() = stepDetail
