package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Binding of a SIM activation step row (item_signup_activation_steps): its icon, number and title. */
class ItemSignupActivationStepsBinding(
    private val rootView: LinearLayout,
    @JvmField val stepIcon: AppCompatImageView,
    @JvmField val stepNumber: AppCompatTextView,
    @JvmField val stepTitle: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
