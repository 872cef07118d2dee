/*
 * Holds the slots and state for one composable call and replays them through the material renderer
 * each time it is invoked as a two-argument function with a composer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSlotInvoker implements Function2 {

    public final androidx.compose.runtime.internal.a body;

    public final Function2 content;

    public final Function2 footer;

    public final Function2 header;

    public final int sourceKey;

    public final InsetsProvider state;

    public final Function2 trailer;

    public ComposableSlotInvoker(int sourceKey, Function2 header, androidx.compose.runtime.internal.a body, Function2 footer, Function2 trailer, InsetsProvider state, Function2 content, int mask) {
        super();
        this.sourceKey = sourceKey;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.trailer = trailer;
        this.state = state;
        this.content = content;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        ComposerState composerState = (ComposerState) composer;
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast to Integer to check its type; the flags passed
        // on are always derived from the constant 1, so every render gets the same flags.
        int changed = AppUtils3.toChangedFlags(1);
        AppUtils.renderWithMaterial(this.sourceKey, this.header, this.body, this.footer, this.trailer, this.state, this.content, composerState, changed);
        return Unit.INSTANCE;
    }
}
