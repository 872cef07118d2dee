package unnamed;

import java.util.Arrays;

/**
 * Map from long keys to objects, kept in sorted parallel arrays. Removed entries are only
 * marked and get compacted lazily.
 */
public final class LongObjectSparseArray implements Cloneable {

    /**
     * Keys in ascending order over slots 0..size-1; slots from size upward are unused and ignored.
     */
    public long[] keys;

    /**
     * Parallel to keys. A removed entry holds ContainerSentinels.DELETED until compaction, and its
     * key stays in place so the binary search still works.
     */
    public Object[] values;

    /**
     * Count of used slots. While needsCompaction is set, it also counts slots marked DELETED.
     */
    public int size;

    /**
     * Set by remove. Methods that report counts or index positions compact first when this is
     * true.
     */
    public boolean needsCompaction;

    /**
     * The argument is not used; the capacity is always 10.
     */
    public LongObjectSparseArray(Object ignored) {
        this(10);
    }

    public LongObjectSparseArray(int initialCapacity) {
        // Zero capacity uses the shared empty arrays; the first put grows them.
        if (initialCapacity == 0) {
            this.keys = ContainerUtils.EMPTY_LONGS;
            this.values = ContainerUtils.EMPTY_OBJECTS;
        } else {
            // Round the byte size up to the next power of two less HEADER_SIZE.
            int minimumCapacity = initialCapacity * 8;
            // Example: capacity 10 needs 80 bytes. The smallest (1 << i) - 12 that is at least 80
            // is 116 (i = 7), so each array gets 116 / 8 = 14 slots.
            for (int i = 4; i < Integer.SIZE; i++) {
                if (minimumCapacity <= (1 << i) - HEADER_SIZE) {
                    minimumCapacity = (1 << i) - HEADER_SIZE;
                    break;
                }
            }
            int arraySize = minimumCapacity / 8;

            this.keys = new long[arraySize];
            this.values = new Object[arraySize];
        }
    }

    /**
     * Removes all key-value mappings from this LongObjectSparseArray.
     */
    public void clear() {
        // Only slots below size can hold references. Keys are left as they are because slots at
        // size and above are never read.
        int currentSize = size;
        Object[] values = this.values;

        for (int i = 0; i < currentSize; i++) {
            values[i] = null;
        }
        size = 0;
        needsCompaction = false;
    }

    /**
     * Returns the value mapped from {@code key}, or {@code null} if no such
     * mapping exists.
     *
     * @param key the key whose associated value is to be returned
     * @return the value to which the specified key is mapped
     * or null if this map contains no mapping for the key
     */
    public Object get(long key) {
        // No compaction here. The search may land on a DELETED slot, and that is reported as null.
        int index = ContainerUtils.binarySearch(keys, size, key);
        Object result;
        if (index < 0) {
            result = null;
        } else {
            result = values[index];
            if (result == ContainerSentinels.DELETED) result = null;
        }
        return result;
    }

    /**
     * Returns the index of the specified key after compaction, or a negative
     * number if no mapping exists for this key.
     */
    public int indexOfKey(long key) {
        // Slides live entries left in order and nulls each vacated value slot so it no longer
        // holds a reference.
        if (needsCompaction) {
            int currentSize = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int j = 0;
            for (int i = 0; i < currentSize; i++) {
                Object mapResult = values[i];
                if (mapResult != ContainerSentinels.DELETED) {
                    if (i != j) {
                        keys[j] = keys[i];
                        values[j] = mapResult;
                        values[i] = null;
                    }

                    j++;
                }
            }
            size = j;
            needsCompaction = false;
        }
        // Negative result is ~insertionPoint, as put relies on.
        return ContainerUtils.binarySearch(keys, size, key);
    }

    /**
     * Returns a copy of this {@code LongObjectSparseArray} with its own key and value arrays.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow clone would share the arrays; copying them keeps the two maps independent.
        // The stored values themselves are shared.
        LongObjectSparseArray newArray = (LongObjectSparseArray) super.clone();
        newArray.keys = keys.clone();
        newArray.values = values.clone();
        return newArray;
    }

    /**
     * Returns the key stored at the given index. An index outside
     * 0..size-1 is reported as an error and 0 is returned.
     */
    public long keyAt(int index) {
        if (index >= 0 && index < size2()) {
            if (needsCompaction) {
                int currentSize = this.size;
                long[] keys = this.keys;
                Object[] mainArray = this.values;
                int j = 0;
                for (int i = 0; i < currentSize; i++) {
                    Object mapResult = mainArray[i];
                    if (mapResult != ContainerSentinels.DELETED) {
                        if (i != j) {
                            keys[j] = keys[i];
                            mainArray[j] = mapResult;
                            mainArray[i] = null;
                        }
                        j++;
                    }
                }
                this.size = j;
                needsCompaction = false;
            }
            return keys[index];
        }
        // An out-of-range index is reported and 0 is returned; nothing is thrown.
        Logger2.reportError(StringHelpers.join(index, "Expected index to be within 0..size()-1, but was "));
        return 0L;
    }

