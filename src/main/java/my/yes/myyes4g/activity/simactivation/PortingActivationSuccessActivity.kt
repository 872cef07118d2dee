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
import unnamed.ActionDispatcher
import unnamed.ActivityBinding4
import unnamed.AppUtils
import unnamed.AppUtils3
import unnamed.BackPressRegistrar
import unnamed.BaseActivity
import unnamed.ComposeStrings
import unnamed.DispatchFunction1
import unnamed.EdgeToEdgeHelper
import unnamed.ExceptionUtils
import unnamed.ListItemBinding
import unnamed.PlanCardBinding
import unnamed.PlanTypeFormatter
import unnamed.SessionManager
import unnamed.TextStyleHelper
import unnamed.UtilityHub
import unnamed.ViewFinder
import unnamed.paddingHorizontal
import unnamed.paddingVertical

/**
 * Confirmation screen after a number port activation. It shows the ported number, the plan,
 * numbered port-in messages, and whether auto top-up was set.
 */
class PortingActivationSuccessActivity : BaseActivity(), View.OnClickListener {
    /**
     * An empty default keeps the plan text code below working when the extra is missing or cannot
     * be read.
     */
    var registrationData: SIMRegistrationData = SIMRegistrationData()
    lateinit var binding: ActivityBinding4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = layoutInflater.inflate(2131558547, null, false)
        // Reports the first view of the layout that could not be found
        fun missingView(id: Int) =
            ExceptionUtils.raise("Missing required view with ID: " + rootView.resources.getResourceName(id))

        if ((ViewFinder.findChildViewById(rootView, 2131361984) as LinearLayout?) == null) {
            return missingView(2131361984)
        }
        val composeView = ViewFinder.findChildViewById(rootView, 2131362187) as ComposeView?
            ?: return missingView(2131362187)
        val planGroup = ViewFinder.findChildViewById(rootView, 2131362521) as Group?
            ?: return missingView(2131362521)
        if ((ViewFinder.findChildViewById(rootView, 2131362536) as Guideline?) == null) {
            return missingView(2131362536)
        }
        if ((ViewFinder.findChildViewById(rootView, 2131362808) as AppCompatImageView?) == null) {
            return missingView(2131362808)
        }
        if ((ViewFinder.findChildViewById(rootView, 2131362809) as AppCompatImageView?) == null) {
            return missingView(2131362809)
        }
        if ((ViewFinder.findChildViewById(rootView, 2131362972) as NestedScrollView?) == null) {
            return missingView(2131362972)
        }
        val rootLayout = rootView as LinearLayout
        val verifyPlanContainer = ViewFinder.findChildViewById(rootView, 2131363400) as LinearLayout?
            ?: return missingView(2131363400)
        val portInMessagesContainer = ViewFinder.findChildViewById(rootView, 2131363476) as LinearLayout?
            ?: return missingView(2131363476)
        val planCardView = ViewFinder.findChildViewById(rootView, 2131363609)
            ?: return missingView(2131363609)
        val planCard = PlanCardBinding.bind(planCardView)
        val statusText = ViewFinder.findChildViewById(rootView, 2131363899) as AppCompatTextView?
            ?: return missingView(2131363899)
        if ((ViewFinder.findChildViewById(rootView, 2131363928) as AppCompatTextView?) == null) {
            return missingView(2131363928)
        }
        val planInfoText = ViewFinder.findChildViewById(rootView, 2131364005) as AppCompatTextView?
            ?: return missingView(2131364005)
        if ((ViewFinder.findChildViewById(rootView, 2131364175) as AppCompatTextView?) == null) {
            return missingView(2131364175)
        }
        if ((ViewFinder.findChildViewById(rootView, 2131364182) as AppCompatTextView?) == null) {
            return missingView(2131364182)
        }
        val mobileNumberText = ViewFinder.findChildViewById(rootView, 2131364287) as AppCompatTextView?
            ?: return missingView(2131364287)
        if ((ViewFinder.findChildViewById(rootView, 2131364288) as AppCompatTextView?) == null) {
            return missingView(2131364288)
        }
        if (ViewFinder.findChildViewById(rootView, 2131364342) == null) {
            return missingView(2131364342)
        }
        binding = ActivityBinding4(rootLayout, composeView, planGroup, rootLayout, verifyPlanContainer,
            portInMessagesContainer, planCard, statusText, planInfoText, mobileNumberText)
        setContentView(rootLayout)

