/*
 * Shows the selected account's support tickets as a paged list with pull-to-refresh, as one page
 * of a view pager hosted by SugarCRMActivity. onCreateView looks up the required views and builds
 * the binding. onActivityCreated then wires the recycler, adapter and swipe colours, gets the view
 * model, runs the first load and attaches a load-state listener. loadEnquiries builds a Pager
 * whose LiveData is mapped through the view model, cached in its scope and observed on the view
 * lifecycle; it does nothing while offline. Refresh, an activity result of 500/OK and becoming
 * visible all call it again, and it also finds the contact-us page by its pager tag to update that
 * page's state.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import my.yes.myyes4g.fragment.yescare.EnquiriesObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.recyclerView
import my.yes.myyes4g.fragment.yescare.resultLayout
import my.yes.myyes4g.repository.pagesource.TicketPagingSource
import my.yes.myyes4g.viewmodel.EnquiresViewModel
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment
import my.yes.myyes4g.viewmodel.TicketListMapper

class EnquiriesFragment : DeepLinkFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever there is no view;
     * every access goes through ?. for that reason.
     */
    var binding: ActivityCrmBinding? = null
    var adapter: TicketListAdapter? = null
    /**
     * Holds the stream from the latest load so the next load can detach its observers first;
     * without it, older streams would keep delivering pages to the adapter.
     */
    private var enquiriesLiveData: LiveData<*>? = null
    /**
     * Called by the swipe gesture; when the network is available the spinner is left running and
     * is stopped elsewhere.
     */
    override fun onRefresh() {
        // Without a network nothing is loaded, so no load state stops the spinner.
        if (!EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.isRefreshing = false
        loadEnquiries()
    }

    lateinit var enquiresViewModel: EnquiresViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // All setup below is skipped when hostActivity is null.
        hostActivity?.let { context ->
            (binding?.recyclerView as RecyclerView?)?.layoutManager = LinearLayoutManager(context)
            (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setOnRefreshListener(this)
            (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setColorSchemeColors(
                ContextCompat.getColor(context, R.color.whiteColor),
                ContextCompat.getColor(context, R.color.darkGray),
                ContextCompat.getColor(context, R.color.cardview_dark_background)
            )
            // The fragment itself is the click listener, so taps on ticket rows come back to this
            // fragment.
            adapter = TicketListAdapter().apply {
                this.context = context
                itemClickListener = this@EnquiriesFragment
            }
            (binding?.recyclerView as RecyclerView?)?.adapter = adapter

            // A saved scroll position is applied only once the adapter has items, so it waits for
            // the first page instead of being lost on the empty list.
            adapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            val factory: ViewModelProvider.Factory = defaultViewModelProviderFactory
            val owner: ViewModelStoreOwner = this
            val defaultCreationExtras = defaultViewModelCreationExtras
            val store = owner.viewModelStore
            // Builds the same key ViewModelProvider uses by default; qualifiedName is null for
            // local or anonymous classes, and then an error is reported and setup stops before any
            // load.
            val canonicalName = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(EnquiresViewModel::class.java).qualifiedName
                ?: run {
                    ErrorLogger.reportError("Local and anonymous classes can not be ViewModels")
                    return
                }

            // Keyed on the fragment's own store, so the same EnquiresViewModel comes back across
            // configuration changes of this fragment.
            enquiresViewModel = ViewModelProvider(store, factory, defaultCreationExtras)
                .get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", EnquiresViewModel::class.java)

            // Must follow the view model assignment because loadEnquiries reads enquiresViewModel
            // when it maps and caches the stream.
            loadEnquiries()
            adapter?.addLoadStateListener(FragmentLambda(this, 16))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 500 with RESULT_OK reloads; any other result is ignored.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            loadEnquiries()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.activity_crm, container, false)
        // Each required view is looked up in turn; if one is missing its resource name is logged
        // and null is returned, so the fragment has no view and binding stays null.
        val recycler = ViewBindings.findChildViewById<RecyclerView>(root, R.id.pagerContent) ?: run {
            ErrorLogger.log(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.pagerContent
                )
            )
            return null
        }
        val swipe =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(root, R.id.swipeRefreshLayout) ?: run {
                ErrorLogger.log(
                    "Missing required view with ID: " + root.resources.getResourceName(
                        R.id.swipeRefreshLayout
                    )
                )
                return null
            }
        val textView = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.textView) ?: run {
            ErrorLogger.log(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.textView)
            )
            return null
        }

        // The layout's root must be a LinearLayout, or this cast throws.
        binding = ActivityCrmBinding(root as LinearLayout, recycler, swipe, textView, 13)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no view is held after the view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Records the screen together with the selected account's msisdn.
        hostActivity.trackScreenWithUser(
            getString(R.string.enquiries),
            hostActivity.userSession.selectedAccount.msisdn
        )
    }

    fun loadEnquiries() {
        if (EdgeToEdgeHelper.isNetworkAvailable(hostActivity)) {
            // The host must be a SugarCRMActivity. The contact-us page is found by the tag
            // FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager id plus the
            // tab index; with pager id 7 and index 1 that is "android:switcher:7:1".
            val activity = hostActivity as SugarCRMActivity
            val fragmentManager: FragmentManager = hostActivity.supportFragmentManager // Get the fragment manager

            // Find the fragment within the ViewPager
            val currentFragment = fragmentManager.findFragmentByTag("android:switcher:" + activity.getViewPager().id + ":" + activity.findTabIndex(
                CRMContactUsFragment::class.java.simpleName ))

            // Only act when the contact-us tab's pager content is showing
            if (currentFragment is CRMContactUsFragment) {
                val fragment = currentFragment
                // Only when the contact-us result layout exists and is visible: its refreshing
                // flag is cleared, fetchNetworkStatus(false) is called, and its arguments are
                // applied again.
                if (fragment.binding?.resultLayout?.root != null && fragment.binding?.resultLayout?.root?.visibility == View.VISIBLE) {
                    fragment.isRefreshing = false
                    fragment.fetchNetworkStatus(false)
                    fragment.applyScrmArguments()
                }

            }
            // The account is read when the load starts, so a later account change shows only after
            // another load.
            val accountNumber = hostActivity.userSession.selectedAccount.accountNumber
            MyYes4G.instance.scrmServiceRepository
            // ActionDispatcher's case 27 builds the account's TicketPagingSource. Each call creates a new Pager and
            // an observer tied to the view lifecycle, replacing the previous one; the view
            // lifecycle removes the observer when the view is destroyed.
            Pager(PagingConfig(27), pagingSourceFactory = ActionDispatcher(accountNumber, 27) as () -> TicketPagingSource).flow.asLiveData()
                .map(TicketListMapper(enquiresViewModel))
                .cachedIn(enquiresViewModel.viewModelScope)
                .also {
                    // Detaches the previous stream's observers before this one is stored and
                    // observed, so only the newest pager feeds the adapter.
                    enquiriesLiveData?.removeObservers(viewLifecycleOwner)
                    enquiriesLiveData = it
                }
                .observe(
                    viewLifecycleOwner,
                    Observer(EnquiriesObserver(this))
                )
        }


    }

    /**
     * Stops the spinner, reloads, and clears the contact-us page's refreshing flag even when its
     * result layout is hidden, unlike loadEnquiries.
     */
    fun finishRefresh() {
        (binding?.swipeRefreshLayout as SwipeRefreshLayout?)?.setRefreshing(false)
        loadEnquiries()
        val activity = hostActivity as SugarCRMActivity
        val fragmentManager: FragmentManager = hostActivity.supportFragmentManager // Get the fragment manager

        // Find the fragment within the ViewPager
        val currentFragment = fragmentManager.findFragmentByTag("android:switcher:" + activity.getViewPager().id + ":" + activity.findTabIndex(
            CRMContactUsFragment::class.java.simpleName ))

        if (currentFragment is CRMContactUsFragment) {
            val fragment = currentFragment
            fragment.isRefreshing=false

        }
    }


    /**
     * The pager calls this as pages change. A reload runs only when the contact-us result layout
     * is visible, and any exception, such as a failed cast of the host, is printed and dropped.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                val activity = hostActivity as SugarCRMActivity
                val fragmentManager: FragmentManager = hostActivity.supportFragmentManager // Get the fragment manager

                // Find the fragment within the ViewPager
                val currentFragment = fragmentManager.findFragmentByTag("android:switcher:" + activity.getViewPager().id + ":" + activity.findTabIndex(
                    CRMContactUsFragment::class.java.simpleName ))

                // Only reload when the contact-us tab's pager content is showing
                if (currentFragment is CRMContactUsFragment) {
                    val fragment = currentFragment
                    if (fragment.binding?.resultLayout?.root != null && fragment.binding?.resultLayout?.root?.visibility == View.VISIBLE) {
                        loadEnquiries()
                    }

                }
            }catch (exception:Exception){
                exception.printStackTrace()
            }

        }
    }
}
