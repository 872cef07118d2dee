/*
 * Holds typed references to a card row's views, taken from a binding, with the binding's viewOne
 * card as the holder's item view.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final LinearLayout container;
    public final AppCompatTextView priceText;

    public CardViewHolder(ItemViewBinding itemViewBinding) {
        // The item view is viewOne, while the card field below comes from the separate viewTwo.
        super((MaterialCardView) itemViewBinding.viewOne);
        MaterialCardView materialCardView = (MaterialCardView) itemViewBinding.viewTwo;
        // A null viewTwo throws NullPointerException here; the other casts accept null.
        materialCardView.getClass();
        this.card = materialCardView;
        // Mapping: viewFive is the title, viewFour the subtitle, viewThree the price and rootView
        // the LinearLayout container.
        this.titleText = (AppCompatTextView) itemViewBinding.viewFive;
        this.subtitleText = (AppCompatTextView) itemViewBinding.viewFour;
        this.container = (LinearLayout) itemViewBinding.rootView;
        this.priceText = (AppCompatTextView) itemViewBinding.viewThree;
    }
}
