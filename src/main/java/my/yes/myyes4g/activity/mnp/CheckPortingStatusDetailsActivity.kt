/*
 * Shows the details of one number-porting request passed in through the intent, colours and labels
 * the screen by its status, and offers follow-up actions. onCreate builds the view binding, sets
 * up the header, wires clicks, fills the views from the status record and then attaches observers
 * to a GoWithYesNumberViewModel. Every step after the binding reads binding, so they run only once
 * binding has succeeded. A click either closes the screen, resubmits the request, returns a
 * redirect-to-login result to the caller, or opens a qualify dialog. onActivityResult continues
 * the request flow: a chosen number leads to password creation or ID upload, and a created
 * password triggers the goWithYesNumber call, with portStatusDetails and simRegistrationData
 * carrying state between these steps.
 */
package my.yes.myyes4g.activity.mnp

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList

import unnamed.ActionClickListener
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CheckPortingStatusCallback
import unnamed.DialogDismissListener4
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.GoWithYesNumberCallback
import unnamed.GoWithYesNumberViewModel
import unnamed.LayoutBinding
import unnamed.LocaleUtils
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.StringUtils
import unnamed.WideObserverAdapter
import unnamed.ViewFinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.kyn.cardB
import my.yes.myyes4g.activity.simactivation.CreatePasswordActivity
import my.yes.myyes4g.activity.kyn.textB
import my.yes.myyes4g.activity.kyn.textC
import my.yes.myyes4g.activity.kyn.textE

/**
 * Acts as its own click listener for the header's textC area and the three cards, so onClick tells
 * them apart by comparing the clicked view with the bound views.
 */
class CheckPortingStatusDetailsActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val UNSET_REQUEST_CODE = 0
    }

    /**
     * Set only by initializeViewBinding; every later method reads it, so none of them may run if
     * that method returned false.
     */
    lateinit var binding: LayoutBinding

    lateinit var checkPortingStatusDetailsViewModel: GoWithYesNumberViewModel

    /**
     * Stays null when the intent has no "mnp_status_details" extra; the click handlers and the
     * goWithYesNumber call then read it through safe calls.
     */
    var portStatusDetails: NumberPortStatusDetailList? = null
    /**
     * onActivityResult matches these request codes to decide what follows each returning screen; a
     * result with any other code is left to the superclass.
     */
    val SELECT_NUMBER_REQUEST_CODE = 319
    val MNP_ID_UPLOAD_REQUEST_CODE = 320
    val CREATE_PASSWORD_REQUEST_CODE = 366
    /**
     * Gathers the status record, the chosen number and the created password across screen returns,
     * and is handed whole to MnpIdUploadActivity.
     */
    val simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When a required view is missing, the activity stops here with no content, listeners,
        // data or observers.
        if (!initializeViewBinding()) {
            return
        }
        // setupViews and setupClickListeners use binding, so they follow the binding step;
        // setupViewModel comes last, after the views hold the intent data.
        setupViews()
        setupClickListeners()
        initializeData()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, not just once, and passes the header's textB view to
        // EdgeToEdgeHelper.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.binding as RowViewBinding).textB as View)
    }

    // Reports a view that is missing from an inflated layout.
    private fun reportMissingView(rootView: View, id: Int): Boolean {
        ErrorLogger.log("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // Returning false lets initializeViewBinding log and fail in a single return expression.
        return false
    }

    private fun initializeViewBinding(): Boolean {
        // Inflated without a parent, so the view tree is attached only by setContentView below.
        val view = layoutInflater.inflate(2131558447, null, false)
        val firstCard = ViewFinder.findView(view, 2131362140) as MaterialCardView?
            ?: return reportMissingView(view, 2131362140)
        // Lookups whose result is not kept only check that the layout contains the view; a missing
        // one still aborts binding.
        ViewFinder.findView(view, 2131362141) as LinearLayout? ?: return reportMissingView(view, 2131362141)
        ViewFinder.findView(view, 2131362365) as AppCompatEditText? ?: return reportMissingView(view, 2131362365)
        ViewFinder.findView(view, 2131362660) as AppCompatImageView? ?: return reportMissingView(view, 2131362660)
        ViewFinder.findView(view, 2131362679) as AppCompatImageView? ?: return reportMissingView(view, 2131362679)
        ViewFinder.findView(view, 2131362680) as AppCompatImageView? ?: return reportMissingView(view, 2131362680)
        ViewFinder.findView(view, 2131362740) as AppCompatImageView? ?: return reportMissingView(view, 2131362740)
        ViewFinder.findView(view, 2131362741) as AppCompatImageView? ?: return reportMissingView(view, 2131362741)
        ViewFinder.findView(view, 2131362783) as AppCompatImageView? ?: return reportMissingView(view, 2131362783)
        val secondCard = ViewFinder.findView(view, 2131362877) as MaterialCardView?
            ?: return reportMissingView(view, 2131362877)
        ViewFinder.findView(view, 2131362878) as LinearLayout? ?: return reportMissingView(view, 2131362878)
        ViewFinder.findView(view, 2131362934) as LinearLayout? ?: return reportMissingView(view, 2131362934)
        ViewFinder.findView(view, 2131363009) as NestedScrollView? ?: return reportMissingView(view, 2131363009)
        // The inflated root must be a LinearLayout or this cast throws; it is passed to
        // LayoutBinding in two argument positions.
        val rootLayout = view as LinearLayout
        val panelLayout = ViewFinder.findView(view, 2131363186) as ConstraintLayout?
            ?: return reportMissingView(view, 2131363186)
        val thirdCard = ViewFinder.findView(view, 2131363204) as MaterialCardView?
            ?: return reportMissingView(view, 2131363204)
        ViewFinder.findView(view, 2131363205) as LinearLayout? ?: return reportMissingView(view, 2131363205)
        ViewFinder.findView(view, 2131363582) as TextInputLayout? ?: return reportMissingView(view, 2131363582)
        val headerView = ViewFinder.findView(view, 2131363609) ?: return reportMissingView(view, 2131363609)
        // The header subtree gets its own RowViewBinding; the other methods cast binding.binding
        // to RowViewBinding to reach header views.
        val header = RowViewBinding.bind(headerView)
        val firstText = ViewFinder.findView(view, 2131363783) as AppCompatTextView?
            ?: return reportMissingView(view, 2131363783)
        val secondText = ViewFinder.findView(view, 2131363901) as AppCompatTextView?
            ?: return reportMissingView(view, 2131363901)
        val thirdText = ViewFinder.findView(view, 2131363905) as AppCompatTextView?
            ?: return reportMissingView(view, 2131363905)
        val fourthText = ViewFinder.findView(view, 2131363957) as AppCompatTextView?
            ?: return reportMissingView(view, 2131363957)
        val fifthText = ViewFinder.findView(view, 2131364012) as AppCompatTextView?
            ?: return reportMissingView(view, 2131364012)
        val sixthText = ViewFinder.findView(view, 2131364035) as AppCompatTextView?
            ?: return reportMissingView(view, 2131364035)
        ViewFinder.findView(view, 2131364062) as AppCompatTextView? ?: return reportMissingView(view, 2131364062)
        ViewFinder.findView(view, 2131364063) as AppCompatTextView? ?: return reportMissingView(view, 2131364063)
        val seventhText = ViewFinder.findView(view, 2131364151) as AppCompatTextView?
            ?: return reportMissingView(view, 2131364151)
        val eighthText = ViewFinder.findView(view, 2131364152) as AppCompatTextView?
            ?: return reportMissingView(view, 2131364152)
        val ninthText = ViewFinder.findView(view, 2131364161) as AppCompatTextView?
            ?: return reportMissingView(view, 2131364161)
        ViewFinder.findView(view, 2131364268) as AppCompatTextView? ?: return reportMissingView(view, 2131364268)
        val bottomView = ViewFinder.findView(view, 2131364342) ?: return reportMissingView(view, 2131364342)

        // Built only after every lookup succeeded, so each view handed to LayoutBinding is
        // non-null.
        binding = LayoutBinding(
            rootLayout, firstCard, secondCard, rootLayout, panelLayout, thirdCard, header,
            firstText, secondText, thirdText, fourthText, fifthText, sixthText,
            seventhText, eighthText, ninthText, bottomView
        )
        // Content is set last, so after an earlier failure the activity shows nothing.
        setContentView(rootLayout)
        return true
    }

    /**
     * Shows the header's textC area, textE text and image, then sets the header icon and status
     * caption; textC is the area onClick treats as back.
     */
    private fun setupViews() {
        ((binding.binding as RowViewBinding).textC as LinearLayout).visibility = View.VISIBLE
        ((binding.binding as RowViewBinding).textE as AppCompatTextView).visibility = View.VISIBLE
        (binding.binding as RowViewBinding).imageA.visibility = View.VISIBLE
        ((binding.binding as RowViewBinding).cardB as AppCompatImageView).setImageResource(R.drawable.ic_go_with_yes_icon)
        ((binding.binding as RowViewBinding).textE as AppCompatTextView).text =
            getString(R.string.go_with_yes_account_status_auto_approved)
    }

    /**
     * Each registered view is matched by identity in onClick; a card that stays hidden cannot be
     * clicked.
     */
    private fun setupClickListeners() {
        ((binding.binding as RowViewBinding).textC as LinearLayout).setOnClickListener(this)
        (binding.thirdView as MaterialCardView).setOnClickListener(this)
        (binding.secondaryView as MaterialCardView).setOnClickListener(this)
        (binding.primaryCard as MaterialCardView).setOnClickListener(this)
    }

    private fun initializeData() {
        // Read as a Parcelable extra; when it is absent nothing is filled and setupStatusBasedUI
        // is skipped, so the views keep their layout defaults.
        val porting_status_result: NumberPortStatusDetailList? =
            intent?.getParcelableExtra("mnp_status_details")
        // statusColor must be non-null on this path; a null makes the !! throw a
        // NullPointerException before setupStatusBasedUI runs.
        if (porting_status_result != null) {
            portStatusDetails = porting_status_result
            // Copied into simRegistrationData so that MnpIdUploadActivity later receives the same
            // record.
            simRegistrationData.numberPortStatusDetailList = porting_status_result

            // Setup UI with data
            (binding.iconView as AppCompatTextView).text = portStatusDetails?.formattedOperatorName
            // The port-in number shown here is read back, trimmed, as the pre-entered login id
            // when the secondaryView card is clicked.
            binding.subtitleView.text = portStatusDetails?.portInNumber
            (binding.captionView as AppCompatTextView).isSelected = true
            (binding.captionView as AppCompatTextView).text = portStatusDetails?.displayPortStatus
            (binding.tertiaryText as AppCompatTextView).text = portStatusDetails?.formattedPortInId
            (binding.captionView as AppCompatTextView).setTextColor(portStatusDetails?.statusColor!!)
            (binding.labelView as AppCompatTextView).text = portStatusDetails?.rejectReason
            // labelView keeps the reject reason only in the last branch of setupStatusBasedUI; the
            // success and in-progress branches replace it.
            binding.titleView.text = portStatusDetails?.requestDate

            setupStatusBasedUI()
        }
    }

    private fun setupStatusBasedUI() {
        // The formatted status picks one of three branches; "Successful" gets success styling, "In
        // Progress" and "Resubmitted" share pending styling, and any other value gets the rejected
        // styling with its actions.
        val useSuccessOrder =
            StringUtils.matches(portStatusDetails?.formattedPortStatus, "Successful", true)
        val useInRogressOrder =
            StringUtils.matches(portStatusDetails?.formattedPortStatus, "In Progress", true)
        val useResubmitOrder =
            StringUtils.matches(portStatusDetails?.formattedPortStatus, "Resubmitted", true)
        if (useSuccessOrder) {
            binding.bottomView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.container_color_success)
            )
            (binding.panelView as ConstraintLayout).setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_panel_name_container_active)
            )
            (binding.extraView as AppCompatTextView).text =
                getString(R.string.mnp_request_number_successfully_ported)

            (binding.labelView as AppCompatTextView).text =
                getString(R.string.mnp_caption_status_successful)
            // Only users who are not logged in get the secondaryView login card; for a logged-in
            // user its visibility stays as the layout set it.
            if (!SessionManager.isLoggedIn()) {
                (binding.secondaryView as MaterialCardView).visibility = View.VISIBLE
            }
        } else if (useInRogressOrder || useResubmitOrder) {
            // In-progress and resubmitted requests look the same and show no action cards from
            // this method.
            binding.bottomView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.container_color_in_progress)
            )
            (binding.panelView as ConstraintLayout).setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_panel_name_container_pending)
            )
            (binding.extraView as AppCompatTextView).text =
                getString(R.string.mnp_request_number_successfully_ported)

            (binding.labelView as AppCompatTextView).text =
                getString(2131888301)
        } else {
            // This branch needs goWithYesNumberApplicable, goWithYes and resubmitApplicable to be
            // non-null; a null in any of them throws a NullPointerException.
            val actionDesc = portStatusDetails?.actionDescription
            val reSubmitFlag = portStatusDetails?.resubmitApplicable
            val isGoWithYesNumberApplicable =
                portStatusDetails?.goWithYesNumberApplicable!!
            val goWithYesActionDescription = portStatusDetails?.goWithYesActionDescription
            val goWithYes = portStatusDetails?.goWithYes!!
            binding.bottomView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.container_color_error)
            )
            (binding.panelView as ConstraintLayout).setBackgroundColor(
                ContextCompat.getColor(this, R.color.color_panel_name_container_rejected)
            )
            (binding.extraView as AppCompatTextView).text =
                getString(R.string.mnp_request_number_successfully_rejected)

            // Example: goWithYes true with a non-empty goWithYesActionDescription hides bodyView
            // and shows that description; goWithYes false, or an empty or null description, shows
            // bodyView and actionDescription instead.
            if (!goWithYes || goWithYesActionDescription.isNullOrEmpty()) {
                (binding.bodyView as AppCompatTextView).visibility = View.VISIBLE
                (binding.badgeView as AppCompatTextView).text = actionDesc
            } else {
                (binding.bodyView as AppCompatTextView).visibility = View.GONE
                (binding.badgeView as AppCompatTextView).text = goWithYesActionDescription
            }
            (binding.badgeView as AppCompatTextView).setVisibility(View.VISIBLE)
            // thirdView is the resubmit card handled in onClick, so resubmission is offered only
            // when resubmitApplicable is true.
            if (reSubmitFlag!!) {
                (binding.thirdView as MaterialCardView).visibility = View.VISIBLE
            } else {
                (binding.thirdView as MaterialCardView).visibility = View.GONE
            }
            // primaryCard opens the qualify dialog in onClick, so that path exists only when
            // goWithYesNumberApplicable is true.
            if (isGoWithYesNumberApplicable) {
                (binding.primaryCard as MaterialCardView).setVisibility(View.VISIBLE)
            } else {
                (binding.primaryCard as MaterialCardView).visibility = View.GONE
            }
        }
    }

    private fun setupViewModel() {
        // Built from this activity's own ViewModelStore and default factory, so the same model
        // instance survives configuration changes of this activity.
        val viewModelProvider = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = GoWithYesNumberViewModel::class
        val qualifiedName = modelClass.qualifiedName
        // On null no model is fetched and no observers are attached.
        if (qualifiedName == null) {
            ErrorLogger.log("Local and anonymous classes can not be ViewModels")
            return
        }
        // The key follows the form that ViewModelProvider.get(Class) builds by default, so this
        // returns the same instance a plain get would.
        checkPortingStatusDetailsViewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass.java
        )
        // Setup ViewModel observers
        checkPortingStatusDetailsViewModel.isLoading.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 1))
        )
        // Each observer is tied to this activity's lifecycle, so it receives values only while the
        // activity is at least started and is removed when it is destroyed.
        checkPortingStatusDetailsViewModel.apiError.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 2))
        )
        checkPortingStatusDetailsViewModel.apiFailure.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 3))
        )
        checkPortingStatusDetailsViewModel.serverError.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 4))
        )
        checkPortingStatusDetailsViewModel.sessionExpired.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 5))
        )
        checkPortingStatusDetailsViewModel.maintenanceMode.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 6))
        )
        // The CheckPortingStatusCallback observers differ only by their integer; 0 goes with
        // goWithYesNumberResult and 7 with resubmitResult.
        checkPortingStatusDetailsViewModel.goWithYesNumberResult.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 0))
        )
        checkPortingStatusDetailsViewModel.resubmitResult.observe(
            this,
            WideObserverAdapter(16, CheckPortingStatusCallback(this, 7))
        )
    }

    override fun onClick(v: View?) {
        // Read once per click; whenever a logged-in branch logs its event, the account info must
        // be non-null or the !! throws.
        val loginResponse = userSession
        // Views are compared with ==, and each branch checks a different view, so at most one
        // branch runs per click.
        if (v == (binding.binding as RowViewBinding).textC as LinearLayout) {
            finish()
        } else if (v == binding.thirdView as MaterialCardView) {
            // Without status details there is no reference id or bundle to resubmit, so the click
            // does nothing.
            if (portStatusDetails != null) {
                if (SessionManager.isLoggedIn()) {
                    trackScreenWithUser(
                        getString(R.string.event_log_screen_action_go_with_yes_number_resubmit),
                        loginResponse.getAccountInfo()!!.msisdn
                    )
                } else {
                    logScreenViewEvent(getString(R.string.event_log_screen_go_with_yes_number_resubmit))
                }

                val reference_id = portStatusDetails?.referenceId
                val bundle = portStatusDetails?.bundle

                // isLoading is raised before the request starts; logged-in users go through
                // accountRepository and others through yosRegistrationRepository, both sending the
                // record's reference id and bundle.
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    val viewModel = checkPortingStatusDetailsViewModel
                    val isLoggedIn = SessionManager.isLoggedIn()
                    viewModel.isLoading.set(true)
                    if (isLoggedIn) {
                        MyYes4G.instance.accountRepository
                            .resubmitMnp(reference_id, bundle, GoWithYesNumberCallback(viewModel, 1))
                    } else {
                        MyYes4G.instance.yosRegistrationRepository
                            .resubmitMnp(reference_id, bundle, GoWithYesNumberCallback(viewModel, 1))
                    }
                } else {
                    // With no network no request is made and isLoading stays unchanged.
                    showNoInternetDialog()
                }
            }
        } else if (v == binding.secondaryView as MaterialCardView) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(
                    getString(R.string.event_log_screen_action_go_with_yes_number_login),
                    loginResponse.getAccountInfo()!!.msisdn
                )
            } else {
                logScreenViewEvent(getString(R.string.event_log_screen_go_with_yes_number_login))
            }
            // The saved value is the trimmed port-in number that initializeData put into
            // subtitleView.
            PrefUtils.saveString(
                MyYes4G.instance,
                "display_pre_entered_login_id",
                binding.subtitleView.text.toString().trim()
            )
            // The caller receives RESULT_OK with is_redirect_to_login set to true, and this screen
            // closes.
            val intent = Intent()
            intent.putExtra("is_redirect_to_login", true)
            setResult(RESULT_OK, intent)
            finish()
        } else if (v == binding.primaryCard as MaterialCardView) {
            if (SessionManager.isLoggedIn()) {
                trackScreenWithUser(
                    getString(R.string.event_log_screen_action_go_with_yes_number_request_yes_number),
                    loginResponse.getAccountInfo()!!.msisdn
                )
            } else {
                logScreenViewEvent(getString(R.string.event_log_screen_go_with_yes_number_request_yes_number))
            }

            // Logged-in users must have a stored security_id that StringUtils.matches against the
            // record's securityId; otherwise an info dialog is shown and the qualify dialog never
            // opens.
            if (SessionManager.isLoggedIn()) {
                val storedSecurityId =
                    PrefUtils.readString(MyYes4G.instance, "security_id")
                if (!StringUtils.matches(storedSecurityId, portStatusDetails?.securityId, true)) {
                    showInfoDialog(getString(R.string.ysim_error_enter_valid_security_id))
                    return
                }
            }

            // The full-screen style is used, but the window is later resized to full width and
            // wrapped height.
            val qualifyDialog = Dialog(this, R.style.FullScreenPrimaryDialog)
            val dialogView = layoutInflater.inflate(R.layout.dialog_qualify_request_yes_number, null, false)

            // A missing dialog view is logged through reportMissingView and ends the click before
            // the dialog shows; container_submit_receipt is only checked for presence.
            val btnCancel = ViewFinder.findView(dialogView, R.id.btn_cancel) as MaterialButton?
                ?: run {
                    reportMissingView(dialogView, R.id.btn_cancel)
                    return
                }
            val btnRequest = ViewFinder.findView(dialogView, R.id.btn_request) as MaterialButton?
                ?: run {
                    reportMissingView(dialogView, R.id.btn_request)
                    return
                }
            val imgClose = ViewFinder.findView(dialogView, R.id.img_close) as AppCompatImageView?
                ?: run {
                    reportMissingView(dialogView, R.id.img_close)
                    return
                }
            ViewFinder.findView(dialogView, R.id.container_submit_receipt) as LinearLayout?
                ?: run {
                    reportMissingView(dialogView, R.id.container_submit_receipt)
                    return
                }
            val tcTitle = ViewFinder.findView(dialogView, R.id.tc_title) as AppCompatTextView?
                ?: run {
                    reportMissingView(dialogView, R.id.tc_title)
                    return
                }

            // The title comes from the server status's mnpFeature, chosen by locale: Chinese, then
            // Malay, then Bengali, with English for any other locale. A null mnpFeature or field
            // gives an empty title; for example, a Malay locale shows requestYesNumberBm.
            val tcLabel = if (LocaleUtils.isChinese()) {
                AppConfig.serverStatus.mnpFeature?.requestYesNumberCh ?: ""
            } else if (LocaleUtils.isMalay()) {
                AppConfig.serverStatus.mnpFeature?.requestYesNumberBm ?: ""
            } else if (LocaleUtils.isBengali()) {
                AppConfig.serverStatus.mnpFeature?.requestYesNumberBn ?: ""
            } else {
                AppConfig.serverStatus.mnpFeature?.requestYesNumberEn ?: ""
            }
            tcTitle.text = tcLabel

            // Cancel and the close icon both use DialogDismissListener4 with different integers,
            // while the request button gets ActionClickListener with the dialog and this activity.
            btnCancel.setOnClickListener(DialogDismissListener4(qualifyDialog, 3))
            btnRequest.setOnClickListener(
                ActionClickListener(
                    2,
                    qualifyDialog,
                    this
                )
            )
            imgClose.setOnClickListener(DialogDismissListener4(qualifyDialog, 4))

            // The dialog layout's root must be a ConstraintLayout or this cast throws.
            qualifyDialog.setContentView(dialogView as ConstraintLayout)
            val dialogWindow = qualifyDialog.window
            dialogWindow?.setLayout(
                android.view.WindowManager.LayoutParams.MATCH_PARENT,
                android.view.WindowManager.LayoutParams.WRAP_CONTENT
            )
            // Not cancelable, so the back button and outside taps leave it open; only its own
            // click handlers can close it.
            qualifyDialog.setCancelable(false)
            qualifyDialog.show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // A number-selection result uses only the first entry of msisdn_number_list; an empty list
        // or empty first entry leaves everything unchanged. Example: a list of two numbers stores
        // the first as autoAssignedYesMobileNumber and ignores the second.
        if (requestCode == SELECT_NUMBER_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("msisdn_number_list")) {
                try {
                    val msisdn_number_list = data.getStringArrayListExtra("msisdn_number_list")
                    if (msisdn_number_list != null && !msisdn_number_list.isEmpty()) {
                        if (!TextUtils.isEmpty(msisdn_number_list[0])) {
                            simRegistrationData.autoAssignedYesMobileNumber =
                                msisdn_number_list[0]

                            // Logged-in users go on to CreatePasswordActivity with that number,
                            // and others go to MnpIdUploadActivity with the whole
                            // simRegistrationData.
                            if (SessionManager.isLoggedIn()) {
                                val intent = Intent(
                                    this,
                                    CreatePasswordActivity::class.java
                                )
                                intent.putExtra("selected_msisdn", msisdn_number_list[0])
                                startActivityForResult(intent, CREATE_PASSWORD_REQUEST_CODE)
                            } else {
                                val intent = Intent(this, MnpIdUploadActivity::class.java)
                                intent.putExtra("sim_registration_data", simRegistrationData)
                                startActivityForResult(intent, MNP_ID_UPLOAD_REQUEST_CODE)
                            }
                        }
                    }
                } catch (E: Exception) {
                    // Any exception while reading the list is printed and swallowed, so the screen
                    // stays open with no next step started.
                    E.printStackTrace()
                }
            }
        } else if (requestCode == MNP_ID_UPLOAD_REQUEST_CODE && resultCode == RESULT_OK) {
            // A completed ID upload is passed on to this screen's caller as RESULT_OK before this
            // screen closes.
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == CREATE_PASSWORD_REQUEST_CODE && resultCode == RESULT_OK) {
            // With no data or no password extra, simRegistrationData.password keeps whatever it
            // held before.
            if (data != null) {
                if (data.hasExtra("user_selected_password_from_sim_activation")) {
                    simRegistrationData.password =
                        data.getStringExtra("user_selected_password_from_sim_activation")
                }
            }
            // Raises isLoading, then sends the port-in number, the number chosen earlier, the
            // record's reference id, port id and SIM serial, and the password. Logged-in users go
            // through mobileSelfCareRepository and others through yosRegistrationRepository.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = checkPortingStatusDetailsViewModel
                val isLoggedIn = SessionManager.isLoggedIn()
                viewModel.isLoading.set(true)
                if (isLoggedIn) {
                    MyYes4G.instance.mobileSelfCareRepository.goWithYesNumber(
                        portStatusDetails?.portInNumber,
                        simRegistrationData.autoAssignedYesMobileNumber,
                        portStatusDetails?.referenceId,
                        portStatusDetails?.numberPortId,
                        portStatusDetails?.simSerialNumber,
                        simRegistrationData.password,
                        GoWithYesNumberCallback(viewModel, 0)
                    )
                } else {
                    MyYes4G.instance.yosRegistrationRepository.goWithYesNumber(
                        portStatusDetails?.portInNumber,
                        simRegistrationData.autoAssignedYesMobileNumber,
                        portStatusDetails?.referenceId,
                        portStatusDetails?.numberPortId,
                        portStatusDetails?.simSerialNumber,
                        simRegistrationData.password,
                        GoWithYesNumberCallback(viewModel, 0)
                    )
                }
            } else {
                // With no network the request is not sent, and the chosen number and password stay
                // in simRegistrationData.
                showNoInternetDialog()
            }
        }
    }
}
