/*
 * A contract for a host of a layout node, covering detachment, size-change listening, position
 * lookups, parent navigation and invalidation or relayout requests.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface LayoutNodeHost extends ValueProvider {
    void onDetach();

    void setOnSizeChangedListener(Function1 function1);

    androidx.compose.ui.node.a getLayoutNode();

    int getNodeIndex();

    androidx.compose.ui.node.e getSemanticsOwner();

    LayoutNodeHost getParentHost();

    void invalidateNode();

    void requestLayout();
}
