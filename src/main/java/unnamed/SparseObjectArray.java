/*
 * Map from int keys to objects, kept as parallel key and value arrays sorted by key, with size
 * counting used slots. Lookups binary-search the keys through ContainerUtils. put overwrites a
 * match, reuses a DELETED slot at the insertion point, or shifts the tail right to open a gap.
 * append skips the search when the key is above the last key. Both grow the arrays to the next 2^n
 * - 12 byte size divided by 4.
 */
package unnamed;

import android.content.res.ColorStateList;

import java.util.Arrays;

public final class SparseObjectArray implements Cloneable {
    public int size;
    public int[] keys;
    public Object[] values;

    public SparseObjectArray(int size) {
        // Capacity comes from the constant 40, not the argument: 2^6 - 12 = 52 is the first value
        // at least 40, so both arrays start with 13 slots.
        int idealIntArraySize = 4;
        while (true) {
            if (idealIntArraySize >= 32) {
                idealIntArraySize = 40;
                break;
            }
            int maxBytes = (1 << idealIntArraySize) - 12;
            if (40 <= maxBytes) {
                idealIntArraySize = maxBytes;
                break;
            }
            idealIntArraySize++;
        }
        int capacity = idealIntArraySize / 4;
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public final void append(int key, ColorStateList value) {
        if (this.size != 0) {
            int maxKey = keys[this.size - 1];
            // Keys not above the last one go through put, which keeps the order and overwrites
            // duplicates.
            if (key <= maxKey) {
                put(key, value);
                return;
            }
        }
        if (this.size >= this.keys.length) {
            // Round the byte size up to the next 2^n - 12
            int requiredBytes = 4 * (this.size + 1);
            int i = 4;
            while (true) {
                if (i >= 32) {
                    break;
                }
                int maxBytes = (1 << i) - 12;
                if (requiredBytes <= maxBytes) {
                    requiredBytes = maxBytes;
                    break;
                }
                i++;
            }
            // E.g. full at 13 slots: 4 * 14 = 56 bytes rounds up to 2^7 - 12 = 116, giving 29
            // slots.
            int newCapacity = requiredBytes / 4;
            this.keys = Arrays.copyOf(this.keys, newCapacity);
            this.values = Arrays.copyOf(this.values, newCapacity);
        }
        this.keys[this.size] = key;
        this.values[this.size] = value;
        this.size++;
    }

    @Override
    public final SparseObjectArray clone() {
        try {
            // super.clone is shallow; both arrays are then cloned so later edits to one copy leave
            // the other's slots alone, though the value objects stay shared.
            Object clone = super.clone();
            clone.getClass();
            SparseObjectArray sparseArray = (SparseObjectArray) clone;
            sparseArray.keys = this.keys.clone();
            sparseArray.values = this.values.clone();
            return sparseArray;
        } catch (CloneNotSupportedException e) {
            throw rethrowUnchecked(e);
        }
    }

    public final Object get(int key) {
        int index = ContainerUtils.binarySearch(this.size, key, this.keys);
        if (index >= 0) {
            // A slot marked DELETED reads as absent and returns null, like a missing key.
            if (this.values[index] != FeatureFlags.DELETED) {
                return this.values[index];
            }
        }
        return null;
    }

    public final void put(int key, Object value) {
        int index = ContainerUtils.binarySearch(this.size, key, this.keys);
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        // A negative search result is the complement of the insertion point, so ~index recovers
        // it.
        int insertionPoint = ~index;
        // A deleted slot exactly where the key belongs can be reused without shifting, and the
        // keys stay sorted.
        if (insertionPoint < this.size && this.values[insertionPoint] == FeatureFlags.DELETED) {
            this.keys[insertionPoint] = key;
            this.values[insertionPoint] = value;
            return;
        }
        if (this.size >= this.keys.length) {
            // Round the byte size up to the next 2^n - 12
            int requiredBytes = 4 * (this.size + 1);
            int i = 4;
            while (true) {
                if (i >= 32) {
                    break;
                }
                int maxBytes = (1 << i) - 12;
                if (requiredBytes <= maxBytes) {
                    requiredBytes = maxBytes;
                    break;
                }
                i++;
            }
            int newCapacity = requiredBytes / 4;
            this.keys = Arrays.copyOf(this.keys, newCapacity);
            this.values = Arrays.copyOf(this.values, newCapacity);
        }
        // Shifts keys and values one place right from insertionPoint to size, opening the gap for
        // the new entry.
        if (this.size - insertionPoint != 0) {
            AppUtils3.copyInts(insertionPoint + 1, insertionPoint, this.keys, this.keys, this.size);
            AppUtils3.copyObjects(this.values, insertionPoint + 1, this.values, insertionPoint, this.size);
        }
        this.keys[insertionPoint] = key;
        this.values[insertionPoint] = value;
        this.size++;
    }

    public final Object valueAt(int index) {
        // Bounds are checked against capacity, not size.
        if (index >= this.values.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return this.values[index];
    }

    @Override
    public final String toString() {
        if (this.size <= 0) {
            return "{}";
        }
        // Presized at 28 characters per entry.
        StringBuilder buffer = new StringBuilder(this.size * 28);
        buffer.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(this.keys[i]);
            buffer.append('=');
            Object value = valueAt(i);
            // A self-reference prints as "(this Map)" instead of recursing into toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
