/*
 * Collects a star rating and an optional text review after a chatbot conversation and posts them
 * as a multipart form. setupViews wires the views, creates the view model and subscribes to its
 * loading, error and feedback LiveData. Every rating change and text edit re-runs validateRating,
 * which turns the submit button on or off. On submit, the form is built from the server-supplied
 * chatbot feedback form definition, where each question's key picks its answer. A successful
 * response closes the screen through onBackPressed, which returns RESULT_OK to the caller.
 */
package my.yes.myyes4g

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.RatingBar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import unnamed.ActivityChatbotFeedbackBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.UiUtils
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.viewmodel.LiveChatAgentFeedbackViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.livechat.feedback.ResponseFeedback
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.Feedbackform
import okhttp3.MultipartBody
import java.util.Locale

/**
 * The activity is its own click, text and rating listener, so setupViews passes this to each view.
 */
class ChatBotFeedbackActivity : BaseActivity(), View.OnClickListener, TextWatcher, RatingBar.OnRatingBarChangeListener {

    private lateinit var binding: ActivityChatbotFeedbackBinding
    private lateinit var chatBotFeedbackViewModel: LiveChatAgentFeedbackViewModel

    /**
     * Used by onTextChanged for the counter text and for turning the counter red when the review
     * reaches exactly this length.
     */
    private val maxMessageLength = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatbotFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {

        super.onResume()

        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.headerLayout.layoutHeaderContent)
    }

    /**
     * RESULT_OK is set on every exit, whether the user backs out or the feedback observer closes
     * the screen after a successful post.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun createViewModel(): LiveChatAgentFeedbackViewModel {

        return ViewModelProvider(this).get(LiveChatAgentFeedbackViewModel::class.java)
    }

    private fun observeViewModel() {

        // While a request is loading, the dialog is shown and user interaction is blocked, so a
        // second submit cannot start meanwhile.
        chatBotFeedbackViewModel.loadingStatus().observe(this, object : Observer<Boolean> {

            override fun onChanged(loading: Boolean) {

                onLoadingChanged(loading)
            }

            private fun onLoadingChanged(loading: Boolean) {

                if (loading) {
                    showLoadingDialog()
                    disableUserInteraction()
                } else {
                    dismissLoadingDialog()
                    enableUserInteraction()
                }
            }
        })

        chatBotFeedbackViewModel.errorResponse().observe(this, object : Observer<ResponseErrorBody> {

            override fun onChanged(responseErrorBody: ResponseErrorBody) {

                onErrorReceived(responseErrorBody)
            }

            private fun onErrorReceived(responseErrorBody: ResponseErrorBody) {

                UiUtils.showSnackbar(binding.mainLayout, responseErrorBody.displayErrorMessage)
            }
        })

        // Any delivered feedback response closes the screen. Its contents are not inspected.
        chatBotFeedbackViewModel.feedbackResponse().observe(this, object : Observer<ResponseFeedback> {
            override fun onChanged(responseFeedback: ResponseFeedback) {

                onFeedbackSubmitted(responseFeedback)
            }

            private fun onFeedbackSubmitted(responseFeedback: ResponseFeedback) {
                onBackPressed()
            }
        })
    }

    private fun setupViews() {

        binding.headerLayout.tvTitle.text = getString(R.string.chat_with_nettie)
        binding.headerLayout.layoutBack.visibility = View.VISIBLE
        binding.headerLayout.ivHeaderIcon.setImageResource(R.drawable.chatbot)

        binding.headerLayout.layoutBack.setOnClickListener(this)

        binding.btnSubmit.setOnClickListener(this)

        binding.etReview.addTextChangedListener(this)

        binding.ratingBar.setOnRatingBarChangeListener(this)

        // Submit starts disabled and is only enabled once validateRating sees a rating above zero.
        disableSubmitButton()

        // observeViewModel reads the lateinit chatBotFeedbackViewModel, so this assignment must
        // come first or it throws.
        chatBotFeedbackViewModel = createViewModel()
        observeViewModel()
    }

    private fun submitFeedback() {

        // Without a network, only the no-internet dialog is shown and nothing is posted.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {

            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

            val feedbackIds: MutableList<String> = mutableListOf()

            var feedback: Feedbackform

            // If the form definition is null or empty, only the fixed fields below are sent, with
            // an empty show_question_list.
            if (AppConfig.serverStatus.chatbotFeedbackform != null && AppConfig.serverStatus.chatbotFeedbackform!!.isNotEmpty()) {

                AppConfig.serverStatus.chatbotFeedbackform?.let {

                    for (j in 0 until it.size) {

                        feedback = it[j]

                        // Every question id is listed, even one whose key matches no branch below
                        // and so gets no answer part.
                        feedbackIds.add(feedback.id.toString())

                        // Keys are upper-cased with Locale.ROOT, so config case does not matter
                        // and the device locale cannot change the letters. Each matched question
                        // sends its answer as "<id>[]" and repeats its id in "questions[]". For
                        // example, id 12 with key rating and 4 stars adds "12[]"=4 and
                        // "questions[]"=12.
                        when (feedback.key?.uppercase(Locale.ROOT)) {

                            "CHAT_ID" -> {

                                val chatSessionId = PrefUtils.readString(MyYes4G.instance, "chat_bot_session_id")

                                builder.addFormDataPart(feedback.id.toString() + "[]", chatSessionId)

                                builder.addFormDataPart("questions[]", feedback.id.toString())
                            }

                            "CUSTOMER_NAME" -> {

                                builder.addFormDataPart(feedback.id.toString() + "[]", getUserName())

                                builder.addFormDataPart("questions[]", feedback.id.toString())
                            }

                            "CHAT_TRANSCRIPT" -> {

                                builder.addFormDataPart(feedback.id.toString() + "[]", buildChatTranscript())

                                builder.addFormDataPart("questions[]", feedback.id.toString())
                            }

                            "CUSTOMER_ID" -> {

                                builder.addFormDataPart(feedback.id.toString() + "[]", userSession.getAccountInfo().accountNumber)

                                builder.addFormDataPart("questions[]", feedback.id.toString())
                            }

                            "REVIEW" -> {

                                builder.addFormDataPart(feedback.id.toString() + "[]", binding.etReview.text.toString().trim())

                                builder.addFormDataPart("questions[]", feedback.id.toString())
                            }

                            "RATING" -> {

                                // The float rating is truncated, so 3.5 stars would be sent as
                                // "3".
                                builder.addFormDataPart(feedback.id.toString() + "[]", binding.ratingBar.rating.toInt().toString())

                                builder.addFormDataPart("questions[]", feedback.id.toString())
                            }

                            "SR_NUMBER" -> {

                                // The service-request number is always sent as a dash.
                                builder.addFormDataPart(feedback.id.toString() + "[]", "-")

                                builder.addFormDataPart("questions[]", feedback.id.toString())
                            }
                        }
                    }
                }
            }

            // Ids are joined in form order, e.g. questions 5, 7 and 9 give "5,7,9".
            builder.addFormDataPart("show_question_list", TextUtils.join(",", feedbackIds))

            builder.addFormDataPart("btnsend", "Submit")
            builder.addFormDataPart("skipp_page_sequence", "1")
            builder.addFormDataPart("btn_submit_click_flag", "")

            val requestBody = builder.build()

            chatBotFeedbackViewModel.postFeedback(requestBody)
        } else {
            showNoInternetDialog()
        }
    }

    override fun onClick(view: View?) {

        if (view == binding.headerLayout.layoutBack) {

            onBackPressed()
        } else if (view == binding.btnSubmit) {

            // validateRating also refreshes the button state. A zero rating blocks the submission.
            if (validateRating()) {
                submitFeedback()
            }
        }
    }

    private fun buildChatTranscript(): String {

        val chatMessages = ChatHistory.getBotChats()

        val stringBuilder = StringBuilder()

        // count only counts messages actually written, since entries with empty speech are
        // skipped. With four written messages the output is m1, m2, a blank line, m3, m4, because
        // the break is added before the third message rather than after the last pair.
        var count = 0

        // With no bot chat history the transcript is an empty string, without the start and end
        // markers.
        if (chatMessages != null && chatMessages.isNotEmpty()) {

            stringBuilder.append(LiveAgentChatActivity.getTranscriptStart())

            for (chatMessage in chatMessages) {

                // Extra line break after every two written messages
                if (count == 2) {

                    stringBuilder.append("\n")

                    count = 0
                }

                // Bot replies are prefixed "Sofia" and user messages the getUserName result. Both
                // pass through AppUtils.formatSpeech with a newline separator.
                if (chatMessage.isReceiverMessage && !TextUtils.isEmpty(chatMessage.speech)) {

                    val finalReceiverMessage = "Sofia: ".plus(AppUtils.formatSpeech(chatMessage.speech, "\n"))

                    stringBuilder.append(finalReceiverMessage).append("\n")

                    count++

                } else if (!chatMessage.isReceiverMessage && !TextUtils.isEmpty(chatMessage.speech)) {

                    val finalUserMessage = getUserName().plus(": ").plus(AppUtils.formatSpeech(chatMessage.speech, "\n"))

                    stringBuilder.append(finalUserMessage).append("\n")

                    count++
                }
            }

            stringBuilder.append(LiveAgentChatActivity.getTranscriptEnd())
        }

        return stringBuilder.toString()
    }

    /**
     * The stored logged-in user name wins. The account's customerName is used only when that
     * preference is empty.
     */
    private fun getUserName(): String {

        return if (!TextUtils.isEmpty(PrefUtils.readString(MyYes4G.instance, "logged_in_account_user_name"))) {

            PrefUtils.readString(MyYes4G.instance, "logged_in_account_user_name")
        } else {

            userSession.getAccountInfo().customerName
        }
    }

    /**
     * The result also drives the button: enabled for any rating above zero, disabled otherwise.
     * INVISIBLE hides the hint but keeps its layout space.
     */
    private fun validateRating(): Boolean {

        return if (binding.ratingBar.rating > 0) {

            enableSubmitButton()

            true
        } else {

            binding.tvRatingHint.visibility = View.INVISIBLE

            disableSubmitButton()

            false
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * Editing the review re-checks the rating. The counter reads e.g. "12 / 1000" for twelve
     * characters and is red only at exactly 1000.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

        validateRating()

        binding.tvCharCount.text = String.format("%d / $maxMessageLength", charSequence?.length)

        if (charSequence != null && charSequence.length == maxMessageLength) {

            binding.tvCharCount.setTextColor(ContextCompat.getColor(this, R.color.red))

        } else {

            binding.tvCharCount.setTextColor(ContextCompat.getColor(this, R.color.grey_66))
        }
    }

    override fun afterTextChanged(editable: Editable?) {}

    /**
     * Rating n shows hint entry n-1, so 1 star uses the first entry. The hint array therefore
     * needs one entry per star. A zero rating leaves the hint text unchanged, and validateRating
     * then hides it.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {

        if (rating.toInt() > 0) {

            binding.tvRatingHint.visibility = View.VISIBLE

            binding.tvRatingHint.text = resources.getStringArray(R.array.feedback_rating_hints)[rating.toInt() - 1]
        }

        validateRating()
    }

    /**
     * Setting isEnabled to false stops clicks reaching onClick, not just greying the button.
     */
    private fun disableSubmitButton() {

        binding.btnSubmit.setTextColor(ContextCompat.getColor(this, R.color.tab_items))

        binding.btnSubmit.setBackgroundResource(R.drawable.btn_submit_disabled)

        binding.btnSubmit.isEnabled = false
    }

    /**
     * The reverse of disableSubmitButton: white text, the enabled background, and clicks allowed
     * again.
     */
    private fun enableSubmitButton() {

        binding.btnSubmit.setTextColor(Color.WHITE)

        binding.btnSubmit.setBackgroundResource(R.drawable.btn_submit_enabled)

        binding.btnSubmit.isEnabled = true
    }
}
