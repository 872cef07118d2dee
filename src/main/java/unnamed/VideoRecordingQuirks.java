/*
 * Holds a 320x240 fallback size and a shared FlagOption built with false. Each instance also keeps
 * the repeating-stream video recording quirk, which it looks up by class in the device quirk
 * registry when constructed.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk;

public final class VideoRecordingQuirks {
    public static final Size FALLBACK_SIZE;
    public static final FlagOption DISABLED_OPTION;
    public final RepeatingStreamConstraintForVideoRecordingQuirk repeatingStreamQuirk;

    static {
        FALLBACK_SIZE = new Size(320, 240);
        DISABLED_OPTION = new FlagOption(false);
    }

    public VideoRecordingQuirks() {
        this.repeatingStreamQuirk = (RepeatingStreamConstraintForVideoRecordingQuirk)DeviceQuirkRegistry.quirks.get(RepeatingStreamConstraintForVideoRecordingQuirk.class);
    }
}
