/*
 * Paints a bitmap region scaled to the draw area. The constructor checks the packed source size
 * against the bitmap, intrinsicSize reports it, and onDraw stretches that region to the current
 * draw size rounded to whole pixels. Alpha and colour filter are stored when applied and read at
 * draw time. Sizes are packed Longs, with width in the high 32 bits and height in the low 32.
 */
package unnamed

/**
 * Draws the [srcSize] region of [image] scaled to the whole draw area.
 */
class BitmapPainter(
    val image: DrawImage,
    val srcSize: Long,
) : Painter() {
    val size: Long

    var alpha: Float = 1.0f
    var colorFilter2: ColorFilter2? = null

    // 1 = Low
    var filterQuality: Int = 1

    /**
     * For example, a 100 by 50 source is packed as (100 shl 32) or 50.
     */
    init {
        val srcWidth = (srcSize shr 32).toInt()
        val srcHeight = (srcSize and 0xffffffffL).toInt()

        // Negative sizes and sizes larger than the bitmap make require throw
        // IllegalArgumentException.
        require(
            srcWidth >= 0 && srcHeight >= 0 &&
                srcWidth <= image.bitmap.width && srcHeight <= image.bitmap.height
        )
        size = srcSize
    }

    /**
     * Returning true tells the caller that this painter applies the alpha itself during drawing.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter2?): Boolean {
        this.colorFilter2 = colorFilter
        return true
    }

    override val intrinsicSize: Long get() = size.packedSize()

    override fun DrawScope.onDraw() {
        // draw area rounded to whole pixels, packed as width/height
        val dstSize = (Math.round(Float.fromBits((this.size shr 32).toInt())).toLong() shl 32) or
                (Math.round(Float.fromBits((this.size and 0xffffffffL).toInt())).toLong() and 0xffffffffL)
        drawImage(
            image = image,
            srcSize = srcSize,
            dstSize = dstSize,
            alpha = alpha,
            colorFilter = colorFilter2,
            filterQuality = filterQuality,
        )
    }

    /**
     * Equality compares image, source size and filter quality but not alpha or colour filter;
     * hashCode combines the same values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        // the source offset is always zero
        if (!0L.offsetEquals(0L)) return false
        if (!srcSize.sizeEquals(other.srcSize)) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + 0L.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality
        return result
    }

    override fun toString(): String {
        // Filter quality values 0 to 3 print by name; any other value prints as Unknown.
        val quality = when (filterQuality) {
            0 -> "None"
            1 -> "Low"
            2 -> "Medium"
            3 -> "High"
            else -> "Unknown"
        }
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=${0L.offsetToString()}, " +
                "srcSize=${srcSize.sizeToString()}, " +
                "filterQuality=$quality" +
                ")"
    }
}
