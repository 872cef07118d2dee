/*
 * Routes a parsed deep link to screens, using an index fixed at construction and the
 * ParseDeepLinkActivity that supplies the session, preferences and deep-link parameters and does
 * every launch. navigate() is the DeepLinkHandler entry point and run() is the FollowUpAction
 * entry point. Some navigate() cases pass a fresh DeepLinkNavigator with a run() index to
 * ActivityTaskRunner.requestForAuthCreds, so run() may be called later. Most branches call
 * startActivities with a home or dashboard intent first and the target screen last, so the target
 * sits on top of the dashboard, then finish the parsing activity. Error branches show a dialog and
 * leave the activity open.
 */
package unnamed;

import my.yes.myyes4g.activity.billing.BillingInfoActivity;
import my.yes.myyes4g.activity.yescare.SugarCRMActivity;
import my.yes.myyes4g.activity.yesroam.RoamingActivationActivity;
import android.content.Intent;

import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity;
import my.yes.myyes4g.activity.common.ParseDeepLinkActivity;
import my.yes.myyes4g.activity.mnp.MnpSwitchToYesActivity;
import my.yes.myyes4g.activity.networktestdrive.NTDEligibilityCheckActivity;
import my.yes.myyes4g.preferences.PrefUtils;

import my.yes.myyes4g.activity.dashboard.DashboardActivity;
import my.yes.myyes4g.activity.login.NewPreLoginActivity;
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity;
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherActivity;
import my.yes.myyes4g.activity.referralsandrewards.MyRewardsSeeHistoryActivity;
import my.yes.myyes4g.activity.reload.ReloadPlanVerticalActivity;
/**
 * Turns a parsed deep link into screen launches. navigate() handles indices 0 to 15 and sends any
 * other value to the profile dashboard. run() handles 17 to 22 and sends any other value to the
 * SugarCRM screen. Index 16 has no case in either.
 */
public final class DeepLinkNavigator implements DeepLinkHandler, FollowUpAction {

    /**
     * Chooses the switch case in both navigate() and run(). A navigator built with a run() index
     * such as 20 falls to the default branch if navigate() is called on it.
     */
    public final int actionIndex;
    /**
     * Every intent uses this activity as its context. Most branches finish it once the new screens
     * are started.
     */
    public final ParseDeepLinkActivity activity;

    public DeepLinkNavigator(ParseDeepLinkActivity activity, int actionIndex) {
        this.actionIndex=actionIndex;
        this.activity=activity;
    }

