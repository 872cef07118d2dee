/*
 * Base callback for a CaptureSession: subclasses must implement onInitialized, onStarted, onPaused
 * and onStopped, while the other four hooks default to doing nothing, so overriding them is
 * optional.
 */
package unnamed;

import android.view.Surface;

public abstract class StateListener {
    public abstract void onInitialized(CaptureSession capturesession);

    public void onPrepare(CaptureSession capturesession) {
    }

    public void onSurfaceUpdated(CaptureSession capturesession, Surface surface) {
    }

    public abstract void onStarted(CaptureSession capturesession);

    public abstract void onPaused(CaptureSession capturesession);

    public abstract void onStopped(CaptureSession capturesession);

    public void onReset(CaptureSession capturesession) {
    }

    public void onRelease(CaptureSession capturesession) {
    }
}
