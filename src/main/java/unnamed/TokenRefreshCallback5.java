/*
 * Retrofit callback for a token response, used to serve a CRM request whose token may have run
 * out. A 401 whose message says the token is expired or invalid starts a token refresh with a new
 * instance of this class. When that refresh succeeds, success asks the repository to retry the
 * original request with the same credential and callback. Transport failures reach the callback as
 * network errors; every other failure becomes one generic error with code -1 and a fixed string
 * resource.
 */
package unnamed;

import android.content.Context;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.token.ResponseToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenRefreshCallback5 implements ResultCallback, Callback<ResponseToken> {
    public final CrmRepository repository;
    public final String credential;
    public final ResultCallback callback;

    public TokenRefreshCallback5(CrmRepository crmRepository, String str, ResultCallback resultCallback) {
        this.repository = crmRepository;
        this.credential = str;
        this.callback = resultCallback;
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in a different order.
     */
    public TokenRefreshCallback5(CrmRepository crmRepository, ResultCallback resultCallback, String str) {
        this.repository = crmRepository;
        this.callback = resultCallback;
        this.credential = str;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onApiError(ResponseErrorBody responseErrorBody) {
        // Every kind of refresh failure is reduced to the same generic error, and the original
        // details are dropped.
        Context context = MyYes4G.appContext;
        String str = context.getString(2131886414);
        this.callback.onApiError(new ResponseErrorBody("-1", str));
    }

    @Override
    public void onNetworkError(Throwable th) {
        Context context = MyYes4G.appContext;
        String str = context.getString(2131886414);
        this.callback.onApiError(new ResponseErrorBody("-1", str));
    }

    @Override
    public void onRequestError(ErrorInfo errorInfo) {
        Context context = MyYes4G.appContext;
        String str = context.getString(2131886414);
        this.callback.onApiError(new ResponseErrorBody("-1", str));
    }

    @Override
    public void onFailure(Call<ResponseToken> call, Throwable th) {
        this.callback.onNetworkError(th);
    }

    @Override
    public void onResponse(Call<ResponseToken> call, Response<ResponseToken> response) {
        // Stays empty unless the response has an error body; that message decides whether a 401
        // counts as an expired token.
        String str = "";

        if (ResponseParser.errorBody(call, response) != null) {
            str = ResponseParser.errorMessage(response);
        }

        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(str)) {
            // The new instance receives the refresh result, and its success then retries the
            // original request.
            BaseRepository.refreshToken(new TokenRefreshCallback5(this.repository, this.credential, this.callback));
            return;
        }

        // Only a 200 with a non-null body counts as success; other 2xx codes fall through to the
        // generic error.
        if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
            this.callback.success(response.body());
            return;
        }

        Context context = MyYes4G.appContext;
        String str7 = context.getString(2131886414);
        this.callback.onApiError(new ResponseErrorBody("-1", str7));
    }

    @Override
    public void success(Object o) {
        // The refreshed token result is ignored; the repository runs the original request again.
        this.repository.retryRequest(this.credential, this.callback);
    }
}
