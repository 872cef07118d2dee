/*
 * Routes each SIM registration call's result to a ResultCallback, reading the body as the response
 * type chosen by the operation number fixed at construction. Every response is checked in a fixed
 * order. A 401 whose error text passes isMyosAuthError requests a token and re-runs the same
 * operation through a SimRetryOperation. A 200 with responseCode "0" goes to success. A "-1" whose
 * error code passes isMyosCode735 starts a retry coroutine on the IO dispatcher. A 200 with "-1"
 * becomes an API error, or a success for customer validation, and anything else is parsed from the
 * error body text; exceptions go to onErrorInfo and transport failures to onError.
 */
package my.yes.myyes4g.repository;

import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim;
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder;
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment;
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.SimRetryOperation;
import unnamed.StringUtils;
import unnamed.YosSimRegistrationRepository;

/**
 * Retrofit callback shared by the SIM registration API calls; the operation type selects
 * the response type that is handled (0 activate SIM, 1 eSIM order with payment, 2 create order,
 * 3 order with payment, 4 customer validation, otherwise verify SIM).
 */
public final class SimRegistrationCallback implements Callback {
    /**
     * Receives the outcome of each response. When a retry is started it is handed to the retry
     * object instead of being called here.
     */
    public final ResultCallback callback;
    /**
     * Handed unchanged to every retry object so that a re-run sends the same registration details.
     */
    public final SIMRegistrationData registrationData;
    /**
     * Handed to both the token-refresh RetryTask and the coroutine retry objects.
     */
    public final YosSimRegistrationRepository scope;
    /**
     * Set once in the constructor. It decides both how the body is cast and which operation number
     * a 401 retry re-runs.
     */
    public final int operationType;

    public SimRegistrationCallback(int opType, ResultCallback callback, YosSimRegistrationRepository scope, SIMRegistrationData registrationData) {
        this.operationType = opType;
        this.scope = scope;
        this.callback = callback;
        this.registrationData = registrationData;
    }

