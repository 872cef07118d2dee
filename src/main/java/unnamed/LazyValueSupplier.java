/*
 * Supplier whose kind picks how the value held in a MutableValueState is turned into a result when
 * invoked.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyValueSupplier implements Function0 {
    public final int kind;
    public final MutableValueState source;

    public LazyValueSupplier(MutableValueState source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        MutableState snapshotState = this.source;
        switch (this.kind) {
            case 0:
                // Only this branch accepts a null source, returning null; the other kinds read the
                // source directly.
                return snapshotState != null ? (List) snapshotState.getValue() : null;
            case 1:
                // The stored value must be a Function0, which is called on every invoke to produce
                // an ItemProvider.
                return (ItemProvider) ((Function0) snapshotState.getValue()).invoke();
            default:
                // Every kind other than 0 and 1 wraps the stored Function1 in a new
                // LazyListBuilder, so each call builds a fresh one.
                return new LazyListBuilder((Function1) snapshotState.getValue());
        }
    }
}
