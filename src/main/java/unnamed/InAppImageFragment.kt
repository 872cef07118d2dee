/*
 * Builds the view for an image-type in-app notification. It inflates the layout, paints the frame
 * with the notification's backgroundColor, and shows the cached bitmap for the notification's
 * media keyed by mediaKey, making it clickable through IndexedClickListener. The close button
 * always gets a ClickHandler, and its visibility follows showCloseButton.
 */
package unnamed

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.clevertap.android.sdk.customviews.CloseImageView

class InAppImageFragment : InAppLayoutSizer() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val inflate =
            inflater.inflate(
                2131558719,
                container,
                false,
            )
        jm.d(
            inflate,
            ViewAccessibilityDelegate(7),
        )
        val findViewById = inflate.findViewById<FrameLayout>(2131362611)
        // Color.parseColor throws IllegalArgumentException when backgroundColor is not a parseable
        // color string.
        findViewById.setBackgroundColor(
            Color.parseColor(getNotification().backgroundColor),
        )
        val findViewById2 =
            findViewById.findViewById<RelativeLayout>(2131362219).findViewById<ImageView>(2131362218)
        val media = getNotification().getMedia(mediaKey)
        if (media != null) {
            // A blank value is skipped, so the image keeps whatever content description the layout
            // gives it.
            media.c.also { value ->
                if (!StringTrimmer.isBlank(value)) {
                    findViewById2.contentDescription = value
                }
            }
            val bitmap = getImageCache()[media.a]
            // With no cached bitmap, the image stays empty and gets no click listener.
            if (bitmap != null) {
                findViewById2.setImageBitmap(bitmap)
                findViewById2.tag = 0
                findViewById2.setOnClickListener(IndexedClickListener(this, 3))
            }
        }
        val findViewById3 = findViewById.findViewById<CloseImageView>(199272)
        findViewById3.setOnClickListener(ClickHandler(this, 5))
        // 8 is View.GONE and 0 is View.VISIBLE, so a hidden close button takes up no space in the
        // layout.
        if (!getNotification().showCloseButton) {
            findViewById3.visibility = 8
        } else {
            findViewById3.visibility = 0
        }
        return inflate
    }
}
