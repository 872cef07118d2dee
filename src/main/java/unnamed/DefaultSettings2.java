package unnamed;

public final class DefaultSettings2 {
    /**
     * Shared instance, built once at class load with argument 13.
     */
    public static final UtilityHub _instance = new UtilityHub(13);
}
