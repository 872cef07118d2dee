package unnamed

import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.activity.payforothers.QuickPayPaymentTypeSelectionActivity

class PaymentTypeSpinnerListener(
    val activity: QuickPayPaymentTypeSelectionActivity,
    val type: Int
    ) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

        when(type){
            0-> {
                // Position 0 is the placeholder entry, so it clears the selection instead of
                // indexing the list.
                if (position == 0) activity.selectedReloadDay = ""
                else activity.selectedReloadDay = activity.reloadDayItems[position]

                activity.validatePaymentForm(false)

            }
            else->{
                if (position == 0) {
                    // The placeholder row: right after a pick from the popular banks (which moved the
                    // spinner back here) it only sets shouldSelectDefaultBank and keeps the bank; else it clears it.
                    if (activity.shouldSelectDefaultBank) activity.selectedBank = null
                    else activity.shouldSelectDefaultBank = true
                }
                else {
                    // The position indexes bankItems directly, so that list must line up with
                    // the spinner entries, placeholder included.
                    activity.selectedBank = activity.bankItems[position]
                    activity.bankAdapter?.notifyDataSetChanged()
                }

                activity.validatePaymentForm(false)
            }

        }

    }

    private fun ignoreSelection(parent : AdapterView<*>){
    }
    private fun ignoreDeselection(parent : AdapterView<*>){
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
