package unnamed;

/**
 * Raises the errors of misused calls. Each method throws, so a caller's code after it is never
 * reached.
 */
public final class ErrorLogger {
    /** A call made before the state it needs exists, e.g. QuaroNo used before QuaroNo.init. */
    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }
}
