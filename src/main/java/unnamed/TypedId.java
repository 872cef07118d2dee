package unnamed;

/**
 * Base for ids holding an int fixed at construction.
 */
public abstract class TypedId {
    public final int id;

    public TypedId(int id) {
        this.id = id;
    }
}
