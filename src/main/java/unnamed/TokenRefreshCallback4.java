/*
 * Handles the response to a device filter request and also serves as the callback for refreshing
 * an expired access token. A 401 with an expired token starts BaseRepository.refreshToken with a
 * new instance, and once the refresh succeeds, success repeats getDeviceFilter with the same
 * listener. A 200 response with a body goes to the listener's success. Every other outcome, except
 * a transport failure or a cancel, reaches the listener as a ResponseErrorBody with code -1 and
 * one fixed message string.
 */
package unnamed;

import android.content.Context;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.YesShopRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.token.ResponseToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenRefreshCallback4 implements ResultCallback, Callback {
    public final YesShopRepository repository;
    public final FilterFetchListener callback;

    public TokenRefreshCallback4(
            YesShopRepository repository, FilterFetchListener callback) {
        super();
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onErrorBody(ResponseErrorBody responseErrorBody) {
        Context context = MyYes4G.appContext;
        // Any error body from the refresh call is replaced by the same generic message, so its
        // details are not passed on.
        String s = context.getString(2131886414);
        ResponseErrorBody errorBody = new ResponseErrorBody("-1", s);
        this.callback.onErrorBody((ResponseErrorBody) errorBody);
    }

    @Override
    public void onNetworkError(Throwable t) {
        // Network errors during the refresh are likewise turned into the generic error body
        // instead of reaching onNetworkError.
        Context context = MyYes4G.appContext;
        String s = context.getString(2131886414);
        ResponseErrorBody errorBody = new ResponseErrorBody("-1", s);
        this.callback.onErrorBody((ResponseErrorBody) errorBody);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onErrorResponse(ErrorInfo errorInfo) {
        // Builds the same generic error body as the other failure paths.
        Context context = MyYes4G.appContext;
        String s = context.getString(2131886414);
        ResponseErrorBody errorBody = new ResponseErrorBody("-1", s);
        this.callback.onErrorBody((ResponseErrorBody) errorBody);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Transport failures of the original request go to the listener unchanged, as network
        // errors.
        this.callback.onNetworkError(t);
    }

    @Override
    public void onResponse(
            Call call, Response response) {
        // Empty when StringFormatter.getErrorBody returns null, so the expiry check then sees an
        // empty string.
        String errorBodyString =
                StringFormatter.getErrorBody(call, response) != null ? StringFormatter.readErrorBody(response) : "";
        // An expired token is refreshed first and the request is then retried.
        if (response.code() == 401 && BaseRepository.isTokenExpired(errorBodyString)) {
            YesShopRepository repository = this.repository;
            FilterFetchListener callback = this.callback;
            BaseRepository.refreshToken(
                    new TokenRefreshCallback4(repository, callback));
            return;
        }
        // Only status 200 counts: a 201 or a 204, or a 200 with a null body, falls through to the
        // generic error.
        if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
            this.callback.success(response.body());
            return;
        }
        Context context = MyYes4G.appContext;
        String s = context.getString(2131886414);
        ResponseErrorBody errorBody = new ResponseErrorBody("-1", s);
        this.callback.onErrorBody((ResponseErrorBody) errorBody);
    }

    @Override
    public void success(Object response) {
        ResponseToken token = (ResponseToken) response;
        this.repository.getDeviceFilter(this.callback);
    }
}
