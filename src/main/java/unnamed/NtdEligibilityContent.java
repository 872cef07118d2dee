/*
 * Composable content lambdas for the network test drive eligibility screen, with caseId choosing
 * what invoke renders. Case 0 renders a dialog whose content is a case-2 instance of this class,
 * while cases 1 and 2 render the activity's submit button.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity;

public final class NtdEligibilityContent implements Function2 {
    public final int caseId;
    public final NTDEligibilityCheckActivity activity;

    // Always builds the submit-button content; the index argument is not used.
    public NtdEligibilityContent(NTDEligibilityCheckActivity nTDEligibilityCheckActivity, int i) {
        this.caseId = 1;
        this.activity = nTDEligibilityCheckActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int caseId = this.caseId;
        NTDEligibilityCheckActivity activity = this.activity;
        xn0 composer = (xn0) obj;
        Integer num = (Integer) obj2;
        switch (caseId) {
            case 0:
                int intValue = num.intValue();
                int i = NTDEligibilityCheckActivity.NO_FLAGS;
                // The second argument is true unless the low two bits of the flags equal 2: flags
                // 3 gives true and flags 2 gives false. When the call returns false, R is called
                // and nothing is rendered.
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    AlertDialog2.render(false, false, b23.I(502315978, new NtdEligibilityContent(activity, 2, (byte) 0), composer), composer, 384);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
            case 1:
                num.intValue();
                int i2 = NTDEligibilityCheckActivity.NO_FLAGS;
                // Ignores the incoming flags and passes AppUtils3.changedFlags(1) to the button
                // instead.
                activity.renderSubmitButton(AppUtils3.changedFlags(1), composer);
                return Unit.INSTANCE;
            default:
                int intValue2 = num.intValue();
                int i3 = NTDEligibilityCheckActivity.NO_FLAGS;
                if (composer.O(intValue2 & 1, (intValue2 & 3) != 2)) {
                    activity.renderSubmitButton(0, composer);
                } else {
                    composer.R();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The byte argument only tells this overload apart from the fixed-case constructor above.
     */
    public NtdEligibilityContent(NTDEligibilityCheckActivity nTDEligibilityCheckActivity, int caseId, byte marker) {
        this.caseId = caseId;
        this.activity = nTDEligibilityCheckActivity;
    }
}
