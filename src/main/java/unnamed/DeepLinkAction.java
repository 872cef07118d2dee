/*
 * Routes a parsed deep link to app screens, picking the route by the int type fixed at
 * construction. navigate covers types 0 to 15 and sends any other value to the rewards dashboard.
 * It checks the session, feature flags or stored preferences, then starts activities, shows an
 * error, or hands a follow-up DeepLinkAction or DeepLinkNavigator to ActivityTaskRunner.schedule.
 * run covers types 17 to 22 and sends any other value to the CRM feedback screen. The
 * DeepLinkAction types that navigate schedules are 17, 19, 21 and 22, all handled by run, so the
 * two methods chain through the same activity.
 */
package unnamed;

import my.yes.myyes4g.activity.yescare.SugarCRMActivity;
import my.yes.myyes4g.activity.yescare.CRMFeedbackActivity;
import my.yes.myyes4g.activity.yescare.EnquiryStatusActivity;
import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity;
import android.content.Intent;
import android.text.TextUtils;

import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity;
import my.yes.myyes4g.activity.buyplan.PlanSelectionActivity;
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity;
import my.yes.myyes4g.preferences.PrefUtils;

import my.yes.myyes4g.NewLoginActivity;
import my.yes.myyes4g.activity.dashboard.DashboardActivity;
import my.yes.myyes4g.activity.simactivation.SimActivationActivity;
import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.activity.callsettings.CallSettingsActivity;
import my.yes.myyes4g.activity.mnp.CheckPortingStatusVerifyDetailsActivity;
public final class DeepLinkAction implements DeepLinkHandler, FollowUpAction {
    /**
     * Supplies the session, preferences and deep-link params, and is the context every intent
     * starts from. Branches that finish always finish this activity.
     */
    public final ParseDeepLinkActivity activity;

