/*
 * Base for indicator renderers that keeps the IndicatorConfig and creates a Path, a scratch Path,
 * a PathMeasure over the first Path and a Matrix once at construction, for subclasses to reuse.
 * Subclasses supply the drawing, measuring and reset steps.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

public abstract class PathRenderer {

    public final IndicatorConfig config;

    public final Path path;

    public final Path tempPath;

    public final PathMeasure pathMeasure;

    public final Matrix matrix;

    public PathRenderer(IndicatorConfig indicatorConfig) {
        this.path = new Path();
        this.tempPath = new Path();
        this.pathMeasure = new PathMeasure(this.path, false);
        this.config = indicatorConfig;
        this.matrix = new Matrix();
    }

    /** Angle in degrees of the vector {@code (fArr[0], fArr[1])}. */
    public static float angleOf(float[] fArr) {
        // atan2 takes y first, so fArr[1] is y; the vector (0, 1) gives 90, and results lie
        // between -180 and 180.
        return (float) Math.toDegrees(Math.atan2(fArr[1], fArr[0]));
    }

    public abstract void drawRange(Canvas canvas, Paint paint, float f, float f2, int i, int i2, int i3);

    public abstract void drawSegment(Canvas canvas, Paint paint, SegmentInfo segmentInfo, int i);

    public abstract void prepareCanvas(Canvas canvas, Rect rect, float f, boolean z, boolean z2);

    public abstract int getCount();

    public abstract int getGravity();

    public abstract void drawBase(Canvas canvas, Paint paint, int i, int i2);

    public abstract void reset();
}
