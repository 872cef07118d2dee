/*
 * Shows the receipt after a successful payment. onCreate binds the views, sets the title and makes
 * both the back button and system back finish with RESULT_OK. It reads a ResponsePaymentSuccess
 * from "payment_success_data" and passes it to showSuccessDetails, and in the voucher-redeem flow
 * it replaces the message text. showSuccessDetails builds an ordered list of title/value pairs
 * from the response fields, then inflates one row for each into the details container. The last
 * row, always the total payment, gets its own font, colour and size.
 */
package my.yes.myyes4g.activity.payment

import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import unnamed.BaseActivity
import unnamed.ViewFinder
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.PaymentResultBinding
import unnamed.ToolbarBinding
import unnamed.ErrorLogger
import unnamed.ViewUtils

class PaymentSuccessActivity : BaseActivity() {
    lateinit var binding: PaymentResultBinding
    val dateFormatter = DateFormatter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Views are bound by hand; a missing one stops with its resource name.
        val view = layoutInflater.inflate(2131558535, null, false)
        var missingId = 2131362885
        if ((ViewFinder.findView(view, 2131362885) as CustomRelativeLayout?) != null) {
            missingId = 2131363085
            val detailsLayout = ViewFinder.findView(view, 2131363085) as LinearLayout?
            if (detailsLayout != null) {
                missingId = 2131363087
                val buttonLayout = ViewFinder.findView(view, 2131363087) as LinearLayout?
                if (buttonLayout != null) {
                    missingId = 2131363609
                    val headerView = ViewFinder.findView(view, 2131363609)
                    if (headerView != null) {
                        val header = ToolbarBinding.bind(headerView)
                        missingId = 2131363982
                        val messageView = ViewFinder.findView(view, 2131363982) as AppCompatTextView?
                        if (messageView != null) {
                            val root = view as LinearLayout
                            binding = PaymentResultBinding(root, detailsLayout, buttonLayout, header, messageView)
                            setContentView(root)

                            binding.header.titleView.text = getString(2131888594)
                            // The payment screen closes on this screen's RESULT_OK (its request code for it).
                            binding.backButton.setOnClickListener { setResult(RESULT_OK); finish() }

                            val savedIntent = intent
                            if (savedIntent != null && savedIntent.hasExtra("payment_success_data")) {
                                try {
                                    // getParcelableExtra returns null when the value is absent or
                                    // of another type. Casting null to the non-null
                                    // ResponsePaymentSuccess throws, as does casting a different
                                    // Parcelable, and the catch below swallows it, so no rows are
                                    // shown.
                                    savedIntent.getParcelableExtra<Parcelable>("payment_success_data").let {
                                            responseData ->
                                        showSuccessDetails(
                                            responseData as ResponsePaymentSuccess,
                                        )
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // getBooleanExtra defaults to false, so the voucher text appears only
                            // when the extra is present and true. This check runs whether or not
                            // the details loaded.
                            if (savedIntent != null &&
                                savedIntent.hasExtra("is_voucher_redeem_flow") &&
                                savedIntent.getBooleanExtra("is_voucher_redeem_flow", false)
                            ) {
                                binding.errorText.text = getString(2131887838)
                            }

                            // Back press, like the back button, closes this screen with RESULT_OK.
                            onBackPressedDispatcher.addCallback(this) { setResult(RESULT_OK); finish() }
                            return
                        }
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Rows appear in insertion order. With no account, no approval code and a non-Sooka purchase
     * with an empty date, there are 3 rows (order ID, payment type, total). With every optional
     * field present on a Sooka purchase, there are 7.
     */
    fun showSuccessDetails(success: ResponsePaymentSuccess) {
        val paymentDetailsList =
            ArrayList(
                listOf(
                    PaymentDetails(
                        getString(2131888193),
                        success.orderId,
                    ),
                ),
            )

        // The account row is skipped when the number is null, empty or exactly "-".
        success.accountNumber?.let { account ->
            if (account.isNotEmpty() && !success.accountNumber.equals("-", true)) {
                paymentDetailsList.add(
                    PaymentDetails(
                        getString(2131887520),
                        success.accountNumber,
                    ),
                )
            }
        }

        // For a Sooka purchase the date row is always added with the raw value, even if it is
        // empty or "-". Otherwise the row is added only when the date is non-empty and not "-",
        // and the date is reformatted from day/month/year with a 24-hour time to day, short month
        // name, year and a 12-hour time with an AM/PM marker, as the two patterns give.
        if (success.isSookaPlanPurchaseSuccess) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(2131887793),
                    success.transactionDate,
                ),
            )
        } else if (!TextUtils.isEmpty(success.transactionDate) &&
            !success.transactionDate.equals("-", true)
        ) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(2131887793),
                    dateFormatter.convertDate(
                            success.transactionDate,
                            "dd/MM/yyyy HH:mm:ss",
                            "dd MMM yyyy hh:mm:ss aa",
                        ),
                ),
            )
        }

        // Sooka purchases also get a row for the msisdn of the account currently selected in
        // userSession, not a value from the response.
        if (success.isSookaPlanPurchaseSuccess) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(2131888773),
                    userSession.getSelectedAccount().msisdn,
                ),
            )
        }

        // The payment type row is always added, even if the value is null.
        paymentDetailsList.add(
            PaymentDetails(
                getString(2131888237),
                success.paymentType,
            ),
        )

        // The approval code row is added only when the code is non-empty.
        if (!TextUtils.isEmpty(success.getApprovalCode())) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(2131887585),
                    success.getApprovalCode(),
                ),
            )
        }

        // The total is added last on every path, so the styling of the final row always falls on
        // it.
        paymentDetailsList.add(
            PaymentDetails(
                getString(2131888669),
                success.displayTotalPayment,
            ),
        )
        // "layout_inflater" is the name of Context.LAYOUT_INFLATER_SERVICE, and rows inflated with
        // a null parent take the container's default layout params.
        val inflater = getSystemService("layout_inflater") as LayoutInflater

        for (i in paymentDetailsList.indices) {
            val row =
                inflater.inflate(
                    2131558816,
                    null,
                )
            val title: TextView = ViewUtils.findView(row, 2131363983) as AppCompatTextView
            val value = row.findViewById<View>(2131363985) as AppCompatTextView
            title.text = paymentDetailsList[i].paymentTitle
            value.text = paymentDetailsList[i].paymentValue
            // The last row holds the total and is emphasised.
            if (i == paymentDetailsList.size - 1) {
                value.typeface = ResourcesCompat.getFont(this, 2131296256)
                value.setTextColor(ContextCompat.getColor(this, 2131101185))
                // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                // scaling it a second time.
                value.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131165220))
            } else {
                // Other rows get a different font and colour but keep the text size from the row
                // layout.
                value.typeface = ResourcesCompat.getFont(this, 2131296267)
                value.setTextColor(ContextCompat.getColor(this, 2131099699))
            }
            // Rows are appended, so a second call would add a duplicate set.
            binding.container.addView(row)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and relies on binding, which onCreate sets.
        EdgeToEdgeHelper.applyInsets(this, binding.header.toolbarLayout)
    }
}
