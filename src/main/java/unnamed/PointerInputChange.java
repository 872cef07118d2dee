/*
 * Records one pointer's change between two input events: its id, current and previous time,
 * position and pressed state, pressure, type, scroll delta and optional historical samples.
 * Consumption is shared along a parent chain: consume and isConsumed both pass up to the top-most
 * parent, so consuming any linked change consumes them all. toString formats the id, packed
 * positions and type with helper formatters.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.EmptyList;

public final class PointerInputChange {
    public final long id;
    public final long uptimeMillis;
    /**
     * Positions are packed into a long and printed with Offset.formatOffset.
     */
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptimeMillis;
    public final long previousPosition;
    public final boolean previousPressed;
    /**
     * consumed and wasConsumed both start from the constructor flag and both become true in
     * consume; either one is enough for isConsumed to return true.
     */
    public boolean consumed;
    public final int type;
    /**
     * May be null, in which case toString prints an empty list.
     */
    public ArrayList historical;
    public final long scrollDelta;
    public long historicalOffset;
    /**
     * When set, this change hands all consumption state to the parent.
     */
    public PointerInputChange parent;
    public boolean wasConsumed;

    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, boolean consumed, int type, long scrollDelta) {
        this.id = id;
        this.uptimeMillis = uptimeMillis;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptimeMillis = previousUptimeMillis;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.scrollDelta = scrollDelta;
        this.historicalOffset = 0L;
        this.consumed = consumed;
        this.wasConsumed = consumed;
    }

    /**
     * Walks up to the root parent and sets its flags; when a parent exists, this object's own
     * flags are left as they are.
     */
    public final void consume() {
        PointerInputChange parentChange = this.parent;
        if (parentChange == null) {
            this.consumed = true;
            this.wasConsumed = true;
            return;
        }
        parentChange.consume();
    }

    /**
     * A parent decides the answer, even if this change's own flags are true.
     */
    public final boolean isConsumed() {
        PointerInputChange parent = this.parent;
        if (parent != null) {
            return parent.isConsumed();
        }
        return this.consumed || this.wasConsumed;
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder())
                .append("PointerInputChange(id=").append(CodeFactory.pointerIdString(this.id))
                .append(", uptimeMillis=").append(this.uptimeMillis)
                .append(", position=").append(Offset.formatOffset(this.position))
                .append(", pressed=").append(this.pressed)
                .append(", pressure=").append(this.pressure)
                .append(", previousUptimeMillis=").append(this.previousUptimeMillis)
                .append(", previousPosition=").append(Offset.formatOffset(this.previousPosition))
                .append(", previousPressed=").append(this.previousPressed)
                .append(", isConsumed=").append(this.isConsumed())
                .append(", type=").append(PointerTypes.name(this.type))
                .append(", historical=");
        Object historical = this.historical;
        if (historical == null) {
            historical = EmptyList.INSTANCE;
        }

        return builder.append(historical).append(",scrollDelta=").append(Offset.formatOffset(this.scrollDelta)).append(')').toString();
    }

    /**
     * For changes with history: it always starts unconsumed, then stores the history list and its
     * offset.
     */
    public PointerInputChange(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis, long previousPosition, boolean previousPressed, int type, ArrayList historical, long scrollDelta, long historicalOffset) {
        this(id, uptimeMillis, position, pressed, pressure, previousUptimeMillis, previousPosition, previousPressed, false, type, scrollDelta);
        this.historical = historical;
        this.historicalOffset = historicalOffset;
    }
}
