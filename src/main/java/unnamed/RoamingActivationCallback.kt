/*
 * Reacts to one observed result for RoamingActivationActivity, with caseId fixed at construction
 * deciding what kind of value invoke expects and what it does with it. Each branch casts the
 * incoming value to that kind and returns quietly on null. Otherwise it updates the activity's
 * views, shows a dialog, tracks a screen or starts another activity. The callback keeps no state
 * beyond its two fields; everything it changes lives on the activity.
 */
package unnamed

import my.yes.myyes4g.activity.yesroam.RoamingPassCancellationSuccessActivity
import my.yes.myyes4g.activity.yesroam.PurchaseYesRoamActivity
import android.content.Intent
import android.view.View
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming

/**
 * Handles the observed results for [RoamingActivationActivity], selected by [caseId].
 */
class RoamingActivationCallback(
    @JvmField val activity: RoamingActivationActivity,
    @JvmField val caseId: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        // A value of the wrong type for the chosen case makes the cast throw ClassCastException
        // instead of returning; only null is skipped.
        when (caseId) {
            0 -> {
                // Any non-null Boolean, true or false, brings up the logout dialog; only the null
                // check decides.
                val logoutStatus = data as Boolean?
                if (logoutStatus != null) {
                    activity.showSessionLogoutDialog()
                }
            }
            1 -> {
                // As in case 0, the Boolean's value is ignored, so any non-null value shows the
                // dialog.
                data as Boolean? ?: return
                activity.showNoInternetDialog()
            }
            2 -> {
                val simValidResponse = data as ResponseValidSimSerialNoForRoaming? ?: return
                // A true javaSim flag reloads the activation state, while false warns with a
                // dialog whose text comes from the server status.
                if (simValidResponse.javaSim) {
                    activity.refreshActivation()
                } else {
                    val builder = AlertDialogBuilder(activity)
                    builder.title = activity.getString(2131886460)
                    builder.message =
                        if (AppConfig.serverStatus.yesRoamFeature != null)
                            when {
                                LocaleUtils.isChinese() -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertCh
                                LocaleUtils.isMalay() -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertBm
                                LocaleUtils.isBengali() -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertBn
                                else -> AppConfig.serverStatus.yesRoamFeature?.javaNativeSimAlertEn
                            }
                        else ""
                    builder.cancelable = true
                    builder.cancelOnTouchOutside = false
                    builder.positiveText = activity.getString(2131888174)
                    builder.negativeText = activity.getString(2131887637)
                    // Both buttons get an AlertListener on the activity, told apart only by the
                    // numbers 1 and 2; case 8 uses 0 for its single button.
                    builder.positiveListener = AlertListener(
                        activity,
                        1
                    )
                    builder.negativeListener = AlertListener(
                        activity,
                        2
                    )
                    builder.show()
                }
            }
            3 -> {
                val details = data as ResponseRoamingDetails? ?: return
                // The details are stored on the activity first, and the activation layout and pass
                // card become visible for every non-null response.
                activity.roamingDetails = details
                activity.binding.activationLayout.visibility = View.VISIBLE
                activity.binding.passCard.visibility = View.VISIBLE
                activity.updateActivationState(details.roamingActivated)
                val dataSummaries = details.roamingDataSummaryList
                // Summaries are listed only when passes are enabled and the list has items.
                // Otherwise the summary header stays INVISIBLE, keeping its space, while the list
                // collapses as GONE.
                if (details.roamingPassEnabled && !dataSummaries.isNullOrEmpty()) {
                    details.roamingDataSummaryList?.forEach {
                        if (it.dataSummary != null)
                            // Copies the relative-time text from each nested summary onto its
                            // entry. Entries without a summary are left as they are, and a summary
                            // whose time is null makes the !! throw.
                            it.displayRelativeTime = it.dataSummary?.displayRelativeTime!!
                    }
                    activity.binding.dataSummaryView.visibility = View.VISIBLE
                    activity.binding.dataRecyclerView.visibility = View.VISIBLE
                    activity.binding.dataRecyclerView.adapter =
                        PassListAdapter(0).apply {
                            context = activity
                            primaryItems = details.roamingDataSummaryList!!
                            secondaryCallback = activity
                        }
                } else {
                    activity.binding.dataSummaryView.visibility = View.INVISIBLE
                    activity.binding.dataRecyclerView.visibility = View.GONE
                }
                val upcomingPasses = details.upcomingRoamingPassList
                if (!upcomingPasses.isNullOrEmpty()) {
                    activity.binding.upcomingLabel.visibility = View.VISIBLE
                    activity.binding.upcomingRecyclerView.visibility = View.VISIBLE
                    details.upcomingRoamingPassList?.forEach {
                        // Only entries with a non-empty start timestamp get a formatted date; a
                        // string that isn't a whole number makes toLong throw
                        // NumberFormatException.
                        if (!it.validFromDateInTimestamp.isNullOrEmpty()) {
                            val timestamp = it.validFromDateInTimestamp!!.toLong()
                            it.formattedValidFromDate =
                                DateFormatter.format(timestamp, "dd MMM yyyy, HH:mm")
                        }
                    }
                    activity.binding.upcomingRecyclerView.adapter =
                        PassListAdapter(1).apply {
                            context = activity
                            primaryItems = details.upcomingRoamingPassList!!
                            secondaryCallback = activity
                        }
                } else {
                    activity.binding.upcomingLabel.visibility = View.GONE
                    activity.binding.upcomingRecyclerView.visibility = View.GONE
                }
            }
            4 -> {
                val responseLogRoaming = data as ResponsePaymentSuccess? ?: return
                val userSession = activity.userSession
                // The switch's current position, not the response, sets the activation state and
                // picks which of two screen names is tracked for the selected account's msisdn.
                // The response only supplies the dialog text.
                activity.updateActivationState(activity.binding.roamingSwitch.isChecked)
                if (activity.binding.roamingSwitch.isChecked) {
                    activity.trackScreenWithUser(
                        activity.getString(2131887446),
                        userSession.selectedAccount.msisdn
                    )
                } else {
                    activity.trackScreenWithUser(
                        activity.getString(2131887448),
                        userSession.selectedAccount.msisdn
                    )
                }
                activity.showInfoDialog(responseLogRoaming.displayResponseMessage)
            }
            5 -> {
                data as ResponseCancelPreBookedPass? ?: return
                val intent = Intent(
                    activity,
                    RoamingPassCancellationSuccessActivity::class.java
                ).putExtra(
                    "roaming_pass_name_for_cacellation",
                    activity.pendingValue
                )
                // Passes the pending value under the key exactly as spelled above. The two
                // launches in this callback use different request codes: requestActivationFirst
                // here and requestActivationSecond in case 7.
                activity.startActivityForResult(intent, activity.requestActivationFirst)
            }
            6 -> {
                val loading = data as Boolean? ?: return
                // While a refresh is running, no loading dialog is shown. When loading ends, the
                // dialog is dismissed and stopRefreshing is called either way.
                if (loading) {
                    if (!activity.refreshing)
                        activity.showLoadingDialog()
                } else {
                    activity.dismissLoadingDialog()
                    activity.stopRefreshing()
                }
            }
            7 -> {
                val roamingAddons = data as ResponseGetActiveRoamingAddOn? ?: return
                // Outside the edit flow this result does nothing. Inside it, the purchase screen
                // opens with the upcoming pass, its display name and the last pass's expiry
                // timestamp as extras; with no upcoming pass the first two extras are null.
                if (roamingAddons.isPassEditFlow) {
                    val intent = Intent(activity, PurchaseYesRoamActivity::class.java)
                        .putExtra("is_roaming_pass_edit_flow", true)
                        .putExtra(
                            "roaming_pass_selected_category",
                            activity.upcomingPassData?.displayName
                        )
                        .putExtra(
                            "active_roaming_pass_end_date",
                            roamingAddons.aseanRoamingLastPassTimeStampExpiry
                        )
                        .putExtra(
                            "upcoming_roaming_pass_details",
                            activity.upcomingPassData
                        )
                    activity.startActivityForResult(intent, activity.requestActivationSecond)
                }
            }
            8 -> {
                val errors = data as ResponseErrorBody? ?: return
                // Only failed activations track a screen, again picked by the switch position.
                // Every error then shows its message in a one-button dialog.
                if (errors.isRoamingActivationFailed) {
                    val userSession = activity.userSession
                    if (activity.binding.roamingSwitch.isChecked) {
                        activity.trackScreenWithUser(
                            activity.getString(2131887445),
                            userSession.selectedAccount.msisdn
                        )
                    } else {
                        activity.trackScreenWithUser(
                            activity.getString(2131887447),
                            userSession.selectedAccount.msisdn
                        )
                    }
                }
                // The error message must be present, since the !! throws on null.
                val errorMessage = errors.displayErrorMessage!!
                val builder = AlertDialogBuilder(activity)
                builder.title = activity.getString(2131886460)
                builder.message = errorMessage
                builder.positiveText = activity.getString(2131888173)
                builder.positiveListener = AlertListener(
                    activity,
                    0
                )
                builder.show()
            }
            9 -> {
                val ex = data as Throwable? ?: return
                // Network failures go to the activity's handler unchanged.
                activity.handleNetworkError(ex)
            }
            else -> {
                // Any caseId outside 0 to 9 lands here and expects ErrorInfo, whose exception and
                // message are reported under the fixed tag RoamingActivationActivity.
                val gc = data as ErrorInfo? ?: return
                activity.reportException(
                    gc.exception,
                    "RoamingActivationActivity",
                    gc.message
                )
            }
        }
    }
}
