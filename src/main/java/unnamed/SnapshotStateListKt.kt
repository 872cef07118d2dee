/*
 * Helpers for committing changes to a SnapshotStateList through its first state record with
 * optimistic retries. applyAndCommit reads the record's version and snapshot under lock and runs
 * the change on a nested snapshot. It then writes back through compareAndSetRecord only if the
 * version is unchanged, retrying otherwise.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList

@Suppress("NOTHING_TO_INLINE")
inline fun checkIndex(index: Int, size: Int) {
    // Valid range is 0 to size - 1; for size 3, index 3 or -1 throws.
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index ($index) is out of bound of [0, $size)")
    }
}

/**
 * One lock shared by every record, guarding version, snapshot and count.
 */
val lock = Any()

/** Stores [snapshot] only if the record is still at [version]; bumps the version and, when [enforce] is set, the count. */
fun FirstRecord<*>.compareAndSetRecord(
    version: Int,
    snapshot: ListSnapshot,
    enforce: Boolean
): Boolean = synchronized(lock) {
    if (this.version == version) {
        this.snapshot = snapshot
        if (enforce) {
            this.count += 1
        }
        this.version = version + 1
        true
    } else {
        false
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> SnapshotStateList<T>.getFirstRecord(): FirstRecord<T> =
    (SnapshotRecords.readable(firstStateRecord, this) as FirstRecord<T>)

@Suppress("UNCHECKED_CAST")
fun <T> SnapshotStateList<T>.getRecordVersion(): Int =
    (SnapshotRecords.current(firstStateRecord) as FirstRecord<T>).count

@Suppress("UNCHECKED_CAST")
fun <T> SnapshotStateList<T>.applyAndCommit(function: (NestedSnapshot) -> Boolean): Boolean {
    // Retries until the change is committed against an unchanged record version
    while (true) {
        val storedVersion: Int
        val storedSnapshot: ListSnapshot
        synchronized(lock) {
            val record = SnapshotRecords.current(firstStateRecord) as FirstRecord<T>
            storedVersion = record.version
            storedSnapshot = record.snapshot
        }
        val nestedSnapshot = storedSnapshot.takeNestedSnapshot()
        // Because of the retry, function may run several times; only the last run's result is
        // returned.
        val result = function(nestedSnapshot)
        val snapshot = nestedSnapshot.currentSnapshot()

        // An unchanged snapshot skips the write and returns at once.
        if (snapshot != storedSnapshot) {
            var succeeded = false
            val transactionsList = synchronized(SnapshotRecords.globalLock) {
                val t = SnapshotRecords.activeSnapshot()
                succeeded = (SnapshotRecords.writableRecord(firstStateRecord, this, t) as FirstRecord<T>)
                    .compareAndSetRecord(storedVersion, snapshot, true)
                t
            }
            // Observers are notified outside globalLock, even when the compare failed.
            SnapshotRecords.notifyWrite(transactionsList, this)

            if (!succeeded) {
                continue
            }
        }
        return result
    }
}
