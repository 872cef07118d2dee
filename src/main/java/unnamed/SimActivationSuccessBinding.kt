package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView

/**
 * View binding for the activity_sim_activation_success layout (SimActivationSuccessActivity): the
 * activated number and plan, the notes under them and the button. The root is passed twice, as
 * root and as the scrolling content; kind tells the merged binding's shapes apart (0 is this one).
 */
class SimActivationSuccessBinding(
    @JvmField val root: LinearLayout,
    @JvmField val composeView: ComposeView,
    @JvmField val contentScrollView: LinearLayout,
    @JvmField val contactCardLayout: LinearLayout,
    @JvmField val incToolbarTitle: BaseToolbarBinding,
    @JvmField val tvPlanValue: AppCompatTextView,
    @JvmField val tvYesMobileValue: AppCompatTextView,
    @JvmField val kind: Int,
) : BindingContract {
    override fun getRoot(): View = root
}

// The names the success screen reads the toolbar's title and its icon by.
val BaseToolbarBinding.titleCustomView get() = messageText
val BaseToolbarBinding.ivRight get() = backIcon
