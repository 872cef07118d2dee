/*
 * Resolves a Typeface from a weight and an int, either with or without a font family.
 */
package unnamed;

import android.graphics.Typeface;

public interface FontLoader {
    Typeface resolveFont(FontWeight fontWeight, int i);

    Typeface resolveFontForWeight(FontFamilySpec fontFamily, FontWeight fontWeight, int i);
}
