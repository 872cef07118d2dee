/*
 * Shows the early termination charge summary before a plan upgrade: three numbered notice rows,
 * the current and target plan names, a Compose action button, and a back button in the toolbar. In
 * onCreate it builds the views, reads the plan data from the intent into planUpgradeAndConversion,
 * gets the view model, subscribes seven of its LiveData streams, and then asks the repository for
 * the recontract eligibility of that plan's line when a network is available. onActivityResult
 * closes this screen with RESULT_OK when the screen it launched with upgradeRequestCode reports
 * success.
 */
package my.yes.myyes4g.activity.planupgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import java.util.ArrayList

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.EtcStep
import my.yes.myyes4g.model.PlanUpgradeAndConversion

import unnamed.ActivityActions
import unnamed.Analytics
import unnamed.EdgeToEdgeHelper
import unnamed.EarlyTerminationCallback
import unnamed.EarlyTerminationChargesViewModel
import unnamed.EtcStepItemBinding
import unnamed.EtcSummaryBinding
import unnamed.UtilityHub
import unnamed.HostActivity
import unnamed.ObserverAdapter
import unnamed.PrimaryButton
import unnamed.ViewModelResolver
import unnamed.apiFailure
import unnamed.errorMessage
import unnamed.etcResponse
import unnamed.isLoading
import unnamed.toolbar

/**
 * Handles toolbar clicks through View.OnClickListener; only the back button is registered, so
 * onClick checks that view alone.
 */
class EarlyTerminationChargesWithPlanDetailsActivity : HostActivity(), View.OnClickListener {

    lateinit var binding: EtcSummaryBinding
    lateinit var earlyTerminationChargesWithPlanDetailsViewModel: EarlyTerminationChargesViewModel
    /**
     * Compared in onActivityResult, so a result only closes this screen when it comes back under
     * this exact code.
     */
    val upgradeRequestCode = 358
    /**
     * Starts as an empty instance and is replaced in onCreate when the intent carries the
     * parcelable extra; the eligibility request reads msisdn, product code and account fields from
     * whichever instance is held at that point.
     */
    var planUpgradeAndConversion = PlanUpgradeAndConversion()

