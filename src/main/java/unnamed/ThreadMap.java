/*
 * A sorted map from long keys to values, held as ascending keys and a parallel value array, with a
 * count of the slots in use. indexOfKey binary-searches the first size keys. put leaves this
 * instance unchanged and returns a new map that holds only the non-null entries plus the new one.
 */
package unnamed;

public final class ThreadMap {
    public final Object[] values;
    public final int size;
    public final long[] keys;

    public ThreadMap(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys; a negative result encodes the insertion point.
    public final int indexOfKey(long key) {
        // n is the last used index, and an empty map returns -1, the encoding of insertion point
        // 0.
        int n = this.size - 1;
        if (n == -1) {
            return -1;
        }

        long[] keys = this.keys;

        // A single key is settled without the loop: -1 means insert before it and -2 means insert
        // after it.
        if (n == 0) {
            long k = keys[0];

            if (k == key) {
                return 0;
            }
            if (k > key) {
                return -1;
            }
            return -2;
        }

        int low = 0;
        int high = n;

        for (;;) {
            if (low > high) {
                // When the key is not found the result is -(low + 1). For keys 10, 20, 30 and key
                // 25, mid 1 sends low to 2, mid 2 sends high to 1, and the result is -3, which is
                // insertion point 2.
                return -(low + 1);
            }

            int mid = (low + high) >>> 1;
            long midVal = keys[mid];

            long cmp = midVal - key;

            if (cmp < 0) {
                low = mid + 1;
            } else if (cmp > 0) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
    }

    // Returns a new map holding the non-null entries plus the given one, kept in key order.
    public final ThreadMap put(long newKey, Object newValue) {
        int oldCount = 0;
        // Counts across the whole values array, not just the first size slots.
        for (Object v : this.values) {
            if (v != null) {
                oldCount++;
            }
        }
        int newSize = oldCount + 1;
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];

        int i = 0;
        int j = 0;
        if (newSize > 1) {
            while (j < newSize && i < this.size) {
                long currentKey = this.keys[i];
                Object currentValue = this.values[i];

                // Entries up to the first larger key are copied first. For keys 10, 20, 30 with
                // values a, null, c, put(25, x) copies 10, skips the null, stops at 30, then
                // writes 25 and copies 30 after it.
                if (currentKey > newKey) {
                    break;
                }
                if (currentValue != null) {
                    newKeys[j] = currentKey;
                    newValues[j] = currentValue;
                    j++;
                }
                i++;
            }

            if (i == this.size) {
                newKeys[oldCount] = newKey;
                newValues[oldCount] = newValue;
            } else {
                newKeys[j] = newKey;
                newValues[j] = newValue;
                j++;

                while (j < newSize) {
                    long currentKey = this.keys[i];
                    Object currentValue = this.values[i];

                    if (currentValue != null) {
                        newKeys[j] = currentKey;
                        newValues[j] = currentValue;
                        j++;
                    }
                    i++;
                }
            }
        } else {
            newKeys[0] = newKey;
            newValues[0] = newValue;
        }

        return new ThreadMap(newSize, newKeys, newValues);
    }
}
