package unnamed

import android.app.Dialog
import android.view.View

/** A dialog's close or cancel button (each [kind] one dialog's): it only closes the dialog. */
class DialogDismissListener2(val dialog: Dialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
