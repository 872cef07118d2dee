/*
 * RecyclerView adapter for a fixed count of identical image rows. The row at selectedPosition gets
 * the selected background resource, and every other row gets the unselected one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectionAdapter extends RecyclerView.Adapter {
    public final int itemCount;
    public final int selectedBackground;
    public final int unselectedBackground;

    /**
     * Starts at 0, so the first row is highlighted. Nothing here calls a notify method, so a
     * change shows only on rows bound afterwards.
     */
    public int selectedPosition;

    public SelectionAdapter(int itemCount, int selectedBackground, int unselectedBackground) {
        this.itemCount = itemCount;
        this.selectedBackground = selectedBackground;
        this.unselectedBackground = unselectedBackground;
        this.selectedPosition = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = Utility.inflate(parent, 2131558745, parent, false);
        AppCompatImageView imageView = (AppCompatImageView) ViewFinder.find(view, 2131362730);
        // If the inflated layout lacks the image view, the resource name is logged and null is
        // returned in place of a holder.
        if (imageView == null) {
            ErrorLogger.logError("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362730)));

            return null;
        }
        ImageRowBinding binding = new ImageRowBinding((LinearLayout) view, imageView, 4);

        return new HighlightViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HighlightViewHolder viewHolder = (HighlightViewHolder) holder;
        // Both branches set a background, so a reused holder never keeps the highlight from the
        // position it showed before.
        if (selectedPosition == position) {
            viewHolder.imageView.setBackgroundResource(selectedBackground);
        } else {
            viewHolder.imageView.setBackgroundResource(unselectedBackground);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
