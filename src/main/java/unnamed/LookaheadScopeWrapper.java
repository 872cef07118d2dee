/*
 * Exposes a layout state's measuring scope together with subcomposition. Unit conversions,
 * density, font scale, direction and layout calls forward to the LayoutState read once from
 * scope.h_2 in the constructor. subcompose works directly on the fields of scope and keeps
 * approach bookkeeping there, so the order of calls within a pass decides where each slot id lands
 * in approachSlotIds.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LookaheadScopeWrapper implements SubcomposeScope, MeasureScope {
    public final androidx.compose.ui.layout.g scope;
    public final LayoutState delegate;

    public LookaheadScopeWrapper(androidx.compose.ui.layout.g scope) {
        this.scope = scope;
        this.delegate = scope.h_2;
    }

    @Override
    public final boolean isLookingAhead() {
        return this.delegate.isLookingAhead();
    }

    @Override
    public final int roundToPx(float f) {
        return this.delegate.roundToPx(f);
    }

    @Override
    public final float toDpFromSp(long j) {
        return this.delegate.toDpFromSp(j);
    }

    @Override
    public final f43 layout(int width, int height, Map map, Function1 function1) {
        // Passes null in the rulers position, so layout is layoutWithRulers without rulers.
        return this.delegate.layoutWithRulers(width, height, map, null, function1);
    }

    @Override
    public final float toDpFromPx(int i) {
        return this.delegate.toDpFromPx(i);
    }

    @Override
    public final float toDpFromFloatPx(float f) {
        // Divides by density: 30 px at density 2.0 gives 15.
        return f / this.delegate.getDensity();
    }

    @Override
    public final float getDensity() {
        return this.delegate.density;
    }

    @Override
    public final float getFontScale() {
        return this.delegate.fontScale;
    }

    @Override
    public final float toPxFromDp(float f) {
        // Multiplies by density: 15 at density 2.0 gives 30 px.
        return this.delegate.getDensity() * f;
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return this.delegate.layoutDirection;
    }

    @Override
    public final List subcompose(Object slotId, Function2 content) {
        androidx.compose.ui.layout.g state = this.scope;
        androidx.compose.ui.node.h root = state.a;
        SwissHashMap nodesBySlotId = state.g;
        androidx.compose.ui.node.h existingNode = (androidx.compose.ui.node.h) nodesBySlotId.get(slotId);
        // A slot whose node already sits among root's children below position state.d returns
        // existingNode.m() at once, with no approach bookkeeping.
        if (existingNode != null && ((VectorList) root.o()).vector.indexOf(existingNode) < state.d) {
            return existingNode.m();
        }
        SwissHashMap approachResults = state.l;
        SwissHashMap approachNodesBySlotId = state.j;
        ArrayStore approachSlotIds = state.m;
        // Requires state.e_2 to be at most the number of recorded approach slot ids; otherwise
        // throwIllegalArgument is called.
        if (approachSlotIds.size < state.e_2) {
            ThrowHelpersKt.throwIllegalArgument("Error: currentApproachIndex cannot be greater than the size of theapproachComposedSlotIds list.");
        }
        androidx.compose.ui.node.h node = (androidx.compose.ui.node.h) nodesBySlotId.get(slotId);
        int size = approachSlotIds.size;
        int index = state.e_2;
        // Writes slotId at position state.e_2, either appending at the end or overwriting the
        // older id there, then advances e_2. With 3 ids and e_2 at 1, slot 1 is replaced and e_2
        // becomes 2.
        if (size == index) {
            approachSlotIds.add(slotId);
        } else {
            Object[] slots = approachSlotIds.content;
            Object previous = slots[index];
            slots[index] = slotId;
        }
        state.e_2++;
        // A slot unknown to both maps is handed to state.k with the content, and its state.f
        // result is recorded in approachResults.
        if (!approachNodesBySlotId.contains(slotId) && node == null) {
            state.k(slotId, content, false);
            approachResults.set(slotId, state.f(slotId));
        } else {
            // A slot present only in nodesBySlotId is moved. state.j is called with the node's
            // position and the child count, the node leaves nodesBySlotId for
            // approachNodesBySlotId, and state.h runs when root.G() is true.
            if (!approachNodesBySlotId.contains(slotId) && node != null) {
                state.j(((VectorList) root.o()).vector.indexOf(node), ((VectorList) root.o()).vector.size);
                state.o++;
                nodesBySlotId.remove(slotId);
                approachNodesBySlotId.set(slotId, node);
                approachResults.set(slotId, state.f(slotId));
                if (root.G()) {
                    state.h();
                }
            }
            androidx.compose.ui.node.h approachNode = (androidx.compose.ui.node.h) approachNodesBySlotId.get(slotId);
            NodeState nodeState;
            if (approachNode != null) {
                nodeState = (NodeState) state.f_2.get(approachNode);
            } else {
                nodeState = null;
            }
            // A node flagged forceRecompose is passed to state.m with the content, and a non-null
            // pendingState is then handed to state.c.
            if (nodeState != null && nodeState.forceRecompose) {
                state.m(approachNode, slotId, false, content);
            }
            if ((nodeState != null ? nodeState.pendingState : null) != null) {
                state.c(nodeState, true);
            }
        }
        androidx.compose.ui.node.h resultNode = (androidx.compose.ui.node.h) approachNodesBySlotId.get(slotId);
        // Sets f.b on each element of the node's list before returning it; a slot with no approach
        // node gives an empty list.
        if (resultNode != null) {
            List list = resultNode.H.p.h0();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ((androidx.compose.ui.node.l) list.get(i)).f.b = true;
            }
            return list;
        }
        return EmptyList.INSTANCE;
    }

    @Override
    public final f43 layoutWithRulers(int width, int height, Map map, Function1 function1, Function1 function12) {
        return this.delegate.layoutWithRulers(width, height, map, function1, function12);
    }

    @Override
    public final long toSp(float f) {
        return this.delegate.toSp(f);
    }

    @Override
    public final long toPxSize(long j) {
        return this.delegate.toPxSize(j);
    }

    @Override
    public final float toPxFromSp(long j) {
        return this.delegate.toPxFromSp(j);
    }

    @Override
    public final long toDpSize(float f) {
        return this.delegate.toDpSize(f);
    }
}
