package unnamed

import android.content.ClipData
import android.graphics.Rect
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.view.ContentInfo
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.camera.camera2.impl.Camera2ImplConfig
import androidx.compose.ui.graphics.Canvas
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import java.util.concurrent.Callable
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.crmrnr.banner.ResponseGetBannerList
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails

// R8-merged library internals that DispatchingCallback's library roles reach: no file holds them and the served jars
// keep them private or package-private (core's ContentInfoCompat.Compat, camera2's ZoomControl.ZoomImpl, AppCompat's
// CascadingMenuPopup, Compose ui's LayoutNode and DrawContext size, DataStore's shaded protobuf CodedOutputStream wrapper
// and Schema, Crashlytics' CrashlyticsController, zxing's AlignmentPatternFinder and AlignmentPattern constructor).
// Only the members DispatchingCallback uses.

/** core's ContentInfoCompat.Compat (private in the served jar): kind 15 over the platform ContentInfo. */
interface ContentInfoCompatRole {
    fun getWrapped(): ContentInfo
    fun getClip(): ClipData
    fun getFlags(): Int
    fun getSource(): Int
}

/** camera2's ZoomControl.ZoomImpl (package-private): the crop region zoom over CameraCharacteristicsCompat. */
interface ZoomImplRole {
    fun getMaxZoom(): Float
    fun getCropSensorRegion(): Rect
    fun getMinZoom(): Float
    fun onCaptureResult(result: TotalCaptureResult)
    fun addRequestOption(builder: Camera2ImplConfig.Builder)
    fun resetZoom()
}

/** A holder that hands back the value it wraps (n()); no served jar names this role. */
interface HeldValueSource { fun getHeld(): Any }

/** AppCompat's CascadingMenuPopup (package-private): its sub-menu hover handler and the menus it shows. */
abstract class CascadingPopupRole {
    abstract val subMenuHoverHandler: Handler
    abstract val showingMenus: List<CascadingMenuInfoRole>
}

/** CascadingMenuPopup.CascadingMenuInfo: the menu one cascade level shows. */
abstract class CascadingMenuInfoRole { abstract val menu: MenuBuilder }

/** CascadingMenuPopup's delayed hover runnable: closes the next level's menu and opens the hovered item's sub-menu. */
class SubMenuHoverRunnable(
    val callback: DispatchingCallback, val next: CascadingMenuInfoRole?, val item: MenuItem, val menu: MenuBuilder
) : Runnable {
    override fun run() {
        next?.menu?.close(false)
        if (item.isEnabled && item.hasSubMenu()) menu.performItemAction(item, 4) // keep open on sub-menu opened
    }
}

/** Compose ui's LayoutNode (internal) as DepthSortedSet sees it: attached or not, and its depth. */
abstract class LayoutNodeRole {
    abstract val isAttached: Boolean
    abstract val depth: Int
}

/** DepthSortedSet's comparator: by depth, then by identity. */
object DepthComparator : Comparator<LayoutNodeRole> {
    override fun compare(a: LayoutNodeRole, b: LayoutNodeRole): Int {
        val byDepth = a.depth.compareTo(b.depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }
}

/** Compose's DrawContext with its size as the packed Size value (the Kotlin value class hides it). */
interface DrawContextRole {
    val canvas: Canvas
    var packedSize: Long
}

/** DataStore's shaded protobuf CodedOutputStream: its package-private writer field and writeTag. */
abstract class ProtoOutputRole {
    @JvmField var wrapper: Any? = null
    abstract fun writeTag(fieldNumber: Int, wireType: Int)
}

/** DataStore's shaded protobuf Schema (package-private). */
interface ProtoSchemaRole { fun writeTo(message: Any?, writer: Any?) }

/** Crashlytics' CrashlyticsController (its members are private in the served 19.3.0). */
abstract class CrashControllerRole {
    abstract val crashlyticsWorkers: CrashlyticsWorkers
    abstract val reportingCoordinator: SessionReportingCoordinator
    abstract val unsentReportsHandled: TaskCompletionSource<Void?>
    abstract fun logAnalyticsAppExceptionEvents()
    abstract fun uncaughtExceptionTask(time: Long, throwable: Throwable, thread: Thread, settings: SettingsProvider): Callable<Task<Void?>>
}

/** Crashlytics' settings continuation's owner, holding its controller. */
abstract class SettingsTaskSource { abstract val controller: CrashControllerRole }

/** zxing's AlignmentPattern (its constructor is package-private): a centre and its module size. */
class AlignmentPatternRole(x: Float, y: Float, val estimatedModuleSize: Float) : ResultPoint(x, y) {
    fun aboutEquals(moduleSize: Float, i: Float, j: Float): Boolean =
        Math.abs(i - y) <= moduleSize && Math.abs(j - x) <= moduleSize &&
            (Math.abs(moduleSize - estimatedModuleSize) <= 1.0f || Math.abs(moduleSize - estimatedModuleSize) <= estimatedModuleSize)

