/*
 * WorkManager constraint controller that applies only to work specs whose required network type is
 * NOT_ROAMING, judging each network state supplied by the tracker.
 */
package unnamed;

import androidx.work.NetworkType;

public final class NetworkNotRoamingController extends androidx.work.impl.constraints.controllers.a {
    public final int b;

    static {
        t40.p("NetworkNotRoamingCtrlr");
    }

    public NetworkNotRoamingController(ys0 tracker) {
        super(tracker);
        this.b = 7;
    }

    @Override
    public final boolean c(xs5 workSpec) {
        return workSpec.j.a == NetworkType.NOT_ROAMING;
    }

    @Override
    public final int d() {
        return this.b;
    }

    @Override
    public final boolean e(Object obj) {
        fh3 networkState = (fh3) obj;
        // Returns true when the state's a or d is false or its e is true; only a and d true with e
        // false gives false.
        return !networkState.a || !networkState.d || networkState.e;
    }
}
