/*
 * Composable content for the plan-details screen, split into three steps chosen by variant.
 * Variant 1 shows a dialog whose content is variant 0. Variant 0 draws a surface whose content is
 * variant 2. Variant 2 renders the activity's PlanDetailsScreen. Each step skips its own work when
 * Compose reports nothing changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.plandetails.YourPlanDetailsActivity;

public final class PlanDetailsLambda implements Function2 {
    /**
     * 0 and 1 select their own branches; every other value falls to the default screen branch.
     */
    public final int variant;
    public final YourPlanDetailsActivity activity;

    public PlanDetailsLambda(YourPlanDetailsActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object composer, Object n) {
        int variant = this.variant;
        YourPlanDetailsActivity activity = this.activity;
        switch (variant) {
            case 0: {
                Composer $composer = (Composer) composer;
                int changed = (Integer) n;
                // Work is skipped only when the low two bits of changed equal 2 and the composer
                // allows skipping. In every other case the body is emitted.
                if (((changed & 3) != 2 || !$composer.getSkipping())) {
                    // The surface content is a remembered lambda for variant 2, so this step nests
                    // the plan-details screen inside the surface.
                    Surfaces.surface(Modifiers.DEFAULT, null,
                            null, 0L, 0.0F,
                            ComposableLambdaKt.rememberComposableLambda(590341527, true, new PlanDetailsLambda(activity, 2), $composer, 54),
                            $composer, 12582918, 122);
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) composer;
                int changed = (Integer) n;
                if (((changed & 3) != 2 || !$composer.getSkipping())) {
                    // The dialog content is a remembered lambda for variant 0, which in turn wraps
                    // the screen in a surface.
                    AlertDialog2.show(false, false,
                            ComposableLambdaKt.rememberComposableLambda(-583667502, true, new PlanDetailsLambda(activity, 0), $composer, 54),
                            $composer, 384);
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) composer;
                int changed = (Integer) n;
                if (((changed & 3) != 2 || !$composer.getSkipping())) {
                    // The action is rebuilt only when the activity instance changed or nothing has
                    // been remembered yet. Otherwise the stored PlanDetailsAction is reused across
                    // recompositions.
                    boolean changedInstance = $composer.changedInstance(activity);
                    Object anyChanged = $composer.rememberedValue();
                    if (changedInstance || anyChanged == Composer.Companion.getEmpty()) {
                        anyChanged = new PlanDetailsAction(activity, 0);
                        $composer.updateRememberedValue(anyChanged);
                    }
                    activity.PlanDetailsScreen((Function0) anyChanged, $composer, 0);
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
