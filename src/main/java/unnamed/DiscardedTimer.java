/*
 * Value object recording that a timer was discarded for a target id. Equality and hashing depend
 * only on targetId, so two instances with the same id compare equal.
 */
package unnamed;

public final class DiscardedTimer implements wf2 {
    public final long targetId;

    public DiscardedTimer(long targetId) {
        this.targetId = targetId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof DiscardedTimer) && this.targetId == ((DiscardedTimer) other).targetId;
    }

    @Override
    public final int hashCode() {
        // The hash is derived only from targetId, so equal ids always hash alike, as equals
        // requires.
        return Long.hashCode(this.targetId) * 31 - 1122400120;
    }

    @Override
    public final String toString() {
        StringBuilder sbV = new StringBuilder("Discarded(targetId=");
        sbV.append(this.targetId);
        sbV.append(", reason=Timer expired while app was backgrounded)");
        return sbV.toString();
    }
}
