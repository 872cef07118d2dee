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

    companion object {
        @JvmStatic
        fun inflate(inflater: android.view.LayoutInflater): ItemSignupActivationStepsBinding {
            val view = inflater.inflate(my.yes.myyes4g.R.layout.item_signup_activation_steps, null, false) as LinearLayout
            return ItemSignupActivationStepsBinding(view, view.findViewById<AppCompatImageView>(my.yes.myyes4g.R.id.iv_icon)!!,
                view.findViewById<AppCompatTextView>(my.yes.myyes4g.R.id.tv1)!!, view.findViewById<AppCompatTextView>(my.yes.myyes4g.R.id.tv2)!!)
        }
    }
}

// The names the activation success screen reads a step row's number and text by.
val ItemSignupActivationStepsBinding.tvTitle get() = stepNumber
val ItemSignupActivationStepsBinding.tvDesc get() = stepTitle
