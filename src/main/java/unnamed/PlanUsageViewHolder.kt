/*
 * Exposes every view of PlanUsageCardBinding as a field of the dashboard plan card holder, each
 * copied from the binding once when the holder is built, while the binding's root becomes
 * RecyclerView's itemView. The binding is a plain constructor parameter, not a property, so it is
 * dropped after construction and these fields are the only route to the views; a view added to the
 * binding needs a field here too.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.utils.ArcProgress
import androidx.recyclerview.widget.RecyclerView

/** A dashboard plan card's holder (MessagesPlansAdapter kind 1): the card binding's views. */
class PlanUsageViewHolder(binding: PlanUsageCardBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Fields keep the binding's argument order, leaving out only root, which the holder reaches as
     * itemView.
     */
    @JvmField val accountWarningContainer: ConstraintLayout = binding.accountWarningContainer
    @JvmField val roamingProgress: ArcProgress = binding.roamingProgress
    @JvmField val balanceContainer: LinearLayout = binding.balanceContainer
    @JvmField val unlimitedContainer: LinearLayout = binding.unlimitedContainer
    @JvmField val unlimitedSecondaryRow: LinearLayout = binding.unlimitedSecondaryRow
    @JvmField val roamingBalanceView: LinearLayout = binding.roamingBalanceView
    @JvmField val unlimitedUsageView: LinearLayout = binding.unlimitedUsageView
    /**
     * The AppCompatImageView fields run from statusIndicator to unlimitedVoiceView, followed by
     * the two ConstraintLayouts in the binding's order.
     */
    @JvmField val statusIndicator: AppCompatImageView = binding.statusIndicator
    @JvmField val planInfoButton: AppCompatImageView = binding.planInfoButton
    @JvmField val actionButton: AppCompatImageView = binding.actionButton
    @JvmField val addonNoteButton: AppCompatImageView = binding.addonNoteButton
    @JvmField val roamingUnlimitedView: AppCompatImageView = binding.roamingUnlimitedView
    @JvmField val unlimitedVoiceView: AppCompatImageView = binding.unlimitedVoiceView
    @JvmField val addRoamingPassView: ConstraintLayout = binding.addRoamingPassView
    @JvmField val addonNoteContainer: ConstraintLayout = binding.addonNoteContainer
    @JvmField val cardContainer: ConstraintLayout = binding.cardContainer
    @JvmField val limitedUsageView: LinearLayout = binding.limitedUsageView
    @JvmField val usageDetailsView: LinearLayout = binding.usageDetailsView
    /**
     * accountInfoContainer, roamingContainer and planUsageContainer are the MaterialCardViews;
     * cardContainer above is a ConstraintLayout.
     */
    @JvmField val accountInfoContainer: MaterialCardView = binding.accountInfoContainer
    /**
     * usageProgress is the second ArcProgress, separate from roamingProgress near the top.
     */
    @JvmField val usageProgress: ArcProgress = binding.usageProgress
    @JvmField val actionsContainer: LinearLayout = binding.actionsContainer
    @JvmField val roamingContainer: MaterialCardView = binding.roamingContainer
    /**
     * The text views from here to validTillText run in alphabetical order in both classes; putting
     * a new one in its alphabetical slot keeps the two lists easy to check against each other.
     */
    @JvmField val abwGoToFamilyInfo: AppCompatTextView = binding.abwGoToFamilyInfo
    @JvmField val accountStatusText: AppCompatTextView = binding.accountStatusText
    @JvmField val accountWarningText: AppCompatTextView = binding.accountWarningText
    @JvmField val addonNoteLink: AppCompatTextView = binding.addonNoteLink
    @JvmField val addonNoteText: AppCompatTextView = binding.addonNoteText
    @JvmField val amountDueText: AppCompatTextView = binding.amountDueText
    @JvmField val expiryDateText: AppCompatTextView = binding.expiryDateText
    @JvmField val planName: AppCompatTextView = binding.planName
    /**
     * prepaidActionButton is typed AppCompatTextView, so it offers text view calls only, not those
     * of MaterialButton.
     */
    @JvmField val prepaidActionButton: AppCompatTextView = binding.prepaidActionButton
    @JvmField val remainingBalance: AppCompatTextView = binding.remainingBalance
    @JvmField val remainingBalanceDecimal: AppCompatTextView = binding.remainingBalanceDecimal
    @JvmField val remainingLabel: AppCompatTextView = binding.remainingLabel
    @JvmField val roamingBalanceDecimal: AppCompatTextView = binding.roamingBalanceDecimal
    @JvmField val roamingBalanceText: AppCompatTextView = binding.roamingBalanceText
    @JvmField val roamingCountryText: AppCompatTextView = binding.roamingCountryText
    @JvmField val roamingUnitText: AppCompatTextView = binding.roamingUnitText
    @JvmField val tonnageTypeTag: AppCompatTextView = binding.tonnageTypeTag
    @JvmField val unlimited5gLabel: AppCompatTextView = binding.unlimited5gLabel
    @JvmField val unlimitedPrimaryText: AppCompatTextView = binding.unlimitedPrimaryText
    @JvmField val unlimitedSecondaryText: AppCompatTextView = binding.unlimitedSecondaryText
    @JvmField val usageTypeLabel: AppCompatTextView = binding.usageTypeLabel
    @JvmField val usedBalanceText: AppCompatTextView = binding.usedBalanceText
    @JvmField val validTillText: AppCompatTextView = binding.validTillText
    @JvmField val planUsageContainer: MaterialCardView = binding.planUsageContainer
}
