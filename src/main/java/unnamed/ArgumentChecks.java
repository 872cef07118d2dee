package unnamed;

/**
 * Throws IllegalArgumentException with the message.
 */
public final class ArgumentChecks {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
