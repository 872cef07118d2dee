/*
 * Shows the success screen after a single-line eSIM activation. onCreate binds the layout, fills
 * the phone number and plan card from the parcelable in the intent, lists two numbered notes and
 * hosts a Compose button. The Compose button, the plan card's start image and a back press all run
 * completeActivation, which clears two stored preference values and finishes with RESULT_OK.
 * onClick picks its branch by comparing the clicked view with the bound views, so binding must be
 * set before any click arrives.
 */
package my.yes.myyes4g.activity.buyplan

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastForEachIndexed
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils

import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.ListItemBinding
import unnamed.PlanCardBinding
import unnamed.SingleLineESimActivationSuccessBinding
import unnamed.SecondaryButton
import unnamed.UiUtils
import unnamed.ViewFinder

class SingleLineESimActivationSuccessActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set only when every required view is found; onClick reads it to match the clicked view.
     */
    lateinit var binding: SingleLineESimActivationSuccessBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root is later cast to LinearLayout and handed to
        // setContentView.
        val view = layoutInflater.inflate(2131558580, null, false)
        // Bind the layout's views; the id of the first missing one is reported
        var missingId = 2131361984
        // Each lookup sets missingId before it runs, so when one fails the labelled block returns
        // null with missingId still holding the failed id; for example, if the compose view is
        // absent, missingId is 2131362187.
        val newBinding = run bind@{
            // Some views are only checked for presence and not kept, but their absence still
            // aborts the bind.
            if (ViewFinder.findChildViewById<LinearLayout>(view, 2131361984) == null) return@bind null
            missingId = 2131362187
            val composeView =
                ViewFinder.findChildViewById<ComposeView>(view, 2131362187) ?: return@bind null
            missingId = 2131362536
            if (ViewFinder.findChildViewById<Guideline>(view, 2131362536) == null) return@bind null
            missingId = 2131362808
            if (ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362808) == null) return@bind null
            missingId = 2131362809
            if (ViewFinder.findChildViewById<AppCompatImageView>(view, 2131362809) == null) return@bind null
            missingId = 2131362972
            if (ViewFinder.findChildViewById<NestedScrollView>(view, 2131362972) == null) return@bind null
            // The cast throws a ClassCastException, not a null result, if the root is not a
            // LinearLayout.
            val root = view as LinearLayout
            missingId = 2131363476
            val planListContainer =
                ViewFinder.findChildViewById<LinearLayout>(view, 2131363476) ?: return@bind null
            missingId = 2131363609
            val planCardView = ViewFinder.findChildViewById<View>(view, 2131363609) ?: return@bind null
            val planCard = PlanCardBinding.bind(planCardView)
            missingId = 2131363928
            if (ViewFinder.findChildViewById<AppCompatTextView>(view, 2131363928) == null) return@bind null
            missingId = 2131364005
            val firstTextView =
                ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364005) ?: return@bind null
            missingId = 2131364287
            val secondTextView =
                ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364287) ?: return@bind null
            missingId = 2131364288
            if (ViewFinder.findChildViewById<AppCompatTextView>(view, 2131364288) == null) return@bind null
            SingleLineESimActivationSuccessBinding(
                root, composeView, root, planListContainer, planCard,
                firstTextView, secondTextView, 1
            )
        }
        // On failure the resource name of the missing id is reported and onCreate returns without
        // calling setContentView, so binding stays uninitialized.
        if (newBinding == null) {
            ErrorLogger.reportError(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
            return
        }
        binding = newBinding
        setContentView(binding.root)
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.footer)
        // Disposes the composition when the view tree's lifecycle owner is destroyed.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Set content for the Compose View
        binding.composeView.setContent { renderSuccessContent() }

        binding.planCard.titleText.text = getString(R.string.text_plan)
        binding.phoneNumberText.setOnClickListener(this)
        binding.planCard.imageViewStart.setOnClickListener(this)
        binding.planCard.imageViewStart.visibility = View.INVISIBLE
        // Runs only when the extra exists and yields a non-null value; otherwise the number and
        // plan text keep their layout defaults.
        intent?.takeIf { it.hasExtra("sim_registration_data") }
            ?.let {
                val simRegistrationData =
                    it.getParcelableExtra<SIMRegistrationData>("sim_registration_data")
                simRegistrationData?.let { simRegData ->
                    binding.apply {
                        phoneNumberText.text = simRegData.autoAssignedYesMobileNumber.toString()
                        // String.format writes a null displayName as the text null, so the text
                        // becomes the plan type followed by " - null".
                        planDetailText.text =
                            String.format(
                                "%s - %s", toDisplayString(simRegData.planDetail?.planType),
                                simRegData.planDetail?.displayName
                            )
                    }
                }
            }

        val descriptionList = mutableListOf<String>()

        descriptionList.add(getString(R.string.text_family_plan_activation_dstc_one))
        descriptionList.add(getString(R.string.text_family_plan_activation_dtsc_two))

        // Removes any children the layout already holds, so only the generated items show.
        binding.planListContainer.removeAllViews()
        descriptionList.fastForEachIndexed { index, description ->
            with(ListItemBinding.inflate(layoutInflater)) {
                // Numbering is one-based: index 0 shows 1 and index 1 shows 2.
                numberText.text = (index + 1).toString()
                itemText.text = description
                binding.planListContainer.addView(this.root)
            }
        }

        // Replaces the default back handling, so a back press also finishes with RESULT_OK.
        onBackPressedDispatcher.addCallback(this) {
            this@SingleLineESimActivationSuccessActivity.completeActivation()
        }
    }

    /**
     * Shared by both buttons and the back callback; setResult runs before finish so the caller
     * receives RESULT_OK.
     */
    fun completeActivation() {
        // Clear the stored GA client id and the cached eKYC verification data
        PrefUtils.removeValue(this, "ga_client_id")
        PrefUtils.removeCachedValue(MyYes4G.instance, "ekyc_id_verfy_cache_data")
        setResult(RESULT_OK)
        finish()
    }

    override fun onClick(v: View?) {
        // Matches by reference against the bound views; clicks from any other view do nothing.
        when (v) {
            binding.phoneNumberText -> {
                trackBuyPlanScreen(getString(R.string.text_copied_to_clipboard))
                // The number is trimmed before copying, so surrounding whitespace in the displayed
                // text is dropped.
                UiUtils.copyToClipboard(this, binding.phoneNumberText.text.toString().trim())
                UiUtils.showToast(this, getString(R.string.msg_text_copied))
            }

            binding.planCard.imageViewStart -> {
                completeActivation()
            }
        }
    }


    @Composable
    fun renderSuccessContent() {
        Column {
            // The font size reuses the numeric dp value of a dimension as sp, so a 12dp dimension
            // gives 12.sp.
            SecondaryButton(
                modifier = Modifier
                    .width(dimensionResource(R.dimen._10dp))
                    .height(dimensionResource(R.dimen._15dp)),
                text = stringResource(R.string.text_go_back_shop_now),
                fontSize = dimensionResource(2131165196).value.sp,
                onClick = {
                    completeActivation()
                }
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
