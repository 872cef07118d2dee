/*
 * Static helpers that forward to Notification.BigPictureStyle to set its picture from an Icon, its
 * content description, and whether the picture is shown while the notification is collapsed.
 */
package unnamed;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleUtils {
    public static void setBigPicture(Notification.BigPictureStyle style, Icon picture) {
        style.bigPicture(picture);
    }

    public static void setContentDescription(Notification.BigPictureStyle style, CharSequence contentDescription) {
        style.setContentDescription(contentDescription);
    }

    public static void setShowBigPictureWhenCollapsed(Notification.BigPictureStyle style, boolean showWhenCollapsed) {
        style.showBigPictureWhenCollapsed(showWhenCollapsed);
    }
}
