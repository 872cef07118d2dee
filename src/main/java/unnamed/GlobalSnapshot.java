/*
 * A snapshot that stands for global state: nested and mutable snapshots are requested through a
 * static helper with wrapped observers, apply runs under a shared lock, and the snapshot cannot be
 * disposed, notified or applied directly.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GlobalSnapshot extends ChildSnapshot {

	public GlobalSnapshot(long id, androidx.compose.runtime.snapshots.a invalid, Function1 readObserver, Function1 writeObserver) {
		super(id, invalid, readObserver, writeObserver);
	}

	@Override
	public final ChildSnapshot takeNestedSnapshot(Function1 readObserver, Function1 writeObserver) {
		// The read and write observers are combined into one object before the snapshot is
		// requested.
		MergedObserver observer = new MergedObserver(1, readObserver, writeObserver);
		return (ChildSnapshot) zv4.e(new SnapshotAction(2, observer));
	}

	@Override
	public final void apply() {
		// Holding the shared lock keeps applyLocked from running alongside other code that
		// synchronizes on the same object.
		synchronized (zv4.c) {
			applyLocked();
			Unit unit = Unit.INSTANCE;
		}
	}

	@Override
	public final void dispose() {
		ErrorHelper.unsupported();
		throw null;
	}

	@Override
	public final void notifyChanged() {
		ErrorHelper.unsupported();
		throw null;
	}

	@Override
	public final void advanceGlobalSnapshot() {
		zv4.a();
	}

	@Override
	public final BaseSnapshot takeMutableSnapshot(Function1 readObserver) {
		ReadObserverWrapper observer = new ReadObserverWrapper(readObserver, 1);
		return (NestedReadSnapshot) zv4.e(new SnapshotAction(2, observer));
	}

	@Override
	public final ApplyResult applyChanges() {
		throw new IllegalStateException("Cannot apply the global snapshot directly. Call Snapshot.advanceGlobalSnapshot");
	}
}
