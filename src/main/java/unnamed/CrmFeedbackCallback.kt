/*
 * Turns each value pushed to it into an action on a CRMFeedbackActivity. requestType is fixed at
 * construction and picks how the value is read: 0 is a loading flag, 1 a submit-feedback success,
 * 2 a submit error, and any other number ticket details. invoke casts the value to the type its
 * branch expects, so a value of another type throws ClassCastException, while null does nothing.
 * The success branch tracks screens, shows a toast, broadcasts a refresh and closes the activity
 * with RESULT_OK. The ticket branch fills the activity's binding views and colours the status, or
 * raises a non-cancelable dialog if the ticket already has a rating.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.CRMFeedbackActivity
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails

/**
 * Implements Function1 so an instance can be passed wherever a (Any?) -> Unit is expected; one
 * instance serves one requestType for its whole life.
 */
class CrmFeedbackCallback(
    val activity: CRMFeedbackActivity,
    val requestType: Int
): Function1<Any?, Unit> {
    override fun invoke(response: Any?) {
        when(requestType){
            0 -> {
                // true shows the loading dialog, false dismisses it, and null leaves it as it is.
                val isLoading = response as Boolean?

                isLoading?.let {
                    if (it) activity.showLoadingDialog()
                    else activity.dismissLoadingDialog()
                }
            }

            1 -> {
                val response = response as BaseResponseSCRM?

                response?.let { rSubmitFeedback ->
                    activity.trackScreenWithUser(
                        activity.getString(R.string.latest_dashboard_analytic),
                        activity.userSession.userInfo().msisdn
                    )

                    // The toast comes after the dashboard tracking and before the rating tracking,
                    // so it is shown even if the rating step below fails.
                    AppUtils3.showToast(
                        context = activity,
                        message = activity.getString(R.string.submit_feedback_success_message)
                    )

                    // Wrapped so a failure while reading the rating or tracking is only printed,
                    // and the broadcast, result and finish below still run.
                    try {
                        activity.apply {
                            // rating is truncated by toInt, so 4.5 stars is tracked as 4, while a
                            // value outside 1..5, such as 0, tracks nothing; each star count sends
                            // its own screen name with the user's msisdn.
                            when (binding.rbRating.rating.toInt()) {
                                1 -> activity.trackScreenWithUser(
                                    getString(2131887500),
                                    activity.userSession.userInfo().msisdn
                                )
                                2 -> activity.trackScreenWithUser(
                                    getString(2131887502),
                                    activity.userSession.userInfo().msisdn
                                )
                                3 -> activity.trackScreenWithUser(
                                    getString(2131887501),
                                    activity.userSession.userInfo().msisdn
                                )
                                4 -> activity.trackScreenWithUser(
                                    getString(2131887499),
                                    activity.userSession.userInfo().msisdn
                                )
                                5 -> activity.trackScreenWithUser(
                                    getString(2131887498),
                                    activity.userSession.userInfo().msisdn
                                )
                            }
                        }
                    } catch (e: Exception){
                        e.printStackTrace()
                    }

                    LocalBroadcastHelper.getInstance(activity).sendBroadcast(Intent("action_refresh_after_user_submitted_enquiry_feedback"))
                    // setResult has to come before finish, since a result set after finishing is
                    // not delivered to the caller.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            2 -> {
                val response = response as ResponseErrorBodySCRM?

                response?.let { rError ->
                    activity.trackScreenWithUser(
                        activity.getString(R.string.ylf203_complaint_feedback_error),
                        activity.userSession.userInfo().msisdn
                    )

                    // The error screen is tracked before onFeedbackError runs.
                    activity.onFeedbackError()
                }
            }

            else -> {
                val response = response as ResponseGetTicketDetails?

                response?.let { rGetTicketDetails ->
                    if (rGetTicketDetails.rating.isNullOrEmpty()){
                        with (activity) {
                            val helper = feedbackHelper
                            binding.itemResolvedCase.visibility = View.VISIBLE
                            binding.tvDetail.text =
                                SharedUtils.extractFeedbackText("${rGetTicketDetails.description}")
                            binding.tvCaseStatus.text = rGetTicketDetails.appStatus
                            binding.tvCaseId.text = rGetTicketDetails.srNumberC
                            binding.tvCaseName.text = rGetTicketDetails.caseCText
                            // Selecting the view lets a long case name scroll when the TextView is
                            // set up for marquee ellipsizing.
                            binding.tvCaseName.isSelected = true

                            // Any parse or format failure is printed and skipped, leaving the date
                            // view and closed hours as they were, and the status colour below is
                            // still set.
                            try {
                                // parsed times are shifted by 8 hours
                                if (false == rGetTicketDetails.dateEntered.isNullOrEmpty()) {
                                    // Stored on the response so the formatting below can read it,
                                    // and the !! holds because it is assigned just above; a parsed
                                    // value of 1,000,000 ms is stored as 29,800,000 ms.
                                    rGetTicketDetails.formattedTimeStamp =
                                        helper.parseDate(
                                            "${rGetTicketDetails.dateEntered}",
                                            "yyyy-MM-dd HH:mm:ss"
                                        ) + 28800000L
                                    binding.tvDateCreated.text = DateFormatter.formatDateTime(
                                        rGetTicketDetails.formattedTimeStamp!!,
                                        "dd MMM ''yy, HH:mm"
                                    )
                                }

                                if (false == rGetTicketDetails.dateClosed.isNullOrEmpty()) {
                                    rGetTicketDetails.closedTicketTimestamp =
                                        helper.parseDate(
                                            "${rGetTicketDetails.dateClosed}",
                                            "yyyy-MM-dd HH:mm:ss"
                                        ) + 28800000L
                                    // Hours from the shifted close timestamp to now, both passed
                                    // as millisecond strings, feed the green-or-grey choice below;
                                    // when dateClosed is empty this field is not set here.
                                    rGetTicketDetails.ticketClosedHours = AppUtils3.hoursBetween(
                                        "${rGetTicketDetails.closedTicketTimestamp}",
                                        System.currentTimeMillis().toString()
                                    )
                                }
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }

                            binding.tvCaseStatus.setTextColor(
                                ContextCompat.getColor(
                                    this,
                                    when {
                                        // A "Closed" ticket is green only while ticketClosedHours
                                        // is under AppConfig.closedHoursThreshold, because the
                                        // rating test always passes inside this branch. For
                                        // example, 10 hours against a threshold of 24 gives green
                                        // and 30 gives grey.
                                        rGetTicketDetails.status.equals("Closed", ignoreCase = true) ->
                                            if (rGetTicketDetails.ticketClosedHours < AppConfig.closedHoursThreshold &&
                                                rGetTicketDetails.rating.isNullOrEmpty()
                                            )
                                                R.color.myyes_txt_green
                                            else
                                                R.color.myyes_txt_grey

                                        // This case catches "Cancelled" and any status containing
                                        // "Auto-Closed", which does not equal "Closed" and so
                                        // skips the first case. Interpolation turns a null status
                                        // into "null" so contains never gets null. Every other
                                        // status, null included, gets the primary colour.
                                        rGetTicketDetails.status.equals("Cancelled", ignoreCase = true) ||
                                                "${rGetTicketDetails.status}".contains(
                                                    "Auto-Closed",
                                                    ignoreCase = true
                                                ) ->
                                            R.color.myyes_txt_grey

                                        else -> R.color.myyes_primary_color
                                    }
                                )
                            )
                        }
                    } else {
                        // Back and outside touches are both disabled, so the user has to press OK,
                        // which runs ActivityClickListener with code 6; all properties are set
                        // before create() is called.
                        AlertDialogBuilder(activity).apply {
                            title = activity.getString(R.string.dialog_title_oops)
                            message = activity.getString(R.string.ylf12_already_submitted)
                            isCancelable = false
                            canceledOnTouchOutside = false
                            positiveButtonText = activity.getString(R.string.dialog_btn_ok)
                            positiveButtonAction = ActivityClickListener(activity, 6)
                        }.also { it.create() }
                    }
                }
            }
        }
    }
}
