/*
 * Supplies Compose content for an ICLPopupActivity, with the work chosen by the type field. Type 0
 * shows AlertDialog2 and gives it a remembered type-1 instance as its content. Type 1 draws the
 * activity's content. Any other type redraws the content without the skip check. Types 0 and 1
 * skip their work when Compose reports that nothing changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.shop.ICLPopupActivity;

public final class ActivityContentLambda implements Function2 {
    public final int type;
    public final ICLPopupActivity activity;
    /**
     * The int argument is ignored and type is fixed at 2, so an instance built here always takes
     * the default branch.
     */
    public ActivityContentLambda(ICLPopupActivity iCLPopupActivity, int i) {
        this.type=2;
        this.activity=iCLPopupActivity;
    }
    /**
     * The byte argument only tells this overload apart from the other one, and the int becomes the
     * branch selector.
     */
    public ActivityContentLambda(ICLPopupActivity iCLPopupActivity, int i, byte marker) {
        this.type=i;
        this.activity=iCLPopupActivity;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (this.type) {
            case 0:
                int intValue = changed;
                // A low-bits value of 2 while the composer is skipping means the inputs have not
                // changed. In that case the group is skipped rather than rebuilt.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    // The nested lambda is a type-1 instance, so the dialog's body calls
                    // renderContent for the same activity.
                    AlertDialog2.show(false, false, ComposableLambdas.INSTANCE.rememberLambda(-1490429718, new ActivityContentLambda(this.activity, 1, (byte) 0), composer), composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                intValue = changed;
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    this.activity.renderContent(0, composer);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                changed.getClass();
                // Passes changed flag 1 through updateChangedFlags rather than the incoming value,
                // which is only checked for null.
                this.activity.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
        }
    }
}
