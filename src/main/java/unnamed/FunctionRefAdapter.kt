/*
 * Lets one class act as either of two function references, chosen by kind. Kind 0 passes each
 * value to the target's b.l, and any other kind stores it in an AtomicReference.
 * getFunctionDelegate builds the matching reflective reference, and equals and hashCode compare
 * through it, so equality follows that reference rather than the adapter object.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Adapts either a `send` reference (kind 0) or an [AtomicReference.set] reference (any other kind) to [kx1].
 */
class FunctionRefAdapter(val target: Any, val kind: Int) : kx1<Any?>, FunctionAdapter {

    /**
     * Builds a new reference object on every call; a target of the wrong type for its kind throws
     * ClassCastException.
     */
    override fun getFunctionDelegate(): Function<*> {
        return when (kind) {
            0 -> FunctionReferenceImpl(
                2, target as tt4, tt4::class.java, "send",
                "send(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0
            )
            else -> AdaptedFunctionReference(
                2, target as AtomicReference<*>, AtomicReference::class.java, "set",
                "set(Ljava/lang/Object;)V", 4
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        // The other object must be both a kx1 and a FunctionAdapter; anything else is unequal.
        return if (other is kx1<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun g(value: Any?) {
        when (kind) {
            0 -> (target as ut4).b.l(value)
            else -> (target as AtomicReference<Any?>).set(value)
        }
    }

    /**
     * Hashes the same delegate that equals compares, so adapters that are equal also hash alike.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
