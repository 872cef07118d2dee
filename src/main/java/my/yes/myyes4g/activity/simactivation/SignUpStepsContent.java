package my.yes.myyes4g.activity.simactivation;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.reflect.KFunction;

import my.yes.myyes4g.model.SignUpActivationSteps;

import unnamed.AppHelpers;
import unnamed.DefaultSettings2;
import unnamed.StatePair;
import unnamed.StepActionHandler;
import unnamed.UiComposer;
import unnamed.UtilityHub;

/**
 * Item content for a list of sign-up steps. The second argument is an index into steps.
 */
public final class SignUpStepsContent implements Function4 {
    public final ArrayList steps;

    public SignUpStepsContent(ArrayList arrayList) {
        this.steps = arrayList;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The arguments are the item scope, the index, the composer and the change flags.
        StatePair statePair = (StatePair) obj;
        Number number = (Number) obj2;
        UiComposer composer = (UiComposer) obj3;
        int iIntValue = ((Number) obj4).intValue();
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(statePair) ? 4 : 2;
        }
        // Bits 4-5 describe the index: 32 means changed, 16 means equal. They are filled only when
        // the caller left them at zero.
        if ((iIntValue & 48) == 0) {
            iIntValue |= composer.changedInt(number.intValue()) ? 32 : 16;
        }
        // The body must run unless flags & 147 equals 146 (bit 0 clear, bits 1, 4 and 7 set). For
        // example, 146 & 147 = 146, so the composer alone decides whether to skip.
        if (composer.shouldSkip(iIntValue & 1, (iIntValue & 147) != 146)) {
            // The index must lie within steps, otherwise ArrayList throws
            // IndexOutOfBoundsException.
            SignUpActivationSteps signUpActivationSteps = (SignUpActivationSteps) this.steps.get(number.intValue());
            // Opens a group that endGroup(false) below must close. Both calls stay on the same
            // path.
            composer.startReplaceableGroup(1828726668);
            Object objL = composer.rememberedValue();
            UtilityHub utilityHub = DefaultSettings2.defaultSetting;
            if (objL == utilityHub) {
                objL = SimActivationActivity$SIMActivationView$1$1$1$3$1$1$1$1$1.INSTANCE;
                composer.updateRememberedValue(objL);
            }
            KFunction kFunction = (KFunction) objL;
            // Compared by equality rather than identity, so an equal step keeps its existing
            // handler.
            boolean zChanged = composer.changed(signUpActivationSteps);
            Object objL2 = composer.rememberedValue();
            if (zChanged || objL2 == utilityHub) {
                objL2 = new StepActionHandler(signUpActivationSteps, 3);
                composer.updateRememberedValue(objL2);
            }
            AppHelpers.AndroidViewWrapper((Function3) kFunction, null, (Function1) objL2, composer, 6, 2);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
