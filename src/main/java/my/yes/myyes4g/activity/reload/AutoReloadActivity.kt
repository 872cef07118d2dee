/*
 * Lets the user turn auto reload on or off and choose a plan, then sends that choice to the
 * account repository. onCreate builds the IppBankBinding from views it looks up one at a time. It
 * then wires the toolbar, plan list, spinner and clicks, and registers nine LiveData observers on
 * the StoreHolder view model before starting a task through ActivityTaskRunner. setSelectedPlan
 * fills planName and formattedAmount, and submitAutoReload sends those together with amount and
 * the switch state. Repository answers come back through statusCallback, which posts results and
 * errors into the same view model's LiveData, where the observers pick them up.
 */
package my.yes.myyes4g.activity.reload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus.ResponseGetAutoReloadStatus
import my.yes.myyes4g.webservices.response.ytlservice.updateautoreload.ResponseUpdateAutoReloadStatus
import unnamed.ActivityTaskRunner
import unnamed.ResponseHandler2
import unnamed.AutoReloadCallback
import unnamed.AutoReloadCheckedListener
import unnamed.BaseActivity
import unnamed.CommonUtils
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.ErrorLogger
import unnamed.IppBankBinding
import unnamed.IppTenureAdapter
import unnamed.PlanSelectAdapter
import unnamed.ReloadClickListener
import unnamed.ResultCallback
import unnamed.RowViewBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.StoreHolder
import unnamed.ViewFinder
import unnamed.WideObserverAdapter
import java.util.Locale

class AutoReloadActivity : BaseActivity() {
    /**
     * Set from the is_credit_card_added extra, both at launch and when a result arrives under
     * requestCode.
     */
    var isCreditCardAdded = false
    /**
     * Only read from the launch intent; onCreate copies it onto the switch without firing the
     * change listener.
     */
    var isAutoReloadEnabled = false
    lateinit var recyclerAdapter: PlanSelectAdapter
    lateinit var spinnerAdapter: IppTenureAdapter
    lateinit var binding: IppBankBinding
    lateinit var autoReloadViewModel: StoreHolder
    /**
     * Matched in onActivityResult; a result is read only when it carries this code and RESULT_OK.
     */
    val requestCode = 1010
    /**
     * Backing list of spinnerAdapter; onCreate puts a single first entry in it from a string
     * resource.
     */
    val spinnerItems = ArrayList<String>()
    val reloadList = ArrayList<ReloadList>()
    /**
     * Filled by setSelectedPlan and sent by submitAutoReload, together with formattedAmount; both
     * stay empty until a plan is selected.
     */
    var planName = ""
    /**
     * Sent as a Long when it holds only digits, and as 0 otherwise.
     */
    var amount = ""
    var formattedAmount = ""
    /**
     * One shared instance, so updateSwitch can detach and reattach the same listener.
     */
    val onCheckedChangeListener = AutoReloadCheckedListener(this, 0)

