/*
 * Builds plan radio buttons from a fetched list and routes the shared SIMRegistrationData onward.
 * onCreate wires the listeners and registers the plans observer, then starts
 * getProductsByPlanType. Setting plans rebuilds planGroup, and checking a button writes its plan
 * into simRegistrationData. Next runs validateInputs, which ends in checkEsimSelection, stores the
 * SIM choice and starts the next screen with nextStepRequestCode. That lets onActivityResult pass
 * RESULT_OK back to this screen's caller.
 */
package my.yes.myyes4g.activity.buyplan

import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.ResponsePlanList
import unnamed.Analytics
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.PlanCardBinding
import unnamed.PlanRadioGroupListener
import unnamed.ResultCallback

/**
 * One line's plan: the plans of the category picked on the plan screen (getProductsByPlanType),
 * one of them picked, then the SIM type (eSIM or SIM card). Next goes on to the student check, the
 * number selection (eSIM) or the delivery address; a result of
 * RESULT_OK from there closes this screen too.
 */
class SingleLinePlanDetailsActivity : BaseActivity(), View.OnClickListener {
    /** The views of activity_single_line_plan_details. */
    class Binding(view: View) {
        /**
         * Each lookup uses !!, so a layout missing any of these ids fails here in the constructor,
         * before setContentView runs.
         */
        val toolbar: PlanCardBinding = PlanCardBinding.bind(view.findViewById<View>(R.id.toolbar)!!)
        val planGroup: RadioGroup = view.findViewById<RadioGroup>(R.id.planGroup)!!
        val simTypeGroup: RadioGroup = view.findViewById<RadioGroup>(R.id.simTypeGroup)!!
        val radioFirst: AppCompatRadioButton = view.findViewById<AppCompatRadioButton>(R.id.rbtn)!!
        val radioSecond: AppCompatRadioButton = view.findViewById<AppCompatRadioButton>(R.id.rbtn2)!!
        /**
         * This is not a separate view: the eSIM option is whichever button has id rbtn, so every
         * eSIM check below reads radioFirst.
         */
        val esimRadioButton: AppCompatRadioButton = radioFirst
        val messageText: AppCompatTextView = view.findViewById<AppCompatTextView>(R.id.planMessageText)!!
        val nextButton: MaterialButton = view.findViewById<MaterialButton>(R.id.planNextButton)!!
    }

