/*
 * Base for Glide load targets that holds the active request; subclasses must handle load failure.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ImageLoadTarget {
    public com.bumptech.glide.request.Request request;

    public void onLoadStarted(Drawable placeholder) {
    }

    public abstract void onLoadFailed(Drawable placeholder);
}
