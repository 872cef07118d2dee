/*
 * Wraps a Guava Supplier so that its value is computed on the first get and then served from a
 * field; the delegate is dropped once the value is stored.
 */
package unnamed;

import java.util.Objects;

public final class MemoizingSupplier implements com.google.common.base.Supplier {
    public volatile com.google.common.base.Supplier delegate;
    public volatile boolean initialized;
    public Object value;

    /**
     * Double-checked locking: initialized is volatile and is written after value, so a thread that
     * reads it as true also sees value without taking the lock. delegate must be set before the
     * first get, and it is set to null afterwards so the reference is released.
     */
    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    com.google.common.base.Supplier supplier = this.delegate;
                    Objects.requireNonNull(supplier);
                    Object obj = supplier.get();
                    this.value = obj;
                    this.initialized = true;
                    this.delegate = null;
                    return obj;
                }
            }
        }
        return this.value;
    }

    /**
     * Before the first get this shows the delegate; after it, for example
     * "Suppliers.memoize(<supplier that returned 5>)". The capacities 25 and 19 are the lengths of
     * the fixed text around each value.
     */
    @Override
    public final String toString() {
        Object obj = this.delegate;
        if (obj == null) {
            String strValueOf = String.valueOf(this.value);
            StringBuilder sb = new StringBuilder(strValueOf.length() + 25);
            sb.append("<supplier that returned ");
            sb.append(strValueOf);
            sb.append(">");
            obj = sb.toString();
        }
        String string = String.valueOf(obj);

        return new StringBuilder(string.length() + 19).append("Suppliers.memoize(").append(string).append(")").toString();
    }
}
