/*
 * Binds one row of the rewards list: inflate builds the row from its layout, and the private
 * constructor looks up its seven views once, so filling a row sets fields instead of searching the
 * tree. Implementing ViewBinding lets code written against that interface reach the row's root
 * through getRoot.
 */
package my.yes.myyes4g.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import my.yes.myyes4g.R;

/** View binding of item_my_rewards_subscribers.xml (one rewards entry of the wallet). */
public final class ItemMyRewardsSubscribersBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView tvReferralItemName;
    public final AppCompatTextView tvCollectedPoint;
    public final AppCompatTextView tvAwaitingPoint;
    public final ProgressBar pbProgressValue;
    public final AppCompatTextView tvReferralItemMobileNumber;
    public final AppCompatTextView tvReferralCode;
    public final AppCompatTextView txtFormattedUnlockDate;

    private ItemMyRewardsSubscribersBinding(LinearLayout root) {
        rootView = root;
        tvReferralItemName = root.findViewById(R.id.tv_referral_item_name);
        tvCollectedPoint = root.findViewById(R.id.tv_collected_point);
        tvAwaitingPoint = root.findViewById(R.id.tv_awaiting_point);
        pbProgressValue = root.findViewById(R.id.pb_progress_value);
        tvReferralItemMobileNumber = root.findViewById(R.id.tv_referral_item_mobile_number);
        tvReferralCode = root.findViewById(R.id.tv_referral_code);
        txtFormattedUnlockDate = root.findViewById(R.id.txt_formatted_unlock_date);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemMyRewardsSubscribersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the row layout params of the parent's
        // type, built from its XML attributes; attaching is a separate step below.
        View root = inflater.inflate(R.layout.item_my_rewards_subscribers, parent, false);
        // The row is added at once only when asked. RecyclerView rows must pass false, since
        // RecyclerView adds item views itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemMyRewardsSubscribersBinding((LinearLayout) root);
    }
}
