/*
 * Turns each LiveData emission from the delivery address screen into an action on
 * PlanUpgradeAndConversionDeliveryAddressActivity, one instance per stream. Every kind but 0 casts
 * its payload first and does nothing for null. Kind 2 rebuilds the activity's state and city
 * lists, which its spinner adapters read; the other kinds show or hide dialogs.
 */
package unnamed

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData

/**
 * The plan conversion delivery address's observers, by [kind]: 0 back pressed, 1 loading, 2 the master
 * data's states, 3 an unreadable answer, 4 a failed connection, 5 an ended session, 6 a refused
 * request, 7 no internet.
 */
class ObserverCallback(val activity: PlanUpgradeAndConversionDeliveryAddressActivity, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        when (kind) {
            // The payload is never read here, so any value, null included, closes the screen.
            0 -> activity.finishWithConversionNotice()
            // true pairs the loading dialog with the session timer and false stops both, so the
            // two change together.
            1 -> (obj as Boolean?)?.let {
                if (it) {
                    activity.showLoadingDialog()
                    activity.startSessionTimer()
                } else {
                    activity.dismissLoadingDialog()
                    activity.stopSessionTimer()
                }
            }
            // A null response or a null masterDataList does nothing. masterType is trimmed and
            // compared ignoring case, and a null masterType never matches.
            2 -> (obj as ResponseMasterData?)?.masterDataList?.forEach { data ->
                // Only the states list (each state with its cities) fills the spinners; index 0 is the prompt.
                if (data.masterType?.trim().equals("GET_MASTER_STATES_WITH_CITY_LIST", true)) {
                    activity.stateList.clear()
                    activity.stateList.add(MasterList().apply { masterValue = activity.getString(R.string.select_state) })
                    activity.stateList.addAll(data.masterList ?: emptyList())
                    // The city list goes back to its prompt alone, so no city from the previous
                    // list remains.
                    activity.cityList.clear()
                    activity.cityList.add(DataList().apply { masterValue = activity.getString(R.string.select_city) })
                    activity.stateAdapter.notifyDataSetChanged()
                    activity.cityAdapter.notifyDataSetChanged()
                }
            }
            3 -> (obj as ErrorInfo?)?.let {
                // A null message is passed as the text "null", since toString on a null value
                // yields that.
                activity.reportException(it.exception, "PlanUpgradeAndConversionDeliveryAddressActivity", it.message.toString())
                activity.showInfoDialog(activity.getString(R.string.error_500))
            }
            4 -> (obj as Throwable?)?.let { activity.handleNetworkError(it) }
            // Any non-null flag, false included, shows the logout dialog.
            5 -> (obj as Boolean?)?.let { activity.showSessionLogoutDialog() }
            6 -> (obj as ResponseErrorBody?)?.let { activity.showInfoDialog(it.displayErrorMessage) }
            else -> (obj as Boolean?)?.let { activity.showNoInternetDialog() }
        }
    }
}
