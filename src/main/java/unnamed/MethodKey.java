/*
 * Wraps a reflected method with an integer index for use as a hash key. Equality and hash use only
 * the method name and index, so overloads sharing a name and index count as equal.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodKey {
    public final int index;
    public final Method method;

    public MethodKey(Method m, int i) {
        this.index = i;
        this.method = m;
        // The method is made accessible once, here, so later reflective calls skip Java access
        // checks.
        this.method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that instanceof MethodKey) {
            MethodKey thatKey = (MethodKey)that;
            if (this.index == thatKey.index && this.method.getName().equals(thatKey.method.getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: name "run" with index 2 gives 113291 + 62 = 113353.
        return this.method.getName().hashCode() + this.index * 31;
    }
}
