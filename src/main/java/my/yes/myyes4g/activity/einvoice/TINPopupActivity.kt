/*
 * Shows a popup-styled screen where the user enters a TIN and submits it to the repository, with a
 * language-specific hint fetched from server config. onCreate builds the hint text, wires the
 * three buttons and subscribes seven view model streams, each to a TinPopupCallback with its own
 * index. Submit first checks the input through updateSubmitState, then checks the network, sets
 * loading and sends the TIN, with the reply routed to the view model through DelegatingCallback.
 * finishWithResult closes the screen and returns a message telling the caller whether the update
 * succeeded.
 */
package my.yes.myyes4g.activity.einvoice

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.DelegatingCallback
import unnamed.AppConfig
import unnamed.BackPressedCallback
import unnamed.BaseActivity
import androidx.core.content.ContextCompat
import unnamed.EdgeToEdgeHelper
import unnamed.HintRunnable
import unnamed.EditTextUtils
import unnamed.IppBankBinding
import unnamed.LinkClickListener
import unnamed.LocaleUtils
import unnamed.ObserverAdapter2
import unnamed.TinPopupCallback
import unnamed.MultiTextWatcher
import unnamed.TinViewModelImpl

class TINPopupActivity : BaseActivity(), View.OnClickListener {
    companion object {
        const val INITIAL_STATE = 0
        private const val HINT_DELAY_MS = 5000L
        /**
         * Length at which the TIN input counts as empty in updateSubmitState.
         */
        private const val MIN_PHONE_LENGTH = 0
    }

    lateinit var binding: IppBankBinding
    private lateinit var tinUpdateViewModel: TinViewModelImpl

    private val handler = Handler()
    /**
     * Posted HINT_DELAY_MS after the hint is shown, and removed again by hideHint.
     */
    private val hideHintRunnable = HintRunnable(this, 2)

