/*
 * Looks up the confirm payment views once, at construction, and holds them as fields; the nested
 * Header does the same within the header row. inflate builds the layout without a parent and wraps
 * its root, so the caller must attach the view itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/** Binding of activity_confirm_payment (activity.payment.ConfirmPaymentActivity): its header, total, detail rows and button. */
class ConfirmPaymentBinding(val root: View) {
    /** The header row: back, title and the payment gateway's logo. */
    class Header(val headerLayout: LinearLayout) {
        /**
         * Each lookup ends in !!, so a layout lacking the id throws NullPointerException when the
         * binding is built.
         */
        val backButton: AppCompatImageView = headerLayout.findViewById<AppCompatImageView>(R.id.cpBackButton)!!
        val titleText: AppCompatTextView = headerLayout.findViewById<AppCompatTextView>(R.id.cpTitleText)!!
        val logoImage: AppCompatImageView = headerLayout.findViewById<AppCompatImageView>(R.id.cpLogoImage)!!
    }

    val header = Header(root.findViewById<LinearLayout>(R.id.cpHeaderLayout)!!)
    val totalAmountText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.cpTotalAmountText)!!
    val paymentDetailsContainer: LinearLayout = root.findViewById<LinearLayout>(R.id.cpDetailsContainer)!!
    val confirmButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.confirmPaymentButton)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ConfirmPaymentBinding(inflater.inflate(R.layout.activity_confirm_payment, null, false))
    }
}