    /**
     * All four Next destinations share this code, and onActivityResult acts only on results that
     * carry it.
     */
    val nextStepRequestCode = 31
    /**
     * Replaced by the intent's sim_registration_data when present; otherwise this empty object is
     * filled in and passed along.
     */
    var simRegistrationData = SIMRegistrationData()
    lateinit var binding: Binding
    /**
     * Radio button ids in planGroup are index + 1 into this list.
     */
    val plans = MutableLiveData<List<PlanDetail>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_single_line_plan_details, null, false)
        binding = Binding(view)
        setContentView(view)
        EdgeToEdgeHelper.applyEdgeToEdge(this, view)
        // Read before the title and the fetch, because both use the registration data.
        intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")?.let { simRegistrationData = it }
        binding.toolbar.titleText.text = simRegistrationData.responseGetAppCategory?.categoryName ?: getString(R.string.plans)
        binding.toolbar.imageViewStart.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.simTypeGroup.setOnCheckedChangeListener(PlanRadioGroupListener(this, 2))
        binding.planGroup.setOnCheckedChangeListener { _, checkedId ->
            simRegistrationData.planDetail = plans.value?.getOrNull(checkedId - 1)
            checkEsimSelection(false)
        }
        plans.observe(this) { list ->
            binding.planGroup.removeAllViews()
            list.forEachIndexed { index, plan ->
                binding.planGroup.addView(AppCompatRadioButton(this).apply {
                    // Starting at 1 keeps ids in step with checkedId - 1 in the listener above.
                    id = index + 1
                    // Uses planName when displayName is null.
                    text = getString(R.string.plan_name_and_price, plan.displayName ?: plan.planName, plan.totalAmount)
                })
            }
        }
        // With no network the listeners stay wired but nothing is fetched, so planGroup stays
        // empty and Next always stops at the pick-plan message.
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
            return
        }
        showLoadingDialog()
        MyYes4G.instance.yosRegistrationRepository.getProductsByPlanType(simRegistrationData, object : ResultCallback {
            override fun success(response: Any?) {
                dismissLoadingDialog()
                // A null planDetails becomes an empty list, which leaves the group with no
                // buttons.
                plans.value = (response as ResponsePlanList).planDetails ?: emptyList()
            }

            override fun onError(errorBody: ResponseErrorBody) {
                dismissLoadingDialog()
                showInfoDialog(errorBody.displayErrorMessage)
            }

            override fun onFailure(th: Throwable) {
                dismissLoadingDialog()
                handleNetworkError(th)
            }
        })
    }

    /** A plan and a SIM type are picked, and the SIM type suits them (checkEsimSelection). */
    fun validateInputs(showError: Boolean): Boolean {
        // Checks run in order and only the first failure is reported, e.g. with no plan and no SIM
        // type the user sees only buy_plan_pick_plan.
        val message = when {
            simRegistrationData.planDetail == null -> getString(R.string.buy_plan_pick_plan)
            // -1 is RadioGroup's value when no button is checked.
            binding.simTypeGroup.checkedRadioButtonId == -1 -> getString(R.string.buy_plan_pick_sim_type)
            else -> return checkEsimSelection(showError)
        }
        if (showError) showInfoDialog(message)
        return false
    }

    /** An eSIM needs a plan that offers one and a phone that can hold one. */
    fun checkEsimSelection(showError: Boolean): Boolean {
        val plan = simRegistrationData.planDetail
        // There is nothing to check for a physical SIM or before a plan is picked, so those cases
        // pass.
        if (!binding.esimRadioButton.isChecked || plan == null) return true
        val message = when {
            // The plan's own eSim flag is tested before device support, so a plan without eSIM
            // reports that even on a device that could hold one.
            !plan.eSim -> getString(R.string.buy_plan_esim_not_offered)
            !EdgeToEdgeHelper.isEsimSupported(this) -> getString(R.string.not_a_valid_type)
            else -> return true
        }
        if (showError) showInfoDialog(message)
        return false
    }

    /** The eSIM note shows while eSIM is the chosen SIM type. */
    fun updateEsimInfo() {
        binding.messageText.isVisible = binding.esimRadioButton.isChecked
    }

    fun trackClick(label: String) {
        trackScreenView(label)
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.imageViewStart -> finish()
            binding.nextButton -> onNext()
        }
    }

    // The Next button.
    private fun onNext() {
        val activity = this
        // validateInputs(true) shows the failing message as a dialog, and Next then does nothing
        // more.
        if (activity.isClickAllowed() && activity.validateInputs(true)) {
            // Taken from the button state at the moment Next is pressed and carried in the extras
            // to the following screen.
            activity.simRegistrationData.isESimSelectedByUser = activity.binding.esimRadioButton.isChecked
            activity.simRegistrationData.isShopeeFreeTrialSim = false
            // simType is the analytics value, while message comes from string resources and
            // becomes the tracked screen label.
            val simType = if (activity.binding.esimRadioButton.isChecked) "eSIM" else "SIM card"
            val message = activity.getString(
                if (activity.binding.esimRadioButton.isChecked) R.string.buy_esim else R.string.buy_sim_card
            )
            activity.trackClick(message)
            Analytics.pushEvent("myyes-buysim-sim-type", mapOf("sim_type" to simType))

            // Branch order matters. An eSIM that needs documents must hit eligibility
            // before the plain eSIM branch, and a physical SIM needing documents is also
            // verified. Every other case goes to the delivery address.
            when {
                // When eSIM is chosen and supporting documents are required, this branch is taken
                // instead of number selection.
                activity.binding.esimRadioButton.isChecked && activity.simRegistrationData.planDetail?.supportingDocRequired == true -> {
                    activity.startActivityForResult(
                        Intent(activity, PypkmPlanVerifyEligibilityActivity::class.java)
                            .putExtra("sim_registration_data", activity.simRegistrationData),
                        activity.nextStepRequestCode
                    )
                }

                // Reached only by eSIM plans whose supportingDocRequired is false or null.
                activity.binding.esimRadioButton.isChecked -> {
                    activity.startActivityForResult(
                        Intent(activity, NumberSelectionActivity::class.java)
                            .putExtra("sim_registration_data", activity.simRegistrationData),
                        activity.nextStepRequestCode
                    )
                }

                // Reached only by physical SIMs; together with the first branch, any plan needing
                // documents goes to the eligibility screen whatever the SIM type.
                activity.simRegistrationData.planDetail?.supportingDocRequired == true -> {
                    activity.startActivityForResult(
                        Intent(activity, PypkmPlanVerifyEligibilityActivity::class.java)
                            .putExtra("sim_registration_data", activity.simRegistrationData),
                        activity.nextStepRequestCode
                    )
                }

                else -> {
                    activity.startActivityForResult(
                        Intent(activity, DeliveryAddressActivity::class.java)
                            .putExtra("sim_registration_data", activity.simRegistrationData),
                        activity.nextStepRequestCode
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out, leaves this screen open so the choices can be
        // changed.
        if (requestCode == nextStepRequestCode && resultCode == RESULT_OK) {
            // Passes RESULT_OK on, so this screen's own caller receives it as well.
            setResult(RESULT_OK)
            finish()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