    /**
     * True while the hint image and text are shown and hideHintRunnable may still be pending.
     */
    private var hintVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.ipp_bank, null, false)
        binding = IppBankBinding.bind(view)
        setContentView(view)

        // Full width, height fitted to content, transparent background and no closing on outside
        // touch make the activity look like a dialog.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.setBackgroundDrawableResource(android.R.color.transparent)
        setFinishOnTouchOutside(false)

        val textView = binding.hintText
        val serverStatus = AppConfig.serverStatus
        val eInvoiceConfig = if (serverStatus != null && serverStatus.einvoiceFeature != null) {
            if (LocaleUtils.isMalay()) {
                AppConfig.serverStatus.einvoiceFeature?.tinInfoBm
            } else if (LocaleUtils.isChinese()) {
                AppConfig.serverStatus.einvoiceFeature?.tinInfoCh
            } else {
                AppConfig.serverStatus.einvoiceFeature?.tinInfoEn
            }
        } else {
            ""
        }
        val htmlString = eInvoiceConfig ?: ""

        // Replace the plain URL spans with our own click handling
        val spannableString = SpannableStringBuilder(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY))
        // Each URLSpan is replaced with a LinkClickListener over the same range and flags.
        // Removing the original keeps its default link handling from also running on a tap.
        val urlSpans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = spannableString.getSpanStart(urlSpan)
            val end = spannableString.getSpanEnd(urlSpan)
            val flags = spannableString.getSpanFlags(urlSpan)
            val clickableSpan = LinkClickListener(this, urlSpan, 12)
            spannableString.setSpan(clickableSpan, start, end, flags)
            spannableString.removeSpan(urlSpan)
        }
        textView.text = spannableString
        // Without LinkMovementMethod, taps on the clickable spans would not reach them.
        textView.movementMethod = LinkMovementMethod.getInstance()

        binding.hintIcon.setOnClickListener(this)
        binding.cancelButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)

        val vm = ViewModelProvider(this)[TinViewModelImpl::class.java]
        tinUpdateViewModel = vm

        // Observers are bound to this activity's lifecycle, so callbacks stop once it is
        // destroyed.
        vm.loading.observe(this, ObserverAdapter2(5, TinPopupCallback(this, 0)))

        vm.errorMessage.observe(this, ObserverAdapter2(5, TinPopupCallback(this, 1)))

        vm.successMessage.observe(this, ObserverAdapter2(5, TinPopupCallback(this, 2)))

        vm.finishEvent.observe(this, ObserverAdapter2(5, TinPopupCallback(this, 3)))

        vm.dialogEvent.observe(this, ObserverAdapter2(5, TinPopupCallback(this, 4)))

        vm.statusEvent.observe(this, ObserverAdapter2(5, TinPopupCallback(this, 5)))

        vm.tinUpdates.observe(this, ObserverAdapter2(5, TinPopupCallback(this, 6)))

        binding.tinInput.addTextChangedListener(MultiTextWatcher(this, 26))

        // Use onBackPressedDispatcher.
        onBackPressedDispatcher.addCallback(this, onBackPressed = BackPressedCallback(0))
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.hintIcon -> {
                // A second tap hides the hint at once and cancels the pending runnable. Otherwise
                // the hint is shown and hidden automatically after 5000 ms.
                if (hintVisible) {
                    hideHint()
                } else {
                    hintVisible = true
                    binding.hintImage.visibility = View.VISIBLE
                    binding.hintText.visibility = View.VISIBLE
                    handler.postDelayed(hideHintRunnable, HINT_DELAY_MS)
                }
            }
            binding.cancelButton -> {

                finishWithResult(false)

            }
            binding.submitButton -> {

                // Passing true also moves focus to tinCard when the input is empty, so an empty
                // submit sends nothing.
                val isValid = updateSubmitState(true)

                if (isValid) {


                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        val viewModel = tinUpdateViewModel
                        val tin = EditTextUtils.getText(binding.tinInput)

                        // Loading is raised before the call. The result comes back through the
                        // view model's streams observed in onCreate.
                        viewModel.loading.value = true

                        MyYes4G.instance.mobileSelfCareRepository.updateCustomerTinDetails(tin, DelegatingCallback(viewModel, 13))

                    } else {

                        showNoInternetDialog()

                    }
                }


            }
        }
    }

    fun hideHint() {
        hintVisible = false
        binding.hintImage.visibility = View.GONE
        binding.hintText.visibility = View.GONE
        // Removing the pending runnable stops an earlier scheduled hide from cutting short a hint
        // shown again later.
        handler.removeCallbacks(hideHintRunnable)
    }

    /**
     * Both branches return RESULT_OK, so the caller tells success from failure only by the message
     * extra. Only on success is the trimmed TIN saved to preferences.
     */
    fun finishWithResult(success: Boolean) {

        val resultIntent = Intent()

        if (success) {

            PrefUtils.saveString(MyYes4G.instance, "selected_account_tin_number",
                binding.tinInput.text.toString().trim())

            resultIntent.putExtra("tin_number_alert_message",
                this.getString(R.string.tin_number_alert_message))

        } else {

            resultIntent.putExtra("tin_number_alert_message",
                this.getString(R.string.popup_error_tin))
        }

        setResult(RESULT_OK, resultIntent)

        finish()

    }

    /**
     * Returns whether the input is non-empty and tints the submit button to match. For example,
     * empty input gives length 0, which equals MIN_PHONE_LENGTH, so the button gets the disabled
     * tint and false is returned.
     */
    fun updateSubmitState(isLengthZeroUIUpdated: Boolean): Boolean {
        val length = EditTextUtils.textLength(binding.tinInput)
        return if (length == MIN_PHONE_LENGTH) {
            binding.submitButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.button_disable_color)
            if (isLengthZeroUIUpdated)
                binding.tinCard.requestFocus()
            false
        } else {
            binding.submitButton.backgroundTintList = ContextCompat.getColorStateList(this, R.color.green_button_color)
            true
        }
    }
}
