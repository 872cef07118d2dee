/*
 * Compose content lambda for the multiple-line number chooser, taking the composer and a
 * changed-flags Integer. The kind decides whether it wraps the content in an alert dialog, renders
 * it unconditionally, or renders it only when the composer says to execute. Kind 0 builds a kind 2
 * instance inside a ComposableLambda as the dialog body, so both layers draw from the same
 * activity.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity;

public final class ChooseYourNumberContent implements Function2 {
    public final int kind;
    public final MultipleLineChooseYourNumberActivity activity;

    public ChooseYourNumberContent(MultipleLineChooseYourNumberActivity multipleLineChooseYourNumberActivity, int i) {
        // This overload sets kind to 1 whatever int is passed, so it always yields the
        // unconditional renderContent variant.
        this.kind = 1;
        this.activity = multipleLineChooseYourNumberActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        MultipleLineChooseYourNumberActivity multipleLineChooseYourNumberActivity = this.activity;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (i) {
            case 0: {
                int intValue = num.intValue();
                int defaultValue = MultipleLineChooseYourNumberActivity.DEFAULT_VALUE;
                // The second argument is true unless the low two flag bits equal 2, so changed 2
                // passes (0, false) and changed 3 passes (1, true).
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AlertDialog2.show(false, false, ComposableLambda.create(1791166191, new ChooseYourNumberContent(multipleLineChooseYourNumberActivity, 2, (byte) 0), composer), composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int defaultValue = MultipleLineChooseYourNumberActivity.DEFAULT_VALUE;
                // Kind 1 skips the execute check entirely and ignores the changed flags.
                multipleLineChooseYourNumberActivity.renderContent(AppUtils3.mixBits(1), composer);
                return Unit.INSTANCE;
            }
            default: {
                int intValue = num.intValue();
                int defaultValue = MultipleLineChooseYourNumberActivity.DEFAULT_VALUE;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    multipleLineChooseYourNumberActivity.renderContent(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The byte parameter only distinguishes this overload, and here the int argument becomes the
     * kind.
     */
    public ChooseYourNumberContent(MultipleLineChooseYourNumberActivity multipleLineChooseYourNumberActivity, int i, byte b) {
        this.kind = i;
        this.activity = multipleLineChooseYourNumberActivity;
    }
}
