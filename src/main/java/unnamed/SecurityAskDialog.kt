package unnamed

import android.app.Dialog
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog

/**
 * The dashboard's security dialog: a title, a message, a primary button, an optional secondary
 * one and a close button, each reported to the listener. Back presses and outside touches do not
 * close it.
 */
class SecurityAskDialog(@JvmField val activity: BaseActivity) {
    @JvmField
    var popup: Dialog? = null

    fun showDialog(title: String?, message: String?, primaryText: String?, secondaryText: String?, listener: SecurityPromptListener?) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(primaryText) { _, _ -> listener?.setOnClose() }
            .setNeutralButton(android.R.string.cancel) { _, _ -> listener?.onDismiss() }
        if (!TextUtils.isEmpty(secondaryText)) {
            builder.setNegativeButton(secondaryText) { _, _ -> listener?.onSkip() }
        }
        popup = builder.show()
    }

    fun dismiss() {
        popup?.dismiss()
    }
}
