package unnamed

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.card.MaterialCardView

/** Binding of activity_payment (the payment type selection screen); layoutPaymentOptions is its payment options part. */
class ActivityPaymentBinding(
    val root: LinearLayout, val cardAutoRenew: MaterialCardView, val layoutBottomBar: LinearLayout,
    val layoutAutoReloadDay: LinearLayout, val cbAutoReload: AppCompatCheckBox, val layoutPay: LinearLayout,
    val layoutDiscountDivider: LinearLayout, val layoutDiscountLine: RelativeLayout, val layoutFootNotes: LinearLayout,
    val layoutAutoReload: LinearLayout, val ivAutoRenewTick: AppCompatImageView, val ivVoucherTag: AppCompatImageView,
    val ivDiscountTag: AppCompatImageView, val ivPaymentMethod: AppCompatImageView, val ivAddonIcon: AppCompatImageView,
    val layoutAddonDetails: LinearLayout, val layoutPaymentOptions: PaymentContentBinding,
    val layoutReloadDetails: LinearLayoutCompat, val layoutRoot: LinearLayout, val layoutPaymentDetails: RelativeLayout,
    val layoutDiscountRow: RelativeLayout, val spinnerReloadDay: Spinner, val layoutPriceDetails: RelativeLayout,
    val switchAutoRenew: SwitchCompat, val toolbar: ToolbarBinding, val tvAddonPrice: AppCompatTextView,
    val tvAddonData: AppCompatTextView, val tvDiscountedPrice: AppCompatTextView, val tvAddonType: AppCompatTextView,
    val tvAddonName: AppCompatTextView, val tvAutoRenewLabel: AppCompatTextView, val tvAutoRenewStatus: AppCompatTextView,
    val tvAutoReloadTitle: AppCompatTextView, val tvPay: AppCompatTextView, val tvPaymentDetailsTitle: AppCompatTextView,
    val tvReloadName: AppCompatTextView, val tvAmount: AppCompatTextView, val tvDiscountAmount: AppCompatTextView,
    val tvReloadAmount: AppCompatTextView, val tvRoamingCountry: AppCompatTextView, val tvTermsNote: AppCompatTextView,
    val tvTotalAmount: AppCompatTextView, val tvSstAmount: AppCompatTextView, val tvValidityDays: AppCompatTextView,
    val tvValidityDaysLabel: AppCompatTextView
)
