/*
 * Compose lambda that captures a styled component's click handler, modifier, shape, colors, border
 * and content, and forwards them all in a single call when invoked.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.e;

public final class StyledComponentLambda implements Function2 {
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final Shape $shape;
    public final BorderStroke2 $border;
    public final long $contentColor;
    public final androidx.compose.runtime.internal.a $content;
    public final long $containerColor;

    /**
     * The final int argument is accepted but not stored.
     */
    public StyledComponentLambda(Function0 onClick, Modifier modifier, Shape shape, long containerColor, long contentColor, BorderStroke2 border, androidx.compose.runtime.internal.a content, int i) {
        this.$onClick = onClick;
        this.$modifier = modifier;
        this.$shape = shape;
        this.$containerColor = containerColor;
        this.$contentColor = contentColor;
        this.$border = border;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer)composer;
        ((Integer)changed).getClass();

        // Unlike the plan-details lambdas, this call has no skip check, so every invocation passes
        // the seven captured values, the composer and the mixed flag bits through to e.a.
        e.a(this.$onClick, this.$modifier, this.$shape, this.$containerColor, this.$contentColor, this.$border, this.$content, composer2, AppUtils3.mixBits(12582913));

        return Unit.INSTANCE;
    }
}
