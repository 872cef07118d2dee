/*
 * Returns the list stored at fieldOffset in message, first replacing an immutable one with a
 * mutable copy that is written back to the field.
 */
package unnamed;

public final class ListFieldHelper {
    public static ProtoList ensureMutableList(long fieldOffset, Object message) {
        ProtoList list = (ProtoList) MemoryAccessor.unsafe.getObject(fieldOffset, message);
        if (!((GeneratedMessageMarker) list).isMutable) {
            int size = list.size();
            int capacity;
            // Empty lists get capacity 10, others double their size: size 4 gives 8.
            if (size == 0) {
                capacity = 10;
            } else {
                capacity = size * 2;
            }

            list = ((MutableListType) list).mutableCopyWithCapacity(capacity);
            MemoryAccessor.putObject(message, fieldOffset, list);
        }

        return list;
    }
}
