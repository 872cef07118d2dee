/*
 * One Function1 type serves several callbacks for a rewards wallet fragment, with kind choosing
 * the branch. Kinds 0 to 5 handle loading state, error bodies, throwables, logged errors and two
 * status signals. Those branches act through the fragment's host BaseActivity, and each does
 * nothing when the host is null. Any other kind treats the value as rewards history details: it
 * stores them and may navigate to the rewards option screen. Every branch skips a null value and
 * returns Unit.INSTANCE. The value must match the type its kind expects, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails;

public final class YesCallbackHandler implements Function1 {
  /**
   * Values 0 to 5 pick the branches of the switch; any other value falls through to the rewards
   * history handling after it.
   */
  public final int kind;
  public final RewardsWalletFragment viewModel;

  public YesCallbackHandler(RewardsWalletFragment fragment, int kind) {
    this.kind = kind;
    viewModel = fragment;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 5: {
        // For kinds 5 and 4, only a non-null Boolean matters; whether it is true or false is never
        // read.
        if ((Boolean) value != null) {
          BaseActivity host = viewModel.host;
          if (host != null) {
            host.handleStatusEvent();
          }
        }

        return Unit.INSTANCE;
      }
      case 4: {
        if ((Boolean) value != null) {
          BaseActivity host = viewModel.host;
          if (host != null) {
            host.handleSessionEvent();
          }
        }

        return Unit.INSTANCE;
      }
      case 3: {
        ErrorInfo errorInfo = (ErrorInfo) value;
        if (errorInfo != null) {
          BaseActivity host = viewModel.host;
          if (host != null) {
            // The fragment's simple class name is passed with the error's exception and message.
            host.logException(errorInfo.exception, RewardsWalletFragment.class.getSimpleName(), errorInfo.message);
          }
        }

        return Unit.INSTANCE;
      }
      case 2: {
        Throwable throwable = (Throwable) value;
        if (throwable != null) {
          BaseActivity host = viewModel.host;
          if (host != null) {
            host.handleError(throwable);
          }
        }

        return Unit.INSTANCE;
      }
      case 1: {
        ResponseErrorBody errorBody = (ResponseErrorBody) value;
        if (errorBody != null) {
          BaseActivity host = viewModel.host;
          if (host != null) {
            // The host shows the text produced by the error body's getDisplayErrorMessage.
            host.showErrorMessage(errorBody.getDisplayErrorMessage());
          }
        }

        return Unit.INSTANCE;
      }
      // Suppression lasts one loading cycle. With loadingSuppressed true, a true value shows
      // nothing. The next false resets it to false and hides loading. The following true then
      // shows loading.
      case 0:
        Boolean flag = (Boolean) value;
        if (flag != null) {
          boolean isLoading = flag;
          StateValue suppressed = viewModel.loadingSuppressed;
          if (isLoading) {
            // The stored value is unboxed here, so a null in loadingSuppressed would throw
            // NullPointerException.
            if (!(Boolean) ((MutableStateValue) suppressed).getValue() && viewModel.host != null) {
              viewModel.host.showLoading();
            }
          } else {
            ((MutableStateValue) suppressed).setValue(Boolean.FALSE);
            if (viewModel.host != null) {
              viewModel.host.hideLoading();
            }
          }
        }

        return Unit.INSTANCE;
    }

    // This is reached only for kinds outside 0 to 5.
    ResponseRewardsHistoryDetails resp = (ResponseRewardsHistoryDetails) value;
    RewardsWalletFragment viewModel = this.viewModel;

    if (resp != null) {
      ((MutableStateValue) viewModel.rewardsHistoryDetails).setValue(resp);

      Context context = MyYes4G.instance;
      // Either flag, both read from the "MyYes" preferences file, triggers navigation. The two
      // reads go through different helpers.
      if (context.getSharedPreferences("MyYes", 0).getBoolean("is_rewards_redeem_option_deeplink_navigation", false)
          || TextFormatter2.getBoolean(MyYes4G.instance, "MyYes", 0, "is_rewards_cashout_deeplink_navigation", false)) {
        MyYes4G app = MyYes4G.instance;
        // The redeem flag is removed before navigating, so a later response does not navigate
        // again because of that flag.
        PrefUtils.remove(app, "is_rewards_redeem_option_deeplink_navigation");
        viewModel.navigateToRewardsOption();
      }
    }

    return Unit.INSTANCE;
  }
}
