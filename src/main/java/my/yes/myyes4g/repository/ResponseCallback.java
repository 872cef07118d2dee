/*
 * One Retrofit callback serving four different API responses, picked by an integer variant: 0
 * expects ResponseEsimAllowedToDisplay, 1 ResponseGetAddOnsListDetails, 2
 * ResponseGetTargetConversionPlanListDetails, and any other value
 * ResponseGetTargetConversionPlanList. Every variant follows the same decision ladder. The error
 * body text is read once. An expired-token 401 starts a token request with a retry object. A 200
 * body with responseCode "0" is a success. A "-1" body passing BaseRepository.isScareCode739
 * launches a re-login coroutine. Everything else becomes an error on the shared ResultCallback.
 * The four opaque fields exist only to rebuild the original request on those two retry paths.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import android.text.TextUtils;

import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails;
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.ResponseGetTargetConversionPlanList;
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplanlistdetails.ResponseGetTargetConversionPlanListDetails;
import my.yes.myyes4g.webservices.response.ytlservice.mnpesimsupport.ResponseEsimAllowedToDisplay;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ComponentContainer;
import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.SerializedKey;
import unnamed.SelfCareRepository;

/**
 * Any generic type is accepted, but each branch casts the body to its own response class, so a
 * mismatch between the call and the variant surfaces as a ClassCastException inside the catch
 * block.
 */
public final class ResponseCallback<T> implements Callback<T> {

    // Selects which API response this callback handles
    public final int variant;

    /**
     * Passed both to RetryTask and into the rebuilt request objects; the response handling never
     * reads it directly.
     */
    public final SelfCareRepository context;
    /**
     * The caller's ResultCallback; every variant reports to it.
     */
    public final ResultCallback callback;
    /**
     * Forwarded unchanged to the retry and re-login objects in every variant.
     */
    public final String firstArg;
    /**
     * Forwarded alongside firstArg in every variant.
     */
    public final String secondArg;
    /**
     * Its runtime type must match the variant's cast: String for 0, 1 and the default, List for 2.
     * A wrong type throws during a retry path and is caught and reported through onResult.
     */
    public final Object extra;
    /**
     * Its runtime type must match the variant's cast: String for 0, Boolean for 1, 2 and the
     * default. It is only cast when a retry or re-login object is built.
     */
    public final Object flag;

    /**
     * General form: the caller chooses the variant and must supply extra and flag with the types
     * that variant later casts to.
     */
    public ResponseCallback(SelfCareRepository context, ResultCallback callback, String firstArg, String secondArg, Object extra, Object flag, int variant) {
        this.variant = variant;
        this.context = context;
        this.callback = callback;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.extra = extra;
        this.flag = flag;
    }

