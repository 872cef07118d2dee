package unnamed

import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity

/** The plan details screen's actions: variant 1 is the header's back arrow; variant 0 the screen's button action. */
class PlanDetailsAction(private val activity: YourPlanDetailsActivity, private val variant: Int) : () -> Unit {
    override fun invoke() {
        if (variant == 1) {
            activity.finish()
        }
    }
}
