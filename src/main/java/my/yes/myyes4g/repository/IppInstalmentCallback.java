/*
 * Turns the Retrofit reply to a monthly instalment detail request into at most one outcome on a
 * ResultCallback, or hands the work to a retry. The error body text is read first. A 401 that
 * BaseRepository.isTokenExpired accepts starts a token request carrying an IppInstalmentRetry. A
 * 200 body with responseCode "0" is a success. A "-1" body whose error code passes
 * BaseRepository.isScareCode739 launches a re-login coroutine. Everything else becomes an error.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail.ResponseGetIppMonthlyInstalment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.IppInstalmentRetry;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.SelfCareRepository;

/**
 * The type parameter is not checked: onResponse casts every body to
 * ResponseGetIppMonthlyInstalment, so attaching this callback to any other call ends in the catch
 * block with a ClassCastException.
 */
public final class IppInstalmentCallback<T> implements Callback<T> {

    /**
     * Read only when the 401 retry or the re-login coroutine is built, so the request can be
     * issued again with the same account.
     */
    public final long accountId;
    public final SelfCareRepository context;
    /**
     * Like accountId, read only when the retry objects are rebuilt.
     */
    public final double amount;
    /**
     * Receives success, onError, onFailure or onResult. The retry paths pass it on instead of
     * calling it here.
     */
    public final ResultCallback callback;

    public IppInstalmentCallback(double amount, long accountId, SelfCareRepository context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        this.accountId = accountId;
        this.amount = amount;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // A transport failure produces no HTTP reply, so none of the status or responseCode logic
        // applies and the throwable goes straight through.
        callback.onFailure(throwable);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResultCallback callback = this.callback;
        String responseBody = "";
        try {
            // OkHttp lets a ResponseBody be read only once, so it is read here and reused by both
            // the 401 check and the final Gson fallback. It stays "" when errorBody is null.
            if (response.errorBody() != null) {
                ResponseBody errorBody = response.errorBody();
                responseBody = errorBody.string();
            }
            // A 401 whose body isExpired rejects is not retried and falls through to the error
            // paths below.
            if (response.code() == 401) {
                if (BaseRepository.isTokenExpired(responseBody)) {
                    SelfCareRepository context = this.context;
                    IppInstalmentRetry retry = new IppInstalmentRetry(this.amount, this.accountId, context, callback);
                    // The retry wraps the same callback, so the caller hears from the repeated
                    // request; nothing is reported from this invocation.
                    BaseRepository.requestTokenAlt(new RetryTask(false, context, retry, 1));
                    return;
                }
            }
            // StringsKt.equals treats a null responseCode as a mismatch, so a body without one
            // skips success rather than throwing.
            if (response.code() == 200 && response.body() != null) {
                Object body = response.body();
                if (StringsKt.equals(((ResponseGetIppMonthlyInstalment) body).getResponseCode(), "0", true)) {
                    callback.success(response.body());
                    return;
                }
            }
            // Checked for any status that yields a body, not only 200.
            if (response.body() != null) {
                ResponseGetIppMonthlyInstalment body2 = (ResponseGetIppMonthlyInstalment) response.body();
                if (StringsKt.equals(body2 != null ? body2.getResponseCode() : null, "-1", true)) {
                    ResponseGetIppMonthlyInstalment body3 = (ResponseGetIppMonthlyInstalment) response.body();
                    if (BaseRepository.isScareCode739(body3 != null ? body3.getErrorCode() : null)) {
                        kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                        SelfCareRepository context2 = this.context;
                        long accountId = this.accountId;
                        double amount = this.amount;
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetIppMonthlyInstalmentDetailsReLogin(context2, accountId, amount, this.callback, null));
                        return;
                    }
                }
            }
            // Replies that are not 200, or are 200 with no body, are described by the saved error
            // text parsed with Gson into ResponseErrorBody.
            if (response.code() != 200 || response.body() == null) {
                callback.onError(MyYes4G.instance.getGson().fromJson(responseBody, ResponseErrorBody.class));
                return;
            }
            Object body4 = response.body();
            // Past here the reply is 200 with a body. A responseCode other than "0" or "-1", for
            // example "2", reports the body's own error code, or "-1" when that is empty, together
            // with its display message.
            if (!StringsKt.equals(((ResponseGetIppMonthlyInstalment) body4).getResponseCode(), "-1", true)) {
                ResponseGetIppMonthlyInstalment other = (ResponseGetIppMonthlyInstalment) body4;
                callback.onError(new ResponseErrorBody(TextUtils.isEmpty(other.getErrorCode()) ? "-1" : other.getErrorCode(), other.getDisplayResponseMessage()));
                return;
            }
            // A "-1" body whose error code failed the isScareCode739 test is mapped the same way,
            // so errorCode "" with message m gives ResponseErrorBody("-1", m).
            Object body5 = response.body();
            String errorCode = ((ResponseGetIppMonthlyInstalment) body5).getErrorCode();
            Object body6 = response.body();
            String errorCode2 = TextUtils.isEmpty(errorCode) ? "-1" : ((ResponseGetIppMonthlyInstalment) body6).getErrorCode();
            Object body7 = response.body();
            callback.onError(new ResponseErrorBody(errorCode2, ((ResponseGetIppMonthlyInstalment) body7).getDisplayResponseMessage()));
        } catch (Exception e) {
            // Any exception above, such as an IOException while reading the error body or a failed
            // cast, goes to onResult, not onError, with the body serialised to JSON as the
            // message.
            String bodyJson = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            callback.onResult(errorInfo);
            e.printStackTrace();
        }
    }


}
