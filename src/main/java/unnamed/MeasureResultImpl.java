/*
 * Carries one measured layout's width, height, alignment lines and rulers, and runs the stored
 * placement block when children are placed. The argument handed to that block is picked from the
 * layout owner's node, depending on whether the layout state is looking ahead.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class MeasureResultImpl implements MeasureResult {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1 rulers;
    public final LayoutState layoutState;
    public final androidx.compose.ui.layout.g layoutOwner;
    public final Function1 placementBlock;

    public MeasureResultImpl(int width, int height, Map alignmentLines, Function1 rulers, LayoutState layoutState, androidx.compose.ui.layout.g layoutOwner, Function1 placementBlock) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.rulers = rulers;
        this.layoutState = layoutState;
        this.layoutOwner = layoutOwner;
        this.placementBlock = placementBlock;
    }

    @Override
    public final Map getAlignmentLines() {
        return this.alignmentLines;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final Function1 getRulers() {
        return this.rulers;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final void placeChildren() {
        // The node is read from the owner at placement time, not captured at construction.
        androidx.compose.ui.node.h node = this.layoutOwner.a;
        boolean lookingAhead = this.layoutState.isLookingAhead();
        Function1 function1 = this.placementBlock;
        // While looking ahead, place with the lookahead delegate when there is one
        if (lookingAhead) {
            // A null U field falls through to the same argument used outside lookahead.
            androidx.compose.ui.node.j delegate = node.G.c.U;
            if (delegate != null) {
                function1.invoke(delegate.l);
                return;
            }
        }
        function1.invoke(node.G.c.l);
    }
}
