/*
 * Relays the result of a repository call to a NotificationParams callback and recovers from an
 * expired token. In onResponse, a 401 whose error body the base repository judges expired or
 * invalid starts a token request with a fresh instance of this class, whose success method, once
 * given a result, calls getPreLoginBackground again with the same callback. A 200 with a body goes
 * to callback.success; every other response, error, throwable or token failure becomes a generic
 * error body.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.YesShopPreLoginBannerRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.token.ResponseToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenRefreshCallback2 implements ResultCallback, Callback {

    public final YesShopPreLoginBannerRepository repository;

    public final NotificationParams callback;

    public TokenRefreshCallback2(final YesShopPreLoginBannerRepository repository, NotificationParams callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onError(final ResponseErrorBody errorBody) {
        // The incoming errorBody is discarded; like the other failure paths it becomes code "-1"
        // with a fixed string resource.
        Context context = MyYes4G.appContext;
        ResponseErrorBody unknownError = new ResponseErrorBody("-1", context.getString(2131886414));
        callback.onError(unknownError);
    }

    @Override
    public void onThrowable(final Throwable t) {
        Context context = MyYes4G.appContext;
        ResponseErrorBody unknownError = new ResponseErrorBody("-1", context.getString(2131886414));
        callback.onError(unknownError);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTokenFailure(ErrorInfo errorInfo) {
        Context context = MyYes4G.appContext;
        ResponseErrorBody unknownError = new ResponseErrorBody("-1", context.getString(2131886414));
        callback.onError(unknownError);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Transport failures keep their original throwable rather than becoming the generic error.
        callback.onFailure(t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The error body is read only when one exists; otherwise an empty string goes to the
        // expiry check.
        String errorResponse = ResponseUtil.getErrorBody(call, response) != null ? ResponseUtil.readErrorBody(response) : "";
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED
                && BaseRepository.isTokenExpiredOrInvalid(errorResponse)) {
            // Token expired: request a new one and retry afterwards
            final YesShopPreLoginBannerRepository repo = this.repository;
            BaseRepository.requestToken(new TokenRefreshCallback2(repo, callback));
        } else {
            if (response.code() == HttpURLConnection.HTTP_OK && response.isSuccessful() && response.body() != null) {
                callback.success(response.body());
            } else {
                Context context = MyYes4G.appContext;
                ResponseErrorBody unknownError = new ResponseErrorBody("-1", context.getString(2131886414));
                callback.onError(unknownError);
            }
        }
    }

    @Override
    public void success(Object resultObject) {
        // The token itself is not used; a result of any other type would fail this cast with
        // ClassCastException.
        ResponseToken token = (ResponseToken) resultObject;
        repository.getPreLoginBackground(callback);
    }
}
