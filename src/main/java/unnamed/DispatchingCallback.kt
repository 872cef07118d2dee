package unnamed

import android.content.ClipData
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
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
import androidx.compose.ui.node.SortedSet

import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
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
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails

/**
 * Each variant uses its own target type, and every method casts target to the type for its
 * variant. A call that does not match the variant ends in a ClassCastException.
 */
class DispatchingCallback private constructor(
    @JvmField val variant: Int,
    @JvmField var target: Any? = null
) : ResultCallback, o84, i53, o33, oh0, OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, c03, bu0, SuccessContinuation<Any?, Any?>, hj1, iw5, s32<Any?> {

    /**
     * Only variants 13, 22 and 27 build their own target here; the others keep null.
     */
    constructor(variant: Int) : this(variant, null) {
        when (variant) {
            13 -> target = CountDownLatch(1)
            22 -> target = r21.F(Looper.getMainLooper())
            27 -> target = SortedSet<androidx.compose.ui.node.h>(lw5.b_3)
        }
    }

    constructor(output: androidx.datastore.preferences.protobuf.e) : this(11) {
        ul2.a(output, "output")
        target = output
        // output.a points back at this object, so writeGroup hands schema this wrapper as the
        // writer.
        output.a = this
    }

    constructor(target: Any?, variant: Int) : this(variant, target)

    constructor(session: CameraCaptureSession, handler: Handler) : this(2) {
        // From API 28 no Handler is passed; earlier levels wrap the handler.
        if (Build.VERSION.SDK_INT >= 28) target = mb0(session, null)
        else target = ut1(session, nb0(handler))
    }

    constructor(device: CameraDevice, handler: Handler) : this(3) {
        if (Build.VERSION.SDK_INT >= 28) target = bc0(Objects.requireNonNull(device), null)
        else target = ut1(device, cc0(handler))
    }

    constructor(info: ContentInfo) : this(15) {
        target = info
    }

    private fun discardError(body: ResponseErrorBody) {
    }

    private fun clearState() {
    }

    private fun release() {
    }

    override fun x(): ContentInfo {
        return target as ContentInfo
    }

    override fun B(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun J(): Int {
        return (target as ContentInfo).flags
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun C(): Float {
        val maxZoom = (target as rb0).a(
            CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        return if (maxZoom == null || maxZoom < 1.0f) 1.0f else maxZoom
    }

    override fun I(): Rect {
        return (target as rb0).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect
    }

    override fun r(): Float {
        return 1.0f
    }

    override fun i(result: TotalCaptureResult) {
    }

    override fun w(ua: ua0) {
    }

    override fun z() {
    }

    override fun D() {
        (target as qt0).r()
    }

    override fun p(d: Double, d1: Double) {
        (target as qt0).r()
    }

    override fun n(): bp0 {
        return (target as bp0)
    }

    override fun onRequestFailed(body: ResponseErrorBody) {
        // Variant 20 makes no change on a request failure. Any variant not listed is treated as
        // stock details.
        when (variant) {
            7 -> {
                val viewModel = target as MnpStatusViewModel
                viewModel.loading.j(false)
                viewModel.errorBody.j(body)
            }
            8 -> {
                val viewModel = target as MnpRequestViewModel
                viewModel.loading.j(false)
                viewModel.errorBody.j(body)
            }
            20 -> {}
            26 -> (target as ItemListViewModel).loading.j(false)
            0 -> {
                val viewModel = target as CallForwardViewModel
                viewModel.loading.j(false)
                // The flag is set before the body is posted so that observers see it.
                body.setCallForwardingUpdateFailed(true)
                viewModel.errorBody.j(body)
            }
            else -> {
                val viewModel = target as StockDetailsViewModel
                viewModel.loading.j(false)
                viewModel.errorBody.j(body)
            }
        }
    }

    override fun onError(error: Throwable) {
        when (variant) {
            7 -> {
                val viewModel = target as MnpStatusViewModel
                viewModel.loading.j(false)
                viewModel.throwable.j(error)
            }
            8 -> {
                val viewModel = target as MnpRequestViewModel
                viewModel.loading.j(false)
                viewModel.throwable.j(error)
            }
            20 -> (target as BannerViewModel).throwable.j(error)
            26 -> {
                val viewModel = target as ItemListViewModel
                viewModel.loading.j(false)
                viewModel.throwable.j(error)
            }
            0 -> {
                val viewModel = target as CallForwardViewModel
                viewModel.loading.j(false)
                viewModel.throwable.j(error)
            }
            else -> {
                val viewModel = target as StockDetailsViewModel
                viewModel.loading.j(false)
                viewModel.throwable.j(error)
            }
        }
    }

    override fun onResult(gc: gc5) {
        when (variant) {
            7 -> {
                val viewModel = target as MnpStatusViewModel
                viewModel.loading.j(false)
                viewModel.failure.j(gc)
            }
            8 -> {
                val viewModel = target as MnpRequestViewModel
                viewModel.loading.j(false)
                viewModel.failure.j(gc)
            }
            20 -> {}
            26 -> {
                val viewModel = target as ItemListViewModel
                viewModel.loading.j(false)
                viewModel.failure.j(gc)
            }
            0 -> {
                val viewModel = target as CallForwardViewModel
                viewModel.loading.j(false)
                viewModel.failure.j(gc)
            }
            else -> {}
        }
    }

    override fun onStopped() {
        when (variant) {
            7 -> {
                val viewModel = target as MnpStatusViewModel
                viewModel.loading.j(false)
                viewModel.stopped.j(true)
            }
            8 -> {
                val viewModel = target as MnpRequestViewModel
                viewModel.loading.j(false)
                viewModel.stopped.j(true)
            }
            20 -> {}
            // Variant 26 clears loading but never posts stopped.
            26 -> {
                val viewModel = target as ItemListViewModel
                viewModel.loading.j(false)
            }
            0 -> {
                val viewModel = target as CallForwardViewModel
                viewModel.loading.j(false)
                viewModel.stopped.j(true)
            }
        }
    }

    override fun success(result: Any) {
        when (variant) {
            7 -> {
                val response = result as ResponseGetMnpStatus
                val viewModel = target as MnpStatusViewModel
                viewModel.loading.j(false)
                viewModel.mnpStatus.j(response)
            }
            8 -> {
                val response = result as ResponseGetMnpStatus
                val viewModel = target as MnpRequestViewModel
                viewModel.loading.j(false)
                viewModel.mnpStatus.j(response)
            }
            // Variant 20 never touches a loading flag.
            20 -> {
                val bannerList = result as ResponseGetBannerList
                val viewModel = target as BannerViewModel
                viewModel.bannerList.j(bannerList)
            }
            26 -> {
                val items = result as List<*>
                val viewModel = target as ItemListViewModel
                viewModel.loading.j(false)
                viewModel.items.j(items)
            }
            0 -> {
                val response = result as ResponseUpdateCallForwardDetails
                val viewModel = target as CallForwardViewModel
                viewModel.loading.j(false)
                viewModel.callForwardDetails.j(response)
            }
            else -> {
                val response = result as ResponseGetStockDetails
                val viewModel = target as StockDetailsViewModel
                viewModel.loading.j(false)
                viewModel.stockDetails.j(response)
            }
        }
    }

    fun computeEdgeScore(
        from: cu1,
        to: cu1
    ): Float {
        val startX = from.a.toInt()
        val startY = from.b.toInt()
        val endX = to.a.toInt()
        val endY = to.b.toInt()
        val inward = computeBlackSegmentLength(startX, startY, endX, endY)
        // The second measurement starts from the other point, so the two results differ when the
        // pattern is not symmetric.
        val outward = computeBlackSegmentLength(to.a.toInt(), endY, from.a.toInt(), startY)
        var result: Float
        // Each measurement is divided by 7, so the average of both uses 14: 21 and 35 give 56 / 14
        // = 4.0. If both are NaN the result stays NaN.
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

    @Throws(NotFoundException::class)
    fun findPattern(
        startX: Float,
        startY: Int,
        baseModuleSize: Int,
        expectedJustification: Float
    ): hb {
        // The window reaches allowance on each side of startY horizontally and of baseModuleSize
        // vertically, clamped to the image. rightX and bottomY hold widths, not coordinates. With
        // startX 2.0 and expectedJustification 10, allowance is 20, and startY 100 gives leftX 80
        // and a width of 40.
        val allowance = (expectedJustification * startX).toInt()
        val leftX = max(0, startY - allowance)
        val rightX = min((target as c00).a - 1, startY + allowance) - leftX
        // A window narrower than three times startX cannot hold the pattern, so the search fails
        // early.
        if (rightX.toFloat() < 3.0f * startX) {
            throw NotFoundException.b()
        }
        val topY = max(0, baseModuleSize - allowance)
        val bottomY = min((target as c00).b - 1, baseModuleSize + allowance) - topY
        if (bottomY.toFloat() < 3.0f * startX) {
            throw NotFoundException.b()
        }
        val image = (target as c00)
        val finder = ib(image, leftX, topY, rightX, bottomY, startX)
        val startXInt = finder.c
        val endX = finder.e + startXInt
        val middleY = finder.f / 2 + finder.d
        // Tracks the lengths of the black/white/black runs seen so far
        val stateCount = IntArray(3)
        var x = 0
        while (x < finder.f) {
            // Alternate rows below and above the middle row
            val yOffset = (if (x and 0x01 == 0) (x + 1) / 2 else -((x + 1) / 2)) + middleY
            stateCount[0] = 0
            stateCount[1] = 0
            stateCount[2] = 0
            var i = startXInt
            // Skip leading white pixels
            while (i < endX && !image.b(i, yOffset)) {
                i++
            }
            var currentState = 0
            while (i < endX) {
                if (image.b(i, yOffset)) { // Black pixel
                    if (currentState == 1) {
                        stateCount[1]++
                    } else {
                        if (currentState == 2) { // Complete black/white/black run
                            if (finder.a(stateCount)) {
                                val confirmed = finder.b(yOffset, i, stateCount)
                                if (confirmed != null) {
                                    return confirmed
                                }
                            }
                            // When the check fails, the last black run is kept as the new first
                            // run so overlapping candidates are still tried.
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
            if (finder.a(stateCount)) {
                val k = finder.b(yOffset, endX, stateCount)
                if (k != null) {
                    return k
                }
            }
            x++
        }

        // If no row confirmed a pattern, the first entry of finder.b is returned instead. An empty
        // list means not found.
        val candidates = finder.b
        if (candidates.isEmpty()) {
            throw NotFoundException.b()
        } else {
            return candidates[0] as hb
        }
    }

    fun resolveFeatureGroupRecursive(
        config: l70,
        candidates: ArrayList<Any>,
        index: Int,
        selected: List<Any>
    ): is1 {
        if (index < candidates.size) {
            // Try with the current candidate included first, and keep that result only if it is
            // es1; otherwise retry without it. Earlier candidates win, and the worst case tries
            // 2^n subsets.
            val result = resolveFeatureGroupRecursive(config, candidates, index + 1, fk0.A0(selected, candidates[index]))
            return if (result is es1) result else resolveFeatureGroupRecursive(config, candidates, index + 1, selected)
        }
        val features = aq4.o(config.a as Set<Any>, selected)
        lr0.p("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = $features, useCases = ${config.f}")
        val cameraInfo = target as jc0
        val featureGroup = bc4(features, 3)
        for (feature in features) {
            // One unsupported feature rejects the whole combination.
            if (!(feature as d72).b(config, cameraInfo)) {
                lr0.p("CameraInfoInternal", "$feature is not supported.")
                return fs1.a
            }
        }

        // Either exception from this check marks the combination as unsupported and is not
        // rethrown.
        try {
            xv4.i(cameraInfo, config, featureGroup)
        } catch (e: IllegalArgumentException) {
            lr0.q("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
            return fs1.a
        } catch (e: CameraException) {
            lr0.q("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
            return fs1.a
        }
        return es1(bc4(features, 3))
    }

    fun setCropRegion(left: Float, top: Float, right: Float, bottom: Float) {
        val drawScope = target as kk
        val transform = drawScope.w()
        val width = Float.fromBits((drawScope.C() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawScope.C() and 0xffffffffL).toInt()) - (bottom + top)
        // Two floats are packed into one Long, width in the high 32 bits and height in the low. A
        // 100x50 area with left 10, right 20, top 5 and bottom 5 becomes 70x40, and then the
        // origin moves by (10, 5).
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        // Written as !(>= 0) so that a NaN width or height is reported too.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f)
            || !(Float.fromBits((size and 0xffffffffL).toInt()) >= 0.0f)) {
            si2.a("Width and height must be greater than or equal to zero")
        }
        drawScope.O(size)
        transform.f(left, top)
    }

    fun addNode(node: androidx.compose.ui.node.h) {
        if (!node.G()) {
            // Nodes must be attached both when they are added and when they are removed.
            ti2.b("DepthSortedSet.add called on an unattached node")
        }
        (target as SortedSet<Any>).add(node)
    }

    fun removeNode(node: androidx.compose.ui.node.h): Boolean {
        if (!node.G()) {
            ti2.b("DepthSortedSet.remove called on an unattached node")
        }
        return (target as SortedSet<Any>).remove(node)
    }

    fun handleUncaughtException(
        settings: com.google.firebase.crashlytics.internal.settings.a,
        thread: Thread,
        throwable: Throwable
    ) {
        val controller = target as com.google.firebase.crashlytics.internal.common.a
        // Holding the controller lock makes concurrent crashes wait their turn.
        synchronized(controller) {
            val message = "Handling uncaught exception \"" + throwable + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            lw5.J()
            val currentTimeMillis = System.currentTimeMillis()
            val queue = controller.e.a
            val kw = kw0(
                controller,
                currentTimeMillis, throwable, thread, settings
            )
            // Append the crash handling to the worker's task chain
            val task = synchronized(queue.b) {
                queue.c = queue.c.continueWithTask(queue.a, t3(kw, 22))
                queue.c
            }
            // A TimeoutException and any other exception are both logged and never rethrown, so
            // the handler always returns.
            try {
                oj5.a(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    fun rotateAround(pivot: Long, degrees: Float) {
        val transform = (target as kk).w()
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        // Translate to the pivot, rotate, then translate back so the rotation is centred on the
        // pivot. Swapping the order would centre it on the origin.
        transform.f(pivotX, Float.fromBits(yBits))
        transform.k(degrees)
        transform.f(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (target as kk).w()
        val xBits = (pivot shr 32).toInt()
        val pivotX = Float.fromBits(xBits)
        val yBits = (pivot and 0xffffffffL).toInt()
        // The same pivot sandwich as in rotateAround, here for scaling.
        transform.f(pivotX, Float.fromBits(yBits))
        transform.a(scaleX, scaleY)
        transform.f(-Float.fromBits(xBits), -Float.fromBits(yBits))
    }

    fun translate(dx: Float, dy: Float) {
        (target as kk).w().f(dx, dy)
    }

    fun lineLength(
        fromX: Int, fromY: Int,
        toX: Int, toY: Int
    ): Float {
        var fromX = fromX
        var fromY = fromY
        var toX = toX
        var toY = toY
        val steep: Int
        // Swap when |dy| > |dx| so each step moves one pixel along the major axis.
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
            // The test flips with state. In states 0 and 2 it fires on a white pixel and in state
            // 1 on a black one, so state advances as the line leaves the first black run, enters
            // the second, and then leaves it.
            if (state == 1 == (target as c00).b(realX, realY)) {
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
                // Stop here rather than step past the end row.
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
            // Reaching the end while still in the second black run counts the whole line plus one
            // step along the major axis; diffY is not extended. From (0,0) to (10,0) this gives
            // 11.
            val diffX = toX + xstep - fromX
            val diffY = toY - fromY
            return Math.sqrt(
                (diffX.toDouble() * diffX + diffY.toDouble() * diffY)
            ).toFloat()
        }
        // NaN means the line crossed fewer than the three runs. Callers test for it with isNaN.
        return Float.NaN
    }

    fun computeBlackSegmentLength(
        startX: Int,
        startY: Int,
        endX: Int,
        endY: Int
    ): Float {
        val image = target as c00
        val font = lineLength(startX, startY, endX, endY)
        // Mirror the end point through the start, then clamp it to the image and shrink it along
        // the same direction. With startX 5 and endX 15, toX is -5, so scale is 5 / 10 = 0.5 and
        // toX becomes 0.
        var toX = startX - (endX - startX)
        var scale: Float
        if (toX < 0) {
            scale = startX.toFloat() / (startX - toX)
            toX = 0
        } else if (toX >= image.a) {
            scale = (image.a - 1 - startX).toFloat() / (toX - startX)
            toX = image.a - 1
        } else {
            scale = 1.0f
        }
        // The Y clamp computes scale again from scratch. When Y fits, scale goes back to 1 and the
        // rescale below leaves toX as clamped in X.
        var toY = (startY - (endY - startY) * scale).toInt()
        if (toY < 0) {
            scale = startY.toFloat() / (startY - toY)
            toY = 0
        } else if (toY >= image.b) {
            scale = (image.b - 1 - startY).toFloat() / (toY - startY)
            toY = image.b - 1
        } else {
            scale = 1.0f
        }
        toX = (startX + scale * (toX - startX)).toInt()
        val tiddlyOff = lineLength(startX, startY, toX, toY)
        // Both halves count the start pixel, hence the minus one. A NaN from either half makes the
        // sum NaN.
        return font + tiddlyOff - 1.0f
    }

    @Throws(IOException::class)
    fun writeGroup(fieldNumber: Int, message: Any?, schema: al4) {
        val output = target as androidx.datastore.preferences.protobuf.e
        val group = message as androidx.datastore.preferences.protobuf.a
        // Group framing: the start tag (wire type 3) and the end tag (wire type 4) carry the same
        // field number, and the body that schema writes through output.a goes between them.
        output.B(fieldNumber, 3)
        schema.e(group, output.a)
        output.B(fieldNumber, 4)
    }

    override fun d(hide: Boolean) {
        when (variant) {
            18 -> {
                val binding = (target as CreatePasswordActivity).binding
                if (hide) {
                    (binding.bottomLayout as LinearLayout).visibility = View.GONE
                } else {
                    (binding.bottomLayout as LinearLayout).visibility = View.VISIBLE
                }
            }
            else -> {
                val binding = (target as DeliveryAddressActivity).binding
                if (hide) {
                    (binding.bottomLayout as LinearLayout).visibility = View.GONE
                } else {
                    (binding.bottomLayout as LinearLayout).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun m(menu: c53, item: MenuItem) {
        (target as ve0).f.removeCallbacksAndMessages(menu)
    }

    override fun u(menu: c53, item: j53) {
        val popup = target as ve0
        val handler = popup.f
        // All pending posts are dropped first, leaving only the one posted below.
        handler.removeCallbacksAndMessages(null)
        val menuInfos = popup.h
        val size = menuInfos.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (menuInfos[index] as ue0).b) {
                break
            }
            ++index
        }
        // A menu that is not in popup.h schedules nothing. next is null when the menu is the last
        // entry.
        if (index == -1) return
        ++index
        val next: ue0?
        if (index < menuInfos.size) next = menuInfos[index] as ue0 else next = null
        // The menu is the callback token, so m() for the same menu cancels this post before its
        // 200 ms delay ends.
        handler.postAtTime(te0(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun then(settings: Any?): Task<Any?> {
        val appSettings = settings as cq4?
        val source = target as sc0
        // Null settings resolve the task with null and send nothing.
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val controller = source.c as com.google.firebase.crashlytics.internal.common.a
        com.google.firebase.crashlytics.internal.common.a.a(controller)
        controller.m.G(null, controller.e.a)
        controller.q.trySetResult(null)
        return Tasks.forResult(null)
    }

    override fun toString(): String {
        return when (variant) {
            15 -> "ContentInfoCompat{" + target + "}"
            27 -> (target as SortedSet<*>).toString()
            else -> super.toString()
        }
    }

    /**
     * Cancel, failure and success all count the latch down, so a waiter is released whatever the
     * outcome.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e1: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        when (variant) {
            13 -> (target as CountDownLatch).countDown()
            else -> {
                val list = result as List<*>
                val completer = target as androidx.concurrent.futures.b
                // The result list is copied before it is handed to the completer.
                completer.b(ArrayList<Any?>(list))
            }
        }
    }

    override fun onFailure(throwable: Throwable) {
        val completer = target as androidx.concurrent.futures.b
        // Only a TimeoutException fails the future; any other failure resolves it with an empty
        // list.
        if (throwable is TimeoutException) {
            completer.d(throwable)
        } else {
            completer.b(Collections.EMPTY_LIST)
        }
    }

    companion object {
        @JvmStatic
        fun checkRequiredUseCase(feature: d72, useCases: List<*>): hs1? {
            var hasImageCapture = false
            for (useCase in useCases) {
                if ((useCase as androidx.camera.core.f) is rd2) {
                    hasImageCapture = true
                    break
                }
            }
            var hasPreviewOrVideo = false
            for (useCase in useCases) {
                val current = useCase as androidx.camera.core.f
                if (current is androidx.camera.core.c || ed0.A(current)) {
                    hasPreviewOrVideo = true
                    break
                }
            }
            // Name of the use case the feature needs but that is missing, if any
            val missing: String? = when (feature.a().ordinal) {
                // Ordinals 0 to 2 need preview or video and 3 needs image capture. Any other
                // ordinal calls lt0.m() and reports nothing missing.
                0, 1, 2 -> if (hasPreviewOrVideo) null else "${UseCaseType.PREVIEW} or ${UseCaseType.VIDEO_CAPTURE}"
                3 -> if (hasImageCapture) null else UseCaseType.IMAGE_CAPTURE.toString()
                else -> {
                    lt0.m()
                    return null
                }
            }
            // null means every required use case is present.
            return if (missing != null) hs1(missing, feature) else null
        }
    }

}
