/*
 * Sets an outline's shape from a path through Outline.setConvexPath.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineCompat {
  public static void applyConvexPath(Outline outline, Path path) {
    outline.setConvexPath(path);
  }
}