    /**
     * Typed form that always selects variant 1, whose branch casts flag to Boolean and extra to
     * String, the same types this signature enforces.
     */
    public ResponseCallback(SelfCareRepository context, ResultCallback callback, String firstArg, String secondArg, Boolean flag, String extra) {
        this.variant = 1;
        this.context = context;
        this.callback = callback;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Every branch, the default included, forwards the throwable unchanged, so a network
        // failure is reported the same way whatever the variant.
        switch (variant) {
            case 0: {
                callback.onFailure(throwable);
                break;
            }
            case 1: {
                ResultCallback callback = this.callback;
                callback.onFailure(throwable);
                break;
            }
            case 2: {
                callback.onFailure(throwable);
                break;
            }
            default: {
                callback.onFailure(throwable);
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Each case catches its own exceptions and returns from the catch, so at most one of
        // success, onError or onResult is called per reply. The 401 and re-login paths return
        // without calling any of them.
        switch (variant) {
            case 0: {
                ResultCallback callback = this.callback;
                String responseBody = "";
                try {
                    // OkHttp allows a single read of a ResponseBody, so the text is kept for both
                    // the token check and the last-resort Gson parse. It stays "" when there is no
                    // error body.
                    if (response.errorBody() != null) {
                        ResponseBody errorBody = response.errorBody();
                        responseBody = errorBody.string();
                    }
                    if (response.code() == 401) {
                        // A 401 that is not judged expired is not retried and drops to the error
                        // handling further down.
                        if (BaseRepository.isTokenExpired(responseBody)) {
                            SelfCareRepository context = this.context;
                            SelfCareRepository context1 = this.context;
                            String first = this.firstArg;
                            String second = this.secondArg;
                            Object extraValue = this.extra;
                            Object flagValue = this.flag;
                            // The retry object carries the same callback and the original four
                            // values. Here extra and flag are both cast to String, and 3 is the
                            // number passed for this request.
                            ComponentContainer componentContainer = new ComponentContainer((callback), context1, first, second, (String) extraValue, (String) flagValue, 3);
                            BaseRepository.requestTokenAlt(new RetryTask(false, context, componentContainer, 1));
                            return;
                        }
                    }
                    // Success needs all three: status 200, a body, and responseCode "0". A null
                    // responseCode fails the comparison instead of throwing.
                    if (response.code() == 200 && response.body() != null) {
                        Object body = response.body();
                        if (StringsKt.equals(((ResponseEsimAllowedToDisplay) body).getResponseCode(), "0", true)) {
                            callback.success(response.body());
                            return;
                        }
                    }
                    // The re-login check runs on any status that produced a body, and only fires
                    // when responseCode is "-1" and the error code satisfies isScareCode739.
                    if (response.body() != null) {
                        ResponseEsimAllowedToDisplay body2 = (ResponseEsimAllowedToDisplay) response.body();
                        if (StringsKt.equals(body2 != null ? body2.getResponseCode() : null, "-1", true)) {
                            ResponseEsimAllowedToDisplay body3 = (ResponseEsimAllowedToDisplay) response.body();
                            if (BaseRepository.isScareCode739(body3 != null ? body3.getErrorCode() : null)) {
                                // A new scope on Dispatchers.Default is made for each launch. This
                                // method returns at once, and the launched block receives the
                                // callback so the caller's result comes from there.
                                kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                SelfCareRepository context2 = this.context;
                                String firstArg = this.firstArg;
                                String secondArg = this.secondArg;
                                Object extra = this.extra;
                                Object flag = this.flag;
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckEsimAllowedToDisplayReLogin(context2, firstArg, secondArg, (String) extra, (String) flag, callback, null));
                                return;
                            }
                        }
                    }
                    // With no usable body, the saved error text is parsed into ResponseErrorBody,
                    // the same shape the other error paths build by hand.
                    if (response.code() != 200 || response.body() == null) {
                        callback.onError(MyYes4G.instance.getGson().fromJson(responseBody, ResponseErrorBody.class));
                        return;
                    }
                    Object body4 = response.body();
                    // A body whose responseCode is neither "0" nor "-1" is reported from its own
                    // error code and display message.
                    if (!StringsKt.equals(((ResponseEsimAllowedToDisplay) body4).getResponseCode(), "-1", true)) {
                        ResponseEsimAllowedToDisplay otherBody = (ResponseEsimAllowedToDisplay) body4;
                        String otherCode = TextUtils.isEmpty(otherBody.getErrorCode()) ? "-1" : otherBody.getErrorCode();
                        callback.onError(new ResponseErrorBody(otherCode, otherBody.getDisplayResponseMessage()));
                        return;
                    }
                    // The responseCode is "-1" but the error code failed isScareCode739: an empty
                    // error code becomes "-1", so errorCode "" with message m yields
                    // ResponseErrorBody("-1", m).
                    Object body5 = response.body();
                    String errorCode = ((ResponseEsimAllowedToDisplay) body5).getErrorCode();
                    Object body6 = response.body();
                    String errorCode2 = TextUtils.isEmpty(errorCode) ? "-1" : ((ResponseEsimAllowedToDisplay) body6).getErrorCode();
                    Object body7 = response.body();
                    callback.onError(new ResponseErrorBody(errorCode2, ((ResponseEsimAllowedToDisplay) body7).getDisplayResponseMessage()));
                } catch (Exception e) {
                    // Failures while reading the error body, casting, or calling the callback end
                    // up here and are reported through onResult, carrying the exception and the
                    // body as JSON, rather than through onError.
                    String bodyJson = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    callback.onResult(errorInfo);
                    e.printStackTrace();
                    return;
                }
                break;
            }
            case 1: {
                ResultCallback callback2 = this.callback;
                String responseBody2 = "";
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody2 = response.errorBody();
                        responseBody2 = errorBody2.string();
                    }
                    // Same expired-token gate as variant 0, using this variant's own copy of the
                    // error text.
                    if (response.code() == 401) {
                        if (BaseRepository.isTokenExpired(responseBody2)) {
                            SelfCareRepository context3 = this.context;
                            SelfCareRepository context4 = this.context;
                            String first = this.firstArg;
                            String second = this.secondArg;
                            Object flagValue = this.flag;
                            Object extraValue = this.extra;
                            // Here flag is cast to Boolean and extra to String, matching the typed
                            // constructor that creates this variant. 5 is the number passed for
                            // this request.
                            SerializedKey serializedKey = new SerializedKey(callback2, context4, first, second, (Boolean) flagValue, (String) extraValue, 5);
                            BaseRepository.requestTokenAlt(new RetryTask(false, context3, serializedKey, 1));
                            return;
                        }
                    }
                    // A 200 ResponseGetAddOnsListDetails with responseCode "0" is delivered
                    // unchanged to success.
                    if (response.code() == 200 && response.body() != null) {
                        Object body8 = response.body();
                        if (StringsKt.equals(((ResponseGetAddOnsListDetails) body8).getResponseCode(), "0", true)) {
                            callback2.success(response.body());
                            return;
                        }
                    }
                    if (response.body() != null) {
                        ResponseGetAddOnsListDetails body9 = (ResponseGetAddOnsListDetails) response.body();
                        if (StringsKt.equals(body9 != null ? body9.getResponseCode() : null, "-1", true)) {
                            ResponseGetAddOnsListDetails body10 = (ResponseGetAddOnsListDetails) response.body();
                            if (BaseRepository.isScareCode739(body10 != null ? body10.getErrorCode() : null)) {
                                kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                SelfCareRepository context5 = this.context;
                                String secondArg2 = this.secondArg;
                                Object flag2 = this.flag;
                                Object extra2 = this.extra;
                                // The request is rebuilt from the firstArg field directly and from
                                // local copies of the other values; the values themselves are the
                                // same.
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAddOnsListDetailsReLogin(context5, firstArg, secondArg2, (Boolean) flag2, (String) extra2, callback2, null));
                                return;
                            }
                        }
                    }
                    // Bodyless or non-200 replies are described by the saved error text, exactly
                    // as in the other variants.
                    if (response.code() != 200 || response.body() == null) {
                        callback2.onError(MyYes4G.instance.getGson().fromJson(responseBody2, ResponseErrorBody.class));
                        return;
                    }
                    Object body11 = response.body();
                    // A 200 body whose responseCode is neither "0" nor "-1" reports its own error
                    // code, or "-1" when that is empty, with its display message.
                    if (!StringsKt.equals(((ResponseGetAddOnsListDetails) body11).getResponseCode(), "-1", true)) {
                        ResponseGetAddOnsListDetails otherBody11 = (ResponseGetAddOnsListDetails) body11;
                        String otherCode11 = TextUtils.isEmpty(otherBody11.getErrorCode()) ? "-1" : otherBody11.getErrorCode();
                        callback2.onError(new ResponseErrorBody(otherCode11, otherBody11.getDisplayResponseMessage()));
                        return;
                    }
                    // Unlike the other variants, a "-1" body that did not trigger re-login is
                    // always reported with the fixed code "BA101" plus the body's display message;
                    // its own error code is ignored.
                    Object body12 = response.body();
                    callback2.onError(new ResponseErrorBody("BA101", ((ResponseGetAddOnsListDetails) body12).getDisplayResponseMessage()));
                } catch (Exception e) {
                    // Same fallback as variant 0: the exception and the JSON form of the body go
                    // to onResult.
                    String bodyJson = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    callback2.onResult(errorInfo);
                    e.printStackTrace();
                    return;
                }
                break;
            }
            case 2: {
                ResultCallback callback3 = this.callback;
                String responseBody3 = "";
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody3 = response.errorBody();
                        responseBody3 = errorBody3.string();
                    }
                    // Expired-token handling for the plan list details request.
                    if (response.code() == 401) {
                        if (BaseRepository.isTokenExpired(responseBody3)) {
                            SelfCareRepository context6 = this.context;
                            SelfCareRepository context7 = this.context;
                            String first = this.firstArg;
                            String second = this.secondArg;
                            Object extraValue = this.extra;
                            Object flagValue = this.flag;
                            // In this variant extra is cast to List and flag to Boolean before
                            // being copied into the retry object; 4 is the number passed here.
                            ComponentContainer componentContainer2 = new ComponentContainer((callback3), context7, first, second, (List) extraValue, (Boolean) flagValue, 4);
                            BaseRepository.requestTokenAlt(new RetryTask(false, context6, componentContainer2, 1));
                            return;
                        }
                    }
                    // Success for ResponseGetTargetConversionPlanListDetails follows the same 200,
                    // non-null, "0" rule.
                    if (response.code() == 200 && response.body() != null) {
                        Object body13 = response.body();
                        if (StringsKt.equals(((ResponseGetTargetConversionPlanListDetails) body13).getResponseCode(), "0", true)) {
                            callback3.success(response.body());
                            return;
                        }
                    }
                    if (response.body() != null) {
                        ResponseGetTargetConversionPlanListDetails body14 = (ResponseGetTargetConversionPlanListDetails) response.body();
                        if (StringsKt.equals(body14 != null ? body14.getResponseCode() : null, "-1", true)) {
                            ResponseGetTargetConversionPlanListDetails body15 = (ResponseGetTargetConversionPlanListDetails) response.body();
                            // If the error code passes isScareCode739, the details request is
                            // rebuilt with the List and Boolean values and run on
                            // Dispatchers.Default; this callback stops here.
                            if (BaseRepository.isScareCode739(body15 != null ? body15.getErrorCode() : null)) {
                                kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                SelfCareRepository context8 = this.context;
                                String firstArg2 = this.firstArg;
                                String secondArg3 = this.secondArg;
                                Object extra3 = this.extra;
                                Object flag3 = this.flag;
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetTargetConversionPlanListDetailsReLogin(context8, firstArg2, secondArg3, (List) extra3, (Boolean) flag3, callback3, null));
                                return;
                            }
                        }
                    }
                    // Non-200 or empty replies fall back to parsing the saved error text.
                    if (response.code() != 200 || response.body() == null) {
                        callback3.onError(MyYes4G.instance.getGson().fromJson(responseBody3, ResponseErrorBody.class));
                        return;
                    }
                    Object body16 = response.body();
                    // For any responseCode other than "-1" the body's error code is used, with
                    // "-1" substituted when it is empty.
                    if (!StringsKt.equals(((ResponseGetTargetConversionPlanListDetails) body16).getResponseCode(), "-1", true)) {
                        ResponseGetTargetConversionPlanListDetails otherBody16 = (ResponseGetTargetConversionPlanListDetails) body16;
                        String otherCode16 = TextUtils.isEmpty(otherBody16.getErrorCode()) ? "-1" : otherBody16.getErrorCode();
                        callback3.onError(new ResponseErrorBody(otherCode16, otherBody16.getDisplayResponseMessage()));
                        return;
                    }
                    // A "-1" body that was not re-logged in keeps its own error code, unlike
                    // variant 1. For example, errorCode "E5" gives ResponseErrorBody("E5",
                    // message).
                    Object body17 = response.body();
                    String errorCode3 = ((ResponseGetTargetConversionPlanListDetails) body17).getErrorCode();
                    Object body18 = response.body();
                    String errorCode4 = TextUtils.isEmpty(errorCode3) ? "-1" : ((ResponseGetTargetConversionPlanListDetails) body18).getErrorCode();
                    Object body19 = response.body();
                    callback3.onError(new ResponseErrorBody(errorCode4, ((ResponseGetTargetConversionPlanListDetails) body19).getDisplayResponseMessage()));
                } catch (Exception e) {
                    // Any exception is reported through onResult with the body's JSON.
                    String bodyJson = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    callback3.onResult(errorInfo);
                    e.printStackTrace();
                    return;
                }
                break;
            }
            // Catches every variant other than 0, 1 and 2, including negative values, and treats
            // the body as ResponseGetTargetConversionPlanList.
            default: {
                ResultCallback callback4 = this.callback;
                String responseBody4 = "";
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody4 = response.errorBody();
                        responseBody4 = errorBody4.string();
                    }
                    if (response.code() == 401) {
                        if (BaseRepository.isTokenExpired(responseBody4)) {
                            SelfCareRepository context9 = this.context;
                            SelfCareRepository context10 = this.context;
                            String first = this.firstArg;
                            String second = this.secondArg;
                            Object extraValue = this.extra;
                            Object flagValue = this.flag;
                            // Here extra is cast to String and flag to Boolean; 6 is the number
                            // passed with this retry.
                            SerializedKey serializedKey2 = new SerializedKey((callback4), context10, first, second, (String) extraValue, (Boolean) flagValue, 6);
                            BaseRepository.requestTokenAlt(new RetryTask(false, context9, serializedKey2, 1));
                            return;
                        }
                    }
                    // A 200 ResponseGetTargetConversionPlanList with responseCode "0" goes
                    // straight to success.
                    if (response.code() == 200 && response.body() != null) {
                        Object body20 = response.body();
                        if (StringsKt.equals(((ResponseGetTargetConversionPlanList) body20).getResponseCode(), "0", true)) {
                            callback4.success(response.body());
                            return;
                        }
                    }
                    if (response.body() != null) {
                        ResponseGetTargetConversionPlanList body21 = (ResponseGetTargetConversionPlanList) response.body();
                        if (StringsKt.equals(body21 != null ? body21.getResponseCode() : null, "-1", true)) {
                            ResponseGetTargetConversionPlanList body22 = (ResponseGetTargetConversionPlanList) response.body();
                            // Re-login for the plan list request reuses the four stored values
                            // with the casts from the retry above, and the callback is handed to
                            // the launched block.
                            if (BaseRepository.isScareCode739(body22 != null ? body22.getErrorCode() : null)) {
                                kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                SelfCareRepository context11 = this.context;
                                String secondArg4 = this.secondArg;
                                String firstArg3 = this.firstArg;
                                Object extra4 = this.extra;
                                Object flag4 = this.flag;
                                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetTargetConversionPlanListV1ReLogin(context11, firstArg3, secondArg4, (String) extra4, (Boolean) flag4, callback4, null));
                                return;
                            }
                        }
                    }
                    // With no body, or a status other than 200, the reply is described by the
                    // saved error text.
                    if (response.code() != 200 || response.body() == null) {
                        callback4.onError(MyYes4G.instance.getGson().fromJson(responseBody4, ResponseErrorBody.class));
                        return;
                    }
                    Object body23 = response.body();
                    // A responseCode that is neither "0" nor "-1" reports the body's error code,
                    // defaulting to "-1" when empty.
                    if (!StringsKt.equals(((ResponseGetTargetConversionPlanList) body23).getResponseCode(), "-1", true)) {
                        ResponseGetTargetConversionPlanList otherBody23 = (ResponseGetTargetConversionPlanList) body23;
                        String otherCode23 = TextUtils.isEmpty(otherBody23.getErrorCode()) ? "-1" : otherBody23.getErrorCode();
                        callback4.onError(new ResponseErrorBody(otherCode23, otherBody23.getDisplayResponseMessage()));
                        return;
                    }
                    // The remaining case, a "-1" body without a re-login trigger, uses the same
                    // code mapping. An empty error code becomes "-1".
                    Object body24 = response.body();
                    String errorCode5 = ((ResponseGetTargetConversionPlanList) body24).getErrorCode();
                    Object body25 = response.body();
                    String errorCode6 = TextUtils.isEmpty(errorCode5) ? "-1" : ((ResponseGetTargetConversionPlanList) body25).getErrorCode();
                    Object body26 = response.body();
                    callback4.onError(new ResponseErrorBody(errorCode6, ((ResponseGetTargetConversionPlanList) body26).getDisplayResponseMessage()));
                } catch (Exception e) {
                    // Last-resort reporting: the exception and the JSON form of the body go to
                    // onResult, and the stack trace is printed.
                    String bodyJson = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    callback4.onResult(errorInfo);
                    e.printStackTrace();
                    return;
                }
                break;
            }
        }
    }
}
