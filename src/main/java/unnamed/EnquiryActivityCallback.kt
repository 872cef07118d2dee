/*
 * Hands one observed value to one of five handlers, chosen by type, that act on the shared
 * EditORReopenEnquiryActivity. Type 0 toggles the loading dialog. Type 1 confirms a submitted
 * enquiry and closes the screen with RESULT_OK. Type 2 turns an error body into a dialog. Type 3
 * fills the form and the attachment list from ticket details. Any other type refreshes the
 * document adapter. Each branch casts the value to the type it expects and does nothing further
 * when the value is null.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import java.util.Collections

import kotlin.Unit
import kotlin.jvm.functions.Function1

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity
import my.yes.myyes4g.fragment.yescare.noAttachmentText
import my.yes.myyes4g.model.AttachmentDocument
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.TicketAttachment

/**
 * Observer callbacks of [EditORReopenEnquiryActivity]; [type] selects the one that runs.
 */
class EnquiryActivityCallback(
    @JvmField val activity: EditORReopenEnquiryActivity,
    @JvmField val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                // A null flag leaves the dialog as it is.
                val isLoading = o as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            1 -> {
                val data = o as BaseResponseSCRM?
                if (data != null) {
                    // The toast, the local broadcast of this action and the result are all issued
                    // before finish, so receivers and the caller both learn of the submitted
                    // feedback.
                    android.widget.Toast.makeText(activity, activity.getString(R.string.enquiry_feedback_success_message), android.widget.Toast.LENGTH_LONG).show()
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
                        .sendBroadcast(Intent("action_refresh_after_user_submitted_enquiry_feedback"))
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            2 -> {
                // Read before the null check; it only supplies the msisdn that the tracking calls
                // below send.
                val session = activity.userSession
                val errorBody = o as ResponseErrorBodySCRM?
                if (errorBody != null) {
                    // Error codes are compared ignoring case. RNR_ERR_0004 shows the quota message
                    // with AppConfig.maxOpenScrmTickets formatted into it. RNR_ERR_0003 shows the
                    // date range message. Both are tracked with the selected account's msisdn.
                    if (errorBody.errorCode.equals("RNR_ERR_0004", true)) {
                        activity.trackScreenWithUser(
                            activity.getString(R.string.interaction_action_quota_exceeded_error),
                            session.selectedAccount.msisdn
                        )
                        activity.showInfoDialog(
                            String.format(
                                activity.getString(R.string.crm_quota_exceed_msg),
                                "${AppConfig.maxOpenScrmTickets}"
                            )
                        )
                    } else if (errorBody.errorCode.equals("RNR_ERR_0003", true)) {
                        activity.showInfoDialog(activity.getString(R.string.ticket_date_not_within_range))
                        activity.trackScreenWithUser(
                            activity.getString(R.string.interaction_action_reopen_threemonths_ago_error),
                            session.selectedAccount.msisdn
                        )
                    } else {
                        // Any other error code falls back to the generic dialog.
                        activity.showSuitecrmDialog()
                    }
                }
            }
            3 -> {
                val responseGetTicketDetails = o as ResponseGetTicketDetails?
                if (responseGetTicketDetails != null) {
                    // Both lists are filled in the loop below and read again after it to decide
                    // whether views are refreshed and where photoCounter resumes.
                    val retrievedAttachments = activity.attachments
                    val photoIdList = activity.documentList
                    activity.binding.viewTwo.visibility = View.VISIBLE
                    // attachConfigData is true when the case text contains network in any letter
                    // case. hasPendingMedia comes from checking the sub-case against the allowed
                    // network subtypes.
                    activity.attachConfigData =
                        responseGetTicketDetails.caseCText.toString().contains("network", true)
                    activity.hasPendingMedia =
                        EdgeToEdgeHelper.isNetworkSubtypeAllowed(activity, responseGetTicketDetails.subCaseC.toString())
                    activity.form.noAttachmentText.text = responseGetTicketDetails.caseCText
                    // The description is rendered as legacy HTML; a null description gives empty
                    // text.
                    activity.form.footerText.text =
                        android.text.Html.fromHtml(responseGetTicketDetails.description?.toString().orEmpty(), android.text.Html.FROM_HTML_MODE_LEGACY)
                    val attachments: Collection<TicketAttachment>? = responseGetTicketDetails.attachments
                    // A null or empty attachment list skips the loop and leaves both lists
                    // unchanged.
                    if (attachments != null && !attachments.isEmpty()) {
                        val ticketAttachments: List<TicketAttachment>? = responseGetTicketDetails.attachments
                        if (ticketAttachments != null) {
                            for (attachment in ticketAttachments) {
                                val documentName0 = attachment.documentName
                                // Each attachment gets a new document carrying its id. The
                                // document is kept only when its name is non-empty after the two
                                // branches below, and only those branches set a name.
                                val document = AttachmentDocument()
                                document.setDocumentID(attachment.id)
                                // A name with a space and a dot: the part before the first dot is
                                // kept, and all its digits together form the photo id, so "Photo
                                // 3.jpg" gives "Photo 3" and id 3. A part without digits gives
                                // no id.
                                if (!documentName0.isNullOrEmpty() &&
                                    documentName0.contains(" ", false) &&
                                    documentName0.contains(".", false)
                                ) {
                                    document.setDocumentName(documentName0.split(".")[0])
                                    val documentName: String = document.getDocumentName()
                                    val stringBuilder = StringBuilder()
                                    for (i in 0 until documentName.length) {
                                        val it = documentName[i]
                                        if (Character.isDigit(it)) {
                                            stringBuilder.append(it)
                                        }
                                    }
                                    // Too many digits to fit in an Int also give no id, since
                                    // toIntOrNull returns null then.
                                    stringBuilder.toString().toIntOrNull()?.let { photoIdList.add(it) }
                                } else if (!documentName0.isNullOrEmpty() &&
                                    documentName0.contains(" ", false)
                                ) {
                                    document.setDocumentName(documentName0)
                                    // A name with a space but no dot: the second space-separated
                                    // token is the id, so "Photo 7" gives 7. Any other token gives
                                    // no id.
                                    Regex(" ").split(documentName0)[1].toIntOrNull()?.let { photoIdList.add(it) }
                                }

                                if (!TextUtils.isEmpty(document.getDocumentName())) {
                                    retrievedAttachments.add(document)
                                }
                            }
                        }
                    }

                    // Views refresh whenever the list holds any document, including ones that were
                    // already there before this response.
                    if (!retrievedAttachments.isNullOrEmpty()) {
                        activity.updateAttachmentViews()
                        activity.documentAdapter.notifyDataSetChanged()
                        // The counter resumes after the highest id, so ids 3 and 7 give 8. With no
                        // ids, photoCounter keeps its value.
                        if (photoIdList.isNotEmpty()) activity.photoCounter = Collections.max(photoIdList) + 1
                    }
                }
            }
            else -> {
                // Reached by every type other than 0 to 3, negative ones included.
                val data = o as BaseResponseSCRM?
                if (data != null) {
                    activity.documentAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
