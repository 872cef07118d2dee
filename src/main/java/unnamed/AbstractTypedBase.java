/*
 * Abstract base that passes 0 to its BaseComponent parent and publishes DEFAULT_TYPE, also 0.
 */
package unnamed;

public abstract class AbstractTypedBase extends BaseComponent implements ComponentMarker {
    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    protected AbstractTypedBase() {
        super(0);
    }
}
