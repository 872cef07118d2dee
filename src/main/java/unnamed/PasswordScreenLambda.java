/*
 * Composable lambda for the password screen whose behavior depends on kind. Kind 0 renders an
 * ActionButton whose content is a nested kind-1 lambda. Kind 1 calls the activity's renderButton
 * with 0, and any other kind calls renderButton with the result of mixBits(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity;

public final class PasswordScreenLambda implements Function2 {
    public final int kind;
    public final CreatePasswordActivity activity;

    /**
     * Ignores its int argument and always sets kind 2, which reaches the default branch of invoke.
     */
    public PasswordScreenLambda(CreatePasswordActivity createPasswordActivity, int ignoredKind) {
        this.kind = 2;
        this.activity = createPasswordActivity;
    }

    /**
     * The byte is unused; this form keeps the kind it is given.
     */
    public PasswordScreenLambda(CreatePasswordActivity createPasswordActivity, int kind, byte marker) {
        this.kind = kind;
        this.activity = createPasswordActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0 :
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // shouldExecute receives the low bit and whether the low two bits differ from 2.
                // For changed 2 that is 0 and false, for changed 3 it is 1 and true. When
                // shouldExecute returns false, clear is called instead of rendering.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    ActionButton.render(false, false, ComposableLambdaFactory.create(-2115850511, new PasswordScreenLambda(this.activity, 1, (byte) 0), composer), composer, 384);
                } else {
                    composer.clear();
                }
                return Unit.INSTANCE;
            case 1 :
                Composer composer2 = (Composer) composerArg;
                int changed2 = (Integer) changedArg;
                if (composer2.shouldExecute(changed2 & 1, (changed2 & 3) != 2)) {
                    CreatePasswordActivity createPasswordActivity = this.activity;
                    createPasswordActivity.renderButton(0, composer2);
                } else {
                    composer2.clear();
                }
                return Unit.INSTANCE;
            default :
                Composer composer3 = (Composer) composerArg;
                ((Number) changedArg).intValue();
                int updatedChanged = AppUtils3.mixBits(1);
                CreatePasswordActivity createPasswordActivity2 = this.activity;
                createPasswordActivity2.renderButton(updatedChanged, composer3);
                return Unit.INSTANCE;
        }
    }
}
