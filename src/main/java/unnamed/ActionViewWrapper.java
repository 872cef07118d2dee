/*
 * Wraps a platform collapsible action view in a FrameLayout so it can be used where the appcompat
 * CollapsibleActionView interface is expected. Expand and collapse calls are forwarded unchanged
 * to the wrapped view.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class ActionViewWrapper extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;

    public ActionViewWrapper(View view) {
        super(view.getContext());
        // The cast throws ClassCastException when the given view does not implement the platform
        // CollapsibleActionView interface.
        actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public void onActionViewCollapsed() {
        actionView.onActionViewCollapsed();
    }

    @Override
    public void onActionViewExpanded() {
        actionView.onActionViewExpanded();
    }
}
