package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/** Text helpers of the order and package screens. */
object TextViewHelper {
    /** The server's rounding note in the app's language, shown only when it is enabled and not empty. */
    @JvmStatic
    fun updateRoundingNoteView(text: AppCompatTextView?) {
        val status = AppConfig.serverStatus
        val note = when {
            status == null || !status.roundingAdjustmentsNoteEnabled -> ""
            LocaleUtils.isChinese() -> status.roundingAdjustmentsNoteCh
            LocaleUtils.isMalay() -> status.roundingAdjustmentsNoteBm
            LocaleUtils.isBengali() -> status.roundingAdjustmentsNoteBn
            else -> status.roundingAdjustmentsNoteEn
        }
        text?.text = note
        text?.visibility = if (note.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
