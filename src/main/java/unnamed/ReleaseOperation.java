/*
 * Trims the last count slots, with count read from the context's first int, off the ring buffer's
 * current group. It first visits the slots in that range, handing each Resource to the sink's
 * forget and calling release on each ComposeScope. It then checks the bounds, removes the slots,
 * and moves the slot cursor back.
 */
package unnamed;

public final class ReleaseOperation extends BaseOperation {
    public static final ReleaseOperation DEFAULT = new ReleaseOperation(1, 0, 2);

    // Releases the last `count` slots of the current group and removes them from the buffer.
    @Override
    public void execute(ExecutionContext context, Callback2 callback, RingBuffer rs, Sink2 sink, Gate gate) {
        int count = context.getInt(0);
        int i = rs.currentGroup;
        int[] ints = rs.groups;
        int goupStart = rs.dataIndex(rs.groupAddress(i), ints);
        ints = rs.groups;
        int parentEnd = rs.dataEndIndex(rs.groupAddress(i + 1), ints);
        int end = parentEnd;
        // This clamps to the group start: with group data 10 to 15 and count 8, start is 10, so
        // only 5 slots are visited.
        int start = Math.max(goupStart, end - count);
        for (int k = start; k < end; k++) {
            Object slot = rs.slots[rs.slotAddress(k)];
            if (slot instanceof Resource) {
                sink.forget((Resource) slot);
            } else if (slot instanceof ComposeScope) {
                ((ComposeScope) slot).release();
            }
        }
        // This check runs after the release loop, but a count of zero or less makes the loop visit
        // no slots first.
        if (count <= 0) {
            Check.fail("Check failed");
        }
        i = rs.currentGroup;
        ints = rs.groups;
        goupStart = rs.dataIndex(rs.groupAddress(i), ints);
        ints = rs.groups;
        parentEnd = rs.dataEndIndex(rs.groupAddress(i + 1), ints);
        int newEnd = parentEnd - count;
        // With group data 10 to 15 and count 8, newEnd is 7, which is below 10, so Check.fail is
        // reached.
        if (newEnd < goupStart) {
            Check.fail("Check failed");
        }
        rs.removeSlots(newEnd, count, i);
        // The cursor moves back only when it sits at or past this group's start.
        if (rs.currentSlot >= goupStart) {
            rs.currentSlot -= count;
        }
    }

    public ReleaseOperation(int initialLengths, int initialSlots, int initialAnchors) {
        super(initialLengths, initialSlots, initialAnchors);
    }
}
