/*
 * Wraps a set of MAC primitives into one MacPrimitive. It requires a primary entry, checks that
 * every entry holds a MacPrimitive, and reports MacPrimitive as both the input and output class.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class MacPrimitiveWrapper implements PrimitiveSetWrapper {
    public static final MacPrimitiveWrapper INSTANCE = new MacPrimitiveWrapper();

    @Override
    public final Object wrap(ConnectionContext context) {
        PrimitiveEntry primary = (PrimitiveEntry) context.primary;
        // With no primary entry it raises a general security error; the null return is reached
        // only if that helper returns.
        if (primary == null) {
            HmacKeyCallback.throwGeneralSecurity("no primary in primitive set");
            return null;
        }
        // Every entry's primitive must be a MacPrimitive; the casts enforce that.
        Iterator it = ((ConcurrentMap) context.entries).values().iterator();
        while (it.hasNext()) {
            for (PrimitiveEntry entry : (List<PrimitiveEntry>) it.next()) {
                MacPrimitive macPrimitive = (MacPrimitive) entry.primitive;
            }
        }
        // The result is created without arguments, so it keeps no reference to the set.
        return new MacPrimitive();
    }

    @Override
    public final Class getPrimitiveClass() {
        return MacPrimitive.class;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return MacPrimitive.class;
    }
}
