package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The rewards history screen's binding (activity_my_rewards_see_history, kind 5): the filter row with its
 * spinner, the history list, the toolbar and the empty-state text. The root layout also serves as the
 * snackbar container.
 */
public final class ActivityBinding2 {
    public final LinearLayout rootLayout;
    public final LinearLayout filterContainer;
    public final View snackbarContainer;
    public final RecyclerView recyclerView;
    public final Spinner spinner;
    public final RowViewBinding header;
    public final AppCompatTextView emptyText;
    public final int kind;

    public ActivityBinding2(LinearLayout rootLayout, LinearLayout filterContainer, View snackbarContainer,
            RecyclerView recyclerView, Spinner spinner, RowViewBinding header, AppCompatTextView emptyText, int kind) {
        this.rootLayout = rootLayout;
        this.filterContainer = filterContainer;
        this.snackbarContainer = snackbarContainer;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.header = header;
        this.emptyText = emptyText;
        this.kind = kind;
    }

    // The support hub's drafts page (lyt_yes_care_ticket): its footer, close icon, empty text, list, selection bar and count.
    public LinearLayout footer;
    public android.widget.ImageView closeIcon;
    public AppCompatTextView emptyView;
    public LinearLayout selectionBar;
    public AppCompatTextView countText;

    public ActivityBinding2(LinearLayout rootLayout, LinearLayout footer, android.widget.ImageView closeIcon, AppCompatTextView emptyView,
            RecyclerView recyclerView, LinearLayout selectionBar, AppCompatTextView countText) {
        this(rootLayout, null, null, recyclerView, null, null, emptyView, 12);
        this.footer = footer;
        this.closeIcon = closeIcon;
        this.emptyView = emptyView;
        this.selectionBar = selectionBar;
        this.countText = countText;
    }
}
