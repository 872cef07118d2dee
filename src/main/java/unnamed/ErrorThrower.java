package unnamed;

/**
 * Raises the error of a binding whose layout lacks a required view.
 */
public final class ErrorThrower {
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
