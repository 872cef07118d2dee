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
                if (position == 0) activity.selectedPaymentType = ""
                else activity.selectedPaymentType = activity.paymentTypeList[position]

                activity.updateUI(false)

            }
            else->{
                val binding = activity.binding
                if (position == 0) {
                    binding.paymentSection.bankInfoLayout.visibility = View.GONE
                    // The first placeholder selection only sets firstSession and keeps fpx. Every
                    // later one clears fpx.
                    if (activity.firstSession) activity.fpx = null
                    else activity.firstSession = true
                }
                else {
                    binding.paymentSection.bankInfoLayout.visibility = View.VISIBLE
                    // The position indexes fpxDataList directly, so that list must line up with
                    // the spinner entries, placeholder included.
                    activity.fpx = activity.fpxDataList[position]
                    activity.fpxSpinnerAdapter?.notifyDataSetChanged()
                }

                activity.updateUI(false)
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
