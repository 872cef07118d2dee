/*
 * Routes every LiveData stream of the ID upload step through one observer, and the kind fixed at
 * construction picks the branch. Each call reads the activity's registrationData and
 * idUploadViewModel afresh, so it writes into whatever those hold at that moment. The view model's
 * personalInfoResponse links two branches: kind 3 stores the OCR and face status there, and kind 5
 * reads it back. Kind 5 drops an upload that arrives before any status is stored. Kind 6 turns the
 * details read from the ID into an upload response and puts it in imageUploadResponse, while kind
 * 1 starts the status request whose answer goes to ocrStatusResponse.
 */
package unnamed

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

/**
 * The ID step's observers; kind picks the stream: 0 the session ended, 1 the eKYC session opened,
 * 2 the SIM activated, 3 the OCR and face check's status, 4 loading, 5 the ID's details to keep,
 * 6 the details read from the ID, 7 a refusal, 8 a failed call, 9 no connection, 10 an unreadable answer.
 */
class IdUploadObserver(val activity: IdUploadActivity, val kind: Int) : (Any?) -> Unit {
    /**
     * A null value does nothing in every kind.
     */
    override fun invoke(value: Any?) {
        val data = activity.registrationData
        val viewModel = activity.idUploadViewModel
        when (kind) {
            0 -> if (value != null) activity.showSessionLogoutDialog()
            // Without a network nothing is requested, and the loading flag stays as it was.
            1 -> if (value != null && EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                // The eKYC session is open: the SIM's earlier OCR and face results, if any, are asked for.
                viewModel.loading.set(true)
                // The cropped-ID argument is true only when the server status's yosFeatures flag
                // is exactly true, so a missing feature set sends false.
                MyYes4G.instance.ekycServiceRepository.fetchOcrStatus(data,
                    AppConfig.serverStatus.yosFeatures?.yosEkycIdCroppedEnabledAndroid == true,
                    LiveDataResultCallback(viewModel, viewModel.ocrStatusResponse))
            }
            2 -> (value as ResponseActivateSim?)?.let {
                activity.trackScreenView(activity.getString(R.string.ga_sim_activate_successfully))
                PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", data.autoAssignedYesMobileNumber)
                data.portInResponseMsgList = it.portInResponseMsgList?.filterNotNull()
                // An eSIM takes the flag from the chosen plan and a physical SIM from the verified
                // SIM details, and null counts as not allowed.
                val temporaryNumberAllowed = if (data.isESimSelectedByUser) {
                    data.planDetail?.isMnpTemporaryNumberAllowed == true
                } else {
                    data.verifySimDetails?.isMnpTemporaryNumberAllowed == true
                }
                // Example: if the user chose number porting and a temporary number is not allowed,
                // the porting success screen opens. Porting with a temporary number allowed, or no
                // porting at all, opens the SIM activation success screen.
                val next = if (!temporaryNumberAllowed && data.isUserSelectedMnp) {
                    Intent(activity, PortingActivationSuccessActivity::class.java)
                } else {
                    Intent(activity, SimActivationSuccessActivity::class.java)
                }
                activity.startActivityForResult(next.putExtra("sim_registration_data", data), activity.requestSecondaryCapture)
            }
            3 -> (value as ResponseFetchOcrFrStatus?)?.let {
                viewModel.personalInfoResponse.value = it
                // Both statuses are compared ignoring case, so "y" also passes. When only OCR has
                // passed, the registration is submitted. When OCR has not passed, nothing follows
                // beyond storing the status.
                if (it.ocrStatus.equals("Y", true) && it.frStatus.equals("Y", true)) {
                    // ID and face were both verified before: only the password is left.
                    if (data.isKopiSimFlow) {
                        activity.submitRegistration(true)
                    } else {
                        PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", data.autoAssignedYesMobileNumber)
                        activity.startActivityForResult(Intent(activity, CreatePasswordActivity::class.java)
                            .putExtra("selected_msisdn", data.autoAssignedYesMobileNumber), activity.requestPasswordSetup)
                    }
                } else if (it.ocrStatus.equals("Y", true)) {
                    activity.submitRegistration(true)
                }
            }
            4 -> (value as Boolean?)?.let {
                if (it) {
                    activity.showLoadingDialog()
                    activity.startSessionTimer()
                } else {
                    activity.dismissLoadingDialog()
                    activity.stopSessionTimer()
                }
            }
            5 -> (value as ResponseUploadMyKadOrPassportImage?)?.let { upload ->
                val ocr = viewModel.personalInfoResponse.value as ResponseFetchOcrFrStatus? ?: return
                // lifecycleScope cancels the work if the activity is destroyed before it ends.
                activity.lifecycleScope.launch {
                    IdUploadActivity.ManagePersonalInfo(Ref.ObjectRef<ResponseUploadMyKadOrPassportImage?>().apply { element = upload }, ocr)(this)
                }
            }
            6 -> (value as ResponseFetchOcrFrStatus?)?.personalInfo?.let {
                // What the ID showed is kept for the next screens, and cached with the cropped picture.
                val upload = ResponseUploadMyKadOrPassportImage()
                upload.crestelId = it.id
                upload.name = it.name
                upload.address = it.address
                upload.type = it.type
                upload.crestelDateOfBirth = it.dateOfBirth
                // The session id comes from the outer response, not from personalInfo.
                upload.imageSessionId = (value as ResponseFetchOcrFrStatus).imageSessionId
                data.userIDNumber = it.id
                data.userIDName = it.name
                data.customerDob = it.dateOfBirth
                viewModel.imageUploadResponse.value = upload
            }
            7 -> (value as ResponseErrorBody?)?.let {
                val dialog = AlertDialogBuilder(activity)
                dialog.title = activity.getString(R.string.something_went_wrong)
                dialog.message = it.displayErrorMessage
                dialog.positiveText = activity.getString(R.string.ok)
                dialog.show()
            }
            8 -> (value as Throwable?)?.let { activity.handleNetworkError(it) }
            9 -> if (value != null) activity.showNoInternetDialog()
            else -> (value as ErrorInfo?)?.let {
                activity.reportException(it.exception, "IdUploadActivity", it.message ?: "")
                activity.showInfoDialog(activity.getString(R.string.something_went_wrong))
            }
        }
    }
}
