/*
 * Holds the configuration an image loader is built from, with hand-written equality. application
 * and defaults are compared with equals, while the three Lazy holders and the component registry
 * are compared by identity. hashCode combines every field, plus the fixed
 * EventListener.Factory.NONE and a final multiplication, so instances that are equal always share
 * a hash.
 */
package unnamed

import android.content.Context
import kotlin.Lazy

class Options(
    @JvmField val application: Context,
    @JvmField val defaults: ImageRequestDefaults,
    @JvmField val mainCoroutineContextLazy: Lazy<*>,
    @JvmField val memoryCacheLazy: Lazy<*>,
    @JvmField val diskCacheLazy: Lazy<*>,
    @JvmField val componentRegistry: coil3.ComponentRegistry
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Options) return false
        // Because of the identity checks, two Options with different Lazy wrappers are unequal
        // even if those wrappers would produce the same values.
        return application == other.application &&
                defaults == other.defaults &&
                mainCoroutineContextLazy === other.mainCoroutineContextLazy &&
                memoryCacheLazy === other.memoryCacheLazy &&
                diskCacheLazy === other.diskCacheLazy &&
                componentRegistry === other.componentRegistry
    }

    override fun hashCode(): Int {
        var result = application.hashCode()
        result = 31 * result + defaults.hashCode()
        result = 31 * result + mainCoroutineContextLazy.hashCode()
        result = 31 * result + memoryCacheLazy.hashCode()
        result = 31 * result + diskCacheLazy.hashCode()
        // coil3.EventListener.Factory.NONE is hashed in place of a field, so every instance mixes in
        // the same constant.
        result = 31 * result + coil3.EventListener.Factory.NONE.hashCode()
        result = 31 * result + componentRegistry.hashCode()
        // the absent logger adds nothing but the last multiplication
        return 31 * result
    }

    override fun toString(): String {
        // The eventListenerFactory and logger printed here are fixed constants and are not read
        // from fields.
        return "Options(application=$application, defaults=$defaults, " +
                "mainCoroutineContextLazy=$mainCoroutineContextLazy, " +
                "memoryCacheLazy=$memoryCacheLazy, " +
                "diskCacheLazy=$diskCacheLazy, " +
                "eventListenerFactory=${coil3.EventListener.Factory.NONE}, " +
                "componentRegistry=$componentRegistry, " +
                "logger=null)"
    }
}
