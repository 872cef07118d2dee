/*
 * Thin wrappers over Android's clipboard, toast and snackbar calls, each callable from Java as a
 * static method.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

/**
 * Small user-facing notices and the clipboard.
 */
object UiUtils {
    @JvmStatic
    fun copyToClipboard(context: Context, text: CharSequence?) {
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces the current clip with one plain-text item labelled "text".
        manager.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showSnackbar(view: View, message: String) {
        // The snackbar attaches to a parent found from view and stays for the long duration.
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
