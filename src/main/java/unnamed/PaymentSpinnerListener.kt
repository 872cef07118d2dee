/*
 * Reacts to spinner selections on the plan upgrade payment screen, with the constructor's mode
 * choosing the behavior. Mode 0 treats the spinner as an FPX bank picker and any other mode as an
 * instalment tenure picker that requests a monthly instalment quote. Both branches read and write
 * state held on the activity.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity

class PaymentSpinnerListener(private val activity: PlanUpgradeAndConversionPaymentSelectionActivity, private val mode:Int) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when(mode){
            0->{
                val binding = activity.binding
                // Position 0 hides the bank list. While ignoreBankSelection is false, that
                // selection only sets the flag and keeps selectedFpxBank; after that, each
                // position-0 selection clears it.
                if (position == 0) {
                    binding.contentSelection.llFpxBanks.visibility = View.GONE
                    if (activity.ignoreBankSelection)
                        activity.selectedFpxBank = null
                    else
                        activity.ignoreBankSelection = true
                } else {
                    binding.contentSelection.llFpxBanks.visibility = View.VISIBLE
                    // The spinner position indexes bankList directly, so the list must line up
                    // with the spinner items, including position 0.
                    activity.selectedFpxBank = activity.bankList[position]
                    activity.paymentAdapter?.notifyDataSetChanged()
                }
                // Validation runs after every mode-0 selection, position 0 included.
                activity.validatePaymentSelection()
            }
            else->{
                // No tenure types, or a null grand total, means no quote is requested.
                if (activity.ippTypes.isNullOrEmpty()) return
                val amount = activity.planConversion.grandTotalAmount
                if (amount != null) {
                    val ippTenureType = activity.ippTypes!![position].ippTenureType
                    val parsedAmount = amount.toDouble()
                    if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                        // The loading flag is raised before the request, and its result goes to
                        // PaymentResultCallback5 with 2; without a network no request is made.
                        activity.planUpgradeAndConversionPaymentSelectionViewModel.loading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.getIppMonthlyInstalment(ippTenureType.toLong(), parsedAmount, PaymentResultCallback5(activity.planUpgradeAndConversionPaymentSelectionViewModel, 2))
                    } else activity.showNoInternetDialog()
                }
            }
        }


    }

    /**
     * Clearing the selection does nothing in any mode.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = when(mode){
        else->{

        }
    }}
