/*
 * Appends a straight line to (x, y) in untransformed coordinates: it inverts the given matrix into
 * a scratch matrix, undoes it on the path, draws the line, then reapplies the matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PointPathOperation extends com.google.android.material.shape.ShapePath.PathOperation {
    public float x;
    public float y;

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(matrix);
    }
}
