/*
 * Adapts a Toolbar to the ActionBarBase contract through a ToolbarDecor that keeps the title and
 * display options. setTitle marks the title as set, after which setDefaultTitle no longer changes
 * it, and the toolbar text changes only while display option bit 8 is on. Menu work is deferred:
 * scheduleMenuUpdate posts menuUpdater for the next animation frame, replacing any pending post,
 * and ensureMenu installs menu callbacks on first use before returning the toolbar's menu. Key up
 * opens the overflow menu and shortcuts run through that menu.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ToolbarActionBarWrapper extends ActionBarBase {
    public boolean isDelegated;
    /**
     * Set once ensureMenu has installed its callbacks and never cleared here.
     */
    public boolean menuCreated;
    /**
     * Last value given to setWindowFocus, used to drop repeated calls.
     */
    public boolean menuVisible;
    public final Window.Callback windowCallback;
    public final ToolbarDecor toolbarWrapper;
    public final ToolbarMenuClickListener toolbarCallback;
    public final ArrayList menuListeners = new ArrayList();
    /**
     * The same runnable instance is posted and removed, which is what lets removeCallbacks cancel
     * a pending update.
     */
    public final DeferredActionRunnable menuUpdater = new DeferredActionRunnable(this, 6);

    public ToolbarActionBarWrapper(Toolbar toolbar, CharSequence charSequence, ActivityWindowCallback activityCallback) {
        ToolbarMenuClickListener toolbarMenuClickListener = new ToolbarMenuClickListener(this);
        ToolbarDecor decor = new ToolbarDecor(toolbar, false);
        this.toolbarWrapper = decor;
        Window.Callback callback = activityCallback;
        // The callback must be non-null; the decor receives the same instance.
        callback.getClass();
        this.windowCallback = callback;
        decor.windowCallback = callback;
        // The listener set on the toolbar is a separate instance from the one kept in
        // toolbarCallback.
        toolbar.setOnMenuItemClickListener(toolbarMenuClickListener);
        // The initial title is applied only when the decor has no explicitly set title, the same
        // rule setDefaultTitle follows.
        if (!decor.titleSet) {
            decor.title = charSequence;
            if ((decor.displayOptions & 8) != 0) {
                toolbar.setTitle(charSequence);
                if (decor.titleSet) {
                    ViewSupport.setPaneTitle(toolbar.getRootView(), charSequence);
                }
            }
        }
        this.toolbarCallback = new ToolbarMenuClickListener(this);
    }

    @Override // unnamed.ActionBarBase
    public final boolean cancelActionMode() {
        ToolbarMenuItem item;
        ExpandedItemPresenter presenter = this.toolbarWrapper.toolbar.M;
        // Returns false when there is no presenter or no expanded item; otherwise the expanded
        // action view is collapsed and true returned.
        if (presenter == null || (item = presenter.expandedItem) == null) {
            return false;
        }
        if (presenter == null) {
            item = null;
        }
        if (item == null) {
            return true;
        }
        item.collapseActionView();
        return true;
    }

    @Override // unnamed.ActionBarBase
    public final void cancelMenuUpdate() {
        // Drops a pending menuUpdater post; nothing happens if none is queued.
        this.toolbarWrapper.toolbar.removeCallbacks(this.menuUpdater);
    }

    @Override // unnamed.ActionBarBase
    public final void dismissPopups() {
    }

    @Override // unnamed.ActionBarBase
    public final Context getThemedContext() {
        return this.toolbarWrapper.toolbar.getContext();
    }

    @Override // unnamed.ActionBarBase
    public final boolean handleKeyUp(KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so the overflow opens on release; true is returned for
        // every event, consuming key down as well.
        if (keyEvent.getAction() == 1) {
            showOverflowMenu();
        }
        return true;
    }

    @Override // unnamed.ActionBarBase
    public final boolean isOverflowMenuShowing() {
        PopupHolder popupHolder;
        ActionMenuView actionMenuView = this.toolbarWrapper.toolbar.a;
        // True only when the menu view, its popup holder and that holder's overflow check are all
        // present and positive.
        return (actionMenuView == null || (popupHolder = actionMenuView.e) == null || !popupHolder.isOverflowShowing()) ? false : true;
    }

    @Override // unnamed.ActionBarBase
    public final boolean performKeyShortcut(int i, KeyEvent keyEvent) {
        Menu menuEnsureMenu = ensureMenu();
        if (menuEnsureMenu != null) {
            // Keyboard type 1 is KeyCharacterMap.NUMERIC; every other keyboard type switches the
            // menu to qwerty shortcuts.
            menuEnsureMenu.setQwertyMode(KeyCharacterMap.load(keyEvent.getDeviceId()).getKeyboardType() != 1);
            return menuEnsureMenu.performShortcut(i, keyEvent, 0);
        }
        return false;
    }

    @Override // unnamed.ActionBarBase
    public final boolean scheduleMenuUpdate() {
        Toolbar toolbar = this.toolbarWrapper.toolbar;
        // Removing before posting leaves at most one pending update, and postOnAnimation runs it
        // on the next animation frame.
        toolbar.removeCallbacks(this.menuUpdater);
        Toolbar toolbar2 = this.toolbarWrapper.toolbar;
        WeakHashMap weakHashMap = ViewSupport.animatorMap;
        toolbar2.postOnAnimation(this.menuUpdater);
        return true;
    }

    @Override // unnamed.ActionBarBase
    public final void setDefaultTitle(CharSequence charSequence) {
        ToolbarDecor decor = this.toolbarWrapper;
        // An explicit title always wins over a default.
        if (decor.titleSet) {
            return;
        }
        Toolbar toolbar = decor.toolbar;
        decor.title = charSequence;
        if ((decor.displayOptions & 8) != 0) {
            toolbar.setTitle(charSequence);
            if (decor.titleSet) {
                ViewSupport.setPaneTitle(toolbar.getRootView(), charSequence);
            }
        }
    }

    @Override // unnamed.ActionBarBase
    public final boolean showOverflowMenu() {
        return this.toolbarWrapper.toolbar.u();
    }

    @Override // unnamed.ActionBarBase
    public final void setDisplayHomeAsUp(boolean z) {
        ToolbarDecor decor = this.toolbarWrapper;
        // Clears bit 4 with mask -5, then sets it only when z is true: options 12 with false
        // become 8, and 8 with true become 12.
        decor.setDisplayOptions((decor.displayOptions & (-5)) | (z ? 4 : 0));
    }

    @Override // unnamed.ActionBarBase
    public final void setHomeButtonEnabled(boolean z) {
    }

    @Override // unnamed.ActionBarBase
    public final void setWindowFocus(boolean z) {
        if (z == this.menuVisible) {
            return;
        }
        this.menuVisible = z;
        ArrayList arrayList = this.menuListeners;
        // Listeners are notified only when at least one is registered, and the first entry must be
        // non-null.
        if (arrayList.size() <= 0) {
            return;
        }
        arrayList.get(0).getClass();
        DialogDismissListener3.onMenuVisibilityChanged();
    }

    @Override // unnamed.ActionBarBase
    public final void setShowTitle(boolean z) {
    }

    @Override // unnamed.ActionBarBase
    public final void setTitle(CharSequence charSequence) {
        ToolbarDecor decor = this.toolbarWrapper;
        // titleSet is set first, so when bit 8 is on the pane title is always updated too.
        decor.titleSet = true;
        Toolbar toolbar = decor.toolbar;
        decor.title = charSequence;
        if ((decor.displayOptions & 8) != 0) {
            toolbar.setTitle(charSequence);
            if (decor.titleSet) {
                ViewSupport.setPaneTitle(toolbar.getRootView(), charSequence);
            }
        }
    }

    @Override // unnamed.ActionBarBase
    public final int getDisplayOptions() {
        return this.toolbarWrapper.displayOptions;
    }

    public final Menu ensureMenu() {
        // menuCreated is set even when the menu view is absent, so later calls do not install the
        // callbacks on it.
        if (!this.menuCreated) {
            CreditCardUpdateCallback creditCardUpdateCallback = new CreditCardUpdateCallback(this, 14, false);
            DelegatingCallback delegatingCallback = new DelegatingCallback(this, 16);
            ToolbarDecor decor = this.toolbarWrapper;
            decor.toolbar.N = creditCardUpdateCallback;
            decor.toolbar.O = delegatingCallback;
            ActionMenuView actionMenuView = decor.toolbar.a;
            if (actionMenuView != null) {
                actionMenuView.f = creditCardUpdateCallback;
                actionMenuView.g = delegatingCallback;
            }
            this.menuCreated = true;
        }
        return this.toolbarWrapper.toolbar.getMenu();
    }
}
