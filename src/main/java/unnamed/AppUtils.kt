/*
 * Static helpers used across the app: coroutine launching and blocking, channel construction,
 * several Compose render functions, modifier and drawing helpers, a matrix run-length penalty,
 * JSON flattening, context adjustment and sharing of collected logs. Most members are independent,
 * but some delegate to each other: runBlocking goes through runBlockingOnThread,
 * startCoroutineWithDefaults through startCoroutine, and shareLogs writes a file and then hands it
 * to shareLogFile. The shared state is mainHandler, created lazily under a lock, and
 * LineLayoutCache.last, which obtainLayoutCache reads and replaces.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraDevice
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.unit.LayoutDirection
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.BufferOverflow

object AppUtils {

    @JvmField
    @Volatile
    var mainHandler: Handler? = null

    @JvmField
    val composableContentLambda: androidx.compose.runtime.internal.a =
        androidx.compose.runtime.internal.a(ComposableContent(11), 627427006, false)

    /**
     * REMOVED_TASK and CLOSED_EMPTY are two separate ClosedMarker instances built once here, with
     * different names and the same number 5.
     */
    @JvmField
    val REMOVED_TASK: ClosedMarker = ClosedMarker("REMOVED_TASK", 5)

    @JvmField
    val CLOSED_EMPTY: ClosedMarker = ClosedMarker("CLOSED_EMPTY", 5)

    /**
     * One shared zero-length array, so callers need not allocate a new empty stack trace.
     */
    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = emptyArray()

    /**
     * Builds the coroutine's context from the scope plus the extra context, picks a job class
     * based on the start mode, starts it and returns it right away without waiting for the block.
     */
    @JvmStatic
    fun startCoroutine(
        coroutineScope: CoroutineScope,
        coroutineContext: CoroutineContext,
        coroutineStart: CoroutineStart,
        function2: Function2<CoroutineScope, Continuation<Unit>, Any?>
    ): CoroutineJob {
        val newCoroutineContext = CoroutineContextUtils.newCoroutineContextWith(coroutineScope, coroutineContext)
        // A LAZY start gets a job that keeps the block so it can run later; every other mode gets
        // an active CoroutineJob that launch starts immediately.
        val coroutineJob = if (coroutineStart == CoroutineStart.LAZY) LazyCoroutineJob(newCoroutineContext, function2) else CoroutineJob(newCoroutineContext, true)
        coroutineJob.launch(coroutineStart, coroutineJob, function2)
        return coroutineJob
    }

    @JvmStatic
    fun runBlocking(function2: Function2<CoroutineScope, Continuation<Unit>, Any?>): Any? {
        // Same as runBlockingOnThread with an empty context, so that method supplies its own event
        // loop.
        return runBlockingOnThread(EmptyCoroutineContext, function2)
    }

    /**
     * Runs the block on the calling thread and parks that thread until the coroutine completes,
     * then returns its result or throws its failure. The context decides which event loop is used:
     * if it has no interceptor, a new loop is created and added to the context; otherwise the loop
     * stored in the thread-local is reused.
     */
    @JvmStatic
    fun runBlockingOnThread(
        coroutineContext: CoroutineContext,
        function2: Function2<CoroutineScope, Continuation<Unit>, Any?>
    ): Any? {
        val currentThread: Thread = Thread.currentThread()
        val key = ContinuationInterceptor.Key
        val eventLoop: CountedTaskQueue?
        var coroutineContextMergeContexts: CoroutineContext
        // With no interceptor, the created event loop is added to the context so the block's
        // continuations are sent back to this thread.
        if (coroutineContext[key] == null) {
            val createdEventLoop = ThreadLocalEventLoop.createEventLoop()
            eventLoop = createdEventLoop
            val plus: CoroutineContext = coroutineContext.plus(createdEventLoop)
            coroutineContextMergeContexts = CoroutineContextUtils.mergeContexts(EmptyCoroutineContext, plus, true)
            val defaultDispatcher: CoroutineDispatcher = DispatcherHolder.defaultDispatcher
            // After merging, the default dispatcher is added only when the context still has no
            // interceptor.
            if (coroutineContextMergeContexts !== defaultDispatcher && coroutineContextMergeContexts[key] == null) {
                coroutineContextMergeContexts = coroutineContextMergeContexts.plus(defaultDispatcher)
            }
        } else {
            // The context already has an interceptor, so the thread-local loop is only taken as-is
            // and may be null.
            val countedTaskQueue: CountedTaskQueue? = ThreadLocalEventLoop.eventLoopLocal.get() as CountedTaskQueue?
            eventLoop = countedTaskQueue
            coroutineContextMergeContexts = CoroutineContextUtils.mergeContexts(EmptyCoroutineContext, coroutineContext, true)
            val defaultDispatcher2: CoroutineDispatcher = DispatcherHolder.defaultDispatcher
            if (coroutineContextMergeContexts !== defaultDispatcher2 && coroutineContextMergeContexts[key] == null) {
                coroutineContextMergeContexts = coroutineContextMergeContexts.plus(defaultDispatcher2)
            }
        }
        val blockingCoroutine = BlockingCoroutine(coroutineContextMergeContexts, currentThread, eventLoop)
        // The coroutine is its own completion, so its final state is what the loop below waits
        // for.
        blockingCoroutine.launch(CoroutineStart.DEFAULT, blockingCoroutine, function2)
        val eventLoop2 = blockingCoroutine.eventLoop
        if (eventLoop2 != null) {
            // The count is raised for the whole wait and lowered in the finally block, so a
            // failure still leaves it balanced.
            eventLoop2.incrementCount(false)
        }
        try {
            while (true) {
                // The value from getTaskCount is the longest time to park in nanoseconds; without
                // an event loop the thread parks for up to Long.MAX_VALUE and relies on being
                // unparked.
                val taskCount: Long = if (eventLoop2 != null) eventLoop2.getTaskCount() else Long.MAX_VALUE
                if (blockingCoroutine.isCompletedBlocking()) {
                    break
                }
                LockSupport.parkNanos(blockingCoroutine, taskCount)
                // An interrupt cancels the coroutine with an InterruptedException, but the loop
                // keeps waiting until the coroutine reaches a completed state.
                if (Thread.interrupted()) {
                    blockingCoroutine.cancelInternal(InterruptedException())
                }
            }
        } finally {
            if (eventLoop2 != null) {
                eventLoop2.decrementCount(false)
            }
        }
        // A CancellableState result means the block failed, and its cause is thrown; any other
        // state is returned as the value.
        val unboxState = Dispatcher.unboxResult(kotlinx.coroutines.e.a_3.get(blockingCoroutine))
        val completedExceptionally = if (unboxState is CancellableState) unboxState else null
        if (completedExceptionally != null) {
            throw completedExceptionally.cause
        }
        return unboxState
    }

    /**
     * Default arguments for startCoroutine: an empty extra context and the DEFAULT start mode.
     */
    @JvmStatic
    fun startCoroutineWithDefaults(
        coroutineScope: CoroutineScope,
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
        coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
        function2: Function2<CoroutineScope, Continuation<Unit>, Any?>
    ): CoroutineJob {
        return startCoroutine(coroutineScope, coroutineContext, coroutineStart, function2)
    }

    /**
     * Like startCoroutine with DEFAULT start, but always returns an active SuspendingTask; there
     * is no lazy variant.
     */
    @JvmStatic
    fun launchDefault(
        coroutineScope: CoroutineScope,
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
        function2: Function2<CoroutineScope, Continuation<Unit>, Any?>
    ): SuspendingTask {
        val coroutineStart = CoroutineStart.DEFAULT
        val newCoroutineContext = CoroutineContextUtils.newCoroutineContextWith(coroutineScope, coroutineContext)
        val suspendingTask = SuspendingTask(newCoroutineContext, true)
        suspendingTask.launch(coroutineStart, suspendingTask, function2)
        return suspendingTask
    }

    /**
     * Runs the block in the caller's context merged with coroutineContext and picks one of three
     * ways to start it. If the merged context is the same object as the caller's, the block starts
     * undispatched. If the interceptor differs, it starts on a dispatched coroutine and may return
     * COROUTINE_SUSPENDED. Otherwise it starts undispatched with the thread context switched for
     * the duration.
     */
    @JvmStatic
    fun withContextImpl(coroutineContext: CoroutineContext, function2: Function2<CoroutineScope, Continuation<Unit>, Any?>, continuation: Continuation<Any?>): Any? {
        val continuationContext: CoroutineContext = continuation.context
        // The fold with ContextLambda(14) decides between a plain plus and mergeContexts for the
        // two contexts.
        val newContext: CoroutineContext = if (!(coroutineContext.fold<Any?>(false, ContextLambda(14)) as Boolean)) {
            continuationContext.plus(coroutineContext)
        } else {
            CoroutineContextUtils.mergeContexts(continuationContext, coroutineContext, false)
        }
        kotlinx.coroutines.c.c(newContext)
        // Same context object: nothing has to change, so the block starts right away on an
        // AbstractCoroutine wrapping the caller's continuation.
        if (newContext === continuationContext) {
            val abstractCoroutine = AbstractCoroutine(continuation, newContext)
            return Color2.startUndispatched(abstractCoroutine, true, abstractCoroutine, function2)
        }
        val companion = ContinuationInterceptor.Key
        // A different interceptor means the block has to run elsewhere; the integer state on the
        // dispatched coroutine settles whether this call suspends or returns the result directly.
        if (newContext[companion] != continuationContext[companion]) {
            val dispatchedCoroutine = kotlinx.coroutines.b(continuation, newContext)
            ContinuationStarter.startUnconfined(function2, dispatchedCoroutine, dispatchedCoroutine)
            val decision = kotlinx.coroutines.b.e
            while (true) {
                // State 0: the CAS to 1 marks this call as suspended and returns
                // COROUTINE_SUSPENDED. State 2: the block already finished, so the result is read
                // below. Any other value is reported as an illegal state.
                val i = decision.get(dispatchedCoroutine)
                if (i == 0) {
                    if (decision.compareAndSet(dispatchedCoroutine, 0, 1)) {
                        return COROUTINE_SUSPENDED
                    }
                } else if (i == 2) {
                    break
                } else {
                    ErrorLogger.illegalState("Already suspended")
                    return null
                }
            }
            // Same unboxing as in runBlockingOnThread: a CancellableState throws its cause, and
            // any other state is the return value.
            val unboxState = Dispatcher.unboxResult(kotlinx.coroutines.e.a_3.get(dispatchedCoroutine))
            val completedExceptionally = if (unboxState is CancellableState) unboxState else null
            if (completedExceptionally != null) {
                throw completedExceptionally.cause
            }
            return unboxState
        }
        // Same interceptor but a different context: the block runs on this thread with the new
        // context's thread elements set.
        val contextCoroutine = ContextCoroutine(continuation, newContext)
        val tCountOrElement = contextCoroutine.savedContext
        val oUpdateThreadContext = ThreadContextUtils.updateThreadContext(tCountOrElement, null)
        try {
            return Color2.startUndispatched(contextCoroutine, true, contextCoroutine, function2)
        } finally {
            // The finally block puts back the thread context saved above, even if the start
            // throws.
            ThreadContextUtils.restoreThreadContext(tCountOrElement, oUpdateThreadContext)
        }
    }

    /**
     * Chooses a channel implementation from a capacity code and an overflow policy; bit 2 of
     * defaultsMask replaces the given policy with SUSPEND.
     */
    @JvmStatic
    fun createChannel(capacity: Int, defaultsMask: Int, onBufferOverflow: BufferOverflow): kotlinx.coroutines.channels.a? {
        var overflow = onBufferOverflow
        if ((defaultsMask and 2) != 0) {
            overflow = BufferOverflow.SUSPEND
        }
        // For -2 with SUSPEND, the capacity comes from ChannelDefaults. For -1, the capacity is 1
        // with DROP_OLDEST. For 0 with SUSPEND, the capacity is 0. For any other capacity with
        // SUSPEND, that capacity is used. Any other policy leads to ConflatedChannel, for example
        // capacity 8 with DROP_LATEST gives ConflatedChannel(8, DROP_LATEST).
        return when (capacity) {
            -2 -> if (overflow == BufferOverflow.SUSPEND) {
                kotlinx.coroutines.channels.a(ChannelDefaults.defaultCapacity)
            } else {
                ConflatedChannel(1, overflow)
            }
            -1 -> if (overflow == BufferOverflow.SUSPEND) {
                ConflatedChannel(1, BufferOverflow.DROP_OLDEST)
            } else {
                ArgumentChecks.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                null
            }
            0 -> if (overflow == BufferOverflow.SUSPEND) {
                kotlinx.coroutines.channels.a(0)
            } else {
                ConflatedChannel(1, overflow)
            }
            // Int.MAX_VALUE builds an unbounded channel and ignores the overflow policy.
            Int.MAX_VALUE -> kotlinx.coroutines.channels.a(Int.MAX_VALUE)
            else -> if (overflow == BufferOverflow.SUSPEND) {
                kotlinx.coroutines.channels.a(capacity)
            } else {
                ConflatedChannel(capacity, overflow)
            }
        }
    }

    /**
     * Returns a new deferred value that a caller completes later.
     */
    @JvmStatic
    fun createDeferred(): DeferredResult {
        val deferredResult = DeferredResult(true)
        // Passing null gives the deferred no parent job, so no parent's cancellation reaches it.
        deferredResult.initParentJob(null)
        return deferredResult
    }

    /**
     * Compose-compiled function that lays out four content slots over a container surface. Unless
     * the caller marks its arguments as already resolved, it fills defaults for the slots, the
     * colors, the insets wrapper, the modifier and i. It then remembers an insets holder and a
     * block derived from the wrapper, renders through ProgressIndicator, and registers a restart
     * block that calls it again with the values in effect.
     */
    @JvmStatic
    fun renderCustomContent(
        modifier: Modifier2,
        function2: Function2<*, *, *>,
        function22: Function2<*, *, *>,
        function23: Function2<*, *, *>,
        function24: Function2<*, *, *>,
        i: Int,
        j: Long,
        j2: Long,
        contentWrapper: ContentWrapper,
        composableLambdaImpl: androidx.compose.runtime.internal.a,
        composer: ComposerImpl,
        i2: Int
    ) {
        composer.startRestartGroup(-1211482744)
        val changed = i2 or 0x24b6db6
        var i3 = i
        var containerColor = j
        var contentColor = j2
        val modifier2: Modifier2
        val function25: Function2<*, *, *>
        val function26: Function2<*, *, *>
        val function27: Function2<*, *, *>
        val function28: Function2<*, *, *>
        val contentWrapper2: ContentWrapper
        // Skips all work when the composer says the inputs are unchanged; in that case the
        // caller's arguments are kept as they are.
        if (composer.shouldExecute(changed and 1, (0x12492493 and changed) != 306783378)) {
            composer.startDefaults()
            // Bit 1 of i2 set and valid defaults mean the caller's values stand; otherwise every
            // slot, color, wrapper and the modifier get default values, whatever the caller
            // passed.
            if ((i2 and 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd()
                modifier2 = modifier
                function25 = function2
                function26 = function22
                function27 = function23
                function28 = function24
                contentWrapper2 = contentWrapper
            } else {
                // The container color comes from the current theme, and the content color is
                // derived from it.
                function25 = ContentSlots.primary
                function26 = ContentSlots.secondary
                function27 = ContentSlots.tertiary
                function28 = ContentSlots.quaternary
                containerColor = (composer.consume(ThemeKeys.localTheme) as ThemeState).containerColor
                contentColor = ThemeKeys.contentColorFor(containerColor, composer)
                val safeInsets = ZxingMlKitAdapter.rememberInsetsHolder(composer).primary
                val safeInsets2 = ZxingMlKitAdapter.rememberInsetsHolder(composer).secondary
                contentWrapper2 = SessionPair(safeInsets, safeInsets2)
                modifier2 = EmptyModifier.instance
                // The default for i is 2, and it is passed on to BodyContent and to the restart
                // block.
                i3 = 2
            }
            composer.endDefaults()
            val changedWrapper = composer.changed(contentWrapper2)
            var rememberedHolder = composer.rememberedValue()
            val empty = SlotMarkers.EMPTY
            // The InsetsHolder is rebuilt only when the wrapper changes or nothing has been
            // remembered yet, so it lasts across recompositions.
            if (changedWrapper || rememberedHolder === empty) {
                rememberedHolder = InsetsHolder(contentWrapper2)
                composer.updateRememberedValue(rememberedHolder)
            }
            val insetsHolder = rememberedHolder as InsetsHolder
            val changedHolder = composer.changed(insetsHolder) or composer.changed(contentWrapper2)
            var rememberedBlock = composer.rememberedValue()
            // The CaseInvoker block depends on both the holder and the wrapper and is rebuilt when
            // either one changes.
            if (changedHolder || rememberedBlock === empty) {
                rememberedBlock = CaseInvoker(26, insetsHolder, contentWrapper2)
                composer.updateRememberedValue(rememberedBlock)
            }
            // The remembered block is attached to the modifier, and the body lambda gets the
            // resolved slots, i and the holder.
            ProgressIndicator.render(
                Dispatcher.attachBlock(modifier2, rememberedBlock as Function1<*, *>), null, containerColor, contentColor, 0.0f,
                ComposableLambda.rememberLambda(848889571, BodyContent(i3, function25, composableLambdaImpl, function27, function28, insetsHolder, function26), composer),
                composer, 12582912, 114
            )
        } else {
            // Skipped path: the caller's values are carried into the restart block unchanged.
            composer.skipToGroupEnd()
            modifier2 = modifier
            function25 = function2
            function26 = function22
            function27 = function23
            function28 = function24
            contentWrapper2 = contentWrapper
        }
        // The restart scope is null when nothing can trigger recomposition; otherwise it is given
        // a block that calls this function again with the resolved values.
        val endRestartGroup = composer.endRestartGroupScope()
        if (endRestartGroup != null) {
            endRestartGroup.content = RecomposeBlock(modifier2, function25, function26, function27, function28, i3, containerColor, contentColor, contentWrapper2, composableLambdaImpl, i2)
        }
    }

    /**
     * Compose-compiled function that wraps each slot lambda in a remembered composable, builds
     * scaffold content from them and renders it. Each wrapper is rebuilt only when its own
     * argument changed, so recomposing with one new slot keeps the other wrappers.
     */
    @JvmStatic
    fun renderWithMaterial(
        i: Int,
        function2: Function2<*, *, *>,
        composableLambdaImpl: androidx.compose.runtime.internal.a,
        function22: Function2<*, *, *>,
        function23: Function2<*, *, *>,
        contentWrapper: ContentWrapper,
        function24: Function2<*, *, *>,
        composer: ComposerImpl,
        i2: Int
    ) {
        composer.startRestartGroup(-280287501)
        // Each argument takes two bits per slot: the higher bit when the composer reports a change
        // and the lower bit when it does not. For example, i gets 4 if changed and 2 if not, and
        // function2 gets 32 or 16.
        val changed = i2 or (if (composer.changedInt(i)) 4 else 2) or (if (composer.changedInstance(function2)) 32 else 16) or (if (composer.changedInstance(composableLambdaImpl)) 256 else 128) or (if (composer.changedInstance(function22)) 2048 else 1024) or (if (composer.changedInstance(function23)) 16384 else 8192) or (if (composer.changed(contentWrapper)) 131072 else 65536) or (if (composer.changedInstance(function24)) 1048576 else 524288)
        if (composer.shouldExecute(changed and 1, (0x92493 and changed) != 599186)) {
            val empty = SlotMarkers.EMPTY
            var rememberedSlots = composer.rememberedValue()
            // ComposableSlots is created once for this position in the composition and reused for
            // as long as it stays there.
            if (rememberedSlots === empty) {
                rememberedSlots = ComposableSlots()
                composer.updateRememberedValue(rememberedSlots)
            }
            val composableSlots = rememberedSlots as ComposableSlots
            var obj = composer.rememberedValue()
            // A masked field equals the argument's "changed" bit, 32 for function2, only when the
            // composer reported that argument as changed.
            if ((changed and 0x70) == 32 || obj === empty) {
                obj = androidx.compose.runtime.internal.a(Empty(3, function2), 605195056, true)
                composer.updateRememberedValue(obj)
            }
            val obj2 = obj as Function2<*, *, *>
            var obj3 = composer.rememberedValue()
            if ((changed and 0x1c00) == 2048 || obj3 === empty) {
                obj3 = androidx.compose.runtime.internal.a(Empty(2, function22), 418899191, true)
                composer.updateRememberedValue(obj3)
            }
            val obj4 = obj3 as Function2<*, *, *>
            var obj5 = composer.rememberedValue()
            if ((0xe000 and changed) == 16384 || obj5 === empty) {
                obj5 = androidx.compose.runtime.internal.a(Empty(1, function23), 338600263, true)
                composer.updateRememberedValue(obj5)
            }
            val obj6 = obj5 as Function2<*, *, *>
            var obj7 = composer.rememberedValue()
            // This wrapper pairs composableLambdaImpl with the shared ComposableSlots and is
            // rebuilt when composableLambdaImpl changes.
            if ((changed and 0x380) == 256 || obj7 === empty) {
                obj7 = androidx.compose.runtime.internal.a(Empty2(2, composableLambdaImpl, composableSlots), -1776388365, true)
                composer.updateRememberedValue(obj7)
            }
            val obj8 = obj7 as Function2<*, *, *>
            var obj9 = composer.rememberedValue()
            if ((changed and 0x380000) == 1048576 || obj9 === empty) {
                obj9 = androidx.compose.runtime.internal.a(Empty(0, function24), -1731662488, true)
                composer.updateRememberedValue(obj9)
            }
            val obj10 = obj9 as Function2<*, *, *>
            // The scaffold content is rebuilt if the wrapper or i changed, or if any of the five
            // wrappers is a new instance.
            val changed2 = ((changed and 0x70000) == 131072) or composer.changed(obj2) or composer.changed(obj4) or composer.changed(obj6) or ((changed and 0xe) == 4) or composer.changed(obj10) or composer.changed(obj8)
            var obj11 = composer.rememberedValue()
            if (changed2 || obj11 === empty) {
                val scaffoldContent = androidx.compose.material3.g(contentWrapper, obj2, obj4, obj6, i, obj10, composableSlots, obj8)
                composer.updateRememberedValue(scaffoldContent)
                obj11 = scaffoldContent
            }
            androidx.compose.ui.layout.e.b(null, obj11 as Function2<*, *, *>, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
        val endRestartGroup = composer.endRestartGroupScope()
        if (endRestartGroup != null) {
            // The restart block captures the original arguments, not the wrappers, so a restart
            // runs all the remembering above again.
            endRestartGroup.content = ComposableSlotInvoker(i, function2, composableLambdaImpl, function22, function23, contentWrapper, function24, i2)
        }
    }

    /**
     * Compose-compiled item renderer that hands obj2 and a remembered item lambda to obj, which
     * must be a LazyItemProvider or the cast fails.
     */
    @JvmStatic
    fun renderListItem(
        listItemHolder: ListItemHolder,
        obj: Any?,
        i: Int,
        obj2: Any?,
        composer: ComposerImpl,
        i2: Int
    ) {
        composer.startRestartGroup(1439843069)
        // The changed flags are built like those in renderWithMaterial: 4/2 for the holder, 32/16
        // for obj, 256/128 for i and 2048/1024 for obj2.
        val changed = (if (composer.changed(listItemHolder)) 4 else 2) or i2 or (if (composer.changed(obj)) 32 else 16) or (if (composer.changedInt(i)) 256 else 128) or (if (composer.changed(obj2)) 2048 else 1024)
        if (composer.shouldExecute(changed and 1, (changed and 0x493) != 1170)) {
            (obj as LazyItemProvider).composeItem(obj2, ComposableLambda.rememberLambda(980966366, ListItemContent(i, listItemHolder, obj2), composer), composer, 48)
        } else {
            composer.skipToGroupEnd()
        }
        // The restart block calls this function again with the same five arguments.
        val endRestartGroup = composer.endRestartGroupScope()
        if (endRestartGroup != null) {
            endRestartGroup.content = ListItemGroup(listItemHolder, obj, i, obj2, i2)
        }
    }

    /**
     * Checks the index against the filtered size and then maps it into the loaded window that
     * starts at offset. With offset 10, 5 items and a filtered size of 30: index 12 reads item 2,
     * index 3 gives -7 and returns null, and index 30 is reported as out of bounds.
     */
    @JvmStatic
    fun getItemAt(listWrapper: ListWrapper, i: Int): Any? {
        if (i < 0 || i >= listWrapper.getFilteredSize()) {
            val q = HashCombiner.buildMessage(i, "Index: ", ", Size: ")
            ErrorLogger.indexOutOfBounds(listWrapper.getFilteredSize(), q)
            return null
        }
        // An index that passes the size check but falls outside the loaded window returns null
        // rather than failing.
        val i2 = i - listWrapper.offset
        return if (i2 < 0 || i2 >= listWrapper.items) {
            null
        } else listWrapper.get(i2)
    }

    /**
     * Adds a penalty for every run of at least five equal cells, scanning rows when z is true and
     * columns when it is false; a run of length n adds n - 2. For example, one row 1,1,1,1,1,1,1,0
     * adds 5 for the seven 1s.
     */
    @JvmStatic
    fun computePenaltyRun(byteMatrix: ByteMatrix, z: Boolean): Int {
        val width = byteMatrix.width
        val height = byteMatrix.height
        // With z true, the outer loop goes over rows (height) and the inner loop over cells in a
        // row (width); with z false the two are swapped.
        val outerLimit = if (z) height else width
        val innerLimit = if (z) width else height
        val bArr = byteMatrix.bytes as Array<ByteArray>
        var penalty = 0
        for (i in 0 until outerLimit) {
            // Each line starts with previous = -1, so the first cell either starts a run of 1 or,
            // if it is -1, raises the run from 0 to 1, which has the same effect.
            var previous: Byte = -1
            var run = 0
            for (j in 0 until innerLimit) {
                val b2 = if (z) bArr[i][j] else bArr[j][i]
                if (b2 == previous) {
                    run++
                } else {
                    // Runs of five or more equal cells add (run - 2) to the penalty.
                    if (run >= 5) {
                        penalty += run - 2
                    }
                    run = 1
                    previous = b2
                }
            }
            // A run that reaches the end of a line is never closed by a different cell, so it is
            // scored here.
            if (run >= 5) {
                penalty += run - 2
            }
        }
        return penalty
    }

    /**
     * Converts an image wrapper to a Drawable: the wrapped drawable is returned directly, a bitmap
     * becomes a BitmapDrawable using the resources' density, and any other painter is adapted by
     * ImageAdapter.
     */
    @JvmStatic
    fun toDrawable(painter: CacheOwner, resources: Resources): Drawable {
        return when (painter) {
            is DrawableImage -> painter.drawable
            is BitmapImage -> BitmapDrawable(resources, painter.bitmap)
            else -> ImageAdapter(painter, 1)
        }
    }

    /**
     * Inverse of toDrawable for the two direct cases: a BitmapDrawable gives up its bitmap, and
     * any other drawable is wrapped as-is.
     */
    @JvmStatic
    fun toPainter(drawable: Drawable): CacheOwner {
        return if (drawable is BitmapDrawable) {
            BitmapImage(drawable.bitmap)
        } else {
            DrawableImage(drawable)
        }
    }

    /**
     * Adds a BackgroundElement with color 0, the pointer holder and the shape, using mode 1.
     */
    @JvmStatic
    fun addGestureModifier(modifier: Modifier2, pointerInputHolder: PointerInputHolder, shapeHolder: ShapeHolder): Modifier2 {
        return modifier.then(BackgroundElement(0L, pointerInputHolder, shapeHolder, androidx.compose.ui.platform.o.a, 1))
    }

    /**
     * Adds a BackgroundElement with the given long value, no pointer holder and the colors, using
     * mode 2.
     */
    @JvmStatic
    fun addDelayedModifier(modifier: Modifier2, j: Long, colors: Colors): Modifier2 {
        return modifier.then(BackgroundElement(j, null, colors, androidx.compose.ui.platform.o.a, 2))
    }

    @JvmStatic
    fun addLambdaModifier(modifier: Modifier2, function3: Function3<*, *, *, *>): Modifier2 {
        return modifier.then(LambdaModifierElement(function3))
    }

    /**
     * Both bounds must be positive and min must not exceed max: (0, 3) fails the first check, and
     * (4, 2) passes it but fails the second.
     */
    @JvmStatic
    fun checkLineRange(i: Int, i2: Int) {
        if (i <= 0 || i2 <= 0) {
            Preconditions.fail("both minLines $i and maxLines $i2 must be greater than zero")
        }
        if (i > i2) {
            Preconditions.fail("minLines $i must be less than or equal to maxLines $i2")
        }
    }

    /**
     * Checks only the first i entries, throwing a NullPointerException whose message gives the
     * first null index; i must not be larger than the array.
     */
    @JvmStatic
    fun checkNotNullElements(i: Int, objArr: Array<Any?>) {
        var i2 = 0
        while (i2 < i) {
            if (objArr[i2] == null) {
                throw NullPointerException(StringBuilder(20).append("at index ").append(i2).toString())
            }
            i2++
        }
    }

    /**
     * Returns a no-op callback for an empty list, the single callback itself for a list of one,
     * and a dispatcher over the whole list otherwise.
     */
    @JvmStatic
    fun combineCameraCallbacks(arrayList: ArrayList<CameraDevice.StateCallback>): CameraDevice.StateCallback {
        if (arrayList.isEmpty()) {
            return EmptyCameraCallback()
        }
        return if (arrayList.size == 1) {
            arrayList[0]
        } else CameraStateDispatcher(arrayList)
    }

    @JvmStatic
    fun combineAll(vararg eds: ResourceFont): ResourceImage {
        // Wraps the varargs in a fixed-size list view and passes it to ResourceImage.
        return ResourceImage(java.util.Objects.requireNonNull(Arrays.asList(*eds)))
    }

    @JvmStatic
    fun createPaint(): AndroidPaintWrapper {
        return AndroidPaintWrapper(Paint(7))
    }

    /**
     * Each long holds two floats as raw bits, x in the high 32 bits and y in the low 32. The size
     * is added to the offset: offset (10, 20) and size (30, 40) give the rect 10, 20, 40, 60.
     */
    @JvmStatic
    fun rectFromOffsetSize(j: Long, j2: Long): EmptyRect {
        val floatIntBitsToFloat = Float.fromBits((j shr 32).toInt())
        val floatIntBitsToFloat2 = Float.fromBits((j and 0xffffffffL).toInt())
        val right = Float.fromBits((j2 shr 32).toInt()) + floatIntBitsToFloat
        val bottom = Float.fromBits((j2 and 0xffffffffL).toInt()) + floatIntBitsToFloat2
        return EmptyRect(floatIntBitsToFloat, floatIntBitsToFloat2, right, bottom)
    }

    /**
     * Turns nested objects into one flat map whose keys are dot-joined paths, in the JSONObject's
     * key order. For example, {"a":{"b":1},"c":[1]} gives "a.b" -> 1 and "c" -> the stringified
     * array. A later key with the same path overwrites an earlier value.
     */
    @Throws(JSONException::class)
    @JvmStatic
    fun flattenJson(str: String, jSONObject: JSONObject): LinkedHashMap<String, Any> {
        val linkedHashMap = LinkedHashMap<String, Any>()
        val iterator: Iterator<String> = jSONObject.keys()
        while (iterator.hasNext()) {
            val next = iterator.next()
            val any: Any = jSONObject[next]
            // An empty prefix, as on the top-level call, keeps keys unprefixed so none start with
            // a dot.
            val str3 = if (str.isNotEmpty()) "$str.$next" else next
            if (any is JSONObject) {
                linkedHashMap.putAll(flattenJson(str3, any))
            } else if (any is JSONArray) {
                linkedHashMap[str3] = JsonUtils.stringify(any)
            } else if (any != JSONObject.NULL) {
                if (any is String) {
                    linkedHashMap[str3] = JsonUtils.stringify(any)
                } else {
                    linkedHashMap[str3] = any
                }
            }
        }
        return linkedHashMap
    }

    @JvmStatic
    fun obtainLayoutCache(
        cache: LineLayoutCache?,
        direction: LayoutDirection,
        style: TextStyleSpec,
        density: Density,
        resolver: FontResolver
    ): LineLayoutCache {
        // Reuses the passed cache, then the last created cache, when direction, resolved style,
        // density, and font resolver identity all match; only getDensity is compared, not the font
        // scale.
        if (cache != null && direction == cache.layoutDirection && TextStyles.resolveDefaults(style, direction) == cache.style && density.getDensity() == cache.density.density && resolver === cache.fontResolver) {
            return cache
        }
        // LineLayoutCache.last is one static slot shared by all callers, so two alternating setups
        // keep replacing each other.
        val last = LineLayoutCache.last
        if (last != null && direction == last.layoutDirection && TextStyles.resolveDefaults(style, direction) == last.style && density.getDensity() == last.density.density && resolver === last.fontResolver) {
            return last
        }
        val resolvedStyle = TextStyles.resolveDefaults(style, direction)
        val densityValue = DensityImpl(density.getDensity(), density.getFontScale())
        val newCache = LineLayoutCache(direction, resolvedStyle, densityValue, resolver)
        // The new cache becomes the fallback that the next call checks.
        LineLayoutCache.last = newCache
        return newCache
    }

    @JvmStatic
    fun conditionalModifier(modifier: Modifier2, z: Boolean, function0: Function0<Any?>): Modifier2 {
        return modifier.then(ToggleNodeElement(z, function0))
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError; it returns normally for every
     * other throwable, so the caller has to handle those.
     */
    @JvmStatic
    fun rethrowFatal(th: Throwable) {
        if (th !is VirtualMachineError) {
            if (th is ThreadDeath) {
                throw th
            }
            if (th is LinkageError) {
                throw th
            }
        } else {
            throw th
        }
    }

    /**
     * Starts from the application context and adjusts it to match the caller's device id on API 34
     * and later and its attribution tag on API 30 and later.
     */
    @JvmStatic
    fun getLocalizedContext(context: Context): Context {
        var applicationContext = context.applicationContext
        // A new device context is created only when the caller's device id differs from the
        // application context's.
        if (Build.VERSION.SDK_INT >= 34) {
            val deviceId = LocaleContextHelper.getDeviceId(context)
            if (deviceId != LocaleContextHelper.getDeviceId(applicationContext)) {
                applicationContext = LocaleContextHelper.createDeviceContext(applicationContext, deviceId)
            }
        }
        // The attribution context is built on the context that may already have been adjusted for
        // the device, so both adjustments apply.
        if (Build.VERSION.SDK_INT >= 30) {
            val attributionTag = LocaleOverrideHelper.getAttributionTag(context)
            if (!java.util.Objects.equals(attributionTag, LocaleOverrideHelper.getAttributionTag(applicationContext))) {
                return LocaleOverrideHelper.createAttributionContext(applicationContext, attributionTag)
            }
        }
        return applicationContext
    }

    /**
     * Converts a dimension resource to dp by dividing its pixel value by the density read from the
     * composer: 48 px at density 3 gives 16.
     */
    @JvmStatic
    fun dimenInDp(i: Int, composer: ComposerImpl): Float {
        val density = composer.consume(androidx.compose.ui.platform.l.h) as Density
        return (composer.consume(androidx.compose.ui.platform.h.c) as Resources).getDimension(i) / density.getDensity()
    }

    /**
     * Sends the file through a SEND intent aimed at the first installed activity that passes the
     * mail-app check below; if none passes, or if starting it fails, a network_error toast is
     * shown instead.
     */
    @JvmStatic
    fun shareLogFile(context: Context, file: File) {
        try {
            val intent = Intent("android.intent.action.SEND")
            intent.setType("plain/text")
            intent.addFlags(1)
            val packageManager: PackageManager? = context.packageManager
            var resolveInfo: ResolveInfo? = null
            // The query can return several activities; the loop takes the first whose package ends
            // in ".gm" or whose lowercased class name contains the checked text.
            val queryIntentActivities: List<ResolveInfo>? = packageManager?.queryIntentActivities(intent, 0)
            if (queryIntentActivities != null) {
                for (candidate in queryIntentActivities) {
                    val str = candidate.activityInfo.packageName
                    if (!StringJvmExtensions.endsWith(str, ".gm", false)) {
                        val lowerName = candidate.activityInfo.name.lowercase(Locale.ROOT)
                        if (!StringExtensions.contains(lowerName, "gmail", false)) {
                            continue
                        }
                    }
                    resolveInfo = candidate
                    break
                }
            }
            if (resolveInfo != null) {
                val activityInfo: ActivityInfo = resolveInfo.activityInfo
                intent.setClassName(activityInfo.packageName, activityInfo.name)
                intent.putExtra("android.intent.extra.EMAIL", arrayOf<String>("dev@support.example"))
                intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.support_log_file_issue))
                val instance: MyYes4G = MyYes4G.instance
                val str2: String? = PrefUtils.readCachedString(instance, "api_new_log_cache")
                // The file is attached as a content URI from the provider only when a cached log
                // string exists and is not empty; otherwise the intent is sent without an
                // attachment.
                if (str2 != null && str2.length != 0) {
                    intent.putExtra("android.intent.extra.STREAM", FileProviderCompat.getUriForFile(context, "my.yes.yes4g.provider", file))
                }
                context.startActivity(intent)
                return
            }
            AppUtils3.showToast(context, context.getString(R.string.network_error))
        } catch (e: ActivityNotFoundException) {
            AppUtils3.showToast(context, context.getString(R.string.network_error))
        }
    }

    /**
     * Writes the cached log string followed by FileUtils.readLogText into a new temp file in the
     * external cache directory and passes that file to shareLogFile.
     */
    @JvmStatic
    fun shareLogs(context: Context) {
        try {
            val obj = File(java.util.Objects.requireNonNull(context.externalCacheDir?.absolutePath))
            // Earlier files whose names contain MyYesLog are deleted first, so old temp files do
            // not pile up in the cache directory.
            for (str in obj.list()) {
                if (StringExtensions.contains(str, "MyYesLog", false)) {
                    deleteRecursively(File(obj, str))
                }
            }
            val file: File = File.createTempFile("MyYesLog", ".txt", context.externalCacheDir)
            val instance: MyYes4G = MyYes4G.instance
            val str3: String? = PrefUtils.readCachedString(instance, "api_new_log_cache")
            val str4: String = str3 + FileUtils.readLogText()
            val bytes: ByteArray = str4.toByteArray(Charsets.UTF_8)
            val readBytes = ByteArrayInputStream(java.util.Objects.requireNonNull(bytes))
            val fileOutputStream = FileOutputStream(file)
            // use closes both streams even when copying fails.
            readBytes.use { input ->
                fileOutputStream.use { output ->
                    input.copyTo(output)
                }
            }
            shareLogFile(context, File(file.path))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes children depth-first before the directory itself, since File.delete does not remove
     * a directory that still has entries. It stops and returns false at the first child it cannot
     * delete.
     */
    @JvmStatic
    fun deleteRecursively(file: File): Boolean {
        if (file.isDirectory) {
            val list: Array<String> = file.list()
            for (i in list.indices) {
                if (!deleteRecursively(File(file, list[i]))) {
                    return false
                }
            }
        }
        // Files and the now-empty directory are deleted here; the result is whatever File.delete
        // returns.
        return file.delete()
    }

    /**
     * Double-checked lazy creation: the fast path reads the volatile field without locking, and
     * the handler is created on the main looper at most once.
     */
    @JvmStatic
    fun getMainHandler(): Handler? {
        val handler = mainHandler
        if (handler != null) {
            return handler
        }
        // A second check under the lock stops two threads that both saw null from each creating a
        // handler.
        synchronized(AppUtils::class.java) {
            if (mainHandler == null) {
                mainHandler = AppUtils3.createHandlerCompat(Looper.getMainLooper())
            }
        }
        return mainHandler
    }

    /**
     * Compares the configured base URL with a fixed URL, ignoring case: an exact match returns the
     * production id, and any other URL returns the staging id.
     */
    @JvmStatic
    fun getApiVersionKey(): String {
        return if (!MyYes4G.baseUrl.equals("https://openapi.example/app", ignoreCase = true)) {
            "YOUR_STAGING_APP_ID"
        } else "YOUR_PRODUCTION_APP_ID"
    }
}
