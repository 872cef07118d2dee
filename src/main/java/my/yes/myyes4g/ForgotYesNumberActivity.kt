/*
 * Shows a help screen for recovering the user's number from server-supplied steps, and lets the
 * user send a preset SMS to a configured number. When the registered tracker reports a received
 * message through onCodeReceived, the screen switches to a result view that holds the 10-digit
 * number found in it. Copy, share and save-contact actions then use that number. sendPending
 * records that the SMS app was launched, so timeout and failure callbacks only re-offer sending
 * after a real attempt. setupViews must run after the binding is inflated in onCreate, and
 * onDestroy removes the listener registration that setupViews adds.
 */
package my.yes.myyes4g

import core.AppConfig
import core.PermissionHelper
import listeners.OtpActionListener
import tracking.AnalyticsTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import databinding.ForgotYesNumberBinding
import java.util.Locale
import java.util.regex.Pattern

class ForgotYesNumberActivity : BaseActivity(), View.OnClickListener,
    OtpActionListener {
    private var sessionTracker: PermissionHelper? = null

    private lateinit var binding: ForgotYesNumberBinding

    /**
     * Set only after the SMS intent starts; onOtpTimeout and onOtpFailed read it before changing
     * the layout.
     */
    private var sendPending: Boolean = false


    /**
     * Picks the English or the other-language step list by isEnglish(). It inflates one numbered
     * row per entry into stepsContainer, and hides the container when the list is null or empty.
     */
    private fun populateSteps() {

        val steps = arrayListOf<String>()
        if (isEnglish()) {
            // Both the feature object and its list are checked here, so the later non-null
            // assertions cannot fail on a missing config.
            if (AppConfig.serverStatus?.forgotYesNumberFeature != null && !AppConfig.serverStatus?.forgotYesNumberFeature!!.stepsEn.isNullOrEmpty()) {
                for (i in AppConfig.serverStatus?.forgotYesNumberFeature!!.stepsEn!!.indices) {
                    steps.add(AppConfig.serverStatus?.forgotYesNumberFeature!!.stepsEn!![i])
                }

            }
        } else {
            if (AppConfig.serverStatus?.forgotYesNumberFeature != null && !AppConfig.serverStatus?.forgotYesNumberFeature!!.stepsBm.isNullOrEmpty()) {
                for (i in AppConfig.serverStatus?.forgotYesNumberFeature!!.stepsBm!!.indices) {
                    steps.add(AppConfig.serverStatus?.forgotYesNumberFeature!!.stepsBm!![i])
                }

            }
        }

        // For example, steps ["Dial", "Wait"] produce rows "1." Dial and "2." Wait, because the
        // index is shifted by one.
        if (steps.isNotEmpty()) {
            binding.stepsContainer.visibility = View.VISIBLE
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

            for (i in 0 until steps.size) {
                // One row per step: "<n>." followed by the formatted step text
                val view =
                    inflater.inflate(2131558769, null)
                val stepNumber = view.findViewById<AppCompatTextView>(R.id.step_number)
                val stepText = view.findViewById<AppCompatTextView>(R.id.step_text)

                stepNumber.text = "${i + 1}."
                stepText.text = AppUtils.formatStepText(steps[i])
                binding.stepsContainer.addView(view)
            }
        } else {
            binding.stepsContainer.visibility = View.GONE
        }
    }

    /**
     * Returns silently if the feature config, its number or its content is missing or empty. The
     * SMS app is opened only when both values are present.
     */
    private fun sendSmsFeature() {
        if (AppConfig.serverStatus?.forgotYesNumberFeature == null) {
            return
        }

        val number = AppConfig.serverStatus?.forgotYesNumberFeature!!.sendSmsNumber
        if (number.isNullOrEmpty()) {
            return
        }


        val content = AppConfig.serverStatus?.forgotYesNumberFeature!!.sendSmsContent
        if (content.isNullOrEmpty()) {
            return
        }

        val payload = content

        sendSms(payload, number)

    }

    /**
     * Replaces the "<MSISDN>" placeholder in the localized template with the trimmed phone text.
     * The result is copied to the clipboard and also offered through the system share chooser.
     */
    private fun shareYesNumber() {
        try {
            // If the template for the current language is null, share stays null after the safe
            // call and is passed on as null.
            var share: String? = ""
            if (isEnglish()) {
                share =
                    AppConfig.generalConfig.yosShareYesNumberMessageEn?.replace(
                        "<MSISDN>",
                        binding.phoneInput.text.toString().trim()
                    )
            } else {
                share =
                    AppConfig.generalConfig.yosShareYesNumberMessageBm?.replace(
                        "<MSISDN>",
                        binding.phoneInput.text.toString().trim()
                    )
            }

            AppUtils.copyToClipboard(this, share)
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, share)
            intent.type = "text/plain"
            // The chooser is given a null title, so the system uses its default heading.
            startActivity(Intent.createChooser(intent, null))
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.showSnackbar(binding.rootView, getString(R.string.something_went_wrong))
        }
    }

    /**
     * Uses an "smsto:" URI with the number URI-encoded, and pre-fills the message with the
     * "sms_body" extra. The user still has to press send in the SMS app.
     */
    private fun sendSms(body: String, phoneNumber: String) {
        try {
            val uri = Uri.parse("smsto:" + Uri.encode(phoneNumber))
            val sendIntent = Intent(Intent.ACTION_SENDTO, uri).apply {
                putExtra("sms_body", body)
            }
            startActivity(sendIntent)
            // Set after startActivity, so a launch that throws leaves the flag unchanged and shows
            // the snackbar instead.
            sendPending = true
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.showSnackbar(binding.rootView, getString(R.string.something_went_wrong))
        }
    }


    private fun setupViews() {
        sessionTracker = PermissionHelper()
        binding.toolbar.titleText.text = getString(R.string.forgot_yes_number)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_arrow_back)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.backContainer.visibility = View.VISIBLE

        binding.sendSmsButton.setOnClickListener(this)
        binding.copyButton.setOnClickListener(this)
        binding.shareButton.setOnClickListener(this)
        binding.addContactButton.setOnClickListener(this)

        // This activity is registered for OTP, SMS and general callbacks; onDestroy undoes it
        // through unregisterListener.
        AnalyticsTracker.registerOtpListener(this)
        AnalyticsTracker.registerSmsListener(this)
        AnalyticsTracker.registerCallbacks(this, this)

        populateSteps()

    }

    /**
     * Scans for standalone 10-digit runs and keeps the last one. For "ref 0123456789 then
     * 0198765432" it returns 0198765432, and with no match it returns an empty string.
     */
    fun extractNumber(message: String): String {
        var sub: String = ""
        val pattern = Pattern.compile("\\b\\d{10}\\b")
        val matcher = pattern.matcher(message)
        while (matcher.find()) {
            sub = matcher.group(0)!!
        }
        return sub
    }


    /**
     * Swaps the input layout for the success layout and fills the phone field with the number
     * pulled from the message. The action button is relabelled for login.
     */
    override fun onCodeReceived(code: String) {
        binding.inputLayout.visibility = View.GONE
        binding.otpLayout.visibility = View.VISIBLE
        binding.statusIcon.setImageResource(R.drawable.ic_success)
        binding.headerText.text = getString(R.string.you_are_all_set)
        binding.subtitleText.text = getString(R.string.caption_forgot_yes_number_otp_response)
        binding.phoneInput.setText(extractNumber(code).trim())
        binding.actionButton.text = resources.getString(R.string.text_btn_login)

        // The number is stored as the pre-entered login id only for users who are not logged in.
        if (!isLoggedIn()) {
            PrefUtils.putString(
                MyYes4G.getInstance(),
                "display_pre_entered_login_id",
                binding.phoneInput.text.toString()
            )
        }
    }

    /**
     * The back event is tracked after super.onBackPressed(), which may already have started
     * finishing the activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackScreenEvent(getString(R.string.btn_event_back))
    }


    /**
     * Dispatches by view identity to the back, send, copy, share and add-contact handlers.
     */
    override fun onClick(view: View?) {
        if (view == binding.toolbar.backButton) {
            onBackPressed()
        } else if (view == binding.sendSmsButton) {
            // The label comparison upper-cases both sides with Locale.ROOT, so casing differences
            // do not change the branch. Any other label makes the button act as back.
            if (binding.actionButton.text.toString()!!.toUpperCase(Locale.ROOT) == getString(R.string.str_send_sms).toUpperCase(
                    Locale.ROOT
                )
            ) {
                trackScreenEvent(getString(R.string.btn_event_set_pin))
                sendSmsFeature()
            } else {
                onBackPressed()
            }

        } else if (view == binding.copyButton) {
            trackButtonEvent(getString(R.string.btn_event_copy))
            AppUtils.copyToClipboard(this, binding.phoneInput.text.toString().trim())
            AppUtils.showToast(this, getString(R.string.copied_to_clipboard))
        } else if (view == binding.shareButton) {
            trackButtonEvent(getString(R.string.btn_event_share))
            shareYesNumber()
        } else if (view == binding.addContactButton) {
            trackButtonEvent(getString(R.string.btn_event_save_contact))
            try {
                // Opens the contacts insert screen with the phone field pre-filled. A missing
                // handler is caught and shown as a snackbar.
                val intent = Intent(Intent.ACTION_INSERT)
                intent.type = ContactsContract.Contacts.CONTENT_TYPE
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, binding.phoneInput.text.toString().trim())
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.showSnackbar(binding.rootView, getString(R.string.something_went_wrong))
            }

        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ForgotYesNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreenEvent(getString(R.string.ga_cat_app_event))
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsTracker.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the version text on every resume, not just at creation.
        GeneralUtils.bindVersion(this@ForgotYesNumberActivity, binding.toolbar.versionText)
    }

    /**
     * Only after an SMS attempt does a timeout show the layout again, with the button set back to
     * the send label.
     */
    override fun onOtpTimeout() {
        if (sendPending) {
            binding.otpLayout.visibility = View.VISIBLE
            binding.actionButton.text = resources.getString(R.string.str_send_sms)
        }

    }

    /**
     * Same recovery as onOtpTimeout, so a failed code also lets the user try sending again.
     */
    override fun onOtpFailed() {
        if (sendPending) {
            binding.otpLayout.visibility = View.VISIBLE
            binding.actionButton.text = resources.getString(R.string.str_send_sms)
        }
    }


}
