/*
 * Collects interaction events from a flow into a Compose snapshot list that holds the interactions
 * currently in progress. Each start event is added, and each end or cancel event removes the start
 * it refers to, so the list keeps only starts not yet matched. The id given at construction picks
 * the event set: 0 tracks hover, focus and press, and any other value also tracks drag.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InteractionCollector implements SuspendAction {

	public final int id;

	public final SnapshotStateList list;

	public InteractionCollector(SnapshotStateList list, int id) {
		this.id = id;
		this.list = list;
	}

	@Override
	public final Object emit(Object p1, Continuation p2) {
		switch (id) {
			case 0: {
				AnimationState data = (AnimationState) p1;
				SnapshotStateList interactions = this.list;
				// Events of any type not tested here fall through, leaving the list unchanged.
				if (data instanceof HoverEnter) {
					interactions.add(p1);
				} else if (data instanceof HoverExit) {
					// Removal uses the start object carried by the end event, so an end whose
					// start was never added changes nothing.
					interactions.remove(((HoverExit) p1).enter);
				} else if (data instanceof FocusGained) {
					interactions.add((FocusGained) p1);
				} else if (data instanceof FocusLost) {
					interactions.remove(((FocusLost) p1).focus);
				} else if (data instanceof PressStart) {
					interactions.add((PressStart) p1);
				} else if (data instanceof PressRelease) {
					interactions.remove(((PressRelease) p1).press);
				} else if (data instanceof PressCancel) {
					interactions.remove(((PressCancel) p1).press);
				}
				return Unit.INSTANCE;
			}
			// Same handling as id 0, plus drag start, stop and cancel.
			default: {
				SnapshotStateList interactions = this.list;
				AnimationState data = (AnimationState) p1;
				if (data instanceof HoverEnter) {
					interactions.add((HoverEnter) data);
				} else if (data instanceof HoverExit) {
					interactions.remove(((HoverExit) data).enter);
				} else if (data instanceof FocusGained) {
					interactions.add((FocusGained) data);
				} else if (data instanceof FocusLost) {
					interactions.remove(((FocusLost) data).focus);
				} else if (data instanceof PressStart) {
					interactions.add((PressStart) data);
				} else if (data instanceof PressRelease) {
					interactions.remove(((PressRelease) data).press);
				} else if (data instanceof PressCancel) {
					interactions.remove(((PressCancel) data).press);
				} else if (data instanceof DragStart) {
					interactions.add((DragStart) data);
				} else if (data instanceof DragStop) {
					// Stop and cancel both remove the same start, so whichever arrives first ends
					// the drag.
					interactions.remove(((DragStop) data).start);
				} else if (data instanceof DragCancel) {
					interactions.remove(((DragCancel) data).start);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
