/*
 * Turns the response of an auto-reload status update into calls on a ResultCallback. The amount,
 * msisdn, planCode and retry values are kept only to hand them to the retry objects. onResponse
 * reads the error body once, then tries these steps in order: a token request for a 401 that
 * isScareAuthError accepts; success for HTTP 200 with response code "0";
 * UpdateAutoReloadStatusRetry launched on a coroutine for a "-1" body whose error code
 * isScareCode739 accepts; an API error built from a "-1" body; and an API error parsed from the
 * error body. Exceptions are caught, kept in a local, and reported through onUnexpectedError after
 * the try.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.text.TextUtils;

import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.updateautoreload.ResponseUpdateAutoReloadStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AutoReloadRetryAction;
import unnamed.AccountServiceRepository;
import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.StringUtils;

public final class AutoReloadCallback implements Callback<ResponseUpdateAutoReloadStatus> {
    /**
     * The repository is passed on to AutoReloadRetryAction and to the coroutine retry; this class
     * makes no calls on it.
     */
    public final AccountServiceRepository account;
    /**
     * Like msisdn, planCode and retry, this field is never read in onResponse except to build the
     * two retry objects.
     */
    public final long amount;
    public final ResultCallback callback;
    public final String msisdn;
    public final String planCode;
    public final boolean retry;

    public AutoReloadCallback(long amount, ResultCallback autoReloadResultCallback, AccountServiceRepository ytlServiceRepository, String msisdn, String planCode, boolean retry) {
        this.account = ytlServiceRepository;
        this.callback = autoReloadResultCallback;
        this.retry = retry;
        this.amount = amount;
        this.msisdn = msisdn;
        this.planCode = planCode;
    }

    @Override
    public final void onFailure(Call<ResponseUpdateAutoReloadStatus> call, Throwable th) {
        this.callback.onFailure(th);
    }

    @Override
    public final void onResponse(Call<ResponseUpdateAutoReloadStatus> call, Response<ResponseUpdateAutoReloadStatus> response) {
        Exception e;
        try {
            String errorBodyText;
            // The error body can be read only once, so its text is kept for both the auth check
            // and the final parse; the text is "" when there is no error body.
            if (response.errorBody() != null) {
                ResponseBody errorBody = response.errorBody();
                errorBodyText = errorBody.string();
            } else {
                errorBodyText = "";
            }
            // The auth check runs first here, so a 401 with this body never reaches the success or
            // re-login checks. A 401 with any other body ends in the parse step.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                // The AutoReloadRetryAction carries every value this callback was built with, so
                // the token request can pass them on.
                BaseRepository.requestTokenAlt(new RetryTask(false, this.account, new AutoReloadRetryAction(this.amount, this.callback, this.account, this.msisdn, this.planCode, this.retry), 1));
                return;
            }
            // This value is both the response code compared at the API-error step and the default
            // error code that step reports.
            String errorCode = "-1";
            if (response.code() == 200 && response.body() != null) {
                ResponseUpdateAutoReloadStatus responseUpdateAutoReloadStatus = response.body();
                // Success needs HTTP 200 and response code "0"; any other 200 continues to the
                // checks below.
                if (StringUtils.matches(responseUpdateAutoReloadStatus.getResponseCode(), "0", true)) {
                    this.callback.success(response.body());
                    return;
                }
            }
            // Retrofit gives a body only for 2xx responses, so this check can fire for any 2xx
            // with response code "-1".
            if (response.body() != null) {
                BaseResponse baseResponse = response.body();
                if (StringUtils.matches(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
                    baseResponse = response.body();
                    if (BaseRepository.isScareCode739(baseResponse != null ? baseResponse.getErrorCode() : null)) {
                        // The coroutine runs on Dispatchers.Default with the repository, retry
                        // flag, amount, msisdn, planCode and callback, and this method returns
                        // without notifying the callback.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateAutoReloadStatusRetry(this.account, this.retry, this.amount, this.msisdn, this.planCode, this.callback, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                ResponseUpdateAutoReloadStatus responseUpdateAutoReloadStatus2 = response.body();
                // errorCode still holds "-1" here, so this compares the response code with "-1",
                // exactly as the re-login check does.
                if (StringUtils.matches(responseUpdateAutoReloadStatus2.getResponseCode(), errorCode, true)) {
                    ResponseUpdateAutoReloadStatus responseUpdateAutoReloadStatus3 = response.body();
                    // Example: a 200 with code "-1" and error code "" is reported as
                    // ResponseErrorBody("-1", display message); a non-empty error code replaces
                    // the "-1".
                    if (!TextUtils.isEmpty(responseUpdateAutoReloadStatus3.getErrorCode())) {
                        responseUpdateAutoReloadStatus3 = response.body();
                        errorCode = responseUpdateAutoReloadStatus3.getErrorCode();
                    }
                    responseUpdateAutoReloadStatus3 = response.body();
                    this.callback.onApiError(new ResponseErrorBody(errorCode, responseUpdateAutoReloadStatus3.getDisplayResponseMessage()));
                    return;
                }
            }
            // Reached for non-2xx responses and for a 2xx whose code is neither "0" nor "-1". In
            // that second case errorBodyText is "" and Gson returns null for empty input.
            Object parsedError = MyYes4G.instance.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
            // An error body that parses to nothing is reported as an unexpected error
            Objects.requireNonNull(parsedError);
            this.callback.onApiError((ResponseErrorBody) parsedError);
            return;
        } catch (Exception e2) {
            // Every path inside the try returns, so the code after it runs only once an exception
            // has been caught; e keeps that exception for the report.
            e = e2;
        }
        // For a non-2xx response body() is null, so Gson writes "null" as the message.
        String serialize = MyYes4G.instance.getGson().toJson(response.body());
        ErrorInfo errorInfo2 = new ErrorInfo();
        errorInfo2.exception = e;
        errorInfo2.message = serialize;
        this.callback.onUnexpectedError(errorInfo2);
        e.printStackTrace();
    }
}
