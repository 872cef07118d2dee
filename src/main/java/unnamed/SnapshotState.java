/*
 * State record holding a MutableValueMap and a version for one snapshot id. copyFrom copies both
 * fields from another record under ActivityTaskRunner.lock. copyWithId builds a new record that
 * shares the same map and starts at version zero.
 */
package unnamed;

import kotlin.Unit;

public final class SnapshotState extends StateRecord {
    public int version;
    public MutableValueMap value;

    public SnapshotState(long snapshotId, MutableValueMap value) {
        super(snapshotId);
        this.value = value;
    }

    @Override
    public final void copyFrom(StateRecord other) {
        other.getClass();
        SnapshotState state = (SnapshotState) other;
        synchronized (ActivityTaskRunner.lock) {
            this.value = state.value;
            this.version = state.version;
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final StateRecord copyWithId(long snapshotId) {
        MutableValueMap value = this.value;
        return new SnapshotState(snapshotId, value);
    }
}
