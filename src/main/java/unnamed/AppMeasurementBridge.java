/*
 * Bridges a measurement SDK to a CrossProcessLockHolder. The constructor stores the handler,
 * registers a new MeasurementEventListener that holds this bridge with the SDK, and only then
 * creates the empty listener set.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;

public final class AppMeasurementBridge {

    public final CrossProcessLockHolder analyticsHandler;
    public final HashSet listenerSet;

    public AppMeasurementBridge(
            AppMeasurementSdk sdk, CrossProcessLockHolder analyticsHandler) {
        this.analyticsHandler = analyticsHandler;
        MeasurementEventListener listener = new MeasurementEventListener(this);
        sdk.registerOnMeasurementEventListener(listener);
        this.listenerSet = new HashSet();
    }
}
