package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of SelectionAdapter: the dot whose background marks the selected position.
 */
public final class HighlightViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView imageView;

    public HighlightViewHolder(ImageRowBinding binding) {
        super(binding.rootLayout);
        this.imageView = binding.imageView;
    }
}
