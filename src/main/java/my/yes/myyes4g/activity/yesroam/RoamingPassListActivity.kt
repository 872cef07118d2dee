/*
 * Builds the roaming pass list screen and loads its data. onCreate inflates the layout and checks
 * that three child views exist. It wraps them in a binding, then sets up the toolbar and a
 * vertical list. It subscribes eight view model streams, each to a RoamingPassListCallback tagged
 * with its own index, before asking the repository for pre-book passes through a CallbackAdapter2
 * bound to the same view model. The back button closes the screen. An OK result for request code
 * 910 is passed on to this screen's caller.
 */
package my.yes.myyes4g.activity.yesroam

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import unnamed.ActivityCrmBinding
import unnamed.BaseActivity
import unnamed.CallbackAdapter2
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorHelper
import unnamed.RoamingPassListCallback
import unnamed.RoamingPassListViewModel
import unnamed.ToolbarBinding
import unnamed.ViewFinder

/**
 * Activity to display roaming passes.
 */
class RoamingPassListActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Index handed to the loading stream's callback; the other seven streams use the literals
         * 1 to 7.
         */
        const val DEFAULT_VALUE = 0
    }

    var preBookDetails: PreBookRoamingPassDetails? = null
    lateinit var binding: ActivityCrmBinding
    lateinit var roamingPassListViewModel: RoamingPassListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and its root is cast to LinearLayout, so a
        // layout with any other root type throws ClassCastException here.
        val viewRoot = layoutInflater.inflate(R.layout.activity_crm, null, false)
        val rootLayout = viewRoot as LinearLayout
        // Each required child view must be present; the first missing one is reported by name
        val relativeLayout = ViewFinder.findChildViewById(viewRoot, 2131363227) as CustomRelativeLayout?
        if (relativeLayout == null) {
            ErrorHelper.fail("Missing required view with ID: " + viewRoot.resources.getResourceName(2131363227))
            return
        }
        val recyclerView = ViewFinder.findChildViewById(viewRoot, 2131363281) as RecyclerView?
        if (recyclerView == null) {
            ErrorHelper.fail("Missing required view with ID: " + viewRoot.resources.getResourceName(2131363281))
            return
        }
        val headerView = ViewFinder.findChildViewById<View>(viewRoot, 2131363609)
        if (headerView == null) {
            ErrorHelper.fail("Missing required view with ID: " + viewRoot.resources.getResourceName(2131363609))
            return
        }
        // The header is wrapped through ToolbarBinding.bind, which is why later code casts
        // binding.header back to ToolbarBinding before touching its views.
        binding = ActivityCrmBinding(rootLayout, relativeLayout, recyclerView, ToolbarBinding.bind(headerView), 7)
        setContentView(viewRoot)

        trackScreenWithUser(getString(R.string.screenRoamingPassesList), userSession.selectedAccount.msisdn)

        ((binding.header as ToolbarBinding).backButton as LinearLayout).visibility = View.VISIBLE
        (binding.header as ToolbarBinding).actionIcon.visibility = View.VISIBLE
        ((binding.header as ToolbarBinding).titleView as AppCompatTextView).text = getString(R.string.yes_roam)
        ((binding.header as ToolbarBinding).backButton as LinearLayout).setOnClickListener(this@RoamingPassListActivity)
        (binding.list as RecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // ViewModelProvider(this) scopes the view model to this activity, so the observers below
        // and the request callback all share one instance.
        roamingPassListViewModel =
            ViewModelProvider(this)[RoamingPassListViewModel::class.java]
        // Each stream gets its own RoamingPassListCallback holding this activity and an index: 0
        // for loading, 1 for passes, up to 7 for balance. One callback class therefore serves all
        // eight streams.
        roamingPassListViewModel.loading.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, DEFAULT_VALUE)
        )
        roamingPassListViewModel.passes.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, 1)
        )
        roamingPassListViewModel.errors.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, 2)
        )

        roamingPassListViewModel.details.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, 3)
        )
        roamingPassListViewModel.selected.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, 4)
        )
        roamingPassListViewModel.purchase.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, 5)
        )

        roamingPassListViewModel.preBook.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, 6)
        )
        roamingPassListViewModel.balance.observe(
            this@RoamingPassListActivity,
            RoamingPassListCallback(this@RoamingPassListActivity, 7)
        )

        // The request is sent only when a network is available; otherwise a no-internet dialog is
        // shown and nothing loads.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Loading is set to true before the call starts, so the index-0 observer sees the busy
            // state before any result arrives.
            roamingPassListViewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.getRoamingPreBookPasses(
                null,
                CallbackAdapter2(roamingPassListViewModel, 14)
            )
        } else {
            showNoInternetDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied on every resume, not once, and target the toolbar's inset view.
        EdgeToEdgeHelper.applyInsets(this, (binding.header as ToolbarBinding).insetView as View)
    }

    override fun onClick(view: View?) {
        // Only the toolbar's back button reacts; clicks on any other view reach this listener and
        // are ignored.
        if (view == (binding.header as ToolbarBinding).backButton as LinearLayout) {
            finish()
        }

    }

    /**
     * Results are matched against this code. Only 910 together with RESULT_OK is handled: it is
     * forwarded as RESULT_OK so this screen's caller also sees success, and then this screen
     * closes. Any other result leaves the list open.
     */
    val REQUEST_CODE: Int = 910
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
