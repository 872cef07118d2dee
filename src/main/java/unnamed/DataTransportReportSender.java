/*
 * Throttles and dispatches crash reports through a transport event sender. The constructor copies
 * the queue size, power base and delay from the report settings and uses the queue size as the
 * capacity of a single-thread executor's bounded queue. getReportRate turns the queue's fullness
 * and the time elapsed into a throttle level from 0 to 100. sendReport wraps one report as a
 * highest-priority event and hands it to the sender together with a callback.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.google.android.datatransport.Priority;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DataTransportReportSender {
    public final TransportEventSender eventSender;
    public final ArrayBlockingQueue<Runnable> executorQueue;
    public final ThreadPoolExecutor executorService;
    public final MultiTypeWrapper listener;
    public long lastEventDispatchTime;
    public final double maxQueueSize;
    public int oldReportsThrottled;
    public final double powerBase;
    public final long reportDelay;
    public final int reportRateMax;
    public final long startTimestamp;

    public DataTransportReportSender(TransportEventSender transport, ReportSettings reportSettings, MultiTypeWrapper listener2) {
        double maxQueueSize2 = reportSettings.maxQueueSize;
        double powerBase2 = reportSettings.powerBase;
        // Seconds become milliseconds. This value must not be zero, because getReportRate divides
        // by it.
        long reportDelay2 = reportSettings.reportDelaySeconds * 1000L;
        this.maxQueueSize = maxQueueSize2;
        this.powerBase = powerBase2;
        this.reportDelay = reportDelay2;
        this.eventSender = transport;
        this.listener = listener2;
        this.startTimestamp = SystemClock.elapsedRealtime();
        // The cast truncates: a maxQueueSize of 4.9 gives a queue capacity of 4.
        this.reportRateMax = (int) this.maxQueueSize;
        this.executorQueue = new ArrayBlockingQueue<>(this.reportRateMax);
        this.executorService = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.executorQueue);
        this.oldReportsThrottled = 0;
        this.lastEventDispatchTime = 0L;
    }

    public final int getReportRate() {
        // On the first call the time base is set to now, so the first delta is 0.
        if (this.lastEventDispatchTime == 0L) {
            this.lastEventDispatchTime = System.currentTimeMillis();
        }
        // Counts whole delay periods since the rate last changed. With reportDelay 60000 and
        // 150000 ms elapsed this is 2, so a full queue moves a rate of 3 to 5 and a queue that is
        // not full moves it to 1.
        int rateDelta = (int) ((System.currentTimeMillis() - this.lastEventDispatchTime) / this.reportDelay);
        int size = this.executorQueue.size();
        int rate;
        if (size == this.reportRateMax) {
            rate = Math.min(100, this.oldReportsThrottled + rateDelta);
        } else {
            rate = Math.max(0, this.oldReportsThrottled - rateDelta);
        }
        // The time base resets only when the rate changes, so time keeps building up across calls
        // while the rate stays the same.
        if (this.oldReportsThrottled != rate) {
            this.oldReportsThrottled = rate;
            this.lastEventDispatchTime = System.currentTimeMillis();
        }
        return rate;
    }

    public final void sendReport(ReportEntry report, TaskCompletionSource tcs) {
        String str = "Sending report through Google DataTransport: " + report.reportId;
        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        boolean shouldLog = Log.isLoggable("FirebaseCrashlytics", 3);
        if (shouldLog) {
            Log.d("FirebaseCrashlytics", str, null);
        }
        // True only within the first 2000 ms after this sender was built. It is passed on to the
        // callback.
        boolean canLog = SystemClock.elapsedRealtime() - this.startTimestamp < 2000L;
        ReportEvent event = new ReportEvent(report.crashReport, Priority.HIGHEST, null);
        // The callback gets this sender, the task source and the report, so the outcome of the
        // dispatch is handled there.
        ReportSendCallback callback = new ReportSendCallback(this, tcs, canLog, report);
        this.eventSender.dispatch(event, callback);
    }
}
