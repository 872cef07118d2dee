/*
 * Builds the view for a callout-style in-app notification from fields of notification(). It
 * inflates a fixed layout, colors the container and both texts from parsed color strings, and
 * shows the first media image when one loads. It then binds up to two notification buttons onto
 * the layout's two Button views. The inflated root is stored in contentView, gets a touch listener
 * and a ViewListeners instance, and is returned.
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

class InAppNotificationFragment3 : InAppBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Holds the two layout buttons in index order, so notification button i is bound to
        // buttonss[i].
        val buttonss = java.util.ArrayList<Button>()
        contentView = inflater.inflate(R.layout.fragment_inapp_callout3, container, false)
        val root = contentView!!.findViewById<FrameLayout>(R.id.parentView)
        val layoutView = root.findViewById<RelativeLayout>(R.id.ctCallout)
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // malformed color here, or on the title and message below, makes view creation fail.
        layoutView.setBackgroundColor(Color.parseColor(notification().v))
        val left = layoutView.findViewById<LinearLayout>(R.id.left)
        val right = layoutView.findViewById<LinearLayout>(R.id.right)
        val buttonLayout = layoutView.findViewById<LinearLayout>(R.id.buttonsLayout)
        val button1 = buttonLayout.findViewById<Button>(R.id.button1)
        buttonss.add(button1)
        val button2 = buttonLayout.findViewById<Button>(R.id.button2)
        buttonss.add(button2)
        val mediaView = left.findViewById<ImageView>(R.id.media)
        val mediaList = notification().I
        // Only the first media entry is used. The image view is hidden when the list is empty or
        // when imageLoader() returns null for it.
        if (mediaList.isNotEmpty()) {
            val media = mediaList[0] as CTInAppNotificationMedia
            if (!StringUtils2.isEmpty(media.c)) {
                mediaView.contentDescription = media.c
            }
            val imgBitmap = imageLoader().load(media.a)
            if (imgBitmap != null) {
                mediaView.setImageBitmap(imgBitmap)
            } else {
                mediaView.visibility = View.GONE
            }
        } else {
            mediaView.visibility = View.GONE
        }
        val title = right.findViewById<TextView>(R.id.title)
        title.text = notification().l
        title.setTextColor(Color.parseColor(notification().M))
        val message = right.findViewById<TextView>(R.id.message)
        message.text = notification().m
        message.setTextColor(Color.parseColor(notification().J))
        val buttons = notification().i
        if (buttons.isNotEmpty()) {
            val totalButtons = buttons.size
            // The count is capped at 2 because only two Button views exist. With three
            // notification buttons only indices 0 and 1 are bound, and with one, button2 stays as
            // inflated.
            for (i in 0 until minOf(totalButtons, 2)) {
                val button = buttons[i] as CTInAppNotificationButton
                val inAppButton = buttonss[i]
                bindButton(inAppButton, button, i)
            }
        }
        // When w equals 1, both buttons are handed to setupSingleButton after binding.
        if (notification().w == 1) {
            InAppBaseFragment.setupSingleButton(button1, button2)
        }
        contentView!!.setOnTouchListener(InAppTouchListener(this, 0))
        ViewHelper.attachListener(contentView!!, ViewListeners(8))
        return contentView!!
    }
}
