/*
 * Snapshot-aware mutable value holder. Each value lives in a chain of ValueStateRecords starting
 * at firstStateRecord, and reads and writes go through SnapshotKt to pick the record for the
 * current snapshot. The policy decides when two values count as equivalent; that test skips
 * redundant writes and decides the result of mergeRecords.
 */
package unnamed;

import kotlin.Unit;

public abstract class MutableStateBase extends StateObject implements MutableState {
    public final SnapshotMutationPolicy policy;
    public ValueStateRecord firstStateRecord;

    public MutableStateBase(Object obj, SnapshotMutationPolicy sb) {
        this.policy = sb;
        BaseSnapshot s = SnapshotKt.getCurrentSnapshot();
        // The head record is tagged with the id of the snapshot current at construction.
        ValueStateRecord valueRecord = new ValueStateRecord(s.getSnapshotId(), obj);
        // Outside the global snapshot, a second record with snapshot id 1 is linked after the first
        // one. It holds the same initial value.
        if (!(s instanceof GlobalSnapshot)) {
            valueRecord.next = new ValueStateRecord(1L, obj);
        }
        this.firstStateRecord = valueRecord;
    }

    @Override
    public final void setFirstStateRecord(StateRecord stateRecord) {
        this.firstStateRecord = (ValueStateRecord) stateRecord;
    }

    @Override
    public final StateRecord getFirstStateRecord() {
        return this.firstStateRecord;
    }

    @Override
    public final SnapshotMutationPolicy getPolicy() {
        return this.policy;
    }

    @Override
    public final StateRecord mergeRecords(StateRecord stateRecord, StateRecord stateRecord2, StateRecord stateRecord3) {
        ValueStateRecord previous = (ValueStateRecord) stateRecord;
        // When the second and third records hold equivalent values under the policy, the second
        // record is returned; otherwise the result is null.
        if (this.policy.equivalent(((ValueStateRecord) stateRecord2).value, ((ValueStateRecord) stateRecord3).value)) {
            return stateRecord2;
        } else {
            return null;
        }
    }

    @Override
    public final Object getValue() {
        // SnapshotKt.readable selects the record visible to the current snapshot, not necessarily
        // the head of the chain.
        return ((ValueStateRecord) SnapshotKt.readable(this.firstStateRecord, this)).value;
    }

    @Override
    public final void setValue(Object obj) {
        BaseSnapshot snapshot;
        ValueStateRecord current = (ValueStateRecord) SnapshotKt.getCurrentRecord(this.firstStateRecord);
        // An equivalent value writes no record and sends no write notification.
        if (!this.policy.equivalent(current.value, obj)) {
            ValueStateRecord first = this.firstStateRecord;
            Object obj2 = SnapshotKt.lock;
            // The current snapshot is read, and its writable record obtained and assigned, while
            // SnapshotKt.lock is held; notifyWrite runs only after the lock is released.
            synchronized (obj2) {
                snapshot = SnapshotKt.getCurrentSnapshot();
                ((ValueStateRecord) SnapshotKt.writableRecord(first, this, snapshot, current)).value = obj;
                Unit unit = Unit.INSTANCE;
            }
            SnapshotKt.notifyWrite(snapshot, this);
        }
    }

    @Override
    public final String toString() {
        // The printed value comes from getCurrentRecord rather than from the readable path that
        // getValue uses.
        return "MutableState(value=" + ((ValueStateRecord) SnapshotKt.getCurrentRecord(this.firstStateRecord)).value + ")@" + hashCode();
    }
}
