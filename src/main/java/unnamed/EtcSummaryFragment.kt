/*
 * Shows a plan-upgrade ETC summary with its waiver, the amounts due and four numbered steps.
 * onCreateView inflates the view binding and hosts a Compose button row. onActivityCreated reloads
 * the PlanUpgradeAndConversion data from preferences and fills in the views. A tap on the waiver
 * row asks the host activity to pop back, and onDestroyView releases the binding.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity
import my.yes.myyes4g.model.EtcStep
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils

class EtcSummaryFragment : BaseFragment(), View.OnClickListener {
    /**
     * This default is replaced in onActivityCreated by the copy stored in preferences.
     */
    var planUpgrade =PlanUpgradeAndConversion()
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access uses a safe
     * call.
     */
    var binding: EtcSummaryBinding? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hostActivity.trackScreenWithUser(getString(R.string.screen_etc_summary), planUpgrade.accountInfoList?.msisdn)
        Analytics.pushSimpleEvent("myyes-etc-summary-waiver")
        binding?.content?.subtitleView?.text = getString(R.string.your_waiver_details)
        binding?.content?.waiverRow?.visibility = View.VISIBLE
        binding?.content?.waiverDivider?.visibility = View.VISIBLE
        binding?.content?.waiverRow?.setOnClickListener(this)
        // The fields written below come from this reloaded data.
        planUpgrade = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        binding?.remainingMonths?.text = String.format(
            getString(R.string.remaining_months), planUpgrade.responseCheckRecontractEligibility?.remainingContractMonths
        )
        binding?.planName?.text = planUpgrade.currentRunningPlanName
        binding?.currentPlan?.text = planUpgrade.displayPlanNameForPlanListCDN
        binding?.etcRow?.visibility = View.VISIBLE
        binding?.etcAmount?.text = planUpgrade.responseCheckRecontractEligibility?.displayETCAmount
        binding?.outstandingAmount?.text = planUpgrade.responseCheckRecontractEligibility?.displayOutStandingAmount
        // The leading "- " marks the waiver as a deduction.
        binding?.waiverAmount?.text =
            "- ${planUpgrade.responseCheckRecontractEligibility?.displayETCWaiverAmount}"
        // Locale.US keeps a dot as the decimal separator on any device locale; the missing case
        // passes through orZero, and 12.5 prints as "12.50".
        binding?.netAmount?.text = String.format(Locale.US,"%.2f", planUpgrade.responseCheckRecontractEligibility?.netAmountToday.orZero())

        val steps = arrayListOf(
            EtcStep(
                R.drawable.ic_etc_step1, getString(R.string.waiver_details_info_detail_1)!!
            ),
            EtcStep(
                R.drawable.ic_etc_step2, getString(R.string.waiver_details_info_detail_2)!!
            ),
            EtcStep(
                R.drawable.ic_etc_step3, getString(R.string.waiver_details_info_detail_3)!!
            ),
            EtcStep(
                R.drawable.ic_etc_step4, getString(R.string.waiver_details_info_detail_4)!!
            )
        )
        // The container is emptied first, so running this again does not duplicate the step rows.
        binding?.stepsContainer?.removeAllViews()

        for (i in 0 until steps.size) {
            val stepBinding = EtcStepItemBinding.inflate(layoutInflater)
            // Steps are numbered from 1, not from the list index 0.
            stepBinding.number.text = "${i + 1}"
            stepBinding.icon.setImageResource(steps[i].icon)
            stepBinding.detail.text = steps[i].detail
            binding?.stepsContainer?.addView(stepBinding.root)
        }
    }

    override fun onClick(view: View?) {
        // Only the waiver row is handled; taps on other views do nothing.
        when (view) {
            binding?.content?.waiverRow -> {
                (hostActivity as PlanUpgradeAndConversionWithDeviceAndPlanActivity).popFragmentOrFinish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = EtcSummaryBinding.inflate(inflater, container)
        // The composition is disposed with the view tree lifecycle, so it does not outlive the
        // fragment's view.
        binding?.composeView?.setViewCompositionStrategy(
            androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding?.composeView?.setContent {
            ActionButtonRow()
        }
        return binding?.root
    }

    override fun onDestroyView() {
        // Clearing the binding here stops the fragment from holding destroyed views.
        binding = null
        super.onDestroyView()
    }

    /**
     * A single button whose size and text size come from dimension resources, with the label
     * uppercased; a click builds DispatchAction with this fragment and index 14 and invokes it.
     */
    @Composable
    fun ActionButtonRow() {
        Row {
            PrimaryButton(
                Modifier.height(dimensionResource(R.dimen.action_button_height))
                    .width(dimensionResource(R.dimen.action_button_width)),
                stringResource(R.string.action_button_label).uppercase(),
                dimensionResource(R.dimen.action_button_text_size).value.sp,
                false,
                false,
                { DispatchAction(this@EtcSummaryFragment, 14).invoke() }
            )
        }
    }

}
