/*
 * Keeps the four views of one coach mark page so an adapter can fill them without looking them up
 * again; the constructor takes them from a binding, whose root LinearLayout becomes the item view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One coach mark page: its image, its text, and the small indicator icon with its container.
 */
public final class CoachMarkViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView coachMarkImage;
    public final TextView contentText;
    public final View indicatorContainer;
    public final AppCompatImageView indicatorIcon;

    public CoachMarkViewHolder(PlaceholderBinding binding) {
        super((LinearLayout) binding.root);
        // Each slot is cast to its view type, so a binding whose views differ throws
        // ClassCastException here.
        this.indicatorContainer = (View) binding.firstView;
        this.coachMarkImage = (AppCompatImageView) binding.secondView;
        this.indicatorIcon = (AppCompatImageView) binding.thirdView;
        this.contentText = (TextView) binding.fourthView;
    }
}
