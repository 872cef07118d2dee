/*
 * Shows the outcome of a SIM activation check for an account record passed in the launching
 * intent, then hands a result back to the caller. onCreate binds the inflated layout into a
 * binding object, makes this activity the click listener for every button, and picks the visible
 * sections from the record's accountStatus and msisdn. onClick copies, shares or saves the
 * displayed number, and its close, back and done paths all end in finishWithResult. The
 * simActivationFlowRequested flag is the one piece of state those paths share: the done button
 * sets it, and finishWithResult copies it into the result intent.
 */
package my.yes.myyes4g.activity.kyn

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber
import unnamed.AppConfig
import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import unnamed.DispatchFunction1
import androidx.core.content.ContextCompat
import unnamed.CommonUtils
import unnamed.UiUtils
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.PaymentActivityBinding
import unnamed.RowViewBinding
import unnamed.StringUtils
import unnamed.ViewFinder

class KynSuccessFailedActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only inside onCreate's bind block, once every required view has been found; onClick
     * and onResume read it, so both depend on that block having completed.
     */
    lateinit var binding: PaymentActivityBinding
    /**
     * Starts false and is set true only by the done button. Nothing resets it, so the result
     * reports true only when the user leaves through done.
     */
    private var simActivationFlowRequested = false

    /**
     * On click listener for all clickable views
     *
     * @param view clickable view
     */
    override fun onClick(view: View) {

        // Views are matched by reference against the binding. The toolbar back, close and
        // in-layout back buttons all finish the same way, with the flag left false.
        if (view == binding.summaryRow.backLayout) {
            finishWithResult()
        } else if (view == binding.closeButton) {
            finishWithResult()
        } else if (view == binding.doneButton) {
            // Set before finishWithResult is called, so the result intent built there carries
            // true.
            simActivationFlowRequested = true
            finishWithResult()
        } else if (view == binding.backButton) {
            finishWithResult()
        } else if (view == binding.copyButton) {

            logScreenViewEvent(getString(R.string.title_copy_to_clipboard))

            // The displayed number is trimmed before copying, so surrounding whitespace in
            // msisdnText never reaches the clipboard.
            UiUtils.copyToClipboard(
                this, binding.msisdnText.text.toString().trim()
            )

            UiUtils.showToast(this, getString(R.string.toast_message_clipboard_copy_success))
        } else if (view == binding.shareButton) {

            logScreenViewEvent(getString(R.string.title_share_my_yes_number))

            try {

                // The share text comes from a server-provided template chosen by language: an
                // English or Chinese UI uses the En template, and any other uses the Bm template.
                // The <MSISDN> placeholder is swapped for the displayed number, so "Call me on
                // <MSISDN>" with 0181234567 becomes "Call me on 0181234567". If the server status,
                // its features or the template is null, shareText is null.
                val shareText = if (isEnglishOrChineseSelected()) {
                    AppConfig.serverStatus?.yosFeatures?.yosShareYesNumberMessageEn?.let {
                        StringUtils.replace(
                            it,
                            "<MSISDN>",
                            binding.msisdnText.text.toString().trim(),
                            false
                        )
                    }
                } else {
                    AppConfig.serverStatus?.yosFeatures?.yosShareYesNumberMessageBm?.let {
                        StringUtils.replace(
                            it,
                            "<MSISDN>",
                            binding.msisdnText.text.toString().trim(),
                            false
                        )
                    }
                }

                // The same text goes onto the clipboard and into the ACTION_SEND intent.
                UiUtils.copyToClipboard(this, shareText)

                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                intent.type = "text/plain"

                val title = null
                // createChooser always shows the system picker instead of opening a default app,
                // and the null title leaves its heading to the system.
                val chooser = Intent.createChooser(intent, title)
                startActivity(chooser)

            } catch (e: Exception) {

                // Any exception thrown while building or launching the share lands here. The
                // screen stays open and shows only a generic snackbar.
                e.printStackTrace()

                UiUtils.showSnackbar(
                    binding.contentRoot,
                    getString(R.string.error_something_went_wrong)
                )
            }
        } else if (view == binding.addContactButton) {

            logScreenViewEvent(getString(R.string.title_add_to_contact_book))

            try {
                // Opens the system contact-insert screen with the trimmed number prefilled as the
                // phone field, leaving the name and other fields to the user. If no app handles
                // this action, startActivity throws and the catch below shows the generic
                // snackbar.
                val intent = Intent(ContactsContract.Intents.Insert.ACTION)
                intent.type = ContactsContract.Contacts.CONTENT_TYPE
                intent.putExtra(
                    ContactsContract.Intents.Insert.PHONE,
                    binding.msisdnText.text.toString().trim()
                )
                startActivity(intent)
            } catch (e: Exception) {

                e.printStackTrace()

                UiUtils.showSnackbar(
                    binding.contentRoot,
                    getString(R.string.error_something_went_wrong)
                )
            }
        }
    }

    /**
     * Initialize UI components and view
     *
     * @param savedInstanceState state of the instance
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Inflated with a null parent and attachToRoot false, so the root has no parent until
        // setContentView attaches it inside the bind block.
        val view = layoutInflater.inflate(R.layout.activity_kyn_success_failed, null, false)

        // Binds the layout's views; yields the id of the first missing view, or null when all are present.
        val missingViewId: Int? = run bind@{
            // Lookups run in a fixed order. The first one that returns null ends the block, and
            // its id becomes missingViewId, so later views are never searched. Some lookups only
            // check that a view exists and keep no reference to it.
            val addContactLayout = ViewFinder.findChildViewById(view, 2131361879) as LinearLayout?
                ?: return@bind 2131361879
            val backLayout = ViewFinder.findChildViewById(view, 2131361891) as LinearLayout?
                ?: return@bind 2131361891
            val closeLayout = ViewFinder.findChildViewById(view, 2131362055) as LinearLayout?
                ?: return@bind 2131362055
            val copyLayout = ViewFinder.findChildViewById(view, 2131362057) as LinearLayout?
                ?: return@bind 2131362057
            val doneLayout = ViewFinder.findChildViewById(view, 2131362211) as LinearLayout?
                ?: return@bind 2131362211
            if (ViewFinder.findChildViewById<View>(view, 2131362304) == null) return@bind 2131362304
            if (ViewFinder.findChildViewById<View>(view, 2131362327) == null) return@bind 2131362327
            val cardImage = ViewFinder.findChildViewById(view, 2131362723) as AppCompatImageView?
                ?: return@bind 2131362723
            val statusCard = ViewFinder.findChildViewById(view, 2131362727) as CardView?
                ?: return@bind 2131362727
            val failureLayout = ViewFinder.findChildViewById(view, 2131362879) as LinearLayout?
                ?: return@bind 2131362879
            if (ViewFinder.findChildViewById(view, 2131362972) as NestedScrollView? == null) return@bind 2131362972
            // The cast requires the inflated top view to be a CustomRelativeLayout. Any other root
            // throws ClassCastException instead of taking the missing-view path.
            val rootLayout = view as CustomRelativeLayout
            if (ViewFinder.findChildViewById(view, 2131363377) as ConstraintLayout? == null) return@bind 2131363377
            val shareLayout = ViewFinder.findChildViewById(view, 2131363378) as LinearLayout?
                ?: return@bind 2131363378
            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                ?: return@bind 2131363609
            // The toolbar child gets its own nested RowViewBinding, built from the view found just
            // above.
            val toolbarBinding = RowViewBinding.bind(toolbarView)
            val messageText = ViewFinder.findChildViewById(view, 2131363899) as AppCompatTextView?
                ?: return@bind 2131363899
            val msisdnText = ViewFinder.findChildViewById(view, 2131364221) as AppCompatTextView?
                ?: return@bind 2131364221
            val titleText = ViewFinder.findChildViewById(view, 2131364287) as AppCompatTextView?
                ?: return@bind 2131364287
            val msisdnLayout = ViewFinder.findChildViewById(view, 2131364393) as LinearLayout?
                ?: return@bind 2131364393

            // Built only after every lookup has succeeded, and the root is passed in two argument
            // slots. Setting the content view and then returning null marks success for the check
            // below.
            binding = PaymentActivityBinding(
                rootLayout, addContactLayout, backLayout, closeLayout, copyLayout, doneLayout,
                cardImage, statusCard, failureLayout, rootLayout, shareLayout, toolbarBinding,
                messageText, msisdnText, titleText, msisdnLayout
            )
            setContentView(rootLayout)
            null
        }
        if (missingViewId != null) {
            // getResourceName turns the numeric id into a readable resource name for the report.
            // onCreate then returns without setting a content view, wiring listeners or reading
            // the intent.
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
            return
        }

        binding.summaryRow.toolbarTitle.text = getString(R.string.hint_checkout)
        binding.summaryRow.headerView.visibility = View.VISIBLE
        binding.summaryRow.backLayout.visibility = View.VISIBLE
        binding.summaryRow.backImage.setImageResource(R.drawable.yes_scan_card)
        // All seven click targets share this activity as listener, so onClick tells them apart by
        // comparing the clicked view.
        binding.summaryRow.backLayout.setOnClickListener(this@KynSuccessFailedActivity)
        binding.backButton.setOnClickListener(this@KynSuccessFailedActivity)
        binding.copyButton.setOnClickListener(this@KynSuccessFailedActivity)
        binding.shareButton.setOnClickListener(this@KynSuccessFailedActivity)
        binding.addContactButton.setOnClickListener(this@KynSuccessFailedActivity)
        binding.closeButton.setOnClickListener(this@KynSuccessFailedActivity)
        binding.doneButton.setOnClickListener(this@KynSuccessFailedActivity)

        // The card container is resized only when CommonUtils reports a "mobile" device and the
        // screen is 720dp tall or less. It then gets the 320 dimension as both width and height;
        // getDimension returns pixels, and toInt drops any fraction. For example, a 640dp phone
        // gets the square size, while an 800dp phone or a non-mobile device keeps the layout's own
        // size.
        if (CommonUtils.deviceType(this).equals("mobile", true)) {
            if (CommonUtils.getScreenHeightDp(this) <= 720) {

                binding.cardContainer.layoutParams.height =
                    resources.getDimension(R.dimen.kyn_qr_scanned_card_dimension_320)
                        .toInt()

                binding.cardContainer.layoutParams.width =
                    resources.getDimension(R.dimen.kyn_qr_scanned_card_dimension_320)
                        .toInt()

            }
        }

        val intent: Intent? = intent
        // Without the "yes_account_data" extra, or if it cannot be read as the parcelable, none of
        // the status handling runs. The layout then keeps its inflated visibility and texts.
        if (intent?.hasExtra("yes_account_data") == true) {

            val responseGetYesAccountDetailsBySimNumber =
                intent.getParcelableExtra<ResponseGetYesAccountDetailsBySimNumber>(
                    "yes_account_data"
                )

            responseGetYesAccountDetailsBySimNumber?.let {

                // One of three events is logged. ACTIVE with a non-empty msisdn logs success, and
                // any other status with a non-empty msisdn logs failed. An empty or null msisdn
                // logs the general error whatever the status, so "ACTIVE" with "" logs the general
                // error.
                if (StringUtils.equalsIgnoreCase(
                        responseGetYesAccountDetailsBySimNumber.accountStatus, "ACTIVE", true
                    )
                    &&
                    !TextUtils.isEmpty(responseGetYesAccountDetailsBySimNumber.msisdn)
                ) {
                    logScreenViewEvent(getString(R.string.title_sim_activation_success))
                } else if (!StringUtils.equalsIgnoreCase(
                        responseGetYesAccountDetailsBySimNumber.accountStatus, "ACTIVE", true
                    )
                    &&
                    !TextUtils.isEmpty(responseGetYesAccountDetailsBySimNumber.msisdn)
                ) {
                    logScreenViewEvent(getString(R.string.title_sim_activation_failed))
                } else {
                    logScreenViewEvent(getString(R.string.title_sim_activation_general_error))
                }

                // A second event always follows, with the raw status in parentheses, such as the
                // title followed by " (ACTIVE)". A null status appears as "null" through string
                // concatenation.
                logScreenViewEvent(
                    getString(R.string.title_kyn_success_failed_screen)
                            + " (" + responseGetYesAccountDetailsBySimNumber.accountStatus + ")"
                )

                // Get UI to a state based on account status.
                if (StringUtils.equalsIgnoreCase(
                        responseGetYesAccountDetailsBySimNumber.accountStatus, "ACTIVE", true
                    )
                ) {
                    // ACTIVE shows the card container and back button and hides the status card
                    // and failure section.
                    binding.statusCard.visibility = View.GONE
                    binding.cardContainer.visibility = View.VISIBLE
                    binding.backButton.visibility = View.VISIBLE
                    binding.failureSection.visibility = View.GONE
                } else {
                    // Any other status hides the card container and shows the status card instead.
                    binding.cardContainer.visibility = View.GONE
                    binding.statusCard.visibility = View.VISIBLE

                    // REGISTERED and NOT REGISTERED show the failure section and hide the back
                    // button, so the user leaves through the other controls. Every other
                    // non-active status hides the failure section, keeps back visible and
                    // recolours the title.
                    if (StringUtils.equalsIgnoreCase(
                            responseGetYesAccountDetailsBySimNumber.accountStatus,
                            "REGISTERED",
                            true
                        ) || StringUtils.equalsIgnoreCase(
                            responseGetYesAccountDetailsBySimNumber.accountStatus,
                            "NOT REGISTERED",
                            true
                        )
                    ) {
                        binding.failureSection.visibility = View.VISIBLE
                        binding.backButton.visibility = View.GONE

                    } else {

                        // The only place the title colour changes, so ACTIVE, REGISTERED and NOT
                        // REGISTERED keep the layout's colour.
                        binding.titleText.setTextColor(
                            ContextCompat.getColor(
                                this@KynSuccessFailedActivity, R.color.draweritempurpleonyx
                            )
                        )

                        binding.failureSection.visibility = View.GONE
                        binding.backButton.visibility = View.VISIBLE
                    }
                }

                // displayResponseMessage wins when it is non-empty. Otherwise responseMessage is
                // shown, even if that is empty as well.
                if (!TextUtils.isEmpty(responseGetYesAccountDetailsBySimNumber.displayResponseMessage)) {
                    binding.messageText.text =
                        responseGetYesAccountDetailsBySimNumber.displayResponseMessage
                } else {
                    binding.messageText.text =
                        responseGetYesAccountDetailsBySimNumber.responseMessage
                }

                // Set for every status, including when messageTitle is null.
                binding.titleText.text = responseGetYesAccountDetailsBySimNumber.messageTitle

                // The msisdn section is shown only for a non-empty msisdn. The copy, share and
                // add-contact actions read the number back from msisdnText.
                if (!TextUtils.isEmpty(responseGetYesAccountDetailsBySimNumber.msisdn)) {
                    binding.msisdnSection.visibility = View.VISIBLE
                    binding.msisdnText.text = responseGetYesAccountDetailsBySimNumber.msisdn

                    // Store the msisdn as the pre-entered login id when none is saved yet.
                    if (TextUtils.isEmpty(PrefUtils.readString(this, "display_pre_entered_login_id"))) {
                        // Reads with the activity context but writes with the application
                        // instance. The write happens only when nothing is stored yet, so this
                        // screen never overwrites an earlier saved id.
                        PrefUtils.saveString(
                            MyYes4G.instance,
                            "display_pre_entered_login_id",
                            responseGetYesAccountDetailsBySimNumber.msisdn
                        )
                    }
                } else {
                    binding.msisdnSection.visibility = View.GONE
                }
            }
        }

        /**
         * Register the back handler.
         */
        onBackPressedDispatcher.addCallback(this, onBackPressed = DispatchFunction1(this, 2) as OnBackPressedCallback.() -> Unit)
    }

    /**
     * Apply insets on resume
     */
    override fun onResume() {

        super.onResume()

        // Runs on every resume, so the toolbar's insetView is adjusted again after the activity
        // comes back to the foreground.
        EdgeToEdgeHelper.applyInsets(this, binding.summaryRow.insetView)
    }

    internal fun finishWithResult() {
        // The result code is always RESULT_OK, even for close and back, so callers tell the exits
        // apart by the boolean extra.
        val resultIntent = Intent().apply {
            putExtra("is_sim_activation_flow_requested", simActivationFlowRequested)
        }
        // The result is set before finish so it is delivered when the activity closes.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        const val INITIAL_VALUE = 0

    }
}
