package unnamed

import androidx.compose.runtime.Composer
import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity

/** Restarts the plan details screen with the same action and change flags. */
class RecomposeCallback(
    private val activity: YourPlanDetailsActivity,
    private val applyPlan: () -> Unit,
    private val changed: Int,
    private val id: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = activity.PlanDetailsScreen(applyPlan, composer, changed or 1)
}
