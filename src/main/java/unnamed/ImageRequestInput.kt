/*
 * Serves as a comparison key for an image load. Two inputs are equal when they share the loader
 * and the equality delegate, and that delegate judges their requests equal. hashCode folds in the
 * delegate's own hash of the request, so equal inputs always hash alike.
 */
package unnamed

/**
 * Bundles an image loader, a request and the delegate that decides when two requests count as equal.
 */
class ImageRequestInput(
    val imageLoader: coil3.ImageLoader,
    val request: coil3.request.ImageRequest,
    val modelEqualityDelegate: coil3.compose.AsyncImageModelEqualityDelegate,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ImageRequestInput) return false
        // The requests are compared by the delegate, not by ImageRequest.equals, so differences
        // the delegate ignores do not make inputs unequal.
        return imageLoader == other.imageLoader
            && modelEqualityDelegate == other.modelEqualityDelegate
            && modelEqualityDelegate.equals(request, other.request)
    }

    override fun hashCode(): Int {
        var result = imageLoader.hashCode()
        result = 31 * result + modelEqualityDelegate.hashCode()
        // Uses the delegate's request hash to match the delegate's equality test above.
        result = 31 * result + modelEqualityDelegate.hashCode(request)
        return result
    }

    override fun toString(): String = "Input(imageLoader=$imageLoader, request=$request, " +
        "modelEqualityDelegate=$modelEqualityDelegate)"
}
