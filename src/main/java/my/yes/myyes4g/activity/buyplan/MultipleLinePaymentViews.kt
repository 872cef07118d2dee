/*
 * Renames views of shared generated bindings for the multi-line payment and eSIM screens:
 * LayoutBinding, its nested payment options and toolbar, the payment charge rows and the note
 * rows. Most LayoutBinding getters cast a generic field to the concrete type this screen expects,
 * so using them on another variant of that binding throws ClassCastException. toDisplayString
 * turns an upper-case plan type into its display form, and a null type gives an empty string.
 */
package my.yes.myyes4g.activity.buyplan

import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R
import unnamed.ListItemBinding
import my.yes.myyes4g.customview.CommonInputField
import unnamed.LayoutBinding
import unnamed.PaymentDetailItemBinding
import unnamed.PaymentOptionsBinding
import unnamed.ToolbarBinding

// The multi-line payment screen's binding (LayoutBinding's variant 2) under the names the screen gives its views.
val LayoutBinding.bottomLayout get() = contentGroup as LinearLayout
val LayoutBinding.applyButton get() = primaryText
/**
 * Casts to the app's CommonInputField, which is valid only where mainView is that custom view.
 */
val LayoutBinding.cardNumberField get() = mainView as CommonInputField
val LayoutBinding.composeContainer get() = actionView as ComposeView
val LayoutBinding.paymentMethodArrow get() = accentView as AppCompatImageView
val LayoutBinding.clearButton get() = includedContent as AppCompatImageView
val LayoutBinding.expandArrow get() = detailView as AppCompatImageView
val LayoutBinding.contentLayout get() = infoView as LinearLayout
val LayoutBinding.detailsContainer get() = labelView as LinearLayout
/**
 * extraContent and nestedContent hold nested bindings, so these casts yield binding objects rather
 * than views, and the names further down build on them.
 */
val LayoutBinding.paymentOptions get() = extraContent as PaymentOptionsBinding
val LayoutBinding.planInfoContainer get() = sideView as ConstraintLayout
val LayoutBinding.detailsScroll get() = bodyView as ScrollView
val LayoutBinding.toolbar get() = nestedContent as ToolbarBinding
val LayoutBinding.expandToggle get() = footerView as LinearLayout
/**
 * There is no cast here: the declared AppCompatTextView type must already match secondaryText's
 * type.
 */
val LayoutBinding.titleView: AppCompatTextView get() = secondaryText
val LayoutBinding.totalAmountText get() = tertiaryText as AppCompatTextView

// Its payment methods (the buy-plan payment options) under its names.
val PaymentOptionsBinding.creditCardExpiredNotice get() = cardExpiredText
val PaymentOptionsBinding.creditCardAddButton get() = addCardLayout
val PaymentOptionsBinding.creditCardSummaryView get() = savedCardLayout
val PaymentOptionsBinding.fpxContainer get() = bankLayout
val PaymentOptionsBinding.bankRecycler: RecyclerView get() = bankRecyclerView
val PaymentOptionsBinding.walletRecycler: RecyclerView get() = walletRecyclerView
val PaymentOptionsBinding.infoView get() = extraPaymentLayout
/**
 * Not a binding field: it looks the checkbox up under root on each read, and requireViewById
 * throws IllegalArgumentException when the layout lacks buyPlanAutoSubscribe.
 */
val PaymentOptionsBinding.autoSubscribeCheckBox: AppCompatCheckBox get() = ViewCompat.requireViewById(root, R.id.buyPlanAutoSubscribe)

// Its payment charge rows.
val PaymentDetailItemBinding.multilineContainer get() = multiLineLayout
val PaymentDetailItemBinding.singleContainer get() = singleLineLayout
val PaymentDetailItemBinding.paymentTitleText get() = multiTitleText
val PaymentDetailItemBinding.paymentValueText get() = multiValueText
val PaymentDetailItemBinding.subPaymentTitleText get() = subTitleText
val PaymentDetailItemBinding.subPaymentValueText get() = subValueText
val PaymentDetailItemBinding.singlePaymentTitleText get() = titleText
val PaymentDetailItemBinding.singlePaymentValueText get() = valueText
val PaymentDetailItemBinding.rootLayout get() = root
/**
 * Several row names repeat: singleLayout, singleTitleText and singleValueText read the same views
 * as singleContainer, singlePaymentTitleText and singlePaymentValueText, and multipleLayout is
 * multiLineLayout again.
 */
val PaymentDetailItemBinding.singleLayout get() = singleLineLayout
val PaymentDetailItemBinding.multipleLayout get() = multiLineLayout
val PaymentDetailItemBinding.singleTitleText get() = titleText
val PaymentDetailItemBinding.singleValueText get() = valueText

// The buy-plan screens' toolbar under their names: the back button, its icon and the title.
val ToolbarBinding.backLayout get() = backButton
/**
 * Uses the same first-child cast as other screens' backIcon; it throws when the back button's
 * first child is missing or is not an image view.
 */
val ToolbarBinding.backIcon get() = backButton.getChildAt(0) as AppCompatImageView
val ToolbarBinding.titleLayout get() = titleView

// The eSIM activation screen's note rows (ListItemBinding) under their names: the note's number and its text.
val ListItemBinding.numberText get() = title
val ListItemBinding.itemText get() = subtitle

/** A plan type as the screens show it: PREPAID reads Prepaid. */
fun toDisplayString(type: String?): String = type?.lowercase()?.replaceFirstChar { it.uppercase() } ?: ""
