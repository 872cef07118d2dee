package my.yes.myyes4g.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller that uses the given snap preference for both directions.
 */
class FixedSpanLayoutManager(
    private val spanCount: Int,
    context: Context
) : LinearSmoothScroller(context) {

    /**
     * The value is used as a LinearSmoothScroller snap constant: SNAP_TO_START -1, SNAP_TO_ANY 0,
     * SNAP_TO_END 1.
     */
    override fun getHorizontalSnapPreference(): Int = spanCount
    override fun getVerticalSnapPreference(): Int = spanCount
}
