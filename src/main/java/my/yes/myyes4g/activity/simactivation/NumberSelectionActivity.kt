/*
 * Runs the phone-number step of SIM activation. It binds its layout by hand and reads the
 * registration data from the launching intent. It then either shows a number already tied to that
 * data or asks the view model for a list of numbers to pick from. Picking a number, typing and
 * checking a port-in number, or opening the full list updates registrationData and the visible
 * sections. View-model results go to the NumberSelectionActivityObserver instances registered in
 * onCreate. Later steps are started for a result, and onActivityResult routes each request code to
 * a registration submission, a refresh, or finishing with a result; errorState is Compose state
 * shared between the input checks and the button in the ComposeView.
 */
package my.yes.myyes4g.activity.simactivation

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import androidx.core.content.ContextCompat
import unnamed.ActivityAction
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.ChoiceListener
import unnamed.DigitalIdUtils
import unnamed.EdgeToEdgeHelper
import unnamed.NumberSelectionActivityObserver
import unnamed.PrimaryButton
import unnamed.BaseActivity
import unnamed.NumberListAdapter
import unnamed.NumberSelectionBinding
import unnamed.NumberSelectionViewModel
import unnamed.MsisdnUtils
import unnamed.ObserverAdapter
import unnamed.SessionManager
import unnamed.LiveDataResultCallback
import unnamed.StringUtils
import unnamed.UiUtils
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * The activity is its own click, focus, text-change and number-choice listener, so onCreate and
 * the adapter pass this same instance for every one of those roles.
 */
