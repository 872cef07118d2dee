/*
 * Measures at the maximum width and height of the packed constraints j, handing the measurables
 * list and this policy, with its content function, to a CaseInvoker for placement.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ContentMeasurePolicy implements MeasurePolicy {
    public final Function0 content;

    public ContentMeasurePolicy(Function0 function0) {
        this.content = function0;
    }

    @Override // unnamed.MeasurePolicy
    public final MeasureResult measure(MeasureScope measureScope, List list, long j) {
        return MeasureScope.layout(measureScope, ConstraintsPacker.maxWidth(j), ConstraintsPacker.maxHeight(j), new CaseInvoker(18, list, this));
    }
}
