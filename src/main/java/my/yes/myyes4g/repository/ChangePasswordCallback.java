/*
 * Delivers the outcome of a change-password Retrofit call to a ResultCallback, in the same order
 * of checks as ApiResponseCallback2 but with an added retry flag. An HTTP 401 with matching error
 * text goes to a token request carrying a ChangePasswordRetry; a 200 ResponseChangePassword with
 * responseCode "0" goes to success; responseCode "-1" with an isScareCode739 error code launches
 * ChangePasswordAfterReLogin on the IO dispatcher; other 200 bodies with "-1" become onError;
 * anything else is parsed from the error text. Exceptions end in onDataReceived with an ErrorInfo.
 */
package my.yes.myyes4g.repository;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.changepassword.ResponseChangePassword;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.StringUtils;
import unnamed.ChangePasswordRetry;
import unnamed.SelfCareRepository;

public final class ChangePasswordCallback<T> implements Callback<T> {
    public final SelfCareRepository scope;
    public final ResultCallback callback;
    /**
     * Passed unchanged to ChangePasswordRetry and ChangePasswordAfterReLogin; onResponse never
     * branches on it.
     */
    public final boolean retry;
    public final String primaryId;
    public final String secondaryId;

    public ChangePasswordCallback(
            SelfCareRepository scope,
            ResultCallback callback,
            boolean retry,
            String primaryId,
            String secondaryId) {
        this.scope = scope;
        this.callback = callback;
        this.retry = retry;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    /**
     * Network-level failures are forwarded as is, with no token request or retry.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        this.callback.onFailure(t);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResultCallback callback = this.callback;
        // Stays empty when the response has no error body; the 401 test and the final parse both
        // read it.
        String errorJson = "";

        Exception e;
        // An exception while reading the error body reaches the outer catch, and one from
        // response.code() leaves through break failed; both end at onDataReceived below.
        try {
            failed:
            {
                if (response.errorBody() != null) {
                    ResponseBody errorBody = response.errorBody();
                    errorJson = errorBody.string();
                }

                int statusCode;
                try {
                    statusCode = response.code();
                } catch (Exception e1) {
                    e = e1;
                    break failed;
                }
                String secondaryId = this.secondaryId;
                String primaryId = this.primaryId;
                SelfCareRepository scope = this.scope;

                try {
                    // A 401 also needs isScareAuthError on the error text; a 401 without it falls
                    // through to the fallback. On a match, requestTokenAlt is called, the call is
                    // repeated through ChangePasswordRetry, and the adapter is not called here.
                    if (statusCode == 401 && BaseRepository.isScareAuthError(errorJson)) {
                        // Handle auth error
                        boolean retry = this.retry;
                        // The retry object is filled field by field with the same callback,
                        // repository, flag and IDs this instance holds.
                        ChangePasswordRetry navigator = new ChangePasswordRetry();
                        navigator.callback = callback;
                        navigator.repository = scope;
                        navigator.retry = retry;
                        navigator.primaryId = primaryId;
                        navigator.secondaryId = secondaryId;
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, navigator, 1));
                        return;
                    }

                    if (response.code() == 200 && response.body() != null) {
                        ResponseChangePassword body = (ResponseChangePassword) response.body();
                        // Intrinsics.checkNotNull throws NullPointerException on null, which the
                        // catch turns into an onDataReceived report.
                        Intrinsics.checkNotNull(body);
                        if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                            callback.success(response.body());
                            return;
                        }
                    }

                    // No HTTP 200 is required here: any body with responseCode "-1" and an
                    // isScareCode739 error code triggers re-login instead of onError.
                    if (response.body() != null) {
                        ResponseChangePassword body = (ResponseChangePassword) response.body();
                        String code = body != null ? body.getResponseCode() : null;
                        if (StringUtils.equalsIgnoreCase(code, "-1", true)) {
                            body = (ResponseChangePassword) response.body();
                            code = body != null ? body.getErrorCode() : null;
                            if (BaseRepository.isScareCode739(code)) {
                                // The coroutine reads this.retry directly, the same value the 401
                                // path copies into ChangePasswordRetry; onResponse returns without
                                // waiting for it.
                                BuildersKt.launch(
                                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                        EmptyCoroutineContext.INSTANCE,
                                        CoroutineStart.DEFAULT,
                                        new ChangePasswordAfterReLogin(
                                                scope, this.retry, primaryId, secondaryId, callback, null
                                        )
                                );
                                return;
                            }
                        }
                    }

                    if (response.code() == 200 && response.body() != null) {
                        ResponseChangePassword body = (ResponseChangePassword) response.body();
                        Intrinsics.checkNotNull(body);
                        if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                            String errorCode;
                            body = (ResponseChangePassword) response.body();
                            Intrinsics.checkNotNull(body);
                            // Example: an error code of null or "" gives ResponseErrorBody("-1",
                            // message); a non-empty code is used as given.
                            if (!TextUtils.isEmpty(body.getErrorCode())) {
                                errorCode = ((ResponseChangePassword) response.body()).getErrorCode();
                                Intrinsics.checkNotNull(errorCode);
                            } else {
                                errorCode = "-1";
                            }

                            body = (ResponseChangePassword) response.body();
                            Intrinsics.checkNotNull(body);
                            String message = body.getDisplayResponseMessage();
                            ResponseErrorBody responseErrorBody = new ResponseErrorBody(errorCode, message);
                            callback.onError(responseErrorBody);
                            return;
                        }
                    }

                    // Non-200 responses without an auth match end here, with the error text
                    // decoded into ResponseErrorBody.
                    MyYes4G app = MyYes4G.instance;
                    Intrinsics.checkNotNull(app);
                    ResponseErrorBody errorObj = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                    // A null from Gson fails this check and is reported through onDataReceived
                    // instead of onError.
                    Intrinsics.checkNotNullExpressionValue(errorObj, "fromJson(...)");
                    callback.onError(errorObj);
                    return;
                } catch (Exception ex) {
                    e = ex;
                }
            }
        } catch (Exception ex) {
            e = ex;
        }

        // Reached only with e set: each catch assigns it, and every path through the try blocks
        // that does not throw returns before this point.
        MyYes4G app = MyYes4G.instance;
        String json = app.getGson().toJson(response.body());
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.exception = e;
        errorInfo.message = json;
        callback.onDataReceived(errorInfo);
        e.printStackTrace();
    }
}
