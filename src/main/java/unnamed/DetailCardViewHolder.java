package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

public final class DetailCardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public final AppCompatTextView badgeView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public final LinearLayout container;
    public final AppCompatTextView priceView;
    
    public DetailCardViewHolder(final ActivityDeviceExtraAccessoriesBinding activityDeviceExtraAccessoriesBinding) {
        // The root card becomes the item view. cardView is only null-checked here and never
        // stored, so a binding without it throws at construction.
        super((MaterialCardView)activityDeviceExtraAccessoriesBinding.rootCard);
        ((MaterialCardView)activityDeviceExtraAccessoriesBinding.cardView).getClass();
        this.titleView = (AppCompatTextView)activityDeviceExtraAccessoriesBinding.titleText;
        this.subtitleView = (AppCompatTextView)activityDeviceExtraAccessoriesBinding.subtitleText;
        this.priceView = (AppCompatTextView)activityDeviceExtraAccessoriesBinding.priceText;
        this.container = (LinearLayout)activityDeviceExtraAccessoriesBinding.container;
        this.iconView = (AppCompatImageView)activityDeviceExtraAccessoriesBinding.iconImage;
        this.badgeView = (AppCompatTextView)activityDeviceExtraAccessoriesBinding.badgeText;
    }
}