    @Composable
    fun ComposeScreen() {

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is upper-cased at composition, so the button shows it in capitals whatever
            // case the resource uses.
            val title = stringResource(id = 2131888119).uppercase()

            PrimaryButton(
                modifier = Modifier
                    .height(dimensionResource(id = 2131165187))
                    .width(dimensionResource(id = 2131166062)),
                text = title,
                fontSize = dimensionResource(id = 2131165196).value.sp,
                onClick = remember(this@EarlyTerminationChargesWithPlanDetailsActivity) {
                    ActivityActions(this@EarlyTerminationChargesWithPlanDetailsActivity, 13)
                }
            )
        }
    }

    // Closes this screen with RESULT_OK once the screen started for a result finished successfully
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any other request code, or a cancelled or failed result, leaves this screen open.
        if (requestCode == upgradeRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(view: View) {
        if (view == binding.toolbar.backButton) {
            finish()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = EtcSummaryBinding.inflate(layoutInflater, null)
        setContentView(binding.root)

        UtilityHub.applyEdgeToEdge(this, binding.mainLayout, null, 4)
        trackScreenWithUser(
            getString(R.string.screen_name___VET_CONFIRM_TERMINATION_CHARGES),
            planUpgradeAndConversion.accountInfoList?.msisdn
        )

        Analytics.pushSimpleEvent("myyes-etc-summary-waiver")
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            ComposeScreen()
        }
        binding.toolbar.titleText.text = getString(R.string.acknowledge)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.visibility = View.VISIBLE
        binding.toolbar.backButton.setOnClickListener(this)

        val steps = ArrayList<EtcStep>()
        steps.add(EtcStep(R.drawable.balance, getString(R.string.cancelled_services)))
        steps.add(EtcStep(R.drawable.mobile, getString(R.string.one_active_line_will_be_removed_from_your_myy_account)))
        steps.add(EtcStep(R.drawable.ic_cash, getString(R.string.remaining_rebate)))

        // Clears the container first so it holds exactly the rows built below.
        binding.stepsContainer.removeAllViews()
        for (index in steps.indices) {
            val mBinding = EtcStepItemBinding.inflate(layoutInflater)
            // Numbers are 1-based: index 0 shows "1", and the three steps show 1, 2 and 3.
            mBinding.stepNumber.text = (index + 1).toString()
            mBinding.stepIcon.setImageResource(steps[index].icon)
            mBinding.stepDetail.text = steps[index].detail
            binding.stepsContainer.addView(mBinding.root)
        }

        intent?.let {
            if (it.hasExtra("plan_upgrade_and_conversion_data")) {
                try {
                    // If the extra is present but yields null, the !! throws before any text is
                    // set; the catch logs it and the default instance stays in place.
                    planUpgradeAndConversion = it.getParcelableExtra<PlanUpgradeAndConversion>(
                        "plan_upgrade_and_conversion_data"
                    )!!
                    // Set in this order, so if a later line throws, the labels set before it keep
                    // their values.
                    binding.remainingMonthsText.text = String.format(
                        getString(R.string.your_early_termination_charges),
                        planUpgradeAndConversion.responseCheckRecontractEligibility?.remainingContractMonths
                    )
                    binding.currentPlanName.text = planUpgradeAndConversion.currentRunningPlanName
                    binding.targetPlanName.text = planUpgradeAndConversion.targetPlanName
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Built from the activity's own store, factory and extras, so the view model is scoped to
        // this activity and survives configuration changes.
        val viewModelResolver = ViewModelResolver(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = EarlyTerminationChargesViewModel::class
        val canonicalName = modelClass.qualifiedName
        if (canonicalName != null) {
            // Uses the same key prefix as the default key of androidx ViewModelProvider, so the
            // lookup resolves to the same instance a plain provider get would return.
            val qualifiedName = "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
            earlyTerminationChargesWithPlanDetailsViewModel = viewModelResolver.getViewModel(modelClass, qualifiedName)

            // Each stream gets its own callback index from 0 to 6. The owner is this activity, so
            // updates arrive only while it is at least started and stop when it is destroyed.
            earlyTerminationChargesWithPlanDetailsViewModel.isLoading.observe(
                this, ObserverAdapter(9, EarlyTerminationCallback(this, 0))
            )
            earlyTerminationChargesWithPlanDetailsViewModel.apiFailure.observe(
                this, ObserverAdapter(9, EarlyTerminationCallback(this, 1))
            )
            earlyTerminationChargesWithPlanDetailsViewModel.errorMessage.observe(
                this, ObserverAdapter(9, EarlyTerminationCallback(this, 2))
            )
            earlyTerminationChargesWithPlanDetailsViewModel.sessionExpired.observe(
                this, ObserverAdapter(9, EarlyTerminationCallback(this, 3))
            )
            earlyTerminationChargesWithPlanDetailsViewModel.serverMaintenance.observe(
                this, ObserverAdapter(9, EarlyTerminationCallback(this, 4))
            )
            earlyTerminationChargesWithPlanDetailsViewModel.forceUpdate.observe(
                this, ObserverAdapter(9, EarlyTerminationCallback(this, 5))
            )
            earlyTerminationChargesWithPlanDetailsViewModel.etcResponse.observe(
                this, ObserverAdapter(9, EarlyTerminationCallback(this, 6))
            )

            // When offline, no request is sent and isLoading is not set; only the no-internet
            // dialog is shown.
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = earlyTerminationChargesWithPlanDetailsViewModel
                val msisdn = planUpgradeAndConversion.accountInfoList?.msisdn
                val productCode = planUpgradeAndConversion.productCode
                val isDummyMsisdn = planUpgradeAndConversion.accountInfoList?.isDummyMsisdn
                val accountType = planUpgradeAndConversion.accountInfoList?.accountType
                // Set before the call, so the isLoading observer reacts before the repository
                // starts the request.
                viewModel.isLoading.value = true
                // The outcome comes back through EtcCallback wrapping this view model, not through
                // a return value.
                MyYes4G.instance.mobileSelfCareRepository.checkRecontractEligibility(
                    msisdn,
                    productCode,
                    false,
                    isDummyMsisdn,
                    accountType,
                    EarlyTerminationChargesViewModel.EtcCallback(viewModel)
                )
            } else {
                showNoInternetDialog()
            }

        } else {
            // Reached only when the class has no qualified name, as with local or anonymous
            // classes; a named class like this one always has one, so this branch does not run
            // here.
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
    }
}
