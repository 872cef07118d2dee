/*
 * Shows why a wallet payment failed, with its order number and YES ID, all read from intent
 * extras, and closes when the close button is tapped. readIntentExtras sets the error message and
 * passes the two IDs to showPaymentDetails. That method inflates one title-and-value row per
 * detail into detailsContainer.
 */
package my.yes.myyes4g

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.GeneralUtils
import databinding.PaymentFailedBinding

/**
 * PaymentFailedActivity which show Wallet error Failure details to the user
 */
class PaymentFailedActivity : BaseActivity() {

    private lateinit var binding: PaymentFailedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentFailedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.adjustStatusBar(this, binding.toolbar.statusBarView)
    }

    private fun initViews() {
        binding.toolbar.title.text = getString(R.string.payment_failed)
        binding.closeButton.setOnClickListener { closeOnClick() }

        readIntentExtras()
    }

    /**
     * Read the intent data which is passed while opening this activity
     */
    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            // All three extras must be present; if any is missing, the screen shows neither the
            // message nor the detail rows. An exception while filling the views is printed, and
            // whatever was already set stays.
            if (intent.hasExtra("wallet_payment_order_id") && intent.hasExtra("wallet_payment_yes_id") && intent.hasExtra("wallet_payment_error_msg")) {
                try {
                    binding.errorText.text = intent.getStringExtra("wallet_payment_error_msg")

                    showPaymentDetails(intent.getStringExtra("wallet_payment_order_id"), intent.getStringExtra("wallet_payment_yes_id"))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun closeOnClick() {
        finish()
    }

    /**
     * Display the payment details
     *
     * @param orderNumber Order ID
     * @param yesId       Yes ID of the user
     */
    private fun showPaymentDetails(orderNumber: String?, yesId: String?) {
        // Rows appear in list order, order number first; a null ID leaves that row's value text
        // empty.
        val paymentDetailsList = ArrayList<PaymentDetails>()

        // Order Number
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.order_number),
                orderNumber
            )
        )

        // YES ID
        paymentDetailsList.add(
            PaymentDetails(
                getString(R.string.yes_id_payment_failure),
                yesId
            )
        )

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetailsList.indices) {
            // Inflated with no parent, so the row is attached only by the addView below. Each call
            // appends new rows, so calling this again would show the details twice.
            val view = inflater.inflate(R.layout.item_payment_info, null)
            val title: TextView = view.findViewById<View>(R.id.tvTitle) as AppCompatTextView
            val value: TextView = view.findViewById<View>(R.id.tvValue) as AppCompatTextView

            title.text = paymentDetailsList[i].paymentTitle
            value.text = paymentDetailsList[i].paymentValue

            binding.detailsContainer.addView(view)
        }
    }
}
