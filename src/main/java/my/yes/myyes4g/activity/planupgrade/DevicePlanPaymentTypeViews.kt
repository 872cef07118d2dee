/*
 * Each property here is a getter with no backing field, so every read goes back to the binding and
 * returns the view it holds at that moment, and nothing is cached or shared between calls. The
 * ActivityBinding names point to the summary sheet's views and the UpgradePlanContentBinding names
 * to the payment option views. Some getters narrow the field with a run-time cast. Others fix the
 * type in the declaration, which the compiler checks instead.
 */
package my.yes.myyes4g.activity.planupgrade

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import unnamed.ActivityBinding
import unnamed.UpgradePlanContentBinding

// The device plan's payment type step under the names the screen gives its views: the summary sheet is the device
// plan summary's (device_plan_summary_content, ActivityBinding.bind), the payment options the plan conversion's
// (layout_plan_payment_options, UpgradePlanContentBinding).
val ActivityBinding.summaryCard get() = paymentPanel
/**
 * The `as` cast runs on every read and throws ClassCastException if noteText is not a TextView;
 * modelName, summaryScroll and warningText below fail the same way on a mismatched view.
 */
val ActivityBinding.finalNote get() = noteText as TextView
val ActivityBinding.modelName get() = deviceText as TextView
val ActivityBinding.colorCapacityText get() = variantText
val ActivityBinding.priceBreakdown get() = paymentRows
val ActivityBinding.toggleArrow get() = expandIcon
val ActivityBinding.summaryToggleLayout get() = expandRow
val ActivityBinding.summaryHeaderLayout get() = summaryHeader
/**
 * A failed cast here shows up only when summaryScroll is first read, not when the binding is
 * created.
 */
val ActivityBinding.summaryScroll get() = detailsScroll as ScrollView
val ActivityBinding.warningText get() = planLabel as AppCompatTextView

/**
 * Stating AppCompatCheckBox here makes the compiler require ippRadio, and each field named down to
 * fpxPanel with its own declared type, to be that type or a subtype, so no run-time check is
 * needed.
 */
val UpgradePlanContentBinding.instalment: AppCompatCheckBox get() = ippRadio
val UpgradePlanContentBinding.m2u: AppCompatCheckBox get() = m2uRadio
val UpgradePlanContentBinding.card: AppCompatCheckBox get() = cardRadio
val UpgradePlanContentBinding.fpx: AppCompatCheckBox get() = fpxRadio
val UpgradePlanContentBinding.ewallet: AppCompatCheckBox get() = ewalletRadio
val UpgradePlanContentBinding.accountCredit: AppCompatCheckBox get() = yesCreditRadio
val UpgradePlanContentBinding.rewards: AppCompatCheckBox get() = rewardsRadio
val UpgradePlanContentBinding.fpxLayout: LinearLayout get() = fpxPanel
/**
 * From here on each getter takes whatever type the binding's field is declared with.
 */
val UpgradePlanContentBinding.cardExpiredText get() = expiredWarning
val UpgradePlanContentBinding.bankSpinnerTrigger get() = bankSelectorRow
val UpgradePlanContentBinding.addNewCard get() = editCardButton
val UpgradePlanContentBinding.promoBanner get() = featureNote
val UpgradePlanContentBinding.simRequired get() = simRequiredNote
val UpgradePlanContentBinding.bankRecycler get() = paymentOptionsList
val UpgradePlanContentBinding.instalmentPlans get() = ippSection
val UpgradePlanContentBinding.savedCardLastFour get() = cardLast4Text
