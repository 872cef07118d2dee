/*
 * Holds the arguments of one flowRowContent call so that invoke, given a composer, repeats that
 * call with the same values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlowRowContentLambda implements Function2 {
    public final Modifier2 modifier;
    public final RowArrangement content;
    public final int maxItemsInEachRow;
    public final int maxLines;
    public final RowOverflow overflow;
    public final androidx.compose.runtime.internal.a lambda;
    public final int changed;

    /**
     * The second argument is read as a number but not used. The stored changed value gets its
     * lowest bit set before mixBits, so 6 becomes 7 and 7 stays 7.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        FlowRowComposables.flowRowContent(
                this.modifier,
                this.content,
                this.maxItemsInEachRow,
                this.maxLines,
                this.overflow,
                this.lambda,
                composer,
                AppUtils3.mixBits(this.changed | 1));
        // Returns Unit because the Function2 contract needs an object result.
        return Unit.INSTANCE;
    }

    public FlowRowContentLambda(
            Modifier2 modifier2,
            RowArrangement arrangement,
            int maxItemsInEachRow,
            int maxLines,
            RowOverflow overflow,
            androidx.compose.runtime.internal.a contentLambda,
            int changed) {
        this.modifier = modifier2;
        this.content = arrangement;
        this.maxItemsInEachRow = maxItemsInEachRow;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.lambda = contentLambda;
        this.changed = changed;
    }
}
