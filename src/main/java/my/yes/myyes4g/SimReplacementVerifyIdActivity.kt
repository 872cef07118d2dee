/*
 * Collects an identity document number for a SIM replacement, checks it on the device, sends it
 * for verification, and then moves the user to the next step. setupViews preselects the logged-in
 * account from the session's account list, builds the two-entry ID-type grid with MyKad chosen,
 * and subscribes to the view model's LiveData. Each keystroke, account pick and ID-type pick
 * reruns validateInput, which only restyles the verify button. A tap on verify reruns it with
 * snackbars and, if it passes, submits yesId, the trimmed ID, the ID type and the package name.
 * The response is stored and drives navigateNext to the SIM selection or delivery address screen,
 * carrying the shared createOrderRequest; an OK result from there finishes this screen with OK as
 * well.
 */
package my.yes.myyes4g

import adapters.AccountPickerAdapter
import adapters.IdTypeAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.ActivitySimReplacementVerifyIdBinding
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.SimReplacementVerifyIdViewModel
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement

class SimReplacementVerifyIdActivity : BaseActivity(), View.OnClickListener,
    IdTypeAdapter.Listener, TextWatcher {

    /**
     * Tags both activities started by navigateNext, so onActivityResult reacts only to their
     * results; the parameter of the same name there is why it reads this.requestCode.
     */
    private val requestCode = 175

    private lateinit var binding: ActivitySimReplacementVerifyIdBinding
    private lateinit var viewModel: SimReplacementVerifyIdViewModel

    private var accountInfoList: ArrayList<AccountInfoList> = arrayListOf()
    private var adapter: IdTypeAdapter? = null
    private var selectedIdType: PersonalIDType? = null
    /**
     * yesId and packageName stay empty until an account is matched or picked; validateInput treats
     * an empty yesId as no account chosen and keeps the button inactive.
     */
    private var yesId: String? = ""
    private var packageName: String? = ""
    /**
     * Filled in stages: account and service type come from the chosen account, and security ID and
     * type are added in navigateNext; the whole object then goes to the next activity as an extra.
     */
    private val createOrderRequest = CreateOrderForSimReplacement()

    /**
     * Updated by the KeyboardVisibilityHelper callback registered in onCreate and read by
     * showAccountPicker.
     */
    private var keyboardVisible = false
    /**
     * Kept so that navigateNext can put the latest response into its intent.
     */
    private var verifyIdResponse: ResponseVerifyIdForSimReplacement? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySimReplacementVerifyIdBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        logAnalyticsEvent(getString(R.string.fa_sim_replacement_verify_id_aid), userSession.getLoginAccount().yesId)
        // setupViews also creates the view model and observes it, so the observers exist before a
        // verify tap can start a request.
        setupViews()
        KeyboardVisibilityHelper.setEventListener(this) { isOpen ->
            keyboardVisible = isOpen
        }
    }

    private fun setupViews() {
        binding.toolbarLayout.tvTitle.text = getString(R.string.sim_replacement_title)
        binding.toolbarLayout.layoutBack.visibility = View.VISIBLE
        binding.toolbarLayout.ivBack.setImageResource(R.drawable.ico_exit)
        binding.toolbarLayout.layoutBack.setOnClickListener(this)
        binding.toolbarLayout.layoutHeader.visibility = View.VISIBLE
        binding.layoutVerify.setOnClickListener(this)
        binding.layoutAccountSwitch.setOnClickListener(this)
        // The activity is its own TextWatcher; only onTextChanged does any work.
        binding.etIdNumber.addTextChangedListener(this)

        // Starts inactive; selectMatchingAccount then revalidates, but the empty ID field still
        // fails.
        setButtonInactive()
        accountInfoList.addAll(userSession.getAccountInfoList())
        selectMatchingAccount()

        // Two columns hold the two ID types side by side.
        binding.rvIdType.layoutManager = GridLayoutManager(this, 2)
        val idTypes = createIdTypes()
        adapter = IdTypeAdapter(this, idTypes, this)
        binding.rvIdType.adapter = adapter
        // selectedIdType and the field's input rules follow the preselected entry. Position 0 is
        // the MyKad entry, because createIdTypes adds it first.
        adapter?.setSelectedPosition(0)
        selectedIdType = idTypes[0]
        // These three settings match the TAG_MY_ID branch of onIdTypeSelected, so the field starts
        // as digits only with at most 12 characters.
        binding.tilIdNumber.hint = getString(R.string.personal_info_my_id_hint)
        binding.etIdNumber.inputType = InputType.TYPE_CLASS_NUMBER
        binding.etIdNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))

        viewModel = createViewModel()
        observeViewModel()
    }

    private fun observeViewModel() {
        // True shows the progress bar and blocks touches until a false value arrives; a null value
        // changes nothing.
        viewModel.isLoading.observe(this, Observer { loading ->
            loading?.let {
                if (it) {
                    showProgressBar()
                    disableScreenTouch()
                } else {
                    hideProgressBar()
                    enableScreenTouch()
                }
            }
        })
        viewModel.errorBody.observe(this, Observer { errorBody ->
            errorBody?.let { showErrorMessage(it.displayErrorMessage) }
        })
        viewModel.throwable.observe(this, Observer { throwable ->
            throwable?.let { handleThrowable(it) }
        })
        viewModel.errorEvent.observe(this, Observer { event ->
            event?.let { showApiError(it.errorMessage, SimReplacementVerifyIdActivity::class.java.simpleName, it.errorCode) }
        })
        viewModel.verifyIdResponse.observe(this, Observer { response ->
            response?.let {
                // Must be stored before navigateNext, which reads this field for the intent
                // extras.
                verifyIdResponse = it
                navigateNext(it.eSim)
            }
        })
        viewModel.authError.observe(this, Observer { event ->
            event?.let {
                handleAuthError()
            }
        })
        viewModel.unexpectedError.observe(this, Observer { event ->
            event?.let {
                handleUnexpectedError()
            }
        })
    }

    /**
     * Offline, no request is sent and only the no-internet message is shown.
     */
    private fun submitVerification(yesId: String, securityId: String, securityType: String, pkg: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.verifyIdForSimReplacement(yesId, securityId, securityType, pkg)
        } else {
            AppUtils.showNoInternetMessage(this, false)
        }
    }

    private fun createViewModel(): SimReplacementVerifyIdViewModel {
        // ViewModelProvider scopes the instance to this activity, so it outlives configuration
        // changes.
        return ViewModelProvider(this).get(SimReplacementVerifyIdViewModel::class.java)
    }

    /**
     * The inactive look is visual only: the click listener stays set, and onClick relies on
     * validateInput(true) to block submission.
     */
    private fun setButtonInactive() {
        binding.layoutVerify.setBackgroundResource(R.drawable.btn_yes4g_inavtive)
        binding.tvVerify.setTextColor(ContextCompat.getColor(this, R.color.silver_chalice))
    }

    private fun setButtonActive() {
        binding.layoutVerify.setBackgroundResource(R.drawable.btn_yes_primary_active)
        binding.tvVerify.setTextColor(Color.WHITE)
    }

    /**
     * The third argument, NRIC or PASSPORT, is what is later sent as securityType; the tag selects
     * the branch in onIdTypeSelected.
     */
    private fun createIdTypes(): ArrayList<PersonalIDType> {
        val list = arrayListOf<PersonalIDType>()
        list.add(
            PersonalIDType(
                TAG_MY_ID,
                getString(R.string.personal_info_my_id),
                IDTYPE_NRIC
            )
        )
        list.add(
            PersonalIDType(
                TAG_PASSPORT,
                getString(R.string.personal_info_passport),
                IDTYPE_PASSPORT
            )
        )
        return list
    }

    /**
     * Takes the first account whose yesId matches the login account, ignoring case, and whose
     * status is ACTIVE. For example, with an inactive match followed by an active match, the
     * second is used. With no match the labels are left as they are and yesId stays empty, so a
     * verify tap shows the no-mobile-number snackbar.
     */
    private fun selectMatchingAccount() {
        if (accountInfoList.isNotEmpty()) {
            for (i in accountInfoList.indices) {
                if (accountInfoList[i].yesId.equals(
                        userSession.getLoginAccount().yesId,
                        ignoreCase = true
                    ) &&
                    accountInfoList[i].accountStatus.equals("ACTIVE", ignoreCase = true)
                ) {
                    binding.tvAccountType.text = "Yes " + AppUtils.formatAccountType(
                        accountInfoList[i].accountType
                    )
                    binding.tvMobileNumber.text = accountInfoList[i].msisdn
                    yesId = accountInfoList[i].yesId
                    packageName = accountInfoList[i].packageName
                    createOrderRequest.accountType = accountInfoList[i].accountType
                    createOrderRequest.serviceType = accountInfoList[i].serviceType
                    break
                }
            }
        }

        // Switching is offered only with two or more accounts; INVISIBLE hides the dropdown icon
        // but keeps its space in the layout.
        if (accountInfoList.size > 1) {
            binding.ivAccountDropdown.visibility = View.VISIBLE
            binding.layoutAccountSwitch.isEnabled = true
        } else {
            binding.ivAccountDropdown.visibility = View.INVISIBLE
            binding.layoutAccountSwitch.isEnabled = false
        }
        // Refreshes the button state without snackbars.
        validateInput(false)
    }

    private fun navigateNext(eSimEligible: Boolean) {
        logAnalyticsEvent(
            getString(R.string.fa_sim_replacement_verify_id_name),
            userSession.getLoginAccount().yesId
        )
        // The ID and its type are read again from the screen when the response arrives; touches
        // are blocked while the request is loading.
        createOrderRequest.securityId = binding.etIdNumber.text.toString().trim()
        createOrderRequest.securityType = selectedIdType?.idType.toString()

        // The SIM selection screen opens only when the response allows eSIM and the app
        // configuration supports it; otherwise the delivery address screen opens.
        if (eSimEligible && AppConfig.isESimSupported()) {
            val intent = Intent(this, SimReplacementSimSelectionActivity::class.java)
                .putExtra("sim_replacement_verify_id_response", verifyIdResponse)
                .putExtra("sim_replacement_create_order_request", createOrderRequest)
            startActivityForResult(intent, requestCode)
        } else {
            val intent = Intent(this, SimReplacementDeliveryAddressActivity::class.java)
                .putExtra("sim_replacement_verify_id_response", verifyIdResponse)
                .putExtra("sim_replacement_create_order_request", createOrderRequest)
            // Both routes share one request code, so onActivityResult handles them alike.
            startActivityForResult(intent, requestCode)
        }
    }

    private fun showAccountPicker() {
        // Toggle the soft keyboard away before the picker opens
        if (keyboardVisible) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // toggleSoftInput flips the current state, so without the keyboardVisible guard it
            // could open a closed keyboard.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.alert_account_switch_picker)
        // Full width with height fitted to the content; the transparent decor lets the layout's
        // own background show.
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)

        val btnClose = dialog.findViewById<AppCompatImageView>(R.id.iv_alert_close)
        btnClose.setOnClickListener { view -> dialog.dismiss() }

        var rvAccount = dialog.findViewById<RecyclerView>(R.id.rv_account_number)
        rvAccount.layoutManager = LinearLayoutManager(this)
        // Lists every account in accountInfoList, not only ACTIVE ones, and a pick sets the same
        // fields as selectMatchingAccount.
        rvAccount.adapter = AccountPickerAdapter(this, accountInfoList, object : AccountPickerAdapter.Listener {
            override fun onAccountSelected(accountInfo: AccountInfoList) {
                binding.tvAccountType.text = "Yes " + AppUtils.formatAccountType(accountInfo.accountType)
                binding.tvMobileNumber.text = accountInfo.msisdn
                yesId = accountInfo.yesId
                packageName = accountInfo.packageName

                createOrderRequest.accountType = accountInfo.accountType
                createOrderRequest.serviceType = accountInfo.serviceType

                // Revalidates because a newly set yesId can turn the button active.
                validateInput(false)
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * Checks run in order and stop at the first failure: an account is chosen, the ID is not
     * empty, then the ID is long enough. NRIC needs at least 12 trimmed characters and any other
     * type at least 6. For example, "A1234" fails as a passport and "A12345" passes. Because the
     * MyKad filter caps input at 12, only exactly 12 digits pass. Snackbars appear only when
     * showErrorMsg is true.
     */
    private fun validateInput(showErrorMsg: Boolean): Boolean {
        if (TextUtils.isEmpty(yesId)) {
            setButtonInactive()
            if (showErrorMsg) {
                AppUtils.showSnackbar(
                    binding.parentLayout,
                    getString(R.string.account_error_no_mobile_no)
                )
            }
            return false
        }
        if (TextUtils.isEmpty(binding.etIdNumber.text.toString().trim())) {
            setButtonInactive()
            if (showErrorMsg) {
                AppUtils.showSnackbar(
                    binding.parentLayout,
                    getString(R.string.sim_replacement_verify_id_error_id)
                )
            }
            return false
        }
        // The comparison uses the type value, ignoring case, so every non-NRIC type falls under
        // the six-character rule.
        if (selectedIdType?.idType.equals(IDTYPE_NRIC, ignoreCase = true)) {
            if (binding.etIdNumber.text.toString().trim().length < 12) {
                setButtonInactive()
                if (showErrorMsg) {
                    AppUtils.showSnackbar(
                        binding.parentLayout,
                        getString(R.string.sim_replacement_verify_id_error_id_nric)
                    )
                }
                return false
            }
        } else {
            if (binding.etIdNumber.text.toString().trim().length < 6) {
                setButtonInactive()
                if (showErrorMsg) {
                    AppUtils.showSnackbar(
                        binding.parentLayout,
                        getString(R.string.sim_replacement_verify_id_error_id_passport)
                    )
                }
                return false
            }
        }

        setButtonActive()
        return true
    }

    override fun onIdTypeSelected(idType: PersonalIDType) {
        selectedIdType = idType
        // Clearing the field fires onTextChanged, which revalidates, so a number typed for the
        // other type does not carry over.
        binding.etIdNumber.setText("")
        when (idType.idTag) {
            TAG_MY_ID -> {
                logAnalyticsEvent(
                    getString(R.string.fa_sim_replacement_verify_select_nric_aid),
                    userSession.getLoginAccount().yesId
                )
                binding.tilIdNumber.hint = getString(R.string.personal_info_my_id_hint)
                binding.etIdNumber.inputType = InputType.TYPE_CLASS_NUMBER
                binding.etIdNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
            }
            TAG_PASSPORT -> {
                logAnalyticsEvent(
                    getString(R.string.fa_sim_replacement_verify_select_passport_aid),
                    userSession.getLoginAccount().yesId
                )
                binding.tilIdNumber.hint = getString(R.string.personal_info_passport_hint)
                // Passports allow letters and up to 30 characters, against 12 digits for MyKad.
                binding.etIdNumber.inputType = InputType.TYPE_CLASS_TEXT
                binding.etIdNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result is passed up; any other result leaves this screen open for another
        // try.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Logged for both the system back button and the toolbar back, since onClick calls
        // onBackPressed.
        logAnalyticsEvent(
            getString(R.string.fa_sim_replacement_back_aid),
            userSession.getLoginAccount().yesId
        )
    }

    override fun onClick(v: View?) {
        // Views are matched by identity against the bound layouts.
        if (v === binding.toolbarLayout.layoutBack) {
            onBackPressed()
        } else if (v === binding.layoutVerify) {
            if (validateInput(true)) {
                submitVerification(
                    yesId.toString(),
                    binding.etIdNumber.text.toString().trim(),
                    selectedIdType?.idType.toString(),
                    packageName.toString()
                )
            }
        } else if (v === binding.layoutAccountSwitch) {
            showAccountPicker()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Revalidates on every edit without snackbars, so the button's look tracks the input.
        validateInput(false)
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the next screen.
        GeneralUtils.refreshHeaderView(this, binding.toolbarLayout.layoutIndicator)
    }

    /**
     * The tags choose the UI branch in onIdTypeSelected; the type values are what is sent and what
     * validateInput compares.
     */
    companion object {
        private const val TAG_MY_ID = "tag_my_id"
        private const val TAG_PASSPORT = "tag_passport"

        private const val IDTYPE_NRIC = "NRIC"
        private const val IDTYPE_PASSPORT = "PASSPORT"
    }
}
