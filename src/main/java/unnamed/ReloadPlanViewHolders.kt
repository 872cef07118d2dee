package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of ReloadPlanAdapter's three kinds: a plan conversion's contract (PlaceholderBinding's
 * layout 22: the row, its status icon, radio and title) and a reload amount's card (auto and online reload).
 */
class PlanConversionViewHolder(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val rowView: View = binding.firstView as View
    @JvmField val statusIcon: AppCompatImageView = binding.secondView as AppCompatImageView
    @JvmField val radioButton: AppCompatRadioButton = binding.thirdView as AppCompatRadioButton
    @JvmField val titleText: AppCompatTextView = binding.fourthView as AppCompatTextView
}

/** A reload amount's card: the radio, the amount and its label; kind 0 auto reload, 1 online reload. */
class ReloadItemBinding(
    @JvmField val root: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val radioButton: AppCompatRadioButton,
    @JvmField val amountText: AppCompatTextView,
    @JvmField val labelText: AppCompatTextView,
    @JvmField val kind: Int
)

class AutoReloadViewHolder(binding: ReloadItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val container: LinearLayout = binding.container
    @JvmField val radioButton: AppCompatRadioButton = binding.radioButton
    @JvmField val amountText: AppCompatTextView = binding.amountText
    @JvmField val labelText: AppCompatTextView = binding.labelText
}

class OnlineReloadViewHolder(binding: ReloadItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField val container: LinearLayout = binding.container
    @JvmField val radioButton: AppCompatRadioButton = binding.radioButton
    @JvmField val amountText: AppCompatTextView = binding.amountText
    @JvmField val labelText: AppCompatTextView = binding.labelText
}