    fun combineEstimate(i: Float, j: Float, newModuleSize: Float) =
        AlignmentPatternRole((x + j) / 2.0f, (y + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f)
}

/** zxing's AlignmentPatternFinder (package-private): the search window and the cross checks of a 1:1:1 run. */
class AlignmentPatternFinderRole(
    val image: BitMatrix, val startX: Int, val startY: Int, val width: Int, val height: Int, val moduleSize: Float
) {
    val possibleCenters = ArrayList<AlignmentPatternRole>(5)
    private val crossCheckStateCount = IntArray(3)

    fun foundPatternCross(stateCount: IntArray): Boolean {
        val maxVariance = moduleSize / 2.0f
        for (i in 0 until 3) if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) return false
        return true
    }

    private fun centerFromEnd(stateCount: IntArray, end: Int): Float = (end - stateCount[2]) - stateCount[1] / 2.0f

    private fun crossCheckVertical(startI: Int, centerJ: Int, maxCount: Int, originalStateCountTotal: Int): Float {
        val maxI = image.height
        val stateCount = crossCheckStateCount
        stateCount.fill(0)
        var i = startI
        while (i >= 0 && image.get(centerJ, i) && stateCount[1] <= maxCount) { stateCount[1]++; i-- }
        if (i < 0 || stateCount[1] > maxCount) return Float.NaN
        while (i >= 0 && !image.get(centerJ, i) && stateCount[0] <= maxCount) { stateCount[0]++; i-- }
        if (stateCount[0] > maxCount) return Float.NaN
        i = startI + 1
        while (i < maxI && image.get(centerJ, i) && stateCount[1] <= maxCount) { stateCount[1]++; i++ }
        if (i == maxI || stateCount[1] > maxCount) return Float.NaN
        while (i < maxI && !image.get(centerJ, i) && stateCount[2] <= maxCount) { stateCount[2]++; i++ }
        if (stateCount[2] > maxCount) return Float.NaN
        val total = stateCount[0] + stateCount[1] + stateCount[2]
        if (5 * Math.abs(total - originalStateCountTotal) >= 2 * originalStateCountTotal) return Float.NaN
        return if (foundPatternCross(stateCount)) centerFromEnd(stateCount, i) else Float.NaN
    }

    fun handlePossibleCenter(i: Int, j: Int, stateCount: IntArray): AlignmentPatternRole? {
        val total = stateCount[0] + stateCount[1] + stateCount[2]
        val centerJ = centerFromEnd(stateCount, j)
        val centerI = crossCheckVertical(i, centerJ.toInt(), 2 * stateCount[1], total)
        if (centerI.isNaN()) return null
        val estimatedModuleSize = total / 3.0f
        for (center in possibleCenters) {
            if (center.aboutEquals(estimatedModuleSize, centerI, centerJ)) return center.combineEstimate(centerI, centerJ, estimatedModuleSize)
        }
        possibleCenters.add(AlignmentPatternRole(centerJ, centerI, estimatedModuleSize))
        return null
    }
}

// The app's view models that DispatchingCallback's kinds 20 and 26 and its default case post to: no file holds them
// and no screen constructs those kinds; only the streams the cases post.
class BannerViewModel : ViewModel() {
    val throwable = MutableLiveData<Throwable>()
    val bannerList = MutableLiveData<ResponseGetBannerList>()
}

class ItemListViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val throwable = MutableLiveData<Throwable>()
    val failure = MutableLiveData<ErrorInfo>()
    val items = MutableLiveData<List<*>>()
}

class StockDetailsViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorBody = MutableLiveData<ResponseErrorBody>()
    val throwable = MutableLiveData<Throwable>()
    val stockDetails = MutableLiveData<ResponseGetStockDetails>()
}
