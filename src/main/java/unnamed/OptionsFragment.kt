/*
 * Shows a list screen. onCreateView inflates the layout and keeps a binding to its RecyclerView.
 * onActivityCreated then fills the list from two resource arrays through a MultiLinePlanAdapter,
 * with the fragment as listener. The binding exists only between onCreateView and onDestroyView.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.R

class OptionsFragment : DeepLinkFragment() {
    @JvmField
    var binding: ListBinding? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = hostActivity
        // With no host activity nothing is set, and the list gets neither a layout manager nor an
        // adapter.
        if (activity != null) {
            binding?.let { it.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }
            val titles = getResources().getStringArray(R.array.nationality_array)
            val typedIcons = getResources().obtainTypedArray(R.array.selector_nationality2)
            val adapter = MultiLinePlanAdapter()
            adapter.context = activity
            adapter.primary = titles
            // The typed array is handed to the adapter as is, not read into a list here.
            adapter.secondary = typedIcons
            adapter.listener = this
            binding?.let { it.recyclerView.setAdapter(adapter) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.list, container, false)
        val list = ViewFinder.findChildViewById<View>(root, R.id.recyclerview) as RecyclerView?
        if (list == null) {
            val missing = root.getResources().getResourceName(R.id.recyclerview)
            ErrorLogger.report("Missing required view with ID: $missing")
            // Returning null leaves the fragment without a view and binding stays null, so the
            // binding?.let calls in onActivityCreated do nothing.
            return null
        }
        binding = ListBinding(root as LinearLayout, list, 0)
        return root
    }

    override fun onDestroyView() {
        // Cleared before super, so the fragment stops holding the old view tree once its view is
        // gone.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val label = getString(R.string.miscellaneous)
        // The !! throws if the fragment is resumed while hostActivity is null.
        hostActivity!!.trackAnalyticsScreen(label)
    }
}
