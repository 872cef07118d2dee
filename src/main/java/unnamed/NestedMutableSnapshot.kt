/*
 * A snapshot is opened inside a parent child snapshot and merges its changes back into it.
 * Creating it registers it with the parent as active, and it is deregistered at most once, by
 * whichever of dispose or apply comes first. Apply computes merges outside the global lock, then
 * under that lock moves its modified set, invalid ids and pinned slots into the parent.
 */
package unnamed

import androidx.compose.runtime.snapshots.a
import kotlin.jvm.functions.Function1

class NestedMutableSnapshot(
    id: Long,
    invalid: a,
    readObserver: Function1<Any, Unit>?,
    writeObserver: Function1<Any, Unit>?,
    val parent: ChildSnapshot
) : ChildSnapshot(id, invalid, readObserver, writeObserver) {
    /**
     * This guard stops dispose and apply from both calling nestedDeactivated on the parent.
     */
    var disposed = false

    init {
        parent.nestedActivated()
    }

    override fun dispose() {
        // Disposing an already closed snapshot is a no-op.
        if (!closed) {
            super.dispose()
            if (!disposed) {
                disposed = true
                parent.nestedDeactivated()
            }
        }
    }

    // Merges this snapshot's changes into the parent snapshot.
    override fun apply(): SnapshotApplyResult {
        // A parent that is already applied or closed can no longer take changes, so the apply
        // fails without touching it.
        if (parent.applied || parent.closed) {
            return ApplyFailure(this)
        }

        val modified = modified
        val id = snapshotId

        // The optimistic merge is computed before taking the lock, and applyModified then checks
        // it against the parent's state under the lock.
        val previousModified = if (modified != null) {
            SnapshotGlobals.optimisticMerges(parent.currentId(), this, parent.currentInvalid())
        } else null

        synchronized(SnapshotGlobals.lock) {
            SnapshotGlobals.validateOpen(this)
            if (modified != null && modified.size != 0) {
                val applyResult = applyModified(parent.currentId(), modified, previousModified, parent.currentInvalid())
                // On a conflict the result is returned before any parent state changes, and this
                // snapshot stays unapplied.
                if (applyResult != IdleState) return applyResult

                val parentModified = parent.currentModified()
                if (parentModified != null) {
                    parentModified.addAll(modified)
                } else {
                    // When the parent has no modified set, it takes this one over. Clearing
                    // this.modified leaves the parent as its only holder.
                    parent.replaceModified(modified)
                    this.modified = null
                }
            } else {
                releasePinning()
            }

            // The parent's id is advanced when it is still below this snapshot's id.
            if (parent.currentId() < id) {
                parent.advance()
            }

            parent.updateInvalid(parent.currentInvalid().c(id).b(invalid))

            parent.recordPrevious(id)

            val slot = slot
            // The slot passes to the parent, and -1 means this snapshot no longer holds it. For
            // example, parent slots [3, 7] with slot 5 become [3, 7, 5].
            this.slot = -1
            if (slot >= 0) {
                val xs = parent.pinnedSlots
                val xs2 = IntArray(xs.size + 1)
                System.arraycopy(xs, 0, xs2, 0, xs.size)
                xs2[xs.size] = slot
                parent.pinnedSlots = xs2
            }

            synchronized(SnapshotGlobals.lock) { parent.invalid = parent.invalid.b(invalid) }

            val parentSlots = parent.pinnedSlots
            val ownSlots = pinnedSlots
            if (ownSlots.isNotEmpty()) {
                // This snapshot's own pinned slots are appended after the parent's: [3, 7, 5] plus
                // [9] gives [3, 7, 5, 9]. An empty parent array is simply replaced by the own
                // array.
                val result = if (parentSlots.isNotEmpty()) {
                    val xs = IntArray(parentSlots.size + ownSlots.size)
                    System.arraycopy(parentSlots, 0, xs, 0, parentSlots.size)
                    System.arraycopy(ownSlots, 0, xs, parentSlots.size, ownSlots.size)
                    xs
                } else ownSlots
                parent.pinnedSlots = result
            }
        }

        // The apply is marked done before deactivation, so a later dispose will not notify the
        // parent again.
        applied = true
        if (!disposed) {
            disposed = true
            parent.nestedDeactivated()
        }
        return IdleState
    }
}
