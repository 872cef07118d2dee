// R8-merged library internals and app roles that ActionRunner's cases name and no file holds (or that the served
// jars keep internal or private): minimal, only the members ActionRunner uses.
package unnamed

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.runtime.MutableState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.net.ssl.SSLContext
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity

/** Case 0: a value resolved on demand. */
fun interface ValueSource { fun get(): Any? }
object ContinuationHelper { @JvmStatic fun resolve(source: ValueSource): Any? = source.get() }

/** Case 1: the observer that an owner's lifecycle takes (kind 0). */
class LifecycleCallback(@JvmField val owner: LifecycleOwner, @JvmField val kind: Int) : DefaultLifecycleObserver

/** Case 2 (Compose foundation's node that reads a style local and keeps a value derived from it). */
class LocalStyleValue(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val fourth: Any?)
object StyleLocals { @JvmField val current = staticCompositionLocalOf<LocalStyleValue?> { null } }
abstract class LocalStyledNode : Modifier.Node(), CompositionLocalConsumerModifierNode {
    @JvmField var localValue: LocalStyleValue? = null
    @JvmField var derivedValue: Any? = null
    abstract fun derive(first: Any?, second: Any?, third: Any?, fourth: Any?): Any?
}

/** Case 5 (Compose text's shader brush span): the brush and the size it is drawn at. */
abstract class SizedBrushHolder { abstract val brush: ShaderBrush; abstract val sizeState: MutableState<Size> }

/** Case 12 (Compose runtime's snapshot state observer): the scopes whose changed values are sent on. */
abstract class InvalidatedSet { abstract val elements: Array<Any?>; abstract val metadata: LongArray; abstract fun clear() }
abstract class ScopeEntry { abstract val invalidated: InvalidatedSet; abstract val onChanged: (Any?) -> Unit }
abstract class StateChangeNotifier {
    @JvmField val lock = Any()
    @JvmField var isNotifying = false
    abstract val scopes: MutableVector<ScopeEntry>
    abstract fun drainChanges(): Boolean
}

/** Cases 13 and 15 (Compose foundation's text nodes): the substituted text that is dropped. */
abstract class TextLayoutNode : Modifier.Node(), SemanticsModifierNode, LayoutModifierNode, DrawModifierNode { @JvmField var textSubstitution: Any? = null }
abstract class StyledTextLayoutNode : Modifier.Node(), SemanticsModifierNode, LayoutModifierNode, DrawModifierNode { @JvmField var textSubstitution: Any? = null }

/** Case 14: a width and a height, packed into one long. */
abstract class BuildTrigger { abstract val width: Int; abstract val height: Int }
class PackedValue(@JvmField val packedValue: Long)

/** Case 17 (CleverTap's HTTP client): its lazily built pinned SSL context. */
abstract class PinnedSslProvider { abstract val sslContext: Lazy<SSLContext?> }

/** Case 9: the single-line payment screen's referral dialogs' answers. Go on without (or past) the code: pay. */
class PaymentDialogAction(val activity: SingleLinePaymentSelectionActivity) : DialogConfirmAction, DialogCancelAction {
    override fun onSuccess() = activity.submitPayment()

    override fun onFailure() = activity.submitPayment()
}

/** Enter a referral code first: the code field takes the focus. */
class ReferralDialogAction(val activity: SingleLinePaymentSelectionActivity) : DialogConfirmAction {
    override fun onSuccess() {
        activity.binding.referralInput.editText.requestFocus()
    }
}

/** Case 18 (and CountedTaskQueue, kotlinx's event loop): a queued task, run on the calling thread. */
abstract class QueuedTask : Runnable
