package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one merchant row; rootView is the row itself.
 */
public final class MerchantViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    public MerchantViewHolder(SubCategoryItemBinding binding) {
        super(binding.root);
        this.rootView = binding.root;
    }
}
