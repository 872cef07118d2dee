package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import my.yes.myyes4g.R

/** The label of the plan details screen's button (a composable RowScope lambda body). */
class PlanButtonContent(private val activity: BaseActivity, private val id: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        composer.read { Text(stringResource(R.string.plan_details_button)) }
    }
}
