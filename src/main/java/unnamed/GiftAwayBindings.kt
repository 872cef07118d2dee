/*
 * Holds typed references to the views of three gift-flow layouts, and each class wraps one
 * inflated root. Every lookup runs once, in field order, while the binding is constructed. The
 * `!!` after each findViewById makes a missing id throw at that moment rather than on first use.
 * The nested holder classes group related views, but they search the whole root passed to them,
 * not a sub-view. The companion inflate methods build each layout without a parent and pass its
 * root to the constructor, and getRoot returns that root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.R

/**
 * View binding of the gift screen (activity_gift_away): the receiver's number and its look-up, the
 * receiver's name, the two gift type cards (add-ons, reload) and the proceed button.
 */
class ActivityGiftAwayBinding(private val rootView: View) : ViewBinding {
    /**
     * Groups the toolbar views of the gift screen, found from the screen's root. It is built as a
     * field of the outer binding, so its lookups run during the outer constructor.
     */
    class GiftAwayToolbar(root: View) {
        val toolbar: Toolbar = root.findViewById(R.id.giftAwayToolbar)!!
        val imageBack: ImageView = root.findViewById(R.id.giftAwayImageBack)!!
        val menuTitle: TextView = root.findViewById(R.id.giftAwayMenuTitle)!!
        val toolBarImage: ImageView = root.findViewById(R.id.giftAwayToolBarImage)!!
    }

    /**
     * This is the same view that getRoot returns; both names reach the inflated root.
     */
    val rootLayout: View = rootView
    /**
     * Kotlin initialises properties in declaration order, so the toolbar lookups run after
     * rootLayout is set and before the fields below.
     */
    val toolbarLayout = GiftAwayToolbar(rootView)
    val nestedScrollView: NestedScrollView = rootView.findViewById(R.id.giftAwayScroll)!!
    val activityGiftAwayEnterNumberContainer: View = rootView.findViewById(R.id.giftAwayNumberContainer)!!
    val activityGiftAwayEnterNumberEtNumber: AppCompatEditText = rootView.findViewById(R.id.activityEnterNumberEtNumber)!!
    val activityGiftAwayEnterNumberTvSubmitDescError: TextView = rootView.findViewById(R.id.giftAwayNumberError)!!
    val fetchContactButtonLayout: View = rootView.findViewById(R.id.giftAwayFetchContact)!!
    val submitButtonLayout: View = rootView.findViewById(R.id.giftAwayLookup)!!
    val baseSubmitButtonLimitLabel: TextView = rootView.findViewById(R.id.giftAwayLookupLabel)!!
    val receiverNameTextView: TextView = rootView.findViewById(R.id.giftAwayReceiverName)!!
    val giftTypeLabelLayout: View = rootView.findViewById(R.id.giftAwayTypeHint)!!
    /**
     * The declared type is checked when the property is assigned. A view of another class under
     * this id throws a ClassCastException during construction.
     */
    val addOnsTypeLayout: MaterialCardView = rootView.findViewById(R.id.giftAwayAddOnsType)!!
    val addOnsTypeLayoutHeaderTitle: TextView = rootView.findViewById(R.id.giftAwayAddOnsTypeTitle)!!
    val addOnsTypeExpressReloadBadge: View = rootView.findViewById(R.id.giftAwayAddOnsTypeBadge)!!
    val reloadTypeLayout: MaterialCardView = rootView.findViewById(R.id.giftAwayReloadType)!!
    val reloadTypeLayoutHeaderTitle: TextView = rootView.findViewById(R.id.giftAwayReloadTypeTitle)!!
    val baseSubmitButtonLayout: View = rootView.findViewById(R.id.giftAwayProceed)!!
    val baseSubmitButtonLimitTextView: TextView = rootView.findViewById(R.id.giftAwayProceedLabel)!!

    /**
     * Returns the view passed to the constructor, which a screen can hand to setContentView.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityGiftAwayBinding(inflater.inflate(R.layout.activity_gift_away, null, false))
    }
}

/** View binding of the gift add-on list (gift_away_add_ons): its header, the service-type tabs and the add-ons. */
class GiftAwayAddOnsBinding(private val rootView: View) : ViewBinding {
    /**
     * Groups the header views of the add-on list. As with the outer fields, each id must exist in
     * the layout or construction throws.
     */
    class Header(root: View) {
        val toolbar: View = root.findViewById(R.id.giftAddOnsToolbar)!!
        val backButton: View = root.findViewById(R.id.giftAddOnsBack)!!
        val tvAction: TextView = root.findViewById(R.id.giftAddOnsAction)!!
        val ivAction: ImageView = root.findViewById(R.id.giftAddOnsActionIcon)!!
    }

    /**
     * The header lookups run first, so a missing header view fails before the tabs and list are
     * looked up.
     */
    val header = Header(rootView)
    val tabLayout: TabLayout = rootView.findViewById(R.id.giftAddOnsTabs)!!
    val rvAddOns: RecyclerView = rootView.findViewById(R.id.giftAddOnsList)!!
    val addOnsContainer: View = rootView.findViewById(R.id.giftAddOnsContainer)!!
    val noAddOnsView: View = rootView.findViewById(R.id.giftAddOnsNone)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Follows the same pattern as the gift screen: the layout is inflated without a parent,
         * then every view is resolved in the constructor.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = GiftAwayAddOnsBinding(inflater.inflate(R.layout.gift_away_add_ons, null, false))
    }
}

