package unnamed

// R8-merged library internal (Firebase Performance's DeviceCacheManager): no served jar holds it; only
// TaskDispatchRunnable's case 9 reaches it (its shared preferences, opened once).
class DeviceCacheManager {
    @JvmField var sharedPref: android.content.SharedPreferences? = null
}

// R8-merged library internals that no file holds and no served jar is known to expose under these roles; minimal,
// only the members TaskDispatchRunnable's cases use (7: a callable's completer; 15: an intent handler; 17: a
// completer attacher; 22: a releasable; 23: a value producer; 27: CameraX's feature group and its config; 28 and the
// default: an observed value, its observer and the live-data holder). Nothing in the build constructs these cases.
class CompleterHolder(@JvmField val completer: Any?)
interface ValueCompleter { fun set(value: Any?); fun setException(e: Throwable) }
interface IntentProcessor { fun handleIntent(intent: android.content.Intent) }
interface CompleterAttacher { fun attach(completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<*>) }
interface Releasable { fun release() }
interface ValueProducer { fun produce(): Any? }
class FeatureGroup(@JvmField val features: Set<Any?>)
interface FeatureListener
class FeatureConfig(@JvmField val listener: Any?)
class ObservedValue(@JvmField val value: Any?)
interface DataObserver { fun onNewData(value: Any?) }
class LiveDataHolder(@JvmField val liveData: androidx.lifecycle.MutableLiveData<*>)
