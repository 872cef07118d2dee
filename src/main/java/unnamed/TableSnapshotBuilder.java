/*
 * Turns the entries of a SnapshotSource into a TableSnapshot. It walks the source's int table
 * through its metadata words, one byte per slot and eight slots per word. Each occupied key goes
 * into a key list, and the entry's value, passed through the transform held by the given
 * VariantHolder, goes into a new map along with the entry's attachment. Key 0 and source.lastKey
 * are always added to the sorted key list, even when the table lacks them, and the snapshot uses
 * linear easing.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

public final class TableSnapshotBuilder implements RequestFactory {
    public final SnapshotSource source;
    
    public TableSnapshotBuilder(final SnapshotSource source) {
        this.source = source;
    }
    
    @Override
    public final TableSnapshot createRequest(final VariantHolder g) {
        final SnapshotSource source = this.source;
        final IntTable entries = source.entries;
        // The capacity leaves room for the two keys that may be added after the scan, key 0 and
        // lastKey.
        final GrowableIntList set = new GrowableIntList(entries.size + 2);
        final IntTableBuilder map = new IntTableBuilder(entries.size);
        final int[] keys = entries.keys;
        final Object[] values = entries.values;
        final long[] metadata = entries.metadata;
        // lastGroup is the index of the last word scanned; with fewer than two metadata words it
        // is negative, and the scan is skipped.
        final int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long slots = metadata[group];
                // Skip groups in which no slot is occupied
                if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                    // Full groups scan 8 slots and the last group scans 7: while group is below
                    // lastGroup the shifted sign bit is 0, and at group equal to lastGroup, ~0 >>>
                    // 31 is 1, giving 8 - 1 = 7.
                    final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // A slot byte below 0x80 marks an occupied slot
                        if ((0xFFL & slots) < 128L) {
                            // The slot index is the group times 8 plus the slot, so group 2, slot
                            // 3 gives 19; keys and values share that index.
                            final int index = (group << 3) + slot;
                            final int key = keys[index];
                            final TableEntry entry = (TableEntry) values[index];
                            set.add(key);
                            // The map holds only real table entries, never the added 0 or lastKey,
                            // and the entry's attachment is kept unchanged.
                            map.put(key, new ConvertedEntry((ConvertedValue) ((Function1) g.transform).invoke(entry.value), entry.attachment));
                        }
                        // Shifts the next slot's byte into the low 8 bits.
                        slots >>= 8;
                    }
                    // Only the last group has fewer than 8 slots, so the scan ends after it.
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        if (!entries.containsKey(0)) {
            // Insert key 0 at the front of the list
            final int size = set.size;
            if (size < 0) {
                SpacingValue.throwIndexOutOfBounds("Index must be between 0 and size");
                return null;
            }
            set.ensureCapacity(size + 1);
            final int[] content = set.content;
            final int currentSize = set.size;
            if (currentSize != 0) {
                IntArrays.copyRange(1, 0, content, content, currentSize);
            }
            content[0] = 0;
            set.size++;
        }
        // If lastKey is 0 and missing from the table, 0 goes into the list twice, because both
        // checks test the table rather than the list.
        if (!entries.containsKey(source.lastKey)) {
            set.add(source.lastKey);
        }
        final int count = set.size;
        if (count != 0) {
            // Sorting makes the earlier front insertion irrelevant to the final order; for
            // example, table keys 5 and 2 with lastKey 9 yield 0, 2, 5, 9.
            Arrays.sort(set.content, 0, count);
        }
        return new TableSnapshot(set, map, source.lastKey, Easings.LINEAR);
    }
}
