/*
 * Reacts to address spinners on the personal-info screen. In mode 0, a state pick rebuilds the
 * city list in place and resets the city spinner. Any other mode only revalidates. Both paths end
 * in validateAddressFields, so the form state follows every selection. The city list, its adapter
 * and the state list belong to the activity.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import my.yes.myyes4g.activity.profile.UpdatePersonalInfoActivity
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList

class MasterDataSpinnerListener(
    private val activity: UpdatePersonalInfoActivity,
    mode: Int
) : AdapterView.OnItemSelectedListener {
    private var mode = 0

    init {
        this.mode = mode
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (mode) {
            0 -> {
                onMasterListSelected(position)
            }
            else -> {
                onSelectionCleared(parent)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    // Refills the city list from the selected entry, keeping a leading prompt item
    private fun onMasterListSelected(position: Int) {
        val cities: MutableList<DataList> = activity.cityList
        val states = activity.stateList
        // position indexes stateList directly, so that list must line up with the spinner entries;
        // an out-of-range position throws.
        val selectedMasterList: MasterList = states[position]
        if (selectedMasterList.dataList != null && !selectedMasterList.dataList!!.isEmpty()) {
            // For example, a state with three cities leaves four entries: the prompt string
            // followed by the three cities.
            cities.clear()
            val selectedMasterList1: MasterList = states[position]
            if (selectedMasterList1.dataList != null) {
                val dataList = DataList()
                dataList.masterValue = activity.getString(2131888498)
                cities.add(dataList)
                cities.addAll(selectedMasterList1.dataList!!)
            }
            (activity.binding.citySpinner as Spinner).setSelection(0)
            val cityAdapter = activity.cityAdapter
            cityAdapter?.notifyDataSetChanged()
        } else {
            // A state with null or empty data leaves the prompt as the only city entry.
            cities.clear()
            val dataList = DataList()
            dataList.masterValue = activity.getString(2131888498)
            cities.add(dataList)
            (activity.binding.citySpinner as Spinner).setSelection(0)
            val cityAdapter = activity.cityAdapter
            cityAdapter?.notifyDataSetChanged()
        }
        activity.validateAddressFields()
    }

    /**
     * The parent view is ignored; this path only revalidates the address fields.
     */
    private fun onSelectionCleared(view: AdapterView<*>?) {
        activity.validateAddressFields()
    }
}
