package unnamed

import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList

/**
 * The plan conversion delivery address's spinners, by [kind]: 0 a state chosen (its cities fill the
 * city spinner, behind the prompt), 1 a city chosen. Either way the form is checked again, silently.
 */
class SpinnerSelectionListener(val activity: PlanUpgradeAndConversionDeliveryAddressActivity, val kind: Int) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (kind == 0 && position < activity.stateList.size) {
            activity.cityList.clear()
            activity.cityList.add(DataList().apply { masterValue = activity.getString(R.string.select_city) })
            activity.cityList.addAll(activity.stateList[position].dataList ?: emptyList())
            activity.cityAdapter.notifyDataSetChanged()
            activity.binding.citySpinner.setSelection(0)
        }
        activity.validateForm(false)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
