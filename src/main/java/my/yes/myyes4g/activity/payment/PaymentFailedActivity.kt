/*
 * Shows the failure screen for a wallet payment. onCreate binds the views, sets the toolbar title
 * and makes the back button finish the activity. When the launching intent has all three wallet
 * extras, it shows the error message and adds order-ID and yes-ID rows through showFailureDetails.
 * onResume applies insets to the toolbar using the binding that onCreate set.
 */
package my.yes.myyes4g.activity.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.BaseActivity
import unnamed.ViewFinder
import unnamed.EdgeToEdgeHelper
import unnamed.PaymentResultBinding
import unnamed.ToolbarBinding
import unnamed.ErrorLogger
import unnamed.ViewUtils

class PaymentFailedActivity : BaseActivity() {
    lateinit var binding: PaymentResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound by hand; a missing one stops with its resource name.
        val view = layoutInflater.inflate(2131558534, null, false)
        var missingId = 2131362885
        if ((ViewFinder.findView(view, 2131362885) as CustomRelativeLayout?) != null) {
            missingId = 2131363085
            val detailsLayout = ViewFinder.findView(view, 2131363085) as LinearLayout?
            if (detailsLayout != null) {
                missingId = 2131363609
                val headerView = ViewFinder.findView(view, 2131363609)
                if (headerView != null) {
                    val header = ToolbarBinding.bind(headerView)
                    missingId = 2131363640
                    val buttonLayout = ViewFinder.findView(view, 2131363640) as LinearLayout?
                    if (buttonLayout != null) {
                        missingId = 2131363980
                        val messageView = ViewFinder.findView(view, 2131363980) as AppCompatTextView?
                        if (messageView != null) {
                            val root = view as LinearLayout
                            binding = PaymentResultBinding(root, detailsLayout, header, buttonLayout, messageView)
                            setContentView(root)

                            binding.header.titleView.text = getString(2131887929)
                            binding.backButton.setOnClickListener { finish() }

                            // With no intent the screen keeps only the title, with no message and
                            // no rows.
                            val intent = intent ?: return

                            // All three extras must be present; if any one is missing, the error
                            // text and details rows are left as the layout defines them.
                            if (intent.hasExtra("wallet_payment_order_id") &&
                                intent.hasExtra("wallet_payment_yes_id") &&
                                intent.hasExtra("wallet_payment_error_msg")
                            ) {
                                // Any exception here is printed and swallowed, so the screen stays
                                // open, and rows already added stay in place.
                                try {
                                    binding.errorText.text = intent.getStringExtra("wallet_payment_error_msg")
                                    // getStringExtra gives null when an extra holds a non-string
                                    // value, and the matching row then shows empty text.
                                    showFailureDetails(
                                        intent.getStringExtra("wallet_payment_order_id"),
                                        intent.getStringExtra("wallet_payment_yes_id"),
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    fun showFailureDetails(
        orderId: String?,
        yesId: String?,
    ) {
        // Always exactly two rows, in this order: order ID, then yes ID.
        val paymentDetailsList =
            ArrayList(
                listOf(
                    PaymentDetails(
                        getString(2131888193),
                        orderId,
                    ),
                    PaymentDetails(
                        getString(2131888773),
                        yesId,
                    ),
                ),
            )
        // "layout_inflater" is the name of Context.LAYOUT_INFLATER_SERVICE.
        val inflater = getSystemService("layout_inflater") as LayoutInflater

        for (i in paymentDetailsList.indices) {
            // Inflating with a null parent drops the layout params from the row's root, so the
            // container's default params apply when it is added.
            val row =
                inflater.inflate(
                    2131558816,
                    null,
                )
            val title: TextView = ViewUtils.findView(row, 2131363983) as AppCompatTextView
            val value: TextView = row.findViewById<View>(2131363985) as AppCompatTextView
            title.text = paymentDetailsList[i].paymentTitle
            value.text = paymentDetailsList[i].paymentValue
            // Rows are appended, so calling this method again adds a duplicate set.
            binding.container.addView(row)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onCreate has set binding.
        EdgeToEdgeHelper.applyInsets(this, binding.header.toolbarLayout)
    }
}
