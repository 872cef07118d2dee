/*
 * Shows the confirmation step for buying a supplementary line and submits the order. onCreate
 * inflates the binding, then initViews wires the clicks, loads the registration details from the
 * intent, fills the plan and price views, creates the view model and attaches observers to its
 * LiveData. Confirm sends registrationDetails to the view model. Errors show a dialog that may
 * close the screen. A created order opens the success screen for a result, and an OK from it
 * closes this screen with OK as well. registrationDetails is state shared by the price views,
 * order submission and tracking.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import databinding.ActivitySupplementaryLineConfirmationBinding
import dialog.AlertDialogBuilder
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.FeatureFlags
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.SupplementaryLineConfirmationViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody

class SupplementaryLineConfirmationActivity : BaseActivity(), View.OnClickListener {

    private lateinit var supplementaryLineConfirmationViewModel: SupplementaryLineConfirmationViewModel
    private lateinit var binding: ActivitySupplementaryLineConfirmationBinding
    /**
     * Sent with startActivityForResult and checked again in onActivityResult, so only the success
     * screen's result closes this activity.
     */
    private val requestCode = 174
    /**
     * Starts as a default instance so the observers and submitOrder always have an object to read,
     * even when the intent carries no details or loading them fails.
     */
    private var registrationDetails = SupplementaryPlanRegistrationDetails()

    private fun attachAPIResponseObservers() {
        // True shows the spinner and blocks input. False undoes both. Null is ignored.
        supplementaryLineConfirmationViewModel.loading.observe(this, Observer {
            if (null != it) {
                if (it) {
                    showLoading()
                    disableInteraction()
                } else {
                    hideLoading()
                    enableInteraction()
                }
            }
        })
        supplementaryLineConfirmationViewModel.errorResponse.observe(this, Observer {
            if (null != it) {
                // Tracking happens only when order creation failed. The eSIM or plastic track id
                // is chosen from the user's selection, and the error code is added in brackets
                // unless it is "-1". For example, code "E12" gives "<id> (E12)", while "-1" gives
                // the bare id.
                if (it.isSupplementaryOrderCreationFailed()) {
                    if (registrationDetails.isESimSelectedByUser) {
                        if (!it.errorCode.equals("-1", true))
                            trackError(
                                getString(R.string.eSIM_error_code_screen_trackid) + " (" + it.errorCode + ")",
                                userSession.getAccountDetails().yesId
                            )
                        else
                            trackError(
                                getString(R.string.eSIM_error_code_screen_trackid),
                                userSession.getAccountDetails().yesId
                            )
                    } else {
                        if (!it.errorCode.equals("-1", true))
                            trackError(
                                getString(R.string.plastic_error_code_screen_trackid) + " (" + it.errorCode + ")",
                                userSession.getAccountDetails().yesId
                            )
                        else
                            trackError(
                                getString(R.string.plastic_error_code_screen_trackid),
                                userSession.getAccountDetails().yesId
                            )
                    }
                }
                // Every non-null error shows this dialog, whether or not it was tracked. Tapping
                // OK lets finishIfOrderCreated decide whether the screen closes.
                AlertDialogBuilder(this).apply {
                    setTitle(getString(R.string.some_issue_occurred))
                    setMessage(it.getDisplayErrorMessage())
                    setPositiveText(getString(R.string.ok))
                    setPositiveAction {
                        finishIfOrderCreated(it)
                    }
                }.show()

            }
        })
        supplementaryLineConfirmationViewModel.exception.observe(this, Observer {
            if (null != it) {
                showError(it)
            }
        })
        supplementaryLineConfirmationViewModel.snackbarEvent.observe(this, Observer {
            it?.let {
                showSnackbar(
                    it.message,
                    tag = SupplementaryLineConfirmationActivity::class.java.simpleName,
                    error = it.error
                )
            }
        })
        supplementaryLineConfirmationViewModel.refreshEvent.observe(this, Observer {
            if (null != it) {
                refreshData()
            }
        })
        supplementaryLineConfirmationViewModel.dismissEvent.observe(this, Observer {
            if (null != it) {
                dismissDialog()
            }
        })
        supplementaryLineConfirmationViewModel.orderCreated.observe(this, Observer {
            // trackError is reused here to record the post-number screen, not a failure. The
            // success screen gets both the registration details and the order response.
            it?.let { response ->
                if (registrationDetails.isESimSelectedByUser) {
                    trackError(getString(R.string.eSIM_post_number_screen_trackid), userSession.getAccountDetails().yesId)
                } else {
                    trackError(getString(R.string.plastic_post_number_screen_trackid), userSession.getAccountDetails().yesId)
                }
                startActivityForResult(
                    Intent(
                        this,
                        SupplementaryLineSuccessActivity::class.java
                    ).putExtra(
                        "supplementary_plan_order_details", registrationDetails
                    ).putExtra("supplementary_plan_purchase_response_data", response),
                    requestCode
                )
            }
        }
        )
    }

    private fun submitOrder() {
        // With no network, only the no-network dialog appears and no request reaches the view
        // model.
        if (AppUtils.isNetworkAvailable(this)) {
            supplementaryLineConfirmationViewModel.submitOrder(registrationDetails)
        } else {
            AppUtils.showNoNetworkDialog(this, false)
        }
    }

    private fun createViewModel(): SupplementaryLineConfirmationViewModel {
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        return ViewModelProvider(this).get(SupplementaryLineConfirmationViewModel::class.java)
    }

    private fun loadPlanDetailsFromIntent() {
        intent?.let { intent ->
            if (intent.hasExtra("supplementary_plan_order_details")) {
                try {
                    // A missing value makes !! throw. The catch below then keeps the default
                    // details, and the views stay unfilled. Any exception thrown inside
                    // populatePlanDetails is also caught by this same block.
                    registrationDetails =
                        intent.getParcelableExtra<SupplementaryPlanRegistrationDetails>(
                            "supplementary_plan_order_details"
                        )!!
                    if (null != registrationDetails.supplementaryPlan)
                        populatePlanDetails()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }

    private fun bindPlanHeader() {
        // The comparison ignores case. Any other value, including an empty one, shows the prepaid
        // label.
        val isPostpaid = userSession.getAccountDetails().accountType.equals("POSTPAID", true)
        if (isPostpaid) {
            binding.tvAccountType.text = getString(R.string.postpaid)
        } else {
            binding.tvAccountType.text = getString(R.string.prepaid)
        }
        binding.tvPurchaseLabel.text = getString(R.string.you_are_buying)
        // When the flag is off, the thumbnail is never loaded. The image comes from AppConfig, not
        // from registrationDetails.
        if (!FeatureFlags.isPlanImageEnabled()) {
            return
        }
        try {
            Glide.with(this)
                .load(AppConfig.supplementaryPlanDetails.supplementaryPlan.planThumbImage)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.placeholder_small)
                        .error(R.drawable.placeholder_small)
                )
                .into(binding.ivPlanThumb)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun populatePlanDetails() {
        binding.tvPlanName.text = registrationDetails.supplementaryPlan?.planName
        // Only eSIM reveals the number label and MSISDN. For a plastic line, their visibility
        // stays as the layout defines it.
        if (registrationDetails.isESimSelectedByUser) {
            binding.tvNumberLabel.visibility = View.VISIBLE
            binding.tvMsisdn.visibility = View.VISIBLE
            binding.tvMsisdn.text = registrationDetails.msisdn
            binding.tvLineType.text = getString(R.string.select_relocate_esim)
        } else {
            binding.tvLineType.text = getString(R.string.rp5_plastic_line_for)
        }
        // A positive savedPrice selects the discount layout. savedPrice, actualPrice,
        // discountPrice and sstAmount must all be non-null, or !! throws.
        if (registrationDetails.supplementaryPlan?.savedPrice!! > 0) {
            binding.layoutDiscount.visibility = View.VISIBLE
            binding.tvSavedPrice.text =  registrationDetails.supplementaryPlan?.displaySavedPrice
            binding.tvOriginalPrice.text =
                String.format("%.2f", AppUtils.roundPrice(registrationDetails.supplementaryPlan?.actualPrice!!))
            // The total is discountPrice plus sstAmount, rounded and shown with two decimals. For
            // example, 30.0 + 1.8 shows "31.80" if roundPrice leaves 31.8 unchanged.
            binding.tvTotalPrice.text = String.format(
                "%.2f",
                AppUtils.roundPrice(registrationDetails.supplementaryPlan?.discountPrice!! + registrationDetails.supplementaryPlan?.sstAmount!!)
            )
            binding.tvPlanPrice.text =  registrationDetails.supplementaryPlan?.displayDiscountPrice
        } else {
            // With no saving, the discount block is hidden and the total is actualPrice plus
            // sstAmount.
            binding.layoutDiscount.visibility = View.GONE
            binding.tvTotalPrice.text = String.format(
                "%.2f",
                AppUtils.roundPrice(registrationDetails.supplementaryPlan?.actualPrice!! + registrationDetails.supplementaryPlan?.sstAmount!!)
            )
            binding.tvPlanPrice.text = registrationDetails.supplementaryPlan?.displayActualPrice
        }
        binding.tvSstAmount.text = registrationDetails.supplementaryPlan?.displaySstAmount
    }

    private fun initViews() {
        binding.header.backButton.visibility = View.VISIBLE
        binding.header.backIconLayout.visibility = View.VISIBLE
        binding.header.ivBack.setImageResource(R.drawable.icn_back)
        binding.header.backButton.setOnClickListener(this)
        binding.header.tvTitle.text = getString(R.string.confirmation)
        binding.btnConfirm.setOnClickListener(this)
        // The views are filled before the view model exists, and the observers need the view
        // model, so createViewModel must run before attachAPIResponseObservers.
        loadPlanDetailsFromIntent()
        bindPlanHeader()
        supplementaryLineConfirmationViewModel = createViewModel()
        attachAPIResponseObservers()
    }

    private fun finishIfOrderCreated(it: ResponseErrorBody) {
        // Even though this is an error path, a matching code returns RESULT_OK to the caller and
        // closes the screen. Otherwise the dialog just closes and the user stays here.
        if (GeneralUtils.shouldFinishOnError(it.errorCode)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK from the success screen passes RESULT_OK up the chain. A cancel or other
        // result leaves this confirmation screen open.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        // Both views are checked by equality against the binding's views, and clicks from any
        // other view do nothing.
        if (view == binding.header.backButton) {
            finish()
        } else if (view == binding.btnConfirm) {
            submitOrder()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupplementaryLineConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // The header is bound in onResume, so it is bound again each time the screen returns to
        // the foreground.
        GeneralUtils.bindHeaderView(this, binding.header.toolbarContainer)
    }
}
