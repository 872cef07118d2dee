package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/**
 * View binding for the layout_toolbar layout, the toolbar of the screens with an action on the
 * right: a back button, a title and an action with its icon. title names the title again, and
 * insetView the bar itself (it takes the status bar inset).
 */
public final class ToolbarBinding implements BindingContract {
    public final LinearLayout toolbarLayout;
    public final LinearLayout backButton;
    public final AppCompatTextView titleView;
    public final LinearLayout actionLayout;
    public final AppCompatImageView actionIcon;
    public final AppCompatTextView title;
    public final View insetView;

    private ToolbarBinding(LinearLayout toolbarLayout, LinearLayout backButton, AppCompatTextView titleView,
            LinearLayout actionLayout, AppCompatImageView actionIcon) {
        this.toolbarLayout = toolbarLayout;
        this.backButton = backButton;
        this.titleView = titleView;
        this.actionLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.title = titleView;
        this.insetView = toolbarLayout;
    }

    @Override
    public View getRoot() {
        return toolbarLayout;
    }

    public static ToolbarBinding bind(View view) {
        int id = R.id.toolbar_back_layout;
        LinearLayout backButton = ViewFinder.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.toolbar_title;
            AppCompatTextView titleView = ViewFinder.findChildViewById(view, id);
            if (titleView != null) {
                id = R.id.toolbar_action_layout;
                LinearLayout actionLayout = ViewFinder.findChildViewById(view, id);
                if (actionLayout != null) {
                    id = R.id.toolbar_action_icon;
                    AppCompatImageView actionIcon = ViewFinder.findChildViewById(view, id);
                    if (actionIcon != null) {
                        return new ToolbarBinding((LinearLayout) view, backButton, titleView, actionLayout, actionIcon);
                    }
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: " + view.getResources().getResourceName(id));
        return null;
    }

    /** titleText is the title under another name (the MNP welcome screen's). */
    public AppCompatTextView getTitleText() {
        return titleView;
    }

    /** headerView and headerIcon name the action and its icon again, statusBarView the bar. */
    public LinearLayout getHeaderView() {
        return actionLayout;
    }

    public AppCompatImageView getHeaderIcon() {
        return actionIcon;
    }

    public View getStatusBarView() {
        return insetView;
    }

    /** backLayout and toolbar name the back button and the bar again (the plan upgrade screens'). */
    public LinearLayout getBackLayout() {
        return backButton;
    }

    public View getToolbar() {
        return insetView;
    }
}
