/*
 * Inflates a layout, checks that its home child exists and wraps both in a SwipeMenuBinding. Once
 * the activity exists it wires a click listener on that child, and it reports a screen name on
 * each resume. The binding lives only between onCreateView and onDestroyView, and
 * onActivityCreated relies on onCreateView having set it.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import my.yes.myyes4g.R

class ContentFragment : DeepLinkFragment() {
    var binding: SwipeMenuBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.child_home_content, container, false)

        val home = ViewFinder.findChildViewById<View>(view, R.id.layouthome) as LinearLayout?
        if (home == null) {
            val missingId = view.resources.getResourceName(R.id.layouthome)
            ErrorLogger.report("Missing required view with ID: $missingId")
            // Returning null leaves the fragment without a view and the binding null, so
            // onActivityCreated adds no listener.
            return null
        }

        binding = SwipeMenuBinding(view as LinearLayout, home, 1)

        return view
    }

    override fun onDestroyView() {
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself lives on.
        binding = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity != null) {
            val binding = this.binding
            if (binding != null) {
                binding.home.setOnClickListener(ViewClickListener(this, 15))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hostActivity.trackAnalyticsScreen(
            getString(R.string.ab_txn_postpaid_subscription),
        )
    }
}
