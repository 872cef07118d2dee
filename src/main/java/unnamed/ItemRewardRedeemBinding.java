/*
 * Holds the views of one redeem option row, so an adapter can set its title and icon and attach a
 * click to the button view. getRoot hands back the outer layout.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** View binding of item_reward_redeem.xml: one redeem option (title and icon); the whole row is its button. */
public final class ItemRewardRedeemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AppCompatTextView textRewardTitle;
    public final AppCompatImageView imageRewardIcon;
    /**
     * Given separately from rootView; the constructor does not require the two to be the same
     * view.
     */
    public final RelativeLayout redeemButton;

    public ItemRewardRedeemBinding(RelativeLayout rootView, AppCompatTextView textRewardTitle, AppCompatImageView imageRewardIcon,
            RelativeLayout redeemButton) {
        this.rootView = rootView;
        this.textRewardTitle = textRewardTitle;
        this.imageRewardIcon = imageRewardIcon;
        this.redeemButton = redeemButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
