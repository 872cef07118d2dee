package unnamed;

/**
 * Single-method interface that reads an Object from an ActivityTaskRunner.
 */
public interface Reader2 {
    Object read(ActivityTaskRunner activityTaskRunner);
}
