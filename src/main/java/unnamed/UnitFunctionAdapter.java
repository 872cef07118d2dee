/*
 * Adapts a one-argument callback to a two-argument Kotlin function. The first argument goes to the
 * callback, the second must be Unit, and Unit is returned. Both modes run the same steps.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UnitFunctionAdapter
        implements Function2 {
    public final int mode;
    public final Function1 callback;

    public UnitFunctionAdapter(int n, Function1 function1) {
        this.mode = n;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object t, Object b) {
        switch (this.mode) {
            default: {
                // A non-null second argument that is not Unit makes this cast throw
                // ClassCastException before the callback runs.
                Unit unit = (Unit) b;
                this.callback.invoke(t);
                return Unit.INSTANCE;
            }
            case 0:
        }
        Unit unit = (Unit) b;
        this.callback.invoke(t);
        return Unit.INSTANCE;
    }
}
