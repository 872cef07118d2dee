/*
 * Gives the digital product screens their own names for binding views through extension
 * properties. Each getter reads a field of the receiver binding on every call, so nothing is
 * cached or stored, and a name can be changed without touching the bindings. Several names reach
 * the same view, so a change made through one name shows through the others.
 */
package my.yes.myyes4g.activity.digitalproducts

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.IppBankBinding
import unnamed.LayoutBinding
import unnamed.PaymentContentBinding
import unnamed.ToolbarBinding

// The digital product screens' names for their views: the toolbar's, the product screen's (LayoutBinding's
// variant 1, layout_popup_select_payment_type) and the payment methods' (layout_payment_options).
val ToolbarBinding.textB get() = titleView
/**
 * textC and btnBack both return backButton, and textB and textTitle both return titleView.
 */
val ToolbarBinding.textC get() = backButton
val ToolbarBinding.textTitle get() = titleView
val ToolbarBinding.btnBack get() = backButton
val ToolbarBinding.toolbarContainer get() = insetView

/**
 * The cast runs on every read and throws ClassCastException if includedContent is bound to a
 * different binding type.
 */
val LayoutBinding.descriptionView get() = includedContent as ToolbarBinding
val LayoutBinding.parentLayout get() = rootLayout
val LayoutBinding.contentLayout get() = contentGroup
val LayoutBinding.primaryCard get() = mainView as com.google.android.material.button.MaterialButton
val LayoutBinding.secondaryView get() = actionView
val LayoutBinding.thirdView get() = accentView as CustomRelativeLayout
val LayoutBinding.extraView get() = nestedContent as android.widget.LinearLayout
val LayoutBinding.bottomView get() = footerView as RecyclerView
val LayoutBinding.productDetailLines get() = primaryText
val LayoutBinding.priceView get() = secondaryText
val LayoutBinding.captionView get() = tertiaryText
val LayoutBinding.iconView get() = detailView as AppCompatTextView
val LayoutBinding.paymentTypeView get() = infoView as AppCompatTextView
val LayoutBinding.otherPaymentView get() = labelView
val LayoutBinding.subtitleView get() = extraContent as AppCompatTextView
val LayoutBinding.badgeView get() = bodyView as AppCompatTextView

val IppBankBinding.content get() = paymentContent

/**
 * The rb names return the cb fields as they are; no view is created or converted.
 */
val PaymentContentBinding.rbCreditCard get() = cbCreditCard
val PaymentContentBinding.rbFpx get() = cbFpx
val PaymentContentBinding.rbEwallet get() = cbEwallet
val PaymentContentBinding.rbYesCredit get() = cbYesCredit
val PaymentContentBinding.rbRewardsRedeem get() = cbRewards
val PaymentContentBinding.rbM2u get() = cbM2u
val PaymentContentBinding.rbChargeToBill get() = cbChargeToBill
val PaymentContentBinding.layoutBankSelector get() = layoutFpxBankSelect
val PaymentContentBinding.btnChangeCard get() = layoutChangeCard
val PaymentContentBinding.imgEwalletLogo get() = ivEwalletLogo
val PaymentContentBinding.layoutExtraPaymentOptions get() = layoutEwalletOption
val PaymentContentBinding.rvPaymentOptions get() = rvPaymentMethods
val PaymentContentBinding.textCardExpired get() = tvCardExpired
val PaymentContentBinding.textCardNumber get() = tvCardNumber
val PaymentContentBinding.imgCardType get() = ivCardType
/**
 * Returns the same view as textCardExpired, so showing or hiding it through either name affects
 * both.
 */
val PaymentContentBinding.layoutUpgradeConnectionExpiredMessageContainer get() = tvCardExpired
val PaymentContentBinding.layoutFpxList get() = layoutFpxBank
/**
 * The same RecyclerView as rvPaymentOptions; both names read rvPaymentMethods.
 */
val PaymentContentBinding.layoutFpxPopularBankList get() = rvPaymentMethods
