/*
 * Adapts a platform MenuItem.OnActionExpandListener so each expand or collapse event first passes
 * through MenuItemMapper.map. The wrapped listener receives the mapped item.
 */
package unnamed;

import android.view.MenuItem;

public final class MenuItemExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final MenuItem.OnActionExpandListener listener;
    public final MenuItemMapper wrapper;

    public MenuItemExpandListenerWrapper(MenuItemMapper menuItemMapper, MenuItem.OnActionExpandListener onActionExpandListener) {
        this.wrapper = menuItemMapper;
        this.listener = onActionExpandListener;
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // The wrapped listener's boolean is returned unchanged, so that listener alone decides
        // whether the collapse goes ahead.
        return this.listener.onMenuItemActionCollapse(this.wrapper.map(menuItem));
    }

    @Override // android.view.MenuItem.OnActionExpandListener
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return this.listener.onMenuItemActionExpand(this.wrapper.map(menuItem));
    }
}
