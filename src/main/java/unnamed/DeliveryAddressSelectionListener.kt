/*
 * Handles spinner selections on the delivery address screen; the constructor's type picks the
 * action. Type 0 refills the activity's city list from the chosen state, type 2 resets the ID
 * fields and sets the ID number's input rules, and other types only revalidate. Every branch ends
 * with validateForm(false).
 */
package unnamed

import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList

class DeliveryAddressSelectionListener(val activity: DeliveryAddressActivity, val type: Int) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        when (type) {

            0 -> {
                // Rebuild the city list from the selected state
                val cityList = activity.cityList
                val stateList = activity.stateList

                // The spinner position indexes stateList directly, so stateList must keep the
                // state spinner's order. A null or empty dataList leaves only the placeholder
                // entry.
                if ((stateList[position] as MasterList).dataList.isNullOrEmpty()) {
                    cityList.clear()
                    val defaultCityItem = DataList()
                    defaultCityItem.masterValue = activity.getString(R.string.select_opt)
                    cityList.add(defaultCityItem)

                    // Selection returns to the placeholder before the adapter is notified, so a
                    // city chosen under the previous state is not kept selected.
                    activity.binding.citySpinner.spinnerView.setSelection(0)

                    activity.cityAdapter?.notifyDataSetChanged()
                } else {

                    cityList.clear()
                    val countryDataList = (stateList[position] as MasterList).dataList

                    if (countryDataList != null) {
                        val defaultCityItem = DataList()
                        defaultCityItem.masterValue = activity.getString(R.string.select_opt)
                        cityList.add(defaultCityItem)
                        // The placeholder goes first, so position 0 is the prompt and real cities
                        // start at 1; a state with 3 cities gives 4 entries.
                        cityList.addAll(countryDataList)
                    }

                    activity.binding.citySpinner.spinnerView.setSelection(0)

                    activity.cityAdapter?.notifyDataSetChanged()
                }
                activity.validateForm(false)
            }

            1 -> activity.validateForm(false)

            2 -> {

                // Changing ID type clears the number, option and detail inputs, so a value typed
                // under the old type is not carried over.
                activity.binding.idNumberField.editText.setText("")
                activity.binding.idOptionSpinner.spinnerView.setSelection(0)
                activity.binding.idDetailField.editText.setText("")

                val selectedText = activity.binding.idTypeSpinner.spinnerView.selectedItem.toString()
                // Matching ignores case, so "MyKad" counts. These four types get a digits-only
                // field capped at 12 characters; all others get text capped at 30.
                val inputType: Boolean = selectedText.equals("MYKAD", ignoreCase = true)
                        || selectedText.equals("MYTENTERA", ignoreCase = true)
                        || selectedText.equals("MYPR", ignoreCase = true)
                        || selectedText.equals("MYKAS", ignoreCase = true)

                if (inputType) {
                    activity.binding.idNumberField.editText.inputType = InputType.TYPE_CLASS_NUMBER
                    activity.binding.idNumberField.editText.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(12)
                    )
                } else {
                    activity.binding.idNumberField.editText.inputType = InputType.TYPE_CLASS_TEXT
                    activity.binding.idNumberField.editText.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(30)
                    )
                }
                activity.validateForm(false)
            }

            else -> activity.validateForm(false)
        }
    }

    /**
     * Clearing the selection does nothing, and the form is not revalidated.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
