/*
 * Relays an action provider's visibility changes to a menu: once a listener is set, each change
 * marks that listener's action mode as having changed items and tells it to refresh.
 */
package unnamed;

import android.view.ActionProvider;

public final class ActionProviderVisibilityListener implements ActionProvider.VisibilityListener {
    public TypedCallbackHandler listener;
    public final ActionProvider actionProvider;

    public ActionProviderVisibilityListener(MenuItemMapper menuItemMapper, ActionProvider actionProvider) {
        this.actionProvider = actionProvider;
    }

    @Override
    public final void onActionProviderVisibilityChanged(boolean visible) {
        // Changes that arrive before listener is assigned are dropped.
        TypedCallbackHandler typedCallbackHandler = this.listener;
        if (typedCallbackHandler != null) {
            ActionMode2 actionMode2 = ((MenuItemEntry) typedCallbackHandler.target).actionMode;
            actionMode2.itemsChanged = true;
            actionMode2.onItemsChanged(true);
        }
    }
}
