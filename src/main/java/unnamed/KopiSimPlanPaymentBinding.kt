/*
 * Holds the Kopi plan payment screen's views. Every property is looked up on root once, while the
 * object is constructed, so a missing id fails at construction rather than later. The toolbar's
 * three views are found inside their own row. The alias getters at the end return the same view
 * objects as the properties they name and make no new lookups. inflate builds the view tree
 * without a parent and passes it straight to the constructor.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/**
 * The Kopi plan payment screen's views (activity_kopi_sim_plan_payment), under the screen's names; its
 * observer (KopiSimPlanPaymentCallback) names some of them otherwise, and those names stand below.
 */
class KopiSimPlanPaymentBinding(val root: View) {
    /** The toolbar row's back button, title and status bar inset. */
    class Toolbar(val layoutBack: View, val tvTitle: AppCompatTextView, val viewStatusBar: View)

    /**
     * The view type comes from the property each call initialises; the !! turns an id absent from
     * root's tree into a NullPointerException.
     */
    private fun <T : View> v(id: Int): T = root.findViewById(id)!!

    val coordinatorLayout: CoordinatorLayout = v(R.id.kopiPayRoot)
    /**
     * The three lookups search only the kopiPayToolbar subtree, so matching ids elsewhere in the
     * layout are never picked up here.
     */
    val toolbar = v<View>(R.id.kopiPayToolbar).let { Toolbar(it.findViewById(R.id.backLayout)!!, it.findViewById(R.id.tvTitle)!!, it.findViewById(R.id.headerView)!!) }
    val ivPlanImage: ImageView = v(R.id.ivPlanImage)
    val tvPlanType: AppCompatTextView = v(R.id.tvPlanType)
    val tvPlanName: AppCompatTextView = v(R.id.tvPlanName)
    val paymentSummaryLayout: LinearLayout = v(R.id.paymentSummaryLayout)
    val grandTotalTextView: AppCompatTextView = v(R.id.grandTotalTextView)
    val grandTotalDecimalTextView: AppCompatTextView = v(R.id.grandTotalDecimalTextView)
    val layoutExpandToggle: LinearLayout = v(R.id.layoutExpandToggle)
    val tvExpandToggle: AppCompatTextView = v(R.id.tvExpandToggle)
    val ivExpandArrow: ImageView = v(R.id.ivExpandArrow)
    val svExpandableList: ScrollView = v(R.id.svExpandableList)
    val paymentDetailsLayout: LinearLayout = v(R.id.paymentDetailsLayout)
    val layoutOptionalPayment: LinearLayout = v(R.id.layoutOptionalPayment)
    val cbCreditCard: CheckBox = v(R.id.cbCreditCard)
    val layoutCardDetails: LinearLayout = v(R.id.layoutCardDetails)
    val etCardHolderName: EditText = v(R.id.etCardHolderName)
    val etCardNumber: EditText = v(R.id.etCardNumber)
    val ivCardType: ImageView = v(R.id.ivCardType)
    val etExpiryDate: EditText = v(R.id.etExpiryDate)
    val etCvv: EditText = v(R.id.etCvv)
    val layoutCountrySpinner: LinearLayout = v(R.id.layoutCountrySpinner)
    val spinnerCountry: Spinner = v(R.id.spinnerCountry)
    val cbConfirm: CheckBox = v(R.id.cbConfirm)
    val cbPostpaidConfirm: CheckBox = v(R.id.cbPostpaidConfirm)
    val cbFpx: CheckBox = v(R.id.cbFpx)
    val layoutBankSelection: LinearLayout = v(R.id.layoutBankSelection)
    val layoutBankSpinner: LinearLayout = v(R.id.layoutBankSpinner)
    val spinnerBank: Spinner = v(R.id.spinnerBank)
    val layoutSelectedBank: View = v(R.id.layoutSelectedBank)
    val rvBankOptions: RecyclerView = v(R.id.rvBankOptions)
    val cbEWallet: CheckBox = v(R.id.cbEWallet)
    val ivEWalletLogo: ImageView = v(R.id.ivEWalletLogo)
    val ivPaymentMethodIcon: ImageView = v(R.id.ivPaymentMethodIcon)
    val layoutSubmit: LinearLayout = v(R.id.layoutSubmit)
    val tvSubmit: AppCompatTextView = v(R.id.tvSubmit)

    // The observer's names for the same views.
    val creditCardRadioButton get() = cbCreditCard
    /**
     * These three are CheckBox views under radio button names; nothing in this class makes
     * choosing one clear the others.
     */
    val fpxRadioButton get() = cbFpx
    val eWalletRadioButton get() = cbEWallet
    val nameOnCardEditText get() = etCardHolderName
    val expiryDateEditText get() = etExpiryDate
    val cvvEditText get() = etCvv
    /**
     * cbConfirm serves as the save card box and cbPostpaidConfirm as the auto subscribe box.
     */
    val saveCardCheckBox get() = cbConfirm
    val autoSubscribeCheckBox get() = cbPostpaidConfirm
    /**
     * countryLayout returns the whole card details block, layoutCardDetails; layoutCountrySpinner
     * has no alias.
     */
    val countryLayout get() = layoutCardDetails
    val fpxBankLayout get() = layoutBankSelection
    /**
     * popularBankLayout is the bank options RecyclerView, not a LinearLayout.
     */
    val popularBankLayout get() = rvBankOptions

    companion object {
        /**
         * Inflated with no parent, so root is attached to nothing until the caller places it on
         * screen.
         */
        fun inflate(inflater: LayoutInflater) =
            KopiSimPlanPaymentBinding(inflater.inflate(R.layout.activity_kopi_sim_plan_payment, null, false))
    }
}
