/*
 * Recycler view holder whose item view is the binding's root layout, keeping the binding's image
 * view as icon for later binding.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView icon;

    public IconViewHolder(SubCategoryItemBinding binding) {
        super((ConstraintLayout) binding.root);
        this.icon = (AppCompatImageView) binding.icon;
    }
}
