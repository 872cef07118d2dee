/*
 * Runs the screen where a user picks a new number for a supplementary line, reserves it, sets a
 * password and moves on to confirmation. setupViews wires the list and the view model and starts
 * the first fetch; the view model's LiveData observers fill the list, show errors and react to a
 * reservation. Two lists are shared: numberList keeps the last non-empty server result, and
 * displayedNumbers is what the adapter draws. The keyboard listener, click handlers and text
 * watcher empty and refill displayedNumbers from numberList. A refresh counter with several flags
 * decides when the refresh icon is swapped for the search icon.
 */
package my.yes.myyes4g

import config.AppConfig
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.NumberSelectionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim
import adapters.NumberListAdapter
import databinding.PopupTipBinding
import databinding.SupplementaryLineNumberSelectionBinding
import dialogs.AlertDialogBuilder
import java.util.Locale

/**
 * The activity passes itself as both the click listener for its views and the selection listener
 * for NumberListAdapter.
 */
class SupplementaryLineNumberSelectionListActivity: BaseActivity(), View.OnClickListener, NumberListAdapter.NumberSelectListener {

    private lateinit var binding: SupplementaryLineNumberSelectionBinding
    private var adapter: NumberListAdapter? = null
    private lateinit var viewModel: NumberSelectionViewModel
    /**
     * Set by fetchNumbers to true only when a non-blank pattern is sent; it decides the icon swap
     * and the "no numbers" message in the list observer.
     */
    private var isSearchMode = false
    /**
     * True after a refresh tap and false after a search or clear; handleRefreshClick counts a
     * refresh only while this is true.
     */
    private var hasPerformedRefreshThisSession = false
    private var isKeyboardVisible = false
    /**
     * Mirrors the view model's loading state, so hiding the keyboard mid-request does not restore
     * the old list over the incoming one.
     */
    private var isDataLoading = false
    /**
     * Once true it is never set back to false in this class, so from then on the search icon
     * replaces the refresh icon.
     */
    private var isRefreshBlocked = false
    private var tipPopupWindow: PopupWindow? = null
    /**
     * Seeded from AppConfig in setupViews and lowered by one for each counted refresh.
     */
    private var refreshesLeftCount: Long = 0
    /**
     * The two request codes route onActivityResult: password creation first, then the confirmation
     * screen.
     */
    private val passwordCreationRequestCode = 187
    private val resultRequestCode = 185
    private var selectedNumber = ""

    /**
     * The same list instance is given to the adapter, so it is changed in place and each change
     * needs notifyDataSetChanged.
     */
    private val displayedNumbers = ArrayList<String>()
    /**
     * Only replaced by a non-empty server result; an empty or null result leaves it intact so
     * clear and keyboard-hide can still restore it.
     */
    private val numberList = ArrayList<String>()
    private var planRegistrationDetail = SupplementaryPlanRegistrationDetails()
    private var simRegistrationData = SIMRegistrationData()
    private var isFirstTip = true

    /**
     * Auto-dismisses the tip after 5000 ms; a refresh tap removes this pending callback before
     * fetching again.
     */
    private fun scheduleTipDismissal() {
        binding.layoutMain.postDelayed(hideTooltipRunnable, 5000)
    }

    /**
     * Removes any further pending copy of itself and then dismisses whichever popup tipPopupWindow
     * currently refers to.
     */
    private val hideTooltipRunnable = object : Runnable {
        override fun run() {
            if (binding.layoutMain != null) {
                binding.layoutMain.removeCallbacks(this)
                tipPopupWindow?.dismiss()
            }
        }
    }

    /**
     * Order matters here: binding is used throughout, and readPlanDetailsFromIntent fills
     * simRegistrationData before fetchNumbers sends it. The adapter and observers also exist
     * before the first request, so its response is drawn.
     */
    private fun setupViews() {
        binding.toolbar.tvTitle.text = getString(R.string.number_selection_activity_title)
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.ivToolbarIcon.setImageResource(R.drawable.info_normal_icon)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.layoutHeaderContent.visibility = View.VISIBLE
        binding.btnNext.setOnClickListener(this)
        binding.ivSearch.setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
        binding.ivRefresh.setOnClickListener(this)
        refreshesLeftCount = AppConfig.instance.msisdnNumberRefreshLimitCount
        disableNextButton()
        readPlanDetailsFromIntent()
        binding.rvNumbers.layoutManager = LinearLayoutManager(this)
        adapter = NumberListAdapter(this, displayedNumbers, this)
        binding.rvNumbers.adapter = adapter
        viewModel = createViewModel()
        observeViewModel()
        // The first fetch sends an empty pattern, so isSearchMode starts false and the initial
        // result is not treated as a search.
        fetchNumbers("10", "")
    }

