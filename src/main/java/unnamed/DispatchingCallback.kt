/*
 * Bundles many unrelated callback and helper roles into one class: each instance is fixed to one
 * role by its variant number and keeps the single object that role works on in target. Every
 * method casts target to the type its role expects, so a method only works on an instance built
 * for that role, and a mismatched call ends in a ClassCastException. The roles include posting
 * repository responses into view model fields, reporting camera zoom limits, wrapping a
 * ContentInfo, measuring and locating patterns in a ZXing BitMatrix, choosing a CameraX feature
 * group, transforming a draw canvas, keeping a depth-sorted node set, handling Crashlytics crashes
 * and settings, writing protobuf groups, toggling views on keyboard changes, delaying cascading
 * submenus on hover, and settling a latch or a future from task outcomes. The constructors set
 * target for the role, and the protobuf one also links the output back to this object.
 */
@file:OptIn(androidx.camera.core.ExperimentalSessionConfig::class)

package unnamed

import android.content.ClipData
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.camera.core.featuregroup.impl.UseCaseType
import androidx.camera.core.internal.CameraUseCaseAdapter.CameraException
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.camera2.internal.compat.CameraDeviceCompat
import androidx.camera.core.ImageCapture
import androidx.camera.core.Logger
import androidx.camera.core.Preview
import androidx.camera.core.SessionConfig
import androidx.camera.core.UseCase
import androidx.camera.core.featuregroup.GroupableFeature
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.featuregroup.impl.resolver.FeatureGroupResolutionResult
import androidx.camera.core.impl.CameraInfoInternal
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.HandlerCompat
import androidx.camera.core.featuregroup.impl.resolver.FeatureGroupResolutionResult.Supported
import androidx.camera.core.featuregroup.impl.resolver.FeatureGroupResolutionResult.Unsupported
import androidx.camera.core.featuregroup.impl.resolver.FeatureGroupResolutionResult.UseCaseMissing

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import androidx.camera.core.impl.utils.futures.FutureCallback
import java.util.TreeSet
import com.google.zxing.NotFoundException

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException

import kotlin.math.max
import kotlin.math.min

import my.yes.myyes4g.activity.buyplan.DeliveryAddressActivity
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.simactivation.footer
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails

/**
 * variant never changes after construction and picks the branch in methods that serve several
 * roles; a variant not named in a branch falls to that method's else case, if it has one. target
 * is a var so the secondary constructors can fill it after delegating here with null.
 */
