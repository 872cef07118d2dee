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
import unnamed.AppUtils
import unnamed.BackHandlerUtils
import unnamed.BaseActivity
import unnamed.ConversationAdapter
import unnamed.DateFormatUtils
import unnamed.EdgeToEdgeHelper
import unnamed.EnquiryStatusBinding
import unnamed.EnquiryStatusViewModel
import unnamed.ExceptionUtils
import unnamed.NetworkResponse
import unnamed.RowViewBinding
import unnamed.SharedUtils
import unnamed.TicketDetailsCallback
import unnamed.TicketDetailsData
import unnamed.UIComponentUtils
import unnamed.ViewUtils

/**
 * Shows one ticket's details and its conversation thread for ticketSrNumber. A RESULT_OK from any
 * screen opened here is passed on to this screen's caller, and this screen then closes.
 */
class EnquiryStatusActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    var ticketSrNumber: String? = ""
    lateinit var binding: EnquiryStatusBinding
    lateinit var enquiryStatusDetailsViewModel: EnquiryStatusViewModel
    var isRefreshRequested: Boolean = false
    val dispatcher = DateFormatUtils()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558475, null, false)
        // Binds the layout's views, stopping at the first one that is missing
        var missingId = 2131362536
        // missingId is set before each lookup, so when the block yields null it still holds the ID
        // that was not found.
        val binding = run bind@{
            // Several views are only checked for presence and are not passed into
            // EnquiryStatusBinding, so removing them from the layout fails the whole bind.
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362536) == null) return@bind null
            missingId = 2131362872
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362872) == null) return@bind null
            missingId = 2131362887
            val feedbackLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362887)
                ?: return@bind null
            missingId = 2131363024
            val statusLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363024)
                ?: return@bind null
            // The root view must be a CustomRelativeLayout, or this cast throws.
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
        if (binding == null) {
            ExceptionUtils.throwNullPointer(
                "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
            )
            // The return keeps the rest of onCreate from running without a binding, should the
            // call above come back normally.
            return
        }
        // The lateinit field must be assigned here, because onResume, the observers and the click
        // handlers all read it.
        this.binding = binding
        setContentView(view)

        (binding.header.backButton as LinearLayout).visibility = View.VISIBLE
        (binding.header.titleText as AppCompatTextView).visibility = View.VISIBLE
        (binding.header.iconImage as AppCompatImageView).setImageResource(
            R.drawable.ic_yescare_default
        )
        (binding.header.titleText as AppCompatTextView).text =
            getString(R.string.yescare_enquiry_status_title)

        (binding.header.backButton as LinearLayout).setOnClickListener(this)
        binding.exitButton.setOnClickListener(this)
        binding.editButton.setOnClickListener(this)
        binding.feedbackButton.setOnClickListener(this)
        binding.reopenButton.setOnClickListener(this)

        ViewUtils.setLayoutOrientation(binding.conversationList, RecyclerView.VERTICAL)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        binding.swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.ycQuickNavigationCardColor),
            ContextCompat.getColor(this, R.color.burgundy0_14),
            ContextCompat.getColor(this, R.color.percentChange)
        )

        // Without the extra, ticketSrNumber keeps its initial value, and that value is what gets
        // requested and forwarded to child screens.
        intent?.let {
            if (it.hasExtra("ticket_sr_number")) {
                ticketSrNumber = it.getStringExtra("ticket_sr_number")
            }
        }

        val viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[EnquiryStatusViewModel::class.java]
        this.enquiryStatusDetailsViewModel = viewModel

        // A false value also ends the swipe indicator, so a pull-to-refresh stops on success and
        // on failure alike.
        viewModel.loadingState.observe(this) { state ->
            if (state) {
                binding.loadingSpinner.show()
            } else {
                binding.loadingSpinner.hide()
                binding.swipeRefreshLayout.isRefreshing = false
            }
        }

        // newComment is passed to showConversation as `response` and can become one extra customer
        // entry in the list.
        viewModel.conversationState.observe(this) { state ->
            when (state) {
                is NetworkResponse.Success -> {
                    val response = state.value.response.destMessage
                    showConversation(
                        response = response?.data?.conversationThread?.newComment,
                        dateTime = response?.data?.conversationThread?.dateTimeFormatted,
                        conversations = response?.data?.conversationThread?.conversations
                    )
                }

                is NetworkResponse.Failure -> {
                    val errorMessage = state.exception.errorMessage.orEmpty()
                    showEmptyState(errorMessage)
                }
            }
        }

        viewModel.detailState.observe(this) { state ->
            when (state) {
                is NetworkResponse.Success -> {
                    // Missing data falls back to a fresh TicketDetailsData, so the fields are
                    // filled from its defaults rather than left untouched.
                    val model = state.value.response.destMessage?.data?.ticketDetailsData
                        ?: TicketDetailsData()

                    binding.enquiryStatus.text = SharedUtils.trimWhitespace(model.status)
                    binding.ticketNumber.text = SharedUtils.trimWhitespace(model.srNumber)
                    binding.dateText.text = SharedUtils.trimWhitespace(
                        dispatcher.formatDateTimeString(
                            model.dateCreated.orEmpty(),
                            PATTERN_DATE_TIME_SCRM,
                            PATTERN_DATETIME_TO_DISPLAY_2,
                            PATTERN_DATE_TIME_DISPLAY_NOTIFICATION_ADAPTER
                        )
                    )
                    binding.agentName.text = SharedUtils.trimWhitespace(model.agentAssigned)
                    binding.customerName.text = SharedUtils.trimWhitespace(model.requesterTicket)
                    binding.productItemName.text = SharedUtils.trimWhitespace(model.productCategory)
                    binding.subCategoryName.text = SharedUtils.trimWhitespace(model.subCategory)
                    binding.description.text = SharedUtils.trimWhitespace(model.description)
                }

                is NetworkResponse.Failure -> Unit
            }
        }

        viewModel.replyState.observe(this) { state ->
            when (state) {
                is NetworkResponse.Success -> {
                    // After a successful reply, the ticket is reloaded so the thread includes the
                    // new entry.
                    loadEnquiryStatus()
                }

                is NetworkResponse.Failure -> {
                    val errorMessage = state.exception.errorMessage.orEmpty()
                    showAlertDialog(errorMessage)
                }
            }
        }

        loadEnquiryStatus()

        BackHandlerUtils.registerBackHandler(onBackPressedDispatcher, this) {
            finish()
        }
    }

    override fun onRefresh() {
        isRefreshRequested = true
        loadEnquiryStatus()
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyInsets(this, binding.header.statusBarView)
    }

    fun loadEnquiryStatus() {
        // With no network, only the dialog is shown and no request is made.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showAlertDialog(this, false)
            return
        }
        val viewModel = enquiryStatusDetailsViewModel
        val srNumber = ticketSrNumber
        // The spinner shows before the request starts, and only the observer's false branch hides
        // it.
        viewModel.loadingState.value = true
        MyYes4G.instance.getApiRepository().getTicketDetails(srNumber, TicketDetailsCallback(viewModel, 0))
    }

    fun showConversation(
        response: String?,
        dateTime: String?,
        conversations: ArrayList<ConversationThread>?
    ) {
        // Newlines become <br> before parsing because fromHtml folds raw newlines into spaces. For
        // example, "Hi\n<b>there</b>" ends up as "Hi\nthere". The trim then drops leading and
        // trailing characters at or below a space, which includes control characters.
        conversations?.forEach {
            if (!it.comment.isNullOrEmpty()) {
                val replaced = it.comment?.let { comment -> comment.replace("\n", "<br>") }
                it.displayComment = Html.fromHtml(
                    replaced,
                    Html.FROM_HTML_MODE_LEGACY
                ).toString().trim { c -> c <= ' ' }
            }
            // The date is copied unformatted, unlike dateCreated in the details.
            it.displayDateTimeFormat = it.dateEntered
        }
        // When response is null, toString() gives the text "null", and that is what
        // extractIssueText receives.
        if (!TextUtils.isEmpty(SharedUtils.extractIssueText(response.toString()))) {
            val conversationThread = ConversationThread().apply {
                displayComment = SharedUtils.extractIssueText(response.toString())
                displayDateTimeFormat = dateTime
                commentType = "Customer"
            }
            // The extracted issue is appended after the thread entries. When conversations is
            // null, the add is skipped and the entry never shows.
            conversations?.add(conversationThread)
        }

        // A new adapter replaces the old one on every load. A null or empty list hides the view.
        if (!conversations.isNullOrEmpty()) {
            val convJobAdapter = ConversationAdapter(this, conversations, this)
            binding.conversationList.adapter = convJobAdapter
            binding.conversationList.visibility = View.VISIBLE
        } else {
            binding.conversationList.visibility = View.GONE
        }
    }

    fun showEmptyState(message: String?) {
        binding.emptyStateView.visibility = View.GONE
        binding.reopenButton.visibility = View.GONE
        binding.feedbackButton.visibility = View.GONE
        binding.emptyStateText.visibility = View.GONE
        binding.emptyStateText.text = message
    }

    override fun onClick(v: View) {
        if (!isClickAllowed()) {
            return
        }
        if (v == (binding.header.backButton as LinearLayout)) {
            finish()
        } else if (v == binding.exitButton) {
            AlertDialogBuilder(this).apply {
                setTitle(getString(R.string.text_exit_yescare))
                setMessage(getString(R.string.text_exit_yescare_message))
                setCancelable(true)
                setPositiveText(getString(R.string.text_yes))
                setNegativeText(getString(R.string.text_no))
                setListener {
                    when {
                        isPositiveClicked -> {
                            // Only the positive choice does anything. Any other outcome just
                            // dismisses the dialog.
                            UIComponentUtils.startNewApp(applicationContext)
                        }
                    }
                }
                show()
            }
        } else if (v == binding.editButton) {
            val intent = Intent(this, EditORReopenEnquiryActivity::class.java).apply {
                putExtra("is_edit_enquiry", true)
                putExtra("ticket_sr_number", ticketSrNumber)
            }
            // Edit, feedback and reopen all use request code 500, so onActivityResult cannot tell
            // them apart.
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
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                // Any of the three screens finishing with RESULT_OK closes this one and reports
                // RESULT_OK upward.
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
