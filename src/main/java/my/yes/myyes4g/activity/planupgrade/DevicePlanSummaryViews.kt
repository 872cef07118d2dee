package my.yes.myyes4g.activity.planupgrade

import android.view.View
import unnamed.ActivityBinding
import unnamed.RowViewBinding

// The device plan summary's views under the names the screen gives them (activity_device_plan_summary):
// RowViewBinding's kind 1 is the screen, its toolbar (toolbar_row) kind 7; a name read on both is the one
// or the other view by kind.
val RowViewBinding.summary get() = firstItem as ActivityBinding
val RowViewBinding.deviceImage: View get() = fourthView
val RowViewBinding.titleOrToolbar: Any get() = if (kind == 7) tenthView else secondItem
val RowViewBinding.simTypeOrBack: Any get() = if (kind == 7) firstItem else seventhView
val RowViewBinding.nameOrIcon: View get() = if (kind == 7) fifthView else sixthView
val RowViewBinding.targetPlanOrInset: View get() = if (kind == 7) fourthView else eleventhView
val RowViewBinding.colorText: View get() = tenthView
val RowViewBinding.deviceNameText: View get() = fifthView
val RowViewBinding.capacityText: View get() = eighthView
val RowViewBinding.contractTypeText get() = thirdItem
val RowViewBinding.planNameText get() = ninthItem
