/*
 * Compose function object that captures the arguments of one lazy-list layout call and replays
 * that call whenever it is invoked with a Composer. Its fields are fixed at construction and
 * passed to LazyListLayout.layout in the same order. invoke discards the incoming change-flag
 * integer, instead passing a value from AppUtils3.mixBits(1) together with the captured second
 * flag word.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyListLambda implements Function2<Composer, Integer, Unit> {
    public final Modifier2 $state;
    public final androidx.compose.foundation.lazy.c $listState;
    public final PaddingSpec $scope;
    public final ScrollDispatcher $arrangement;
    public final FloatValue $alignment;
    public final ScrollDensity $flingBehavior;
    public final boolean $reverseLayout;
    public final ScrollableDelegate $modifier;
    public final Function1 $itemContent;
    /**
     * Second flag word, passed through unchanged as layout's last argument.
     */
    public final int $$dirty1;

    public LazyListLambda(Modifier2 state, androidx.compose.foundation.lazy.c listState, PaddingSpec scope, ScrollDispatcher scrollDispatcher, FloatValue floatValue, ScrollDensity scrollDensity, boolean z, ScrollableDelegate scrollableDelegate, Function1 function1, int i, int i2) {
        this.$state = state;
        this.$listState = listState;
        this.$scope = scope;
        this.$arrangement = scrollDispatcher;
        this.$alignment = floatValue;
        this.$flingBehavior = scrollDensity;
        this.$reverseLayout = z;
        this.$modifier = scrollableDelegate;
        this.$itemContent = function1;
        this.$$dirty1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Composer composer, Integer num) {
        num.intValue();
        // The flags handed to layout come from mixBits(1), not from num, on every invocation.
        int i = AppUtils3.mixBits(1);
        LazyListLayout.layout(this.$state, this.$listState, this.$scope, this.$arrangement, this.$alignment, this.$flingBehavior, this.$reverseLayout, this.$modifier, this.$itemContent, composer, i, this.$$dirty1);
        return Unit.INSTANCE;
    }
}
