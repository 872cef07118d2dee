/*
 * Routes callback results from Retrofit calls, repository result callbacks, Play services tasks,
 * CameraX image saves, coded test events and future transforms to a single target object. The
 * integer type chosen at construction picks the branch in each callback, and that branch casts
 * target to the class it expects, clears a loading flag and publishes the result or error into
 * that object's observable holders. The only shared state is type and target, and both are fixed
 * by the constructor that was used. Pairing a type with the wrong target class only fails later,
 * with a ClassCastException on the first callback that casts.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.camera.core.ImageCapture
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.core.util.Preconditions
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import androidx.camera.core.ImageCaptureException
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.StorageHelper
import com.clevertap.android.sdk.pushnotification.CTPushProviderListener
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.clevertap.android.sdk.pushnotification.fcm.FcmSdkHandlerImpl
import com.google.common.util.concurrent.ListenableFuture
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraXActivity
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yescare.EditORReopenEnquiryActivity
import my.yes.myyes4g.activity.yescare.custom
import kotlin.coroutines.Continuation
import my.yes.myyes4g.viewmodel.ErrorCodeException
import my.yes.myyes4g.viewmodel.FaceRecognitionViewModel
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement.ResponseGetPrepaidStatement
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.ResponseGetPurchaseHistory
import my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard.ResponsePurchaseReloadCard
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared callback implementation; [type] selects the behaviour and [target] holds
 * the object the callbacks act on.
 */
