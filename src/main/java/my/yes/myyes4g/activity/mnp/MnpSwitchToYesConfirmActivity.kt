/*
 * Shows a confirmation screen for porting a mobile number to Yes, filled from an MnpSwitchToYes
 * passed in the launching intent. onCreate inflates the layout, looks up every required child
 * view, builds the binding, fills the operator, number, MSISDN and a server-configured note, then
 * gets the view model and attaches observers to its LiveData states. A confirm click submits the
 * held MnpSwitchToYes through the repository with the view model's loading state raised, while
 * cancel returns RESULT_CANCELED. onResume and onClick use the binding and view model, so they
 * depend on onCreate having finished its lookups.
 */
package my.yes.myyes4g.activity.mnp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.card.MaterialCardView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.MnpSwitchToYes
import unnamed.ActivityDeviceExtraAccessoriesBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.ConfirmObserver
import unnamed.EdgeToEdgeHelper
import unnamed.MnpSwitchToYesConfirmViewModel
import unnamed.RowViewBinding
import unnamed.TypedCallbackHandler
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.headerView
import my.yes.myyes4g.activity.kyn.insetView
import my.yes.myyes4g.activity.kyn.titleText
import unnamed.ErrorLogger
import unnamed.ViewFinder
import unnamed.ArgumentChecks
import androidx.lifecycle.ViewModelProvider

class MnpSwitchToYesConfirmActivity : BaseActivity(), View.OnClickListener {

    /**
     * Matched in onActivityResult: a result under this code with RESULT_OK makes this screen
     * report RESULT_OK too and close.
     */
    val resultRequestCode: Int = 225

