package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import my.yes.myyes4g.customview.CommonInputField

/**
 * View binding of the buy-plan payment screen (activity_single_line_payment_selection), its views in id
 * order. The screen and its result callback (SingleLinePaymentCallback) name some views differently:
 * the referral field is also contentView, its apply text titleView, its tick secondOptionView, and the
 * payment options optionGroup.
 */
class SingleLinePaymentSelectionBinding(
    val root: LinearLayout,
    val paymentDetailsHeader: LinearLayout,
    val applyReferralText: AppCompatTextView,
    val referralInput: CommonInputField,
    val composeView: ComposeView,
    val clearReferralIcon: AppCompatImageView,
    val paymentDetailsArrow: AppCompatImageView,
    val paymentArrowIcon: AppCompatImageView,
    val contentLayout: LinearLayout,
    val paymentDetailsContainer: LinearLayout,
    val paymentOptions: PaymentOptionsBinding,
    val referralLayout: ConstraintLayout,
    val paymentDetailsScroll: ScrollView,
    val toolbar: ToolbarBinding,
    val totalLayout: LinearLayout,
    val referralTitle: AppCompatTextView,
    val totalAmountText: AppCompatTextView,
    val referralDivider: View,
) {
    val contentView: View get() = referralInput
    val titleView: AppCompatTextView get() = applyReferralText
    val secondOptionView: View get() = clearReferralIcon
    val optionGroup: PaymentOptionsBinding get() = paymentOptions
}
