/*
 * Value holder for one pointer input sample with eleven fields, several of them packed longs.
 * equals, hashCode and toString each cover all eleven fields, handing packed values to
 * PackedOffset and the id to CodeFactory.
 */
package unnamed;

import java.util.ArrayList;

public final class PointerInputEventData {
    public final long id;
    public final long uptime;
    public final long positionOnScreen;
    public final long position;
    public final boolean down;
    public final float pressure;
    public final int type;
    public final boolean activeHover;
    /**
     * Compared with ArrayList.equals, so both order and element equality matter. A null list makes
     * hashCode throw.
     */
    public final ArrayList historical;
    public final long scrollDelta;
    public final long originalEventPosition;

    /**
     * Stores the list reference as given, so later changes to that list show up in equals and
     * hashCode.
     */
    public PointerInputEventData(long id, long uptime, long positionOnScreen, long position, boolean down, float pressure, int type, boolean activeHover, ArrayList historical, long scrollDelta, long originalEventPosition) {
        this.id = id;
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.position = position;
        this.down = down;
        this.pressure = pressure;
        this.type = type;
        this.activeHover = activeHover;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalEventPosition = originalEventPosition;
    }

    /**
     * Checks stop at the first mismatch. Pressure uses Float.compare, so two NaN pressures count
     * as equal while 0.0f and -0.0f do not.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointerInputEventData)) {
            return false;
        }
        PointerInputEventData localData3 = (PointerInputEventData) other;
        return CodeFactory.idEquals(this.id, localData3.id) &&
                this.uptime == localData3.uptime &&
                PackedOffset.isPackedEqual(this.positionOnScreen, localData3.positionOnScreen) &&
                PackedOffset.isPackedEqual(this.position, localData3.position) &&
                this.down ==
                localData3.down &&
                Float.compare(this.pressure, localData3.pressure) == 0 &&
                this.type == localData3.type &&
                this.activeHover ==
                localData3.activeHover &&
                this.historical.equals(localData3.historical) &&
                PackedOffset.isPackedEqual(this.scrollDelta, localData3.scrollDelta) &&
                PackedOffset.isPackedEqual(this.originalEventPosition, localData3.originalEventPosition);
    }

    /**
     * Folds the fields in declaration order into one int, starting from Long.hashCode(id) * 31 and
     * passing factor 31 to each helper. The historical hash is added and the sum multiplied by 31
     * directly. The hash of originalEventPosition is added last, with no further multiplication.
     */
    @Override
    public final int hashCode() {
        int hash = BooleanHash.combine(
                CommonUtils.combineLong(
                        CommonUtils.combineLong(
                                CommonUtils.combineLong(Long.hashCode(id) * 31, 31, uptime),
                                31,
                                positionOnScreen),
                        31,
                        position),
                31,
                down);
        int withPressure = StringFormatter.combineFloat(pressure, hash, 31);
        int withHover = BooleanHash.combine(TextFormatter.combineInt(type, withPressure, 31), 31, activeHover);
        int withScroll = CommonUtils.combineLong((historical.hashCode() + withHover) * 31, 31, scrollDelta);
        return Long.hashCode(originalEventPosition) + withScroll;
    }

    /**
     * Packed offsets go through PackedOffset.formatOffset, the id through CodeFactory and the type
     * through PointerTypes, so the text shows formatted values rather than raw longs.
     */
    @Override
    public final String toString() {
        return "PointerInputEventData(id="+CodeFactory.idToString(this.id)+", uptime="+this.uptime+", positionOnScreen="+PackedOffset.formatOffset(this.positionOnScreen)+", position="+PackedOffset.formatOffset(this.position)+", down="+this.down+", pressure="+
               this.pressure+", type="+PointerTypes.describe(this.type)+", activeHover="+this.activeHover+", historical="+this.historical+", scrollDelta="+PackedOffset.formatOffset(this.scrollDelta)+", originalEventPosition="+PackedOffset.formatOffset(this.originalEventPosition)+")";
    }
}
