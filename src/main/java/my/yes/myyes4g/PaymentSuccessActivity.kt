/*
 * Shows a payment receipt built from a ResponsePaymentSuccess passed as an intent extra. onCreate
 * inflates the binding and calls initViews, which sets the toolbar and Done button and then reads
 * the extras; showPaymentDetails turns the response into label/value rows and inflates one row
 * view per entry into llPaymentInfo. Leaving by Done or Back always returns RESULT_OK to the
 * caller.
 */
package my.yes.myyes4g

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import databinding.PaymentSuccessBinding
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess

class PaymentSuccessActivity : BaseActivity() {
    private val dateFormatter = DateFormatter()
    private lateinit var binding: PaymentSuccessBinding

    /**
     * Must run after binding is assigned in onCreate, since every step here touches the lateinit
     * binding.
     */
    private fun initViews() {

        binding.toolbar.toolbarTitle.text = getString(R.string.str_payment)

        binding.btnDone.setOnClickListener {
            onBackPressed()
        }

        readIntentExtras()

    }

    /**
     * Both extras are optional; with neither present the screen shows only its static layout and
     * no detail rows.
     */
    private fun readIntentExtras() {
        intent?.apply {
            if (hasExtra("payment_success_data")) {
                // A missing extra makes the !! throw and an extra of another type makes the cast
                // throw; both are caught here, so the screen stays open with no detail rows.
                try {
                    intent?.apply {
                        showPaymentDetails(intent.getParcelableExtra<Parcelable>(
                            "payment_success_data")!! as ResponsePaymentSuccess)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            if (hasExtra("is_voucher_redeem_flow")) {
                intent?.apply {
                    // The header text is only replaced when the flag is true; a false flag leaves
                    // the layout's default text.
                    if (getBooleanExtra("is_voucher_redeem_flow", false)) {
                        binding.tvPaymentSuccess.text = getString(R.string.str_voucher_redemption)
                    }
                }
            }
        }
    }

    /**
     * Rows are appended to llPaymentInfo rather than replacing it, so calling this a second time
     * would show every row twice.
     */
    private fun showPaymentDetails(paymentSucess: ResponsePaymentSuccess) {
        val paymentDetailsList = mutableListOf<PaymentDetails>()

        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.str_oderId),
                paymentSucess.orderId
            )
        )

        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.str_account_num),
                paymentSucess.accountNumber
            )
        )

        // The date row is skipped when the date is empty or contains a dash, so a value in any
        // dash-separated form is never handed to the formatter.
        if(!TextUtils.isEmpty(paymentSucess.transactionDate) && !paymentSucess.transactionDate.contains("-",true))
        // The input pattern uses 24-hour time, while the output pattern uses hh with the aa
        // marker, so the shown time is in 12-hour form.
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.str_date_time),
                dateFormatter.format(
                    paymentSucess.transactionDate,
                    "dd/MM/yyyy HH:mm:ss",
                    "dd MMM yyyy hh:mm:ss aa"
                )
            )
        )

        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.payment_options),
                paymentSucess.paymentType
            )
        )

        // The approval code row is optional, so the list holds four to six rows depending on the
        // date and approval code checks.
        if(!TextUtils.isEmpty(paymentSucess.approvalCode)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.str_approval_code),
                    paymentSucess.approvalCode
                )
            )
        }

        // The total is always added last, so it is always the final row; with no date and no
        // approval code there are four rows and index 3 gets the bold style.
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.total_payment),
                paymentSucess.displayTotalPayment
            )
        )

        val inflator =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

        for (i in paymentDetailsList.indices) {
            val view: View = inflator.inflate(R.layout.item_payment_info, null)
            val paymentTitle = view.findViewById<AppCompatTextView>(R.id.tvPaymentTitle)
            val paymentValue =
                view.findViewById<AppCompatTextView>(R.id.tvPaymentValue)
            paymentTitle.text = paymentDetailsList[i].paymentTitle
            paymentValue.text = paymentDetailsList[i].paymentValue
            // The last row holds the total and is highlighted
            if (i == paymentDetailsList.size - 1) {
                paymentValue.setTypeface(ResourcesCompat.getFont(this,R.font.lato_bold))
                paymentValue.setTextColor(ContextCompat.getColor(this,R.color.black))
                paymentValue.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen._10ssp)
                )
            } else {
                paymentValue.setTypeface(ResourcesCompat.getFont(this,R.font.lato_regular))
                paymentValue.setTextColor(ContextCompat.getColor(this,R.color.gray_d9))
            }

            binding.llPaymentInfo.addView(view)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }


    /**
     * The toolbar icon is refreshed on every resume, not only on the first creation.
     */
    override fun onResume() {
        super.onResume()

        GeneralUtils.updateToolbarIcon(
            this,
            binding.toolbar.toolbarIcon
        )
    }

    /**
     * RESULT_OK is set before finish so the caller receives it whether the user taps Done or
     * presses Back.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        finish()
        super.onBackPressed()
    }


}
