/*
 * Shows a screen of plan-category cards, loads the category list from the registration repository,
 * and sends a tapped card to the next buy-plan screen for that category. onCreate binds the views,
 * wires click listeners and LiveData observers on the view model, and then starts the category
 * fetch. The observers fill the shared categories list, which findCategoryByType searches whenever
 * a card is tapped or the view model asks to navigate. openCategory stores the chosen category in
 * simRegistrationData and then opens a sub-plan list, an external link or a plan-details screen.
 * Child screens are started with planRequestCode, and an OK result from any of them closes this
 * screen with OK as well.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import com.google.android.material.card.MaterialCardView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.EventTracker
import unnamed.PlanCardBinding
import unnamed.PlanSelectionBinding
import unnamed.PlanSelectionViewModel
import unnamed.ViewFinder

class PlanSelectionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Passed to every startActivityForResult call here; onActivityResult acts only on results that
     * carry this code.
     */
    val planRequestCode = 21
    /**
     * A single instance is reused across taps, and openCategory overwrites its category before
     * each launch, so the extra sent always holds the latest choice.
     */
    val simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Filled by the categoriesState or planState observer. It stays empty until the fetch returns,
     * so a card tapped before then finds no category and does nothing.
     */
    val categories: ArrayList<ResponseGetAppCategory> = ArrayList()

    lateinit var planSelectionViewModel: PlanSelectionViewModel
    lateinit var binding: PlanSelectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, because this root becomes the content view itself.
        val view = layoutInflater.inflate(2131558540, null, false)
        // id of the view being looked up, reported if it is missing
        var id = 2131362062
        // Each lookup first records its id. When a lookup returns null, the run block exits early
        // and the log after it names that id, and the screen is left with no content view.
        run {
            val cardDevices = ViewFinder.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = 2131362067
            val cardNutp = ViewFinder.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = 2131362071
            val cardPostpaid = ViewFinder.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = 2131362072
            val cardPrepaid = ViewFinder.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = 2131362075
            val cardOther = ViewFinder.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = 2131362081
            val cardBroadband = ViewFinder.findChildViewById<MaterialCardView>(view, id) ?: return@run
            id = 2131362274
            val cardContainer = ViewFinder.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = 2131362534
            // Looked up only to confirm that the view exists; the result is not kept.
            ViewFinder.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131362704
            val imageDevices = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362757
            val imageNutp = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362773
            val imagePostpaid = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362774
            val imagePrepaid = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362803
            val imageOther = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131362823
            val imageBroadband = ViewFinder.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = 2131363044
            val cardsLayout = ViewFinder.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            // The root is cast rather than looked up, and the same layout fills both root slots of
            // the binding.
            val contentLayout = view as LinearLayout
            id = 2131363609
            val headerView = ViewFinder.findChildViewById<View>(view, id) ?: return@run
            val header = PlanCardBinding.bind(headerView)
            id = 2131363791
            val textDevices = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131363908
            ViewFinder.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = 2131363951
            val textNutp = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131364017
            val textPostpaid = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131364019
            val textPrepaid = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131364149
            val textOther = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = 2131364280
            val textBroadband = ViewFinder.findChildViewById<AppCompatTextView>(view, id) ?: return@run

            binding = PlanSelectionBinding(
                contentLayout, cardDevices, cardNutp, cardPostpaid, cardPrepaid, cardOther, cardBroadband,
                cardContainer, imageDevices, imageNutp, imagePostpaid, imagePrepaid, imageOther, imageBroadband,
                cardsLayout, contentLayout, header, textDevices, textNutp, textPostpaid, textPrepaid, textOther,
                textBroadband
            )
            setContentView(contentLayout)

            // Cleared on every open, and cleared again below when a referral code arrives.
            PrefUtils.removeValue(this, "ga_client_id")
            EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout)

            binding.header.titleText.setText(getString(R.string.plans))
            binding.header.imageViewStart.setOnClickListener(this)
            binding.cardPostpaid.setOnClickListener(this)
            binding.cardPrepaid.setOnClickListener(this)
            binding.cardDevices.setOnClickListener(this)
            binding.cardBroadband.setOnClickListener(this)
            binding.cardNutp.setOnClickListener(this)
            binding.cardOther.setOnClickListener(this)

            val intent = intent
            if (intent != null) {
                if (intent.hasExtra("referral_code")) {
                    /* Remove old GA_CLIENT_ID if there */
                    PrefUtils.removeValue(this, "ga_client_id")
                    // Kept in AppConfig so that later steps of the purchase can read the referral
                    // code.
                    AppConfig.referralCode = intent.getStringExtra("referral_code")
                }
            }

            // Scoped to this activity's store, so the same view model and its LiveData survive
            // configuration changes.
            planSelectionViewModel = ViewModelProvider(
                viewModelStore,
                defaultViewModelProviderFactory,
                defaultViewModelCreationExtras
            ).get(PlanSelectionViewModel::class.java)
            // Each observer here ignores null values, so a cleared LiveData value changes nothing
            // on screen.
            planSelectionViewModel.loading.observe(this, Observer { loading ->
                loading ?: return@Observer
                if (loading) {
                    showLoadingDialog()
                } else {
                    dismissLoadingDialog()
                }
            })
            planSelectionViewModel.error.observe(this, Observer { error ->
                error ?: return@Observer
                this.showInfoDialog(error.toString())
            })
            // This observer and the planState one both replace the whole list rather than append
            // to it, so a second delivery does not duplicate categories. The card images come from
            // URLs in string resources, not from the category data.
            planSelectionViewModel.categoriesState.observe(this, Observer { categories ->
                categories ?: return@Observer
                this.categories.clear()
                this.categories.addAll(categories)
                binding.imagePostpaid.loadImage(getString(R.string.postpaid_category))
                binding.imagePrepaid.loadImage(getString(R.string.prepaid_category))
                binding.imageDevices.loadImage(getString(R.string.device_category))
                binding.imageNutp.loadImage(getString(R.string.nutp))
                binding.imageBroadband.loadImage(getString(R.string.broadband_category1))
            })
            planSelectionViewModel.planState.observe(this, Observer { planData ->
                planData ?: return@Observer
                this.categories.clear()
                this.categories.addAll(planData)
                binding.imagePostpaid.loadImage(getString(R.string.postpaid_category))
                binding.imagePrepaid.loadImage(getString(R.string.prepaid_category))
                binding.imageDevices.loadImage(getString(R.string.device_category))
                binding.imageNutp.loadImage(getString(R.string.nutp))
                binding.imageBroadband.loadImage(getString(R.string.broadband_category1))
            })
            // The navigation value is a category type string resolved against the current list. An
            // unknown type gives null, which openCategory ignores.
            planSelectionViewModel.navigation.observe(this, Observer { navigation ->
                navigation ?: return@Observer
                this.openCategory(this.findCategoryByType(navigation))
            })
            // Launches with the registration data supplied by the view model rather than
            // simRegistrationData, under the same request code.
            planSelectionViewModel.registration.observe(this, Observer { numberRegistration ->
                numberRegistration ?: return@Observer
                val registrationIntent = Intent(this, SubPlanSelectionActivity::class.java)
                    .putExtra("sim_registration_data", numberRegistration)
                startActivityForResult(registrationIntent, planRequestCode)
            })

            // Loading is set before the request. The callback wrapper from the view model hands
            // the response to planState, which the observer above copies into categories. The
            // early return means the no-internet dialog appears only when the network is
            // unavailable.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = planSelectionViewModel
                viewModel.loading.value = true
                MyYes4G.instance.yosRegistrationRepository.getAppCategory(viewModel.categoriesCallback { responseGetCategory ->
                    viewModel.planState.value = responseGetCategory
                })
                return
            }
            showNoInternetDialog()
            return
        }
        // Reached only when a lookup failed; getResourceName turns the last recorded id into its
        // resource name for the log.
        ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancel from the back button, leaves this screen open so
        // another category can be picked.
        if (requestCode == planRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Views are matched by equality against each bound view, and an unmatched view does nothing.
     * The devices card opens its category without pushing a tracking event.
     */
    override fun onClick(v: View?) {
        if (v == binding.header.imageViewStart) {
            this.finish()
        } else if (v == binding.cardPostpaid) {
            EventTracker.pushEvent("myyes-buysim-postpaid")
            this.openCategory(this.findCategoryByType("POSTPAID"))
        } else if (v == binding.cardPrepaid) {
            EventTracker.pushEvent("myyes-buysim-prepaid")
            this.openCategory(this.findCategoryByType("PREPAID"))
        } else if (v == binding.cardDevices) {
            this.openCategory(this.findCategoryByType("DEVICES"))
        } else if (v == binding.cardBroadband) {
            EventTracker.pushEvent("myyes-buysim-broadband")
            this.openCategory(this.findCategoryByType("BROADBAND"))
        } else if (v == binding.cardNutp) {
            EventTracker.pushEvent("myyes-buysim-nutp")
            this.openCategory(this.findCategoryByType("NUTP"))
        } else if (v == binding.cardOther) {
            // The other card prefers BROADBAND and falls back to NUTP. For example, a list with
            // NUTP but no BROADBAND opens NUTP, and a list with neither does nothing.
            val broadband = this.findCategoryByType("BROADBAND")
            val nutp = this.findCategoryByType("NUTP")
            if (broadband != null) {
                this.openCategory(broadband)
            } else if (nutp != null) {
                this.openCategory(nutp)
            }
        }
    }

    /**
     * The match ignores case and returns the first hit, so "postpaid" matches a "POSTPAID" entry.
     * It returns null when the list is empty or nothing matches.
     */
    fun findCategoryByType(categoryType: String): ResponseGetAppCategory? {
        return this.categories.find { item ->
            item.categoryType.equals(categoryType, ignoreCase = true)
        }
    }

    /**
     * A null category is ignored. Otherwise the category is saved into simRegistrationData before
     * any launch, so every child screen receives it.
     */
    fun openCategory(category: ResponseGetAppCategory?) {
        if (category == null) return
        simRegistrationData.responseGetAppCategory = category

        val subCategory = category.subCategory
        // A non-empty sub-category list leads to the sub-plan screen. A null or empty list falls
        // through to the external and internal cases below.
        if (!subCategory.isNullOrEmpty()) {
            val intent = Intent(this, SubPlanSelectionActivity::class.java).putExtra(
                "sim_registration_data", simRegistrationData
            )
            startActivityForResult(intent, planRequestCode)
        } else {
            // External categories open categoryLinkUrl in an outside viewer. Any exception during
            // the launch, such as no app able to handle the link, is caught and leads to the
            // dialog below.
            if (category.external) {
                trackScreenView(getString(R.string.app_scr_landing_page) + " " + category.categoryName)
                val url = category.categoryLinkUrl
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()

                    AlertDialogBuilder(this).apply {
                        title = getString(R.string.common_error_message)
                        // The dialog text follows the browser checks: not installed asks for a
                        // download, and installed but disabled asks the user to enable it.
                        // Otherwise the user is asked to update.
                        if (!isChromeInstalled()) {
                            message = getString(R.string.install_chrome)
                            positiveText = getString(R.string.btndownload)
                        } else if (!isChromeEnabled()) {
                            message = getString(R.string.enable_chrome)
                            positiveText = getString(R.string.btnenable)
                        } else if (isChromeInstalled() && isChromeEnabled()) {
                            message = getString(R.string.update_chrome)
                            positiveText = getString(R.string.btnupdate)
                        }
                        negativeText = getString(R.string.btncancel)
                        cancelable = true

                        // The positive button goes to the app-details settings only when the
                        // browser is installed but disabled, and to its store listing in every
                        // other case. runCatching absorbs a failed launch of either screen.
                        positiveListener = View.OnClickListener {
                            // a disabled Chrome can only be turned back on from its app settings
                            this@PlanSelectionActivity.runCatching {
                                if (isChromeInstalled() && !isChromeEnabled()) {
                                    startActivity(
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:com.android.chrome")
                                        )
                                    )
                                } else {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.android.chrome")
                                        )
                                    )
                                }
                            }
                        }
                    }.show()
                }
            } else {
                // Only internal categories reach this point, and each one is tracked with its name
                // before the plan screen opens.
                trackBuyPlanScreen(getString(R.string.app_scr_select_plan_type) + " " + category.categoryName)
                // POSTPAID in any case goes to the multi-line principal plan screen, and every
                // other internal category goes to the single-line plan details screen.
                if (category.categoryType.equals("POSTPAID", true)) {
                    val intent =
                        Intent(
                            this,
                            MultipleLinePrincipalPlanActivity::class.java
                        ).putExtra(
                            "sim_registration_data",
                            simRegistrationData
                        )
                    startActivityForResult(intent, planRequestCode)
                } else {
                    val intent =
                        Intent(this, SingleLinePlanDetailsActivity::class.java).putExtra(
                            "sim_registration_data", simRegistrationData
                        )
                    startActivityForResult(intent, planRequestCode)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun AppCompatImageView.loadImage(imageUrl: String) {
            val imageLoader = this.context.imageLoader
            val request = ImageRequest.Builder(this.context)
                .data(imageUrl)
                .target(this)
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher).build()

            imageLoader.enqueue(request)
        }
    }
}
