package unnamed

import android.util.Base64

/** Byte array to text. */
object ByteFormatter {
    /** Base64 without line breaks. */
    @JvmStatic
    fun encodeToString(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
