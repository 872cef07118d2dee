/*
 * Extension properties that give the number selection binding the names the multiple-line screens
 * use. Several names point at the same view, so changing one through one name changes it under the
 * other.
 */
package my.yes.myyes4g.activity.buyplan

import unnamed.NumberSelectionBinding

// The multiple lines' number selection (same layout, activity_number_selection) and its callback read the views
// under these names.
val NumberSelectionBinding.nonYpaLayout get() = verifiedNumberLayout
val NumberSelectionBinding.submitButton get() = checkNumberButton
val NumberSelectionBinding.disclaimerContainer get() = disclaimerLayout
val NumberSelectionBinding.esimIndicator get() = eSimInfoText
val NumberSelectionBinding.mnpInfoLayout get() = numberSelectionLayout
val NumberSelectionBinding.verifySimLayout get() = selectedNumberLayout
val NumberSelectionBinding.mnpSwitchLayout get() = newNumberLayout
val NumberSelectionBinding.contentLayout get() = rootLayout
val NumberSelectionBinding.selectNumberButton get() = selectAnotherNumberText
val NumberSelectionBinding.verifySimMsisdnText get() = selectedNumberText
val NumberSelectionBinding.verifySimMsisdnSecondary get() = selectedNumberSummaryText
val NumberSelectionBinding.clPortIn get() = changeNumberLayout
/**
 * Same view as disclaimerContainer; hiding one hides the other.
 */
val NumberSelectionBinding.clImplications get() = disclaimerLayout
val NumberSelectionBinding.tvOperatorName get() = numberHintText
val NumberSelectionBinding.tvPortInStatus get() = suggestionLayout
/**
 * Shares eSimInfoText with esimIndicator, so an error code written here replaces the eSIM text.
 */
val NumberSelectionBinding.tvErrorCode get() = eSimInfoText
val NumberSelectionBinding.btnSearchNumber get() = newNumberLayout
/**
 * Same view as verifySimLayout, selectedNumberLayout; the getter does no cast.
 */
val NumberSelectionBinding.swipeRefresh get() = selectedNumberLayout
val NumberSelectionBinding.tvVerifiedSim get() = selectedNumberText
val NumberSelectionBinding.tvPortInNumber get() = selectedNumberSummaryText
