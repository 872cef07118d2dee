/*
 * Applies a big-picture notification style to a platform Notification.Builder, taking its images
 * from fields held in IconCompat form. apply reads the builder and context from the accessor and
 * sets the big picture from largeIcon. It then optionally replaces the large icon and copies the
 * summary text, and on API 31 or later it also sets the collapsed display and the content
 * description. setIcon takes a platform Icon, converts it to an IconCompat and stores it as
 * largeIcon for the next apply.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import java.util.Objects;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleCompat extends NotificationStyle {
    public String contentDescription;
    public IconCompat largeIcon;
    public IconCompat largeIconCompat;
    public boolean showLargeIcon;

    @Override
    public final void apply(BuilderAccessor holder) {
        // The accessor carries the builder in secondary and the Context in primary; both casts
        // must hold or apply throws ClassCastException.
        final Notification.Builder builder = (Notification.Builder) holder.secondary;
        final Context context = (Context) holder.primary;
        Notification.BigPictureStyle bigPicture = new Notification.BigPictureStyle(builder).setBigContentTitle((CharSequence) this.title);
        final IconCompat largeIcon = this.largeIcon;
        if (largeIcon != null) {
            // From API 31 any icon kind can be the big picture, so the IconCompat is turned into a
            // platform icon using the context.
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureStyleUtils.setBigPicture(bigPicture, largeIcon.e(context));
            } else {
                final int storedType = largeIcon.a;
                int type;
                // A stored type of -1 means the IconCompat wraps a platform Icon, so the real type
                // is read from that wrapped object.
                if (storedType == -1) {
                    type = CollectionUtils2.getType(largeIcon.b);
                } else {
                    type = storedType;
                }
                // Only bitmap icons can be shown as the big picture before API 31
                if (type == 1) {
                    final IconCompat largeIcon2 = this.largeIcon;
                    final int iconType = largeIcon2.a;
                    Bitmap bitmap;
                    // For a wrapped object the bitmap is used only if that object is itself a
                    // Bitmap; otherwise null is passed to bigPicture.
                    if (iconType == -1) {
                        final Object iconData = largeIcon2.b;
                        bitmap = iconData instanceof Bitmap ? (Bitmap) iconData : null;
                    } else if (iconType == 1) {
                        bitmap = (Bitmap) largeIcon2.b;
                    } else if (iconType == 5) {
                        bitmap = IconCompat.a((Bitmap) largeIcon2.b, true);
                    } else {
                        HmacKeyCallback.throwIllegalStateMessage(largeIcon2, "called getBitmap() on ");
                        return;
                    }
                    bigPicture = bigPicture.bigPicture(bitmap);
                }
            }
        }
        // When showLargeIcon is set but largeIconCompat is null, a null bitmap is passed, so the
        // expanded view shows no large icon.
        if (this.showLargeIcon) {
            final IconCompat largeIconCompat = this.largeIconCompat;
            if (largeIconCompat == null) {
                bigPicture.bigLargeIcon((Bitmap) null);
            } else {
                BigPictureIconUtils.setBigLargeIcon(bigPicture, largeIconCompat.e(context));
            }
        }
        // Summary text is copied only when summaryTextSet is true, so an unset summary leaves the
        // style's default in place.
        if (this.summaryTextSet) {
            bigPicture.setSummaryText((CharSequence) this.summary);
        }
        // These two setters exist only from API 31; the picture is kept out of the collapsed
        // notification.
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleUtils.setShowBigPictureWhenCollapsed(bigPicture, false);
            BigPictureStyleUtils.setContentDescription(bigPicture, this.contentDescription);
        }
    }

    @Override
    public final String getClassName() {
        // Returns the androidx NotificationCompat big-picture style class name as this style's
        // identifier.
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    public final void setIcon(final Icon icon) {
        IconCompat instance;
        final PorterDuff.Mode mode = IconCompat.k;
        // A null icon throws NullPointerException before any conversion.
        Objects.requireNonNull((Object) icon);
        // Resource icons (type 2) keep their package and id, types 4 and 6 keep their URI as a
        // string, and every other type is wrapped as-is with type -1 so apply reads its type
        // later; for example a type 4 icon yields new IconCompat(4) holding the URI text.
        switch (CollectionUtils2.getType(icon)) {
            case 2: {
                final String resPackage = CollectionUtils2.getResPackage(icon);
                instance = IconCompat.b(CollectionUtils2.getResId(icon), resPackage);
                break;
            }
            case 4: {
                final Uri c = CollectionUtils2.getUri(icon);
                Objects.requireNonNull((Object) c);
                final String uriString = c.toString();
                Objects.requireNonNull((Object) uriString);
                instance = new IconCompat(4);
                instance.b = uriString;
                break;
            }
            case 6: {
                final Uri c2 = CollectionUtils2.getUri(icon);
                Objects.requireNonNull((Object) c2);
                final String uriString2 = c2.toString();
                Objects.requireNonNull((Object) uriString2);
                instance = new IconCompat(6);
                instance.b = uriString2;
                break;
            }
            default: {
                instance = new IconCompat(-1);
                instance.b = icon;
                break;
            }
        }
        // Replaces any earlier largeIcon; largeIconCompat is not touched.
        this.largeIcon = instance;
    }
}
