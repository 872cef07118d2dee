package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto

// MultiViewTypeAdapter's row bindings and holders that no file held, written from its onCreateViewHolder (which
// looks each view up) and onBindViewHolder (which reads the holders): only the members those use.

/** The host of the adapter's viewType 4: a tapped line (ItemClickListener2's case 21). */
interface OnItemClickListener2 {
    fun onItemClick(account: AccountInfoList)
}

/**
 * The seven-view rows with a kind: 16 the line row (ItemViewHolder), 20 the activated line with its
 * supplementary lines (ItemViewHolder4: the port-in group in icon, the number in subtitle, the port-in number in
 * detail, the plan in title, the badge in status).
 */
class ListRowViewBinding(
    @JvmField val root: View, @JvmField val icon: View, @JvmField val container: View, @JvmField val subtitle: View,
    @JvmField val detail: View, @JvmField val title: View, @JvmField val status: View, @JvmField val kind: Int,
)

/** The family plan's line card (FamilyPlanLineViewHolder). */
class FamilyLineViewBinding(
    @JvmField val rootCard: View, @JvmField val iconImage: View, @JvmField val cardView: View, @JvmField val nameText: View,
    @JvmField val valueText: View, @JvmField val statusText: View, @JvmField val layoutContainer: View,
)

/** The ticket row (TextCardViewHolder); with an icon and a kind (15), the bill row (BillItemViewHolder). */
class CompactRowViewBinding(@JvmField val root: View, @JvmField val container: View, @JvmField val title: View, @JvmField val subtitle: View?) {
    @JvmField var icon: View? = null

    constructor(root: View, icon: View, container: View, title: View, kind: Int) : this(root, container, title, null) {
        this.icon = icon
    }
}

/** The bundle's number row: change (copy) and remove (share) icons, the main line's placeholder, details. */
class SimRowViewBinding(
    val root: LinearLayout, val changeIcon: AppCompatImageView, val removeIcon: AppCompatImageView,
    val placeholderIcon: AppCompatImageView, val detailsLayout: LinearLayout, val rowLayout: LinearLayout,
    val msisdnText: AppCompatTextView, val serialText: AppCompatTextView, val titleText: AppCompatTextView,
    labelText: AppCompatTextView,
)

/** The bill summary's line row. */
class SummaryRowViewBinding(
    val root: View, val container: View, val typeText: AppCompatTextView, val msisdnText: AppCompatTextView,
    val positionText: AppCompatTextView,
)

/** The roaming pass card: its buy button, category, countries and amount. */
class PassCardViewBinding(
    val root: View, val buyButton: MaterialButton, val categoryText: AppCompatTextView, val countryText: AppCompatTextView,
    val amountText: AppCompatTextView, kind: Int,
)

/** The line card with its status and the current-line mark. */
class AccountCardViewBinding(
    val root: View, val statusIcon: AppCompatImageView, val container: View, val currentLine: LinearLayout,
    val accountTypeText: AppCompatTextView, val packageText: AppCompatTextView, val hierarchyText: AppCompatTextView,
    val msisdnText: AppCompatTextView, val statusText: AppCompatTextView,
)

class SimItemViewHolder(binding: SimRowViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val changeView = binding.changeIcon
    val removeView = binding.removeIcon
    val placeholderView = binding.placeholderIcon
    val detailsView = binding.detailsLayout
    val rowView = binding.rowLayout
    val msisdnView = binding.msisdnText
    val serialView = binding.serialText
    val titleView = binding.titleText
}

class BillItemViewHolder(binding: CompactRowViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val iconView = binding.icon as AppCompatImageView
    val container = binding.container
    val monthView = binding.title as AppCompatTextView
}

class AccountSummaryViewHolder(binding: SummaryRowViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val container = binding.container
    val typeView = binding.typeText
    val msisdnView = binding.msisdnText
    val positionView = binding.positionText
}

class ItemViewHolder4(binding: ListRowViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val group = binding.icon as Group
    val container = binding.container as LinearLayout
    val subtitleText = binding.subtitle as AppCompatTextView
    val actionText = binding.detail as AppCompatTextView
    val titleText = binding.title as AppCompatTextView
    val badgeText = binding.status as AppCompatTextView
}

class AccountStatusViewHolder(binding: AccountCardViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val statusIconView = binding.statusIcon
    val containerView = binding.container
    val currentIndicator = binding.currentLine
    val accountTypeView = binding.accountTypeText
    val packageNameView = binding.packageText
    val hierarchyView = binding.hierarchyText
    val msisdnView = binding.msisdnText
    val statusTextView = binding.statusText
}

class RoamingPassViewHolder(binding: PassCardViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val containerView = binding.buyButton
    val categoryView = binding.categoryText
    val countryView = binding.countryText
    val amountView = binding.amountText
}

/**
 * A callback of the adapter's rows, by [kind], that OptionClickListener's kind 4 invokes with the row's entry:
 * 21 an activated supplementary line's number is copied (as ItemClickListener2's case 23 does the line's own).
 */
class AdapterItemCallback(private val adapter: MultiViewTypeAdapter, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        when (kind) {
            21 -> (adapter.host as MultipleLineActivationSuccessActivity).showError((item as SupplementaryDto).assignedMsisdn)
        }
    }
}
