package unnamed;

import android.view.Menu;
import android.view.MenuItem;

/**
 * The four stages of an action mode: create, prepare, item click and destroy.
 */
public interface ActionModeCallback {
    boolean onCreateActionMode(ActionModeHandle mode, Menu menu);

    boolean onPrepareActionMode(ActionModeHandle mode, Menu menu);

    boolean onActionItemClicked(ActionModeHandle mode, MenuItem item);

    void onDestroyActionMode(ActionModeHandle mode);
}