    /**
     * Handles customer validation (operation 4) with the same order of checks as the other cases
     * in onResponse. The one difference is that a 200 with responseCode "-1" is passed to success.
     */
    private final void handleSimRegistrationResponse(Call call, Response response) {
        try {
            // Stays empty when there is no error body. Both the auth check and the final fallback
            // parse then see an empty string.
            String errorResponse = "";

            // The error body is read once up front because its text can only be consumed once. The
            // 401 check and the last fallback branch both need that same text.
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }

            // An expired session is retried once the retry task has run.
            if (response.code() == 401 && BaseRepository.isMyosAuthError(errorResponse)) {
                // Operation number 4 makes the retry re-run customer validation after the new
                // token arrives.
                SimRetryOperation retry = new SimRetryOperation(4, callback, scope, registrationData);
                // No callback method is called on this path. The outcome comes later from the
                // re-run operation.
                BaseRepository.requestTokenAlt(new RetryTask(false, scope, retry, 0));
            } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCustomerValidation) response.body()).getResponseCode(), "0", true)) {
                // The responseCode comparison ignores case. The raw body object is passed to
                // success without being copied or checked further.
                callback.success(response.body());
            } else if (response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCustomerValidation) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseCustomerValidation) response.body()).getErrorCode())) {
                // This branch does not check the HTTP status, so any parsed body with "-1" and a
                // code accepted by isMyosCode735 lands here. It is tested before the plain "-1"
                // branch so that it takes priority.
                CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                // The coroutine runs in a new scope on the IO dispatcher, and the callback is not
                // called from this method on this path.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ioDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new CustomerValidationRetry(scope, registrationData, callback,
                        null));
            } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCustomerValidation) response.body()).getResponseCode(), "-1", true)) {
                // Customer validation reports a 200 "-1" as success, so the receiver must inspect
                // responseCode in the body itself.
                callback.success(response.body());
            } else {
                // For a 200 whose responseCode is neither "0" nor "-1", Retrofit gives no error
                // body. The text parsed here is then the empty string captured above.
                ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                callback.onApiError(errorBody);
            }
        } catch (Exception e) {
            // This catch covers an IOException from reading the error body, a ClassCastException
            // when the body is not the expected type, and Gson parse failures. The body is
            // serialised into the message for diagnosis.
            String json = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = json;
            callback.onErrorInfo(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Retrofit calls this when no HTTP response was obtained, for example on a network failure.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Every operation number, including values outside 0 to 4, forwards the throwable
        // unchanged to onError.
        switch (operationType) {
            case 0:
                callback.onError(throwable);
                break;
            case 1:
                callback.onError(throwable);
                break;
            case 2:
                callback.onError(throwable);
                break;
            case 3:
                callback.onError(throwable);
                break;
            case 4:
                callback.onError(throwable);
                break;
            default:
                callback.onError(throwable);
                break;
        }
    }

    /**
     * Retrofit calls this for every HTTP response, including 4xx and 5xx codes, so all status
     * handling happens here.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        // Values 0 to 3 and any unlisted value are handled inline, while 4 delegates to
        // handleSimRegistrationResponse. For example, an operationType of 9 is handled as verify
        // SIM.
        switch (operationType) {
            case 0:
                try {
                    // The empty default matters for the 401 check and for the fallback parse when
                    // the response has no error body.
                    String errorResponse = "";

                    if (response.errorBody() != null) {
                        errorResponse = response.errorBody().string();
                    }

                    // The session check comes first, so a 401 is never read as a business result
                    // even when it has a body.
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorResponse)) {
                        // Retry number 0 matches this case, so the re-run activates the SIM again
                        // with the same data.
                        SimRetryOperation retry = new SimRetryOperation(0, callback, scope, registrationData);
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, retry, 0));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseActivateSim) response.body()).getResponseCode(), "0", true)) {
                        ((ResponseActivateSim) response.body()).getMonthlyData();
                        ((ResponseActivateSim) response.body()).getMonthlyCharge();
                        // A 200 with responseCode "0" is the only success for activation. The body
                        // is passed to the callback as is.
                        callback.success(response.body());
                    } else if (response.body() != null && StringUtils.equalsIgnoreCase(((ResponseActivateSim) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseActivateSim) response.body()).getErrorCode())) {
                        // Activation uses ActivateSimForEKycRetry on the IO dispatcher. No HTTP
                        // 200 is required before it starts.
                        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ioDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new ActivateSimForEKycRetry(scope,
                                registrationData, callback, null));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseActivateSim) response.body()).getResponseCode(), "-1", true)) {
                        // "-1" is the fallback error code. For example, a body with errorCode ""
                        // and display message "Failed" yields ResponseErrorBody("-1", "Failed").
                        String errorCode = "-1";
                        // TextUtils.isEmpty treats both null and "" as empty, so either one keeps
                        // the "-1" fallback.
                        if (!TextUtils.isEmpty(((ResponseActivateSim) response.body()).getErrorCode())) {
                            errorCode = ((ResponseActivateSim) response.body()).getErrorCode();
                        }
                        String displayMessage = ((ResponseActivateSim) response.body()).getDisplayResponseMessage();
                        // The API error is built from fields of the successful body, not from the
                        // error body text.
                        callback.onApiError(new ResponseErrorBody(errorCode, displayMessage));

                    } else {
                        // This is reached for non-401 error statuses and for a 200 whose
                        // responseCode is neither "0" nor "-1".
                        ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                        callback.onApiError(errorBody);
                    }
                } catch (Exception e) {
                    // If the failure was a cast error, the serialised body shows the unexpected
                    // content to whoever handles onErrorInfo.
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = json;
                    callback.onErrorInfo(errorInfo);
                    e.printStackTrace();
                }
                break;
            // Order with payment for eSIM reads the body as ResponseCreateOrderWithPayment, the
            // same type as case 3. The two cases differ only in the retry number and the retry
            // class they start.
            case 1:
                try {
                    String errorResponse = "";

                    if (response.errorBody() != null) {
                        errorResponse = response.errorBody().string();
                    }

                    // Retry number 1 re-runs the eSIM order with payment after the token request.
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorResponse)) {
                        SimRetryOperation retry = new SimRetryOperation(1, callback, scope, registrationData);
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, retry, 0));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "0", true)) {
                        callback.success(response.body());
                    } else if (response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseCreateOrderWithPayment) response.body()).getErrorCode())) {
                        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                        // CreateEsimOrderWithPaymentRetry receives the same scope, data and
                        // callback as this instance.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ioDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new CreateEsimOrderWithPaymentRetry(scope,
                                registrationData, callback, null));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "-1", true)) {
                        // A non-empty error code from the body passes through unchanged. For
                        // example, "E12" produces ResponseErrorBody("E12", message).
                        String errorCode = ((ResponseCreateOrderWithPayment) response.body()).getErrorCode();
                        if (!TextUtils.isEmpty(errorCode)) {
                            final String displayResponseMessage = ((ResponseCreateOrderWithPayment) response.body()).getDisplayResponseMessage();
                            callback.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                        } else {
                            final String displayResponseMessage = ((ResponseCreateOrderWithPayment) response.body()).getDisplayResponseMessage();
                            // A null or empty error code falls back to "-1", while the display
                            // message still comes from the body.
                            callback.onApiError(new ResponseErrorBody("-1", displayResponseMessage));
                        }
                    } else {
                        ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                        callback.onApiError(errorBody);
                    }
                } catch (Exception e) {
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = json;
                    callback.onErrorInfo(errorInfo);
                    e.printStackTrace();
                }
                break;
            // Order creation reads the body as ResponseCreateOrder but otherwise follows the same
            // checks as case 1.
            case 2:
                try {
                    String errorResponse = "";

                    if (response.errorBody() != null) {
                        errorResponse = response.errorBody().string();
                    }

                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorResponse)) {
                        SimRetryOperation retry = new SimRetryOperation(2, callback, scope, registrationData);
                        // Retry number 2 re-runs the create order operation.
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, retry, 0));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrder) response.body()).getResponseCode(), "0", true)) {
                        callback.success(response.body());
                    } else if (response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrder) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseCreateOrder) response.body()).getErrorCode())) {
                        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                        // CreateYosOrderRetry handles the "-1" plus 735 case for order creation.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ioDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new CreateYosOrderRetry(scope, registrationData,
                                callback, null));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrder) response.body()).getResponseCode(), "-1", true)) {
                        // The error code from the body becomes the API error code unless it is
                        // null or empty, in which case "-1" is used.
                        String errorCode = ((ResponseCreateOrder) response.body()).getErrorCode();
                        if (!TextUtils.isEmpty(errorCode)) {
                            final String displayResponseMessage = ((ResponseCreateOrder) response.body()).getDisplayResponseMessage();
                            callback.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                        } else {
                            final String displayResponseMessage = ((ResponseCreateOrder) response.body()).getDisplayResponseMessage();
                            callback.onApiError(new ResponseErrorBody("-1", displayResponseMessage));
                        }
                    } else {
                        ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                        callback.onApiError(errorBody);
                    }
                } catch (Exception e) {
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = json;
                    callback.onErrorInfo(errorInfo);
                    e.printStackTrace();
                }
                break;
            // Order with payment uses the same response type and branches as case 1, but with
            // retry number 3 and CreateOrderWithPaymentRetry.
            case 3:
                try {
                    String errorResponse = "";

                    if (response.errorBody() != null) {
                        errorResponse = response.errorBody().string();
                    }

                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorResponse)) {
                        // Retry number 3 keeps the re-run on the order-with-payment operation and
                        // not the eSIM one.
                        SimRetryOperation retry = new SimRetryOperation(3, callback, scope, registrationData);
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, retry, 0));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "0", true)) {
                        callback.success(response.body());
                    } else if (response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseCreateOrderWithPayment) response.body()).getErrorCode())) {
                        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ioDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new CreateOrderWithPaymentRetry(scope,
                                registrationData, callback, null));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "-1", true)) {
                        // The error code from the body is used when it is non-empty, and "-1" is
                        // used otherwise.
                        String errorCode = ((ResponseCreateOrderWithPayment) response.body()).getErrorCode();
                        if (!TextUtils.isEmpty(errorCode)) {
                            final String displayResponseMessage = ((ResponseCreateOrderWithPayment) response.body()).getDisplayResponseMessage();
                            callback.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                        } else {
                            final String displayResponseMessage = ((ResponseCreateOrderWithPayment) response.body()).getDisplayResponseMessage();
                            callback.onApiError(new ResponseErrorBody("-1", displayResponseMessage));
                        }
                    } else {
                        ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                        callback.onApiError(errorBody);
                    }
                } catch (Exception e) {
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = json;
                    callback.onErrorInfo(errorInfo);
                    e.printStackTrace();
                }
                break;
            case 4:
                // Customer validation goes through the helper, which passes a 200 "-1" to success
                // instead of onApiError.
                handleSimRegistrationResponse(call, response);
                break;
            // Verify SIM is the fallback for every operation number not matched above.
            default:
                try {
                    String errorResponse = "";

                    if (response.errorBody() != null) {
                        errorResponse = response.errorBody().string();
                    }

                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorResponse)) {
                        // The retry number here is fixed at 5, whatever the actual operationType
                        // value. An instance built with 7 is therefore retried as operation 5.
                        SimRetryOperation retry = new SimRetryOperation(5, callback, scope, registrationData);
                        BaseRepository.requestTokenAlt(new RetryTask(false, scope, retry, 0));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseVerifySim) response.body()).getResponseCode(), "0", true)) {
                        callback.success(response.body());
                    } else if (response.body() != null && StringUtils.equalsIgnoreCase(((ResponseVerifySim) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseVerifySim) response.body()).getErrorCode())) {
                        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                        // VerifySimRetry starts on the IO dispatcher for a "-1" body whose code
                        // passes isMyosCode735.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(ioDispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new VerifySimRetry(scope, registrationData, callback,
                                null));
                    } else if (response.code() == 200 && response.body() != null && StringUtils.equalsIgnoreCase(((ResponseVerifySim) response.body()).getResponseCode(), "-1", true)) {
                        // As in the other cases, an empty or null error code from the body is
                        // replaced by "-1" in the API error.
                        String errorCode = ((ResponseVerifySim) response.body()).getErrorCode();
                        if (!TextUtils.isEmpty(errorCode)) {
                            final String displayResponseMessage = ((ResponseVerifySim) response.body()).getDisplayResponseMessage();
                            callback.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                        } else {
                            final String displayResponseMessage = ((ResponseVerifySim) response.body()).getDisplayResponseMessage();
                            callback.onApiError(new ResponseErrorBody("-1", displayResponseMessage));
                        }
                    } else {
                        // The error text read at the start is parsed into a ResponseErrorBody and
                        // passed to onApiError.
                        ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                        callback.onApiError(errorBody);
                    }
                } catch (Exception e) {
                    // Any exception in the verify SIM handling is reported once through
                    // onErrorInfo, together with the body serialised to JSON.
                    String json = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = json;
                    callback.onErrorInfo(errorInfo);
                    e.printStackTrace();
                }
                break;
        }
    }
}
