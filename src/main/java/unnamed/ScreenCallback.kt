package unnamed

import android.content.Intent
import android.view.View
import android.webkit.WebView
import my.yes.myyes4g.activity.payment.SmartWebviewActivity
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import my.yes.myyes4g.activity.simreplacement.SimReplacementDeliveryAddressActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementOrderConfirmationActivity
import my.yes.myyes4g.activity.simreplacement.checkboxAddress
import my.yes.myyes4g.activity.simreplacement.stateSpinner
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData

/**
 * One listener class for several screens; kind picks the branch. As the keyboard's listener it runs
 * ActivityClickListener's keyboard kinds: the redeem voucher screen's (4), the SIM replacement ID check's (14) and the
 * supplementary line's number list's (21). The SIM replacement delivery address's observers: 0 back, 1 loading, 2 the server's error, 3 a failed
 * call, 4 an unreadable answer, 5 an expired session, 6 the order (opens its confirmation), 7 the address master
 * data (the states, each with its cities). As a dialog button, kind 5: the rewards cash-out screen's login button,
 * which signs the user out to log in again; kind 16: the web view screen's Retry, which loads its page again; kinds 12
 * (the SIM number entry's error) and 19 (the support hub's unsaved entry) close the screen.
 */
class ScreenCallback(val target: Any, val kind: Int) : (Any?) -> Unit, View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            16 -> ((target as SmartWebviewActivity).binding.fourthView as WebView).reload()
            1, 8, 12, 19 -> (target as BaseActivity).finish()
            else -> (target as BaseActivity).logout()
        }
    }

    override fun invoke(value: Any?) {
        when (target) {
            is SimReplacementDeliveryAddressActivity -> if (kind == 0 || value != null) deliveryAddress(target, value)
            else -> ActivityClickListener(target, kind).invoke(value)
        }
    }

    private fun deliveryAddress(activity: SimReplacementDeliveryAddressActivity, value: Any?) {
        when (kind) {
            0 -> activity.finish()
            1 -> if (value as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            2 -> activity.showInfoDialog((value as ResponseErrorBody).displayErrorMessage)
            3 -> activity.handleNetworkError(value as Throwable)
            4 -> (value as ErrorInfo).let { activity.reportException(it.exception, "SimReplacementDeliveryAddressActivity", "" + it.message) }
            5 -> activity.showSessionLogoutDialog()
            6 -> activity.startActivityForResult(
                Intent(activity, SimReplacementOrderConfirmationActivity::class.java)
                    .putExtra("sim_replacement_order_details", value as android.os.Parcelable)
                    .putExtra("sim_replacement_verify_id_response", activity.verifyIdResponse)
                    .putExtra("sim_replacement_create_order_request", activity.createOrderRequest),
                activity.REQUEST_CODE
            )
            else -> {
                val states = (value as ResponseMasterData).masterDataList?.firstOrNull {
                    it.masterType?.trim().equals("GET_MASTER_STATES_WITH_CITY_LIST", true)
                }?.masterList ?: return
                activity.stateList.clear()
                activity.stateList.add(MasterList().apply { masterValue = activity.getString(my.yes.myyes4g.R.string.str_select_state) })
                activity.stateList.addAll(states)
                activity.stateAdapter?.notifyDataSetChanged()
                (activity.binding.stateSpinner as Spinner).setSelection(0)
                if ((activity.binding.checkboxAddress as AppCompatCheckBox).isChecked) activity.prefillFromResponse()
            }
        }
    }
}
