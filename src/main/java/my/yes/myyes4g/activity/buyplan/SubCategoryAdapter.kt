package my.yes.myyes4g.activity.buyplan

import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.SubCategory
import unnamed.ActivityCrmBinding
import unnamed.PlanCardBinding

// The sub-plan screen reads its binding (ActivityCrmBinding's kind 8) under these names.
val ActivityCrmBinding.rootLayout get() = layoutRoot
val ActivityCrmBinding.recyclerView get() = list
val ActivityCrmBinding.planCard get() = header

fun SubPlanSelectionActivity.setTitleText(text: String) {
    (binding.planCard as PlanCardBinding).titleText.text = text
}

/** SortComparator's case 20 (that dispatcher stays out: see build/left-out.txt): ascending by display order, equal values give 1. */
val SubCategoryOrder = Comparator<SubCategory> { category, category1 -> if (category.categoryDisplayOrder >= category1.categoryDisplayOrder) 1 else -1 }

