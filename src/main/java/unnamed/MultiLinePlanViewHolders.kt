package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

// MultiLinePlanAdapter's rows (its type 1 rows use CardItemViewHolder).

/** Type 0's row: the root, the container shown on the fifth row only, the icon, the title and the "label n" line. */
class HeaderItemBinding(
    @JvmField val root: LinearLayout,
    @JvmField val dividerContainer: LinearLayout,
    @JvmField val icon: AppCompatImageView,
    @JvmField val title: AppCompatTextView,
    @JvmField val subtitle: AppCompatTextView
)

class OrderHeaderViewHolder(binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val imageView = binding.icon
    @JvmField val titleText = binding.title
    @JvmField val subtitleText = binding.subtitle
    @JvmField val dividerContainer = binding.dividerContainer
}

/**
 * Type 2's row, a supplementary line (PlaceholderBinding's kind 24): the plan name, the line's number, its error, and
 * the icon that is tapped to remove it (as the principal rows' icon).
 */
class SupplementaryViewHolder(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val rootContainer = binding.secondView as AppCompatImageView
    @JvmField val titleText = binding.firstView as AppCompatTextView
    @JvmField val orderNumberText = binding.thirdView as AppCompatTextView
    @JvmField val errorText = binding.fourthView as AppCompatTextView
}

/** The accounts' row: the card is both the root and the clickable row. */
class AccountItemBinding(
    @JvmField val root: MaterialCardView,
    @JvmField val statusIcon: AppCompatImageView,
    @JvmField val row: MaterialCardView,
    @JvmField val childList: RecyclerView,
    @JvmField val currentLineMark: LinearLayout,
    @JvmField val accountType: AppCompatTextView,
    @JvmField val packageName: AppCompatTextView,
    @JvmField val hierarchyType: AppCompatTextView,
    @JvmField val msisdn: AppCompatTextView,
    @JvmField val position: AppCompatTextView,
    @JvmField val status: AppCompatTextView
)

class AccountInfoViewHolder(binding: AccountItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val selectedIcon = binding.statusIcon
    @JvmField val accountRow = binding.row
    @JvmField val innerRecyclerView = binding.childList
    @JvmField val selectedIconView = binding.currentLineMark
    @JvmField val accountTypeName = binding.accountType
    @JvmField val packageName = binding.packageName
    @JvmField val hierarchyType = binding.hierarchyType
    @JvmField val accountMsisdn = binding.msisdn
    @JvmField val accountNumber = binding.position
    @JvmField val statusMsisdn = binding.status
}

/** The listener of a principal row's nested supplementary list (kind 20): the outer adapter, whose listener is the order screen. */
class SupplementaryItemCallback(@JvmField val parentAdapter: Any, @JvmField val kind: Int)
