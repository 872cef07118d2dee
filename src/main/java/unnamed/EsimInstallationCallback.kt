/*
 * Hands one observed value to one of eight handlers, picked by type, that act on the
 * EsimInstallationProgressActivity. Type 0 shows a non-cancellable dialog once an email is sent.
 * Type 1 updates the status text. Type 2 closes with RESULT_OK after a result was shown. Type 3
 * toggles the loading dialog together with the session timer. Types 4 to 6 report errors, and any
 * other type shows the no-internet dialog. Every branch except 2 ignores null, and branch 2 never
 * reads its value.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.text.Html
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings

import kotlin.Unit

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.esim.EsimInstallationProgressActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim

/**
 * Observer callbacks of [EsimInstallationProgressActivity]; [type] selects the one that runs.
 */
class EsimInstallationCallback(
    @JvmField val activity: EsimInstallationProgressActivity,
    @JvmField val type: Int
) : Function1<Any?, Unit> {
    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                val sendEmailForESimResponse = o as ResponseSendEmailForESim?
                if (sendEmailForESimResponse != null) {
                    val alertDialog = Dialog(activity, R.style.customDialog)
                    val alertView = activity.layoutInflater.inflate(R.layout.dialog_send_to_email, null, false)
                    // Each required view is checked before the dialog is set up. A missing one is
                    // logged with its resource name, and the handler returns without showing
                    // anything.
                    if (ViewBindings.findChildViewById<LinearLayout>(alertView, R.id.llCheckAvailabilityDialog) == null) {
                        ErrorLogger.log("Missing required view with ID: ".plus(alertView.resources.getResourceName(R.id.llCheckAvailabilityDialog)))
                        return
                    }

                    val tvOk = ViewBindings.findChildViewById<AppCompatTextView>(alertView, R.id.tv_btn_ok)
                    if (tvOk == null) {
                        ErrorLogger.log("Missing required view with ID: ".plus(alertView.resources.getResourceName(R.id.tv_btn_ok)))
                        return
                    }

                    val tvMessage = ViewBindings.findChildViewById<AppCompatTextView>(alertView, R.id.tvMsg)
                    if (tvMessage == null) {
                        ErrorLogger.log("Missing required view with ID: ".plus(alertView.resources.getResourceName(R.id.tvMsg)))
                        return
                    }

                    alertDialog.setContentView(alertView)
                    alertDialog.window?.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Because the dialog cannot be cancelled, it closes only through the OK
                    // button, which also finishes the activity.
                    alertDialog.setCancelable(false)

                    val msg = activity.getString(R.string.esim_in_progress_send_email_msg)
                    val enteredText = EditTextUtils.getText(activity.binding.emailInput)
                    // The email typed into emailInput is formatted into the message string, and
                    // the result is rendered as HTML.
                    tvMessage.text = Html.fromHtml(String.format(msg, enteredText), Html.FROM_HTML_MODE_LEGACY)

                    tvOk.setOnClickListener {
                        alertDialog.dismiss()
                        activity.finish()
                    }
                    alertDialog.show()
                }
            }
            1 -> {
                val isDone = o as Boolean?
                if (isDone != null && isDone) {
                    activity.binding.messageText.text = activity.getString(2131888785)
                }
            }
            2 -> {
                // The value is not read here; the screen closes only when resultShown is set.
                if (activity.resultShown) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            3 -> {
                val isLoading = o as Boolean?
                if (isLoading != null) {
                    // The session timer runs exactly while the loading dialog is visible: it
                    // starts when the dialog is shown and stops when it is dismissed.
                    if (isLoading) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            4 -> {
                val errorBody = o as ResponseErrorBody?
                if (errorBody != null) {
                    activity.showInfoDialog(errorBody.displayErrorMessage)
                }
            }
            5 -> {
                val error = o as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }
            }
            6 -> {
                // The report is tagged with the activity name and carries the exception and
                // message from errorInfo.
                val errorInfo = o as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportException(
                        errorInfo.exception,
                        "EsimInstallationProgressActivity",
                        errorInfo.message
                    )
                }
            }
            else -> {
                // Any non-null value, true or false, shows the dialog.
                val value = o as Boolean?
                if (value != null) {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
