/*
 * Exposes one fixed corner radius of 24 for the full corner shape.
 */
package unnamed;

import androidx.compose.material3.tokens.ShapeKeyTokens;

public abstract class CornerFullSize {
    public static final float cornerRadius;

    static {
        ShapeKeyTokens shapeKeyTokens = ShapeKeyTokens.CornerFull;
        cornerRadius = 24.0F;
    }
}
