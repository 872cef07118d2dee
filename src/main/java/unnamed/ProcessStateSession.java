package unnamed;

import com.google.firebase.perf.v1.ApplicationProcessState;

/**
 * <p>Pairs metrics with the {@link ApplicationProcessState} they belong to.
 */
public final class ProcessStateSession {

    /**
     * Metrics for one process state. Both fields are fixed at construction and may be null.
     */
    public final MetricEvent traceMetrics;

    /** The process state associated with this session. */
    public final ApplicationProcessState processState;

    public ProcessStateSession(MetricEvent traceMetrics, ApplicationProcessState processState) {
        this.traceMetrics = traceMetrics;
        this.processState = processState;
    }
}
