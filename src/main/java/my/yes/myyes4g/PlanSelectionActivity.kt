/*
 * Shows the plan categories fetched by the view model as a two-column grid and sends a tapped
 * category to the next step of SIM registration. onCreate inflates the layout and calls
 * setupViews. setupViews reads a referral code from the intent, creates the view model and
 * attaches observers, and only then asks for categories. The chosen category is stored in
 * registrationData and passed on as an intent extra. A RESULT_OK coming back from the plan details
 * screen closes this screen with RESULT_OK as well.
 */
package my.yes.myyes4g

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import java.util.Collections
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.PlanSelectionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
import adapters.PlanCategoryAdapter
import databinding.PlanSelectionBinding
import dialogs.AlertDialogBuilder
import config.AppConfig

class PlanSelectionActivity : BaseActivity(), View.OnClickListener, PlanCategoryAdapter.OnCategoryClickListener {

    private lateinit var binding: PlanSelectionBinding
    private lateinit var viewModel: PlanSelectionViewModel
    private lateinit var adapter: PlanCategoryAdapter

    /**
     * Request code used when launching plan details; onActivityResult compares against it to tell
     * that screen's result apart from any other.
     */
    private val requestCode = 21
    /**
     * Holds the last tapped category and travels to the next screen as an extra, so each tap
     * overwrites the previous choice.
     */
    private var registrationData: SIMRegistrationData = SIMRegistrationData()

