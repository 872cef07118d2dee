/*
 * Packs eight unrelated one-argument callbacks into one function object. The kind chosen at
 * construction selects a branch of invoke, and the three untyped fields first, second and third
 * hold that branch's captured values, which are cast back on every call. The secondary
 * constructors fix the kind and the slot each value goes into. A caller using the primary
 * constructor directly must place each value where its branch casts it. One branch keeps a
 * BooleanRef across calls, so its results depend on the order in which it is applied.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import coil3.request.NullRequestDataException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Each branch casts first, second and third to its own types, so a value in the wrong slot fails
 * with ClassCastException on the first invoke, not at construction; any kind outside 0 to 6 runs
 * the image-placeholder branch.
 */
class RescheduleCallback(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Builds kind 4; flag is not stored, and invoke runs items as the first action list and
     * extraItems as the second.
     */
    constructor(
        stateHolder: StateHolder,
        items: ArrayList<*>,
        extraItems: List<*>,
        flag: Boolean
    ) : this(stateHolder, items, extraItems, 4)

    /**
     * Builds kind 2; gestureState is dropped, and the task and drag state land in second and third
     * in that order.
     */
    constructor(
        scrollableState: androidx.compose.foundation.gestures.a,
        gestureState: androidx.compose.foundation.gestures.n,
        scrollInteraction: CancellableTask,
        dragState: DragState
    ) : this(scrollableState, scrollInteraction, dragState, 2)

    /**
     * Builds kind 3 with the completion callback in first and the timer type in second, the
     * reverse of the parameter order.
     */
    constructor(
        timerType: com.clevertap.android.sdk.inapp.delay.a,
        inAppId: String,
        isCompletion: (Any?) -> Any?
    ) : this(isCompletion, timerType, inAppId, 3)

    /**
     * Builds kind 1; the state holder goes into second and the context into third, matching the
     * casts in that branch.
     */
    constructor(
        items: ArrayList<*>,
        context: Context,
        stateHolder: StateHolder
    ) : this(items, stateHolder, context, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = first as (BindingContract) -> Unit
                val fragment = second as Fragment?
                val context = third as Context?
                val view = p1 as View
                // Get binding from root view
                val binding = view.getTag(R.id.viewBinding) as BindingContract
                callback(binding)
                // Views that are not ViewGroups have no fragment containers to walk, so only the
                // callback runs for them.
                val viewGroup = view as? ViewGroup
                if (viewGroup != null) {
                    // The fragment's child manager wins when a fragment was captured; otherwise an
                    // activity context supplies its support manager, and fm stays null when
                    // neither applies.
                    val fm = fragment?.childFragmentManager
                        ?: (context as? FragmentActivity)?.supportFragmentManager
                    AppHelpers.forEachFragmentContainer(viewGroup, DispatchingFunction(fm, 2))
                }
                return Unit
            }
            1 -> {
                val list = first as ArrayList<*>
                val context = third as Context?
                val stateHolder = second as StateHolder?
                val lazyListScope = p1 as LazyListBuilder
                // The item count comes from list.size and the keys from ListKeyFunction over the
                // same list, so keys and content always index one list.
                lazyListScope.addItems(
                    list.size,
                    ListKeyFunction(0, list),
                    androidx.compose.runtime.internal.a(ListContent(list, context, list, stateHolder), 2039820996, true)
                )
                return Unit
            }
            2 -> {
                val scrollableState = first as androidx.compose.foundation.gestures.a
                val scrollInteraction = second as CancellableTask
                val dragState = third as DragState
                val delta = p1 as Float
                // The sign flips the delta before it reaches the drag logic and flips the result
                // back, so consumed is in the same direction as delta.
                val sign = if (scrollableState.q) 1f else -1f
                val deltaInPercent = sign * delta
                val density = scrollableState.p
                val pixels = density.e(density.h(deltaInPercent))
                val scrollLogic = dragState.logic
                val currentScrollPosition = scrollLogic.c(scrollLogic.k, pixels, 1)
                val consumed = density.g(density.e(currentScrollPosition)) * sign
                // Absolute values make the check direction-free: a delta of -10 that yields -4
                // cancels the task, while -10 yielding -10 lets it continue.
                if (abs(consumed) < abs(delta)) {
                    scrollInteraction.cancel(
                        CancellationException(
                            "Scroll animation cancelled because scroll was not consumed " +
                                "($consumed < $delta)"
                        ).apply { initCause(null) }
                    )
                }
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val isCompletion = first as (Any?) -> Any?
                val timerType = second as com.clevertap.android.sdk.inapp.delay.a
                val inAppId = third as String
                val status = p1 as TimerStatus
                val cb = timerType.c
                val st = timerType.b
                // Every handled status calls isCompletion and then clears the stored entry for
                // inAppId, so a later status for the same id finds nothing; any other status type
                // throws.
                when (status) {
                    is TimerCompleted -> {
                        // The stored value is loaded before the clear at the end of this branch;
                        // reversing that order would always report Data not found.
                        val value = st.load(inAppId)
                        isCompletion(
                            if (value != null) cb.success(inAppId, value)
                            else cb.error(inAppId, "Data not found")
                        )
                        st.clear(inAppId)
                    }
                    is TimerFailed -> {
                        // A failure without a message still reports an error, using the text
                        // Unknown error.
                        isCompletion(
                            cb.error(
                                inAppId,
                                status.error.message ?: "Unknown error"
                            )
                        )
                        st.clear(inAppId)
                    }
                    is TimerDiscarded -> {
                        isCompletion(cb.discarded(inAppId))
                        st.clear(inAppId)
                        InAppLogger.log(
                            timerType.d,
                            "[InAppScheduler]: Timer discarded, cleaned up: $inAppId"
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            4 -> {
                val stateHolder = first as StateHolder
                val mutators = second as ArrayList<*>
                val mutations = third as List<*>
                val mutatorScope = p1 as ApplyScope
                // applying is true only while the two lists run, in order: every action of the
                // first list, then every action of the second.
                mutatorScope.applying = true
                for (i in 0 until mutators.size) {
                    (mutators[i] as ScopeAction).applyTo(mutatorScope)
                }
                for (i in 0 until mutations.size) {
                    (mutations[i] as ScopeAction).applyTo(mutatorScope)
                }
                mutatorScope.applying = false
                stateHolder.value
                return Unit
            }
            5 -> {
                val composeNodeLifecycleCallback = first as KeyedStateRegistry
                val obj = third as KeyedState?
                val key = second
                p1 as DisposableScope
                val keyToState = composeNodeLifecycleCallback.keyStates
                // A new key is moved from pendingKeys into keyStates, and the returned disposable
                // carries the same registry, key and state; a key already present goes to
                // MessageErrors.throwWithKey, and null is returned only if that call comes back.
                if (!keyToState.contains(key)) {
                    composeNodeLifecycleCallback.pendingKeys.remove(key)
                    keyToState.put(key, obj)
                    return KeyRegistrationDisposable(composeNodeLifecycleCallback, key, obj)
                } else {
                    MessageErrors.throwWithKey(key, "Key ", " was used multiple times ")
                }
                return null
            }
            6 -> {
                // The BooleanRef outlives each call, so this branch is applied to ranges one after
                // another and remembers whether the previous range equalled section.
                val oldSection = first as Ref.BooleanRef
                val section = second as TaggedRange
                val target = third as ValueHolder2?
                val current = p1 as TaggedRange
                // Example: with ranges [section, R] in order, the first call returns section
                // unchanged and sets the flag; the second call replaces R only if R holds a
                // ValueHolder2 and has section's start and end, using target, or a fresh
                // ValueHolder2 when target is null.
                val newSection = if (!oldSection.element) {
                    current
                } else {
                    val value = current.item
                    val equal = (value is ValueHolder2) &&
                        current.start == section.start &&
                        current.end == section.end
                    if (equal) {
                        TaggedRange(
                            current.start,
                            current.end,
                            target ?: ValueHolder2(
                                0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                null, 65535
                            )
                        )
                    } else {
                        current
                    }
                }
                // The flag is set from the current range after the result is chosen, so it only
                // affects the next call.
                oldSection.element = section == current
                return newSection
            }
            else -> {
                // Placeholders apply only when present; a null placeholder returns the incoming
                // state unchanged.
                val placeholder = first as PlaceholderImage?
                val fallbackPlaceholder = second as PlaceholderImage?
                val errorPlaceholder = third as PlaceholderImage?
                return when (val state = p1 as ImageState?) {
                    is LoadingState -> placeholder?.let(::LoadingState) ?: state
                    is ErrorState -> {
                        // Coil raises NullRequestDataException when the request data is null, so
                        // that case gets the fallback placeholder and every other error gets the
                        // error placeholder; the original result is kept in both.
                        when (state.result.throwable) {
                            is NullRequestDataException -> fallbackPlaceholder?.let { ErrorState(it, state.result) }
                            else -> errorPlaceholder?.let { ErrorState(it, state.result) }
                        } ?: state
                    }
                    else -> state
                }
            }
        }
    }
}
