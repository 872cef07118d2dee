/*
 * Shows a list of phone numbers fetched through NumberSelectionViewModel, lets the user search or
 * refresh it, and returns the chosen number plus the next two to the calling screen. initViews
 * reads the intent extras, attaches the adapter to displayedNumbers, creates the view model,
 * registers the observers and starts the first fetch, so the view model must exist before
 * observeViewModel runs. The observers fill allNumbers, which is the full last result, and
 * displayedNumbers, which is the list the adapter draws; displayedNumbers is only changed in place
 * and never reassigned. A refresh budget read from AppConfig limits refreshes, and tips appear in
 * a popup that closes itself after five seconds.
 */
package my.yes.myyes4g

import adapters.NumberListAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import config.AppConfig
import databinding.ActivityNumberSelectionBinding
import databinding.PopupTipBinding
import dialogs.AlertDialogBuilder
import events.ErrorEvent
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.NumberSelectionViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList

class NumberSelectionListActivity : BaseActivity(), View.OnClickListener, NumberListAdapter.NumberSelectListener {
    /**
     * Null until initViews runs; the safe calls below do nothing before then.
     */
    private var adapter: NumberListAdapter? = null
    private lateinit var binding: ActivityNumberSelectionBinding
    /**
     * Called by the adapter when a row is tapped; this is the only place that enables Confirm, and
     * every fetch disables it again.
     */
    override fun onNumberSelected(number: String, position: Int) {
        selectedNumber = number
        enableConfirmButton()
    }

    private fun observeViewModel() {
        // The loading flag is also read by the keyboard listener, so closing the keyboard while a
        // request is running does not refill the list.
        numberSelectionViewModel.loadingState.observe(this, Observer { isLoading: Boolean ->
            if (isLoading) {
                loading = true
                showProgressLoader()
                disableTouch()
                return@Observer
            }
            loading = false
            hideProgressLoader()
            enableTouch()
        })
        // A server error body is shown as a dialog with its display message and a single OK
        // button.
        numberSelectionViewModel.errorResponse.observe(
            this,
            Observer { responseErrorBody: ResponseErrorBody ->
                val alertDialogBuilder = AlertDialogBuilder(this)
                alertDialogBuilder.setTitle(getString(R.string.alert_title))
                alertDialogBuilder.setMessage(responseErrorBody.displayErrorMessage)
                alertDialogBuilder.setPositiveButtonText(getString(R.string.str_ok))
                alertDialogBuilder.show()
            }
        )
        numberSelectionViewModel.failure.observe(this, Observer { throwable: Throwable ->
            handleFailure(throwable)
        })
        // Logs the code with this class name but shows the user a generic message rather than the
        // event's own text.
        numberSelectionViewModel.errorEvent.observe(this, Observer { errorEvent: ErrorEvent ->
            logErrorEvent(
                errorEvent.errorCode,
                NumberSelectionListActivity::class.java.simpleName,
                errorEvent.errorMessage
            )
            showMessageDialog(getString(R.string.error_message_1))
        })
        // Any non-null value, false as well as true, leads to handleSessionExpired.
        numberSelectionViewModel.sessionExpired.observe(this, Observer { expired: Boolean? ->
            expired?.let {
                handleSessionExpired()
            }
        })
        // A non-empty result replaces both lists: allNumbers is kept for restoring the list and
        // for building the result, and displayedNumbers is what is drawn.
        numberSelectionViewModel.msisdnListResponse.observe(this, Observer { response: ResponseGetMsisdnList ->
            binding.layoutNumberResult.visibility = View.VISIBLE
            if (!response.msisdnNumberList.isNullOrEmpty()) {
                allNumbers.clear()
                allNumbers.addAll(response.msisdnNumberList!!)
                displayedNumbers.clear()
                displayedNumbers.addAll(response.msisdnNumberList!!)
                adapter?.notifyDataSetChanged()
                binding.layoutNumberList.visibility = View.VISIBLE
                // After a search returns numbers, Refresh replaces Search so the same text can be
                // fetched again.
                if (searchActive) {
                    binding.btnSearch.visibility = View.GONE
                    binding.btnRefresh.visibility = View.VISIBLE
                }
                showRefreshStatus()
                return@Observer
            }
            // On an empty result only the displayed list is cleared, so allNumbers still holds the
            // previous numbers for later restores.
            binding.layoutNumberList.visibility = View.GONE
            displayedNumbers.clear()
            adapter?.notifyDataSetChanged()
            if (searchActive) {
                showMessageDialog(getString(R.string.all_numbers_booked))
            }
        })
    }

