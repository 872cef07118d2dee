/*
 * Adapts three composable bodies of the face recognition activity to a two-argument function
 * taking the composer and a flags integer. Variant 1 renders the app theme around a nested
 * instance with variant 2, and variant 2 renders the submit button. Variant 0 renders the button
 * with flags from AppUtils3.mixBits(1) and ignores the integer. The first constructor ignores its
 * int and always yields variant 0, so the other variants come only from the constructor with the
 * extra byte.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity;

/**
 * Composable lambdas of {@code MyDigitalFaceRecognitionActivity}, selected by {@link #variant}.
 */
public final class FaceRecognitionLambda implements Function2 {

    public final int variant;

    public final MyDigitalFaceRecognitionActivity activity;

    public FaceRecognitionLambda(MyDigitalFaceRecognitionActivity myDigitalFaceRecognitionActivity, int i) {
        this.variant = 0;
        this.activity = myDigitalFaceRecognitionActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        MyDigitalFaceRecognitionActivity myDigitalFaceRecognitionActivity = this.activity;
        ComposeContext composer = (ComposeContext) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0: {
                int i2 = MyDigitalFaceRecognitionActivity.defaultStep;
                myDigitalFaceRecognitionActivity.renderSubmitButton(AppUtils3.mixBits(1), composer);
                return Unit.INSTANCE;
            }
            case 1: {
                int intValue = num;
                int i3 = MyDigitalFaceRecognitionActivity.defaultStep;
                // Both arguments come from the low two bits: flags 3 pass 1 and true, while flags
                // 2 pass 0 and false; when shouldExecute returns false, the group is skipped.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AppTheme.render(false, false, ComposableLambdas.wrap(2115031939, new FaceRecognitionLambda(myDigitalFaceRecognitionActivity, 2, (byte) 0), composer), composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int intValue = num;
                int i6 = MyDigitalFaceRecognitionActivity.defaultStep;
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    myDigitalFaceRecognitionActivity.renderSubmitButton(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The byte only tells this constructor apart from the one that forces variant 0.
     */
    public FaceRecognitionLambda(MyDigitalFaceRecognitionActivity myDigitalFaceRecognitionActivity, int i, byte b) {
        this.variant = i;
        this.activity = myDigitalFaceRecognitionActivity;
    }
}
