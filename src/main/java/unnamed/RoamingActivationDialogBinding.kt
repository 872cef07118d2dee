package unnamed

import android.view.LayoutInflater
import android.view.View
import my.yes.myyes4g.R

/** View binding for dialog_line_type_confirm: the number type change's sheet, its confirm, cancel and close buttons. */
class RoamingActivationDialogBinding(val root: View, val confirmButton: View, val cancelButton: View, val closeButton: View) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): RoamingActivationDialogBinding {
            val root = inflater.inflate(R.layout.dialog_line_type_confirm, null, false)
            return RoamingActivationDialogBinding(root, root.findViewById<View>(R.id.lineTypeConfirm)!!,
                root.findViewById<View>(R.id.lineTypeCancel)!!, root.findViewById<View>(R.id.lineTypeClose)!!)
        }
    }
}
