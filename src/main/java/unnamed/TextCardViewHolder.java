/*
 * RecyclerView holder for a card row that keeps the row's container, title and subtitle views from
 * its binding for the adapter to fill.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class TextCardViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout container;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public TextCardViewHolder(CompactRowViewBinding defaultView) {
        // The binding's root must be a CardView, and its container and title fields the cast
        // types, or construction throws ClassCastException.
        super((CardView) defaultView.root);
        this.container = (LinearLayout) defaultView.container;
        this.titleView = (AppCompatTextView) defaultView.title;
        this.subtitleView = (AppCompatTextView) defaultView.subtitle;
    }
}