class DispatchingCallback private constructor(
    @JvmField val variant: Int,
    @JvmField var target: Any?
) : ResultCallback, ContentInfoCompatRole, ZoomImplRole, MapLocationListener, HeldValueSource, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, KeyboardVisibilityListener, SuccessContinuation<Any?, Any?>, MenuItemHoverListener, FutureCallback<Any?> {

    /**
     * Only variants 13, 22 and 27 get a target built here; any other variant leaves target null
     * until a later assignment, and a method that casts it to a non-null type then throws.
     */
    constructor(variant: Int) : this(variant, null) {
        when (variant) {
            // Variant 13: a latch with count 1, which the Task listeners onSuccess,
            // onFailure(Exception) and onCanceled each count down, so any one outcome releases a
            // waiter.
            13 -> target = CountDownLatch(1)
            22 -> target = HandlerCompat.createAsync(Looper.getMainLooper())
            // Variant 27: the set orders nodes by DepthComparator, and TreeSet treats two nodes
            // that compare equal as one, so the second is not added.
            27 -> target = TreeSet<LayoutNodeRole>(DepthComparator)
        }
    }

    constructor(output: ProtoOutputRole) : this(11) {
        // A null output from Java throws NullPointerException with the message "output" before
        // target is set.
        Objects.requireNonNull(output, "output")
        target = output
        // output.wrapper points back at this object, so writeGroup hands schema this wrapper as the
        // writer.
        output.wrapper = this
    }

    /**
     * Takes target first so its signature differs from the private primary constructor's (variant,
     * target); it serves roles that have no dedicated constructor.
     */
    constructor(target: Any?, variant: Int) : this(variant, target)

    constructor(session: CameraCaptureSession, handler: Handler) : this(2) {
        // From API 28 no Handler is passed; earlier levels wrap the handler (camera2's compat picks its impl so).
        target = CameraCaptureSessionCompat.toCameraCaptureSessionCompat(session, handler)
    }

    constructor(device: CameraDevice, handler: Handler) : this(3) {
        // requireNonNull rejects a null device here; the handler is passed on as given.
        target = CameraDeviceCompat.toCameraDeviceCompat(Objects.requireNonNull(device), handler)
    }

    /**
     * Variant 15; toString then prints the wrapped info inside "ContentInfoCompat{...}".
     */
    constructor(info: ContentInfo) : this(15) {
        target = info
    }

    private fun discardError(body: ResponseErrorBody) {
    }

    private fun clearState() {
    }

    private fun release() {
    }

    /**
     * The four ContentInfoCompatRole getters read straight from the wrapped platform ContentInfo,
     * so they need an instance built by the ContentInfo constructor.
     */
    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Reads the maximum digital zoom from the characteristics target and floors it at 1.0: a
     * missing value or 0.5 both give 1.0, while 4.0 stays 4.0, so the result is never below
     * getMinZoom().
     */
    override fun getMaxZoom(): Float {
        val maxZoom = (target as CameraCharacteristicsCompat).get(
            CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        return if (maxZoom == null || maxZoom < 1.0f) 1.0f else maxZoom
    }

    /**
     * Returns the sensor's active array size; the region does not depend on any zoom value.
     */
    override fun getCropSensorRegion(): Rect {
        return (target as CameraCharacteristicsCompat).get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    override fun getMinZoom(): Float {
        return 1.0f
    }

    /**
     * This hook, addRequestOption and resetZoom do nothing, so this role only reports the zoom
     * range and crop region.
     */
    override fun onCaptureResult(result: TotalCaptureResult) {
    }

    override fun addRequestOption(ua: Camera2ImplConfig.Builder) {
    }

    override fun resetZoom() {
    }

    /**
     * Both location callbacks end in the same sendFaultReport call; onCoordinates ignores its two
     * values.
     */
    override fun onDefaultLocation() {
        (target as FaultReportFragment).sendFaultReport()
    }

    override fun onCoordinates(d: Double, d1: Double) {
        (target as FaultReportFragment).sendFaultReport()
    }

    /**
     * target!! throws NullPointerException when nothing is held.
     */
    override fun getHeld(): Any {
        return target!!
    }

    // The repositories' answers under the names their calls reach (updateCallForwardDetails' for kind 0).
    override fun onErrorResponse(errorBody: ResponseErrorBody) = onRequestFailed(errorBody)
    override fun onException(errorInfo: ErrorInfo) = onResult(errorInfo)
    override fun onSessionExpired() = onStopped()

    /**
     * Posts loading false and the error body to the view model that matches the variant. Variants
     * 7 and 8 act the same, 20 drops the body, 26 only clears loading, and every variant not
     * listed is treated as the stock details view model.
     */
    fun onRequestFailed(body: ResponseErrorBody) {
        when (variant) {
            7 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.errorData.postValue(body)
            }
            8 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.errorData.postValue(body)
            }
            20 -> {}
            26 -> (target as ItemListViewModel).loading.postValue(false)
            0 -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                // The flag is set on the body itself before posting, so whatever observes
                // errorMessage receives the body already marked as a call forwarding update
                // failure.
                body.setCallForwardingUpdateFailed(true)
                viewModel.errorMessage.postValue(body)
            }
            else -> {
                val viewModel = target as StockDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.errorBody.postValue(body)
            }
        }
    }

    /**
     * Same variant mapping as onRequestFailed, but the Throwable is posted; variant 20 posts it
     * without touching loading, and variant 0 posts it into submitResult rather than an error
     * field.
     */
    override fun onError(error: Throwable) {
        when (variant) {
            7 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.error.postValue(error)
            }
            8 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.error.postValue(error)
            }
            20 -> (target as BannerViewModel).throwable.postValue(error)
            26 -> {
                val viewModel = target as ItemListViewModel
                viewModel.loading.postValue(false)
                viewModel.throwable.postValue(error)
            }
            0 -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                viewModel.submitResult.postValue(error)
            }
            else -> {
                val viewModel = target as StockDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.throwable.postValue(error)
            }
        }
    }

    /**
     * Also reached through onException. Variants 7 and 8 post only the message text, 26 and 0 post
     * the whole ErrorInfo, and 20 and every unlisted variant ignore it, leaving loading as it was.
     */
    override fun onResult(gc: ErrorInfo) {
        when (variant) {
            7 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.result.postValue(gc.message)
            }
            8 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.result.postValue(gc.message)
            }
            20 -> {}
            26 -> {
                val viewModel = target as ItemListViewModel
                viewModel.loading.postValue(false)
                viewModel.failure.postValue(gc)
            }
            0 -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                viewModel.validateResult.postValue(gc)
            }
            else -> {}
        }
    }

    /**
     * Also reached through onSessionExpired. With no else branch, variants other than 7, 8, 20, 26
     * and 0 do nothing; 7 and 8 post status true and 0 posts removeResult true.
     */
    fun onStopped() {
        when (variant) {
            7 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.status.postValue(true)
            }
            8 -> {
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.status.postValue(true)
            }
            20 -> {}
            26 -> {
                val viewModel = target as ItemListViewModel
                viewModel.loading.postValue(false)
            }
            0 -> {
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                viewModel.removeResult.postValue(true)
            }
        }
    }

    /**
     * Each branch casts the result to its variant's response type first, so a result of another
     * type throws ClassCastException before anything is posted. Variant 20 posts the banner list
     * without touching loading; the others clear loading first.
     */
    override fun success(result: Any?) {
        when (variant) {
            7 -> {
                val response = result as ResponseGetMnpStatus
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.refreshData.postValue(response)
            }
            8 -> {
                val response = result as ResponseGetMnpStatus
                val viewModel = target as CheckPortingStatusVerifyDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.refreshData.postValue(response)
            }
            20 -> {
                val bannerList = result as ResponseGetBannerList
                val viewModel = target as BannerViewModel
                viewModel.bannerList.postValue(bannerList)
            }
            26 -> {
                val items = result as List<*>
                val viewModel = target as ItemListViewModel
                viewModel.loading.postValue(false)
                viewModel.items.postValue(items)
            }
            0 -> {
                val response = result as ResponseUpdateCallForwardDetails
                val viewModel = target as CallSettingsViewModel
                viewModel.loading.postValue(false)
                viewModel.switchResult.postValue(response)
            }
            else -> {
                val response = result as ResponseGetStockDetails
                val viewModel = target as StockDetailsViewModel
                viewModel.loading.postValue(false)
                viewModel.stockDetails.postValue(response)
            }
        }
    }

    /**
     * Measures runs from `from` toward `to` and from `to` toward `from` and merges them: a NaN
     * side is dropped and the other divided by 7, otherwise both are averaged over 14. Example:
     * inward 21 and outward 28 give 49 / 14 = 3.5; inward NaN and outward 28 give 4.0; both NaN
     * give NaN.
     */
    fun computeEdgeScore(
        from: ResultPoint,
        to: ResultPoint
    ): Float {
        val startX = from.x.toInt()
        val startY = from.y.toInt()
        val endX = to.x.toInt()
        val endY = to.y.toInt()
        val inward = computeBlackSegmentLength(startX, startY, endX, endY)
        // Swapping the ends makes this measurement start at to, so the two values cover the line
        // from each end.
        val outward = computeBlackSegmentLength(to.x.toInt(), endY, from.x.toInt(), startY)
        var result: Float
        if (inward.isNaN()) {
            result = outward / 7.0f
        } else if (outward.isNaN()) {
            result = inward / 7.0f
        } else {
            // Average of both measurements
            result = (inward + outward) / 14.0f
        }
        return result
    }

    /**
     * Searches a window around the point (startY, baseModuleSize) for a pattern the finder
     * confirms. The window reaches allowance pixels each way, clipped to the image. Rows are
     * scanned outward from the middle; the first confirmed centre is returned, else the finder's
     * first possible centre, else NotFoundException.
     */
    @Throws(NotFoundException::class)
    fun findPattern(
        startX: Float,
        startY: Int,
        baseModuleSize: Int,
        expectedJustification: Float
    ): AlignmentPatternRole {
        // Example: startX 4 and expectedJustification 4 give allowance 16; with startY 100 in a
        // wide image, leftX is 84 and rightX is 116 - 84 = 32, a width rather than a right edge,
        // which passes the 3 * 4 = 12 minimum.
        val allowance = (expectedJustification * startX).toInt()
        val leftX = max(0, startY - allowance)
        val rightX = min((target as BitMatrix).width - 1, startY + allowance) - leftX
        // A window narrower than three times startX, which clipping at an image edge can produce,
        // fails at once without scanning.
        if (rightX.toFloat() < 3.0f * startX) {
            throw NotFoundException.getNotFoundInstance()
        }
        // Vertical bounds follow the same rule around baseModuleSize; bottomY is likewise a
        // height, not a bottom edge.
        val topY = max(0, baseModuleSize - allowance)
        val bottomY = min((target as BitMatrix).height - 1, baseModuleSize + allowance) - topY
        if (bottomY.toFloat() < 3.0f * startX) {
            throw NotFoundException.getNotFoundInstance()
        }
        val image = (target as BitMatrix)
        val finder = AlignmentPatternFinderRole(image, leftX, topY, rightX, bottomY, startX)
        val startXInt = finder.startX
        val endX = finder.width + startXInt
        // middleY is the window's centre row and the first row scanned.
        val middleY = finder.height / 2 + finder.startY
        // Tracks the lengths of the black/white/black runs seen so far
        val stateCount = IntArray(3)
        var x = 0
        while (x < finder.height) {
            // Alternate rows below and above the middle row
            val yOffset = (if (x and 0x01 == 0) (x + 1) / 2 else -((x + 1) / 2)) + middleY
            // Counts restart on every row, so a run never spans two rows.
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0
            var i = startXInt
            // Skip leading white pixels
            while (i < endX && !image.get(i, yOffset)) {
                i++
            }
            // After the skip, the first black pixel moves currentState from 0 to 1, so
            // stateCount[1] counts black, stateCount[2] counts the white run after it, and
            // stateCount[0] only gets a white run carried over when a run completes.
            var currentState = 0
            while (i < endX) {
                if (image.get(i, yOffset)) { // Black pixel
                    if (currentState == 1) {
                        stateCount[1]++
                    } else {
                        if (currentState == 2) { // Complete black/white/black run
                            if (finder.foundPatternCross(stateCount)) {
                                val confirmed = finder.handlePossibleCenter(yOffset, i, stateCount)
                                if (confirmed != null) {
                                    return confirmed
                                }
                            }
                            // The white run just finished becomes stateCount[0] and the current
                            // black pixel starts stateCount[1], so overlapping candidates are
                            // still tested.
                            stateCount[0] = stateCount[2]
                            stateCount[1] = 1
                            stateCount[2] = 0
                            currentState = 1
                        } else {
                            currentState++
                            stateCount[currentState]++
                        }
                    }
                } else { // White pixel
                    if (currentState == 1) {
                        currentState++
                    }
                    stateCount[currentState]++
                }
                i++
            }

            // Check the run that reaches the end of the row
            if (finder.foundPatternCross(stateCount)) {
                // endX is passed as the column, since this run ends at the window's right edge
                // rather than at a black pixel.
                val k = finder.handlePossibleCenter(yOffset, endX, stateCount)
                if (k != null) {
                    return k
                }
            }
            x++
        }

        // If no row confirmed a pattern, the first entry of finder.possibleCenters is returned instead. An empty
        // list means not found.
        val candidates = finder.possibleCenters
        if (candidates.isEmpty()) {
            throw NotFoundException.getNotFoundInstance()
        } else {
            return candidates[0]
        }
    }

    /**
     * Explores subsets of candidates from index onward, depth first, and at the end checks
     * required features plus selected against target, which must be CameraInfoInternal. Example:
     * with candidates [A, B] the subsets tried are {A, B}, {A}, {B}, then {}, and the first
     * Supported result is returned. Only Supported or Unsupported comes out of here.
     */
    fun resolveFeatureGroupRecursive(
        config: SessionConfig,
        candidates: ArrayList<Any>,
        index: Int,
        selected: List<Any>
    ): FeatureGroupResolutionResult {
        if (index < candidates.size) {
            // Try with the current candidate included first, and keep that result only if it is
            // Supported; otherwise retry without it. Earlier candidates win, and the worst case tries
            // 2^n subsets.
            val result = resolveFeatureGroupRecursive(config, candidates, index + 1, selected + candidates[index])
            return if (result is Supported) result else resolveFeatureGroupRecursive(config, candidates, index + 1, selected)
        }
        val features = config.requiredFeatureGroup + (selected as List<GroupableFeature>)
        Logger.d("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = $features, useCases = ${config.useCases}")
        val cameraInfo = target as CameraInfoInternal
        val featureGroup = ResolvedFeatureGroup(features)
        // Each feature must pass its own check before the combined group is asked about, and one
        // failing feature makes the whole set Unsupported.
        for (feature in features) {
            if (!feature.isSupportedIndividually(cameraInfo, config)) {
                Logger.d("CameraInfoInternal", "$feature is not supported.")
                return Unsupported
            }
        }

        // Both exception types from the combined check count as Unsupported, so the search moves
        // on to the next subset instead of failing.
        try {
            if (!cameraInfo.isResolvedFeatureGroupSupported(featureGroup, config)) {
                return Unsupported
            }
        } catch (e: IllegalArgumentException) {
            Logger.w("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
            return Unsupported
        } catch (e: CameraException) {
            Logger.w("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
            return Unsupported
        }
        return Supported(ResolvedFeatureGroup(features))
    }

    /**
     * Shrinks the drawing size by left + right in width and top + bottom in height, then moves the
     * canvas origin by (left, top). packedSize keeps the width's float bits in the high 32 bits
     * and the height's in the low 32. Example: a 100 x 50 size with insets (10, 5, 20, 5) becomes
     * 70 x 40 and the canvas is translated by (10, 5).
     */
    fun setCropRegion(left: Float, top: Float, right: Float, bottom: Float) {
        val drawScope = target as DrawContextRole
        val transform = drawScope.canvas
        val width = Float.fromBits((drawScope.packedSize shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawScope.packedSize and 0xffffffffL).toInt()) - (bottom + top)
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        // A negative or NaN side fails these checks, since NaN >= 0 is false, and the exception
        // comes before packedSize or the canvas changes.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f)
            || !(Float.fromBits((size and 0xffffffffL).toInt()) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        drawScope.packedSize = size
        transform.translate(left, top)
    }

    /**
     * Only attached nodes may enter the set; a node that compares equal by DepthComparator to one
     * already present is not added again.
     */
    fun addNode(node: LayoutNodeRole) {
        if (!node.isAttached) {
            throw IllegalStateException("DepthSortedSet.add called on an unattached node")
        }
        (target as TreeSet<LayoutNodeRole>).add(node)
    }

    /**
     * Returns whether the node was present; TreeSet finds it through DepthComparator, not by
     * identity.
     */
    fun removeNode(node: LayoutNodeRole): Boolean {
        if (!node.isAttached) {
            throw IllegalStateException("DepthSortedSet.remove called on an unattached node")
        }
        return (target as TreeSet<LayoutNodeRole>).remove(node)
    }

    /**
     * Handles one uncaught exception by submitting the controller's crash task to its common
     * worker and blocking until it finishes. Holding the controller's monitor makes crashes from
     * different threads run one after another. Exceptions from the wait are logged and swallowed,
     * so this method returns normally.
     */
    fun handleUncaughtException(
        settings: SettingsProvider,
        thread: Thread,
        throwable: Throwable
    ) {
        val controller = target as CrashControllerRole
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val queue = controller.crashlyticsWorkers.common
            val kw = controller.uncaughtExceptionTask(
                currentTimeMillis, throwable, thread, settings
            )
            // Append the crash handling to the worker's task chain
            val task = queue.submitTask(kw)
            try {
                // Waits even when called on the main thread, so the calling thread stays blocked
                // until the task completes or the wait times out.
                Utils.awaitEvenIfOnMainThread(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Rotates about a pivot packed as x float bits in the high 32 bits and y in the low 32: move
     * the origin to the pivot, rotate, then move back, so the pivot stays fixed. Example: pivot
     * (50, 20) gives translate(50, 20), rotate, translate(-50, -20).
     */
    fun rotateAround(pivot: Long, degrees: Float) {
        val transform = (target as DrawContextRole).canvas
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        transform.translate(pivotX, Float.fromBits(yBits))
        transform.rotate(degrees)
        transform.translate(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    /**
     * Same translate, apply, translate back order as rotateAround, with scale in the middle, so
     * scaling is about the pivot rather than the origin.
     */
    fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (target as DrawContextRole).canvas
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        transform.translate(pivotX, Float.fromBits(yBits))
        transform.scale(scaleX, scaleY)
        transform.translate(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    /**
     * Moves the canvas origin only; packedSize is left as it is, unlike setCropRegion.
     */
    fun translate(dx: Float, dy: Float) {
        (target as DrawContextRole).canvas.translate(dx, dy)
    }

    /**
     * Walks a Bresenham line from (fromX, fromY) toward (toX, toY) and returns the distance to the
     * pixel that ends a run sequence: leave the start run at the first white pixel, meet black
     * again, then stop at the next white. Example on a row from x 0 with pixels B B W W B B W: the
     * state moves at x 2 and x 4, and x 6 returns 6.0. NaN means fewer than two changes happened.
     */
    fun lineLength(
        fromX: Int, fromY: Int,
        toX: Int, toY: Int
    ): Float {
        var fromX = fromX
        var fromY = fromY
        var toX = toX
        var toY = toY
        val steep: Int
        // A steep line swaps x and y so the loop steps one pixel per unit of the longer axis;
        // realX and realY swap them back for each image read.
        steep = if (Math.abs(toY - fromY) > Math.abs(toX - fromX)) 1 else 0
        if (steep != 0) {
            // Swap the axes so that x changes the most along the line
            var temp: Int
            temp = fromX
            fromX = fromY
            fromY = temp
            temp = toX
            toX = toY
            toY = temp
        }
        val dx = Math.abs(toX - fromX)
        val dy = Math.abs(toY - fromY)
        // error starts at -dx / 2 and gains dy per step; each time it turns positive, y moves one
        // step and dx is taken back, the usual Bresenham rounding.
        var error = -dx / 2
        val xstep: Int = if (fromX < toX) 1 else -1
        val ystep: Int = if (fromY < toY) 1 else -1

        // 0: first black run, 1: white run, 2: second black run
        var state = 0
        // Loop up until x == toX, but not beyond
        val xlimit = toX + xstep
        var x = fromX
        var y = fromY
        while (x != xlimit) {
            val realX: Int
            realX = if (steep != 0) y else x
            val realY: Int
            realY = if (steep != 0) x else y
            // Parsed as (state == 1) == pixel: states 0 and 2 advance on a white pixel and state 1
            // on a black one, so state 2 meeting white ends the second black run.
            if (state == 1 == (target as BitMatrix).get(realX, realY)) {
                if (state == 2) {
                    val diffX = x - fromX
                    val diffY = y - fromY
                    return Math.sqrt(
                        (diffX.toDouble() * diffX + diffY.toDouble() * diffY)
                    ).toFloat()
                }
                state++
            }
            error += dy
            if (error > 0) {
                // Stops once y has reached toY and the error calls for another y step, so the walk
                // never passes the end row.
                if (y == toY) {
                    break
                }
                y += ystep
                error -= dx
            }
            x += xstep
        }
        // Found black-white-black; return the length of the whole line
        if (state == 2) {
            // toX + xstep measures one pixel past the end, as if the line ran to xlimit.
            val diffX = toX + xstep - fromX
            val diffY = toY - fromY
            return Math.sqrt(
                (diffX.toDouble() * diffX + diffY.toDouble() * diffY)
            ).toFloat()
        }
        return Float.NaN
    }

    /**
     * Adds the run length measured from the start toward the end and the one measured from the
     * start in the mirrored direction, away from the end, then subtracts 1 because the start pixel
     * is counted in both. The mirrored end is clipped to the image along the same line. A NaN from
     * either side makes the sum NaN.
     */
    fun computeBlackSegmentLength(
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int
    ): Float {
        val image = target as BitMatrix
        val font = lineLength(startX, startY, endX, endY)
        // Example: start (10, 10) and end (30, 10) give a mirrored x of -10; clipping sets scale
        // 10 / 20 = 0.5 and toX 0, and the y step then finds 10 inside the image.
        var toX = startX - (endX - startX)
        var scale: Float
        if (toX < 0) {
            scale = startX.toFloat() / (startX - toX)
            toX = 0
        } else if (toX >= image.width) {
            scale = (image.width - 1 - startX).toFloat() / (toX - startX)
            toX = image.width - 1
        } else {
            scale = 1.0f
        }
        var toY = (startY - (endY - startY) * scale).toInt()
        if (toY < 0) {
            scale = startY.toFloat() / (startY - toY)
            toY = 0
        } else if (toY >= image.height) {
            scale = (image.height - 1 - startY).toFloat() / (toY - startY)
            toY = image.height - 1
        } else {
            // The y branch resets scale, so toX below is rescaled only by a y clip; with no y clip
            // scale is 1.0 and toX keeps its x-clipped value, 0 in the example above.
            scale = 1.0f
        }
        toX = (startX + scale * (toX - startX)).toInt()
        val tiddlyOff = lineLength(startX, startY, toX, toY)
        return font + tiddlyOff - 1.0f
    }

    /**
     * The message must be an AbstractMessageLite; anything else throws ClassCastException before
     * the start tag is written, so nothing partial reaches the output.
     */
    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, message: Any?, schema: ProtoSchemaRole) {
        val output = target as ProtoOutputRole
        val group = message as androidx.datastore.preferences.protobuf.AbstractMessageLite<*, *>
        // Group framing: the start tag (wire type 3) and the end tag (wire type 4) carry the same
        // field number, and the body that schema writes through output.wrapper goes between them.
        output.writeTag(fieldNumber, 3)
        schema.writeTo(group, output.wrapper)
        output.writeTag(fieldNumber, 4)
    }

    // The bottom bar is the view each screen hands to the edge-to-edge helper with this listener.
    override fun onVisibilityChanged(hide: Boolean) {
        // Variant 18 toggles the password screen's footer; every other variant toggles the
        // delivery address screen's content layout. GONE also removes the view's space from the
        // layout, unlike INVISIBLE.
        when (variant) {
            18 -> {
                val binding = (target as CreatePasswordActivity).binding
                if (hide) {
                    (binding.footer as LinearLayout).visibility = View.GONE
                } else {
                    (binding.footer as LinearLayout).visibility = View.VISIBLE
                }
            }
            else -> {
                val binding = (target as DeliveryAddressActivity).binding
                if (hide) {
                    (binding.contentLayout as LinearLayout).visibility = View.GONE
                } else {
                    (binding.contentLayout as LinearLayout).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Removes only posts whose token is this menu, cancelling the pending submenu action that
     * onItemHoverEnter scheduled for it.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as CascadingPopupRole).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target as CascadingPopupRole
        val handler = popup.subMenuHoverHandler
        // A null token removes every pending callback and message on the handler, so at most one
        // hover action is scheduled at a time.
        handler.removeCallbacksAndMessages(null)
        val menuInfos = popup.showingMenus
        val size = menuInfos.size
        var index = 0
        // Linear search by identity for the entry whose menu is this menu; index ends at -1 when
        // none matches.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === menuInfos[index].menu) {
                break
            }
            ++index
        }
        // A menu that is not in popup.showingMenus schedules nothing. next is null when the menu is the last
        // entry.
        if (index == -1) return
        ++index
        val next: CascadingMenuInfoRole?
        if (index < menuInfos.size) next = menuInfos[index] else next = null
        // The menu is the callback token, so onItemHoverExit() for the same menu cancels this post before its
        // 200 ms delay ends.
        handler.postAtTime(SubMenuHoverRunnable(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Runs once settings are available. Null settings end the chain with a null result and no
     * reports are sent; otherwise analytics events are logged, reports are sent on the common
     * worker, and unsentReportsHandled is completed. trySetResult does not throw if that source
     * was already completed.
     */
    override fun then(settings: Any?): Task<Any?> {
        val appSettings = settings as Settings?
        val source = target as SettingsTaskSource
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val controller = source.controller
        controller.logAnalyticsAppExceptionEvents()
        controller.reportingCoordinator.sendReports(controller.crashlyticsWorkers.common)
        controller.unsentReportsHandled.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * Variant 27 prints the depth-sorted set's contents; other variants without a case use Any's
     * default, the class name and hash code.
     */
    override fun toString(): String {
        return when (variant) {
            15 -> "ContentInfoCompat{" + target + "}"
            27 -> (target as TreeSet<*>).toString()
            else -> super.toString()
        }
    }

    /**
     * Cancelling counts the variant 13 latch down, as failure and success do, so a thread awaiting
     * it wakes on any outcome.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e1: Exception) {
        (target as CountDownLatch).countDown()
    }

    /**
     * Variant 13 only releases the latch and ignores the result; other variants complete the
     * future with a copy of the result list, so later changes to the source list are not seen
     * through it.
     */
    override fun onSuccess(result: Any?) {
        when (variant) {
            13 -> (target as CountDownLatch).countDown()
            else -> {
                val list = result as List<*>
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                completer.set(ArrayList<Any?>(list))
            }
        }
    }

    override fun onFailure(throwable: Throwable) {
        // A repository's failure (ResultCallback's onFailure, the same method as FutureCallback's) goes to onError.
        if (target !is CallbackToFutureAdapter.Completer<*>) return onError(throwable)
        val completer = target as CallbackToFutureAdapter.Completer<Any?>
        // A timeout fails the future; any other failure completes it with an empty list, so the
        // caller cannot tell that failure from an empty result.
        if (throwable is TimeoutException) {
            completer.setException(throwable)
        } else {
            completer.set(Collections.EMPTY_LIST)
        }
    }

    companion object {
        /**
         * Returns UseCaseMissing naming what the feature's type needs when useCases lacks it, or
         * null when it is present. Every element must be a UseCase or the cast throws. Example:
         * type 3 with only a Preview gives UseCaseMissing carrying IMAGE_CAPTURE's text; an empty
         * list gives UseCaseMissing for every handled type.
         */
        @JvmStatic
        fun checkRequiredUseCase(feature: GroupableFeature, useCases: List<*>): UseCaseMissing? {
            var hasImageCapture = false
            for (useCase in useCases) {
                if ((useCase as UseCase) is ImageCapture) {
                    hasImageCapture = true
                    break
                }
            }
            var hasPreviewOrVideo = false
            for (useCase in useCases) {
                val current = useCase as UseCase
                // Video capture is recognised through the adapter's isVideoCapture check rather
                // than a class test.
                if (current is Preview || androidx.camera.core.internal.CameraUseCaseAdapter.isVideoCapture(current)) {
                    hasPreviewOrVideo = true
                    break
                }
            }
            // Name of the use case the feature needs but that is missing, if any
            val missing: String? = when (feature.featureType) {
                // Ordinals 0 to 2 need preview or video and 3 needs image capture. Any other
                // type throws NoWhenBranchMatchedException.
                0, 1, 2 -> if (hasPreviewOrVideo) null else "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE}"
                3 -> if (hasImageCapture) null else UseCaseType.IMAGE_CAPTURE.toString()
                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
            return if (missing != null) UseCaseMissing(missing, feature) else null
        }
    }

}
