/*
 * Handles Retrofit responses for two status checks tied to a number, picked by an integer type: 0
 * expects a ResponseOrderPaymentStatus and any other value a ResponseVerifyMnpNumber. Both
 * branches test outcomes in the same order. A 401 auth error hands a StatusRetryAction with the
 * same type and number to BaseRepository.requestTokenAlt. On a 200, code "0" is a success. Code
 * "-1" with an isMyosCode735 error starts a re-login coroutine on the IO dispatcher, other "-1"
 * codes become errors with the display message, and anything else is parsed from the saved error
 * body.
 */
package my.yes.myyes4g.repository;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber;
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.StatusRetryAction;
import unnamed.StringUtils;
import unnamed.YosSimRegistrationRepository;

public final class StatusApiCallback implements Callback {
    public final int type;
    public final ResultCallback listener;
    public final YosSimRegistrationRepository scope;
    /**
     * Passed into StatusRetryAction and the re-login coroutines so a repeated request uses the
     * same number; onResponse does not use it otherwise.
     */
    public final String number;

    public StatusApiCallback(int type, ResultCallback listener, YosSimRegistrationRepository scope, String number) {
        this.type = type;
        this.scope = scope;
        this.listener = listener;
        this.number = number;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Both cases forward the throwable the same way, so every type reports transport failures
        // identically.
        ResultCallback listener = this.listener;
        switch (this.type) {
            case 1:
                listener.failure(t);
                return;
            default:
                listener.failure(t);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResultCallback listener = this.listener;
        YosSimRegistrationRepository scope = this.scope;
        String number = this.number;
        ResponseErrorBody responseErrorBody;
        switch (this.type) {
            default:
                try {
                    // Read once because an OkHttp body can be consumed only once; it stays empty
                    // when the response has no error body.
                    String errorBody = "";
                    if (response.errorBody() != null) {
                        ResponseBody body = response.errorBody();
                        errorBody = body.string();
                    }
                    // Checked before anything else. A 401 whose text isMyosAuthError does not
                    // accept ends in the final error parse instead.
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBody)) {
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, new StatusRetryAction(1, listener, scope, number), 0));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseVerifyMnpNumber) response.body()).getResponseCode(), "0", true)) {
                        listener.success(response.body());
                    } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponseVerifyMnpNumber) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseVerifyMnpNumber) response.body()).getErrorCode())) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new VerifyYosPortInMobileNumberReLogin(scope, number, listener, null));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseVerifyMnpNumber) response.body()).getResponseCode(), "-1", true)) {
                        listener.error(new ResponseErrorBody("-1", ((ResponseVerifyMnpNumber) response.body()).getDisplayResponseMessage()));
                    } else {
                        // Reached for a non-200 without the re-login code, a non-auth 401, or a
                        // 200 whose code is neither "0" nor "-1".
                        responseErrorBody = MyYes4G.instance.getGson().fromJson(errorBody, ResponseErrorBody.class);
                        listener.error(responseErrorBody);
                    }
                } catch (Exception exception) {
                    // Exceptions from reading or parsing are reported through exception with the
                    // body re-serialized as the message, and then the stack trace is printed.
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = exception;
                    errorInfo.message = json;
                    listener.exception(errorInfo);
                    exception.printStackTrace();
                    return;
                }
                // The branches above fall through to this break instead of returning, which ends
                // the method just as the returns in case 0 do.
                break;
            case 0:
                try {
                    String errorBody = "";
                    if (response.errorBody() != null) {
                        ResponseBody body = response.errorBody();
                        errorBody = body.string();
                    }
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBody)) {
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, new StatusRetryAction(0, listener, scope, number), 0));
                        return;
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseOrderPaymentStatus) response.body()).getResponseCode(), "0", true)) {
                        listener.success(response.body());
                        return;
                    } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponseOrderPaymentStatus) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseOrderPaymentStatus) response.body()).getErrorCode())) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        // GetOrderStatusReLogin runs in a new IO-dispatcher scope with the
                        // repository, number and listener, and this method returns immediately.
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetOrderStatusReLogin(scope, number, listener, null));
                        return;
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseOrderPaymentStatus) response.body()).getResponseCode(), "-1", true)) {
                        listener.error(new ResponseErrorBody("-1", ((ResponseOrderPaymentStatus) response.body()).getDisplayResponseMessage()));
                        return;
                    } else {
                        responseErrorBody = MyYes4G.instance.getGson().fromJson(errorBody, ResponseErrorBody.class);
                        listener.error(responseErrorBody);
                        return;
                    }
                } catch (Exception exception) {
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = exception;
                    errorInfo.message = json;
                    listener.exception(errorInfo);
                    exception.printStackTrace();
                    return;
                }
        }
    }
}
