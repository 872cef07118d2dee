/*
 * Shows the success screen after SIM activation. onCreate inflates the layout, checks that each
 * required child exists and builds the binding, then fills the toolbar, the mobile number, the
 * plan line and a numbered note from the registration data passed in the intent. The shown number
 * is saved to preferences, and is also saved as the pre-filled login id when no session is logged
 * in. The Compose button and the back key both go through proceedToNextScreen, which clears cached
 * values, returns RESULT_OK and opens coach marks for logged-out users.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.core.widget.NestedScrollView
import java.util.ArrayList
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.BaseActivity
import unnamed.BaseToolbarBinding
import unnamed.Analytics
import unnamed.ErrorLogger
import unnamed.ItemSignupActivationStepsBinding
import unnamed.PrimaryButton
import unnamed.SessionManager
import unnamed.SimActivationSuccessBinding
import unnamed.UiUtils
import unnamed.UtilityHub
import unnamed.ViewFinder
import unnamed.ivRight
import unnamed.titleCustomView
import unnamed.tvDesc
import unnamed.tvTitle

class SimActivationSuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only when every required view is found in onCreate. The click listener and the back
     * callback are registered after that assignment, so they rely on that setup having completed.
     */
    lateinit var binding: SimActivationSuccessBinding
    /**
     * Starts as empty data and is replaced by the intent's parcel when one is present.
     * proceedToNextScreen forwards whatever it holds to the coach-mark screen.
     */
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    /**
     * Draws one centered button whose size and text come from resources. fontSize takes the plain
     * number of a dimension, so a 16dp dimension becomes 16sp.
     */
    @Composable
    fun renderContent() {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            PrimaryButton(
                modifier = Modifier.height(dimensionResource(2131165187)).width(dimensionResource(2131166062)),
                text = stringResource(2131887821),
                fontSize = dimensionResource(2131165196).value.sp,
                onClick = { proceedToNextScreen() }
            )
        }
    }

    /**
     * Single exit path used by both the button and the back key. It clears the stored client id
     * and the cached entry under ekyc_id_verfy_cache_data, sets RESULT_OK for the caller, and
     * calls finish. finish only schedules the close, so the login check below still runs, and a
     * logged-out user is sent on to the coach-mark screen with the same registration data.
     */
    fun proceedToNextScreen() {
        PrefUtils.removeValue(this, "ga_client_id")
        PrefUtils.removeCachedValue(MyYes4G.instance, "ekyc_id_verfy_cache_data")
        setResult(RESULT_OK)
        finish()
        if (!SessionManager.isLoggedIn()) {
            startActivity(
                Intent(this, SimActivationCoachMarksActivity::class.java)
                    .putExtra("sim_registration_data", simRegistrationData)
            )
        }
    }

    /**
     * Reacts only to taps on the mobile-number view, and other views are ignored. It tracks a
     * screen view, copies the number to the clipboard with surrounding whitespace trimmed, and
     * confirms with a toast.
     */
    override fun onClick(view: View?) {
        if (view == binding.tvYesMobileValue) {
            val string = getString(2131886659)
            trackScreenView(string)
            UiUtils.copyToClipboard(this, binding.tvYesMobileValue.text.toString().trim())
            UiUtils.showToast(this, getString(2131886449))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The chain below looks up each required child in turn, and
        // missingId is updated before each lookup so that a failure names the first absent view.
        val view = layoutInflater.inflate(2131558573, null, false)
        // id of the first required child that could not be found
        var missingId = 2131361984
        if (ViewFinder.findChildViewById<LinearLayout>(view, 2131361984) != null) {
            missingId = 2131362187
            val composeView = ViewFinder.findChildViewById<ComposeView>(view, 2131362187)
            if (composeView != null) {
                missingId = 2131362808
                if (ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362808) != null) {
                    missingId = 2131362972
                    if (ViewFinder.findChildViewById<NestedScrollView>(view, 2131362972) != null) {
                        val rootLayout = view as LinearLayout
                        missingId = 2131363476
                        val stepsLayout = ViewFinder.findChildViewById<LinearLayout>(view, 2131363476)
                        if (stepsLayout != null) {
                            missingId = 2131363609
                            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                            if (toolbarView != null) {
                                val toolbar = BaseToolbarBinding.bind(toolbarView)
                                missingId = 2131363928
                                if (ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363928) != null) {
                                    missingId = 2131364005
                                    val planValue = ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364005)
                                    if (planValue != null) {
                                        missingId = 2131364175
                                        if (ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364175) != null) {
                                            missingId = 2131364287
                                            val mobileValue =
                                                ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364287)
                                            if (mobileValue != null) {
                                                missingId = 2131364288
                                                if (ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364288) != null) {
                                                    // The root layout fills two of the binding's slots.
                                                    // Views that were looked up only to check that they
                                                    // exist are not stored.
                                                    binding = SimActivationSuccessBinding(
                                                        rootLayout,
                                                        composeView,
                                                        rootLayout,
                                                        stepsLayout,
                                                        toolbar,
                                                        planValue,
                                                        mobileValue,
                                                        0
                                                    )
                                                    // Everything below runs only after the content view
                                                    // is set, so the binding's views are the ones on
                                                    // screen.
                                                    setContentView(rootLayout)
                                                    UtilityHub.applyEdgeToEdge(this, binding.contentScrollView, null, 8)
                                                    // Pushed each time onCreate gets this far, so a
                                                    // recreated activity reports the event again.
                                                    Analytics.pushSimpleEvent("myyes-activatesim-success")
                                                    binding.composeView.apply {
                                                        // Disposes the composition when the view tree's
                                                        // lifecycle owner is destroyed, which ties the
                                                        // button's composition to this activity.
                                                        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                                                        setContent {
                                                            renderContent()
                                                        }
                                                    }
                                                    binding.incToolbarTitle.titleCustomView.text =
                                                        getString(R.string.lbl_activation_successfull)
                                                    // INVISIBLE rather than GONE keeps the right icon's
                                                    // space, so the title layout does not shift.
                                                    binding.incToolbarTitle.ivRight.visibility = View.INVISIBLE
                                                    binding.tvYesMobileValue.setOnClickListener(this)

                                                    // Without the sim_registration_data extra, the
                                                    // screen keeps the empty default data and the number
                                                    // and plan fields stay as inflated.
                                                    intent?.let { intent ->
                                                        if (intent.hasExtra("sim_registration_data")) {
                                                            simRegistrationData =
                                                                intent.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
                                                            simRegistrationData?.let { data ->
                                                                val simStatus = data.verifySimDetails?.simActivationStatus
                                                                // Picks the number to show. A case-insensitive match
                                                                // of the status against ACTIVATED, for example
                                                                // "activated", uses the verified msisdn. Anything
                                                                // else, including missing SIM details, uses the
                                                                // auto-assigned number. A null value is printed by
                                                                // the string template as the text null.
                                                                val activatedMobileNo =
                                                                    if (simStatus.equals(
                                                                            "ACTIVATED",
                                                                            true
                                                                        )
                                                                    ) "${data.verifySimDetails?.msisdn}" else "${data.autoAssignedYesMobileNumber}"
                                                                binding.tvYesMobileValue.text = activatedMobileNo
                                                                // When the user chose an eSIM, the plan is read from
                                                                // planDetail and its display name; otherwise it
                                                                // comes from the verified SIM details and their plan
                                                                // name. For example, type "PREPAID" with name
                                                                // "Basic" shows "Prepaid - Basic".
                                                                if (simRegistrationData.isESimSelectedByUser) {
                                                                    binding.tvPlanValue.text =
                                                                        (simRegistrationData.planDetail?.planType).snPlanType + " - " + "${simRegistrationData.planDetail?.displayName}"
                                                                } else {
                                                                    binding.tvPlanValue.text =
                                                                        (simRegistrationData.verifySimDetails?.planType).snPlanType + " - " + "${simRegistrationData.verifySimDetails?.planName}"
                                                                }
                                                                // Stores the number that the screen shows.
                                                                PrefUtils.saveString(
                                                                    MyYes4G.instance,
                                                                    "sim_act_yes_number",
                                                                    activatedMobileNo
                                                                )
                                                                // For logged-out users, the same number is also
                                                                // stored under the pre-entered login id key.
                                                                if (!SessionManager.isLoggedIn()) {
                                                                    val loginId = activatedMobileNo
                                                                    PrefUtils.saveString(
                                                                        MyYes4G.instance,
                                                                        "display_pre_entered_login_id",
                                                                        loginId
                                                                    )
                                                                }
                                                                data.isShopeeFreeTrialSim
                                                            }
                                                        }
                                                    }
                                                    // Holds one note. The loop below numbers entries
                                                    // from 1, so adding notes to the list would yield
                                                    // steps 1, 2, 3 and so on.
                                                    val coachManuals = ArrayList<String>()
                                                    coachManuals.add(getString(R.string.lbl_coach_mark_success_note))

                                                    // Clears whatever children the layout was inflated
                                                    // with, so only the generated steps appear.
                                                    binding.contactCardLayout.removeAllViews()
                                                    for (i in coachManuals.indices) {
                                                        val item = ItemSignupActivationStepsBinding.inflate(layoutInflater)
                                                        item.tvTitle.text = (i + 1).toString()
                                                        item.tvDesc.text = coachManuals[i]
                                                        binding.contactCardLayout.addView(item.root)
                                                    }
                                                    // Replaces the default back handling, so back leaves
                                                    // through proceedToNextScreen with the same cleanup,
                                                    // result and redirect as the button.
                                                    onBackPressedDispatcher.addCallback(this) {
                                                        proceedToNextScreen()
                                                    }
                                                    // Returning here skips the error report. It is
                                                    // reached only when every lookup succeeded.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup failed. The resource name of missingId is logged, and no content
        // view or binding is set up.
        ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

/** A plan type as the screen shows it: "PREPAID" reads "Prepaid"; none reads empty. */
private val String?.snPlanType: String
    get() = this?.lowercase()?.replaceFirstChar { it.uppercase() } ?: ""
