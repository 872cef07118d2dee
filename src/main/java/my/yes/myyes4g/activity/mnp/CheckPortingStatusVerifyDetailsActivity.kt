/*
 * Collects a porting number and security id, looks up the porting status, and opens the history
 * screen when there is status to show. onCreate binds the layout, clears a stored redirect flag,
 * wires click and text listeners, and observes the view model. Each keystroke runs
 * validateInputs(false), which only recolours the submit button. A submit click runs
 * validateInputs(true), which also names the first empty field, then calls a repository chosen by
 * login state. When the response arrives, the refreshData observer either starts
 * CheckPortingStatusHistoryActivity with the response and the trimmed inputs or reports that no
 * status exists. An OK result from that screen is passed up and this screen finishes.
 */
package my.yes.myyes4g.activity.mnp

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus
import unnamed.ActivityTaskRunner
import unnamed.BaseActivity
import unnamed.CheckPortingStatusVerifyDetailsViewModel
import androidx.core.content.ContextCompat
import unnamed.DispatchingCallback
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.ItemViewBinding
import unnamed.MnpStatusResultCallback
import unnamed.RowViewBinding
import unnamed.SessionManager
import unnamed.UiUtils
import unnamed.ViewLookup
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.headerView
import my.yes.myyes4g.activity.kyn.titleText

class CheckPortingStatusVerifyDetailsActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Assigned only after all eight child views are found; every listener and validateInputs read
     * it without a check.
     */
    lateinit var binding: ItemViewBinding
    lateinit var viewModel: CheckPortingStatusVerifyDetailsViewModel
    /**
     * Passed to startActivityForResult when opening the history screen and matched in
     * onActivityResult.
     */
    val detailsRequestCode = 317

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root is later cast to LinearLayout, so the layout's root
        // must be one.
        val view = layoutInflater.inflate(2131558449, null, false)
        // Bind the child views; the id of the first missing one is reported
        var missingId = 2131362061
        // The card view and, further down, the two TextInputLayouts are only checked for presence
        // and never stored.
        if ((ViewLookup.findChildViewById(view, 2131362061) as CardView?) != null) {
            missingId = 2131362210
            val coordinatorLayout = ViewLookup.findChildViewById(view, 2131362210) as CoordinatorLayout?
            if (coordinatorLayout != null) {
                missingId = 2131362369
                val firstInput = ViewLookup.findChildViewById(view, 2131362369) as TextInputEditText?
                if (firstInput != null) {
                    missingId = 2131362379
                    val secondInput = ViewLookup.findChildViewById(view, 2131362379) as TextInputEditText?
                    if (secondInput != null) {
                        // The root cast happens only after the first four lookups succeed, so a
                        // missing view is logged before any cast can fail.
                        val layout = view as LinearLayout
                        missingId = 2131363583
                        if ((ViewLookup.findChildViewById(view, 2131363583) as TextInputLayout?) != null) {
                            missingId = 2131363586
                            if ((ViewLookup.findChildViewById(view, 2131363586) as TextInputLayout?) != null) {
                                missingId = 2131363609
                                val toolbar = ViewLookup.findChildViewById(view, 2131363609)
                                if (toolbar != null) {
                                    val row = RowViewBinding.bind(toolbar)
                                    missingId = 2131364268
                                    val submitButton = ViewLookup.findChildViewById(view, 2131364268) as AppCompatTextView?
                                    if (submitButton != null) {
                                        // setContentView runs only after every lookup succeeds; if
                                        // one fails, the log line below reports the id held in
                                        // missingId at that point.
                                        binding = ItemViewBinding(layout, coordinatorLayout, firstInput, secondInput, row, submitButton, 0)
                                        setContentView(layout)
                                        // The stored is_need_to_redirect_porting_status value is
                                        // removed each time this screen is created with a complete
                                        // layout.
                                        PrefUtils.removeValue(MyYes4G.instance, "is_need_to_redirect_porting_status")
                                        ((binding.row as RowViewBinding).titleText as AppCompatTextView).text =
                                            getString(R.string.str_onboarding_mnp_porting_status)
                                        ((binding.row as RowViewBinding).backLayout as LinearLayout).visibility = View.VISIBLE
                                        ((binding.row as RowViewBinding).backIcon as AppCompatImageView).setImageResource(R.drawable.ic_back)
                                        (binding.row as RowViewBinding).headerView.visibility = View.VISIBLE
                                        ((binding.row as RowViewBinding).backLayout as LinearLayout).setOnClickListener(this)
                                        (binding.submitButton as AppCompatTextView).setOnClickListener(this)
                                        (binding.portingNumberInput as TextInputEditText).addTextChangedListener(this)
                                        (binding.securityIdInput as TextInputEditText).addTextChangedListener(this)
                                        // Called before any validation so the button starts grey;
                                        // it turns yellow only when validateInputs finds both
                                        // fields filled.
                                        resetSubmitButton()
                                        viewModel = ViewModelProvider(this).get(CheckPortingStatusVerifyDetailsViewModel::class.java)
                                        // Unlike the history screen there is no swipe reload, so
                                        // loading always drives the page indicator.
                                        viewModel.loading.observe(this, androidx.lifecycle.Observer { isLoading: Boolean ->
                                            setProgressIndicator(isLoading)
                                        })
                                        viewModel.error.observe(this, androidx.lifecycle.Observer { error ->
                                            setProgressIndicator(false)
                                            handleNetworkError(error)
                                        })
                                        // The result string is not shown; the observer only hides
                                        // the indicator.
                                        viewModel.result.observe(this, androidx.lifecycle.Observer { apiResponse: String ->
                                            setProgressIndicator(false)
                                        })
                                        // Any status value hides the indicator and shows the
                                        // session logout dialog; the value itself is not read.
                                        viewModel.status.observe(this) { yesPogStatus ->
                                            setProgressIndicator(false)
                                            showSessionLogoutDialog()
                                        }
                                        // A non-empty list opens the history screen, while an
                                        // empty or null list shows the no-status snackbar and the
                                        // user stays here.
                                        viewModel.refreshData.observe(
                                            this
                                        ) { apiResponse: ResponseGetMnpStatus ->
                                            if (!apiResponse.numberPortStatusDetailList.isNullOrEmpty()) {
                                                val intent = Intent(this, CheckPortingStatusHistoryActivity::class.java)
                                                intent.putExtra(
                                                    "mnp_status_details",
                                                    apiResponse
                                                )
                                                // The inputs are read again when the response
                                                // arrives, trimmed the same way as at submit. The
                                                // extra keys match those the history screen reads,
                                                // so it can reload with the same number and id.
                                                intent.putExtra("mnp_porting_number", (binding.portingNumberInput as TextInputEditText).text.toString().trim())
                                                intent.putExtra("mnp_porting_security_id", (binding.securityIdInput as TextInputEditText).text.toString().trim())
                                                // Started for a result so that an OK outcome from
                                                // the history screen can close this screen as well.
                                                startActivityForResult(intent, detailsRequestCode)
                                            } else {
                                                UiUtils.showSnackbar(
                                                    binding.coordinatorLayout as CoordinatorLayout,
                                                    resources.getString(R.string.str_mnp_no_status)
                                                )
                                            }
                                        }
                                        viewModel.portingData.observe(
                                            this
                                        ) {
                                        }
                                        // API errors are shown on the coordinator layout, the same
                                        // place as the validation messages.
                                        viewModel.errorData.observe(
                                            this
                                        ) { apiErrorInfo ->
                                            UiUtils.showSnackbar(
                                                binding.coordinatorLayout as CoordinatorLayout,
                                                apiErrorInfo.getDisplayErrorMessage()
                                            )
                                        }
                                        ActivityTaskRunner.schedule(this, 15) {}
                                        // Skips the missing-view log below once binding succeeds.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the numeric id is turned into its resource
        // name for the log.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, using the toolbar row's top inset view.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.row as RowViewBinding).topInsetView as View)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The history screen returns RESULT_OK after it passes up a result that lacks the refresh
        // extra; this screen then forwards the same data and finishes, closing both. Other codes
        // and a cancelled result keep it open.
        if(requestCode == detailsRequestCode) {
            if(resultCode == RESULT_OK) {
                setResult(RESULT_OK, data)
                finish()
            }
        }
    }

    /**
     * The button's grey state does not block clicks, so every submit tap reaches this branch and
     * is gated by validateInputs(true).
     */
    override fun onClick(v: View) {
        if (v == (binding.row as RowViewBinding).backLayout) {
            finish()
        }
        else if (v == binding.submitButton) {
            // With forward set, an empty field shows a snackbar naming it and no request is sent.
            if(validateInputs(true)) {
                // Network is checked only after the inputs pass, so an empty form shows its field
                // message even when offline.
                if (EdgeToEdgeHelper.isNetworkAvailable(this@CheckPortingStatusVerifyDetailsActivity)) {
                    val isLoggedIn = SessionManager.isLoggedIn()
                    val number = (binding.portingNumberInput as TextInputEditText).text.toString().trim()
                    val securityId = (binding.securityIdInput as TextInputEditText).text.toString().trim()
                    // Loading is posted before the call so the indicator shows while the
                    // repository works.
                    viewModel.loading.value = true
                    // Logged-in users and guests query the status through different services
                    if (isLoggedIn) {
                        MyYes4G.instance.mobileSelfCareRepository.getMnpStatus(number, securityId, DispatchingCallback(viewModel, 8))
                        // The return keeps the guest path below from also running for a logged-in
                        // user.
                        return
                    }
                    MyYes4G.instance.yosRegistrationRepository.getMnpStatus(number, securityId, MnpStatusResultCallback(viewModel, 2))
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Both input fields share this watcher, so a change in either one revalidates both without
     * showing snackbars.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateInputs(false)
    }

    override fun afterTextChanged(s: Editable) {

    }

    /**
     * Fields are checked in order, number then security id, each trimmed. For example, a number of
     * three spaces and an id of 1234 fails on the number: the button turns grey, it returns false,
     * and the snackbar appears only when isForward is true. With both fields non-empty the button
     * turns yellow with white text and it returns true.
     */
    fun validateInputs(isForward: Boolean): Boolean {
        var isValid = false
        if(TextUtils.isEmpty((binding.portingNumberInput as TextInputEditText).text.toString().trim())) {
            resetSubmitButton()
            if(isForward) {
                UiUtils.showSnackbar(
                    binding.coordinatorLayout as CoordinatorLayout,
                    getString(R.string.crm_enter_portin_number)
                )
            }
        }
        else if(TextUtils.isEmpty((binding.securityIdInput as TextInputEditText).text.toString().trim())) {
            resetSubmitButton()
            if(isForward) {
                UiUtils.showSnackbar(
                    binding.coordinatorLayout as CoordinatorLayout,
                    getString(R.string.crm_enter_porting_pin)
                )
            }
        }
        else {
            isValid = true
            (binding.submitButton as AppCompatTextView).setBackgroundResource(R.drawable.rectangle_button_yellow_flat)
            (binding.submitButton as AppCompatTextView).setTextColor(Color.WHITE)
        }
        return isValid;
    }

    /**
     * Changes only the look, a grey background with dark text; the click listener stays attached,
     * so validation remains the real guard.
     */
    fun resetSubmitButton() {
        (binding.submitButton as AppCompatTextView).setBackgroundResource(R.drawable.rectangle_button_grey_flat)
        (binding.submitButton as AppCompatTextView).setTextColor(
            ContextCompat.getColor(
                this@CheckPortingStatusVerifyDetailsActivity,
                R.color.font_details_dark
            )
        )
    }
}