    /**
     * Set on each fetch from whether it carried search text; it picks the analytics event on
     * Confirm and the booked-out dialog.
     */
    private var searchActive = false
    /**
     * Set in initViews from the configured count and only lowered in showRefreshStatus.
     */
    private var remainingRefreshes: Long = 0
    /**
     * True only when the latest fetch came from the Refresh button; Search and Clear reset it.
     */
    private var refreshRequested = false
    /**
     * Once set, an empty search field shows Search in place of Refresh.
     */
    private var refreshLimitReached = false
    private var tipPopup: PopupWindow? = null
    private var displayedNumbers: ArrayList<String> = ArrayList()
    private var allNumbers: ArrayList<String> = ArrayList()
    private var loading = false
    /**
     * Keeps the tap tip to a single showing per activity instance.
     */
    private var tipPending = true
    /**
     * Replaced by the intent extra when one is present and readable.
     */
    private var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    protected override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityNumberSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackEvent(getString(R.string.screen_number_selection))
        initViews()
        // Opening the keyboard hides the list and shows Search; closing it restores the full list
        // unless a request is loading.
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this) { isKeyboardVisible: Boolean ->
            keyboardVisible = isKeyboardVisible
            displayedNumbers.clear()
            if (isKeyboardVisible) {
                adapter?.notifyDataSetChanged()
                binding.layoutNumberList.visibility = View.GONE
                binding.btnSearch.visibility = View.VISIBLE
                binding.btnRefresh.visibility = View.GONE
            } else if (!loading) {
                // With the budget used up and an empty field only Search is offered; otherwise
                // Refresh is shown, even when text is present.
                if (refreshLimitReached && TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
                    binding.btnSearch.visibility = View.VISIBLE
                    binding.btnRefresh.visibility = View.GONE
                } else {
                    binding.btnSearch.visibility = View.GONE
                    binding.btnRefresh.visibility = View.VISIBLE
                }
                displayedNumbers.clear()
                displayedNumbers.addAll(allNumbers)
                if (displayedNumbers.isNotEmpty()) {
                    binding.layoutNumberList.visibility = View.VISIBLE
                    adapter?.notifyDataSetChanged()
                }
            }
        }
        // Non-empty text shows Clear and Search and hides Refresh; clearing the text only hides
        // Clear and leaves the other buttons as they were.
        binding.edtEnterNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (!TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
                    binding.btnClearNumber.visibility = View.VISIBLE
                    binding.btnSearch.visibility = View.VISIBLE
                    binding.btnRefresh.visibility = View.GONE
                } else {
                    binding.btnClearNumber.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.updateToolbarAppearance(this, binding.toolbar.layoutToolbar)
    }

    override fun onDestroy() {
        // Drops the pending dismiss task and closes the popup so neither outlives the activity
        // window.
        binding.layoutContainer.removeCallbacks(hideTipTask)
        tipPopup?.dismiss()
        super.onDestroy()
    }

    private fun initViews() {
        binding.toolbar.txtTitle.text = getString(R.string.number_title)
        binding.toolbar.btnBack.visibility = View.VISIBLE
        binding.toolbar.ivToolbarIcon.setImageResource(R.drawable.emptyicon)
        binding.toolbar.btnBack.setOnClickListener(this@NumberSelectionListActivity)
        binding.toolbar.viewDivider.visibility = View.VISIBLE
        binding.btnConfirm.setOnClickListener(this@NumberSelectionListActivity)
        binding.btnSearch.setOnClickListener(this@NumberSelectionListActivity)
        binding.btnClearNumber.setOnClickListener(this@NumberSelectionListActivity)
        binding.btnRefresh.setOnClickListener(this@NumberSelectionListActivity)
        // Refresh budget for this screen; it is not reset when Clear is tapped.
        remainingRefreshes = AppConfig.settings.msisdnNumberRefreshLimitCount.toLong()
        disableConfirmButton()
        readIntentExtras()
        binding.rvNumbers.layoutManager = LinearLayoutManager(this)
        adapter = NumberListAdapter(this, displayedNumbers, this)
        binding.rvNumbers.adapter = adapter
        numberSelectionViewModel = createViewModel()
        observeViewModel()
        // First load asks for "10" records with no search text, so searchActive becomes false and
        // no refresh is counted.
        fetchNumbers("10", "")
    }

    private fun scheduleTipDismiss() {
        // The same task is removed when Refresh is tapped and in onDestroy, so a stale dismiss
        // does not close a newer tip.
        binding.layoutContainer.postDelayed(hideTipTask, 5000L)
    }

    /**
     * Removes its own pending copy before dismissing, in case it was posted more than once.
     */
    private val hideTipTask = object : Runnable {
        override fun run() {
            if (binding.layoutContainer != null) {
                binding.layoutContainer.removeCallbacks(this)
                tipPopup?.dismiss()
            }
        }
    }

    /**
     * When offline nothing is reset and only the no-network dialog appears; when online the old
     * selection is cleared first so a stale number cannot be confirmed.
     */
    private fun fetchNumbers(maxRecords: String?, selectedNumber: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            adapter?.clearSelection()
            disableConfirmButton()
            searchActive = !TextUtils.isEmpty(selectedNumber)
            // Logged-in users go through a separate view model call with the same arguments.
            if (isUserLoggedIn()) {
                numberSelectionViewModel.getMsisdnListForLoggedInUser(simRegistrationData, maxRecords, selectedNumber)
            } else {
                numberSelectionViewModel.getMsisdnList(simRegistrationData, maxRecords, selectedNumber)
            }
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private lateinit var numberSelectionViewModel: NumberSelectionViewModel
    private fun createViewModel(): NumberSelectionViewModel {
        return ViewModelProvider(this).get(NumberSelectionViewModel::class.java)
    }

    private fun disableConfirmButton() {
        binding.btnConfirm.isEnabled = false
        binding.btnConfirm.setTextColor(
            (ContextCompat.getColor(
                this,
                R.color.txt_dark_gray
            ))
        )
        binding.btnConfirm.setBackgroundResource(R.drawable.button_black_disabled)
    }

    private fun enableConfirmButton() {
        binding.btnConfirm.isEnabled = true
        binding.btnConfirm.setTextColor(Color.WHITE)
        binding.btnConfirm.setBackgroundResource(R.drawable.button_black_flat)
    }

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("sim_registration_data")) {
                try {
                    // A null extra makes the non-null assertion throw; the catch keeps the default
                    // empty registration data.
                    simRegistrationData =
                        intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // An optional title from the caller overrides the default toolbar title set just
            // before.
            if (intent.hasExtra("number_selection_title")) {
                binding.toolbar.txtTitle.text =
                    intent.getStringExtra("number_selection_title")
            }
        }
    }

    private var selectedNumber = ""
    private var keyboardVisible = false

    // The selected number and the two that follow it; fewer when the list ends first.
    private fun buildResultNumbers(): ArrayList<String> {
        val resultNumbers = ArrayList<String>()
        try {
            // If the selected number is no longer in the loaded list, indexOf gives -1 and the
            // first lookup throws, so the result is empty rather than partial.
            val selectedIndex = allNumbers.indexOf(selectedNumber)
            resultNumbers.add(allNumbers[selectedIndex])
            // For ten numbers with the selection at index 8, indexes 8 and 9 are added and index
            // 10 throws, so two numbers are returned.
            resultNumbers.add(allNumbers[selectedIndex + 1])
            resultNumbers.add(allNumbers[selectedIndex + 2])
        } catch (ignored: Exception) {
        }
        return resultNumbers
    }

    override fun onClick(view: View) {
        if (view === binding.toolbar.btnBack) {
            onBackPressed()
            return
        }
        // Confirm logs a search or non-search event, then returns the numbers under
        // "msisdn_number_list" with RESULT_OK.
        if (view === binding.btnConfirm) {
            if (searchActive) {
                trackEvent(getString(R.string.makeNumBookedOrSelectSearchGA))
            } else {
                trackEvent(getString(R.string.makeNumBookedNonSearchGA))
            }
            val intent = Intent()
            intent.putExtra("msisdn_number_list", buildResultNumbers())
            this@NumberSelectionListActivity.setResult(RESULT_OK, intent)
            finish()
            return
        }
        if (view === binding.btnRefresh) {
            // Refresh sends the current trimmed text, so with text present it repeats the search
            // instead of loading fresh numbers.
            if (isClickAllowed()) {
                refreshRequested = true
                trackEvent(getString(R.string.tryAgainGA))
                binding.layoutContainer.removeCallbacks(hideTipTask)
                fetchNumbers("10", binding.edtEnterNumber.text.toString().trim())
            }
            return
        }
        if (view === binding.btnSearch) {
            if (isClickAllowed()) {
                // With text, Search fetches matching numbers; with an empty field and no keyboard
                // it focuses the field and toggles the soft keyboard.
                if (!TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
                    refreshRequested = false
                    trackEvent(getString(R.string.findNumberGA))
                    binding.edtEnterNumber.clearFocus()
                    fetchNumbers("10", binding.edtEnterNumber.text.toString().trim())
                    return
                }
                if (!keyboardVisible) {
                    binding.edtEnterNumber.requestFocus()
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        2,
                        0
                    )
                    return
                }
                return
            }
            return
        }
        // Clear is not throttled by isClickAllowed; it restores the full list and picks Refresh or
        // Search by the refresh limit.
        if (view === binding.btnClearNumber) {
            refreshRequested = false
            if (keyboardVisible) {
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(1, 0)
            }
            binding.edtEnterNumber.setText("")
            binding.edtEnterNumber.clearFocus()
            displayedNumbers.clear()
            displayedNumbers.addAll(allNumbers)
            if (displayedNumbers.isNotEmpty()) {
                binding.layoutNumberList.visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
            }
            binding.btnClearNumber.visibility = View.GONE
            if (refreshLimitReached) {
                binding.btnSearch.visibility = View.VISIBLE
                binding.btnRefresh.visibility = View.GONE
            } else {
                binding.btnSearch.visibility = View.GONE
                binding.btnRefresh.visibility = View.VISIBLE
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is tracked after super, which may already have started finishing the activity.
        trackEvent(getString(R.string.swipeBackGA))
    }

    // Counts down the refreshes left after a refresh without search text; otherwise shows the tap tip once.
    private fun showRefreshStatus() {
        // The countdown applies only when the config limits refreshes and the latest fetch came
        // from Refresh.
        if (refreshRequested && AppConfig.settings.isMsisdnNumberRefreshLimited) {
            // A refresh that carried search text costs nothing and may only show the tap tip.
            if (!TextUtils.isEmpty(binding.edtEnterNumber.text.toString().trim())) {
                if (tipPending) {
                    showTip(getString(R.string.str_tap_refresh_tip))
                    tipPending = false
                    return
                }
                return
            }
            // With a configured count of 3, the first refresh leaves 2 and shows the plural tip,
            // the second leaves 1 and shows the single tip, and the third reaches 0 and swaps
            // Refresh for Search.
            if (!refreshLimitReached) {
                remainingRefreshes--
                if (remainingRefreshes <= 0) {
                    refreshLimitReached = true
                    binding.btnSearch.visibility = View.VISIBLE
                    binding.btnRefresh.visibility = View.GONE
                } else if (remainingRefreshes == 1L) {
                    showTip(
                        String.format(
                            getString(R.string.str_one_refresh_available),
                            remainingRefreshes
                        )
                    )
                } else {
                    showTip(
                        String.format(
                            getString(R.string.str_refresh_available),
                            remainingRefreshes
                        )
                    )
                }
            }
        } else if (tipPending) {
            showTip(getString(R.string.str_tap_refresh_tip))
            tipPending = false
        }
    }

    private fun showTip(message: String) {
        try {
            // No popup is attached to a finishing activity; a window that is already gone raises
            // BadTokenException, which is caught.
            if (isFinishing) {
                return
            }
            // A new popup is built for every tip and the field then points to it, so onDestroy and
            // the dismiss task act only on the latest one.
            tipPopup = PopupWindow(this)
            val tipBinding = PopupTipBinding.inflate(
                layoutInflater
            )
            tipPopup!!.contentView = tipBinding.root
            tipPopup!!.height = -2
            tipPopup!!.width = -1
            tipPopup!!.isOutsideTouchable = true
            tipPopup!!.isFocusable = true
            tipBinding.txtTipMessage.text = message
            tipPopup!!.setBackgroundDrawable(ColorDrawable(0))
            // Anchored beneath the Refresh button, then set to close after five seconds.
            tipPopup!!.showAsDropDown(binding.btnRefresh)
            scheduleTipDismiss()
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }
}
