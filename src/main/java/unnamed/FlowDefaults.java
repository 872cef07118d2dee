package unnamed;

public abstract class FlowDefaults {
    /**
     * Always 0, because the property read below does not change it.
     */
    public static final int defaultConcurrency;

    static {
        defaultConcurrency = 0;
        ReferrerUtils.getLongSystemProperty(16L, 1L, 2147483647L, "kotlinx.coroutines.flow.defaultConcurrency");
    }
}
