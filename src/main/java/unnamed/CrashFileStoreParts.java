package unnamed;

import com.clevertap.android.sdk.task.OnSuccessListener;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** R8-merged library internal (CleverTap's Task's SuccessExecutable): no file holds it and the served jar keeps it package-private; only CrashFileStore's kind 4 (enqueue) reaches it. */
final class ExecutorTask {
    final Executor executor;
    final OnSuccessListener listener;
    final int kind;

    ExecutorTask(Executor executor, OnSuccessListener listener, int kind) {
        this.executor = executor;
        this.listener = listener;
        this.kind = kind;
    }
}

/** R8-merged library internal (CleverTap's Task's runnable, Task$1): no file holds it and the served jar keeps it package-private; only CrashFileStore's kind 4 (submitTask) reaches it. The result goes to each listener on its executor. */
final class CallableRunnable implements Runnable {
    final CrashFileStore task;
    final String logTag;
    final Callable callable;
    final int kind;

    CallableRunnable(CrashFileStore task, String logTag, Callable callable, int kind) {
        this.task = task;
        this.logTag = logTag;
        this.callable = callable;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            Object result = callable.call();
            for (Object item : (List) task.nativeReportsDir) {
                ExecutorTask success = (ExecutorTask) item;
                success.executor.execute(() -> success.listener.onSuccess(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
