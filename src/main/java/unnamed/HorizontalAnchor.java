/*
 * Value object identifying an anchor by id, index and reference, with equality and hashing over
 * all three fields.
 */
package unnamed;

public final class HorizontalAnchor {
    public final Object anchorId;
    public final int index;
    public final AnchorKey reference;

    public HorizontalAnchor(Object anchorId, int index, AnchorKey reference) {
        this.anchorId = anchorId;
        this.index = index;
        this.reference = reference;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof HorizontalAnchor)) {
                return false;
            }
            HorizontalAnchor horizontalAnchor = (HorizontalAnchor) obj;
            // anchorId and reference must be non-null, since equals and hashCode call methods on
            // them.
            if (!this.anchorId.equals(horizontalAnchor.anchorId) || this.index != horizontalAnchor.index || !this.reference.equals(horizontalAnchor.reference)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // Multiplies anchorId's hash by 31, combines it with index through hashStep and adds
        // reference's hash. It uses the same fields as equals, so equal anchors hash alike.
        return this.reference.hashCode() + DataClassHelpers.hashStep(this.index, this.anchorId.hashCode() * 31, 31);
    }

    public final String toString() {
        return "HorizontalAnchor(id=" + this.anchorId + ", index=" + this.index + ", reference=" + this.reference + ')';
    }
}
