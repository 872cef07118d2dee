/*
 * Handles clicks on the auto-reload screen, with the action code picking the behaviour. Code 0
 * opens the spinner's dropdown, code 1 validates and submits, and any other code finishes the
 * activity. Submitting needs the switch on, a non-empty plan name and an amount that is neither
 * empty nor equal to one string resource. Each failed check shows its own snackbar message.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import my.yes.myyes4g.activity.reload.AutoReloadActivity

class ReloadClickListener(
    @JvmField val activity: AutoReloadActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    public override fun onClick(view: View) {
        when (action) {
            0 -> {
                val binding = activity.binding
                (binding.reloadSpinner as Spinner).performClick()
            }
            1 -> {
                val binding = activity.binding
                // The checks run in the order switch, plan name, amount, so only the first failing
                // check's message is shown.
                if ((binding.autoReloadSwitch as SwitchCompat).isChecked) {
                    if (TextUtils.isEmpty(activity.planName)) {
                        val snackBinding = activity.binding
                        UiUtils.showSnackbar(
                            snackBinding.snackbarContainer as LinearLayout,
                            activity.getString(2131886385)
                        )
                    } else if (!TextUtils.isEmpty(activity.amount) && activity.amount != activity.getString(
                            2131888506
                        )
                    ) {
                        // Submission happens only after all three checks pass.
                        activity.submitAutoReload()
                    } else {
                        val snackBinding = activity.binding
                        UiUtils.showSnackbar(
                            snackBinding.snackbarContainer as LinearLayout,
                            activity.getString(2131886386)
                        )
                    }
                } else {
                    // Switch off: nothing is submitted and a snackbar explains why.
                    val snackBinding = activity.binding
                    UiUtils.showSnackbar(
                        snackBinding.snackbarContainer as LinearLayout,
                        activity.getString(2131886252)
                    )
                }
            }
            else -> {
                activity.finish()
            }
        }
    }
}
