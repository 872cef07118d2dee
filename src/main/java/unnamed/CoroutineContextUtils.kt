/*
 * Builds and merges coroutine contexts: newCoroutineContextWith combines a scope's context with an
 * extra one through mergeContexts and adds pd1.a as interceptor when none is present, and
 * updateUndispatchedCompletion walks caller stack frames to find an hg5 completion and passes it
 * the context and old value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

fun newCoroutineContextWith(scope: xv0, context: CoroutineContext): CoroutineContext {
    val combined = mergeContexts(scope.B(), context, true)
    val defaultDispatcher = pd1.a
    // The identity check avoids adding pd1.a to itself, and a combined context that already holds
    // a ContinuationInterceptor keeps its own.
    return if (combined !== defaultDispatcher && combined[ContinuationInterceptor] == null) combined + defaultDispatcher else combined
}

fun mergeContexts(
    context: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val hasElements = context.fold(false, nl(14)) as Boolean
    val hasAppendElements = appendContext.fold(false, nl(14)) as Boolean
    // Nothing to fold: plain merge
    if (!hasElements && !hasAppendElements) return context + appendContext
    var leftoverContext = appendContext
    // The base is folded with nl(15), the appended context with nl(16) only when it reported
    // elements, and the appended result is added last, so its keys override matching keys from the
    // base.
    val result = context.fold(EmptyCoroutineContext, nl(15)) as CoroutineContext
    if (hasAppendElements) {
        leftoverContext = leftoverContext.fold(EmptyCoroutineContext, nl(16)) as CoroutineContext
    }
    return result + leftoverContext
}

fun updateUndispatchedCompletion(
    continuation: Continuation<*>,
    context: CoroutineContext,
    oldValue: Any?
): hg5? {
    var undispatchedCompletion: hg5? = null
    if (continuation is CoroutineStackFrame && context[ig5.a] != null) {
        // Walk up the caller frames until a dispatched coroutine or an undispatched one is found
        var frame: CoroutineStackFrame = continuation
        // The loop ends at the first kotlinx.coroutines.b frame, at a null caller frame, or at the
        // first hg5 frame, and only that hg5 gets s0.
        while (frame !is kotlinx.coroutines.b) {
            frame = frame.callerFrame ?: break
            if (frame is hg5) {
                undispatchedCompletion = frame
                break
            }
        }
        undispatchedCompletion?.s0(context, oldValue)
        return undispatchedCompletion
    }
    return undispatchedCompletion
}
