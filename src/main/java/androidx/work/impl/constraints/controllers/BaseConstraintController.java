/*
 * Base for controllers that test a work item against one tracked value. isCurrentlyConstrained
 * holds only when c accepts the item and e accepts the tracker's current value a.a(). track builds
 * its result from a block holding this controller; d and e are left to subclasses.
 */
package androidx.work.impl.constraints.controllers;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.b;

import unnamed.dt0;
import unnamed.xs5;
import unnamed.ys0;
import unnamed.zr0;

public abstract class BaseConstraintController implements zr0 {
    public final ys0 a;

    public BaseConstraintController(ys0 constraintTracker) {
        constraintTracker.getClass();
        this.a = constraintTracker;
    }

    @Override
    public final boolean isCurrentlyConstrained(xs5 workSpec) {
        // Short-circuits, so the tracker is never read for items that c rejects.
        return c(workSpec) && e(this.a.a());
    }

    @Override
    public final b track(dt0 constraints) {
        constraints.getClass();
        BaseConstraintController$track$1 block = new BaseConstraintController$track$1(this, null);
        return new b(block, EmptyCoroutineContext.INSTANCE, -2, BufferOverflow.SUSPEND);
    }

    public abstract int d();

    public abstract boolean e(Object obj);
}