    /**
     * type is not checked, so a value outside a switch's cases falls to that switch's default.
     */
    public DeepLinkAction(ParseDeepLinkActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void navigate() {
        ParseDeepLinkActivity activity = this.activity;
        switch (type) {
            case 1:
                ParseDeepLinkActivity.openRewardsDashboard(activity);
                return;
            case 2:
                SessionManager sessionManager4 = activity.getUserSession();
                // When the selected account's msisdn blocks upgrades, the user only gets a toast.
                // Either way the activity finishes after this branch.
                if (sessionManager4.isPlanUpgradeBlocked(sessionManager4.getSelectedAccount().msisdn)) {
                    UiUtils.showToast(activity, activity.getString(2131886361));
                } else {
                    // The flag is written before DashboardActivity starts, and the stored yesid
                    // preference goes along as the selected id.
                    PrefUtils.saveBoolean(activity, "is_plan_upgrade_deeplink_navigation", true);
                    Intent intent3 = new Intent(activity, DashboardActivity.class);
                    intent3.putExtra("current_selected_yes_id", PrefUtils.readString(activity, "yesid"));
                    intent3.addFlags(335708160);
                    activity.startActivity(intent3);
                }
                activity.finish();
                return;
            case 3:
                // The redeem flag is stored only when the network is up; the rewards dashboard
                // opens in both cases.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    PrefUtils.saveBoolean(activity, "is_rewards_redeem_option_deeplink_navigation", true);
                }
                ParseDeepLinkActivity.openRewardsDashboard(activity);
                return;
            case 4:
                // Cases 4 to 6 hand ActivityTaskRunner.schedule a code and a follow-up action.
                // Case 4 leads to run type 19 (plan selection with a referral code) and case 6 to
                // run type 21 (SIM activation).
                ActivityTaskRunner.schedule(activity, 9, new DeepLinkAction(activity, 19));
                return;
            case 5:
                ActivityTaskRunner.schedule(activity, 4, new DeepLinkNavigator(activity, 21));
                return;
            case 6:
                ActivityTaskRunner.schedule(activity, 8, new DeepLinkAction(activity, 21));
                return;
            case 7:
                SessionManager sessionManager = activity.getUserSession();
                Intent createHomeIntent = activity.createHomeIntent();
                Intent[] intentArr = new Intent[2];
                // The home intent, carrying the selected msisdn, goes first, so the porting status
                // screen starts on top of it and back returns home.
                intentArr[0] = ViewUtils.putMsisdnExtra(sessionManager, createHomeIntent, "current_selected_yes_id");
                intentArr[1] = new Intent(activity, CheckPortingStatusVerifyDetailsActivity.class);
                activity.startActivities(intentArr);
                activity.finish();
                return;
            case 8:
                // An empty plan_account_status passes. Any other value except ACTIVE, in any case,
                // shows the default error and finishes. For example, "active" proceeds and
                // "SUSPENDED" stops.
                if (!TextUtils.isEmpty(PrefUtils.readString(activity, "plan_account_status")) && !StringUtils.equalsIgnoreCase(PrefUtils.readString(activity, "plan_account_status"), "ACTIVE", true)) {
                    UiUtils.showToast(activity, activity.getString(R.string.default_error_message));
                    activity.finish();
                    return;
                } else {
                    ActivityTaskRunner.schedule(activity, 5, new DeepLinkNavigator(activity, 22));
                    return;
                }
            case 9:
                // With call settings disabled the activity just finishes and opens nothing.
                if (FeatureFlags.isCallSettingsEnabled()) {
                    Intent intent = new Intent(activity, DashboardActivity.class);
                    intent.putExtra("is_profile_screen", true);
                    intent.putExtra("current_selected_yes_id", PrefUtils.readString(activity, "yesid"));
                    intent.addFlags(335708160);
                    Intent[] intentArr2 = new Intent[2];
                    intentArr2[0] = intent;
                    intentArr2[1] = new Intent(activity, CallSettingsActivity.class);
                    activity.startActivities(intentArr2);
                    activity.finish();
                    return;
                }
                activity.finish();
                return;
            case 10:
                SessionManager sessionManager2 = activity.getUserSession();
                // Allowed only for a postpaid account with service type M and hierarchy type 0 or
                // 1. For example, postpaid, M and hierarchy 2 gets the no-permission dialog, and
                // the activity is left open.
                if (ViewUtils.isAccountType(sessionManager2, "POSTPAID", true) && StringUtils.equalsIgnoreCase(sessionManager2.getSelectedAccount().serviceType, "M", true) && (StringUtils.equalsIgnoreCase(sessionManager2.getSelectedAccount().hierarchyType, "1", true) || StringUtils.equalsIgnoreCase(sessionManager2.getSelectedAccount().hierarchyType, "0", true))) {
                    ActivityTaskRunner.schedule(activity, 2, new DeepLinkNavigator(activity, 19));
                    return;
                }
                String string = activity.getString(R.string.no_permission_subline_text_new);
                // getClass() throws NullPointerException on a null string, so showErrorDialog is
                // never given null.
                string.getClass();
                activity.showErrorDialog(string);
                return;
            case 11:
                // Same pattern as case 3: the flag needs the network, but the dashboard opens
                // regardless.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    PrefUtils.saveBoolean(activity, "is_digital_product_deeplink", true);
                }
                activity.openDashboard(true);
                return;
            case 12:
                if (FeatureFlags.isIlmuEnabled()) {
                    PrefUtils.saveBoolean(activity, "is_ilmu_chat_popup", true);
                    SessionManager sessionManager3 = activity.getUserSession();
                    // Logged-in users go to the dashboard and others to login. The selected msisdn
                    // is used, or the stored yesid when the msisdn is null or empty.
                    Intent intent2 = SessionManager.isLoggedIn() ? new Intent(activity, DashboardActivity.class) : new Intent(activity, NewLoginActivity.class);
                    intent2.addFlags(335708160);
                    String msisdn = sessionManager3.getSelectedAccount().msisdn;
                    if (msisdn != null && msisdn.length() != 0) {
                        intent2.putExtra("current_selected_yes_id", sessionManager3.getSelectedAccount().msisdn);
                    } else {
                        intent2.putExtra("current_selected_yes_id", PrefUtils.readString(activity, "yesid"));
                    }
                    activity.startActivity(intent2);
                    activity.finish();
                    return;
                }
                activity.finish();
                return;
            case 13:
                // Guests get the no-permission dialog and stay on this activity; everyone else is
                // scheduled into run type 17, the add-on screen.
                if (activity.getUserSession().isGuestSession()) {
                    String errorMessage = activity.getString(R.string.no_permission_subline_text_new);
                    errorMessage.getClass();
                    activity.showErrorDialog(errorMessage);
                    return;
                } else {
                    ActivityTaskRunner.schedule(activity, 3, new DeepLinkAction(activity, 17));
                    return;
                }
            case 14:
                // When no one is logged in the user is sent to login instead of the
                // enquiry status screens.
                if (SessionManager.isLoggedIn()) {
                    // Type 22 opens the profile dashboard, then the check-status screen, then
                    // enquiry status.
                    ActivityTaskRunner.schedule(activity, 6, new DeepLinkAction(activity, 22));
                    return;
                } else {
                    activity.openLogin();
                    return;
                }
            case 15:
                // Decided by the selected account's type; when that type is disabled the activity
                // only finishes.
                if (FeatureFlags.isAccountTypeEnabled(activity.getUserSession().getSelectedAccount().accountType)) {
                    ActivityTaskRunner.schedule(activity, 7, new DeepLinkNavigator(activity, 18));
                    return;
                } else {
                    activity.finish();
                    return;
                }
            case 0:
                // Unlike cases 3 and 11, this flag is stored without a network check.
                PrefUtils.saveBoolean(activity, "is_share_rr_link_deep_link", true);
                activity.openDashboard(false);
                return;
            default:
                // Reached by type 16, by any negative value and by anything above 15, including
                // run's types 17 to 22.
                ParseDeepLinkActivity.openRewardsDashboardWithActivities(activity);
                return;
        }
    }

    @Override
    public void run() {
        int i = type;
        ParseDeepLinkActivity activity = this.activity;
        switch (i) {
            case 17:
                Intent createHomeIntent = activity.createHomeIntent();
                SessionManager sessionManager = activity.getUserSession();
                Intent attachYesId = ViewUtils.putMsisdnExtra(sessionManager, createHomeIntent, "current_selected_yes_id");
                Intent putExtra = new Intent(activity, (Class<?>) AddOnsVerticalActivity.class).putExtra("is_need_to_call_buy_now_api", true);
                // The addon_category_name param maps, ignoring case, to a localized label. For
                // example, "data" gives label_data_addon, while an empty or unknown name such as
                // "SMS" leaves the label empty.
                String addonCategoryName = activity.getDeepLinkParam("addon_category_name");
                String string = "";
                if (!TextUtils.isEmpty(addonCategoryName)) {
                    if (StringUtils.equalsIgnoreCase(addonCategoryName, "DATA", true)) {
                        string = activity.getString(R.string.label_data_addon);
                        string.getClass();
                    } else if (StringUtils.equalsIgnoreCase(addonCategoryName, "LTE", true)) {
                        string = activity.getString(R.string.label_lte_addon);
                        string.getClass();
                    } else if (StringUtils.equalsIgnoreCase(addonCategoryName, "VOICE", true)) {
                        string = activity.getString(R.string.label_voice_addon);
                        string.getClass();
                    } else if (StringUtils.equalsIgnoreCase(addonCategoryName, "UNLIMITED", true)) {
                        string = activity.getString(R.string.label_unlimited_addon);
                        string.getClass();
                    } else if (StringUtils.equalsIgnoreCase(addonCategoryName, "HOTSPOT", true)) {
                        string = activity.getString(R.string.label_hotspot_addon);
                        string.getClass();
                    }
                }
                // The add-on screen is stacked on the home intent, and addon_name is passed
                // unchanged as repeat_package_name.
                activity.startActivities(new Intent[]{attachYesId, putExtra.putExtra("selected_add_ons_category_name", string).putExtra("repeat_package_name", activity.getDeepLinkParam("addon_name"))});
                activity.finish();
                return;
            case 18:
                Intent[] intentArr = new Intent[2];
                // Types 18 and 19 build the same two-screen stack. Only 19 adds referral_code,
                // taken from the deep link's msisdn param.
                Intent intent = SessionManager.isLoggedIn() ? new Intent(activity, DashboardActivity.class) : new Intent(activity, NewPreLoginActivity.class);
                intent.addFlags(335708160);
                intentArr[0] = intent;
                intentArr[1] = new Intent(activity, (Class<?>) PlanSelectionActivity.class);
                activity.startActivities(intentArr);
                activity.finish();
                return;
            case 19:
                Intent[] intentArr2 = new Intent[2];
                Intent intent2 = SessionManager.isLoggedIn() ? new Intent(activity, DashboardActivity.class) : new Intent(activity, NewPreLoginActivity.class);
                intent2.addFlags(335708160);
                intentArr2[0] = intent2;
                Intent putExtra2 = new Intent(activity, (Class<?>) PlanSelectionActivity.class).putExtra("referral_code", activity.getDeepLinkParam("msisdn"));
                putExtra2.getClass();
                intentArr2[1] = putExtra2;
                activity.startActivities(intentArr2);
                activity.finish();
                return;
            case 20:
                Intent[] intentArr3 = new Intent[2];
                // Roaming rates opens over the profile dashboard, with country_name as the country
                // to preselect.
                Intent intent3 = new Intent(activity, DashboardActivity.class);
                intent3.putExtra("is_profile_screen", true);
                intent3.putExtra("current_selected_yes_id", PrefUtils.readString(activity, "yesid"));
                intent3.addFlags(335708160);
                intentArr3[0] = intent3;
                Intent putExtra3 = new Intent(activity, (Class<?>) RoamingRatesActivity.class);
                Intent putExtra4 = putExtra3.putExtra("select_country_for_roaming_rate", activity.getDeepLinkParam("country_name"));
                putExtra4.getClass();
                intentArr3[1] = putExtra4;
                activity.startActivities(intentArr3);
                activity.finish();
                return;
            case 21:
                // Only the logged-out branch adds flags to its first intent; the logged-in branch
                // uses createHomeIntent as it is.
                if (SessionManager.isLoggedIn()) {
                    activity.startActivities(new Intent[]{activity.createHomeIntent(), new Intent(activity, SimActivationActivity.class)});
                } else {
                    Intent[] intentArr4 = new Intent[2];
                    Intent intent4 = new Intent(activity, NewPreLoginActivity.class);
                    intent4.addFlags(335708160);
                    intentArr4[0] = intent4;
                    intentArr4[1] = new Intent(activity, SimActivationActivity.class);
                    activity.startActivities(intentArr4);
                }
                activity.finish();
                return;
            case 22:
                // A three-screen stack that ends with enquiry status for the sr_number_c param on
                // top. The first screen uses the selected msisdn rather than the stored yesid.
                SessionManager sessionManager5 = activity.getUserSession();
                Intent[] intentArr5 = new Intent[3];
                Intent intent5 = new Intent(activity, DashboardActivity.class);
                intent5.putExtra("is_profile_screen", true);
                intent5.putExtra("current_selected_yes_id", sessionManager5.getSelectedAccount().msisdn);
                intent5.addFlags(335708160);
                intentArr5[0] = intent5;
                Intent putExtra5 = new Intent(activity, SugarCRMActivity.class).putExtra("is_yes_care_check_status_screen", true);
                putExtra5.getClass();
                intentArr5[1] = putExtra5;
                Intent putExtra6 = new Intent(activity, (Class<?>) EnquiryStatusActivity.class).putExtra("ticket_sr_number", activity.getDeepLinkParam("sr_number_c"));
                putExtra6.getClass();
                intentArr5[2] = putExtra6;
                activity.startActivities(intentArr5);
                activity.finish();
                return;
            default:
                // CRM feedback for sr_number_c, opened over the dashboard, with the selected
                // msisdn as the selected id.
                SessionManager sessionManager6 = activity.getUserSession();
                Intent[] intentArr6 = new Intent[2];
                Intent intent6 = new Intent(activity, DashboardActivity.class);
                intent6.putExtra("current_selected_yes_id", sessionManager6.getSelectedAccount().msisdn);
                intent6.addFlags(335708160);
                intentArr6[0] = intent6;
                Intent putExtra7 = new Intent(activity, (Class<?>) CRMFeedbackActivity.class).putExtra("ticket_sr_number", activity.getDeepLinkParam("sr_number_c"));
                putExtra7.getClass();
                intentArr6[1] = putExtra7;
                activity.startActivities(intentArr6);
                activity.finish();
                return;
        }
    }

    /**
     * The switch key for both navigate and run.
     */
    public final int type;
}
