package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Binding of the payment result screens (activity_payment_success, activity_payment_failed): the
 * detail rows' container, the done button, the toolbar and the message.
 */
class PaymentResultBinding(
    val root: LinearLayout, val container: LinearLayout, val backButton: LinearLayout, val header: ToolbarBinding,
    val errorText: AppCompatTextView
) {
    constructor(root: LinearLayout, container: LinearLayout, header: ToolbarBinding, backButton: LinearLayout, errorText: AppCompatTextView) :
        this(root, container, backButton, header, errorText)
}
