/*
 * Shows a confirmation screen for a supplementary plan registration passed in through the intent,
 * and submits that registration when the user confirms. onCreate inflates the layout, checks that
 * each required child view exists and builds the binding from them, then wires the click
 * listeners, fills in the plan and price details, loads a thumbnail, and attaches observers to the
 * ViewModel's LiveData for progress, dialogs and navigation. A confirm click turns on loading and
 * calls the repository, whose callback hands the response to the ViewModel. Its successEvent opens
 * SupplementaryLineSuccessActivity for a result, and an OK result from that screen is passed on to
 * this screen's caller before it finishes. registrationDetails is the shared state read by the
 * binding step, the confirm call and the success launch.
 */
package my.yes.myyes4g.activity.supplementaryline

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import com.google.android.material.card.MaterialCardView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import androidx.lifecycle.ViewModelProvider
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.statusBarView
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder.ResponseCreateSupplementaryPlanOrder
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.ArgumentChecks
import unnamed.BaseActivity
import unnamed.CommonUtils
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FeatureFlags
import unnamed.PaymentActivityBinding
import unnamed.RowViewBinding
import unnamed.SupplementaryLineConfirmationViewModel
import unnamed.ViewFinder

/**
 * Acts as its own click listener for the toolbar back area and the confirm button, and onClick
 * tells them apart by the view instance.
 */
class SupplementaryLineConfirmationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Assigned only inside onCreate's lookup block once every required view is found; onClick,
     * bindPlanDetails and onResume all read it, and as a lateinit it throws if it is read before
     * that assignment.
     */
    lateinit var binding: PaymentActivityBinding
    /**
     * Assigned near the end of onCreate, so the confirm click depends on onCreate having reached
     * that point.
     */
    lateinit var supplementaryLineConfirmationViewModel: SupplementaryLineConfirmationViewModel
    /**
     * Request code used when launching the success screen; onActivityResult reacts only to results
     * carrying this code.
     */
    private val confirmRequestCode = 174
    /**
     * Starts as an empty default instance and is replaced by the parcelable intent extra in
     * onCreate when that extra is present and of the right type.
     */
    var registrationDetails = SupplementaryPlanRegistrationDetails()


    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Callers check that supplementaryPlan is non-null first, because every price below is read
     * with !!. Each total is rounded by CommonUtils.round2 and formatted with Locale.US to two
     * decimals, so the separator is a dot on any device locale. For example, actualPrice 30.0,
     * discountPrice 25.0, savedPrice 5.0 and sstAmount 1.5 give a visible discount row,
     * actualPriceText "30.00" and totalText "26.50".
     */
    private fun bindPlanDetails() {
        // Bind plan name, SIM type and the price breakdown of the selected plan
        (binding.planNameText as AppCompatTextView).text = registrationDetails.supplementaryPlan?.planName
        // The eSIM branch reveals the label and the MSISDN; the physical SIM branch leaves their
        // visibility as the layout defines it.
        registrationDetails.isESimSelectedByUser.let { selected ->
            if (selected) {
                (binding.eSimLabel as AppCompatTextView).visibility = View.VISIBLE
                (binding.msisdnText as AppCompatTextView).visibility = View.VISIBLE
                (binding.msisdnText as AppCompatTextView).text = registrationDetails.msisdn
                (binding.simTypeText as AppCompatTextView).text = getString(R.string.esim)
            } else {
                (binding.simTypeText as AppCompatTextView).text = getString(R.string.physical_sim)
            }
        }
        // A saved price of zero or less counts as no discount, so the total is then built from the
        // actual price.
        if (registrationDetails.supplementaryPlan?.savedPrice!! > 0.0) {
            binding.discountRow.visibility = View.VISIBLE
            (binding.savedPriceText as AppCompatTextView).text =
                registrationDetails.supplementaryPlan?.displaySavedPrice
            // The undiscounted price text is written only in this branch.
            binding.actualPriceText.text = String.format(
                Locale.US,
                "%.2f",
                CommonUtils.round2(registrationDetails.supplementaryPlan?.actualPrice!!)
            )
            (binding.totalText as AppCompatTextView).text = String.format(
                Locale.US,
                "%.2f",
                CommonUtils.round2(
                    registrationDetails.supplementaryPlan?.discountPrice!!
                            + registrationDetails.supplementaryPlan?.sstAmount!!
                )
            )
            (binding.priceText as AppCompatTextView).text =
                registrationDetails.supplementaryPlan?.displayDiscountPrice
        } else {
            // GONE also removes the row's space from the layout, not only its content.
            binding.discountRow.visibility = View.GONE
            (binding.totalText as AppCompatTextView).text = String.format(
                Locale.US,
                "%.2f",
                CommonUtils.round2(
                    registrationDetails.supplementaryPlan?.actualPrice!! +
                            registrationDetails.supplementaryPlan?.sstAmount!!
                )
            )
            (binding.priceText as AppCompatTextView).text = registrationDetails.supplementaryPlan?.displayActualPrice
        }
        (binding.sstText as AppCompatTextView).text = registrationDetails.supplementaryPlan?.displaySstAmount
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or result leaves this screen open, so cancelling the success
        // screen returns the user here.
        if (requestCode == confirmRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        // Branches compare against the exact view instances held in the binding.
        when (view) {
            (binding.rowBinding as RowViewBinding).backLayout as LinearLayout -> {
                finish()
                return
            }

            binding.confirmButton as AppCompatTextView -> {
                // Check network connection
                if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    showNoInternetDialog()
                    return
                }
                // The ViewModel and details are read into locals before the call, so the callback
                // works with the objects current at click time.
                val viewModel = supplementaryLineConfirmationViewModel
                val details = registrationDetails
                // The isLoading observer in onCreate shows the progress dialog while this value is
                // true.
                viewModel.isLoading.setValue(true)
                // The response callback passes the result to handleRegistrationResult; this screen
                // reacts to the outcome only through the observers set up in onCreate.
                MyYes4G.instance.mobileSelfCareRepository
                    .registerForSupplementaryPlan(details) { response ->
                        viewModel.handleRegistrationResult(response)
                    }
            }

            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and without attaching; the view is attached later by
        // setContentView.
        val rootView = layoutInflater.inflate(2131558589, null, false)
        // Id of the child view being looked up, reported when it is missing
        var id = 2131361968
        // Each step either finds its view or returns null from this labelled block, and id keeps
        // the identifier of the step that failed so the error report can name it. Some steps only
        // check that a view exists and do not keep it.
        val layout = run bind@{
            if (ViewFinder.findChildViewById(rootView, id) as Barrier? == null) return@bind null
            id = 2131361984
            if (ViewFinder.findChildViewById(rootView, id) as LinearLayout? == null) return@bind null
            id = 2131362770
            val planThumbImage = ViewFinder.findChildViewById(rootView, id) as AppCompatImageView?
                ?: return@bind null
            id = 2131363066
            if (ViewFinder.findChildViewById(rootView, id) as CustomRelativeLayout? == null) return@bind null
            // The root of the inflated layout must be a LinearLayout, since it becomes the
            // binding's root.
            val root = rootView as LinearLayout
            id = 2131363314
            val discountRow = ViewFinder.findChildViewById(rootView, id) as LinearLayout?
                ?: return@bind null
            id = 2131363609
            val toolbarView = ViewFinder.findChildViewById(rootView, id) as View?
                ?: return@bind null
            // Wraps the toolbar subview so its back area, back icon, title and status bar views
            // can be reached.
            val rowBinding = RowViewBinding.bind(toolbarView)
            id = 2131363616
            if (ViewFinder.findChildViewById(rootView, id) as MaterialCardView? == null) return@bind null
            id = 2131363622
            if (ViewFinder.findChildViewById(rootView, id) as LinearLayout? == null) return@bind null
            id = 2131363623
            if (ViewFinder.findChildViewById(rootView, id) as LinearLayout? == null) return@bind null
            id = 2131363659
            val priceText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131363746
            val actualPriceText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131363996
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) return@bind null
            id = 2131363997
            val confirmButton = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364000
            val footerText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364001
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) return@bind null
            id = 2131364004
            val planTypeText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364071
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) return@bind null
            id = 2131364091
            val savedPriceText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364114
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) return@bind null
            id = 2131364115
            val planNameText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364116
            val simTypeText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364119
            val msisdnText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364120
            val eSimLabel = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364147
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) return@bind null
            id = 2131364154
            val sstText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364155
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) return@bind null
            id = 2131364230
            val totalText = ViewFinder.findChildViewById(rootView, id) as AppCompatTextView?
                ?: return@bind null
            id = 2131364232
            if (ViewFinder.findChildViewById(rootView, id) as AppCompatTextView? == null) return@bind null
            // Assigned only after every lookup above has succeeded.
            binding = PaymentActivityBinding(
                root, planThumbImage, discountRow, rowBinding, priceText,
                actualPriceText, confirmButton, footerText, planTypeText, savedPriceText,
                planNameText, simTypeText, msisdnText, eSimLabel, sstText,
                totalText
            )
            // The root view becomes the block's result and is later passed to setContentView.
            root
        }
        if (layout == null) {
            // getResourceName turns the stored id into its resource name. Returning here skips
            // setContentView and every later step, including ViewModel setup.
            ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return
        }
        setContentView(layout)

        ((binding.rowBinding as RowViewBinding).backLayout as LinearLayout).visibility = View.VISIBLE
        (binding.rowBinding as RowViewBinding).backView.visibility = View.VISIBLE
        ((binding.rowBinding as RowViewBinding).backIcon as AppCompatImageView)
            .setImageResource(R.drawable.ic_arrow_left_24)
        ((binding.rowBinding as RowViewBinding).backLayout as LinearLayout).setOnClickListener(this)
        ((binding.rowBinding as RowViewBinding).titleText as AppCompatTextView).text =
            getString(R.string.supplementary_plan_registration_title)
        (binding.confirmButton as AppCompatTextView).setOnClickListener(this)

        // The same extra key is put back into the intent sent to the success screen.
        intent?.let {
            if (it.hasExtra("supplementary_plan_order_details")) {
                // A missing extra (through !!) or a value of the wrong type is caught and printed,
                // and registrationDetails stays the default instance.
                try {
                    @Suppress("DEPRECATION")
                    val extra: Parcelable? = it.getParcelableExtra("supplementary_plan_order_details")
                    registrationDetails = extra!! as SupplementaryPlanRegistrationDetails
                    // Guards bindPlanDetails, which would fail on a null plan.
                    if (registrationDetails.supplementaryPlan != null) {
                        bindPlanDetails()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The comparison ignores case; any other value, including null, shows the prepaid label.
        if ("POSTPAID".equals(userType, true)) {
            (binding.planTypeText as AppCompatTextView).text = getString(R.string.postpaid)
        } else {
            (binding.planTypeText as AppCompatTextView).text = getString(R.string.prepaid)
        }
        (binding.footerText as AppCompatTextView).text = getString(R.string.supplementary_footer_text)
        // The thumbnail URL comes from AppConfig's server status, not from the registration
        // details, and it is loaded only when the feature flag is on.
        if (FeatureFlags.isSupplementaryPlanEnabled()) {
            try {
                val imageTargetView = binding.planThumbImage
                val supplementaryPlan =
                    AppConfig.serverStatus.supplementaryPlan
                val imageUrl = supplementaryPlan?.planThumbImage
                // The app-wide Coil loader queues the request and fills the target view when the
                // load completes; the placeholder is shown while loading and again on error.
                val imageLoader = SingletonImageLoader.get(imageTargetView.context)
                val request = ImageRequest.Builder(imageTargetView.context)
                request.data(imageUrl)
                request.target(imageTargetView)
                request.placeholder(R.drawable.placeholder)
                request.error(R.drawable.placeholder)
                imageLoader.enqueue(request.build())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Obtain the ViewModel under its default key for this class
        val store = viewModelStore
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(store, factory, extras)
        val reference = SupplementaryLineConfirmationViewModel::class
        val qualifiedName = reference.qualifiedName
        // Kotlin returns no qualified name for local and anonymous classes. In that case none of
        // the observers below are attached.
        if (qualifiedName == null) {
            ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
            return
        }
        // The key matches ViewModelProvider's default key for this class, so this returns the same
        // instance that a by-class lookup would, kept in this activity's store.
        val viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            reference.java
        )
        supplementaryLineConfirmationViewModel = viewModel

        // Tied to this activity's lifecycle; a null value is treated as false and dismisses the
        // progress dialog.
        viewModel.isLoading.observe(this) { isShow: Boolean? ->
            if (isShow == true) {
                showProgress()
            } else {
                dismissProgress()
            }
        }
        viewModel.errorMessage.observe(this) { message: String? ->
            showInfoDialog(message)
        }

        // Sends both the registration details and the order response to the success screen; its
        // result is handled in onActivityResult.
        viewModel.successEvent.observe(this) { response: ResponseCreateSupplementaryPlanOrder? ->
            val intent = Intent(
                this@SupplementaryLineConfirmationActivity,
                SupplementaryLineSuccessActivity::class.java
            )
            intent.putExtra("supplementary_plan_order_details", registrationDetails)
            intent.putExtra("supplementary_plan_purchase_response_data", response)
            startActivityForResult(intent, confirmRequestCode)
        }

        viewModel.dialogEvent.observe(this) { message ->
            showError(message)
        }
        // The event's payload is ignored, and any emission closes the screen.
        viewModel.navigationEvent.observe(this) { _ ->
            finish()
        }
        // A null result code is reported as RESULT_CANCELED.
        viewModel.resultEvent.observe(this) { resultCode: Int? ->
            setResult(resultCode ?: Activity.RESULT_CANCELED)
            finish()
        }

        // Binds the plan details again from the current registrationDetails, with the same null
        // check used in onCreate.
        viewModel.registrationEvent.observe(this) { _ ->
            if (registrationDetails.supplementaryPlan != null) {
                bindPlanDetails()
            }
        }
        // Sent once for each onCreate call that gets past both early returns.
        Analytics.pushSimpleEvent("myyes-supplementary-confirmation")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume and uses the status bar view from the toolbar binding, so it
        // depends on onCreate having built the binding.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.rowBinding as RowViewBinding).statusBarView as View)
    }
}
