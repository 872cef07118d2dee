/*
 * Sends a deep-link string either to an in-app screen or to a browser tab, and shows or hides the
 * host's loading dialog. onActivityCreated caches the host as a BaseActivity and sends its API
 * logs. handleDeepLink and both dialog helpers read that cached host, so they expect that callback
 * to have run. handleDeepLink first records the navigation source. It then picks one branch by
 * substring checks in a fixed order, and in every branch except the postpaid one it tracks a
 * screen event with the selected account's number.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.addon.UpgradePlanActivity;
import my.yes.myyes4g.activity.common.NutpPlanPopupActivity;
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity;
import my.yes.myyes4g.preferences.PrefUtils;

public class DeepLinkFragment extends androidx.fragment.app.Fragment {
    public androidx.fragment.app.FragmentActivity fragmentActivity;
    public BaseActivity hostActivity;

    /**
     * Hides the loading dialog only when the fragment is attached and the host exists and is not
     * finishing; otherwise it does nothing.
     */
    public final void refreshHost() {
        Activity activity;
        if (isAdded() && (activity = this.hostActivity) != null && !activity.isFinishing()) {
            this.hostActivity.dismissLoadingDialog();
        }
    }

    /**
     * Uses the same guard as refreshHost, but shows the dialog instead of hiding it.
     */
    public final void notifyHost() {
        Activity activity;
        if (isAdded() && (activity = this.hostActivity) != null && !activity.isFinishing()) {
            this.hostActivity.showLoadingDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fragment's view is a bare TextView with no content set.
        return new TextView(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.fragmentActivity = getActivity();
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        this.hostActivity = baseActivity;
        if (baseActivity != null) {
            baseActivity.sendApiLogs();
        }
    }

    public final void handleDeepLink(String deepLink) {
        try {
            // This is saved before the empty check, so even an empty link records the banner as
            // the source.
            PrefUtils.saveString(MyYes4G.instance, "deeplink_navigation_from", "from_banner");
            // A null or empty link does nothing further.
            if (!TextUtils.isEmpty(deepLink)) {
                if (StringUtils.isAppLink(deepLink)) {
                    // The checks are case-sensitive substring matches run in this order, so a link
                    // with more than one keyword takes the first branch that matches.
                    if (deepLink.contains("upgradePlan")) {
                        this.hostActivity.trackScreenWithUser(getString(R.string.ga_screen_upgrade_plan_screen_from_deeplink), this.hostActivity.getUserSession().getSelectedAccount().msisdn);
                        // With the feature flag off, the user gets a "coming soon" dialog and
                        // stays on the current screen.
                        if (FeatureFlags.isUpgradePlanEnabled()) {
                            startActivity(new Intent(this.hostActivity, UpgradePlanActivity.class));
                            return;
                        }
                        this.hostActivity.showInfoDialog(getString(R.string.coming_soon));
                    } else if (deepLink.contains("nutpPlanPopup")) {
                        this.hostActivity.trackScreenWithUser(getString(R.string.ga_nutp_plan_popup_from_deeplink), this.hostActivity.getUserSession().getSelectedAccount().msisdn);
                        startActivity(new Intent(this.hostActivity, NutpPlanPopupActivity.class));
                    } else if (deepLink.contains("postpaidPlanUpgrade")) {
                        BaseActivity baseActivity = this.hostActivity;
                        // A blocked account gets a "request pending" dialog with no navigation and
                        // no tracking.
                        if (baseActivity.getUserSession().isPlanUpgradeBlocked(baseActivity.getUserSession().getSelectedAccount().msisdn)) {
                            this.hostActivity.showInfoDialog(getString(R.string.request_pending));
                            return;
                        }
                        Intent intent = new Intent(this.hostActivity, ParseDeepLinkActivity.class);
                        // Html.fromHtml turns HTML entities such as "&amp;" into plain characters
                        // before the string is parsed as a Uri.
                        intent.setData(Uri.parse("" + Html.fromHtml(deepLink, 0)));
                        startActivity(intent);
                    } else {
                        // Other app links are tracked with the raw link appended to the label,
                        // then entity-decoded and handed to ParseDeepLinkActivity, the same as the
                        // postpaid branch.
                        this.hostActivity.trackScreenWithUser(getString(R.string.ga_screen_app_deep_link) + " " + deepLink, this.hostActivity.getUserSession().getSelectedAccount().msisdn);
                        Intent intent2 = new Intent(this.hostActivity, ParseDeepLinkActivity.class);
                        intent2.setData(Uri.parse("" + Html.fromHtml(deepLink, 0)));
                        startActivity(intent2);
                    }
                } else {
                    // Links that are not app links open in a custom tab, and the raw link is
                    // passed without entity decoding.
                    this.hostActivity.trackScreenWithUser(getString(R.string.ga_url_deep_link_label) + " " + deepLink, this.hostActivity.getUserSession().getSelectedAccount().msisdn);
                    this.hostActivity.openCustomTab(deepLink, getString(R.string.browser), false);
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null host, session or account, is printed and swallowed, so
            // the user stays on the current screen.
            e.printStackTrace();
        }
    }
}
