/*
 * Tracks whether zero-shutter-lag capture can be used on a camera and owns the resources tied to
 * it. The constructor reads the camera's capability list and the quirk registry once, so the
 * supported and disabled flags stay fixed for the controller's lifetime. releaseResources tears
 * down in a set order: the capture session, then the shared flag, then every queued image, then
 * the queue holder. It nulls each nullable field as it goes, so a repeated call skips them.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import androidx.camera.camera2.internal.compat.quirk.ZslDisablerQuirk;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraZslController {
    public CaptureSession mCaptureSession = null;
    public final CameraCharacteristicsCompat mCharacteristics;
    public boolean mEnabled = false;
    public final androidx.camera.core.impl.utils.executor.b mExecutor;
    public final SessionManager mImageQueue;
    public ImageQueueHolder mImageQueueHolder;
    public boolean mReleased = false;
    public SessionManager mZslFlag;
    public boolean mZslSupported = false;
    public boolean mZslDisabled = false;

    public CameraZslController(CameraCharacteristicsCompat cameraCharacteristicsCompat, androidx.camera.core.impl.utils.executor.b bVar) {
        boolean z;
        this.mCharacteristics = cameraCharacteristicsCompat;
        this.mExecutor = bVar;
        int[] capabilities = (int[]) cameraCharacteristicsCompat.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // A null capability array leaves support false, the same as an array without the value.
        if (capabilities != null) {
            z = false;
            for (int capability : capabilities) {
                // Value 4 matches the camera2 constant for private reprocessing, and any position
                // in the array counts.
                if (capability == 4) {
                    z = true;
                }
            }
        } else {
            z = false;
        }
        this.mZslSupported = z;
        // A registered ZslDisablerQuirk marks ZSL disabled no matter what the capability check
        // found.
        this.mZslDisabled = QuirkRegistry.quirks.get(ZslDisablerQuirk.class) != null;
        this.mImageQueue = new SessionManager(new ExceptionThrower(27));
    }

    public final void releaseResources() {
        CaptureSession captureSession = this.mCaptureSession;
        if (captureSession != null) {
            captureSession.close();
            this.mCaptureSession = null;
        }
        SessionManager sessionManager = this.mZslFlag;
        if (sessionManager != null) {
            ((AtomicBoolean) sessionManager.guard).set(false);
            this.mZslFlag = null;
        }
        // Every queued image is closed before the queue holder is released.
        closeQueuedImages();
        Releasable releasable = this.mImageQueueHolder;
        if (releasable != null) {
            releasable.release();
            this.mImageQueueHolder = null;
        }
    }

    public final void closeQueuedImages() {
        try {
            SessionManager sessionManager = this.mImageQueue;
            while (true) {
                // Only the emptiness check holds the guard lock; poll and close run outside it, so
                // the lock is not held during close().
                synchronized (sessionManager.guard) {
                    if (((ArrayDeque) sessionManager.queue).isEmpty()) {
                        return;
                    }
                }
                ((CloseableImage) sessionManager.poll()).close();
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked ones from close() included, is rethrown unchanged through
            // sneakyThrow. The loop stops at the first failure and leaves later images in the
            // queue.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from close() without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