        val screenName = getString(R.string.screen_name_porting_activation_success)
        trackScreenView(screenName)

        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout)

        // The composition is disposed with the view tree's lifecycle rather than on detach.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        binding.composeView.setContent {
            renderContent()
        }

        binding.planCard.titleText.text = getString(R.string.activation_success_title)

        binding.mobileNumberText.setOnClickListener(this)


        // INVISIBLE hides the image but keeps its space, so the title stays in place.
        binding.planCard.imageViewStart.visibility = View.INVISIBLE

        val intent = intent
        // A null parcel makes the `!!` throw. That exception, like any other here, is caught and
        // only logged. registrationData then keeps its default and the number text is left
        // unchanged.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                registrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                binding.mobileNumberText.text = registrationData.portingMobileNumber
                showPortInMessages(registrationData.portInResponseMsgList)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // This text depends only on whether a user is logged in, not on the registration data.
        binding.statusText.text = if (SessionManager.isUserLoggedIn())
            getString(R.string.auto_top_up_set_auto_top_up_success)
        else
            getString(R.string.auto_top_up_skipped)


        // An eSIM takes its plan from planDetail, otherwise it comes from verifySimDetails. Both
        // join as "<formatted type> - <name>".
        if (registrationData.isESimSelectedByUser) {
            UtilityHub.setJoinedText(
                PlanTypeFormatter.formatPlanType(registrationData.planDetail?.planType),
                " - ",
                registrationData.planDetail?.displayName,
                binding.planInfoText
            )
            // Exactly one of planGroup and verifyPlanContainer is visible after this branch.
            binding.planGroup.visibility = View.VISIBLE
            binding.verifyPlanContainer.visibility = View.GONE
        } else {
            UtilityHub.setJoinedText(
                PlanTypeFormatter.formatPlanType(registrationData.verifySimDetails?.planType),
                " - ",
                registrationData.verifySimDetails?.planName,
                binding.planInfoText
            )
            binding.planGroup.visibility = View.GONE
            binding.verifyPlanContainer.visibility = View.VISIBLE

        }

        // Back presses go to the dispatcher registered here instead of the default finish.
        BackPressRegistrar.register(onBackPressedDispatcher, this, DispatchFunction1(this, 27))


    }

    /**
     * Centered column holding a single outlined close button, padded from dimension resources.
     */
    @Composable
    fun renderContent() {
        Column(
            verticalArrangement = Arrangement.Center
        ) {
            val btnModifier = Modifier
                .paddingHorizontal(AppUtils.dimenInDp(R.dimen.dimen16dp))
                .paddingVertical(AppUtils.dimenInDp(R.dimen.dimen12dp))

            TextStyleHelper.renderOutlinedButton(
                modifier = btnModifier,
                text = ComposeStrings.fromResource(R.string.common_close),
                fontSize = AppUtils.dimenInDp(R.dimen.dimen4dp).value.sp,
                loading = false,
                enabled = false,
                onClick = ActionDispatcher(this@PortingActivationSuccessActivity, 17)
            )
        }
    }

    /**
     * Old rows are removed first, so calling this again does not duplicate messages. A null or
     * empty list hides the container.
     */
    fun showPortInMessages(list: List<String>?) {
        binding.portInMessagesContainer.removeAllViews()
        if (list.isNullOrEmpty()) {
            binding.portInMessagesContainer.visibility = View.GONE
        } else {
            binding.portInMessagesContainer.visibility = View.VISIBLE
            for ((index, value) in list.withIndex()) {
                val itemBinding = ListItemBinding.inflate(layoutInflater)
                // Rows are numbered from 1, so ["a", "b"] gives rows labelled 1 and 2.
                itemBinding.indexText.text = (index + 1).toString()
                // Each message is parsed as HTML, so markup in the text is rendered rather than
                // shown literally.
                itemBinding.messageText.text = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY)
                binding.portInMessagesContainer.addView(itemBinding.root)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            // The copied number is trimmed of surrounding spaces. The toast is shown after the
            // copy call returns.
            binding.mobileNumberText -> AppUtils3.copyToClipboard(this, binding.mobileNumberText.text.toString().trim())
            .also { AppUtils3.showToast(this, getString(R.string.payment_no_copied)) }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
