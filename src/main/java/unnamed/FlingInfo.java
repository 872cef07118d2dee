/*
 * Immutable value holding a fling's initial velocity, distance and duration, with equality and
 * hashing based on those three values.
 */
package unnamed;

public final class FlingInfo {
    public final float distance;
    public final long duration;
    public final float initialVelocity;

    public FlingInfo(float initialVelocity, float distance, long duration) {
        this.initialVelocity = initialVelocity;
        this.distance = distance;
        this.duration = duration;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FlingInfo)) {
                return false;
            }
            FlingInfo flingInfo = (FlingInfo) obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            if (!(Float.compare(this.initialVelocity, flingInfo.initialVelocity) == 0 && Float.compare(this.distance, flingInfo.distance) == 0 && this.duration == flingInfo.duration)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Starts from the velocity hash times 31, folds in the distance through
        // StringJoiner.combine, then adds the duration's Long hash.
        return Long.hashCode(this.duration) + StringJoiner.combine(this.distance, Float.hashCode(this.initialVelocity) * 31, 31);
    }

    public String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ')';
    }
}
