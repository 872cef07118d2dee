/*
 * Routes many unrelated callbacks and helper objects through one class: each constructor stores a
 * kind code and a delegate, and each method casts delegate to the type that kind implies and
 * forwards to it. The result callbacks switch on kind to clear a view model's loading flag and
 * publish the outcome to one of its live fields, with unmatched kinds falling through to the
 * wallet view model. Most other methods serve one kind each (constraint flows, spring specs,
 * velocity, theme setup, trace metrics), so a method must be called on an instance built with the
 * matching constructor or its cast fails. The companion object holds trigger-value matching
 * helpers that read no instance state.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.camera.camera2.internal.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk
import androidx.camera.core.Logger
import androidx.camera.core.impl.Quirks
import androidx.collection.MutableLongList
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.core.content.ContextCompat
import androidx.core.view.SoftwareKeyboardControllerCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.NetworkRequestConstraintController
import androidx.work.impl.constraints.controllers.BatteryChargingController
import androidx.work.impl.constraints.controllers.BatteryNotLowController
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.constraints.controllers.NetworkConnectedController
import androidx.work.impl.constraints.controllers.NetworkMeteredController
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController
import androidx.work.impl.constraints.controllers.StorageNotLowController
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.model.WorkSpec
import com.google.android.gms.tasks.OnSuccessListener
import androidx.viewpager2.widget.ViewPager2
import com.clevertap.android.sdk.inapp.evaluation.TriggerOperator
import com.clevertap.android.sdk.inapp.evaluation.TriggerValue
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.ResponseGetRMEwalletList
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
class DelegatingCallback : ResultCallback, Callback<Any?>,
    ComponentHolder, ResolverSource, MenuBuilder.Callback, OnSuccessListener<Void?>,
    AccessibilityViewCommand {

    /**
     * Chooses which branch each method takes; the fixed constructors set 29, 21, 5, 14, 11, 7, 4
     * and 22, while the Int and (Any?, Int) constructors take it from the caller.
     */
    val kind: Int
    /**
     * Its runtime type depends on kind, for example a list of constraint controllers for 29, a
     * FloatSpringSpec array for 22 or a MutableLongList for 4. Nothing checks the type when it is
     * set, so a mismatch shows up only as a failed cast in a later call.
     */
    var delegate: Any? = null

    /**
     * Builds the WorkManager constraint controllers read by combineFlows; the four network
     * controllers all share the one network state tracker.
     */
    constructor(helper: Trackers) {
        kind = 29

        val mainConstraint = BatteryChargingController(helper.batteryChargingTracker)
        val auxConstraint = BatteryNotLowController(helper.batteryNotLowTracker)
        val secondaryConstraint = StorageNotLowController(helper.storageNotLowTracker)
        val sharedTracker = helper.networkStateTracker
        val sharedConstraint = NetworkConnectedController(sharedTracker)
        val sharedConstraint2 = NetworkUnmeteredController(sharedTracker)
        val primaryShared = NetworkNotRoamingController(sharedTracker)
        val secondaryShared = NetworkMeteredController(sharedTracker)
        // The request-based network controller is built only on API 28 and newer. Below that it is
        // null and listOfNotNull drops it, so the list holds eight controllers on newer devices
        // and seven on older ones.
        val networkConstraint: NetworkRequestConstraintController? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val context = helper.context
                val manager =
                    context.getSystemService("connectivity") as ConnectivityManager
                NetworkRequestConstraintController(
                    manager
                )
            } else null
        // List order matters: combineFlows reports the first unmet state in this order, so it
        // decides which blocked constraint is reported when several fail at once.
        delegate = listOfNotNull(
            *arrayOf<ConstraintController?>(
                mainConstraint, auxConstraint, secondaryConstraint, sharedConstraint,
                sharedConstraint2, primaryShared, secondaryShared, networkConstraint
            )
        )
    }

    /**
     * The camera quirk lookup gives null on devices without the quirk, which
     * shouldUseFlashModeTorch treats as "no torch needed".
     */
    constructor(quirks: Quirks) {
        kind = 21

        delegate = quirks.get(
            TorchFlashRequiredFor3aUpdateQuirk::class.java
        ) as TorchFlashRequiredFor3aUpdateQuirk?
    }

    constructor(view: View) {
        kind = 5

        // androidx.core's SoftwareKeyboardControllerCompat picks its API 30 or legacy controller.
        delegate = SoftwareKeyboardControllerCompat(view)
    }

    /**
     * The delegate starts as an empty AtomicReference, so isRefreshing reports false until a
     * non-null value is stored in it.
     */
    constructor(source: StateSource, listener: RefreshStateListener) {
        kind = 14
        delegate = AtomicReference<Any?>()
    }

    /**
     * Kept so that resolve can ask the provider for a value on every call.
     */
    constructor(provider: ResolverProvider) {
        kind = 11

        delegate = provider
    }

    /**
     * Caller-chosen kind. Only 24 gets a delegate here (the VelocityPair used by
     * computeMaxVelocity); every other index leaves delegate null.
     */
    constructor(index: Int) {
        kind = index
        when (index) {
            24 -> delegate = VelocityPair()
        }
    }

    /**
     * Clears the shared preferences once after an app restore. The no-backup directory is left out
     * of backups, so a missing marker file alongside non-empty preferences means the data came
     * from a restore.
     */
    constructor(context: Context) {
        kind = 7
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        delegate = sharedPreferences
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // createNewFile returns true only for the call that actually creates the file, so
                // the clear runs at most once per marker file.
                if (file.createNewFile()) {
                    // The read and the clear each run under this instance's lock. commit writes
                    // synchronously, so the cleared state is on disk before the constructor
                    // returns.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // If the marker cannot be created, the preferences are left as they are and the
                // check repeats on the next construction; the error is logged only when debug
                // logging is enabled for the tag.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * Copies the array, so later writes to ls do not reach the list. For example, [5, 7] gives a
     * list of size 2 holding 5 and 7, and null gives an empty list with initial capacity 16.
     */
    constructor(ls: LongArray?) {
        kind = 4

        delegate = if (ls != null) {
            val values = Arrays.copyOf(ls, ls.size)
            val list = MutableLongList(values.size)
            // androidx.collection's addAll at the end (R8 had inlined its growth and copy here).
            list.addAll(list.size, values)
            list
        } else {
            MutableLongList(16)
        }
    }

    /**
     * Builds one FloatSpringSpec per vector component, sharing the damping ratio (first) and
     * stiffness (second) while each takes its own visibility threshold from values. With count 2,
     * specs[0] and specs[1] differ only in threshold, and get(i) hands out specs[i].
     */
    constructor(first: Float, second: Float, values: VectorValues) {
        kind = 22

        val count = values.valueCount()
        val specs = arrayOfNulls<FloatSpringSpec>(count)
        for (index in 0 until count) {
            specs[index] = FloatSpringSpec(first, second, values.valueAt(index))
        }
        delegate = specs
    }

    /**
     * The delegate's type must match what the methods expect for index: kind 0 needs a
     * SendReminderViewModel, and buildTraceMetric builds kind 17 instances around each subtrace.
     */
    constructor(o: Any?, index: Int) {
        kind = index

        delegate = o
    }

    private fun doNothing() {

    }

    /**
     * Handles a server error body. Each branch clears the loading flag first and then stores the
     * body, so observers see loading end before the error arrives. Kinds other than 0, 1, 2, 3,
     * 10, 13, 20 and 25 take the wallet branch, so an instance of any other kind fails the cast
     * here.
     */
    override fun onErrorResponse(body: ResponseErrorBody) {
        when (kind) {
            0 -> {
                val b = delegate as SendReminderViewModel
                b.loadingState.value = false
                b.serverErrorResponse.value = body
            }
            1 -> {
                val b = delegate as LoginViewModel
                b.loading.value = false
                b.loginError.value = body
            }
            2 -> {
                val b = delegate as SimReplacementViewModel
                b.loading.value = false
                b.errorBody.value = body
            }
            3 -> {
                val b = delegate as SimReplacementSimSelectionViewModel
                b.loading.value = false
                b.errorBody.value = body
            }
            10 -> {
                val b = delegate as SupplementaryLineDeliveryAddressViewModel
                b.loading.value = false
                b.errorBody.value = body
            }
            13 -> {
                val b = delegate as TinViewModelImpl
                b.loading.value = false
                b.errorMessage.value = body
            }
            20 -> {
                val b = delegate as UpdatePersonalInfoViewModel
                b.loading.value = false
                b.errorMessage.value = body
            }
            25 -> {
                val b = delegate as VerifySimViewModel
                b.loading.value = false
                b.errorBody.value = body
            }
            else -> {
                val b = delegate as WalletTypeViewModel
                b.isLoading.value = false
                b.errorMessage.value = body
            }
        }
    }

    /**
     * Uses the same kind table as onErrorResponse, but for a throwable from the transport layer;
     * each view model receives it in the field named in its branch.
     */
    override fun onNetworkError(e: Throwable) {
        when (kind) {
            0 -> {
                val b = delegate as SendReminderViewModel
                b.loadingState.value = false
                b.integrationFailureResponse.value = e
            }
            1 -> {
                val b = delegate as LoginViewModel
                b.loading.value = false
                b.navigation.value = e
            }
            2 -> {
                val b = delegate as SimReplacementViewModel
                b.loading.value = false
                b.exception.value = e
            }
            3 -> {
                val b = delegate as SimReplacementSimSelectionViewModel
                b.loading.value = false
                b.exception.value = e
            }
            10 -> {
                val b = delegate as SupplementaryLineDeliveryAddressViewModel
                b.loading.value = false
                b.exception.value = e
            }
            13 -> {
                val b = delegate as TinViewModelImpl
                b.loading.value = false
                b.successMessage.value = e
            }
            20 -> {
                val b = delegate as UpdatePersonalInfoViewModel
                b.loading.value = false
                b.states.value = e
            }
            25 -> {
                val b = delegate as VerifySimViewModel
                b.loading.value = false
                b.exception.value = e
            }
            else -> {
                val b = delegate as WalletTypeViewModel
                b.isLoading.value = false
                b.connectionError.value = e
            }
        }
    }

    /**
     * The interface's several error names funnel into four handlers, so each kind's behaviour
     * lives in one place: bodies go to onErrorResponse, throwables to onNetworkError, ErrorInfo to
     * onData and session expiry to onComplete.
     */
    override fun onError(errorBody: ResponseErrorBody) = onErrorResponse(errorBody)
    override fun onApiError(errorBody: ResponseErrorBody) = onErrorResponse(errorBody)
    override fun error(errorBody: ResponseErrorBody) = onErrorResponse(errorBody)
    override fun failure(th: Throwable) = onNetworkError(th)
    override fun onException(errorInfo: ErrorInfo) = onData(errorInfo)
    override fun exception(errorInfo: ErrorInfo) = onData(errorInfo)
    override fun onSessionExpired() = onComplete()

    /**
     * Reached through onException and exception. It clears loading and publishes the ErrorInfo
     * into the field that each kind's branch selects.
     */
    fun onData(gc: ErrorInfo) {
        when (kind) {
            0 -> {
                val b = delegate as SendReminderViewModel
                b.loadingState.value = false
                b.errorResponse.value = gc
            }
            1 -> {
                val b = delegate as LoginViewModel
                b.loading.value = false
                b.otpExpiry.value = gc
            }
            2 -> {
                val b = delegate as SimReplacementViewModel
                b.loading.value = false
                b.errorInfo.value = gc
            }
            3 -> {
                val b = delegate as SimReplacementSimSelectionViewModel
                b.loading.value = false
                b.errorInfo.value = gc
            }
            10 -> {
                val b = delegate as SupplementaryLineDeliveryAddressViewModel
                b.loading.value = false
                b.errorInfo.value = gc
            }
            13 -> {
                val b = delegate as TinViewModelImpl
                b.loading.value = false
                b.finishEvent.value = gc
            }
            20 -> {
                val b = delegate as UpdatePersonalInfoViewModel
                b.loading.value = false
                b.cities.value = gc
            }
            25 -> {
                val b = delegate as VerifySimViewModel
                b.loading.value = false
                b.errorInfo.value = gc
            }
            else -> {
                val b = delegate as WalletTypeViewModel
                b.isLoading.value = false
                b.ewallets.value = gc
            }
        }
    }

    /**
     * Reached through onSessionExpired; each branch posts true to a flag its observers watch. Kind
     * 1 does nothing, so its loading flag keeps its current value.
     */
    override fun onComplete() {
        when (kind) {
            0 -> {
                val b = delegate as SendReminderViewModel
                b.loadingState.value = false
                b.failureResponse.value = true
            }
            1 -> {
            }
            2 -> {
                val b = delegate as SimReplacementViewModel
                b.loading.value = false
                b.serverError.value = true
            }
            3 -> {
                val b = delegate as SimReplacementSimSelectionViewModel
                b.loading.value = false
                b.completed.value = true
            }
            10 -> {
                val b = delegate as SupplementaryLineDeliveryAddressViewModel
                b.loading.value = false
                b.serverStatus.value = true
            }
            13 -> {
                val b = delegate as TinViewModelImpl
                b.loading.value = false
                b.dialogEvent.value = true
            }
            20 -> {
                val b = delegate as UpdatePersonalInfoViewModel
                b.loading.value = false
                b.submitResult.value = true
            }
            25 -> {
                val b = delegate as VerifySimViewModel
                b.loading.value = false
                b.pendingResult.value = true
            }
            else -> {
                val b = delegate as WalletTypeViewModel
                b.isLoading.value = false
                b.walletsLoaded.value = true
            }
        }
    }

    /**
     * Casts o to the response type the kind expects, so a body of another type fails the cast.
     * Kinds 10 and 20 store the data before clearing loading, while the rest clear loading first.
     * Kind 1 publishes to the shared LoginEvents holder, not to the view model.
     */
    override fun success(o: Any?) {
        when (kind) {
            0 -> {
                val response = o as BaseResponse
                val b = delegate as SendReminderViewModel
                b.loadingState.value = false
                b.remindersSent.value = response
            }

            1 -> {
                val login = o as ResponseLogin
                val b = delegate as LoginViewModel
                b.loading.value = false
                LoginEvents.loginResult.value = login
            }
            2 -> {
                val order = o as ResponseCreateOrder

                val b = delegate as SimReplacementViewModel
                b.loading.value = false
                b.orderResult.value = order
            }
            3 -> {
                val order = o as ResponseCreateOrder

                val b = delegate as SimReplacementSimSelectionViewModel
                b.loading.value = false
                b.orderResponse.value = order
            }
            10 -> {
                val data = o as ResponseMasterData
                val b = delegate as SupplementaryLineDeliveryAddressViewModel
                b.statesLoaded.value = data
                b.loading.value = false
            }
            13 -> {
                val response = o as BaseResponse
                val b = delegate as TinViewModelImpl
                b.loading.value = false
                b.tinUpdates.value = response
            }
            20 -> {
                val data = o as ResponseMasterData
                val b = delegate as UpdatePersonalInfoViewModel
                b.billingLive.value = data
                b.loading.value = false
            }
            25 -> {
                val sim = o as ResponseVerifySim
                val b = delegate as VerifySimViewModel
                b.loading.value = false
                b.simResult.value = sim
            }
            else -> {
                val list = o as ResponseGetRMEwalletList
                val b = delegate as WalletTypeViewModel
                b.isLoading.value = false
                b.walletTypes.value = list
            }
        }
    }

    /**
     * For kind 22 this returns the spring spec for one component, and an index outside 0 until
     * count throws ArrayIndexOutOfBoundsException. Every other kind returns delegate itself for
     * any index.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return when (kind) {
            22 -> {
                val specs = delegate as Array<FloatSpringSpec>
                specs[index]
            }
            else -> delegate as FloatAnimationSpec
        }
    }

    /**
     * Caches the category list on the activity class, then posts a DeferredActionRunnable with
     * code 1 to the tab layout, to run after 1000 ms. Retrofit also calls this for non-2xx
     * responses, whose body is null; that fails the list cast and, like any other exception here,
     * goes to reportException.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val b = delegate as SugarCRMActivity
        try {
            SugarCRMActivity.cacheTabList(response.body() as List<ResponseCategory>)

            val tabs = b.binding.tabLayout as TabLayout
            tabs.postDelayed(DeferredActionRunnable(b, 1), 1000L)
        } catch (e: Exception) {
            b.reportException(
                e,
                CRMContactUsFragment::class.java.simpleName,
                ""
            )
        }
    }

    /**
     * A failed call falls back to the stored tabs, as SugarCRMActivity does when offline.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (delegate as SugarCRMActivity).showStoredTabs()
    }

    override fun onFailure(e: Throwable) {

    }

    /**
     * Reads the current item from the pager the action ran on but moves the host's pager, with
     * smooth scrolling, and only when user input is enabled on it. For example, item 2 moves to 3.
     * It returns true even when the page does not move.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val next = (view as ViewPager2).currentItem + 1
        val host = delegate as PagerHost
        val pager = host.pagerView as ViewPager2
        if (pager.isUserInputEnabled) pager.setCurrentItem(next, true)
        return true
    }

    /**
     * The Void result carries nothing; task success only triggers the stored Runnable.
     */
    override fun onSuccess(o: Void?) {
        (delegate as Runnable).run()
    }

    /**
     * Asks the provider again on every call, so no value is cached between calls.
     */
    override fun resolve(key: String): ProvidedResolver {
        return ProvidedResolver((delegate as ResolverProvider).provide())
    }

    /**
     * Returning false leaves the selected item to other handlers.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        when (kind) {
            15 -> {
                val b =
                    delegate as ToolbarMenuState
                // Menu providers are asked to prepare the menu only when no overflow menu is
                // showing. The callback, if set, is told in every case.
                if (!b.toolbar.isOverflowMenuShowing) {
                    b.menuHostHelper.onPrepareMenu(menu)
                }
                val callback = b.callback
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
            }
            else -> {
                val b =
                    delegate as ActionBarMenuState
                // Action-bar path: if the overflow menu is showing, the window callback is told
                // the panel closed. Otherwise the menu is reported as opened only when
                // onPreparePanel returns true for it.
                val showing = b.decor.isOverflowMenuShowing
                val callback = b.windowCallback
                if (showing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
    }

    /**
     * Needs a HomeActivity delegate. If the second attribute of the first pair resolves, its style
     * is layered onto the current theme. If the last attribute resolves to a non-zero resource id,
     * that id replaces the activity theme.
     */
    fun applyThemeAttributes() {
        val value = TypedValue()
        val b = delegate as HomeActivity
        val theme: Resources.Theme = b.theme

        // attribute ids of the app's theme
        theme.resolveAttribute(2130970298, value, true)
        if (theme.resolveAttribute(
                2130970296,
                value,
                true
            )
        ) {
            // force = true lets the style override values the theme already defines.
            b.theme.applyStyle(value.resourceId, true)
        }

        theme.resolveAttribute(2130969963, value, true)
        if (theme.resolveAttribute(
                2130969831,
                value,
                true
            )
        ) {
            val resourceId = value.resourceId
            // Resource id 0 means no resource, so setTheme is skipped rather than given an invalid
            // id.
            if (resourceId != 0) {
                b.setTheme(resourceId)
            }
        }
    }

    /**
     * Turns a PerfTrace delegate into a TraceMetric proto holding the name, start time in
     * microseconds, duration up to the end time, counters, nested subtraces, custom attributes and
     * sessions. Each subtrace is converted by a new kind 17 instance, so nesting is followed to
     * any depth.
     */
    fun buildTraceMetric(): TraceMetric {
        val builder = TraceMetric.newBuilder()
        val trace = delegate as PerfTrace
        builder.setName(trace.name)
        builder.setClientStartTimeUs(trace.startTime.micros)
        builder.setDurationUs(trace.startTime.getDurationMicros(trace.endTime))
        for (counter in trace.counterNameToCounterMap.values) {
            val name = counter.name
            // Each counter's value is read once, at build time; increments made after this loop
            // are not in the proto.
            builder.putCounters(name, counter.count.get())
        }
        val subtraces = trace.subtraces
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces) {
                builder.addSubtraces(DelegatingCallback(subtrace, 17).buildTraceMetric())
            }
        }
        val attributes = trace.attributes
        // copyOnWrite gives the builder its own instance before the map is changed directly, so a
        // message already built from this builder is not changed as well.
        builder.copyOnWrite()
        builder.instance.mutableCustomAttributesMap.putAll(attributes)
        // Sessions are copied under the lock on trace.sessions, so additions made during the build do not
        // disturb the loop. Null entries are dropped and the copy is read-only.
        val sessionList: List<PerfSession> = synchronized(trace.sessions) {
            val collected = ArrayList<PerfSession>()
            for (perfSession in trace.sessions) {
                if (perfSession != null) {
                    collected.add(perfSession)
                }
            }
            Collections.unmodifiableList(collected)
        }
        // When this returns null, the proto carries no sessions.
        val sessions = PerfSession.buildAndSort(sessionList)
        if (sessions != null) {
            val sessionProtos = Arrays.asList(*sessions)
            builder.copyOnWrite()
            builder.instance.addAllPerfSessions(sessionProtos)
        }
        return builder.build()
    }

    /**
     * The argument packs a maximum velocity for x and y into one Long. The negated check also
     * rejects NaN: for example, a maximum of (1000, 0) throws. The result packs each axis
     * tracker's velocity, computed with that axis's own limit.
     */
    fun computeMaxVelocity(maximumVelocity: Long): Long {
        val b = delegate as VelocityPair
        if (!(PackedVelocity.x(maximumVelocity) > 0.0f) || !(PackedVelocity.y(maximumVelocity) > 0.0f)) {
            throw IllegalArgumentException("maximumVelocity should be a positive value. You specified=" + PackedVelocity.asString(maximumVelocity))
        }
        return PackedVelocity.pack(
            b.horizontal.calculateVelocity(PackedVelocity.x(maximumVelocity)),
            b.vertical.calculateVelocity(PackedVelocity.y(maximumVelocity))
        )
    }

    fun isRefreshing(): Boolean {
        return (delegate as AtomicReference<*>).get() != null
    }

    /**
     * Returns false both when the device has no quirk and when the quirk says torch mode is not
     * needed; the decision is logged at debug level.
     */
    fun shouldUseFlashModeTorch(): Boolean {
        val b = delegate as TorchFlashRequiredFor3aUpdateQuirk?
        var useTorch = false
        if (b != null) {
            if (b.isFlashModeTorchRequired) {
                useTorch = true
            }
        }
        Logger.d("UseFlashModeTorchFor3aUpdate", "shouldUseFlashModeTorch: $useTorch")
        return useTorch
    }

    /**
     * Keeps only the controllers whose constraint applies to spec, then merges their state flows
     * into one. For example, if battery is met but network is not, the combined value is the
     * network's state, and it becomes ConstraintsMet once the network is met. distinctUntilChanged
     * emits only when that combined value changes.
     */
    fun combineFlows(spec: WorkSpec): Flow<ConstraintsState> {
        val list = delegate as List<ConstraintController>
        val arrayList = ArrayList<ConstraintController>()
        for (constraint in list) {
            if (constraint.hasConstraint(spec)) {
                arrayList.add(constraint)
            }
        }
        val arrayList2 = ArrayList<Flow<ConstraintsState>>(arrayList.size)
        for (constraint in arrayList) {
            arrayList2.add(constraint.track(spec.constraints))
        }
        val streams = arrayList2.toList().toTypedArray()
        // The first state that is not ConstraintsMet wins (WorkConstraintsTracker's combiner).
        return combine(*streams) { states ->
            states.firstOrNull { it != ConstraintsState.ConstraintsMet } ?: ConstraintsState.ConstraintsMet
        }.distinctUntilChanged()
    }

    companion object {

        /**
         * Answers the "contains" test, comparing case-sensitively on the cleaned strings, for
         * example actual "premium plan" and expected "plan" give true. An expected list and an
         * actual string match when any listed string is a substring. An actual list matches when
         * it holds the cleaned expected string exactly. Two lists match when they share any
         * string.
         */
        @JvmStatic
        fun actualContainsExpected(expected: TriggerValue, actual: TriggerValue): Boolean {
            val expectedList = expected.listValueWithCleanedStringIfPresent()
            val expectedString = expected.stringValueCleaned()
            val expectedText = expected.stringValue()
            val actualList = actual.listValueWithCleanedStringIfPresent()
            val actualString = actual.stringValueCleaned()
            val actualText = actual.stringValue()
            if (actualText != null && expectedText != null) {
                return actualString!!.contains(expectedString!!, false)
            }
            if (expected.isList() && actualText != null) {
                // any string of the expected list contained in the actual string
                for (item in expectedList!!.asSequence().filterNotNull().filterIsInstance<String>()) {
                    if (actualString!!.contains(item, false)) {
                        return true
                    }
                }
                return false
            }
            // At this point the two values are not both strings, and the expected value is not a
            // list beside an actual string; non-string list entries never match.
            if (!expected.isList() || !actual.isList()) {
                if (actual.isList() && expectedText != null) {
                    return actualList!!.filterIsInstance<String>().toSet().contains(expectedString)
                }
                return false
            }
            val actualSet = actualList!!.filterIsInstance<String>().toSet()
            val expectedItems = expectedList!!.filterIsInstance<String>()
            return expectedItems.any { actualSet.contains(it) }
        }

        /**
         * A String element is trimmed and lowercased, but list strings are compared as they are.
         * For example, " Abc " matches "abc" but not "ABC", and " 5 " matches the number 5. A
         * Number matches numbers, or strings that trim and parse to the same double. A Boolean
         * matches only the strings "true" or "false", never Boolean entries. Other element types
         * give false.
         */
        @JvmStatic
        fun checkGivenElementEqualsAnyElementInList(element: Any?, list: List<*>): Boolean {
            if (element is String) {
                for (item in list.asSequence().filterIsInstance<String>()) {
                    if (item == element.trim().lowercase()) {
                        return true
                    }
                }
                for (item in list.asSequence().filterIsInstance<Number>()) {
                    val number = item.toDouble()
                    val parsed = element.trim().lowercase().toDoubleOrNull()
                    if (parsed != null && number == parsed) {
                        return true
                    }
                }
                return false
            }
            if (element is Number) {
                val number = element.toDouble()
                for (item in list.asSequence().filterIsInstance<Number>()) {
                    if (item.toDouble() == number) {
                        return true
                    }
                }
                for (item in list.asSequence().filterIsInstance<String>()) {
                    val parsed = item.trim().lowercase().toDoubleOrNull()
                    if (parsed != null && parsed == number) {
                        return true
                    }
                }
                return false
            }
            if (element is Boolean) {
                for (item in list.asSequence().filterIsInstance<String>()) {
                    if (item == element.toString()) {
                        return true
                    }
                }
                return false
            }
            return false
        }

        /**
         * An absent actual value matches only NotSet. Otherwise the ordinal picks greater-than
         * (0), equality (1), less-than (2), contains (3), inclusive range (4), not-equal (5),
         * always true (6), always false (7) or not-contains (8), and any other ordinal throws.
         */
        @JvmStatic
        fun matches(operator: TriggerOperator, expected: TriggerValue, actual: TriggerValue): Boolean {
            if (actual.value == null) {
                return operator == TriggerOperator.NotSet
            }
            when (operator.ordinal) {
                0 -> return compareNumbers(expected, actual, false)
                1 -> return valuesEqual(expected, actual)
                2 -> return compareNumbers(expected, actual, true)
                3 -> return actualContainsExpected(expected, actual)
                4 -> {
                    // actual value within the first two expected values
                    val bounds = expected.listValue() ?: return false
                    if (bounds.size < 2) {
                        return false
                    }
                    val limits = bounds.take(2).map {
                        when (it) {
                            is String -> it.toDoubleOrNull()
                            is Number -> it.toDouble()
                            else -> null
                        }
                    }
                    if (limits.contains(null)) {
                        return false
                    }
                    val actualNumber = actual.numberValue()?.toDouble()
                        ?: actual.stringValue()?.toDoubleOrNull()
                        ?: return false
                    val low = limits[0]!!
                    val high = limits[1]!!
                    return actualNumber <= high && low <= actualNumber
                }
                5 -> return !valuesEqual(expected, actual)
                6 -> return true
                7 -> return false
                8 -> return !actualContainsExpected(expected, actual)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Two lists are equal as sets, so order and duplicates are ignored, but "5" and 5 differ.
         * When exactly one side is a list, the other side's raw value goes to
         * checkGivenElementEqualsAnyElementInList. For scalars the comparison is numeric when
         * either side is a number, for example expected "7.0" and actual 7 give true; otherwise
         * the cleaned strings are compared.
         */
        @JvmStatic
        fun valuesEqual(expected: TriggerValue, actual: TriggerValue): Boolean {
            val expectedString = expected.stringValueCleaned()
            val expectedNumber = expected.numberValue()
            val expectedList = expected.listValueWithCleanedStringIfPresent()
            val actualString = actual.stringValueCleaned()
            val actualNumber = actual.numberValue()
            val actualList = actual.listValueWithCleanedStringIfPresent()
            if (expected.isList() && actual.isList()) {
                return expectedList!!.toHashSet() == actualList!!.toHashSet()
            }
            if (actual.isList()) {
                return checkGivenElementEqualsAnyElementInList(expected.value, actualList!!)
            }
            if (expected.isList()) {
                return checkGivenElementEqualsAnyElementInList(actual.value, expectedList!!)
            }
            if (expectedNumber != null) {
                val other = actualNumber?.toDouble()
                    ?: actualString?.toDoubleOrNull()
                    ?: return false
                return expectedNumber.toDouble() == other
            }
            if (actualNumber == null) {
                if (actual.stringValue() != null) {
                    return expectedString == actualString
                }
                return false
            }
            if (expectedString == null) {
                return false
            }
            val parsed = expectedString.toDoubleOrNull() ?: return false
            return actualNumber.toDouble() == parsed
        }

        /**
         * Strict comparison against a bound: the first element of an expected list when it is
         * numeric, otherwise the expected scalar. For example, expected ["10", "x"] and actual 12
         * with lessThan false gives 12 > 10, which is true. A non-numeric actual value, or the
         * lack of any numeric bound, gives false.
         */
        @JvmStatic
        fun compareNumbers(expected: TriggerValue, actual: TriggerValue, lessThan: Boolean): Boolean {
            val actualNumber = actual.numberValue()?.toDouble()
                ?: actual.stringValue()?.toDoubleOrNull()
                ?: return false
            val first = expected.listValue()?.firstOrNull()
            if (first != null) {
                val bound = when (first) {
                    is String -> first.toDoubleOrNull()
                    is Number -> first.toDouble()
                    else -> null
                }
                if (bound != null) {
                    return if (lessThan) actualNumber < bound else actualNumber > bound
                }
            }
            val expectedNumber = expected.numberValue()?.toDouble()
                ?: expected.stringValue()?.toDoubleOrNull()
                ?: return false
            return if (lessThan) actualNumber < expectedNumber else actualNumber > expectedNumber
        }
    }
}
