/*
 * Adapts a dialog's two flags and its composable content to a two-argument function. Each call
 * casts the first argument to the composer, type-checks the second argument, and renders through
 * AlertDialog2.render.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final boolean enabled;
    public final androidx.compose.runtime.internal.a content;
    public final boolean expanded;

    public ContentLambda(boolean enabled, boolean expanded, androidx.compose.runtime.internal.a content, int i) {
        this.enabled = enabled;
        this.expanded = expanded;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changed) {
        xn0 composer = (xn0) composerObj;
        ((Integer) changed).getClass();
        // The incoming changed value is not forwarded. A fixed constant goes in its place.
        AlertDialog2.render(enabled, expanded, content, composer, AppUtils3.mixBits(385));
        return Unit.INSTANCE;
    }
}
