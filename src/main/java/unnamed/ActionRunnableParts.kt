package unnamed

import android.animation.ValueAnimator
import android.view.View
import android.widget.ListView
import java.util.concurrent.atomic.AtomicReference

// R8-merged library internal (Firebase Performance's AppStartTrace, on DelegatingCallbackParts' PerfTimer): no served jar
// holds it; ActionRunnable's case 3 (the first activity's onCreate time and the start-from-background time) and
// TaskRunnable's case 3 (its transport) reach it.
abstract class AppStartTrace {
    @JvmField var onCreateTime: PerfTimer? = null; @JvmField var startFromBackgroundTime: PerfTimer? = null
    abstract val transportManager: TraceTransport
}

// R8-merged library internals that the served jars keep non-public (core's AutoScrollHelper runnable and its
// ClampedScroller, material's BottomSheetBehavior StateSettlingTracker, appcompat's DropDownListView, recyclerview's
// FastScroller, biometric's FingerprintDialogFragment and its view model, a handler's pending callback): only
// ActionRunnable's cases 4, 5, 7, 13, 14, 15, 19 and 23 reach them.
abstract class ListAutoScrollHelper {
    abstract val targetView: View
    abstract val scroller: AutoScrollRamp
    abstract val listView: ListView
    @JvmField var animating = false
    @JvmField var needsReset = false
    @JvmField var needsCancel = false
    abstract fun shouldAnimate(): Boolean
}
abstract class AutoScrollRamp {
    @JvmField var startTime = 0L
    @JvmField var stopTime = 0L
    @JvmField var deltaTime = 0L
    @JvmField var stopValue = 0f
    @JvmField var rampDownDuration = 0
    @JvmField var velocity = 0f
    abstract fun getValueAt(currentTime: Long): Float
}
abstract class SettlingTracker {
    @JvmField var pending = false
    @JvmField var targetState = 0
    abstract val behavior: Any
    abstract fun settleTo(state: Int)
}
abstract class InboxMessageListener { abstract val handler: InboxHandler }
fun interface InboxHandler { fun handle() }
abstract class DropdownPopup(context: android.content.Context) : ListView(context) {
    @JvmField var hoverRunnable: Runnable? = null
    public override fun drawableStateChanged() = super.drawableStateChanged()
}
abstract class FadingScrollbar {
    abstract val fadeAnimator: ValueAnimator
    @JvmField var animationState = 0
}
abstract class FingerprintDialogFragment : androidx.fragment.app.DialogFragment() { abstract val viewModel: FingerprintDialogModel }
abstract class FingerprintDialogModel { abstract fun setDialogState(state: Int); abstract fun setHelpMessage(message: CharSequence) }
abstract class DelayedCallbackScheduler { abstract val pendingRunnable: Any; abstract val handler: Any }
abstract class PendingCallbackRunnable : Runnable { abstract val pendingCallback: AtomicReference<Any?> }
abstract class CallbackHolder { @JvmField var listener: Any? = null; @JvmField var callback: Any? = null }
