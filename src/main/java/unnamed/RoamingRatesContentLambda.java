/*
 * Compose content callback for the roaming rates screen whose mode picks an outer wrapper (0), a
 * recomposition entry point (1) or the inner content (2 or any other value), all drawn by the
 * activity's RoamingRatesContent.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity;

public final class RoamingRatesContentLambda implements Function2 {
    public final int mode;
    public final RoamingRatesActivity activity;

    /**
     * The int argument is ignored and mode is always 1; the other constructor, told apart by its
     * extra byte, takes the mode.
     */
    public RoamingRatesContentLambda(RoamingRatesActivity context, int i) {
        this.mode = 1;
        this.activity = context;
    }

    public RoamingRatesContentLambda(RoamingRatesActivity context, int mode, byte marker) {
        this.mode = mode;
        this.activity = context;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        RoamingRatesActivity this$0 = activity;
        ComposeContext composer = (ComposeContext) composerArg;
        Integer changed = (Integer) changedArg;
        switch (mode) {
            case 0:
                {
                    int flags = changed;
                    // The body runs only when shouldExecute agrees, given bit 0 of the flags and
                    // whether the low two bits differ from 2; e.g. flags 2 pass 0 and false, flags
                    // 3 pass 1 and true.
                    if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                        // Wraps the mode 2 content in a remembered composable lambda
                        ContentFrame.render(false, false,
                                ComposableLambdas.create(631982184, new RoamingRatesContentLambda(this$0, 2, (byte) 0), composer),
                                composer, 384);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // ComposeFlags.update(1) is passed as the changed value for this re-entry.
                    this$0.RoamingRatesContent(ComposeFlags.update(1), composer);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = changed;
                    if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                        this$0.RoamingRatesContent(0, composer);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
