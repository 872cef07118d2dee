/*
 * Shows the details of one support ticket, identified by the "ticket_sr_number" intent extra, and
 * lets the user cancel, edit, reopen or give feedback on it. setupViews reads the ticket number,
 * creates the view model, attaches the LiveData observers and only then starts the first load, so
 * the first results reach the screen. Each ticketDetails emission goes through bindTicketDetails,
 * which fills the text fields, builds the conversation list and picks which actions or alert to
 * show from the status, the closed hours and the rating. The edit, reopen and feedback screens are
 * all started with request code 500, and a RESULT_OK from any of them closes this screen with
 * RESULT_OK too.
 */
package my.yes.myyes4g

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import config.AppConfig
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.TextFormatter
import my.yes.myyes4g.viewmodel.EnquiryStatusDetailsViewModel
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ConversationThread
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import adapter.ConversationAdapter
import databinding.ActivityEnquiryStatusBinding
import dialog.AlertDialogBuilder

/**
 * Handles pull-to-refresh, link taps from the conversation list and button clicks, so a single
 * onClick handles every button wired in setupViews.
 */
class EnquiryStatusActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    ConversationAdapter.OnLinkClickListener, View.OnClickListener {

    /**
     * True only while a pull-to-refresh load runs, so the full-screen loader is not shown over the
     * swipe spinner.
     */
    private var isRefreshing = false
    /**
     * Read by onBackPressed to return RESULT_OK. Nothing in this class sets it to true, so as
     * shown the back path never reports a change.
     */
    private var hasChanged = false
    /**
     * Stays empty when the extra is absent and becomes null if the extra exists but holds no
     * string, and either value is passed on to the view model as is.
     */
    private var ticketSrNumber: String? = ""
    private var adapter: ConversationAdapter? = null
    private val dateFormatter = DateFormatter()
    private lateinit var viewBinding: ActivityEnquiryStatusBinding
    private lateinit var viewModel: EnquiryStatusDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityEnquiryStatusBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyToolbarPadding(this, viewBinding.includedToolbar.toolbarRoot)
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed(), because the activity finishes there
        // and a result set later is lost.
        if (hasChanged) setResult(RESULT_OK)
        super.onBackPressed()
    }

    private fun setupViews() {
        viewBinding.includedToolbar.backButton.visibility = View.VISIBLE
        viewBinding.includedToolbar.titleText.visibility = View.VISIBLE
        viewBinding.includedToolbar.iconImage.setImageResource(R.drawable.ic_crm_red_white)
        viewBinding.includedToolbar.titleText.text = getString(R.string.enquiry_status_details_page_title)

        viewBinding.includedToolbar.backButton.setOnClickListener(this)
        viewBinding.cancelButton.setOnClickListener(this)
        viewBinding.editButton.setOnClickListener(this)
        viewBinding.feedbackButton.setOnClickListener(this)
        viewBinding.reopenButton.setOnClickListener(this)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.swipeRefresh.setOnRefreshListener(this)
        GeneralUtils.applySwipeRefreshStyle(this, viewBinding.swipeRefresh)

        // The ticket number must be read before loadTicketDetails, and the observers attached
        // before it, or the first emissions would be missed.
        readTicketNumber()
        viewModel = createViewModel()
        attachApiResponseObservers()
        loadTicketDetails()
    }

    private fun createViewModel(): EnquiryStatusDetailsViewModel {
        return ViewModelProvider(this).get(EnquiryStatusDetailsViewModel::class.java)
    }

    private fun attachApiResponseObservers() {
        viewModel.loadingState.observe(this, {
            when {
                // A true value during a refresh is ignored. Any false value clears both the swipe
                // spinner and the loader through stopRefreshing.
                it == true && !isRefreshing -> showLoader()
                it == false -> stopRefreshing()
            }
        })
        viewModel.errorState.observe(this, {
            if (it != null) {
                // An extra analytics event is sent only for cancel or reopen errors, and every
                // non-null error still shows its message.
                if (it.isTicketCancelReopenError)
                    sendAnalyticsEvent(getString(R.string.crm_view_ticket_reopen_error_event), userSession.currentUser.yesId)
                showErrorMessage(it.errorMessage)
            }
        })
        viewModel.ticketDetails.observe(this, {
            if (it != null) bindTicketDetails(it)
        })
        viewModel.cancelResult.observe(this, {
            if (it != null) {
                sendAnalyticsEvent(getString(R.string.crm_view_ticket_canceled_event), userSession.currentUser.yesId)
                // Any non-null cancel result counts as success: the caller gets RESULT_OK and this
                // screen closes.
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    private fun readTicketNumber() {
        intent?.let {
            if (it.hasExtra("ticket_sr_number"))
                ticketSrNumber = it.getStringExtra("ticket_sr_number")
        }
    }

    private fun loadTicketDetails() {
        // Without a network the view model is never called, so a refresh started by swipe leaves
        // isRefreshing set and the spinner running until a later load emits false.
        if (AppUtils.isNetworkAvailable(this)) viewModel.loadTicketDetails(ticketSrNumber)
        else AppUtils.showNoNetworkPrompt(this, false)
    }

    private fun cancelTicket() {
        // Sends the fixed status "Cancelled". The result comes back through the cancelResult or
        // errorState observers.
        if (AppUtils.isNetworkAvailable(this)) viewModel.cancelTicket(ticketSrNumber, "Cancelled")
        else AppUtils.showNoNetworkPrompt(this, false)
    }

    private fun showCancelDialog() {
        val alertDialogBuilder = AlertDialogBuilder(this).apply {
            setTitle(getString(R.string.cancel_enquiry_label))
            setMessage(getString(R.string.cancel_enquiry_confirmation_message))
            setCancelable(true)
            setPositiveButton(getString(R.string.yes))
            setNegativeButton(getString(R.string.no))
            // The ticket is cancelled only on the positive button. The negative button and
            // dismissing the dialog do nothing.
            setPositiveAction {
                cancelTicket()
            }
        }
        alertDialogBuilder.show()
    }

    private fun stopRefreshing() {
        isRefreshing = false
        viewBinding.swipeRefresh.isRefreshing = false
        hideLoader()
    }

    private fun populateConversation(list: ArrayList<ConversationThread>?, mainDescription: String?, mainDateTime: String?) {
        list?.forEach {
            if (!it.comment.isNullOrEmpty())
                // Newlines become <br> before HTML formatting so line breaks survive it. The trim
                // then drops leading and trailing spaces and control characters, which covers
                // anything at or below ' '.
                it.displayComment = AppUtils.formatHtml(it.comment?.replace("\n", "<br>")).toString().trim { c -> c <= ' ' }
            it.displayDateTimeFormat = it.dateEntered
        }

        // The ticket's own description is added as a "Customer" entry at the end of the thread
        // list, after the replies. It is skipped when the cleaned text is empty.
        if (!TextUtils.isEmpty(TextFormatter.cleanText(mainDescription.toString()))) {
            val mainThread = ConversationThread().apply {
                displayComment = TextFormatter.cleanText(mainDescription.toString())
                displayDateTimeFormat = mainDateTime
                commentType = "Customer"
            }
            list?.add(mainThread)
        }

        // The adapter is replaced on every bind, so each refresh rebuilds the list from the newly
        // fetched thread.
        if (!list.isNullOrEmpty()) {
            adapter = ConversationAdapter(this, list, this)
            viewBinding.recyclerView.adapter = adapter
            viewBinding.recyclerView.visibility = View.VISIBLE
        } else viewBinding.recyclerView.visibility = View.GONE
    }

    /**
     * Fills the screen from one ticket response. Both dates are parsed as "yyyy-MM-dd HH:mm:ss"
     * and then moved forward by 28800000 ms (8 × 3,600,000). A parsed value T therefore shows as T
     * + 8h. The buttons are first reset to the open state, with actions visible and reopen,
     * feedback and alert hidden, and are then overridden by status. Resolved tickets show the
     * reopen limit alert when the closed hours reach AppConfig.reopenTimeLimit. Otherwise they
     * show a rated alert when a rating exists. With no rating they turn orange and keep reopen and
     * feedback visible.
     */
    private fun bindTicketDetails(ticket: ResponseGetTicketDetails) {
        // show main container
        viewBinding.swipeRefresh.visibility = View.VISIBLE
        // Main Description
        viewBinding.descriptionText.text = TextFormatter.formatText(ticket.description.orEmpty())
        // Ticket Status
        viewBinding.statusText.text = ticket.appStatus
        // SR Number
        viewBinding.srNumberText.text = ticket.srNumberC
        // Ticket title
        viewBinding.caseTitleText.text = ticket.caseCText
        viewBinding.caseTitleText.isSelected = true
        try {
            // Ticket Created Date (shifted by 8 hours)
            if (!ticket.dateEntered.isNullOrEmpty()) {
                val parsedDate = dateFormatter.parse(ticket.dateEntered.orEmpty(), "yyyy-MM-dd HH:mm:ss")
                // The shifted value is stored on the ticket, and the conversation timestamp
                // further down reads it again.
                ticket.formattedTimeStamp = parsedDate + 28800000
                viewBinding.dateText.text = DateFormatter.format(ticket.formattedTimeStamp!!, "dd MMM ''yy, HH:mm")
            }
            // Ticket closed Date (shifted by 8 hours)
            if (!ticket.dateClosed.isNullOrEmpty()) {
                val closedDateFormatted = dateFormatter.parse(ticket.dateClosed.orEmpty(), "yyyy-MM-dd HH:mm:ss")
                ticket.closedTicketTimestamp = closedDateFormatted + 28800000
                // Gives the hours from the shifted closing time to now. Both values are passed as
                // millisecond strings, and the result drives both the status colour and the reopen
                // limit check.
                ticket.ticketClosedHours = AppUtils.calculateHoursBetween(
                    ticket.closedTicketTimestamp.toString(),
                    System.currentTimeMillis().toString()
                )
            }
            // Conversation
            val timestamp = DateFormatter.format(ticket.formattedTimeStamp!!, "MM/dd/yyyy hh:mmaa")
            // The creation time, in "MM/dd/yyyy hh:mmaa" form, becomes the timestamp of the
            // description entry added by populateConversation.
            populateConversation(ticket.conversationThread, ticket.description, timestamp)
        } catch (e: Exception) {
            // A parse or format failure skips the rest of the date and conversation work, but the
            // status colour and the buttons below are still set.
            e.printStackTrace()
        }
        // Ticket Status
        viewBinding.statusText.setTextColor(ContextCompat.getColor(this, TextFormatter.statusColorRes(ticket.status, ticket.ticketClosedHours, ticket.rating)))
        // The reset is repeated on every bind, because a refresh can move a ticket from open to
        // resolved or cancelled.
        viewBinding.actionsContainer.visibility = View.VISIBLE
        viewBinding.reopenButton.visibility = View.GONE
        viewBinding.feedbackButton.visibility = View.GONE
        viewBinding.alertText.visibility = View.GONE
        // Is checked first, so a resolved status never reaches the cancelled or auto-closed
        // branches.
        if (TextFormatter.isResolved(ticket.status)) {
            viewBinding.actionsContainer.visibility = View.GONE
            viewBinding.reopenButton.visibility = View.VISIBLE
            viewBinding.feedbackButton.visibility = View.VISIBLE
            // Ticket is reopen limit time crossed
            if (ticket.ticketClosedHours >= AppConfig.reopenTimeLimit) {
                // Once the limit is reached, showAlert hides reopen and feedback even though they
                // were just made visible.
                showAlert(getString(R.string.alert_for_re_open_button))
            }// is rating provided for ticket
            else if (ticket.rating.isNullOrEmpty().not()) showAlert(getString(R.string.alert_re_open_ticket))
            else if (ticket.rating.isNullOrEmpty()) {
                // This orange colour overrides the one set from statusColorRes above.
                viewBinding.statusText.setTextColor(ContextCompat.getColor(this, R.color.orange))
                viewBinding.feedbackButton.visibility = View.VISIBLE
            }
        } else if (TextFormatter.isCancelled(ticket.status))
            // Cancelled and auto-closed tickets only show a message, and every action is hidden.
            showAlert(getString(R.string.alert_for_cancelled_ticket))
        else if (TextFormatter.isAutoClosed(ticket.status))
            showAlert(getString(R.string.alert_for_auto_closed))
    }

    /**
     * Hides every action, so the alert text is the only thing left in the action area.
     */
    private fun showAlert(message: String) {
        viewBinding.actionsContainer.visibility = View.GONE
        viewBinding.reopenButton.visibility = View.GONE
        viewBinding.feedbackButton.visibility = View.GONE
        viewBinding.alertText.visibility = View.VISIBLE
        viewBinding.alertText.text = message
    }

    override fun onRefresh() {
        // Is set before loading so the loading observer skips the full-screen loader.
        isRefreshing = true
        loadTicketDetails()
    }

    override fun onLinkClicked(link: String) {
        // Links containing "/nativescreen" open through ParseDeepLinkActivity as a deep link URI.
        // Every other link opens in the in-app web view.
        if (link.contains("/nativescreen")) {
            sendAnalyticsEvent(getString(R.string.crm_URL_tracker_event_bottom_sheet), userSession.currentUser.yesId)
            Intent(this, ParseDeepLinkActivity::class.java).apply {
                data = Uri.parse(link)
                startActivity(this)
            }
        } else openWebView(link, false, false, getString(R.string.agreement_terms_conditions))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Is the request code used by all three launches in onClick, so a successful edit,
            // reopen or feedback ends this screen the same way.
            500 -> {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // When there is no connection, every button is ignored, including back.
        if (isConnected().not()) return

        when (view) {
            viewBinding.includedToolbar.backButton -> {
                onBackPressed()
            }
            viewBinding.cancelButton -> {
                showCancelDialog()
            }
            viewBinding.editButton -> {
                // Edit and reopen open the same activity and differ only by the boolean extra.
                // Both get the ticket number.
                startActivityForResult(
                    Intent(this, EditORReopenEnquiryActivity::class.java)
                        .putExtra("is_edit_enquiry", true)
                        .putExtra("ticket_sr_number", ticketSrNumber),
                    500
                )
            }
            viewBinding.feedbackButton -> {
                startActivityForResult(
                    Intent(this, CRMFeedbackActivity::class.java)
                        .putExtra("ticket_sr_number", ticketSrNumber),
                    500
                )
            }
            viewBinding.reopenButton -> {
                startActivityForResult(
                    Intent(this, EditORReopenEnquiryActivity::class.java)
                        .putExtra("is_reopen_enquiry", true)
                        .putExtra("ticket_sr_number", ticketSrNumber),
                    500
                )
            }
        }
    }
}
