/*
 * Configures an ImageDecoder once the image header is known, for one of two request kinds chosen
 * by sourceKind. Both branches read the request options from the handler and combine the header
 * size with the requested size into a scale factor. They then set the decoder's target size,
 * allocator, memory policy and color space before decoding starts. Whether the image was shrunk is
 * written into the shared downscaled ref, which any holder of that ref can read after decoding.
 * Kind 0 also checks a post-processor option, while every other kind installs a partial-image
 * listener and sets the unpremultiplied flag.
 */
package unnamed

import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import coil3.size.Precision
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * sourceKind 0 expects source to be a coil3.gif.a and any other value a coil3.decode.b; a
 * mismatched handler fails with ClassCastException at the first cast.
 */
class DecoderHeaderListener(
    @JvmField val source: ImageDecodeHandler,
    @JvmField val downscaled: Ref.BooleanRef,
    @JvmField val sourceKind: Int,
) : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        when (sourceKind) {
            0 -> {
                val size = info.size
                val width = size.width
                val height = size.height
                val options = (this.source as coil3.gif.a).b
                // target width is packed in the high 32 bits, target height in the low 32 bits
                val packedSize = AppHelpers.computeSizeFromRequest(width, height, options.size, options.scale, AppUtils2.lookupOrDefault(options, RequestKeys.size) as SizeConstraint)
                // Worked example: a request resolved to 400x300 arrives as (400 shl 32) or 300, so
                // shifting right gives 400 and masking the low word gives 300.
                val targetWidth = (packedSize shr 32).toInt()
                val targetHeight = (packedSize and 0xffffffffL).toInt()
                // A header with a zero or negative side, or one already at the target size, skips
                // resizing and leaves downscaled holding whatever value it had.
                if (width > 0 && height > 0 && (width != targetWidth || height != targetHeight)) {
                    val scaleFactor = AppHelpers.computeScaleFactor(width, height, targetWidth, targetHeight, (this.source as coil3.gif.a).b.scale)
                    // A factor under 1.0 marks a downscale; for example, a 4000x3000 header with a
                    // factor of 0.1 is decoded at 400x300.
                    val shrink = scaleFactor < 1.0
                    this.downscaled.element = shrink
                    // Enlarging (a factor of 1.0 or more) is applied only when the request demands
                    // exact precision; otherwise the header size is kept.
                    if (shrink || (this.source as coil3.gif.a).b.precision == Precision.EXACT) {
                        // Each side is rounded on its own, so a 1001x999 image at 0.5 becomes
                        // 501x500, because 500.5 and 499.5 both round up.
                        decoder.setTargetSize((width * scaleFactor).roundToInt(), (scaleFactor * height).roundToInt())
                    }
                }
                val decodeOptions = (this.source as coil3.gif.a).b
                val config = ImageLoaderExt.bitmapConfig(decodeOptions)
                val LSoftware = BitmapConfigs.isHardwareConfig(config)
                // A bitmap config that BitmapConfigs reports as hardware selects
                // ALLOCATOR_HARDWARE; any other config selects ALLOCATOR_SOFTWARE.
                decoder.allocator = if (LSoftware) ImageDecoder.ALLOCATOR_HARDWARE else ImageDecoder.ALLOCATOR_SOFTWARE
                // A true memory-policy option selects MEMORY_POLICY_LOW_RAM, and false keeps
                // MEMORY_POLICY_DEFAULT.
                decoder.setMemorySizePolicy((AppUtils2.lookupOrDefault(decodeOptions, ImageLoaderExt.memoryPolicyKey) as Boolean).let { if (!it) ImageDecoder.MEMORY_POLICY_DEFAULT else ImageDecoder.MEMORY_POLICY_LOW_RAM })
                val colorSpaceKey = ImageLoaderExt.colorSpaceKey
                // The target color space is set only when the option holds one; when it is null,
                // the decoder keeps its own choice.
                if (AppUtils2.lookupOrDefault(decodeOptions, colorSpaceKey) as ColorSpace? != null) decoder.setTargetColorSpace(AppUtils2.lookupOrDefault(decodeOptions, colorSpaceKey) as ColorSpace)
                if (AppUtils2.lookupOrDefault(decodeOptions, AnimationKeys.postProcessorKey) == null) ImageDecoderHelper.disableHardwareBitmap(decoder) else PostProcessorSupport.unavailable()
            }
            else -> {
                val size = info.size
                val width = size.width
                val height = size.height
                // This branch repeats the sizing steps of kind 0 against the other handler type.
                val options = (this.source as coil3.decode.b).c
                // target width is packed in the high 32 bits, target height in the low 32 bits
                val packedSize = AppHelpers.computeSizeFromRequest(width, height, options.size, options.scale, AppUtils2.lookupOrDefault(options, RequestKeys.size) as SizeConstraint)
                val targetWidth = (packedSize shr 32).toInt()
                val targetHeight = (packedSize and 0xffffffffL).toInt()
                if (width > 0 && height > 0 && (width != targetWidth || height != targetHeight)) {
                    val scaleFactor = AppHelpers.computeScaleFactor(width, height, targetWidth, targetHeight, (this.source as coil3.decode.b).c.scale)
                    val shrink = scaleFactor < 1.0
                    this.downscaled.element = shrink
                    if (shrink || (this.source as coil3.decode.b).c.precision == Precision.EXACT) {
                        decoder.setTargetSize((width * scaleFactor).roundToInt(), (scaleFactor * height).roundToInt())
                    }
                }
                val staticDecoder = this.source as coil3.decode.b
                // A fresh PartialImageListener is installed on every header, so this kind gets a
                // callback for incomplete or corrupt input, which kind 0 leaves to the decoder's
                // default.
                decoder.onPartialImageListener = PartialImageListener()
                val decodeOptions = staticDecoder.c
                val config = ImageLoaderExt.bitmapConfig(decodeOptions)
                val LSoftware = BitmapConfigs.isHardwareConfig(config)
                decoder.allocator = if (LSoftware) ImageDecoder.ALLOCATOR_HARDWARE else ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.setMemorySizePolicy((AppUtils2.lookupOrDefault(decodeOptions, ImageLoaderExt.memoryPolicyKey) as Boolean).let { if (!it) ImageDecoder.MEMORY_POLICY_DEFAULT else ImageDecoder.MEMORY_POLICY_LOW_RAM })
                val colorSpaceKey = ImageLoaderExt.colorSpaceKey
                if (AppUtils2.lookupOrDefault(decodeOptions, colorSpaceKey) as ColorSpace? != null) decoder.setTargetColorSpace(AppUtils2.lookupOrDefault(decodeOptions, colorSpaceKey) as ColorSpace)
                decoder.setUnpremultipliedRequired((AppUtils2.lookupOrDefault(decodeOptions, ImageLoaderExt.unpremultipliedKey) as Boolean).let { !it })
            }
        }
    }
}
