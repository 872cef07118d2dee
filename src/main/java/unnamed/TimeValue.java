/*
 * Immutable duration in milliseconds with derived microseconds and seconds; equality, hashing and
 * text use ms alone. The masked constructor serves the serializer: bit 1 marks ms as present and
 * required, bits 2 and 4 say whether micros and seconds were supplied, and missing ones are
 * derived from ms.
 */
package unnamed;

public final class TimeValue {
    public static final TimeValueCompanion Companion = new TimeValueCompanion();

    public final long ms;
    public final long micros;
    public final long seconds;

    public TimeValue(int i, long j2, long j3, long j4) {
        if (1 != (i & 1)) {
            CollectionUtils2.throwMissingFields(i, 1, TimeValueSerializer.INSTANCE.descriptor());
            throw null;
        }
        this.ms = j2;
        if ((i & 2) == 0) {
            this.micros = j2 * 1000;
        } else {
            this.micros = j3;
        }
        if ((i & 4) == 0) {
            // Division truncates toward zero: 1500 ms gives 1 second, -1500 gives -1.
            this.seconds = j2 / 1000;
        } else {
            this.seconds = j4;
        }
    }

    public TimeValue(long j2) {
        this.ms = j2;
        this.micros = j2 * 1000;
        this.seconds = j2 / 1000;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeValue)) {
            return false;
        }
        TimeValue timeValue = (TimeValue) obj;
        return this.ms == timeValue.ms;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.ms);
    }

    @Override
    public final String toString() {
        return "Time(ms=" + this.ms + ")";
    }
}
