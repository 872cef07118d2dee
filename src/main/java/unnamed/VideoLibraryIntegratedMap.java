/*
 * Builds, once at class load, an int table sized to the number of VideoLibraryIntegrated
 * constants, with slot 1 set to 1 and all other slots 0.
 */
package unnamed;

import com.clevertap.android.sdk.video.VideoLibraryIntegrated;

public abstract class VideoLibraryIntegratedMap {
    // Switch lookup table for VideoLibraryIntegrated constants.
    public static final int[] $SwitchMap$com$clevertap$android$sdk$video$VideoLibraryIntegrated;

    static {
        int[] switchMap = new int[VideoLibraryIntegrated.values().length];
        try {
            VideoLibraryIntegrated integrated = VideoLibraryIntegrated.EXOPLAYER;
            switchMap[1] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$clevertap$android$sdk$video$VideoLibraryIntegrated = switchMap;
    }
}
