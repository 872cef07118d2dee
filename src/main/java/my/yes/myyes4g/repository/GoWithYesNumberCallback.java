/*
 * Turns the outcome of a Retrofit request into exactly one ResultCallback call or a hand-off to a
 * follow-up task, with `kind` choosing between two matching branches. Each branch reads the error
 * body first and then checks for a 401 auth error, which starts token renewal followed by a
 * GoWithYesNumberRetry. Otherwise it reports success on responseCode "0", or launches a coroutine
 * re-login task for a specific error code. Other failures become an onErrorResponse built from the
 * body, or one parsed from the error-body JSON. The six request strings are never read here except
 * to rebuild the request for those retry and re-login tasks.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.GoWithYesNumberRetry;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.StringUtils;
import unnamed.YosSimRegistrationRepository;
import unnamed.SelfCareRepository;

/**
 * Handles a Retrofit result for two request flows chosen by kind. Kind 0 pairs with
 * SelfCareRepository and ResultCallback; any other value pairs with
 * YosSimRegistrationRepository. The repository and callback passed in must match the kind, or the
 * casts below throw ClassCastException.
 */
public final class GoWithYesNumberCallback<T> implements Callback<T> {
    /**
     * Decides the branch in both methods, which repository cast and auth checks apply, and whether
     * the retry carries tag 4 (kind 0) or 5 (any other value).
     */
    public final int kind;
    public final ResultCallback callback;
    /**
     * This and the next five strings are passed unchanged into the retry and re-login tasks, so a
     * repeated request uses the same arguments.
     */
    public final String phoneNumber;
    public final String serviceId;
    public final String packageCode;
    public final String channel;
    public final String sessionId;
    public final String deviceId;
    /**
     * Cast to the kind-specific repository only inside onResponse, so a mismatched repository
     * fails only once a response arrives, and the catch does not cover that cast.
     */
    public final BaseRepository presenter;

