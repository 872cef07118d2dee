/*
 * Handles a click. When updateButtonStyle on the activity returns true, it hides the dialog held
 * in dialogRef, sends an analytics event and copies the plan from activity.tonnageDetail into the
 * activity's shared planUpgradeAndConversion. It then starts the next screen for a result, chosen
 * by division and, for conversions, by early termination eligibility, device and SIM needs, and
 * eSIM support. Every launch passes that same object under one extra key with planRequestCode, so
 * fields must be written before the intent is built.
 */
package unnamed

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.planupgrade.EarlyTerminationChargesWithPlanDetailsActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionOrderConfirmationActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionSimSelectionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionDeliveryAddressActivity
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.TonnageDetail

/**
 * The listener's own tonnageDetail feeds only the analytics event; the values copied for
 * navigation come from activity.tonnageDetail, which may be a different object.
 */
class PlanUpgradeClickListener (
    val activity: PlanUpgradeAndConversionActivity,
    val binding: ActivityDeviceExtraAccessoriesBinding,
    val dialogRef: Ref.ObjectRef<*>,
    val tonnageDetail: TonnageDetail
) :  View.OnClickListener {
    override fun onClick(v: View?) {

        // Nothing happens unless this returns true; the views are cast from the binding and throw
        // ClassCastException if they are of other types.
        if (activity.updateButtonStyle(
                true,
                binding.checkBox1 as AppCompatCheckBox,
                binding.checkBox2 as AppCompatCheckBox,
                binding.button as MaterialButton)
        ) {

            (dialogRef.element as ExpandedBottomSheetDialog).hide()

            // Values go through string templates, so a null plan type or name is sent as the text
            // "null".
            Analytics.pushEvent("myyes-upgrade-planonly-plan",
                mutableMapOf(
                    "plan_type" to "${this.tonnageDetail.ecPlanType}",
                    "package_name" to "${this.tonnageDetail.ecPlanName}"
                )
            )

            // Read once so every branch launches with the same request code.
            val requestCode = activity.planRequestCode
            // If activity.tonnageDetail is null, the click ends here, after the dialog is hidden
            // and the event is sent.
            activity.tonnageDetail?.let {
                // Inside with, this is the activity and it is the activity's tonnageDetail, so
                // each line copies one plan field into the shared object.
                with(activity) {
                    this.planUpgradeAndConversion.targetPlanType = it.ecPlanType
                    this.planUpgradeAndConversion.targetDisplayPlanName = it.ecDisplayPlanName
                    this.planUpgradeAndConversion.targetPlanName = it.ecPlanName
                    this.planUpgradeAndConversion.partNumber = it.partNumber
                    this.planUpgradeAndConversion.targetSubsPlanCode = it.subsPlanCode
                    this.planUpgradeAndConversion.bundleConversion = it.bundleConversion
                    this.planUpgradeAndConversion.codEligible = it.codEligible
                    this.planUpgradeAndConversion.division = it.division
                    this.planUpgradeAndConversion.totalAmount = it.totalAmount
                    this.planUpgradeAndConversion.grandTotalAmount = it.grandTotalAmount
                    this.planUpgradeAndConversion.totalSstAmount = it.totalSstAmount
                    this.planUpgradeAndConversion.roundingAdjustmentAmount = it.roundingAdjustmentAmount
                    // equals ignores case and treats a null account type as no match. For example,
                    // account type "prepaid" with plan type "Postpaid" sets this flag true and the
                    // next false; a missing accountInfoList sets both false.
                    this.planUpgradeAndConversion.isPrepaidToPostpaidConversion = planUpgradeAndConversion.accountInfoList?.accountType.equals("PREPAID", true) && it.ecPlanType.equals("POSTPAID", true)
                    this.planUpgradeAndConversion.isPostpaidToPostpaidConversion = planUpgradeAndConversion.accountInfoList?.accountType.equals("POSTPAID", true) && it.ecPlanType.equals("POSTPAID", true)
                    this.planUpgradeAndConversion.targetPlanNetworkType = it.targetPlanNetworkType
                    this.planUpgradeAndConversion.displayPricingList = it.displayPricingList
                    this.planUpgradeAndConversion.productCode = it.productCode

                    // Any division other than these two labels leaves the copied fields set but
                    // launches no screen.
                    if (it.division.equals("Plan Upgrade", true)) {
                        activity.trackScreenWithUser(
                            activity.getString(R.string.chargged_type_new_plan_term_desc),
                            planUpgradeAndConversion.accountInfoList?.msisdn
                        )
                        activity.startActivityForResult(
                            Intent(activity, PlanUpgradeAndConversionOrderConfirmationActivity::class.java)
                                .putExtra("plan_upgrade_and_conversion_data", planUpgradeAndConversion), requestCode
                        )
                    } else if (it.division.equals("Plan Conversion", true)) {
                        // When neither conversion flag is set, no screen is tracked, but routing
                        // still continues.
                        if (planUpgradeAndConversion.isPrepaidToPostpaidConversion) {
                            activity.trackScreenWithUser(
                                activity.getString(R.string.chargged_type_starter_kit_desc),
                                planUpgradeAndConversion.accountInfoList?.msisdn
                            )
                        } else if (planUpgradeAndConversion.isPostpaidToPostpaidConversion) {
                            activity.trackScreenWithUser(
                                activity.getString(R.string.chargged_type_device_term_desc),
                                planUpgradeAndConversion.accountInfoList?.msisdn
                            )
                        }

                        // Copied only on the conversion path; the upgrade path leaves these two
                        // fields as they were.
                        this.planUpgradeAndConversion.simRequired = it.simRequired
                        this.planUpgradeAndConversion.deviceRequired = it.deviceRequired

                        //EarlyTerminationChargesWithPlanDetailsActivity is only shown in case of EtcRecontractEligible and EtcWaiverEligible = "true", else not shown.
                        planUpgradeAndConversion.responseCheckRecontractEligibility?.let { etc->
                            if (etc.etcRecontractEligible && etc.etcWaiverEligible) {
                                // The return leaves onClick itself, since let is inline, so the
                                // routing below is skipped; a null eligibility response or either
                                // flag false falls through to it.
                                activity.startActivityForResult(
                                    Intent(activity, EarlyTerminationChargesWithPlanDetailsActivity::class.java)
                                        .putExtra("plan_upgrade_and_conversion_data", planUpgradeAndConversion), requestCode
                                )
                                return
                            }
                        }

                        // A required device takes precedence over SIM handling and goes to the
                        // delivery address screen without touching eSim.
                        if (it.deviceRequired) {
                            activity.startActivityForResult(
                                Intent(activity, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
                                    .putExtra("plan_upgrade_and_conversion_data", planUpgradeAndConversion), requestCode
                            )
                        } else {
                            if (it.simRequired) {
                                // isEsimSupported is checked in each eSIM branch, so an eSIM user
                                // whose device fails it falls to the physical SIM path, where eSim
                                // is cleared.
                                if (planUpgradeAndConversion.eSimUser && EdgeToEdgeHelper.isEsimSupported(activity)) {
                                    // Written before launching so the payment screen receives eSim
                                    // as true.
                                    this.planUpgradeAndConversion.eSim = true
                                    activity.startActivityForResult(
                                        Intent(activity, PlanUpgradeAndConversionPaymentSelectionActivity::class.java)
                                            .putExtra("plan_upgrade_and_conversion_data", planUpgradeAndConversion), requestCode
                                    )
                                } else if (!planUpgradeAndConversion.eSimUser && it.eSim && EdgeToEdgeHelper.isEsimSupported(activity)) {
                                    // eSim is not written on this branch, unlike the other two.
                                    activity.startActivityForResult(
                                        Intent(activity, PlanUpgradeAndConversionSimSelectionActivity::class.java)
                                            .putExtra("plan_upgrade_and_conversion_data", planUpgradeAndConversion), requestCode
                                    )
                                } else {
                                    this.planUpgradeAndConversion.eSim = false
                                    activity.startActivityForResult(
                                        Intent(activity, PlanUpgradeAndConversionDeliveryAddressActivity::class.java)
                                            .putExtra("plan_upgrade_and_conversion_data", planUpgradeAndConversion), requestCode
                                    )
                                }


                            } else {
                                // With no SIM needed, eSim is true only for an eSIM user whose
                                // device passes isEsimSupported, and payment selection opens
                                // directly.
                                this.planUpgradeAndConversion.eSim = planUpgradeAndConversion.eSimUser && EdgeToEdgeHelper.isEsimSupported(activity)
                                activity.startActivityForResult(
                                    Intent(activity, PlanUpgradeAndConversionPaymentSelectionActivity::class.java)
                                        .putExtra("plan_upgrade_and_conversion_data", planUpgradeAndConversion), requestCode
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