class NumberSelectionActivity : BaseActivity(), View.OnClickListener, View.OnFocusChangeListener,
    TextWatcher, ChoiceListener {

    /**
     * Assigned once in onCreate; being lateinit, reading it before that assignment throws, so
     * every method that touches views needs onCreate to have bound the layout first.
     */
    lateinit var binding: NumberSelectionBinding
    /**
     * Obtained in onCreate after the binding and adapter exist; refreshVerificationState and
     * onActivityResult call into it, so neither may run before that line.
     */
    lateinit var numberSelectionViewModel: NumberSelectionViewModel

    /**
     * Built in onCreate over msisdnList itself, so refilling that list in onActivityResult changes
     * what the adapter shows without creating a new adapter.
     */
    var adapter: NumberListAdapter? = null
    /**
     * Position last reported through onNumberSelected by the adapter.
     */
    var selectedIndex = 0


    /**
     * Card returned by CreditCardActivity; kept so a later launch of that screen from the password
     * branch can pass it back with is_credit_card_added, and cleared when the card screen is
     * cancelled.
     */
    var creditCardDetails: ResponseGetCreditCard? = null


    /**
     * When true, resetInputField toggles the soft keyboard before clearing the field.
     */
    var isSelectionFlagSet = false

    /**
     * Request codes for startActivityForResult; each value differs so onActivityResult can tell
     * which screen returned. CreatePasswordActivity uses this one.
     */
    val requestPasswordSetup = 222

    /**
     * CreditCardActivity uses this code; its result is handled whatever the result code is.
     */
    val requestCreditCard = 120


    /**
     * IdUploadActivity uses this code; on RESULT_OK it shares the success branch with
     * requestFamilyPlans.
     */
    val requestIdUpload = 451

    /**
     * Both face-recognition screens use this code; RESULT_CANCELED reaches the refresh branch, and
     * only RESULT_OK or 350 reaches its own branch.
     */
    val requestFaceRecognition = 333

    /**
     * YesFamilyPlansActivity and KopiSimPlanPaymentActivity both use this code, so both get the
     * same success and cancel handling.
     */
    val requestFamilyPlans = 361

    /**
     * Starts as an empty instance and is replaced by the intent extra when one can be read; it is
     * passed to every next screen and to the view model, and the password and credit-card fields
     * are written here before submission.
     */
    var registrationData = SIMRegistrationData()

    /** registrationData under the name NumberSelectionActivityObserver reads it by. */
    val simRegistrationData get() = registrationData


    /**
     * Numbers shown by the adapter; cleared and refilled only from the number-list screen's
     * result.
     */
    val msisdnList = arrayListOf<String>()

    /**
     * NumberSelectionListActivity uses this code; only RESULT_OK with a non-empty
     * msisdn_number_list changes anything.
     */
    val requestNumberList = 31

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root becomes the content view only once every required
        // child has been found.
        val view = layoutInflater.inflate(2131558528, null, false)
        // Holds the ID being looked up at each step, so that if the run block is left early the
        // exception after it names the view that was missing.
        var missingId = 2131361936
        // Binds the layout's views; leaves the block as soon as a required view is missing
        run {
            val verifiedNumberLayout =
                ViewFinder.findChildViewById<View>(view, 2131361936) as LinearLayout? ?: return@run
            missingId = 2131361984
            // Some views are only checked for presence and are not kept in the binding.
            if ((ViewFinder.findChildViewById<View>(view, 2131361984) as LinearLayout?) == null) return@run
            missingId = 2131362040
            val checkNumberButton =
                ViewFinder.findChildViewById<View>(view, 2131362040) as AppCompatTextView? ?: return@run
            missingId = 2131362142
            val changeNumberLayout =
                ViewFinder.findChildViewById<View>(view, 2131362142) as LinearLayout? ?: return@run
            missingId = 2131362149
            val numberInputField =
                ViewFinder.findChildViewById<View>(view, 2131362149) as CommonInputField? ?: return@run
            missingId = 2131362187
            val composeView =
                ViewFinder.findChildViewById<View>(view, 2131362187) as ComposeView? ?: return@run
            missingId = 2131362238
            if ((ViewFinder.findChildViewById<View>(view, 2131362238) as ConstraintLayout?) == null) return@run
            missingId = 2131362295
            val disclaimerLayout =
                ViewFinder.findChildViewById<View>(view, 2131362295) as LinearLayout? ?: return@run
            missingId = 2131362629
            val eSimInfoText =
                ViewFinder.findChildViewById<View>(view, 2131362629) as AppCompatTextView? ?: return@run
            missingId = 2131362931
            val mnpLayout =
                ViewFinder.findChildViewById<View>(view, 2131362931) as LinearLayout? ?: return@run
            missingId = 2131363013
            val numberSelectionLayout =
                ViewFinder.findChildViewById<View>(view, 2131363013) as LinearLayout? ?: return@run
            missingId = 2131363017
            val selectedNumberLayout =
                ViewFinder.findChildViewById<View>(view, 2131363017) as RelativeLayout? ?: return@run
            missingId = 2131363042
            val suggestionLayout =
                ViewFinder.findChildViewById<View>(view, 2131363042) as LinearLayout? ?: return@run
            missingId = 2131363045
            val newNumberLayout =
                ViewFinder.findChildViewById<View>(view, 2131363045) as LinearLayout? ?: return@run
            // The root itself is not looked up; it is cast directly and later passed to the
            // binding in two places.
            val rootLayout = view as LinearLayout
            missingId = 2131363278
            val numberRecyclerView =
                ViewFinder.findChildViewById<View>(view, 2131363278) as RecyclerView? ?: return@run
            missingId = 2131363357
            val selectAnotherNumberText =
                ViewFinder.findChildViewById<View>(view, 2131363357) as AppCompatTextView? ?: return@run
            missingId = 2131363553
            val footerLayout =
                ViewFinder.findChildViewById<View>(view, 2131363553) as LinearLayout? ?: return@run
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609) as View? ?: return@run
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = 2131363785
            val selectedNumberText =
                ViewFinder.findChildViewById<View>(view, 2131363785) as AppCompatTextView? ?: return@run
            missingId = 2131363949
            if ((ViewFinder.findChildViewById<View>(view, 2131363949) as AppCompatTextView?) == null) return@run
            missingId = 2131363950
            if ((ViewFinder.findChildViewById<View>(view, 2131363950) as LinearLayout?) == null) return@run
            missingId = 2131363957
            val numberHintText =
                ViewFinder.findChildViewById<View>(view, 2131363957) as AppCompatTextView? ?: return@run
            missingId = 2131364205
            val selectedNumberSummaryText =
                ViewFinder.findChildViewById<View>(view, 2131364205) as AppCompatTextView? ?: return@run

            // All found views go into the binding in a fixed order; the first call on it below
            // happens after this line, and nothing before it may read binding.
            binding = NumberSelectionBinding(
                rootLayout, verifiedNumberLayout, checkNumberButton, changeNumberLayout, numberInputField,
                composeView, disclaimerLayout, eSimInfoText, mnpLayout, numberSelectionLayout,
                selectedNumberLayout, suggestionLayout, newNumberLayout, rootLayout, numberRecyclerView,
                selectAnotherNumberText, footerLayout, toolbar, selectedNumberText, numberHintText,
                selectedNumberSummaryText, 1
            )
            // The content view is set only after the binding succeeds, so a missing view throws
            // below and never shows a half-bound screen.
            setContentView(rootLayout)

            Analytics.pushSimpleEvent("myyes-activatesim-phone-number")
            EdgeToEdgeHelper.applyEdgeToEdge(this, binding.rootLayout)

            val composeContainer = binding.composeView
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached.
            composeContainer.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeContainer.setContent { NumberSelectionButton() }

            binding.toolbar.titleText.text = getString(2131888250)

            // Every click goes to onClick, which tells the sources apart by view identity.
            binding.toolbar.backButton.setOnClickListener(this)

            binding.checkNumberButton.setOnClickListener(this)

            binding.selectAnotherNumberText.setOnClickListener(this)

            binding.numberInputField.editText.onFocusChangeListener = this

            binding.numberInputField.editText.addTextChangedListener(this)

            binding.changeNumberLayout.setOnClickListener(this)

            val intent = intent
            // If the extra is absent, or reading it fails (including the null that !! rejects),
            // the stack trace is printed and registrationData keeps its default empty instance.
            if (intent != null && intent.hasExtra("sim_registration_data")) {
                try {
                    registrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Disclaimer lines from the server features, in the app's language
            val list = ArrayList<String>()
            if (BaseActivity.isEnglishOrChineseSelected()) {
                if (!AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerEn.isNullOrEmpty()) {
                    list.add(getString(2131888166))
                    val size = AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerEn!!.size
                    for (index in 0 until size) {
                        list.add(
                            "${index + 1}. " +
                                    AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerEn!![index]
                        )
                    }
                }
            } else {
                if (!AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerBm.isNullOrEmpty()) {
                    list.add(getString(2131888166))
                    val size = AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerBm!!.size
                    for (index in 0 until size) {
                        list.add(
                            "${index + 1}. " +
                                    AppConfig.serverStatus.yosFeatures?.numberSelectionDisclaimerBm!![index]
                        )
                    }
                }
            }

            // Each entry gets its own inflated row with its text parsed as HTML; the heading row
            // at index 0 takes one colour and the numbered rows another. The layout ends up hidden
            // in both branches, and onFocusChange shows it when the input gains focus.
            if (list.isNotEmpty()) {
                binding.disclaimerLayout.visibility = View.GONE
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                for (index in 0 until list.size) {
                    val itemView = inflater.inflate(2131558808, null)
                    val itemText = ViewFinder.findChildViewById<View>(itemView, 2131363801) as AppCompatTextView
                    itemText.text = Html.fromHtml(list[index], 0)
                    if (index == 0) {
                        itemText.setTextColor(ContextCompat.getColor(this, 2131099766))
                    } else {
                        itemText.setTextColor(ContextCompat.getColor(this, 2131099771))
                    }
                    binding.disclaimerLayout.addView(itemView)
                }
            } else {
                binding.disclaimerLayout.visibility = View.GONE
            }

            // The screen starts with errorState true, so the button shows the error state until a
            // number is picked or the input is reset.
            setErrorState()
            updateViewVisibility()

            // The eSIM note is shown only when planDetail.eSim is true; otherwise the layout's own
            // visibility stands.
            if (registrationData.planDetail?.eSim == true) {
                binding.eSimInfoText.visibility = View.VISIBLE
            }

            binding.numberRecyclerView.setLayoutManager(LinearLayoutManager(this))
            // The adapter gets this activity as its ChoiceListener, so a tap on a row reaches
            // onNumberSelected.
            val numberListAdapter = NumberListAdapter(this, msisdnList, this)
            adapter = numberListAdapter
            binding.numberRecyclerView.adapter = numberListAdapter

            // Scoped to this activity, so the same view model instance is returned when the
            // activity is recreated after a configuration change.
            numberSelectionViewModel = ViewModelProvider(this).get(NumberSelectionViewModel::class.java)

            // Results from the view model are handled by the screen's observers
            numberSelectionViewModel.isLoading.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 1)))
            // Each stream gets its own observer instance with a different integer argument; this
            // activity is the lifecycle owner, so values are delivered only while it is at least
            // started.
            numberSelectionViewModel.errorResponse.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 2)))
            numberSelectionViewModel.apiFailure.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 3)))
            numberSelectionViewModel.sessionExpired.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 4)))
            numberSelectionViewModel.noNetwork.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 6)))
            numberSelectionViewModel.serverMaintenance.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 5)))
            numberSelectionViewModel.numberListResponse.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 8)))
            numberSelectionViewModel.numberCheckResponse.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 7)))
            numberSelectionViewModel.registrationResponse.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 0)))
            numberSelectionViewModel.reserveResponse.observe(this, ObserverAdapter(15, NumberSelectionActivityObserver(this, 9)))

            // Must come last, because it reads the binding and may call the view model, and both
            // are only ready at this point.
            refreshVerificationState()
            return
        }
        // Reached only when the run block returned early; getResourceName turns missingId into the
        // missing view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * This is Compose state, so changing it recomposes NumberSelectionButton, which passes the
     * value to PrimaryButton.
     */
    val errorState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Content of the screen's ComposeView: a button whose state follows [errorState].
     */
    @Composable
    fun NumberSelectionButton() {
        Row {
            val buttonModifier = Modifier
                .height(dimensionResource(2131165187))
                .width(dimensionResource(2131166062))
            // Locale.ROOT keeps the upper-casing the same whatever the device language is.
            val buttonText = stringResource(2131888119).uppercase(Locale.ROOT)
            // errorState.value is read during composition, so setting errorState anywhere in the
            // activity recomposes this button with the new value.
            PrimaryButton(
                buttonModifier,
                buttonText,
                dimensionResource(2131165196).value.sp,
                errorState.value,
                onClick = ActivityAction(this@NumberSelectionActivity, 12)
            )
        }
    }

    /**
     * The flag comes from the plan when the user chose eSIM, otherwise from the verified SIM
     * details; a null detail object or null flag gives false.
     */
    fun isMnpTemporaryNumberAllowed(): Boolean {
        return if (registrationData.isESimSelectedByUser) {
            registrationData.planDetail?.isMnpTemporaryNumberAllowed == true
        } else {
            registrationData.verifySimDetails?.isMnpTemporaryNumberAllowed == true
        }
    }

    /**
     * A number that is already known is shown at once, with no list request; otherwise a list is
     * requested when the network is up, with the YOS variant chosen by SessionManager, and with no
     * network a dialog is shown and nothing is requested. Besides onCreate, this runs when ID
     * upload, face recognition or family plans is cancelled.
     */
    fun refreshVerificationState() {
        if (hasVerifiedMsisdn()) {
            binding.selectedNumberLayout.visibility = View.VISIBLE
            binding.selectedNumberText.text = registrationData.verifySimDetails?.msisdn
            binding.selectedNumberSummaryText.text = registrationData.verifySimDetails?.msisdn
            resetInputField()

            updateViewVisibility()
        } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (SessionManager.isYosFlow()) {
                numberSelectionViewModel.fetchNumberListYos(registrationData, "3", "")
            } else {
                numberSelectionViewModel.fetchNumberList(registrationData, "3", "")
            }
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Order matters here: setText("") fires onTextChanged and afterTextChanged, and
     * afterTextChanged sets errorState to true, so errorState is cleared only on the last line to
     * undo that.
     */
    fun resetInputField() {
        if (isSelectionFlagSet) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
        binding.disclaimerLayout.visibility = View.GONE
        binding.suggestionLayout.visibility = View.GONE

        binding.numberInputField.editText.setText("")
        // Clearing focus does not run the disclaimer branch of onFocusChange, since that branch
        // needs the field to still have focus.
        binding.numberInputField.editText.clearFocus()
        applyDefaultTextColor()
        errorState.value = false
    }

    fun setErrorState() {
        errorState.value = true
    }

    /**
     * Puts the check button's text back to white; validateNumberLength turns it orange only when
     * the length is valid.
     */
    fun applyDefaultTextColor() {
        binding.checkNumberButton.setTextColor(ContextCompat.getColor(this, R.color.white))
    }

    /**
     * A known number shows only the verified section. Verified details with mnpApplicable false
     * show only number selection. Null details or mnpApplicable true show the port-in, new-number
     * and selection sections together. changeNumberLayout is hidden in every case; only onClick
     * shows the sections it leads to.
     */
    fun updateViewVisibility() {
        if (hasVerifiedMsisdn()) {
            binding.mnpLayout.visibility = View.GONE
            binding.numberSelectionLayout.visibility = View.GONE
            binding.newNumberLayout.visibility = View.GONE
            binding.verifiedNumberLayout.visibility = View.VISIBLE
        } else {
            val verifyDetails = registrationData.verifySimDetails
            if (verifyDetails != null && !verifyDetails.mnpApplicable) {
                binding.mnpLayout.visibility = View.GONE
                binding.newNumberLayout.visibility = View.GONE
                binding.numberSelectionLayout.visibility = View.VISIBLE
                binding.verifiedNumberLayout.visibility = View.GONE
            } else {
                binding.mnpLayout.visibility = View.VISIBLE
                binding.newNumberLayout.visibility = View.VISIBLE
                binding.numberSelectionLayout.visibility = View.VISIBLE
                binding.verifiedNumberLayout.visibility = View.GONE
            }
        }
        binding.changeNumberLayout.visibility = View.GONE
    }

    /**
     * && binds tighter than ||, so this is true when orderType equals "YPA" ignoring case, or when
     * msisdn is non-empty. For example, orderType "ypa" with msisdn null gives true, and orderType
     * null with msisdn "" gives false.
     */
    fun hasVerifiedMsisdn(): Boolean {
        return registrationData.verifySimDetails?.orderType != null
                &&
                registrationData.verifySimDetails?.orderType.equals("YPA", true)
                || !registrationData.verifySimDetails?.msisdn.isNullOrEmpty()
    }

    /**
     * The branches are tested in order, and the first match wins. Because RESULT_CANCELED from
     * face recognition is caught by the third branch, the face-recognition branch further down
     * only sees other result codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A finished ID upload or family-plan step ends the flow: stored eKYC data is dropped, the
        // dialog and timer are stopped, and RESULT_OK goes to the screen below.
        if ((requestCode == requestIdUpload || requestCode == requestFamilyPlans) && resultCode == Activity.RESULT_OK) {
            resetFlowState()
            closeFlowScreens()

            setResult(Activity.RESULT_OK)
            finish()
            return
        } else if (requestCode == requestNumberList && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(
                "msisdn_number_list"
            ) && !data.getStringArrayListExtra("msisdn_number_list").isNullOrEmpty()
        ) {
            // The condition above has already checked that the list is present and non-empty, so
            // the !! below cannot fail; the list is replaced in place and the adapter is pointed
            // at its first entry.
            val msisdns = data.getStringArrayListExtra("msisdn_number_list")
            msisdnList.clear()
            msisdnList.addAll(msisdns!!)
            adapter?.updateSelection(0)
            return
        } else if ((requestCode == requestIdUpload || requestCode == requestFaceRecognition || requestCode == requestFamilyPlans) && resultCode == Activity.RESULT_CANCELED) {
            refreshVerificationState()
            return
        } else if (requestCode == requestCreditCard) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                creditCardDetails =
                    data.getParcelableExtra<ResponseGetCreditCard>("credit_card_details")
                if (creditCardDetails != null) {
                    registrationData.creditCardDetails = creditCardDetails
                    numberSelectionViewModel.submitRegistration(registrationData)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                registrationData.creditCardDetails = null
                creditCardDetails = null
                numberSelectionViewModel.submitRegistration(registrationData)
            }
        } else if (requestCode == requestFaceRecognition) {

            // A 350 result is passed up unchanged; any other result code leaves this screen open.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (resultCode == 350) {
                setResult(350)
                finish()
            }
        } else if (requestCode == requestPasswordSetup && resultCode == Activity.RESULT_OK) {
            // The password extra is optional; without it registrationData keeps whatever password
            // it already held.
            if (data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
                registrationData.password = data.getStringExtra("user_selected_password_from_sim_activation")
            }
            registrationData.password
            if (registrationData.isKopiSimFlow) {
                // Uses requestFamilyPlans, so this payment screen's OK or cancel goes through the
                // family-plan branches above.
                val intent = Intent(this@NumberSelectionActivity, KopiSimPlanPaymentActivity::class.java).putExtra("sim_registration_data", registrationData)
                startActivityForResult(intent, requestFamilyPlans)
            } else if (registrationData.isShopeeFreeTrialSim) {
                // Any card kept from an earlier visit is sent back with is_credit_card_added, so
                // the card screen can show it.
                val cardIntent = Intent(this@NumberSelectionActivity, CreditCardActivity::class.java)
                cardIntent.putExtra("is_add_card_details_from_sim_activation_flow", true)
                if (creditCardDetails != null) {
                    cardIntent.putExtra("is_credit_card_added", true)
                    cardIntent.putExtra(
                        "credit_card_details",
                        creditCardDetails
                    )
                }
                // The result is handled by the credit-card branch of onActivityResult.
                startActivityForResult(cardIntent, requestCreditCard)
            } else {
                numberSelectionViewModel.submitRegistration(registrationData)
            }
        }
    }

    /** The flow is over: the eKYC answers kept for it are dropped. */
    fun resetFlowState() {
        // One entry is removed from this activity's preferences and one cached value through the
        // application instance; both are gone before the flow's screens close.
        PrefUtils.removeValue(this, "ga_client_id")
        PrefUtils.removeCachedValue(MyYes4G.instance, "ekyc_id_verfy_cache_data")
    }

    /** The screens under this one close in turn as each gets RESULT_OK; this one leaves no dialog or timer behind. */
    fun closeFlowScreens() {
        dismissLoadingDialog()
        stopSessionTimer()
    }

    /**
     * Launches the next screen of the SIM activation flow
     */
    fun startNextActivity() {
        // The checks are ordered, so an eSIM choice wins even in the YOS flow. In the YOS flow, a
        // fiber bundle with a non-empty supplementary list goes to family plans. Otherwise, when
        // quickSell is not true (null counts) and isFrApplicable agrees, it goes to digital face
        // recognition, else to password setup. Outside YOS, the Kopi flow goes to face recognition
        // and everything else to ID upload.
        if (registrationData.isESimSelectedByUser) {

            val intent =
                Intent(this@NumberSelectionActivity, IdUploadActivity::class.java).putExtra(
                    "sim_registration_data",
                    registrationData
                )
            startActivityForResult(intent, requestIdUpload)

        } else if (SessionManager.isYosFlow()) {
            if (registrationData.verifySimDetails?.fiberBundle == true && !registrationData.verifySimDetails!!.supplementaryInfoList.isNullOrEmpty()) {
                val intent = Intent(this@NumberSelectionActivity, my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity::class.java).putExtra(
                    "sim_registration_data",
                    registrationData
                )
                startActivityForResult(intent, requestFamilyPlans)
            } else if (registrationData.verifySimDetails?.quickSell != true && DigitalIdUtils.isFrApplicable(
                    registrationData.verifySimDetails?.personalInfo?.securityType,
                    registrationData.verifySimDetails?.planType
                )
            ) {
                val intent = Intent(this@NumberSelectionActivity, MyDigitalFaceRecognitionActivity::class.java).putExtra(
                    "sim_registration_data",
                    registrationData
                )
                startActivityForResult(intent, requestFaceRecognition)
            } else {
                // Only the auto-assigned number is passed to password setup, not registrationData;
                // the password comes back through onActivityResult.
                val intent = Intent(this@NumberSelectionActivity, CreatePasswordActivity::class.java).putExtra(
                    "selected_msisdn",
                    registrationData.autoAssignedYesMobileNumber
                )
                startActivityForResult(intent, requestPasswordSetup)
            }
        } else if (registrationData.isKopiSimFlow) {
            val intent = Intent(this@NumberSelectionActivity, FaceRecognitionActivity::class.java).putExtra("sim_registration_data", registrationData)
            startActivityForResult(intent, requestFaceRecognition)
        } else {
            val intent = Intent(this@NumberSelectionActivity, IdUploadActivity::class.java).putExtra(
                "sim_registration_data",
                registrationData
            )
            startActivityForResult(intent, requestIdUpload)
        }
    }

    /**
     * @param showError boolean which holds the flag to show the error banner based on flag value
     */
    fun validateNumberLength(showError: Boolean): Boolean {
        // Runs on every keystroke through onTextChanged, so the length filter is reset each time
        // from the text typed so far.
        val numberField = binding.numberInputField.editText.text.toString()
        val trimmedNumber = numberField.trim()

        // Zero means no fixed length: input is capped at 11 characters and at least 10 are
        // required. Any other value sets both the cap and the exact length needed.
        val requiredLength = MsisdnUtils.getMnpNumberLength(trimmedNumber)

        if (requiredLength == 0L) {
            binding.numberInputField.editText.setFilters(Array<InputFilter>(1) {
                InputFilter.LengthFilter(
                    11
                )
            })
        } else {
            binding.numberInputField.editText.setFilters(Array<InputFilter>(1) {
                InputFilter.LengthFilter(
                    requiredLength.toInt()
                )
            })
        }

        // Checks run in order: empty, then too short when there is no fixed length, then wrong
        // exact length. With requiredLength 10 and 9 digits typed, the third check fails and the
        // snackbar message gets "10". With requiredLength 0 and 11 digits, all checks pass.
        return if (ViewUtils.isInputEmpty(binding.numberInputField)) {
            setErrorState()
            applyDefaultTextColor()
            if (showError) {
                UiUtils.showSnackbar(binding.rootLayout, getString(R.string.label_create_pass_empty_err))
            }
            false
        } else if (requiredLength == 0L &&
            ViewUtils.inputLength(binding.numberInputField) < 10
        ) {
            setErrorState()
            applyDefaultTextColor()
            if (showError) {
                UiUtils.showSnackbar(binding.rootLayout, 
                    String.format(
                        getString(R.string.phone_no_length_error), "10"
                    )
                )
            }
            false
        } else if (requiredLength != 0L && ViewUtils.inputLength(
                binding.numberInputField
            ) != requiredLength.toInt()
        ) {
            setErrorState()
            applyDefaultTextColor()
            if (showError) {
                UiUtils.showSnackbar(binding.rootLayout, 
                    String.format(
                        getString(R.string.phone_no_length_error), "" + requiredLength
                    )
                )
            }
            false
        } else {
            // Passing only turns the button text orange and returns true; it does not change
            // errorState.
            binding.checkNumberButton.setTextColor(ContextCompat.getColor(this, R.color.pn_orange_dark_btn))
            true
        }
    }

    override fun onClick(view: View) {
        // Views are matched by identity against the binding, so only the four views registered in
        // onCreate do anything here.
        if (view === binding.toolbar.backButton) {
            finish()
        } else if (view === binding.selectAnotherNumberText) {

            // The chosen list comes back under requestNumberList and replaces msisdnList.
            val intent =
                Intent(this@NumberSelectionActivity, NumberSelectionListActivity::class.java).putExtra(
                    "sim_registration_data",
                    registrationData
                )
            startActivityForResult(intent, requestNumberList)
        } else if (view === binding.changeNumberLayout) {
            // Shows the manual-entry and selection sections and then clears the field, which
            // leaves errorState false.
            binding.changeNumberLayout.visibility = View.GONE
            binding.newNumberLayout.visibility = View.VISIBLE
            binding.numberSelectionLayout.visibility = View.VISIBLE

            resetInputField()
        } else if (view === binding.checkNumberButton) {
            // Validation shows a snackbar on failure, so nothing is requested for an invalid
            // number.
            if (validateNumberLength(true)) {
                val trimmedNumber = binding.numberInputField.editText.text.toString().trim()
                if (EdgeToEdgeHelper.isNetworkAvailable(this@NumberSelectionActivity)) {
                    binding.suggestionLayout.visibility = View.GONE

                    if (SessionManager.isYosFlow()) {
                        // Loading is posted before the repository call, and the callback gets the
                        // view model and its numberCheckResponse, the stream observed in onCreate,
                        // so the result arrives through that observer.
                        numberSelectionViewModel.isLoading.postValue(true)
                        MyYes4G.instance.yosRegistrationRepository
                            .verifyPortInMobileNumber(
                                trimmedNumber,
                                LiveDataResultCallback(numberSelectionViewModel, numberSelectionViewModel.numberCheckResponse)
                            )
                    } else {
                        numberSelectionViewModel.isLoading.postValue(true)
                        MyYes4G.instance.mobileSelfCareRepository.verifyPortInNumber(
                            trimmedNumber,
                            LiveDataResultCallback(numberSelectionViewModel, numberSelectionViewModel.numberCheckResponse)
                        )
                    }
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * Callback to retrieve the selected number from list
     *
     * @param position index of the selected number in the list
     * @param selectedNumber String value holds the selected msisdn
     */
    override fun onNumberSelected(position: Int, selectedNumber: String) {
        // Both the summary and the detail text show the picked number, and clearing errorState
        // updates the Compose button.
        selectedIndex = position
        binding.selectedNumberSummaryText.text = selectedNumber
        binding.selectedNumberText.text = selectedNumber
        errorState.value = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        // Passes false so the filter and button colour are updated on each edit without a snackbar
        // for every keystroke.
        validateNumberLength(false)
    }

    override fun afterTextChanged(s: Editable?) {
        // Typing while suggestions are visible drops the adapter's highlighted row (-1) and
        // redraws the list before the suggestions are hidden.
        if (binding.suggestionLayout.visibility == View.VISIBLE) {
            val numberListAdapter = adapter
            if (numberListAdapter != null) {
                numberListAdapter.selectedPosition = -1
                numberListAdapter.notifyDataSetChanged()
            }
        }

        binding.suggestionLayout.visibility = View.GONE
        // Runs after onTextChanged for every edit, including setText from resetInputField, so
        // errorState is true after any text change until something clears it.
        setErrorState()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Checks the field's focus itself rather than the hasFocus argument; losing focus does
        // nothing, and gaining it shows the disclaimer, resets the button colour and sets
        // errorState.
        if (binding.numberInputField.editText.hasFocus()) {
            binding.disclaimerLayout.visibility = View.VISIBLE
            applyDefaultTextColor()
            setErrorState()
        }
    }
}
