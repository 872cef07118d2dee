/*
 * Keeps the settings and pending-request list for a capture with retries and builds the future
 * that submit returns. With an empty pending list submit returns the shared failed future as is.
 * Otherwise it starts from either a new result-listener future registered on the camera control,
 * when canRetry returns true, or the failed future, and runs it through two transforms on the
 * stored executor, the first carrying the submit argument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CaptureRetryController {
    public long retryTimeoutNanos;
    public final ArrayList pendingRequests;
    public final RetryCallback retryCallback;
    public final int maxRetries;
    public final Executor executor;
    public final ScheduledExecutorService scheduledExecutor;
    public final CameraControl cameraControl;
    public final boolean enabled;
    public final NotificationInfo listener;

    public CaptureRetryController(int maxRetries, androidx.camera.core.impl.utils.executor.b executor,
                                  ScheduledExecutorImpl scheduledExecutor, CameraControl cameraControl,
                                  boolean enabled, NotificationInfo listener) {
        this.retryTimeoutNanos = 1000000000L;
        this.pendingRequests = new ArrayList();
        this.retryCallback = new RetryCallback(this);
        this.maxRetries = maxRetries;
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
        this.cameraControl = cameraControl;
        this.enabled = enabled;
        this.listener = listener;
    }

    public final ResultFuture submit(int i) {
        boolean empty = pendingRequests.isEmpty();
        // FAILED is returned unwrapped only when nothing is pending; when canRetry is false it
        // still enters the transform chain.
        ResultFuture next = FailedFuture.FAILED;
        if (!empty) {
            if (this.retryCallback.canRetry()) {
                ResultListener resultListener = new ResultListener(null);
                CameraControl control = this.cameraControl;
                control.addResultListener(resultListener);
                // Runs on the control's executor once the listener's future completes
                DispatchRunnable removeTask = new DispatchRunnable(11, control, resultListener);
                androidx.camera.core.impl.utils.executor.b controlExecutor = control.executor;
                CallbackFuture future = resultListener.future;
                future.delegate.addListener(removeTask, controlExecutor);
                next = future;
            }
            AbstractFutureTask task = AbstractFutureTask.of(next);
            SubmitFunction function = new SubmitFunction(this, i);
            Executor executor = this.executor;
            // The inner transform runs SubmitFunction with this controller and i, and its result
            // then goes through the second transform, both on this.executor.
            return FeatureFlags.transform(FeatureFlags.transform(task, function, executor), new ActivityClickListener(this, 9), executor);
        }
        return next;
    }
}
