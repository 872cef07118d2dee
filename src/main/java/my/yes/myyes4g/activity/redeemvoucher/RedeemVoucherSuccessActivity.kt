/*
 * Shows the success screen after a voucher redemption. onCreate inflates the layout, and bindViews
 * checks every required view before the screen is shown. It then builds four label/value rows from
 * the ResponseRedeemVoucher extra and the selected account, and inflates one item view per row
 * into the details container. The close button and the back press both finish the activity.
 * onResume applies edge-to-edge handling to the toolbar's inset view, so it relies on binding
 * having been set in onCreate.
 */
package my.yes.myyes4g.activity.redeemvoucher

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView

import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher

import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.RedeemVoucherBinding
import unnamed.ToolbarBinding
import unnamed.StringJoiner
import unnamed.ViewLookup
import unnamed.ViewUtils

class RedeemVoucherSuccessActivity : BaseActivity() {

    lateinit var binding: RedeemVoucherBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_redeem_voucher_success, null, false)
        // When a required view is missing, bindViews logs it and returns null. onCreate then
        // returns before setContentView, so no content is set and no listeners are attached.
        binding = bindViews(view) ?: return

        setContentView(view)

        (binding.row.title as AppCompatTextView).text = getString(R.string.reward_redeem_success)

        binding.closeButton.setOnClickListener {
            finish()
        }

        // Rows are built only when the extra exists and deserialises to a non-null object.
        // Otherwise the details container stays empty and only the title and close button are
        // usable.
        if (intent != null && intent.hasExtra(REDEEM_VOUCHER_DETAILS)) {
            val redeemVoucherDetails: ResponseRedeemVoucher? =
                intent.getParcelableExtra(REDEEM_VOUCHER_DETAILS)
            redeemVoucherDetails?.let {
                val paymentDetailsList =
                    ArrayList<PaymentDetails>()
                // The date row shows the device clock at display time, not a time from the
                // response. It uses a 12-hour clock with an AM/PM marker.
                paymentDetailsList.add(
                    PaymentDetails(
                        getString(R.string.rewards_date),
                        DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa")
                    )
                )
                paymentDetailsList.add(
                    PaymentDetails(
                        getString(R.string.mobile_no),
                        userSession.selectedAccount.msisdn
                    )
                )
                // The value and its unit string are joined with a single space. For example, a
                // dataSize of "10" becomes "10", then " ", then the gb string.
                paymentDetailsList.add(
                    PaymentDetails(
                        getString(R.string.rewards_data),
                        StringJoiner.join(it.dataSize," ",getString(R.string.gb))
                    )
                )
                paymentDetailsList.add(
                    PaymentDetails(
                        getString(R.string.rewards_voucher_validity),
                        StringJoiner.join(it.voucherValidity," ",getString(R.string.day))
                    )
                )
                // The rows appear in list order: date, mobile number, data, validity. Each row
                // inflates a fresh item view with no parent, so its layout params are assigned
                // when addView puts it into the container.
                val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (i in paymentDetailsList.indices) {
                    val v = inflater.inflate(
                        R.layout.layout_redeem_voucher_success_item,
                        null
                    )
                    // The title is looked up through ViewUtils and the value through findViewById
                    // with !!. If the item layout has no valueText id, this throws a
                    // NullPointerException.
                    val paymentTitle: TextView = ViewUtils.findView(v, R.id.titleText) as AppCompatTextView
                    val paymentValue = v.findViewById<AppCompatTextView>(R.id.valueText)!!
                    paymentTitle.text = paymentDetailsList[i].paymentTitle
                    paymentValue.text = paymentDetailsList[i].paymentValue
                    binding.detailsContainer.addView(v)
                }
            }
        }

        // The callback is tied to this activity's lifecycle, so back behaves like the close button
        // and simply finishes.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

    }

    /** Binds the inflated layout, or reports the first required view that is missing. */
    private fun bindViews(view: View): RedeemVoucherBinding? {
        // customRelativeLayout and textSuccess are only checked for presence. The binding keeps
        // the root, the details container, the close button, the toolbar row and the literal 3.
        ViewLookup.findChildViewById(view, R.id.customRelativeLayout) as CustomRelativeLayout?
            ?: return missingView(view, R.id.customRelativeLayout)
        val detailsContainer = ViewLookup.findChildViewById(view, R.id.linearDetails) as LinearLayout?
            ?: return missingView(view, R.id.linearDetails)
        val closeButton = ViewLookup.findChildViewById(view, R.id.linearDone) as LinearLayout?
            ?: return missingView(view, R.id.linearDone)
        val toolbarView = ViewLookup.findChildViewById(view, R.id.layoutToolbar)
            ?: return missingView(view, R.id.layoutToolbar)
        // A null result from ToolbarBinding.bind aborts binding without going through missingView,
        // so nothing is logged for that case.
        val row = ToolbarBinding.bind(toolbarView) ?: return null
        ViewLookup.findChildViewById(view, R.id.textSuccess) as AppCompatTextView?
            ?: return missingView(view, R.id.textSuccess)
        return RedeemVoucherBinding(view as LinearLayout, detailsContainer, closeButton, row, 3)
    }

    /**
     * The return type is Nothing?, so `?: return missingView(...)` type-checks in any function
     * with a nullable result. It logs the resource name of the id and always yields null.
     */
    private fun missingView(view: View, id: Int): Nothing? {
        ErrorLogger.reportError("Missing required view with ID: " + view.resources.getResourceName(id))
        return null
    }

    companion object {
        /**
         * This is the intent extra key under which the caller must put the ResponseRedeemVoucher
         * parcelable.
         */
        const val REDEEM_VOUCHER_DETAILS = "redeem_voucher_details"
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only once, and uses the toolbar's insetView from the
        // bound row.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.row.insetView as View)
    }

}
