/*
 * Builds the view for an in-app notification. It inflates a layout and colors the container, title
 * and message from color strings on the notification. It shows the cached bitmap for the current
 * orientation if one exists, fills up to two buttons, and attaches a click handler to the close
 * icon. All content comes from notification() and imageCache() of the base class. Each button view
 * is passed with its notification button and slot index to styleButton.
 */
package unnamed

import android.graphics.Bitmap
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
import com.clevertap.android.sdk.customviews.CloseImageView
import com.clevertap.android.sdk.inapp.CTInAppNotificationButton
import com.clevertap.android.sdk.inapp.CTInAppNotificationMedia
import my.yes.myyes4g.R

class InAppNotificationFragment2 : CtButtonStyler() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val buttons = ArrayList<Button>()
        val contentView = inflater.inflate(R.layout.activity_voucher_detail, container, false)!!
        CarrierCodes.attachListener(contentView, ViewAccessibilityDelegate(6))
        val contentLayout = contentView.findViewById(R.id.content) as FrameLayout
        val inAppLayout = contentLayout.findViewById(R.id.rl_in_app) as RelativeLayout
        // Color.parseColor throws IllegalArgumentException for a string that is not a valid color,
        // so this and the two text colors below need parseable values.
        inAppLayout.setBackgroundColor(Color.parseColor(notification().v))
        val buttonParent = inAppLayout.findViewById(R.id.ll_buttons_container) as LinearLayout
        val button1 = buttonParent.findViewById(R.id.btn1) as Button
        buttons.add(button1)
        val button2 = buttonParent.findViewById(R.id.btn2) as Button
        buttons.add(button2)
        val imageView = inAppLayout.findViewById(R.id.iv_media) as ImageView
        val media: CTInAppNotificationMedia? = notification().b(orientation)
        // Without media for the current orientation, the image view keeps whatever the layout
        // gives it.
        if (media != null) {
            val hint = media.c
            if (!StringTrimmer.isBlank(hint)) {
                imageView.setContentDescription(hint)
            }
            val bitmap: Bitmap? = imageCache().a(media.a)
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap)
                // The tag is set only when a bitmap was found, so a null tag means no bitmap was
                // shown.
                imageView.setTag(0)
            }
        }
        val title = inAppLayout.findViewById(R.id.tv_title) as TextView
        title.setText(notification().l)
        title.setTextColor(Color.parseColor(notification().M))
        val message = inAppLayout.findViewById(R.id.tv_message) as TextView
        message.setText(notification().m)
        message.setTextColor(Color.parseColor(notification().J))
        val ctButtons = notification().i
        // A single button always goes into the second slot. The first slot is GONE when
        // orientation is 2, INVISIBLE (still taking space) when it is 1, and otherwise left as
        // inflated.
        if (ctButtons.size == 1) {
            if (orientation == 2) {
                button1.setVisibility(View.GONE)
            } else if (orientation == 1) {
                button1.setVisibility(View.INVISIBLE)
            }
            styleButton(button2, ctButtons[0] as CTInAppNotificationButton, 0)
        } else if (!ctButtons.isEmpty()) {
            // Two or more buttons fill the two slots in order, and any beyond the second are
            // skipped. An empty list leaves both slots untouched.
            for (i in 0 until ctButtons.size) {
                if (i < 2) {
                    val button = ctButtons[i] as CTInAppNotificationButton
                    val buttonView = buttons[i]
                    styleButton(buttonView, button, i)
                }
            }
        }
        val close = contentLayout.findViewById(199272) as CloseImageView
        close.setOnClickListener(ClickHandler(this, 4))
        // The close icon is visible only when this flag on the notification is true.
        if (!notification().E) {
            close.setVisibility(View.GONE)
        } else {
            close.setVisibility(View.VISIBLE)
        }
        return contentView
    }
}
