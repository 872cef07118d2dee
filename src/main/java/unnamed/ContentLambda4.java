/*
 * Wraps a stored composable lambda as a two-argument function taking a composer and a changed
 * mask. The constructor used picks the behaviour: the one-argument constructor sets variant 0,
 * which runs the lambda with ComposeContentDefaults.DEFAULT unless the composer skips the group.
 * The two-argument constructor sets variant 1, which forwards to StateDelegate.invokeContent with
 * flags derived from 7.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda4 implements Function2 {
    public final int variant;
    public final androidx.compose.runtime.internal.a content;

    public ContentLambda4(androidx.compose.runtime.internal.a function, int ignored) {
        variant = 1;
        content = function;
    }

    public ContentLambda4(androidx.compose.runtime.internal.a function) {
        variant = 0;
        content = function;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int n;
        int n2 = variant;
        androidx.compose.runtime.internal.a lambda = content;
        switch (n2) {
            default: {
                Composer composer = (Composer)composerArg;
                Integer changed = (Integer)changedArg;
                // Calling getClass on the boxed mask throws if it is null, so a null changed
                // argument fails here.
                changed.getClass();
                StateDelegate.invokeContent(lambda, composer, AppUtils3.updateChangedFlags(7));
                return Unit.INSTANCE;
            }
            case 0: {
                Composer composer = (Composer)composerArg;
                n = (Integer)changedArg;
                // The lowest bit and whether the low two bits differ from 2 go to the composer,
                // which decides whether the body runs or the whole group is skipped.
                if (composer.shouldExecute(n & 1, (n & 3) != 2)) {
                    n = 6;
                    lambda.f(ComposeContentDefaults.DEFAULT, composer, n);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
