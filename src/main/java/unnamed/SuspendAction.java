/*
 * Suspending callback that receives one value together with a continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object emit(Object obj, Continuation continuation);
}
