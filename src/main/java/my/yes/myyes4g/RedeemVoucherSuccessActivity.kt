/*
 * Shows the result screen after a voucher is redeemed. It reads a ResponseRedeemVoucher parcel
 * from the intent extra "redeem_voucher_details" and builds four title/value pairs: the current
 * time, the current user's yesId, the data size and the validity period. Each pair is inflated as
 * one item_payment_info row into layoutPaymentDetails. The Done button and the back key both close
 * the screen with RESULT_OK.
 */
package my.yes.myyes4g

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import databinding.ActivityRedeemVoucherSuccessBinding
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher

class RedeemVoucherSuccessActivity : BaseActivity() {

    private lateinit var binding: ActivityRedeemVoucherSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created before initViews runs, because every view lookup after this goes
        // through it.
        binding = ActivityRedeemVoucherSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        binding.toolbar.tvTitle.text = getString(R.string.str_btn_redeem_voucher)
        binding.btnDone.setOnClickListener { onBackButtonClick(it) }
        loadVoucherFromIntent()
    }

    private fun onBackButtonClick(view: View) {
        onBackPressed()
    }

    private fun loadVoucherFromIntent() {
        // If the extra is missing or its parcel is null, no rows are added and the details area
        // stays empty.
        if (intent != null && intent.hasExtra("redeem_voucher_details")) {
            val voucherDetails =
                intent.getParcelableExtra<ResponseRedeemVoucher>("redeem_voucher_details")
            if (voucherDetails != null) {
                showPaymentDetails(voucherDetails)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPaymentDetails(voucherDetails: ResponseRedeemVoucher) {
        val paymentDetailsList: MutableList<PaymentDetails> = ArrayList()
        // The timestamp is the device time when this screen is built, not a time taken from the
        // response, and it uses a 12-hour clock with an AM/PM marker.
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.str_payment_timestamp_title),
                DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")
            )
        )
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.str_yes_id_title),
                userSession.currentUser().yesId
            )
        )
        // The value is the response text followed by a space and the localized GB unit, so a
        // dataSize of "10" is shown as "10 " plus that unit.
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.data_amount_label),
                voucherDetails.dataSize + " " + getString(R.string.str_gb)
            )
        )
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.voucher_validity_period),
                voucherDetails.voucherValidity + " " + getString(R.string.str_days)
            )
        )
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // One title/value row per payment detail
        for (index in 0 until paymentDetailsList.size) {
            // A row inflated with no parent loses the layout params of its root; addView then
            // gives it the container's default params.
            @SuppressLint("InflateParams") val view: View =
                inflater.inflate(R.layout.item_payment_info, null)
            val txtTitle: TextView = view.findViewById<View>(R.id.txt_title) as AppCompatTextView
            val txtValue: TextView = view.findViewById<View>(R.id.txt_value) as AppCompatTextView
            txtTitle.text = paymentDetailsList[index].paymentTitle
            txtValue.text = paymentDetailsList[index].paymentValue
            // Rows are appended, not replaced, so a second call would add a second set of four
            // rows; only loadVoucherFromIntent calls this.
            binding.layoutPaymentDetails.addView(view)
        }
    }

    override fun onBackPressed() {
        // The Done button also ends here through onBackButtonClick, so both ways out return
        // RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyStatusBar(this, binding.toolbar.viewStatusBar)
    }
}
