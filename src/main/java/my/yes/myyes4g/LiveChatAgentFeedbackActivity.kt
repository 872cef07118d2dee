/*
 * Lets the user rate a live chat agent and add an optional review, then posts the answers as a
 * multipart form whose fields follow the server-supplied feedback questions. The activity
 * registers itself as the listener for the close icon, the submit button, the review text and the
 * rating bar, so any change to the rating or the text re-runs validateRating, which enables or
 * disables submit. Submitting hands the form to the view model. Its LiveData then shows or hides a
 * loading dialog, shows errors in a snackbar, or closes the screen once a feedback response
 * arrives.
 */
package my.yes.myyes4g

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
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.LiveChatFeedbackBinding
import unnamed.UiUtils
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.LiveChatAgentFeedbackViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.livechat.feedback.ResponseFeedback
import okhttp3.MultipartBody
import java.util.ArrayList

class LiveChatAgentFeedbackActivity : BaseActivity(), View.OnClickListener, TextWatcher,
    RatingBar.OnRatingBarChangeListener {

    private lateinit var binding: LiveChatFeedbackBinding
    private lateinit var viewModel: LiveChatAgentFeedbackViewModel

    /**
     * Used only for the counter text and its colour. Nothing in this class stops typing past it.
     */
    private val maxLength = 1000

    companion object {
        // Whether this screen is currently started
        private var active = false

        /**
         * Reads the single static flag, which onStart sets and onStop clears.
         */
        fun isActive(): Boolean {
            return active
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LiveChatFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreenWithUser(getString(R.string.live_chat_give_feedback), userSession.selectedAccount.msisdn)
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.titleText.text = getString(R.string.submit)
        binding.toolbar.leftIconLayout.visibility = View.VISIBLE
        binding.toolbar.leftIcon.setImageResource(R.drawable.close)
        binding.toolbar.leftIconLayout.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.reviewEditText.addTextChangedListener(this)
        binding.ratingBar.onRatingBarChangeListener = this

        // Submit starts disabled and turns on only after validateRating sees a rating above zero.
        disableSubmitButton()

        // The view model must exist before observeViewModel runs, because both lateinit fields are
        // read there.
        viewModel = createViewModel()
        observeViewModel()
    }

    override fun onRatingChanged(bar: RatingBar?, rating: Float, fromUser: Boolean) {
        // toInt truncates, so 3.5 stars becomes 3 and picks array index 2. One star maps to index
        // 0, so the array needs an entry for every star. A 0.5 rating truncates to 0 and leaves
        // the label unchanged.
        if (rating.toInt() > 0) {
            binding.ratingLabelText.visibility = View.VISIBLE
            binding.ratingLabelText.text = resources.getStringArray(R.array.live_chat_agent_ratings)[rating.toInt() - 1]
        }

        // Called after the label update so that a zero rating hides the label again and disables
        // submit.
        validateRating()
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // Only the rating gates submission; the review text may stay empty.
        validateRating()
        // For 37 typed characters the counter reads "37 / 1000".
        binding.charCountText.text = String.format("%d / $maxLength", sequence?.length)

        // The highlight colour applies only at exactly maxLength; any other length uses grey.
        if (sequence?.length == maxLength) {
            binding.charCountText.setTextColor(ContextCompat.getColor(this, R.color.badge_background_color))
        } else {
            binding.charCountText.setTextColor(ContextCompat.getColor(this, R.color.dark_grey230))
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {

    }

    override fun onClick(view: View?) {
        if (view == binding.toolbar.leftIconLayout) {
            finish()
        } else if (view == binding.submitButton) {
            // validateRating is checked again so a click never submits with a zero rating.
            if (validateRating()) {
                // validate form
                // build and post data
                submitFeedback()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.loadingStatus().observe(this, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                // While loading, user interaction is blocked so the form cannot be submitted
                // twice.
                if (value) {
                    showLoadingDialog()
                    disableUserInteraction()
                } else {
                    dismissLoadingDialog()
                    enableUserInteraction()
                }
            }

        })
        viewModel.errorResponse().observe(this, object : Observer<ResponseErrorBody> {
            override fun onChanged(value: ResponseErrorBody) {
                // On error the screen stays open, so the user can submit again.
                UiUtils.showSnackbar(binding.contentLayout, value.displayErrorMessage)
            }
        })

        viewModel.feedbackResponse().observe(this, object : Observer<ResponseFeedback> {
            override fun onChanged(value: ResponseFeedback) {
                // Any feedback response closes the screen; its content is not inspected.
                finish()
            }
        })
    }

    private fun submitFeedback() {
        // Without a network the form is not built and only the no-internet dialog is shown.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            val questions = ArrayList<String>()
            if (!AppConfig.serverStatus.livechatConfig.feedbackform.isNullOrEmpty()) {
                // Each known question sends its answer as "<id>[]" and its id as "questions[]"
                AppConfig.serverStatus.livechatConfig.feedbackform?.forEach { item ->
                    questions.add(item.id.toString())
                    // Keys are compared in upper case, so "rating" and "RATING" take the same
                    // branch.
                    when (item.key?.uppercase()) {
                        "AGENT_ID" -> {
                            builder.addFormDataPart("${item.id}[]", PrefUtils.readString(MyYes4G.instance, "live_chat_agent_name"))
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                        "AGENT_NAME" -> {
                            builder.addFormDataPart("${item.id}[]", PrefUtils.readString(MyYes4G.instance, "live_chat_agent_name"))
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                        "CHAT_ID" -> {
                            builder.addFormDataPart("${item.id}[]", PrefUtils.readString(MyYes4G.instance, "live_chat_secure_key"))
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                        "CUSTOMER_ID" -> {
                            builder.addFormDataPart("${item.id}[]", userSession.selectedAccount.accountNumber)
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                        "CUSTOMER_NAME" -> {
                            builder.addFormDataPart("${item.id}[]", getCustomerName())
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                        "RATING" -> {
                            // The rating is sent truncated, so 4.5 stars is sent as "4".
                            builder.addFormDataPart("${item.id}[]", "${binding.ratingBar.rating.toInt()}")
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                        "REVIEW" -> {
                            // The review is trimmed and may be sent as an empty string.
                            builder.addFormDataPart("${item.id}[]", binding.reviewEditText.text.toString().trim())
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                        "SR_NUMBER" -> {
                            builder.addFormDataPart("${item.id}[]", "-")
                            builder.addFormDataPart("questions[]", item.id.toString())
                        }
                    }
                }
            }
            // Question ids 3, 5 and 8 produce "3,5,8". With no configured questions this is an
            // empty string.
            val showQuestion = TextUtils.join(",", questions)
            // This part and btnsend are always added, so the multipart body never lacks parts even
            // when the feedback form config is empty.
            builder.addFormDataPart("show_question_list", showQuestion)
            builder.addFormDataPart("btnsend", "Submit")
            viewModel.postFeedback(builder.build())
        } else {
            showNoInternetDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.toolbarLayout)
    }

    private fun createViewModel(): LiveChatAgentFeedbackViewModel {
        return ViewModelProvider(this).get(LiveChatAgentFeedbackViewModel::class.java)
    }

    /**
     * Both button states use white text; only the background drawable and the enabled flag differ.
     */
    private fun disableSubmitButton() {
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.submitButton.setBackgroundResource(R.drawable.lc_button_disabled)
        binding.submitButton.isEnabled = false
    }

    private fun enableSubmitButton() {
        binding.submitButton.setTextColor(Color.WHITE)
        binding.submitButton.setBackgroundResource(R.drawable.lc_button_enabled)
        binding.submitButton.isEnabled = true
    }

    /**
     * Returns whether the rating is above zero and updates the button to match. It hides the label
     * only in the zero case; showing the label is left to onRatingChanged.
     */
    private fun validateRating(): Boolean {
        return if (binding.ratingBar.rating > 0) {
            enableSubmitButton()
            true
        } else {
            binding.ratingLabelText.visibility = View.INVISIBLE
            disableSubmitButton()
            false
        }
    }

    private fun getCustomerName(): String {
        // Prefers the stored logged-in user name and falls back to the session's customer name
        // when that preference is null or empty.
        return if (!PrefUtils.readString(MyYes4G.instance, "logged_in_account_user_name").isNullOrEmpty()) {
            PrefUtils.readString(MyYes4G.instance, "logged_in_account_user_name")
        } else {
            userSession.accountInfo.customerName
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag is true from onStart to onStop, which includes the time the screen is visible
        // but paused.
        active = true
    }

    override fun onStop() {
        super.onStop()
        active = false
    }
}
