/*
 * Holds a label with its rotation, pivot, scale and offset values, a list of items and a fresh
 * empty children list. The constructor fills each value flagged in a bit mask with a default
 * instead of the argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StyledLabel {

    public final String label;

    public final float angle;

    public final float originX;

    public final float originY;

    public final float scaleX;

    public final float scaleY;

    public final float offsetX;

    public final float offsetY;

    public final List items;

    public final ArrayList children;

    /** Bits of {@code i} select the default value for the matching parameter. */
    public StyledLabel(String str, float f, float f2, float f3, float f4, float f5, float f6, float f7, List list, int i) {
        List list2;
        // Bit 256 replaces the given list with the shared empty path list.
        if ((i & 256) != 0) {
            list2 = androidx.compose.ui.graphics.vector.VectorKt.getEmptyPath();
        } else {
            list2 = list;
        }
        // children never comes from an argument; every instance starts with its own empty list.
        ArrayList arrayList = new ArrayList<>();
        String str3;
        float f12;
        float f13;
        float f14;
        float f15;
        float f16;
        float f17;
        float f11;
        // Bit 1 sets the label to an empty string, and bits 2, 4 and 8 set the angle and origin
        // values to 0. For example, a mask of 6 turns angle 45 and originX 12 into 0 and 0, and
        // keeps the rest.
        if ((i & 1) != 0) {
            str3 = "";
        } else {
            str3 = str;
        }
        if ((i & 2) != 0) {
            f12 = 0.0f;
        } else {
            f12 = f;
        }
        if ((i & 4) != 0) {
            f13 = 0.0f;
        } else {
            f13 = f2;
        }
        if ((i & 8) != 0) {
            f14 = 0.0f;
        } else {
            f14 = f3;
        }
        // Scale bits 16 and 32 default to 1 rather than 0, so an omitted scale leaves the size
        // unchanged.
        if ((i & 16) != 0) {
            f15 = 1.0f;
        } else {
            f15 = f4;
        }
        if ((i & 32) != 0) {
            f16 = 1.0f;
        } else {
            f16 = f5;
        }
        if ((i & 64) != 0) {
            f17 = 0.0f;
        } else {
            f17 = f6;
        }
        if ((i & 128) != 0) {
            f11 = 0.0f;
        } else {
            f11 = f7;
        }
        this.label = str3;
        this.angle = f12;
        this.originX = f13;
        this.originY = f14;
        this.scaleX = f15;
        this.scaleY = f16;
        this.offsetX = f17;
        this.offsetY = f11;
        this.items = list2;
        this.children = arrayList;
    }
}
