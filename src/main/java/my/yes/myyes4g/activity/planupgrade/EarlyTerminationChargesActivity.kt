/*
 * Shows the early-termination-charges step before a plan upgrade and forwards the user into the
 * upgrade flow. onCreate binds the layout and reads two parcelable extras from the launching
 * intent, "plan_upgrade_and_conversion_data" and "etc_recontract_data". It then fills either a
 * waiver header or a charges header with amounts, and builds a numbered list of steps.
 * receivedIntent, snapHelper and viewModel are set there and read again by navigateToUpgrade,
 * which passes the same two extras on to one of two activities. The "is_plan_only_upgrade" flag
 * picks both that target and whether the device step is listed. When the child returns RESULT_OK,
 * this activity returns RESULT_OK too and closes, so success reaches its own caller.
 */
package my.yes.myyes4g.activity.planupgrade

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import my.yes.myyes4g.R
import my.yes.myyes4g.model.EtcStep
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility
import unnamed.ActivityLoginBinding
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.EtcStepItemBinding
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import unnamed.PrimaryButton
import my.yes.myyes4g.utils.AppUtils.roundOff as roundAmount
import java.util.Locale
import java.util.Objects

@Suppress("NAME_SHADOWING")
class EarlyTerminationChargesActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only after every view lookup in onCreate succeeds; if any view is missing, onCreate
     * returns before this is set.
     */
    lateinit var binding: ActivityLoginBinding
    /**
     * Keeps the launching intent so navigateToUpgrade can read the plan-only flag after onCreate
     * has finished.
     */
    var receivedIntent: Intent? = null
    /**
     * Filled from the "etc_recontract_data" extra, and null when that extra is absent. It is
     * forwarded to the next activity as read, whether or not it is null.
     */
    var snapHelper: ResponseCheckRecontractEligibility? = null

    /**
     * Starts as an empty instance and is replaced only when the intent carries the extra. If the
     * caller sent none, the next activity receives this empty one.
     */
    var viewModel: PlanUpgradeAndConversion = PlanUpgradeAndConversion()

    companion object {
        const val accessorySelection = 0
    }

    // Row holding the button that starts the plan upgrade flow
    @Composable
    fun ComposeEtcContent() {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label is uppercased with Locale.ROOT, so its casing does not change with the
            // device language (for example, a Turkish locale would otherwise turn "i" into a
            // dotted capital).
            PrimaryButton(
                modifier = Modifier.height(dimensionResource(2131165187)).width(dimensionResource(2131166062)),
                text = stringResource(2131888119).uppercase(Locale.ROOT),
                fontSize = dimensionResource(2131165196).value.sp,
                onClick = { navigateToUpgrade() }
            )
        }
    }

    /**
     * Reached from both the Compose button and txtProceed. Both targets receive the same two
     * extras; only the launcher and the activity class differ.
     */
    fun navigateToUpgrade() {
        // The comparison with true is needed because receivedIntent is nullable. A null intent or
        // a missing flag counts as not plan-only and takes the device-and-plan path.
        if (receivedIntent?.getBooleanExtra("is_plan_only_upgrade", false) == true) {
            addonSelection.launch(
                Intent(
                    this, PlanUpgradeAndConversionActivity::class.java
                ).putExtra("etc_recontract_data", snapHelper)
                    .putExtra("plan_upgrade_and_conversion_data", viewModel))
        } else {
            planUpgradeAndConversion.launch(
                Intent(
                    this, PlanUpgradeAndConversionWithDeviceAndPlanActivity::class.java
                ).putExtra("etc_recontract_data", snapHelper)
                    .putExtra("plan_upgrade_and_conversion_data", viewModel))
        }
    }

    /**
     * One listener serves both views and tells them apart by identity. A click from any other view
     * does nothing.
     */
    override fun onClick(v: View?) {
        if (v == ((binding.layoutToolbar as ToolbarBinding).backlayout as LinearLayout)) {
            finish()
        } else if (v == binding.txtProceed) {
            navigateToUpgrade()
        }
    }

    /**
     * Launchers are registered as property initialisers, so registration happens while the
     * activity is constructed, before it is started, as the Activity Result API requires. Any
     * result other than RESULT_OK leaves this screen open so the user can go back or try again.
     */
    val planUpgradeAndConversion = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Handles results the same way as planUpgradeAndConversion; each launcher is tied to its own
     * target activity.
     */
    val addonSelection = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the layout's own root becomes the content view (the screen's own layout).
        val view = layoutInflater.inflate(R.layout.activity_early_termination_charges, null, false)
        // Looks up every required view of the layout; missingId keeps the one that was not found
        var missingId = 0
        // The labelled run block lets a missing view end only the block with null, not onCreate,
        // so the failure can be reported below with missingId.
        val viewBinding = run bind@{
            missingId = 2131361984
            val firstLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131361984) ?: return@bind null
            missingId = 2131362061
            ViewFinder.findChildViewById<CardView>(view, 2131362061) ?: return@bind null
            missingId = 2131362187
            val composeView = ViewFinder.findChildViewById<ComposeView>(view, 2131362187) ?: return@bind null
            missingId = 2131362412
            ViewFinder.findChildViewById<LinearLayout>(view, 2131362412) ?: return@bind null
            missingId = 2131362413
            val secondLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131362413) ?: return@bind null
            missingId = 2131362821
            ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362821) ?: return@bind null
            missingId = 2131363049
            ViewFinder.findChildViewById<LinearLayout>(view, 2131363049) ?: return@bind null
            // The root is passed twice to the binding constructor, in the first and fifth
            // positions, so layoutMain and the root refer to the same LinearLayout.
            val rootLayout = view as LinearLayout
            missingId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609) ?: return@bind null
            // Wraps the included toolbar view so its title and back controls can be reached
            // through layoutToolbar.
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131363724
            val firstText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363724) ?: return@bind null
            missingId = 2131363825
            val secondText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363825) ?: return@bind null
            missingId = 2131363826
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363826) ?: return@bind null
            missingId = 2131363827
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363827) ?: return@bind null
            missingId = 2131363965
            val thirdText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363965) ?: return@bind null
            missingId = 2131363966
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363966) ?: return@bind null
            missingId = 2131363967
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363967) ?: return@bind null
            missingId = 2131364166
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364166) ?: return@bind null
            missingId = 2131364179
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364179) ?: return@bind null
            missingId = 2131364227
            val fourthText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364227) ?: return@bind null
            missingId = 2131364229
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364229) ?: return@bind null
            missingId = 2131364277
            ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364277) ?: return@bind null
            missingId = 2131364281
            val fifthText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364281) ?: return@bind null
            missingId = 2131364283
            val sixthText = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364283) ?: return@bind null
            missingId = 2131364342
            ViewFinder.findChildViewById<View>(view, 2131364342) ?: return@bind null
            missingId = 2131364380
            val thirdLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131364380) ?: return@bind null
            missingId = 2131364383
            val fourthLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131364383) ?: return@bind null
            // Lookups whose results are not stored still take part: a null from any of them ends
            // the bind with null, so they only check that the view exists.
            ActivityLoginBinding(
                rootLayout, firstLayout, composeView, secondLayout, rootLayout, toolbarBinding,
                firstText, secondText, thirdText, fourthText, fifthText, sixthText, thirdLayout, fourthLayout
            )
        }
        // missingId still holds the ID of the lookup that failed, so the log names that view.
        // Returning here skips setContentView and all listeners.
        if (viewBinding == null) {
            ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = viewBinding
        setContentView(view)
        binding.apply {
            EdgeToEdgeHelper.applyInsets(this@EarlyTerminationChargesActivity, layoutMain as LinearLayout)
            (etcContentLayout as ComposeView).apply {
                // Ties disposal of the composition to the view tree's lifecycle, so
                // ComposeEtcContent is torn down when this activity is destroyed.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ComposeEtcContent()
                }
            }
            ((layoutToolbar as ToolbarBinding).txttitle as AppCompatTextView).text = getString(R.string.heading_early_termination_charges)
            ((layoutToolbar as ToolbarBinding).backlayout as LinearLayout).visibility = View.VISIBLE
            (layoutToolbar as ToolbarBinding).imgback.visibility = View.VISIBLE
            ((layoutToolbar as ToolbarBinding).backlayout as LinearLayout).setOnClickListener(this@EarlyTerminationChargesActivity)
            txtProceed.setOnClickListener(this@EarlyTerminationChargesActivity)

            receivedIntent = getIntent();
            // An exception here, for example from netAmountToday being null, is only printed. The
            // headers keep whatever state they had, and the steps list below is still built.
            try {
                if (receivedIntent != null && receivedIntent!!.hasExtra("plan_upgrade_and_conversion_data")) {
                    // Runs only after hasExtra returns true; a stored value that cannot be read as
                    // this type would throw and fall into the catch.
                    viewModel = receivedIntent?.getParcelableExtra<PlanUpgradeAndConversion>("plan_upgrade_and_conversion_data")!!
                }

                if (receivedIntent != null && receivedIntent!!.hasExtra("etc_recontract_data")) {
                    snapHelper = receivedIntent?.getParcelableExtra("etc_recontract_data")
                    snapHelper?.apply {
                        // A waiver-eligible response shows the waiver header with the remaining
                        // months and hides the charges header and layoutLovePoint. Otherwise the
                        // charges header is shown with the amounts, and layoutLovePoint keeps its
                        // layout default.
                        if (etcWaiverEligible) {
                            // The screen name tracked differs by branch, and both branches pass
                            // the msisdn from viewModel, which is null when the account info is
                            // absent.
                            trackScreenWithUser(getString(R.string.screen_etc_waiver_page), viewModel.accountInfoList?.msisdn)
                            Analytics.pushSimpleEvent("myyes-etc-waiver")
                            (layoutETCWaiverHeader as LinearLayout).visibility = View.VISIBLE
                            (layoutEtcHeader as LinearLayout).visibility = View.GONE
                            (layoutLovePoint as LinearLayout).visibility = View.GONE
                            (txteligibleRemainingMonth as AppCompatTextView).text =
                                String.format(
                                    getString(R.string.text_and_value_contract_months_remaining),
                                    remainingContractMonths
                                )
                        }else{
                            trackScreenWithUser(getString(R.string.screen_etc_page), viewModel.accountInfoList?.msisdn)
                            Analytics.pushSimpleEvent("myyes-etc")
                            (layoutETCWaiverHeader as LinearLayout).visibility = View.GONE
                            (layoutEtcHeader as LinearLayout).visibility = View.VISIBLE
                            (txtremainingMonth as AppCompatTextView).text = String.format(getString(R.string.valuewitheligible), remainingContractMonths)
                            // The ETC and outstanding amounts are shown exactly as the response
                            // formats them. The net amount is rounded with roundAmount and then
                            // formatted with Locale.US to two decimals, so a value of 12.5 shows
                            // as "12.50" with a dot on every device.
                            txteligible.text = displayETCAmount
                            (txtoutNormalValue as AppCompatTextView).text = displayOutStandingAmount
                            (txtLovePointsValue as AppCompatTextView).text = String.format(Locale.US, "%.2f", roundAmount(netAmountToday!!))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Step numbers come from list positions, so a plan-only upgrade shows three steps with
            // the form step as 2. Otherwise the device step is inserted second, the form step
            // becomes 3, and there are four steps in total.
            val stepsList = ArrayList<EtcStep>()
            stepsList.add(EtcStep(R.drawable.ic_bulb_blue, Objects.requireNonNull(getString(R.string.text_etctab_one_description))))

            if (receivedIntent?.getBooleanExtra("is_plan_only_upgrade", false) != true) {
                stepsList.add(EtcStep(R.drawable.ic_device_blue, Objects.requireNonNull(getString(R.string.text_etctab_two_description))))
            }

            stepsList.add(EtcStep(R.drawable.ic_fill_form_blue, Objects.requireNonNull(getString(R.string.text_etctab_three_description))))
            stepsList.add(EtcStep(R.drawable.ic_3_steps_blue, Objects.requireNonNull(getString(R.string.text_etctab_four_description))))
            (linearStepNew as LinearLayout).removeAllViews()

            // The container is emptied just before this loop, so it holds only these rows. Each
            // row is inflated without a parent and then attached by addView.
            for (i in stepsList.indices) {
                val itemView = EtcStepItemBinding.inflate(layoutInflater)
                itemView.txtStepNumber.text = (i + 1).toString()
                itemView.imgStepIcon.setImageResource(stepsList[i].icon)
                itemView.txtStepDetail.text = stepsList[i].detail
                (linearStepNew as LinearLayout).addView(itemView.root)
            }
        }
    }
}
