/*
 * Gathers many unrelated callback roles in one class; its behaviour comes from an integer kind and
 * a single untyped target, which each callback casts to the type it expects. The constructors fill
 * target for each kind: composite message-info factories for kinds 2 and 3, an accessibility node
 * provider for 4, an AtomicReference for 12, a HashMap for 24 and a HashSet otherwise, or an owner
 * the caller supplies. Repository answers (success, onError, onException, onErrorInfo,
 * onEmptyResult) clear the loading flag and then publish to the view model their kind names. Other
 * methods pass list updates to an adapter, menu events to an owner and insets to a receiver, and
 * they handle breadcrumbs, bitmap downloads and capture-session failures.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.SubMenuBuilder
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.bitmap.BitmapDownloadRequest
import com.clevertap.android.sdk.bitmap.IBitmapDownloadRequestHandler
import com.clevertap.android.sdk.network.DownloadedBitmap
import com.clevertap.android.sdk.pushnotification.PushType
import com.clevertap.android.sdk.task.CTExecutorFactory
import com.clevertap.android.sdk.task.Task
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.huawei.hms.maps.model.LatLng
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity
import my.yes.myyes4g.activity.billing.BillingInfoActivity
import my.yes.myyes4g.activity.reload.AutoReloadActivity
import my.yes.myyes4g.activity.yescare.AddLocationHmsActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails.ResponsePreLoginPageDetails
import my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails.ResponseGetCallForwardDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import org.json.JSONException
import org.json.JSONObject

/**
 * All roles share target, so an instance may only be used through the interfaces its kind was
 * built for; calling another role's method casts target to an unrelated type and throws.
 */
