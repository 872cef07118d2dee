/*
 * Shows the selected account's cached care tickets in a swipeable list and lets the user select
 * them in bulk. onCreateView binds the required child views or reports the first missing one;
 * onActivityCreated wires the list, adapter, close icon, bottom bar and a local broadcast
 * receiver, then loads tickets; onDestroyView drops the binding and the receiver. Selection is
 * kept both in each ticket's selected flag and in the shared AppConfig.selectedTicketIds list:
 * loadTickets reapplies the saved ids and clearSelection resets both. Only setUserVisibleHint
 * shows the host's bottom bar, and updateEmptyState hides it when the list empties.
 */
package unnamed

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.activity.yescare.radio
import my.yes.myyes4g.model.YesCareTicketCache
import my.yes.myyes4g.swiperecyclerview.SwipeMenuRecyclerView

class YesCareTicketFragment : DeepLinkFragment(), View.OnClickListener {

    /**
     * The adapter is handed this same list, so loadTickets changes it in place with clear and
     * addAll.
     */
    val tickets = arrayListOf<YesCareTicketCache>()
    var adapter: EwalletAdapter? = null
    /**
     * Null before onCreateView, after onDestroyView or when a required view is missing; every use
     * goes through safe calls, so view updates are skipped then.
     */
    private var binding: ActivityBinding2? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // List setup runs only while attached to a host, but the receiver registration below runs
        // either way.
        if (isAdded && hostActivity != null) {
            binding?.closeIcon?.setOnClickListener(this)

            binding?.recyclerView?.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
            //animation
            val controller = AnimationUtils.loadLayoutAnimation(hostActivity, R.anim.layout_animation_fall_down)
            binding?.recyclerView?.layoutAnimation = controller
            binding?.recyclerView?.clipToPadding = false
            // This top padding is removed by showSelectionMode and restored by clearSelection.
            binding?.recyclerView?.setPadding(0, resources.getDimension(R.dimen.recycler_top_padding).toInt(), 0, 0)

            adapter = EwalletAdapter(hostActivity!!, tickets, this)

            binding?.recyclerView?.adapter = adapter
            // Called after the adapter is attached, so its notifyDataSetChanged reaches the list.
            loadTickets()
        }

