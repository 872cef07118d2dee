/*
 * Decides whether a work item falls under this controller and exposes tracking through a coroutine
 * block. c matches when workSpec.j.a() is non-null. isCurrentlyConstrained returns false on every
 * path, and logs an error first when c matches. track passes the constraints and this controller
 * to its block.
 */
package androidx.work.impl.constraints;

import android.net.ConnectivityManager;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import unnamed.ErrorLogger;
import unnamed.dt0;
import unnamed.xs5;
import unnamed.zr0;

public final class NetworkRequestConstraintController implements zr0 {
    public final ConnectivityManager a;

    public NetworkRequestConstraintController(ConnectivityManager connectivityManager) {
        this.a = connectivityManager;
    }

    @Override
    public final boolean isCurrentlyConstrained(xs5 workSpec) {
        // Items that c rejects return false without logging anything.
        if (!c(workSpec)) {
            return false;
        }
        ErrorLogger.reportError("isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported");
        return false;
    }

    @Override
    public final kotlinx.coroutines.flow.b track(dt0 constraints) {
        constraints.getClass();
        NetworkRequestConstraintController$track$1 block = new NetworkRequestConstraintController$track$1(constraints, this, null);
        // The -2 is the value kotlinx.coroutines uses for Channel.BUFFERED. With
        // BufferOverflow.SUSPEND, a full buffer makes the sender wait rather than drop values.
        return new kotlinx.coroutines.flow.b(block, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
    }

    @Override
    public final boolean c(xs5 workSpec) {
        workSpec.getClass();
        return workSpec.j.a() != null;
    }
}
