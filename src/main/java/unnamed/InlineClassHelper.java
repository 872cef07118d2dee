/*
 * Static helpers that throw IllegalArgumentException or IllegalStateException with a message; none
 * of them returns normally.
 */
package unnamed;

public abstract class InlineClassHelper {

    public static final void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * The Void return type lets callers use the call as an expression.
     */
    public static final Void throwIllegalStateAsVoid(String message) {
        throw new IllegalStateException(message);
    }
}