        // Paired with the unregisterReceiver call in onDestroyView.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(hostActivity).registerReceiver(
            offlineTicketReceiver,
            IntentFilter("action_for_yes_care_offline_ticket_submitted_successful")
        )

        // The drafts' bar opens the draft ticket screen; its answer comes back with request code 751. (The first
        // commit handed the bar ClickActionListener(this, 10), whose case 10 scrolls a ListPresenter's list, which
        // this fragment is not.)
        (hostActivity as SugarCRMActivity).getBottomBar().setOnClickListener {
            startActivityForResult(Intent(hostActivity, DraftTicketDetailsActivity::class.java), 751)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            751 -> {
                data?.let {
                    // Acts only when the extra is present and true; then it switches to the
                    // Enquiries tab and refreshes that page.
                    if (data.hasExtra("is_all_draft_ticket_uploaded_successfully")
                        && data.getBooleanExtra("is_all_draft_ticket_uploaded_successfully", false)) {
                        // Navigate to Enquiries Screen
                        (hostActivity as SugarCRMActivity).selectTabByName(EnquiriesFragment::class.java.simpleName)
                        // The tag follows the ViewPager fragment pattern "android:switcher:<pager
                        // id>:<tab index>", e.g. pager id 5 and index 2 give
                        // "android:switcher:5:2".
                        val fragment = hostActivity.supportFragmentManager.findFragmentByTag(
                            "android:switcher:${(hostActivity as SugarCRMActivity).getViewPager().id}:${(hostActivity as SugarCRMActivity).findTabIndex(EnquiriesFragment::class.java.simpleName)}"
                        )
                        // The Enquiries page may not have been created yet, in which case no
                        // refresh happens.
                        if (fragment != null && fragment is EnquiriesFragment) {
                            fragment.finishRefresh()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.lyt_yes_care_ticket, container, false)
        // id of the first required child view that could not be found
        var missingId = 2131362113
        // This checkbox and the last text view are only checked for presence and are not kept in
        // the binding.
        if ((ViewFinder.findChildViewById<View>(rootView, 2131362113) as AppCompatCheckBox?) != null) {
            missingId = 2131362625
            val footer = ViewFinder.findChildViewById<View>(rootView, 2131362625) as LinearLayout?
            if (footer != null) {
                missingId = 2131362683
                val closeIcon = ViewFinder.findChildViewById<View>(rootView, 2131362683) as AppCompatImageView?
                if (closeIcon != null) {
                    missingId = 2131362993
                    val emptyView = ViewFinder.findChildViewById<View>(rootView, 2131362993) as AppCompatTextView?
                    if (emptyView != null) {
                        missingId = 2131363262
                        val recyclerView = ViewFinder.findChildViewById<View>(rootView, 2131363262) as SwipeMenuRecyclerView?
                        if (recyclerView != null) {
                            missingId = 2131363359
                            val selectionBar = ViewFinder.findChildViewById<View>(rootView, 2131363359) as LinearLayout?
                            if (selectionBar != null) {
                                missingId = 2131363914
                                val countText = ViewFinder.findChildViewById<View>(rootView, 2131363914) as AppCompatTextView?
                                if (countText != null) {
                                    missingId = 2131364103
                                    if ((ViewFinder.findChildViewById<View>(rootView, 2131364103) as AppCompatTextView?) != null) {
                                        // The layout's root must be a LinearLayout, or this cast
                                        // throws.
                                        val root = rootView as LinearLayout
                                        binding = ActivityBinding2(root, footer, closeIcon, emptyView, recyclerView, selectionBar, countText)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no view returned the binding stays null, so later view updates in this fragment do
        // nothing.
        ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
        return null
    }

    override fun onClick(v: View) {
        when (v) {
            // Only the close icon is handled; clicks from any other view are ignored.
            binding?.closeIcon -> clearSelection()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulled before clearSelection, so its updates to this fragment's views are skipped while
        // the header icon, saved selection and adapter are still reset.
        binding = null
        clearSelection()
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(offlineTicketReceiver)
    }

    fun loadTickets() {
        MyYes4G.instance!!.databaseUtils
        // Only rows whose YES_ID equals the selected account's msisdn are loaded.
        val records = com.orm.SugarRecord.findWithQuery(
            YesCareTicketCache::class.java,
            "SELECT * FROM YES_CARE_TICKET_CACHE WHERE YES_ID = ?",
            hostActivity.userSession.selectedAccount.msisdn
        )

        // A null or empty result still clears the list, so tickets from an earlier load do not
        // linger.
        if (records.isNullOrEmpty()) {
            tickets.clear()
        }
        else {
            tickets.clear()
            tickets.addAll(records)
            // Reapplies the saved selection by matching each saved id against every ticketId
            // ignoring case, e.g. a saved "ab12" marks ticket "AB12" selected; duplicate ids just
            // set the flag again.
            if (!AppConfig.selectedTicketIds.isNullOrEmpty()) {
                for (_id in AppConfig.selectedTicketIds) {
                    for (i in tickets.indices) {
                        if (_id.equals(tickets[i].ticketId, true)) {
                            tickets[i].selected = true
                        }
                    }
                }
                // Passing false updates the bars and header icon but leaves the adapter's
                // selectionMode unchanged; the list refresh comes from notifyDataSetChanged below.
                showSelectionMode(false)
            }
        }

        updateEmptyState()
        // An empty list needs no notify here, because updateEmptyState hides it and its
        // clearSelection call already notifies the adapter.
        if (tickets.isNotEmpty()) {
            adapter?.notifyDataSetChanged()
        }
        updateTicketCount()
    }

    fun updateEmptyState() {
        // Does nothing while the binding or its list is missing.
        if (binding?.recyclerView != null) {
            if (tickets.isNotEmpty()) {
                binding?.emptyView?.visibility = View.GONE
                binding?.recyclerView?.visibility = View.VISIBLE
                binding?.footer?.visibility = View.VISIBLE
            }
            else {
                // An empty list also leaves selection mode and hides the host's bottom bar.
                clearSelection()
                binding?.emptyView?.visibility = View.VISIBLE
                binding?.recyclerView?.visibility = View.GONE
                binding?.footer?.visibility = View.GONE
                (hostActivity as SugarCRMActivity).getBottomBar().visibility = View.GONE
            }
        }
    }

    fun updateTicketCount() {
        if (hostActivity != null) {
            // The tab badge shows the ticket count, e.g. 3 tickets give updateTabBadge(3, true),
            // and an empty list gives updateTabBadge(0, false).
            if (tickets.isNotEmpty()) {
                (hostActivity as SugarCRMActivity).updateTabBadge(tickets.size, true)
            }
            else {
                (hostActivity as SugarCRMActivity).updateTabBadge(0, false)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Any exception here, such as a failed cast of the host, is printed and not rethrown.
        try {
            if (hostActivity != null) {
                // The bar shows only when the page is visible and has tickets; a visible page with
                // no tickets hides it.
                if (isVisibleToUser && tickets.isNotEmpty()) (hostActivity as SugarCRMActivity).getBottomBar().visibility = View.VISIBLE
                else (hostActivity as SugarCRMActivity).getBottomBar().visibility = View.GONE
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showSelectionMode(clearPrevious: Boolean) {
        (((hostActivity as SugarCRMActivity).binding.header as RowViewBinding).radio).setImageResource(R.drawable.icn_checkbox_white_selected)
        binding?.selectionBar?.visibility = View.VISIBLE
        binding?.countText?.text = hostActivity.getString(R.string.deselect_all)
        binding?.recyclerView?.clipToPadding = false
        // Padding is removed while the selection bar is shown and restored in clearSelection.
        binding?.recyclerView?.setPadding(0, 0, 0, 0)
        // loadTickets passes false; only true also turns on the adapter's selection mode and
        // refreshes the list.
        if (clearPrevious) {
            adapter?.selectionMode = true
            adapter?.notifyDataSetChanged()
        }
    }

    /* Clear selection mode and deselect all */
    fun clearSelection() {
        (((hostActivity as SugarCRMActivity).binding.header as RowViewBinding).radio).setImageResource(R.drawable.icn_checkbox_white)
        // Each step goes through safe calls, so after onDestroyView only the header icon, saved
        // ids, ticket flags and adapter are reset.
        binding?.selectionBar?.visibility = View.GONE
        binding?.recyclerView?.clipToPadding = false
        binding?.recyclerView?.setPadding(0, resources.getDimension(R.dimen.recycler_top_padding).toInt(), 0, 0)

        // Ticket flags are cleared only when saved ids exist; the saved list is then replaced with
        // a new empty one.
        if (!AppConfig.selectedTicketIds.isNullOrEmpty()) {
            //all items selected will set to false
            for (i in tickets.indices) {
                tickets[i].selected = false
            }
            AppConfig.selectedTicketIds = arrayListOf()
            AppConfig.selectedTicketIds.clear()
        }
        // The count text returns to the zero-selected label and the adapter leaves selection mode
        // before refreshing.
        binding?.countText?.text = hostActivity.getText(R.string.lbl_0_selected)
        adapter?.selectionMode = false
        adapter?.notifyDataSetChanged()

    }

    /* Asks the user to confirm a ticket deletion */
    fun showConfirmDialog(position: Int, deleteAll: Boolean) {
        // Title, message and button labels come from string resources by numeric id.
        val dialog = AlertDialogBuilder(hostActivity)
        dialog.title = hostActivity.getString(2131886460)

        dialog.message = hostActivity.getString(2131886235)
        dialog.cancelable = true
        dialog.positiveText = hostActivity.getString(2131887637)
        dialog.negativeText = hostActivity.getString(2131887797)
        // The positive button gets CommonCallback(26), while DeleteItemsTask, given the deleteAll
        // flag, this fragment and the position, is attached to the negative button.
        dialog.positiveListener = CommonCallback(26)
        dialog.negativeListener = DeleteItemsTask(deleteAll, this, position, 1)
        dialog.show()
    }

    /**
     * Created with this fragment and code 9, registered in onActivityCreated for the
     * offline-ticket-submitted action and unregistered in onDestroyView.
     */
    private val offlineTicketReceiver = LocalActionReceiver(this, 9)
}
