/*
 * Collects a star rating and optional text for one support request whose number comes from an
 * intent extra, then sends them through the app-wide repository. onCreate sets up the header,
 * reads that number, registers view-model observers and asks for the request's details. If those
 * details already carry a rating, the screen closes. The view model's loading flag drives the
 * progress dialog, submitResult opens a success dialog that ends the screen, and errorLiveData
 * shows its message. onClick sends the rating, and only when the network is available.
 */
package my.yes.myyes4g.activity.yescare

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import androidx.core.content.ContextCompat
import my.yes.myyes4g.activity.addon.backIcon
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.CrmFeedbackBinding
import unnamed.RatingFeedbackListener
import unnamed.CrmFeedbackViewModel
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper

class CRMFeedbackActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: CrmFeedbackBinding
    lateinit var crmFeedbackViewModel: CrmFeedbackViewModel

    /**
     * Starts as an empty string and stays so when the extra is absent; a present but null extra
     * makes it null. Either value goes unchanged to both repository calls.
     */
    var ticketSrNumber: String? = ""

    val feedbackHelper = DateFormatter

    companion object {
        /**
         * Threshold for the rating bar: any rating at or below 0 counts as no rating given.
         */
        const val INITIAL_VALUE = 0
    }
    override fun onResume() {
        super.onResume()
        trackScreenWithUser(getString(R.string.seriously), userSession.selectedAccount.msisdn)
        // Runs on every resume, after onCreate has assigned binding, so the header insets are
        // applied again each time the screen returns.
        EdgeToEdgeHelper.applyInsets(this,binding.header.insetView)
    }

    /**
     * Chooses the submit button's look from the bar's current value; for example, 0.0 gives a
     * disabled button with the against colour and button_disabled background, and 0.5 gives an
     * enabled button with white text.
     */
    fun updateSubmitState() {
        if (binding.ratingBar.rating <= INITIAL_VALUE) {
            binding.ratingLabel.visibility = View.INVISIBLE
            binding.submit.isEnabled = false
            binding.submit.setTextColor(ContextCompat.getColor(this, R.color.against))
            binding.submit.setBackgroundResource(R.drawable.button_disabled)
        } else {
            binding.submit.isEnabled = true
            binding.submit.setTextColor(Color.WHITE)
            binding.submit.setBackgroundResource(R.drawable.button_selector)
        }
    }


    override fun onClick(v: View?) {
        when (v) {
            binding.header.backButton -> {
                finish()
            }
            binding.submit -> {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    with(crmFeedbackViewModel) {
                        // The float is printed as is, so a rating of 3.5 with label Good gives
                        // "3.5 Stars - Good".
                        val rating = binding.ratingBar.rating.toString() + " Stars - " + binding.ratingLabel.text
                        val feedback = binding.feedbackInput.text.toString()
                        // Setting loading before the request shows the progress dialog through the
                        // observer registered in onCreate.
                        loading.value = true
                        MyYes4G.instance.scrmServiceRepository.updateTicketRating(
                            ticketSrNumber,
                            rating,
                            feedback,
                            submitSuccess()
                        )
                    }
                } else {
                    // Without network nothing is sent, and the rating and text stay on screen.
                    showNoInternetDialog()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CrmFeedbackBinding.inflateFeedback(layoutInflater)
        setContentView(binding.root)
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.titleText.visibility = View.VISIBLE
        binding.header.backIcon.setImageResource(R.drawable.ic_left_chevron)
        binding.header.titleText.text=getString(R.string.yescare_submit_feedback)
        binding.header.backButton.setOnClickListener(this)
        binding.submit.setOnClickListener(this)

        // Runs before the view model exists and only reads the rating bar's starting value to set
        // the button's initial state.
        updateSubmitState()

        // Retrieve Intent extras
        val intent = intent

        if (intent != null && intent.hasExtra("ticket_sr_number")) {
            // Any exception while reading the extra is only printed, and the screen carries on.
            try {
                ticketSrNumber = intent.getStringExtra("ticket_sr_number")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Observers are registered before the detail request below, and all are bound to this
        // activity's lifecycle.
        crmFeedbackViewModel = ViewModelProvider(this).get(CrmFeedbackViewModel::class.java)
        crmFeedbackViewModel.run {
            loading.observe(this@CRMFeedbackActivity) {
                if (it) showLoadingDialog()
                else dismissLoadingDialog()
            }
            submitResult.observe(this@CRMFeedbackActivity) {
                AlertDialogBuilder(this@CRMFeedbackActivity).apply {
                    message = getString(R.string.feedback_success_message)
                    positiveText = getString(R.string.done)
                    // Not cancelable, so the only way out is Done, which finishes the screen.
                    cancelable = false
                    positiveListener = View.OnClickListener {
                        finish()
                    }
                }.show()
            }
            errorLiveData.observe(this@CRMFeedbackActivity) {
                AlertDialogBuilder(this@CRMFeedbackActivity).apply {
                    // The error dialog shows only the message; the screen stays open so the user
                    // can try again.
                    message = it
                    positiveText = getString(R.string.done)
                }.show()
            }
            // A ticket that already has its rating takes no other: this screen closes at once.
            detailResult.observe(this@CRMFeedbackActivity) {
                it?.let { detail ->
                    if (!detail.rating.isNullOrEmpty()) {
                        finish()
                    }
                }
            }
            // Fetch the ticket detail

            if(EdgeToEdgeHelper.isNetworkAvailable(this@CRMFeedbackActivity)) {
                with(crmFeedbackViewModel) {
                    loading.value = true
                    // Uses the same ticketSrNumber as submission, so an absent extra sends an
                    // empty string here as well.
                    MyYes4G.instance.scrmServiceRepository.fetchTicketDetails(
                        ticketSrNumber,
                        onReceiveDetailTicket()
                    )
                }
            }else{
                showNoInternetDialog()
            }
        }

        // Later rating changes are handed to RatingFeedbackListener with this activity; the
        // earlier updateSubmitState call covers only the starting state.
        binding.ratingBar.onRatingBarChangeListener = RatingFeedbackListener(this)

        binding.feedbackInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field rather than s; a null text counts as 0, so an empty field shows
                // "0/255".
                val length: Int = binding.feedbackInput.text?.length?:0
                binding.wordCounter.text =   length.toString() + "/" + 255
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
