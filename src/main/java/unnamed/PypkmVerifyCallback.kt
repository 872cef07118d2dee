/*
 * Passes asynchronous results for the eligibility screen to the activity, with one callback
 * instance for each kind of result, chosen by the constructor's type. invoke casts the untyped
 * payload to the type its branch expects and ignores null. An instance must only receive a
 * matching payload, or the cast throws ClassCastException. The branches cover the university list,
 * connectivity, loading state, error display and reporting, and the two responses that move to the
 * next step.
 */
package unnamed

import android.view.View
import my.yes.myyes4g.activity.buyplan.PypkmPlanVerifyEligibilityActivity
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.ResponseGetUniversityList
import my.yes.myyes4g.webservices.response.ytlservice.uploadsupportingdoc.ResponseUploadSupportingDocuments
import my.yes.myyes4g.webservices.response.ytlservice.validatesupportingdocforplan.ResponseValidateSupportingDocRequiredForPlan
import java.util.Objects

class PypkmVerifyCallback(val activity: PypkmPlanVerifyEligibilityActivity, val type: Int) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {
        when (type) {
            0 -> {
                // A null response or an empty universityList leaves the university views
                // unchanged.
                val loResponse = data as ResponseGetUniversityList?
                if (loResponse != null && !(loResponse.universityList.isNullOrEmpty())) {

                    activity.binding.universityIcon.visibility = View.VISIBLE
                    activity.binding.universityLayout.visibility = View.VISIBLE
                    activity.binding.universityView.visibility = View.VISIBLE
                    activity.binding.cardView.visibility = View.GONE

                    activity.binding.universityInput.requestFocus()
                    activity.universitySuggestions = UniversityAdapter(
                        activity,
                        Objects.requireNonNull(loResponse.universityList)!!,
                        2
                    )
                    activity.binding.universityInput.setAdapter(activity.universitySuggestions)
                    // With threshold 1, suggestions appear after the first typed character. A
                    // chosen item goes to InAppSuggestionClickListener with type 2.
                    activity.binding.universityInput.threshold = 1
                    activity.binding.universityInput.onItemClickListener = InAppSuggestionClickListener(activity, 2)
                }

            }

            1 -> {
                // Any non-null Boolean, including false, opens the no-internet dialog; only null
                // is ignored.
                val error = data as Boolean?
                if (error != null) {
                    activity.showNoInternetDialog()
                }

            }

            2 -> {

                val isLoading = data as Boolean?
                isLoading?.let {
                    // True shows the loading dialog and starts the logout timer. False dismisses
                    // the dialog and cancels the timer. Null does nothing, so the timer state is
                    // left as it was.
                    if (it) {

                        activity.showLoadingDialog()

                        activity.startLogoutTimer()
                    } else {

                        activity.dismissLoadingDialog()

                        activity.cancelLogoutTimer()

                    }
                }
            }

            3 -> {

                val error = data as ResponseErrorBody?
                if (error != null) {
                    activity.showInfoDialog(error.displayErrorMessage)
                }

            }

            4 -> {
                val error = data as Throwable?
                if (error != null) {
                    activity.handleNetworkError(error)
                }

            }
            5 -> {
                val error = data as ErrorInfo?
                if (error != null) {
                    // A fixed tag with the activity's class name is passed along with the
                    // exception and message.
                    activity.reportNonFatalError(
                        error.exception,
                        "PypkmPlanVerifyEligibilityActivity",
                        error.message
                    )
                }

            }

            6 -> {

                val loResponse = data as ResponseValidateSupportingDocRequiredForPlan?
                if (loResponse != null) {
                    activity.navigateToNextStep()

                }
            }

            else -> {
                // This branch runs for every type other than 0 to 6. The unique id is stored in
                // simRegistrationData before navigateToNextStep is called, so it is already set
                // during that call.
                val loResponse = data as ResponseUploadSupportingDocuments?
                if (loResponse != null) {
                    activity.simRegistrationData.txnSupporingDocUniqueId =
                        loResponse.txnSupporingDocUniqueId
                    activity.navigateToNextStep()
                }
            }
        }
    }
}
