/*
 * Shows a screen that helps a user get back their mobile number. onCreate inflates the layout,
 * checks that every required child view exists and builds the binding. It then wires the header
 * back button and four action rows to onClick, starts SmsHelper's SMS listening and fills a
 * numbered instruction list from the server status steps for the chosen language. When text
 * arrives, onMessage swaps the form for the result area and shows the last ten-digit number found
 * in it; the copy, share and add-contact actions in onClick then read that displayed number.
 * onResume applies insets to the header toolbar, and onDestroy unregisters whichever receiver
 * SmsHelper holds.
 */
package my.yes.myyes4g.activity.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import java.util.ArrayList
import java.util.regex.Pattern
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.ActivityBinding5
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorHelper
import unnamed.HeaderBinding
import unnamed.SessionManager
import unnamed.SmsHelper
import unnamed.StatusCallback
import unnamed.UiUtils
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * Activity that allows the user to retrieve their YES number (MSISDN)
 * by sending an SMS or showing the number with share/copy options.
 */
class ForgotYesNumberActivity : BaseActivity(), OnClickListener, StatusCallback {
    /**
     * Assigned only in onCreate, and only after every required view has been found. Because it is
     * lateinit, reading it before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityBinding5

    /**
     * Handles click events for all action buttons in the activity.
     *
     * @param view The view that was clicked.
     */
    override fun onClick(view: View) {
        // Picks the branch by comparing the clicked view's identity with the bound views. A view
        // that matches none of them does nothing.
        when {
            /*
                Back
            */
            view == binding.rowBinding.backButton -> {
                // The event is logged before finish() so the back action is recorded even though
                // the screen closes right after.
                logScreenViewEvent(getString(R.string.forgot_number_back))
                finish()
            }
            /*
                Send SMS
            */
            view == binding.sendSmsLayout -> {
                // Both sides are upper-cased, so the text shown in inputHint and the string
                // resource with that raw id are compared without regard to case.
                val baseString: String =
                    binding.inputHint.text.toString().uppercase()
                val enteredString: String =
                    getString(2131888526).uppercase()

                // When the texts differ, this row behaves like the back button: it logs the back
                // event and closes the screen. onMessage replaces the hint text with
                // R.string.custom_base_url, so which path runs after a message depends on whether
                // that text equals the compared resource.
                if (baseString != enteredString) {
                    logScreenViewEvent(getString(R.string.forgot_number_back))
                    finish()
                    return
                }

                logScreenViewEvent(getString(R.string.forgot_number_send_sms))

                // Both the SMS number and the SMS content must be present and non-empty. Otherwise
                // the click is dropped with no snackbar or log.
                if (AppConfig.serverStatus == null ||
                    AppConfig.serverStatus?.forgotYesNumberFeature == null ||
                    AppConfig.serverStatus?.forgotYesNumberFeature?.sendSmsNumber == null ||
                    AppConfig.serverStatus?.forgotYesNumberFeature?.sendSmsNumber?.isEmpty() == true ||
                    AppConfig.serverStatus?.forgotYesNumberFeature?.sendSmsContent == null ||
                    AppConfig.serverStatus?.forgotYesNumberFeature?.sendSmsContent?.isEmpty() == true
                ) {
                    return
                }

                // toString() runs on values the guard above has already checked are non-null and
                // non-empty.
                val message: String =
                    AppConfig.serverStatus?.forgotYesNumberFeature?.sendSmsContent.toString()
                val recipient: String =
                    AppConfig.serverStatus?.forgotYesNumberFeature?.sendSmsNumber.toString()

                try {
                    // Uri.encode escapes reserved characters in the recipient. For example, "+123"
                    // becomes "%2B123", so the plus sign survives parsing of the smsto: URI.
                    val uri: Uri = Uri.parse("smsto:" + Uri.encode(recipient))
                    val it = Intent(Intent.ACTION_SENDTO, uri)
                    // Apps that honour the "sms_body" extra open with the server-supplied content
                    // already typed in.
                    it.putExtra("sms_body", message)
                    startActivity(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    UiUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.error_try_again),
                    )
                }
            }
            /*
                Copy YES Number
            */
            view == binding.copyLayout -> {
                trackScreenView(getString(R.string.forgot_number_copy))
                // Copies the displayed number with surrounding whitespace removed. Before
                // onMessage has run, this is whatever text the layout started with.
                UiUtils.copyToClipboard(
                    this,
                    binding.yesNumberText.text
                        .toString()
                        .trim(),
                )
                UiUtils.showToast(
                    this,
                    getString(R.string.default_copy),
                )
            }
            /*
                Share
            */
            view == binding.shareLayout -> {
                trackScreenView(getString(R.string.forgot_number_share))
                try {
                    // The En template is used when English or Chinese is selected and the Bm
                    // template otherwise. Every "<MSISDN>" in the template is replaced with the
                    // trimmed number: the template "Call me on <MSISDN>" with text " 0123456789 "
                    // gives "Call me on 0123456789". If yosFeatures or the template is null, value
                    // is null.
                    val value: String? =
                        if (BaseActivity.isEnglishOrChineseSelected()) {
                            // If serverStatus is null, the !! throws a NullPointerException. The
                            // catch block below then turns it into the retry snackbar.
                            AppConfig.serverStatus!!.yosFeatures?.yosShareYesNumberMessageEn
                                ?.replace(
                                    "<MSISDN>",
                                    binding.yesNumberText.text
                                        .toString()
                                        .trim(),
                                )
                        } else {
                            AppConfig.serverStatus!!.yosFeatures?.yosShareYesNumberMessageBm
                                ?.replace(
                                    "<MSISDN>",
                                    binding.yesNumberText.text
                                        .toString()
                                        .trim(),
                                )
                        }
                    // The share message is also copied to the clipboard before the chooser opens,
                    // so the user has it even if they cancel the chooser.
                    UiUtils.copyToClipboard(this, value)
                    val sendIntent = Intent()
                    sendIntent.setAction(Intent.ACTION_SEND)
                    sendIntent.putExtra(Intent.EXTRA_TEXT, value)
                    sendIntent.type = "text/plain"
                    // A null title gives the system chooser its default heading. The chooser lists
                    // every app that accepts plain-text ACTION_SEND.
                    startActivity(
                        Intent.createChooser(
                            sendIntent,
                            null,
                        ),
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    UiUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.error_try_again),
                    )
                }
            }
            /*
                Save contact
            */
            view == binding.addContactView -> {
                trackScreenView(getString(R.string.forgot_number_add_contact))
                try {
                    // The Insert action with the contacts content type opens a new-contact editor,
                    // with the phone field pre-filled with the trimmed displayed number.
                    val it = Intent(ContactsContract.Intents.Insert.ACTION)
                    it.type = ContactsContract.Contacts.CONTENT_TYPE
                    it.putExtra(
                        ContactsContract.Intents.Insert.PHONE,
                        binding.yesNumberText.text
                            .toString()
                            .trim(),
                    )
                    startActivity(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    UiUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.error_try_again),
                    )
                }
            }
        }
    }

    /**
     * Inflates the layout and sets up UI views, event listeners,
     * and instructional steps from server configuration.
     *
     * @param savedInstanceState Bundle containing any previously saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent and not attached. It becomes the content only
        // after every required view has been found.
        val inflatedView: View = layoutInflater
            .inflate(R.layout.activity_forgot_yes_number, null, false)

        // Looks up every view the layout requires and stops at the first one that is missing
        var missingId = 0
        // Each lookup records its id in missingId before searching, and return@run leaves the
        // block with null at the first view that is absent. After a null result, missingId
        // therefore names that view. Views whose result is not kept must still exist for the
        // binding to be built.
        val newBinding: ActivityBinding5? = run {
            missingId = 2131361891
            val addContactView = ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131362202
            ViewFinder.findChildViewById<RelativeLayout>(inflatedView, missingId) ?: return@run null
            missingId = 2131362211
            val copyLayout = ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131362243
            ViewFinder.findChildViewById<CustomRelativeLayout>(inflatedView, missingId) ?: return@run null
            missingId = 2131362304
            ViewFinder.findChildViewById<View>(inflatedView, missingId) ?: return@run null
            missingId = 2131362327
            ViewFinder.findChildViewById<View>(inflatedView, missingId) ?: return@run null
            missingId = 2131362658
            ViewFinder.findChildViewById<AppCompatImageView>(inflatedView, missingId) ?: return@run null
            missingId = 2131362694
            ViewFinder.findChildViewById<AppCompatImageView>(inflatedView, missingId) ?: return@run null
            missingId = 2131362723
            val errorImage = ViewFinder.findChildViewById<AppCompatImageView>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131362797
            ViewFinder.findChildViewById<AppCompatImageView>(inflatedView, missingId) ?: return@run null
            missingId = 2131362858
            val formLayout = ViewFinder.findChildViewById<LinearLayoutCompat>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131362859
            val stepsContainer = ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131362879
            val errorLayout = ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131362972
            ViewFinder.findChildViewById<NestedScrollView>(inflatedView, missingId) ?: return@run null
            // The inflated root is cast to LinearLayout and passed twice to the binding
            // constructor, once as its root and once in a later slot.
            val rootLayout = inflatedView as LinearLayout
            missingId = 2131363377
            ViewFinder.findChildViewById<ConstraintLayout>(inflatedView, missingId) ?: return@run null
            missingId = 2131363378
            val sendSmsLayout = ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131363479
            val shareLayout = ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131363486
            ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId) ?: return@run null
            missingId = 2131363505
            ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId) ?: return@run null
            missingId = 2131363609
            val rowBindingView = ViewFinder.findChildViewById<View>(inflatedView, missingId)
                ?: return@run null
            // The included header is bound separately, giving rowBinding. Its title, back button,
            // back icon, divider and toolbar are used in onCreate, onClick and onResume.
            val rowPayloadBinding = HeaderBinding.bind(rowBindingView)
            missingId = 2131363670
            ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId) ?: return@run null
            missingId = 2131363748
            ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId) ?: return@run null
            missingId = 2131363789
            val subtitleText = ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131363890
            val inputHint = ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131364127
            ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId) ?: return@run null
            missingId = 2131364183
            ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId) ?: return@run null
            missingId = 2131364221
            val titleText = ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131364287
            val yesNumberText = ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId)
                ?: return@run null
            missingId = 2131364288
            ViewFinder.findChildViewById<AppCompatTextView>(inflatedView, missingId) ?: return@run null
            missingId = 2131364393
            ViewFinder.findChildViewById<LinearLayout>(inflatedView, missingId) ?: return@run null
            missingId = 2131364396
            ViewFinder.findChildViewById<ConstraintLayout>(inflatedView, missingId) ?: return@run null
            ActivityBinding5(
                rootLayout,
                addContactView,
                copyLayout,
                errorImage,
                formLayout,
                stepsContainer,
                errorLayout,
                rootLayout,
                sendSmsLayout,
                shareLayout,
                rowPayloadBinding,
                subtitleText,
                inputHint,
                titleText,
                yesNumberText,
            )
        }

        // On a missing view, the resource name of missingId is reported through ErrorHelper.fail.
        // The return keeps binding unassigned and skips setContentView, listeners and SMS setup.
        if (newBinding == null) {
            ErrorHelper.fail(
                "Missing required view with ID: " + inflatedView.resources.getResourceName(missingId),
            )
            return
        }
        // binding must be set before any listener is attached, because the click, message and
        // resume handlers all read it.
        binding = newBinding
        setContentView(inflatedView)

        logScreenViewEvent(getString(R.string.forgot_number_main))
        binding.rowBinding.titleText.setText(getString(R.string.forgot_yes_number))
        binding.rowBinding.backButton.setVisibility(View.VISIBLE)

        // The header's back icon is replaced with this drawable, and the back button is wired to
        // onClick, where it closes the screen.
        binding.rowBinding.backIcon.setImageResource(R.drawable.button_input_error_normal_ic)
        binding.rowBinding.backButton.setOnClickListener(this)
        binding.rowBinding.divider.setVisibility(View.VISIBLE)

        // Click Listeners
        binding.sendSmsLayout.setOnClickListener(this)
        binding.copyLayout.setOnClickListener(this)
        binding.shareLayout.setOnClickListener(this)
        binding.addContactView.setOnClickListener(this)

        // SMS setup runs in this order: the device phone-number check, then the SMS retriever,
        // then the receiver registration. Registration passes this activity as the StatusCallback,
        // so received text arrives in onMessage.
        SmsHelper.checkForPhoneNumberOnDevice(this)
        SmsHelper.startSmsRetriever(this)
        SmsHelper.registerSmsReceiver(this, this)
        val instructionSteps = ArrayList<String>()

        // The steps list is chosen by the same language rule as sharing: stepsEn for English or
        // Chinese and stepsBm otherwise. A missing or empty list leaves instructionSteps empty.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            if (AppConfig.serverStatus != null &&
                AppConfig.serverStatus?.forgotYesNumberFeature != null &&
                AppConfig.serverStatus?.forgotYesNumberFeature?.stepsEn != null &&
                AppConfig.serverStatus?.forgotYesNumberFeature?.stepsEn?.isNotEmpty() == true
            ) {
                // The guard above has already checked that the list is non-null and non-empty, so
                // size!! reads its length. The items are then copied into instructionSteps one
                // index at a time.
                for (i in 0 until AppConfig.serverStatus?.forgotYesNumberFeature?.stepsEn?.size!!) {
                    instructionSteps.add(
                        AppConfig.serverStatus?.forgotYesNumberFeature?.stepsEn!![i],
                    )
                }
            }
        } else {
            if (AppConfig.serverStatus != null &&
                AppConfig.serverStatus?.forgotYesNumberFeature != null &&
                AppConfig.serverStatus?.forgotYesNumberFeature?.stepsBm != null &&
                AppConfig.serverStatus?.forgotYesNumberFeature?.stepsBm?.isNotEmpty() == true
            ) {
                for (i in 0 until AppConfig.serverStatus?.forgotYesNumberFeature?.stepsBm?.size!!) {
                    instructionSteps.add(
                        AppConfig.serverStatus?.forgotYesNumberFeature?.stepsBm!![i],
                    )
                }
            }
        }

        // Instructions start
        if (!instructionSteps.isEmpty()) {
            binding.stepsContainer.setVisibility(View.VISIBLE)
            val vi = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            for (index in instructionSteps.indices) {
                // Each step gets its own inflated row with no parent. The row is added to
                // stepsContainer below, in list order.
                val itemView: View = vi.inflate(R.layout.recycler_view_twitter_item, null)
                val numberText: TextView = ViewUtils.findView(
                    itemView,
                    2131363949,
                ) as AppCompatTextView
                val stepText: TextView = itemView.findViewById<View>(2131363789) as AppCompatTextView
                // Steps are numbered from one, so the step at index 2 is shown as "3.".
                numberText.text = "${index + 1}."
                // Step strings are parsed as HTML in legacy mode, so markup in the server text is
                // rendered rather than shown literally.
                stepText.text = Html.fromHtml(instructionSteps[index], Html.FROM_HTML_MODE_LEGACY)
                binding.stepsContainer.addView(itemView)
            }
        } else {
            // With no steps, the container is removed from layout entirely instead of being left
            // as empty space.
            binding.stepsContainer.setVisibility(View.GONE)
        }

        // System back closes the screen just like the header button, but without logging the back
        // event.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    /**
     * Unregisters the registered broadcast receiver when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // At most one receiver is unregistered: receiverA when it is set, and receiverB only when
        // receiverA is null. Errors such as IllegalArgumentException for a receiver that was never
        // registered are caught and printed.
        if (SmsHelper.receiverA != null) {
            try {
                unregisterReceiver(SmsHelper.receiverA?.payload)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else if (SmsHelper.receiverB != null) {
            try {
                unregisterReceiver(SmsHelper.receiverB?.payload)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Called when the activity resumes.
     * Applies the window insets to the toolbar.
     */
    override fun onResume() {
        super.onResume()
        // The insets are applied to the header toolbar on every resume, not only the first.
        EdgeToEdgeHelper.applyInsets(this, binding.rowBinding.toolbarLayout)
    }

    /**
     * Not used in this implementation.
     */
    override fun onStarted() {
    }

    /**
     * Receives a message text.
     * Displays the result UI, hides the form layout,
     * shows the last 10-digit number found in the message
     * and, when no user is logged in, stores it as the pre-entered login ID.
     *
     * @param status The received message text.
     */
    override fun onMessage(status: String?) {
        // The form is hidden and the result area is shown with a check image and the status title
        // and subtitle. The number itself is filled in below.
        binding.formLayout.setVisibility(View.GONE)
        binding.errorLayout.setVisibility(View.VISIBLE)
        binding.errorImage.setImageResource(R.drawable.ic_check)
        binding.titleText.setText(getString(R.string.yes_number_status_title))
        binding.subtitleText.setText(getString(R.string.yes_number_status_subtitle))

        // The value starts empty, so a message with no ten-digit run shows and saves an empty
        // number.
        var displayMsisdn = ""

        // \b\d{10}\b matches exactly ten digits standing on their own, so an eleven-digit run does
        // not match. The loop keeps only the last match: "ref 12345, no 0123456789 or 0198765432"
        // yields "0198765432".
        val pattern = Pattern.compile("\\b\\d{10}\\b")
        val matcher = pattern.matcher(status)
        while (matcher.find()) {
            displayMsisdn = matcher.group(0)
        }

        binding.yesNumberText.setText(displayMsisdn.trim())
        // Replacing the hint text here changes the outcome of the text comparison in the Send SMS
        // branch of onClick.
        binding.inputHint.setText(resources.getString(R.string.custom_base_url))

        // The number is stored under "display_pre_entered_login_id" only when no session is logged
        // in. It is written even when empty, so an earlier value is overwritten.
        if (!SessionManager.isLoggedIn()) {
            PrefUtils.saveString(
                MyYes4G.instance,
                "display_pre_entered_login_id",
                binding.yesNumberText.text.toString(),
            )
        }
    }

    /**
     * Not used in this implementation.
     */
    override fun onStopped() {
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
