/*
 * Serves DeviceFilterFragment as both a click listener and a fragment result listener, with kind
 * choosing how a result is handled. A click finishes the host activity whatever the kind. For kind
 * 0 a result reloads the saved plan upgrade data onto the fragment, saves it back and replaces the
 * screen with the contract type fragment; for other kinds it either applies the product filter or
 * restores the full product list. Exceptions during result handling are printed and swallowed,
 * leaving the screen as it was at the failing step.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionWithDeviceAndPlanActivity;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.preferences.PrefUtils;

public final class PlanUpgradeListener implements androidx.fragment.app.FragmentResultListener, View.OnClickListener {

    // Fields
    public final int kind;
    public final DeviceFilterFragment host;

    @Override
    public final void onClick(View view) {
        // The view and kind are both ignored; hostActivity must be non-null.
        BaseActivity baseActivity = host.hostActivity;
        baseActivity.finish();
    }

    @Override
    public final void onFragmentResult(String s, Bundle bundle) {
        DeviceFilterFragment hostFragment = this.host;
        switch (kind) {
            case 0:
                try {
                    MyYes4G folderService = MyYes4G.instance;
                    folderService.getClass();
                    PlanUpgradeAndConversion planUpgradeAndConversion = PrefUtils.getPlanUpgradeAndConversion(folderService);
                    hostFragment.planUpgradeAndConversion = planUpgradeAndConversion;
                    MyYes4G jsonService = MyYes4G.instance;
                    jsonService.getClass();
                    // The object just read is written straight back, so preferences end up holding
                    // what was loaded.
                    PrefUtils.savePlanUpgradeAndConversion(jsonService, planUpgradeAndConversion);
                    BaseActivity baseActivity = hostFragment.hostActivity;
                    // The host activity must be a
                    // PlanUpgradeAndConversionWithDeviceAndPlanActivity; anything else throws
                    // ClassCastException, which the catch prints, and no fragment replacement
                    // happens.
                    baseActivity.getClass();
                    ((PlanUpgradeAndConversionWithDeviceAndPlanActivity) baseActivity).replaceFragment(false, new DevicePlanContractTypeFragment(), "tag_device_plan_contract_type");
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                try {
                    // Filtering needs the key present and true; a missing key or false both take
                    // the reset path below.
                    if (bundle.containsKey("is_need_to_filter") && bundle.getBoolean("is_need_to_filter")) {
                        PlaceholderBinding contractBinding = hostFragment.binding;
                        // binding can be null, so each view access is guarded and skipped rather
                        // than failing.
                        if (contractBinding != null) {
                            ((AppCompatImageView) contractBinding.secondView).setVisibility(View.VISIBLE);
                        }
                        hostFragment.filterProducts();
                        return;
                    }
                    // The reset path shows the list view, hides the other two views and hands the
                    // adapter the full product list.
                    PlaceholderBinding contractBinding2 = hostFragment.binding;
                    if (contractBinding2 != null) {
                        ((RecyclerView) contractBinding2.thirdView).setVisibility(View.VISIBLE);
                    }
                    PlaceholderBinding contractBinding3 = hostFragment.binding;
                    if (contractBinding3 != null) {
                        ((LinearLayout) contractBinding3.firstView).setVisibility(View.GONE);
                    }
                    PlaceholderBinding contractBinding4 = hostFragment.binding;
                    if (contractBinding4 != null) {
                        ((AppCompatImageView) contractBinding4.secondView).setVisibility(View.GONE);
                    }
                    PlanListAdapter planListAdapter = hostFragment.adapter;
                    if (planListAdapter != null) {
                        ArrayList arrayList3 = hostFragment.products;
                        arrayList3.getClass();
                        // The adapter gets the fragment's own list rather than a copy, and
                        // notifyDataSetChanged then rebinds every row.
                        planListAdapter.items = arrayList3;
                        planListAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    // Constructor
    public PlanUpgradeListener(DeviceFilterFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }
}
