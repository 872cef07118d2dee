/*
 * Applies one sign-up step to a row binding that is passed in at call time. Only kind 3 does
 * anything; any other kind returns Unit and leaves the argument untouched.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import my.yes.myyes4g.model.SignUpActivationSteps;

/**
 * Binds one row of the sign-up steps ({@link ItemSignupActivationStepsBinding}); {@code kind} 3: the step's icon,
 * number and title.
 */
public final class StepActionHandler implements Function1<Object, Unit> {
    public final SignUpActivationSteps steps;
    public final int kind;

    public StepActionHandler(SignUpActivationSteps steps, int kind) {
        this.steps = steps;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        if (kind == 3) {
            // The cast throws ClassCastException if a kind-3 handler is given anything other than
            // this binding.
            ItemSignupActivationStepsBinding binding = (ItemSignupActivationStepsBinding) value;
            binding.stepIcon.setImageResource(steps.getIcon());
            binding.stepNumber.setText(steps.getStepsNo());
            binding.stepTitle.setText(steps.getTitle());
        }
        return Unit.INSTANCE;
    }
}
