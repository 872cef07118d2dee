package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

/** A row of AddonListAdapter (row_addon_cell_v2), its views in the adapter's lookup order. */
class AddonCellViewHolder(
    root: MaterialCardView,
    val preRequisiteBackground: LinearLayout, val clickView: LinearLayout, val discountGroup: LinearLayout,
    val iconView: AppCompatImageView, val discountDivider: AppCompatImageView, val preRequisiteView: AppCompatImageView,
    val nameView: AppCompatTextView, val headerView: AppCompatTextView, val discountLabel: AppCompatTextView,
    val discountedPriceView: AppCompatTextView, val descriptionView: AppCompatTextView, val freeView: AppCompatTextView,
    val priceView: AppCompatTextView, val unlimitedView: AppCompatTextView, val validityView: AppCompatTextView,
    val validityLabel: AppCompatTextView,
) : RecyclerView.ViewHolder(root)
