/*
 * Applies a given typeface to spanned text, faking bold or italic when the paint's previous
 * typeface had a style that the new one lacks.
 */
package my.yes.myyes4g.utils

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val typeface: Typeface?) : TypefaceSpan("") {

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    companion object {
        private fun applyTypeface(paint: TextPaint, tf: Typeface?) {
            val oldStyle = paint.typeface?.style ?: 0
            // These are the style bits of the old typeface that tf lacks; an unset typeface counts
            // as style 0. Old BOLD_ITALIC with new NORMAL keeps both bits, so bold is faked and
            // the text skewed. A null tf throws here.
            val fakeStyle = oldStyle and tf!!.style.inv()
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fakeStyle and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }
}
