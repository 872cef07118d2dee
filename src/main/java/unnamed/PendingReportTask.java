/*
 * Records a timestamped message in a report log in two steps. A type 0 task submits a type 1 copy
 * of itself to the owner's worker executor, and that copy writes the timestamp and message through
 * the controller's log writer unless a crash is being handled.
 */
package unnamed;

public final class PendingReportTask implements Runnable {

    public final ReportManager owner;

    public final long timestampMs;

    public final String eventMessage;

    /**
     * 0 means hand off to the worker; any other value writes at once on the calling thread.
     */
    public final int type;

    public PendingReportTask(final ReportManager reportController, final long timestamp, final String message, int type) {
        this.type = type;
        this.owner = reportController;
        timestampMs = timestamp;
        eventMessage = message;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // Hand the write over to the worker as a task of the other type
                final ReportManager reportController = this.owner;
                reportController.executors.worker.submit(new PendingReportTask(reportController, timestampMs, eventMessage, 1));
            }
            break;
            default: {
                com.google.firebase.crashlytics.internal.common.a crashlyticsController = this.owner.controller;
                // A null session counts as idle, so the write still happens.
                final CrashHandler session = crashlyticsController.n;
                // Only write to the log while no crash is being handled
                boolean canUpdate = session == null || !session.handlingException.get();
                if (canUpdate) {
                    ReportLogWriter reportWriter = (ReportLogWriter) crashlyticsController.i.c_2;
                    reportWriter.writeToLog(this.timestampMs, this.eventMessage);
                }
            }
            break;
        }
    }
}
