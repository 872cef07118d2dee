/*
 * Holds the views of a RecyclerView row, taken from a ListRowViewBinding, so the adapter can set
 * them without searching the layout again. The binding's root becomes the item view, and the other
 * views are cast to their AppCompat and ConstraintLayout types. A binding holding other view types
 * fails with ClassCastException in the constructor.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

	public final ConstraintLayout container;
	public final AppCompatTextView detailView;
	public final AppCompatTextView statusView;
	public final AppCompatTextView subtitleView;
	public final AppCompatTextView titleView;
	public final AppCompatImageView iconView;

	public ItemViewHolder(ListRowViewBinding binding) {
		super((ConstraintLayout)binding.root);
		this.titleView = (AppCompatTextView)binding.title;
		this.subtitleView = (AppCompatTextView)binding.subtitle;
		this.detailView = (AppCompatTextView)binding.detail;
		this.iconView = (AppCompatImageView)binding.icon;
		this.statusView = (AppCompatTextView)binding.status;
		ConstraintLayout layout = (ConstraintLayout)binding.container;
		// getClass throws NullPointerException here if the binding has no container, so that
		// problem appears when the holder is built.
		layout.getClass();
		this.container = layout;
	}
	
}
