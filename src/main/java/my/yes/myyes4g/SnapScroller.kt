/*
 * Smooth scroller that snaps on both axes using the constructor's preference, such as -1
 * (SNAP_TO_START) from the activity.
 */
package my.yes.myyes4g

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapScroller(
    private val snapPreference: Int,
    context: Context
) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = snapPreference
    override fun getHorizontalSnapPreference(): Int = snapPreference

}
