package unnamed;

public abstract class FlowDefaults {
    /**
     * Read from the system property below, defaulting to 16.
     */
    public static final int defaultConcurrency;

    static {
        defaultConcurrency = (int) ReferrerUtils.getLongSystemProperty(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
