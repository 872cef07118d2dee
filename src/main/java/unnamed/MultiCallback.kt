/*
 * Adapts callbacks from CameraX, AndroidX futures, view insets, Google Play Services tasks,
 * Firebase components and CleverTap to the app's own activities and services, all through one
 * class. Each instance holds a kind number and two untyped operands. Each interface method casts
 * those operands to the types it expects. Methods with several cases pick a body by kind. The
 * caller must pair each kind with operands of the matching types, because a wrong pairing throws
 * ClassCastException at the first cast.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.util.Log
import android.view.View
import androidx.camera.core.processing.util.GLUtils.InputFormat
import androidx.work.DirectExecutor
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.buyplan.MultipleLineOrderConfirmationActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.digitalproducts.DigitalProductAddOnsActivity
import my.yes.myyes4g.activity.mnp.MnpIdUploadActivity
import my.yes.myyes4g.activity.mnp.MnpIdVerificationActivityActivity
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanIdVerificationActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity
import my.yes.myyes4g.activity.simactivation.FaceRecognitionActivity
import my.yes.myyes4g.activity.simactivation.IdUploadActivity
import my.yes.myyes4g.activity.simactivation.IdVerificationActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanPaymentActivity
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.imagecropper.CropImageOptions
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networktestdrive.eligiblecheck.ResponseDoEligibilityCheck

/**
 * Nothing in this object changes after construction, so every effect lands on the operands or on
 * objects reached through them. The same instance can serve as any of the listed listener types,
 * but only the method for the role it was built for has operands that cast correctly.
 */
