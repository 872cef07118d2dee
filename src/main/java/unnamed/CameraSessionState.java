/*
 * Groups three executor references, fixed at construction, with a CameraInternal.State that
 * callers read and overwrite directly.
 */
package unnamed;

import androidx.camera.core.impl.CameraInternal;

public final class CameraSessionState {
    public final androidx.camera.core.impl.utils.executor.b backgroundExecutor;
    /**
     * Starts null and stays null until some caller assigns it, because nothing in this class sets
     * it.
     */
    public CameraInternal.State state = null;
    public final androidx.camera.camera2.internal.g sequentialExecutor;
    public final androidx.camera.camera2.internal.f cameraExecutor;

    public CameraSessionState(androidx.camera.core.impl.utils.executor.b backgroundExecutor,
            androidx.camera.camera2.internal.g sequentialExecutor,
            androidx.camera.camera2.internal.f cameraExecutor) {
        this.backgroundExecutor = backgroundExecutor;
        this.sequentialExecutor = sequentialExecutor;
        this.cameraExecutor = cameraExecutor;
    }
}
