/*
 * Looks up each view of the payment layout once, while the binding is being built, and exposes
 * them as read-only properties that the screen reads and writes directly. The constructor is
 * private, so inflate is the only way in: it inflates activity_sim_replacement_payment and hands
 * the resulting top view to the constructor. The property initializers then run in declaration
 * order against that view. getRoot returns the same view, meeting BindingContract, so the screen
 * can place the whole layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

/**
 * View binding for the SIM replacement's payment screen (activity_sim_replacement_payment): the order's total and
 * charges, the card, FPX and e-wallet options with their fields, and the pay button.
 */
class SimReplacementPaymentBinding private constructor(private val root: View) : BindingContract {
    /**
     * HeaderBinding.bind wraps the included header. Unlike each field below, this lookup has no
     * !!, so a missing srpHeader is left for bind to handle.
     */
    val header: HeaderBinding = HeaderBinding.bind(root.findViewById<View>(R.id.srpHeader))
    /**
     * Each !! makes construction throw a NullPointerException as soon as an id is absent from the
     * inflated layout. A layout edit that drops or renames a view therefore fails inside inflate,
     * not later at first use.
     */
    val snackbarAnchor: View = root.findViewById<View>(R.id.srpSnackbarAnchor)!!
    val simTypeIcon: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.srpSimTypeIcon)!!
    val simTypeText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.srpSimTypeText)!!
    val totalAmount: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.srpTotalAmount)!!
    val totalDecimal: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.srpTotalDecimal)!!
    val showMoreText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.srpShowMore)!!
    val detailsExpandedLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.srpDetailsExpanded)!!
    val paymentDetailsContainer: LinearLayout = root.findViewById<LinearLayout>(R.id.srpPaymentDetails)!!
    val featureBanner: View = root.findViewById<View>(R.id.srpFeatureBanner)!!
    val creditCardRadio: AppCompatRadioButton = root.findViewById<AppCompatRadioButton>(R.id.srpCreditCardRadio)!!
    val paymentIcon: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.srpPaymentIcon)!!
    val countryContainer: LinearLayout = root.findViewById<LinearLayout>(R.id.srpCountryContainer)!!
    val countryLabel: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.srpCountryLabel)!!
    val countrySpinner: AppCompatSpinner = root.findViewById<AppCompatSpinner>(R.id.srpCountrySpinner)!!
    val nameInput: AppCompatEditText = root.findViewById<AppCompatEditText>(R.id.srpNameInput)!!
    val cardNumberInput: AppCompatEditText = root.findViewById<AppCompatEditText>(R.id.srpCardNumberInput)!!
    val cardLogo: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.srpCardLogo)!!
    val expiryInput: AppCompatEditText = root.findViewById<AppCompatEditText>(R.id.srpExpiryInput)!!
    val cvvInput: AppCompatEditText = root.findViewById<AppCompatEditText>(R.id.srpCvvInput)!!
    /**
     * This property is the view whose id is srpSaveCard.
     */
    val termsCheckbox: AppCompatCheckBox = root.findViewById<AppCompatCheckBox>(R.id.srpSaveCard)!!
    val fpxRadio: AppCompatRadioButton = root.findViewById<AppCompatRadioButton>(R.id.srpFpxRadio)!!
    /**
     * The property names and ids differ here: cardDetailsLayout is the srpFpxSection view and
     * paymentOptionsRecycler below is srpPopularBanks. Match them to the layout by id.
     */
    val cardDetailsLayout: LinearLayout = root.findViewById<LinearLayout>(R.id.srpFpxSection)!!
    val paymentOptionsRecycler: RecyclerView = root.findViewById<RecyclerView>(R.id.srpPopularBanks)!!
    val fpxBankLabel: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.srpFpxBankLabel)!!
    val fpxBankSpinner: AppCompatSpinner = root.findViewById<AppCompatSpinner>(R.id.srpFpxBankSpinner)!!
    val ewalletRadio: AppCompatRadioButton = root.findViewById<AppCompatRadioButton>(R.id.srpEwalletRadio)!!
    val ewalletLogo: AppCompatImageView = root.findViewById<AppCompatImageView>(R.id.srpEwalletLogo)!!
    val bottomView: LinearLayout = root.findViewById<LinearLayout>(R.id.srpBottomView)!!
    val payButton: LinearLayout = root.findViewById<LinearLayout>(R.id.srpPayButton)!!
    val payButtonText: AppCompatTextView = root.findViewById<AppCompatTextView>(R.id.srpPayButtonText)!!

    /**
     * This is the view the constructor received, which is the inflated layout's top element.
     */
    override fun getRoot(): View = root

    companion object {
        /**
         * Passing a null parent with attachToRoot false leaves the view unattached, and the
         * layout_ attributes on the XML's top element go unused. The caller must place getRoot()
         * itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SimReplacementPaymentBinding =
            SimReplacementPaymentBinding(inflater.inflate(R.layout.activity_sim_replacement_payment, null, false))
    }
}
