/*
 * Kotlin Function1 callback that routes a voucher redemption result to MerchantDetailsActivity,
 * with the branch fixed by the id given at construction. Id 0 expects a loading flag, 1 a server
 * error body, 2 a network Throwable, and any other id a ResponseVoucherRedeem. Every branch
 * ignores null input and returns Unit.INSTANCE, so an instance can stand wherever a Unit-returning
 * one-argument lambda is expected.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.rewards.MerchantDetailsActivity;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.crmrnr.voucher.ResponseVoucherRedeem;

public final class MerchantDetailsCallback implements Function1 {
    /**
     * Selects the branch in invoke, so the caller must pair each id with the value type that
     * branch casts to or invoke throws ClassCastException.
     */
    public final int id;
    public final MerchantDetailsActivity activity;

    public MerchantDetailsCallback(MerchantDetailsActivity merchantDetailsActivity, int i) {
        this.id = i;
        this.activity = merchantDetailsActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.id) {
            case 0:
                Boolean isLoading = (Boolean) obj;
                MerchantDetailsActivity merchantDetailsActivity = this.activity;
                // A null flag leaves the loading dialog as it is, while true shows it and false
                // dismisses it.
                if (isLoading != null) {
                    if (isLoading.booleanValue()) {
                        merchantDetailsActivity.showLoadingDialog();
                    } else {
                        merchantDetailsActivity.dismissLoadingDialog();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ResponseErrorBody responseErrorBody = (ResponseErrorBody) obj;
                MerchantDetailsActivity merchantDetailsActivity2 = this.activity;
                if (responseErrorBody != null) {
                    // The failure is tracked under the fail title string together with the
                    // selected account's msisdn before the server's display message is shown in a
                    // dialog.
                    merchantDetailsActivity2.trackScreenWithUser(merchantDetailsActivity2.getString(R.string.str_voucher_redeem_fail_title), merchantDetailsActivity2.getUserSession().getSelectedAccount().msisdn);
                    merchantDetailsActivity2.showInfoDialog(responseErrorBody.getDisplayErrorMessage());
                }
                return Unit.INSTANCE;
            case 2:
                Throwable th = (Throwable) obj;
                MerchantDetailsActivity merchantDetailsActivity3 = this.activity;
                if (th != null) {
                    merchantDetailsActivity3.handleNetworkError(th);
                }
                return Unit.INSTANCE;
            default:
                ResponseVoucherRedeem responseVoucherRedeem = (ResponseVoucherRedeem) obj;
                MerchantDetailsActivity merchantDetailsActivity4 = this.activity;
                if (responseVoucherRedeem != null) {
                    merchantDetailsActivity4.trackScreenWithUser(merchantDetailsActivity4.getString(R.string.str_voucher_redeem_success_title), merchantDetailsActivity4.getUserSession().getSelectedAccount().msisdn);
                    // A null or empty status only skips the toast, and the broadcast, RESULT_OK
                    // and finish still run.
                    if (!TextUtils.isEmpty(responseVoucherRedeem.getStatus())) {
                        android.widget.Toast.makeText(merchantDetailsActivity4, responseVoucherRedeem.getStatus(), android.widget.Toast.LENGTH_SHORT).show();
                    }
                                        // The local broadcast with action
                                        // "action_refresh_voucher_list" reaches in-process
                                        // receivers so they can reload the voucher list after this
                                        // screen closes.
                                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(merchantDetailsActivity4).sendBroadcast(new Intent("action_refresh_voucher_list"));
                    // setResult has to come before finish so that the calling activity receives
                    // RESULT_OK.
                    merchantDetailsActivity4.setResult(Activity.RESULT_OK);
                    merchantDetailsActivity4.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
