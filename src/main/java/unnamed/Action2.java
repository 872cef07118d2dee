package unnamed;

/**
 * A single callback that takes no arguments and returns no result.
 */
public interface Action2 {
    public void run();
}
