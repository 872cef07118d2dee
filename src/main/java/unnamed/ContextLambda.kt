/*
 * Supplies the SIM activation screen's lazy list. Each time it is invoked on a LazyListScope, it
 * builds the step entries from the given context's string resources. It then registers one list
 * item per entry, all drawn by a SignUpStepsContent that holds the whole list.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.SignUpStepsContent
import my.yes.myyes4g.activity.simactivation.SimActivationActivity
import my.yes.myyes4g.model.SignUpActivationSteps

/** The SIM activation screen's list of steps: scan the SIM, pick a number, upload an ID, face check. */
class ContextLambda(val activity: SimActivationActivity, val context: Context) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list's order is the display order. Titles come from the context's resources on every
        // call, and every entry gets the same false last argument.
        val steps = arrayListOf(
            SignUpActivationSteps("1.", R.drawable.ic_scan_sim, context.getString(R.string.str_scan_the_sim), false),
            SignUpActivationSteps("2.", R.drawable.ic_personalise_sim_or_esim, context.getString(R.string.str_phone_number), false),
            SignUpActivationSteps("3.", R.drawable.ic_scan_sim_or_esim, context.getString(R.string.str_id_upload), false),
            SignUpActivationSteps("4.", R.drawable.ic_success, context.getString(R.string.str_face_recognition), false),
        )
        // The count comes from steps.size, so adding an entry above needs no change here. Every
        // row gets a null key and a null content type.
        @Suppress("UNCHECKED_CAST")
        scope.items(steps.size, null, { null }, cast(composableLambdaInstance(-1436254717, true, SignUpStepsContent(steps))))
    }
}
