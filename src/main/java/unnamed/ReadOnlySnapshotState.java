/*
 * Read-only snapshot kept alive by a reference count that starts at 1: apply adds a holder, and
 * validate removes one, releasing the snapshot when the count reaches 0. observer serves as the
 * read observer, any write attempt throws, and nested snapshots pass a new write observer together
 * with this read observer to ArgsDecoder.mergeObservers.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlySnapshotState extends BaseSnapshot {
    public final Function1 observer;

    public int refCount;

    @Override
    public void apply() {
        this.refCount++;
    }


    public ReadOnlySnapshotState(long id, androidx.compose.runtime.snapshots.a invalid, Function1 observer) {
        super(id, invalid);
        this.observer = observer;
        refCount = 1;
    }

    @Override
    public void markDisposed() {
        // The disposed check makes sure the creator's reference is dropped only once. For example,
        // the count starts at 1, one apply makes it 2, markDisposed brings it back to 1, and the
        // last validate releases the snapshot at 0.
        if (!disposed) {
            validate();
            super.markDisposed();
        }
    }

    @Override
    public void validate() {
        if (--refCount == 0) {
            disposeAndRelease();
        }
    }

    @Override
    public Function1 getReadObserver() {
        return observer;
    }

    @Override
    public void recordReadOf(StateObject state) {
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public Function1 getWriteObserver() {
        return null;
    }

    @Override
    public void notifyApplied() {
    }

    @Override
    public BaseSnapshot takeNestedSnapshot(Function1 writeObserver) {
        ArgsDecoder.checkOpen(this);
        return new NestedSnapshot(snapshotId, snapshot, ArgsDecoder.mergeObservers(writeObserver, observer, true), this);
    }
}
