/*
 * Asks the platform CameraManager which sets of camera IDs can run at the same time. A
 * CameraAccessException is rethrown as CameraAccessExceptionCompat, so callers of this camera2
 * compat layer deal with a single checked exception type.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Set;

public final class CameraConcurrencyHelper extends CameraManagerApi29Impl {
    @Override
    public final Set getConcurrentCameraIds2() throws CameraAccessExceptionCompat {
        Set concurrentCameraIds;
        try {
            concurrentCameraIds = ((CameraManager) this.cameraManager).getConcurrentCameraIds();
            return concurrentCameraIds;
        }
        catch (CameraAccessException ex) {
            // The platform exception is passed into the compat exception rather than dropped.
            throw new CameraAccessExceptionCompat(ex);
        }
    }

    public CameraConcurrencyHelper(Context context, CameraThreadConfig cameraThreadConfig) {
        super(context, cameraThreadConfig);
    }
}
