package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine context element exposing a float factor backed by mutable state that starts at 1.0.
 */
public final class FloatStateContextElement implements FactorContextElement {
    public final MutableFloatHolder valueState = androidx.compose.runtime.f.c(1.0F);

    @Override // FactorContextElement, kotlin.coroutines.CoroutineContext.Element
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override // FactorContextElement, kotlin.coroutines.CoroutineContext.Element
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override // FactorContextElement, kotlin.coroutines.CoroutineContext.Element
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override // FactorContextElement, kotlin.coroutines.CoroutineContext.Element
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContext.Element.DefaultImpls.plus(this, coroutineContext);
    }

    @Override // FactorContextElement
    public final float getFactor() {
        // Reads the state on every call, so updates apply to later reads.
        return valueState.getFloat();
    }
}
