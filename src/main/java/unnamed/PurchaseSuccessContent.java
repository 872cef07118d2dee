/*
 * Compose content lambda for the multiple-line purchase success screen, taking the composer and
 * changed flags. Kind 0 shows an alert dialog whose body is a kind 1 instance wrapped in a
 * ComposableLambda. Kind 1 renders composeContent(0) only when the composer says to execute, and
 * kind 2 renders with AppUtils3.mixBits(1) unconditionally.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.buyplan.MultipleLinePurchaseSuccessActivity;

public final class PurchaseSuccessContent implements Function2 {
    public final int kind;
    public final MultipleLinePurchaseSuccessActivity activity;

    public PurchaseSuccessContent(MultipleLinePurchaseSuccessActivity multipleLinePurchaseSuccessActivity, int i) {
        // This overload sets kind to 2 regardless of the int, so it always produces the
        // unconditional variant.
        this.kind = 2;
        this.activity = multipleLinePurchaseSuccessActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.kind;
        MultipleLinePurchaseSuccessActivity multipleLinePurchaseSuccessActivity = this.activity;
        Composer composer = (Composer) composerArg;
        Integer num = (Integer) changedArg;
        switch (i) {
            case 0: {
                int intValue = num.intValue();
                int defaultFlag = MultipleLinePurchaseSuccessActivity.DEFAULT_FLAG;
                // The skip test gets changed & 1 and whether the low two bits differ from 2, so
                // changed 2 passes 0 and false.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AlertDialog2.show(false, false, ComposableLambda.create(1438465553, new PurchaseSuccessContent(multipleLinePurchaseSuccessActivity, 1, (byte) 0), composer), composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int intValue = num.intValue();
                int defaultFlag = MultipleLinePurchaseSuccessActivity.DEFAULT_FLAG;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    multipleLinePurchaseSuccessActivity.composeContent(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int defaultFlag = MultipleLinePurchaseSuccessActivity.DEFAULT_FLAG;
                // This path never checks the flags or skips, so composeContent runs on every
                // invocation.
                multipleLinePurchaseSuccessActivity.composeContent(AppUtils3.mixBits(1), composer);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The byte parameter only separates this overload, whose int becomes the kind.
     */
    public PurchaseSuccessContent(MultipleLinePurchaseSuccessActivity multipleLinePurchaseSuccessActivity, int i, byte b) {
        this.kind = i;
        this.activity = multipleLinePurchaseSuccessActivity;
    }
}
