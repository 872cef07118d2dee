/*
 * Callbacks for an AppCompat action mode: creating and preparing its menu, handling item clicks,
 * and reacting when it is destroyed.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import androidx.appcompat.view.ActionMode;

public interface ActionModeCallback {
    boolean onCreateActionMode(ActionMode mode, Menu menu);

    boolean onPrepareActionMode(ActionMode mode, Menu menu);

    boolean onActionItemClicked(ActionMode mode, MenuItem item);

    void onDestroyActionMode(ActionMode mode);
}
