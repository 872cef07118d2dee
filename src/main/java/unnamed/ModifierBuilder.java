/*
 * Exposes four KeyedOperation values through separate accessors named by position.
 */
package unnamed;

public interface ModifierBuilder {
    public KeyedOperation first();
    public KeyedOperation second();
    public KeyedOperation third();
    public KeyedOperation fourth();
}
