/*
 * Shows the confirmation screen after a reload made for another account. onCreate inflates the
 * layout and checks each required child view in turn. If all are found, it builds the binding,
 * sets the toolbar title and fills the container with summary rows taken from the intent extras.
 * If any view is missing, it reports the last id it tried instead of showing the screen. The
 * confirm button sets RESULT_OK and closes the activity.
 */
package my.yes.myyes4g.activity.payforothers

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import my.yes.myyes4g.R
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.utils.CustomRelativeLayout

import unnamed.ActivityExpressReloadSuccessBinding
import unnamed.BaseActivity
import unnamed.DispatchingFunction
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorConfig
import unnamed.ErrorLogger
import unnamed.ToolbarBinding
import unnamed.ViewFinder

class ExpressReloadSuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate only after every required child view is found; onClick and onResume
     * both read it.
     */
    lateinit var binding: ActivityExpressReloadSuccessBinding

    override fun onClick(v: View?) {
        // Compares the clicked view with the confirm button by equality; a click on any other view
        // does nothing.
        when (v) {
            binding.confirmButton -> {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558479, null, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = 2131362308
        // Each lookup is nested inside the one before it, and missingId is updated just before
        // each lookup so that a failure reports the view that was not found.
        val confirmButton = ViewFinder.findChildViewById(view, 2131362308) as LinearLayout?
        if (confirmButton != null) {
            missingId = 2131362885
            // This view is only checked for presence; it is not kept or passed to the binding.
            if ((ViewFinder.findChildViewById(view, 2131362885) as CustomRelativeLayout?) != null) {
                missingId = 2131363085
                val container = ViewFinder.findChildViewById(view, 2131363085) as LinearLayout?
                if (container != null) {
                    missingId = 2131363609
                    val toolbarView = ViewFinder.findChildViewById(view, 2131363609) as View?
                    if (toolbarView != null) {
                        val toolbar = ToolbarBinding.bind(toolbarView)
                        missingId = 2131363982
                        if ((ViewFinder.findChildViewById(view, 2131363982) as AppCompatTextView?) != null) {
                            val root = view as LinearLayout
                            binding = ActivityExpressReloadSuccessBinding(root, confirmButton, container, toolbar, 1)
                            setContentView(root)

                            (binding.toolbar.titleView as AppCompatTextView).text =
                                getString(R.string.acc_reload_successful)
                            binding.confirmButton.setOnClickListener(this)

                            val intent = intent
                            // Both extras must be present; if either is missing, no summary rows
                            // are added but the screen is still shown.
                            if (intent != null && intent.hasExtra("final_reload_amount")
                                && intent.hasExtra("reload_for_yes_id_or_number")
                            ) {
                                // If the extra holds null, Kotlin's toString on a nullable value
                                // gives the text "null".
                                val iMobile = intent.getStringExtra("reload_for_yes_id_or_number").toString()
                                val iAmount = intent.getStringExtra("final_reload_amount").toString()

                                val inputFields: ArrayList<PaymentDetails> = arrayListOf()
                                // Chooses the label from the value: "0123456789" is labelled as a
                                // mobile number, while "abc123" is labelled as a yes id.
                                if (TextUtils.isDigitsOnly(iMobile)) {
                                    inputFields.add(PaymentDetails(getString(R.string.mobile_number), iMobile))
                                } else {
                                    inputFields.add(PaymentDetails(getString(R.string.yes_id), iMobile))
                                }
                                // The amount is shown with a currency prefix, so "10.00" becomes
                                // "RM 10.00".
                                inputFields.add(
                                    PaymentDetails(
                                        getString(R.string.total_amount),
                                        "RM ${iAmount}"
                                    )
                                )

                                val inflater: LayoutInflater =
                                    getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                val size = inputFields.size
                                // Loops from index 0 to size - 1; here there are two rows, the
                                // identifier row first and then the total amount row.
                                for (x in DEFAULT_VALUE until size) {
                                    val rowView = inflater.inflate(R.layout.row_payment_review_item, null)
                                    val paymentTitle: TextView =
                                        ViewFinder.findChildViewById<View>(rowView, R.id.reviewTitle) as AppCompatTextView
                                    val paymentValue =
                                        rowView.findViewById<View>(R.id.reviewValue) as AppCompatTextView

                                    paymentTitle.text = inputFields[x].paymentTitle
                                    paymentValue.text = inputFields[x].paymentValue
                                    // Only the last row, which is the total amount, gets the bold
                                    // font, green color and larger size; earlier rows get the
                                    // regular font and gray color.
                                    if (x == inputFields.size - 1) {
                                        paymentValue.typeface =
                                            ResourcesCompat.getFont(this, R.font.aileron_bold)
                                        paymentValue.setTextColor(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.green
                                            )
                                        )
                                        // getDimension already returns pixels, so the size is set
                                        // in PX units to avoid scaling it a second time.
                                        paymentValue.setTextSize(
                                            TypedValue.COMPLEX_UNIT_PX,
                                            resources.getDimension(R.dimen.textSize14)
                                        )
                                    } else {
                                        paymentValue.typeface =
                                            ResourcesCompat.getFont(this, R.font.aileron)
                                        paymentValue.setTextColor(
                                            ContextCompat.getColor(
                                                this,
                                                R.color.gray3
                                            )
                                        )
                                    }
                                    binding.container.addView(rowView)
                                }
                            }

                            // Back handling is registered only on the successful setup path, after
                            // the rows are added.
                            ErrorConfig.registerBackHandler(
                                this.onBackPressedDispatcher,
                                this,
                                DispatchingFunction(this, 17) as (Any?) -> Unit
                            )
                            // Returns early so that the missing-view report below runs only when a
                            // lookup fails.
                            return
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; in that case binding stays unassigned.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Edge-to-edge insets are applied to the toolbar's inset view each time the activity
        // resumes.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.insetView as View)
    }

    companion object {
        /**
         * Used as the start index of the summary-row loop.
         */
        const val DEFAULT_VALUE = 0
    }
}
