/*
 * Sets up a list popup for one of two sources, a sub-menu model or a popup tracker, and records in
 * kind which constructor ran. Both constructors take the holder's response handler as the callback
 * and forward it to the popup view when one exists. onDismiss later switches on kind to clear the
 * matching reference on the shared holder before the superclass dismissal runs. A kind-0 popup
 * releases pendingPopup, and a kind-1 popup closes the holder's tracker and drops activeTracker.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class DropdownMenuPopup extends ListPopupHelper {
    /**
     * 0 when built from a sub-menu model, 1 when built from a tracker; it is fixed for the life of
     * the popup.
     */
    public final int kind;
    public final PopupHolder holder;

    public DropdownMenuPopup(final PopupHolder holder, final Context context, final SubMenuModel adapter, final View anchor) {
        super(context, adapter, anchor, false, 2130968610, 0);
        this.kind = 0;
        this.holder = holder;
        // Re-anchor unless the sub-menu's item carries flag 0x20
        if ((adapter.item.flags & 0x20) != 0x20) {
            // Uses the holder's explicit anchor view when set, else its menu view cast to View,
            // replacing the anchor passed in.
            View target;
            if (holder.anchorView != null) {
                target = holder.anchorView;
            } else {
                target = (View) holder.menuView;
            }
            super.anchorView = target;
        }
        final ResponseHandler2 callback = (ResponseHandler2) (this.callback = holder.responseHandler);
        final PopupView popup = super.popup;
        // The callback reaches the popup view only if the superclass already holds one; otherwise
        // only the callback field is set.
        if (popup != null) {
            popup.setCallback(callback);
        }
    }

    @Override
    public final void onDismiss() {
        final int kind = this.kind;
        final PopupHolder holder = this.holder;
        switch (kind) {
            case 0: {
                holder.pendingPopup = null;
                super.onDismiss();
                return;
            }
            default: {
                // Every kind other than 0 lands here; the tracker is closed with true before the
                // holder forgets it.
                final PopupTracker tracker = holder.tracker;
                if (tracker != null) {
                    tracker.close(true);
                }
                holder.activeTracker = null;
                super.onDismiss();
                return;
            }
        }
    }

    public DropdownMenuPopup(final PopupHolder holder, final Context context, final PopupTracker tracker, final View anchor) {
        // Unlike the sub-menu constructor, this passes true as the fourth superclass argument and
        // keeps the given anchor.
        super(context, tracker, anchor, true, 2130968610, 0);
        this.kind = 1;
        this.holder = holder;
        // 8388613 is Gravity.END, so the popup aligns to the end edge of its anchor.
        this.gravity = 8388613;
        final ResponseHandler2 callback = (ResponseHandler2) (this.callback = holder.responseHandler);
        final PopupView popup = super.popup;
        if (popup != null) {
            popup.setCallback(callback);
        }
    }
}
