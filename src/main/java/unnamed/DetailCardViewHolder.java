/*
 * RecyclerView holder that keeps the title, subtitle, price, badge, icon and container views of
 * one card binding in fields, so an adapter can fill them without going back to the binding.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;


public final class DetailCardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public final AppCompatTextView badgeView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public final LinearLayout container;
    public final AppCompatTextView priceView;
    
    public DetailCardViewHolder(final ActivityDeviceExtraAccessoriesBinding activityDeviceExtraAccessoriesBinding) {
        // The binding's rootCard becomes the holder's itemView.
        super(activityDeviceExtraAccessoriesBinding.rootCard);
        // getClass() acts only as a null check: it throws NullPointerException if the binding's
        // cardView is null. The value itself is not kept.
        activityDeviceExtraAccessoriesBinding.cardView.getClass();
        this.titleView = activityDeviceExtraAccessoriesBinding.titleText;
        this.subtitleView = activityDeviceExtraAccessoriesBinding.subtitleText;
        this.priceView = activityDeviceExtraAccessoriesBinding.priceText;
        this.container = activityDeviceExtraAccessoriesBinding.container;
        this.iconView = activityDeviceExtraAccessoriesBinding.iconImage;
        this.badgeView = activityDeviceExtraAccessoriesBinding.badgeText;
    }
}
