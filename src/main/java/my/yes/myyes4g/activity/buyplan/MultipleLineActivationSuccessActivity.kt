/*
 * Shows the result screen after activating one or more SIM lines, using a view binding built by
 * hand from an inflated layout and filled from the SIMRegistrationData carried in the launching
 * intent. onCreate must run first. It sets binding and simRegistrationData and caches the assigned
 * number. It then uses hasMnpNumber and the per-line isMnp flags to choose the title, the warning
 * text, the numbered message list and whether cardB is shown. Both the Compose button and the back
 * press end in finishWithResult, which clears cached values, may open the coach-mark screen and
 * returns RESULT_OK.
 */
package my.yes.myyes4g.activity.buyplan

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Column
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
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.radiobutton.MaterialRadioButton
import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import unnamed.MultiViewTypeAdapter
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.ErrorLogger
import unnamed.ItemSignupActivationStepsBinding
import unnamed.MultipleLineActivationSuccessBinding
import unnamed.PlanCardBinding
import unnamed.SessionManager
import unnamed.SharedUtils
import unnamed.UiUtils
import unnamed.UtilityHub
import unnamed.ViewFinder
import unnamed.tvDesc
import unnamed.tvTitle

class MultipleLineActivationSuccessActivity : BaseActivity() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0

        /**
         * Returns true for an empty list, because all() holds vacuously. onCreate relies on this:
         * an order that is not multiline yields no flags, and an empty linesList leads to cardB
         * being hidden.
         */
        @JvmStatic
        fun allTrue(list: ArrayList<Boolean>) = list.all { it }
    }

    /**
     * Assigned in onCreate only after every required view has been found. If a lookup fails,
     * onCreate returns first and this stays uninitialized, so any later access would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MultipleLineActivationSuccessBinding

    /**
     * Starts as a default instance and is replaced in onCreate only when the intent carries
     * "sim_registration_data". Otherwise the default values drive every check on this screen.
     */
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()

    // Compose
    @Composable
    fun Content() {
        // Renders a single centered button whose click calls finishWithResult, the same path the
        // back press takes; its sizes and text come from resource IDs.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            SharedUtils.renderOutlinedButton(
                modifier = Modifier
                    .height(dimensionResource(2131165187))
                    .width(dimensionResource(2131166062)),
                text = stringResource(2131887821),
                fontSize = dimensionResource(2131165196).value.sp,
                disabled = false,
                outlined = false,
                onClick = {
                    finishWithResult()
                },
            )
        }
    }

    /**
     * Uses the first order entry's assignedMsisdn only for a multiline order with a non-empty
     * detail list; otherwise it falls back to autoAssignedYesMobileNumber. For example, with two
     * entries only the number at index 0 is returned. Either source may be null.
     */
    public fun getAssignedYesNumber(): String? {
        return if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails?.multilineOrderDetails?.isNotEmpty() == true) {
            simRegistrationData.verifySimDetails?.multilineOrderDetails?.get(0)?.assignedMsisdn
        } else simRegistrationData.autoAssignedYesMobileNumber
    }

    /**
     * An eSIM order gets two messages (the tip and its detail) and a physical SIM gets one. A null
     * isESimSelectedByUser counts as physical. showPortInMessages numbers these rows 1 and 2, or
     * just 1.
     */
    fun getSuccessMessages(): ArrayList<String> {
        val messages = ArrayList<String>()

        if (simRegistrationData.isESimSelectedByUser == true) {
            messages.add(getString(R.string.buy_plan_success_tip_esim))
            messages.add(getString(R.string.buy_plan_success_tip_esim_msg))
        } else {
            messages.add(getString(R.string.buy_plan_success_tip_psim))
        }
        return messages
    }

    /**
     * If primary or supplementary number is mnp then hide the coach mark screen
     */
    fun hasMnpNumber(): Boolean {
        // Each order entry's own isMnp is checked before its supplementaryDtoList, and the method
        // returns on the first true; a null isMnp counts as false. Any exception from the !!
        // lookups is printed and the method falls through to false. finishWithResult then treats
        // the order as having no ported number.
        try {
            if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails?.multilineOrderDetails?.isNotEmpty() == true) {
                for (i in 0 until simRegistrationData.verifySimDetails?.multilineOrderDetails?.size!!) {
                    if (simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].isMnp == true) {
                        return true
                    }
                    if (simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList?.isNotEmpty() == true) {
                        for (j in 0 until simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList!!.size) {
                            if (simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList!![j].isMnp == true) {
                                return true
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Clears the container first so repeated calls replace rows instead of stacking them. Each
     * message becomes one inflated row numbered from 1, with its text rendered as legacy-mode
     * HTML. A null or empty list hides the container instead.
     */
    fun showPortInMessages(messageList: List<String>?) {
        binding.textE.removeAllViews()

        if (messageList != null && messageList.isNotEmpty()) {
            binding.textE.visibility = View.VISIBLE
            for (i in 0 until messageList.size) {
                // This local binding shadows the activity field, which is why the row is added
                // through this.binding.
                val binding = ItemSignupActivationStepsBinding.inflate(layoutInflater)
                binding.tvTitle.text = "${i + 1}"
                binding.tvDesc.text = Html.fromHtml(messageList[i], Html.FROM_HTML_MODE_LEGACY)
                this.binding.textE.addView(binding.root)
            }
        } else {
            binding.textE.visibility = View.GONE
        }
    }

    /**
     * Removes the stored client id and the cached eKYC data before leaving. The coach-mark
     * activity starts only when no session is logged in and hasMnpNumber is false, and it receives
     * the same registration data. setResult and finish run in every case, so the caller gets
     * RESULT_OK even when coach marks open.
     */
    fun finishWithResult() {
        PrefUtils.removeValue(this@MultipleLineActivationSuccessActivity, "ga_client_id")
        PrefUtils.removeCachedValue(MyYes4G.instance, "ekyc_id_verfy_cache_data")

        if (!SessionManager.isLoggedIn()) {
            if (!hasMnpNumber()) {
                startActivity(Intent(this@MultipleLineActivationSuccessActivity, SimActivationCoachMarksActivity::class.java).putExtra("sim_registration_data", simRegistrationData))
            }
        }

        setResult(RESULT_OK)
        finish()
    }

    /**
     * Records a screen view, copies the message to the clipboard and shows a toast confirming the
     * copy.
     */
    fun showError(message: String?) {
        trackScreenView(getString(2131886659))
        UiUtils.copyToClipboard(this, message)
        UiUtils.showToast(this, getString(R.string.copied))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent; the root must be a LinearLayout because it is cast to one
        // further down.
        val rootView = layoutInflater.inflate(R.layout.etc_summary_content, null, false)

        // Look up the required views in turn; the first missing one is reported below
        var missingId = R.id.card
        val viewBinding: MultipleLineActivationSuccessBinding? = run {
            // card, cardRoot, imageC, imageD, nsv, subtitle and titleA are only checked for
            // presence and are not passed to the binding. The cast of rootView to LinearLayout
            // throws ClassCastException instead of returning null.
            if (ViewFinder.findChildViewById(rootView, R.id.card) as LinearLayout? == null) return@run null
            missingId = R.id.compose_view
            val composeView = ViewFinder.findChildViewById(rootView, R.id.compose_view) as ComposeView? ?: return@run null
            missingId = R.id.imageB
            val imageB = ViewFinder.findChildViewById(rootView, R.id.imageB) as Group? ?: return@run null
            missingId = R.id.cardRoot
            if (ViewFinder.findChildViewById(rootView, R.id.cardRoot) as Guideline? == null) return@run null
            missingId = R.id.imageC
            if (ViewFinder.findChildViewById(rootView, R.id.imageC) as AppCompatImageView? == null) return@run null
            missingId = R.id.imageD
            if (ViewFinder.findChildViewById(rootView, R.id.imageD) as AppCompatImageView? == null) return@run null
            missingId = R.id.nsv
            if (ViewFinder.findChildViewById(rootView, R.id.nsv) as NestedScrollView? == null) return@run null
            val rootLayout = rootView as LinearLayout
            missingId = R.id.rg_num
            val rgNum = ViewFinder.findChildViewById(rootView, R.id.rg_num) as RadioGroup? ?: return@run null
            missingId = R.id.rbA
            val rbA = ViewFinder.findChildViewById(rootView, R.id.rbA) as MaterialRadioButton? ?: return@run null
            missingId = R.id.rbB
            val rbB = ViewFinder.findChildViewById(rootView, R.id.rbB) as MaterialRadioButton? ?: return@run null
            missingId = R.id.textB
            val textB = ViewFinder.findChildViewById(rootView, R.id.textB) as RecyclerView? ?: return@run null
            missingId = R.id.cardTop
            val cardTop = ViewFinder.findChildViewById(rootView, R.id.cardTop) as LinearLayout? ?: return@run null
            missingId = R.id.textC
            val textC = ViewFinder.findChildViewById(rootView, R.id.textC) as LinearLayout? ?: return@run null
            missingId = R.id.textE
            // textE is looked up as a plain View and bound as PlanCardBinding. onCreate later uses
            // it as binding.header for imageViewStart and titleText.
            val textE = ViewFinder.findChildViewById<View>(rootView, R.id.textE) ?: return@run null
            val header = PlanCardBinding.bind(textE)
            missingId = R.id.subtitle
            if (ViewFinder.findChildViewById(rootView, R.id.subtitle) as AppCompatTextView? == null) return@run null
            missingId = R.id.titleA
            if (ViewFinder.findChildViewById(rootView, R.id.titleA) as AppCompatTextView? == null) return@run null
            missingId = R.id.textD
            val textD = ViewFinder.findChildViewById(rootView, R.id.textD) as AppCompatTextView? ?: return@run null

            // rootLayout is passed twice, as both the first and the fourth constructor argument.
            MultipleLineActivationSuccessBinding(
                rootLayout,
                composeView,
                imageB,
                rootLayout,
                rgNum,
                rbA,
                rbB,
                textB,
                cardTop,
                textC,
                header,
                textD
            )
        }

        // The report names the resource entry of the first missing view. Returning before
        // setContentView leaves the screen without content, sets no Compose content and registers
        // no back callback.
        if (viewBinding == null) {
            ErrorLogger.report(
                "Missing required view with ID: ${rootView.resources.getResourceName(missingId)}"
            )
            return
        }
        binding = viewBinding

        setContentView(rootView)
        UtilityHub.applyEdgeToEdge(this, binding.cardRoot, null, 12)

        // DisposeOnViewTreeLifecycleDestroyed keeps the composition alive until the lifecycle
        // owner of the view tree is destroyed, instead of disposing it on window detach.
        binding.composeView.apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {

                this@MultipleLineActivationSuccessActivity.Content()
            }
        }

        binding.header.imageViewStart.visibility = View.INVISIBLE

        // The layout manager is set before any adapter, so the order list lays out vertically once
        // an adapter is attached.
        binding.textB.layoutManager = LinearLayoutManager(this)

        val intent = intent
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            // The !! throws if the extra key exists but holds null. The assigned number is cached
            // under "sim_act_yes_number" for every user. Only logged-out users also get it stored
            // under "display_pre_entered_login_id".
            simRegistrationData = intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
            PrefUtils.saveCachedString(
                MyYes4G.instance,
                "sim_act_yes_number",
                getAssignedYesNumber()
            )

            if (!SessionManager.isLoggedIn()) {
                PrefUtils.saveCachedString(
                    MyYes4G.instance,
                    "display_pre_entered_login_id",
                    getAssignedYesNumber()
                )
            }

            // The adapter is attached only for multiline orders with non-empty details; otherwise
            // the list keeps no adapter and shows nothing.
            if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails?.multilineOrderDetails?.isNotEmpty() == true) {
                binding.textB.adapter = MultiViewTypeAdapter(
                    this,
                    simRegistrationData.verifySimDetails?.multilineOrderDetails!!, this
                )
            }
        }

        // A ported number switches to the MNP title and a visible textD whose wording depends on
        // login state. Its numbered rows come from portInResponseMsgList, and a null or empty list
        // there hides the row container. Other orders use getSuccessMessages.
        if (hasMnpNumber() == true) {
            binding.header.titleText.text = getString(R.string.activate_sim_success_mnp)
            binding.textD.visibility = View.VISIBLE
            if (SessionManager.isLoggedIn()) {
                binding.textD.text = getString(R.string.complete_last_registration_mnp)
            } else {
                binding.textD.text = getString(R.string.activate_sim_success_mnp_warning)
            }
            showPortInMessages(simRegistrationData.portInResponseMsgList)
        } else {
            binding.header.titleText.text = getString(R.string.activate_sim_success)
            showPortInMessages(messageList = getSuccessMessages())
        }

        //Get mnp
        val linesList = ArrayList<Boolean>()
        // Collects one flag per line, each order entry followed by its supplementaries; a flag is
        // true only when isMnp is exactly true. An exception is printed and keeps whatever flags
        // were already added.
        try {
            if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails?.multilineOrderDetails?.isNotEmpty() == true) {
                for (i in 0 until simRegistrationData.verifySimDetails?.multilineOrderDetails!!.size) {
                    linesList.add(simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].isMnp == true)

                    if (simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList?.isNotEmpty() == true) {
                        for (j in 0 until simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList!!.size) {
                            linesList.add(simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList!![j].isMnp == true)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // cardB appears only when the lines are neither all ported nor all new. With lines
        // [ported, new], linesList is [true,false] and nonMnpLinesList is [false,true]; neither is
        // all true, so cardB is visible. With all lines new, nonMnpLinesList is all true and cardB
        // is hidden. With all lines ported, cardB is hidden by the outer else. A single line with
        // null isMnp gives [false] in both lists, so cardB shows.
        if (allTrue(linesList) == false) {
            val nonMnpLinesList = ArrayList<Boolean>()
            try {
                if (simRegistrationData.multiLineOrder && simRegistrationData.verifySimDetails != null && simRegistrationData.verifySimDetails?.multilineOrderDetails?.isNotEmpty() == true) {
                    for (i in 0 until simRegistrationData.verifySimDetails?.multilineOrderDetails!!.size) {
                        nonMnpLinesList.add(simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].isMnp == false)

                        if (simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList?.isNotEmpty() == true) {
                            for (j in 0 until simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList!!.size) {
                                nonMnpLinesList.add(simRegistrationData.verifySimDetails?.multilineOrderDetails!![i].supplementaryDtoList!![j].isMnp == false)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (allTrue(nonMnpLinesList) == false) {
                binding.cardB.visibility = View.VISIBLE
            } else {
                binding.cardB.visibility = View.GONE
            }
        } else {
            binding.cardB.visibility = View.GONE
        }

        // An eSIM order shows the imageB group and hides textC, and a physical SIM does the
        // reverse. A null isESimSelectedByUser counts as physical.
        if (simRegistrationData.isESimSelectedByUser == true) {
            binding.imageB.visibility = View.VISIBLE
            binding.textC.visibility = View.GONE
        } else {
            binding.imageB.visibility = View.GONE
            binding.textC.visibility = View.VISIBLE
        }

        // Handle back press
        onBackPressedDispatcher.addCallback(this) { finishWithResult() }

        Analytics.pushSimpleEvent("myyes-activatesim-success")

        // The listener only pushes an analytics event. Selecting rbA sends the one-month event,
        // and any other id sends the close event, including -1 when the selection is cleared.
        binding.cardB.setOnCheckedChangeListener { group, checkId ->
            if (checkId == R.id.rbA) {
                Analytics.pushSimpleEvent("myyes-activatesim-success-1month")
            } else {
                Analytics.pushSimpleEvent("myyes-activatesim-success-close")
            }

        }
    }
}
