package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import org.json.JSONObject

/** R8-merged library internal (CleverTap's delayed in-app result factory: not in the served 7.5.0); only DispatchHandler implements it. */
interface DelayedInAppFactory {
    fun createResult(id: String): Any
    fun createDataResult(id: String, data: JSONObject): Any
    fun payload(errorCode: String, notFoundMessage: String?): Any
    fun parseDelay(data: JSONObject): Long
}

/** R8-merged library internal (CleverTap's delayed in-app results: not in the served 7.5.0); only DispatchHandler builds them. */
class DelayedInAppResult { class Error { enum class ErrorReason { UNKNOWN } } }
class DelayedInAppIdResult(@JvmField val id: String)
class DelayedInAppDataResult(@JvmField val id: String, @JvmField val data: JSONObject)
class DelayedInAppErrorResult(@JvmField val id: String, @JvmField val error: Exception)

/** R8-merged library internal (a Firebase registrar's component and its dependency): no file holds them and no served jar names them; only DispatchHandler's create (kinds but 3) reaches them. */
interface ComponentDependency
class DependentComponent(@JvmField val dependency: ComponentDependency)

/** Compose foundation's space-evenly placement (internal in the served jar), through the public Arrangement.SpaceEvenly; only DispatchHandler's kind 9 reaches it. */
object ArrangementPlacement {
    fun placeSpaceEvenly(totalSize: Int, sizes: IntArray, outPositions: IntArray, reverse: Boolean) =
        with(Arrangement.SpaceEvenly) { Density(1f).arrange(totalSize, sizes, if (reverse) LayoutDirection.Rtl else LayoutDirection.Ltr, outPositions) }
}

/** Compose ui's fit scale (private in the served jar), through the public ContentScale.Fit; only DispatchHandler's combine reaches it. */
object ScaleMath {
    fun fitScale(src: Long, dst: Long): Float = ContentScale.Fit.computeScaleFactor(size(src), size(dst)).scaleX
    private fun size(packed: Long) = Size(java.lang.Float.intBitsToFloat((packed shr 32).toInt()), java.lang.Float.intBitsToFloat(packed.toInt()))
}
