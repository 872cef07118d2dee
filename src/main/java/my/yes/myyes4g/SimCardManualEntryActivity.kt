/*
 * Lets the user type a SIM serial number, checks it through VerifySimViewModel and routes to the
 * next registration screen based on the result. initViews wires the views, keeps Next disabled
 * until the trimmed entry is exactly 19 characters, and registers the LiveData observers. Clicking
 * Next stores the serial in simRegistrationData and calls verifySim, which picks registerSim or
 * registerSimAlternate by login state. The observers drive the progress dialog, error display and
 * analytics, and simResult starts a follow-up activity with requestCode and simRegistrationData.
 * When that activity or the fatal-error dialog completes, this activity finishes with RESULT_OK so
 * its own caller also sees success.
 */
package my.yes.myyes4g

import events.ErrorEvent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import java.net.SocketTimeoutException
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.VerifySimViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim
import callbacks.SecurityCallback
import databinding.ReloadPlanAdapter
import dialogs.AlertDialogBuilder

class SimCardManualEntryActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    /**
     * Internal rather than private so ScrollToButtonTask can reach scrollView and btnNext; it is
     * assigned in onCreate before initViews reads it.
     */
    internal lateinit var binding: ReloadPlanAdapter

    /**
     * Shared by every startActivityForResult call below; onActivityResult reacts only to results
     * carrying this value.
     */
    private val requestCode = 735

    private lateinit var verifySimViewModel: VerifySimViewModel
    /**
     * Accumulates state across the flow: the serial from onClick, then the verify response and
     * flags from simResult. It is passed whole as the sim_registration_data extra.
     */
    private var simRegistrationData = SIMRegistrationData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReloadPlanAdapter.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        // initViews touches the binding, so it must run after binding is inflated and set as the
        // content view.
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so insets and the status bar colour are set again whenever the
        // screen returns to the foreground.
        GeneralUtils.setupToolbarInsets(this, binding.toolbar.toolbarLayout)
        applyStatusBarStyle()
    }

    private fun applyStatusBarStyle() {
        // Light status bar appearance (dark icons) is requested only from API 23; the flag and
        // colour below apply on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            val decorView = window.decorView
            val controller = WindowInsetsControllerCompat(window, decorView)
            controller.isAppearanceLightStatusBars = true
        }
        // The window must draw system bar backgrounds for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorActionBar)
    }

    private fun initViews() {
        binding.toolbar.backButtonLayout.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_left_arrow_black)
        binding.toolbar.toolbarBackground.setBackgroundColor(ContextCompat.getColor(this, R.color.colorActionBar))
        binding.toolbar.tvTitle.setTextColor(Color.BLACK)
        binding.toolbar.tvTitle.setText(R.string.reg_manual_entry_title)
        binding.toolbar.backButtonLayout.setOnClickListener(this)
        // Next starts disabled; onTextChanged is the only place that enables it.
        disableNextButton()
        binding.btnNext.setOnClickListener(this)
        binding.etSimSerialNumber.addTextChangedListener(this)

        // Focus comes first, then the keyboard is shown after 200 ms, and ScrollToButtonTask is
        // posted a further 500 ms later, so btnNext's bottom is read after the keyboard request.
        binding.etSimSerialNumber.requestFocus()
        binding.etSimSerialNumber.postDelayed(object : Runnable {
            override fun run() {
                showKeyboard(binding.etSimSerialNumber)
                binding.scrollView.postDelayed(ScrollToButtonTask(this@SimCardManualEntryActivity), 500)
                // Clears any further pending posts of this same runnable from the field's queue.
                binding.etSimSerialNumber.removeCallbacks(this)
            }
        }, 200)

        // The ViewModel must exist before observeViewModel attaches to its LiveData;
        // ViewModelProvider returns the same instance for this activity across configuration
        // changes.
        verifySimViewModel = createViewModel()
        observeViewModel()
    }

    private fun createViewModel(): VerifySimViewModel {
        return ViewModelProvider(this).get(VerifySimViewModel::class.java)
    }

    private fun observeViewModel() {
        // While the value is true, the progress dialog shows and touches are blocked; false undoes
        // both. Values must be Boolean because of the cast.
        verifySimViewModel.loadingState.observe(
            this,
            Observer<Any?>() { aBoolean ->
                if (aBoolean as Boolean) {
                    showProgressDialog()
                    blockUserInteraction()
                } else {
                    hideProgressDialog()
                    unblockUserInteraction()
                }
            }
        )

        verifySimViewModel.errorResponse.observe(
            this,
            Observer<Any> { responseErrorBody ->
                val error = responseErrorBody as ResponseErrorBody
                // Codes are matched case-insensitively, and each known pair maps to its own
                // analytics message. Every error is logged before the fatal/non-fatal split below.
                if (error.errorCode.equals("MYOS204", true) || error.errorCode.equals("MSCARE204", true)) {
                    logAnalyticsEvent(getString(R.string.reg_sim_error_sim_already_in_use))
                } else if (error.errorCode.equals("MYOS303", true) || error.errorCode.equals("MSCARE303", true)) {
                    logAnalyticsEvent(getString(R.string.reg_sim_error_invalid_sim))
                } else if (error.errorCode.equals("-1", true)) {
                    logAnalyticsEvent(getString(R.string.something_went_wrong_error_message))
                } else {
                    // Any other code gets the generic message with the code appended. For example,
                    // code "ABC" logs the generic text followed by " (ABC)".
                    logAnalyticsEvent(getString(R.string.something_went_wrong_error_message) + " (${error.errorCode})")
                }
                // A fatal error shows a modal dialog whose OK button finishes with RESULT_OK,
                // closing this screen the same way a completed flow does. A non-fatal error only
                // shows its message in tvError and leaves the input editable.
                if (GeneralUtils.isFatalError(error.errorCode)) {
                    val builder = AlertDialogBuilder(this)
                    builder.setTitle(getString(R.string.error))
                    builder.setMessage(error.displayErrorMessage)
                    builder.setPositiveButtonText(getString(R.string.ok))
                    builder.setPositiveButtonClickListener {
                        setResult(RESULT_OK)
                        finish()
                    }
                    builder.show()
                } else {
                    binding.tvError.text = error.displayErrorMessage
                }
            }
        )

        verifySimViewModel.throwable.observe(this, Observer<Any> { throwable ->
            if (throwable is SocketTimeoutException)
                logAnalyticsEvent(getString(R.string.service_timeout_error))
            handleApiError(throwable as Throwable)
        })

        verifySimViewModel.errorEvent.observe(this, Observer<Any> { errorEvent ->
            val errorEventA = errorEvent as ErrorEvent
            // The activity's simple class name is sent alongside the event's code and message.
            handleErrorEvent(
                errorEventA.code,
                SimCardManualEntryActivity::class.java.simpleName,
                errorEventA.message
            )
        })
        verifySimViewModel.simResult.observe(this,
            Observer<Any> { responseVerifySim ->
                val response = responseVerifySim as ResponseVerifySim

                // Only a valid SIM navigates. An invalid result, or a valid one whose
                // orderType/status pair matches no branch, leaves the screen as it is.
                if (response.validSIM) {
                    // Stored before any navigation so every destination's extra carries the verify
                    // response.
                    simRegistrationData.verifySimDetails = response
                    simRegistrationData.shopeeFreeTrialSim = response.enableSaveCreditCard
                    logAnalyticsEvent(getString(R.string.reg_sim_verify_valid_sim))
                    // Branches are tried in order against ScanBarCodeActivity constants,
                    // case-insensitively, and the first match wins. For example, orderType
                    // YosPlanActivation with readyToActivateStatus goes to
                    // NumberSelectionActivity, while the same orderType with simActivatedStatus
                    // reaches the last branch.
                    if (response.orderType.equals(ScanBarCodeActivity.KopiSIC, true) && response.simActivationStatus.equals(
                            ScanBarCodeActivity.readyToActivateStatus, true
                        )
                    ) {
                        // Set before either intent is built so both Kopi destinations receive it.
                        simRegistrationData.kopiSimFlow = true
                        // Logged-in users go straight to plan selection; others go to
                        // IdUploadActivity first.
                        if (isLoggedIn()) {
                            startActivityForResult(
                                Intent(
                                    this,
                                    KopiSimPlanSelectionActivity::class.java
                                ).putExtra("sim_registration_data", simRegistrationData),
                                requestCode
                            )
                        } else {
                            startActivityForResult(
                                Intent(this, IdUploadActivity::class.java).putExtra(
                                    "sim_registration_data",
                                    simRegistrationData
                                ),
                                requestCode
                            )
                        }
                    } else if ((response.orderType.equals(ScanBarCodeActivity.MYYOS, true) || response.orderType.equals(
                            ScanBarCodeActivity.NYOS, true
                        ) || response.orderType.equals(ScanBarCodeActivity.YosPlanActivation, true)) && response.simActivationStatus.equals(
                            ScanBarCodeActivity.readyToActivateStatus, true
                        )
                    ) {
                        startActivityForResult(
                            Intent(
                                this,
                                NumberSelectionActivity::class.java
                            ).putExtra("sim_registration_data", simRegistrationData),
                            requestCode
                        )
                    } else if (response.orderType.equals(
                            ScanBarCodeActivity.YOS,
                            true
                        ) && response.simActivationStatus.equals(
                            ScanBarCodeActivity.simActivatedStatus, true
                        )
                    ) {
                        // An activated YOS SIM opens the success screen; the next branch sends
                        // activated MSC or YosPlanActivation SIMs to the same screen.
                        startActivityForResult(
                            Intent(
                                this,
                                SimActivationSuccessActivity::class.java
                            ).putExtra("sim_registration_data", simRegistrationData),
                            requestCode
                        )
                    } else if ((response.orderType.equals(
                            ScanBarCodeActivity.MSC,
                            true
                        ) || (response.orderType.equals(ScanBarCodeActivity.YosPlanActivation, true)))
                        && response.simActivationStatus.equals(
                            ScanBarCodeActivity.simActivatedStatus, true
                        )
                    ) {
                        startActivityForResult(
                            Intent(
                                this,
                                SimActivationSuccessActivity::class.java
                            ).putExtra("sim_registration_data", simRegistrationData),
                            requestCode
                        )
                    }
                }
            }
        )

        verifySimViewModel.sessionExpired.observe(
            this,
            Observer<Any?>() { o ->
                if (o != null) {
                    handleSessionExpired()
                }
            }
        )
    }

    override fun onClick(v: View) {
        when (v) {
            binding.toolbar.backButtonLayout -> onBackPressed()

            binding.btnNext -> {
                // isClickAllowed gates the tap before the keyboard is hidden or any request is
                // made.
                if (isClickAllowed()) {
                    if (isKeyboardOpen()) {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(binding.etSimSerialNumber.windowToken, 0)
                    }
                    // Trimmed, so leading and trailing spaces, which the 19-character check in
                    // onTextChanged also ignores, are not sent.
                    simRegistrationData.simSerialNumber = binding.etSimSerialNumber.text.toString().trim()
                    verifySim()
                }
            }
        }
    }

    private fun verifySim() {
        // Without a network no request is made, and the no-network dialog is shown instead.
        if (AppUtils.isNetworkAvailable(this)) {
            // Logged-in users go through registerSimAlternate, which needs a stored security_id;
            // guests call registerSim with no security check.
            if (isLoggedIn()) {
                //check security
                if (TextUtils.isEmpty(
                        PrefUtils.getString(
                            MyYes4G.getAppContext(),
                            "security_id"
                        )
                    )
                ) {
                    // When security_id is empty it is fetched first, and registerSimAlternate runs
                    // only from onSuccess; the progress dialog shown here covers the fetch.
                    showProgressDialog()
                    fetchSecurityId(object : SecurityCallback {
                        override fun onFailure() {
                        }

                        override fun onSuccess() {
                            verifySimViewModel.registerSimAlternate(simRegistrationData)
                        }
                    })
                } else {
                    verifySimViewModel.registerSimAlternate(simRegistrationData)
                }
            } else {
                verifySimViewModel.registerSim(simRegistrationData)
            }
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the field itself rather than s. For example, 19 characters plus a trailing space
        // trims to 19 and enables Next, while 18 or 20 characters, or only spaces, disable it.
        if (!TextUtils.isEmpty(binding.etSimSerialNumber.text.toString().trim())) {
            if (binding.etSimSerialNumber.text.toString()
                    .trim().length == 19
            ) {
                enableNextButton()
            } else {
                disableNextButton()
            }
        } else disableNextButton()
    }

    /**
     * Empty but required by TextWatcher; only onTextChanged acts.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    /**
     * Disabling also changes the background and text colour; enableNextButton reverses all three.
     */
    private fun disableNextButton() {
        binding.btnNext.isEnabled = false
        binding.btnNext.setBackgroundResource(R.drawable.light_grey_rounded_12)
        binding.tvNext.setTextColor(ContextCompat.getColor(this, R.color.black_25))
    }

    private fun enableNextButton() {
        binding.btnNext.isEnabled = true
        binding.btnNext.setBackgroundResource(R.drawable.ic_next_button_enabled)
        binding.tvNext.setTextColor(Color.WHITE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from a screen started with requestCode closes this one and passes
        // RESULT_OK up; a cancel or any other result keeps the user here to retry.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        // Also reached from the toolbar back button through onClick.
        super.onBackPressed()
    }
}
