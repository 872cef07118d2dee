/*
 * Static helpers for 4x4 float matrices stored column-major in 16-element arrays, with the x and y
 * translation in elements 12 and 13. mapPoint and mapBounds project 2D points through the x, y and
 * w rows and divide by w. translate and setIdentity change a matrix in place. Each method that
 * takes an array first checks for at least 16 elements; with fewer it returns without change, and
 * mapPoint then gives back the input point.
 */
package unnamed;

public abstract class MatrixUtils {
    /**
     * Returns a new array on each call, so callers may change it; setIdentity writes the same
     * values into an existing array.
     */
    public static float[] identityMatrix(){
        return new float[] {
                1f, 0f, 0f, 0f,
                0f, 1f, 0f, 0f,
                0f, 0f, 1f, 0f,
                0f, 0f, 0f, 1f,
        };
    }

    // the point is packed with x in the high 32 bits and y in the low 32 bits
    public static final long mapPoint(long pack, float[] mat) {
        if (mat.length < 16) {
            return pack;
        }

        float m00 = mat[0];
        float m01 = mat[1];
        float m03 = mat[3];
        float m10 = mat[4];
        float m11 = mat[5];
        float m13 = mat[7];
        float m30 = mat[12];
        float m31 = mat[13];
        float m33 = mat[15];
        // x is read from the high word and y from the low word, each as raw float bits; e.g.
        // x=1.0f and y=2.0f pack as 0x3F800000 above 0x40000000.
        float x = Float.intBitsToFloat(((int)(pack >> 0x20)));
        float y = Float.intBitsToFloat(((int)(pack & 0xFFFFFFFFL)));
        // w = m03*x + m13*y + m33 is the projective divisor; for an affine matrix it is 1, so only
        // the linear and translation terms move the point.
        float scale = 1.0f / (m13 * y + m03 * x + m33);
        // a non-finite scale collapses the result to zero
        if((Float.floatToRawIntBits(scale) & 0x7FFFFFFF) >= 0x7F800000) {
            scale = 0.0f;
        }

        float mappedY = (m11 * y + m01 * x + m31) * scale;
        // Masking y's bits to the low word stops a negative y from sign-extending over x; with the
        // identity matrix the packed value comes back unchanged.
        return ((((long)Float.floatToRawIntBits((m10 * y + m00 * x + m30) * scale)) << 0x20) | ((long)Float.floatToRawIntBits(mappedY)) & 0x00000000FFFFFFFFL);
    }

