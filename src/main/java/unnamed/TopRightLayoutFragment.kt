/*
 * Builds a fragment view pinned to its parent's top-right corner with a top and right margin,
 * adding an accessibility delegate unless skipAccessibilityDelegate is set.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

class TopRightLayoutFragment : BaseViewFragment() {
    override fun buildLayoutParams(i: Int): RelativeLayout.LayoutParams {
        val layoutParams =
            RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Align to the parent's top-right corner.
        layoutParams.addRule(11)
        layoutParams.addRule(10)
        // The margin is a quarter of 40 dp in pixels: if dpToPx(40) returns 80, top and right get
        // 20 px, left and bottom 0.
        val margin = this.dpToPx(40) / 4
        layoutParams.setMargins(0, margin, margin, 0)
        return layoutParams
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val view = super.onCreateView(inflater, viewGroup, bundle)
        if (!skipAccessibilityDelegate && view != null) {
            AccessibilityHelper.setDelegate(view, ViewAccessibilityDelegate(1))
        }
        return view
    }
}
