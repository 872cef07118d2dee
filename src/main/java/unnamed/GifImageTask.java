/*
 * Runnable run against a GifImageView that does one of two jobs, chosen by the action passed at
 * construction: action 0 resets the view's fields, and any other value shows the bitmap held in
 * field k.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.clevertap.android.sdk.gif.GifImageView;

public final class GifImageTask implements Runnable {
    public final int action;
    public final GifImageView view;

    public GifImageTask(GifImageView gifImageView, int i) {
        this.action = i;
        this.view = gifImageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ImageView.ScaleType scaleType;
        int i = this.action;
        GifImageView gifImageView = this.view;
        switch (i) {
            case 0:
                // Action 0 sets g, k and e to null and j to false, and does not touch the image
                // currently shown.
                gifImageView.g = null;
                gifImageView.k = null;
                gifImageView.j = false;
                gifImageView.e = null;
                break;
            default:
                Bitmap bitmap = gifImageView.k;
                // The bitmap is shown only when k is non-null and not recycled, because drawing a
                // recycled bitmap fails; otherwise the view is left as it is.
                if (bitmap != null && !bitmap.isRecycled()) {
                    gifImageView.setImageBitmap(gifImageView.k);
                    scaleType = ImageView.ScaleType.FIT_CENTER;
                    gifImageView.setScaleType(scaleType);
                }
                break;
        }
    }
}
