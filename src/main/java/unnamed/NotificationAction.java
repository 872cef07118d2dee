/*
 * Describes one notification action button: an optional icon, a cleaned title, the pending intent
 * it carries and an empty extras bundle, enabled and visible from the start.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
   public boolean isVisible;
   public IconCompat icon;
   public int iconRes;
   public final PendingIntent actionIntent;
   public final Bundle extras;
   public final boolean isEnabled;
   public final CharSequence title;

   public NotificationAction(int iconId, CharSequence title, PendingIntent intent) {
      IconCompat iconCompat;
      // An icon id of 0 means no icon, so icon stays null and iconRes keeps 0.
      if (0 == iconId) {
         iconCompat = null;
      } else {
         iconCompat = IconCompat.createWithResource(null, "", iconId);
      }

      Bundle extras = new Bundle();
      this.isVisible = true;
      this.icon = iconCompat;
      if (iconCompat != null) {
         // getType reads the type from the wrapped platform icon when it is not stored
         if (iconCompat.getType() == 2) {
            // Only a resource-type icon (type 2) records its resource id in iconRes.
            this.iconRes = iconCompat.getResId();
         }
      }

      this.title = NotificationBuilderArgs.getSafeText(title);
      this.actionIntent = intent;
      this.extras = extras;
      this.isEnabled = true;
      this.isVisible = true;
   }
}
