/*
 * Finds another subscriber's account and then sends the user on to pay or reload for it. The user
 * picks an ID type from a drop-down, which sets payForType. That field then drives the input
 * filters, the check that enables Verify, and whether Verify calls the view model's YES ID check
 * or its security-ID check. A YES ID answer from the LiveData observers goes straight to
 * showReceiver; a security-ID answer is decrypted into a list dialog, and the chosen row is copied
 * into the same receiver type before showReceiver runs. showReceiver builds service options from
 * the account type, and Continue opens the matching screen under accountRequestCode, whose OK
 * result closes this one. OptionAdapter and ReceiverListAdapter render those options and receivers
 * and report taps back through their listener interfaces.
 */
package my.yes.myyes4g.activity.payforothers

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.ActiveNetworkStatus
import my.yes.myyes4g.model.QuickPayOption
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.DualSimManagerLolipop
import my.yes.myyes4g.utils.MarshmallowHelper
import my.yes.myyes4g.utils.PermissionRequester
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.viewmodel.QuickPayViewModel
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.ReceiverContentData
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.VerifySecurityIdOfReceiverDto
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver
import my.yes.myyes4g.R
import unnamed.ActivityTaskRunner
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.DialogListBinding
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.PopupMenuBinding
import unnamed.QuickPayBinding
import unnamed.SessionManager

/**
 * The activity is its own text watcher for the input field, its own click listener for every
 * tappable view, and OptionAdapter's selection listener, so each callback below works out from the
 * view or from shared state which case it is handling.
 */
