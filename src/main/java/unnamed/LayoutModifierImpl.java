/*
 * Layout node that hands its measurement to a replaceable block.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class LayoutModifierImpl extends ModifierNode implements androidx.compose.ui.node.f {
    public Function3 measureBlock;

    @Override
    public final MeasureResult W(MeasureScope measureScope, ValueProvider valueProvider, long j) {
        // measureBlock must be set before measuring, and the raw long constraints are wrapped in
        // SizeMath before the block gets them.
        return (MeasureResult) this.measureBlock.invoke(measureScope, valueProvider, new SizeMath(j));
    }

    @Override
    public final String toString() {
        return "LayoutModifierImpl(measureBlock=" + this.measureBlock + ')';
    }
}
