/*
 * A Kotlin Sequence built from an initializer and a next-value function; each iterator() call
 * returns a fresh GeneratorSequence$iterator$1 over this object.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.GeneratorSequence$iterator$1;
import kotlin.sequences.Sequence;

public final class GeneratedSequence implements Sequence {
    public final Function0 initializer;
    public final Function1 nextFunction;

    public GeneratedSequence(Function0 initializer, Function1 nextFunction) {
        // Throws NullPointerException on a null nextFunction; initializer is not checked.
        nextFunction.getClass();
        this.initializer = initializer;
        this.nextFunction = nextFunction;
    }

    @Override
    public final Iterator iterator() {
        return new GeneratorSequence$iterator$1(this);
    }
}
