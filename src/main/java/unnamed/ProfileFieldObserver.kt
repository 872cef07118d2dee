package unnamed

import android.app.Activity
import android.widget.Spinner
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.profile.UpdatePersonalInfoActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.updatebillinginfo.ResponseUpdateBillingInfo

/**
 * The profile update screen's observers, one per UpdatePersonalInfoViewModel field (kind as listed there). A null
 * payload is ignored.
 */
class ProfileFieldObserver(private val activity: UpdatePersonalInfoActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        data ?: return
        when (kind) {
            0 -> if (data as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            1, 7 -> activity.showInfoDialog((data as ResponseErrorBody).displayErrorMessage)
            2 -> activity.handleNetworkError(data as Throwable)
            3 -> {
                val info = data as ErrorInfo
                activity.reportException(info.exception, "UpdatePersonalInfoActivity", info.message ?: "")
            }
            4 -> {
                // The states with their cities, each list led by the "Select" prompt; the billing address's state and
                // city are picked when they are listed.
                val masterData = (data as ResponseMasterData).masterDataList ?: return
                for (item in masterData) {
                    if (!"GET_MASTER_STATES_WITH_CITY_LIST".equals(item.masterType?.trim(), true)) continue
                    activity.stateList.clear()
                    activity.stateList.add(MasterList().apply { masterValue = activity.getString(R.string.select) })
                    activity.stateList.addAll(item.masterList ?: emptyList())
                    activity.stateAdapter.notifyDataSetChanged()
                    val info = activity.billingInfo ?: continue
                    val state = activity.stateList.indexOfFirst { it.masterValue.equals(info.state?.trim(), true) }
                    if (state > 0) {
                        // The state's selection refills the city list (MasterDataSpinnerListener); TaskRunnable3's
                        // case 17 then picks the city once it is listed.
                        (activity.binding.stateSpinner as Spinner).setSelection(state)
                        (activity.binding.citySpinner as Spinner).postDelayed(TaskRunnable3(17, activity, info), 500L)
                    }
                }
            }
            5 -> {
                // The screen closes on a successful update, with RESULT_OK for the billing info screen to read again.
                if ((data as ResponseUpdateBillingInfo).updateStatus) {
                    activity.showUpdateHeader()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else {
                    activity.showInfoDialog(data.displayResponseMessage)
                }
            }
            else -> activity.showSessionLogoutDialog()
        }
    }
}
