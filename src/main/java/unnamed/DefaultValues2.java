/*
 * Shared static defaults: a singleton instance, a holder from ActivityTaskRunner.of with zero
 * sizes, and a NoopHandler.
 */
package unnamed;

public final class DefaultValues2 {
    public static final DefaultValues2 INSTANCE = new DefaultValues2();

    public static final SizedValueHolder DEFAULT_HOLDER = ActivityTaskRunner.of(0.0F, 0.0F, null, 7);

    public static final NoopHandler HANDLER = new NoopHandler();
}
