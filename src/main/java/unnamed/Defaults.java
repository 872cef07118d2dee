package unnamed;

public abstract class Defaults {

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant.
     * Reading it runs class initialization, which loads the registry.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Makes sure the shared registry is set up when this class loads.
        SharedRegistry.INSTANCE.ensureLoaded();
    }
}
