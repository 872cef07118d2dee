package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The enquiries list's load states (kind 16): once a load ends the pull-to-refresh stops, and an empty list shows its
 * text.
 */
class FragmentLambda(val fragment: EnquiriesFragment, val kind: Int) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        if (states.refresh !is LoadState.Loading) {
            (fragment.binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.isRefreshing = false
            (fragment.binding?.textView as AppCompatTextView?)?.visibility = if (fragment.adapter?.itemCount == 0) View.VISIBLE else View.GONE
        }
    }
}
