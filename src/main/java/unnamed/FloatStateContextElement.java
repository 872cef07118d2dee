/*
 * Acts as a coroutine-context MotionDurationScale element whose scale factor is read from Compose
 * snapshot state. The context plumbing methods hand off to the default single-element
 * implementations.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FloatStateContextElement implements androidx.compose.ui.MotionDurationScale {
    /**
     * Starts at 1.0, the normal animation speed. Because this is snapshot state, a write to it is
     * seen by readers of getScaleFactor that observe snapshots.
     */
    public final androidx.compose.runtime.MutableFloatState valueState = androidx.compose.runtime.PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0F);

    @Override // MotionDurationScale, kotlin.coroutines.CoroutineContext.Element
    public final Object fold(Object obj, Function2 function2) {
        // As a single element, fold applies the operation exactly once, to the initial value and
        // this element.
        return function2.invoke(obj, this);
    }

    @Override // MotionDurationScale, kotlin.coroutines.CoroutineContext.Element
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override // MotionDurationScale, kotlin.coroutines.CoroutineContext.Element
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override // MotionDurationScale, kotlin.coroutines.CoroutineContext.Element
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    @Override // MotionDurationScale
    public final float getScaleFactor() {
        // Reads the current snapshot value on every call, so the result is never cached.
        return valueState.getFloatValue();
    }
}
