/*
 * Holds ZERO, set to 0 at class load, after which ConstraintsUtil.requireRange(0, 0, 5) runs once.
 */
package unnamed;

public abstract class MaskConstants {

    public static final int ZERO;

    static {
        ZERO = 0;
        ConstraintsUtil.requireRange(0, 0, 5);
    }
}
