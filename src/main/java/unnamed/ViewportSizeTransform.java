/*
 * Painter that draws surface into the draw scope, scaled so the surface's own width and height
 * fill the available size. The surface's positive dimensions are reported as the intrinsic size.
 */
package unnamed;

public final class ViewportSizeTransform extends Painter {
    public final CacheOwner surface;

    public ViewportSizeTransform(CacheOwner surface) {
        this.surface = surface;
    }

    @Override
    public final long getIntrinsicSize() {
        int width = surface.getWidth();
        // A zero or negative dimension is reported as NaN on that axis.
        float intrinsicWidth = width > 0 ? width : Float.NaN;
        int height = surface.getHeight();
        float intrinsicHeight = height > 0 ? height : Float.NaN;
        // Packs the width into the high 32 bits and the height into the low 32 bits as raw float
        // bits; e.g. 100×50 becomes the bits of 100f followed by the bits of 50f. The mask stops
        // the height's sign bit from spreading into the width.
        return (long) Float.floatToRawIntBits(intrinsicWidth) << 32 | Float.floatToRawIntBits(intrinsicHeight) & 0xFFFFFFFFL;
    }

    @Override
    public final void onDraw(DrawScope drawScope) {
        int width = surface.getWidth();
        // The scale is the draw width divided by the surface width; e.g. 200 px available for a
        // 100 px surface gives 2. A surface with no positive width keeps a scale of 1.
        float scaleWidth = width > 0
                ? Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / width
                : 1f;
        int height = surface.getHeight();
        float scaleHeight = height > 0
                ? Float.intBitsToFloat((int) (drawScope.getSize() & 0xFFFFFFFFL)) / height
                : 1f;
        DrawContext drawContext = drawScope.getDrawContext();
        long previousSize = drawContext.getSize();
        drawContext.getCanvas().save();
        // The canvas is saved first, and the scale is applied around the origin. The finally block
        // passes the saved size to ViewUtils.restore, so that call runs even when drawing throws.
        try {
            ((DrawTransform) drawContext.transform).scale(scaleWidth, scaleHeight, 0L);
            surface.draw(CanvasUtils.nativeCanvas(drawScope.getDrawContext().getCanvas()));
        } finally {
            ViewUtils.restore(drawContext, previousSize);
        }
    }
}
