package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class PointPathOperation extends PathOperation {
    public float x;
    public float y;

    @Override
    public final void appendPoint(Matrix matrix, Path path) {
        // Takes x, y in untransformed coordinates, then applies matrix again.
        Matrix inverse = this.inverseMatrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(x, y);
        path.transform(matrix);
    }
}
