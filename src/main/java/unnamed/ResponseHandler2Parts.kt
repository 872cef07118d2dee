// R8-merged library internals and app listeners that ResponseHandler2's library roles name and no file holds (the
// served jars keep the protobuf factories package-private): minimal, only the members ResponseHandler2 uses.
package unnamed

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import com.clevertap.android.sdk.pushnotification.PushType

/** Tink's shaded protobuf MessageInfoFactory (package-private in tink-android): ResponseHandler2's kind 2. */
interface TinkInfoFactory

/** Tink's GeneratedMessageInfoFactory: the default and the fallback of kind 2. */
class TinkBasicInfoFactory(@JvmField val kind: Int) : TinkInfoFactory {
    companion object { @JvmField val DEFAULT = TinkBasicInfoFactory(0) }
}

/** Tink's CompositeMessageInfoFactory: kind 2's target. */
class TinkCompositeInfoFactory { @JvmField var factories: Array<TinkInfoFactory>? = null }

/** DataStore's shaded protobuf MessageInfoFactory (package-private in datastore-preferences): ResponseHandler2's kind 3. */
interface DatastoreInfoFactory

/** DataStore's GeneratedMessageInfoFactory: the default and the fallback of kind 3. */
class DatastoreBasicInfoFactory(@JvmField val kind: Int) : DatastoreInfoFactory {
    companion object { @JvmField val DEFAULT = DatastoreBasicInfoFactory(0) }
}

/** DataStore's CompositeMessageInfoFactory: kind 3's target. */
class DatastoreCompositeInfoFactory { @JvmField var factories: Array<DatastoreInfoFactory>? = null }

/** AccessibilityNodeProviderCompat's framework provider (kind 4's target below API 26), over its compat. */
open class NodeProviderBase(@JvmField val compat: ResponseHandler2) : android.view.accessibility.AccessibilityNodeProvider()

/** The same from API 26. */
class NodeProviderApi26(compat: ResponseHandler2) : NodeProviderBase(compat)

/** AppCompat's ActionMenuPresenter as its PopupPresenterCallback sees it (its menu is protected in the served jar). */
interface MenuOwner {
    val menu: MenuBuilder?
    val callback: MenuPresenter.Callback?
}

/** The HMS location controller's listener: no fix came in time (the default position), or a fix. */
interface MapLocationListener {
    fun onDefaultLocation()
    fun onCoordinates(latitude: Double, longitude: Double)
}

/** A pager indicator's listener (its index changed, scrolled or was selected). */
interface IndexListener {
    fun onIndexChanged(index: Int)
    fun onIndexScrolled(index: Int, offset: Float)
    fun onIndexSelected(index: Int)
}

/** A view that pads itself by the left, top and right window insets it is handed. */
interface InsetsReceiver {
    var insetLeft: Int
    var insetTop: Int
    var insetRight: Int
    fun updateInsets()
}

/** CleverTap HMS's push type (clevertap-hms-sdk, not served). */
object PushChannels {
    @JvmField val HPS = PushType("hps", "hps_token", "com.clevertap.android.hms.HmsPushProvider", "com.huawei.hms.push.HmsMessageService")
}

/** CleverTap's timed download's call (kind 4 of a callable): the wrapped handler's download of the request. */
class DeferredCall(@JvmField val kind: Int, @JvmField val handler: ResponseHandler2,
    @JvmField val request: com.clevertap.android.sdk.bitmap.BitmapDownloadRequest) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? = (handler.target as com.clevertap.android.sdk.bitmap.IBitmapDownloadRequestHandler).handleRequest(request)
}
