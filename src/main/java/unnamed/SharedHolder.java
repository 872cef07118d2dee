/*
 * Holds one static StaticValueHolder built from a ValueFactory with code 19.
 */
package unnamed;

public abstract class SharedHolder {
    public static final StaticValueHolder SHARED_INSTANCE = new StaticValueHolder(new ValueFactory(19));
}
