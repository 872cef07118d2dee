package unnamed

import android.widget.Spinner
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineDeliveryAddressActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData

/**
 * Handles the values observed by [SupplementaryLineDeliveryAddressActivity]; [kind] selects which one (0 back,
 * 1 loading, 2 the address master data: the states, each with its cities, 3 a failed call, 4 the server's error,
 * 5 an unreadable answer, 6 an expired session).
 */
class ActivityCallback(val activity: SupplementaryLineDeliveryAddressActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind != 0 && value == null) return
        when (kind) {
            0 -> activity.finish()
            1 -> if (value as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            2 -> {
                val states = (value as ResponseMasterData).masterDataList?.firstOrNull {
                    it.masterType?.trim().equals("GET_MASTER_STATES_WITH_CITY_LIST", true)
                }?.masterList ?: return
                activity.stateList.clear()
                activity.stateList.add(MasterList().apply { masterValue = activity.getString(my.yes.myyes4g.R.string.str_select_state) })
                activity.stateList.addAll(states)
                activity.stateAdapter?.notifyDataSetChanged()
                (activity.binding.detailsPanel as Spinner).setSelection(0)
            }
            3 -> activity.handleNetworkError(value as Throwable)
            4 -> activity.showInfoDialog((value as ResponseErrorBody).displayErrorMessage)
            5 -> (value as ErrorInfo).let {
                activity.reportException(it.exception, "SupplementaryLineDeliveryAddressActivity", "" + it.message)
            }
            else -> activity.showSessionLogoutDialog()
        }
    }
}
