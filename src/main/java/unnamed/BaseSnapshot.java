/*
 * Abstract base for snapshots that carry an id and an invalid set, and that may pin one id in
 * SnapshotKt.idSet. The constructor pins the lowest id it finds and stores the handle. Later,
 * dispose or disposeAndRelease releases that pin under SnapshotKt.lock, and the handle is reset so
 * a second release does nothing. makeCurrent and restoreCurrent swap the snapshot held in
 * SnapshotKt.pool. Subclasses supply entering, leaving, observers and nesting.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseSnapshot {

    public androidx.compose.runtime.snapshots.a invalid;
    /**
     * Holds the index returned by SnapshotKt.idSet.add, or -1 when nothing is pinned; only values
     * of 0 or more are ever released.
     */
    public int pinningHandle;
    public boolean disposed;
    public long snapshotId;

    public BaseSnapshot(long snapshotId, androidx.compose.runtime.snapshots.a invalid) {
        long lowestId = snapshotId;
        this.invalid = invalid;
        this.snapshotId = snapshotId;
        int handle = -1;
        // A snapshot id of 0 pins nothing and leaves the handle at -1.
        if (snapshotId != 0) {
            // Pin the lowest id of the invalid set, falling back to the snapshot id.
            androidx.compose.runtime.snapshots.a invalidSet = getInvalid();
            // The lowest id comes from the first element of d if d is set. Otherwise it is the
            // lowest set bit of b counted from c, and failing that the lowest set bit of a counted
            // from c + 64. With d null, c 128 and b 8, the result is 128 + 3 = 131; with b 0 and a
            // 1 it is 128 + 64 + 0 = 192.
            long lowerBound = invalidSet.c;
            long[] belowBound = invalidSet.d;
            if (belowBound != null) {
                lowestId = belowBound[0];
            } else {
                long lowerSet = invalidSet.b;
                if (lowerSet != 0) {
                    lowestId = lowerBound + Long.numberOfTrailingZeros(lowerSet);
                } else {
                    long upperSet = invalidSet.a;
                    if (upperSet != 0) {
                        lowestId = lowerBound + 64 + Long.numberOfTrailingZeros(upperSet);
                    }
                }
            }
            synchronized (SnapshotKt.lock) {
                handle = SnapshotKt.idSet.add(lowestId);
            }
        }
        this.pinningHandle = handle;
    }

    public static void restoreCurrent(BaseSnapshot baseSnapshot) {
        SnapshotKt.pool.set(baseSnapshot);
    }

    /**
     * Returns the snapshot that was current before, so the caller can put it back with
     * restoreCurrent when done.
     */
    public final BaseSnapshot makeCurrent() {
        SessionManager sessionManager = SnapshotKt.pool;
        BaseSnapshot previous = (BaseSnapshot) sessionManager.get();
        sessionManager.set(this);
        return previous;
    }

    /**
     * dispose and disposeAndRelease call this while holding SnapshotKt.lock. Setting the handle to
     * -1 makes repeated calls do nothing.
     */
    public final void releasePinnedSnapshotLocked() {
        int handle = this.pinningHandle;
        if (handle >= 0) {
            SnapshotKt.releaseIdSlot(handle);
            this.pinningHandle = -1;
        }
    }

    public void releasePinnedSnapshotsForClose() {
        releasePinnedSnapshotLocked();
    }

    public void setInvalid(androidx.compose.runtime.snapshots.a invalid) {
        this.invalid = invalid;
    }

    /**
     * Advances the global snapshot and releases the pin inside one lock section, so no other
     * holder of the lock sees one step without the other.
     */
    public final void disposeAndRelease() {
        synchronized (SnapshotKt.lock) {
            advanceGlobalSnapshot();
            releasePinnedSnapshotsForClose();
            Unit unit = Unit.INSTANCE;
        }
    }

    public abstract void recordModified(TrackedState state);

    /**
     * Replaces SnapshotKt.currentGlobal with what its c method returns for this snapshot's id.
     */
    public void advanceGlobalSnapshot() {
        SnapshotKt.currentGlobal = SnapshotKt.currentGlobal.c(getSnapshotId());
    }

    public abstract void enter();

    public abstract void leave();

    public abstract void notifyInitialized();

    public abstract boolean isReadOnly();

    public abstract Function1 getReadObserver();

    public androidx.compose.runtime.snapshots.a getInvalid() {
        return this.invalid;
    }

    public abstract Function1 getWriteObserver();

    /**
     * The defaults are a count of 0 and a setter that throws; a subclass that tracks writes has to
     * override both.
     */
    public int getWriteCount() {
        return 0;
    }

    public long getSnapshotId() {
        return this.snapshotId;
    }

    public abstract BaseSnapshot takeNestedSnapshot(Function1 readObserver);

    /**
     * Unlike disposeAndRelease, this leaves SnapshotKt.currentGlobal unchanged. The disposed flag
     * is set before the lock is taken.
     */
    public void dispose() {
        this.disposed = true;
        synchronized (SnapshotKt.lock) {
            releasePinnedSnapshotLocked();
            Unit unit = Unit.INSTANCE;
        }
    }

    public void setWriteCount(int count) {
        throw new IllegalStateException("Updating write count is not supported for this snapshot");
    }

    public void setSnapshotId(long snapshotId) {
        this.snapshotId = snapshotId;
    }
}
