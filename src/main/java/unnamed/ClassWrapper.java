/*
 * Holds one Class reference, fixed at construction, in a public final field.
 */
package unnamed;

public final class ClassWrapper {
    public final Class type;

    public ClassWrapper(Class clazz) {
        this.type = clazz;
    }
}
