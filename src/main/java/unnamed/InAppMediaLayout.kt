/*
 * Builds the view for a media in-app message: it inflates one of two layouts, paints the
 * backgrounds, shows the image for the current orientation, and wires up the image and close
 * button. The class extends InAppLayoutSizer, whose orientation, imageLoader and
 * isInAppNotification fields drive every branch here. A LayoutChangeListener attached to
 * mainLayout receives mode 0 for portrait or 1 for landscape.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.clevertap.android.sdk.customviews.CloseImageView

class InAppMediaLayout : InAppLayoutSizer() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View
        // The first layout is used only when the G flag is set and isTablet() is true; otherwise
        // the second one is inflated.
        view = if (isInAppNotification.G && isTablet()) {
            inflater.inflate(2131558975, container, false)
        } else {
            inflater.inflate(2131558722, container, false)
        }

        val frameLayout = view.findViewById<View>(R.id.frame) as FrameLayout
        val crossImageView = frameLayout.findViewById<CloseImageView>(199272)
        frameLayout.setBackground(ColorDrawable(-1157627904))
        val mainLayout = frameLayout.findViewById<RelativeLayout>(R.id.mainLayout)
        mainLayout.setBackgroundColor(Color.parseColor(isInAppNotification.v))
        val imageView = mainLayout.findViewById<ImageView>(R.id.coverImage)
        // Any other orientation value registers no layout listener.
        when {
            orientation == Configuration.ORIENTATION_PORTRAIT -> mainLayout.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutChangeListener(
                    mainLayout,
                    this,
                    crossImageView,
                    0
                )
            )
            orientation == Configuration.ORIENTATION_LANDSCAPE -> mainLayout.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutChangeListener(
                    mainLayout,
                    this,
                    crossImageView,
                    1
                )
            )
        }
        val media = isInAppNotification.b(orientation)
        if (null != media) {
            val contentDescription = media.c
            if (!StringTrimmer.isBlank(contentDescription)) {
                imageView.setContentDescription(contentDescription)
            }
            val bitmap = imageLoader.bitmapFor(media.a)
            // Without a bitmap the image gets no click listener, so only a loaded image is
            // clickable; tag 0 is set along with the listener.
            if (null != bitmap) {
                imageView.setImageBitmap(bitmap)
                imageView.setTag(0)
                imageView.setOnClickListener(IndexedClickListener(this,3))
            }
        }
        crossImageView.setOnClickListener(ClickHandler(this,7))
        // The close button always gets its click handler, but the E flag decides whether it is
        // visible.
        if (!isInAppNotification.E) {
            crossImageView.visibility = View.GONE
        } else {
            crossImageView.visibility = View.VISIBLE
        }
        return view
    }
}
