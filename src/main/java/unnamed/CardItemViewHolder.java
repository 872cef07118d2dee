/*
 * Holds the views of one card row so an adapter can bind the row without looking them up again.
 * The constructor passes the binding's root view, cast to a MaterialCardView, to
 * RecyclerView.ViewHolder and keeps five of the binding's views as typed fields.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class CardItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final AppCompatImageView iconImage;
    public final RecyclerView recyclerView;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView valueText;

    /**
     * Each cast throws ClassCastException if the binding holds a different widget type. The fields
     * are filled from viewOne to viewFive in the order shown, not in numeric order.
     */
    public CardItemViewHolder(ItemViewBinding itemViewBinding) {
        super((MaterialCardView) itemViewBinding.rootView);
        this.recyclerView = (RecyclerView) itemViewBinding.viewTwo;
        this.titleText = (AppCompatTextView) itemViewBinding.viewFour;
        this.subtitleText = (AppCompatTextView) itemViewBinding.viewFive;
        this.iconImage = (AppCompatImageView) itemViewBinding.viewOne;
        this.valueText = (AppCompatTextView) itemViewBinding.viewThree;
    }
}
