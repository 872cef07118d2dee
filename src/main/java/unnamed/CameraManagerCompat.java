/*
 * Wraps a platform camera manager chosen by API level and caches camera characteristics per camera
 * id. create picks the implementation once. getCameraCharacteristics reads through a synchronized
 * cache, so after a successful load each id is served from the map. getCameraIdList2 forwards to
 * the underlying CameraManager and turns its access error into the compat exception.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

public final class CameraManagerCompat {
    /**
     * Keyed by camera id. getCameraCharacteristics holds this map's own lock for both the lookup
     * and the insert, so two threads asking for the same id cannot both load it.
     */
    public final ArrayMap cameraCharacteristicsCache;
    public final CrossProcessLockHolder cameraManagerImpl;

    public CameraManagerCompat(CrossProcessLockHolder crossProcessLockHolder) {
        cameraCharacteristicsCache = new ArrayMap(4);
        cameraManagerImpl = crossProcessLockHolder;
    }

    /**
     * The handler is used only below level 28, where it feeds CameraFactory2. Levels 28, 29 and 30
     * and above each get their own class, built with the context and null.
     */
    public static CameraManagerCompat create(Context context, Handler handler) {
        CrossProcessLockHolder cameraManagerCompat;
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            cameraManagerCompat = new CameraConcurrencyHelper(context, null);
        } else if (i >= 29) {
            cameraManagerCompat = new CameraManagerApi29Impl(context, null);
        } else if (i >= 28) {
            cameraManagerCompat = new Camera2Manager(context, null);
        } else {
            cameraManagerCompat = new CrossProcessLockHolder(context, new CameraFactory2(handler));
        }
        return new CameraManagerCompat(cameraManagerCompat);
    }

    public final StateValue getCameraCharacteristics(String cameraId) throws CameraAccessExceptionCompat {
        StateValue stateValue;
        synchronized (cameraCharacteristicsCache) {
            stateValue = (StateValue) cameraCharacteristicsCache.get(cameraId);
            // A failed load puts nothing in the map, so the next call for that id tries again.
            if (stateValue == null) {
                try {
                    CameraCharacteristics characteristics = cameraManagerImpl.getCameraCharacteristics2(cameraId);
                    StateValue stateValue2 = new StateValue(characteristics, cameraId);
                    cameraCharacteristicsCache.put(cameraId, stateValue2);
                    stateValue = stateValue2;
                } catch (AssertionError th) {
                    throw new CameraAccessExceptionCompat(th.getMessage(), th);
                }
            }
        }
        return stateValue;
    }

    public final String[] getCameraIdList2() {
        try {
            CrossProcessLockHolder impl = this.cameraManagerImpl;
            try {
                return ((CameraManager) impl.cameraManager).getCameraIdList();
            } catch (CameraAccessException e) {
                throw new CameraAccessExceptionCompat(e);
            }
        } catch (Throwable t) {
            // Any throwable, including the checked CameraAccessExceptionCompat built above, is
            // rethrown unchanged through sneakyThrow. Callers can therefore receive it even though
            // this method declares no exception.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
