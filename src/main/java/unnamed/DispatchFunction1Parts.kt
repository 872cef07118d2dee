package unnamed

import android.content.Context
import com.clevertap.android.sdk.events.BaseEventQueueManager

/** R8-merged library internal (CleverTap's in-action timer answers: newer than the served 7.5.0, which has no in-action); only DispatchFunction1's case 1 reaches them. */
sealed class InActionResult(@JvmField val targetId: String)
class InActionReadyToFetch(targetId: String) : InActionResult(targetId)
class InActionError(targetId: String, @JvmField val reason: String) : InActionResult(targetId)
class InActionDiscarded(targetId: String) : InActionResult(targetId)

/** R8-merged library internal (CleverTap's in-app controller with in-action: the served 7.5.0's InAppController has neither its account id nor its event queue); only DispatchFunction1's case 1 reaches it. */
interface InActionController {
    val accountId: String
    val context: Context
    val eventQueue: BaseEventQueueManager
}

/** R8-merged library internal (Compose ui's descendant traversal: a node found and the modifier element it carries); no file holds them and the served jar keeps them internal; only DispatchFunction1's case 28 reaches them. */
interface NodeElement
interface ModifierDescendantNode {
    val element: NodeElement
}

/** R8-merged library internal (a Compose progress indicator's semantics source); no file holds it; only DispatchFunction1's default case reaches it. */
interface ProgressSemanticsSource {
    val progress: ProgressValue
}
interface ProgressValue {
    fun currentValue(): Float
}

/** R8-merged library internal (Compose foundation's lazy layout semantics node, LazySemanticsNode in this tree (out), seen through its item provider lambda, its first constructor argument); only DispatchFunction1's case 5 (its index for a key) reaches it. */
interface LazyDescriptorHolder {
    val descriptorProvider: () -> Any?
}

/** R8-merged library internal (the results that two of Compose's effect lambdas hand back over their target, kinds 1 and 3); no file holds it and the branches only build it; only DispatchFunction1's cases 3 and 4 reach it. */
class DispatchCallback(@JvmField val target: Any?, @JvmField val kind: Int)
