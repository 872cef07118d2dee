package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView

/**
 * The views of the bought eSIM's activation screen (activity_single_line_esim_activation_success): the plan and
 * the new number, the numbered activation notes and the button below them.
 */
class SingleLineESimActivationSuccessBinding(
    @JvmField val root: LinearLayout,
    @JvmField val composeView: ComposeView,
    @JvmField val footer: LinearLayout,
    @JvmField val planListContainer: LinearLayout,
    @JvmField val planCard: PlanCardBinding,
    @JvmField val planDetailText: AppCompatTextView,
    @JvmField val phoneNumberText: AppCompatTextView,
    @JvmField val kind: Int,
)
