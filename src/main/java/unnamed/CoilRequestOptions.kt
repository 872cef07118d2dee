/*
 * Holds the ten settings of one image request as an immutable value: context, size, scale,
 * precision, disk cache key, file system, three cache policies and extras. equals compares every
 * field in declaration order and returns false at the first difference. hashCode folds the same
 * fields in the same order with the 31 multiplier. toString prints every field.
 */
package unnamed

import android.content.Context
import coil3.request.CachePolicy
import coil3.size.Precision
import coil3.size.Scale
import okio.FileSystem

class CoilRequestOptions(
    @JvmField val context: Context,
    @JvmField val size: coil3.size.Size,
    @JvmField val scale: Scale,
    @JvmField val precision: Precision,
    @JvmField val diskCacheKey: String?,
    @JvmField val fileSystem: FileSystem,
    @JvmField val memoryCachePolicy: CachePolicy,
    @JvmField val diskCachePolicy: CachePolicy,
    @JvmField val networkCachePolicy: CachePolicy,
    @JvmField val extras: coil3.Extras
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoilRequestOptions) {
            return false
        }
        if (context != other.context) {
            return false
        }
        if (size != other.size) {
            return false
        }
        if (scale != other.scale) {
            return false
        }
        if (precision != other.precision) {
            return false
        }
        // diskCacheKey is nullable; != is null-safe here, so two null keys count as equal and a
        // null key never matches a non-null one.
        if (diskCacheKey != other.diskCacheKey) {
            return false
        }
        if (fileSystem != other.fileSystem) {
            return false
        }
        if (memoryCachePolicy != other.memoryCachePolicy) {
            return false
        }
        if (diskCachePolicy != other.diskCachePolicy) {
            return false
        }
        if (networkCachePolicy != other.networkCachePolicy) {
            return false
        }
        if (extras != other.extras) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        val result = context.hashCode()
        val withSize: Int = (result * 31) + size.hashCode()
        val withScale: Int = (withSize * 31) + scale.hashCode()
        val withPrecision: Int = (withScale * 31) + precision.hashCode()
        val key = diskCacheKey
        // A null diskCacheKey contributes 0 instead of calling hashCode on null.
        val withKey: Int = (withPrecision * 31) + (key?.hashCode() ?: 0)
        // Continues the same fold over the remaining five fields. For extras it hashes the map
        // returned by asMap(), while equals compares the extras objects themselves.
        return (((((((((withKey * 31) + fileSystem.hashCode()) * 31) + memoryCachePolicy.hashCode()) * 31) + diskCachePolicy.hashCode()) * 31) + networkCachePolicy.hashCode()) * 31) + extras.asMap().hashCode()
    }

    public override fun toString(): String {
        // The text begins with "Options(" rather than the class name, so anything that matches on
        // the printed form sees that prefix.
        return "Options(context=" + context + ", size=" + size + ", scale=" + scale + ", precision=" + precision + ", diskCacheKey=" + diskCacheKey + ", fileSystem=" + fileSystem + ", memoryCachePolicy=" + memoryCachePolicy + ", diskCachePolicy=" + diskCachePolicy + ", networkCachePolicy=" + networkCachePolicy + ", extras=" + extras + ')'
    }
}