/**
 * View binding of the gift payment screen (activity_gift_away_payment_type_selection): the add-on and its
 * amounts, the payment methods (card, Maybank2u, FPX with its banks) and Next.
 */
class ActivityGiftAwayPaymentTypeSelectionBinding(private val rootView: View) : ViewBinding {
    /**
     * This nested Toolbar is a plain holder of four views, not the appcompat Toolbar widget.
     * Inside this binding class the simple name Toolbar refers to this holder, not to the import.
     */
    class Toolbar(root: View) {
        val ivBack: View = root.findViewById(R.id.giftPayBack)!!
        val tvTitle: TextView = root.findViewById(R.id.giftPayTitle)!!
        val toolbarDivider: View = root.findViewById(R.id.giftPayDivider)!!
        val ivToolbarIcon: View = root.findViewById(R.id.giftPayToolbar)!!
    }

    /**
     * Holds the checkboxes of the three payment methods and each method's detail views, including
     * the FPX chip list and bank spinner. All of them are found from the screen's root.
     */
    class PaymentMethods(root: View) {
        val checkCreditCard: AppCompatCheckBox = root.findViewById(R.id.giftPayCard)!!
        val checkM2u: AppCompatCheckBox = root.findViewById(R.id.giftPayM2u)!!
        val checkFpx: AppCompatCheckBox = root.findViewById(R.id.giftPayFpx)!!
        val layoutAddCreditCard: View = root.findViewById(R.id.giftPayAddCard)!!
        val layoutSavedCard: View = root.findViewById(R.id.giftPaySavedCard)!!
        val tvCardNumber: TextView = root.findViewById(R.id.giftPayCardNumber)!!
        val ivCardType: ImageView = root.findViewById(R.id.giftPayCardType)!!
        val tvChangeCard: View = root.findViewById(R.id.giftPayChangeCard)!!
        val layoutM2uInfo: View = root.findViewById(R.id.giftPayM2uInfo)!!
        val layoutFpxBanks: View = root.findViewById(R.id.giftPayFpxBanks)!!
        val rvFpxBanks: RecyclerView = root.findViewById(R.id.giftPayFpxChips)!!
        val layoutBankDropdown: View = root.findViewById(R.id.giftPayBankDropdown)!!
        val spinnerBanks: Spinner = root.findViewById(R.id.giftPayBankSpinner)!!
        val layoutSelectedBank: View = root.findViewById(R.id.giftPaySelectedBank)!!
    }

    /**
     * layoutMain is the root itself, the same view that getRoot returns.
     */
    val layoutMain: View = rootView
    val toolbar = Toolbar(rootView)
    /**
     * PaymentMethods is constructed here, so a missing payment view fails before any add-on or
     * summary field is looked up.
     */
    val layoutPaymentMethods = PaymentMethods(rootView)
    val layoutAddonDetails: View = rootView.findViewById(R.id.giftPayAddon)!!
    val tvAddonName: TextView = rootView.findViewById(R.id.giftPayAddonName)!!
    val tvAddonPrice: TextView = rootView.findViewById(R.id.giftPayAddonPrice)!!
    val viewUnlimited: View = rootView.findViewById(R.id.giftPayUnlimited)!!
    val tvResourceValue: TextView = rootView.findViewById(R.id.giftPayResourceValue)!!
    val tvResourceUnit: TextView = rootView.findViewById(R.id.giftPayResourceUnit)!!
    val tvValidityDays: TextView = rootView.findViewById(R.id.giftPayValidity)!!
    val tvValidityDaysUnit: View = rootView.findViewById(R.id.giftPayValidityUnit)!!
    /**
     * Typed as LinearLayout, so the view under this id must be one, or construction throws a
     * ClassCastException.
     */
    val layoutFootNotes: LinearLayout = rootView.findViewById(R.id.layoutFootNotes)!!
    val layoutPaymentSummary: View = rootView.findViewById(R.id.giftPaySummary)!!
    val tvAmount: TextView = rootView.findViewById(R.id.giftPayAmount)!!
    val tvSst: TextView = rootView.findViewById(R.id.giftPaySst)!!
    val tvAmountToPayLabel: TextView = rootView.findViewById(R.id.giftPayTotalLabel)!!
    val tvTotalAmount: TextView = rootView.findViewById(R.id.giftPayTotal)!!
    val ivPaymentMethod: ImageView = rootView.findViewById(R.id.giftPayMethodIcon)!!
    val layoutNext: View = rootView.findViewById(R.id.giftPayNext)!!
    val tvNext: TextView = rootView.findViewById(R.id.giftPayNextLabel)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Java can call this on the class directly. The screen's layout is inflated detached from
         * any parent before its views are bound.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityGiftAwayPaymentTypeSelectionBinding(inflater.inflate(R.layout.activity_gift_away_payment_type_selection, null, false))
    }
}
