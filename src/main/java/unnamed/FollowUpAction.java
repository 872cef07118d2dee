package unnamed;

/**
 * Single callback with no arguments and no result, run for its effects.
 */
public interface FollowUpAction {
    public void run();
}
