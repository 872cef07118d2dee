/*
 * Bundles the fallback settings for coil image requests: the file system, coroutine contexts for
 * the interceptor, fetcher and decoder stages, cache policies, image factories, sizing and extras.
 * Equality comes from the generated data-class equals over the constructor properties, while
 * hashCode and toString are written out by hand. The companion builds a single DEFAULTS instance
 * when the class is initialized. That instance enables every cache, runs fetching and decoding on
 * the IO dispatcher, and supplies no placeholder, error or fallback image.
 */
package unnamed

import coil3.Image
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.size.Precision
import coil3.size.Scale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import okio.FileSystem

data class ImageRequestDefaults(
    @JvmField val fileSystem: FileSystem,
    @JvmField val interceptorCoroutineContext: CoroutineContext,
    @JvmField val fetcherCoroutineContext: CoroutineContext,
    @JvmField val decoderCoroutineContext: CoroutineContext,
    @JvmField val memoryCachePolicy: CachePolicy,
    @JvmField val diskCachePolicy: CachePolicy,
    @JvmField val networkCachePolicy: CachePolicy,
    @JvmField val placeholderFactory: Function1<ImageRequest, Image?>,
    @JvmField val errorFactory: Function1<ImageRequest, Image?>,
    @JvmField val fallbackFactory :Function1<ImageRequest, Image?>,
    @JvmField val sizeResolver: coil3.size.SizeResolver,
    @JvmField val scale: Scale,
    @JvmField val precision: Precision,
    @JvmField val extras: coil3.Extras,
) {
    // The extras contribute the hash of their backing data.
    override fun hashCode(): Int {
        // Folds the fields in constructor order with the usual multiply-by-31 step. Int overflow
        // just wraps, and swapping two of these lines changes the result for the same values.
        var result = fileSystem.hashCode()
        result = result * 31 + interceptorCoroutineContext.hashCode()
        result = result * 31 + fetcherCoroutineContext.hashCode()
        result = result * 31 + decoderCoroutineContext.hashCode()
        result = result * 31 + memoryCachePolicy.hashCode()
        result = result * 31 + diskCachePolicy.hashCode()
        result = result * 31 + networkCachePolicy.hashCode()
        result = result * 31 + placeholderFactory.hashCode()
        result = result * 31 + errorFactory.hashCode()
        result = result * 31 + fallbackFactory.hashCode()
        result = result * 31 + sizeResolver.hashCode()
        result = result * 31 + scale.hashCode()
        result = result * 31 + precision.hashCode()
        return result * 31 + extras.asMap().hashCode()
    }

    override fun toString(): String {
        // Prints under the label Defaults rather than the class name and lists every field in
        // constructor order. Each factory prints as whatever its function object's toString gives.
        return "Defaults(fileSystem=" + fileSystem + ", interceptorCoroutineContext=" + interceptorCoroutineContext +
            ", fetcherCoroutineContext=" + fetcherCoroutineContext + ", decoderCoroutineContext=" +
            decoderCoroutineContext + ", memoryCachePolicy=" + memoryCachePolicy + ", diskCachePolicy=" +
            diskCachePolicy + ", networkCachePolicy=" + networkCachePolicy + ", placeholderFactory=" +
            placeholderFactory + ", errorFactory=" + errorFactory + ", fallbackFactory=" + fallbackFactory +
            ", sizeResolver=" + sizeResolver + ", scale=" + scale + ", precision=" + precision + ", extras=" +
            extras + ")"
    }

    companion object {

        @JvmField
        val DEFAULTS = run {
            // One lambda serves all three image factories. For any request they give null, and
            // they compare and hash as the same object.
            val noImage: (Any) -> Image? = { null }
            // Fetching and decoding share Dispatchers.IO, whereas the interceptor context is
            // EmptyCoroutineContext and so adds no element of its own.
            val dispatcher = kotlinx.coroutines.Dispatchers.IO
            ImageRequestDefaults(
                fileSystem = FileSystem.SYSTEM,
                interceptorCoroutineContext = EmptyCoroutineContext,
                fetcherCoroutineContext = dispatcher,
                decoderCoroutineContext = dispatcher,
                memoryCachePolicy = CachePolicy.ENABLED,
                diskCachePolicy = CachePolicy.ENABLED,
                networkCachePolicy = CachePolicy.ENABLED,
                placeholderFactory = noImage,
                errorFactory = noImage,
                fallbackFactory = noImage,
                sizeResolver = coil3.size.SizeResolver.ORIGINAL,
                scale = Scale.FIT,
                precision = Precision.EXACT,
                extras = coil3.Extras.EMPTY,
            )
        }
    }
}
