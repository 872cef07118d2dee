/*
 * Camera device state callback with two modes, chosen by the constructor and kept in type. In mode
 * 0, target is a list of callbacks, and each event is forwarded to them in list order. In mode 1,
 * target is a SerializedKey session registry. On close, disconnect or error, mode 1 snapshots the
 * creating and open sessions and posts notices about them to the registry's executor. It then
 * clears the registry's three session sets and releases the held surfaces of each session. Opening
 * the device does nothing in mode 1.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class CameraStateDispatcher extends CameraDevice.StateCallback {
    public final int type;
    public final Object target;

    /**
     * Fan-out mode copies the given callbacks in order into a new list and drops every
     * NoOpStateCallback, so events are never forwarded to those. The caller's list is not kept.
     */
    public CameraStateDispatcher(ArrayList arrayList) {
        super();
        this.type = 0;
        this.target = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            CameraDevice.StateCallback cb = (CameraDevice.StateCallback) it.next();
            if (!(cb instanceof NoOpStateCallback)) {
                ((ArrayList) this.target).add(cb);
            }
        }
    }

    private void onDeviceEvent(CameraDevice device) {
    }

    /**
     * Only the mode 1 branches call this, since it needs target to be a SerializedKey. The session
     * list is read and all three sets are cleared while the registry lock is held once. Surfaces
     * are then released outside that lock, taking one session's lock at a time.
     */
    public final void release() {
        ArrayList list;
        synchronized (((SerializedKey) this.target).lock) {
            list = ((SerializedKey) this.target).getAllSessions();
            ((LinkedHashSet) ((SerializedKey) this.target).creatingSessions).clear();
            ((LinkedHashSet) ((SerializedKey) this.target).openSessions).clear();
            ((LinkedHashSet) ((SerializedKey) this.target).closingSessions).clear();
        }
        for (Object item : list) {
            SyncCaptureSession session = (SyncCaptureSession) item;
            synchronized (session.lock) {
                final List heldSurfaces = session.heldSurfaces;
                // Null means this session's surfaces were already released. Nulling the list after
                // releasing them stops a second release from freeing the same surfaces again.
                if (heldSurfaces != null) {
                    for (HeldSurface surface : (List<HeldSurface>) heldSurfaces) {
                        surface.release();
                    }
                    session.heldSurfaces = null;
                }
            }
            // Runs for each session taken from the registry, whether or not it held surfaces.
            session.sessionQuirk.onSessionEnd();
        }
    }

    /**
     * Copies the creating and open sessions into a new set while holding the lock. The task posted
     * to the executor therefore works on this snapshot even after release clears the registry.
     */
    public final void signalPendingClose() {
        final LinkedHashSet set = new LinkedHashSet();
        synchronized (((SerializedKey) this.target).lock) {
            set.addAll((LinkedHashSet) ((SerializedKey) this.target).creatingSessions);
            set.addAll((LinkedHashSet) ((SerializedKey) this.target).openSessions);
        }
        ((androidx.camera.core.impl.utils.executor.b) ((SerializedKey) this.target).executor).execute(new DelayedTaskRunner((Collection) set, 19));
    }

    public CameraStateDispatcher(SerializedKey captureSession) {
        super();
        this.type = 1;
        this.target = captureSession;
    }

    @Override
    public final void onClosed(CameraDevice device) {
        switch (this.type) {
            case 0:
                final Iterator iterator = ((ArrayList) this.target).iterator();
                while (iterator.hasNext()) {
                    ((CameraDevice.StateCallback) iterator.next()).onClosed(device);
                }
                break;
            default:
                // Must run before release. Release empties the creating and open sets, so a
                // snapshot taken afterwards would be empty and no session would be notified.
                this.signalPendingClose();
                this.release();
                break;
        }
    }

    @Override
    public final void onDisconnected(CameraDevice device) {
        switch (this.type) {
            case 0:
                final Iterator iterator = ((ArrayList) this.target).iterator();
                while (iterator.hasNext()) {
                    ((CameraDevice.StateCallback) iterator.next()).onDisconnected(device);
                }
                break;
            default:
                this.signalPendingClose();
                this.release();
                break;
        }
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int n) {
        switch (this.type) {
            case 0:
                final Iterator iterator = ((ArrayList) this.target).iterator();
                while (iterator.hasNext()) {
                    ((CameraDevice.StateCallback) iterator.next()).onError(cameraDevice, n);
                }
                break;
            default:
                this.signalPendingClose();
                // A second snapshot, also taken before release clears the sets, for the error
                // notice. SessionErrorNotifier passes the error code n to each session in it.
                final LinkedHashSet set = new LinkedHashSet();
                synchronized (((SerializedKey) this.target).lock) {
                    set.addAll((LinkedHashSet) ((SerializedKey) this.target).creatingSessions);
                    set.addAll((LinkedHashSet) ((SerializedKey) this.target).openSessions);
                }
                ((androidx.camera.core.impl.utils.executor.b) ((SerializedKey) this.target).executor).execute(new SessionErrorNotifier(n, 1, set));
                this.release();
                break;
        }
    }

    @Override
    public final void onOpened(CameraDevice device) {
        // Only mode 0 reacts here, forwarding to each callback. Mode 1 has no work to do when the
        // device opens.
        switch (this.type) {
            case 0:
                final Iterator iterator = ((ArrayList) this.target).iterator();
                while (iterator.hasNext()) {
                    ((CameraDevice.StateCallback) iterator.next()).onOpened(device);
                }
                break;
        }
    }
}
