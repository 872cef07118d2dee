package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.login.TACLoginActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp

import my.yes.myyes4g.activity.dashboard.DashboardActivity
/**
 * kind chooses what the observed value is: 0 a back press, 1 the login result, 2 a new TAC, 3 a
 * server error, 4 the loading flag, 5 a network failure, 6 a tracked error, 7 whether resend is
 * allowed. A null value is ignored.
 */
class TacLoginResultHandler(
    val activity: TACLoginActivity,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val a = activity
        if (value == null) {
            return
        }
        when (kind) {
            0 -> a.showConfirmDialog()
            1 -> {
                // The TAC session's start, from which BaseActivity.onResume counts its automatic logout.
                PrefUtils.saveLong(MyYes4G.instance, "otp_session_auto_logout", System.currentTimeMillis())
                a.startActivity(Intent(a, DashboardActivity::class.java))
                a.setResult(Activity.RESULT_OK)
                a.finish()
            }
            2 -> a.handleOtpResponse(value as ResponseDoGenerateOtp)
            3 -> {
                a.binding.tvTACError.visibility = View.VISIBLE
                a.binding.tvTACError.text = (value as ResponseErrorBody).displayErrorMessage
            }
            4 -> if (value as Boolean) a.showLoadingDialog() else a.dismissLoadingDialog()
            5 -> a.handleNetworkError(value as Throwable)
            6 -> {
                val info = value as ErrorInfo
                a.reportException(info.exception, "TACLoginActivity", info.message.toString())
            }
            else -> a.binding.resendChip.isEnabled = value as Boolean
        }
    }
}
