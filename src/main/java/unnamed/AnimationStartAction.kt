/*
 * Starts an animation when given a frame time. It builds an AnimationFrameScope from the state's
 * converter and target value, the spec and a new CancelAction, passes it to e.c with the
 * threshold, state, converter and callback, and then stores the scope in resultRef.
 */
package unnamed

import kotlin.jvm.internal.Ref

class AnimationStartAction(
    private val resultRef: Ref.ObjectRef<AnimationFrameScope?>,
    private val initialValue: Any?,
    private val animationState: AnimationState,
    private val animationSpec: FiniteAnimationSpec,
    private val converter: AnimationController,
    private val threshold: Float,
    private val onFinished: Function1<Any?, Unit>
) : Function1<Long, Unit> {

    override fun invoke(frameTimeNanos: Long) {
        val valueConverter = animationState.valueConverter()
        val targetValue = animationState.targetValue()
        val cancelAction = CancelAction(converter, 1)
        // The same frameTimeNanos fills two constructor slots, so both begin at the first frame's
        // time.
        val scope = AnimationFrameScope(
            initialValue,
            valueConverter,
            animationSpec,
            frameTimeNanos,
            targetValue,
            frameTimeNanos,
            cancelAction
        )
        androidx.compose.animation.core.e.c(scope, frameTimeNanos, threshold, animationState, converter, onFinished)
        // resultRef is assigned only after e.c returns, so anything that reads it during that call
        // still sees the earlier value.
        resultRef.element = scope
    }
}
