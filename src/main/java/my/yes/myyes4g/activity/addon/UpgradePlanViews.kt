/*
 * Extension properties that rename generated binding views for the upgrade plan screen. Each
 * getter reads the underlying field on every call, so nothing is cached and these names hold no
 * state of their own.
 */
package my.yes.myyes4g.activity.addon

import androidx.appcompat.widget.AppCompatImageView
import unnamed.PaymentContentBinding
import unnamed.ToolbarBinding

// The upgrade plan screen's names for the toolbar's and the payment methods' views.
val ToolbarBinding.backLayout get() = backButton
/**
 * Relies on the back button's first child being an image view; an empty button or a different
 * first child makes the cast throw.
 */
val ToolbarBinding.backIcon get() = backButton.getChildAt(0) as AppCompatImageView
val PaymentContentBinding.paymentOptionsList get() = rvPaymentMethods
val PaymentContentBinding.creditCardRadio get() = cbCreditCard
val PaymentContentBinding.m2uRadio get() = cbM2u
val PaymentContentBinding.fpxRadio get() = cbFpx
val PaymentContentBinding.yesCreditRadio get() = cbYesCredit
val PaymentContentBinding.rewardsRadio get() = cbRewards
val PaymentContentBinding.chargeToBillRadio get() = cbChargeToBill
/**
 * The tap target and the spinner it opens are separate views.
 */
val PaymentContentBinding.bankSpinnerTrigger get() = layoutFpxBankSelect
val PaymentContentBinding.bankSpinner get() = spinnerBank
val PaymentContentBinding.addCardLayout get() = layoutAddCard
val PaymentContentBinding.changeCardButton get() = layoutChangeCard
val PaymentContentBinding.cardDetailsLayout get() = layoutSavedCard
val PaymentContentBinding.expiredWarning get() = tvCardExpired
val PaymentContentBinding.m2uInfoLayout get() = layoutM2uInfo
val PaymentContentBinding.fpxBankLayout get() = layoutFpxBank
val PaymentContentBinding.cardLast4Text get() = tvCardNumber
val PaymentContentBinding.cardBrandIcon get() = ivCardType