    public GoWithYesNumberCallback(int kind, ResultCallback resultCallback, String phoneNumber, String serviceId, String packageCode, String channel, String sessionId, String deviceId, BaseRepository baseRepository) {
        this.kind = kind;
        this.presenter = baseRepository;
        this.callback = resultCallback;
        this.phoneNumber = phoneNumber;
        this.serviceId = serviceId;
        this.packageCode = packageCode;
        this.channel = channel;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Both branches forward the throwable unchanged; a transport failure gets no token renewal
        // or retry. The getClass calls throw NullPointerException on a null argument before the
        // callback is reached.
        int kind = this.kind;
        ResultCallback resultCallback = this.callback;
        call.getClass();
        throwable.getClass();
        switch (kind) {
            case 0:
                resultCallback.onFailure(throwable);
                return;
            default:
                resultCallback.onFailure(throwable);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        ResultCallback resultCallback = this.callback;
        BaseRepository baseRepository = this.presenter;
        // Fallback error code for a responseCode "-1" body whose errorCode is empty; errorJson
        // stays empty when the response carries no error body.
        String resultErrorCode = "-1";
        String errorJson = "";
        switch (kind) {
            case 0:
                SelfCareRepository ytlServiceRepository2 = (SelfCareRepository) baseRepository;
                ResultCallback goWithYesNumberCallback = resultCallback;
                call.getClass();
                response.getClass();
                try {
                    // The error body is read into a string up front, because OkHttp's
                    // ResponseBody.string() consumes the stream and the text is needed twice: by
                    // the auth check and by the final Gson fallback.
                    if (response.errorBody() != null) {
                        ResponseBody errorBody = response.errorBody();
                        errorBody.getClass();
                        errorJson = errorBody.string();
                    }
                    String errorBodyJson = errorJson;
                    // Token renewal happens only when the status is 401 and isScareAuthError
                    // accepts the body; a 401 that fails that test falls through to normal
                    // handling and usually ends in the error-body parse.
                    if (response.code() != 401 || !BaseRepository.isScareAuthError(errorBodyJson)) {
                        // Success needs HTTP 200, a non-null body and a responseCode equal to "0"
                        // ignoring case; for example, 200 with responseCode "2" skips this and
                        // continues.
                        if (response.code() == 200 && response.body() != null) {
                            Object body = response.body();
                            body.getClass();
                            if (StringsKt.equals(((ResponseGoWithYesNumber) body).getResponseCode(), "0", true)) {
                                goWithYesNumberCallback.success(response.body());
                                return;
                            }
                        }
                        // A "-1" body whose errorCode passes isScareCode739 is handed to
                        // GoWithYesNumberAfterReLogin on the IO dispatcher together with the
                        // callback. This method then returns without notifying the callback
                        // itself. The check runs for any HTTP status, not only 200.
                        if (response.body() != null) {
                            BaseResponse baseResponse = (ResponseGoWithYesNumber) response.body();
                            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
                                BaseResponse baseResponse2 = (ResponseGoWithYesNumber) response.body();
                                if (BaseRepository.isScareCode739(baseResponse2 != null ? baseResponse2.getErrorCode() : null)) {
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoWithYesNumberAfterReLogin(ytlServiceRepository2, this.phoneNumber, this.serviceId, this.packageCode, this.channel, this.sessionId, this.deviceId, goWithYesNumberCallback, null));
                                    return;
                                }
                            }
                        }
                        // For 200 with responseCode "-1" the body's own errorCode is used when
                        // non-empty; with an empty errorCode the result is ResponseErrorBody("-1",
                        // displayResponseMessage).
                        if (response.code() == 200 && response.body() != null) {
                            Object body2 = response.body();
                            body2.getClass();
                            if (StringsKt.equals(((ResponseGoWithYesNumber) body2).getResponseCode(), "-1", true)) {
                                Object body3 = response.body();
                                body3.getClass();
                                if (!TextUtils.isEmpty(((ResponseGoWithYesNumber) body3).getErrorCode())) {
                                    Object body4 = response.body();
                                    body4.getClass();
                                    resultErrorCode = ((ResponseGoWithYesNumber) body4).getErrorCode();
                                    resultErrorCode.getClass();
                                }
                                Object body5 = response.body();
                                body5.getClass();
                                goWithYesNumberCallback.onErrorResponse(new ResponseErrorBody(resultErrorCode, ((ResponseGoWithYesNumber) body5).getDisplayResponseMessage()));
                                return;
                            }
                        }
                        // Reached for every other case, such as a non-200 status or responseCode
                        // outside "0" and "-1". If Gson returns null, getClass throws and the
                        // catch reports it through onException.
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        Object fromJson = app.getGson().fromJson(errorBodyJson, ResponseErrorBody.class);
                        fromJson.getClass();
                        goWithYesNumberCallback.onErrorResponse((ResponseErrorBody) fromJson);
                        return;
                    }
                    // Token rejected: renew it, then repeat the call
                    GoWithYesNumberRetry retry = new GoWithYesNumberRetry(4, goWithYesNumberCallback, this.phoneNumber, this.serviceId, this.packageCode, this.channel, this.sessionId, this.deviceId, ytlServiceRepository2);
                    BaseRepository.requestTokenAlt(new RetryTask(false, ytlServiceRepository2, retry, 1));
                    return;
                } catch (Exception e) {
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String json = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = json;
                    goWithYesNumberCallback.onException(errorInfo);
                    e.printStackTrace();
                    return;
                }
            default:
                // Same decision order as kind 0, but with YosSimRegistrationRepository and the
                // isMyos checks in place of the isScare ones.
                YosSimRegistrationRepository yosSimRegistrationRepository = (YosSimRegistrationRepository) baseRepository;
                ResultCallback resultCallback2 = resultCallback;
                call.getClass();
                response.getClass();
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody2 = response.errorBody();
                        errorBody2.getClass();
                        errorJson = errorBody2.string();
                    }
                    String errorBodyJson = errorJson;
                    // Only a 401 accepted by isMyosAuthError leads to renewal; any other 401 is
                    // treated like an ordinary error response.
                    if (response.code() != 401 || !BaseRepository.isMyosAuthError(errorBodyJson)) {
                        if (response.code() == 200 && response.body() != null) {
                            Object body6 = response.body();
                            body6.getClass();
                            if (StringsKt.equals(((ResponseGoWithYesNumber) body6).getResponseCode(), "0", true)) {
                                resultCallback2.success(response.body());
                                return;
                            }
                        }
                        if (response.body() != null) {
                            BaseResponse baseResponse3 = (ResponseGoWithYesNumber) response.body();
                            if (StringsKt.equals(baseResponse3 != null ? baseResponse3.getResponseCode() : null, "-1", true)) {
                                BaseResponse baseResponse4 = (ResponseGoWithYesNumber) response.body();
                                // A "-1" body with an errorCode accepted by isMyosCode735 goes to
                                // GoWithYesNumberAfterYosReLogin on the IO dispatcher, which is
                                // given the callback; nothing is reported here.
                                if (BaseRepository.isMyosCode735(baseResponse4 != null ? baseResponse4.getErrorCode() : null)) {
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GoWithYesNumberAfterYosReLogin(yosSimRegistrationRepository, this.phoneNumber, this.serviceId, this.packageCode, this.channel, this.sessionId, this.deviceId, resultCallback2, null));
                                    return;
                                }
                            }
                        }
                        if (response.code() == 200 && response.body() != null) {
                            Object body7 = response.body();
                            body7.getClass();
                            if (StringsKt.equals(((ResponseGoWithYesNumber) body7).getResponseCode(), "-1", true)) {
                                Object body8 = response.body();
                                body8.getClass();
                                // Produces the same result as the kind 0 branch, using the body's
                                // errorCode when non-empty and "-1" otherwise, written here as two
                                // separate returns.
                                if (!TextUtils.isEmpty(((ResponseGoWithYesNumber) body8).getErrorCode())) {
                                    Object body9 = response.body();
                                    body9.getClass();
                                    String errorCode = ((ResponseGoWithYesNumber) body9).getErrorCode();
                                    Object body10 = response.body();
                                    body10.getClass();
                                    resultCallback2.onErrorResponse(new ResponseErrorBody(errorCode, ((ResponseGoWithYesNumber) body10).getDisplayResponseMessage()));
                                    return;
                                }
                                Object body11 = response.body();
                                body11.getClass();
                                resultCallback2.onErrorResponse(new ResponseErrorBody("-1", ((ResponseGoWithYesNumber) body11).getDisplayResponseMessage()));
                                return;
                            }
                        }
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        Object fromJson2 = app.getGson().fromJson(errorBodyJson, ResponseErrorBody.class);
                        fromJson2.getClass();
                        resultCallback2.onErrorResponse((ResponseErrorBody) fromJson2);
                        return;
                    }
                    // Token rejected: renew it, then repeat the call
                    GoWithYesNumberRetry retry = new GoWithYesNumberRetry(5, resultCallback2, this.phoneNumber, this.serviceId, this.packageCode, this.channel, this.sessionId, this.deviceId, yosSimRegistrationRepository);
                    BaseRepository.requestTokenAlt(new RetryTask(false, yosSimRegistrationRepository, retry, 0));
                    return;
                } catch (Exception e2) {
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String json2 = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo2 = new ErrorInfo();
                    errorInfo2.exception = e2;
                    errorInfo2.message = json2;
                    resultCallback2.onException(errorInfo2);
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
