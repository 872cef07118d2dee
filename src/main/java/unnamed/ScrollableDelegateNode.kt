/*
 * Wraps a scrolling child node, the gestures k instance, and optionally delegates to a second node
 * taken from a value of the foundation c type. When enabled is true, that value comes from the
 * composition local under DefaultColors.localKey; otherwise it is the supplied default. update
 * stores the settings, swaps the delegate when needed, recomputes isReversed and pushes everything
 * to the scroll node through W0. onAttach creates the scroll node once. onProvidedChanged and
 * onDensityChanged re-run parts of this flow when the local value or the layout direction changes.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.unit.LayoutDirection

class ScrollableDelegateNode : BaseFragment(), LifecycleListener, ScreenLifecycle {
    lateinit var scrollLogic: ScrollLogic
    lateinit var orientation: Orientation
    var reverseDirection = false
    var enabled = false
    lateinit var density: ScrollDensity
    lateinit var scrollPadding: InteractionHandler
    /**
     * This cached result of isReversedLayout is refreshed on attach, on update and when the layout
     * direction flips, and is passed to the scroll node.
     */
    var isReversed = false
    var bringIntoViewDelegate: androidx.compose.foundation.c? = null
    var defaultScrollable: ScrollableDelegate? = null
    /**
     * The node currently delegated to. Null means none has been chosen, and updateCurrentDelegate
     * may pick one.
     */
    var currentDelegate: DelegateNode? = null
    var focusKey: ColorValues? = null
    var scrollNode: androidx.compose.foundation.gestures.k? = null

    /**
     * Work happens only when the local value differs from focusKey. The old delegate is dropped, a
     * new one is chosen, and the scroll node is reconfigured with the stored settings.
     */
    override fun onProvidedChanged() {
        val newDelegate = AppHelpers.currentCompositionLocal(this, DefaultColors.localKey) as ColorValues?
        if (newDelegate != focusKey) {
            focusKey = newDelegate
            bringIntoViewDelegate = null
            currentDelegate?.let(::undelegate)
            currentDelegate = null
            updateCurrentDelegate()
            scrollNode?.W0(
                density,
                scrollPadding,
                if (enabled) bringIntoViewDelegate
                else defaultScrollable,
                scrollLogic,
                orientation,
                reverseDirection,
                isReversed,
            )
        }
    }

    fun updateCurrentDelegate() {
        val current = currentDelegate
        if (current == null) {
            // need to add a bring into view modifier node
            if (enabled) ContainerUtils.observeReads(this) {
                bringIntoViewDelegate = AppHelpers.currentCompositionLocal(this, DefaultColors.localKey)
                        as androidx.compose.foundation.c?
            }
            val newDelegate = if (enabled) bringIntoViewDelegate else defaultScrollable
            if (newDelegate != null) {
                // A node is delegated and remembered only if it is not already attached. An
                // attached node leaves currentDelegate null.
                val newNode = (newDelegate as androidx.compose.foundation.c).i
                if (!newNode.layoutNode.isAttached) {
                    delegate(newNode)
                    currentDelegate = newNode
                }
            }
        } else if (!(current as ElementNode).layoutNode.isAttached) {
            // re-attach the existing delegate
            delegate(current)
        }
    }

    /**
     * Returns true unless the layout is right-to-left and horizontal. Rtl with Horizontal gives
     * false, and Rtl with Vertical gives true. A detached node assumes Ltr and so gets true.
     */
    fun isReversedLayout(): Boolean {
        val layoutDirection = if (isAttached) {
            NodeHelpers.requireLayoutNode(this).layoutDirection
        } else LayoutDirection.Ltr
        return layoutDirection != LayoutDirection.Rtl ||
                orientation == Orientation.Vertical
    }

    /**
     * The parameter names differ from the fields: scrollPadding is stored in density, and
     * interactionSource is stored in scrollPadding.
     */
    fun update(
        scrollPadding: ScrollDensity,
        interactionSource: InteractionHandler,
        defaultScrollable: ScrollableDelegate?,
        scrollLogic: ScrollLogic,
        orientation: Orientation,
        enabled: Boolean,
        reverseDirection: Boolean,
    ) {
        this.scrollLogic = scrollLogic
        this.orientation = orientation

        var reInitDelegate = false
        if (this.enabled != enabled) {
            this.enabled = enabled
            reInitDelegate = true
        }
        var defaultChanged = false
        if (this.defaultScrollable != defaultScrollable) {
            this.defaultScrollable = defaultScrollable
            defaultChanged = true
        }
        // If enabled stays false and the default changes, the delegate is swapped. If enabled
        // stays true and only the default changes, the current delegate is kept, because it comes
        // from the composition local.
        if (reInitDelegate || (defaultChanged && !enabled)) {
            // when enabled changed or when default delegate changed while not enabled.
            currentDelegate?.let(::undelegate)
            currentDelegate = null
            updateCurrentDelegate()
        }
        this.reverseDirection = reverseDirection
        this.density = scrollPadding
        this.scrollPadding = interactionSource
        // This is recomputed on every update, so the orientation stored above is taken into
        // account.
        isReversed = isReversedLayout()
        val isReversed = isReversed

        scrollNode?.W0(
            scrollPadding,
            interactionSource,
            if (this.enabled) bringIntoViewDelegate else this.defaultScrollable,
            scrollLogic,
            orientation,
            reverseDirection,
            isReversed,
        )
    }

    /**
     * Automatic invalidation is turned off, and the scroll node is reconfigured only through the
     * explicit W0 calls in this class.
     */
    override fun shouldAutoInvalidate(): Boolean = false

    override fun onAttach() {
        isReversed = isReversedLayout()
        updateCurrentDelegate()
        // The scroll node is created once and kept across later attaches. After that, changes
        // reach it only through W0.
        if (scrollNode == null) {
            val sNode = androidx.compose.foundation.gestures.k(
                density,
                scrollPadding,
                if (enabled) bringIntoViewDelegate
                else defaultScrollable,
                scrollLogic,
                orientation,
                reverseDirection,
                isReversed,
            ).also { delegate(it) }
            scrollNode = sNode
        }
    }

    /**
     * Only the bring-into-view delegate is undelegated. currentDelegate stays set so that
     * updateCurrentDelegate can re-delegate it on the next attach.
     */
    override fun onDetach() {
        currentDelegate?.let(::undelegate)
    }

    /**
     * Work happens only when isReversedLayout's result differs from the cached value. update is
     * then replayed with the stored values, and its swapped parameter names put density and
     * scrollPadding back into the same fields.
     */
    override fun onDensityChanged() {
        val reverseLayout = isReversedLayout()
        if (isReversed != reverseLayout) {
            isReversed = reverseLayout
            update(
                density,
                scrollPadding,
                defaultScrollable,
                scrollLogic,
                orientation,
                enabled,
                reverseDirection,
            )
        }
    }
}
