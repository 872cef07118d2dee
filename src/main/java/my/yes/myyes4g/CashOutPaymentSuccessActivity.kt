/*
 * Shows the receipt for a completed cash-out. It reads a ResponsePaymentSuccess from the launching
 * intent and builds five title/value rows from it, the current user and the clock. It inflates one
 * item_payment_info view per row into the container. Leaving the screen always returns RESULT_OK,
 * so the caller can close its own flow.
 */
package my.yes.myyes4g

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import databinding.PaymentSuccessBinding
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess

class CashOutPaymentSuccessActivity : BaseActivity() {

    private lateinit var binding: PaymentSuccessBinding

    /**
     * If the extra is missing or the parcel is null, nothing is added. Any exception while reading
     * it is printed and swallowed, so the screen then shows only the toolbar.
     */
    private fun loadPaymentSuccess(){
        if (intent != null && intent.hasExtra("payment_success_data")) {
            try {
                val success = intent.getParcelableExtra<ResponsePaymentSuccess>("payment_success_data")
                success?.let {
                    showPaymentDetails(it)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun showPaymentDetails(successData: ResponsePaymentSuccess){
        val paymentList: MutableList<PaymentDetails> = ArrayList()
        // The time shown is the device clock when the screen is built, not a value from the
        // response. It is formatted as day, short month, year and 12-hour time with an AM/PM
        // marker.
        paymentList.add(PaymentDetails(getString(R.string.payment_date_time), DateFormatter.formatDate(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")))
        // The customer-name row shows the current user's yesId, not a value carried in
        // successData.
        paymentList.add(PaymentDetails(getString(R.string.customer_name), userSession.currentUser().yesId))
        paymentList.add(PaymentDetails(getString(R.string.order_number), successData.orderId))
        paymentList.add(PaymentDetails(getString(R.string.payment_type), getString(R.string.text_yes)))
        paymentList.add(PaymentDetails(getString(R.string.payable_bill_total), successData.displayTotalPayment))

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // An index loop is used because the position decides the styling. With five rows, only i
        // == 4 (the payable total) gets extra-bold black text at text_size_form_title, and rows 0
        // to 3 get regular secondary-colour text. Appending a row after the total would move that
        // emphasis onto the new row.
        for (i in paymentList.indices) {
            val view = inflater.inflate(R.layout.item_payment_info,null)

            val titleText = view.findViewById<AppCompatTextView>(R.id.title_id)
            val valueText = view.findViewById<AppCompatTextView>(R.id.value_id)

            titleText.text = paymentList[i].paymentTitle
            valueText.text = paymentList[i].paymentValue

            if (i == paymentList.size - 1) {
                valueText.typeface = ResourcesCompat.getFont(this, R.font.inter_extra_bold)
                valueText.setTextColor(ContextCompat.getColor(this, R.color.black))
                // COMPLEX_UNIT_PX is used because getDimension already returns the size converted
                // to pixels.
                valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_form_title))
            } else {
                valueText.typeface = ResourcesCompat.getFont(this, R.font.inter_regular)
                valueText.setTextColor(ContextCompat.getColor(this, R.color.secondary_text))
            }

            binding.containerLayout.addView(view)
        }

    }

    private fun setupViews(){
        binding.toolbar.toolbarTitle.text = getString(R.string.cash_out_screen_title)
        loadPaymentSuccess()
    }

    /**
     * RESULT_OK is set before finishing. CashOutTACVerifyActivity finishes itself only when it
     * receives this result, so dropping it would leave the verify screen open behind.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // The layout's back button goes through onBackPressed, so it returns the same RESULT_OK as
        // the system back.
        binding.backButton.setOnClickListener { onBackPressed() }

    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyToolbarStyle(this, binding.toolbar.toolbarView)
    }
}
