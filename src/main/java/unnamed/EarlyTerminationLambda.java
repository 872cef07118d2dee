/*
 * Compose callback that takes the composer and change flags and, depending on kind, draws an alert
 * dialog or the early-termination activity screen.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesWithPlanDetailsActivity;

public final class EarlyTerminationLambda implements Function2 {
    /**
     * Picks the branch in invoke: 0 renders the dialog, 1 always draws the screen, and any other
     * value draws the screen unless the composer skips.
     */
    public final int kind;
    public final EarlyTerminationChargesWithPlanDetailsActivity activity;


    /**
     * Always uses kind 1; the int argument is not stored.
     */
    public EarlyTerminationLambda(EarlyTerminationChargesWithPlanDetailsActivity activity, int i) {
        this.kind = 1;
        this.activity = activity;
    }

    /**
     * The extra byte only tells this overload apart, so the caller can pick any kind.
     */
    public EarlyTerminationLambda(EarlyTerminationChargesWithPlanDetailsActivity activity, int kind, byte b) {
        this.kind = kind;
        this.activity = activity;
    }


    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        UiComposer composer = (UiComposer) composerArg;
        Integer changed = (Integer) changedArg;
        switch (this.kind) {
            case 0: {
                int intValue = changed.intValue();
                int defaultValue = EarlyTerminationChargesWithPlanDetailsActivity.DEFAULT_VALUE;
                // For changed = 2, shouldExecute receives 0 and false; when it declines,
                // skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The dialog content is a remembered kind 2 lambda over the same activity, so
                    // its body draws the screen with ComposeScreen(0, ...).
                    AlertDialog2.render(false, false, ComposeLambdas.rememberLambda(1387337295, new EarlyTerminationLambda(this.activity, 2, (byte) 0), composer), composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Throws NullPointerException if the change flags are null, although this branch
                // does not use their value.
                changed.getClass();
                int defaultValue = EarlyTerminationChargesWithPlanDetailsActivity.DEFAULT_VALUE;
                // The screen gets AppUtils3.mixBits(1) as its flags instead of the incoming ones.
                this.activity.ComposeScreen(AppUtils3.mixBits(1), composer);
                return Unit.INSTANCE;
            }
            default: {
                int intValue = changed.intValue();
                int defaultValue = EarlyTerminationChargesWithPlanDetailsActivity.DEFAULT_VALUE;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    this.activity.ComposeScreen(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
