package unnamed;

public interface StartupFlag {

    /**
     * Initialised on first use of this interface's field, which forces StartupState to load. The
     * value is always true.
     */
    boolean begin = begin();

    static boolean begin() {
        // Touches StartupState so its static initializer runs.
        StartupState state = StartupState.instance;
        return true;
    }
}
