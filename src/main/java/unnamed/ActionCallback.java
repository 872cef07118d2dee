/*
 * Callbacks through which an action mode reports menu item clicks and its own destruction.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionCallback {
    boolean onActionItemClicked(ActionMode2 actionMode, MenuItem item);

    void onDestroyActionMode(ActionMode2 actionMode);
}