    private lateinit var mnpSwitchToYesConfirmViewModel: MnpSwitchToYesConfirmViewModel
    private lateinit var binding: ActivityDeviceExtraAccessoriesBinding
    /**
     * Starts as an empty object so a confirm click still has something to submit when the intent
     * carries no extra or reading it fails.
     */
    var mnpSwitchToYes: MnpSwitchToYes = MnpSwitchToYes()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; it becomes the content view only after every required child
        // has been found.
        val view: View = layoutInflater.inflate(2131558509, null, false)
        // Id of the required view that is looked up next; reported if it is missing
        var missingId = 2131362057
        // Each failed lookup leaves this labelled block early, which falls through to the report
        // below with missingId naming the failed view; a full pass ends with the plain return at
        // the end, so the report is skipped.
        run bindLayout@{
            val cancelButton = ViewFinder.findView(view, 2131362057) as LinearLayout? ?: return@bindLayout
            missingId = 2131362191
            val confirmButton = ViewFinder.findView(view, 2131362191) as LinearLayout? ?: return@bindLayout
            missingId = 2131362237
            // Some views are only checked for presence and are not kept in the binding.
            ViewFinder.findView(view, 2131362237) as LinearLayout? ?: return@bindLayout
            missingId = 2131362932
            ViewFinder.findView(view, 2131362932) as LinearLayout? ?: return@bindLayout
            missingId = 2131363016
            ViewFinder.findView(view, 2131363016) as MaterialCardView? ?: return@bindLayout
            val root = view as LinearLayout
            missingId = 2131363609
            val toolbarView = ViewFinder.findView(view, 2131363609) ?: return@bindLayout
            // The toolbar row is bound separately, so back, title, icon, header and inset views
            // are reached through rowBinding.
            val rowBinding = RowViewBinding.bind(toolbarView)
            missingId = 2131363743
            val msisdnText = ViewFinder.findView(view, 2131363743) as AppCompatTextView? ?: return@bindLayout
            missingId = 2131363771
            val noteText = ViewFinder.findView(view, 2131363771) as AppCompatTextView? ?: return@bindLayout
            missingId = 2131363902
            val numberText = ViewFinder.findView(view, 2131363902) as AppCompatTextView? ?: return@bindLayout
            missingId = 2131363957
            val operatorText = ViewFinder.findView(view, 2131363957) as AppCompatTextView? ?: return@bindLayout
            missingId = 2131364334
            ViewFinder.findView(view, 2131364334) ?: return@bindLayout

            binding = ActivityDeviceExtraAccessoriesBinding(
                root, cancelButton, confirmButton, rowBinding, msisdnText, noteText, numberText, operatorText
            )
            setContentView(root)

            binding.rowBinding.backLayout.visibility = View.VISIBLE

            binding.rowBinding.titleText.visibility = View.VISIBLE
            binding.rowBinding.headerView.visibility = View.VISIBLE
            binding.rowBinding.titleIcon.setImageResource(R.drawable.ic_title_home)
            binding.rowBinding.titleText.text = getString(R.string.device_screen_2_support_upgrade_network)

            binding.rowBinding.backLayout.setOnClickListener(this)

            binding.confirmButton.setOnClickListener(this)
            binding.cancelButton.setOnClickListener(this)

            //============== Update Notes ============== //
            val note: String? = if (isEnglishOrChineseSelected) {
                AppConfig.serverStatus.mnpFeature?.mnpConfirmationNoteEn
            } else {
                AppConfig.serverStatus.mnpFeature?.mnpConfirmationNoteBm
            }

            // TextUtils.isEmpty treats null and "" alike, so either one hides the note row.
            if (!TextUtils.isEmpty(note)) {
                binding.noteText.visibility = View.VISIBLE
                binding.noteText.text = note
            } else {
                binding.noteText.visibility = View.GONE
            }

            val intent: Intent? = intent
            if (intent != null) {
                if (intent.hasExtra("mnp_switch_to_yes")) {
                    try {
                        // If the extra cannot be cast, the exception is caught below, leaving the
                        // default object in place and the three texts unset.
                        mnpSwitchToYes =
                            intent.getParcelableExtra<Parcelable>("mnp_switch_to_yes") as MnpSwitchToYes
                        // Lowercasing with Locale.ROOT keeps the result the same whatever the
                        // device locale, before EdgeToEdgeHelper.normalize is applied.
                        binding.operatorText.text = getString(R.string.page_mnp_service_to_yes_info_operator) + " : " + mnpSwitchToYes.mnpPortinOperator?.lowercase(Locale.ROOT)?.let { EdgeToEdgeHelper.normalize(it) }
                        binding.numberText.text = mnpSwitchToYes.mnpNumber
                        binding.msisdnText.text = mnpSwitchToYes.msisdn
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // View model is stored under the default key derived from its class name
            val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            val modelClass = MnpSwitchToYesConfirmViewModel::class
            val qualifiedName = modelClass.qualifiedName
            // qualifiedName is null only for local or anonymous classes; the method then returns
            // without a view model or observers.
            if (qualifiedName == null) {
                ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
                return
            }
            mnpSwitchToYesConfirmViewModel = provider.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
                modelClass.java
            )

            // Each state gets its own ConfirmObserver, told apart by the index 0 to 6, and passing
            // the activity as owner ties delivery to its lifecycle.
            mnpSwitchToYesConfirmViewModel.loadingState.observe(this@MnpSwitchToYesConfirmActivity, ConfirmObserver(this, 0))
            mnpSwitchToYesConfirmViewModel.errorState.observe(this@MnpSwitchToYesConfirmActivity, ConfirmObserver(this, 1))
            mnpSwitchToYesConfirmViewModel.successState.observe(this@MnpSwitchToYesConfirmActivity, ConfirmObserver(this, 2))
            mnpSwitchToYesConfirmViewModel.dialogState.observe(this@MnpSwitchToYesConfirmActivity, ConfirmObserver(this, 3))
            mnpSwitchToYesConfirmViewModel.refreshState.observe(this@MnpSwitchToYesConfirmActivity, ConfirmObserver(this, 4))
            mnpSwitchToYesConfirmViewModel.finishState.observe(this@MnpSwitchToYesConfirmActivity, ConfirmObserver(this, 5))
            mnpSwitchToYesConfirmViewModel.navigateState.observe(this@MnpSwitchToYesConfirmActivity, ConfirmObserver(this, 6))
            return
        }
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume to the toolbar's inset view.
        EdgeToEdgeHelper.applyInsets(this, binding.rowBinding.insetView)
    }

    override fun onClick(view: View?) {
        // Back closes without calling setResult, so the caller receives the default result rather
        // than an explicit cancel.
        if (view == binding.rowBinding.backLayout) {
            finish()
            return
        }

        val sessionManager = userSession

        // Cancel tracks its event under the current user's MSISDN, then returns RESULT_CANCELED
        // explicitly.
        if (view == binding.cancelButton) {

            trackScreenWithUser(
                getString(R.string.pl_reg35_mnp_portin_status_e_r_report_cancel),
                sessionManager.currentUser().msisdn
            )

            setResult(Activity.RESULT_CANCELED)
            finish()

        } else if (view == binding.confirmButton) {

            trackScreenWithUser(
                getString(R.string.pl_reg32_mnp_tc_continue_click),
                sessionManager.currentUser().msisdn
            )

            // Connectivity is checked before the submit event is tracked, so an offline click logs
            // only the continue event and shows the no-internet dialog.
            val networkConnected = EdgeToEdgeHelper.isNetworkAvailable(this@MnpSwitchToYesConfirmActivity)
            if (networkConnected) {

                trackScreenWithUser(
                    getString(R.string.api_mnp_submit_mnp_requeryofmnpstatus_click),
                    sessionManager.currentUser().msisdn
                )

                // The current value is captured here, so the request sends whatever onCreate read
                // from the intent, or the empty default.
                val mnpSwitchToYes = mnpSwitchToYes
                // Loading is raised before the request starts; the response goes to the
                // TypedCallbackHandler built from the view model and 17.
                mnpSwitchToYesConfirmViewModel.loadingState.value = true
                MyYes4G.instance.mobileSelfCareRepository.processMnpNumber(mnpSwitchToYes, TypedCallbackHandler(mnpSwitchToYesConfirmViewModel, 17))

            } else {
                showNoInternetDialog()
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold; any other request code, or a result other than RESULT_OK,
        // leaves this screen open.
        if (requestCode == resultRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
