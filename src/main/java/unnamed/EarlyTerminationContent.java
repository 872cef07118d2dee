/*
 * Supplies Compose content for the early-termination charges screen as a two-argument function of
 * a UiComposer and an Integer of change flags, returning Unit. Kind 0 wraps a kind-1 instance as a
 * composable lambda inside ThemedSurface.render. Kind 1 draws the activity's ComposeEtcContent.
 * Every other kind calls ComposeEtcContent again with flags from ChangedFlags.mixBits(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesActivity;

public final class EarlyTerminationContent implements Function2 {
    public final int kind;
    public final EarlyTerminationChargesActivity activity;

    public EarlyTerminationContent(EarlyTerminationChargesActivity activity, int kind) {
        this.kind = 2;
        this.activity = activity;
    }

    /**
     * The byte marker only tells this overload apart; kind is stored exactly as given.
     */
    public EarlyTerminationContent(EarlyTerminationChargesActivity activity, int kind, byte marker) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        int kind = this.kind;
        EarlyTerminationChargesActivity activity = this.activity;
        UiComposer composer = (UiComposer) param1;
        Integer changed = (Integer) param2;

        switch (kind) {
            case 0: {
                // Outer content: wraps the nested content lambda in the screen scaffold
                int changed0 = changed;
                int defaultState = EarlyTerminationChargesActivity.DEFAULT_STATE;
                // The composer receives bit 0 of changed and whether the low two bits differ from
                // 2, e.g. changed 2 gives (0, false) and changed 3 gives (1, true); when it
                // declines to run, the group is skipped.
                if (composer.shouldExecute(changed0 & 1, (changed0 & 3) != 2)) {
                    // The nested lambda is built through the marker overload, so it gets kind 1
                    // and draws the content itself.
                    ThemedSurface.render(
                            false,
                            false,
                            LambdaFactory.composableLambda(
                                    -1229535691,
                                    new EarlyTerminationContent(activity, 1, (byte) 0),
                                    composer
                            ),
                            composer,
                            384
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Nested content lambda
                int changed0 = changed;
                int defaultState = EarlyTerminationChargesActivity.DEFAULT_STATE;
                if (composer.shouldExecute(changed0 & 1, (changed0 & 3) != 2)) {
                    activity.ComposeEtcContent(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Recomposition of ComposeEtcContent
                changed.getClass();
                int defaultState = EarlyTerminationChargesActivity.DEFAULT_STATE;
                activity.ComposeEtcContent(ChangedFlags.mixBits(1), composer);
                return Unit.INSTANCE;
            }
        }
    }
}
