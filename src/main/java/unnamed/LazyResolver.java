/*
 * Computes its value once, on the first resolve call; the ComposeStateHolder argument is ignored.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyResolver implements ValueResolver {
    public final Lazy lazyValue;

    public LazyResolver(Function0 function0) {
        this.lazyValue = LazyKt.lazy(function0);
    }

    @Override
    public final Object resolve(ComposeStateHolder composeStateHolder) {
        return this.lazyValue.getValue();
    }
}
