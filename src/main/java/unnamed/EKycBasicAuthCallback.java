/*
 * Handles the eKYC basic auth response and also serves as the callback for a token refresh. On a
 * 401 with an expired token, onResponse refreshes the token, and success then re-issues the same
 * request with the same token and callback. Any refresh failure becomes a generic server-side
 * error with code -1. A response code of 0 stores the session id and message key in preferences
 * and on the repository before reporting success. A code of -1 reports the server's display
 * message, and anything else goes through the error JSON.
 */
package unnamed;

import android.content.Context;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class EKycBasicAuthCallback implements ResultCallback, Callback {
    public final EKycVerificationRepository repository;
    public final ResultCallback callback;
    public final String token;

    public EKycBasicAuthCallback(EKycVerificationRepository repository, ResultCallback callback, String token) {
        this.repository = repository;
        this.callback = callback;
        this.token = token;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network or conversion failures go straight to the caller's onException.
        this.callback.onException(t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String errorJson = "";
            if (response.errorBody() != null) {
                ResponseBody errorBody = response.errorBody();
                // The error body can be read only once, so its text is kept in errorJson for both
                // the expiry check and the final parse.
                errorJson = errorBody.string();
            }
            int code = response.code();
            // An expired token is refreshed first and the request is then repeated.
            if (code == 401 && BaseRepository.isTokenExpired(errorJson)) {
                // The new instance carries the same repository, token and caller callback, so the
                // retry reports to the original caller.
                BaseRepository.requestTokenAlt(new EKycBasicAuthCallback(this.repository, this.token, this.callback));
                return;
            }
            if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
                Object body = response.body();
                // Success requires HTTP 200, a successful response, a non-null body and a response
                // code matching 0.
                if (StringUtils.matches(((ResponseEKycBasicAuth) body).getResponseCode(), "0", true)) {
                    ResponseEKycBasicAuth sessionAuth = (ResponseEKycBasicAuth) response.body();
                    PrefUtils.saveString(MyYes4G.instance, "ekyc_session_id", sessionAuth != null ? sessionAuth.getSessionId() : null);
                    ResponseEKycBasicAuth keyAuth = (ResponseEKycBasicAuth) response.body();
                    PrefUtils.saveString(MyYes4G.instance, "ekyc_message_key", keyAuth != null ? keyAuth.getMessageKey() : null);
                    ResponseEKycBasicAuth pendingAuth = (ResponseEKycBasicAuth) response.body();
                    // Besides the stored preference, the repository also keeps the session id in
                    // memory.
                    this.repository.pendingSessionId = pendingAuth != null ? pendingAuth.getSessionId() : null;
                    this.callback.success(response.body());
                    return;
                }
            }
            // This check skips isSuccessful, so a 200 body with response code -1 is still reported
            // with its display message.
            if (response.code() == 200 && response.body() != null) {
                Object body = response.body();
                if (StringUtils.matches(((ResponseEKycBasicAuth) body).getResponseCode(), "-1", true)) {
                    Object failedBody = response.body();
                    this.callback.onError(new ResponseErrorBody("-1", ((ResponseEKycBasicAuth) failedBody).getDisplayResponseMessage()));
                    return;
                }
            }
            // Any other outcome is parsed from the error JSON. Parse or cast failures, and an empty
            // error JSON, land in the catch and are reported as an ErrorInfo with the body as JSON.
            ResponseErrorBody parsedError = MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class);
            if (parsedError == null) {
                throw new IllegalStateException("No error body");
            }
            this.callback.onError(parsedError);
        } catch (Exception e) {
            String responseJson = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = responseJson;
            this.callback.onErrorResult(errorInfo);
        }
    }

    @Override
    public void success(Object response) {
        // Runs when the token refresh succeeds, and issues the original request again.
        this.repository.fetchEKycBaseAuth(this.token, this.callback);
    }

    @Override
    public void onError(ResponseErrorBody errorBody) {
        Context context = MyYes4G.instance;
        // The caller never sees the refresh error itself: each of these three failure paths sends
        // the same -1 error with a generic message.
        this.callback.onError(new ResponseErrorBody("-1", context.getString(R.string.lbl_something_went_wrong_on_server_side_message)));
    }

    @Override
    public void onException(Throwable e) {
        Context context = MyYes4G.instance;
        this.callback.onError(new ResponseErrorBody("-1", context.getString(R.string.lbl_something_went_wrong_on_server_side_message)));
    }

    @Override
    public void onErrorResult(ErrorInfo errorInfo) {
        Context context = MyYes4G.instance;
        this.callback.onError(new ResponseErrorBody("-1", context.getString(R.string.lbl_something_went_wrong_on_server_side_message)));
    }

    /**
     * Sets the same fields as the other constructor but takes token before callback; onResponse
     * uses this one for the refresh.
     */
    public EKycBasicAuthCallback(EKycVerificationRepository repository, String token, ResultCallback callback) {
        this.repository = repository;
        this.token = token;
        this.callback = callback;
    }
}