class QuickPayActivity : BaseActivity(), TextWatcher, View.OnClickListener,
    OptionAdapter.OptionSelectListener {

    companion object

    /**
     * Assigned first thing in onCreate; every other method reads views through it, so none of them
     * may run before setContentView.
     */
    public lateinit var binding: QuickPayBinding
    private lateinit var quickPayViewModel: QuickPayViewModel
    private lateinit var marshmallowHelper: MarshmallowHelper
    /**
     * Set only by onOptionSelected and read only by openSelectedService. Showing a new receiver
     * does not clear it, but it does disable Continue again until an option is picked.
     */
    private var selectedOption: QuickPayOption? = null
    /**
     * Holds the last decrypted list from a security-ID check so the receiver-number row can reopen
     * the same dialog without another request.
     */
    private var receiverList: List<VerifySecurityIdOfReceiverDto>? = null

    /**
     * Shared by all four service screens that openSelectedService starts; onActivityResult
     * finishes this screen when any of them returns RESULT_OK.
     */
    private val accountRequestCode = 111
    /**
     * Passed to marshmallowHelper.checkPermission for READ_PHONE_STATE and matched again in
     * onRequestPermissionsResult, so both places must use this same value.
     */
    private val permissionRequestCode = 1
    /**
     * Request code for the contact picker; onActivityResult matches it to route the picked URI to
     * handleContactResult.
     */
    private val contactRequestCode = 457

    /**
     * Each tag is stored in the QuickPayOption built by buildOptions and compared in
     * openSelectedService, so the four values must stay distinct.
     */
    private val billOptionTag = 0
    private val reloadCardOptionTag = 1
    private val reloadOnlineOptionTag = 2
    private val addOnOptionTag = 3

    /**
     * Stays null until a popup entry is chosen. While it is null, isValidInput returns false, so
     * Verify cannot be enabled by typing.
     */
    var payForType: PayForOtherType? = null
    /**
     * Records the trimmed value most recently handed to verifyAndSubmit.
     */
    private var selectedNumber = ""
    /**
     * Starts as an empty response and is replaced in showReceiver. openSelectedService reads its
     * type and status and passes it to the service screens.
     */
    private var receiverAccount = ResponseVerifyYesIdOfReceiver()

    /**
     * YES_ID_NUMBER and CONTACT_BOOK share the YES ID check and the email-or-number rule.
     * The others are ID documents checked by type.
     */
    enum class PayForOtherType {
        YES_ID_NUMBER, MYKAD, MYPR, MYKAS, MYTENTERA, PASSPORT, CONTACT_BOOK
    }

    /**
     * The binding must be inflated and set before initViews, because initViews attaches listeners
     * to its views and creates the view model that the observers use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QuickPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()

        PermissionRequester.requestContactsPermission(
            this,
            13,
            object : PermissionRequester.PermissionCallback {
                override fun onPermissionGranted() {
                }
            }
        )
    }

    /**
     * Runs on every resume, not only the first, so the toolbar insets are applied again after
     * returning from a service screen or the contact picker.
     */
    override fun onResume() {
        super.onResume()
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.toolbar.toolbarLayout)
    }

    /**
     * Only two results are acted on. A service screen returning OK closes this screen; a
     * successful contact pick with data passes its URI on. A cancelled pick or any other code
     * falls through and does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == accountRequestCode && resultCode == Activity.RESULT_OK) {
            finish()
            return
        }

        if (requestCode == contactRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val uri: Uri? = data.data
            handleContactResult(uri)
            return
        }
    }

    /**
     * A chain of identity checks against binding views, each ending in return, so a tap is handled
     * by at most one branch. Most branches are guarded by isClickAllowed; Continue and the
     * receiver-number row are not.
     */
    override fun onClick(view: View) {
        if (view == binding.toolbar.backButton) {
            finish()
            return
        }

        if (view == binding.btnVerify) {
            if (isClickAllowed()) {
                if (TextUtils.isDigitsOnly(binding.etInput.text.toString().trim())) {
                    verifyAndSubmit(
                        binding.etInput.text.toString().trim(),
                        getString(R.string.alert_number_confirmation)
                    )
                } else {
                    verifyAndSubmit(
                        binding.etInput.text.toString().trim(),
                        getString(R.string.alert_yes_id_confirmation)
                    )
                }
            }
            return
        }

        // Continue is only enabled after onOptionSelected, so this branch runs once a receiver is
        // shown and an option is chosen.
        if (view == binding.btnContinue) {
            openSelectedService()
            return
        }

        // Each SIM row sends its displayed number through verifySimNumber, which forces the YES ID
        // check whatever type is selected.
        if (view == binding.layoutSingleSim) {
            if (isClickAllowed()) {
                verifySimNumber(binding.tvSingleSimNumber.text.toString().trim())
            }
            return
        }

        if (view == binding.layoutSimOne) {
            if (isClickAllowed()) {
                verifySimNumber(binding.tvSimOneNumber.text.toString().trim())
            }
            return
        }

        if (view == binding.layoutSimTwo) {
            if (isClickAllowed()) {
                verifySimNumber(binding.tvSimTwoNumber.text.toString().trim())
            }
            return
        }

        if (view == binding.layoutSelectType) {
            if (isClickAllowed()) {
                showReceiverPopup()
            }
            return
        }

        if (view == binding.layoutInput) {
            if (isClickAllowed()) {
                focusNumberInput()
            }
            return
        }

        if (view == binding.ivContacts) {
            if (isClickAllowed()) {
                openContactPicker()
            }
            return
        }

        // Reopens the list only when an earlier security-ID check left a non-empty list; otherwise
        // the tap does nothing.
        if (view == binding.layoutReceiverNumber) {
            val receivers = receiverList

            if (receivers != null && receivers.isNotEmpty()) {
                showReceiverListDialog(receivers)
            }
            return
        }
    }

    /**
     * Any edit, including the setText calls in prepareInput and handleContactResult, hides the
     * previous receiver and options and brings Verify back. A shown receiver therefore always
     * matches the text that was verified.
     */
    override fun afterTextChanged(editable: Editable) {
        resetInputSection()
    }

    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    /**
     * Recomputes whether Verify is enabled on each change and shows the floating title label only
     * while the trimmed text is non-empty.
     */
    override fun onTextChanged(
        charSequence: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {
        // The card and passport branches of isValidInput read the field directly rather than this
        // argument; both hold the same text at this point.
        if (isValidInput(charSequence.toString())) {
            enableButtonD()
        } else {
            disableButtonD()
        }

        val value = binding.etInput.text.toString().trim()

        if (value.isNotEmpty()) {
            binding.tvInputHint.visibility = View.VISIBLE
            return
        }

        binding.tvInputHint.visibility = View.GONE
    }

    /**
     * Enables Continue and records the option. OptionAdapter has already moved its highlight
     * before calling this.
     */
    override fun onOptionSelected(quickPayOption: QuickPayOption) {
        enableButtonC()
        this.selectedOption = quickPayOption
    }

    /**
     * Only the phone-state request is handled. Granted means the SIM numbers are read right away;
     * any denial shows an info dialog and leaves the SIM section as it was.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            val isGranted = marshmallowHelper.isGranted(grantResults)

            if (isGranted) {
                readSimNumbers()
                return
            }

            showInfoDialog(getString(R.string.str_permission_phone))
        }
    }

    /**
     * Logged-in users get the pay-for-others title and no SIM shortcuts. Logged-out users get the
     * quick-pay title and a SIM read, which is subject to the build and permission checks in
     * checkPhonePermissionAndReadSim.
     */
    private fun initViews() {
        marshmallowHelper = MarshmallowHelper()

        binding.toolbar.backButton.visibility = View.VISIBLE

        Analytics.pushSimpleEvent("quick_pay_screen")

        if (SessionManager.isLoggedIn()) {
            binding.toolbar.titleView.setText(R.string.str_pay_for_others)
            hideSimInfo()
        } else {
            // Title-cases each space-separated word of the string. For example, "quick pay"
            // becomes "Quick Pay".
            binding.toolbar.titleView.text = getString(R.string.str_quick_pay).split(" ").joinToString(" ") { it.replaceFirstChar(Char::titlecase) }
            checkPhonePermissionAndReadSim()
        }

        // Both buttons start disabled: Verify until the input is valid, Continue until an option
        // is picked.
        disableButtonD()
        disableButtonC()

        binding.etInput.addTextChangedListener(this)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.btnVerify.setOnClickListener(this)
        binding.layoutSingleSim.setOnClickListener(this)
        binding.layoutSimOne.setOnClickListener(this)
        binding.layoutSimTwo.setOnClickListener(this)
        binding.layoutSelectType.setOnClickListener(this)
        binding.layoutInput.setOnClickListener(this)
        binding.ivContacts.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.layoutReceiverNumber.setOnClickListener(this)
        // Service options are laid out two per row.
        binding.rvOptions.layoutManager = GridLayoutManager(this, 2)

        // The view model must exist before observeViewModel registers observers on its LiveData
        // fields.
        quickPayViewModel = createViewModel()
        observeViewModel()
    }

    /**
     * Logs an analytics screen that depends on login state, then picks the check from payForType.
     * The result arrives later through the observers, not as a return value.
     */
    private fun verifyAndSubmit(value: String, title: String) {
        if (SessionManager.isLoggedIn()) {
            trackScreenWithUser(getString(R.string.pay_for_other_verify), userSession.getSelectedAccount().msisdn)
        } else {
            trackAnalyticsScreen(getString(R.string.quick_pay_verify))
        }

        this.selectedNumber = value

        // Card and passport types are checked as a security id with the type name as its type, for
        // example MYKAD sends "MYKAD". YES ID and contact-book values use the YES ID check instead. The
        // SIM-number taps land here as YES_ID_NUMBER. If payForType is still null nothing is sent.
        when (payForType) {
            PayForOtherType.MYKAD -> {
                verifySecurityId(value, "MYKAD")
            }

            PayForOtherType.MYPR -> {
                verifySecurityId(value, "MYPR")
            }

            PayForOtherType.MYKAS -> {
                verifySecurityId(value, "MYKAS")
            }

            PayForOtherType.MYTENTERA -> {
                verifySecurityId(value, "MYTENTERA")
            }

            PayForOtherType.PASSPORT -> {
                verifySecurityId(value, "PASSPORT")
            }

            PayForOtherType.YES_ID_NUMBER -> {
                verifyYesId(value)
            }

            PayForOtherType.CONTACT_BOOK -> {
                verifyYesId(value)
            }

            else -> {
            }
        }
    }

    /**
     * Swaps payForType to YES_ID_NUMBER only for the call, so the when in verifyAndSubmit takes
     * the YES ID branch, then restores it. For example, with MYKAD chosen, tapping a SIM row sends
     * a YES ID check, and payForType, the filters and validation stay on MYKAD.
     */
    private fun verifySimNumber(value: String) {
        val type = payForType
        payForType = PayForOtherType.YES_ID_NUMBER
        verifyAndSubmit(value, getString(R.string.alert_number_confirmation))
        payForType = type
    }

    /**
     * ACTION_PICK with the phone content type asks for a single phone-number row, whose URI comes
     * back in onActivityResult under contactRequestCode. Any exception from starting the picker is
     * printed and otherwise ignored.
     */
    private fun openContactPicker() {
        if (SessionManager.isLoggedIn()) {
            trackScreenWithUser(getString(R.string.pay_for_other_contacts), userSession.getSelectedAccount().msisdn)
        } else {
            trackAnalyticsScreen(getString(R.string.quick_pay_contacts))
        }

        try {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            startActivityForResult(intent, contactRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing while the SIM list is visible. Otherwise it focuses the field and puts the
     * cursor at the end, then waits 300 ms before showing the keyboard and another 400 ms before
     * scrolling. Each runnable removes itself once it has run.
     */
    private fun focusNumberInput() {
        if (binding.layoutSimNumbers.visibility == View.VISIBLE) {
            return
        }

        binding.etInput.requestFocus()

        if (!TextUtils.isEmpty(binding.etInput.text.toString().trim())) {
            binding.etInput.setSelection(binding.etInput.text.toString().length)
        }

        binding.etInput.postDelayed(object : Runnable {
            override fun run() {
                showKeyboard(binding.etInput)
                binding.etInput.removeCallbacks(this)

                // Scroll the input into view once the keyboard is up
                binding.scrollView.postDelayed(object : Runnable {
                    override fun run() {
                        binding.scrollView.smoothScrollTo(0, binding.etInput.bottom)
                        binding.scrollView.removeCallbacks(this)
                    }
                }, 400)
            }
        }, 300)
    }

    /**
     * Every entry sets payForType before calling prepareInput, because prepareInput ends in
     * applyInputFilters, which reads that field. The contacts entry uses a fixed string title and
     * opens the picker instead of focusing the field.
     */
    private fun showReceiverPopup() {
        val popupWindow = PopupWindow(this)
        val popupMenuBinding = PopupMenuBinding.inflate(layoutInflater)

        popupWindow.contentView = popupMenuBinding.root
        popupWindow.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow.width = WindowManager.LayoutParams.MATCH_PARENT
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.showAsDropDown(binding.layoutSelectType)
        dimPopupBackground(popupWindow)

        popupMenuBinding.tvYesId.setOnClickListener {
            popupWindow.dismiss()
            payForType = PayForOtherType.YES_ID_NUMBER
            prepareInput(popupMenuBinding.tvYesId.text.toString(), false)
        }

        popupMenuBinding.tvMykad.setOnClickListener {
            popupWindow.dismiss()
            payForType = PayForOtherType.MYKAD
            prepareInput(popupMenuBinding.tvMykad.text.toString(), false)
        }

        popupMenuBinding.tvMypr.setOnClickListener {
            popupWindow.dismiss()
            payForType = PayForOtherType.MYPR
            prepareInput(popupMenuBinding.tvMypr.text.toString(), false)
        }

        popupMenuBinding.tvMykas.setOnClickListener {
            popupWindow.dismiss()
            payForType = PayForOtherType.MYKAS
            prepareInput(popupMenuBinding.tvMykas.text.toString(), false)
        }

        popupMenuBinding.tvMytentera.setOnClickListener {
            popupWindow.dismiss()
            payForType = PayForOtherType.MYTENTERA
            prepareInput(popupMenuBinding.tvMytentera.text.toString(), false)
        }

        popupMenuBinding.tvPassport.setOnClickListener {
            popupWindow.dismiss()
            payForType = PayForOtherType.PASSPORT
            prepareInput(popupMenuBinding.tvPassport.text.toString(), false)
        }

        popupMenuBinding.tvContacts.setOnClickListener {
            popupWindow.dismiss()
            payForType = PayForOtherType.CONTACT_BOOK
            prepareInput(getString(R.string.str_contacts), true)
        }
    }

    /**
     * Has to run after showAsDropDown, because the popup's root view only carries window layout
     * params once it is attached. Any failure, such as the cast, is printed and the popup stays
     * undimmed. The dim amount is 0.3.
     */
    private fun dimPopupBackground(popupWindow: PopupWindow) {
        try {
            val container: View = popupWindow.contentView.rootView
            val context: Context = popupWindow.contentView.context
            val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val parameters = container.layoutParams as WindowManager.LayoutParams
            parameters.flags = parameters.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            parameters.dimAmount = 0.3f
            wm.updateViewLayout(container, parameters)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The nested negations work as a switch on the option tag. Tracing tag 2: the first two
     * conditions hold and the third fails, so control reaches the reload-online block. Tag 1
     * reaches scan card, tag 0 reaches bill payment, and tag 3 reaches add-ons. A null or unknown
     * tag returns without doing anything.
     */
    private fun openSelectedService() {
        val optionTag = this.selectedOption?.optionTag

        if (optionTag == null || optionTag != billOptionTag) {
            if (optionTag == null || optionTag != reloadCardOptionTag) {
                if (optionTag == null || optionTag != reloadOnlineOptionTag) {
                    if (optionTag != null && optionTag == addOnOptionTag) {
                        trackEvent("Add-On", receiverAccount.msisdn.toString())

                        // A postpaid account whose status is not ACTIVE cannot open add-ons.
                        // Prepaid accounts are not checked for status here.
                        if (receiverAccount.accountType.equals("POSTPAID", true) && !receiverAccount.accountStatus.equals("ACTIVE", true)) {
                            showInfoDialog(getString(R.string.alert_inactive_account))
                            return
                        }

                        if (receiverAccount.accountType.equals("POSTPAID", true)) {
                            if (SessionManager.isLoggedIn()) {
                                trackScreenWithUser(
                                    getString(R.string.pay_for_other_select_postpaid_addon),
                                    userSession.getSelectedAccount().msisdn
                                )
                            } else {
                                trackAnalyticsScreen(getString(R.string.quick_pay_select_postpaid_addon))
                            }
                        } else {
                            if (SessionManager.isLoggedIn()) {
                                trackScreenWithUser(
                                    getString(R.string.pay_for_other_select_prepaid_addon),
                                    userSession.getSelectedAccount().msisdn
                                )
                            } else {
                                trackAnalyticsScreen(getString(R.string.quick_pay_select_prepaid_addon))
                            }
                        }

                        // The add-on, reload-online and bill screens get the whole receiver under
                        // the receiver_account_details key.
                        val intent = Intent(this, QuickPayAddOnsVerticalActivity::class.java)
                            .putExtra("receiver_account_details", receiverAccount)
                        startActivityForResult(intent, accountRequestCode)
                    }

                    return
                }

                trackEvent("Reload", receiverAccount.msisdn.toString())

                if (SessionManager.isLoggedIn()) {
                    trackScreenWithUser(
                        getString(R.string.pay_for_other_select_reload_online),
                        userSession.getSelectedAccount().msisdn
                    )
                } else {
                    trackAnalyticsScreen(getString(R.string.quick_pay_select_reload_online))
                }

                val intent = Intent(this, QuickPayReloadPlanVerticalActivity::class.java)
                    .putExtra("receiver_account_details", receiverAccount)
                startActivityForResult(intent, accountRequestCode)
                return
            }

            // The card-reload screen gets only the msisdn under the mobile_number key.
            trackEvent("Scan Card", receiverAccount.msisdn.toString())
            val intent = Intent(this, ExpressReloadEntryActivity::class.java)
                .putExtra("mobile_number", receiverAccount.msisdn)
            startActivityForResult(intent, accountRequestCode)
            return
        }

        if (SessionManager.isLoggedIn()) {
            trackScreenWithUser(
                getString(R.string.pay_for_other_select_bill_payment),
                userSession.getSelectedAccount().msisdn
            )
        } else {
            trackAnalyticsScreen(getString(R.string.quick_pay_select_bill_payment))
        }

        trackEvent("Pay Bill", receiverAccount.msisdn.toString())
        val intent = Intent(this, QuickPayBillActivity::class.java)
            .putExtra("receiver_account_details", receiverAccount)
        startActivityForResult(intent, accountRequestCode)
    }

    /**
     * Returns the lower section to its before-verify state: receiver details, options and Continue
     * are hidden, and Verify is shown. It leaves the input text and the Verify enabled state
     * alone.
     */
    private fun resetInputSection() {
        binding.layoutReceiverNumber.visibility = View.GONE
        binding.layoutReceiverDetails.visibility = View.GONE
        binding.rvOptions.visibility = View.GONE
        binding.btnContinue.visibility = View.GONE
        binding.btnVerify.visibility = View.VISIBLE
        disableButtonC()
    }

    /**
     * The four card types get numeric input capped at 12 characters. Passport gets the allowed
     * characters from a string resource, a person-name raw input type and a cap of 30. Everything
     * else, including YES ID, contacts and null, is numeric with a cap of 15. Each assignment
     * replaces the whole filter array.
     */
    private fun applyInputFilters() {
        when (payForType) {
            PayForOtherType.MYKAD -> {
                binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
            }

            PayForOtherType.MYPR -> {
                binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
            }

            PayForOtherType.MYKAS -> {
                binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
            }

            PayForOtherType.MYTENTERA -> {
                binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
            }

            PayForOtherType.PASSPORT -> {
                binding.etInput.keyListener =
                    DigitsKeyListener.getInstance(getString(R.string.digits_text_number))
                binding.etInput.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
            }

            else -> {
                binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
            }
        }
    }

    /**
     * Clearing the text fires the watcher, which disables Verify for every type because an empty
     * value is never valid. Filters are applied last, so they govern what is typed next. On the
     * contact path the picker launches before the contacts icon is shown.
     */
    fun prepareInput(title: String, isContactPick: Boolean) {
        resetInputSection()
        binding.etInput.setText("")
        binding.layoutInput.visibility = View.VISIBLE
        binding.layoutEnterDetails.visibility = View.VISIBLE
        binding.btnVerify.visibility = View.VISIBLE
        binding.etInput.hint = getString(R.string.str_enter) + " " + title
        binding.tvInputTitle.text = title
        binding.tvInputHint.text = title

        if (isContactPick) {
            openContactPicker()
            binding.ivContacts.visibility = View.VISIBLE
        } else {
            focusNumberInput()
            binding.ivContacts.visibility = View.GONE
        }

        applyInputFilters()
    }

    /**
     * Opens a full-width dialog listing the receivers. A chosen row is copied into a new
     * ResponseVerifyYesIdOfReceiver so that showReceiver, buildOptions and openSelectedService
     * handle list picks and direct YES ID answers as one type. Its msisdn comes from
     * decryptedMsisdn, which the security-ID observer fills in before this dialog opens.
     */
    private fun showReceiverListDialog(list: List<VerifySecurityIdOfReceiverDto>) {
        val dialog: Dialog =
            Dialog(this, R.style.FullWidth_Dialog)
        val dialogListBinding = DialogListBinding.inflate(layoutInflater)

        dialog.setContentView(dialogListBinding.root)

        val window = dialog.window

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        dialogListBinding.ivClose.setOnClickListener {
            dialog.dismiss()
        }

        dialogListBinding.rvReceivers.layoutManager = LinearLayoutManager(this)
        val receiverListAdapter = ReceiverListAdapter(
            this,
            list,
            object : ReceiverListAdapter.ReceiverSelectListener {
                override fun onReceiverSelected(receiverAccountDetails: VerifySecurityIdOfReceiverDto) {
                    dialog.dismiss()

                    val receiver = ResponseVerifyYesIdOfReceiver()
                    receiver.msisdn = receiverAccountDetails.decryptedMsisdn
                    receiver.name = receiverAccountDetails.displayName
                    receiver.accountType = receiverAccountDetails.accountType
                    receiver.basePlanName = receiverAccountDetails.basePlanName
                    receiver.packageName = receiverAccountDetails.packageName
                    receiver.serviceType = receiverAccountDetails.serviceType
                    receiver.accountStatus = receiverAccountDetails.accountStatus
                    receiver.displayName = receiverAccountDetails.displayName
                    receiver.billingAccountNumber = receiverAccountDetails.billingAccountNumber
                    receiver.serviceInstanceType = receiverAccountDetails.serviceInstanceType
                    receiver.hierarchyType = receiverAccountDetails.hierarchyType
                    receiver.maskedMsisdn = receiverAccountDetails.maskedMsisdn

                    showReceiver(true, receiver)
                }
            }
        )

        dialogListBinding.rvReceivers.adapter = receiverListAdapter

        dialog.show()
    }

    /**
     * A null or empty number hides the whole SIM section rather than showing an empty row.
     */
    private fun showSingleSim(simNumber: String?) {
        AppLogger.debug("SIM Number: " + simNumber)

        if (!TextUtils.isEmpty(simNumber)) {
            binding.tvSimTitle.visibility = View.VISIBLE
            binding.layoutSingleSim.visibility = View.VISIBLE
            binding.layoutDualSim.visibility = View.GONE
            binding.layoutSimNumbers.visibility = View.VISIBLE
            binding.tvSingleSimNumber.text = simNumber
        } else {
            hideSimInfo()
        }
    }

    /**
     * Both numbers present gives the two-row layout; exactly one falls back to the single-row
     * layout with that number; none hides the section.
     */
    private fun showDualSim(
        firstSimNumber: String?,
        secondSimNumber: String?
    ) {
        AppLogger.debug("SIM One Number: " + firstSimNumber)
        AppLogger.debug("SIM Two Number: " + secondSimNumber)

        when {
            !TextUtils.isEmpty(firstSimNumber) && !TextUtils.isEmpty(secondSimNumber) -> {
                binding.tvSimTitle.visibility = View.VISIBLE
                binding.layoutSingleSim.visibility = View.GONE
                binding.layoutDualSim.visibility = View.VISIBLE
                binding.layoutSimNumbers.visibility = View.VISIBLE
                binding.tvSimOneNumber.text = firstSimNumber
                binding.tvSimTwoNumber.text = secondSimNumber
            }

            !TextUtils.isEmpty(firstSimNumber) -> {
                showSingleSim(firstSimNumber)
            }

            !TextUtils.isEmpty(secondSimNumber) -> {
                showSingleSim(secondSimNumber)
            }

            else -> {
                hideSimInfo()
            }
        }
    }

    /**
     * Reads only the NUMBER column of the first row and writes it into the field after
     * ViewUtils.formatMalaysianPhone, which triggers the text watcher. A null URI, an empty cursor
     * or an exception each show the same snackbar. When a number is found, focus and the keyboard
     * follow after 300 ms.
     */
    private fun handleContactResult(uri: Uri?) {
        if (uri == null) {
            ViewUtils.showSnackbar(
                binding.rootLayout,
                getString(R.string.alert_unable_to_fetch_number)
            )
            return
        }

        try {
            val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)

            if (cursor != null && cursor.moveToFirst()) {
                val number =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                AppLogger.debug("Selected Number----(" + ViewUtils.formatMalaysianPhone(number))
                binding.etInput.setText(ViewUtils.formatMalaysianPhone(number))

                if (!TextUtils.isEmpty(binding.etInput.text.toString())) {
                    binding.etInput.setSelection(binding.etInput.text.toString().length)
                }

                binding.etInput.postDelayed(object : Runnable {
                    override fun run() {
                        binding.etInput.requestFocus()
                        val imm: InputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                        binding.etInput.removeCallbacks(this)
                    }
                }, 300)
            } else {
                ViewUtils.showSnackbar(
                    binding.rootLayout,
                    getString(R.string.alert_unable_to_fetch_number)
                )
            }

            cursor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            ViewUtils.showSnackbar(
                binding.rootLayout,
                getString(R.string.alert_unable_to_fetch_number)
            )
        }
    }

    /**
     * Only runs the lookup below Android R; on newer builds, and on any exception, the section is
     * hidden. With two or more active subscriptions, entries 0 and 1 are each matched against one
     * fixed MCC and MNC pair: both matching shows two rows, one matching shows that one, and none
     * hides. With fewer subscriptions, the slot-active flags pick the branch and entry 0 is
     * matched.
     */
    private fun readSimNumbers() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val dualSimManagerLolipop = DualSimManagerLolipop(applicationContext)
                AppLogger.debug("SIM : " + dualSimManagerLolipop)
                AppLogger.debug("SIM Count: " + dualSimManagerLolipop.activeSubscriptionCount)

                if (dualSimManagerLolipop.activeSubscriptionCount >= 2) {
                    val activeNetworkStatusList: MutableList<ActiveNetworkStatus> =
                        dualSimManagerLolipop.activeNetworkStatusList
                    AppLogger.debug("SIM Active Count: " + activeNetworkStatusList.size)

                    if (activeNetworkStatusList.isEmpty()) {
                        return
                    }

                    AppLogger.debug("SIM MCC-0: " + activeNetworkStatusList.get(0).mcc)
                    AppLogger.debug("SIM MNC-0: " + activeNetworkStatusList.get(0).mnc)
                    AppLogger.debug("SIM MCC-1: " + activeNetworkStatusList.get(1).mcc)
                    AppLogger.debug("SIM MNC-1: " + activeNetworkStatusList.get(1).mnc)

                    if (activeNetworkStatusList.get(0).mcc.equals(
                            "502",
                            true
                        ) && activeNetworkStatusList.get(0).mnc.equals(
                            "152",
                            true
                        ) && activeNetworkStatusList.get(1).mcc.equals(
                            "502",
                            true
                        ) && activeNetworkStatusList.get(1).mnc.equals("152", true)
                    ) {
                        showDualSim(
                            activeNetworkStatusList[0].phoneNumber,
                            activeNetworkStatusList[1].phoneNumber
                        )
                        return
                    }

                    if (activeNetworkStatusList.get(0).mcc.equals(
                            "502",
                            true
                        ) && activeNetworkStatusList.get(0).mnc.equals("152", true)
                    ) {
                        showSingleSim(activeNetworkStatusList[0].phoneNumber)
                    } else if (activeNetworkStatusList.get(1).mcc.equals(
                            "502",
                            true
                        ) && activeNetworkStatusList.get(1).mnc.equals("152", true)
                    ) {
                        showSingleSim(activeNetworkStatusList.get(1).phoneNumber)
                    } else {
                        hideSimInfo()
                    }

                    return
                }

                if (dualSimManagerLolipop.activeNetworkStatusList != null) {
                    val activeNetworkStatusList: MutableList<ActiveNetworkStatus> =
                        dualSimManagerLolipop.activeNetworkStatusList

                    if (activeNetworkStatusList.isNotEmpty()) {
                        if (dualSimManagerLolipop.isSimSlot0Active()) {
                            AppLogger.debug("SIM First Active MCC-0: " + activeNetworkStatusList.get(0).mcc)
                            AppLogger.debug("SIM First Active MNC-0: " + activeNetworkStatusList.get(0).mnc)

                            if (activeNetworkStatusList.get(0).mcc.equals(
                                    "502",
                                    true
                                ) && activeNetworkStatusList.get(0).mnc.equals("152", true)
                            ) {
                                showSingleSim(activeNetworkStatusList.get(0).phoneNumber)
                            }
                        } else if (dualSimManagerLolipop.isSimSlot1Active()) {
                            AppLogger.debug("SIM Second Active MCC-0: " + activeNetworkStatusList.get(0).mcc)
                            AppLogger.debug("SIM Second Active MNC-0: " + activeNetworkStatusList.get(0).mnc)

                            if (activeNetworkStatusList.get(0).mcc.equals(
                                    "502",
                                    true
                                ) && activeNetworkStatusList.get(0).mnc.equals("152", true)
                            ) {
                                showSingleSim(activeNetworkStatusList.get(0).phoneNumber)
                            }
                        } else {
                            hideSimInfo()
                        }

                        return
                    }

                    hideSimInfo()
                    return
                }

                hideSimInfo()
                return
            }

            hideSimInfo()
        } catch (e: Exception) {
            hideSimInfo()
        }
    }

    /**
     * Below Android R the SIM numbers are read at once when the permission check passes. When it
     * does not, reading happens only from onRequestPermissionsResult for permissionRequestCode. On
     * R and above the section is hidden.
     */
    private fun checkPhonePermissionAndReadSim() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (hasPhoneStatePermission()) {
                readSimNumbers()
            }
        } else {
            hideSimInfo()
        }
    }

    /**
     * Returns what marshmallowHelper.checkPermission reports for READ_PHONE_STATE with
     * permissionRequestCode.
     */
    private fun hasPhoneStatePermission(): Boolean {
        return marshmallowHelper.checkPermission(
            this,
            permissionRequestCode,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    /**
     * Hides the title, both row layouts and their container together, so no partial SIM section is
     * left visible.
     */
    private fun hideSimInfo() {
        binding.layoutSingleSim.visibility = View.GONE
        binding.layoutDualSim.visibility = View.GONE
        binding.tvSimTitle.visibility = View.GONE
        binding.layoutSimNumbers.visibility = View.GONE
    }

    /**
     * The pushed event carries only the type key, such as "Reload" or "Pay Bill".
     */
    private fun trackEvent(type: String, destination: String) {
        Analytics.pushEvent(
            "quick_pay_service_selected", mapOf(
                "type" to type
            )
        )
    }

    /**
     * Card types must be exactly 12 characters; for example, "123456789012" passes and an
     * 11-character value does not. Passport needs at least 6. YES ID and contacts accept a valid
     * email when the text has an @, and a valid number otherwise. A null type always returns
     * false.
     */
    private fun isValidInput(value: String): Boolean {
        when (payForType) {
            PayForOtherType.MYKAD, PayForOtherType.MYPR, PayForOtherType.MYKAS, PayForOtherType.MYTENTERA -> {
                return binding.etInput.text.toString().trim().length == 12
            }

            PayForOtherType.PASSPORT -> {
                return binding.etInput.text.toString().trim().length >= 6
            }

            PayForOtherType.YES_ID_NUMBER, PayForOtherType.CONTACT_BOOK -> {
                if (value.trim().contains("@")) {
                    return ViewUtils.isValidEmail(value.trim())
                }

                return ViewUtils.isValidNumber(value.trim())
            }

            else -> {
                return false
            }
        }
    }

    /**
     * The view model is scoped to this activity through ViewModelProvider.
     */
    private fun createViewModel(): QuickPayViewModel {
        return ViewModelProvider(this).get(QuickPayViewModel::class.java)
    }

    /**
     * Disables Continue and gives it the outlined look: a white fill with the faded pink stroke
     * and text.
     */
    private fun disableButtonC() {
        binding.btnContinue.isEnabled = false
        binding.btnContinue.setBackgroundColor(Color.WHITE)
        binding.btnContinue.setStrokeColor(ContextCompat.getColorStateList(this, R.color.brightPink_50))
        binding.btnContinue.setTextColor(ContextCompat.getColor(this, R.color.brightPink_50))
    }

    /**
     * Disables Verify and gives it the same outlined look used for a disabled Continue.
     */
    private fun disableButtonD() {
        binding.btnVerify.isEnabled = false
        binding.btnVerify.setBackgroundColor(Color.WHITE)
        binding.btnVerify.setStrokeColor(ContextCompat.getColorStateList(this, R.color.brightPink_50))
        binding.btnVerify.setTextColor(ContextCompat.getColor(this, R.color.brightPink_50))
    }

    /**
     * Enables Continue with a solid pink fill and white text.
     */
    private fun enableButtonC() {
        binding.btnContinue.isEnabled = true
        binding.btnContinue.setBackgroundColor(ContextCompat.getColor(this, R.color.brightPink))
        binding.btnContinue.setStrokeColor(ContextCompat.getColorStateList(this, R.color.brightPink))
        binding.btnContinue.setTextColor(Color.WHITE)
    }

    /**
     * Enables Verify with the same solid style as an enabled Continue.
     */
    private fun enableButtonD() {
        binding.btnVerify.isEnabled = true
        binding.btnVerify.setBackgroundColor(ContextCompat.getColor(this, R.color.brightPink))
        binding.btnVerify.setStrokeColor(ContextCompat.getColorStateList(this, R.color.brightPink))
        binding.btnVerify.setTextColor(Color.WHITE)
    }

    /**
     * A postpaid account always gets add-ons. It also gets bill payment only when the service
     * instance type is "M", the hierarchy type is "0" or "1", and the credit class is not excluded
     * by FeatureFlags. A prepaid account gets reload card, reload online and add-ons. Any other
     * type gets an empty list, so no option can be picked and Continue stays disabled.
     */
    private fun buildOptions(receiver: ResponseVerifyYesIdOfReceiver): ArrayList<QuickPayOption> {
        val options: ArrayList<QuickPayOption> = ArrayList<QuickPayOption>()

        if (receiver.accountType.equals("POSTPAID", true)) {
            if (receiver.serviceInstanceType.equals(
                    "M",
                    true
                ) && (receiver.hierarchyType.equals("1", true) || receiver.hierarchyType.equals(
                    "0",
                    true
                )) && !FeatureFlags.isExcludedCreditClass(receiver.creditClass)
            ) {
                options.add(
                    QuickPayOption(
                        R.drawable.ic_quick_pay_bill,
                        getString(R.string.str_pay_bill),
                        billOptionTag
                    )
                )
            }

            options.add(
                QuickPayOption(
                    R.drawable.ic_quick_pay_addon,
                    getString(R.string.str_add_ons),
                    addOnOptionTag
                )
            )

            return options
        }

        if (receiver.accountType.equals("PREPAID", true)) {
            options.add(
                QuickPayOption(
                    R.drawable.ic_quick_pay_reload_card, getString(
                        R.string.str_title_reload_card
                    ),
                    reloadCardOptionTag
                )
            )

            options.add(
                QuickPayOption(
                    R.drawable.ic_quick_pay_reload_online,
                    getString(R.string.str_reload_online),
                    reloadOnlineOptionTag
                )
            )

            options.add(
                QuickPayOption(
                    R.drawable.ic_quick_pay_addon,
                    getString(R.string.str_add_ons),
                    addOnOptionTag
                )
            )
        }

        return options
    }

    /**
     * Stores the receiver for openSelectedService, shows its name and a fresh option grid, and
     * swaps Verify for a disabled Continue. The flag is true for rows picked from the list dialog,
     * which also shows the masked number so the list can be reopened. It is false for a direct YES
     * ID answer.
     */
    private fun showReceiver(
        isYesIdFlow: Boolean,
        receiver: ResponseVerifyYesIdOfReceiver
    ) {
        receiverAccount = receiver
        binding.layoutReceiverDetails.visibility = View.VISIBLE
        binding.rvOptions.visibility = View.VISIBLE
        binding.btnContinue.visibility = View.VISIBLE
        binding.btnVerify.visibility = View.GONE
        disableButtonC()
        binding.tvReceiverName.text = receiver.displayName

        if (isYesIdFlow) {
            binding.layoutReceiverNumber.visibility = View.VISIBLE
            binding.tvReceiverNumber.text = receiver.maskedMsisdn
        } else {
            binding.layoutReceiverNumber.visibility = View.GONE
        }

        // A new adapter starts with no option selected, which matches the disabled Continue set
        // above.
        val optionAdapter = OptionAdapter(this, buildOptions(receiver), this)
        binding.rvOptions.adapter = optionAdapter
    }

    /**
     * Observers are bound to this activity's lifecycle. Each one ignores null values, so only real
     * emissions drive the dialogs and the receiver views.
     */
    private fun observeViewModel() {
        // Loading shows the progress dialog and blocks touches; completion reverses both.
        quickPayViewModel.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    showLoadingDialog()
                    disableUserInteraction()
                } else {
                    dismissLoadingDialog()
                    enableUserInteraction()
                }
            }
        }

        quickPayViewModel.errorBody.observe(this) { errorBody ->
            if (errorBody != null) {
                showInfoDialog(errorBody.displayErrorMessage)
            }
        }

        quickPayViewModel.throwable.observe(this) { throwable ->
            if (throwable != null) {
                handleNetworkError(throwable)
            }
        }

        // Forwards exceptions the view model tracked to reportException, tagged with this class's
        // simple name and an empty message when none is given.
        quickPayViewModel.trackedException.observe(this) { trackedException ->
            if (trackedException != null) {
                val exception: Exception = trackedException.exception
                reportException(
                    exception,
                    QuickPayActivity::class.java.getSimpleName(),
                    trackedException.message ?: ""
                )
            }
        }

        // A direct YES ID answer is a single receiver, shown without the number row.
        quickPayViewModel.verifyYesIdResponse.observe(this) { response ->
            if (response != null) {
                showReceiver(false, response)
            }
        }

        // Any non-null value, true or false, brings up the logout dialog.
        quickPayViewModel.sessionExpired.observe(this) { isExpired ->
            if (isExpired != null) {
                showSessionLogoutDialog()
            }
        }

        // Each receiver's contentData is decrypted with a key read from preferences, parsed from
        // JSON, and its msisdn and yesId are written onto the DTO in place. This happens before
        // the list is stored or shown. A null or empty list shows nothing.
        quickPayViewModel.verifySecurityIdResponse.observe(this) { response ->
            if (response != null) {
                val receivers = response.verifySecurityIdOfReceiver

                if (receivers != null && receivers.isNotEmpty()) {
                    for (receiver in receivers) {
                        val contentData: ReceiverContentData

                        // Receiver details arrive encrypted; the key depends on the login state
                        if (SessionManager.isLoggedIn()) {
                            contentData = MyYes4G.instance.gson
                                .fromJson(
                                    ActivityTaskRunner.decrypt(receiver.contentData,
                                    PrefUtils.readString(this, "message_key")
                                ), ReceiverContentData::class.java) as ReceiverContentData
                        } else {
                            contentData = MyYes4G.instance.gson
                                .fromJson(
                                    ActivityTaskRunner.decrypt(receiver.contentData,
                                    PrefUtils.readString(this, "yos_message_key")
                                ), ReceiverContentData::class.java) as ReceiverContentData
                        }

                        receiver.decryptedMsisdn = contentData.msisdn
                        receiver.decryptedYesId = contentData.yesId
                    }

                    // The stored list holds the same DTOs that were just updated, so reopening the
                    // dialog shows the decrypted numbers without decrypting again.
                    receiverList = response.verifySecurityIdOfReceiver!!
                    showReceiverListDialog(response.verifySecurityIdOfReceiver!!)
                }
            }
        }
    }

    /**
     * Checks the network first. Without it, a no-network dialog is shown and no request is made;
     * with it, the answer arrives through verifyYesIdResponse.
     */
    private fun verifyYesId(yesId: String) {
        if (ViewUtils.isNetworkAvailable(this)) {
            quickPayViewModel.verifyYesIdOfReceiver(yesId)
        } else {
            ViewUtils.showNoNetworkDialog(this, false)
        }
    }

    /**
     * Same network gate as verifyYesId; the answer arrives through verifySecurityIdResponse, and
     * idType is the type name chosen in verifyAndSubmit.
     */
    private fun verifySecurityId(value: String, idType: String) {
        if (ViewUtils.isNetworkAvailable(this)) {
            quickPayViewModel.verifySecurityIdOfReceiver(value, idType)
        } else {
            ViewUtils.showNoNetworkDialog(this, false)
        }
    }
}

