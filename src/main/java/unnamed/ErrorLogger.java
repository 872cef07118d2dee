package unnamed;

/**
 * Raises the error of a binding whose layout lacks a required view.
 */
public final class ErrorLogger {
    public static void log(String message) {
        throw new NullPointerException(message);
    }

    public static void logError(String message) {
        throw new NullPointerException(message);
    }
}
