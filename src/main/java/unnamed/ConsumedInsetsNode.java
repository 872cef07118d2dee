/*
 * A modifier node, keyed by the ConsumedInsetsProvider string, that passes its source insets to
 * block on attach and records them as consumed. On detach consumed falls back to source, and on
 * reset source becomes AppUtils3.emptyHolder.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConsumedInsetsNode extends ModifierNode implements ChatMessage {
    public InsetsProvider consumed;
    public Function1 block;
    public InsetsProvider source;

    @Override
    public final Object getKey() {
        return "androidx.compose.foundation.layout.ConsumedInsetsProvider";
    }

    /**
     * Order matters: block sees source before consumed is assigned, and the two ColorAlphaKt calls
     * bracket these steps with updater arguments 1 and 0.
     */
    @Override
    public final void onAttach() {
        ColorAlphaKt.registerProvider(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new ConsumedInsetsUpdater(this, 1));
        InsetsProvider insets = this.source;
        this.block.invoke(insets);
        this.consumed = insets;
        ColorAlphaKt.unregisterProvider(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new ConsumedInsetsUpdater(this, 0));
    }

    @Override
    public final void onDetach() {
        this.consumed = this.source;
        ColorAlphaKt.unregisterProvider(this, "androidx.compose.foundation.layout.ConsumedInsetsProvider", new ConsumedInsetsUpdater(this, 0));
    }

    @Override
    public final void onReset() {
        // Only source changes; consumed keeps its value until the next attach or detach.
        this.source = AppUtils3.emptyHolder;
    }
}
