/*
 * Holds DEFAULT_INDEX, which is set to 0 when the class first loads.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        new ThreadLocal<>();
    }
}
