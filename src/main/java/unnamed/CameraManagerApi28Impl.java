/*
 * Wraps the platform camera service for API 28 so that a bare RuntimeException whose innermost
 * frame is _enableShutterSound reaches callers as a CameraAccessExceptionCompat. Characteristics
 * lookups go through the superclass and camera opening calls the platform directly, and both pass
 * their errors through the same check. Availability callbacks are forwarded to the platform's
 * executor-based overloads.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public class CameraManagerApi28Impl extends CameraManagerImpl {
    // Detects a plain RuntimeException thrown from _enableShutterSound on API 28.
    public static boolean isShutterSoundCrash(RuntimeException e) {
        if (Build.VERSION.SDK_INT != 28) {
            return false;
        }
        // The class must equal RuntimeException exactly, so subclasses such as
        // IllegalStateException are rejected even if they come from the same frame.
        if (!e.getClass().equals(RuntimeException.class)) {
            return false;
        }
        StackTraceElement[] stackTrace = e.getStackTrace();
        // Only the innermost frame is checked, and a null or empty trace returns false.
        return stackTrace != null && stackTrace.length > 0 && "_enableShutterSound".equals(stackTrace[0].getMethodName());
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics2(String cameraId) throws CameraAccessExceptionCompat {
        try {
            return super.getCameraCharacteristics2(cameraId);
        } catch (RuntimeException e) {
            // Matching crashes become the checked compat exception, and any other runtime
            // exception is rethrown unchanged.
            if (isShutterSoundCrash(e)) {
                throw new CameraAccessExceptionCompat(e);
            }
            throw e;
        }
    }

    @Override
    public void openCamera2(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraAccessExceptionCompat {
        // Calls the platform's executor overload on target directly instead of going through the
        // superclass.
        try {
            ((CameraManager) this.target).openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            throw new CameraAccessExceptionCompat(e);
        } catch (IllegalArgumentException | SecurityException e) {
            throw e;
        } catch (RuntimeException e) {
            if (isShutterSoundCrash(e)) {
                throw new CameraAccessExceptionCompat(e);
            }
            throw e;
        }
    }


    @Override
    public final void registerAvailabilityCallback2(Executor executor, CameraManager.AvailabilityCallback callback) {
        ((CameraManager)this.target).registerAvailabilityCallback(executor, callback);
    }

    @Override
    public final void unregisterAvailabilityCallback2(CameraManager.AvailabilityCallback callback) {
        ((CameraManager)this.target).unregisterAvailabilityCallback(callback);
    }

    public CameraManagerApi28Impl(Context context, CameraHandlerAdapter cameraHandlerAdapter) {
        super(context, cameraHandlerAdapter);
    }
}
