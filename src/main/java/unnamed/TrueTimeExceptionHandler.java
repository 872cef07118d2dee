/*
 * Coroutine context element registered under CoroutineErrorHandlerKey. Its handleException
 * discards every exception it receives, so nothing is logged, rethrown or passed on.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class TrueTimeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineErrorHandler {
  public final com.instacart.truetime.time.a timeClient;

  public TrueTimeExceptionHandler(com.instacart.truetime.time.a timeClient) {
    super(CoroutineErrorHandlerKey.INSTANCE);
    this.timeClient = timeClient;
  }

  @Override
  public final void handleException(Throwable throwable, CoroutineContext coroutineContext) {
    // Exceptions are ignored.
  }
}
