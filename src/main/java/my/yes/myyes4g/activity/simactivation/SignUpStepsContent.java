/*
 * Renders one row of a lazy list of sign-up activation steps. It receives the item scope and row
 * index, looks up that step in the shared list and hosts it through viewBinding. The inflater is
 * remembered once, and the update callback is rebuilt only when the step object changes.
 */
package my.yes.myyes4g.activity.simactivation;

import java.util.ArrayList;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import my.yes.myyes4g.model.SignUpActivationSteps;

import unnamed.ItemSignupActivationStepsBinding;
import unnamed.SimScreenCompose;
import unnamed.StepActionHandler;


public final class SignUpStepsContent implements Function4 {
    /**
     * Read by row index in invoke, so it must hold SignUpActivationSteps objects and be at least
     * as long as the item count given to the list. An index past the end throws
     * IndexOutOfBoundsException.
     */
    public final ArrayList steps;

    public SignUpStepsContent(ArrayList arrayList) {
        this.steps = arrayList;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope statePair = (LazyItemScope) obj;
        Number number = (Number) obj2;
        Composer composer = (Composer) obj3;
        int iIntValue = ((Number) obj4).intValue();
        // When the caller left the scope bits (1 to 3) unset, the composer compares the scope
        // itself and records 4 if it changed or 2 if it is the same. The index bits (4 to 6) below
        // follow the same rule with 32 and 16.
        if ((iIntValue & 6) == 0) {
            iIntValue |= composer.changed(statePair) ? 4 : 2;
        }
        if ((iIntValue & 48) == 0) {
            iIntValue |= composer.changed(number.intValue()) ? 32 : 16;
        }
        // The row is skipped only when the masked bits equal 146 and the composer allows skipping.
        // For example, flags of 0 with both arguments unchanged become 18, and 18 & 147 = 18, so
        // the row is composed again.
        if (((iIntValue & 147) != 146 || !composer.getSkipping())) {
            SignUpActivationSteps signUpActivationSteps = (SignUpActivationSteps) this.steps.get(number.intValue());
            composer.startReplaceableGroup(1828726668);
            Object objL = composer.rememberedValue();
            Object utilityHub = Composer.Companion.getEmpty();
            // rememberedValue returns the Empty marker for a slot never written, so the inflater
            // is stored on first composition and reused afterward.
            if (objL == utilityHub) {
                objL = ActivationStepsInflaterKt.getActivationStepsInflater();
                composer.updateRememberedValue(objL);
            }
            Function3 kFunction = (Function3) objL;
            boolean zChanged = composer.changed(signUpActivationSteps);
            Object objL2 = composer.rememberedValue();
            // A different step object rebuilds the StepActionHandler, so the hosted view is
            // updated with the new step's data.
            if (zChanged || objL2 == utilityHub) {
                objL2 = new StepActionHandler(signUpActivationSteps, 3);
                composer.updateRememberedValue(objL2);
            }
            SimScreenCompose.viewBinding(kFunction, null, (Function1) objL2, composer);
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
