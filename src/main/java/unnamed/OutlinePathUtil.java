/*
 * Sets an Outline's shape from a Path by calling Outline.setPath.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlinePathUtil {
    public static void applyPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
