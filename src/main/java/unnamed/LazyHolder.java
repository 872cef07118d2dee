/*
 * Holds one static Lazy built by LazyKt.b from a LazyFactory with code 10.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class LazyHolder {
    public static final Lazy LAZY_VALUE = LazyKt.b(new LazyFactory(10));
}
