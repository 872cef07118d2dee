package unnamed

// R8-merged library internals (CameraX's surface processors and deferrable surface, fragment's special effects
// and transition bounds): the served jars keep these members private, so TaskDispatchRunnable's library cases
// reach them by name. TaskDispatchRunnable's cases call this, and ArgsDecoder's restores of the value classes whose
// constructor the served ui-text 1.7.5 keeps private (LineHeightStyle.Trim, Hyphens, LineBreak, EmojiSupportMatch,
// TextMotion.Linearity: their public static box-impl makes one from its saved Int).
internal fun callDeclared(owner: Class<*>, target: Any?, name: String, vararg args: Any?): Any? = try {
    owner.declaredMethods.first { it.name == name && it.parameterCount == args.size }
        .apply { isAccessible = true }.invoke(target, *args)
} catch (e: java.lang.reflect.InvocationTargetException) {
    // The library's own exception (e.g. case 6's IllegalArgumentException) leaves run() as it would unmerged.
    throw e.targetException
}

// R8-merged library internal (Firebase Performance's DeviceCacheManager): no served jar holds it; only
// TaskDispatchRunnable's case 9 reaches it (its shared preferences, opened once).
class DeviceCacheManager {
    @JvmField var a: android.content.SharedPreferences? = null
}

/** Calls a (possibly non-public) member by name on [target]'s class chain; TaskDispatchRunnable's case 2 (fragment's internal effect classes). */
internal fun callMember(target: Any, name: String, vararg args: Any?): Any? {
    var c: Class<*>? = target.javaClass
    while (c != null) {
        c.declaredMethods.firstOrNull { it.name == name && it.parameterCount == args.size }
            ?.let { return callDeclared(c, target, name, *args) }
        c = c.superclass
    }
    throw NoSuchMethodException(name)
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
