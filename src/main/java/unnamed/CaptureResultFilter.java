/*
 * Declares a single predicate that decides whether a camera capture result is accepted.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

public interface CaptureResultFilter {
    boolean accept(TotalCaptureResult result);
}
