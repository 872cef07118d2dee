/*
 * Caches the five text views of a rewards history row so an adapter can fill them without looking
 * them up again.
 */
package unnamed;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One rewards history row (reward_points_item): its date, type, points, beneficiary and referee texts.
 */
public final class RewardHistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;
    public final TextView typeText;
    public final TextView pointsText;
    public final TextView beneficiaryText;
    public final TextView refereeText;

    public RewardHistoryViewHolder(ItemViewBinding binding) {
        super((ConstraintLayout) binding.rootView);
        // The binding's generic slots are not in field order: viewOne is the date, viewTwo the
        // points, viewThree the beneficiary, viewFour the referee and viewFive the type.
        this.beneficiaryText = (TextView) binding.viewThree;
        this.dateText = (TextView) binding.viewOne;
        this.pointsText = (TextView) binding.viewTwo;
        this.refereeText = (TextView) binding.viewFour;
        this.typeText = (TextView) binding.viewFive;
    }
}
