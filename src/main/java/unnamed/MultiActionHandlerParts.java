package unnamed;

/** R8-merged library internal (transport-runtime's SQLiteEventStore.Function): the served jar keeps it package-private; only MultiActionHandler's applyTransaction (the store's loadBatch) reaches it. */
interface TransactionFunction {
    Object applyTransaction(Object database);
}

/** R8-merged library internal (transport-runtime's SQLiteEventStore.Metadata, one metadata row): the served jar keeps it private; only MultiActionHandler's applyTransaction reaches it. */
final class EventMetadataEntry {
    final String name;
    final String value;

    EventMetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}

/** R8-merged library internal (a progress listener no file or served jar names): only MultiActionHandler's onProgress (and the out-of-build CallbackAdapter and TaskRunnable) reach it. */
interface ProgressCallback {
    void onProgress(Object event);
}

/** R8-merged library internal (a timed condition's state that no file or served jar names): only MultiActionHandler's isSatisfied reaches it. */
abstract class RetryState {
    boolean satisfied;
    long elapsed;
    long reference;

    abstract void advance();

    abstract boolean isPending(long reference, long deadline);
}

/** R8-merged library internal (that condition's window, which no file or served jar names): only MultiActionHandler's isSatisfied reaches it. */
abstract class RetryPolicy {
    long start;
    long window;

    abstract long resolveStart(long elapsed, long start);
}

/** R8-merged library internal (work-runtime's executeAsync task): the served jar keeps it in a private lambda; only MultiActionHandler's attachCompleter reaches it. Skipped once the future is cancelled, else the block's result or failure completes it. */
final class CancelAwareRunnable implements Runnable {
    final java.util.concurrent.atomic.AtomicBoolean cancelled;
    final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
    final kotlin.jvm.functions.Function0 block;

    CancelAwareRunnable(java.util.concurrent.atomic.AtomicBoolean cancelled, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, kotlin.jvm.functions.Function0 block) {
        this.cancelled = cancelled;
        this.completer = completer;
        this.block = block;
    }

    @Override
    public void run() {
        if (cancelled.get()) {
            return;
        }
        try {
            completer.set(block.invoke());
        } catch (Throwable t) {
            completer.setException(t);
        }
    }
}
