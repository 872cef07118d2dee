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

    /** A binding whose layout lacks a required view. */
    public static void log(String message) {
        throw new NullPointerException(message);
    }

    public static void logError(String message) {
        throw new NullPointerException(message);
    }

    public static void report(String message) {
        throw new NullPointerException(message);
    }

    /** A required piece that is missing: a binding's view, a view model's class name. */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
