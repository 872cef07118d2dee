/*
 * Runnable that performs one of two toolbar actions, chosen by taskId. Id 0 collapses the
 * toolbar's currently expanded action view, if there is one. Any other id calls the toolbar's m().
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarTask implements Runnable {
    public final int taskId;
    public final Toolbar toolbar;

    public ToolbarTask(Toolbar toolbar, int taskId) {
        this.taskId = taskId;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ExpandableMenuItem expandedItem;
                // A missing presenter or a missing expanded item leaves the toolbar unchanged.
                ExpandedMenuPresenter presenter = this.toolbar.mExpandedMenuPresenter;
                if (presenter == null) {
                    expandedItem = null;
                } else {
                    expandedItem = presenter.currentExpandedItem;
                }
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                break;
            default:
                this.toolbar.m();
                break;
        }
    }
}
