/*
 * Shows one support ticket's status and conversation thread, looked up by the SR number passed in
 * the launching intent. onCreate binds the layout by hand and wires the click and pull-to-refresh
 * listeners. It then reads the SR number and attaches four observers to the view model's LiveData
 * before making the first fetch through loadEnquiryStatus. That fetch sets the loading value and
 * passes a callback holding the view model to the repository. showConversation, showEmptyState and
 * showTicketStatusMessage are public and are not called within this class. The edit, feedback and
 * reopen screens all start with request code 500, and an OK result from any of them is passed up
 * before this screen closes.
 */
package my.yes.myyes4g.activity.yescare

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ConversationThread
import unnamed.AlertDialogBuilder
import androidx.activity.addCallback
import my.yes.myyes4g.activity.dashboard.DashboardActivity
import my.yes.myyes4g.utils.TicketStatusUtils
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails
import unnamed.BaseActivity
import unnamed.ConversationAdapter
import unnamed.DateFormatUtils
import unnamed.EdgeToEdgeHelper
import unnamed.EnquiryStatusBinding
import unnamed.EnquiryStatusCallback
import unnamed.EnquiryStatusViewModel
import unnamed.ErrorLogger
import unnamed.ResultCallback
import unnamed.RowViewBinding
import unnamed.TicketDetailsCallback

class EnquiryStatusActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Starts as an empty string and is replaced only when the intent carries the extra.
     * getStringExtra may return null, so the type is nullable. The same value goes to the fetch
     * and to every child screen started from onClick.
     */
    var ticketSrNumber: String? = ""
    lateinit var binding: EnquiryStatusBinding
    lateinit var enquiryStatusDetailsViewModel: EnquiryStatusViewModel
    /**
     * Set only by onRefresh and never cleared in this class.
     */
    var isPullToRefresh: Boolean = false
    val dispatcher = DateFormatUtils()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false, so the view is detached until
        // setContentView below.
        val view = layoutInflater.inflate(2131558475, null, false)
        // Binds the layout's views, stopping at the first one that is missing
        var missingId = 2131362536
        val binding = run bind@{
            // Some views are only checked for presence and not kept, but if they are absent,
            // binding still stops.
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362536) == null) return@bind null
            missingId = 2131362872
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362872) == null) return@bind null
            missingId = 2131362887
            val feedbackLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362887)
                ?: return@bind null
            missingId = 2131363024
            val statusLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363024)
                ?: return@bind null
            // This cast is not null-checked like the lookups. A root of another type throws
            // ClassCastException instead of making the block return null.
            val rootLayout = view as CustomRelativeLayout
            missingId = 2131363253
            val conversationList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363253)
                ?: return@bind null
            missingId = 2131363522
            val swipeRefreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131363522)
                ?: return@bind null
            missingId = 2131363609
            val headerView = ViewBindings.findChildViewById<View>(view, 2131363609)
                ?: return@bind null
            // The header is bound as a nested RowViewBinding, so its views are reached through
            // binding.header.
            val header = RowViewBinding.bind(headerView)
            missingId = 2131363681
            val statusText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363681)
                ?: return@bind null
            missingId = 2131363716
            val ticketNumberText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363716)
                ?: return@bind null
            missingId = 2131363783
            val dateText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363783)
                ?: return@bind null
            missingId = 2131363784
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363784) == null) return@bind null
            missingId = 2131363812
            val agentNameText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363812)
                ?: return@bind null
            missingId = 2131363877
            val customerNameText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363877)
                ?: return@bind null
            missingId = 2131363878
            val productText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131363878)
                ?: return@bind null
            missingId = 2131364056
            val subCategoryText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364056)
                ?: return@bind null
            missingId = 2131364160
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364160) == null) return@bind null
            missingId = 2131364211
            val descriptionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364211)
                ?: return@bind null
            missingId = 2131364213
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364213) == null) return@bind null
            missingId = 2131364238
            val actionText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364238)
                ?: return@bind null
            missingId = 2131364239
            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131364239) == null) return@bind null
            EnquiryStatusBinding(
                rootLayout, feedbackLayout, statusLayout, conversationList,
                swipeRefreshLayout, header, statusText, ticketNumberText, dateText, agentNameText,
                customerNameText, productText, subCategoryText, descriptionText, actionText
            )
        }
        // On failure the method logs the resource name and returns before setContentView, the
        // listeners and the observers, so no fetch is made.
        if (binding == null) {
            ErrorLogger.report(
                "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
            )
            return
        }
        this.binding = binding
        setContentView(view)

        binding.header.backLayout.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.backImage.setImageResource(
            R.drawable.ic_yescare_default
        )
        binding.header.titleText.text =
            getString(R.string.yescare_enquiry_status_title)

        // The same listener serves all five views, and onClick tells them apart by comparing the
        // view.
        binding.header.backLayout.setOnClickListener(this)
        binding.exitButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.feedbackButton.setOnClickListener(this)
        binding.reopenButton.setOnClickListener(this)

        // Vertical and not reversed, so threads appear top to bottom in list order.
        binding.conversationList.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.ycQuickNavigationCardColor),
            ContextCompat.getColor(this, R.color.burgundy0_14),
            ContextCompat.getColor(this, R.color.percentChange)
        )

        // Checking hasExtra first keeps the empty-string default when the extra is missing.
        intent?.let {
            if (it.hasExtra("ticket_sr_number")) {
                ticketSrNumber = it.getStringExtra("ticket_sr_number")
            }
        }

        // The provider is scoped to this activity's viewModelStore, so the same view model
        // instance survives configuration changes.
        val viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[EnquiryStatusViewModel::class.java]
        this.enquiryStatusDetailsViewModel = viewModel

        // EnquiryStatusCallback's cases: loading (1), a failure (2), the ticket's details (3), a finished cancel.
        viewModel.loadingState.observe(this) { EnquiryStatusCallback(this, 1).invoke(it) }
        viewModel.errorState.observe(this) { EnquiryStatusCallback(this, 2).invoke(it) }
        viewModel.detailState.observe(this) { EnquiryStatusCallback(this, 3).invoke(it) }
        viewModel.cancelState.observe(this) { EnquiryStatusCallback(this, 4).invoke(it) }

        // Runs after every observer is attached, so the loading value set inside it reaches the
        // loading observer.
        loadEnquiryStatus()

        // Finishing without setResult leaves the caller with RESULT_CANCELED unless
        // onActivityResult already set OK.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onRefresh() {
        isPullToRefresh = true
        loadEnquiryStatus()
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the header's insetsView each time the screen resumes.
        EdgeToEdgeHelper.applyInsets(this, binding.header.insetsView)
    }

    fun loadEnquiryStatus() {
        // With no network, the dialog is shown and nothing else happens: the loading value is not
        // set and no request is sent.
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
            return
        }
        val viewModel = enquiryStatusDetailsViewModel
        val srNumber = ticketSrNumber
        // Set synchronously before the request, so the loading state is published before any
        // result.
        viewModel.loadingState.value = true
        MyYes4G.instance.scrmServiceRepository.fetchTicketDetails(srNumber, TicketDetailsCallback(viewModel, 0))
    }

    /**
     * Fills display fields on each thread in place, then appends one customer entry built from the
     * response, and binds a new adapter. For example, a comment "Hi\nthere" becomes "Hi<br>there",
     * and HTML parsing turns that into plain "Hi" and "there" on separate lines, trimmed at both
     * ends.
     */
    fun showConversation(
        response: String?,
        dateTime: String?,
        conversations: ArrayList<ConversationThread>?
    ) {
        conversations?.forEach {
            if (!it.comment.isNullOrEmpty()) {
                // HTML parsing collapses raw newlines into spaces, so they are turned into <br>
                // first to keep the line breaks.
                val replaced = it.comment?.let { comment -> comment.replace("\n", "<br>") }
                it.displayComment = Html.fromHtml(
                    replaced,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString().trim { c -> c <= ' ' }
            }
            // Runs for every thread, including those with an empty comment, whose displayComment
            // is left unchanged. The date is copied without reformatting.
            it.displayDateTimeFormat = it.dateEntered
        }
        // A null response becomes the string "null" through toString before extraction, and the
        // extraction runs a second time on the next line.
        if (!TextUtils.isEmpty(TicketStatusUtils.extractIssueText(response.toString()))) {
            val conversationThread = ConversationThread().apply {
                displayComment = TicketStatusUtils.extractIssueText(response.toString())
                displayDateTimeFormat = dateTime
                commentType = "Customer"
            }
            // The customer entry goes after the server threads. When the list is null it is not
            // added, and the list is hidden below.
            conversations?.add(conversationThread)
        }

        // A null or empty list hides the RecyclerView. Each call replaces the adapter instead of
        // updating the old one.
        if (!conversations.isNullOrEmpty()) {
            val convJobAdapter = ConversationAdapter(this, conversations, this)
            binding.conversationList.adapter = convJobAdapter
            binding.conversationList.visibility = View.VISIBLE
        } else {
            binding.conversationList.visibility = View.GONE
        }
    }

    /**
     * Shows the message and hides only the reopen and feedback buttons. The conversation list's
     * visibility is left as it is.
     */
    fun showEmptyState(message: String?) {
        binding.emptyStateView.visibility = View.VISIBLE
        binding.reopenButton.visibility = View.GONE
        binding.feedbackButton.visibility = View.GONE
        binding.emptyStateText.visibility = View.VISIBLE
        binding.emptyStateText.text = message
    }

    override fun onClick(v: View) {
        // When the base class's isClickAllowed returns false, the click is dropped before any
        // branch runs.
        if (!isClickAllowed()) {
            return
        }
        if (v == binding.header.backLayout) {
            finish()
        } else if (v == binding.exitButton) {
            AlertDialogBuilder(this).apply {
                title = getString(R.string.text_exit_yescare)
                message = getString(R.string.text_exit_yescare_message)
                cancelable = true
                positiveText = getString(R.string.text_yes)
                negativeText = getString(R.string.text_no)
                // Only the positive choice does anything: the app goes back to its dashboard.
                positiveListener = View.OnClickListener {
                    // CLEAR_TASK together with NEW_TASK removes every activity in the task, so the
                    // dashboard becomes the new root and this screen is gone.
                    startActivity(Intent(applicationContext, DashboardActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                show()
            }
        } else if (v == binding.editButton) {
            // Edit and reopen open the same activity, and it tells them apart by which boolean
            // extra is set.
            val intent = Intent(this, EditORReopenEnquiryActivity::class.java).apply {
                putExtra("is_edit_enquiry", true)
                putExtra("ticket_sr_number", ticketSrNumber)
            }
            // All three branches use request code 500, so onActivityResult treats a return from
            // any of them the same way.
            startActivityForResult(intent, 500)
        } else if (v == binding.feedbackButton) {
            val intent = Intent(this, CRMFeedbackActivity::class.java).apply {
                putExtra("ticket_sr_number", ticketSrNumber)
            }
            startActivityForResult(intent, 500)
        } else if (v == binding.reopenButton) {
            val intent = Intent(this, EditORReopenEnquiryActivity::class.java).apply {
                putExtra("is_reopen_enquiry", true)
                putExtra("ticket_sr_number", ticketSrNumber)
            }
            startActivityForResult(intent, 500)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for code 500 is acted on. A cancelled child leaves this screen open
        // without fetching again.
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                // Passes the OK result to whoever started this screen, then closes it.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /** A closed or cancelled ticket's note in place of its actions. */
    fun showTicketStatusMessage(message: String) {
        binding.tvClosedNote.visibility = View.VISIBLE
        binding.tvClosedNote.text = message
        // Hides the whole feedback and reply layouts, where showEmptyState hides only single
        // buttons.
        binding.layoutFeedback.visibility = View.GONE
        binding.layoutReply.visibility = View.GONE
    }
}
