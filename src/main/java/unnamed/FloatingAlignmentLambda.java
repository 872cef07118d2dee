/*
 * Placement block that positions a layer from an alignment bias and two offsets, then sets the
 * layer's colors and turns clipping on each time it runs. X is the bias times the offset in
 * pixels, minus a float unpacked from the packed size; for example, bias 0.5 and an offsetX of 40
 * px give 20 minus that float. Y is nonzero only for a positive bias or center alignment.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FloatingAlignmentLambda implements Function1 {

    public final Alignment $alignment;

    public final boolean $isCenterAligned;

    public final float $offsetX;

    public final float $offsetY;

    public final LayerColors $colors;

    public FloatingAlignmentLambda(Alignment alignment, boolean isCenterAligned, float offsetX, float offsetY, LayerColors colors) {
        this.$alignment = alignment;
        this.$isCenterAligned = isCenterAligned;
        this.$offsetX = offsetX;
        this.$offsetY = offsetY;
        this.$colors = colors;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PlacementScope placementScope = (PlacementScope) obj;
        Alignment alignment = this.$alignment;
        // A bias of 0 or below gets a vertical offset only when isCenterAligned is set.
        boolean alignedOrCentered = alignment.bias() > 0.0f || this.$isCenterAligned;
        // the low 32 bits of the packed size hold the float bits of the second dimension
        placementScope.setX(alignment.bias() * placementScope.toPx(this.$offsetX) - Float.intBitsToFloat((int) (placementScope.packedSize & 4294967295L)));
        // Y is a fraction of the placeable's height; for example, height 100 and offsetY 0.25 give
        // 25. Otherwise y is 0.
        placementScope.setY(alignedOrCentered ? placementScope.placeable.height() * this.$offsetY : 0.0f);
        placementScope.setColors(this.$colors);
        placementScope.setClip(true);
        return Unit.INSTANCE;
    }
}
