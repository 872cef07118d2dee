/*
 * Fills a semantics scope for a lazy layout. It puts in a true flag, the scroll action, a
 * ScrollAxisRange under a key chosen by orientation, an optional accessibility action, a value
 * provider, and a ScrollRangeInfo built from the lazy state. The range and the optional observer
 * are built in initializeSemantics from the fields as they are at that call. The observer exists
 * only if reverse was true then, so a later change to reverse has no effect until
 * initializeSemantics runs again.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation

class LazySemanticsNode(
    canScrollForward: Function0<Boolean>,
    lazyState: androidx.compose.foundation.lazy.a,
    orientation: Orientation,
    reverse: Boolean
) : ModifierNode(), SemanticsModifier {
    @JvmField
    var canScrollForward: Function0<Boolean>
    @JvmField
    var lazyState: androidx.compose.foundation.lazy.a
    @JvmField
    var orientation: Orientation
    @JvmField
    var reverse: Boolean
    @JvmField
    val scrollAction: DispatchFunction1
    lateinit var scrollAxisRange: ScrollAxisRange
    @JvmField
    var prefetchObserver: androidx.compose.foundation.lazy.layout.d? = null

    init {
        this.canScrollForward = canScrollForward
        this.lazyState = lazyState
        this.orientation = orientation
        this.reverse = reverse
        // The scroll action is created once, holding this node with code 5, and the same object is
        // published on every applySemantics.
        scrollAction = DispatchFunction1(this, 5)
        initializeSemantics()
    }

    fun initializeSemantics() {
        // Both providers wrap this node and differ only by their codes, 0 and 1.
        scrollAxisRange = ScrollAxisRange(
            ScrollValueProvider(
                this, 0
            ), ScrollValueProvider(this, 1)
        )
        prefetchObserver = if (reverse) androidx.compose.foundation.lazy.layout.d(this) else null
    }

    public override fun applySemantics(scope: SemanticsPropertyTarget) {
        val properties = androidx.compose.ui.semantics.f.a_3
        val flagKey = androidx.compose.ui.semantics.d.m
        val property = properties[6]
        scope.put(flagKey, true)
        val action = scrollAction
        scope.put(androidx.compose.ui.semantics.d.K, action)
        val currentOrientation = orientation
        val vertical = Orientation.Vertical
        val range = scrollAxisRange
        // Vertical orientation publishes the range under one key and every other orientation under
        // another, so each call sets exactly one axis range.
        if (currentOrientation == vertical) {
            val verticalKey = androidx.compose.ui.semantics.d.v
            val property1 = properties[13]
            scope.put(verticalKey, range)
        } else {
            val horizontalKey = androidx.compose.ui.semantics.d.u
            val property1 = properties[12]
            scope.put(horizontalKey, range)
        }
        // The extra action is added only when an observer was created at the last
        // initializeSemantics.
        val observer = prefetchObserver
        if (observer != null) {
            scope.put(androidx.compose.ui.semantics.a.f, AccessibilityAction(null, observer))
        }
        androidx.compose.ui.semantics.f.a(scope, ScrollValueProvider(this, 2))
        val state = lazyState
        // c_2 decides which dimension takes the number from countState: true gives
        // ScrollRangeInfo(n, 1) and false gives ScrollRangeInfo(1, n). For example, a value of 7
        // yields (7, 1) or (1, 7).
        val swapped = state.c_2
        val countState = state.a
        val rangeInfo =
            if (swapped) ScrollRangeInfo((countState.value as Number).toInt(), 1) else ScrollRangeInfo(
                1,
                (countState.value as Number).toInt()
            )
        val rangeKey = androidx.compose.ui.semantics.d.f
        val property2 = properties[23]
        scope.put(rangeKey, rangeInfo)
    }

    /**
     * This node opts out of automatic semantics invalidation.
     */
    public override fun shouldAutoInvalidate(): Boolean {
        return false
    }
}
