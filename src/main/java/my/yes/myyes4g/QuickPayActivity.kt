/*
 * Lets the user send a quick payment either to themselves or, when isPayForOthers() is true, to
 * another receiver entered by hand, picked from contacts or taken from a matching SIM card on the
 * device. onCreate inflates the binding, then setupViews wires the click listeners and text
 * watcher, reads the SIM numbers where allowed, and creates and observes the QuickPayViewModel. A
 * tap on submit or on a SIM row goes through confirmTransfer, which stores pendingNumber and asks
 * the view model to submit the transfer. The view model answers through LiveData: a verified
 * receiver opens QuickPayOptionsActivity, and a RESULT_OK from that screen finishes this one.
 */
package my.yes.myyes4g

import event.ErrorEvent
import permission.PermissionHelper
import analytics.AnalyticsTracker
import databinding.ActivityQuickPayBinding
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.DualSimManagerLolipop
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.QuickPayViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

/**
 * Allows user to quick pay anyone
 */
class QuickPayActivity : BaseActivity(), TextWatcher, View.OnClickListener {

    /**
     * Request codes 111, 1 and 457 are distinct so that onActivityResult and
     * onRequestPermissionsResult can tell the options screen, the phone-state permission and the
     * contact picker apart.
     */
    private val optionsRequestCode = 111

    private lateinit var marshMallowHelper: PermissionHelper
    private lateinit var binding: ActivityQuickPayBinding

    private lateinit var quickPayViewModel: QuickPayViewModel

    private val phoneStatePermissionRequestCode = 1
    private val contactPickRequestCode = 457

    /**
     * Receiver of the latest confirmTransfer call, kept so the verified-receiver observer can pass
     * it on once the view model answers; it starts empty.
     */
    private var pendingNumber = ""

    companion object

    /**
     * Subscribes to every view-model channel with this activity as lifecycle owner, so callbacks
     * arrive only while the activity is active; quickPayViewModel must already be assigned when
     * this runs.
     */
    private fun observeViewModel() {

        // While a request runs the loader is shown and the screen locked, and both are undone when
        // the flag turns false.
        quickPayViewModel.loadingState().observe(this, Observer<Boolean> { requestInProgress ->
            if (requestInProgress) {
                showLoading()
                lockScreen()
            } else {
                hideLoading()
                unlockScreen()
            }
        })
        quickPayViewModel.errorResponseEvent().observe(this, Observer<ResponseErrorBody> { it ->
            showError(it.displayErrorMessage)
        })

        quickPayViewModel.errorThrowableEvent().observe(this, Observer<Throwable> { it ->
            showException(it)
        })

        quickPayViewModel.errorEvent().observe(this, Observer<ErrorEvent> { it ->
            showAlert(it.title, QuickPayActivity::class.java.simpleName, it.message)
        })

        // The verified receiver object is forwarded together with pendingNumber run through
        // formatYesIdNumber, so pendingNumber has to be set before submitTransfer is called.
        quickPayViewModel.verifiedReceiverEvent().observe(this, Observer<ResponseVerifyYesIdOfReceiver> { it ->
            startActivityForResult(Intent(this, QuickPayOptionsActivity::class.java)
                    .putExtra("receiver_account_details", it)
                    .putExtra("receiver_yes_id_number", GeneralUtils.formatYesIdNumber(pendingNumber)), optionsRequestCode)
        })

        // The let block runs for any non-null value, so onPaymentSuccess is called whether the
        // emitted Boolean is true or false.
        quickPayViewModel.paymentSuccessEvent().observe(this, Observer<Boolean> { it ->
            it?.let {
                onPaymentSuccess()
            }
        })
    }

