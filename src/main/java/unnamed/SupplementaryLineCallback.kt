/*
 * Handles LiveData-style results for the supplementary line screen, with kind choosing which
 * result o carries. It covers a completed request, loading state, an error body, a thrown failure,
 * non-fatal error info, auth and network dialogs, and the fetched plan list. Null payloads are
 * ignored in every case except the completed request. There, o is cast and otherwise unused.
 */
package unnamed

import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineActivity
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.SupplementaryPlanDtls

class SupplementaryLineCallback(
    val activity: SupplementaryLineActivity,
    val kind: Int
) :
    Function1<Any?, Unit> {

    override operator fun invoke(o: Any?): Unit {
        when (kind) {
            0 -> {
                // This only checks the type; o must not be null here, or the non-null cast fails.
                // It shows a success message with the account msisdn and then closes the screen.
                o as AckResponse
                activity.showSuccessMessage(
                    activity.getString(2131888816),
                    activity.sharedPrefs.getAccountData().msisdn
                )
                activity.finish()
                return
            }
            1 -> {
                // True shows progress and blocks touches, while false reverses both. Each true
                // needs a later false, or the screen stays blocked.
                val loading = o as Boolean?
                if (loading != null) {
                    if (loading) {
                        activity.showProgress()
                        activity.disableScreenTouch()
                    } else {
                        activity.hideProgress()
                        activity.enableScreenTouch()
                    }
                }
                return
            }
            2 -> {
                val body = o as ResponseErrorBody?
                if (body != null) {
                    // The dialog cannot be cancelled and has only a positive button, whose click
                    // goes to DialogButtonListener with code 20.
                    val dialog = AlertDialogBuilder(activity)
                    dialog.title = activity.getString(2131886460)
                    dialog.message = body.displayErrorMessage
                    dialog.cancelable = false
                    dialog.showNegativeButton = false
                    dialog.positiveButtonText = activity.getString(2131888173)
                    dialog.positiveClickListener = DialogButtonListener(activity, 20)
                    dialog.show()
                }
                return
            }
            3 -> {
                val error = o as Throwable?
                if (error != null) {
                    activity.handleApiFailure(error)
                }
                return
            }
            4 -> {
                val errorInfo = o as ErrorInfo?
                if (errorInfo != null) {
                    // Logs under a fixed screen name, using the code and message from the error
                    // info.
                    activity.logNonFatalError(errorInfo.code, "SupplementaryLineActivity", errorInfo.message)
                }
                return
            }
            5 -> {
                val show = o as Boolean?
                if (show != null) {
                    // Any non-null value, including false, shows the dialog.
                    activity.showAuthErrorDialog()
                }
                return
            }
            6 -> {
                val show = o as Boolean?
                if (show != null) {
                    activity.showNetworkErrorDialog()
                }
                return
            }
            else -> {
                // Reached for every kind not listed above, including negative ones.
                val list = o as ResponseGetSupplementaryPlanList?
                if (list != null) {
                    activity.supplementaryPlanList = list
                    list.availableNewServiceCount
                    val supplementaryPlanDtlsList: Collection<SupplementaryPlanDtls>? =
                        list.supplementaryPlanDtlsList
                    // Android visibility 0 is VISIBLE and 8 is GONE, so the plan list is hidden
                    // when the list is null or empty.
                    if (supplementaryPlanDtlsList != null && !supplementaryPlanDtlsList.isEmpty()) {
                        (activity.binding.planListLayout as CustomRelativeLayout).setVisibility(0)
                    } else {
                        (activity.binding.planListLayout as CustomRelativeLayout).setVisibility(8)
                    }
                }
                return
            }
        }
    }
}
