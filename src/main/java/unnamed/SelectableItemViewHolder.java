/*
 * Holds the views of one selectable list item, taken from a binding and cast to their concrete
 * widget types when the holder is built.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class SelectableItemViewHolder extends androidx.recyclerview.widget.q {
    public final MaterialCardView cardView;
    public final AppCompatTextView titleText;
    public final LinearLayout contentLayout;
    public final AppCompatImageView iconImage;
    public final AppCompatRadioButton radioButton;

   public SelectableItemViewHolder(ItemViewBinding binding) {
      // The binding root is passed to the superclass constructor; it must be a MaterialCardView or
      // this cast throws ClassCastException.
      super((MaterialCardView) binding.root);
      // Each binding field is cast in turn, so a view of the wrong type fails here at construction
      // rather than later on use.
      MaterialCardView card = (MaterialCardView) binding.card;
      this.cardView = card;
      this.titleText = (AppCompatTextView) binding.titleView;
      this.contentLayout = (LinearLayout) binding.container;
      this.iconImage = (AppCompatImageView) binding.iconView;
      this.radioButton = (AppCompatRadioButton) binding.radioButton;
   }
}
