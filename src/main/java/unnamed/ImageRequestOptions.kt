/*
 * Holds optional per-request image settings for Coil: three coroutine contexts, three factory
 * functions, a size resolver, scale and precision. Instances compare by value, with a matching
 * hash and a readable dump. equals and hashCode cover the same nine fields, so instances can serve
 * as map keys or set members. toString also prints fileSystem and three cache policies as the
 * literal null, since the class has no such fields.
 */
package unnamed

import coil3.size.Precision
import coil3.size.Scale
import kotlin.coroutines.CoroutineContext

public class ImageRequestOptions(
    @JvmField public val interceptorCoroutineContext: CoroutineContext?,
    @JvmField public val fetcherCoroutineContext: CoroutineContext?,
    @JvmField public val decoderCoroutineContext: CoroutineContext?,
    @JvmField public val placeholderFactory: Function1<*, *>?,
    @JvmField public val errorFactory: Function1<*, *>?,
    @JvmField public val fallbackFactory: Function1<*, *>?,
    @JvmField public val sizeResolver: coil3.size.SizeResolver?,
    @JvmField public val scale: Scale?,
    @JvmField public val precision: Precision?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ImageRequestOptions) {
            return false
        }
        // Scale and precision are Coil enum types, so comparing them by reference gives the same
        // result as equals; the other fields use ==, which handles null.
        return this.interceptorCoroutineContext == other.interceptorCoroutineContext &&
            this.fetcherCoroutineContext == other.fetcherCoroutineContext &&
            this.decoderCoroutineContext == other.decoderCoroutineContext &&
            this.placeholderFactory == other.placeholderFactory &&
            this.errorFactory == other.errorFactory &&
            this.fallbackFactory == other.fallbackFactory &&
            this.sizeResolver == other.sizeResolver &&
            this.scale === other.scale &&
            this.precision === other.precision
    }

    override fun hashCode(): Int {
        val interceptorCoroutineContext: CoroutineContext? = this.interceptorCoroutineContext
        // Each field adds its hash (0 when null) and the sum is then multiplied, in the same order
        // equals uses. With only interceptorCoroutineContext set to hash h, the result is h times
        // 31^11, wrapping on Int overflow; with only precision set, it is precision's own hash.
        var result: Int = (if (interceptorCoroutineContext != null) interceptorCoroutineContext.hashCode() else 0) * 31
        val fetcherCoroutineContext: CoroutineContext? = this.fetcherCoroutineContext
        result = (result + (if (fetcherCoroutineContext != null) fetcherCoroutineContext.hashCode() else 0)) * 31
        val decoderCoroutineContext: CoroutineContext? = this.decoderCoroutineContext
        // 31^4 also covers the three cache policies, which are always null
        result = (result + (if (decoderCoroutineContext != null) decoderCoroutineContext.hashCode() else 0)) * 923521
        val placeholderFactory: Function1<*, *>? = this.placeholderFactory
        result = (result + (if (placeholderFactory != null) placeholderFactory.hashCode() else 0)) * 31
        val errorFactory: Function1<*, *>? = this.errorFactory
        result = (result + (if (errorFactory != null) errorFactory.hashCode() else 0)) * 31
        val fallbackFactory: Function1<*, *>? = this.fallbackFactory
        result = (result + (if (fallbackFactory != null) fallbackFactory.hashCode() else 0)) * 31
        val sizeResolver: coil3.size.SizeResolver? = this.sizeResolver
        result = (result + (if (sizeResolver != null) sizeResolver.hashCode() else 0)) * 31
        val scale: Scale? = this.scale
        result = (result + (if (scale != null) scale.hashCode() else 0)) * 31
        val precision: Precision? = this.precision
        return result + (if (precision != null) precision.hashCode() else 0)
    }

    override fun toString(): String {
        // Prints thirteen labelled slots; the four with no backing field are written as the
        // constant text null, so changes to the field list need matching changes here.
        return "Defined(fileSystem=" +
            "null" +
            ", interceptorCoroutineContext=" +
            this.interceptorCoroutineContext +
            ", fetcherCoroutineContext=" +
            this.fetcherCoroutineContext +
            ", decoderCoroutineContext=" +
            this.decoderCoroutineContext +
            ", memoryCachePolicy=" +
            "null" +
            ", diskCachePolicy=" +
            "null" +
            ", networkCachePolicy=" +
            "null" +
            ", placeholderFactory=" +
            this.placeholderFactory +
            ", errorFactory=" +
            this.errorFactory +
            ", fallbackFactory=" +
            this.fallbackFactory +
            ", sizeResolver=" +
            this.sizeResolver +
            ", scale=" +
            this.scale +
            ", precision=" +
            this.precision +
            ")"
    }
}
