/*
 * Small Compose image helpers. rememberCoilState remembers a size source across recompositions and
 * keys it on whether the scale mode is NONE. roundSize repacks two packed floats as rounded ints.
 * throwUnsupportedType always throws for an unsupported image type.
 */
package unnamed

import kotlin.math.roundToInt

object ComposeImageUtils {
    @JvmField
    val defaultSize: Long = ConstraintsUtil.create(0, 0, 5)

    @JvmStatic
    fun rememberCoilState(
        aspectRatio: ScaleMode?,
        composer: HumanMessagingModel
    ): SizeSource {
        val isNone = aspectRatio == ScaleModes.NONE
        val changed = composer.changed(isNone)
        var state = composer.rememberedValue()
        // The object is rebuilt only on first composition, when the slot still holds the EMPTY
        // sentinel, or when isNone flips. Otherwise the remembered object is reused.
        if (changed || state === ComposeSentinels.EMPTY) {
            if (isNone) {
                state = SizeSource.ORIGINAL
            } else {
                val resolver = coil3.compose.c()
                state = resolver
                resolver.b = defaultSize
                resolver.c = ArrayList()
            }
            composer.updateRememberedValue(state)
        }
        return state as SizeSource
    }

    @JvmStatic
    fun roundSize(packedValue: Long): Long {
        val width = Float.fromBits((packedValue shr 32).toInt()).roundToInt()
        val height = Float.fromBits((packedValue and 0xffffffffL).toInt()).roundToInt()
        // Example: width 10.6f and height 3.2f become 11 and 3. Masking the height keeps a
        // negative value from spilling into the width half.
        return (height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
    }

    @JvmStatic
    fun throwUnsupportedType(fileType: String) {
        val message = StringFormatter.concat(
            "If you wish to display this ",
            fileType,
            ", use androidx.compose.foundation.Image."
        )
        throw IllegalArgumentException("Unsupported type: $fileType. $message")
    }
}
