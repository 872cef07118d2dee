/*
 * Wraps a generated layout binding in a RecyclerView row holder, so adapters reach the row's views
 * through the binding field.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BindingViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final LayoutBinding2 binding;

    public BindingViewHolder(LayoutBinding2 layoutBinding2) {
        // The binding's root becomes the holder's itemView. The cast throws ClassCastException if
        // that root is not a ConstraintLayout.
        super((ConstraintLayout) layoutBinding2.root);
        this.binding = layoutBinding2;
    }
}
