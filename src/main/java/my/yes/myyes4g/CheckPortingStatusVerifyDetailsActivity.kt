/*
 * Runs the mobile number porting status check: the user enters a porting number and a security ID,
 * and the screen asks the ViewModel for the porting status records that match. Typing re-checks
 * both fields on each change and only restyles the submit button, while a tap re-checks them and
 * shows a snackbar for the first empty field. Results come back through LiveData observers that
 * lock the screen while loading and report errors or alerts. When records arrive, they are given
 * display text and colours, logged as a success, and passed to the history screen. An OK result
 * from that screen is forwarded back to this screen's caller.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import alerts.AlertMessage
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import databinding.ActivityCheckPortingStatusVerifyDetailsBinding
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.CheckPortingStatusVerifyDetailsViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import my.yes.yes4g.R

class CheckPortingStatusVerifyDetailsActivity : BaseActivity(), View.OnClickListener,
    TextWatcher {
    private lateinit var binding: ActivityCheckPortingStatusVerifyDetailsBinding
    private lateinit var checkPortingStatusVerifyDetailsViewModel: CheckPortingStatusVerifyDetailsViewModel
     /**
      * Request code for launching the history screen; onActivityResult only acts on results that
      * carry this code.
      */
     private  val requestCode = 317

    private fun observeViewModel() {
        // A true value shows the progress bar and blocks touches, so the fields cannot change
        // while a request is pending; false undoes both.
        checkPortingStatusVerifyDetailsViewModel.loading.observe(this, Observer<Boolean> { aBoolean ->
            if (aBoolean) {
                showProgressBar()
                disableScreenTouch()
            } else {
                hideProgressBar()
                enableScreenTouch()
            }
        })
        // The error code is logged before the server's display message is shown.
        checkPortingStatusVerifyDetailsViewModel.responseErrorBody.observe(this, Observer<ResponseErrorBody> { responseErrorBody ->
            reportVerifyError(responseErrorBody.errorCode)
            showErrorMessage(responseErrorBody.displayErrorMessage)
        })
        checkPortingStatusVerifyDetailsViewModel.throwable.observe(this, Observer<Throwable> { throwable -> handleThrowable(throwable) })
        checkPortingStatusVerifyDetailsViewModel.alertMessage.observe(this, Observer<AlertMessage> { alertMessage ->
            showAlertMessage(
                alertMessage.message,
                CheckPortingStatusVerifyDetailsActivity::class.java.simpleName,
                alertMessage.title
            )
        })
        // If the list is null or empty, nothing is logged and the screen does not move on.
        checkPortingStatusVerifyDetailsViewModel.mnpStatusResponse.observe(
            this,
            Observer<ResponseGetMnpStatus> { responseGetMnpStatus ->
                responseGetMnpStatus.numberPortStatusDetailList?.let {
                    if (it.isNotEmpty()) {
                        // Prepare the display texts and colours of each porting record
                        for (responseMnpStatusDetail in it) {
                            // Builds the operator label from the lowercased, capitalised string
                            // resource and the sender; sender "ABC" becomes "Abc", and a null
                            // sender is concatenated as the text "null".
                            responseMnpStatusDetail.setFormattedOperatorName(
                                getString(R.string.str_operator).lowercase().capitalize() + " " +
                                    responseMnpStatusDetail.sender?.lowercase()?.capitalize()
                            )
                            responseMnpStatusDetail.setFormattedPortInId(getString(R.string.str_porting_id) + " : " + responseMnpStatusDetail.referenceId)
                            // Status is trimmed and compared ignoring case, so " in progress "
                            // matches the second branch.
                            if (responseMnpStatusDetail.portStatus?.trim().equals(
                                    "SUCCESS",
                                    ignoreCase = true
                                )
                            ) {
                                responseMnpStatusDetail.setFormattedPortStatus("Successful")
                                responseMnpStatusDetail.setStatusColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.greenStatus
                                    )
                                )
                            } else if (responseMnpStatusDetail.portStatus?.trim()
                                    .equals("IN PROGRESS", ignoreCase = true)
                            ) {
                                responseMnpStatusDetail.setFormattedPortStatus("In Progress")
                                responseMnpStatusDetail.setStatusColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.palatinateBlue
                                    )
                                )
                            } else if (responseMnpStatusDetail.portStatus?.trim()
                                    .equals("RESUBMITTED", ignoreCase = true)
                            ) {
                                responseMnpStatusDetail.setFormattedPortStatus("Resubmitted")
                                responseMnpStatusDetail.setStatusColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.palatinateBlue
                                    )
                                )
                            } else {
                                // Any other status is shown in sentence case, so " REJECTED "
                                // becomes "Rejected" in pink; a null status gives a null label
                                // because every comparison above is false.
                                responseMnpStatusDetail.setFormattedPortStatus(
                                    responseMnpStatusDetail.portStatus?.trim()?.lowercase()?.capitalize()
                                )
                                responseMnpStatusDetail.setStatusColor(
                                    ContextCompat.getColor(
                                        this,
                                        R.color.brightPink
                                    )
                                )
                            }
                        }

                        // Runs only after every record has been formatted, so the history screen
                        // receives the prepared values inside the same response object.
                        reportVerifySuccess()
                        startActivityForResult(
                            Intent(
                                this,
                                CheckPortingStatusHistoryActivity::class.java
                            )
                                .putExtra("mnp_status_details", responseGetMnpStatus)
                                .putExtra("mnp_porting_number",
                                    binding.etPortingNumber
                                        .getText().toString()
                                        .trim())
                                .putExtra("mnp_porting_security_id",
                                    binding.etSecurityId
                                        .getText().toString()
                                        .trim()), requestCode
                        )

                    }
                }
            })
        // Any non-null value triggers the handler, false included.
        checkPortingStatusVerifyDetailsViewModel.sessionExpired.observe(this, Observer<Boolean> { aBoolean ->
            if (aBoolean != null) {
                handleSessionExpired()
            }
        })

        // As with session expiry, any non-null value forces the logout.
        checkPortingStatusVerifyDetailsViewModel.forceLogout.observe(this, Observer<Boolean> { aBoolean ->
            if (aBoolean != null) {
                handleForceLogout()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckPortingStatusVerifyDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    private fun initViews() {
        // Clears this preference key each time the screen is created.
        PrefUtils.remove(MyYes4G.getAppContext(), "is_need_to_redirect_porting_status")
        binding.layoutHeader.tvHeaderTitle.setText(getString(R.string.str_check_status))
        binding.layoutHeader.layoutBack.visibility = View.VISIBLE
        binding.layoutHeader.ivBack.setImageResource(R.drawable.ic_back)
        binding.layoutHeader.viewHeaderDivider.visibility = View.VISIBLE
        binding.layoutHeader.layoutBack.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.etPortingNumber.addTextChangedListener(this)
        binding.etSecurityId.addTextChangedListener(this)

        // Disable submit button by default
        disableSubmitButton()
        // Observers are attached once, during creation, with this activity as lifecycle owner.
        checkPortingStatusVerifyDetailsViewModel = createViewModel()
        observeViewModel()
    }

    override fun onClick(view: View?) {
        if (view == binding.layoutHeader.layoutBack) {
            finish()
        } else if (view == binding.btnSubmit) {
            // The button's disabled look does not stop clicks, so inputs are checked again here
            // with the snackbar turned on.
            if (validateInputs(true)) {
                submitPortingDetails()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.applyToolbarInsets(this, binding.layoutHeader.toolbar)
    }

    /**
     * Re-checks silently on every edit, so the button style follows the current contents of both
     * fields.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        validateInputs(false)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {}
    /**
     * Only the look changes; the click listener stays active.
     */
    private fun disableSubmitButton() {
        binding.btnSubmit.setBackgroundResource(R.drawable.pink_button_disabled_rounded_background)
        binding.btnSubmit.setTextColor(ContextCompat.getColor(this, R.color.lightPink))
    }

    private fun enableSubmitButton() {
        binding.btnSubmit.setBackgroundResource(R.drawable.pink_button_enabled_rounded_background)
        binding.btnSubmit.setTextColor(Color.WHITE)
    }

    /**
     * The porting number is checked first, so if both fields are blank only its message is shown.
     * Whitespace-only input counts as empty because of trim().
     */
    private fun validateInputs(showToast: Boolean): Boolean {
        if (TextUtils.isEmpty(
                binding.etPortingNumber.text.toString().trim())
        ) {
            disableSubmitButton()
            if (showToast) {
                AppUtils.showSnackbar(
                    binding.layoutContent,
                    getString(R.string.alert_empty_port_number)
                )
            }
            return false
        }
        if (TextUtils.isEmpty(binding.etSecurityId.text.toString().trim())) {
            disableSubmitButton()
            if (showToast) {
                AppUtils.showSnackbar(binding.layoutContent, getString(R.string.alert_empty_id))
            }
            return false
        }
        enableSubmitButton()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other results, or a cancel from the history screen, leave this screen open so the user
        // can check again.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun submitPortingDetails() {
        // With no network no request is made; otherwise the ViewModel gets the login state and the
        // trimmed inputs, and its answer arrives through the observers.
        if (AppUtils.isNetworkAvailable(this)) {
            val isLoggedIn = isLoggedIn()
            checkPortingStatusVerifyDetailsViewModel.getMnpStatus(
                isLoggedIn,
                binding.etPortingNumber.text.toString().trim(),
                binding.etSecurityId.text.toString().trim())
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun createViewModel(): CheckPortingStatusVerifyDetailsViewModel {
        return ViewModelProvider(this).get(CheckPortingStatusVerifyDetailsViewModel::class.java)
    }

    /**
     * A "-1" code logs the bare failure label. Any other code is added in brackets, for example
     * "E42" gives "<label> (E42)", and a null code falls into that branch and appends "(null)".
     */
    private fun reportVerifyError(errorCode: String?) {
        if (isLoggedIn()) {
            if (errorCode.equals("-1", ignoreCase = true)) {
                logScreenViewForUser(
                    getString(R.string.mnp_sc_after_log_verify_port_failed),
                    UserSession.getInstance().getYesId()
                )
            } else {
                logScreenViewForUser(
                    getString(R.string.mnp_sc_after_log_verify_port_failed) + " (" + errorCode + ")",
                    UserSession.getInstance().getYesId()
                )
            }
        } else {
            if (errorCode.equals("-1", ignoreCase = true)) {
                logScreenViewForGuest(getString(R.string.mnp_sc_before_log_verify_port_failed))
            } else {
                logScreenViewForGuest(
                    getString(R.string.mnp_sc_before_log_verify_port_failed) + " (" + errorCode + ")"
                )
            }
        }
    }

    /**
     * The label and the event depend on login state; only signed-in users have their ID attached.
     */
    private fun reportVerifySuccess() {
        if (isLoggedIn()) {
            logScreenViewForUser(
                getString(R.string.mnp_sc_after_log_verify_port_success),
                UserSession.getInstance().getYesId()
            )
        } else {
            logScreenViewForGuest(
                getString(R.string.mnp_sc_before_log_verify_port_success)
            )
        }
    }

    companion object
}
