/*
 * Static one-line wrappers over Android platform calls: building and looking up notification
 * channels under fixed ids, setting a channel's description and badge, clipping a Canvas outside a
 * path or rectangle, picking the color space for bitmap decoding, and casting an object to an
 * autofill callback. The class is abstract and keeps no state. Each lookup method uses the same id
 * as one of the builders. A built channel is only found after it has been passed to
 * NotificationManager.createNotificationChannel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.autofill.AutofillManager;

public abstract class AndroidUtils {

    /**
     * Replaces any description already on the channel with one fixed text.
     */
    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Stay informed and connected with ExampleApp Notifications, your go-to channel for all essential updates about your account and services, including both System and Campaign Notifications.");
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clipCanvasOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void clipCanvasOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    /**
     * Importance 3 is NotificationManager's default level. The id matches the one
     * findFcmFallbackChannel and getFcmFallbackChannel look up.
     */
    public static NotificationChannel createFcmFallbackChannel(String channelName) {
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, 3);
    }

    /**
     * A plain cast: any other type throws ClassCastException, and null comes back as null.
     */
    public static AutofillManager.AutofillCallback asAutofillCallback(Object obj) {
        return (AutofillManager.AutofillCallback) obj;
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static NotificationChannel findFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static void doNothing() {
    }

    /**
     * Importance 2 is the low level, so posts to this channel make no sound.
     */
    public static NotificationChannel createSilentMiscChannel() {
        return new NotificationChannel("ct_fallback_notification_channel_low_importance", "Silent Misc", 2);
    }

    /**
     * Same lookup as findFcmFallbackChannel.
     */
    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    /**
     * Builds the same channel as createFcmFallbackChannel.
     */
    public static NotificationChannel newFcmFallbackChannel(String channelName) {
        return new NotificationChannel("fcm_fallback_notification_channel", channelName, 3);
    }


    public static NotificationChannel findSilentMiscChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("ct_fallback_notification_channel_low_importance");
    }

    /**
     * Importance 4 is the high level. The name is a literal, not a string resource, so it is not
     * localized.
     */
    public static NotificationChannel createAppNotificationsChannel() {
        return new NotificationChannel("MyYesNotificationsID", "ExampleApp Notifications", 4);
    }
}
