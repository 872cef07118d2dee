/*
 * Reacts to a spinner selection on SupplementaryLineDeliveryAddressActivity. With actionType 0 the
 * selection is a state, and the city list is rebuilt from that state's cities; with any other
 * value the form is only revalidated.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineDeliveryAddressActivity
import my.yes.myyes4g.activity.supplementaryline.citySpinner
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList

class DeliveryAddressSpinnerListener(
    private val actionType: Int,
    private val activity: SupplementaryLineDeliveryAddressActivity,
) : AdapterView.OnItemSelectedListener {

    /**
     * The same listener, with the arguments in the opposite order.
     */
    constructor(activity: SupplementaryLineDeliveryAddressActivity, actionType: Int) : this(actionType, activity)

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long,
    ) {
        when (actionType) {
            0 -> {
                // cityList is cleared and refilled in place, so cityAdapter, which is notified
                // below, sees the new entries.
                val cities = activity.cityList
                val states = activity.stateList
                val selectedState = states[position]
                if (selectedState.dataList != null && selectedState.dataList!!.isNotEmpty()) {
                    cities.clear()
                    val selectedStateCities = states[position].dataList
                    if (selectedStateCities != null) {
                        // A placeholder entry with the select-city text always goes first: a state
                        // with 3 cities gives a list of 4, with the placeholder at 0.
                        cities.add(DataList().apply {
                            masterValue = activity.getString(R.string.select_city)
                        })
                        cities.addAll(selectedStateCities)
                    }
                    (activity.binding.citySpinner as Spinner).setSelection(0)
                    activity.cityAdapter?.notifyDataSetChanged()
                } else {
                    // A state whose dataList is null or empty leaves only the placeholder.
                    cities.clear()
                    cities.add(DataList().apply {
                        masterValue = activity.getString(R.string.select_city)
                    })
                    (activity.binding.citySpinner as Spinner).setSelection(0)
                    activity.cityAdapter?.notifyDataSetChanged()
                }
                // Revalidation follows the reset of the city spinner to position 0.
                activity.validateForm(false)
            }

            else -> {
                activity.validateForm(false)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    private fun onSpinnerAttached(spinner: AdapterView<*>?) {
    }

    private fun onSpinnerDetached(spinner: AdapterView<*>?) {
    }
}
