package my.yes.myyes4g.activity.buyplan

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.MultiLinePrincipalPlan
import my.yes.myyes4g.model.MultiLineSupplementaryPlan
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.ResponsePlanList
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.SupplementaryPlanDetail
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.PlanAddedDialogBinding
import unnamed.PlanCardBinding
import unnamed.PlanDialogClickListener
import unnamed.PlanRadioGroupListener
import unnamed.ResultCallback

/**
 * The lines of a multi-line (postpaid) order: a plan and its SIM type make a principal line; after
 * each line the line-added dialog offers a supplementary line of the last plan, another plan, or to
 * go on to the delivery address with the lines chosen (one order for all of them).
 */
class MultipleLinePrincipalPlanActivity : BaseActivity(), View.OnClickListener {
    /** The views of activity_multiple_line_principal_plan. */
    class Binding(view: View) {
        val toolbar: PlanCardBinding = PlanCardBinding.bind(view.findViewById<View>(R.id.toolbar)!!)
        val principalPlanLayout: LinearLayout = view.findViewById(R.id.principalPlanLayout)!!
        val planGroup: RadioGroup = view.findViewById(R.id.planGroup)!!
        val simTypeGroup: RadioGroup = view.findViewById(R.id.simTypeGroup)!!
        val firstOptionView: AppCompatRadioButton = view.findViewById(R.id.rbtn)!!
        val secondOptionView: AppCompatRadioButton = view.findViewById(R.id.rbtn2)!!
        val eSimRadioButton: AppCompatRadioButton = firstOptionView
        val messageText: AppCompatTextView = view.findViewById(R.id.planMessageText)!!
        val supplementaryPlanLayout: LinearLayout = view.findViewById(R.id.supplementaryPlanLayout)!!
        val supplementaryGroup: RadioGroup = view.findViewById(R.id.supplementaryGroup)!!
        val nextButton: MaterialButton = view.findViewById(R.id.planNextButton)!!
    }

    val nextStepRequestCode = 32
    var simRegistrationData = SIMRegistrationData()
    lateinit var binding: Binding
    var plans: List<PlanDetail> = emptyList()

    /** The principal lines chosen so far, each with its supplementary lines. */
    val principalPlans = ArrayList<MultiLinePrincipalPlan>()

    /** The plan picked for the next principal line. */
    var planDetail: PlanDetail? = null

    /** The supplementary plans of the last principal line, and the one picked. */
    var supplementaryList: List<SupplementaryPlanDetail>? = null
    var supplementaryPlanDetail: SupplementaryPlanDetail? = null

