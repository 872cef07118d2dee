/*
 * A mutable holder pairing an exception with its message; both fields start null.
 */
package unnamed;

public final class ErrorInfo {
    public Exception exception;
    public String message;
}
