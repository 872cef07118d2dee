/*
 * Sets DEFAULT_INDEX to zero and constructs an IndexBox(0) when the class loads.
 */
package unnamed;

public abstract class DefaultIndexHolder {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new IndexBox(0);
    }
}