    /**
     * Adds a mapping from the specified {@code key} to the specified
     * {@code value} in this LongObjectSparseArray.
     *
     * @param key the key
     * @param value the value
     */
    public void put(long key, Object value) {
        int index = ContainerUtils.binarySearch(keys, size, key);
        if (index >= 0) {
            // An existing key is overwritten, which also revives a slot marked DELETED.
            values[index] = value;
        } else {
            index = ~index;
            // The DELETED slot at the insertion point holds a key greater than the new key, and
            // the slot before it holds a smaller one. Reusing the slot therefore keeps the order
            // without shifting.
            if (index < size && values[index] == ContainerSentinels.DELETED) {
                keys[index] = key;
                values[index] = value;
                return;
            }
            // Compaction happens only when the arrays are full. Removals followed by inserts then
            // reuse space before the arrays grow.
            if (needsCompaction && size >= keys.length) {
                {
                    int currentSize = this.size;
                    long[] keyArray = this.keys;
                    Object[] valueArray = this.values;
                    int j = 0;
                    for (int i = 0; i < currentSize; i++) {
                        Object mapResult = valueArray[i];
                        if (mapResult != ContainerSentinels.DELETED) {
                            if (i != j) {
                                keyArray[j] = keyArray[i];
                                valueArray[j] = mapResult;
                                valueArray[i] = null;
                            }

                            j++;
                        }
                    }
                    needsCompaction = false;
                    this.size = j;
                }

                // Search again because the arrays have changed.
                index = ContainerUtils.binarySearch(keys, size, key);
                // The key is still absent, so the repeated search is negative and ~ gives the new
                // insertion point.
                index = ~index;
            }

            if (size >= keys.length) {
                int requiredIndex = size + 1;
                int minimumCapacity = requiredIndex * 8;
                // Example: a full array of 14 gives requiredIndex 15, which needs 120 bytes. The
                // next fit is 244, so the arrays grow to 30 slots.
                for (int i = 4; i < Integer.SIZE; i++) {
                    if (minimumCapacity <= (1 << i) - HEADER_SIZE) {
                        minimumCapacity = (1 << i) - HEADER_SIZE;
                        break;
                    }
                }
                int arraySize = minimumCapacity / 8;

                this.keys = Arrays.copyOf(keys, arraySize);
                values = Arrays.copyOf(values, arraySize);
            }

            // Shifts the entries from index up to size-1 right by one slot. This is skipped when
            // the new key goes at the end.
            int elementSize = size - index;
            if (elementSize != 0) {
                AppUtils3.copyLongs(index + 1, keys, index, keys, size);
                AppUtils3.copyObjects(values, index + 1, values, index, size);
            }

            keys[index] = key;
            values[index] = value;
            size++;
        }
    }

    /**
     * Removes the mapping from the specified key, if there was any.
     *
     * @param key the key
     */
    public void remove(long key) {
        // Only marks the entry. The array length and size stay the same. Removing an absent or
        // already removed key does nothing.
        int index = ContainerUtils.binarySearch(keys, size, key);
        if (index >= 0) {
            if (values[index] != ContainerSentinels.DELETED) {
                values[index] = ContainerSentinels.DELETED;
                needsCompaction = true;
            }
        }
    }

    /**
     * Returns the number of key-value mappings that this
     * LongObjectSparseArray currently stores.
     *
     * @return the size of the map
     */
    public int size2() {
        // Compacts first so the count excludes removed entries.
        if (needsCompaction) {
            int currentSize = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int j = 0;
            for (int i = 0; i < currentSize; i++) {
                Object mapResult = values[i];
                if (mapResult != ContainerSentinels.DELETED) {
                    if (i != j) {
                        keys[j] = keys[i];
                        values[j] = mapResult;
                        values[i] = null;
                    }
                    j++;
                }
            }
            size = j;
            needsCompaction = false;
        }
        return size;
    }

    /**
     * Returns the value stored at the given index. An index outside
     * 0..size-1 is reported as an error and null is returned.
     */
    public Object valueAt(int index) {
        if (index < 0 || index >= size2()) {
            Logger2.reportError(StringHelpers.join(index, "Expected index to be within 0..size()-1, but was "));
            return null;
        }

        if (needsCompaction) {
            int currentSize = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int j = 0;
            for (int i = 0; i < currentSize; i++) {
                Object stateResult = values[i];
                if (stateResult != ContainerSentinels.DELETED) {
                    if (i != j) {
                        keys[j] = keys[i];
                        values[j] = stateResult;
                        values[i] = null;
                    }

                    j++;
                }
            }
            size = j;
            needsCompaction = false;
        }
        return values[index];
    }

    /**
     * Returns a string containing a human-readable description of the
     * mapping.
     */
    @Override
    public String toString() {
        // size2 compacts, so size is the live count and keyAt and valueAt in the loop see no
        // DELETED slots.
        if (size2() <= 0) {
            return "{}";
        }
        // Initial guess of 28 characters per entry; the builder grows if needed.
        StringBuilder sb = new StringBuilder(size * 28);
        sb.append('{');
        int currentSize = size;
        for (int i = 0; i < currentSize; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            long key = keyAt(i);
            sb.append(key);
            sb.append('=');
            Object value = valueAt(i);
            // A map that contains itself is printed as "(this Map)" so toString does not recurse
            // without end.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Subtracted from each power of two when sizing the arrays in the constructor and in put.
     */
    private static final int HEADER_SIZE = 12;

}
