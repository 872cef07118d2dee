/*
 * Holds an int key together with a two-argument Kotlin function, both fixed at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class KeyedOperation {
    public final int key;
    public final Function2 operation;

    public KeyedOperation(int key,  Function2 operation) {
        this.key = key;
        this.operation = operation;
    }

}
