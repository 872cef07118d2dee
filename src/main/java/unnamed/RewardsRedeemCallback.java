/*
 * Callbacks for the rewards redeem screen, with caseIndex fixed at construction choosing how
 * invoke treats its payload. Case 0 builds the redeem options for the account and session and
 * emits them into a lazy list. The other cases react to emitted loading, error, cash-out and
 * session values by showing or hiding dialogs, starting screens or reporting errors, and ignore a
 * null payload. Every case returns Unit.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.referralsandrewards.CashOutInProgressPopupActivity;
import my.yes.myyes4g.activity.referralsandrewards.RewardsCashOutActivity;
import my.yes.myyes4g.activity.referralsandrewards.RewardsListContent;
import my.yes.myyes4g.activity.referralsandrewards.RewardsRedeemActivity;
import my.yes.myyes4g.model.RewardsItem;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails;

public final class RewardsRedeemCallback implements Function1 {
    public final int caseIndex;
    public final RewardsRedeemActivity activity;

    public RewardsRedeemCallback(RewardsRedeemActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object payload) {
        int caseIndex = this.caseIndex;
        RewardsRedeemActivity activity = this.activity;
        switch (caseIndex) {
            case 0:
                LazyListScope lazyListBuilder = (LazyListScope) payload;
                lazyListBuilder.getClass();
                ArrayList rewardsItems = new ArrayList();
                SessionManager userSession = activity.getUserSession();
                // Prepaid accounts get a reload option and others a bill payment option; non-guest
                // sessions also get buy add-ons, so a prepaid non-guest gets reload, then add-ons.
                if (ViewUtils.isAccountType(userSession, "PREPAID", true)) {
                    String reloadTitle = activity.getString(R.string.reload);
                    reloadTitle.getClass();
                    rewardsItems.add(new RewardsItem("redeem_reload", reloadTitle, R.color.rewards_reload, R.drawable.ic_reload_rewards));
                    if (!userSession.isGuestSession()) {
                        String buyAddOnTitle = activity.getString(R.string.buy_addon);
                        buyAddOnTitle.getClass();
                        rewardsItems.add(new RewardsItem("redeem_buy_addons", buyAddOnTitle, R.color.rewards_buy_addons, R.drawable.ic_buy_addons_rewards));
                    }
                } else {
                    String billPaymentTitle = activity.getString(R.string.paybill);
                    billPaymentTitle.getClass();
                    rewardsItems.add(new RewardsItem("redeem_bill_payment", billPaymentTitle, R.color.rewards_bill_payment, R.drawable.ic_pay_bill_rewards));
                    if (!userSession.isGuestSession()) {
                        String buyAddOnTitle = activity.getString(R.string.buy_addon);
                        buyAddOnTitle.getClass();
                        rewardsItems.add(new RewardsItem("redeem_buy_addons", buyAddOnTitle, R.color.rewards_buy_addons, R.drawable.ic_buy_addons_rewards));
                    }
                }
                Intent intent = activity.getIntent();
                // Cash-out is added only when the launching intent carries the server flag set to
                // true; a missing extra counts as false.
                if (intent != null && intent.hasExtra("is_cash_out_enabled_from_server") && intent.getBooleanExtra("is_cash_out_enabled_from_server", false)) {
                    String cashOutTitle = activity.getString(R.string.rewards_cash_out);
                    cashOutTitle.getClass();
                    rewardsItems.add(new RewardsItem("redeem_cash_out", cashOutTitle, R.color.rewards_cashout, R.drawable.ic_cash_out_rewards));
                    SharedPreferences prefs = activity.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
                    prefs.getClass();
                    // The deep-link flag is removed before the cash-out action runs, so later runs
                    // of this case do not trigger it again.
                    if (prefs.getBoolean("is_rewards_cashout_deeplink_navigation", false)) {
                        PrefUtils.removeValues(activity, "is_rewards_cashout_deeplink_navigation");
                        // This runs while the list is still being built, before any item is
                        // emitted.
                        activity.handleRedeemAction("redeem_cash_out");
                    }
                }
                int size = rewardsItems.size();
                // The item count is fixed here; e.g. a prepaid non-guest account with cash-out
                // enabled emits three items: reload, buy add-ons, cash out. Keys and content types
                // are null.
                lazyListBuilder.items(size, null, index -> null, (Function4) ComposableLambdaKt.composableLambdaInstance(802480018, true,
                        new RewardsListContent(0, activity, rewardsItems)));
                return Unit.INSTANCE;
            case 1:
                Boolean isLoading = (Boolean) payload;
                if (isLoading != null) {
                    // True shows the loading dialog and starts the session timer; false dismisses
                    // it and stops the timer, keeping the two paired.
                    if (isLoading.booleanValue()) {
                        activity.showLoadingDialog();
                        activity.startSessionTimer();
                    } else {
                        activity.dismissLoadingDialog();
                        activity.stopSessionTimer();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) payload;
                if (responseErrorBody != null) {
                    // Error bodies become an info dialog with their display message, while raw
                    // throwables in the next case go to the network error handler.
                    activity.showInfoDialog(responseErrorBody.getDisplayErrorMessage());
                }
                return Unit.INSTANCE;
            case 3:
                Throwable th = (Throwable) payload;
                if (th != null) {
                    activity.handleNetworkError(th);
                }
                return Unit.INSTANCE;
            case 4:
                ErrorInfo errorInfo = (ErrorInfo) payload;
                if (errorInfo != null) {
                    // Reports with the screen's name as the tag; String.valueOf passes a null
                    // message on as the text "null".
                    activity.reportException(errorInfo.exception, "RewardsRedeemActivity", String.valueOf(errorInfo.message));
                }
                return Unit.INSTANCE;
            case 5:
                ResponsePreviousCashOutDetails responsePreviousCashOutDetails = (ResponsePreviousCashOutDetails) payload;
                if (responsePreviousCashOutDetails != null) {
                    // Allowed cash-outs open the cash-out screen for a result under the activity's
                    // redeem request code, with the details attached; otherwise only the
                    // in-progress popup is shown.
                    if (responsePreviousCashOutDetails.getCashOutAllowed()) {
                        Intent cashOutIntent = new Intent(activity, (Class<?>) RewardsCashOutActivity.class);
                        cashOutIntent.putExtra("rewards_cash_out_details", responsePreviousCashOutDetails);
                        activity.startActivityForResult(cashOutIntent, activity.getRedeemRequestCode());
                    } else {
                        activity.startActivity(new Intent(activity, (Class<?>) CashOutInProgressPopupActivity.class));
                    }
                }
                return Unit.INSTANCE;
            case 6:
                Boolean sessionExpired = (Boolean) payload;
                if (sessionExpired != null) {
                    // The Boolean's value is not read: any non-null emission, true or false, shows
                    // the logout dialog, and the default case treats the no-internet value the
                    // same way.
                    activity.showSessionLogoutDialog();
                }
                return Unit.INSTANCE;
            default:
                Boolean networkError = (Boolean) payload;
                if (networkError != null) {
                    activity.showNoInternetDialog();
                }
                return Unit.INSTANCE;
        }
    }
}
