/*
 * Runs an eligibility check for a plan, then either reports the check result or loads a university
 * list. It also compresses and uploads a supporting document. Each request goes through the app
 * repository with an ApiCallback whose handlers feed the loading, error, tracked-exception,
 * throwable and completion getters inherited from BaseViewModel. Results go to one of three
 * private holders, which the getters at the end expose. The university list request is chained
 * from the validation success, so the loading flag raised by validateSupportingDocRequired stays
 * up until that second request reports back.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import network.ApiCallback
import network.TrackedException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.ResponseGetUniversityList
import my.yes.myyes4g.webservices.response.ytlservice.uploadsupportingdoc.ResponseUploadSupportingDocuments
import my.yes.myyes4g.webservices.response.ytlservice.validatesupportingdocforplan.ResponseValidateSupportingDocRequiredForPlan

class PypkmPlanVerifyEligibilityViewModel : BaseViewModel() {

    /**
     * This holder receives the validation response only when no supporting document is required.
     * When one is required, observers get the university list instead and this holder is left
     * untouched.
     */
    private val planResult = MutableLiveData<ResponseValidateSupportingDocRequiredForPlan>()
    private val universityList = MutableLiveData<ResponseGetUniversityList>()
    private val uploadResult = MutableLiveData<ResponseUploadSupportingDocuments>()

    /**
     * Loading is raised before the repository call and lowered in every callback branch except the
     * success branch that chains into fetchUniversityList.
     */
    fun validateSupportingDocRequired(simRegData: SIMRegistrationData?) {
        getLoading().o(true)
        MyYes4G.getInstance().getRepository().validateSupportingDocRequiredForPlan(simRegData, object : ApiCallback {
            override fun success(response: Any?) {
                // A null response counts as not required, because the safe call yields null and
                // the comparison with true fails, so null is passed on to planResult.
                val res = response as ResponseValidateSupportingDocRequiredForPlan?
                if (res?.supportingDocRequired == true) {
                    // A supporting document is needed, so the university list is loaded next
                    fetchUniversityList()
                } else {
                    getLoading().o(false)
                    planResult.o(res)
                }
            }

            override fun onErrorResponse(errorBody: ResponseErrorBody) {
                getLoading().o(false)
                getErrorResponse().o(errorBody)
            }

            override fun onTrackedError(e: TrackedException) {
                getLoading().o(false)
                getTrackedException().o(e)
            }

            override fun onThrowable(t: Throwable) {
                getLoading().o(false)
                getThrowableError().o(t)
            }

            override fun onComplete() {
                getLoading().o(false)
                getCompleted().o(true)
            }
        })
    }

    /**
     * This method does not raise loading itself. When called from the validation success it relies
     * on the flag already raised there, and each of its callbacks lowers it.
     */
    fun fetchUniversityList() {
        MyYes4G.getInstance().getRepository().getUniversityList(object : ApiCallback {
            override fun success(response: Any?) {
                getLoading().o(false)
                universityList.o(response as ResponseGetUniversityList?)
            }

            override fun onErrorResponse(errorBody: ResponseErrorBody) {
                getLoading().o(false)
                getErrorResponse().o(errorBody)
            }

            override fun onTrackedError(e: TrackedException) {
                getLoading().o(false)
                getTrackedException().o(e)
            }

            override fun onThrowable(t: Throwable) {
                getLoading().o(false)
                getThrowableError().o(t)
            }

            override fun onComplete() {
                getLoading().o(false)
                getCompleted().o(true)
            }
        })
    }

    /**
     * The file is compressed on Dispatchers.IO inside viewModelScope, so the work is cancelled
     * together with the view model. The compressed file, not the original, is what gets uploaded.
     */
    fun uploadSupportingDocument(file: File, simRegData: SIMRegistrationData?) {
        getLoading().o(true)
        viewModelScope.launch {
            // Compress the attachment off the main thread before uploading it
            val compressed = withContext(Dispatchers.IO) {
                GeneralUtils.compressFile(MyYes4G.getInstance(), file, 1, "MyYes4G_Attachment")
            }
            if (compressed != null) {
                MyYes4G.getInstance().getRepository().uploadSupportingDocuments(compressed, simRegData, object : ApiCallback {
                    override fun success(response: Any?) {
                        getLoading().o(false)
                        uploadResult.o(response as ResponseUploadSupportingDocuments?)
                    }

                    override fun onTrackedError(exception: TrackedException) {
                        getLoading().o(false)
                        getTrackedException().o(exception)
                    }

                    override fun onComplete() {
                        getLoading().o(false)
                        getCompleted().o(true)
                    }

                    override fun onErrorResponse(errorResponse: ResponseErrorBody) {
                        getLoading().o(false)
                        getErrorResponse().o(errorResponse)
                    }

                    override fun onThrowable(throwable: Throwable) {
                        getLoading().o(false)
                        getThrowableError().o(throwable)
                    }
                })
            } else {
                // If compression returns null, only loading is lowered, and no error or result is
                // posted for observers to react to.
                getLoading().o(false)
            }
        }
    }

    fun getPlanResult() = planResult
    fun getUniversityList() = universityList
    fun getUploadResult() = uploadResult
}
