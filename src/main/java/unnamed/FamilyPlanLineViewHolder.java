/*
 * Keeps a list row's views, taken once from its binding. The binding's root card becomes the
 * holder's item view, and six child views are held as typed final fields for whatever binds the
 * row.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class FamilyPlanLineViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public final AppCompatTextView nameView;
    public final MaterialCardView cardView;
    public final LinearLayout layoutContainer;
    public final AppCompatTextView statusView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView valueView;
    
    /**
     * Each binding field is cast to its widget type, so a view of another type throws
     * ClassCastException while the holder is being built.
     */
    public FamilyPlanLineViewHolder(final FamilyLineViewBinding activityBinding2) {
        // cardView is stored and null-checked in one step, so a binding without it throws here.
        super((MaterialCardView)activityBinding2.rootCard);
        (this.cardView = (MaterialCardView)activityBinding2.cardView).getClass();
        this.nameView = (AppCompatTextView)activityBinding2.nameText;
        this.valueView = (AppCompatTextView)activityBinding2.valueText;
        this.iconView = (AppCompatImageView)activityBinding2.iconImage;
        this.layoutContainer = (LinearLayout)activityBinding2.layoutContainer;
        this.statusView = (AppCompatTextView)activityBinding2.statusText;
    }
}
