/*
 * Hosts the auto reload settings screen, where the user turns automatic reloading on or off and
 * picks a reload plan and a reload day. On start it reads the credit card and auto reload flags
 * from the launching intent, then fetches the plan and day lists and, once those arrive, the saved
 * status, which preselects the stored plan and day. The switch listener, the Submit button and the
 * spinner all feed the same fields, selectedPlanName, selectedReloadDay and the switch state,
 * which buildUpdateAutoReloadRequest turns into the update request. Each of the three calls
 * retries itself through the companion helpers after a token refresh when it gets a 401 with an
 * expired token.
 */
package my.yes.myyes4g

import adapters.ReloadDayAdapter
import adapters.ReloadPlanAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ActivityAutoReloadBinding
import dialogs.AlertDialogBuilder
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist.RequestGetReloadPlanNameList
import my.yes.myyes4g.webservices.request.ytlservice.updateautoreload.RequestUpdateAutoReloadStatus
import my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus.ResponseGetAutoReloadStatus
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import my.yes.myyes4g.webservices.response.ytlservice.updateautoreload.ResponseUpdateAutoReloadStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import store.AddOnsDetailsStore

/**
 * Implements ReloadPlanAdapter.OnReloadPlanSelectedListener so that a tap on a plan card reports
 * back through onReloadPlanSelected; the adapter is built with this activity as both context and
 * listener.
 */
class AutoReloadActivity : BaseActivity(), ReloadPlanAdapter.OnReloadPlanSelectedListener {

    private lateinit var binding: ActivityAutoReloadBinding

    /**
     * Request code for CreditCardActivity; onActivityResult only acts on results carrying this
     * code.
     */
    private val creditCardRequestCode = 1010

    /**
     * Read from the launching intent and updated after CreditCardActivity returns; the switch
     * listener blocks turning the switch on while this is false.
     */
    private var isCreditCardAdded = false
    /**
     * Taken from the launching intent; the switch listener uses it to decide whether unchecking
     * must send a disable request right away.
     */
    private var isAutoReloadEnabled = false

    private var planAdapter: ReloadPlanAdapter? = null
    private var dayAdapter: ReloadDayAdapter? = null

    /**
     * Spinner items. Index 0 is the placeholder string added in setupDayAdapter, and the server's
     * days are appended after it, so a server day list of "1","15","28" sits at indexes 1 to 3.
     */
    private var dayList = ArrayList<String>()
    /**
     * Backs planAdapter; it is filled in place by addAll, so the adapter keeps seeing the same
     * list instance.
     */
    private var reloadPlanList = ArrayList<ReloadList>()

    /**
     * Set by a plan tap or by the saved status; an empty value makes validateInputs reject the
     * submit.
     */
    private var selectedPlanName = ""
    /**
     * Holds the spinner's current text, which may be the placeholder; validateInputs rejects both
     * empty and placeholder values.
     */
    private var selectedReloadDay = ""

