/*
 * Composable content lambda that captures a seed, a label, click and long-click callbacks, an
 * optional width and height, and a flags value. On each invoke it forwards them with the composer
 * to ComposableLambda.content.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda3 implements Function2 {
    public final long seed;
    public final String label;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Integer width;
    public final Integer height;
    public final int flags;

    public ContentLambda3(long seed, String label, Function0 onClick, Function0 onLongClick, Integer width, Integer height, int flags) {
        this.seed = seed;
        this.label = label;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.width = width;
        this.height = height;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The changed argument passed in is unboxed but not used. The value handed on is mixBits
        // applied to flags with its lowest bit forced on, so flags 0 and flags 1 both give
        // mixBits(1).
        int changed = AppUtils3.mixBits(this.flags | 1);
        ComposableLambda.content(this.seed, this.label, this.onClick, this.onLongClick, this.width, this.height, composer, changed);
        return Unit.INSTANCE;
    }
}
