/*
 * Holds one static int constant, DEFAULT, set to zero.
 */
package unnamed;

public abstract class Defaults3 {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        Defaults3.class.getClassLoader();
    }
}
