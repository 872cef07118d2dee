/*
 * Empty-state variant that carries a target id.
 */
package unnamed;

public final class TargetIdState extends AbstractEmptyState {
    public final long targetId;

    public TargetIdState(long targetId) {
        this.targetId = targetId;
    }
}
