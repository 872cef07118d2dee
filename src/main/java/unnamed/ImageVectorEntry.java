/*
 * Cache value pairing an image vector with the configuration flags that
 * ConfigurationChangeListener checks to decide eviction. Equality and hashing use both fields.
 */
package unnamed;

public final class ImageVectorEntry {
    public final int configFlags;
    public final TextStyleSpec imageVector;

    public ImageVectorEntry(TextStyleSpec textStyleSpec, int i) {
        this.imageVector = textStyleSpec;
        this.configFlags = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageVectorEntry)) {
            return false;
        }
        ImageVectorEntry imageVectorEntry = (ImageVectorEntry) obj;
        if (!this.imageVector.equals(imageVectorEntry.imageVector) || this.configFlags != imageVectorEntry.configFlags) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the vector hash plus the flags, so a vector hash of 2 with flags 5
        // gives 67.
        return Integer.hashCode(this.configFlags) + (this.imageVector.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ImageVectorEntry(imageVector=");
        sb.append(this.imageVector);
        sb.append(", configFlags=");
        // StringJoiner.appendFlags receives the builder, the flags and the closing parenthesis to
        // finish the string.
        return StringJoiner.appendFlags(sb, this.configFlags, ')');
    }
}
