/*
 * Lists the user's chat transcript tickets and lets them share a public link to one ticket's
 * transcript. After the layout is inflated, initViews sets up the toolbar and list, creates the
 * view model and subscribes to its live data before the first ticket request, so the loading state
 * and the response are both observed. Tapping a row calls back into onTicketClick, which requests
 * a public link; the view model's publicChatLink emission then opens the share dialog. Both
 * requests check connectivity first and show a no-network notice instead of calling the view
 * model.
 */
package my.yes.myyes4g

import adapters.TicketsAdapter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ActivityYmChatTranscriptBinding
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.LiveChatTranscriptViewModel
import my.yes.myyes4g.webservices.request.ymtranscript.chathistory.RequestGetPublicChatLink
import my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.Ticket

class YMChatTranscriptActivity : BaseActivity(),
    TicketsAdapter.OnTicketClickListener {

    /**
     * Passes the ticket's source, id and uid through unchanged; any of them may be null and is
     * sent that way.
     */
    override fun onTicketClick(ticket: Ticket) {
        requestPublicChatLink(ticket.source,ticket.ticketId,ticket.uid)
    }

    private lateinit var binding: ActivityYmChatTranscriptBinding
    private lateinit var liveChatTranscriptViewModel: LiveChatTranscriptViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYmChatTranscriptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        binding.toolbarLayout.backButton.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the toolbar is restyled each time the
        // screen returns to the foreground.
        GeneralUtils.updateToolbar(this, binding.toolbarLayout.toolbarContainer)
    }

    private fun initViews() {
        binding.toolbarLayout.backButton.visibility = View.VISIBLE
        binding.toolbarLayout.titleText.visibility = View.VISIBLE
        binding.toolbarLayout.logoImage.setImageResource(R.drawable.logo_yesmalaysia)
        binding.toolbarLayout.titleText.text = getString(R.string.msg_your_chat_transcript)
        binding.ticketList.layoutManager = LinearLayoutManager(this)

        liveChatTranscriptViewModel = createViewModel()
        observeViewModel()
        fetchTickets()
    }

    private fun fetchTickets() {
        if (AppUtils.isNetworkAvailable(this)) {
            liveChatTranscriptViewModel.loadTickets()
        } else {
            // Nothing retries here, and onResume does not fetch again, so with no network the list
            // stays unloaded for this activity instance.
            AppUtils.showNoNetwork(this, false)
        }
    }

    private fun requestPublicChatLink(source: String?,ticketId:String?,userId:String?) {
        if (AppUtils.isNetworkAvailable(this)) {
            val requestPublicChatLink=RequestGetPublicChatLink()
            requestPublicChatLink.source=source
            requestPublicChatLink.ticketId=ticketId
            requestPublicChatLink.userId=userId
            liveChatTranscriptViewModel.loadPublicChatLink(requestPublicChatLink)
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }

    /**
     * The provider is scoped to this activity, so a configuration change reuses the same view
     * model, although onCreate still calls loadTickets again.
     */
    private fun createViewModel() = ViewModelProvider(this).get(LiveChatTranscriptViewModel::class.java)

    private fun observeViewModel() {
        liveChatTranscriptViewModel.loading.observe(this, { isLoading ->
            if (isLoading) showProgress() else hideProgress()
        })

        liveChatTranscriptViewModel.errorMessage.observe(this, { error ->
            showErrorMessage(error.displayErrorMessage)
        })

        liveChatTranscriptViewModel.exception.observe(this, { throwable ->
            handleError(throwable)
        })

        liveChatTranscriptViewModel.snackbarEvent.observe(this, {
            showSnackbar(
                it.message(),
                YMChatTranscriptActivity::class.java.simpleName,
                it.code
            )
        })

        // Any emission, whatever its value, hides the list and shows the empty view.
        liveChatTranscriptViewModel.searchContacts.observe(this, {
            binding.ticketList.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        })

        // An emission has three outcomes: null data or a null ticket list shows the empty view, an
        // empty list does the same, and a non-empty list gets formatted dates and a fresh adapter.
        liveChatTranscriptViewModel.ticketsResponse.observe(this, { response ->
            response.data?.tickets?.let { t ->
                if (t.isNotEmpty()) {
                    binding.ticketList.visibility = View.VISIBLE
                    binding.emptyView.visibility = View.GONE
                    // Pre-format the display dates of tickets that carry a timestamp
                    t.forEach {
                        // Tickets with a null or empty timestamp keep whatever display dates they
                        // already carry.
                        if (!TextUtils.isEmpty(it.timestamp)) {
                            // The timestamp is parsed separately for each format: the title uses
                            // day, short month and year, and the detail line adds 12-hour time
                            // with an AM/PM marker.
                            it.displayTitleDate = DateFormatter.formatDate(
                                DateFormatter.parseDate(
                                    it.timestamp.toString()
                                ).millis, "dd MMM, yyyy"
                            )
                            it.displayDateTime = DateFormatter.formatDate(
                                DateFormatter.parseDate(
                                    it.timestamp.toString()
                                ).millis, "dd MMM yyyy, hh:mm aa"
                            )
                        }
                    }
                    // A new adapter replaces the old one on each emission; this activity serves as
                    // both its context and its click listener.
                    val adapter = TicketsAdapter(this, t, this)
                    binding.ticketList.adapter = adapter
                } else {
                    binding.ticketList.visibility = View.GONE
                    binding.emptyView.visibility = View.VISIBLE
                }
            } ?: kotlin.run {
                binding.ticketList.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        })

        liveChatTranscriptViewModel.publicChatLink.observe(this, { t ->
            t.data?.let {
                // The dialog opens only when data is non-null and is titled with the same
                // transcript string as the toolbar.
                showShareDialog(
                    t.data?.publicURL,
                    false,
                    false,
                    getString(R.string.msg_your_chat_transcript)
                )
            }

        })
    }
}
