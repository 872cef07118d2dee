/*
 * Listener for a plan upgrade summary screen. A click finishes the hosting activity. A fragment
 * result reloads the stored plan choice from preferences, derives its two conversion flags and
 * pushes an analytics event. It then highlights the matching plan in the list and either loads the
 * plan details or fills the ETC summary. All of this work reads and writes through the one
 * fragment held in fragment.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList;

public final class PlanUpgradeLoader implements androidx.fragment.app.FragmentResultListener, android.view.View.OnClickListener {
    public final PlanUpgradeSummaryFragment fragment;

    public PlanUpgradeLoader(PlanUpgradeSummaryFragment planUpgradeSummaryFragment) {
        this.fragment = planUpgradeSummaryFragment;
    }

    @Override
    public void onClick(android.view.View view) {
        this.fragment.hostActivity.finish();
    }

    @Override
    public void onFragmentResult(String tag, Bundle bundle) {
        // The tag and bundle are not read; the data comes from preferences instead. Any exception,
        // such as the NullPointerException that follows if PrefUtils returns null, is caught and
        // printed, and all remaining steps are skipped.
        PlanUpgradeSummaryFragment planUpgradeSummaryFragment = this.fragment;
        try {
            PlanUpgradeAndConversion planUpgradeAndConversion = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance);
            planUpgradeSummaryFragment.setPlanUpgradeAndConversion(planUpgradeAndConversion);

            AccountInfoList accountInfoList = planUpgradeAndConversion.getAccountInfoList();
            // A missing account info list passes null as the account type. For example, account
            // PREPAID with target POSTPAID sets the prepaid-to-postpaid flag true and the
            // postpaid-to-postpaid flag false.
            boolean isPrepaid = StringUtils.equalsIgnoreCase(accountInfoList != null ? accountInfoList.getAccountType() : null, "PREPAID", true);
            planUpgradeAndConversion.setPrepaidToPostpaidConversion(isPrepaid && StringUtils.equalsIgnoreCase(planUpgradeAndConversion.getTargetPlanType(), "POSTPAID", true));
            AccountInfoList accountInfoList2 = planUpgradeAndConversion.getAccountInfoList();
            planUpgradeAndConversion.setPostpaidToPostpaidConversion(StringUtils.equalsIgnoreCase(accountInfoList2 != null
                    ? accountInfoList2.getAccountType() : null, "POSTPAID", true)
                    && StringUtils.equalsIgnoreCase(planUpgradeAndConversion.getTargetPlanType(), "POSTPAID", true));
            HashMap map = new HashMap<>();
            // String.valueOf turns a null plan name or contract type into the text "null" instead
            // of failing.
            map.put("package_name", String.valueOf(planUpgradeSummaryFragment.getPlanUpgradeAndConversion().getDisplayPlanNameCDN()));
            map.put("plan_contract_period", String.valueOf(planUpgradeSummaryFragment.getPlanUpgradeAndConversion().getContractTypeCDN()));
            Analytics.pushEvent("myyes-upgrade-plan&device-plan", map);
            List planList = planUpgradeSummaryFragment.getPlanList();
            // The size is read once, and the loop stops at the first plan whose bundle status
            // matches the stored plan's. That index becomes the adapter's selected position and
            // the adapter redraws. With no adapter, a match still ends the search, but nothing is
            // selected.
            if (planList != null && !planList.isEmpty()) {
                int size = planUpgradeSummaryFragment.getPlanList().size();
                for (int i = 0; i < size; i++) {
                    List list2 = planUpgradeSummaryFragment.getPlanList();
                    if (StringUtils.equalsIgnoreCase(((PlanUpgradeAndConversion) list2.get(i)).getBundleStatusCDN(), planUpgradeAndConversion.getBundleStatusCDN(), true)) {
                        PlanListAdapter planListAdapter = planUpgradeSummaryFragment.getAdapter();
                        if (planListAdapter != null) {
                            planListAdapter.selectedPosition = i;
                            planListAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
            // Plan details load only when the eligibility response exists and both its recontract
            // and waiver flags are true. Every other case, including a null response, goes to
            // populateEtcSummary, which receives the response as it is.
            if (planUpgradeAndConversion.getResponseCheckRecontractEligibility() != null) {
                ResponseCheckRecontractEligibility responseCheckRecontractEligibility = planUpgradeAndConversion.getResponseCheckRecontractEligibility();
                if (responseCheckRecontractEligibility.getEtcRecontractEligible()) {
                    ResponseCheckRecontractEligibility responseCheckRecontractEligibility2 = planUpgradeAndConversion.getResponseCheckRecontractEligibility();
                    if (responseCheckRecontractEligibility2.getEtcWaiverEligible()) {
                        planUpgradeSummaryFragment.loadPlanDetails();
                        return;
                    }
                }
            }
            planUpgradeSummaryFragment.populateEtcSummary(planUpgradeAndConversion.getResponseCheckRecontractEligibility());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
