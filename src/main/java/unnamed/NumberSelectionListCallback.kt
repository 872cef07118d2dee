/*
 * Routes values emitted to one callback into UI actions on the supplementary-line number selection
 * screen, choosing the action by a handlerId fixed at construction. The ids cover back navigation,
 * the loading state with its logout timer, error dialogs, error reporting, the MSISDN list
 * response and the number reservation response. The list branch keeps allNumbers and
 * displayedNumbers in step and, for input searches, counts down the activity's msisdnRefreshLimit
 * until the alternate-numbers card replaces the list. A successful reservation stores the chosen
 * number in planRegistrationDetails and opens CreatePasswordActivity for a result. A null value
 * does nothing in every branch except id 0, and a non-null value of the wrong type throws
 * ClassCastException.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineNumberSelectionListActivity
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.activity.supplementaryline.getCurrentUser
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn

/**
 * One instance serves one handlerId, so each observed value needs its own instance.
 */
internal class NumberSelectionListCallback(
    private val activity: SupplementaryLineNumberSelectionListActivity,
    private val handlerId: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (handlerId) {
            0 -> {
                // The cast only checks the type and throws if the value is not an
                // OnBackPressedCallback; the callback itself is not used, and a back press always
                // tracks the screen and closes the activity.
                value as OnBackPressedCallback
                activity.trackScreenWithUser(
                    activity.getString(R.string.confirmation_received_screen),
                    activity.userSession.getCurrentUser().msisdn
                )
                activity.finish()
            }

            1 -> {
                // hasPendingRequest, the loading dialog and the logout timer change together, so
                // the timer runs only while a request is pending and is cancelled when the dialog
                // closes.
                val show = value as Boolean?
                if (show != null) {
                    if (show) {
                        activity.hasPendingRequest = true
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.hasPendingRequest = false
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }

            2 -> {
                val responseErrorBody = value as ResponseErrorBody?
                if (responseErrorBody != null) {
                    // Uses a plain message dialog with only an OK button, built and shown at once.
                    with(AlertDialogBuilder(activity)) {
                        title = activity.getString(R.string.message)
                        message = responseErrorBody.displayErrorMessage
                        positiveText = activity.getString(R.string.ok)
                        show()
                    }
                }
            }

            3 -> {
                val error = value as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }
            }

            4 -> {
                val errorInfo = value as ErrorInfo?
                if (errorInfo != null) {
                    // Reports the error under a fixed screen tag, then tells the user that the
                    // request cannot be processed.
                    activity.reportNonFatalError(
                        errorInfo.exception,
                        "NumberSelectionListActivity",
                        errorInfo.message
                    )
                    activity.showInfoDialog(activity.getString(R.string.cannot_process_error))
                }
            }

            5 -> {
                // Any non-null Boolean, true or false, opens the no-internet dialog.
                val shouldShow = value as Boolean?
                if (shouldShow != null) {
                    activity.showNoInternetDialog()
                }
            }

            6 -> {
                val numberList = value as ResponseGetMsisdnList?
                numberList?.let {
                    val binding = activity.binding
                    val allNumbers = activity.allNumbers
                    val displayedNumbers = activity.displayedNumbers

                    // The content area becomes visible for any non-null response, even one with an
                    // empty number list.
                    binding.numberContent.visibility = View.VISIBLE

                    if (!it.msisdnNumberList.isNullOrEmpty()) {
                        // set allNumbers list
                        allNumbers.clear()
                        // Both lists receive the same numbers; displayedNumbers is the copy that
                        // the empty-list branch clears on its own.
                        allNumbers.addAll(it.msisdnNumberList!!)

                        // set displayedNumbers list
                        displayedNumbers.clear()
                        displayedNumbers.addAll(it.msisdnNumberList!!)

                        // notify change in adapter
                        activity.numberAdapter?.notifyDataSetChanged()
                        binding.numberListContainer.visibility = View.VISIBLE

                        // Alternate numbers
                        if (activity.hasSearchQuery) {
                            binding.limitReachedCard.visibility = View.GONE
                            binding.numbersCard.visibility = View.VISIBLE
                        }

                        if (activity.searchByInput) {
                            // The double-bang operator throws if yosFeatures is null when an input
                            // search reaches this check.
                            if (AppConfig.serverStatus.yosFeatures!!.isMsisdnNumberRefreshLimited
                                && !EditTextUtils.isEmpty(binding.searchInput)
                            ) {
                                // Once alternate numbers are shown, later searches return here
                                // without lowering the limit again.
                                if (activity.showsAlternateNumbers) {
                                    return@let
                                }

                                // Example: a limit of 3 drops to 2 and shows the fuzzy message
                                // with 2; the next search drops it to 1 and shows the limited
                                // message; the search after that drops it to 0 and switches to the
                                // limit-reached card.
                                activity.msisdnRefreshLimit--

                                if (activity.msisdnRefreshLimit > 0) {
                                    if (activity.msisdnRefreshLimit == 1L) {
                                        activity.showPopupMessage(
                                            String.format(
                                                activity.getString(R.string.empty_search_results_limited),
                                                activity.msisdnRefreshLimit
                                            )
                                        )
                                    } else {
                                        activity.showPopupMessage(
                                            String.format(
                                                activity.getString(R.string.empty_search_results_fuzzy),
                                                activity.msisdnRefreshLimit
                                            )
                                        )
                                    }
                                } else {
                                    activity.showsAlternateNumbers = true
                                    binding.limitReachedCard.visibility = View.VISIBLE
                                    binding.numbersCard.visibility = View.GONE
                                }
                                // Returning here also skips the first-load popup for this
                                // response.
                                return@let
                            }
                        }

                        // isFirstLoad is cleared after the popup, so the random-number message
                        // appears only for the first non-empty list that reaches this point.
                        if (activity.isFirstLoad) {
                            activity.showPopupMessage(activity.getString(R.string.fetching_randomly_selected_number))
                            activity.isFirstLoad = false
                        }
                    } else {
                        // allNumbers keeps its earlier numbers; only the displayed copy is
                        // emptied.
                        binding.numberListContainer.visibility = View.GONE

                        // also clear the displayed list
                        displayedNumbers.clear()
                        activity.numberAdapter?.notifyDataSetChanged()

                        if (activity.hasSearchQuery) {
                            activity.showInfoDialog(activity.getString(R.string.empty_search_results))
                        }
                    }
                }
            }

            else -> {
                // The reservation response moves the flow on only when selectedNumberReserved is
                // true; otherwise nothing happens.
                val response = value as ResponseReserveSelectedMsisdn?
                if (response != null && response.selectedNumberReserved) {
                    // The number is saved to planRegistrationDetails before the password screen
                    // starts and is also passed to it as an extra.
                    activity.planRegistrationDetails.msisdn = activity.selectedNumber
                    activity.trackScreenWithUser(
                        activity.getString(R.string.radio_input_received_screen),
                        activity.userSession.getCurrentUser().msisdn
                    )
                    val intent = Intent(
                        activity, CreatePasswordActivity::class.java
                    ).putExtra(
                        "selected_msisdn", activity.selectedNumber
                    ).putExtra(
                        "is_supplementary_flow",
                        true
                    )
                    // The result comes back to the activity under createPasswordRequestCode.
                    activity.startActivityForResult(intent, activity.createPasswordRequestCode)
                }
            }
        }
    }
}
