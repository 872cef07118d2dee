package my.yes.myyes4g.activity.simactivation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.R
import unnamed.ErrorLogger
import unnamed.ItemSignupActivationStepsBinding

/**
 * Manual binding: the layout is inflated unattached and added to the container only when
 * shouldAttach is true.
 */
val ActivationStepsInflater =
    inflate@{ inflater: LayoutInflater, container: ViewGroup, shouldAttach: Boolean ->
        val root = inflater.inflate(R.layout.item_signup_activation_steps, container, false)
        if (shouldAttach) {
            container.addView(root)
        }
        val stepTxt = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_icon)
        val tv_msg = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv1)
        val tv_msg2 = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tv2)

        // Only the first missing view is reported, checked in the order icon, tv1, tv2. No binding
        // is returned, only null.
        if (stepTxt == null || tv_msg == null || tv_msg2 == null) {
            val missingId = when {
                stepTxt == null -> R.id.iv_icon
                tv_msg == null -> R.id.tv1
                else -> R.id.tv2
            }
            ErrorLogger.report(
                "Missing required view with ID: ${
                    root.resources.getResourceName(
                        missingId
                    )
                }"
            )
            return@inflate null
        }

        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException.
        ItemSignupActivationStepsBinding(
            root as LinearLayout,
            stepTxt,
            tv_msg,
            tv_msg2
        )
    }
