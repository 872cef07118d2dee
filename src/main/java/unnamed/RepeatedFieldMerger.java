/*
 * Reads, grows, freezes and merges list-valued fields of a message at raw memory offsets through
 * UnsafeAccess. ensureMutableList swaps an empty or frozen list for a mutable one with spare room
 * and writes it back into the message. makeImmutableListAt freezes a list in place or swaps in an
 * unmodifiable view. mergeListsAt appends another message's list found at the same offset.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RepeatedFieldMerger extends ListFieldAccessor {

    /**
     * The class of the wrapper that Collections.unmodifiableList returns, found once and used to
     * recognise lists already frozen that way.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS =
            Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final List mutableListAt(long offset, Object message) {
        // Asks for 10 spare slots beyond the current size.
        return RepeatedFieldMerger.ensureMutableList(message, 10, offset);
    }

    public static List ensureMutableList(Object message, int extraCapacity, long offset) {
        List list = (List) UnsafeAccess.MEMORY.getObject(offset, message);
        // The empty check comes first, so an empty list of any kind, frozen or not, is replaced by
        // a fresh list with capacity extraCapacity. A ByteStringList becomes the i type, a list
        // that is both SizedCollection and ResizableList becomes a copyWithCapacity copy, and
        // anything else becomes an ArrayList.
        if (list.isEmpty()) {
            List newList = list instanceof ByteStringList ?
                    new com.google.crypto.tink.shaded.protobuf.i(extraCapacity) :
                    (!(list instanceof SizedCollection) || !(list instanceof ResizableList)) ?
                            new ArrayList(extraCapacity) :
                    ((ResizableList) list).copyWithCapacity(extraCapacity);
            UnsafeAccess.putObject(message, offset, newList);
            return newList;
        }
        if (RepeatedFieldMerger.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            // An unmodifiable wrapper over 3 elements with extraCapacity 10 becomes an ArrayList
            // with capacity 13 holding the same elements.
            ArrayList copy = new ArrayList(list.size() + extraCapacity);
            copy.addAll(list);
            UnsafeAccess.putObject(message, offset, copy);
            return copy;
        }
        if (list instanceof ListWrapper) {
            ListWrapper wrapper = (ListWrapper) list;
            // Sized from the wrapped delegate's size plus extraCapacity.
            com.google.crypto.tink.shaded.protobuf.i copy = new com.google.crypto.tink.shaded.protobuf.i(
                    wrapper.delegate.size() + extraCapacity);
            copy.addAll(wrapper);
            UnsafeAccess.putObject(message, offset, copy);
            return copy;
        }
        // A list that is no longer mutable is replaced by a larger mutable copy.
        if (list instanceof SizedCollection &&
                list instanceof ResizableList &&
                !((AbstractFloatBase) ((ResizableList) list)).mutable) {
            ResizableList copy = ((ResizableList) list).copyWithCapacity(list.size() + extraCapacity);
            UnsafeAccess.putObject(message, offset, copy);
            return copy;
        }
        // An already mutable list is returned as is, without a copy or a write back.
        return list;
    }

    @Override
    public final void makeImmutableListAt(long offset, Object message) {
        List immutable;
        List list = (List) UnsafeAccess.MEMORY.getObject(offset, message);
        if (list instanceof ByteStringList) {
            immutable = ((ByteStringList) list).unmodifiableView();
        } else {
            if (RepeatedFieldMerger.UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }
            if (list instanceof SizedCollection && list instanceof ResizableList) {
                AbstractFloatBase base = (AbstractFloatBase) ((ResizableList) list);
                if (base.mutable) {
                    base.mutable = false;
                }
                return;
            }
            immutable = Collections.unmodifiableList(list);
        }
        UnsafeAccess.putObject(message, offset, immutable);
    }

    @Override
    public final void mergeListsAt(Object message, long offset, Object other) {
        List otherList = (List) UnsafeAccess.MEMORY.getObject(offset, other);
        // Reserves room for the other list's elements before anything is appended.
        List merged = RepeatedFieldMerger.ensureMutableList(message, otherList.size(), offset);
        int size = merged.size();
        int otherSize = otherList.size();
        // Example: [a] merged with [b, c] gives [a, b, c]. When either side is empty, nothing is
        // appended.
        if (size > 0 && otherSize > 0) {
            merged.addAll(otherList);
        }
        // If this message's list was empty, the field ends up holding the other message's list
        // object itself, not the new list from ensureMutableList. If only the other list is empty,
        // the field keeps the mutable list.
        if (size > 0) {
            otherList = merged;
        }
        UnsafeAccess.putObject(message, offset, otherList);
    }
}
