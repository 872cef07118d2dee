/*
 * Shows the signed-in user's enquiry tickets in a paged list with swipe-to-refresh, and keeps it
 * in step with the Contact Us fragment in the same pager. setupList builds the layout manager,
 * adapter and view model, then starts the first fetch. callGetTicketListAPI observes the view
 * model's ticket list, submits each emission to the adapter and scrolls to the top once a refresh
 * settles. The adapter's load-state listener drives the spinner and switches between the empty
 * view and the list. binding only exists between onCreateView and onDestroyView, so every view
 * access is null-safe.
 */
package my.yes.myyes4g.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import base.BaseFragment
import my.yes.myyes4g.EnquiryStatusActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.SugarCRMActivity
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.EnquiresViewModel
import adapter.EnquiriesAdapter
import databinding.FragmentEnquiresBinding

class EnquiresFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, EnquiriesAdapter.Listener {
    
    companion object

    private var refreshing = false
    private var layoutManager: LinearLayoutManager? = null
    private var binding: FragmentEnquiresBinding? = null
    private lateinit var enquiresViewModel: EnquiresViewModel
    private var adapter: EnquiriesAdapter? = null
    private var showingEmptyState = true
    /**
     * Holds the coroutine that submits the latest list and watches its load states; it is
     * cancelled before each new submission and in onDestroyView, because it writes to the
     * binding's RecyclerView.
     */
    private var ticketListJob: Job? = null

    private fun callGetTicketListAPI() {
        // Without a network, nothing is fetched and the swipe spinner is stopped.
        if (AppUtils.isNetworkAvailable(baseActivity)) {
            // Before fetching, a Contact Us page that is showing its loading container is reset
            // and reloaded.
            resetContactUsIfVisible()
            enquiresViewModel.getTicketList(baseActivity.userSession.getUser().yesId).observe(
                viewLifecycleOwner) { ticketList ->
                    if (ticketList != null) {
                        // The list fetched for each observed emission is submitted from a new
                        // Main-dispatcher scope; the previous fetch's coroutines are cancelled
                        // when the next fetch starts.
                        ticketListJob?.cancel()
                        ticketListJob = CoroutineScope(Dispatchers.Main).launch {
                            // submitData suspends for as long as this data is in use, so it runs
                            // in a child coroutine and the load-state collection below can start
                            // alongside it.
                            launch { adapter?.submitData(ticketList) }
                            // distinctUntilChanged lets a state through only when
                            // prepend.endOfPaginationReached flips. The filters then need the
                            // refresh to be finished, the start reached and more pages left to
                            // append. For example, a refresh that completes with prepend turning
                            // true and append still false gives exactly one scroll to position 0.
                            try {
                                // Scroll back to the top once a fresh list has been loaded
                                adapter?.loadStateFlow?.distinctUntilChanged { old, new ->
                                    old.prepend.endOfPaginationReached == new.prepend.endOfPaginationReached
                                }
                                    ?.filter { it.refresh is LoadState.NotLoading }
                                    ?.filter { it.prepend.endOfPaginationReached }
                                    ?.filter { !it.append.endOfPaginationReached }
                                    ?.collect(ScrollToTopCollector(this@EnquiresFragment))
                            } catch (e: Exception) {
                                // Cancelling ticketListJob throws a CancellationException out of
                                // collect, which is caught and printed here like any other error.
                                e.printStackTrace()
                            }
                        }
                    }
                }
        } else {
            stopRefreshing()
        }
    }

    /**
     * The provider is scoped to this fragment, so the view model survives configuration changes
     * but not the fragment's removal.
     */
    private fun createViewModel(): EnquiresViewModel = ViewModelProvider(this).get(
        EnquiresViewModel::class.java
    )

    /**
     * The flag is set even when the view is already destroyed; only the visibility changes are
     * skipped.
     */
    private fun showEmptyState() {
        showingEmptyState = true
        val emptyView = binding?.emptyView ?: return
        emptyView.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.GONE
    }

    private fun stopRefreshing() {
        refreshing = false
        binding?.swipeRefresh?.isRefreshing = false
    }

    /**
     * The order matters: the adapter and the lateinit view model must exist before
     * callGetTicketListAPI runs, or the submission is lost or the view model access throws.
     */
    private fun setupList() {
        baseActivity?.apply {
            layoutManager = LinearLayoutManager(this).also {
                binding?.recyclerView?.layoutManager = it
            }

            binding?.swipeRefresh?.setOnRefreshListener(this@EnquiresFragment)
            GeneralUtils.setupSwipeRefresh(baseActivity, binding?.swipeRefresh)

            adapter = EnquiriesAdapter(baseActivity, this@EnquiresFragment).also {
                binding?.recyclerView?.adapter = it
            }
            // Scroll position is only restored once the adapter has items, so a restored state is
            // not consumed by an empty list.
            adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            enquiresViewModel = createViewModel()
            callGetTicketListAPI()

            // The spinner shows only while a refresh is loading. With zero items the empty view is
            // shown. For example, a refresh that finishes with no tickets gives an itemCount of 0,
            // and the list is hidden.
            adapter?.addLoadStateListener { loadState ->
                if (loadState.refresh is LoadState.Loading) {
                    binding?.swipeRefresh?.isRefreshing = true
                } else {
                    binding?.swipeRefresh?.isRefreshing = false
                }

                if (adapter != null) {
                    if (adapter?.itemCount!! < 1) {
                        showEmptyState()

                        return@addLoadStateListener
                    }
                }

                showContent()
            }
        }
    }