    private fun observeViewModel() {
        // While a request runs, touches are blocked, so no second fetch or reservation can start
        // until the state turns false.
        viewModel.loadingState().observe(this, { if (it) { isDataLoading = true; showLoader(); blockTouch() } else { isDataLoading = false; hideLoader(); unblockTouch() } })
        viewModel.responseError().observe(this, { slResponseError -> val b = AlertDialogBuilder(this@SupplementaryLineNumberSelectionListActivity);b.setTitle(getString(R.string.error));b.setMessage(slResponseError.displayErrorMessage);b.setPositiveButtonText(getString(R.string.ok));b.show() })
        viewModel.failure().observe(this, { throwable -> handleFailure(throwable) })
        viewModel.errorEvent().observe(this, { errorEvent -> logApiError(errorEvent.errorCode(), NumberSelectionListActivity::class.java.simpleName, errorEvent.errorMessage()); showMessage(getString(R.string.common_error_unknown)) })
        // Any non-null value, true or false, is treated as a session event.
        viewModel.sessionEvent().observe(this, { aBoolean -> if (aBoolean != null) { handleSessionEvent() } })

        viewModel.msisdnListResponse().observe(this, { responseGetMsisdnList ->
            binding.layoutContent.visibility = View.VISIBLE
            val numbers = responseGetMsisdnList.msisdnNumberList
            // A non-empty result replaces both lists, so the stored copy and the visible one match
            // right after a fetch.
            if (numbers != null && numbers.isNotEmpty()) {
                numberList.clear()
                numberList.addAll(numbers) // Store the original list

                displayedNumbers.clear()
                displayedNumbers.addAll(numbers)
                adapter?.notifyDataSetChanged()
                binding.layoutNumberList.visibility = View.VISIBLE

                // A search that returned numbers swaps the search icon back to refresh.
                if (isSearchMode) {
                    binding.ivSearch.visibility = View.GONE
                    binding.ivRefresh.visibility = View.VISIBLE
                }
                // Refresh counting happens here, after a non-empty response, not at tap time; a
                // failed or empty refresh does not use up a count.
                handleRefreshClick()
            } else {
                // An empty or null result hides the list and empties only displayedNumbers.
                binding.layoutNumberList.visibility = View.GONE
                displayedNumbers.clear()
                adapter?.notifyDataSetChanged()
                if (isSearchMode) {
                    showMessage(getString(R.string.no_numbers_available))
                }
            }
        })

        viewModel.reserveMsisdnResponse().observe(this, { responseReserveSelectedMsisdn ->
            if (responseReserveSelectedMsisdn.selectedNumberReserved) {
                planRegistrationDetail.msisdn = selectedNumber
                logEvent(getString(R.string.logevent_selected_new_supplementary_number), userSession.loginUserInfo.yesId)
                var intent = Intent(this@SupplementaryLineNumberSelectionListActivity, CreatePasswordActivity::class.java)
                intent.putExtra("is_supplementary_flow", true)
                startActivityForResult(intent, passwordCreationRequestCode)
            }
        })
    }

