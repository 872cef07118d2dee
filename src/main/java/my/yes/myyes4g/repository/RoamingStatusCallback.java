/*
 * Handles the result of a roaming-status request that carries a limit and two flags. It follows
 * the same order as the kind 0 branch of GoWithYesNumberCallback, but reads the body as
 * ResponsePaymentSuccess: a 401 auth error leads to token renewal and a RoamingStatusRetry.
 * Otherwise it gives success on responseCode "0" or a coroutine re-login for a specific error
 * code. Remaining failures become onErrorResponse, and thrown exceptions become onException.
 */
package my.yes.myyes4g.repository;

import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.RoamingStatusRetry;
import unnamed.StringUtils;
import unnamed.SelfCareRepository;

public final class RoamingStatusCallback<T> implements Callback<T> {

    /**
     * The repository and the three request values are reused only to build the re-login task or
     * the retry, so a repeated request sends the same limit and flags.
     */
    public final SelfCareRepository presenter;
    public final ResultCallback callback;
    public final double limit;
    public final boolean roamingEnabled;
    public final boolean dataEnabled;

    public RoamingStatusCallback(double limit, ResultCallback resultCallback, SelfCareRepository ytlServiceRepository2, boolean roamingEnabled, boolean dataEnabled) {
        this.presenter = ytlServiceRepository2;
        this.callback = resultCallback;
        this.limit = limit;
        this.roamingEnabled = roamingEnabled;
        this.dataEnabled = dataEnabled;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Forwards transport failures unchanged with no retry; a null argument makes getClass
        // throw NullPointerException first.
        call.getClass();
        throwable.getClass();
        this.callback.onFailure(throwable);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ResultCallback resultCallback = this.callback;
        call.getClass();
        response.getClass();
        String errorJson = "";
        String resultErrorCode = "-1";
        try {
            // Read once because the stream can be consumed only once; the text feeds both the auth
            // check and the final parse.
            if (response.errorBody() != null) {
                ResponseBody errorBody = response.errorBody();
                errorBody.getClass();
                errorJson = errorBody.string();
            }
            String errorBodyJson = errorJson;
            // Renewal requires both a 401 status and isScareAuthError accepting the body; any
            // other 401 is handled as an ordinary error.
            if (response.code() != 401 || !BaseRepository.isScareAuthError(errorBodyJson)) {
                if (response.code() == 200 && response.body() != null) {
                    Object body = response.body();
                    body.getClass();
                    // For example, HTTP 200 with responseCode "0" or "0" in another case reaches
                    // success, while 200 with "1" falls through to the error paths.
                    if (StringsKt.equals(((ResponsePaymentSuccess) body).getResponseCode(), "0", true)) {
                        resultCallback.success(response.body());
                        return;
                    }
                }
                if (response.body() != null) {
                    BaseResponse baseResponse = (ResponsePaymentSuccess) response.body();
                    // A "-1" body whose errorCode passes isScareCode739 is given, together with
                    // the callback, to ManageRoamingStatusReLogin on the IO dispatcher; this
                    // method returns without a result.
                    if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
                        BaseResponse baseResponse2 = (ResponsePaymentSuccess) response.body();
                        if (BaseRepository.isScareCode739(baseResponse2 != null ? baseResponse2.getErrorCode() : null)) {
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ManageRoamingStatusReLogin(this.presenter, this.limit, this.roamingEnabled, this.dataEnabled, resultCallback, null));
                            return;
                        }
                    }
                }
                if (response.code() == 200 && response.body() != null) {
                    Object body2 = response.body();
                    body2.getClass();
                    if (StringsKt.equals(((ResponsePaymentSuccess) body2).getResponseCode(), "-1", true)) {
                        Object body3 = response.body();
                        body3.getClass();
                        // Uses the body's errorCode when non-empty, otherwise keeps "-1", so a
                        // body with an empty errorCode yields ResponseErrorBody("-1",
                        // displayResponseMessage).
                        if (!TextUtils.isEmpty(((ResponsePaymentSuccess) body3).getErrorCode())) {
                            Object body4 = response.body();
                            body4.getClass();
                            resultErrorCode = ((ResponsePaymentSuccess) body4).getErrorCode();
                            resultErrorCode.getClass();
                        }
                        Object body5 = response.body();
                        body5.getClass();
                        resultCallback.onErrorResponse(new ResponseErrorBody(resultErrorCode, ((ResponsePaymentSuccess) body5).getDisplayResponseMessage()));
                        return;
                    }
                }
                // All remaining cases parse the error-body JSON; a null parse result throws at
                // getClass and ends in onException.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                Object fromJson = app.getGson().fromJson(errorBodyJson, ResponseErrorBody.class);
                fromJson.getClass();
                resultCallback.onErrorResponse((ResponseErrorBody) fromJson);
                return;
            }
            // Token rejected: renew it, then repeat the call
            RoamingStatusRetry retry = new RoamingStatusRetry(this.limit, resultCallback, this.presenter, this.roamingEnabled, this.dataEnabled);
            BaseRepository.requestTokenAlt(new RetryTask(false, this.presenter, retry, 1));
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String json = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = json;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
        }
    }
}
