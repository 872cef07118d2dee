/*
 * Dispatches spinner selection events on PersonalDetailsActivity by callbackId: ids 0, 1, 3 and
 * any other value only re-run validateForm(false), while id 2 rebuilds the activity's stateItems
 * from the selected idTypeItems entry, resets the city spinner and may preselect the city from
 * kycData before validating. onNothingSelected does nothing for any id.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.PersonalDetailsActivity
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

class PersonalDetailsSpinnerListener(val activity: PersonalDetailsActivity, val callbackId: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (callbackId) {
            0 -> {
                activity.validateForm(false)
            }

            1 -> {
                activity.validateForm(false)
            }

            2 -> {
                // stateItems is cleared and refilled in place rather than replaced, and
                // stateAdapter is told to refresh afterwards; position indexes idTypeItems, so it
                // must be a valid index there or the lookup throws.
                val listToLoad: MutableList<DataList> = activity.stateItems
                val dateList: MutableList<MasterList> = activity.idTypeItems
                val dataList = dateList[position].dataList
                // A null or empty dataList leaves just the prompt entry, so the city spinner
                // offers nothing else.
                if (dataList == null || dataList.isEmpty()) {
                    listToLoad.clear()
                    val allItem = DataList()
                    allItem.masterValue = activity.getString(R.string.text_select_ic_city)
                    listToLoad.add(allItem)
                    activity.binding.spinnerCity.spinnerView.setSelection(0)
                    if (activity.stateAdapter != null) {
                        activity.stateAdapter!!.notifyDataSetChanged()
                    }
                } else {
                    listToLoad.clear()
                    if (dateList[position].dataList != null) {
                        // The prompt entry sits at index 0 ahead of the real entries, so three
                        // entries give a list of four and selection 0 is the prompt.
                        val allItem = DataList()
                        allItem.masterValue = activity.getString(R.string.text_select_ic_city)
                        listToLoad.add(allItem)
                        listToLoad.addAll(dateList[position].dataList!!)
                    }
                    activity.binding.spinnerCity.spinnerView.setSelection(0)
                    if (activity.stateAdapter != null) {
                        activity.stateAdapter!!.notifyDataSetChanged()
                    }
                    // Preselect the city read from the uploaded ID document
                    val kycData: ResponseUploadMyKadOrPassportImage? = activity.kycData
                    if (kycData != null && !TextUtils.isEmpty(kycData.getCity())) {
                        // Every matching index calls setSelection, so with duplicate codes the
                        // last match wins, and with no match the selection stays at 0.
                        for (i in listToLoad.indices) {
                            if (listToLoad[i].masterCode.equals(
                                    activity.kycData?.getCity(),
                                    ignoreCase = true
                                )
                            ) {
                                activity.binding.spinnerCity.spinnerView.setSelection(i)
                            }
                        }
                    }
                }
                // Validation runs after the list and selection are updated, so it sees the new
                // city state.
                activity.validateForm(false)
            }

            3 -> {
                activity.validateForm(false)
            }

            else -> {
                activity.validateForm(false)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        when (callbackId) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            else -> {
            }
        }
    }
}
