/*
 * Decides whether work that requires a metered network is held back by the current network state.
 */
package unnamed;

import android.os.Build;

import androidx.work.NetworkType;

public final class MeteredNetworkController extends androidx.work.impl.constraints.controllers.a {
    public static final String TAG = Logger3.tagWithPrefix("NetworkMeteredCtrlr");
    public final int constraintId;

    public MeteredNetworkController(NetworkStateTracker tracker) {
        super(tracker);
        this.constraintId = 7;
    }

    @Override
    public final boolean c(WorkDefinition workDefinition) {
        workDefinition.getClass();
        // Only work whose required network type is METERED is tracked by this controller.
        return workDefinition.constraints.requiredNetworkType == NetworkType.METERED;
    }

    @Override
    public final int d() {
        return this.constraintId;
    }

    @Override
    public final boolean e(Object obj) {
        NetworkStatus networkStatus = (NetworkStatus) obj;
        networkStatus.getClass();
        boolean blocked = networkStatus.isBlocked;
        boolean connected = networkStatus.isConnected;
        if (Build.VERSION.SDK_INT < 26) {
            Logger3.get().debug(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            return !connected || blocked;
        }
        // True means the constraint is unmet: disconnected, blocked, or, on API 26 and later, not
        // metered. A connected, unblocked, unmetered network gives true on API 30 but false on API
        // 24, where metering is not checked.
        return !connected || !networkStatus.isMetered || blocked;
    }
}
