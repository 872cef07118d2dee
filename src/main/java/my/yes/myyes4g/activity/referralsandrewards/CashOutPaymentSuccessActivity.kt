/*
 * Shows the receipt for a finished cash-out and hands control back to the screen that opened it.
 * onCreate looks up each required child view in turn and builds the binding only when all are
 * present; otherwise it logs the first missing view and never sets a content view. With a bound
 * layout it reads the payment response from the intent and populateDetails turns it into labelled
 * rows inside cardB. Leaving the screen always returns RESULT_OK, which the TAC screen uses to
 * close itself as well.
 */
package my.yes.myyes4g.activity.referralsandrewards

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import unnamed.BaseActivity
import unnamed.CashOutPaymentSuccessBinding
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.RowViewBinding
import unnamed.ViewFinder

class CashOutPaymentSuccessActivity : BaseActivity() {
    private lateinit var binding: CashOutPaymentSuccessBinding

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.cash_out_payment_success, null, false)
        // _viewId is updated before every lookup, so if a lookup fails it still holds that id for
        // the log message at the end.
        var _viewId = R.id.cardA
        val cardA = ViewFinder.findChildViewById<CustomRelativeLayout>(view, _viewId)
        if (cardA != null) {
            _viewId = R.id.cardB
            val cardB = ViewFinder.findChildViewById<LinearLayout>(view, _viewId)
            if (cardB != null) {
                _viewId = R.id.cardC
                val cardC = ViewFinder.findChildViewById<LinearLayout>(view, _viewId)
                if (cardC != null) {
                    _viewId = R.id.header
                    val header = ViewFinder.findChildViewById<View>(view, _viewId)
                    if (header != null) {
                        val headerBinding = RowViewBinding.bind(header)
                        _viewId = R.id.pinText
                        val pinText = ViewFinder.findChildViewById<AppCompatTextView>(view, _viewId)
                        if (pinText != null) {
                            // cardA and pinText are only checked for presence here; they are not
                            // stored in the binding.
                            binding = CashOutPaymentSuccessBinding((view as LinearLayout), cardB, cardC, headerBinding, 0)
                            // The content view is set only after every lookup has succeeded, so
                            // all later code can rely on binding being initialised.
                            setContentView(view)
                            (binding.header.tvTitle as AppCompatTextView).text = getString(R.string.cash_out)
                            val intent = intent
                            // Without the extra no detail rows are added and cardB keeps only what
                            // the layout itself defines.
                            if (intent != null && intent.hasExtra("payment_success_data")) {
                                // Any exception while reading the parcelable or building the rows
                                // is printed and the screen stays up with whatever rows were
                                // already added.
                                try {
                                    intent.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")?.let {
                                        populateDetails(it)
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                            // Both tapping this card and pressing back end the cash out with RESULT_OK,
                            // which closes the TAC and cash-out screens behind it (the promotional
                            // offer screen that the code names is not in the tree).
                            binding.cardC.setOnClickListener { finishCashOut() }
                            onBackPressedDispatcher.addCallback(this) { finishCashOut() }
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null, and _viewId still holds that id. No
        // content view is set in this case.
        ErrorLogger.log("Missing required view with ID: ${view.resources.getResourceName(_viewId)}")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and reads binding, so it depends on onCreate having completed the
        // binding.
        EdgeToEdgeHelper.applyInsets(this, binding.header.toolbar as View)
    }

    private fun finishCashOut() {
        // CashOutTACVerifyActivity checks for this result on its request code and then finishes
        // with RESULT_OK too.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Builds five rows in a fixed order: the current device time, the selected account's msisdn,
     * the order id, a fixed success label and the display amount. Only orderId and
     * displayTotalPayment come from the response.
     */
    private fun populateDetails(result: ResponsePaymentSuccess){
        val dataList = ArrayList<PaymentDetails>()

        // The time is taken when the screen is filled, not from the response, and is shown on a
        // 12-hour clock with an AM/PM marker.
        dataList.add(
            PaymentDetails(
                getString(R.string.produk_added_dateTime),
                DateFormatter.format(
                    System.currentTimeMillis(),
                    "dd MMM yyyy hh:mm:ss aa"
                )
            )
        )
        dataList.add(PaymentDetails(getString(R.string.produk_msisdn), userSession.getSelectedAccount().msisdn))
        dataList.add(PaymentDetails(getString(R.string.produk_trans_id), result.orderId))
        dataList.add(PaymentDetails(getString(R.string.produk_payment_status), getString(R.string.success)))
        // The amount must stay the last entry, because the highlighting below is keyed on the last
        // index.
        dataList.add(PaymentDetails(getString(R.string.produk_payment_amount), result.displayTotalPayment))

        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // With five rows the indices run 0 to 4, and only index 4 gets the highlighted style.
        for (i in dataList.indices) {
            // The row is inflated with no parent, so addView below gives it default layout params
            // from cardB.
            val view: View = layoutInflater.inflate(R.layout.cash_out_payment_details_adapter, null)
            // The non-null assertions throw if the row layout lacks titleTV or valueTV.
            val tvTitle: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.titleTV)!!
            val tvValue: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.valueTV)!!
            tvTitle.text = dataList[i].paymentTitle
            tvValue.text = dataList[i].paymentValue

            // The last row holds the amount and is highlighted
            if (i == dataList.size - 1) {
                tvValue.typeface = ResourcesCompat.getFont(this, R.font.poppins_semibold)
                tvValue.setTextColor(ContextCompat.getColor(this, R.color.yellow))
                // getDimension already returns pixels, so the pixel unit keeps the size from being
                // scaled a second time.
                tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.width_fifteen))
            } else {
                tvValue.typeface = ResourcesCompat.getFont(this, R.font.poppins_regular)
                tvValue.setTextColor(
                    ContextCompat.getColor(this, R.color.gray80)
                )
            }

            // Rows are appended in list order, so calling this method twice would add a second set
            // of rows.
            binding.cardB.addView(view)
        }
    }
}
