/*
 * Holds a type code and two boolean flags, either given directly or derived from camera quirk
 * lookups. The quirk constructor picks which quirks feed the flags by type: 3, 4, or any other
 * value. The flags' meaning therefore depends on type, and only type 2 prints them in toString.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;

import java.util.ArrayList;

public final class NotificationInfo {
    public final boolean fromCleverTap;
    /**
     * Unlike the other fields this flag is not final, so it can be changed after construction.
     */
    public boolean shouldRender;

    public String toString() {
        // Only type 2 lists the flags; every other type falls back to Object's default
        // class-and-hash string.
        switch (type) {
            case 2:
                return "NotificationInfo{fromCleverTap=" + fromCleverTap + ", shouldRender=" + shouldRender + '}';
            default:
                return super.toString();
        }
    }

    public NotificationInfo(androidx.camera.core.impl.Quirks quirks, int type) {
        this.type = type;
        switch (type) {
            case 3:
            {
                // For type 3 the second flag is always false and only the passed quirk set is
                // consulted.
                shouldRender = false;
                fromCleverTap = quirks.get(AutoFlashUnderExposedQuirk.class) != null;
                break;
            }
            case 4:
            {
                boolean flag = false;
                // The scan stops at the first quirk whose workaround check returns true; an empty
                // list leaves the flag false.
                java.util.List quirkList = quirks.getAll(CaptureIntentPreviewQuirk.class);
                int size = quirkList.size();
                int index = 0;
                while (index < size) {
                    if (((CaptureIntentPreviewQuirk) quirkList.get(index++)).workaroundByCaptureIntentPreview()) {
                        flag = true;
                        break;
                    }
                }
                fromCleverTap = flag;
                shouldRender = quirks.contains(ImageCaptureFailedForVideoSnapshotQuirk.class);
                break;
            }
            default:
                // Any type other than 3 or 4, including 2, lands here.
                fromCleverTap = quirks.contains(ImageCaptureFailWithAutoFlashQuirk.class);
                // This lookup goes through the static DeviceQuirks rather than the quirks
                // argument, so this flag does not depend on what the caller passed.
                shouldRender = androidx.camera.camera2.internal.compat.quirk.DeviceQuirks.get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null;
        }
    }

    public final int type;

    public NotificationInfo(int type, boolean fromCleverTap, boolean shouldRender) {
        this.type = type;
        this.fromCleverTap = fromCleverTap;
        this.shouldRender = shouldRender;
    }
}
