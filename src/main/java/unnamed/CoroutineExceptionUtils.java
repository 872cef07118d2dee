/*
 * Routes an uncaught coroutine exception. A DispatchException is first replaced by its field a. A
 * CoroutineErrorHandler found in the context under CoroutineErrorHandlerKey.KEY then receives it,
 * and if there is no such handler, AppHelpers.handleCoroutineException does.
 */
package unnamed;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.DispatchException;

public abstract class CoroutineExceptionUtils {
    public static final void handleCoroutineException(Throwable exception, CoroutineContext context) {
        if (exception instanceof DispatchException) {
            exception = ((DispatchException) exception).a;
        }
        try {
            CoroutineErrorHandler handler = (CoroutineErrorHandler) context.n(CoroutineErrorHandlerKey.KEY);
            if (handler != null) {
                handler.handleException(exception, context);
                return;
            }
        } catch (Throwable t) {
            // If the handler throws, AppHelpers gets the exception instead: a different throwable
            // is wrapped, with the original added as suppressed, and the same one is passed on
            // unchanged.
            if (exception != t) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", t);
                ExceptionsKt.addSuppressed(wrapped, exception);
                exception = wrapped;
            }
            AppHelpers.handleCoroutineException(exception, context);
            return;
        }
        AppHelpers.handleCoroutineException(exception, context);
    }
}
