/*
 * Supplies hashing and equality for image models. Two Coil ImageRequests count as the same model
 * when their context, size resolver, placeholder and disk cache keys, and both cache policies
 * match, and other request fields are ignored. Any other value falls back to its own hashCode and
 * equals.
 */
package unnamed

import coil3.request.ImageRequest

object AsyncImageModelEqualityDelegate {

    override fun toString(): String {
        return "AsyncImageModelEqualityDelegate.Default"
    }

    fun hashOf(obj: Any?): Int {
        return if (obj is ImageRequest) {
            var result = obj.context.hashCode() * 31
            result = (obj.sizeResolver.hashCode() + result) * 961
            result = (obj.placeholderMemoryCacheKey.hashCode() + result) * 961
            result = (obj.diskCacheKey.hashCode() + result) * 31
            result = (obj.memoryCachePolicy.hashCode() + result) * 31
            obj.networkCachePolicy.hashCode() + result
        } else {
            // Null hashes to 0, so a null model still has a stable hash.
            obj?.hashCode() ?: 0
        }
    }

    fun areEqual(obj1: Any?, obj2: Any?): Boolean {
        if (this === obj2) return true

        return if (obj1 is ImageRequest && obj2 is ImageRequest) {
            // Cache policies are compared with === because they are enum constants; the other
            // fields use equals.
            obj1.context == obj2.context &&
                obj1.sizeResolver == obj2.sizeResolver &&
                obj1.placeholderMemoryCacheKey == obj2.placeholderMemoryCacheKey &&
                obj1.diskCacheKey == obj2.diskCacheKey &&
                obj1.memoryCachePolicy === obj2.memoryCachePolicy &&
                obj1.networkCachePolicy === obj2.networkCachePolicy
        } else {
            obj1 == obj2
        }
    }
}
