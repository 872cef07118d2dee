/*
 * A RecyclerView view holder built from a SubscribedAddonItemBinding. The binding's root becomes
 * the item view, and eight of its child views are copied into final fields so the adapter can fill
 * them without further lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one subscribed add-on row that the add-on usage list fills.
 */
public final class SubscribedAddonViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView usedDataView;
    public final AppCompatTextView balanceDataView;
    public final AppCompatTextView validityView;
    public final AppCompatTextView unlimitedVoiceView;
    public final ProgressBar progressBar;
    public final View usageDetailsView;

    public SubscribedAddonViewHolder(SubscribedAddonItemBinding binding) {
        // super must be called first and receives the root, which RecyclerView then adds to the
        // list and recycles.
        super(binding.root);
        this.titleView = binding.titleView;
        this.subtitleView = binding.subtitleView;
        this.usedDataView = binding.usedDataView;
        this.balanceDataView = binding.balanceDataView;
        this.validityView = binding.validityView;
        this.unlimitedVoiceView = binding.unlimitedVoiceView;
        this.progressBar = binding.progressBar;
        this.usageDetailsView = binding.usageDetailsView;
    }
}