    @Override
    public void navigate() {
        switch(actionIndex) {
            // Rewards dashboard for the selected account's msisdn, with the cashback screen
            // stacked on top.
            case 0:
                Intent dashboardRedeemIntent = new Intent(activity, DashboardActivity.class);
                dashboardRedeemIntent.putExtra("is_rewards_screen", true);
                dashboardRedeemIntent.putExtra("current_selected_yes_id", activity.getUserSession().getSelectedAccount().msisdn);
                // NEW_TASK with CLEAR_TASK wipes the existing task, so this dashboard becomes the
                // root beneath the second intent.
                dashboardRedeemIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                Intent cashbackIntent0 = new Intent(activity, my.yes.myyes4g.activity.referralsandrewards.CashbackActivity.class);
                activity.startActivities(new Intent[]{dashboardRedeemIntent, cashbackIntent0});
                activity.finish();
                break;
            case 1:
                // The preference flag is written only when the network is up, but the rewards
                // dashboard opens either way.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    PrefUtils.saveBoolean(activity, "is_referrals_signup_deeplink_navigation", true);
                }
                ParseDeepLinkActivity.openRewardsDashboardWithActivities(activity);
                break;
            case 2:
                Intent dashboardIntent2 = new Intent(activity, DashboardActivity.class);
                dashboardIntent2.putExtra("is_rewards_screen", true);
                dashboardIntent2.putExtra("current_selected_yes_id", activity.getUserSession().getSelectedAccount().msisdn);
                dashboardIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                Intent seeHistoryIntent = new Intent(activity, MyRewardsSeeHistoryActivity.class);
                activity.startActivities(new Intent[]{dashboardIntent2, seeHistoryIntent});
                activity.finish();
                break;
            case 3:
                // Unlike cases 0 and 2, the id here comes from the "yesid" preference rather than
                // from the session's selected account.
                Intent dashboardIntent3 = new Intent(activity, DashboardActivity.class);
                dashboardIntent3.putExtra("is_buy_now_screen", true);
                dashboardIntent3.putExtra("current_selected_yes_id", PrefUtils.readString(activity, "yesid"));
                dashboardIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // Only one intent, so no screen is stacked above the dashboard.
                activity.startActivity(dashboardIntent3);
                activity.finish();
                break;
            case 4:
                // Same pattern as case 1: the flag is conditional on the network and the
                // navigation is not.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    PrefUtils.saveBoolean(activity, "is_rewards_cashout_deeplink_navigation", true);
                }
                ParseDeepLinkActivity.openRewardsDashboard(activity);
                break;
            case 5:
                final SessionManager sm5 = activity.getUserSession();
                // The check on the selected account's serviceType is case-insensitive, so "m" and
                // "M" both pass. Any other value shows the error dialog and does not finish the
                // activity.
                if (sm5.getSelectedAccount().serviceType.equalsIgnoreCase("M")) {
                    Intent dashboardIntent5 = activity.createHomeIntent();
                    // putExtra returns the same Intent, so the two chained extras land on the home
                    // intent that is launched below the billing screen.
                    dashboardIntent5 = dashboardIntent5.putExtra("current_selected_yes_id", sm5.getSelectedAccount().msisdn).putExtra("is_profile_screen", true);
                    Intent billingIntent = new Intent(activity, BillingInfoActivity.class);
                    activity.startActivities(new Intent[]{dashboardIntent5, billingIntent});
                    activity.finish();
                } else {
                    String errorMsgDialog5 = activity.getString(R.string.deeplink_error_msg);
                    activity.showErrorDialog(errorMsgDialog5);
                }
                break;
            case 14:
                // Non-prepaid accounts get the error dialog. Prepaid ones go through the
                // credential request with a navigator built for index 20, whose run() stacks
                // ReloadPlanVerticalActivity over home.
                boolean isPrepaidUser14 = ViewUtils.isAccountType(activity.getUserSession(), "PREPAID", true);
                if (isPrepaidUser14) {
                    ActivityTaskRunner.requestForAuthCreds(activity, 1, new DeepLinkNavigator(activity, 20));
                } else {
                    String st14 = activity.getString(R.string.deeplink_error_msg);
                    activity.showErrorDialog(st14);
                }
                break;
            case 13:
                // The feature flag depends on the selected account's accountType. When it is off,
                // the activity just finishes and nothing opens.
                boolean isAIBotEnabled13 = FeatureFlags.isAiBotEnabled(activity.getUserSession().getSelectedAccount().accountType);
                if (isAIBotEnabled13) {
                    // The preference is saved before openDashboard(false), so it is already stored
                    // when the dashboard is opened.
                    PrefUtils.saveBoolean(activity, "is_ai_bot_screen", true);
                    activity.openDashboard(false);
                } else {
                    activity.finish();
                }
                break;
            case 12:
                // No gate here: the flag is saved and the dashboard opened unconditionally.
                PrefUtils.saveBoolean(activity, "is_digital_promotion_popup", true);
                activity.openDashboard(false);
                break;
            case 11:
                Intent loginIntent;
                // The root screen depends on login state: the dashboard when logged in, otherwise
                // the pre-login screen. In both cases the eligibility-check screen is stacked on
                // top.
                boolean isUserConnected11 = SessionManager.isLoggedIn();
                if (isUserConnected11) {
                    loginIntent = new Intent(activity, DashboardActivity.class);
                } else {
                    loginIntent = new Intent(activity, NewPreLoginActivity.class);
                }
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Intent intent11 = new Intent(activity, NTDEligibilityCheckActivity.class);
                activity.startActivities(new Intent[]{loginIntent, intent11});
                activity.finish();
                break;
            case 10:
                boolean isTinFlagEnabled = FeatureFlags.isTinEnabled();
                // Two gates. With the flag off the activity just finishes. With the flag on, a
                // serviceType other than "M" shows the error dialog instead.
                if (isTinFlagEnabled) {
                    final SessionManager sm = activity.getUserSession();
                    if (sm.getSelectedAccount().serviceType.equalsIgnoreCase("M")) {
                        PrefUtils.saveBoolean(activity, "is_tin_number_deeplink", true);
                        final Intent dashboardIntent = ViewUtils.putMsisdnExtra(sm, activity.createHomeIntent(), "current_selected_yes_id");
                        // Only the home intent is started. The saved is_tin_number_deeplink
                        // preference is the sole signal carried forward.
                        activity.startActivities(new Intent[]{dashboardIntent});
                        activity.finish();
                    } else {
                        String errorMsgDialog10 = activity.getString(R.string.deeplink_error_msg);
                        activity.showErrorDialog(errorMsgDialog10);
                    }
                } else {
                    activity.finish();
                }
                break;
            case 9:
                // When AppConfig.isSuitecrm is false, handleFeatureDisabled() runs and no
                // credentials are requested.
                boolean isSipfeatureEnabled9 = AppConfig.isSuitecrm;
                if (!isSipfeatureEnabled9) {
                    activity.handleFeatureDisabled();
                } else {
                    // Uses the same request code 6 as case 15 but passes a DeepLinkAction rather
                    // than a DeepLinkNavigator.
                    ActivityTaskRunner.requestForAuthCreds(activity, 6, new DeepLinkAction(activity, 23));
                }
                break;
            case 8:
                // Flag saved only with network, while the home screen opens regardless, as in
                // cases 1 and 4.
                if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                    PrefUtils.saveBoolean(activity, "is_supplementary_line_plan_deeplink_navigation", true);
                }
                Intent intent8 = activity.createHomeIntent();
                // putMsisdnExtra takes the id from the session. Case 3 and the default branch read
                // it from preferences.
                intent8 = ViewUtils.putMsisdnExtra(activity.getUserSession(), intent8, "current_selected_yes_id");
                activity.startActivities(new Intent[]{intent8});
                activity.finish();
                break;
            case 7:
                Intent dashboardIntent7 = activity.createHomeIntent();
                dashboardIntent7 = ViewUtils.putMsisdnExtra(activity.getUserSession(), dashboardIntent7, "current_selected_yes_id");
                // Number-porting screen stacked on the home intent.
                Intent intent7 = new Intent(activity, MnpSwitchToYesActivity.class);
                activity.startActivities(new Intent[]{dashboardIntent7, intent7});
                activity.finish();
                break;
            case 6:
                // No feature or account gate: credentials are always requested with code 9 before
                // the follow-up action.
                ActivityTaskRunner.requestForAuthCreds(activity, 9, new DeepLinkAction(activity, 18));
                break;
            case 15:
                boolean isSipfeatureEnabled15 = AppConfig.isSuitecrm;
                if (!isSipfeatureEnabled15) {
                    activity.handleFeatureDisabled();
                } else {
                    // Callback index 23 has no case in run(), so it ends in the default
                    // branch there, which builds the SugarCRM screen from the sr_* deep link
                    // parameters.
                    ActivityTaskRunner.requestForAuthCreds(activity, 6, new DeepLinkNavigator(activity, 23));
                }
                break;
            default:
                // Reached for any index without a case, for example 16 or any of the run() indices
                // 17–22, and opens the profile screen using the "yesid" preference.
                Intent intent = activity.createHomeIntent();
                intent = intent.putExtra("current_selected_yes_id", PrefUtils.readString(activity, "yesid"))
                        .putExtra("is_profile_screen", true);
                activity.startActivities(new Intent[]{intent});
                activity.finish();
                break;
        }
    }

    @Override
    public void run() {
        switch(actionIndex) {
            // Single flagged dashboard intent that opens the chatbot view, with the id read from
            // the "yesid" preference.
            case 18:
                final Intent chatbotIntent = new Intent(activity, DashboardActivity.class);
                chatbotIntent.putExtra("is_chatbot_screen", true);
                chatbotIntent.putExtra("current_selected_yes_id", PrefUtils.readString(activity, "yesid"));
                chatbotIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                activity.startActivity(chatbotIntent);
                activity.finish();
                break;
            case 17:
                // Profile dashboard rebuilt as a new task root, with the roaming activation screen
                // launched above it.
                final Intent dashboardProfileIntent = new Intent(activity, DashboardActivity.class);

                dashboardProfileIntent.putExtra("is_profile_screen", true);
                dashboardProfileIntent.putExtra("current_selected_yes_id", activity.getUserSession().getSelectedAccount().msisdn);
                dashboardProfileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                activity.startActivities(new Intent[]{dashboardProfileIntent, new Intent(activity, RoamingActivationActivity.class)});

                activity.finish();
                break;
            case 22:
                // SIM replacement ID verification stacked over home.
                Intent dashboardIntent22 = activity.createHomeIntent();
                dashboardIntent22 = ViewUtils.putMsisdnExtra(activity.getUserSession(), dashboardIntent22, "current_selected_yes_id");
                Intent intent22 = new Intent(activity, SimReplacementVerifyIdActivity.class);
                activity.startActivities(new Intent[]{dashboardIntent22, intent22});
                activity.finish();
                break;
            case 21:
                Intent dashboardIntent21 = activity.createHomeIntent();
                dashboardIntent21 = ViewUtils.putMsisdnExtra(activity.getUserSession(), dashboardIntent21, "current_selected_yes_id");
                final Intent intent21 = new Intent(activity, RedeemVoucherActivity.class);
                // Copies the voucher_serial_no deep-link parameter onto the voucher screen's
                // intent under a different extra key.
                intent21.putExtra("shopee_voucher_serial_no", activity.getDeepLinkParam("voucher_serial_no"));
                activity.startActivities(new Intent[]{dashboardIntent21, intent21});
                activity.finish();
                break;
            // Reached from navigate() case 14 after the credential request, for prepaid accounts
            // only.
            case 20:
                Intent dashboardIntent20 = activity.createHomeIntent();
                dashboardIntent20 = ViewUtils.putMsisdnExtra(activity.getUserSession(), dashboardIntent20, "current_selected_yes_id");
                Intent intent20 = new Intent(activity, ReloadPlanVerticalActivity.class);
                activity.startActivities(new Intent[]{dashboardIntent20, intent20});
                activity.finish();
                break;
            case 19:
                // Bill payment screen stacked over home. No case in navigate() creates a navigator
                // with this index.
                Intent dashboardIntent19 = activity.createHomeIntent();
                dashboardIntent19 = ViewUtils.putMsisdnExtra(activity.getUserSession(), dashboardIntent19, "current_selected_yes_id");
                Intent intent19 = new Intent(activity, BillPaymentActivity.class);
                activity.startActivities(new Intent[]{dashboardIntent19, intent19});
                activity.finish();
                break;
            default:
                // Catch-all that also serves index 23 from navigate() case 15: a profile dashboard
                // root for the selected account's msisdn.
                final Intent dashboardCrmIntent = new Intent(activity, DashboardActivity.class);
                dashboardCrmIntent.putExtra("is_profile_screen", true);
                dashboardCrmIntent.putExtra("current_selected_yes_id", activity.getUserSession().getSelectedAccount().msisdn);
                dashboardCrmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                Intent sugarCrmIntent = new Intent(activity, SugarCRMActivity.class);
                // Each of the six sr_* deep-link parameters is copied to the matching scrm_sr_*
                // extra, whatever getDeepLinkParam returns for it.
                sugarCrmIntent = sugarCrmIntent.putExtra("scrm_sr_type", activity.getDeepLinkParam("sr_type"))
                        .putExtra("scrm_sr_sub_type", activity.getDeepLinkParam("sr_sub_type"))
                        .putExtra("scrm_sr_description", activity.getDeepLinkParam("sr_description"))
                        .putExtra("scrm_sr_address", activity.getDeepLinkParam("sr_address"))
                        .putExtra("scrm_sr_latitude", activity.getDeepLinkParam("sr_latitude"))
                        .putExtra("scrm_sr_longitude", activity.getDeepLinkParam("sr_longitude"));
                // Dashboard first and CRM screen second, so pressing back from the CRM screen
                // returns to the profile dashboard.
                activity.startActivities(new Intent[]{dashboardCrmIntent, sugarCrmIntent});
                activity.finish();
                break;
        }
    }

}
