/*
 * Decides whether the node that layoutOwner maps to key is eligible. Kind 0 always answers true;
 * other kinds look up the node's state through two maps on layoutOwner.
 */
package unnamed;

public final class LayoutNodeLookup {
    public final androidx.compose.ui.layout.g layoutOwner;
    public final Object key;

    public LayoutNodeLookup(androidx.compose.ui.layout.g layoutOwner, Object key, int type) {
        this.kind = type;
        this.layoutOwner = layoutOwner;
        this.key = key;
    }

    private final void reset() {
    }

    /**
     * A two-step lookup: key to node via owner.j, then node to NodeState via owner.f_2. Returns
     * null when key has no node.
     */
    public NodeState findNodeState() {
        androidx.compose.ui.layout.g owner = this.layoutOwner;
        Object key = this.key;
        androidx.compose.ui.node.h node = (androidx.compose.ui.node.h) owner.j.d(key);
        if (node != null) {
            return (NodeState) owner.f_2.d(node);
        }
        return null;
    }

    public final boolean isEligible() {
        Eligibility eligibility;
        switch (kind) {
            case 0:
                return true;
            default:
                NodeState findNodeState = findNodeState();
                // A missing state or a missing eligibility counts as eligible, so only a present
                // Eligibility can return false.
                return findNodeState == null || (eligibility = findNodeState.eligibility) == null || eligibility.isEligible();
        }
    }

    public final int kind;
}
