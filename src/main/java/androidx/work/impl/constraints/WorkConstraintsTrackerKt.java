/*
 * Puts the callback, work item and listener into a listen block. It passes that block to a23.B,
 * together with a scope that yv0.a derives from the given dispatcher.
 */
package androidx.work.impl.constraints;

import unnamed.a23;
import unnamed.im3;
import unnamed.ov0;
import unnamed.qy4;
import unnamed.t40;
import unnamed.wn4;
import unnamed.xs5;
import unnamed.yv0;

public abstract class WorkConstraintsTrackerKt {
    public static final String a = t40.p("WorkConstraintsTracker");

    public static final qy4 listen(
        wn4 delegatingCallback, xs5 workSpec,
        ov0 coroutineDispatcherBase, im3 listener) {
        // getClass() throws NullPointerException on null, so these three arguments are required;
        // workSpec is not checked here.
        delegatingCallback.getClass();
        coroutineDispatcherBase.getClass();
        listener.getClass();
        return a23.B(yv0.a(coroutineDispatcherBase), null, null,
            new WorkConstraintsTrackerKt$listen$1(delegatingCallback, workSpec, listener, null), 3);
    }
}