    /**
     * A result without the extra leaves isCreditCardAdded unchanged, and other request codes or a
     * cancelled result are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            if (intent != null && intent.hasExtra("is_credit_card_added")) {
                isCreditCardAdded = intent.getBooleanExtra("is_credit_card_added", false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root serves both as the content view and as the first two
        // IppBankBinding arguments.
        val view = layoutInflater.inflate(2131558435, null, false)
        val layout = view as LinearLayout
        // Tracks the view that was looked up last, for the error message when it is missing
        var missingViewId = 2131363195
        var inflatedBinding: IppBankBinding? = null
        // Each lookup below runs only if the previous view was found, and it sets missingViewId
        // before it looks, so on failure the log names the first view that was absent.
        val selectionLayout = ViewFinder.findChildViewById(view, 2131363195) as LinearLayout?
        if (selectionLayout != null) {
            missingViewId = 2131363293
            val planRecyclerView = ViewFinder.findChildViewById(view, 2131363293) as RecyclerView?
            if (planRecyclerView != null) {
                missingViewId = 2131363430
                val reloadSpinner = ViewFinder.findChildViewById(view, 2131363430) as Spinner?
                if (reloadSpinner != null) {
                    missingViewId = 2131363502
                    val scrollView = ViewFinder.findChildViewById(view, 2131363502) as ScrollView?
                    if (scrollView != null) {
                        missingViewId = 2131363512
                        val autoReloadSwitch = ViewFinder.findChildViewById(view, 2131363512) as SwitchCompat?
                        if (autoReloadSwitch != null) {
                            missingViewId = 2131363610
                            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363610)
                            if (toolbarView != null) {
                                // The toolbar is a nested layout, wrapped in its own
                                // RowViewBinding, which the toolbar setup below reads.
                                val toolbarBinding = RowViewBinding.bind(toolbarView)
                                missingViewId = 2131364197
                                val actionText = ViewFinder.findChildViewById(view, 2131364197) as AppCompatTextView?
                                if (actionText != null) {
                                    inflatedBinding = IppBankBinding(
                                        layout,
                                        layout,
                                        selectionLayout,
                                        planRecyclerView,
                                        reloadSpinner,
                                        scrollView,
                                        autoReloadSwitch,
                                        toolbarBinding,
                                        actionText,
                                        1
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stops before setContentView, so none of the setup below runs when any required view is
        // absent.
        if (inflatedBinding == null) {
            ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
            return
        }
        binding = inflatedBinding
        setContentView(layout)
        ((binding.toolbarBinding as RowViewBinding).firstItem as LinearLayout).visibility = View.VISIBLE
        ((binding.toolbarBinding as RowViewBinding).tenthView as AppCompatTextView).visibility = View.VISIBLE
        ((binding.toolbarBinding as RowViewBinding).fifthView as AppCompatImageView).setImageResource(R.mipmap.ic_reload_back)
        ((binding.toolbarBinding as RowViewBinding).tenthView as AppCompatTextView).text = getString(R.string.strReloadTitle)
        ((binding.toolbarBinding as RowViewBinding).firstItem as LinearLayout).setOnClickListener(ReloadClickListener(this, 2))
        recyclerAdapter = PlanSelectAdapter(this, this.reloadList, this)
        (binding.planRecyclerView as RecyclerView).adapter = recyclerAdapter
        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("is_credit_card_added")) {
                isCreditCardAdded = intent.getBooleanExtra("is_credit_card_added", false)
            }

            // Goes through updateSwitch so that restoring the saved state is not handled as a user
            // toggle.
            if (intent.hasExtra("is_auto_reload_enable")) {
                isAutoReloadEnabled = intent.getBooleanExtra("is_auto_reload_enable", false)
                updateSwitch(isAutoReloadEnabled)
            }
        }
        spinnerItems.add(getString(R.string.auto_reload_spinner_first))
        spinnerAdapter = IppTenureAdapter(this, spinnerItems)
        (binding.reloadSpinner as Spinner).adapter = spinnerAdapter
        (binding.planRecyclerView as RecyclerView).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // ViewModelProvider returns the same StoreHolder across configuration changes, so its
        // LiveData values outlive a recreated activity.
        val vmProvider = ViewModelProvider(this)
        autoReloadViewModel = vmProvider.get(StoreHolder::class.java)
        // Each LiveData gets its own AutoReloadCallback kind, from 0 to 8, behind a
        // WideObserverAdapter, and all of them are registered before ActivityTaskRunner starts its
        // task.
        autoReloadViewModel.loading.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 4)))
        autoReloadViewModel.errorBody.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 5)))
        autoReloadViewModel.exception.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 6)))
        autoReloadViewModel.errorInfo.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 7)))
        autoReloadViewModel.noResults.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 8)))
        autoReloadViewModel.pendingResult.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 0)))
        autoReloadViewModel.primaryStore.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 1)))
        autoReloadViewModel.secondaryStore.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 2)))
        autoReloadViewModel.tertiaryStore.observe(this, WideObserverAdapter(5, AutoReloadCallback(this, 3)))
        ActivityTaskRunner.runTask(this, 18, ResponseHandler2(this, 13))
        (binding.selectionLayout as LinearLayout).setOnClickListener(ReloadClickListener(this, 0))
        binding.actionText.setOnClickListener(ReloadClickListener(this, 1))
        (binding.reloadSpinner as Spinner).onItemSelectedListener = SpinnerItemSelectedListener(this, 1)
    }

    /**
     * Reads the switch, amount, planName and formattedAmount at call time and sends them in one
     * request. The answer arrives through statusCallback kind 1, which posts it to tertiaryStore.
     * Without a network, only the no internet dialog is shown and loading is left untouched.
     */
    fun submitAutoReload() {
        val autoType: Long
        // An amount of "50" is sent as 50, while "50.00" fails the digit check and is sent as 0.
        if (TextUtils.isDigitsOnly(amount))
            autoType = amount.toLong()
        else
            autoType = 0
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Uses the same loading LiveData that every error path of statusCallback sets back to
            // false.
            autoReloadViewModel.loading.postValue(true)
            MyYes4G.instance.accountRepository.updateAutoReloadStatus(
                (binding.autoReloadSwitch as SwitchCompat).isChecked,
                autoType,
                planName,
                formattedAmount,
                statusCallback(autoReloadViewModel, 1)
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Only the name and total amount are kept. formattedAmount uses Locale.US, so the decimal
     * separator is a dot; a round2 result of 12.5 becomes "12.50".
     */
    fun setSelectedPlan(reloadList: ReloadList) {
        planName = reloadList.name.toString()
        formattedAmount = java.lang.String.format(
            Locale.US,
            "%.2f",
            CommonUtils.round2(reloadList.totalAmount)
        )
    }

    /**
     * Setting isChecked on a SwitchCompat calls its listener, so the listener is detached while
     * the state changes and the same instance is attached again afterwards.
     */
    fun updateSwitch(state: Boolean) {
        (binding.autoReloadSwitch as SwitchCompat).setOnCheckedChangeListener(null)
        (binding.autoReloadSwitch as SwitchCompat).isChecked = state
        (binding.autoReloadSwitch as SwitchCompat).setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar's fourthView on every resume.
        EdgeToEdgeHelper.applyInsets(this, (binding.toolbarBinding as RowViewBinding).fourthView as View)
        trackScreenWithUser(getString(R.string.str_replace_nric_screen_name), userSession.getSelectedAccount().msisdn)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * The repository's answer to the status (kind 0) or the update (kind 1), handed to the view
         * model. (The code names it AutoReloadCallback(viewModel, kind); the tree lacks it, and that
         * name is the observer's.)
         */
        fun statusCallback(viewModel: StoreHolder, kind: Int) = object : ResultCallback {
            // Kind 0 answers the status request: it clears loading and hands the status to
            // secondaryStore. Any other kind is treated as the answer to the update.
            override fun success(response: Any?) {
                if (kind == 0) {
                    viewModel.loading.postValue(false)
                    viewModel.secondaryStore.postValue(response as ResponseGetAutoReloadStatus?)
                } else {
                    // The update's observer dismisses the loading dialog itself.
                    viewModel.tertiaryStore.postValue(response as ResponseUpdateAutoReloadStatus?)
                }
            }
            // onError and onErrorInfo only forward, so each failure path ends in one method that
            // clears loading before it posts the error to its own LiveData.
            override fun onError(errorBody: ResponseErrorBody) { onApiError(errorBody) }
            override fun onApiError(errorBody: ResponseErrorBody) { viewModel.loading.postValue(false); viewModel.errorBody.postValue(errorBody) }
            override fun onFailure(th: Throwable) { viewModel.loading.postValue(false); viewModel.exception.postValue(th) }
            override fun onErrorInfo(errorInfo: ErrorInfo) { onUnexpectedError(errorInfo) }
            override fun onUnexpectedError(errorInfo: ErrorInfo) { viewModel.loading.postValue(false); viewModel.errorInfo.postValue(errorInfo) }
            // Session expiry clears loading like the error paths, then posts true to noResults.
            override fun onSessionExpired() { viewModel.loading.postValue(false); viewModel.noResults.postValue(true) }
        }
    }
}
