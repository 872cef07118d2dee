package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of a layout with three kept child views under a ConstraintLayout root; type tells which
 * layout it was made from.
 */
public final class RoamingPassListBinding {
    public final ConstraintLayout root;
    public final View firstChild;
    public final View secondChild;
    public final View thirdChild;
    public final int type;

    public RoamingPassListBinding(ConstraintLayout root, View firstChild, View secondChild, View thirdChild, int type) {
        this.root = root;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
        this.thirdChild = thirdChild;
        this.type = type;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