class ResponseHandler2 : MenuPresenter.Callback, ResultCallback, ListUpdateCallback, MapLocationListener, IndexListener,
    FollowUpAction, OnApplyWindowInsetsListener, IBitmapDownloadRequestHandler, BundleKeyHandler, BreadcrumbSource,
    FutureCallback<Any?> {

    /**
     * Fixed at construction; it picks the branch in every when below, and else catches all kinds
     * not listed, so an unlisted kind gets the catch-all type.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because registerBreadcrumbHandler replaces it after construction. handleBundle reads whatever
     * writer was stored last, which may be null.
     */
    @JvmField
    var target: Any? = null

    // The kind decides which target object is created
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                var infoFactory: TinkInfoFactory
                // The descriptor-based factory is looked up by reflection; if the class or its
                // getInstance method is absent, or the call fails, the shared fallback factory is
                // used instead.
                try {
                    infoFactory = Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as TinkInfoFactory
                } catch (e: Exception) {
                    infoFactory = sFallbackInfoFactory
                }
                // The composite gets two delegates: the basic default first, then the looked-up or
                // fallback factory.
                val factories = arrayOf<TinkInfoFactory>(TinkBasicInfoFactory.DEFAULT, infoFactory)
                val composite = TinkCompositeInfoFactory()
                composite.factories = factories
                target = composite
            }
            3 -> {
                var infoFactory: DatastoreInfoFactory
                // Same lookup as kind 2, for the datastore protobuf classes, with their own
                // fallback.
                try {
                    infoFactory = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                        .getDeclaredMethod("getInstance").invoke(null) as DatastoreInfoFactory
                } catch (e: Exception) {
                    infoFactory = sFallbackFactory
                }
                val factories = arrayOf<DatastoreInfoFactory>(DatastoreBasicInfoFactory.DEFAULT, infoFactory)
                val composite = DatastoreCompositeInfoFactory()
                composite.factories = factories
                target = composite
            }
            4 -> {
                // The provider class is chosen by API level: 26 and above get NodeProviderApi26,
                // older devices NodeProviderBase, and both are given this handler.
                target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NodeProviderApi26(this)
                } else {
                    NodeProviderBase(this)
                }
            }
            12 -> target = AtomicReference<Any?>(null)
            24 -> target = HashMap<Any?, Any?>()
            else -> target = HashSet<Any?>()
        }
    }

    /**
     * Used when the owner already exists, for example ResponseHandler2(viewModel, 14) in run.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * target stays null and marker is never read. Only registerBreadcrumbHandler gives target a value
     * afterwards.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * This constructor always uses kind 11 and keeps the flag as an AtomicBoolean in target.
     */
    constructor(value: Boolean) {
        this.kind = 11
        this.target = AtomicBoolean(value)
    }

    private fun doNothing() {}

    // The repositories' answers under the names their adapters call (getReloadPlanNameList's for kind 14,
    // getCallForwardDetails' for kind 26): the same branches as onError, onException, onErrorInfo and onEmptyResult.
    override fun onApiError(errorBody: ResponseErrorBody?) = onError(errorBody)
    override fun onNetworkError(th: Throwable) = onException(th)
    override fun onError(th: Throwable) = onException(th)
    override fun onException(errorInfo: ErrorInfo) = onErrorInfo(errorInfo)
    override fun onSessionExpired() = onEmptyResult()

    /**
     * Every branch clears isLoading before publishing the error body. Any kind other than 6, 14
     * and 21 is treated as CallSettingsViewModel.
     */
    override fun onError(errorBody: ResponseErrorBody?) {
        when (kind) {
            6 -> {
                val viewModel = target as ActiveRoamingPassDetailsViewModel
                viewModel.isLoading.postValue(false)
                // The safe call posts a null message when errorBody is null; it does not skip the
                // post.
                viewModel.errorMessage.postValue(errorBody?.displayErrorMessage)
            }
            14 -> {
                // Kind 14 writes through update on its stores rather than postValue, like its
                // other branches.
                val viewModel: BaseViewModel = target as StoreHolder
                viewModel.loading.update(false)
                viewModel.errorBody.update(errorBody)
            }
            21 -> {
                val viewModel = target as BuyNewPlanViewModel
                viewModel.showLoader.postValue(false)
                viewModel.apiError.postValue(errorBody)
            }
            else -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                // The catch-all kind publishes the whole error body, not only its message.
                viewModel.errorMessage.postValue(errorBody)
            }
        }
    }

    override fun onDefaultLocation() {
        // Uses the same placeMarker arguments as onCoordinates, only with the activity's default
        // position.
        val activity = target as AddLocationHmsActivity
        activity.placeMarker(activity.defaultLatLng, true, true)
    }

    override fun onException(t: Throwable) {
        when (kind) {
            6 -> {
                val viewModel = target as ActiveRoamingPassDetailsViewModel
                viewModel.isLoading.postValue(false)
                // t.message may be null, and null is then posted as the error message.
                viewModel.errorMessage.postValue(t.message)
            }
            14 -> {
                val viewModel: BaseViewModel = target as StoreHolder
                viewModel.loading.update(false)
                viewModel.exception.update(t)
            }
            21 -> {
                val viewModel = target as BuyNewPlanViewModel
                viewModel.showLoader.postValue(false)
                viewModel.apiFailure.postValue(t)
            }
            else -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                // For the catch-all kind the throwable goes to submitResult, not to an error
                // field.
                viewModel.submitResult.postValue(t)
            }
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        // Stores the handler that handleBundle reads later. A second registration replaces the
        // first, and registering null makes handleBundle drop every event.
        target = handler
        // The debug line is written only when the tag is loggable at level 3.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    /**
     * Each ListUpdateCallback method passes its range to the adapter in target unchanged; for
     * example onInserted(2, 3) reports items 2, 3 and 4 as inserted.
     */
    override fun onInserted(position: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeInserted(position, count)
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        // When a submenu closes, its parent's root menu is closed first without the close-all
        // flag, then the owner's callback hears about the submenu itself.
        if (menu is SubMenuBuilder) {
            (menu.parentMenu as MenuBuilder).rootMenu.close(false)
        }
        val callback = (target as MenuOwner).callback
        // If the owner has no callback, the close event goes no further.
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeRemoved(position, count)
    }

    /**
     * Index changes are ignored here, as are the scroll and selection callbacks below.
     */
    override fun onIndexChanged(index: Int) {}

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (target as RecyclerView.Adapter<*>).notifyItemRangeChanged(position, count, payload)
    }

    /**
     * Kind 22 is ContactUsViewModel. Any other kind is treated as EnquiryUpdateViewModel.
     */
    override fun onScrmError(errorBody: ResponseErrorBodySCRM?) {
        when (kind) {
            22 -> {
                val viewModel = target as ContactUsViewModel
                viewModel.isLoading.postValue(false)
                viewModel.apiError.postValue(errorBody)
            }
            else -> {
                val viewModel = target as EnquiryUpdateViewModel
                viewModel.isLoading.postValue(false)
                // Both branches clear isLoading before the body is posted; only the field that
                // receives it differs.
                viewModel.errorResponse.postValue(errorBody)
            }
        }
    }

    /**
     * Also reached through onSessionExpired. Kind 21 does nothing, so its loader keeps its state;
     * kind 14 sets noResults and the catch-all sets removeResult to true.
     */
    fun onEmptyResult() {
        when (kind) {
            6 -> {
                val viewModel = target as ActiveRoamingPassDetailsViewModel
                viewModel.isLoading.postValue(false)
            }
            14 -> {
                val viewModel: BaseViewModel = target as StoreHolder
                viewModel.loading.update(false)
                viewModel.noResults.update(true)
            }
            21 -> {}
            else -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                viewModel.removeResult.postValue(true)
            }
        }
    }

    override fun onIndexScrolled(index: Int, offset: Float) {}

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as RecyclerView.Adapter<*>).notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * With an instance config and a limit other than -1, the download runs on the instance's IO
     * executor and the caller waits no longer than the limit; otherwise the handler in target
     * downloads without a limit.
     */
    override fun handleRequest(request: BitmapDownloadRequest): DownloadedBitmap {
        Logger.v("handling bitmap download request in BitmapDownloadRequestHandlerWithTimeLimit....")
        val useFallback = request.fallbackToAppIcon
        val context: Context? = request.context
        val config: CleverTapInstanceConfig? = request.instanceConfig
        val downloadTimeLimitInMillis: Long = request.downloadTimeLimitInMillis
        if (config != null && downloadTimeLimitInMillis != -1L) {
            val task = CTExecutorFactory.executors(config).ioTask<DownloadedBitmap>()
            // The callable submitted below, holding this handler and the request.
            val downloadCall = DeferredCall(4, this, request)
            // The task's executor is read by reflection, because only an ExecutorService returns a
            // Future that allows a timed wait.
            val executor = fieldValue(Task::class.java, task, "executor") as Executor
            var result: Any? = null
            if (executor is ExecutorService) {
                var future: Future<*>? = null
                try {
                    val submitted = executor.submit(downloadCall)
                    future = submitted
                    // Blocks for up to the limit; for example, a limit of 5000 ends with a
                    // TimeoutException after five seconds if the download has not finished.
                    result = submitted.get(downloadTimeLimitInMillis, TimeUnit.MILLISECONDS)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    // Any exception, including the timeout, cancels the running download with
                    // interruption and leaves result null.
                    if (future != null && !future.isCancelled) {
                        future.cancel(true)
                    }
                    Logger.v("submitAndGetResult :: getNotificationBitmap task timed out")
                }
                var bitmap = result as DownloadedBitmap?
                if (bitmap == null) {
                    // A null result becomes a DOWNLOAD_FAILED bitmap with time -1, so the fallback
                    // check always gets a value.
                    bitmap = DownloadedBitmap(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null)
                }
                // The check is given the request's own flag for falling back to the app icon.
                return com.clevertap.android.sdk.Utils.getDownloadedBitmapPostFallbackIconCheck(useFallback, context!!, bitmap)
            }
            // A plain Executor gives no Future to wait on. This path therefore returns a failed
            // download without downloading (the served handler's result is never null).
            Logger.v("Can't use this method without ExecutorService, Use Execute alternatively ")
            return DownloadedBitmap(null, DownloadedBitmap.Status.DOWNLOAD_FAILED, -1L, null)
        }
        Logger.v("either config is null or downloadTimeLimitInMillis is negative.")
        Logger.v("will download bitmap without time limit")
        // The unlimited path needs target to be an IBitmapDownloadRequestHandler, which only the
        // (target, kind) constructor can supply.
        return (target as IBitmapDownloadRequestHandler).handleRequest(request)
    }

    /**
     * Reached from onException(ErrorInfo). Kind 21 ignores it, so this path does not clear a
     * BuyNewPlanViewModel loader.
     */
    override fun onErrorInfo(errorInfo: ErrorInfo) {
        when (kind) {
            6 -> {
                val viewModel = target as ActiveRoamingPassDetailsViewModel
                viewModel.isLoading.postValue(false)
                viewModel.errorMessage.postValue(errorInfo.message)
            }
            14 -> {
                val viewModel: BaseViewModel = target as StoreHolder
                viewModel.loading.update(false)
                viewModel.errorInfo.update(errorInfo)
            }
            21 -> {}
            else -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                viewModel.validateResult.postValue(errorInfo)
            }
        }
    }

    override fun handleBundle(params: Bundle, name: String?) {
        // Target is null after the (kind, marker) constructor until a handler is registered, and
        // the event is then dropped silently.
        val handler = target as BreadcrumbHandler?
        if (handler != null) {
            try {
                // The breadcrumb is the prefix followed by the JSON that serializeEvent builds.
                val breadcrumb = "\$A\$:" + serializeEvent(params, name)
                // Crashlytics' handler (CrashlyticsCore.log) stamps it with the milliseconds since
                // the core's start, e.g. a start time of 1000 and a current time of 4500 give 3500.
                handler.handleBreadcrumb(breadcrumb)
            } catch (e: JSONException) {
                // A serialization failure is logged and the event dropped; it is not thrown to the
                // caller.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Only the left, top and right insets are copied to the receiver; the bottom is not
        // stored, and the same insets object is returned.
        val receiver = target as InsetsReceiver
        receiver.insetLeft = insets.systemWindowInsetLeft
        receiver.insetTop = insets.systemWindowInsetTop
        receiver.insetRight = insets.systemWindowInsetRight
        receiver.updateInsets()
        return insets
    }

    override fun onIndexSelected(index: Int) {}

    override fun onFailure(t: Throwable) {
        // camera2's CaptureSession (package-private in the served jar): its lock, opener, state and finishClose.
        val session = target!!
        // All steps run under the session's own lock, so reading the state and calling finishClose
        // cannot interleave with other holders of that lock.
        synchronized(fieldOf(session, "mSessionLock")!!) {
            // The opener is stopped first, whatever state the session is in.
            callMember(fieldOf(session, "mSessionOpener")!!, "stop")
            val ordinal = (fieldOf(session, "mState") as Enum<*>).ordinal
            // finishClose runs only for state ordinals 4, 5 and 6 and only when the failure is not
            // a cancellation; for example a CancellationException at ordinal 5 skips it.
            if ((ordinal == 4 || ordinal == 5 || ordinal == 6) && t !is CancellationException) {
                androidx.camera.core.Logger.w("CaptureSession", "Opening session with fail " + fieldOf(session, "mState"), t)
                callMember(session, "finishClose")
            }
        }
    }

    /**
     * Success needs no action; only failures touch the session.
     */
    override fun onSuccess(result: Any?) {}

    /**
     * The loading dialog is hidden, if there is one, before the marker goes to the reported point.
     */
    override fun onCoordinates(latitude: Double, longitude: Double) {
        val activity = target as AddLocationHmsActivity
        val prompt = activity.loadingDialog
        if (prompt != null) {
            prompt.hide()
        }
        activity.placeMarker(LatLng(latitude, longitude), true, true)
    }

    /**
     * Kind 13 loads reload plan names, kind 17 reloads billing details, and any other kind opens
     * the add-ons screen from BuyAddOnsPopupActivity.
     */
    override fun run() {
        when (kind) {
            13 -> {
                val activity = target as AutoReloadActivity
                // With no network the request is never made and loading is never set, so only the
                // dialog appears.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    val viewModel = activity.autoReloadViewModel
                    // Loading is set before the request, and the kind 14 handler's error branches
                    // clear it again.
                    viewModel.loading.update(true)
                    // The kind 14 handler routes the reply to the StoreHolder branches of
                    // success, onError and the other callbacks.
                    MyYes4G.instance.mobileSelfCareRepository.getReloadPlanNameList(ResponseHandler2(viewModel, 14))
                } else {
                    activity.showNoInternetDialog()
                }
            }
            17 -> {
                val activity = target as BillingInfoActivity
                activity.loadBillingDetails()
            }
            else -> {
                val activity = target as BuyAddOnsPopupActivity
                val intent = Intent(activity, AddOnsVerticalActivity::class.java)
                var categoryName: String
                // If reading the selected tab fails, the category name is empty; a null tab or
                // text gives the string "null" because of the concatenation.
                try {
                    val tabs: TabLayout = activity.binding.addOnsTabLayout
                    val tab = tabs.getTabAt(tabs.selectedTabPosition)
                    categoryName = "" + tab?.text
                } catch (e: Exception) {
                    e.printStackTrace()
                    categoryName = ""
                }
                val launchIntent = intent.putExtra("selected_add_ons_category_name", categoryName)
                    .putExtra("add_ons_list", activity.addOnsDetails)
                // The result returns to the activity under its paymentTypeRequestCode.
                activity.startActivityForResult(launchIntent, activity.paymentTypeRequestCode)
            }
        }
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val owner = target as MenuOwner
        // Only submenus reach the owner's callback; the owner's own menu, or a missing callback,
        // returns false.
        if (menu !== owner.menu) {
            // A submenu always carries its item
            (menu as SubMenuBuilder).item!!
            val callback = owner.callback
            if (callback != null) {
                return callback.onOpenSubMenu(menu)
            }
        }
        return false
    }

    fun addExtraDataToNodeInfo(virtualViewId: Int, info: AccessibilityNodeInfoCompat?, extraDataKey: String?, arguments: Bundle?) {}

    /**
     * Each kind clears its loading flag and posts the typed result, except kinds 14 and 21, which
     * can start a second request instead.
     */
    override fun success(result: Any?) {
        when (kind) {
            6 -> {
                val details = result as ResponseRoamingDetails?
                val viewModel = target as ActiveRoamingPassDetailsViewModel
                viewModel.isLoading.postValue(false)
                viewModel.roamingDetailsData.postValue(ActiveRoamingPassDetailsViewModel.DetailsAnswer(details))
            }
            14 -> {
                val planNames = result as ResponseGetReloadPlanNameList?
                val viewModel = target as StoreHolder
                // isLoading is not cleared here. It stays set while getAutoReloadStatus runs.
                viewModel.primaryStore.update(planNames)
                // The plan names are stored before this request starts, and its callback gets the
                // same StoreHolder.
                MyYes4G.instance.accountRepository.getAutoReloadStatus(AutoReloadActivity.statusCallback(viewModel, 0))
            }
            21 -> {
                val details = result as ResponsePreLoginPageDetails?
                val viewModel = target as BuyNewPlanViewModel
                // The banner result is posted first, even when it is null.
                viewModel.bannerResult.postValue(details)
                if (details != null) {
                    val sections = details.mobileProductsSection
                    // With mobile products, the loader stays on while category lookup runs on the
                    // app executors wrapped as kind 22; without them the loader is turned off
                    // below.
                    if (sections != null && !sections.isEmpty()) {
                        val mobileProducts = details.mobileProductsSection!!
                        MyYes4G.instance.getAppExecutors().execute { MyYes4G.instance.yosRegistrationRepository.getAppCategory(MultiTypeWrapper(22, mobileProducts, viewModel)) }
                        return
                    }
                }
                viewModel.showLoader.postValue(false)
            }
            22 -> {
                val ticket = result as ResponseCreateTicket?
                val viewModel = target as ContactUsViewModel
                viewModel.isLoading.postValue(false)
                viewModel.createTicketResult.postValue(ticket)
            }
            23 -> {
                val details = result as ResponseGetTicketDetails?
                val viewModel = target as EnquiryUpdateViewModel
                viewModel.isLoading.postValue(false)
                viewModel.ticketDetailResponse.postValue(details)
            }
            else -> {
                val details = result as ResponseGetCallForwardDetails?
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                viewModel.numberResult.postValue(details)
            }
        }
    }

    fun createNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 1 is the instance that sMatrixHandler builds.
            1 -> "Bradford"
            else -> super.toString()
        }
    }

    fun findFocus(focusType: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    @Synchronized
    fun clearDisplayUnits() {
        (target as HashMap<*, *>).clear()
        // Marked synchronized, so a clear never overlaps another synchronized call on the same
        // handler; target must be the HashMap that kind 24 creates.
        Logger.v("DisplayUnit : ", "Cleared Display Units Cache")
    }

    companion object {
        /**
         * Volatile, so a handler stored by one thread is visible to the others.
         */
        @Volatile
        @JvmField
        var sInstance: ResponseHandler2? = null

        // Bradford transform
        @JvmField
        val sMatrixHandler = ResponseHandler2(
            floatArrayOf(
                0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f,
                -0.1614f, 0.0367f, 1.0296f
            ),
            1
        )

        /**
         * Kind 2 uses this when the reflective lookup fails.
         */
        @JvmField
        val sFallbackInfoFactory = TinkBasicInfoFactory(1)

        /**
         * Kind 3 uses this when its reflective lookup fails.
         */
        @JvmField
        val sFallbackFactory = DatastoreBasicInfoFactory(1)

        @JvmStatic
        fun onNewToken(context: Context, token: String) {
            // Any throwable from the refresh is logged with the token and swallowed, so the caller
            // never sees it.
            try {
                val pushChannel: PushType = PushChannels.HPS
                // Each instance's push providers refresh the token (R8 had inlined this public call's loop).
                CleverTapAPI.tokenRefresh(context, token, pushChannel)
                Logger.v("PushProvider", "HPSonNewToken: $token")
            } catch (e: Throwable) {
                Logger.v("PushProvider", "HPSError onNewToken: $token", e)
            }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(params: Bundle, name: String?): String {
            // Values are stored as Bundle.get returns them; for example a Bundle {value=5} with
            // name "purchase" gives {"name":"purchase","parameters":{"value":5}}.
            val eventJsonObj = JSONObject()
            val paramsJsonObj = JSONObject()
            for (key in params.keySet()) {
                paramsJsonObj.put(key, params.get(key))
            }
            eventJsonObj.put("name", name)
            eventJsonObj.put("parameters", paramsJsonObj)
            return eventJsonObj.toString()
        }
    }
}
