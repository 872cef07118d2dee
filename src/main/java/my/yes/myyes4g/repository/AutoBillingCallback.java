/*
 * Turns the response of an auto-billing status update into calls on a ResultCallback. onFailure
 * forwards transport errors unchanged. onResponse reads the error body once, then tries these
 * steps in order: success for HTTP 200 with response code "0"; UpdateAutoBillingStatusRetry
 * launched on a coroutine for a "-1" body whose error code isScareCode739 accepts; an API error
 * built from a "-1" body; and an API error parsed from the error body. A 401 whose error body
 * isScareAuthError accepts skips all of these and goes to a token request instead, and any
 * exception on the way ends in onUnexpectedError.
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
import my.yes.myyes4g.webservices.response.ytlservice.updateautobilling.ResponseUpdateAutoBillingStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BillingRetryAction;
import unnamed.AccountServiceRepository;
import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.StringUtils;

public final class AutoBillingCallback implements Callback<ResponseUpdateAutoBillingStatus> {
    /**
     * Not used by this class itself; it is handed to the coroutine retry and to the
     * BillingRetryAction behind the token request.
     */
    public final AccountServiceRepository account;
    public final ResultCallback callback;
    /**
     * onResponse never reads this flag; both retry paths receive it as given.
     */
    public final boolean retry;

    public AutoBillingCallback(ResultCallback autoRenewalCallback, AccountServiceRepository ytlServiceRepository, boolean retry) {
        this.account = ytlServiceRepository;
        this.callback = autoRenewalCallback;
        this.retry = retry;
    }

    @Override
    public final void onFailure(Call<ResponseUpdateAutoBillingStatus> call, Throwable th) {
        this.callback.onFailure(th);
    }

    @Override
    public final void onResponse(Call<ResponseUpdateAutoBillingStatus> call, Response<ResponseUpdateAutoBillingStatus> response) {
        String str;
        try {
            // The error body can be read only once, so its text is kept in str for both the auth
            // check and the final parse; str is "" when the response has none.
            if (response.errorBody() != null) {
                ResponseBody errorBody = response.errorBody();
                str = errorBody.string();
            } else {
                str = "";
            }
            int code = response.code();
            // Everything except a 401 that isScareAuthError accepts is handled inside this block.
            // A 401 with any other body still ends in the parse step below.
            if (code != 401 || !BaseRepository.isScareAuthError(str)) {
                if (response.code() == 200 && response.body() != null) {
                    ResponseUpdateAutoBillingStatus responseUpdateAutoBillingStatus = response.body();
                    // Success needs both HTTP 200 and response code "0"; a 200 carrying any other
                    // code goes on to the checks below.
                    if (StringUtils.matches(responseUpdateAutoBillingStatus.getResponseCode(), "0", true)) {
                        this.callback.success(response.body());
                        return;
                    }
                }
                // Default error code, used when a "-1" body carries no error code of its own.
                String errorCode = "-1";
                // Retrofit gives a body only for 2xx responses, so this re-login check can fire
                // for any 2xx, not just 200.
                if (response.body() != null) {
                    BaseResponse baseResponse = response.body();
                    if (StringUtils.matches(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
                        baseResponse = response.body();
                        if (BaseRepository.isScareCode739(baseResponse != null ? baseResponse.getErrorCode() : null)) {
                            // The coroutine runs on Dispatchers.Default with the same repository,
                            // retry flag and callback, and onResponse returns without calling the
                            // callback itself.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateAutoBillingStatusRetry(this.account, this.retry, this.callback, null));
                            return;
                        }
                    }
                }
                if (response.code() == 200 && response.body() != null) {
                    ResponseUpdateAutoBillingStatus responseUpdateAutoBillingStatus2 = response.body();
                    if (StringUtils.matches(responseUpdateAutoBillingStatus2.getResponseCode(), "-1", true)) {
                        ResponseUpdateAutoBillingStatus responseUpdateAutoBillingStatus3 = response.body();
                        // Example: a 200 with response code "-1" and error code "" is reported as
                        // ResponseErrorBody("-1", display message); a non-empty error code takes
                        // the place of "-1".
                        if (!TextUtils.isEmpty(responseUpdateAutoBillingStatus3.getErrorCode())) {
                            responseUpdateAutoBillingStatus3 = response.body();
                            errorCode = responseUpdateAutoBillingStatus3.getErrorCode();
                        }
                        responseUpdateAutoBillingStatus3 = response.body();
                        this.callback.onApiError(new ResponseErrorBody(errorCode, responseUpdateAutoBillingStatus3.getDisplayResponseMessage()));
                        return;
                    }
                }
                // Reached for non-2xx responses and for a 2xx whose response code is neither "0"
                // nor "-1". In that second case str is "" and Gson returns null for empty input.
                Object parsedError = MyYes4G.instance.getGson().fromJson(str, ResponseErrorBody.class);
                // An error body that parses to nothing is reported as an unexpected error
                Objects.requireNonNull(parsedError);
                this.callback.onApiError((ResponseErrorBody) parsedError);
                return;
            }
            // The RetryTask carries a BillingRetryAction built from the same callback, repository
            // and retry flag.
            BaseRepository.requestTokenAlt(new RetryTask(false, this.account, new BillingRetryAction(this.callback, this.account, this.retry), 1));
        } catch (Exception e) {
            // str is reused for the body serialized by Gson; for a non-2xx response the body is
            // null and the message becomes "null".
            str = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo2 = new ErrorInfo();
            errorInfo2.exception = e;
            errorInfo2.message = str;
            this.callback.onUnexpectedError(errorInfo2);
            e.printStackTrace();
        }
    }
}
