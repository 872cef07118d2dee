package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * View binding for the toolbar_row layout, the screens' toolbar: a back button with its icon, a
 * title and a divider under the bar. navigationView and titleView name the back button and the
 * title again; headerTitle the title and headerView the bar (it takes the status bar inset) for the
 * plan conversion's SIM type screen; closeLayout and closeIcon the back button and its icon,
 * headerDivider the divider and insetView the bar for its delivery address; statusBarView the bar
 * for its payment selection; container and imageViewStart the bar and the back button for the new-numbers
 * screen.
 */
public final class HeaderBinding implements BindingContract {
    public final LinearLayout toolbarLayout;
    public final LinearLayout backButton;
    public final AppCompatImageView backIcon;
    public final AppCompatTextView titleText;
    public final View divider;
    public final LinearLayout navigationView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView headerTitle;
    public final LinearLayout headerView;
    public final LinearLayout closeLayout;
    public final AppCompatImageView closeIcon;
    public final View headerDivider;
    public final LinearLayout insetView;
    public final LinearLayout statusBarView;
    public final LinearLayout container;
    public final LinearLayout imageViewStart;

    private HeaderBinding(LinearLayout toolbarLayout, LinearLayout backButton, AppCompatImageView backIcon,
            AppCompatTextView titleText, View divider) {
        this.toolbarLayout = toolbarLayout;
        this.backButton = backButton;
        this.backIcon = backIcon;
        this.titleText = titleText;
        this.divider = divider;
        this.navigationView = backButton;
        this.titleView = titleText;
        this.headerTitle = titleText;
        this.headerView = toolbarLayout;
        this.closeLayout = backButton;
        this.closeIcon = backIcon;
        this.headerDivider = divider;
        this.insetView = toolbarLayout;
        this.statusBarView = toolbarLayout;
        this.container = toolbarLayout;
        this.imageViewStart = backButton;
    }

    @Override
    public View getRoot() {
        return toolbarLayout;
    }

    public static HeaderBinding bind(View view) {
        int id = 2131361854;
        LinearLayout backButton = ViewFinder.findChildViewById(view, id);
        if (backButton != null) {
            id = 2131362714;
            AppCompatImageView backIcon = ViewFinder.findChildViewById(view, id);
            if (backIcon != null) {
                id = 2131363471;
                View divider = ViewFinder.findChildViewById(view, id);
                if (divider != null) {
                    id = 2131364118;
                    AppCompatTextView titleText = ViewFinder.findChildViewById(view, id);
                    if (titleText != null) {
                        return new HeaderBinding((LinearLayout) view, backButton, backIcon, titleText, divider);
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: " + view.getResources().getResourceName(id));
        return null;
    }
}
