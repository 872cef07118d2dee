/*
 * Shows the confirmation screen after a free SIM order. onCreate inflates the binding, and
 * initViews sets the toolbar and the Done listener. It then reads the order and registration
 * parcelables from the intent and turns them into title/value rows. showOrderDetails inflates each
 * row and appends it to layoutOrderDetails. Both Done and back set RESULT_OK before the screen
 * closes.
 */
package my.yes.myyes4g

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.SuccessFreeSimBinding

class SuccessFreeSimActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: SuccessFreeSimBinding

    /**
     * Starts as an empty object and is replaced only when the intent extra loads, so
     * showOrderDetails always has an object to read.
     */
    private var registrationData : SIMRegistrationData = SIMRegistrationData()

    /**
     * Same default rule as registrationData: a missing or unreadable extra leaves this empty order
     * in place.
     */
    private var orderDetails : ResponseCreateOrder = ResponseCreateOrder()

    private var dateTimeUtils: DateFormatter = DateFormatter


    override fun onClick(view: View?) {
        // The clicked view is matched against binding.btnDone, and clicks from any other view are
        // ignored.
        when(view){
            binding.btnDone -> {
                onBackPressed()
            }
            else -> {}
        }
    }



    private fun loadIntentExtras() {
        val intent = intent
        // With no intent, neither bind nor show runs, so no detail rows are added.
        if (intent != null) {
            try {
                if (intent.hasExtra("yos_sim_order_details")) {
                    // Each extra is read in its own try, so a failure here, such as the `!!` on a
                    // null result, keeps the default and does not stop the other extra from
                    // loading.
                    orderDetails = intent.getParcelableExtra<ResponseCreateOrder>("yos_sim_order_details")!!
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                if (intent.hasExtra("sim_registration_data")) {
                    registrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Must come after both reads, because showOrderDetails uses both fields.
            bindOrderDetails()
            showOrderDetails()
        }

    }

    private fun bindOrderDetails() {
    }


    private fun showOrderDetails() {
        binding.tvOrderNumber.text = orderDetails.displayOrderNumber

        if (!TextUtils.isEmpty(registrationData.selectedReferralCode)) {
            binding.layoutReferralCode.visibility = View.VISIBLE
            binding.tvReferralCode.text = registrationData.selectedReferralCode
        } else {
            // GONE rather than INVISIBLE, so the empty referral block takes no space.
            binding.layoutReferralCode.visibility = View.GONE
        }

        // Rows are shown in insertion order: ID, delivery address, the optional delivery window,
        // then payment mode.
        val paymentArrayList = ArrayList<PaymentDetails>()
        paymentArrayList.add(
            PaymentDetails(getString(R.string.sim_yos_your_id_title),
                registrationData.userIDName))
        // The parts are joined with ", ", and the country is uppercased with Locale.ROOT so the
        // result does not vary with the device language.
        paymentArrayList.add(
            PaymentDetails(getString(R.string.sim_yos_your_delivery_add_title),
                registrationData.deliveryAddressLine + ", " + registrationData.deliveryCity + ", "
                        + registrationData.deliveryState + ", " + registrationData.deliveryPostalCode
                        + ", " + registrationData.deliveryCountry?.uppercase(Locale.ROOT)
            )
        )

        // The delivery window is only listed when both dates are known
        try {
            // Each date is converted from dd-MM-yyyy to "EEE, MMM dd" and the two are joined with
            // " - ". If a conversion throws, the catch drops only this row and the payment row is
            // still added.
            if (!TextUtils.isEmpty(orderDetails?.deliveryFromDate) && !TextUtils.isEmpty(orderDetails?.deliveryToDate)) {
                paymentArrayList.add(
                    PaymentDetails(getString(R.string.sim_yos_tentative_delivery_title),
                        dateTimeUtils.convertDateFormat(
                            orderDetails?.deliveryFromDate.toString(), "dd-MM-yyyy",
                            "EEE, MMM dd"
                        ) +
                                " - " + dateTimeUtils.convertDateFormat(
                            orderDetails?.deliveryToDate.toString(), "dd-MM-yyyy",
                            "EEE, MMM dd"
                        )))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        paymentArrayList.add(
            PaymentDetails(getString(R.string.sim_yos_payment_mode_title),
                getString(R.string.sim_yos_payment_mode_value))
        )

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentArrayList.indices) {
            // A null parent means the item's root layout attributes are not applied, and addView
            // gives it the container's default params.
            val itemLayout = inflater.inflate(R.layout.item_sim_order_details, null)
            // The `!!` throws if the item layout lacks the title or value id.
            val tvTop = itemLayout.findViewById<AppCompatTextView>(R.id.title)!!
            val tvBottom = itemLayout.findViewById<AppCompatTextView>(R.id.value)!!

            tvTop.text = paymentArrayList[i].paymentTitle
            tvBottom.text = paymentArrayList[i].paymentValue
            // Rows are appended, never cleared, so running this method twice would list every row
            // twice.
            binding.layoutOrderDetails.addView(itemLayout)
        }

    }

    private fun prepareHeader() {

    }

    private fun initViews() {
        binding.toolbarLayout.toolbarTitleLayout.visibility = View.VISIBLE
        binding.toolbarLayout.tvToolbarTitle.text = getString(R.string.free_sim_completed_toolbar_txt)
        binding.btnDone.setOnClickListener(this)


        loadIntentExtras()

        prepareHeader()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SuccessFreeSimBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Insets are reapplied on every resume, not just once in onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbarLayout.toolbarIcon)
    }

    /**
     * Done also routes here, so either way of leaving reports RESULT_OK.
     */
    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
