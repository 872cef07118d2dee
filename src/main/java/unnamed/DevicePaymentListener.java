package unnamed;

import android.app.Activity;
import android.content.Intent;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.payment.CreditCardActivity;
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList;

/**
 * Handles clicks on the device plan payment type screen, with kind choosing the action. Kind 0
 * saves the is_explore_more_device preference as true and closes the screen with RESULT_OK; kind 1
 * opens the credit card screen in CVV mode with the plan upgrade data and the selected number; any
 * other kind just finishes the activity.
 */
public final class DevicePaymentListener implements android.view.View.OnClickListener {

    // Fields
    public final int kind;
    public final DevicePlanPaymentTypeActivity activity;

    @Override
    public final void onClick(android.view.View view) {
        DevicePlanPaymentTypeActivity activity = this.activity;
        switch (kind) {
            case 0:
                MyYes4G folderService = MyYes4G.instance;
                folderService.getClass();
                // The flag is written through the application instance before finish, so storing
                // it does not depend on the closing activity.
                PrefUtils.saveBoolean(folderService, "is_explore_more_device", true);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 1:
                Intent extra = new Intent(activity, (Class<?>) CreditCardActivity.class).putExtra("is_credit_card_added", true);
                Intent extra2 = extra.putExtra("is_for_cvv", true).putExtra("plan_upgrade_and_conversion_data", activity.getPlanUpgradeData());
                AccountInfoList accountInfoListG = activity.getPlanUpgradeData().getAccountInfoList();
                // Without an account info list the selected_yes_id extra is still added, with a
                // null value.
                Intent extra3 = extra2.putExtra("selected_yes_id", accountInfoListG != null ? accountInfoListG.getMsisdn() : null);
                extra3.getClass();
                // The result comes back to the activity under getCardRequestCode, which its result
                // handling must match.
                activity.startActivityForResult(extra3, activity.getCardRequestCode());
                break;
            case 2:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }

    // Constructor
    public DevicePaymentListener(DevicePlanPaymentTypeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
