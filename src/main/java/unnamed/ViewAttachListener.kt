/*
 * Waits for a view to be attached to a window, then looks up its lifecycle owner. It stores the
 * returned function in the shared reference and unregisters itself, so the setup runs once.
 */
package unnamed

import android.view.View
import kotlin.jvm.internal.Ref

class ViewAttachListener(
    @JvmField val composeView: androidx.compose.ui.platform.a,
    @JvmField val disposer: Ref.ObjectRef<Function0<*>?>
) : android.view.View.OnAttachStateChangeListener {

    public override fun onViewAttachedToWindow(view: View?) {
        val target = composeView
        val lifecycleOwner = AttributeUtils.findLifecycleProvider(target)
        if (lifecycleOwner != null) {
            val function = androidx.compose.ui.platform.r.a(target, lifecycleOwner.lifecycle)
            disposer.element = function
            // Unregistering only after a successful setup means a later attach does not repeat it.
            target.removeOnAttachStateChangeListener(this)
        } else {
            // With no lifecycle owner the listener stays registered, and the error path runs with
            // the view named in its message.
            StateChecks.throwIllegalStateVoid("View tree for $target has no ViewTreeLifecycleOwner")
            DialogDismissListener3.fail()
        }
    }

    public override fun onViewDetachedFromWindow(view: View?) {}
}