    /**
     * Nothing is sent while offline; the no-connection notice is shown instead.
     */
    private fun submitPayment(receiver: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            // The second argument is true when the user is paying for themselves and false when
            // paying for others.
            quickPayViewModel.submitTransfer(receiver, !isPayForOthers())
        } else {
            AppUtils.showNoConnection(this, false)
        }
    }

    /**
     * With dual-SIM support but no READ_PHONE_STATE yet, nothing is shown here;
     * onRequestPermissionsResult calls readSimNumbers later if the permission is granted.
     */
    private fun detectSimNumbers() {
        if (GeneralUtils.supportsDualSim()) {
            if (hasPhoneStatePermission()) {
                readSimNumbers()
            }
        } else {
            hideSimNumbers()
        }
    }

    // Only SIMs reporting MCC 502 and MNC 152 are offered as quick pay numbers
    private fun readSimNumbers() {
        // Any exception thrown while querying the SIM manager falls through to the catch block,
        // which hides the SIM section.
        try {
            if (GeneralUtils.supportsDualSim()) {
                val dualSimManagerLolipop = DualSimManagerLolipop(applicationContext)
                AppLogger.log("SIM : $dualSimManagerLolipop")
                AppLogger.log("SIM Count: " + dualSimManagerLolipop.simCount())
                // With two or more SIM slots, only the first two active network statuses are
                // checked; with one active status that single entry decides.
                if (dualSimManagerLolipop.simCount() >= 2) {
                    val activeNetworkStatuses = dualSimManagerLolipop.activeNetworkStatuses()
                    AppLogger.log("SIM Active Count: " + activeNetworkStatuses.size)
                    if (activeNetworkStatuses.size == 1) {
                        if (activeNetworkStatuses[0].mcc.equals("502", ignoreCase = true) && activeNetworkStatuses[0].mnc.equals("152", ignoreCase = true)) {
                            showSingleSimNumber(activeNetworkStatuses[0].phoneNumber)
                        } else {
                            hideSimNumbers()
                        }
                    } else if (activeNetworkStatuses.isNotEmpty()) {
                        // With two or more active statuses, both matching shows two rows, and if
                        // only one matches, the row shows that SIM's number.
                        AppLogger.log("SIM MCC-0: " + activeNetworkStatuses[0].mcc)
                        AppLogger.log("SIM MNC-0: " + activeNetworkStatuses[0].mnc)
                        AppLogger.log("SIM MCC-1: " + activeNetworkStatuses[1].mcc)
                        AppLogger.log("SIM MNC-1: " + activeNetworkStatuses[1].mnc)
                        if (activeNetworkStatuses[0].mcc.equals("502", ignoreCase = true) && activeNetworkStatuses[0].mnc.equals("152", ignoreCase = true) &&
                                activeNetworkStatuses[1].mcc.equals("502", ignoreCase = true) && activeNetworkStatuses[1].mnc.equals("152", ignoreCase = true)) {
                            showTwoSimNumbers(activeNetworkStatuses[0].phoneNumber, activeNetworkStatuses[1].phoneNumber)
                        } else if (activeNetworkStatuses[0].mcc.equals("502", ignoreCase = true) && activeNetworkStatuses[0].mnc.equals("152", ignoreCase = true)) {
                            showSingleSimNumber(activeNetworkStatuses[0].phoneNumber)
                        } else if (activeNetworkStatuses[1].mcc.equals("502", ignoreCase = true) && activeNetworkStatuses[1].mnc.equals("152", ignoreCase = true)) {
                            showSingleSimNumber(activeNetworkStatuses[1].phoneNumber)
                        } else {
                            hideSimNumbers()
                        }
                    }
                } else {
                    // With fewer than two SIM slots, index 0 of the active list is used whether
                    // the first or the second SIM is reported active.
                    if (dualSimManagerLolipop.activeNetworkStatuses() != null) {
                        val activeNetworkStatuses = dualSimManagerLolipop.activeNetworkStatuses()
                        if (activeNetworkStatuses != null && activeNetworkStatuses.isEmpty().not()) {
                            // If the active SIM does not match, no visibility is changed here.
                            if (dualSimManagerLolipop.isFirstSimActive) {
                                AppLogger.log("SIM First Active MCC-0: " + activeNetworkStatuses[0].mcc)
                                AppLogger.log("SIM First Active MNC-0: " + activeNetworkStatuses[0].mnc)
                                if (activeNetworkStatuses[0].mcc.equals("502", ignoreCase = true) && activeNetworkStatuses[0].mnc.equals("152", ignoreCase = true)) {
                                    showSingleSimNumber(activeNetworkStatuses[0].phoneNumber)
                                }
                            } else if (dualSimManagerLolipop.isSecondSimActive) {
                                AppLogger.log("SIM Second Active MCC-0: " + activeNetworkStatuses[0].mcc)
                                AppLogger.log("SIM Second Active MNC-0: " + activeNetworkStatuses[0].mnc)
                                if (activeNetworkStatuses[0].mcc.equals("502", ignoreCase = true) && activeNetworkStatuses[0].mnc.equals("152", ignoreCase = true)) {
                                    showSingleSimNumber(activeNetworkStatuses[0].phoneNumber)
                                }
                            } else {
                                hideSimNumbers()
                            }
                        } else {
                            hideSimNumbers()
                        }
                    } else {
                        hideSimNumbers()
                    }
                }
            } else {
                hideSimNumbers()
            }
        } catch (e: Exception) {
            hideSimNumbers()
        }
    }

    /**
     * The same request code is checked in onRequestPermissionsResult, so a permission answer is
     * routed back to readSimNumbers.
     */
    private fun hasPhoneStatePermission(): Boolean {
        return marshMallowHelper.hasPermission(this, phoneStatePermissionRequestCode, Manifest.permission.READ_PHONE_STATE)
    }


    private fun isValidReceiver(value: String): Boolean {
        if (value.trim().contains("@")) {
            return AppUtils.isValidEmail(value.trim())
        } else {
            return AppUtils.isValidNumber(value.trim())
        }
    }

    private fun createViewModel(): QuickPayViewModel {
        return ViewModelProvider(this).get(QuickPayViewModel::class.java)
    }

    /**
     * Runs once from onCreate after the binding has been set.
     */
    private fun setupViews() {
        // The helper is created first because detectSimNumbers below calls
        // hasPhoneStatePermission, which reads this lateinit field.
        marshMallowHelper = PermissionHelper()

        binding.toolbar.back.visibility = View.VISIBLE
        // Paying for others hides the SIM numbers, since only the user's own SIMs are offered as
        // targets.
        if (isPayForOthers()) {
            AnalyticsTracker.trackEvent(getString(R.string.ct_pay_for_others))
            binding.toolbar.title.setText(R.string.s0208_quick_pay_to_another)
            hideSimNumbers()
        } else {
            AnalyticsTracker.trackEvent(getString(R.string.ct_quick_pay))
            binding.toolbar.title.setText(GeneralUtils.formatText(getString(R.string.s0383_quick_pay_to_myself)))
            detectSimNumbers()
        }

        // The button starts disabled and is enabled only by onTextChanged once the input passes
        // isValidReceiver.
        disableSubmitButton()
        binding.receiverInput.addTextChangedListener(this)

        binding.toolbar.back.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.singleSimLayout.setOnClickListener(this)
        binding.firstSimLayout.setOnClickListener(this)
        binding.secondSimLayout.setOnClickListener(this)
        binding.pickContactButton.setOnClickListener(this)

        // The view model is assigned just before observeViewModel, which reads it.
        quickPayViewModel = createViewModel()
        observeViewModel()
    }

    private fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
        binding.submitButton.setBackgroundResource(R.drawable.btn_link_unselected)
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.grey))
    }

    private fun enableSubmitButton() {
        binding.submitButton.isEnabled = true
        binding.submitButton.setBackgroundResource(R.drawable.btn_link_selected)
        binding.submitButton.setTextColor(Color.WHITE)
    }

    /**
     * Reads the phone number from the picked contact URI, puts it into the input in formatted
     * form, moves the cursor to the end, and opens the keyboard after 300 ms; a null URI, an empty
     * cursor or an exception each show the same snackbar.
     */
    private fun handleContactResult(contact: Uri?) {
        if (contact != null) {
            try {
                val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
                // Only the phone number column is requested, so the cursor holds just that value.
                val cursor: Cursor? = contentResolver.query(contact, projection, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    val selectedNumber = cursor.getString(columnIndex)
                    AppLogger.log("Selected Number----(" + GeneralUtils.formatNumber(selectedNumber))
                    binding.receiverInput.setText(GeneralUtils.formatNumber(selectedNumber))
                    if (TextUtils.isEmpty(binding.receiverInput.text.toString()).not()) {
                        binding.receiverInput.setSelection(binding.receiverInput.text.toString().length)
                    }
                    // After it runs, the runnable removes itself from the view's queue so it
                    // cannot fire again.
                    binding.receiverInput.postDelayed(object : Runnable {
                        override fun run() {
                            binding.receiverInput.requestFocus()
                            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                            binding.receiverInput.removeCallbacks(this)
                        }
                    }, 300L)
                } else {
                    AppUtils.showSnackbar(binding.rootLayout, getString(R.string.s0561_failed_retrieve_contacts))
                }
                cursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                AppUtils.showSnackbar(binding.rootLayout, getString(R.string.s0561_failed_retrieve_contacts))
            }
        } else {
            AppUtils.showSnackbar(binding.rootLayout, getString(R.string.s0561_failed_retrieve_contacts))
        }
    }

    /**
     * Falls back to a single row when only one number is non-empty; for example ("", "0123") shows
     * "0123" alone, and two empty numbers hide the section.
     */
    private fun showTwoSimNumbers(firstSimNumber: String?, secondSimNumber: String?) {
        AppLogger.log("SIM One Number: $firstSimNumber")

        AppLogger.log("SIM Two Number: $secondSimNumber")

        if (TextUtils.isEmpty(firstSimNumber).not() && TextUtils.isEmpty(secondSimNumber).not()) {
            binding.simNumbersHeader.visibility = View.VISIBLE
            binding.singleSimLayout.visibility = View.GONE
            binding.dualSimLayout.visibility = View.VISIBLE
            binding.simNumbersLayout.visibility = View.VISIBLE
            binding.firstSimNumberText.text = firstSimNumber
            binding.secondSimNumberText.text = secondSimNumber
        } else if (TextUtils.isEmpty(firstSimNumber).not()) {
            showSingleSimNumber(firstSimNumber)
        } else if (TextUtils.isEmpty(secondSimNumber).not()) {
            showSingleSimNumber(secondSimNumber)
        } else {
            hideSimNumbers()
        }
    }

    /**
     * Hides the header, both row layouts and their container together, so no partial SIM section
     * stays visible.
     */
    private fun hideSimNumbers() {
        binding.singleSimLayout.visibility = View.GONE
        binding.dualSimLayout.visibility = View.GONE
        binding.simNumbersHeader.visibility = View.GONE
        binding.simNumbersLayout.visibility = View.GONE
    }

    /**
     * receiverLabel is accepted but not read here.
     */
    private fun confirmTransfer(receiver: String, receiverLabel: String) {
        if (isPayForOthers()) {
            showPayToYesIdMessage(getString(R.string.s0648_transfer_ntv_to_sender), UserSession.currentUser().yesId)
        } else {
            showPayToNumberMessage(getString(R.string.s0698_transfer_ntv_to_receiver))
        }
        // Stored before submitting because the verified-receiver observer reads pendingNumber when
        // it builds the options intent.
        pendingNumber = receiver
        submitPayment(receiver)
    }

    /**
     * Called on every onResume; it focuses the input, opens the keyboard after 300 ms and scrolls
     * to the submit button about 400 ms after that.
     */
    private fun scrollToInput() {
        // When the SIM numbers are on screen, the input is not focused and no keyboard or scroll
        // is triggered.
        if (binding.simNumbersLayout.visibility == View.VISIBLE) return
        binding.receiverInput.requestFocus()

        if (TextUtils.isEmpty(binding.receiverInput.text.toString().trim()).not()) {
            binding.receiverInput.setSelection(binding.receiverInput.text.toString().length)
        }

        // Each runnable removes itself after running, so repeated onResume calls only queue fresh
        // runs.
        binding.receiverInput.postDelayed(object : Runnable {
            override fun run() {
                //  Focus on the input
                showKeyboard(binding.receiverInput)
                binding.receiverInput.removeCallbacks(this)

                // The scroll is queued only after the keyboard call, so it runs after the keyboard
                // request has been made.
                binding.scrollView.postDelayed(object : Runnable {
                    override fun run() {
                        binding.scrollView.smoothScrollTo(0, binding.submitButton.bottom)
                        binding.scrollView.removeCallbacks(this)
                    }
                }, 400L)


            }
        }, 300L)
    }

    /**
     * An empty or null number hides the whole SIM section instead of showing a blank row.
     */
    private fun showSingleSimNumber(number: String?) {
        AppLogger.log("SIM Number: " + number)
        if (TextUtils.isEmpty(number).not()) {
            binding.simNumbersHeader.visibility = View.VISIBLE
            binding.singleSimLayout.visibility = View.VISIBLE
            binding.dualSimLayout.visibility = View.GONE
            binding.simNumbersLayout.visibility = View.VISIBLE
            binding.singleSimNumberText.text = number
        } else {
            hideSimNumbers()
        }
    }


    // ========================================== DEFAULT METHODS ========================================== //

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Another request code, a non-OK result or missing data leaves the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        // A successful options flow ends the quick pay screen, which returns the user to where
        // they came from.
        if (requestCode == optionsRequestCode && resultCode == Activity.RESULT_OK) {
            finish()
        } else if (requestCode == contactPickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            handleContactResult(data.data)
        }
    }

    /**
     * Dispatches by comparing the clicked view with each bound view.
     */
    override fun onClick(v: View?) {
        if (v == binding.toolbar.back) {
            onBackPressed()
        } else if (v == binding.submitButton) {
            if (TextUtils.isDigitsOnly(binding.receiverInput.text.toString().trim())) {
                confirmTransfer(binding.receiverInput.text.toString().trim(), getString(R.string.alert_number_confirmation))
            } else {
                confirmTransfer(binding.receiverInput.text.toString().trim(), getString(R.string.alert_yes_id_confirmation))
            }
        } else if (v == binding.singleSimLayout) {
            // SIM rows submit only when isInputValid() passes, and the row's displayed number is
            // sent trimmed.
            if (isInputValid()) {
                confirmTransfer(binding.singleSimNumberText.text.toString().trim(), getString(R.string.alert_number_confirmation))
            }
        } else if (v == binding.firstSimLayout) {
            if (isInputValid()) {
                confirmTransfer(binding.firstSimNumberText.text.toString().trim(), getString(R.string.alert_number_confirmation))
            }
        } else if (v == binding.secondSimLayout) {
            if (isInputValid()) {
                confirmTransfer(binding.secondSimNumberText.text.toString().trim(), getString(R.string.alert_number_confirmation))
            }
        } else if (v == binding.pickContactButton) {
            // A notice matching the payment mode is shown before the contact picker opens.
            if (isPayForOthers()) {
                showPayToYesIdMessage(getString(R.string.s0675_transfer_ntv_others), UserSession.currentUser().yesId)
            } else {
                showPayToNumberMessage(getString(R.string.s0737_transfer_ntv_others_tip))
            }
            // The picker is limited to phone-number entries; if launching it throws, the error is
            // only printed and no picker opens.
            try {
                val contactPickIntent = Intent(Intent.ACTION_PICK)
                contactPickIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE // Show user only contacts w/ phone numbers
                startActivityForResult(contactPickIntent, contactPickRequestCode)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    /**
     * The binding must exist before setupViews because every view access goes through it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuickPayBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        setupViews()
    }

    /**
     * Only the phone-state request code is handled; other codes fall through the when without
     * action.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // When permission is granted, readSimNumbers runs directly, skipping the permission
            // check done in detectSimNumbers.
            phoneStatePermissionRequestCode -> if (marshMallowHelper.isGranted(grantResults)) {
                readSimNumbers()
            } else {
                showMessage(getString(R.string.s0630_read_phone_state_failed))
            }
        }
    }

    /**
     * The header is reapplied and the input refocused on each resume, including a return from the
     * contact picker or options screen.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.applyHeader(this, binding.toolbar.header)
        // scrollToInput does nothing while the SIM section is visible.
        scrollToInput()
    }

    /**
     * Validation runs on each edit, so the submit button tracks the current input; clearing the
     * field disables it again.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (isValidReceiver(charSequence.toString())) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    /**
     * Required by TextWatcher and left empty, because all validation happens in onTextChanged.
     */
    override fun afterTextChanged(editable: Editable) {

    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

    }

}