class ResponseDispatcher : ResultCallback, Callback<Any?>, DeliveryChannel, CodeListener, ValueLookup,
    OnCompleteListener<Any?>, Callback3, AsyncFunction<Any?, Any?>, OnFailureListener, ImageCapture.OnImageSavedCallback {

    /**
     * Branch selector read by every when in the callbacks; values 1, 2, 4, 5, 7, 8, 14, 16, 19 and
     * 26 have their own branches in at least one callback, and any other value reaches the else
     * branch.
     */
    @JvmField
    val type: Int

    /**
     * Object the callbacks act on, cast on each call to whatever class the current type's branch
     * expects; it is a var, so it can be replaced after construction.
     */
    @JvmField
    var target: Any?

    constructor(type: Int) {
        // Target depends on the code: 21 leaves it null, 25 wraps this dispatcher in a
        // CallbackRelay, and any other code, such as 3, takes whatever DeviceQuirks returns for
        // SmallDisplaySizeQuirk.
        this.type = type
        target = when (type) {
            21 -> null
            25 -> CallbackRelay(this)
            else -> DeviceQuirks.get(SmallDisplaySizeQuirk::class.java)
        }
    }

    /**
     * Always pairs type 15 with a MainThreadExecutor over the given handler; deliverRequest relies
     * on target having that class.
     */
    constructor(handler: Handler) {
        this.type = 15
        this.target = MainThreadExecutor(handler, 2)
    }

    /**
     * General form: the caller must choose a type whose branches cast target to the class actually
     * passed, for example 26 with a PurchaseHistoryViewModel.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Type 11 wraps the view in an EmojiTextViewHelper; none of the callbacks here branch on 11,
     * so such an instance only reaches else branches.
     */
    constructor(view: TextView) {
        this.type = 11
        this.target = EmojiTextViewHelper(view)
    }

    /**
     * Type 10 wraps the field in an EmojiEditTextHelper and, like type 11, has no dedicated branch
     * in any callback here.
     */
    constructor(text: EditText) {
        this.type = 10
        this.target = EmojiEditTextHelper(text)
    }

    private fun noOp() {}

    /**
     * Each branch stops the loading state and publishes the error body. Types 2, 7 and the else
     * branch first set a flag on the body (plan conversion, prepaid statement, SIM activation) so
     * that a shared observer can tell which request failed. For example, type 7 sets loading false
     * on the DualDataHolder, marks the body as a prepaid statement error, then updates errorBody.
     */
    override fun onApiError(body: ResponseErrorBody) {
        when (type) {
            1 -> {
                val viewModel = target as DevicePlanIdTypeViewModel
                viewModel.loading.value = false
                viewModel.errorMessage.value = body.displayErrorMessage
            }
            2 -> {
                val viewModel: BaseViewModel = target as DualQueueHost
                viewModel.loading.update(false)
                // The flag is set before the update so observers never receive the body unmarked.
                body.setPlanConversionFailed(true)
                viewModel.errorBody.update(body)
            }
            7 -> {
                val viewModel: BaseViewModel = target as DualDataHolder
                viewModel.loading.update(false)
                body.setPrepaidStatementError(true)
                viewModel.errorBody.update(body)
            }
            8 -> {
                val viewModel = target as EsimInstallationViewModel
                viewModel.loading.value = false
                viewModel.authError.value = body
            }
            16 -> {
                val viewModel = target as ExpressReloadViewModel
                viewModel.isLoading.update(false)
                viewModel.errorEvent.update(body)
            }
            19 -> {
                val viewModel: BaseViewModel = target as BaseViewModel
                viewModel.loading.update(false)
                viewModel.errorBody.update(body)
            }
            26 -> {
                val viewModel: BaseViewModel = target as PurchaseHistoryViewModel
                viewModel.loading.update(false)
                viewModel.errorBody.update(body)
            }
            else -> {
                // The flag is set before the cast, so the body is marked even when the cast to
                // FaceRecognitionViewModel throws.
                body.setSimActivationFailed(true)
                val viewModel: BaseViewModel = target as FaceRecognitionViewModel
                viewModel.loading.update(false)
                viewModel.errorBody.update(body)
            }
        }
    }

    // The current repositories report the same results under these names of ResultCallback.
    override fun onErrorResponse(errorBody: ResponseErrorBody) = onApiError(errorBody)

    /**
     * An ErrorInfo exception goes to onDataLoaded, so it lands in the errorInfo-style holders
     * rather than the Throwable holders that onNetworkError fills.
     */
    override fun onException(errorInfo: ErrorInfo) = onDataLoaded(errorInfo)

    /**
     * A Throwable failure from ResultCallback is handled exactly as a network error.
     */
    override fun onFailure(th: Throwable) = onNetworkError(th)

    /**
     * SCRM error bodies are routed to onScrmError, which only separates type 5 from everything
     * else.
     */
    override fun onError(errorBody: ResponseErrorBodySCRM) = onScrmError(errorBody)

    /**
     * Publishes a transport failure: type 1 shows only the Throwable's message text, types 2, 7,
     * 19 and 26 store the Throwable itself, type 8 stores it in profilesLoaded and type 16 in
     * scanEvent.
     */
    override fun onNetworkError(error: Throwable) {
        when (type) {
            1 -> {
                val viewModel = target as DevicePlanIdTypeViewModel
                viewModel.loading.value = false
                viewModel.errorMessage.value = error.message
            }
            2 -> {
                val viewModel: BaseViewModel = target as DualQueueHost
                viewModel.loading.update(false)
                viewModel.exception.update(error)
            }
            7 -> {
                val viewModel: BaseViewModel = target as DualDataHolder
                viewModel.loading.update(false)
                viewModel.exception.update(error)
            }
            8 -> {
                val viewModel = target as EsimInstallationViewModel
                viewModel.loading.value = false
                viewModel.profilesLoaded.value = error
            }
            16 -> {
                val viewModel = target as ExpressReloadViewModel
                viewModel.isLoading.update(false)
                viewModel.scanEvent.update(error)
            }
            19 -> {
                val viewModel: BaseViewModel = target as BaseViewModel
                viewModel.loading.update(false)
                viewModel.exception.update(error)
            }
            26 -> {
                val viewModel: BaseViewModel = target as PurchaseHistoryViewModel
                viewModel.loading.update(false)
                viewModel.exception.update(error)
            }
            else -> {
                val viewModel: BaseViewModel = target as FaceRecognitionViewModel
                viewModel.loading.update(false)
                // The else branch wraps the Throwable with the code "APP103" so the face
                // recognition screen receives a coded exception rather than a raw Throwable.
                viewModel.pendingResult.update(ErrorCodeException(error, "APP103"))
            }
        }
    }

    /**
     * Handles a failed step of a coded test run. Codes are compared ignoring case, so "std102"
     * with detail "timeout" tracks the screen name "<resource text> (timeout)" for the selected
     * account's msisdn. STDU112 tracks a screen without the detail, and unknown codes track
     * nothing.
     */
    override fun onError(detail: String, code: String) {
        val activity = target as EditORReopenEnquiryActivity
        val session = activity.userSession
        if (code.equals("STD102", ignoreCase = true)) {
            activity.trackScreenWithUser(
                StringFormatter.join(activity.getString(2131887492), " (", detail, ")"),
                session.selectedAccount.msisdn
            )
        } else if (code.equals("STU102", ignoreCase = true)) {
            activity.trackScreenWithUser(
                StringFormatter.join(activity.getString(2131887495), " (", detail, ")"),
                session.selectedAccount.msisdn
            )
        } else if (code.equals("STDU112", ignoreCase = true)) {
            activity.trackScreenWithUser(activity.getString(2131887491), session.selectedAccount.msisdn)
        }
        // Runs for every code, matched or not, so a failed step still moves on to reopening or
        // submitting the enquiry.
        activity.reopenOrSubmitEnquiry()
    }

    /**
     * Returns an already completed future holding the target's transform result; with a
     * ResponseDispatcher as target, whose transform returns its own target, the future yields that
     * inner target and ignores o.
     */
    override fun apply(o: Any?): ListenableFuture<Any?> {
        return Futures.immediateFuture((target as Callback3).transform(o))
    }

    /**
     * Always passes null as the default, so a missing key yields whatever the source returns for a
     * null default.
     */
    override fun lookup(s: String): Any? {
        return (target as KeyValueSource).get(s, null)
    }

    /**
     * Tracks the start of a coded step: STD100 and STU100, matched ignoring case, each track their
     * own screen name, and the early return stops a download start from also being checked as an
     * upload start; any other code does nothing.
     */
    override fun onStart(code: String) {
        val activity = target as EditORReopenEnquiryActivity
        val session = activity.userSession
        if (code.equals("STD100", ignoreCase = true)) {
            activity.trackScreenWithUser(activity.getString(2131887493), session.selectedAccount.msisdn)
            return
        }
        if (code.equals("STU100", ignoreCase = true)) {
            activity.trackScreenWithUser(activity.getString(2131887496), session.selectedAccount.msisdn)
        }
    }

    /**
     * Logs the failure with its stack trace and shows an error dialog built from a string
     * resource; the activity stays open so the user can try again.
     */
    fun onPhotoCaptureFailed(exception: ImageCaptureException) {
        val activity = target as IdVerificationCameraXActivity
        Log.e(activity.logTag, "Photo capture failed: " + exception.message, exception)
        exception.printStackTrace()
        val message = activity.getString(2131886284)
        activity.showErrorDialog(message)
    }

    /**
     * The saved Uri is only logged; the result carries just RESULT_OK with no data, and finishing
     * closes the camera screen.
     */
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        val activity = target as IdVerificationCameraXActivity
        Log.e(activity.logTag, "Saved Uri -- " + output.savedUri)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    /**
     * CameraX's error callback is routed through onPhotoCaptureFailed so both failure paths behave
     * the same.
     */
    override fun onError(exception: ImageCaptureException) = onPhotoCaptureFailed(exception)

    /**
     * Type 5 sends the error to the draft ticket's createTicketError. Every other type treats
     * target as an EnquiryStatusViewModel and marks the body as a cancel or reopen error before
     * publishing it.
     */
    override fun onScrmError(scrm: ResponseErrorBodySCRM) {
        when (type) {
            5 -> {
                val viewModel = target as DraftTicketViewModel
                viewModel.isLoading.value = false
                viewModel.createTicketError.value = scrm
            }
            else -> {
                val viewModel = target as EnquiryStatusViewModel
                viewModel.loading.update(false)
                scrm.isTicketCancelReopenError = true
                viewModel.errorState.value = scrm
            }
        }
    }

    /**
     * Most branches stop loading and post noResults true. Type 16 instead posts true on
     * successEvent, the else branch sets sessionExpired, and types 1 and 8 only clear loading.
     */
    override fun onSessionExpired() {
        when (type) {
            1 -> {
                val viewModel = target as DevicePlanIdTypeViewModel
                viewModel.loading.value = false
            }
            2 -> {
                val viewModel: BaseViewModel = target as DualQueueHost
                viewModel.loading.update(false)
                viewModel.noResults.update(true)
            }
            7 -> {
                val viewModel: BaseViewModel = target as DualDataHolder
                viewModel.loading.update(false)
                viewModel.noResults.update(true)
            }
            8 -> {
                val viewModel = target as EsimInstallationViewModel
                viewModel.loading.value = false
            }
            16 -> {
                val viewModel = target as ExpressReloadViewModel
                viewModel.isLoading.update(false)
                viewModel.successEvent.update(true)
            }
            // Type 19 does nothing, so its loading flag stays as it was.
            19 -> {
            }
            26 -> {
                val viewModel: BaseViewModel = target as PurchaseHistoryViewModel
                viewModel.loading.update(false)
                viewModel.noResults.update(true)
            }
            else -> {
                val viewModel = target as FaceRecognitionViewModel
                viewModel.loading.update(false)
                viewModel.sessionExpired.value = true
            }
        }
    }

    /**
     * The request is marked delivered and tagged "post-response" on the calling thread before the
     * runnable is posted, so it already carries both when DeliveryRunnable runs on the handler's
     * thread. Only instances built with a Handler, type 15, have a MainThreadExecutor target.
     */
    fun deliverRequest(request: QueuedRequest, result: RequestResult, action: CompletionAction) {
        request.markDelivered()
        request.addMarker("post-response")
        (target as MainThreadExecutor).execute(DeliveryRunnable(request, result, action))
    }

    /**
     * The key is scoped by account, so accountId "abc" stores under "comms_i:abc" in the "IJ"
     * preferences and several CleverTap accounts never share a value.
     */
    fun storeCommsI(context: Context, value: Long) {
        val key = "comms_i:" + (target as CleverTapInstanceConfig).accountId
        val editor = StorageHelper.getPreferences(context, "IJ").edit().putLong(key, value)
        StorageHelper.persist(editor)
    }

    /**
     * Same as storeCommsI, but under the "comms_j:" prefix in the same preferences file.
     */
    fun storeCommsJ(context: Context, value: Long) {
        val key = "comms_j:" + (target as CleverTapInstanceConfig).accountId
        val editor = StorageHelper.getPreferences(context, "IJ").edit().putLong(key, value)
        StorageHelper.persist(editor)
    }

    /**
     * Publishes an ErrorInfo: type 1 shows only its message, type 8 stores it as installResult,
     * type 16 as validationEvent, and the other types use their errorInfo holder.
     */
    override fun onDataLoaded(event: ErrorInfo) {
        when (type) {
            1 -> {
                val viewModel = target as DevicePlanIdTypeViewModel
                viewModel.loading.value = false
                viewModel.errorMessage.value = event.message
            }
            2 -> {
                val viewModel: BaseViewModel = target as DualQueueHost
                viewModel.loading.update(false)
                viewModel.errorInfo.update(event)
            }
            7 -> {
                val viewModel: BaseViewModel = target as DualDataHolder
                viewModel.loading.update(false)
                viewModel.errorInfo.update(event)
            }
            8 -> {
                val viewModel = target as EsimInstallationViewModel
                viewModel.loading.value = false
                viewModel.installResult.value = event
            }
            16 -> {
                val viewModel = target as ExpressReloadViewModel
                viewModel.isLoading.update(false)
                viewModel.validationEvent.update(event)
            }
            19 -> {
                val viewModel: BaseViewModel = target as BaseViewModel
                viewModel.loading.update(false)
                viewModel.errorInfo.update(event)
            }
            26 -> {
                val viewModel: BaseViewModel = target as PurchaseHistoryViewModel
                viewModel.loading.update(false)
                viewModel.errorInfo.update(event)
            }
            else -> {
                val viewModel: BaseViewModel = target as FaceRecognitionViewModel
                viewModel.loading.update(false)
                viewModel.errorInfo.update(event)
            }
        }
    }

    /**
     * Receives the FCM token task. On failure it logs the task's exception through the config; on
     * success it logs the token and hands it to the push provider listener.
     */
    override fun onComplete(task: Task<Any?>) {
        // The target must be CleverTap's FcmSdkHandlerImpl (its config and listener are private
        // in the served jar).
        val pushType = PushConstants.FCM
        val helper = target as FcmSdkHandlerImpl
        val successful = task.isSuccessful
        var token: String? = null
        if (!successful) {
            (fieldOf(helper, "config") as CleverTapInstanceConfig).log("PushProvider", "FCMFCM token using googleservices.json failed", task.exception)
            val handler = fieldOf(helper, "listener") as CTPushProviderListener
            if (!TextUtils.isEmpty(null)) {
                handler.onNewToken(null, pushType)
                return
            }
        } else {
            // A successful task can carry a null result; token then stays null and nothing is
            // delivered to the listener.
            if (task.result != null) {
                token = task.result as String?
            }
            (fieldOf(helper, "config") as CleverTapInstanceConfig).log("PushProvider", "FCMFCM token using googleservices.json - " + token)
            val handler = fieldOf(helper, "listener") as CTPushProviderListener
            // Null or empty tokens are logged but never forwarded, so the listener only sees a
            // usable token.
            if (!TextUtils.isEmpty(token)) {
                handler.onNewToken(token, pushType)
            }
        }
    }

    /**
     * Type 4 just stops the session timer and dismisses the loading dialog without telling the
     * user. Every other type turns the failure into a ResponseErrorBody with code "-1" and a
     * generic string resource, so transport failures reach the handler's onApiError rather than
     * onNetworkError.
     */
    override fun onFailure(call: Call<Any?>, error: Throwable) {
        when (type) {
            4 -> {
                val activity: BaseActivity = target as DraftTicketDetailsActivity
                activity.stopSessionTimer()
                activity.dismissLoadingDialog()
            }
            else -> {
                val handler = target as ResultCallback
                val context = MyYes4G.instance
                val message = context.getString(2131886414)
                handler.onApiError(ResponseErrorBody("-1", message))
            }
        }
    }

    /**
     * Type 4 loads issue categories into DraftTicketDetailsActivity. Every other type forwards the
     * body to a ResultCallback only when the code is exactly 200, the body is non-null and the
     * response is successful; a 201 or 204 is therefore reported as an onApiError with code "-1".
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (type) {
            4 -> {
                val activity = target as DraftTicketDetailsActivity
                val categoryList = activity.issueCategoryList
                activity.stopSessionTimer()
                try {
                    // A null body only closes the dialog: the category list stays unchanged and no
                    // message is shown.
                    if (response.body() == null) {
                        activity.dismissLoadingDialog()
                    } else {
                        val responseList = response.body() as List<ResponseCategory>?
                        if (responseList != null && !responseList.isEmpty()) {
                            activity.dismissLoadingDialog()
                            // Clearing first and adding the default issue type before the response
                            // entries puts the default at index 0; null categories are skipped
                            // here.
                            categoryList.clear()
                            activity.addDefaultIssueType()
                            for (category in responseList) {
                                if (category != null) {
                                    categoryList.add(category)
                                }
                            }
                            // The old list is cleared before being replaced, so anyone still
                            // holding it sees it empty. The new copy takes responseList as is,
                            // including any null entries.
                            AppConfig.categories.clear()
                            AppConfig.categories = ArrayList()
                            AppConfig.categories.addAll(responseList)
                            val adapter: BaseAdapter? = activity.categoryAdapter
                            if (adapter != null) {
                                adapter.notifyDataSetChanged()
                            }
                            // Selects index 0, the default entry, and clicks the spinner so its
                            // options open for the user.
                            activity.binding.custom.spIssue.setSelection(0)
                            activity.binding.custom.spIssue.performClick()
                        } else {
                            activity.dismissLoadingDialog()
                            activity.showSuitecrmDialog()
                        }
                    }
                } catch (e1: Exception) {
                    activity.dismissLoadingDialog()
                    e1.printStackTrace()
                    activity.reportException(e1, "DraftTicketDetailsActivity", "")
                    activity.showSuitecrmDialog()
                }
            }
            else -> {
                val handler = target as ResultCallback
                try {
                    if (response.code() == 200 && response.body() != null && response.isSuccessful) {
                        handler.success(response.body())
                    } else {
                        val context = MyYes4G.instance
                        val message = context.getString(2131886414)
                        handler.onApiError(ResponseErrorBody("-1", message))
                    }
                } catch (e1: Exception) {
                    val context = MyYes4G.instance
                    val message = context.getString(2131886414)
                    handler.onApiError(ResponseErrorBody("-1", message))
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * A successful download step (STD101) stores its result as downloadSpeed and only tracks a
     * screen. A successful upload step (STU101) stores uploadSpeed and then reopens or submits the
     * enquiry. For example, ("12.5", "stu101") matches ignoring case and ends in
     * reopenOrSubmitEnquiry.
     */
    override fun onSuccess(result: String, code: String) {
        val activity = target as EditORReopenEnquiryActivity
        val session = activity.userSession
        if (code.equals("STD101", ignoreCase = true)) {
            AppConfig.downloadSpeed = result
            activity.trackScreenWithUser(activity.getString(2131887494), session.selectedAccount.msisdn)
            return
        }
        if (code.equals("STU101", ignoreCase = true)) {
            AppConfig.uploadSpeed = result
            activity.trackScreenWithUser(activity.getString(2131887497), session.selectedAccount.msisdn)
            activity.reopenOrSubmitEnquiry()
        }
    }

    /**
     * Casts o to the response class expected for the type and publishes it. When it is called from
     * onResponse, a mismatched class throws inside the try and becomes an onApiError.
     */
    override fun success(o: Any?) {
        when (type) {
            1 -> {
                val auth = o as ResponseEKycBasicAuth
                val viewModel = target as DevicePlanIdTypeViewModel
                viewModel.loading.value = false
                viewModel.verificationStatus.value = auth.sessionId
            }
            2 -> {
                val payment = o as ResponsePaymentSuccess
                val viewModel = target as DualQueueHost
                viewModel.loading.update(false)
                viewModel.secondary.update(payment)
            }
            5 -> {
                val ticket = o as ResponseCreateTicket
                val viewModel = target as DraftTicketViewModel
                viewModel.isLoading.value = false
                viewModel.createTicketDispatcher.value = ticket
            }
            7 -> {
                val statement = o as ResponseGetPrepaidStatement
                val viewModel = target as DualDataHolder
                viewModel.loading.update(false)
                viewModel.second.update(statement)
            }
            8 -> {
                val email = o as ResponseSendEmailForESim
                val viewModel = target as EsimInstallationViewModel
                viewModel.loading.value = false
                viewModel.esimStatus.value = email
            }
            14 -> {
                val scrm = o as BaseResponseSCRM
                val viewModel = target as EnquiryStatusViewModel
                viewModel.loading.update(false)
                viewModel.cancelState.value = scrm
            }
            16 -> {
                val card = o as ResponsePurchaseReloadCard
                val viewModel = target as ExpressReloadViewModel
                viewModel.isLoading.update(false)
                viewModel.inputEvent.update(card)
            }
            19 -> {
                val baseResponse = o as BaseResponse
                val viewModel = target as BaseViewModel
                viewModel.loading.update(false)
                // Type 19 publishes the raw BaseResponse into pendingResult, the same holder the
                // else branch of onNetworkError fills with coded exceptions.
                viewModel.pendingResult.update(baseResponse)
            }
            26 -> {
                val history = o as ResponseGetPurchaseHistory
                val viewModel = target as PurchaseHistoryViewModel
                viewModel.loading.update(false)
                viewModel.purchaseHistory.update(history)
            }
            else -> {
                val sim = o as ResponseActivateSim
                val viewModel = target as FaceRecognitionViewModel
                viewModel.loading.update(false)
                viewModel.activateSimResult.value = sim
            }
        }
    }

    /**
     * Ignores its input and returns target; apply on another dispatcher uses this to put a fixed
     * value into a completed future.
     */
    override fun transform(o: Any?): Any? {
        return target
    }

    /**
     * Resumes the suspended coroutine with a failure, so the exception is thrown where the
     * coroutine suspended.
     */
    override fun onFailure(exception: Exception) {
        val continuation = target as Continuation<Any?>
        continuation.resumeWith(Result.failure(exception))
    }

    companion object {
        /**
         * On API 33 and above it reads the camera's dynamic range profiles and wraps them in a
         * type 6 dispatcher. Below 33, or when the key is absent, it returns
         * DefaultDynamicRanges.FALLBACK; for example, an API 31 device always receives the
         * fallback.
         */
        @JvmStatic
        fun fromCharacteristics(characteristics: CameraCharacteristicsCompat): ResponseDispatcher {
            val sdkInt = Build.VERSION.SDK_INT
            var dispatcher: ResponseDispatcher? = null
            if (sdkInt >= 33) {
                val profiles = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (profiles != null) {
                    Preconditions.checkState(
                        sdkInt >= 33,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher."
                    )
                    dispatcher = ResponseDispatcher(DynamicRangeProfilesWrapper(profiles), 6)
                }
            }
            // Reached with null both below API 33 and when the characteristic is missing, so
            // callers never receive null.
            if (dispatcher == null) {
                return DefaultDynamicRanges.FALLBACK
            }
            return dispatcher
        }
    }
}
