/*
 * Renders the activity's content through a composer, with the path chosen by kind. Kind 0 runs
 * only when the composer allows and draws AppTheme around a remembered kind-1 instance. Kind 1
 * runs under the same check and calls renderContent with flags 0. Any other kind always calls
 * renderContent with flags from AppUtils3.updateChangedFlags(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity;

public final class ActivationContentLambda implements Function2 {
    public final int kind;
    public final PortingActivationSuccessActivity activity;

    /**
     * This constructor always sets kind to 2 whatever int is passed, so invoke takes the default
     * branch; the constructor with the byte marker keeps the given kind.
     */
    public ActivationContentLambda(PortingActivationSuccessActivity portingActivationSuccessActivity, int kind) {
        this.kind = 2;
        this.activity = portingActivationSuccessActivity;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        int kind = this.kind;
        PortingActivationSuccessActivity activity = this.activity;
        Composer composer = (Composer) o;
        Integer changed = (Integer) o2;
        switch (kind) {
            case 0: {
                int flags = changed;
                int stability = PortingActivationSuccessActivity.STABILITY;
                // The second argument is true unless the low two flag bits equal 2: flags 2 gives
                // false, while flags 0, 1 or 3 give true; when shouldExecute declines, the group
                // is skipped.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // The nested instance is built with the byte-marker constructor so it keeps
                    // kind 1, and the theme draws the activity content inside it.
                    AppTheme.render(false, false,
                            ComposableLambdas.rememberLambda(-2146604345, new ActivationContentLambda(activity, 1, (byte) 0), composer),
                            composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = changed;
                int stability = PortingActivationSuccessActivity.STABILITY;
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    activity.renderContent(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int stability = PortingActivationSuccessActivity.STABILITY;
                // No skip check on this path, so the content is rendered on every call.
                activity.renderContent(AppUtils3.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
        }
    }

    public ActivationContentLambda(PortingActivationSuccessActivity portingActivationSuccessActivity, int kind, byte marker) {
        this.kind = kind;
        this.activity = portingActivationSuccessActivity;
    }
}
