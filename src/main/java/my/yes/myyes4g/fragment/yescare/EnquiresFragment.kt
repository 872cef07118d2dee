/*
 * Shows the account's enquiries as a paged, swipe-to-refresh list, switching to an empty-state
 * view when the adapter has no items. setupViews builds the layout manager, adapter and view
 * model, then callGetTicketListAPI observes the view model's paging data and hands each emission
 * to loadTicketPage. loadTicketPage runs that work in ticketPageJob, which is cancelled before
 * each new emission and in onDestroyView. Reloads also reset or disable the contact-us form in the
 * sibling CRMContactUsFragment, found through the host SugarCRMActivity's view pager. Tapping an
 * SR number opens EnquiryStatusActivity with request code 500, and an OK result reloads the list.
 */
package my.yes.myyes4g.fragment.yescare

import adapters.EnquiresAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.paging.b_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.BaseFragment
import databinding.FragmentEnquiresBinding
import k6.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import my.yes.myyes4g.activity.yescare.EnquiryStatusActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.viewmodel.EnquiresViewModel
import my.yes.yes4g.R
import zi.p0_2

/**
 * `this` is passed both as the swipe listener and as the adapter's SR-number click listener.
 */
class EnquiresFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener,
    EnquiresAdapter.OnSrNumberClickListener {

    companion object

    private var isRefreshing = false
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every access uses safe calls, so calls
     * made outside that window do nothing.
     */
    private var binding: FragmentEnquiresBinding? = null
    /**
     * Assigned in setupViews; any reload before that throws UninitializedPropertyAccessException.
     */
    private lateinit var enquiresViewModel: EnquiresViewModel
    private var adapter: EnquiresAdapter? = null
    private var emptyStateShown = true
    private var ticketPageJob: Job? = null


    /**
     * observing the tickets
     */
    private fun callGetTicketListAPI() {
        // Offline, nothing happens: the contact-us form is not reset and nothing is observed.
        if (ViewUtils.isNetworkAvailable(baseActivity)) {
            resetContactUsState()

            enquiresViewModel.getTicketList(baseActivity.getAppData().getAccount().accountNumber)
                .observe(viewLifecycleOwner) { pagingData -> loadTicketPage(pagingData) }
        }
    }


    private fun loadTicketPage(pagingData: PagingData<Any?>?) {
        if (pagingData != null) {
            // Cancelling first ensures only one job works on paging data at a time.
            ticketPageJob?.cancel()
            // The scope is not tied to the fragment lifecycle, so onDestroyView cancels it by
            // hand.
            ticketPageJob = CoroutineScope(p0_2.c())
                .launch {
                    // The nested launch runs as a child, so insertScrollListenerIfNeeded starts
                    // without waiting for it, and both stop when ticketPageJob is cancelled.
                    launch { adapter?.N(pagingData) }
                    insertScrollListenerIfNeeded()
                }
        }
    }


    /**
     * Scrolls the list back to the top once a refresh has settled
     */
    private suspend fun insertScrollListenerIfNeeded() {
        // Any exception is printed rather than rethrown, including the cancellation raised when
        // ticketPageJob is cancelled.
        try {
            // An emission passes only when c().a() differs from the previous one, d() is b_2.c_2,
            // c().a() is true and a().a() is false.
            adapter?.L()
                ?.distinctUntilChanged { a, b ->
                    a.c().a() == b.c().a()
                }
                ?.filter { loadState -> loadState.d() is b_2.c_2 }
                ?.filter { key -> key.c().a() }
                ?.filter { key -> !key.a().a() }
                ?.collect { loadState ->
                    try {
                        // The inner catch keeps one failing call from ending the collection.
                        this.binding?.recyclerView?.x1(0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun createViewModel(): EnquiresViewModel {
        // Scoped to this fragment, so repeated calls return the same instance.
        return ViewModelProvider(this)[EnquiresViewModel::class.java]
    }

    /**
     * show the empty state
     */
    private fun showEmptyState() {
        // The flag is set even when there is no view to update.
        emptyStateShown = true
        if (binding?.emptyState != null) {
            binding?.emptyState?.visibility = View.VISIBLE
            binding?.recyclerView?.visibility = View.GONE
        }
    }


    /**
     * Hide refresh state
     */
    private fun hideRefreshing() {
        isRefreshing = false
        binding?.swipeRefresh?.isRefreshing = false
    }

    /**
     * setup the views
     */
    private fun setupViews() {
        // With no base activity, setup is skipped entirely and enquiresViewModel stays
        // uninitialized.
        baseActivity?.let { baseActivity ->
            layoutManager = LinearLayoutManager(baseActivity)
            binding?.recyclerView?.layoutManager = layoutManager
            binding?.swipeRefresh?.setOnRefreshListener(this)

            GeneralUtils.applyRefreshColors(baseActivity, binding?.swipeRefresh)

            adapter = EnquiresAdapter(baseActivity, this)
            binding?.recyclerView?.adapter = adapter
            // RecyclerView restores saved scroll state only once the adapter has items.
            adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

            // Must come before callGetTicketListAPI, which reads this lateinit field.
            enquiresViewModel = createViewModel()
            callGetTicketListAPI()
            adapter?.J {
                handleLoadState(it)
            }

        }

    }

    /**
     * handle the adapter load state
     */
    private fun handleLoadState(loadState: d_2) {
        // The spinner shows only when d() is b_2.b_3; any other value hides it.
        val isLoading = loadState.d() is b_2.b_3
        if (isLoading) {
            binding?.swipeRefresh?.isRefreshing = true
        } else {
            binding?.swipeRefresh?.isRefreshing = false
        }

        // For example, 0 items shows the empty state and 3 items shows the list; a null adapter
        // also shows the list.
        if (adapter != null) {
            val itemCount = adapter?.itemCount!!
            if (itemCount < 1) {
                showEmptyState()
            } else {
                showRecyclerView()
            }
        } else {
            showRecyclerView()
        }

    }


    private fun disableContactUsInput() {
        // The tag follows the "android:switcher:<viewPagerId>:<position>" form used for fragments
        // in a view pager. The cast throws if the host is not SugarCRMActivity.
        val deviceTypeFragment = baseActivity.supportFragmentManager
            .findFragmentByTag(
                "android:switcher:" + (baseActivity as SugarCRMActivity).getViewPager().id
                        + ":" + (baseActivity as SugarCRMActivity).getTabPosition(
                    CRMContactUsFragment::class.java.simpleName
                )
            )
        // The is-check covers both a missing fragment and a different fragment at that position.
        if (deviceTypeFragment is CRMContactUsFragment) {
            deviceTypeFragment.setInputEnabled(false)
        }
    }

    private fun resetContactUsState() {
        val uiFragment = baseActivity.supportFragmentManager
            .findFragmentByTag(
                "android:switcher:" + (baseActivity as SugarCRMActivity).getViewPager().id
                        + ":" + (baseActivity as SugarCRMActivity).getTabPosition(
                    CRMContactUsFragment::class.java.simpleName
                )
            )
        // The form is reset only when its view exists and is visible.
        if (uiFragment is CRMContactUsFragment && uiFragment.getFormView() != null && uiFragment.getFormView()?.visibility == View.VISIBLE) {
            AppLogger.debug("------Contact Us UI reset------")
            uiFragment.setInputEnabled(false)
            uiFragment.resetView(false, false)
            uiFragment.clearForm()
        }
    }

    /**
     * show the recyclerview
     */
    private fun showRecyclerView() {
        if (binding?.emptyState != null) {
            binding?.emptyState?.visibility = View.GONE
            binding?.recyclerView?.visibility = View.VISIBLE
        }
    }


    /**
     * On refresh the list
     */
    override fun onRefresh() {
        // Offline, this only stops the spinner, because callGetTicketListAPI checks the network
        // itself.
        if (!ViewUtils.isNetworkAvailable(baseActivity)) {
            binding?.swipeRefresh?.isRefreshing = false
        }
        callGetTicketListAPI()
    }

    /**
     * Refresh the enquires list
     */
    fun refreshTickets(shouldRefresh: Boolean) {
        // The spinner is cleared before isRefreshing takes the new value; the contact-us input is
        // disabled after the reload starts.
        hideRefreshing()
        isRefreshing = shouldRefresh
        callGetTicketListAPI()
        disableContactUsInput()
    }

    /**
     * Initiate the SR number click event
     */
    override fun onSrNumberClicked(srNumberC: String) {
        if (baseActivity.isClickAllowed()) {
            val intent = Intent(baseActivity, EnquiryStatusActivity::class.java)
            intent.putExtra("ticket_sr_number", srNumberC)
            // Request code 500 is matched in onActivityResult.
            startActivityForResult(intent, 500)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or other results leave the list unchanged.
        if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            callGetTicketListAPI()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the view.
        binding = FragmentEnquiresBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job is cancelled before binding is cleared, so its collector stops before the views
        // are released.
        ticketPageJob?.cancel()
        ticketPageJob = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Logs a screen view with the account's msisdn on every resume.
        baseActivity.logScreenView(getString(R.string.screen_enquiry_status_screen), baseActivity.getAppData().getAccount().msisdn)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Refresh tab data:
        if (isVisibleToUser) {
            // Any exception from the lookup, such as a failed cast, is printed instead of thrown.
            try {
                val uiFragment = baseActivity.supportFragmentManager
                    .findFragmentByTag(
                        "android:switcher:" + (baseActivity as SugarCRMActivity).getViewPager().id
                                + ":" + (baseActivity as SugarCRMActivity).getTabPosition(
                            CRMContactUsFragment::class.java.simpleName
                        )
                    )
                // Reloads only while the contact-us form is visible, and callGetTicketListAPI then
                // resets that form.
                if (uiFragment is CRMContactUsFragment && uiFragment.getFormView() != null
                    && uiFragment.getFormView()?.visibility == View.VISIBLE
                ) {
                    callGetTicketListAPI()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

}