    /** True while a supplementary line of the last principal line is picked (not a new principal line). */
    var isPrincipalESim = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_multiple_line_principal_plan, null, false)
        binding = Binding(view)
        setContentView(view)
        EdgeToEdgeHelper.applyEdgeToEdge(this, view)
        intent.getParcelableExtra<SIMRegistrationData>("sim_registration_data")?.let { simRegistrationData = it }
        binding.toolbar.titleText.text = simRegistrationData.responseGetAppCategory?.categoryName ?: getString(R.string.plans)
        binding.toolbar.imageViewStart.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
        binding.simTypeGroup.setOnCheckedChangeListener(PlanRadioGroupListener(this, 1))
        binding.planGroup.setOnCheckedChangeListener { _, checkedId ->
            planDetail = plans.getOrNull(checkedId - 1)
            validateSelection(false)
        }
        // The screen's own radio group (the first commit has no file of this screen): the supplementary plans with
        // their price, the one tapped bound.
        binding.supplementaryGroup.setOnCheckedChangeListener { _, checkedId ->
            supplementaryList?.getOrNull(checkedId - 1)?.let { bindSupplementaryPlan(it) }
        }
        if (!EdgeToEdgeHelper.isNetworkAvailable(this)) {
            showNoInternetDialog()
            return
        }
        showLoadingDialog()
        MyYes4G.instance.yosRegistrationRepository.getProductsByPlanType(simRegistrationData, object : ResultCallback {
            override fun success(response: Any?) {
                dismissLoadingDialog()
                plans = (response as ResponsePlanList).planDetails ?: emptyList()
                binding.planGroup.removeAllViews()
                plans.forEachIndexed { index, plan ->
                    binding.planGroup.addView(AppCompatRadioButton(this@MultipleLinePrincipalPlanActivity).apply {
                        id = index + 1
                        text = getString(R.string.plan_name_and_price, plan.displayName ?: plan.planName, plan.totalAmount)
                    })
                }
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

    fun isNextEnabled() = isClickAllowed()

    /** A principal line needs a plan, a SIM type that suits it; a supplementary line a supplementary plan. */
    fun validateSelection(showError: Boolean): Boolean {
        val plan = planDetail
        val message = when {
            isPrincipalESim -> if (supplementaryPlanDetail == null) getString(R.string.buy_plan_pick_supplementary) else return true
            plan == null -> getString(R.string.buy_plan_pick_plan)
            binding.simTypeGroup.checkedRadioButtonId == -1 -> getString(R.string.buy_plan_pick_sim_type)
            !binding.eSimRadioButton.isChecked -> return true
            !plan.eSim -> getString(R.string.buy_plan_esim_not_offered)
            !EdgeToEdgeHelper.isEsimSupported(this) -> getString(R.string.not_a_valid_type)
            else -> return true
        }
        if (showError) showInfoDialog(message)
        return false
    }

    /** The eSIM note shows while eSIM is the chosen SIM type. */
    fun updateEsimSection() {
        binding.messageText.isVisible = binding.eSimRadioButton.isChecked
    }

    /** The last principal line's plan sells supplementary lines. */
    fun canAddSupplementaryLine(): Boolean {
        val plan = principalPlans.lastOrNull()?.planDetail ?: return false
        return plan.supplementaryPlanPurchaseApplicable && !plan.supplementaryPlanDetails.isNullOrEmpty()
    }

    /** A supplementary line is an eSIM only where a number is ported in. */
    fun hasMnpNumber() = !simRegistrationData.portingMobileNumber.isNullOrEmpty()

    /** The supplementary plans of the last principal line, listed to pick from. */
    fun updateSupplementaryPlans() {
        supplementaryList = principalPlans.lastOrNull()?.planDetail?.supplementaryPlanDetails
        supplementaryPlanDetail = null
        binding.supplementaryGroup.removeAllViews()
        supplementaryList?.forEachIndexed { index, plan ->
            binding.supplementaryGroup.addView(AppCompatRadioButton(this).apply {
                id = index + 1
                text = getString(R.string.plan_name_and_price, plan.planName, plan.formattedDisplayDiscountPrice ?: plan.displayDiscountPrice)
            })
        }
    }

    fun bindSupplementaryPlan(detail: SupplementaryPlanDetail) {
        supplementaryPlanDetail = detail
        validateSelection(false)
    }

    /** The dialog's choice: a supplementary line of the last plan, or another principal line. */
    fun showPlanSection(supplementary: Boolean) {
        isPrincipalESim = supplementary
        if (supplementary) updateSupplementaryPlans() else {
            binding.planGroup.clearCheck()
            binding.simTypeGroup.clearCheck()
            planDetail = null
        }
        binding.principalPlanLayout.isVisible = !supplementary
        binding.supplementaryPlanLayout.isVisible = supplementary
    }

    /** One order for all the lines chosen: on to the delivery address. */
    fun proceedWithLines() {
        simRegistrationData.multiLineOrder = true
        simRegistrationData.multiLineOrderList = ArrayList(principalPlans)
        simRegistrationData.planDetail = principalPlans.first().planDetail
        simRegistrationData.isESimSelectedByUser = principalPlans.first().eSim
        startActivityForResult(
            Intent(this, DeliveryAddressActivity::class.java).putExtra("sim_registration_data", simRegistrationData),
            nextStepRequestCode
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.imageViewStart -> finish()
            binding.nextButton -> onNext()
        }
    }

    // The Next button.
    private fun onNext() {
        val this_ = this
        val isNextEnabled = this_.isNextEnabled()
        val principalPlans = this_.principalPlans

        if (isNextEnabled && this_.validateSelection(true)) {
            if (this_.isPrincipalESim) {
                // On the supplementary path the new line is added as a supplementary plan of the
                // last principal plan, not as a new principal plan.
                if (principalPlans.isNotEmpty() && this_.canAddSupplementaryLine()) {
                    val lastPlan = principalPlans[principalPlans.size - 1]
                    val supplementaryPlans = ArrayList<MultiLineSupplementaryPlan>()
                    lastPlan.supplementaryPlanList?.let { supplementaryPlans.addAll(it) }
                    val newSupPlan = MultiLineSupplementaryPlan()
                    newSupPlan.supplementaryPlanDetail = this_.supplementaryPlanDetail
                    // Here the eSIM flag comes from hasMnpNumber(), while a new principal plan
                    // takes it from the radio button.
                    newSupPlan.eSim = this_.hasMnpNumber()
                    supplementaryPlans.add(newSupPlan)
                    lastPlan.supplementaryPlanList = supplementaryPlans
                }
            } else {
                val newPrincipalPlan = MultiLinePrincipalPlan()
                newPrincipalPlan.planDetail = this_.planDetail
                newPrincipalPlan.eSim = this_.binding.eSimRadioButton.isChecked
                principalPlans.add(newPrincipalPlan)
            }

            try {
                val dialog = Dialog(this_, 2131951942)
                val dialogBinding = PlanAddedDialogBinding.inflate(this_.layoutInflater)
                val secondaryButton: View = dialogBinding.addSupplementaryButton
                dialog.setContentView(dialogBinding.rootLayout)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Back presses and outside touches cannot dismiss the dialog, so it closes
                // only through its buttons.
                dialog.setCancelable(false)
                this_.updateSupplementaryPlans()
                secondaryButton.visibility =
                    if (principalPlans.isNotEmpty() && !this_.supplementaryList.isNullOrEmpty() && this_.canAddSupplementaryLine()) View.VISIBLE else View.GONE
                dialogBinding.closeButton.setOnClickListener(PlanDialogClickListener(dialog, this_, 0))
                secondaryButton.setOnClickListener(PlanDialogClickListener(dialog, this_, 1))
                dialogBinding.addPrincipalButton.setOnClickListener(PlanDialogClickListener(dialog, this_, 2))
                dialogBinding.continueButton.setOnClickListener(PlanDialogClickListener(dialog, this_, 3))
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == nextStepRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
