/*
 * Holds a failed image load as the optional cached image, the request and the thrown error, with
 * equality and hashing over all three fields.
 */
package unnamed

class ErrorResult(val image: CacheOwner?, override val request: ImageRequest, val throwable: Throwable) : ImageResult {
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ErrorResult) {
            return false
        }
        val other: ErrorResult = o
        return image == other.image && request == other.request && throwable == other.throwable
    }

    override fun hashCode(): Int {
        var hashCode: Int
        // A null image counts as 0, so the hash is (image * 31 + request) * 31 + throwable.
        val i = ((if (image != null) image.hashCode() else 0) * 31 + request.hashCode()) * 31
        hashCode = throwable.hashCode()
        return i + hashCode
    }

    override fun toString(): String {
        return "ErrorResult(image=" + image + ", request=" + request + ", throwable=" + throwable + ")"
    }
}
