/*
 * Lets the user keep the number of a verified SIM, pick a number from a suggested list, or type a
 * number to port in, and returns that choice to the caller. onCreate binds the views, reads
 * SIMRegistrationData from the launch intent, builds the disclaimer, attaches observers to
 * NumberSelectionViewModel and then calls submitRegistration. submitRegistration either shows the
 * verified SIM's number or requests a number list. Every keystroke re-runs validateMsisdnLength,
 * and the submit button verifies the typed port-in number through a repository. The Compose
 * Proceed button calls onNext, which fills simRegistrationData and then either returns at once or
 * reserves the number first. mShowError, the suggestionLayout visibility and simRegistrationData
 * carry the state between these steps, and onActivityResult picks the flow back up when the list,
 * card, password, verify and payment screens return.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.activity.simactivation.KopiSimPlanPaymentActivity
import my.yes.myyes4g.activity.simactivation.NumberSelectionListActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import unnamed.NumberSelectionBinding
import unnamed.Analytics
import unnamed.SessionManager
import unnamed.AppConfig
import unnamed.EdgeToEdgeHelper
import unnamed.BaseActivity
import unnamed.NumberListAdapter
import unnamed.ChoiceListener
import unnamed.LiveDataResultCallback
import unnamed.MultipleLineNumberSelectionCallback
import unnamed.NumberSelectionViewModel
import unnamed.PrimaryButton
import unnamed.MsisdnUtils
import unnamed.ToolbarBinding
import unnamed.ViewUtils
import unnamed.ViewFinder

/**
 * Acts as its own click, focus and text listener, and as the ChoiceListener handed to
 * NumberListAdapter, so every UI event lands in one of the methods below.
 */
class MultipleLineNumberSelectionActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener, TextWatcher, ChoiceListener {

    /**
     * clearInput toggles the soft keyboard only when this is true.
     */
    @JvmField
    var isKeyboardOpen: Boolean = false

    /**
     * Assigned in onCreate before submitRegistration runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var multipleLineNumberSelectionViewModel: NumberSelectionViewModel

    /**
     * Built in onCreate over mMsisdnList. afterTextChanged resets its selection to -1, and a fresh
     * list from the number list screen selects index 0.
     */
    @JvmField
    var mNumberAdapter: NumberListAdapter? = null

    /**
     * Holds the intent seen in onCreate. isTempYesNumberAllowed reads its flag and falls back to
     * false while this is null.
     */
    @JvmField
    var mLaunchIntent: Intent? = null

    /**
     * Last position reported by onNumberSelected, exposed to the callback as selectedIndex.
     */
    @JvmField
    var mSelectedMsisdnPosition: Int = 0

    /**
     * Card returned by CreditCardActivity. It is sent back on the next visit to that screen so the
     * screen can show it, and cleared when that screen is cancelled.
     */
    @JvmField
    var mCreditCardDetails: ResponseGetCreditCard? = null

    lateinit var binding: NumberSelectionBinding

    /**
     * Each request code selects a branch in onActivityResult, and the branches there depend on
     * both the code and the result code.
     */
    @JvmField
    val PASSWORD_REQUEST_CODE = 222
    @JvmField
    val CREDIT_CARD_REQUEST_CODE = 120
    @JvmField
    val VERIFY_SIM_REQUEST_CODE = 451
    @JvmField
    val PAYMENT_REQUEST_CODE = 333
    @JvmField
    val KOPI_SIM_PLAN_PAYMENT_REQUEST_CODE = 361
    @JvmField
    val NUMBER_SELECTION_REQUEST_CODE = 31

    /**
     * Starts as an empty object and is replaced by the launch intent's parcel when one is present.
     * If reading or casting that parcel fails, the empty default stays.
     */
    @JvmField
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    /**
     * Backing list of the adapter. It is refilled in place with clear and addAll, so the adapter
     * keeps the same reference.
     */
    @JvmField
    val mMsisdnList: ArrayList<String> = ArrayList()
    /**
     * Compose state read by ProceedButtonRow, so any change recomposes the button. onNext ignores
     * taps while it is true; showError sets it, and clearInput and onNumberSelected clear it.
     */
    @JvmField
    val mShowError = mutableStateOf(false)

