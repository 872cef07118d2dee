/*
 * Caches the views of one card-style list item taken from a binding, so the adapter can fill them
 * without looking them up again. Each view is cast to its AppCompat or Material type.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class ItemViewHolder2 extends RecyclerView.ViewHolder {
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView iconView;
    public final AppCompatTextView descriptionText;
    public final MaterialCardView cardView;
    public final AppCompatTextView labelText;

    public ItemViewHolder2(ActivityBinding2 binding) {
        // The binding's root becomes the holder's itemView. It must be a MaterialCardView, or the
        // cast throws ClassCastException.
        super((MaterialCardView) binding.root);
        this.titleText = (AppCompatTextView) binding.titleText;
        this.subtitleText = (AppCompatTextView) binding.subtitleText;
        this.iconView = (AppCompatImageView) binding.iconView;
        this.descriptionText = (AppCompatTextView) binding.descriptionText;
        MaterialCardView materialCardView = (MaterialCardView) binding.cardView;
        // getClass() fails fast with NullPointerException when the binding's card view is null,
        // before the field is set.
        materialCardView.getClass();
        this.cardView = materialCardView;
        this.labelText = (AppCompatTextView) binding.labelText;
    }
}