    /**
     * Kept in a field so setAutoReloadCheckedSilently can detach it and put the same instance back
     * after a programmatic change.
     */
    private val autoReloadCheckListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked && !isCreditCardAdded) {
                // Auto reload needs a credit card, so the switch stays off until one is added
                setAutoReloadCheckedSilently(false)

                // The case-insensitive yesId check against the stored "yesid" preference picks
                // which positive button text the dialog shows and whether its positive button
                // opens CreditCardActivity.
                if (userSession.getUser().yesId.equals(
                        PrefUtils.getString(this, "yesid"),
                        true
                    )
                ) {
                    showCreditCardDialog(true)
                } else {
                    showCreditCardDialog(false)
                }
            } else if (!isChecked && isAutoReloadEnabled) {
                // Turning the switch off while auto reload was enabled sends the disable request
                // at once, with no validation and whatever plan and day are currently selected.
                // Turning it on with a card already added sends nothing; the user must press
                // Submit.
                submitAutoReloadStatus()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be set before setupViews, because every later view access goes through
        // it.
        binding = ActivityAutoReloadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupViews also starts the first network call, so the listeners below are attached while
        // that request may still be in flight.
        setupViews()

        // Tapping anywhere on the day row opens the spinner, not only the spinner itself.
        binding.reloadDayLayout.setOnClickListener {
            binding.spinnerReloadDay.performClick()
        }

        // Submit only sends a request after validateInputs passes, so this path always sends an
        // enable request with a chosen plan and day.
        binding.btnSubmit.setOnClickListener {
            if (validateInputs()) {
                submitAutoReloadStatus()
            }
        }

        binding.spinnerReloadDay.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Stores the item text, not its index, so picking index 0 stores the placeholder
                // string, which validateInputs then rejects.
                selectedReloadDay = dayList[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the toolbar adjustment and the screen view log repeat each time
        // the user returns to the screen.
        GeneralUtils.adjustToolbarView(this, binding.toolbar?.toolbarLayout)

        logScreenView(getString(R.string.screen_auto_reload), userSession.getUser().yesId)
    }

    private fun setupViews() {
        binding.toolbar?.backButton?.visibility = View.VISIBLE
        binding.toolbar?.titleText?.visibility = View.VISIBLE
        binding.toolbar?.toolbarIcon?.setImageResource(R.drawable.ic_auto_reload)
        binding.toolbar?.titleText?.text = getString(R.string.txt_title_auto_reload)

        binding.toolbar?.backButton?.setOnClickListener {
            onBackPressed()
        }

        // Created before any data exists, on the still-empty reloadPlanList, so later addAll calls
        // plus notifyDataSetChanged are enough to show the plans.
        planAdapter = ReloadPlanAdapter(this, reloadPlanList, this)
        binding.rvReloadPlans.adapter = planAdapter

        // Must run after the binding exists, since it may set the switch, and before
        // fetchReloadPlanNames, so the flags are ready when the status arrives.
        readIntentExtras()
        setupDayAdapter()

        // Horizontal layout: plans scroll sideways as a row of cards.
        binding.rvReloadPlans.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Starts the chain: plan and day names first, then fetchAutoReloadStatus from inside its
        // success branch.
        fetchReloadPlanNames()
    }

    /**
     * Each flag changes only when its extra is present, so a missing extra leaves the field's
     * default of false.
     */
    private fun readIntentExtras() {
        val intent = getIntent() ?: return

        if (intent.hasExtra("is_credit_card_added")) {
            isCreditCardAdded =
                intent.getBooleanExtra("is_credit_card_added", false)
        }

        if (intent.hasExtra("is_auto_reload_enable")) {
            isAutoReloadEnabled =
                intent.getBooleanExtra("is_auto_reload_enable", false)

            // Set silently so that restoring the saved state does not trigger the credit card
            // check or a disable request.
            setAutoReloadCheckedSilently(isAutoReloadEnabled)
        }
    }

    private fun setupDayAdapter() {
        // The placeholder goes in first, so it stays at index 0 when the server's days are
        // appended after it.
        dayList.add(getString(R.string.txt_please_select))

        dayAdapter = ReloadDayAdapter(this, dayList)
        binding.spinnerReloadDay.adapter = dayAdapter
    }

    /**
     * isYesCustomer changes the positive button text; only in the true case does the positive
     * click open CreditCardActivity for a result, and in the false case the click does nothing
     * here.
     */
    private fun showCreditCardDialog(isYesCustomer: Boolean) {
        val builder = AlertDialogBuilder(this)

        builder.setTitle(getString(R.string.txt_title_auto_reload))
        builder.setMessage(getString(R.string.txt_msg_auto_reload))
        builder.setCancelable(true)

        if (isYesCustomer) {
            builder.setPositiveButtonText(getString(R.string.txt_btn_yes_proceed))
        } else {
            builder.setPositiveButtonText(getString(R.string.txt_btn_non_yes_proceed))
        }

        builder.setOnPositiveClickListener {
            if (isYesCustomer) {
                startActivityForResult(
                    Intent(this, CreditCardActivity::class.java),
                    creditCardRequestCode
                )
            }
        }

        builder.show()
    }

    /**
     * Logs event 19 with ENABLED or DISABLED; this is the only work applyAutoReloadEnabled does.
     */
    private fun trackAutoReloadToggle(isEnabled: Boolean) {
        if (isEnabled) {
            logEvent(19, "ENABLED")
        } else {
            logEvent(19, "DISABLED")
        }
    }

    // Changes the switch state without firing the check listener
    private fun setAutoReloadCheckedSilently(isChecked: Boolean) {
        // Detaching the listener first stops the isChecked assignment from running
        // autoReloadCheckListener, which could otherwise show the card dialog or send a disable
        // request.
        binding.switchAutoReload.setOnCheckedChangeListener(null)
        binding.switchAutoReload.isChecked = isChecked
        binding.switchAutoReload.setOnCheckedChangeListener(autoReloadCheckListener)
    }

    /**
     * Handler() with no looper argument binds to the calling thread, which here is the main thread
     * inside a Retrofit callback.
     */
    private fun scrollPlanListToDelayed(selectedPosition: Int) {
        val handler = Handler()

        // The call on rvReloadPlans with the matched position runs 700 ms after the status
        // response, not at once.
        handler.postDelayed(
            {
                binding.rvReloadPlans.D1(selectedPosition)
                // Clears anything else still queued on this handler; each call creates a new
                // handler, so this affects only its own queue.
                handler.removeCallbacksAndMessages(null)
            },
            700
        )
    }

    /**
     * Only the plan name is kept; the position is not stored, so validation and the request depend
     * only on basePlanName.
     */
    override fun onReloadPlanSelected(selectedPosition: Int, reloadPlan: ReloadList) {
        selectedPlanName = reloadPlan.basePlanName.toString()
    }

    /**
     * Only a RESULT_OK result with data for creditCardRequestCode updates the flag. The switch
     * itself is not turned on here; the user has to toggle it again, and that now passes the card
     * check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == creditCardRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("is_credit_card_added")) {
                isCreditCardAdded =
                    data.getBooleanExtra("is_credit_card_added", false)
            }
        }
    }

    /**
     * Without a network it shows the no-internet message and returns before any dialog or API
     * state changes.
     */
    private fun fetchReloadPlanNames() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoInternetMessage(this, false)
            return
        }

        // The progress dialog shown here stays up on success, since the chained
        // fetchAutoReloadStatus hides it when its own response arrives.
        showProgressDialog()
        onApiCallStarted()

        // The request carries msisdn and package_name in addition to the common session fields;
        // see buildReloadPlanNameRequest.
        val call = apiService.getReloadPlanNameList(buildReloadPlanNameRequest())

        call.enqueue(object : Callback<ResponseGetReloadPlanNameList> {
            override fun onFailure(call: Call<ResponseGetReloadPlanNameList>, t: Throwable) {
                onApiCallFinished()
                hideProgressDialog()
                handleApiFailure(t)
            }

            override fun onResponse(
                call: Call<ResponseGetReloadPlanNameList>,
                response: Response<ResponseGetReloadPlanNameList>
            ) {
                onApiCallFinished()

                try {
                    // The error body is read once into a string and reused for both the token
                    // check and the error message, since OkHttp response bodies can be consumed
                    // only once.
                    val errorBodyString = if (response.errorBody() != null) {
                        response.errorBody()?.string().toString()
                    } else {
                        ""
                    }

                    // A 401 with an expired token refreshes the token and then repeats the whole
                    // fetch through the companion helper; no message is shown on that path.
                    if (response.code() == 401 &&
                        isTokenExpired(errorBodyString)
                    ) {
                        refreshToken {
                            retryFetchReloadPlanNames(this@AutoReloadActivity)
                        }
                    } else if (
                        response.code() == 200 &&
                        response.body() != null &&
                        response.body()!!.responseCode.equals(
                            "0",
                            true
                        )
                    ) {
                        // Days are appended after the placeholder, so an empty or missing list
                        // leaves only the placeholder.
                        if (response.body()?.reloadDayList != null &&
                            response.body()?.reloadDayList!!.isNotEmpty()
                        ) {
                            // addAll appends rather than replaces, so every successful run adds
                            // its days to those already in the list.
                            dayList.addAll(response.body()?.reloadDayList!!)
                            dayAdapter?.notifyDataSetChanged()
                        }

                        if (response.body()?.reloadList != null &&
                            response.body()?.reloadList!!.isNotEmpty()
                        ) {
                            // Same append behaviour as the days; the adapter is notified on the
                            // list it already holds.
                            reloadPlanList.addAll(response.body()?.reloadList!!)
                            planAdapter?.notifyDataSetChanged()
                        }

                        // The current auto reload settings are loaded once the lists are filled
                        retryFetchAutoReloadStatus(this@AutoReloadActivity)
                    } else if (
                        response.code() == 200 &&
                        response.body() != null &&
                        response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        // A "-1" response code carries a message meant for the user, so the
                        // server's displayResponseMessage is shown as is.
                        hideProgressDialog()
                        AppUtils.showSnackbar(
                            binding.parentLayout,
                            response.body()!!.displayResponseMessage
                        )
                    } else {
                        // Any other status or response code falls back to getErrorMessage applied
                        // to the raw error body string.
                        hideProgressDialog()

                        AppUtils.showSnackbar(
                            binding.parentLayout,
                            getErrorMessage(errorBodyString)
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions thrown while handling the response, such as a failed !! on null
                    // data, are caught here, logged with the response body as JSON, and the dialog
                    // is closed.
                    hideProgressDialog()
                    e.printStackTrace()

                    logException(
                        e,
                        AutoReloadActivity::class.java.simpleName,
                        gson.toJson(response.body())
                    )
                }
            }
        })
    }

    /**
     * Does not show a progress dialog itself; on the first load it relies on the one left open by
     * fetchReloadPlanNames and closes it in both callbacks.
     */
    private fun fetchAutoReloadStatus() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoInternetMessage(this, false)
            return
        }

        // Uses the plain BaseRequestYTLService, with no extra fields beyond the session data.
        onApiCallStarted()

        val call = apiService.getAutoReloadStatus(buildAutoReloadStatusRequest())

        call.enqueue(object : Callback<ResponseGetAutoReloadStatus> {
            override fun onFailure(call: Call<ResponseGetAutoReloadStatus>, t: Throwable) {
                onApiCallFinished()
                hideProgressDialog()
                handleApiFailure(t)
            }

            override fun onResponse(
                call: Call<ResponseGetAutoReloadStatus>,
                response: Response<ResponseGetAutoReloadStatus>
            ) {
                onApiCallFinished()
                // The dialog is hidden before the token check, so a retry after a refresh runs
                // without a visible progress dialog.
                hideProgressDialog()

                try {
                    val errorBodyString = if (response.errorBody() != null) {
                        response.errorBody()?.string().toString()
                    } else {
                        ""
                    }

                    if (response.code() == 401 &&
                        isTokenExpired(errorBodyString)
                    ) {
                        refreshToken {
                            retryFetchAutoReloadStatus(this@AutoReloadActivity)
                        }
                    } else if (
                        response.code() == 200 &&
                        response.body() != null &&
                        response.body()!!.responseCode.equals(
                            "0",
                            true
                        )
                    ) {
                        // autoReloadEnabled is dereferenced with !!; if it is null, the exception
                        // goes to the catch block below and the details layout stays hidden.
                        applyAutoReloadEnabled(response.body()?.autoReloadEnabled!!)

                        // Only when auto reload is on does the screen preselect the saved plan and
                        // day and relabel the button as Update; otherwise the button reads Submit
                        // and nothing is preselected.
                        if (response.body()?.autoReloadEnabled!!) {
                            AddOnsDetailsStore.updateAutoReloadStatus(
                                this@AutoReloadActivity,
                                userSession.getUser().yesId,
                                "${response.body()?.autoReloadEnabled}"
                            )

                            binding.btnSubmit.setText(getString(R.string.txt_update))

                            // Compares basePlanName case-insensitively with relaodPlanName and
                            // stops at the first match, so with duplicate names the earliest card
                            // is selected; with no match nothing is selected or scrolled.
                            for (i in 0 until getReloadPlanList().size) {
                                if (getReloadPlanList()[i].basePlanName.equals(
                                        response.body()?.relaodPlanName,
                                        true
                                    )
                                ) {
                                    planAdapter?.setSelectedPosition(i, false)
                                    scrollPlanListToDelayed(i)
                                    break
                                }
                            }

                            // Matches the saved day against spinner texts; for example, a
                            // reloadDay of 15 with days "1","15","28" matches index 2, and
                            // setSelection(2) then updates selectedReloadDay through the spinner
                            // listener.
                            for (i in 0 until getDayList().size) {
                                if (getDayList()[i].equals(
                                        "${response.body()?.reloadDay}",
                                        true
                                    )
                                ) {
                                    binding.spinnerReloadDay.setSelection(i)
                                    break
                                }
                            }

                            // Both fields are also set directly from the response, so
                            // validateInputs passes even if no adapter row or spinner item
                            // matched.
                            selectedPlanName = "${response.body()?.relaodPlanName}"
                            selectedReloadDay = "${response.body()?.reloadDay}"
                        } else {
                            binding.btnSubmit.setText(getString(R.string.txt_submit))
                        }

                        // The details layout becomes visible only in this success branch, so an
                        // error or exception keeps it hidden.
                        binding.autoReloadDetailsLayout.visibility = View.VISIBLE
                    } else if (
                        response.code() == 200 &&
                        response.body() != null &&
                        response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        // Unlike the plan fetch, this callback already hid the dialog above, so
                        // its error branches only show the snackbar.
                        AppUtils.showSnackbar(
                            binding.parentLayout,
                            response.body()!!.displayResponseMessage
                        )
                    } else {
                        AppUtils.showSnackbar(
                            binding.parentLayout,
                            getErrorMessage(errorBodyString)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                    logException(
                        e,
                        AutoReloadActivity::class.java.simpleName,
                        gson.toJson(response.body())
                    )
                }
            }
        })
    }

    /**
     * Reached from Submit after validation, or directly from the switch listener when it is
     * unchecked; the request reflects the switch state at send time.
     */
    private fun submitAutoReloadStatus() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showNoInternetMessage(this, false)
            return
        }

        // Shows its own dialog because, unlike the status fetch, it is started by the user rather
        // than chained after another call.
        showProgressDialog()
        onApiCallStarted()

        val call = apiService.updateAutoReloadStatus(buildUpdateAutoReloadRequest())

        call.enqueue(object : Callback<ResponseUpdateAutoReloadStatus> {
            override fun onFailure(call: Call<ResponseUpdateAutoReloadStatus>, t: Throwable) {
                onApiCallFinished()
                hideProgressDialog()
                handleApiFailure(t)
            }

            override fun onResponse(
                call: Call<ResponseUpdateAutoReloadStatus>,
                response: Response<ResponseUpdateAutoReloadStatus>
            ) {
                onApiCallFinished()

                try {
                    val errorBodyString = if (response.errorBody() != null) {
                        response.errorBody()?.string().toString()
                    } else {
                        ""
                    }

                    if (response.code() == 401 &&
                        isTokenExpired(errorBodyString)
                    ) {
                        refreshToken {
                            retrySubmitAutoReloadStatus(this@AutoReloadActivity)
                        }
                    } else if (
                        response.code() == 200 &&
                        response.body() != null &&
                        response.body()!!.responseCode.equals(
                            "0",
                            true
                        )
                    ) {
                        // On success the dialog is hidden before the activity finishes, so it is
                        // not left attached to a closing screen.
                        hideProgressDialog()

                        // Logs the toggle event for the state actually saved, taken from the
                        // switch and not from isAutoReloadEnabled.
                        applyAutoReloadEnabled(binding.switchAutoReload.isChecked)

                        AddOnsDetailsStore.updateAutoReloadStatus(
                            this@AutoReloadActivity,
                            userSession.getUser().yesId,
                            "${binding.switchAutoReload.isChecked}"
                        )

                        // The saved state is written both to AddOnsDetailsStore for this yesId and
                        // to the "is_quick_access_auto_reload_enabled" preference, as the string
                        // and boolean forms of the same switch value.
                        PrefUtils.putBoolean(
                            this@AutoReloadActivity,
                            "is_quick_access_auto_reload_enabled",
                            binding.switchAutoReload.isChecked
                        )

                        AppUtils.showToast(
                            this@AutoReloadActivity,
                            response.body()?.displayResponseMessage
                        )

                        // The screen closes only after a successful update; on errors the user
                        // stays here and can retry.
                        finish()
                    } else if (
                        response.code() == 200 &&
                        response.body() != null &&
                        response.body()!!.responseCode.equals(
                            "-1",
                            true
                        )
                    ) {
                        hideProgressDialog()
                        AppUtils.showSnackbar(binding.parentLayout, response.body()!!.displayResponseMessage)
                    } else {
                        hideProgressDialog()
                        AppUtils.showSnackbar(binding.parentLayout, getErrorMessage(errorBodyString))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    hideProgressDialog()

                    logException(
                        e,
                        AutoReloadActivity::class.java.simpleName,
                        gson.toJson(response.body())
                    )
                }
            }
        })
    }

    /**
     * Checks run in order (switch on, then plan chosen, then a real day chosen) and only the first
     * failing one shows its snackbar.
     */
    private fun validateInputs(): Boolean {
        if (!binding.switchAutoReload.isChecked) {
            AppUtils.showSnackbar(
                binding.parentLayout,
                getString(R.string.txt_error_enable_autoReload)
            )
            return false
        } else if (TextUtils.isEmpty(selectedPlanName)) {
            AppUtils.showSnackbar(
                binding.parentLayout,
                getString(R.string.txt_error_select_reload_plan)
            )
            return false
        } else if (
            TextUtils.isEmpty(selectedReloadDay) ||
            selectedReloadDay == getString(R.string.txt_please_select)
        ) {
            // Catches both an untouched spinner and an explicit choice of the placeholder at index
            // 0.
            AppUtils.showSnackbar(
                binding.parentLayout,
                getString(R.string.txt_error_select_reload_day)
            )
            return false
        }

        return true
    }

    /**
     * Common session fields shared by all three requests; the other builders set the same six
     * fields and then add their own.
     */
    private fun buildAutoReloadStatusRequest(): BaseRequestYTLService {
        val req = BaseRequestYTLService()

        req.activeYesId = userSession.getActiveYesId()
        req.fizMaster = userSession.getFizMaster()
        req.locale = getLocaleCode()
        req.requestId = generateRequestId()
        req.sessionId = PrefUtils.getString(this, "session_id")
        req.yesId = userSession.getUser().yesId

        return req
    }

    /**
     * Adds the user's msisdn and the package_name preference on top of the common fields.
     */
    private fun buildReloadPlanNameRequest(): RequestGetReloadPlanNameList {
        val req = RequestGetReloadPlanNameList()

        req.msisdn = userSession.getUser().msisdn
        req.activeYesId = userSession.getActiveYesId()
        req.fizMaster = userSession.getFizMaster()
        req.locale = getLocaleCode()
        req.requestId = generateRequestId()
        req.sessionId = PrefUtils.getString(this, "session_id")
        req.yesId = userSession.getUser().yesId
        req.packageName = PrefUtils.getString(this, "package_name")

        return req
    }

    private fun buildUpdateAutoReloadRequest(): RequestUpdateAutoReloadStatus {
        val req = RequestUpdateAutoReloadStatus()

        req.activeYesId = userSession.getActiveYesId()
        req.fizMaster = userSession.getFizMaster()
        req.locale = getLocaleCode()
        req.requestId = generateRequestId()
        req.sessionId = PrefUtils.getString(this, "session_id")
        req.yesId = userSession.getUser().yesId
        // The flag is sent as the text "YES" or "NO" based on the switch, so a disable from the
        // listener sends "NO".
        req.enableAutoReload = if (binding.switchAutoReload.isChecked) "YES" else "NO"

        // reloadDay is set only when the selection is made up of digits; for example, "15" becomes
        // 15L, while the placeholder text leaves the field unset.
        if (TextUtils.isDigitsOnly(selectedReloadDay)) {
            req.reloadDay = selectedReloadDay.toLong()
        }

        // The plan name is sent as stored, which may be empty on the disable path since that path
        // skips validation.
        req.reloadPlanName = selectedPlanName
        // The source account number comes from the "plan_account_nember" preference, read here at
        // the time the request is built.
        req.sourceAccountNumber = PrefUtils.getString(
            this,
            "plan_account_nember"
        )

        return req
    }

    /**
     * Only delegates to the superclass; the toolbar back button also routes here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Static entry points that the refreshToken callbacks use to run the same request again on a
     * given activity instance.
     */
    companion object {
        @JvmStatic
        private fun retryFetchAutoReloadStatus(activity: AutoReloadActivity) {
            activity.fetchAutoReloadStatus()
        }

        @JvmStatic
        private fun retryFetchReloadPlanNames(activity: AutoReloadActivity) {
            activity.fetchReloadPlanNames()
        }

        @JvmStatic
        private fun retrySubmitAutoReloadStatus(activity: AutoReloadActivity) {
            activity.submitAutoReloadStatus()
        }
    }

    /**
     * Returns the field itself rather than a copy, so callers see the same list the spinner
     * adapter shows.
     */
    private fun AutoReloadActivity.getDayList(): ArrayList<String> = dayList

    private fun AutoReloadActivity.getReloadPlanList(): ArrayList<ReloadList> = reloadPlanList

    /**
     * Only forwards to trackAutoReloadToggle; it does not change isAutoReloadEnabled or the
     * switch.
     */
    private fun AutoReloadActivity.applyAutoReloadEnabled(enabled: Boolean) {
        trackAutoReloadToggle(enabled)
    }
}
