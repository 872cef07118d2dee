/*
 * Shows the result screen after a porting activation, built from the SIMRegistrationData passed in
 * the "sim_registration_data" extra. onCreate binds the required views into a positional
 * ActivityBinding4, read through the private extension properties at the bottom. It fills in the
 * mobile number, numbered port-in messages, a login-dependent status line and a plan line. The
 * plan comes from planDetail for eSIM or verifySimDetails otherwise. A Compose close button and a
 * registered back callback handle leaving; tapping the number copies it.
 */
package my.yes.myyes4g.activity.simactivation

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import androidx.activity.addCallback
import androidx.activity.OnBackPressedCallback
import unnamed.DispatchFunction1
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.ActionDispatcher
import unnamed.ActivityBinding4
import unnamed.BaseActivity
import unnamed.BaseToolbarBinding
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.ItemSignupActivationStepsBinding
import unnamed.SecondaryButton
import unnamed.SessionManager
import unnamed.UiUtils
import unnamed.ViewFinder
import unnamed.ViewHelpers
import unnamed.ivRight
import unnamed.titleCustomView
import unnamed.tvDesc
import unnamed.tvTitle

class PortingActivationSuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * Starts as an empty instance, so the plan and eSIM checks still run when the extra is absent
     * or unreadable.
     */
    var registrationData: SIMRegistrationData = SIMRegistrationData()
    lateinit var binding: ActivityBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558547, null, false)
        // Reports the first view of the layout that could not be found
        fun missingView(id: Int) =
            ErrorLogger.report("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // A missing view reports through missingView and ends onCreate before setContentView;
        // checked-only views are not kept in the binding.
        if ((ViewFinder.findChildViewById<LinearLayout>(rootView, 2131361984)) == null) {
            return missingView(2131361984)
        }
        val composeView = ViewFinder.findChildViewById<ComposeView>(rootView, 2131362187)
            ?: return missingView(2131362187)
        val planGroup = ViewFinder.findChildViewById<Group>(rootView, 2131362521)
            ?: return missingView(2131362521)
        if ((ViewFinder.findChildViewById<Guideline>(rootView, 2131362536)) == null) {
            return missingView(2131362536)
        }
        if ((ViewFinder.findChildViewById<AppCompatImageView>(rootView, 2131362808)) == null) {
            return missingView(2131362808)
        }
        if ((ViewFinder.findChildViewById<AppCompatImageView>(rootView, 2131362809)) == null) {
            return missingView(2131362809)
        }
        if ((ViewFinder.findChildViewById<NestedScrollView>(rootView, 2131362972)) == null) {
            return missingView(2131362972)
        }
        val rootLayout = rootView as LinearLayout
        val verifyPlanContainer = ViewFinder.findChildViewById<LinearLayout>(rootView, 2131363400)
            ?: return missingView(2131363400)
        val portInMessagesContainer = ViewFinder.findChildViewById<LinearLayout>(rootView, 2131363476)
            ?: return missingView(2131363476)
        val planCardView = ViewFinder.findChildViewById<View>(rootView, 2131363609)
            ?: return missingView(2131363609)
        // The plan card view is wrapped as a BaseToolbarBinding, whose titleCustomView and ivRight
        // are set below.
        val planCard = BaseToolbarBinding.bind(planCardView)
        val statusText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, 2131363899)
            ?: return missingView(2131363899)
        if ((ViewFinder.findChildViewById<AppCompatTextView>(rootView, 2131363928)) == null) {
            return missingView(2131363928)
        }
        val planInfoText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, 2131364005)
            ?: return missingView(2131364005)
        if ((ViewFinder.findChildViewById<AppCompatTextView>(rootView, 2131364175)) == null) {
            return missingView(2131364175)
        }
        if ((ViewFinder.findChildViewById<AppCompatTextView>(rootView, 2131364182)) == null) {
            return missingView(2131364182)
        }
        val mobileNumberText = ViewFinder.findChildViewById<AppCompatTextView>(rootView, 2131364287)
            ?: return missingView(2131364287)
        if ((ViewFinder.findChildViewById<AppCompatTextView>(rootView, 2131364288)) == null) {
            return missingView(2131364288)
        }
        if (ViewFinder.findChildViewById<View>(rootView, 2131364342) == null) {
            return missingView(2131364342)
        }
        // Argument order must match the extension properties below: rootLayout goes in as the
        // binding root and again as the third view, which contentLayout reads.
        binding = ActivityBinding4(rootLayout, composeView, planGroup, rootLayout, verifyPlanContainer,
            portInMessagesContainer, planCard, statusText, planInfoText, mobileNumberText)
        setContentView(rootLayout)

        val screenName = getString(R.string.screen_name_porting_activation_success)
        trackScreenView(screenName)

        // Edge-to-edge handling is applied to the root layout, through the third slot.
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout)

        // Disposes the composition when the view tree's lifecycle is destroyed, not when the view
        // is detached.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        binding.composeView.setContent {
            renderContent()
        }

        binding.planCard.titleCustomView.text = getString(R.string.activation_success_title)

        binding.mobileNumberText.setOnClickListener(this)


        // INVISIBLE keeps the icon's space in the card layout, unlike GONE.
        binding.planCard.ivRight.visibility = View.INVISIBLE

        val intent = intent
        // Any exception, including a null parcel hitting !!, is only printed; registrationData
        // then keeps its default, and the number and messages may stay unset.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                registrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                binding.mobileNumberText.text = registrationData.portingMobileNumber
                showPortInMessages(registrationData.portInResponseMsgList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Chosen only by SessionManager login state, not by the registration data.
        binding.statusText.text = if (SessionManager.isLoggedIn())
            getString(R.string.auto_top_up_set_auto_top_up_success)
        else
            getString(R.string.auto_top_up_skipped)


        // Exactly one of planGroup and verifyPlanContainer is visible: eSIM shows the plan group
        // with planDetail, otherwise the verify container with verifySimDetails; both join the
        // formatted type and name with " - ".
        if (registrationData.isESimSelectedByUser) {
            ViewHelpers.setJoinedText(
                EdgeToEdgeHelper.formatPlanType(registrationData.planDetail?.planType),
                " - ",
                registrationData.planDetail?.displayName,
                binding.planInfoText
            )
            binding.planGroup.visibility = View.VISIBLE
            binding.verifyPlanContainer.visibility = View.GONE
        } else {
            ViewHelpers.setJoinedText(
                EdgeToEdgeHelper.formatPlanType(registrationData.verifySimDetails?.planType),
                " - ",
                registrationData.verifySimDetails?.planName,
                binding.planInfoText
            )
            binding.planGroup.visibility = View.GONE
            binding.verifyPlanContainer.visibility = View.VISIBLE

        }

        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed and back presses go through it instead of the default finish.
        onBackPressedDispatcher.addCallback(this, onBackPressed = DispatchFunction1(this, 27) as OnBackPressedCallback.() -> Unit)


    }

    /**
     * Vertically centered column holding one padded close button; its click goes to the
     * ActionDispatcher built for this activity.
     */
    @Composable
    fun renderContent() {
        Column(
            verticalArrangement = Arrangement.Center
        ) {
            val btnModifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.dimen16dp), vertical = dimensionResource(R.dimen.dimen12dp))

            // The dimension's numeric value is reused as sp, so a 14 dp dimension becomes 14 sp
            // text.
            SecondaryButton(
                modifier = btnModifier,
                text = stringResource(R.string.common_close),
                fontSize = dimensionResource(R.dimen.text_size_14).value.sp,
                onClick = ActionDispatcher(this@PortingActivationSuccessActivity, 17)::invoke
            )
        }
    }

    /**
     * Clears old rows first, so repeated calls never duplicate messages; a null or empty list
     * hides the container.
     */
    fun showPortInMessages(list: List<String>?) {
        binding.portInMessagesContainer.removeAllViews()
        if (list.isNullOrEmpty()) {
            binding.portInMessagesContainer.visibility = View.GONE
        } else {
            binding.portInMessagesContainer.visibility = View.VISIBLE
            // Rows are numbered from 1: ["a", "<b>b</b>"] gives row "1" with a and row "2" with a
            // bold b.
            for ((index, value) in list.withIndex()) {
                val itemBinding = ItemSignupActivationStepsBinding.inflate(layoutInflater)
                itemBinding.tvTitle.text = (index + 1).toString()
                // Each message is parsed as HTML in legacy mode, so markup is rendered, not shown
                // as text.
                itemBinding.tvDesc.text = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
                binding.portInMessagesContainer.addView(itemBinding.root)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // Copies the trimmed number; the toast in also runs after the copy call whatever it
            // did.
            binding.mobileNumberText -> UiUtils.copyToClipboard(this, binding.mobileNumberText.text.toString().trim())
            .also { UiUtils.showToast(this, getString(R.string.payment_no_copied)) }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // The views of the merged binding this screen reads.
    private val ActivityBinding4.composeView get() = first as ComposeView
    private val ActivityBinding4.planGroup get() = second as Group
    /**
     * The third slot holds the root layout, as passed in onCreate; each cast throws
     * ClassCastException if the constructor order changes.
     */
    private val ActivityBinding4.contentLayout get() = third as LinearLayout
    private val ActivityBinding4.verifyPlanContainer get() = fourth as LinearLayout
    private val ActivityBinding4.portInMessagesContainer get() = fifth as LinearLayout
    /**
     * The sixth slot holds the BaseToolbarBinding wrapper, not a view.
     */
    private val ActivityBinding4.planCard get() = sixth as BaseToolbarBinding
    private val ActivityBinding4.statusText get() = seventh as AppCompatTextView
    private val ActivityBinding4.planInfoText get() = eighth as AppCompatTextView
    private val ActivityBinding4.mobileNumberText get() = ninth as AppCompatTextView
}
