/*
 * Shows a reload receipt built from two intent extras, logs an analytics event carrying the
 * amount, and returns RESULT_OK to the caller when the user leaves. setupViews calls
 * showReloadDetails, which checks the extras and passes them to addPaymentDetails.
 * addPaymentDetails inflates one row per entry into layoutPaymentDetails and highlights the last
 * row, the amount. Done and back both leave through onBackPressed, so the result is set on either
 * path.
 */
package my.yes.myyes4g

import analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import databinding.ActivityExpressReloadSuccessBinding
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.GeneralUtils

class ExpressReloadSuccessActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityExpressReloadSuccessBinding

    private fun setupViews() {
        binding.toolbar.txtTitle.text = getString(R.string.reload_success)
        binding.btnDone.setOnClickListener(this)
        showReloadDetails()
    }

    private fun showReloadDetails() {
        intent?.let {
            // Both extras must be present; if either is missing, no rows are shown and no event is
            // logged. toString() turns a null string extra into the text "null".
            if (it.hasExtra("final_reload_amount") && it.hasExtra("reload_for_yes_id_or_number")) {
                addPaymentDetails(
                    it.getStringExtra("reload_for_yes_id_or_number").toString(),
                    it.getStringExtra("final_reload_amount").toString()
                )
                // A single attribute pairs the ga_event_value label with the raw amount string.
                val analyticsAttributes = listOf(
                    Pair(getString(R.string.ga_event_value),
                        it.getStringExtra("final_reload_amount").toString()
                    ))
                AnalyticsTracker.logEvent(getString(R.string.ct_reload_card_validity_success), analyticsAttributes)
            }
        }
    }

    private fun addPaymentDetails(reloadForYesIdOrNumber: String, finalReloadAmount: String) {

        // Payment Detailed Data
        val paymentDetailsList = arrayListOf<PaymentDetails>()

        // The label depends on the content: "0123456789" gets the mobile-number label, while
        // "abc123" gets the ID label.
        if (TextUtils.isDigitsOnly(reloadForYesIdOrNumber))
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.payment_for_prepaid_yes_mobile_number),
                    reloadForYesIdOrNumber
                )
            )
        else {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.payment_for_prepaid_yes_id),
                    reloadForYesIdOrNumber
                )
            )
        }

        // The amount is always added last, with "RM " in front, so "30" is shown as "RM 30".
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.payment_amount),
                "RM $finalReloadAmount"
            )
        )

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetailsList.indices) {
            // Inflated with no parent, so the row is only attached by addView below.
            val layout = inflater.inflate(R.layout.item_payment_info, null)
            val txtTitle = layout.findViewById<AppCompatTextView>(R.id.txtTitle)
            val txtValue = layout.findViewById<AppCompatTextView>(R.id.txtValue)
            val paymentDetails = paymentDetailsList[i]
            txtTitle.text = paymentDetails.paymentTitle
            txtValue.text = paymentDetails.paymentValue
            // Only the final row, the amount row, gets the medium font, blue colour and explicit
            // pixel size from getDimension; the other rows keep the layout's text size.
            if (i == paymentDetailsList.size - 1) {
                txtValue.typeface = ResourcesCompat.getFont(this, R.font.roboto_medium)
                txtValue.setTextColor(ContextCompat.getColor(this, R.color.blue))
                txtValue.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.text_size_15)
                )
            } else {
                txtValue.typeface = ResourcesCompat.getFont(this, R.font.roboto_regular)
                txtValue.setTextColor(ContextCompat.getColor(this, R.color.black3E))
            }
            binding.layoutPaymentDetails.addView(layout)
        }
    }

    override fun onBackPressed() {
        // The result is set before super, so the caller receives RESULT_OK when the activity
        // finishes.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when(v) {
            binding.btnDone -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpressReloadSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Adjusts the toolbar again on every resume.
        GeneralUtils.adjustToolbar(this, binding.toolbar.toolbarLayout)
    }
}
