package my.yes.myyes4g.activity.yesroam

import androidx.appcompat.widget.AppCompatImageView
import unnamed.RowViewBinding
import unnamed.UpgradePlanContentBinding

// The toolbar row (RowViewBinding kind 7, toolbar_row) under the names the roaming screens give its views
// besides the SIM status screens' names (activity/kyn).
val RowViewBinding.cardC get() = eighthView as AppCompatImageView
val RowViewBinding.headerIcon get() = eighthView as AppCompatImageView

// The roaming details' answer, read by the purchase screen as its upcoming-pass check: code "0" is a success.
val my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails.isSuccess get() = responseCode == "0"

// The upcoming pass screen's header (toolbar_row) under that screen's names.
val RowViewBinding.icFlow get() = firstItem as android.widget.LinearLayout
val RowViewBinding.icBack get() = fifthView as AppCompatImageView
val RowViewBinding.headerTitle get() = tenthView as androidx.appcompat.widget.AppCompatTextView

// The add-on and active pass screens' header: its title.
val RowViewBinding.textB get() = tenthView as androidx.appcompat.widget.AppCompatTextView

// The deposit payment's options (layout_icl_payment_options, UpgradePlanContentBinding's views) under the names the
// deposit screen and its observer give them. A deposit is paid by card, Maybank2u, FPX or e-wallet: YES credit,
// rewards and charge to bill stay hidden and unchecked (the hidden instalment option stands for charge to bill and
// for the observer's unused terms check box).
val UpgradePlanContentBinding.chargeToBillRadio get() = instalmentRadio
val UpgradePlanContentBinding.confirmCheckBox get() = instalmentRadio
val UpgradePlanContentBinding.fpxDetails get() = fpxPanel
val UpgradePlanContentBinding.bankListLayout get() = fpxPanel
val UpgradePlanContentBinding.cardExpiredWarning get() = expiredWarning
val UpgradePlanContentBinding.addCardLayout get() = addCardButton
val UpgradePlanContentBinding.creditCardDetails get() = cardDetailsPanel
val UpgradePlanContentBinding.m2uDetails get() = m2uPanel
val UpgradePlanContentBinding.cardLastFour get() = cardLast4Text
val UpgradePlanContentBinding.cardBrandIcon get() = cardTypeIcon
val UpgradePlanContentBinding.bankSpinnerTrigger get() = bankSelectorRow
val UpgradePlanContentBinding.featureFlagView get() = featureNote
val UpgradePlanContentBinding.cardRecycler get() = paymentOptionsList
val UpgradePlanContentBinding.fpxBankSpinner get() = bankSpinner

// The deposit screen's toolbar row: its root, which takes the status bar's inset.
val RowViewBinding.toolbarRoot: android.view.View get() = fourthView
