/*
 * Composable lambda that renders a layout from header, background, body, footer, state and actions
 * slots through AppUtils.renderWithMaterial, or skips its group when the composer allows it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final int kind;
    public final Function2 header;
    public final androidx.compose.runtime.internal.a background;
    public final Function2 body;
    public final Function2 footer;
    public final LayoutState state;
    public final Function2 actions;

    public ContentWrapper(int kind, Function2 header, androidx.compose.runtime.internal.a background, Function2 body, Function2 footer, LayoutState state, Function2 actions) {
        this.kind = kind;
        this.header = header;
        this.background = background;
        this.body = body;
        this.footer = footer;
        this.state = state;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int intValue = ((Number) obj2).intValue();
        // The second argument is the change mask; its low bit and whether its low two bits differ
        // from 2 decide, together with the composer, whether the group runs or is skipped.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Function2 actions = this.actions;
            AppUtils.renderWithMaterial(this.kind, header, background, body, footer, state, actions, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
