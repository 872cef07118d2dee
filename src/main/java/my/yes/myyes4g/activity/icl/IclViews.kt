package my.yes.myyes4g.activity.icl

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R
import unnamed.RowViewBinding
import unnamed.UpgradePlanContentBinding

// The credit limit increase's payment options (layout_icl_payment_options, UpgradePlanContentBinding's views)
// under the names the screen and its observer give them. The screen offers neither YES credit, rewards nor
// charge to bill: those options stay hidden and unchecked.
val UpgradePlanContentBinding.payCard get() = cardRadio
val UpgradePlanContentBinding.payM2u get() = m2uRadio
val UpgradePlanContentBinding.payFpx get() = fpxRadio
val UpgradePlanContentBinding.payEwallet get() = ewalletRadio
val UpgradePlanContentBinding.payYesCredit get() = yesCreditRadio
val UpgradePlanContentBinding.payRewardsRedeem get() = rewardsRadio
val UpgradePlanContentBinding.payChargeToBill get() = instalmentRadio
val UpgradePlanContentBinding.attachCardBtn get() = addCardButton
val UpgradePlanContentBinding.cardNoLinearLayout get() = cardDetailsPanel
val UpgradePlanContentBinding.cardNoTxt get() = cardLast4Text
val UpgradePlanContentBinding.imgCardTxt get() = cardTypeIcon
val UpgradePlanContentBinding.change get() = editCardButton
val UpgradePlanContentBinding.paymentErrLayout get() = expiredWarning
val UpgradePlanContentBinding.creditCardExpiredView get() = expiredWarning
val UpgradePlanContentBinding.m2uTxt get() = m2uPanel
val UpgradePlanContentBinding.fpxCheckBox get() = fpxRadio
val UpgradePlanContentBinding.fpxLinearLayout get() = fpxPanel
val UpgradePlanContentBinding.fpxBankListView get() = fpxPanel
val UpgradePlanContentBinding.popularBanksView get() = fpxBankLayout
val UpgradePlanContentBinding.ewalletRecyclerView get() = paymentOptionsList
val UpgradePlanContentBinding.selectBankBtn get() = bankSelectorRow
val UpgradePlanContentBinding.selectBankSpinner get() = bankSpinner
val UpgradePlanContentBinding.cancelPayEwallet get() = ewalletLogo
val UpgradePlanContentBinding.bannerView get() = featureNote
/** The note under the bank list, shown once a bank is picked. */
val UpgradePlanContentBinding.llBankContainer get() = root.findViewById<LinearLayout>(R.id.iclBankNote)!!

// The toolbar (RowViewBinding kind 7: toolbar_row).
val RowViewBinding.headerLeft get() = firstItem as LinearLayout
val RowViewBinding.labelHeader get() = tenthView as AppCompatTextView
val RowViewBinding.imageHeader get() = fifthView as AppCompatImageView
val RowViewBinding.headerBar: View get() = fourthView
