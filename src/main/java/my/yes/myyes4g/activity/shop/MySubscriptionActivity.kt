/*
 * Builds a subscription screen with a titled toolbar, a two-tab strip and an embedded Compose
 * area, and keeps the active tab in observable Compose state. onCreate inflates the layout and
 * looks up each required child by ID. Only when every lookup succeeds does it wrap the views in a
 * binding, set the content view and wire up the tabs and the back icon. Otherwise it logs the
 * resource name of the first missing view and returns without a content view. Tab changes flow
 * from the TabLayout listener into onTabSelected, which maps the tab's label text back to the
 * boolean in isFirstTabSelected.
 */
package my.yes.myyes4g.activity.shop

import android.os.Bundle
import android.widget.LinearLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.tabs.TabLayout
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.PlaceholderBinding
import unnamed.PlanCardBinding
import unnamed.UtilityHub
import unnamed.ViewFinder

class MySubscriptionActivity : BaseActivity() {

    lateinit var binding: PlaceholderBinding

    /**
     * Starts true, matching the explicit onTabSelected call for tab 0 at the end of onCreate.
     */
    val isFirstTabSelected = mutableStateOf(true)

    @Composable
    fun subscriptionContent() {
        // Padding values are resolved from dimension resources at composition time, with start and
        // end using the same resource.
        val topPadding = dimensionResource(2131165317)
        val startPadding = dimensionResource(2131165255)
        val endPadding = dimensionResource(2131165255)

        LazyColumn(
            modifier = Modifier.padding(
                start = startPadding,
                top = topPadding,
                end = endPadding
            ),
            content = {}
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558523, null, false)
        // missingId is advanced just before each lookup, so when a lookup returns null the log at
        // the end names exactly that view.
        var missingId = 2131362187
        val composeView = ViewFinder.findChildViewById(view, 2131362187) as ComposeView?
        if (composeView != null) {
            // The inflated root itself is the LinearLayout, and it is passed to the binding in two
            // positions.
            val rootLayout = view as LinearLayout
            missingId = 2131363531
            val tabLayout = ViewFinder.findChildViewById(view, 2131363531) as TabLayout?
            if (tabLayout != null) {
                missingId = 2131363609
                // The toolbar is looked up with findView rather than findChildViewById, then bound
                // as its own included-layout binding.
                val toolbarView = ViewFinder.findView(view, 2131363609)
                if (toolbarView != null) {
                    val toolbarBinding = PlanCardBinding.bind(toolbarView)
                    binding = PlaceholderBinding(rootLayout, composeView, rootLayout, tabLayout, toolbarBinding, 9)
                    setContentView(binding.root)
                    UtilityHub.applyEdgeToEdge(this, binding.secondView as LinearLayout, null, 4)
                    (binding.firstView as ComposeView).apply {
                        // Disposing when the view tree's lifecycle is destroyed ties the Compose
                        // content to the activity's lifecycle rather than to window detachment.
                        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                        setContent {
                            subscriptionContent()
                        }
                    }
                    (binding.fourthView as PlanCardBinding).titleText.text = getString(2131888088)
                    (binding.thirdView as TabLayout).addTab((binding.thirdView as TabLayout).newTab().setText(getString(2131887534)))
                    (binding.thirdView as TabLayout).addTab((binding.thirdView as TabLayout).newTab().setText(getString(2131887643)))
                    // Guards getTabAt(0); with the two tabs just added the count is 2, so the
                    // first tab gets the custom font.
                    if ((binding.thirdView as TabLayout).tabCount > 0) {
                        EdgeToEdgeHelper.setTabTypeface((binding.thirdView as TabLayout).getTabAt(0), ResourcesCompat.getFont(this, 2131296256))
                    }
                    (binding.thirdView as TabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // Forwards the label text, not the index, so selection is matched by
                            // string in onTabSelected.
                            this@MySubscriptionActivity.onTabSelected(tab.text.toString())
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {

                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {

                        }
                    })
                    // The first tab was selected when it was added, before this listener existed,
                    // so the initial state is pushed by hand. If tab 0 were absent, text would be
                    // null and toString would give "null", which matches neither branch.
                    onTabSelected((binding.thirdView as TabLayout).getTabAt(0)?.text.toString())
                    (binding.fourthView as PlanCardBinding).imageViewStart.setOnClickListener {
                        onBackPressed()
                    }
                    return
                }
            }
        }
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Compares against the current strings of the two tab labels; any other text leaves
     * isFirstTabSelected unchanged.
     */
    fun onTabSelected(tabText: String) {
        when (tabText) {
            getString(2131887534) -> {
                isFirstTabSelected.value = true
            }

            getString(2131887643) -> {
                isFirstTabSelected.value = false
            }
        }

    }
}
