package unnamed;

import android.view.View;

/**
 * Binding of a layout with three kept children (views, or a nested binding) under its root; type tells which
 * layout it was made from (5: the eSIM guide popup under a ConstraintLayout, 3: the card scanner under a
 * CustomRelativeLayout, its toolbar row as an EtcSummaryContentBinding).
 */
public final class RoamingPassListBinding {
    public final View root;
    public final Object firstChild;
    public final Object secondChild;
    public final Object thirdChild;
    public final int type;

    public RoamingPassListBinding(View root, Object firstChild, Object secondChild, Object thirdChild, int type) {
        this.root = root;
        this.firstChild = firstChild;
        this.secondChild = secondChild;
        this.thirdChild = thirdChild;
        this.type = type;
    }

    public View getRoot() {
        return root;
    }
}
