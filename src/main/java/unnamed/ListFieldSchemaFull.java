/*
 * Handles repeated fields stored as copyable lists inside a message, read and written at a raw
 * memory offset through the unsafe accessor. It freezes a list, merges another message's list into
 * this one, and returns a writable list. Before any write it copies a frozen list and stores the
 * copy in place of the old reference.
 */
package unnamed;

import java.util.List;

public final class ListFieldSchemaFull extends ListFieldHandler {
    @Override
    public final void makeImmutableList(long offset, Object message) {
        Object list = UnsafeMemory.accessor.getObject(offset, message);
        CopyableList prototype = (CopyableList) list;
        ((AbstractCopyableList) prototype).isMutable = false;
    }

    @Override
    public final void mergeList(Object message, long offset, Object otherMessage) {
        MemoryAccessor unsafeReader = UnsafeMemory.accessor;
        Object list = unsafeReader.getObject(offset, message);
        CopyableList target = (CopyableList) list;
        list = unsafeReader.getObject(offset, otherMessage);
        CopyableList source = (CopyableList) list;
        int targetSize = target.size();
        int sourceSize = source.size();
        // When both lists have elements, a frozen target is first copied with room for both and
        // then the source is appended.
        if (targetSize > 0 && sourceSize > 0) {
            if (!((AbstractCopyableList) target).isMutable) {
                target = target.copyWithCapacity(targetSize + sourceSize);
            }
            target.addAll(source);
        }
        // If the target was empty, the source list object itself is stored, so both messages then
        // hold the same list; otherwise the merged target is stored.
        if (targetSize > 0) {
            source = target;
        }
        UnsafeMemory.putObject(message, offset, source);
    }

    @Override
    public final List mutableListAt(long offset, Object message) {
        CopyableList list = (CopyableList) UnsafeMemory.accessor.getObject(offset, message);
        if (!((AbstractCopyableList) list).isMutable) {
            int size = list.size();
            // A frozen list is swapped for a writable copy with capacity 10 if it is empty, or
            // twice its size otherwise, so 6 elements give capacity 12.
            CopyableList grown = list.copyWithCapacity(size == 0 ? 10 : size << 1);
            UnsafeMemory.putObject(message, offset, grown);
            return grown;
        }
        return list;
    }
}
