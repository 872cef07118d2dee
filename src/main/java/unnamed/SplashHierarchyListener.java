/*
 * Watches for child views being added to or removed from a ViewGroup and acts according to a type
 * set by the constructor. With a CoordinatorLayout (type 0), both events are passed to that
 * layout's q when it is non-null, and a removal first calls p(2) on the layout. With a
 * HomeActivity (type 1), the listener waits for a SplashScreenView child, computes system window
 * insets from its root view, and then clears the decor view's hierarchy listener. Removals are
 * ignored for type 1.
 */
package unnamed;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import my.yes.myyes4g.HomeActivity;

public final class SplashHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final int type;
    /**
     * Holds either a CoordinatorLayout or a HomeActivity; each branch casts it back according to
     * type.
     */
    public final KeyEvent.Callback target;

    public SplashHierarchyListener(ComponentContext componentContext, HomeActivity homeActivity) {
        this.type = 1;
        this.target = homeActivity;
    }

    public SplashHierarchyListener(CoordinatorLayout coordinatorLayout) {
        this.type = 0;
        this.target = coordinatorLayout;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewAdded(View view, View view2) {
        switch (this.type) {
            case 0:
                // Forwards only when q is set; otherwise the addition is dropped.
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = ((CoordinatorLayout) this.target).q;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewAdded(view, view2);
                    return;
                }
                return;
            default:
                // A child that is not a SplashScreenView is ignored and the listener stays in
                // place.
                if (view2 instanceof SplashScreenView) {
                    SplashScreenView splashScreenView = (SplashScreenView) view2;
                    splashScreenView.getClass();
                    WindowInsets insets = AccessibilityUtils.insetsBuilder().build();
                    insets.getClass();
                    // The rectangle starts with the widest possible int bounds before
                    // computeSystemWindowInsets fills it.
                    Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    if (insets == splashScreenView.getRootView().computeSystemWindowInsets(insets, rect)) {
                        rect.isEmpty();
                    }
                    // The decor view must be a ViewGroup for the cast below, and clearing its
                    // listener means no later child additions reach this code.
                    View decorView = ((HomeActivity) this.target).getWindow().getDecorView();
                    decorView.getClass();
                    ((ViewGroup) decorView).setOnHierarchyChangeListener(null);
                    return;
                }
                return;
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public final void onChildViewRemoved(View view, View view2) {
        switch (this.type) {
            case 0:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // p(2) runs for every removed child, even when q is null.
                coordinatorLayout.p(2);
                ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = coordinatorLayout.q;
                if (onHierarchyChangeListener != null) {
                    onHierarchyChangeListener.onChildViewRemoved(view, view2);
                    return;
                }
                return;
            // For type 1, removals are ignored.
            default:
                return;
        }
    }
}
