/*
 * Builds the view of an in-app message from inAppNotification(). It inflates the layout, colours
 * the background, sets the title and message text with their colours, and shows the first media
 * entry's cached bitmap or hides the image. It binds up to two buttons and finally attaches a
 * touch handler and an accessibility delegate to the root view. Each colour goes through
 * Color.parseColor, which throws IllegalArgumentException on a string it cannot parse, so a bad
 * colour value makes onCreateView fail.
 */
package unnamed

import android.graphics.Color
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
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton
import com.clevertap.android.sdk.inapp.CTInAppNotificationMedia
import my.yes.myyes4g.R

class InAppFragment : InAppBaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        contentView = inflater.inflate(R.layout.inapp_fragment, viewGroup, false)

        // contentView was assigned just above, so the !! here and below cannot fail. The
        // background goes on the nested relative layout, not on the frame.
        val relativeLayout = contentView!!.findViewById<FrameLayout>(R.id.container_frame)
            .findViewById<RelativeLayout>(R.id.container_relative_layout)
        val color = Color.parseColor(inAppNotification().v)
        relativeLayout.setBackgroundColor(color)

        val mediaContainer = relativeLayout.findViewById<LinearLayout>(R.id.image_frame)
        val textContainer = relativeLayout.findViewById<LinearLayout>(R.id.text_frame)

        val buttonContainer = relativeLayout.findViewById<LinearLayout>(R.id.buttons_layout)
        // The list keeps button1 and button2 in index order, so notification button index 0 or 1
        // maps straight to a view.
        val buttons = ArrayList<Button>()
        val button1 = buttonContainer.findViewById<Button>(R.id.button1)
        buttons.add(button1)

        val button2 = buttonContainer.findViewById<Button>(R.id.button2)
        buttons.add(button2)

        val image = mediaContainer.findViewById<ImageView>(R.id.imageView)
        // Only the first media entry is used. The image is hidden both when there is no media and
        // when no bitmap is cached.
        if (inAppNotification().I.isNotEmpty()) {
            val mediaContent = inAppNotification().I[0] as CTInAppNotificationMedia
            if (!mediaContent.c.isBlankText()) {
                image.contentDescription = mediaContent.c
            }
            // Nothing is fetched here, so a cache miss hides the image instead of loading it.
            val obj = resourceProvider().cachedBitmap(mediaContent.a)
            if (obj != null) {
                image.setImageBitmap(obj)
            } else {
                image.visibility = View.GONE
            }
        } else {
            image.visibility = View.GONE
        }

        val title = textContainer.findViewById<TextView>(R.id.title)
        title.text = inAppNotification().l
        title.setTextColor(Color.parseColor(inAppNotification().M))

        val message = textContainer.findViewById<TextView>(R.id.message)
        message.text = inAppNotification().m
        message.setTextColor(Color.parseColor(inAppNotification().J))

        val listOfButtons = inAppNotification().i
        if (listOfButtons.isNotEmpty()) {
            val size = listOfButtons.size
            for (index in 0 until size) {
                // Only the first two buttons are bound; with three buttons, index 2 is skipped
                // because only two views exist.
                if (index < 2) {
                    bindButton(buttons[index], listOfButtons[index] as CTInAppNotificationButton, index)
                }
            }
        }

        if (inAppNotification().w == 1) {
            InAppBaseFragment.layoutSingleButton(button1, button2)
        }

        contentView!!.setOnTouchListener(ViewTouchHandler(this, 1))
        CarrierCodes.attachListener(contentView!!, ViewAccessibilityDelegate(9))
        return contentView!!
    }

}
