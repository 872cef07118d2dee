/*
 * Concrete state type, built either empty or from an existing base state.
 */
package unnamed;

public final class CopyableState extends CopyableStateBase {
    public CopyableState() {
    }

    public CopyableState(CopyableStateBase state) {
        super(state);
    }
}
