package my.yes.myyes4g.activity.buyplan

import unnamed.ActivityCrmBinding
import unnamed.PlanCardBinding

// The sub-plan screen reads its binding (ActivityCrmBinding's kind 8) under these names.
val ActivityCrmBinding.rootLayout get() = layoutRoot
val ActivityCrmBinding.recyclerView get() = list
val ActivityCrmBinding.planCard get() = header

fun SubPlanSelectionActivity.setTitleText(text: String) {
    (binding.planCard as PlanCardBinding).titleText.text = text
}

