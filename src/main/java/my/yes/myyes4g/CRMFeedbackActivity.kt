/*
 * Shows a single support ticket and lets the user rate it with a star bar and an optional comment,
 * then submits the rating and comment through CRMFeedbackViewModel. Setup reads the ticket number
 * from the launching intent, creates the view model, attaches LiveData observers and only then
 * requests the ticket details, so no response is missed. If the ticket already has a rating, a
 * blocking dialog ends the screen; otherwise the details are bound into the layout. A successful
 * submit logs events, broadcasts a refresh action, returns RESULT_OK to the caller and closes the
 * screen.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import databinding.ActivityCrmFeedbackBinding
import dialog.AlertDialogBuilder
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.TextFormatter
import my.yes.myyes4g.viewmodel.CRMFeedbackViewModel
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails

class CRMFeedbackActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityCrmFeedbackBinding
    private lateinit var viewModel: CRMFeedbackViewModel
    private val dateTimeUtils: DateFormatter = DateFormatter()
    /**
     * Stays an empty string when the intent has no ticket extra, and can become null if the extra
     * exists with no string value; either value is passed on unchecked.
     */
    private var ticketSrNumber: String? = ""


    private fun attachApiResponseObservers() {
        viewModel.loadingState().observe(this) { isLoading ->
            if (isLoading != null) {
                // A null loading value is ignored, so the spinner keeps its last state.
                if (isLoading) showLoading() else hideLoading()
            }
        }

        viewModel.submitFeedbackResponse().observe(this) { response ->
            if (response != null) {
                trackEvent(getString(R.string.event_crm_feedback_submitted), userSession.loggedInUser().yesId)
                AppUtils.showToast(this, getString(R.string.txt_feedback_submitted_successfully))
                // Must run before finish so the rating bar is still read from the live view.
                showRatingFeedbackMessage()
                LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(Intent("action_refresh_after_user_submitted_enquiry_feedback"))
                setResult(RESULT_OK)
                finish()
            }
        }

        viewModel.errorResponse().observe(this) { errorBody ->
            if (errorBody != null) {
                trackEvent(getString(R.string.event_crm_feedback_failed), userSession.loggedInUser().yesId)
                showSubmitError()
            }
        }

        // Any non-empty rating counts as already rated; an empty or missing rating lets the form
        // be shown.
        viewModel.ticketDetailsResponse().observe(this) { details ->
            if (details != null) {
                val rating = details.rating
                if (rating != null && rating.length != 0) {
                    // Feedback was already given for this ticket
                    val alert = AlertDialogBuilder(this)
                    alert.setTitle(getString(R.string.txt_attention))
                    alert.setMessage(getString(R.string.txt_already_submitted_feedback))
                    // Not cancelable and not closed by touching outside, so the OK button is the
                    // only way out, and it closes the screen.
                    alert.setCancelable(false)
                    alert.setCanceledOnTouchOutside(false)
                    alert.setPositiveButtonText(getString(R.string.txt_ok))
                    alert.setPositiveAction {
                        this@CRMFeedbackActivity.finish()
                    }
                    alert.show()
                } else {
                    bindTicketDetails(details)
                }
            }
        }
    }


    private fun fetchTicketDetails() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.loadTicketDetails(ticketSrNumber)
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }


    private fun submitFeedback() {
        if (AppUtils.isNetworkAvailable(this)) {
            // The submit button is only enabled once the rating is above zero, so this is normally
            // at least one star.
            val rating = binding.ratingBar.rating
            // Float formatting keeps the decimal, e.g. four stars with the label "Good" gives "4.0
            // Stars - Good".
            val formattedRating = "$rating Stars - ${binding.ratingLabel.text}"
            val message = binding.commentInput.text.toString().trim()
            viewModel.postFeedback(ticketSrNumber, formattedRating, message)
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }


    private fun createViewModel(): CRMFeedbackViewModel {
        return ViewModelProvider(this).get(CRMFeedbackViewModel::class.java)
    }


    private fun loadTicketNumber() {
        val intent: Intent? = getIntent()
        if (intent != null && intent.hasExtra("ticket_sr_number")) {
            try {
                ticketSrNumber = intent.getStringExtra("ticket_sr_number")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Only disables the button and hides the label at zero; showing the label again is left to
     * onRatingChanged.
     */
    private fun updateSubmitButtonState() {
        if (binding.ratingBar.rating <= 0.0f) {
            binding.ratingLabel.setVisibility(4)
            binding.submitButton.setEnabled(false)
            binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.dark_grey))
            binding.submitButton.setBackgroundResource(R.drawable.shape_button_grey)
        } else {
            binding.submitButton.setEnabled(true)
            binding.submitButton.setTextColor(-1)
            binding.submitButton.setBackgroundResource(R.drawable.shape_button_primary)
        }
    }


    private fun setupViews() {
        binding.header.backButton.setVisibility(View.VISIBLE)
        binding.header.headerTitle.setVisibility(View.VISIBLE)
        binding.header.headerIcon.setImageResource(R.drawable.img_logo_feedback)
        binding.header.headerTitle.setText(getString(R.string.txt_share_your_feedback))
        binding.header.backButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        // Runs before any listener exists to set the initial disabled look, since the bar starts
        // with no rating.
        updateSubmitButtonState()
        loadTicketNumber()
        // The view model must exist before the observers are attached and the fetch is made.
        viewModel = createViewModel()
        attachApiResponseObservers()
        fetchTicketDetails()
    }


    private fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        this.updateSubmitButtonState()
        // Truncates half stars, e.g. 3.5 gives 3 and picks rating_labels[2]; the array needs one
        // entry for each whole star the bar allows.
        val index = rating.toInt()
        if (index > 0) {
            binding.ratingLabel.setVisibility(0)
            binding.ratingLabel.setText(resources.getStringArray(R.array.rating_labels)[index - 1])
        }
    }


    private fun bindTicketDetails(details: ResponseGetTicketDetails) {
        binding.detailsLayout.setVisibility(0)
        binding.descriptionText.setText(TextFormatter.formatDescription(details.description.toString()))
        binding.statusText.setText(details.appStatus)
        binding.srNumberText.setText(details.srNumberC)
        binding.caseText.setText(details.caseCText)
        binding.caseText.setSelected(true)

        // A date that fails to parse is only printed, and the status colour below is still set
        // with whatever closed-hours value the details already held.
        try {
            val dateCreated = details.dateEntered
            if (dateCreated != null && dateCreated.length != 0) {
                // Parsed server time is shifted by 8 hours
                details.formattedTimeStamp =
                    dateTimeUtils.parseToMillis(details.dateEntered.toString(), "yyyy-MM-dd HH:mm:ss") + 28800000
                binding.dateText.setText(
                    DateFormatter.formatDate(details.formattedTimeStamp!!, "dd MMM ''yy, HH:mm")
                )
            }

            val dateClosed = details.dateClosed
            if (dateClosed != null && dateClosed.length != 0) {
                // The closed time is shifted the same way as the created time before measuring the
                // hours from closing until now.
                details.closedTicketTimestamp =
                    dateTimeUtils.parseToMillis(details.dateClosed.toString(), "yyyy-MM-dd HH:mm:ss") + 28800000
                details.ticketClosedHours = my.yes.myyes4g.utils.AppUtils.calculateClosedHours(
                    details.closedTicketTimestamp.toString(),
                    System.currentTimeMillis().toString()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The colour depends on the status, the hours since closing and whether a rating exists.
        binding.statusText.setTextColor(
            ContextCompat.getColor(
                this,
                TextFormatter.getStatusColor(details.status, details.ticketClosedHours, details.rating)
            )
        )
    }


    private fun showRatingFeedbackMessage() {
        try {
            // Half stars are truncated, and a value outside one to five logs no rating event.
            when (binding.ratingBar.rating.toInt()) {
                1 -> trackEvent(getString(R.string.event_crm_feedback_rating_1), userSession.loggedInUser().yesId)
                2 -> trackEvent(getString(R.string.event_crm_feedback_rating_2), userSession.loggedInUser().yesId)
                3 -> trackEvent(getString(R.string.event_crm_feedback_rating_3), userSession.loggedInUser().yesId)
                4 -> trackEvent(getString(R.string.event_crm_feedback_rating_4), userSession.loggedInUser().yesId)
                5 -> trackEvent(getString(R.string.event_crm_feedback_rating_5), userSession.loggedInUser().yesId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onClick(v: View?) {
        if (v == binding.header.backButton) {
            onBackPressed()
        } else if (v == binding.submitButton) {
            submitFeedback()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCrmFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()

        // Listeners are added after setupViews, so the initial button state is not sent through
        // onRatingChanged.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, rating, fromUser ->
            this@CRMFeedbackActivity.onRatingChanged(ratingBar, rating, fromUser)
        }

        binding.commentInput.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Shows the current length against 1000, e.g. "12 / 1000"; the counter turns red
                // only at exactly 1000 characters.
                binding.charCountText.setText(String.format("%d / 1000", s.length))
                if (s.length == 1000) {
                    binding.charCountText.setTextColor(ContextCompat.getColor(this@CRMFeedbackActivity, R.color.red))
                } else {
                    binding.charCountText.setTextColor(ContextCompat.getColor(this@CRMFeedbackActivity, R.color.black))
                }
            }

            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        })
    }


    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only when the screen is first created.
        trackEvent(getString(R.string.event_crm_feedback_viewed), userSession.loggedInUser().yesId)
        GeneralUtils.applyHeaderStyle(this, binding.header.headerLayout)
    }
}
