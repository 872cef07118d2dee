package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.utils.ArcProgress

/**
 * The views of a dashboard plan card (MessagesPlansAdapter kind 1), in the adapter's argument
 * order. The root is also the card whose width the adapter sets (cardContainer).
 */
class PlanUsageCardBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val accountWarningContainer: ConstraintLayout,
    @JvmField val roamingProgress: ArcProgress,
    @JvmField val balanceContainer: LinearLayout,
    @JvmField val unlimitedContainer: LinearLayout,
    @JvmField val unlimitedSecondaryRow: LinearLayout,
    @JvmField val roamingBalanceView: LinearLayout,
    @JvmField val unlimitedUsageView: LinearLayout,
    @JvmField val statusIndicator: AppCompatImageView,
    @JvmField val planInfoButton: AppCompatImageView,
    @JvmField val actionButton: AppCompatImageView,
    @JvmField val addonNoteButton: AppCompatImageView,
    @JvmField val roamingUnlimitedView: AppCompatImageView,
    @JvmField val unlimitedVoiceView: AppCompatImageView,
    @JvmField val addRoamingPassView: ConstraintLayout,
    @JvmField val addonNoteContainer: ConstraintLayout,
    @JvmField val cardContainer: ConstraintLayout,
    @JvmField val limitedUsageView: LinearLayout,
    @JvmField val usageDetailsView: LinearLayout,
    @JvmField val accountInfoContainer: MaterialCardView,
    @JvmField val usageProgress: ArcProgress,
    @JvmField val actionsContainer: LinearLayout,
    @JvmField val roamingContainer: MaterialCardView,
    @JvmField val abwGoToFamilyInfo: AppCompatTextView,
    @JvmField val accountStatusText: AppCompatTextView,
    @JvmField val accountWarningText: AppCompatTextView,
    @JvmField val addonNoteLink: AppCompatTextView,
    @JvmField val addonNoteText: AppCompatTextView,
    @JvmField val amountDueText: AppCompatTextView,
    @JvmField val expiryDateText: AppCompatTextView,
    @JvmField val planName: AppCompatTextView,
    @JvmField val prepaidActionButton: AppCompatTextView,
    @JvmField val remainingBalance: AppCompatTextView,
    @JvmField val remainingBalanceDecimal: AppCompatTextView,
    @JvmField val remainingLabel: AppCompatTextView,
    @JvmField val roamingBalanceDecimal: AppCompatTextView,
    @JvmField val roamingBalanceText: AppCompatTextView,
    @JvmField val roamingCountryText: AppCompatTextView,
    @JvmField val roamingUnitText: AppCompatTextView,
    @JvmField val tonnageTypeTag: AppCompatTextView,
    @JvmField val unlimited5gLabel: AppCompatTextView,
    @JvmField val unlimitedPrimaryText: AppCompatTextView,
    @JvmField val unlimitedSecondaryText: AppCompatTextView,
    @JvmField val usageTypeLabel: AppCompatTextView,
    @JvmField val usedBalanceText: AppCompatTextView,
    @JvmField val validTillText: AppCompatTextView,
    @JvmField val planUsageContainer: MaterialCardView
)
