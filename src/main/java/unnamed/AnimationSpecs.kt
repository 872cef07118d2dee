/*
 * Picks an animation spec for moving an Animatable of DpFormatter to a target value, then animates
 * with it or snaps. A non-null target state decides first, and only when it is null does the
 * initial state decide. Any type not listed yields no spec.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

object AnimationSpecs {
    /**
     * Shared curve for the enter and exit specs; the default spec uses bj1.a instead.
     */
    private val easing = uz0(0.4f, 0f, 0.6f, 1f)
    val defaultSpec = FactoryKey<DpFormatter>(
        easing = bj1.a,
        durationMillis = 120
    )
    val exitSpec = FactoryKey<DpFormatter>(
        easing = easing,
        durationMillis = 120
    )
    val enterSpec = FactoryKey<DpFormatter>(
        easing = easing,
        durationMillis = 150
    )

    suspend fun animateTargetValue(
        animatable: Animatable<DpFormatter, AnimationVector1D>,
        targetValue: Float,
        initialState: cl2?,
        targetState: cl2?
    ) {
        // Example: with initialState t92 and targetState null, exitSpec is chosen; if targetState
        // is also set to wz3, defaultSpec wins.
        val targetSpec: FactoryKey<DpFormatter>? = when {
            targetState != null -> {
                when (targetState) {
                    is wz3 -> defaultSpec
                    is zf1 -> defaultSpec
                    is t92 -> defaultSpec
                    is NoopObserver -> defaultSpec
                    else -> null
                }
            }

            initialState != null  -> {
                when (initialState) {
                    is wz3 -> enterSpec
                    is zf1 -> enterSpec
                    is t92 -> exitSpec
                    is NoopObserver -> enterSpec
                    else -> null
                }
            }
            else -> null
        }
        // Without a matching spec the value jumps straight to the target
        when (targetSpec) {
            null -> animatable.snapTo(DpFormatter(targetValue))
            else -> animatable.animateTo(DpFormatter(targetValue), animationSpec = targetSpec)
        }
    }
}