/**
 * OptionAdapter, which the first commit calls here (as adapters.OptionAdapter) and no file held; the same rows as
 * PlanListAdapter's viewType 14 (its QuickPayActivity constructor): the receiver's options,
 * one card each (icon, radio, title), one picked.
 */
class OptionAdapter(
    val context: Context,
    val items: ArrayList<QuickPayOption>,
    val listener: OptionSelectListener
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Implemented by QuickPayActivity, which enables Continue and records the option when this is
     * called.
     */
    interface OptionSelectListener {
        fun onOptionSelected(quickPayOption: QuickPayOption)
    }

    /**
     * A value of -1 means nothing is selected; a new adapter therefore shows every card unchecked.
     */
    var selectedPosition = -1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            android.view.LayoutInflater.from(context).inflate(R.layout.item_quick_pay_option, parent, false)) {}

    /**
     * The radio state decides the styling: the selected card gets black text and a pink stroke,
     * and the others get gray text and a white stroke.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val card = holder.itemView as com.google.android.material.card.MaterialCardView
        val radioButton = androidx.core.view.ViewCompat.requireViewById<android.widget.CompoundButton>(card, R.id.qpOptionRadio)
        val typeText = androidx.core.view.ViewCompat.requireViewById<android.widget.TextView>(card, R.id.qpOptionTitle)
        radioButton.isChecked = position == selectedPosition
        androidx.core.view.ViewCompat.requireViewById<android.widget.ImageView>(card, R.id.qpOptionIcon).setImageResource(items[position].icon)
        typeText.text = items[position].title
        if (radioButton.isChecked) {
            typeText.setTextColor(Color.BLACK)
            card.strokeColor = ContextCompat.getColor(context, R.color.brightPink)
        } else {
            typeText.setTextColor(Color.GRAY)
            card.strokeColor = Color.WHITE
        }
        // The listener captures the position at bind time. notifyDataSetChanged rebinds every row
        // so that only the new selection stays highlighted, and then the activity is told which
        // item was picked.
        card.setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            listener.onOptionSelected(items[position])
        }
    }
}

/**
 * MultiTypeRecyclerAdapter's receiver case in this screen's own form (the first commit's QuickPayActivity is
 * the other version, with its own ReceiverListAdapter): the receivers under an ID document, each with its masked number, package and account type.
 */
class ReceiverListAdapter(
    val context: Context,
    val receivers: List<VerifySecurityIdOfReceiverDto>,
    val listener: ReceiverSelectListener
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    interface ReceiverSelectListener {
        fun onReceiverSelected(receiverAccountDetails: VerifySecurityIdOfReceiverDto)
    }

    override fun getItemCount() = receivers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : androidx.recyclerview.widget.RecyclerView.ViewHolder(
            android.view.LayoutInflater.from(context).inflate(R.layout.item_quick_pay_receiver, parent, false)) {}

    /**
     * Each row shows the masked number, package name and account type. A tap hands the DTO to the
     * listener, including the decrypted fields the activity's observer set on it.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView
        androidx.core.view.ViewCompat.requireViewById<android.widget.TextView>(row, R.id.qpReceiverRowNumber).text = receivers[position].maskedMsisdn
        androidx.core.view.ViewCompat.requireViewById<android.widget.TextView>(row, R.id.qpReceiverRowPackage).text = receivers[position].packageName
        androidx.core.view.ViewCompat.requireViewById<android.widget.TextView>(row, R.id.qpReceiverRowType).text = receivers[position].accountType
        row.setOnClickListener { listener.onReceiverSelected(receivers[position]) }
    }
}
