/*
 * Builder for a Firebase Performance TraceMetric protobuf message. Each setter calls ensureMutable
 * before it writes the name, times, counters or subtraces to the wrapped message.
 */
package unnamed;

import com.google.firebase.perf.v1.TraceMetric;

public final class TraceMetricBuilder extends MessageBuilder implements TraceMetricAccessor {

    public TraceMetricBuilder(com.google.protobuf.m0 protoBase) {
        super(protoBase);
    }

    public final void addSubtrace(TraceMetric trace) {
        ensureMutable();
        ((TraceMetric)this.message).addSubtraces(trace);
    }

    /**
     * Takes the value first and the key second.
     */
    public final void putCounter(long value, String key) {
        // Calling getClass on a null key throws NullPointerException before anything is changed.
        key.getClass();
        ensureMutable();
        ((TraceMetric)this.message).getMutableCountersMap().put(key, value);
    }

    public final void setClientStartTime(long value) {
        ensureMutable();
        ((TraceMetric)this.message).setClientStartTimeUs(value);
    }

    public final void setDuration(long value) {
        ensureMutable();
        ((TraceMetric)this.message).setDurationUs(value);
    }

    public final void setName(String value) {
        ensureMutable();
        ((TraceMetric)this.message).setName(value);
    }

}