    // ══════════════════════════════════════════════════════════════
    // LIFECYCLE
    // ══════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlanSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the stored ga_client_id preference each time the screen is created, before any
        // intent data is read.
        PrefUtils.removeValue(this, "ga_client_id")
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than once, so the header and status bar styling are
        // reapplied after returning from another screen.
        GeneralUtils.adjustHeaderView(this, binding.toolbar.headerContainer)
        setupStatusBar()
    }

    // ══════════════════════════════════════════════════════════════
    // SETUP
    // ══════════════════════════════════════════════════════════════

    private fun setupViews() {
        binding.toolbar.tvTitle.text = getString(R.string.activity_plan_selection_label_header)
        binding.toolbar.tvTitle.visibility = View.GONE
        binding.toolbar.layoutBack.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_arrow_back_black)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.layoutToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorWhite))
        binding.toolbar.ivBack.imageTintList = android.content.res.ColorStateList.valueOf(
            ContextCompat.getColor(this, R.color.colorGrayDark)
        )
        readReferralCode()
        viewModel = createViewModel()
        // Observers are attached before loadPlansIfConnected, so the category list posted by
        // fetchAppCategories reaches showPlans.
        observeViewModel()
        loadPlansIfConnected()
    }

    private fun setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorWhite)
    }

    private fun loadPlansIfConnected() {
        // Only setupViews calls this, so without a network nothing is fetched and the grid stays
        // empty until the screen is created again.
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchAppCategories()
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    private fun createViewModel(): PlanSelectionViewModel =
        ViewModelProvider(this).get(PlanSelectionViewModel::class.java)

    // ══════════════════════════════════════════════════════════════
    // READ INTENT DATA
    // ══════════════════════════════════════════════════════════════

    private fun readReferralCode() {
        val intent = this.intent ?: return
        // Only a present extra changes AppConfig.referralCode; without the key, any earlier value
        // is left in place.
        if (intent.hasExtra("referral_code")) {
            PrefUtils.removeValue(this, "ga_client_id")
            AppConfig.referralCode = intent.getStringExtra("referral_code")
        }
    }

    // ══════════════════════════════════════════════════════════════
    // OBSERVE VIEWMODEL
    // ══════════════════════════════════════════════════════════════

    private fun observeViewModel() {

        // A null emission is ignored; true swaps the content for the loader, and false swaps it
        // back.
        viewModel.loadingState().observe(this) { isLoading ->
            isLoading?.let {
                if (it) { showLoading(); hideContent() }
                else    { hideLoading(); showContent() }
            }
        }

        viewModel.errorBody().observe(this) {
            it?.let { showErrorMessage(it.getDisplayErrorMessage()) }
        }

        viewModel.throwableError().observe(this) {
            it?.let { showError(it) }
        }

        // Tags the error with this class's simple name, alongside its message and code.
        viewModel.errorInfo().observe(this) {
            it?.let { it ->
                showErrorInfo(
                    it.getErrorMessage(),
                    PlanSelectionActivity::class.java.simpleName,
                    it.getErrorCode(),
                )
            }
        }

        viewModel.appCategoryList().observe(this) {
            // A null or empty list leaves the grid untouched.
            it?.let { if (it.isNotEmpty()) {  showPlans(it) } }
        }

        // Any non-null value triggers handleFinishEvent; the value itself is not read.
        viewModel.finishEvent().observe(this) { it?.let { handleFinishEvent() } }
    }

    // ══════════════════════════════════════════════════════════════
    // SHOW PLANS — triggered by observer
    // ══════════════════════════════════════════════════════════════

    private fun showPlans(categories: List<ResponseGetAppCategory>) {
        // The list is sorted in place before the adapter is built, so the adapter receives it
        // already ordered; every emission creates a new adapter and a new two-span grid.
        sortCategories(categories)
        adapter = PlanCategoryAdapter(this, categories, this)
        binding.rvPlans.layoutManager = GridLayoutManager(this, 2)
        binding.rvPlans.adapter = adapter
        binding.rvPlans.visibility = View.VISIBLE
    }

    private fun sortCategories(categories: List<ResponseGetAppCategory>) {
        // The cast requires the observed list to be mutable. For example, display orders 3, 1, 2
        // are sorted to 1, 2, 3.
        Collections.sort(categories as MutableList<ResponseGetAppCategory>) { first, second ->
            compareDisplayOrder(first, second)
        }
    }

    // Orders by display order, with equal display orders returning 0 and a failed read counting as less
    private fun compareDisplayOrder(first: ResponseGetAppCategory, second: ResponseGetAppCategory): Int {
        var result = -1
        try {
            // Example: orders 2 and 5 give a negative result, and 5 and 5 give 0.
            result = first.categoryDisplayOrder.compareTo(second.categoryDisplayOrder)
        } catch (e: Exception) {
        }
        return result
    }

    // ══════════════════════════════════════════════════════════════
    // ERROR DIALOG
    // ══════════════════════════════════════════════════════════════

    private fun showErrorDialog() {
        val builder = AlertDialogBuilder(this)
        builder.setTitle(getString(R.string.dialog_heading_error))
        // Branches are tried top to bottom, so location being off wins over Wi-Fi being off; only
        // when both are on does the retry message appear.
        when {
            !isLocationEnabled()          -> { builder.setMessage(getString(R.string.dialog_error_location_settings))  ; builder.setPositiveText(getString(R.string.dialog_positive_msg_ok)) }
            !isWifiEnabled()          -> { builder.setMessage(getString(R.string.dialog_error_wifi_settings)); builder.setPositiveText(getString(R.string.dialog_msg_open_settings)) }
            isLocationEnabled() && isWifiEnabled()   -> { builder.setMessage(getString(R.string.dialog_error_location_wifi_settings)); builder.setPositiveText(getString(R.string.dialog_msg_retry)) }
        }
        builder.setNegativeText(getString(R.string.dialog_negative_cancel))
        builder.setCancelable(true)
        // The positive button hands over to retryAction, which repeats the same checks at tap
        // time, so the settings screen it opens matches the state at that moment.
        builder.setPositiveClickListener { retryAction() }
        builder.show()
    }

    private fun retryAction() = when {
        !isLocationEnabled()        -> openLocationSettings()
        !isWifiEnabled()        -> openWifiSettings()
        // With both enabled, the retry button still opens location settings rather than reloading
        // the plans.
        isLocationEnabled() && isWifiEnabled() -> openLocationSettings()
        else         -> {}
    }

    // ══════════════════════════════════════════════════════════════
    // ACTIVITY RESULT
    // ══════════════════════════════════════════════════════════════

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the plan details launch returning RESULT_OK closes this screen and passes RESULT_OK
        // to the caller; other request codes or a cancelled result leave it open.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    // ══════════════════════════════════════════════════════════════
    // CLICK HANDLERS
    // ══════════════════════════════════════════════════════════════

    override fun onClick(view: View) {
        when (view) {
            binding.toolbar.layoutBack -> onBackPressed()
        }
    }

    /**
     * There are three outcomes. A category with no subcategories and the external flag opens
     * categoryLinkUrl in a viewer. One with no subcategories that is not external opens plan
     * details for a result. Any subcategories open the sub-plan screen without a result, so
     * finishing that path does not close this screen through onActivityResult.
     */
    override fun onCategoryClicked(position: Int, appCategory: ResponseGetAppCategory) {
        registrationData.responseGetAppCategory = appCategory
        val subCategories = appCategory.getSubCategory()

        if (subCategories.isNullOrEmpty()) {
            if (appCategory.getExternal()) {
                // External links are tracked as a screen view and internal packages as an event,
                // each tagged with the category name.
                trackScreen(getString(R.string.ga_sim_link) + " " + appCategory.categoryName)
                openUrl(appCategory.categoryLinkUrl)
                return
            }

            trackEvent(getString(R.string.ga_sim_package) + " " + appCategory.categoryName)

            // Launched for a result with requestCode so that onActivityResult can close this
            // screen once plan details reports RESULT_OK.
            startActivityForResult(
                Intent(this, PlanDetailsActivity::class.java)
                    .putExtra("sim_registration_data", registrationData),
                requestCode
            )
            return
        }

        // SUBCATEGORIES → go next screen
        startActivity(
            Intent(this, SubPlanSelectionActivity::class.java)
                .putExtra("sim_registration_data", registrationData)
        )
    }

    private fun openUrl(url: String?) {
        try {
            AppLogger.debug("Redirection URL ::: ($url")
            // A null or malformed URL, or having no app able to view it, lands in the catch, which
            // falls back to the location and Wi-Fi error dialog.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            e.printStackTrace()
            showErrorDialog()
        }
    }
}
