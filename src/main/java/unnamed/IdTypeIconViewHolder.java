/*
 * Holds the card, icon, radio button and title views of one list row, taken once from a
 * PlaceholderBinding whose root is a LinearLayout, so the adapter can bind a row without looking
 * views up again.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class IdTypeIconViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MaterialCardView cardView;
    public final AppCompatTextView titleView;
    public final AppCompatRadioButton radioButton;
    public final AppCompatImageView iconView;

    public IdTypeIconViewHolder(PlaceholderBinding binding) {
        // The casts require the binding's root and its four views to have exactly these widget
        // types; any other layout throws ClassCastException here.
        super((LinearLayout) binding.root);
        MaterialCardView materialCardView = (MaterialCardView) binding.firstView;

        this.titleView = (AppCompatTextView) binding.fourthView;
        this.radioButton = (AppCompatRadioButton) binding.thirdView;
        this.iconView = (AppCompatImageView) binding.secondView;
        this.cardView = materialCardView;
    }
}
