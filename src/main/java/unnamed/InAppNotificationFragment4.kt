/*
 * Builds the view for an in-app notification by inflating one of two layouts based on flags on the
 * notification and the device type. It applies the notification's colors and texts, adds a layout
 * listener that depends on orientation, and sets the image only when a cached bitmap is available.
 * Notification buttons are mapped onto at most two layout buttons through the inherited
 * styleButton, and the close button's visibility follows a flag on the notification.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.clevertap.android.sdk.customviews.CloseImageView
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton

class InAppNotificationFragment4 : CtButtonStyler() {

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Holds button1 then button2, so notification button i is styled onto buttons[i].
        val buttons = ArrayList<Button>()
        // Device type 2 selects the tablet layout
        val inAppView: View = if (inAppNotification().G && isTablet() || inAppNotification().q && DeviceUtils.getDeviceType(layoutInflater.context) == 2) {
            layoutInflater.inflate(2131558974, viewGroup, false)
        } else {
            layoutInflater.inflate(2131558721, viewGroup, false)
        }
        val frameLayout = inAppView.findViewById<FrameLayout>(2131362612)
        val closeImageView = frameLayout.findViewById<CloseImageView>(199272)
        val relativeLayout = frameLayout.findViewById<RelativeLayout>(2131362546)
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a bad
        // color value fails the whole view creation.
        relativeLayout.setBackgroundColor(Color.parseColor(inAppNotification().v))
        // Orientations 1 and 2 each get a different global layout listener; any other value gets
        // none.
        when (orientation) {
            1 -> relativeLayout.viewTreeObserver.addOnGlobalLayoutListener(
                InAppLayoutListener(relativeLayout, this, layoutInflater, closeImageView, 2)
            )
            2 -> relativeLayout.viewTreeObserver.addOnGlobalLayoutListener(
                HeaderFooterLayoutListener(
                    relativeLayout,
                    this,
                    closeImageView,
                    0
                )
            )
        }
        // A null media skips the image entirely; with media present, a missing cached bitmap
        // leaves the image view as inflated.
        val media = inAppNotification().b(orientation)
        if (media != null) {
            val str = media.c
            val imageView = relativeLayout.findViewById<ImageView>(R.id.imageView)
            // A blank string leaves the existing content description in place.
            if (!StringTrimmer.isBlank(str)) {
                imageView.contentDescription = str
            }
            val inAppImage = imageProvider().cachedImage(media.a)
            if (inAppImage != null) {
                imageView.setImageBitmap(inAppImage)
            }
        }
        val linearLayout = relativeLayout.findViewById<LinearLayout>(R.id.buttons)
        val mainButton = linearLayout.findViewById<Button>(R.id.button1)
        buttons.add(mainButton)
        val secondaryButton = linearLayout.findViewById<Button>(R.id.button2)
        buttons.add(secondaryButton)
        val textView = relativeLayout.findViewById<TextView>(R.id.title)
        textView.setText(inAppNotification().l)
        textView.setTextColor(Color.parseColor(inAppNotification().M))
        val textView2 = relativeLayout.findViewById<TextView>(R.id.message)
        textView2.setText(inAppNotification().m)
        textView2.setTextColor(Color.parseColor(inAppNotification().J))
        val ctInAppNotificationButtons = inAppNotification().i
        // A single button is styled onto button2; button1 is GONE in orientation 2, so it takes no
        // space, INVISIBLE in orientation 1, so it keeps its space, and untouched otherwise.
        if (ctInAppNotificationButtons.size == 1) {
            if (orientation == 2) {
                mainButton.visibility = View.GONE
            } else if (orientation == 1) {
                mainButton.visibility = View.INVISIBLE
            }
            styleButton(
                secondaryButton,
                ctInAppNotificationButtons[0] as CTInAppNotificationButton,
                0
            )
        } else if (!ctInAppNotificationButtons.isEmpty()) {
            val size = ctInAppNotificationButtons.size
            // Only indices 0 and 1 are styled, so with 3 notification buttons the third is
            // ignored; an empty list styles neither button.
            for (index in 0 until size) {
                if (index < 2) {
                    styleButton(
                        buttons[index], ctInAppNotificationButtons[index] as CTInAppNotificationButton, index
                    )
                }
            }
        }
        // Fixed packed color used as the background behind the notification content.
        frameLayout.background = ColorDrawable(-1157627904)
        closeImageView.setOnClickListener(
            ClickHandler(
                this,
                6
            )
        )
        // Visibility is set in both directions, and the same inflated view is returned either way.
        if (!inAppNotification().E) {
            closeImageView.visibility = View.GONE
            return inAppView
        }
        closeImageView.visibility = View.VISIBLE
        return inAppView
    }
}
