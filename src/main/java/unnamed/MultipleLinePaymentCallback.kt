/*
 * Passes dialog and loading events to MultipleLinePaymentSelectionActivity. submitInput sends the
 * trimmed primaryCard text to submitOrderWithCode. onLoadingChanged hides the content layout and
 * collapses the summary while loading, and shows the layout again once loading ends.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.customview.CommonInputField

class MultipleLinePaymentCallback(
    val activity: MultipleLinePaymentSelectionActivity
) : DialogConfirmAction,
    LoadingChangeListener {

    override fun submitInput() {
        val binding = activity.binding
        activity.submitOrderWithCode(
            (binding.primaryCard as CommonInputField).editText.text.toString().trim()
        )
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        val binding = activity.binding

        if (isLoading) {
            (binding.contentLayout as LinearLayout).visibility = View.GONE
            activity.collapseSummary()
        } else (binding.contentLayout as LinearLayout).visibility = View.VISIBLE
    }
}