    /**
     * Replaces bounds in place with the axis-aligned box around the four projected corners, so a
     * rotation can enlarge the box; a translation by (10, 5) maps (0, 0, 4, 2) to (10, 5, 14, 7).
     * Products such as wLeft and xTop are shared by the two corners on that edge.
     */
    public static final void mapBounds(float[] mat, MutableBounds bounds) {
        if(mat.length < 16) {
            return;
        }

        float m00 = mat[0];
        float m01 = mat[1];
        float m03 = mat[3];
        float m10 = mat[4];
        float m11 = mat[5];
        float m13 = mat[7];
        float m30 = mat[12];
        float m31 = mat[13];
        float m33 = mat[15];
        float left = bounds.x1;
        float top = bounds.y1;
        float right = bounds.x2;
        float bottom = bounds.y2;
        float wLeft = m03 * left;
        float wTop = m13 * top;
        float scaleTopLeft = 1.0f / (wLeft + wTop + m33);
        int scaleTopLeftBits = Float.floatToRawIntBits(scaleTopLeft);
        // Left at zero unless the bottom-right inverse below is finite, which gives the same zero
        // reset as the other three corners.
        float scaleBottomRight = 0.0f;
        // a non-finite scale collapses the mapped corner to zero
        if((scaleTopLeftBits & 0x7FFFFFFF) >= 0x7F800000) {
            scaleTopLeft = 0.0f;
        }

        float xLeft = m00 * left;
        float xTop = m10 * top;
        float topLeftX = (xLeft + xTop + m30) * scaleTopLeft;
        float yLeft = left * m01;
        float yTop = top * m11;
        float topLeftY = (yLeft + yTop + m31) * scaleTopLeft;
        float wBottom = m13 * bottom;
        float scaleBottomLeft = 1.0f / (wLeft + wBottom + m33);
        if((Float.floatToRawIntBits(scaleBottomLeft) & 0x7FFFFFFF) >= 0x7F800000) {
            scaleBottomLeft = 0.0f;
        }

        float xBottom = m10 * bottom;
        float bottomLeftX = (xLeft + xBottom + m30) * scaleBottomLeft;
        float yBottom = m11 * bottom;
        float bottomLeftY = (yLeft + yBottom + m31) * scaleBottomLeft;
        float wRight = m03 * right;
        float scaleTopRight = 1.0f / (wTop + wRight + m33);
        if((Float.floatToRawIntBits(scaleTopRight) & 0x7FFFFFFF) >= 0x7F800000) {
            scaleTopRight = 0.0f;
        }

        float xRight = m00 * right;
        float topRightX = (xRight + xTop + m30) * scaleTopRight;
        float yRight = right * m01;
        float topRightY = (yTop + yRight + m31) * scaleTopRight;
        float inverseBottomRight = 1.0f / (wRight + wBottom + m33);
        if((Float.floatToRawIntBits(inverseBottomRight) & 0x7FFFFFFF) < 0x7F800000) {
            scaleBottomRight = inverseBottomRight;
        }

        float bottomRightX = (xRight + xBottom + m30) * scaleBottomRight;
        float bottomRightY = (yRight + yBottom + m31) * scaleBottomRight;
        // Taking the min and max over all four corners keeps x1 <= x2 and y1 <= y2 even when the
        // matrix mirrors or rotates the rectangle.
        bounds.x1 = Math.min(topLeftX, Math.min(bottomLeftX, Math.min(topRightX, bottomRightX)));
        bounds.y1 = Math.min(topLeftY, Math.min(bottomLeftY, Math.min(topRightY, bottomRightY)));
        bounds.x2 = Math.max(topLeftX, Math.max(bottomLeftX, Math.max(topRightX, bottomRightX)));
        bounds.y2 = Math.max(topLeftY, Math.max(bottomLeftY, Math.max(topRightY, bottomRightY)));
    }

    /**
     * Overwrites all 16 entries with no allocation.
     */
    public static final void setIdentity(float[] mat) {
        if(mat.length < 16) {
            return;
        }

        mat[0] = 1.0f;
        mat[1] = 0.0f;
        mat[2] = 0.0f;
        mat[3] = 0.0f;
        mat[4] = 0.0f;
        mat[5] = 1.0f;
        mat[6] = 0.0f;
        mat[7] = 0.0f;
        mat[8] = 0.0f;
        mat[9] = 0.0f;
        mat[10] = 1.0f;
        mat[11] = 0.0f;
        mat[12] = 0.0f;
        mat[13] = 0.0f;
        mat[14] = 0.0f;
        mat[15] = 1.0f;
    }

    /**
     * Post-multiplies mat by a translation of (xDiff, yDiff, 0): the new last column is mat times
     * (xDiff, yDiff, 0, 1), so the offset is measured in the matrix's local units.
     */
    public static void translate(float[] mat, float xDiff, float yDiff) {
        if(mat.length < 16) {
            return;
        }

        // Example: if mat scales x and y by 2 and has no translation, translate(mat, 3, 4) sets
        // mat[12]=6 and mat[13]=8.
        float v0 = xDiff * mat[0] + yDiff * mat[4] + 0.0f * mat[8] + mat[12];
        float v1 = xDiff * mat[1] + yDiff * mat[5] + 0.0f * mat[9] + mat[13];
        float v3 = xDiff * mat[2] + yDiff * mat[6] + 0.0f * mat[10] + mat[14];
        float v4 = xDiff * mat[3] + yDiff * mat[7] + 0.0f * mat[11] + mat[15];
        mat[12] = v0;
        mat[13] = v1;
        mat[14] = v3;
        mat[15] = v4;
    }
}