    // Finds CRMContactUsFragment and resets it
    private fun resetContactUsFragment() {
        val supportFragmentManager = baseActivity.supportFragmentManager
        val pagerId = (baseActivity as SugarCRMActivity).pager.id
        // The Contact Us page is looked up by its pager position, which comes from its class's
        // simple name. The tag built from the pager id and that position matches how the pager
        // adapter names its fragments.
        val crmPosition = (baseActivity as SugarCRMActivity).indexOfFragment(CRMContactUsFragment::class.java.simpleName)
        // ViewPager tags its fragments with a specific pattern
        val contactUsFragment = supportFragmentManager.findFragmentByTag("android:switcher:$pagerId:$crmPosition")
        if (contactUsFragment is CRMContactUsFragment) {
            contactUsFragment.resetFormKeepingAccount(false)
        }
    }
    
    // Resets CRMContactUsFragment if its loading container is visible
    private fun resetContactUsIfVisible() {
        val supportFragmentManager = baseActivity.supportFragmentManager
        val pagerId = (baseActivity as SugarCRMActivity).pager.id
        val crmPosition = (baseActivity as SugarCRMActivity).indexOfFragment(CRMContactUsFragment::class.java.simpleName)
        val contactUsFragment = supportFragmentManager.findFragmentByTag("android:switcher:$pagerId:$crmPosition")
        if (contactUsFragment is CRMContactUsFragment) {
            if (contactUsFragment.getLoadingContainer() != null) {
                val loadingContainer = contactUsFragment.getLoadingContainer()
                if (loadingContainer != null && loadingContainer.visibility == View.VISIBLE) {
                    AppLogger.log("------Contact Us UI reset------")
                    contactUsFragment.resetFormKeepingAccount(false)
                    contactUsFragment.fetchAccountInfo(postRequest = false,forceRefresh = false)
                    contactUsFragment.showLoadingState()
                }
            }
        }
    }

    /**
     * Like showEmptyState, this does nothing once binding has been cleared.
     */
    private fun showContent() {
        val emptyView = binding?.emptyView ?: return
        emptyView.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Runs when the user pulls the swipe layout.
     */
    override fun onRefresh() {
        callGetTicketListAPI()
    }

    /**
     * Unlike a plain fetch, this always resets the Contact Us form, whether or not it is loading.
     */
    fun refresh(refresh: Boolean) {
        stopRefreshing()
        refreshing = refresh
        callGetTicketListAPI()
        resetContactUsFragment()
    }

    override fun onTicketClick(srNumberC: String) {
        // Request code 500 ties the result to onActivityResult, which refetches only on RESULT_OK.
        if (baseActivity.isClickAllowed()) {
            startActivityForResult(
                Intent(baseActivity, EnquiryStatusActivity::class.java)
                    .putExtra("ticket_sr_number", srNumberC), 500
            )

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view has been inflated by now, so binding is set when setupList reads it.
        setupList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == 500) && resultCode == Activity.RESULT_OK) {
            callGetTicketListAPI()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentEnquiresBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job is cancelled before binding is cleared, so the collector stops before the
        // RecyclerView it scrolls goes away.
        ticketListJob?.cancel()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // A screen view is logged with the user's yesId each time the page resumes, including when
        // returning from EnquiryStatusActivity.
        baseActivity.logScreenView(getString(R.string.enquires), baseActivity.userSession.getUser().yesId)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // On becoming visible, the list is refetched only while Contact Us shows its loading
        // container. That fetch then resets that page through resetContactUsIfVisible. A failed
        // cast or lookup is printed, not thrown.
        if (isVisibleToUser) {
            try {
                val supportFragmentManager = baseActivity.supportFragmentManager
                val pagerId = (baseActivity as SugarCRMActivity).pager.id
                val crmPosition = (baseActivity as SugarCRMActivity).indexOfFragment(CRMContactUsFragment::class.java.simpleName)
                val contactUsFragment = supportFragmentManager.findFragmentByTag("android:switcher:$pagerId:$crmPosition")
                if (contactUsFragment is CRMContactUsFragment && contactUsFragment.getLoadingContainer() != null) {
                    val loadingContainer = contactUsFragment.getLoadingContainer()
                    if (loadingContainer != null && loadingContainer.visibility == View.VISIBLE)
                        callGetTicketListAPI()
                }
            }catch(error:Exception){error.printStackTrace()}
        }
    }

    /**
     * Ignores the emitted state and scrolls to the top for every value that passes the filters. As
     * a nested class it can reach the fragment's private binding.
     */
    private class ScrollToTopCollector(
        private val thisFragment: EnquiresFragment
    ) : FlowCollector<CombinedLoadStates> {
        override suspend fun emit(value: CombinedLoadStates) {
            thisFragment.binding?.recyclerView?.scrollToPosition(0)
        }

    }

}
