/*
 * Builds the notification view: it picks a layout, colors the overlay and body, adds bounds
 * adjustment for placements 1 and 2, loads the optional image and sets up the close button. All
 * content comes from the base class's notification() and imageCache().
 */
package unnamed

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

class InAppNotificationFragment : InAppLayoutSizer() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = if (notification().G && isTabletDevice()) {
            R.layout.fragment_in_app_landscape_tablet
        } else {
            R.layout.fragment_inapp
        }

        val rootView = inflater.inflate(layoutId, container, false)
        val overlay = rootView.findViewById<FrameLayout>(R.id.frame_layout_inapp)
        overlay.background = ColorDrawable(-1157627904)

        val closeBtn = overlay.findViewById<CloseImageView>(199272)
        val content = overlay.findViewById<RelativeLayout>(R.id.inapp_body_container)
        content.setBackgroundColor(Color.parseColor(notification().v))

        val imageView = content.findViewById<ImageView>(R.id.inapp_image)

        fun applyBounds(type: Int) {
            content.viewTreeObserver.addOnGlobalLayoutListener(
                InAppLayoutListener(content, this, overlay, closeBtn, type)
            )
        }

        // Placement 1 registers the layout listener with type 0 and placement 2 with type 1. Any
        // other placement adds no listener, so the body keeps its inflated bounds.
        when (placement) {
            1 -> applyBounds(0)
            2 -> applyBounds(1)
        }

        notification().b(placement)?.let { mediaMeta ->
            if (!StringTrimmer.isEmptyOrBlank(mediaMeta.c)) {
                imageView.contentDescription = mediaMeta.c
            }
            // Without a cached bitmap the image stays empty and gets no click listener. With one,
            // it is tagged 0 and clickable like a button.
            imageCache().loadBitmap(mediaMeta.a)?.let { bmp ->
                imageView.setImageBitmap(bmp)
                imageView.tag = 0
                imageView.setOnClickListener(IndexedClickListener(this, 3))
            }
        }

        closeBtn.setOnClickListener(ClickHandler(this, 8))

        if (!notification().E) {
            closeBtn.setVisibility(8)
        } else {
            closeBtn.setVisibility(0)
        }

        return rootView
    }
}
