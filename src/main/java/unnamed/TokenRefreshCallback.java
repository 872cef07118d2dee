/*
 * Handles the response to a request for the pre-login banner repository and runs
 * getBroadbandAccessories again after a token refresh. As a Retrofit Callback, it sends a 401
 * whose body reads as an expired or invalid token to BaseRepository.requestToken, with a new
 * instance as the callback. That instance's success then reruns getBroadbandAccessories with the
 * same request time and callback. onFailure hands the throwable to the callback; every other
 * failure path reports the same generic connection error with code "-1".
 */
package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.YesShopPreLoginBannerRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenRefreshCallback implements ResultCallback, Callback {
    public final ResponseCallback callback;
    public final long requestTime;
    public final YesShopPreLoginBannerRepository repository;

    public TokenRefreshCallback(YesShopPreLoginBannerRepository yesShopPreLoginBannerRepository, ResponseCallback response, long time) {
        this.repository = yesShopPreLoginBannerRepository;
        this.callback = response;
        this.requestTime = time;
    }

    @Override
    public void handleThrowable(Throwable th) {
        MyYes4G context = MyYes4G.instance;
        // Unlike onFailure, this path turns the throwable into the generic error instead of
        // passing it on.
        this.callback.onError(new ResponseErrorBody("-1", context.getString(R.string.popup_message_connection_error_B000_C000_P000_R000)));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onStatusError(ErrorInfo errorInfo) {
        MyYes4G context = MyYes4G.instance;
        this.callback.onError(new ResponseErrorBody("-1", context.getString(R.string.popup_message_connection_error_B000_C000_P000_R000)));
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        this.callback.handleThrowable(th);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String errorBody;
        // The error body is read only when hasBody returns non-null; otherwise the token check
        // below sees an empty string.
        if (StringJoiner.hasBody(call, response) != null) {
            errorBody = StringJoiner.bodyString(response);
        } else {
            errorBody = "";
        }
        // For example, a 401 with an expired token starts a refresh, a 401 for any other reason
        // gets the generic error, and a 200 with a null body also gets the generic error.
        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorBody)) {
            BaseRepository.requestToken(new TokenRefreshCallback(this.repository, this.requestTime, this.callback));
        } else if (response.code() != 200 || !response.isSuccessful() || response.body() == null) {
            MyYes4G context = MyYes4G.instance;
            this.callback.onError(new ResponseErrorBody("-1", context.getString(R.string.popup_message_connection_error_B000_C000_P000_R000)));
        } else {
            ResponseCallback response2 = this.callback;
            Object body = response.body();
            // Only a 200 that is successful and has a non-null body reaches the callback's
            // success.
            response2.success(body);
        }
    }

    @Override
    public void onError(ResponseErrorBody responseErrorBody) {
        MyYes4G context = MyYes4G.instance;
        this.callback.onError(new ResponseErrorBody("-1", context.getString(R.string.popup_message_connection_error_B000_C000_P000_R000)));
    }

    @Override
    public void success(Object responseToken) {
        // Here success is the token request's result; the token object itself is ignored and the
        // original fetch runs again.
        this.repository.getBroadbandAccessories(this.requestTime, this.callback);
    }

    /**
     * Sets the same fields as the first constructor with time and callback swapped; the refresh
     * path in onResponse uses this one.
     */
    public TokenRefreshCallback(YesShopPreLoginBannerRepository yesShopPreLoginBannerRepository, long time, ResponseCallback response) {
        this.repository = yesShopPreLoginBannerRepository;
        this.requestTime = time;
        this.callback = response;
    }
}
