/*
 * Holds a sample's timestamp, its duration and its key-frame flag in final fields set by the
 * constructor.
 */
package unnamed;

public final class TimedSample {
    public final long duration;
    public final boolean keyFrame;
    public final long timestamp;

    public TimedSample(long timestamp, long duration, boolean keyFrame) {
        this.timestamp = timestamp;
        this.duration = duration;
        this.keyFrame = keyFrame;
    }
}
