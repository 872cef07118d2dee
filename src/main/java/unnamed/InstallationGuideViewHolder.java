/*
 * Wraps one installation step row's inflated binding and keeps its three views in fields for the
 * adapter to fill; the binding's root becomes the holder's itemView.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one eSIM installation guide step: icon, title and description.
 */
public final class InstallationGuideViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    public final AppCompatTextView discription;

    public InstallationGuideViewHolder(EtcStepItemBinding binding) {
        super(binding.root);
        this.icon = binding.stepIcon;
        // The title field holds the step number view.
        this.title = binding.stepNumber;
        this.discription = binding.stepDetail;
    }
}
