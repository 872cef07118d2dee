/*
 * Exposes a single shared Policy instance with no state of its own.
 */
package unnamed;

public final class DefaultPolicy implements Policy {
    public static final DefaultPolicy INSTANCE = new DefaultPolicy();
}
