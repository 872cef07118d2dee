/*
 * Builds and shows a menu popup for an anchor view, creating the popup lazily on first use and
 * keeping it until onDismiss clears it. The settings held in fields (callback, modal, gravity) are
 * copied into the popup only when it is built, so changing them while a popup exists does not
 * reach it. showAt turns a position into popup offsets and an epicenter rectangle before showing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class ListPopupHelper {

    public View anchorView;

    public final int dropDownGravityOffset;

    public int gravity = 8388611;

    public PopupWindow.OnDismissListener dismissListener;

    public final boolean overlapAnchor;

    public final Context context;

    public boolean modal;

    public final MenuModel menuAdapter;

    /**
     * The same listener instance is attached to every popup this helper creates.
     */
    public final PopupDismissListener popupDismissListener = new PopupDismissListener(this);

    public PopupCallback callback;

    public MenuPopup popup;

    public ListPopupHelper(Context context, MenuModel menuModel, View view, boolean overlapAnchor, int i, int i2) {
        this.context = context;
        this.menuAdapter = menuModel;
        this.anchorView = view;
        this.overlapAnchor = overlapAnchor;
        this.dropDownGravityOffset = i;
    }

    /**
     * The popup type depends on the smaller side of the real display size. A side at least as
     * large as the dimension resource gives a StandardMenuPopup; a smaller side gives a
     * CascadingMenuPopup, which also takes the menu model.
     */
    public final MenuPopup getPopup() {
        if (this.popup == null) {
            Display defaultDisplay = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            MenuPopup cascadingMenuPopup = Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(2131165966) ? new StandardMenuPopup(this.context, this.anchorView, this.dropDownGravityOffset, this.overlapAnchor) : new CascadingMenuPopup(this.context, this.menuAdapter, this.anchorView, this.dropDownGravityOffset, this.overlapAnchor);
            cascadingMenuPopup.setAdapter(this.menuAdapter);
            cascadingMenuPopup.setOnDismissListener(this.popupDismissListener);
            cascadingMenuPopup.setAnchorView(this.anchorView);
            cascadingMenuPopup.setCallback(this.callback);
            cascadingMenuPopup.setModal(this.modal);
            cascadingMenuPopup.setGravity(this.gravity);
            this.popup = cascadingMenuPopup;
        }
        return this.popup;
    }

    /**
     * Returns false when no popup has been built yet, or after onDismiss has cleared it.
     */
    public final boolean isShowing() {
        DismissableContent dismissableMenuPopup = this.popup;
        return dismissableMenuPopup != null && dismissableMenuPopup.isVisible();
    }

    /**
     * Clearing popup first means the next getPopup call builds a fresh popup with the current
     * settings.
     */
    public void onDismiss() {
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void showAt(int i, int i2, boolean useOffsets, boolean forceShowIcon) {
        MenuPopup popup = getPopup();
        popup.setForceShowIcon(forceShowIcon);
        if (useOffsets) {
            // right-aligned gravity measures the offset from the anchor's right edge
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                i -= this.anchorView.getWidth();
            }
            popup.setHorizontalOffset(i);
            popup.setVerticalOffset(i2);
            // This is half of 48 dp in pixels. At density 2.0 it is 48, so the epicenter is a 96
            // px square centered on the offsets.
            int i4 = (int) ((48.0f * this.context.getResources().getDisplayMetrics().density) / 2.0f);
            popup.epicenterBounds = new Rect(i - i4, i2 - i4, i + i4, i2 + i4);
        }
        popup.show();
    }
}
