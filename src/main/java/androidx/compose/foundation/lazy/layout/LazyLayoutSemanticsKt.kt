/*
 * Builds a remembered semantics modifier for a lazy layout that marks it as a container and
 * exposes a key-to-index lookup, a scroll axis range, optional scroll-by and scroll-to-index
 * actions, and collection info. The semantics block is rebuilt only when one of the five
 * parameters changes. itemProvider is called each time a lookup or action runs, not when the
 * modifier is built, so those calls see the provider's current result. Both actions launch their
 * work in the composition's coroutine scope and return true at once.
 */
package androidx.compose.foundation.lazy.layout

import Q0.b_2
import Q0.g_2
import X.h_2
import X.q_2
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.indexForKey
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.scrollToIndex
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.verticalScrollAxisRange
import kotlinx.coroutines.launch

/**
 * Provides semantics information to be consumed by accessibility services for lazy list-like
 * layouts. This will also provide semantics for scrolling with gestures and for scrolling to a
 * particular item.
 *
 * @param state The state property where the current scroll will be obtained.
 * @param orientation The current scroll orientation.
 * @param userScrollEnabled Whether user scrolling is enabled.
 * @param reverseScrolling Whether scrolling and its directions should be reversed.
 *
 * @param itemProvider The items provider.
 */
@Composable
internal fun Modifier.lazyLayoutSemantics(
    itemProvider: () -> h_2,
    state: q_2,
    orientation: Orientation,
    userScrollEnabled: Boolean,
    reverseScrolling: Boolean
): Modifier {
    // The scope is remembered across recompositions and tied to the composition, so coroutines
    // started by the actions are cancelled when this leaves composition.
    val coroutineScope = rememberCoroutineScope()
    return this.then(
        remember(itemProvider, state, orientation, userScrollEnabled, reverseScrolling) {
            val isVertical = orientation == Orientation.Vertical
            // Linear search over indices 0 until a(): if c(2) equals the key, the result is 2. It
            // gives -1 when nothing matches, including when a() is zero. Matching uses ==, so keys
            // need a consistent equals.
            val indexForKeyMapping: (Any) -> Int = {
                val itemProviderSnapshot = itemProvider()
                var result = -1
                for (i in 0 until itemProviderSnapshot.a()) {
                    if (itemProviderSnapshot.c(i) == it) {
                        result = i
                        break
                    }
                }
                result
            }
            // Both lambdas are passed unevaluated, so state.b() and state.g() are called whenever
            // the range is read rather than once here; reverseScrolling is passed through
            // unchanged.
            val scrollAxisRange = g_2(
                { state.b() },
                { state.g() },
                reverseScrolling
            )

            // Only the delta for the layout's axis is forwarded: in a vertical layout, x=5 and
            // y=20 sends 20 and drops 5. True is returned before the launched call finishes, so it
            // only means the work was started.
            val scrollByAction: ((x: Float, y: Float) -> Boolean)? = if (userScrollEnabled) {
                { x, y ->
                    coroutineScope.launch {
                        state.d(if (isVertical) y else x)
                    }
                    true
                }
            } else {
                // A null action means scrollBy is not registered below, so no scroll action is
                // exposed while user scrolling is off.
                null
            }
            val scrollToIndexAction: ((Int) -> Boolean)? = if (userScrollEnabled) {
                { index ->
                    val itemProviderSnapshot = itemProvider()
                    // An out-of-range index throws IllegalArgumentException on the caller's thread
                    // instead of launching: with a() of 10, both -1 and 10 fail and 9 passes.
                    require(index >= 0 && index < itemProviderSnapshot.a()) {
                        "Can't scroll to index $index, it is out of " +
                            "bounds [0, ${itemProviderSnapshot.a()})"
                    }
                    coroutineScope.launch { state.e(index) }
                    true
                }
            } else {
                null
            }
            // This is read once when the block is built and is not refreshed until a remember key
            // changes.
            val collectionInfo: b_2 = state.c()

            // With mergeDescendants = false, the children keep their own separate semantics nodes
            // under this container.
            Modifier.semantics(mergeDescendants = false) {
                isContainer = true
                indexForKey(indexForKeyMapping)
                if (isVertical) {
                    verticalScrollAxisRange = scrollAxisRange
                } else {
                    horizontalScrollAxisRange = scrollAxisRange
                }
                if (scrollByAction != null) {
                    scrollBy(action = scrollByAction)
                }
                if (scrollToIndexAction != null) {
                    scrollToIndex(action = scrollToIndexAction)
                }
                this.collectionInfo = collectionInfo
            }
        }
    )
}
