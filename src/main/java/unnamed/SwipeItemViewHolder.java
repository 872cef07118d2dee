/*
 * RecyclerView holder for a swipeable row that takes all its views from a binding once, at
 * construction. The root and swipe layout come from the top-level binding. The checkbox, the three
 * texts and the right container come from the nested item binding, and the left container comes
 * from the nested menu binding.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import my.yes.myyes4g.swiperecyclerview.SwipeHorizontalMenuLayout;

public final class SwipeItemViewHolder extends RecyclerView.ViewHolder {

    public final SwipeHorizontalMenuLayout swipeLayout;
    public final AppCompatCheckBox checkBox;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView priceText;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;

    public SwipeItemViewHolder(ActivityCrmBinding binding) {
        // The binding's root must be a SwipeHorizontalMenuLayout, or the cast throws
        // ClassCastException.
        super((SwipeHorizontalMenuLayout)binding.root);
        swipeLayout = ((SwipeHorizontalMenuLayout)binding.swipeLayout);
        checkBox = (AppCompatCheckBox) ((ItemViewBinding)binding.itemBinding).checkBox;
        titleText = (AppCompatTextView) ((ItemViewBinding)binding.itemBinding).titleText;
        subtitleText = (AppCompatTextView) ((ItemViewBinding)binding.itemBinding).subtitleText;
        priceText = (AppCompatTextView) ((ItemViewBinding)binding.itemBinding).priceText;
        leftContainer = ((SwipeMenuBinding)binding.menuBinding).menuContainer;
        rightContainer = (LinearLayout) ((ItemViewBinding)binding.itemBinding).rightContainer;
    }
}
