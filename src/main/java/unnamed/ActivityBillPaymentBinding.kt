/*
 * Wraps the inflated bill payment popup layout and hands its views to the screen as typed
 * properties. Every view is looked up once, while the binding is built, by searching root's view
 * tree for its id. The !! on each lookup makes a missing id throw a NullPointerException at that
 * point rather than later, at the view's first use. The caller gets an instance from inflate and
 * then shows root itself.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/** The bill payment popup's views (activity_bill_payment_popup). */
class ActivityBillPaymentBinding(val root: LinearLayout) {
    /**
     * The properties are initialised in the order they are declared, and each one only reads root,
     * so their order can change without any effect.
     */
    val closeButton: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.bppClose)!!
    val infoButton: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.bppInfo)!!
    val progressBar: ProgressBar = root.findViewById<ProgressBar>(R.id.bppProgress)!!
    val scrollView: ScrollView = root.findViewById<ScrollView>(R.id.bppScroll)!!
    val amountText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppAmountDue)!!
    val dueDateText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppDueDate)!!
    val lastBillText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppLastBill)!!
    /**
     * This binding keeps no link between the three checkboxes and the any-amount field. Whatever
     * ties their checked states together has to be set by the code that attaches their listeners.
     */
    val outstandingCheckbox: AppCompatCheckBox = root.findViewById<AppCompatCheckBox>(R.id.bppOutstandingCheck)!!
    val statementCheckbox: AppCompatCheckBox = root.findViewById<AppCompatCheckBox>(R.id.bppStatementCheck)!!
    val anyAmountCheckbox: AppCompatCheckBox = root.findViewById<AppCompatCheckBox>(R.id.bppAnyAmountCheck)!!
    val anyAmountLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.bppAnyAmountLayout)!!
    val amountInput: AppCompatEditText = root.findViewById<AppCompatEditText>(R.id.bppAmountInput)!!
    /** The amount's range error (MultiTextWatcher, case 3, shows it). */
    val errorView: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppAmountError)!!
    val totalAmountText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppTotalAmount)!!
    val paymentMethodLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.bppMethodLayout)!!
    val paymentMethodLabel: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppMethodLabel)!!
    val cardNumberText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppCardNumber)!!
    val expiredIcon: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.bppExpiredIcon)!!
    val addCardButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppAddCard)!!
    val payButtonLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.bppPayButton)!!
    val cardExpiredText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppCardExpired)!!
    val payWithAnotherButton: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.bppPayWithAnother)!!
    /** The overlay that DelayedTaskRunner's case 5 hides. */
    val overlayView: View = root.findViewById<View>(R.id.bppOverlay)!!

    companion object {
        /**
         * The layout is inflated with no parent and attachToRoot false, so it is not attached to
         * anything yet. The cast throws a ClassCastException if the layout's root ever stops being
         * a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBillPaymentBinding =
            ActivityBillPaymentBinding(inflater.inflate(R.layout.activity_bill_payment_popup, null, false) as LinearLayout)
    }
}