    /**
     * Clears the adapter selection and disables Next before each request, so a number from the
     * previous list cannot be reserved. When offline it only shows the dialog and changes no
     * state.
     */
    private fun fetchNumbers(page: String, pattern: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            adapter?.clearSelection()
            disableNextButton()
            isSearchMode = !TextUtils.isEmpty(pattern)
            viewModel.fetchMsisdnList(simRegistrationData, page, pattern)
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun reserveSelectedNumber() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.reserveSelectedMsisdn(false, selectedNumber)
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun createViewModel(): NumberSelectionViewModel = ViewModelProvider(this).get(NumberSelectionViewModel::class.java)

    private fun disableNextButton() {
        binding.btnNext.setEnabled(false)
        binding.btnNext.setTextColor(ContextCompat.getColor(this, R.color.medium_gray))
        binding.btnNext.setBackgroundResource(R.drawable.login_gray_rounded_corner_background)
    }

    private fun enableNextButton() {
        binding.btnNext.setEnabled(true)
        // -1 as an ARGB int is 0xFFFFFFFF, i.e. opaque white.
        binding.btnNext.setTextColor(-1)
        binding.btnNext.setBackgroundResource(R.drawable.button_background)
    }

    /**
     * If the extra is missing or the cast throws, planRegistrationDetail keeps its default and
     * verifySimDetails is not set. Locale.ROOT keeps the uppercased plan type the same on every
     * device locale.
     */
    private fun readPlanDetailsFromIntent() {
        val intent = getIntent()
        if (intent != null && intent.hasExtra("supplementary_plan_order_details")) {
            try {
                planRegistrationDetail = intent.getParcelableExtra<Parcelable>("supplementary_plan_order_details") as SupplementaryPlanRegistrationDetails
                val verifySimDetails = ResponseVerifySim()
                verifySimDetails.planType = userSession.loginUserInfo.accountType.uppercase(Locale.ROOT)
                simRegistrationData.verifySimDetails = verifySimDetails
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleRefreshClick() {
        // Counting is skipped unless a refresh was tapped, the limit is enabled in AppConfig and
        // the search field is blank. In that case the first-time tip is shown once and the method
        // returns.
        if (!hasPerformedRefreshThisSession || !AppConfig.instance.isMsisdnNumberRefreshLimited || !TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
            if (isFirstTip) { showTooltip(getString(R.string.str_tap_refresh_tip)); isFirstTip = false }
            return
        }
        if (isRefreshBlocked) {
            return
        }
        // Worked example with a limit of 3: the first counted refresh leaves 2 and shows the
        // plural tip, the second leaves 1 and shows the singular tip, and the third reaches 0 and
        // blocks. A starting value of 1 blocks on the first counted refresh.
        refreshesLeftCount--
        if (refreshesLeftCount > 0) {
            if (refreshesLeftCount == 1L) {
                showTooltip(String.format(getString(R.string.str_one_refresh_available), refreshesLeftCount))
            } else {
                showTooltip(String.format(getString(R.string.str_refresh_available), refreshesLeftCount))
            }
            return
        }
        // After blocking, every later call returns at the isRefreshBlocked check, and the refresh
        // icon stays hidden.
        isRefreshBlocked = true
        binding.ivSearch.visibility = View.VISIBLE
        binding.ivRefresh.visibility = View.GONE
    }

    /**
     * displayedNumbers is emptied on both show and hide; only numberList survives, so the list is
     * rebuilt from it when the keyboard goes away.
     */
    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        isKeyboardVisible = isVisible
        displayedNumbers.clear()
        if (isVisible) {
            // Hide the list while keeping the data in numberList
            adapter?.notifyDataSetChanged()
            binding.layoutNumberList.visibility = View.GONE
            binding.ivSearch.visibility = View.VISIBLE
            binding.ivRefresh.visibility = View.GONE
        } else {
            // While loading, the list is left empty and the msisdn observer fills it when the
            // response arrives.
            if (!isDataLoading) {
                // The search icon is shown only when refreshing is blocked and the field is blank;
                // otherwise refresh is offered.
                if (isRefreshBlocked && TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
                    binding.ivSearch.visibility = View.VISIBLE
                    binding.ivRefresh.visibility = View.GONE
                } else {
                    binding.ivSearch.visibility = View.GONE
                    binding.ivRefresh.visibility = View.VISIBLE
                }
                // Restore the full list
                displayedNumbers.clear()
                displayedNumbers.addAll(numberList)
                // The list view is made visible again only if there is something to show.
                if (displayedNumbers.isNotEmpty()) {
                    binding.layoutNumberList.visibility = View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Each call builds a new popup anchored under the refresh icon and overwrites tipPopupWindow.
     * The dismissal runnable therefore closes only the latest popup.
     */
    private fun showTooltip(message: String) {
        try {
            if (!isFinishing) {
                tipPopupWindow = PopupWindow(this)
                val popupBinding = PopupTipBinding.inflate(layoutInflater)
                tipPopupWindow?.contentView = popupBinding.root
                tipPopupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT


                tipPopupWindow?.width = ViewGroup.LayoutParams.FILL_PARENT
                tipPopupWindow?.isOutsideTouchable = true
                tipPopupWindow?.isFocusable = true
                popupBinding.tvTip.text = message
                tipPopupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                tipPopupWindow?.showAsDropDown(binding.ivRefresh)
                scheduleTipDismissal()
            }
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }

    /**
     * Only the number is kept; position is unused. Enabling Next here is undone by the next fetch.
     */
    override fun onNumberSelected(number: String, position: Int) {
        selectedNumber = number
        enableNextButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The password result is accepted only with RESULT_OK, the extra present and a non-null
        // value. The plan details, now holding msisdn and password, then go to the confirmation
        // screen.
        if (requestCode == passwordCreationRequestCode && resultCode == RESULT_OK &&
            data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
            val enteredPassword = data.getStringExtra("user_selected_password_from_sim_activation")
            if (enteredPassword != null) {
                planRegistrationDetail.password = enteredPassword
                var intent = Intent(this@SupplementaryLineNumberSelectionListActivity, SupplementaryLineConfirmationActivity::class.java)
                intent.putExtra("supplementary_plan_order_details", planRegistrationDetail)
                startActivityForResult(intent, resultRequestCode)
            }
        } else if (requestCode == resultRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The cancel event is logged after super, which normally starts finishing the activity.
        logEvent(getString(R.string.logevent_cancel_supplementary_line_process), userSession.loginUserInfo.yesId)
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.layoutBack) {
            onBackPressed()
        } else if (v == binding.btnNext) {
            reserveSelectedNumber()
        } else if (v == binding.ivRefresh) {
            if (isClickAllowed()) {
                // The flag makes the next non-empty response count against the limit. The current
                // field text is sent, so a blank field refetches without a pattern.
                hasPerformedRefreshThisSession = true
                binding.layoutMain.removeCallbacks(hideTooltipRunnable)
                fetchNumbers("10", binding.edtEnterNumber.text.toString().trim())
            }
        } else if (v == binding.ivSearch) {
            if (isClickAllowed()) {
                if (!TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
                    // A search resets the flag so its result is not counted as a refresh; clearing
                    // focus lets the keyboard close.
                    hasPerformedRefreshThisSession = false
                    binding.edtEnterNumber.clearFocus()
                    fetchNumbers("10", binding.edtEnterNumber.text.toString().trim())
                } else if (!isKeyboardVisible) {
                    binding.edtEnterNumber.requestFocus()
                    (getSystemService("input_method") as InputMethodManager).toggleSoftInput(2, 0)
                }
            }
        } else if (v == binding.ivClear) {
            // Clear restores numberList without a network call and picks the icon from
            // isRefreshBlocked, the same rule used when the keyboard hides.
            hasPerformedRefreshThisSession = false

            // The keyboard is toggled only when the helper reports it visible; toggling otherwise
            // could open it.
            if (isKeyboardVisible) {
                val imm = getSystemService("input_method") as InputMethodManager
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
            }
            binding.edtEnterNumber.setText("")
            binding.edtEnterNumber.clearFocus()
            displayedNumbers.clear()
            displayedNumbers.addAll(numberList) // Always restore the full list
            if (displayedNumbers.isNotEmpty()) {
                binding.layoutNumberList.visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
            }
            binding.ivClear.visibility = View.GONE
            if (isRefreshBlocked) {
                binding.ivSearch.visibility = View.VISIBLE
                binding.ivRefresh.visibility = View.GONE
            } else {
                binding.ivSearch.visibility = View.GONE
                binding.ivRefresh.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SupplementaryLineNumberSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        logEvent(getString(R.string.logevent_supplementary_purchase_initiate), userSession.loginUserInfo.yesId)
        setupViews()
        // The keyboard helper is registered after setupViews, so adapter and lists already exist
        // when its first callback empties or refills them.
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this) { isVisible -> onKeyboardVisibilityChanged(isVisible) }

        binding.edtEnterNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any non-blank text shows clear and search and hides refresh. Emptying the field only
            // hides clear, leaving the other icons as they were.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
                    binding.ivClear.visibility = View.VISIBLE
                    binding.ivSearch.visibility = View.VISIBLE
                    binding.ivRefresh.visibility = View.GONE
                } else {
                    binding.ivClear.visibility = View.GONE
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Insets are reapplied on every resume rather than once in onCreate.
        GeneralUtils.setToolbarInsets(this, binding.toolbar.layoutToolbar)
    }
}
