/*
 * Creates a completer and future pair in the constructor and exposes the future as resultFuture.
 * accept passes each capture result that clears the optional filter to the completer and reports
 * whether it did.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

public final class ThreeAResultListener implements CaptureResultFilter {
    public final androidx.concurrent.futures.b completer;
    public final SafeFuture resultFuture;
    public final Supplier2 filter;

    public ThreeAResultListener(Supplier2 filter) {
        androidx.concurrent.futures.b completer = new androidx.concurrent.futures.b();
        completer.c = new NonRecoverableErrorHandler();
        SafeFuture future = new SafeFuture(completer);
        completer.b = future;
        this.completer = completer;
        try {
            this.completer.a = "waitFor3AResult";
        } catch (Exception e) {
            future.setException(e);
        }
        this.resultFuture = future;
        this.filter = filter;
    }

    @Override
    public final boolean accept(TotalCaptureResult result) {
        // With no filter, every result is accepted; with a filter, a rejected result returns false
        // and leaves the completer untouched.
        if (this.filter != null && !this.filter.matches(result)) {
            return false;
        }
        this.completer.b(result);
        return true;
    }
}
