package unnamed;

import android.graphics.drawable.Drawable;

/**
 * onLoadStarted does nothing by default. Subclasses must implement onLoadFailed.
 */
public abstract class ImageLoadTarget {
    public sf request;

    public void onLoadStarted(Drawable placeholder) {
    }

    public abstract void onLoadFailed(Drawable placeholder);
}
