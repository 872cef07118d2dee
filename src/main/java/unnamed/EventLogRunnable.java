/*
 * Defers one event-log entry: when run, it writes the stored timestamp and name to the owner's
 * mEventLog, then flushes that log with the owner's toString() as its argument.
 */
package unnamed;

public final class EventLogRunnable implements Runnable {
    public final QueuedEvent owner;
    public final String eventName;
    public final long timestamp;

    public EventLogRunnable(QueuedEvent queuedEvent, String eventName, long timestamp) {
        this.owner = queuedEvent;
        this.eventName = eventName;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        QueuedEvent queuedEvent = this.owner;
        // The write comes before the flush, so the flush call follows this entry's write.
        queuedEvent.mEventLog.write(this.timestamp, this.eventName);
        queuedEvent.mEventLog.flush(queuedEvent.toString());
    }
}