class MultiCallback(val kind: Int, val primary: Any?, val secondary: Any?) : androidx.camera.core.impl.utils.futures.AsyncFunction<Any?, Any?>, View.OnClickListener, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<Any?>,
    androidx.core.view.OnApplyWindowInsetsListener, SuccessContinuation<Any?, Any?>, Continuation<Any?, Any?>, androidx.camera.core.SurfaceRequest.TransformationInfoListener,
    com.clevertap.android.sdk.task.OnSuccessListener<Any?>, OnCompleteListener<Any?>, OnFailureListener,
    com.google.firebase.components.ComponentFactory<Any?> {

    /**
     * Picks YUV only when the request's dynamic range is 10-bit HDR and the new info reports a
     * camera transform. Any other combination gives DEFAULT: for example, 10-bit HDR without a
     * camera transform, or a camera transform on an 8-bit range. The check runs on every update,
     * so the format can switch either way between calls.
     */
    public override fun onTransformationInfoUpdate(info: androidx.camera.core.SurfaceRequest.TransformationInfo) {
        val processor = this.primary as SurfaceProcessor
        val inputFormat = if ((this.secondary as androidx.camera.core.SurfaceRequest).dynamicRange.is10BitHdr() && info.hasCameraTransform()) {
            InputFormat.YUV
        } else {
            InputFormat.DEFAULT
        }
        // OpenGlRenderer.setInputFormat (inlined here by R8) checks the GL thread and reactivates
        // the external texture only when the format actually changes.
        processor.renderer.setInputFormat(inputFormat)
    }

    /**
     * Both cases ignore the input value o and return a future for the surrounding future chain to
     * continue from.
     */
    override fun apply(o: Any?): com.google.common.util.concurrent.ListenableFuture<Any?> {
        when (this.kind) {
            2 -> {
                val session = this.primary as CaptureSessionHandle
                val releasable: Releasable = this.secondary as Releasable
                // The close and release calls run synchronously here, before the session's release
                // future is returned, so the chain continues on that future only after both calls
                // have returned.
                session.close()
                releasable.release()
                return session.release()
            }

            else -> {
                val schedulerHost = this.primary as SchedulerHost
                val awaitedState = this.secondary as com.google.common.util.concurrent.ListenableFuture<Any?>
                val scheduledExecutor: ScheduledExecutorService = schedulerHost.scheduledExecutor
                // The returned future fails with a timeout if the awaited future has not completed
                // within 3000 milliseconds. The timer runs on the host's scheduled executor. If
                // the awaited future completes in time, its result passes through.
                return androidx.camera.core.impl.utils.futures.Futures.makeTimeoutFuture(3000L, scheduledExecutor, awaitedState)
            }
        }
    }

    /**
     * Branches on kind. Several cases handle a dialog button for a server error, one opens
     * browser-related screens, three launch the image cropper, and one starts SIM verification.
     */
    override fun onClick(v: View?) {
        when (this.kind) {
            1 -> {
                val flow = this.primary as BaseActivity
                val activity = this.secondary as Activity?
                if (!flow.isChromeInstalled()) {
                    flow.openChromePlayStore()
                } else if (!flow.isChromeEnabled()) {
                    flow.openAppSettings()
                } else if (flow.isChromeInstalled() && flow.isChromeEnabled()) {
                    flow.openChromePlayStore()
                }
                activity?.finish()
            }

            11 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as DeliveryAddressActivity
                val errorCode: String? = body.errorCode
                // The codes are compared ignoring case, so "myos298" also matches. A null
                // errorCode matches none of them, because Kotlin's nullable equals returns false
                // when only one side is null, and the screen then stays open. This case accepts
                // three codes that the other error cases do not check.
                if (errorCode.equals("MSCARE525", true) || errorCode.equals("MSCARE298", true) ||
                    errorCode.equals("MYOS298", true) || errorCode.equals("MYOS711", true) ||
                    (errorCode.equals("298", true)) || (errorCode.equals("MSCARE711", true)) ||
                    body.errorCode.equals("MYOS296", true) ||
                    body.errorCode.equals("MYOS297", true) ||
                    body.errorCode.equals("MYOS734", true)
                ) {
                    // RESULT_OK is set before finish so that the activity that started this screen
                    // receives a success result, not a cancellation.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            12 -> {
                val activity = this.primary as DevicePlanIdVerificationActivity
                val uri = this.secondary as Uri
                // Shows the tip first, then builds default crop options and launches the cropper.
                // The source uri and the options travel inside one nested bundle under
                // CROP_IMAGE_EXTRA_BUNDLE, not as separate extras. The cropper's result comes back
                // to this activity with request code 203.
                activity.showCropTip()
                val cropImageOptions = CropImageOptions()
                cropImageOptions.validate()
                cropImageOptions.validate()
                val intent: Intent = Intent()
                intent.setClass(activity, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                activity.startActivityForResult(intent, 203)
            }

            13 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as DevicePlanPaymentTypeActivity
                val errorCode: String? = body.errorCode
                // Same six codes as cases 18, 20, 24 and 26. Any other code, or a null one, leaves
                // the payment type screen open with no result set.
                if (errorCode.equals("MSCARE525", true) || errorCode.equals("MSCARE298", true) ||
                    errorCode.equals("MYOS298", true) || errorCode.equals("MYOS711", true) ||
                    errorCode.equals("298", true) || errorCode.equals("MSCARE711", true)
                ) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            14 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as DigitalProductAddOnsActivity
                // Finishes on any error except a failed payment. When payment failed the screen
                // stays open, and in neither case is a result code set.
                if (!body.isYosPaymentFailed) {
                    activity.finish()
                }
            }

            18 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as IdUploadActivity
                val errorCode: String? = body.errorCode

                if (errorCode.equals("MSCARE525", true) || errorCode.equals("MSCARE298", true) ||
                    errorCode.equals("MYOS298", true) || errorCode.equals("MYOS711", true) ||
                    errorCode.equals("298", true) || errorCode.equals("MSCARE711", true)
                ) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            19 -> {
                val activity = this.primary as IdVerificationActivity
                val uri = this.secondary as Uri
                // Matches cases 12 and 25, except that saveCropProTip is called before launch
                // instead of showCropTip.
                activity.saveCropProTip()
                val cropImageOptions = CropImageOptions()
                cropImageOptions.validate()
                cropImageOptions.validate()
                val intent: Intent = Intent()
                intent.setClass(activity, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                activity.startActivityForResult(intent, 203)
            }

            20 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as KopiSimPlanPaymentActivity
                val errorCode: String? = body.errorCode

                // A listed code finishes the payment screen with RESULT_OK; anything else leaves
                // it open.
                if (errorCode.equals("MSCARE525", true) || errorCode.equals("MSCARE298", true) ||
                    errorCode.equals("MYOS298", true) || errorCode.equals("MYOS711", true) ||
                    errorCode.equals("298", true) || errorCode.equals("MSCARE711", true)
                ) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            24 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as MnpIdUploadActivity
                val errorCode: String? = body.errorCode
                // Same code list and outcome as the other upload and payment cases, applied to the
                // number-port upload screen.
                if (errorCode.equals("MSCARE525", true) || errorCode.equals("MSCARE298", true) ||
                    errorCode.equals("MYOS298", true) || errorCode.equals("MYOS711", true) ||
                    errorCode.equals("298", true) || errorCode.equals("MSCARE711", true)
                ) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            25 -> {
                val activity = this.primary as MnpIdVerificationActivityActivity
                val uri = this.secondary as Uri
                activity.showCropTip()
                val cropImageOptions = CropImageOptions()
                cropImageOptions.validate()
                cropImageOptions.validate()
                val intent: Intent = Intent()
                intent.setClass(activity, CropImageActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                activity.startActivityForResult(intent, 203)
            }

            26 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as MultipleLineOrderConfirmationActivity
                val errorCode: String? = body.errorCode
                // A listed code closes the order confirmation screen with RESULT_OK so the caller
                // can react; other codes do nothing.
                if (errorCode.equals("MSCARE525", true) || errorCode.equals("MSCARE298", true) ||
                    errorCode.equals("MYOS298", true) || errorCode.equals("MYOS711", true) ||
                    errorCode.equals("298", true) || errorCode.equals("MSCARE711", true)
                ) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            27 -> {
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as MultipleLinePaymentSelectionActivity
                val errorCode: String? = body.errorCode
                // The test is inverted: the empty branch covers every code outside the list. Only
                // a listed code reaches setResult and finish, the same outcome as the other error
                // cases.
                if (!errorCode.equals("MSCARE525", true) && !errorCode.equals(
                        "MSCARE298",
                        true
                    ) && !errorCode.equals("MYOS298", true) && !errorCode.equals(
                        "MYOS711",
                        true
                    ) && !errorCode.equals("298", true) && !errorCode.equals("MSCARE711", true)
                ) {
                } else {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            28 -> {
                // The eligibility response may be null. A null response, a null serial or an empty
                // serial all skip verification with no visible effect.
                val check = this.primary as ResponseDoEligibilityCheck?
                val activity = this.secondary as NTDEligibilityCheckActivity
                val registrationData: SIMRegistrationData = activity.simRegistrationData
                val simSerialNo: String? = check?.simSerialNo
                if (simSerialNo != null && simSerialNo.length != 0) {
                    // The serial is written into the activity's own registration data object, so
                    // the data passed to verifySim and any later use by the activity share this
                    // value.
                    registrationData.simSerialNumber = check?.simSerialNo
                    val viewModel = activity.ntdEligibilityCheckViewModel
                    // The progress event is set to true before the request is issued, so the
                    // indicator is requested before the call starts. The callback is built around
                    // the same view model with kind 10.
                    viewModel.progressEvent.value = true
                    MyYes4G.instance.yosRegistrationRepository
                        .verifySim(registrationData, ViewModelCallback(viewModel, 10))
                }
            }

            else -> {
                // Every kind not matched above lands here, so a stray kind fails at one of these
                // casts, not silently.
                val body = this.primary as ResponseErrorBody
                val activity = this.secondary as NTDEligibilityCheckActivity
                val errorCode: String? = body.errorCode
                if (errorCode.equals("MSCARE525", true) || errorCode.equals(
                        "MSCARE298",
                        true
                    ) || errorCode.equals("MYOS298", true) ||
                    errorCode.equals("MYOS711", true) || errorCode.equals("298", true) ||
                    errorCode.equals("MSCARE711", true)
                ) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
        }
    }

    /**
     * The completer's future is settled by the runnable submitted to the given executor. The
     * returned string only labels the future in its debug description.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>): Any {
        val executor = this.primary as Executor
        val foregroundUpdate = this.secondary as ForegroundUpdate
        val cancelled = AtomicBoolean(false)
        // The cancellation listener is registered before the work is submitted, so a cancellation
        // at any later point sets the shared flag the runnable holds. DirectExecutor runs the
        // listener on whichever thread cancels, with no extra hop.
        completer.addCancellationListener(CancellationFlag(cancelled, 0), DirectExecutor.INSTANCE)
        executor.execute(WorkerRunnable(cancelled, completer, foregroundUpdate, 19))
        return "setForegroundAsync"
    }

    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        val target = this.primary as View
        val listener = this.secondary as KeyboardVisibilityListener?
        val source = insets
        // Only the bottom padding changes; left, top and right keep the view's current values. For
        // example, with the keyboard hidden and a bottom inset of 48 px in mask 519, the padding
        // becomes 48. When the keyboard shows with an 800 px inset, it becomes 800, not 848,
        // because the two values are never added.
        val barInsets = source.getInsets(519)
        val keyboardVisible = source.isVisible(8)
        val keyboardBottom = source.getInsets(8).bottom
        // While the keyboard is shown the bottom padding follows its inset
        val bottom = if (keyboardVisible) keyboardBottom else barInsets.bottom
        target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight, bottom)
        // The listener is called on every inset dispatch, not only when visibility flips, so it
        // can receive the same value several times in a row.
        listener?.onVisibilityChanged(keyboardVisible)
        // The insets are returned unchanged, not consumed, so they stay available for further
        // handling.
        return insets
    }

    /**
     * Neither case looks at the task's result or failure; completion alone triggers the work.
     */
    override fun onComplete(task: Task<Any?>) {
        when (this.kind) {
            16 -> {
                (this.primary as IntentReceiver).onIntent(this.secondary as Intent)
            }
            else -> {
                // The config sits in a Ref, so the instance read is whichever one is stored in the
                // Ref when the task completes.
                val configRef = this.primary as Ref.ObjectRef<com.google.firebase.remoteconfig.FirebaseRemoteConfig>
                val activity = this.secondary as FaceRecognitionActivity
                configRef.element.getBoolean("feature_fr_overlay")

                // The flag is read whatever the task outcome, then the submit button, held while
                // the flag loads, is enabled.
                activity.overlayEnabled = configRef.element.getBoolean("feature_fr_overlay")
                activity.enableSubmitButton()
            }
        }
    }

    /**
     * The exception reaches the request's result before the resource is closed. If setException
     * throws, the close call is not reached.
     */
    override fun onFailure(e: Exception) {
        val request = this.primary as FailableRequest
        val resource: java.io.Closeable = this.secondary as java.io.Closeable
        request.result.setException(e)
        resource.close()
    }

    /**
     * Copies the click and install-begin timestamps into the metadata and pushes the referrer
     * string to analytics. installReferrerDataSent becomes true only after the push returns
     * without an exception.
     */
    override fun onSuccess(obj: Any?) {
        val holder = this.primary as ReferrerClientHolder
        val client = this.secondary as com.android.installreferrer.api.InstallReferrerClient
        val referrerData = obj as com.android.installreferrer.api.ReferrerDetails
        val coordinator = holder.owner as ReferrerOwner
        val metaData = coordinator.metaData as InstallMetaData
        val cleverTapInstanceConfig = coordinator.config as CleverTapInstanceConfig

        // The success path leaves the referrer client connected; only the exception path below
        // ends the connection.
        try {
            val referrer = referrerData.installReferrer
            metaData.referrerClickTime = referrerData.referrerClickTimestampSeconds
            metaData.installBeginTime = referrerData.installBeginTimestampSeconds
            (coordinator.analytics as com.clevertap.android.sdk.AnalyticsManager).pushInstallReferrer(referrer)
            metaData.installReferrerDataSent = true
            cleverTapInstanceConfig.getLogger().verbose(
                cleverTapInstanceConfig.accountId,
                "Install Referrer data set [Referrer URL-$referrer]"
            )
        } catch (e: NullPointerException) {
            cleverTapInstanceConfig.getLogger().verbose(
                cleverTapInstanceConfig.accountId,
                "Install referrer client null pointer exception caused by Google Play Install Referrer library - ${e.message}"
            )
            client.endConnection()
            metaData.installReferrerDataSent = false
        }
    }

    /**
     * The primary operand is a name in both cases. In kind 5 it titles a trace section; in the
     * other case it labels the returned version info.
     */
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        val name = this.primary as String
        when (this.kind) {
            5 -> {
                val entry = this.secondary as com.google.firebase.components.Component<*>
                try {
                    // Because endSection sits in finally, the section is closed even when the
                    // factory throws, which keeps begin and end calls paired on this thread.
                    Trace.beginSection(name)
                    return entry.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }

            else -> {
                val extractor = this.secondary as VersionExtractor
                val context: Context = container.get(Context::class.java) as Context
                // The value stays empty when no branch assigns it: a null applicationInfo, a
                // device matching none of the features, or no recorded installer.
                var value = ""
                when (extractor.kind) {
                    11 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) {
                            // For example, an app targeting SDK 34 yields "34"; case 12 formats
                            // minSdkVersion the same way.
                            value = applicationInfo.targetSdkVersion.toString()
                        }
                    }

                    12 -> {
                        val applicationInfo: ApplicationInfo? = context.applicationInfo
                        if (applicationInfo != null) {
                            value = applicationInfo.minSdkVersion.toString()
                        }
                    }

                    13 -> {
                        // The features are checked in this order and the first match wins. The
                        // embedded check runs only on API 26 (O) or newer, so older embedded
                        // devices leave the value empty.
                        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
                            value = "tv"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch"
                        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto"
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                            context.packageManager.hasSystemFeature("android.hardware.type.embedded")
                        ) {
                            value = "embedded"
                        }
                    }

                    else -> {
                        // A null installer name leaves the value empty; a non-null one passes
                        // through safeValue before it is stored.
                        val installerPackageName: String? =
                            context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackageName != null) {
                            value = safeValue(installerPackageName)
                        }
                    }
                }
                return LibraryVersionInfo(name, value)
            }
        }
    }

    /**
     * Kind 7 records the fetch outcome and returns the task unchanged. Kind 8 delegates the fetch.
     * Any other kind opens the realtime stream and reports the result through the client.
     */
    public override fun then(task: Task<Any?>): Any? = when (this.kind) {

        7 -> {
            val coordinator = this.primary as ServiceCoordinator
            val fetchTime = this.secondary as Date
            if (task.isSuccessful()) {
                val metadata = coordinator.fetchMetadata as FetchMetadata
                val lock = metadata.lock
                synchronized(lock) {
                    // On success, the status -1 and the fetch time go into one editor, under the
                    // metadata lock, so concurrent writers holding the same lock cannot interleave
                    // their edits.
                    metadata.prefs.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis",
                        fetchTime.time).apply();
                }
            } else {
                val exception: Exception? = task.exception
                // A failed task without an exception writes nothing. A throttled failure stores
                // status 2, and any other exception stores status 1.
                if (exception == null) {
                } else {
                    val throttled = exception is FirebaseRemoteConfigFetchThrottledException
                    val metadata = coordinator.fetchMetadata as FetchMetadata
                    val lock = metadata.lock
                    if (throttled) {

                        synchronized(lock) {
                            metadata.prefs.edit().putInt("last_fetch_status", 2).apply();
                        }
                    } else {
                        synchronized(lock) {
                            metadata.prefs.edit().putInt("last_fetch_status", 1).apply();
                        }
                    }
                }

            }
            task
        }
        // Passes the task, 0L and the string map straight to fetchIfNeeded and returns whatever it
        // produces.
        8 -> (this.primary as ServiceCoordinator).fetchIfNeeded(task, 0L, this.secondary as HashMap<String, String>)
        else -> {
            val client = this.primary as RealtimeStreamClient
            val connectionTask: Task<*> = this.secondary as Task<*>
            var responseCode: Int? = null
            var httpConnection: HttpURLConnection? = null
            try {
                if (!connectionTask.isSuccessful()) {
                    // A failed connection task is rethrown as IOException and caught below, so it
                    // takes the same path as a network error, with responseCode still null.
                    throw IOException(connectionTask.exception)
                }
                synchronized(client) {
                    client.isHttpConnectionRunning = true
                }

                httpConnection = connectionTask.result as HttpURLConnection
                val code: Int = httpConnection.responseCode
                responseCode = code
                if (code == 200) {
                    synchronized(client) {
                        // A 200 response resets the retry count to 8 and clears the backoff before
                        // the stream starts being read.
                        client.retriesRemaining = 8
                    }
                    client.metadata.setBackoff(0, FetchMetadata.NO_BACKOFF)
                    client.startAutoFetch(httpConnection).listen()
                }
            } catch (e: IOException) {
                Log.d(
                    "FirebaseRemoteConfig",
                    "Exception connecting to real-time RC backend. Retrying the connection...",
                    e
                )
            } finally {
                // Close the stream, then either retry later or report a non-retryable status
                RealtimeStreamClient.closeStream(httpConnection)
                synchronized(client) { client.isHttpConnectionRunning = false }
                val code = responseCode
                // Worked cases: an IOException before any code leaves code null, which records a
                // failed connection and then schedules a retry. A 200 is not a failure and
                // schedules a retry once the try block ends. A code that isRetryable rejects,
                // other than 200, skips the retry and reports a server error.
                val connectionFailed = code == null || RealtimeStreamClient.isRetryable(code)
                if (connectionFailed) {
                    client.recordFailedConnection(Date(client.clock.currentTimeMillis()))
                }
                if (!connectionFailed && code != 200) {
                    var message =
                        String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            code)
                    if (code == 403) {
                        // The 403 message replaces the generic one and is parsed from the
                        // connection's error stream. httpConnection is non-null here because a
                        // response code was read from it.
                        message = RealtimeStreamClient.parseForbiddenMessage(httpConnection!!.errorStream)
                    }
                    client.reportError(FirebaseRemoteConfigServerException(code!!, message, 0))
                } else {
                    client.scheduleRetry()
                }
            }
            // The task always resolves to null; the connection outcome is conveyed only through
            // the client calls above.
            Tasks.forResult<Any?>(null)
        }
    }

    /**
     * Ignores obj. Under the store's monitor, it replaces the cached task with one already
     * completed with the snapshot, then returns a separate completed task that holds the same
     * snapshot.
     */
    public override fun then(obj: Any?): Task<Any?> {
        val store = this.primary as CachedConfigStore
        val snapshot = this.secondary as ConfigSnapshot
        synchronized(store) {
            store.cachedTask = Tasks.forResult(snapshot)
        }
        return Tasks.forResult<Any?>(snapshot)
    }
}
