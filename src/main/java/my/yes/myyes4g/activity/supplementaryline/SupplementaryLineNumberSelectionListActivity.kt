/*
 * Lets the user pick a phone number for a supplementary line, reserve it and pass the plan details
 * on to a confirmation screen. onCreate binds the views, reads the plan details from the launching
 * intent and subscribes to the LiveData streams of NumberSelectionViewModel. It then sends an
 * empty query to load the first batch of numbers. Candidate numbers are shown through
 * PlanListAdapter, which shares the displayedNumbers list with this activity, so changing that
 * list and notifying the adapter redraws the view. onClick handles back, submit, search, alternate
 * and clear actions. onActivityResult links a password-returning screen to
 * SupplementaryLineConfirmationActivity and finishes with RESULT_OK once confirmation succeeds.
 */
package my.yes.myyes4g.activity.supplementaryline

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import unnamed.AppConfig
import unnamed.PlanListAdapter
import unnamed.CommonUtils
import unnamed.BaseActivity
import unnamed.DeferredActionRunnable
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorHelper
import unnamed.ErrorLogger
import unnamed.LiveDataResultCallback
import unnamed.HeaderBinding
import unnamed.LayoutBinding2
import unnamed.NumberSelectionBinding2
import unnamed.NumberSelectionListCallback
import unnamed.NumberSelectionViewModel
import unnamed.ObserverAdapter2
import unnamed.ScreenCallback
import unnamed.StringTrimmer
import unnamed.ViewFinder
import unnamed.Analytics.pushSimpleEvent
import unnamed.MultiTextWatcher

/**
 * Also serves as the single click listener for the header back button, submit button, search card,
 * alternate card and clear button; onClick tells them apart by view.
 */
class SupplementaryLineNumberSelectionListActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate only after every required child view has been found.
     */
    lateinit var binding: NumberSelectionBinding2
    var numberAdapter: PlanListAdapter? = null
    lateinit var numberSelectionViewModel: NumberSelectionViewModel
    /**
     * True when the last searchNumbers call had a non-empty query; the initial empty load leaves
     * it false.
     */
    var hasSearchQuery = false
    var isFirstLoad = true
    /**
     * Set to true by the search card and to false by the alternate card and the clear button.
     */
    var searchByInput = false
    /**
     * Decides which card stays visible after clearing: true shows alternateCard and hides
     * searchCard, false does the opposite.
     */
    var showsAlternateNumbers = false
    /**
     * Read by onClick to decide whether to force the soft keyboard open or to hide it.
     */
    var keyboardVisible = false
    var hasPendingRequest = false
    /**
     * Replaced with a new PopupWindow on every showPopupMessage call.
     */
    var tooltipPopup: PopupWindow? = null
    /**
     * Copied from the server's yosFeatures in onCreate; stays 0 when those features are absent.
     */
    var msisdnRefreshLimit: Long = 0

    val requestCodeSim = 187
    /**
     * Alias of requestCodeSim, so results requested under either name match the same branch in
     * onActivityResult.
     */
    val createPasswordRequestCode get() = requestCodeSim
    val requestCodeConfirm = 185

    /**
     * The number sent to reserveMsisdn when submit is pressed; it is empty until something assigns
     * it.
     */
    var selectedNumber = ""

    /**
     * The same list instance is handed to PlanListAdapter, so changes here followed by
     * notifyDataSetChanged update the list on screen.
     */
    val displayedNumbers = ArrayList<String>()
    /**
     * Full set of numbers that the clear button copies back into displayedNumbers.
     */
    val allNumbers = ArrayList<String>()
    /**
     * Replaced by the intent extra in onCreate, then given the password in onActivityResult before
     * being forwarded to the confirmation screen.
     */
    var planRegistrationDetails: SupplementaryPlanRegistrationDetails = SupplementaryPlanRegistrationDetails()

    /**
     * Passed to every fetchNumbers call; onCreate fills its verifySimDetails with the account's
     * plan type.
     */
    val simRegistrationData = SIMRegistrationData()

    /**
     * Posted 5 s after a popup is shown; the search card removes it so that a pending run does not
     * fire.
     */
    val hidePopupRunnable = DeferredActionRunnable(this, 2)

    /**
     * With no network it shows an alert and returns before touching any state. Otherwise it clears
     * the adapter's selection, disables submit because no number is chosen, records whether the
     * query is non-empty and asks the view model for numbers, passing the fixed argument "10" and
     * the query.
     */
    fun searchNumbers(msisdn: String) {
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            CommonUtils.showAlertDialog(this, false)
            return
        }
        numberAdapter?.let {
            it.selectedPosition = RecyclerView.NO_POSITION
            it.notifyDataSetChanged()
        }
        disableSubmitButton()
        hasSearchQuery = !TextUtils.isEmpty(msisdn)
        numberSelectionViewModel.fetchNumbers(simRegistrationData, "10", msisdn)
    }

    /**
     * Greys out submit and blocks it; it runs at startup and before every search, so a number must
     * be chosen again after each new list.
     */
    fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.timberwolf))
        binding.submitButton.setBackgroundResource(R.drawable.button_border_disable)
    }

    /**
     * Builds a fresh full-width popup below searchCard that closes on an outside touch, and
     * schedules hidePopupRunnable after 5000 ms. Nothing is shown while the activity is finishing,
     * and a BadTokenException from a window that is no longer valid is caught and printed.
     */
    fun showPopupMessage(message: String?) {
        try {
            if (!isFinishing) {
                tooltipPopup = PopupWindow(this)
                val popupBinding = LayoutBinding2.inflate(layoutInflater)
                tooltipPopup?.contentView = popupBinding.root
                tooltipPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                tooltipPopup?.width = ViewGroup.LayoutParams.MATCH_PARENT
                tooltipPopup?.isOutsideTouchable = true
                tooltipPopup?.isFocusable = true
                (popupBinding.content as AppCompatTextView).text = message
                tooltipPopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                tooltipPopup?.showAsDropDown(binding.searchCard)
                binding.tooltipAnchor.postDelayed(hidePopupRunnable, 5000L)
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Two-step chain: a requestCodeSim result carrying a non-null password stores it in the plan
     * details and opens the confirmation screen under requestCodeConfirm. A RESULT_OK from that
     * screen finishes this one with RESULT_OK as well. Results that are cancelled or lack the
     * extra do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeSim) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
                val password = data.getStringExtra("user_selected_password_from_sim_activation")
                if (password != null) {
                    planRegistrationDetails.password = password
                    val intent = Intent(this, SupplementaryLineConfirmationActivity::class.java)
                        .putExtra("supplementary_plan_order_details", planRegistrationDetails)
                    startActivityForResult(intent, requestCodeConfirm)
                }
            }
        } else if (requestCode == requestCodeConfirm && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        if (view == binding.header.backButton) {
            trackScreenWithUser(getString(R.string.screen_supplementary_back), userSession.getCurrentUser().msisdn)
            finish()
        } else if (view === binding.submitButton) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                // Shows loading before the reservation starts; the outcome comes back through
                // reserveResponse, which onCreate observes.
                numberSelectionViewModel.loading.setValue(true)
                MyYes4G.instance.mobileSelfCareRepository
                    .reserveMsisdn(false, selectedNumber, LiveDataResultCallback(numberSelectionViewModel, numberSelectionViewModel.reserveResponse))
            } else {
                CommonUtils.showAlertDialog(this, false)
            }
        } else if (view === binding.searchCard) {
            // Searching only goes ahead when the inherited isClickAllowed check passes.
            if (isClickAllowed()) {
                searchByInput = true
                binding.tooltipAnchor.removeCallbacks(hidePopupRunnable)
                // Trims the input before searching, so a query of spaces only becomes empty and
                // sets hasSearchQuery to false.
                searchNumbers(StringTrimmer.trim(binding.searchInput.text.toString()).toString())
            }
        } else if (view == binding.alternateCard) {
            if (isClickAllowed()) {
                // With text present, it searches without the searchByInput flag. With an empty
                // field and the keyboard hidden, it focuses the input and forces the keyboard open
                // instead.
                if (!EditTextUtils.isEmpty(binding.searchInput)) {
                    searchByInput = false
                    binding.searchInput.clearFocus()
                    searchNumbers(StringTrimmer.trim(binding.searchInput.text.toString()).toString())
                } else if (!keyboardVisible) {
                    binding.searchInput.requestFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
            }
        } else if (view == binding.clearButton) {
            // Clearing drops the query and restores the full list locally, without a new fetch.
            searchByInput = false
            if (keyboardVisible) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
            }
            binding.searchInput.setText("")
            binding.searchInput.clearFocus()
            displayedNumbers.clear()
            displayedNumbers.addAll(allNumbers)
            // When allNumbers is empty, the list container keeps whatever visibility it had and
            // the adapter is not notified.
            if (!displayedNumbers.isEmpty()) {
                binding.listContainer.visibility = View.VISIBLE
                numberAdapter?.notifyDataSetChanged()
            }
            binding.clearButton.visibility = View.GONE
            if (showsAlternateNumbers) {
                binding.alternateCard.visibility = View.VISIBLE
                binding.searchCard.visibility = View.GONE
            } else {
                binding.alternateCard.visibility = View.GONE
                binding.searchCard.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent so that setContentView can attach it later.
        val view = layoutInflater.inflate(2131558591, null, false)

        // Bind the layout's views; the id of the first missing view is reported
        var missingViewId = 2131361984
        // Stays null unless every lookup below succeeds; missingViewId then names the first lookup
        // that failed.
        var inflatedBinding: NumberSelectionBinding2? = null
        val clearLayout = ViewFinder.findChildViewById(view, 2131361984) as LinearLayout?
        if (clearLayout != null) {
            missingViewId = 2131362173
            val containerLayout = ViewFinder.findChildViewById(view, 2131362173) as LinearLayout?
            if (containerLayout != null) {
                missingViewId = 2131362361
                val searchInput = ViewFinder.findChildViewById(view, 2131362361) as AppCompatEditText?
                if (searchInput != null) {
                    missingViewId = 2131363017
                    val contentLayout = ViewFinder.findChildViewById(view, 2131363017) as CustomRelativeLayout?
                    if (contentLayout != null) {
                        // The root LinearLayout fills two slots of the binding constructor.
                        val rootLayout = view as LinearLayout
                        missingViewId = 2131363193
                        val firstCard = ViewFinder.findChildViewById(view, 2131363193) as MaterialCardView?
                        if (firstCard != null) {
                            missingViewId = 2131363278
                            val numberList = ViewFinder.findChildViewById(view, 2131363278) as RecyclerView?
                            if (numberList != null) {
                                missingViewId = 2131363345
                                val secondCard = ViewFinder.findChildViewById(view, 2131363345) as MaterialCardView?
                                if (secondCard != null) {
                                    missingViewId = 2131363609
                                    val headerView = ViewFinder.findChildViewById<View>(view, 2131363609)
                                    if (headerView != null) {
                                        val header = HeaderBinding.bind(headerView)
                                        missingViewId = 2131364102
                                        val submitButton = ViewFinder.findChildViewById(view, 2131364102) as AppCompatTextView?
                                        if (submitButton != null) {
                                            inflatedBinding = NumberSelectionBinding2(
                                                rootLayout, clearLayout, containerLayout, searchInput, contentLayout,
                                                rootLayout, firstCard, numberList, secondCard, header, submitButton
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // On a failed lookup the error is reported and onCreate returns without calling
        // setContentView, leaving binding unassigned.
        if (inflatedBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
            return
        }
        binding = inflatedBinding
        setContentView(view)

        trackScreenWithUser(getString(R.string.screen_supplementary_select), userSession.getCurrentUser().msisdn)
        pushSimpleEvent("myyes-supplementary-phoneselect")

        binding.header.titleText.text = getString(R.string.web_register_step4)
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.backIcon.setImageResource(R.drawable.ic_back)
        binding.header.backButton.setOnClickListener(this)
        binding.header.headerDivider.visibility = View.VISIBLE
        binding.submitButton.setOnClickListener(this)
        binding.alternateCard.setOnClickListener(this)
        binding.clearButton.setOnClickListener(this)
        binding.searchCard.setOnClickListener(this)

        // msisdnRefreshLimit keeps 0 when the server status has no yosFeatures.
        val yosFeatures = AppConfig.serverStatus.yosFeatures
        if (yosFeatures != null) {
            msisdnRefreshLimit = yosFeatures.msisdnNumberRefreshLimitCount
        }

        // Submit starts disabled until a number is selected.
        disableSubmitButton()

        // Safely get the intent and extract plan registration details
        val intent = this.intent
        // A missing extra keeps the default details. A null parcelable makes the !! throw, the
        // catch absorbs it, and simRegistrationData then gets no verifySimDetails.
        if (intent != null && intent.hasExtra("supplementary_plan_order_details")) {
            try {
                planRegistrationDetails = intent.getParcelableExtra("supplementary_plan_order_details")!!
                // Prepare the SIM verification details with the account's plan type
                val responseVerifySim = ResponseVerifySim()
                // Locale.ROOT keeps the uppercase conversion the same on every device, whatever
                // its language setting.
                responseVerifySim.planType = userSession.getCurrentUser().accountType.toString().uppercase(Locale.ROOT)
                simRegistrationData.verifySimDetails = responseVerifySim
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The orientation value 1 is LinearLayoutManager.VERTICAL; the list is not reversed.
        binding.numberList.setLayoutManager(LinearLayoutManager(this, 1, false))
        val numberAdapter = PlanListAdapter(this, displayedNumbers, this)
        this.numberAdapter = numberAdapter
        binding.numberList.adapter = numberAdapter

        // Resolve the view model under its default provider key
        val viewModelResolver = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = NumberSelectionViewModel::class
        val className = modelClass.qualifiedName
        // qualifiedName is null for local and anonymous classes, which cannot form the key; setup
        // stops there.
        if (className == null) {
            ErrorHelper.fail("Local and anonymous classes can not be ViewModels")
            return
        }
        this.numberSelectionViewModel = viewModelResolver.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$className", modelClass.java
        )

        with(numberSelectionViewModel) {
            // Each stream is observed with this activity as its lifecycle owner and is routed to a
            // NumberSelectionListCallback that differs only by its second argument, one value per
            // stream.
            loading.observe(this@SupplementaryLineNumberSelectionListActivity, ObserverAdapter2(3, NumberSelectionListCallback(this@SupplementaryLineNumberSelectionListActivity, 1)))
            errorBody.observe(this@SupplementaryLineNumberSelectionListActivity, ObserverAdapter2(3, NumberSelectionListCallback(this@SupplementaryLineNumberSelectionListActivity, 2)))
            exception.observe(this@SupplementaryLineNumberSelectionListActivity, ObserverAdapter2(3, NumberSelectionListCallback(this@SupplementaryLineNumberSelectionListActivity, 3)))
            errorInfo.observe(this@SupplementaryLineNumberSelectionListActivity, ObserverAdapter2(3, NumberSelectionListCallback(this@SupplementaryLineNumberSelectionListActivity, 4)))
            noNetwork.observe(this@SupplementaryLineNumberSelectionListActivity, ObserverAdapter2(3, NumberSelectionListCallback(this@SupplementaryLineNumberSelectionListActivity, 5)))
            numberListResponse.observe(this@SupplementaryLineNumberSelectionListActivity, ObserverAdapter2(3, NumberSelectionListCallback(this@SupplementaryLineNumberSelectionListActivity, 6)))
            reserveResponse.observe(this@SupplementaryLineNumberSelectionListActivity, ObserverAdapter2(3, NumberSelectionListCallback(this@SupplementaryLineNumberSelectionListActivity, 7)))
        }
        // Runs after the observers are attached; the empty query loads the initial list and leaves
        // hasSearchQuery false.
        searchNumbers("")

        // Back presses go to a NumberSelectionListCallback with argument 0 instead of the default
        // handling.
        onBackPressedDispatcher.addCallback(this, onBackPressed = NumberSelectionListCallback(this, 0))
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this, ScreenCallback(this, 21))
        binding.searchInput.addTextChangedListener(MultiTextWatcher(this, 24))
    }

    override fun onResume() {
        super.onResume()
        // Window insets are applied to the header each time the activity resumes.
        EdgeToEdgeHelper.applyInsets(this, binding.header.headerRoot)
    }

    companion object {
        const val NONE_FLAG: Int = 0
    }
}
