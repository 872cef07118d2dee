/*
 * Handles the results that the porting-status verify screen receives one value at a time. The
 * integer kind picks one of seven branches: loading toggles, error bodies, throwables, API-failure
 * info, the MNP status response, session expiry and service unavailability. Each branch casts the
 * incoming value to the type it expects, does nothing when that value is null, and returns Unit.
 * The status branch fills display fields on every detail entry and logs an analytics event, split
 * by logged-in or guest. It then opens the history screen, passing the response and the trimmed
 * porting number and security id typed into the activity's inputs.
 */
package unnamed

import android.content.Intent
import com.google.android.material.textfield.TextInputEditText
import my.yes.myyes4g.activity.mnp.CheckPortingStatusHistoryActivity
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus

/**
 * kind is fixed at construction; 0 to 5 select their own branches and any other value falls
 * through to the service-unavailable branch.
 */
class CheckPortingStatusCallback2(
    val activity: CheckPortingStatusVerifyDetailsActivity,
    val kind: Int
) : Function1<Any?, Any?> {
    /**
     * The value's runtime type must match what the kind expects, otherwise the Kotlin cast throws
     * ClassCastException before any null check runs.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // true shows loading and blocks interaction, false hides loading and unblocks it;
                // a null value changes nothing.
                val loading: Boolean? = value as Boolean?
                if (loading != null) {
                    if (loading) {
                        activity.showLoading()
                        activity.disableInteraction()
                    } else {
                        activity.hideLoading()
                        activity.enableInteraction()
                    }
                }
                return Unit
            }

            1 -> {
                val errorBody: ResponseErrorBody? = value as ResponseErrorBody?
                if (errorBody != null) {
                    // The error code decides only the analytics label; the same display message is
                    // shown afterwards in every non-null case.
                    val string: String? = errorBody.getErrorCode()
                    val resourceManager = activity.sessionManager
                    // Login state comes from the static SessionManager check; the activity's
                    // session manager is used only to read the account MSISDN for logged-in
                    // events.
                    if (SessionManager.isLoggedIn()) {
                        // Kotlin's nullable equals returns false for a null code, so a null code
                        // takes the suffixed path; a code of "E42" gives the base label followed
                        // by " (E42)".
                        if (string.equals("-1", true)) {
                            activity.trackEvent(
                                activity.getString(2131887010),
                                resourceManager.getAccount().getMsisdn()
                            )
                        } else {
                            activity.trackEvent(
                                StringFormatter.concat(
                                    activity.getString(2131887010),
                                    " (",
                                    string,
                                    ")"
                                ),
                                resourceManager.getAccount().getMsisdn()
                            )
                        }
                    } else if (string.equals("-1", true)) {
                        // Guest events use a different label string and carry no MSISDN.
                        activity.trackGuestEvent(activity.getString(2131887019))
                    } else {
                        // Plain string concatenation turns a null code into the text "null" inside
                        // the parentheses.
                        activity.trackGuestEvent(activity.getString(2131887019) + " (" + string + ")")
                    }
                    activity.showErrorMessage(errorBody.getDisplayErrorMessage())
                }
                return Unit
            }

            2 -> {
                val throwable: Throwable? = value as Throwable?
                if (throwable != null) {
                    // Any non-null throwable is forwarded unchanged; interpreting it is left to
                    // the activity.
                    activity.handleThrowable(throwable)
                }
                return Unit
            }

            3 -> {
                val errorInfo: ErrorInfo? = value as ErrorInfo?
                if (errorInfo != null) {
                    // The fixed screen name is sent alongside the exception and message so the
                    // failure can be attributed to this screen.
                    activity.handleApiFailure(
                        errorInfo.exception,
                        "CheckPortingStatusVerifyDetailsActivity",
                        errorInfo.message
                    )
                }
                return Unit
            }

            4 -> {
                val status: ResponseGetMnpStatus? = value as ResponseGetMnpStatus?
                if (status != null) {
                    val numberPortStatusDetailList: List<NumberPortStatusDetailList>? =
                        status.getNumberPortStatusDetailList()
                    // A null or empty detail list ends the branch silently: nothing is formatted,
                    // tracked or opened.
                    if (numberPortStatusDetailList != null && !numberPortStatusDetailList.isEmpty()) {
                        val numberPortStatusDetailList2: List<NumberPortStatusDetailList>? =
                            status.getNumberPortStatusDetailList()
                        if (numberPortStatusDetailList2 != null) {
                            for (numberPortStatusDetailList in numberPortStatusDetailList2) {
                                // Operator name is a label string and the sender, each passed
                                // through formatText and joined by one space.
                                numberPortStatusDetailList.setFormattedOperatorName(
                                    EdgeToEdgeHelper.formatText(activity.getString(2131888182)) + " " +
                                            EdgeToEdgeHelper.formatText(numberPortStatusDetailList.getSender())
                                )
                                // Port-in id is the label, " : ", then the reference id; reference
                                // "R1" gives the label followed by " : R1".
                                numberPortStatusDetailList.setFormattedPortInId(
                                    activity.getString(2131888300) + " : " +
                                            numberPortStatusDetailList.getReferenceId()
                                )
                                // Status is trimmed and compared case-insensitively, so " success
                                // " becomes "Successful"; a null status gives null here, which
                                // never matches, and ends in the final else branch.
                                if (numberPortStatusDetailList.getPortStatus()?.trim()
                                        .equals("SUCCESS", true)
                                ) {
                                    numberPortStatusDetailList.setFormattedPortStatus("Successful")
                                    numberPortStatusDetailList.setStatusColor(
                                        mu0.getColor(
                                            activity,
                                            2131099854
                                        )
                                    )
                                } else {
                                    if (numberPortStatusDetailList.getPortStatus()?.trim()
                                            .equals("IN PROGRESS", true)
                                    ) {
                                        // "In Progress" and "Resubmitted" share one colour
                                        // resource, distinct from the success colour.
                                        numberPortStatusDetailList.setFormattedPortStatus("In Progress")
                                        numberPortStatusDetailList.setStatusColor(
                                            mu0.getColor(
                                                activity, 2131100725
                                            )
                                        )
                                    } else if (numberPortStatusDetailList.getPortStatus()?.trim()
                                            .equals("RESUBMITTED", true)
                                    ) {
                                        numberPortStatusDetailList.setFormattedPortStatus("Resubmitted")
                                        numberPortStatusDetailList.setStatusColor(
                                            mu0.getColor(
                                                activity, 2131100725
                                            )
                                        )
                                    } else {
                                        // Any other status, such as "REJECTED", is shown as
                                        // formatText of the trimmed raw value with a fallback
                                        // colour.
                                        numberPortStatusDetailList.setFormattedPortStatus(
                                            EdgeToEdgeHelper.formatText(
                                                numberPortStatusDetailList.getPortStatus()?.trim()
                                            )
                                        )
                                        numberPortStatusDetailList
                                            .setStatusColor(
                                                mu0.getColor(
                                                    activity,
                                                    2131099708
                                                )
                                            )
                                    }
                                }
                            }
                        }
                        // Tracking runs only after every entry has been decorated, and only for
                        // non-empty lists.
                        if (SessionManager.isLoggedIn()) {
                            activity.trackEvent(
                                activity.getString(2131887011),
                                activity.sessionManager.getAccount().getMsisdn()
                            )
                        } else {
                            activity.trackGuestEvent(activity.getString(2131887020))
                        }
                        // The status object is put into the intent after its entries are
                        // decorated, so the history screen receives the formatted fields;
                        // historyRequestCode routes the result back to this activity.
                        activity.startActivityForResult(
                            Intent(
                                activity,
                                CheckPortingStatusHistoryActivity::class.java
                            )
                                .putExtra("mnp_status_details", status)
                                .putExtra(
                                    "mnp_porting_number",
                                    java.lang.String.valueOf(
                                        (activity.binding.portingNumberInput as TextInputEditText).getText()
                                    ).trim()
                                )
                                .putExtra(
                                    "mnp_porting_security_id",
                                    java.lang.String.valueOf(
                                        (activity.binding.securityIdInput as TextInputEditText).getText()
                                    ).trim()
                                ), activity.historyRequestCode
                        )
                    }
                }
                return Unit
            }

            5 -> {
                // Any non-null value, true or false, triggers session-expiry handling.
                val flag: Boolean? = value as Boolean?
                if (flag != null) {
                    activity.handleSessionExpired()
                }
                return Unit
            }
            else -> {
                // As with session expiry, only non-null matters here; the Boolean's value is not
                // read.
                val flag: Boolean? = value as Boolean?
                if (flag != null) {
                    activity.handleServiceUnavailable()
                }
                return Unit
            }
        }
    }
}
