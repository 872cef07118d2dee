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
