/*
 * Shows the status of one number-porting request, received as the "mnp_status_details" intent
 * extra, and offers follow-up actions that depend on that status. Data flows from the extra into
 * the text views and one of three colour styles, and button clicks log an event and then call the
 * view model once a network check passes. The view model's LiveData outputs drive loading states,
 * dialogs and the next screen. Choosing a new number goes out to NumberSelectionListActivity,
 * comes back through onActivityResult, is submitted, and on success opens
 * SimActivationSuccessActivity; simRegistrationData collects the data along that path. The caller
 * gets RESULT_OK with a login-redirect flag, a refresh flag, or no extras.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import databinding.ActivityCheckPortingStatusDetailsBinding
import dialogs.AlertDialogBuilder
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.CheckPortingStatusDetailsViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.NumberPortStatusDetailList
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim
import my.yes.yes4g.R

class CheckPortingStatusDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Request code for the number picker; onActivityResult matches on it to read the chosen number
     * list.
     */
    private val requestCodeNumberSelection=319
    /**
     * Request code for the activation success screen; an OK result there closes this screen too.
     */
    private val requestCodeSimActivation=320
    private lateinit var binding: ActivityCheckPortingStatusDetailsBinding
    private lateinit var viewModel: CheckPortingStatusDetailsViewModel
    /**
     * Stays null if the intent has no status extra, and the resubmit button then does nothing.
     */
    private var portStatusDetails: NumberPortStatusDetailList? = null
    /**
     * Shared across the number picker launch, the picked number and the activation screen;
     * planType and the chosen number are written into it before it is passed on.
     */
    private var simRegistrationData = SIMRegistrationData()

    private fun setupViews() {
        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.toolbarTitle.visibility = View.VISIBLE
        binding.toolbar.toolbarContainer.visibility = View.VISIBLE

        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
        binding.toolbar.toolbarTitle.text = getString(R.string.str_check_status)

        binding.toolbar.backLayout.setOnClickListener(this)

        binding.btnResubmit.setOnClickListener(this)
        binding.btnLogin.setOnClickListener(this)
        binding.btnChooseYesNumber.setOnClickListener(this)

        // Binds the extra before the view model exists; clicks can't arrive until after setup, so
        // every handler sees both.
        populateFromIntent()

        viewModel = createViewModel()
        observeViewModel()
    }

    private fun populateFromIntent() {
        // Missing intent or extra returns early, leaving the layout's default texts and
        // visibilities.
        val intent = intent ?: return
        val details = intent.getParcelableExtra<NumberPortStatusDetailList>("mnp_status_details")
            ?: return

        portStatusDetails = details

        binding.tvOperatorName.text = details.formattedOperatorName
        binding.tvPortInNumber.text = details.portInNumber

        // The formatted status both fills this field and picks the style below.
        binding.tvPortStatus.text = details.getFormattedPortStatus()

        binding.tvPortInId.text = details.formattedPortInId
        binding.tvPortStatus.setTextColor(details.statusColor)
        binding.tvRejectReason.text = details.rejectReason
        binding.tvRequestDate.text = details.requestDate

        // Matching ignores case, so "successful" or "IN PROGRESS" also pick their styles; any
        // other value, including an empty one, gets the rejected style.
        when {
            details.getFormattedPortStatus().equals("Successful", true) -> {
                applySuccessStyle()

            }

            // Resubmitted requests are shown the same way as ones still in progress.
            details.getFormattedPortStatus().equals("In Progress", true) ||
                    details.getFormattedPortStatus().equals("Resubmitted", true) -> {
                applyInProgressStyle()
            }

            else -> {
                // Only this branch uses the action text and the two applicability flags, so the
                // resubmit and choose-number buttons can only become visible here.
                applyRejectedStyle(
                    details.actionDescription,
                    details.resubmitApplicable,
                    details.chooseYesNumberApplicable
                )
            }
        }
    }

    private fun applyInProgressStyle() {
        binding.viewStatusHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.palatinateBlue_50))
        binding.layoutStatusBody.setBackgroundColor(ContextCompat.getColor(this, R.color.palatinateBlue_5))
        binding.tvStatusLabel.text = getString(R.string.str_status)
        // Overwrites the reject reason bound earlier with a fixed in-progress message; the label
        // above reads as status, not reason.
        binding.tvRejectReason.text = getString(R.string.str_porting_in_progress)
    }

    private fun applyRejectedStyle(actionDesc: String?, resubmit: Boolean, chooseNum: Boolean) {
        binding.viewStatusHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.brightPink_50))
        binding.layoutStatusBody.setBackgroundColor(ContextCompat.getColor(this, R.color.brightPink_5))
        // Unlike the other styles, the reject reason from the extra stays in place and the label
        // reads as a reason.
        binding.tvStatusLabel.text = getString(R.string.str_reason)
        binding.tvActionTitle.visibility = View.VISIBLE
        binding.tvActionDescription.visibility = View.VISIBLE
        binding.tvActionDescription.text = actionDesc

        // Both buttons are set explicitly either way, so each matches its flag.
        if (resubmit) binding.btnResubmit.visibility = View.VISIBLE
        else binding.btnResubmit.visibility = View.GONE

        if (chooseNum) binding.btnChooseYesNumber.visibility = View.VISIBLE
        else binding.btnChooseYesNumber.visibility = View.GONE
    }

    private fun applySuccessStyle() {
        binding.viewStatusHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.greenStatus_50))
        binding.layoutStatusBody.setBackgroundColor(ContextCompat.getColor(this, R.color.greenStatus_5))
        binding.tvStatusLabel.text = getString(R.string.str_status)
        // Overwrites the reject reason with a fixed success message.
        binding.tvRejectReason.text = getString(R.string.str_porting_successful)
        // The login button appears only when isAfterLogin is false; otherwise it keeps its layout
        // visibility.
        if (!isAfterLogin) binding.btnLogin.visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v) {
            binding.toolbar.backLayout -> {
                finish()
            }
            binding.btnResubmit -> { // Resubmit
                if (portStatusDetails != null) {
                    // Every action logs first, with the yesId when isAfterLogin is true and
                    // without it otherwise.
                    if (isAfterLogin) logAfter(getString(R.string.mnp_sc_after_log_resubmit), UserSession.getInstance().yesId)
                    else logBefore(getString(R.string.mnp_sc_before_log_resubmit))
                    
                    // Passes the reference id and bundle flag straight through; both may be null.
                    resubmitMnp(portStatusDetails?.referenceId, portStatusDetails?.bundle)
                }
            }
            binding.btnLogin -> { // Login
                if (isAfterLogin) logAfter(getString(R.string.mnp_sc_after_log_success_login), UserSession.getInstance().yesId)
                else logBefore(getString(R.string.mnp_sc_before_log_success_login))
                
                // Stores the trimmed ported number under the "display_pre_entered_login_id"
                // preference, then returns OK with "is_redirect_to_login" set to true.
                PrefUtils.saveString(MyYes4G.getInstance(), "display_pre_entered_login_id", binding.tvPortInNumber.text.toString().trim())
                val intent = Intent()
                intent.putExtra("is_redirect_to_login", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            binding.btnChooseYesNumber -> {
                if (isAfterLogin) logAfter(getString(R.string.mnp_sc_after_log_choose_yes_number), UserSession.getInstance().yesId)
                else logBefore(getString(R.string.mnp_sc_before_log_choose_yes_number))

                // Builds a verify-sim response whose only set field is the plan type from the port
                // details, so the number picker receives registration data carrying that plan
                // type.
                val verifySim = ResponseVerifySim()
                verifySim.planType = portStatusDetails?.planType
                simRegistrationData.verifySimDetails = verifySim

                val intentChoose = Intent(this, NumberSelectionListActivity::class.java)
                intentChoose.putExtra(
                    "sim_registration_data",
                    simRegistrationData
                )
                @Suppress("DEPRECATION")
                startActivityForResult(intentChoose, requestCodeNumberSelection)
            }
        }
    }

    private fun createViewModel(): CheckPortingStatusDetailsViewModel {
        return ViewModelProvider(this)[CheckPortingStatusDetailsViewModel::class.java]
    }

    private fun observeViewModel() {
        // True hides the content behind the loading view; false reverses it.
        viewModel.loading().observe(this, Observer {
            if (it) {
                showLoading()
                hideContent()
            } else {
                hideLoading()
                showContent()
            }
        })

        viewModel.errorResponse().observe(this, Observer {
            // Logs the failure before showing the error text; the boolean picks which log message
            // is used.
            showFailureMessage(it.errorCode, it.isGoWithYesNumberFailed)
            showError(it.displayErrorMessage)
        })

        viewModel.failure().observe(this, Observer {
            showThrowable(it)
        })

        viewModel.alertMessage().observe(this, Observer {
            showAlert(
                it.message,
                CheckPortingStatusDetailsActivity::class.java.simpleName,
                it.details
            )
        })

        // Any non-null value triggers the loading call; the value itself is not read.
        viewModel.chooseYesNumberSuccess().observe(this, Observer {
            if (it != null) showChooseYesNumberSuccessLoading()
        })

        viewModel.resubmitLoading().observe(this, Observer {
            if (it != null) showResubmitLoading()
        })

        // On resubmit success the dialog can't be dismissed by back or an outside tap, so OK is
        // the only way out, and it returns RESULT_OK with "refresh_mnp_status".
        viewModel.resubmitResponse().observe(this, Observer { response ->
            showResubmitSuccessMessage()
            val alertBuilder = AlertDialogBuilder(this)
            alertBuilder.setTitle(this.getString(R.string.app_name))
            alertBuilder.setMessage(this.getString(R.string.alert_mnp_resubmit_success))
            alertBuilder.setCancelable(false)
            alertBuilder.setCanceledOnTouchOutside(false)
            alertBuilder.setPositiveButton(this.getString(R.string.str_okay))
            alertBuilder.setOnPositiveClick {
                val intent = Intent()
                intent.putExtra("refresh_mnp_status", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            alertBuilder.show()
        })

        viewModel.goWithYesNumberResponse().observe(this, Observer {
            showChooseYesNumberSuccessMessage()
            // Resets this flag on the shared registration data before it goes to the activation
            // screen.
            simRegistrationData.isShopeeFreeTrialSim = false
            startActivityForResult(
                Intent(this, SimActivationSuccessActivity::class.java)
                    .putExtra("sim_registration_data", simRegistrationData),
                requestCodeSimActivation
            )
        })
    }

    /**
     * If no status extra was read, every port field passed here is null and only the selected
     * number is set.
     */
    private fun submitChooseYesNumber(selectedNumber: String?) {
        // Without a network connection no request is made and only the no-network dialog is shown.
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.submitChooseYesNumber(
                isAfterLogin,
                portStatusDetails?.portInNumber,
                selectedNumber,
                portStatusDetails?.referenceId,
                portStatusDetails?.numberPortId,
                portStatusDetails?.simSerialNumber
            )
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    /**
     * Same network gate as the choose-number submit.
     */
    private fun resubmitMnp(referenceId: String?, bundle: Boolean?) {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.resubmitMnp(isAfterLogin, referenceId, bundle)
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeNumberSelection && resultCode == Activity.RESULT_OK) {
            // Only an OK result from the picker that carries "msisdn_number_list" is read.
            if (data != null && data.hasExtra("msisdn_number_list")) {
                try {
                    val msisdnList = data.getStringArrayListExtra("msisdn_number_list")
                    // Only the first entry is used; for example, a list whose first entry is an
                    // empty string submits nothing.
                    if (msisdnList != null && msisdnList.isNotEmpty() && !TextUtils.isEmpty(msisdnList[0])) {
                        // Stores the chosen number on the shared registration data before
                        // submitting, so the activation screen later receives it.
                        simRegistrationData.autoAssignedYesMobileNumber = msisdnList[0]
                        submitChooseYesNumber(msisdnList[0])
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (requestCode == requestCodeSimActivation && resultCode == Activity.RESULT_OK) {
            // An OK result from the activation screen is passed back to the caller with no extras
            // and this screen closes.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckPortingStatusDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from the picker or activation screens.
        GeneralUtils.refreshView(this, binding.toolbar.toolbarIndicator)
    }

    private fun showChooseYesNumberSuccessMessage() {
        // Chooses between the logged-in and logged-out forms of the choose-number success event.
        if (isAfterLogin)
            logAfter(
                getString(R.string.mnp_sc_after_log_choose_yes_number_success),
                UserSession.getInstance().yesId
            )
        else
            logBefore(getString(R.string.mnp_sc_before_log_choose_yes_number_success))
    }

    /**
     * Chooses between the logged-in and logged-out forms of the resubmit success event.
     */
    private fun showResubmitSuccessMessage() {
        if (isAfterLogin)
            logAfter(
                getString(R.string.mnp_sc_after_log_resubmit_success),
                UserSession.getInstance().yesId
            )
        else
            logBefore(getString(R.string.mnp_sc_before_log_resubmit_success))
    }

    /**
     * Four message families come from two flags: the boolean picks choose-number or resubmit, and
     * isAfterLogin picks the logged-in or logged-out form.
     */
    private fun showFailureMessage(title: String?, isShopeeFreeTrialSim: Boolean) {
        if (isShopeeFreeTrialSim) {
            if (isAfterLogin) {
                // Code "-1" logs the plain message; any other code is appended in brackets, so
                // "E12" logs the message plus " (E12)". A null code fails this equals check and is
                // appended as "null".
                if (title.equals("-1", ignoreCase = true)) {
                    logAfter(
                        getString(R.string.mnp_sc_after_log_choose_yes_number_failed),
                        UserSession.getInstance().yesId
                    )
                } else {
                    logAfter(
                        getString(R.string.mnp_sc_after_log_choose_yes_number_failed) + " (" + title + ")",
                        UserSession.getInstance().yesId
                    )
                }
            } else {
                if (title.equals("-1", ignoreCase = true)) {
                    logBefore(getString(R.string.mnp_sc_before_log_choose_yes_number_failed))
                } else {
                    logBefore(
                        getString(R.string.mnp_sc_before_log_choose_yes_number_failed) + " (" + title + ")"
                    )
                }
            }
        } else {
            // The resubmit failure branches follow the same "-1" rule as the choose-number ones
            // above.
            if (isAfterLogin) {
                if (title.equals("-1", ignoreCase = true)) {
                    logAfter(
                        getString(R.string.mnp_sc_after_log_resubmit_failed),
                        UserSession.getInstance().yesId
                    )
                } else {
                    logAfter(
                        getString(R.string.mnp_sc_after_log_resubmit_failed) + " (" + title + ")",
                        UserSession.getInstance().yesId
                    )
                }
            } else {
                if (title.equals("-1", ignoreCase = true)) {
                    logBefore(getString(R.string.mnp_sc_before_log_resubmit_failed))
                } else {
                    logBefore(
                        getString(R.string.mnp_sc_before_log_resubmit_failed) + " (" + title + ")"
                    )
                }
            }
        }
    }
}