    /**
     * A single centred PrimaryButton. Its size and text size come from dimension resources, it
     * reads mShowError, and a tap calls onNext.
     */
    @Composable
    fun ProceedButtonRow() {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            val label = stringResource(2131888119).uppercase()
            PrimaryButton(
                Modifier.height(dimensionResource(2131165187)).width(dimensionResource(2131166062)),
                label,
                dimensionResource(2131165196).value.sp,
                mShowError.value,
                false,
                { onNext() }
            )
        }
    }

    /**
     * With a verified SIM, both number texts show its msisdn and the port-in entry is reset, with
     * no network call. Otherwise a number list is requested, and its answer reaches the
     * numberListResponse observer. Runs at the end of onCreate, and again when the verify or
     * payment screens come back with result code 0.
     */
    fun submitRegistration() {
        if (hasVerifiedSim()) {
            binding.verifySimLayout.visibility = View.VISIBLE
            
            binding.verifySimMsisdnText.text = simRegistrationData.verifySimDetails?.msisdn
            binding.verifySimMsisdnSecondary.text = simRegistrationData.verifySimDetails?.msisdn
            
            clearInput()
            updateViewVisibility()
        } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Both paths send the same arguments. Only the repository differs (the YOS
            // registration service, or self-care).
            if (SessionManager.isYosFlow()) {
                multipleLineNumberSelectionViewModel.fetchNumberListYos(simRegistrationData, "3", "")
            } else {
                multipleLineNumberSelectionViewModel.fetchNumberList(simRegistrationData, "3", "")
            }
        } else {
            // Without a network nothing is requested, and the list stays as it was.
            showNoInternetDialog()
        }
    }

    /**
     * Resets the port-in entry. Hiding suggestionLayout makes onNext treat the choice as not
     * porting.
     */
    fun clearInput() {
        if (isKeyboardOpen) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
        
        binding.disclaimerContainer.visibility = View.GONE
        binding.suggestionLayout.visibility = View.GONE
        // setText fires the text watcher, whose validation and afterTextChanged both call
        // showError. mShowError must therefore be cleared after this line, or it would stay true.
        binding.numberInputField.editText.setText("")
        binding.numberInputField.editText.clearFocus()
        
        setErrorTextColor()
        mShowError.value = false
    }

    /** The callback's names for the number list, its adapter, the picked position and the button's state. */
    val msisdnList get() = mMsisdnList
    val numberAdapter get() = mNumberAdapter
    val selectedIndex get() = mSelectedMsisdnPosition
    val errorState get() = mShowError
    val kopiPaymentRequestCode get() = KOPI_SIM_PLAN_PAYMENT_REQUEST_CODE

    /**
     * The Proceed button. The number to
     * port or the number picked goes on the registration; a verified SIM, or a port without a temporary number, goes
     * straight back to the caller, any other number is reserved first (the reservation's answer returns it).
     */
    fun onNext() {
        // While an error is shown, the whole method does nothing.
        if (!mShowError.value) {
            // suggestionLayout is visible only after a port-in number has been checked. Any edit
            // hides it again, so editing after a check falls back to the non-port path.
            val isPorting = binding.suggestionLayout.visibility == View.VISIBLE
            if (isPorting) {
                simRegistrationData.portingMobileNumber = binding.numberInputField.editText.text.toString().trim()
                simRegistrationData.isUserSelectedMnp = true
            } else {
                simRegistrationData.portingMobileNumber = ""
                simRegistrationData.isUserSelectedMnp = false
            }
            // Example: with no temporary number allowed and porting true, the typed number becomes
            // the assigned number. In every other case the number shown in verifySimMsisdnText is
            // used, which is either the verified SIM's number or the one picked from the list.
            if (isTempYesNumberAllowed() || !simRegistrationData.isUserSelectedMnp) {
                simRegistrationData.autoAssignedYesMobileNumber = binding.verifySimMsisdnText.text.toString().trim()
            } else {
                simRegistrationData.autoAssignedYesMobileNumber = binding.numberInputField.editText.text.toString().trim()
            }
            // The screen name tracked depends only on the port-in flag.
            trackScreenView(getString(if (simRegistrationData.isUserSelectedMnp) 2131886729 else 2131886652))
            // Example: a verified SIM returns at once. Porting with no temporary number allowed
            // also returns at once, since there is nothing to reserve.
            if (hasVerifiedSim() || (!isTempYesNumberAllowed() && simRegistrationData.isUserSelectedMnp)) {
                returnSelectedSim()
            } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = multipleLineNumberSelectionViewModel
                // The reservation answer is posted to reserveResponse, which onCreate observes.
                // The loading flag is set before the call so the observer can show progress.
                val callback = LiveDataResultCallback(viewModel, viewModel.reserveResponse)
                viewModel.isLoading.postValue(true)
                if (SessionManager.isYosFlow()) {
                    MyYes4G.instance.yosRegistrationRepository.reserveSelectedMsisdn(
                        simRegistrationData.isUserSelectedMnp, simRegistrationData.autoAssignedYesMobileNumber, callback)
                } else {
                    MyYes4G.instance.mobileSelfCareRepository.reserveMsisdn(
                        simRegistrationData.isUserSelectedMnp, simRegistrationData.autoAssignedYesMobileNumber ?: "", callback)
                }
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Only raises the flag; the views that read it react on their own.
     */
    fun showError() {
        mShowError.value = true
    }

    /**
     * White text marks the submit button as not yet valid. validateMsisdnLength switches it to
     * pn_orange_dark_btn when the number passes.
     */
    fun setErrorTextColor() {
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * A verified SIM hides every port-in section and shows nonYpaLayout. Details with
     * mnpApplicable false hide the port-in entry and switch but keep the info section, then return
     * early. All other cases, including no details at all, show the port-in entry.
     * changeNumberLayout ends up hidden in every branch.
     */
    fun updateViewVisibility() {
        if (hasVerifiedSim()) {
            binding.mnpLayout.visibility = View.GONE
            binding.mnpInfoLayout.visibility = View.GONE
            binding.mnpSwitchLayout.visibility = View.GONE
            binding.nonYpaLayout.visibility = View.VISIBLE
        } else if (simRegistrationData.verifySimDetails != null && !simRegistrationData.verifySimDetails!!.mnpApplicable) {
            binding.mnpLayout.visibility = View.GONE
            binding.mnpSwitchLayout.visibility = View.GONE
            binding.mnpInfoLayout.visibility = View.VISIBLE
            binding.nonYpaLayout.visibility = View.GONE
            binding.changeNumberLayout.visibility = View.GONE
            return
        } else {
            binding.mnpLayout.visibility = View.VISIBLE
            binding.mnpSwitchLayout.visibility = View.VISIBLE
            binding.mnpInfoLayout.visibility = View.VISIBLE
            binding.nonYpaLayout.visibility = View.GONE
        }
        binding.changeNumberLayout.visibility = View.GONE
    }

    /**
     * False when there is no launch intent or when the extra is absent.
     */
    fun isTempYesNumberAllowed(): Boolean {
        return mLaunchIntent?.getBooleanExtra("is_temp_yes_number_allowed", false) ?: false
    }

    /**
     * showDialogOnError decides whether a failure also opens a dialog. Typing passes false, and the submit button
     * passes true. The length filter is set again on every call because the expected length
     * depends on the prefix typed so far. Example: an expected length of 10 caps the field at 10
     * and only exactly 10 digits pass; 0 caps it at 11, and 10 or 11 digits pass.
     */
    fun validateMsisdnLength(showDialogOnError: Boolean): Boolean {
        // 0 means no specific length is known for the entered prefix
        val expectedLength = MsisdnUtils.getMnpNumberLength(binding.numberInputField.editText.text.toString().trim())
        
        // An unknown length still caps the field at 11 characters, so longer input cannot be
        // typed.
        if (expectedLength == 0L) {
            binding.numberInputField.editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(11)))
        } else {
            binding.numberInputField.editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(expectedLength.toInt())))
        }

        // The empty check comes first, so an empty field reports the empty message rather than a
        // length error.
        if (ViewUtils.isInputEmpty(binding.numberInputField)) {
            showError()
            setErrorTextColor()
            if (showDialogOnError) {
                showInfoDialog(getString(R.string.label_create_pass_empty_err))
            }
            return false
        }

        // Example: 9 digits with no known length fail with "10" formatted into the message; 10 or
        // 11 digits pass.
        if (expectedLength == 0L) {
            if (ViewUtils.inputLength(binding.numberInputField) < 10) {
                showError()
                setErrorTextColor()
                if (showDialogOnError) {
                    showInfoDialog(getString(R.string.phone_no_length_error).format("10"))
                }
                return false
            }
        } else if (ViewUtils.inputLength(binding.numberInputField) != expectedLength.toInt()) {
            showError()
            setErrorTextColor()
            if (showDialogOnError) {
                showInfoDialog(getString(R.string.phone_no_length_error).format(expectedLength.toString()))
            }
            return false
        }

        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.pn_orange_dark_btn))
        return true
    }

    /**
     * True when verifySimDetails has order type "YPA" (ignoring case) or carries a non-empty
     * msisdn. False when there are no details at all.
     */
    fun hasVerifiedSim(): Boolean {
        return if (simRegistrationData.verifySimDetails != null) {
            if (simRegistrationData.verifySimDetails?.orderType != null && simRegistrationData.verifySimDetails?.orderType.equals("YPA", true)) {
                true
            } else {
                // Elvis binds tighter than the comparison, so a null msisdn counts as length 0 and
                // gives false.
                simRegistrationData.verifySimDetails?.msisdn?.length ?: 0 > 0
            }
        } else {
            false
        }
    }

    /**
     * Hands the caller four extras built from simRegistrationData with RESULT_OK, then closes this
     * screen.
     */
    fun returnSelectedSim() {
        val intent = Intent()
        intent.putExtra("selected_msisdn", simRegistrationData.autoAssignedYesMobileNumber)
        intent.putExtra("is_mnp_activation_flow", simRegistrationData.isUserSelectedMnp)
        intent.putExtra("mnp_port_in_activation_number", simRegistrationData.portingMobileNumber)
        intent.putExtra("mnp_port_in_operator_name", simRegistrationData.portOperatorName)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Overrides
    override fun afterTextChanged(editable: Editable?) {
        if (binding.suggestionLayout.visibility == View.VISIBLE) {
            mNumberAdapter?.selectedPosition = -1
            mNumberAdapter?.notifyDataSetChanged()
        }
        binding.suggestionLayout.visibility = View.GONE
        showError()
    }

    /**
     * Nothing is needed before a change; validation runs in onTextChanged.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

    /**
     * Branch order matters. VERIFY and KOPI with OK are caught first, and VERIFY, PAYMENT and KOPI
     * with result 0 go next. The later PAYMENT branch therefore only sees OK or 350.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if ((requestCode == VERIFY_SIM_REQUEST_CODE || requestCode == KOPI_SIM_PLAN_PAYMENT_REQUEST_CODE) && resultCode == Activity.RESULT_OK) {
            // The flow is over: the eKYC answers kept for it are dropped, and no dialog or timer stays behind.
            PrefUtils.removeValue(this, "ga_client_id")
            PrefUtils.removeCachedValue(MyYes4G.instance, "ekyc_id_verfy_cache_data")
            dismissLoadingDialog()
            stopSessionTimer()
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == NUMBER_SELECTION_REQUEST_CODE && resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("msisdn_number_list")) {
            // Only a non-empty list replaces the current one; a null or empty list keeps what is
            // shown.
            val arrayList = intent.getStringArrayListExtra("msisdn_number_list")
            if (arrayList != null && arrayList.isNotEmpty()) {
                mMsisdnList.clear()
                mMsisdnList.addAll(arrayList)
                // The first number of the new list becomes the selection.
                mNumberAdapter?.select(0)
            }
        } else if ((requestCode == VERIFY_SIM_REQUEST_CODE || requestCode == PAYMENT_REQUEST_CODE || requestCode == KOPI_SIM_PLAN_PAYMENT_REQUEST_CODE) && resultCode == 0) {
            submitRegistration()
        } else if (requestCode == CREDIT_CARD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // When OK carries no card, nothing further happens.
                mCreditCardDetails = intent.getParcelableExtra("credit_card_details")
                if (mCreditCardDetails != null) {
                    simRegistrationData.creditCardDetails = mCreditCardDetails
                    multipleLineNumberSelectionViewModel.submitRegistration(simRegistrationData)
                    return
                }
                return
            } else if (resultCode == 0) {
                simRegistrationData.creditCardDetails = null
                mCreditCardDetails = null
                multipleLineNumberSelectionViewModel.submitRegistration(simRegistrationData)
                return
            }
        } else if (requestCode == PAYMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
                return
            } else if (resultCode == 350) {
                setResult(350)
                finish()
                return
            }
        } else if (requestCode == PASSWORD_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The password changes only when the extra is present; otherwise the earlier value
                // stays.
                if (intent != null && intent.hasExtra("user_selected_password_from_sim_activation")) {
                    simRegistrationData.password = intent.getStringExtra("user_selected_password_from_sim_activation")
                }
                simRegistrationData.password
                // The order is fixed: a Kopi SIM goes to plan payment, a free-trial SIM goes to
                // the card screen, and anything else is submitted directly. The registration
                // answer reaches the registrationResponse observer.
                if (simRegistrationData.isKopiSimFlow) {
                    val intent2 = Intent(this, KopiSimPlanPaymentActivity::class.java)
                        .putExtra("sim_registration_data", simRegistrationData)
                    startActivityForResult(intent2, KOPI_SIM_PLAN_PAYMENT_REQUEST_CODE)
                    return
                } else if (simRegistrationData.isShopeeFreeTrialSim) {
                    val intent3 = Intent(this, CreditCardActivity::class.java)
                    intent3.putExtra("is_add_card_details_from_sim_activation_flow", true)
                    // A previously chosen card is sent along so the card screen can show it as
                    // already added.
                    if (mCreditCardDetails != null) {
                        intent3.putExtra("is_credit_card_added", true)
                        intent3.putExtra("credit_card_details", mCreditCardDetails)
                    }
                    startActivityForResult(intent3, CREDIT_CARD_REQUEST_CODE)
                    return
                }
                multipleLineNumberSelectionViewModel.submitRegistration(simRegistrationData)
                return
            }
        }
    }

    /**
     * Dispatches by view identity. A view not listed here does nothing.
     */
    override fun onClick(view: View) {
        if (view == binding.toolbar.backButton) {
            finish()
        } else if (view == binding.submitButton) {
            // Validation here runs with dialogs. Only a number of valid length is sent for the
            // port-in check.
            if (validateMsisdnLength(true)) {
                val msisdn = binding.numberInputField.editText.text.toString().trim()
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    // The old suggestion is hidden before the check, so onNext cannot use a stale
                    // result while the answer is pending. The answer arrives on
                    // numberCheckResponse.
                    binding.suggestionLayout.visibility = View.GONE
                    // The same pairing of repositories as in submitRegistration.
                    val callback = LiveDataResultCallback(multipleLineNumberSelectionViewModel, multipleLineNumberSelectionViewModel.numberCheckResponse)
                    if (SessionManager.isYosFlow()) {
                        multipleLineNumberSelectionViewModel.isLoading.postValue(true)
                        MyYes4G.instance.yosRegistrationRepository.verifyPortInMobileNumber(msisdn, callback)
                    } else {
                        multipleLineNumberSelectionViewModel.isLoading.postValue(true)
                        MyYes4G.instance.mobileSelfCareRepository.verifyPortInNumber(msisdn, callback)
                    }
                } else {
                    showNoInternetDialog()
                }
            }
        } else if (view == binding.selectNumberButton) {
            // The list screen's answer comes back as msisdn_number_list through onActivityResult.
            val intent = Intent(this, NumberSelectionListActivity::class.java)
                .putExtra("sim_registration_data", simRegistrationData)
            startActivityForResult(intent, NUMBER_SELECTION_REQUEST_CODE)
        } else if (view == binding.changeNumberLayout) {
            // Shows the port-in switch and info again and resets the typed number.
            binding.changeNumberLayout.visibility = View.GONE
            binding.mnpSwitchLayout.visibility = View.VISIBLE
            binding.mnpInfoLayout.visibility = View.VISIBLE
            clearInput()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Every required view is looked up by ID. A missing one ends onCreate with a
        // NullPointerException that names the resource. Three lookups keep no result and serve
        // only as presence checks.
        val view = layoutInflater.inflate(2131558528, null, false)
        val nonYpaLayout = ViewFinder.findChildViewById<View>(view, 2131361936) as LinearLayout?
            ?: return throwMissingView(view, 2131361936)
        ViewFinder.findChildViewById<View>(view, 2131361984) as LinearLayout?
            ?: return throwMissingView(view, 2131361984)
        val submitButton = ViewFinder.findChildViewById<View>(view, 2131362040) as AppCompatTextView?
            ?: return throwMissingView(view, 2131362040)
        val changeNumberLayout = ViewFinder.findChildViewById<View>(view, 2131362142) as LinearLayout?
            ?: return throwMissingView(view, 2131362142)
        val numberInputField = ViewFinder.findChildViewById<View>(view, 2131362149) as CommonInputField?
            ?: return throwMissingView(view, 2131362149)
        val composeView = ViewFinder.findChildViewById<View>(view, 2131362187) as ComposeView?
            ?: return throwMissingView(view, 2131362187)
        ViewFinder.findChildViewById<View>(view, 2131362238) as ConstraintLayout?
            ?: return throwMissingView(view, 2131362238)
        val disclaimerContainer = ViewFinder.findChildViewById<View>(view, 2131362295) as LinearLayout?
            ?: return throwMissingView(view, 2131362295)
        val esimIndicator = ViewFinder.findChildViewById<View>(view, 2131362629) as AppCompatTextView?
            ?: return throwMissingView(view, 2131362629)
        val mnpLayout = ViewFinder.findChildViewById<View>(view, 2131362931) as LinearLayout?
            ?: return throwMissingView(view, 2131362931)
        val mnpInfoLayout = ViewFinder.findChildViewById<View>(view, 2131363013) as LinearLayout?
            ?: return throwMissingView(view, 2131363013)
        val verifySimLayout = ViewFinder.findChildViewById<View>(view, 2131363017) as RelativeLayout?
            ?: return throwMissingView(view, 2131363017)
        val suggestionLayout = ViewFinder.findChildViewById<View>(view, 2131363042) as LinearLayout?
            ?: return throwMissingView(view, 2131363042)
        val mnpSwitchLayout = ViewFinder.findChildViewById<View>(view, 2131363045) as LinearLayout?
            ?: return throwMissingView(view, 2131363045)
        val root = view as LinearLayout
        val numberRecyclerView = ViewFinder.findChildViewById<View>(view, 2131363278) as RecyclerView?
            ?: return throwMissingView(view, 2131363278)
        val selectNumberButton = ViewFinder.findChildViewById<View>(view, 2131363357) as AppCompatTextView?
            ?: return throwMissingView(view, 2131363357)
        val numberListLayout = ViewFinder.findChildViewById<View>(view, 2131363553) as LinearLayout?
            ?: return throwMissingView(view, 2131363553)
        val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609) as View?
            ?: return throwMissingView(view, 2131363609)
        val toolbar = ToolbarBinding.bind(toolbarView)
        val verifySimMsisdnText = ViewFinder.findChildViewById<View>(view, 2131363785) as AppCompatTextView?
            ?: return throwMissingView(view, 2131363785)
        ViewFinder.findChildViewById<View>(view, 2131363949) as AppCompatTextView?
            ?: return throwMissingView(view, 2131363949)
        ViewFinder.findChildViewById<View>(view, 2131363950) as LinearLayout?
            ?: return throwMissingView(view, 2131363950)
        val msisdnLabel = ViewFinder.findChildViewById<View>(view, 2131363957) as AppCompatTextView?
            ?: return throwMissingView(view, 2131363957)
        val verifySimMsisdnSecondary = ViewFinder.findChildViewById<View>(view, 2131364205) as AppCompatTextView?
            ?: return throwMissingView(view, 2131364205)
        // The root layout fills two slots of the binding.
        binding = NumberSelectionBinding(
            root, nonYpaLayout, submitButton, changeNumberLayout, numberInputField, composeView,
            disclaimerContainer, esimIndicator, mnpLayout, mnpInfoLayout, verifySimLayout,
            suggestionLayout, mnpSwitchLayout, root, numberRecyclerView, selectNumberButton,
            numberListLayout, toolbar, verifySimMsisdnText, msisdnLabel, verifySimMsisdnSecondary, 0
        )
        setContentView(root)
        Analytics.pushSimpleEvent("myyes-activatesim-phone-number")
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout)
        // The composition is disposed when the view tree's lifecycle is destroyed, not when the
        // view detaches.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            ProceedButtonRow()
        }
        binding.toolbar.title.text = getString(2131888250)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.selectNumberButton.setOnClickListener(this)
        binding.numberInputField.editText.setOnFocusChangeListener(this)
        binding.numberInputField.editText.addTextChangedListener(this)
        binding.changeNumberLayout.setOnClickListener(this)
        mLaunchIntent = intent
        
        if (mLaunchIntent != null) {
            if (mLaunchIntent!!.hasExtra("sim_registration_data")) {
                try {
                    // If the parcel is missing or of another type, the exception is printed and
                    // the empty default remains.
                    simRegistrationData = mLaunchIntent!!.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (mLaunchIntent!!.hasExtra("is_family_mnp")) {
                mLaunchIntent!!.getBooleanExtra("is_family_mnp", false)
            }
        }

        // Example: two server lines give three rows, a header string followed by "1. first" and
        // "2. second". The English or Chinese setting picks the En list; any other setting picks
        // Bm.
        val disclaimerList = mutableListOf<String>()
        if (BaseActivity.isEnglishOrChineseSelected()) {
            if (!AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerEn.isNullOrEmpty()) {
                disclaimerList.add(getString(2131888166))
                for (i in AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerEn!!.indices) {
                    disclaimerList.add("${i + 1}. ${AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerEn!![i]}")
                }
            }
        } else {
            if (!AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerBm.isNullOrEmpty()) {
                disclaimerList.add(getString(2131888166))
                for (i in AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerBm!!.indices) {
                    disclaimerList.add("${i + 1}. ${AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerBm!![i]}")
                }
            }
        }

        // The disclaimer stays hidden until the number field gains focus
        if (disclaimerList.isNotEmpty()) {
            binding.disclaimerContainer.visibility = View.GONE
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in disclaimerList.indices) {
                val itemLayout = inflater.inflate(2131558808, null)
                val textView = ViewFinder.findChildViewById<View>(itemLayout, 2131363801) as AppCompatTextView
                // Each row is parsed as HTML. The header at index 0 gets a different colour from
                // the numbered items.
                textView.text = Html.fromHtml(disclaimerList[i], 0)
                if (i == 0) {
                    textView.setTextColor(ContextCompat.getColor(this, 2131099766))
                } else {
                    textView.setTextColor(ContextCompat.getColor(this, 2131099771))
                }
                binding.disclaimerContainer.addView(itemLayout)
            }
        } else {
            binding.disclaimerContainer.visibility = View.GONE
        }

        // The screen starts in the error state, so Proceed waits until a number is picked or
        // verified.
        showError()
        updateViewVisibility()
        // Shown only for a plan marked eSim; otherwise it keeps its layout default.
        if (simRegistrationData.planDetail != null && simRegistrationData.planDetail!!.eSim) {
            binding.esimIndicator.visibility = View.VISIBLE
        }

        binding.numberRecyclerView.setLayoutManager(LinearLayoutManager(this))
        // The activity is passed as the ChoiceListener, so taps on the list arrive in
        // onNumberSelected.
        mNumberAdapter = NumberListAdapter(this, mMsisdnList, this)
        binding.numberRecyclerView.setAdapter(mNumberAdapter)

        // Uses the same default key that ViewModelProvider.get builds, so the view model is shared
        // across recreations of this activity's ViewModelStore.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val reference = NumberSelectionViewModel::class
        val qualifiedName = reference.qualifiedName
        if (qualifiedName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        multipleLineNumberSelectionViewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            reference.java
        )

        // Each LiveData gets a MultipleLineNumberSelectionCallback holding this activity and its
        // own index. The observers are tied to this lifecycle, so they stop after destruction.
        multipleLineNumberSelectionViewModel.isLoading.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 1
        )))
        multipleLineNumberSelectionViewModel.errorResponse.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 2
        )))
        multipleLineNumberSelectionViewModel.apiFailure.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 3
        )))
        multipleLineNumberSelectionViewModel.sessionExpired.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 4
        )))
        multipleLineNumberSelectionViewModel.serverMaintenance.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 5
        )))
        multipleLineNumberSelectionViewModel.noNetwork.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 6
        )))
        multipleLineNumberSelectionViewModel.numberCheckResponse.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 7
        )))
        multipleLineNumberSelectionViewModel.numberListResponse.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 8
        )))
        multipleLineNumberSelectionViewModel.reserveResponse.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 9
        )))
        multipleLineNumberSelectionViewModel.registrationResponse.observe(this, FunctionObserver(MultipleLineNumberSelectionCallback(
            this, 0
        )))

        // Runs last because it reads the binding, simRegistrationData and the view model, all of
        // which must already be set.
        submitRegistration()
    }

    /**
     * Always throws, naming the resource behind the missing ID.
     */
    private fun throwMissingView(view: View, id: Int) {
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // This checks the field's current focus rather than hasFocus. Losing focus never hides the
        // disclaimer again.
        if (binding.numberInputField.editText.hasFocus()) {
            binding.disclaimerContainer.visibility = View.VISIBLE
            // Focusing the field puts the submit button and Proceed back into the error state
            // until the number is checked.
            setErrorTextColor()
            showError()
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied on every resume, not only at creation.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.toolbarLayout)
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        // Each change re-validates without dialogs, which can also change the length filter while
        // the user types.
        validateMsisdnLength(false)
    }

    /**
     * onNext reads verifySimMsisdnText, so this is how a picked number reaches the registration.
     * Clearing the error enables Proceed.
     */
    override fun onNumberSelected(position: Int, number: String) {
        mSelectedMsisdnPosition = position
        binding.verifySimMsisdnSecondary.text = number
        binding.verifySimMsisdnText.text = number
        mShowError.value = false
    }
}
