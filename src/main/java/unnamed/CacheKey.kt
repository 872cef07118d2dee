/*
 * Bundles a key, the AsyncImageModelEqualityDelegate that judges it and an ImageLoader into one
 * value object. Two instances are equal only when the delegates are equal, the delegate finds the
 * keys equal and the loaders are equal.
 */
package unnamed

class CacheKey(
    @JvmField val key: Any?,
    @JvmField val keyHasher: coil3.compose.AsyncImageModelEqualityDelegate,
    @JvmField val extras: coil3.ImageLoader
) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CacheKey) {
            return false
        }
        val otherHasher = other.keyHasher
        val hasher = this.keyHasher
        return hasher == otherHasher && hasher.equals(key, other.key) && extras == other.extras
    }

    public override fun hashCode(): Int {
        val hasher = keyHasher
        val result: Int = hasher.hashCode() * 31
        // The key is hashed through the delegate rather than directly, so keys the delegate calls
        // equal also hash alike.
        val combined: Int = (result + hasher.hashCode(key)) * 31
        return combined + extras.hashCode()
    }
}
