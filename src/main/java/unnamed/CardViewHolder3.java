/*
 * Holds the image, title and card views taken from an ActivityCrmBinding, and passes the binding's
 * root, cast to LinearLayout, to the superclass constructor; each cast throws ClassCastException
 * if the binding holds another view type.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder3 extends androidx.recyclerview.widget.q {
    public final AppCompatImageView image;
    public final AppCompatTextView title;
    public final MaterialCardView card;

    public CardViewHolder3(ActivityCrmBinding binding) {
        super((LinearLayout) binding.root);
        this.image = (AppCompatImageView) binding.image;
        this.title = (AppCompatTextView) binding.title;
        this.card = (MaterialCardView) binding.card;
    }
}
