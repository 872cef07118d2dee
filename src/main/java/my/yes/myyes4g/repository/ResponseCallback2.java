/*
 * Turns the outcome of a Retrofit call into calls on a ResultCallback, with one instance per
 * request and `type` picking the branch. Types 0 and 1 serve CrmTicketRepository: a 401 with an
 * expired token starts a coroutine retry, and the body status is matched against the repository's
 * success and failed strings. Other types serve YosSimRegistrationRepository: a 401 auth error
 * goes through BaseRepository.requestTokenAlt, code "0" succeeds, and "-1" either starts a
 * re-login coroutine or becomes a ResponseErrorBody. Each branch casts request, listener and
 * payload, so the creator must pair them with the type.
 */
package my.yes.myyes4g.repository;

import android.content.Context;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.model.SookaPlan;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM;
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM;
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails;
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment;
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.ResponseKopiPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.ResponsePlanList;
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber;
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress;
import my.yes.myyes4g.webservices.response.ytlservice.validatesupportingdocforplan.ResponseValidateSupportingDocRequiredForPlan;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CrmTicketRepository;
import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.YosRequestRetryTask;
import unnamed.StringUtils;
import unnamed.YosSimRegistrationRepository;

/**
 * Implements the raw Retrofit Callback, so every response body is cast inside the branch that
 * matches `type`; a mismatched body type throws ClassCastException inside the try and is reported
 * as an error rather than crashing.
 */
public final class ResponseCallback2 implements Callback {
    /**
     * Cast to ResultCallback in every branch; it receives exactly one of success, onError,
     * onFailure, onRequestError or onResult per call, or is handed on to a retry task that reports
     * in its place.
     */
    public final Object listener;
    /**
     * Cast to CrmTicketRepository for types 0 and 1 and to YosSimRegistrationRepository for the
     * rest; also passed into the retry and re-login tasks so they can repeat the call on the same
     * repository.
     */
    public final BaseRepository request;
    /**
     * Request data kept for retries: a JSON String for types 0 and 1, the plan object for type 2,
     * a SIM number String for type 5 and SIMRegistrationData for the others.
     */
    public final Object payload;
    // Selects which API response this callback handles
    public final int type;

    /**
     * Takes `type` last although it is stored first; the caller must supply objects whose runtime
     * types match the casts of that branch, for example a String payload when type is 0.
     */
    public ResponseCallback2(BaseRepository baseRepository, Object obj, Object obj2, int i) {
        this.type = i;
        this.request = baseRepository;
        this.listener = obj;
        this.payload = obj2;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Network or conversion failures never reach onResponse; only the ticket types turn them
        // into a ResponseErrorBodySCRM, while every other type forwards the raw Throwable.
        switch (type) {
            case 0: {
                // Dereferencing both arguments makes a null call or throwable fail at once with
                // NullPointerException before any listener is touched.
                call.getClass();
                th.getClass();
                ResultCallback listener = (ResultCallback) this.listener;
                // The repository's own default error code is reused here so a network failure
                // looks the same to the listener as an unrecognised response.
                String defaultErrorCode = ((CrmTicketRepository) this.request).defaultErrorCode;
                Context context = MyYes4G.instance;
                context.getClass();
                // The message comes from a fixed string resource on the application context, the
                // same one used by the fallback paths in onResponse.
                String string = context.getString(2131886414);
                listener.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                return;
            }
            // Same handling as type 0; the failure path does not depend on which ticket call was
            // made.
            case 1: {
                call.getClass();
                th.getClass();
                ResultCallback listener = (ResultCallback) this.listener;
                String defaultErrorCode = ((CrmTicketRepository) this.request).defaultErrorCode;
                Context context = MyYes4G.instance;
                context.getClass();
                String string = context.getString(2131886414);
                listener.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                return;
            }
            // From here on failures are passed through unchanged, leaving the listener to decide
            // how to present the Throwable.
            case 2: {
                call.getClass();
                th.getClass();
                unnamed.ResultCallback resultCallback = (unnamed.ResultCallback) this.listener;
                resultCallback.onFailure(th);
                return;
            }
            case 3: {
                call.getClass();
                th.getClass();
                ResultCallback dispatchWrapper = (ResultCallback) this.listener;
                dispatchWrapper.onFailure(th);
                return;
            }
            case 4: {
                call.getClass();
                th.getClass();
                ResultCallback callbackDispatcher = (ResultCallback) this.listener;
                callbackDispatcher.onFailure(th);
                return;
            }
            case 5: {
                call.getClass();
                th.getClass();
                ResultCallback dispatchWrapper = (ResultCallback) this.listener;
                dispatchWrapper.onFailure(th);
                return;
            }
            case 6: {
                call.getClass();
                th.getClass();
                ResultCallback callbackDispatcher = (ResultCallback) this.listener;
                callbackDispatcher.onFailure(th);
                return;
            }
            default: {
                call.getClass();
                th.getClass();
                ResultCallback viewModelCallback = (ResultCallback) this.listener;
                viewModelCallback.onFailure(th);
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Stays empty when the response has no error body, which is normal for 2xx responses; the
        // auth checks and the final Gson parse then see an empty string.
        String errorBodyJsonStr = "";
        switch (type) {
            case 0: {
                // Ticket branch: the listener, repository and its default error code are read up
                // front so the catch block can report with the same code.
                ResultCallback listener = (ResultCallback) this.listener;
                CrmTicketRepository tempRequest = (CrmTicketRepository) this.request;
                String defaultErrorCode = tempRequest.defaultErrorCode;
                call.getClass();
                response.getClass();
                try {
                    // An OkHttp body stream can be read only once, so its text is captured here
                    // and the same string is reused by the token check.
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        errorBodyJsonStr = errorBody.string();
                    }

                    // Only a 401 whose body BaseRepository.isTokenExpiredOrInvalid recognises
                    // triggers a retry; a 401 with any other body falls through to the default
                    // error at the end.
                    if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorBodyJsonStr)) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher);
                        String jsonContent = (String) payload;
                        // The retry runs on a new IO-dispatcher scope with the original JSON
                        // payload and the same listener, so this callback reports nothing further
                        // and the retry task owns the result.
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteAttachmentFromTicketTokenRetry(tempRequest, jsonContent, listener, null));
                    } else if (response.code() == 200 && response.isSuccessful() && response.body() != null && kotlin.text.StringsKt.equals(((BaseResponseSCRM) response.body()).getResponseStatus(), tempRequest.successStatus, true)) {
                        listener.success(response.body());
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((BaseResponseSCRM) response.body()).getResponseStatus(), tempRequest.failedStatus, true)) {
                        listener.onError(new ResponseErrorBodySCRM(((BaseResponseSCRM) response.body()).getErrorCode(), ((BaseResponseSCRM) response.body()).getResponseMessage()));
                    } else {
                        Context context = MyYes4G.instance;
                        context.getClass();
                        String string = context.getString(2131886414);
                        listener.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                    }
                } catch (Exception e) {
                    Context context = MyYes4G.instance;
                    context.getClass();
                    String string = context.getString(2131886414);
                    listener.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                }
                return;
            }
            // Same flow as type 0 but for the ticket-details call, with a ResponseGetTicketDetails
            // body and a retry task that fetches the details again.
            case 1: {
                ResultCallback listener = (ResultCallback) this.listener;
                CrmTicketRepository tempRequest = (CrmTicketRepository) this.request;
                String defaultErrorCode = tempRequest.defaultErrorCode;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        errorBodyJsonStr = errorBody.string();
                    }

                    if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorBodyJsonStr)) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher);
                        String jsonContent = (String) payload;
                        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetTicketDetailsTokenRetry(tempRequest, jsonContent, listener, null));
                    } else if (response.code() == 200 && response.isSuccessful() && response.body() != null && kotlin.text.StringsKt.equals(((ResponseGetTicketDetails) response.body()).getResponseStatus(), tempRequest.successStatus, true)) {
                        listener.success(response.body());
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseGetTicketDetails) response.body()).getResponseStatus(), tempRequest.failedStatus, true)) {
                        listener.onError(new ResponseErrorBodySCRM(((ResponseGetTicketDetails) response.body()).getErrorCode(), ((ResponseGetTicketDetails) response.body()).getResponseMessage()));
                    } else {
                        Context context = MyYes4G.instance;
                        context.getClass();
                        String string = context.getString(2131886414);
                        listener.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                    }
                } catch (Exception e) {
                    // Unlike type 0, the exception is also printed before the default error is
                    // sent.
                    e.printStackTrace();
                    Context context = MyYes4G.instance;
                    context.getClass();
                    String string = context.getString(2131886414);
                    listener.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                }
                return;
            }
            case 2: {
                // Order branch: the payload is the plan object rather than SIMRegistrationData,
                // and it is handed to both the retry task and the re-login task so the order can
                // be rebuilt.
                SookaPlan sookaPlanObject = (SookaPlan) this.payload;
                YosSimRegistrationRepository request = (YosSimRegistrationRepository) this.request;
                unnamed.ResultCallback resultCallback = (unnamed.ResultCallback) this.listener;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody errorBody = response.errorBody();
                    ResponseErrorBody responseErrorBode;
                    if (errorBody != null) {
                        errorBodyJsonStr = errorBody.string();
                    }

                    // isMyosAuthError inspects the captured error-body text; any 401 it does not
                    // accept is treated like any other failure and parsed in the last branch.
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBodyJsonStr)) {
                        // Refresh the token, then repeat the request
                        YosRequestRetryTask sessionManager = new YosRequestRetryTask(resultCallback, request, sookaPlanObject, 17);
                        // requestTokenAlt receives the retry task wrapped in a RetryTask; the
                        // number given to YosRequestRetryTask differs per branch (17 here, then
                        // 18, 19, 21 and 22), and the listener is passed along so the repeated
                        // call can answer it.
                        BaseRepository.requestTokenAlt(new RetryTask(false, request, sessionManager, 0));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "0", true)) {
                        resultCallback.success(response.body());
                    } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseCreateOrderWithPayment) response.body()).getErrorCode())) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        // The re-login task runs on a fresh IO-dispatcher scope and receives the
                        // repository, plan and listener, so it takes over reporting the result.
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CreateSookaOrderWithPaymentReLogin(request, sookaPlanObject, resultCallback, null));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseCreateOrderWithPayment) response.body()).getResponseCode(), "-1", true)) {
                        ResponseCreateOrderWithPayment body = (ResponseCreateOrderWithPayment) response.body();
                        // TextUtils.isEmpty treats null and "" alike; either way the error code
                        // falls back to "-1", so a body with code "-1" and no error code yields
                        // ResponseErrorBody("-1", display message).
                        if (!TextUtils.isEmpty(body.getErrorCode())) {
                            resultCallback.onError(new ResponseErrorBody(body.getErrorCode(), body.getDisplayResponseMessage()));
                        } else {
                            resultCallback.onError(new ResponseErrorBody("-1", body.getDisplayResponseMessage()));
                        }
                    } else {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        // Parses the error-body text as a ResponseErrorBody; Gson returns null for
                        // empty input, so the getClass call below then throws and the catch block
                        // reports instead.
                        responseErrorBode = app.getGson().fromJson(errorBodyJsonStr, ResponseErrorBody.class);
                        responseErrorBode.getClass();
                        resultCallback.onError(responseErrorBode);
                    }
                } catch (Exception e) {
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    resultCallback.onRequestError(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                // Plan-name list branch, with SIMRegistrationData as the payload for both the
                // retry and re-login paths.
                SIMRegistrationData data = (SIMRegistrationData) this.payload;
                YosSimRegistrationRepository request = (YosSimRegistrationRepository) this.request;
                ResultCallback dispatchWrapper = (ResultCallback) this.listener;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody errorBody = response.errorBody();
                    ResponseErrorBody responseErrorBode;
                    if (errorBody != null) {
                        errorBodyJsonStr = errorBody.string();
                    }

                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBodyJsonStr)) {
                        // Same refresh-and-repeat flow as the order branch, with 18 passed to the
                        // retry task.
                        YosRequestRetryTask sessionManager = new YosRequestRetryTask(dispatchWrapper, request, data, 18);
                        BaseRepository.requestTokenAlt(new RetryTask(false, request, sessionManager, 0));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseKopiPlanNameList) response.body()).getResponseCode(), "0", true)) {
                        dispatchWrapper.success(response.body());
                    } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponseKopiPlanNameList) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseKopiPlanNameList) response.body()).getErrorCode())) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetYosKopiPlanNameListReLogin(request, data, dispatchWrapper, null));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseKopiPlanNameList) response.body()).getResponseCode(), "-1", true)) {
                        ResponseKopiPlanNameList body = (ResponseKopiPlanNameList) response.body();
                        // Starts null but both arms below assign it, so the setters that follow
                        // always have an object to work on.
                        ResponseErrorBody commonErrorResponse = null;
                        if (!TextUtils.isEmpty(body.getErrorCode())) {
                            commonErrorResponse = new ResponseErrorBody(body.getErrorCode(), body.getDisplayResponseMessage());
                        } else {
                            commonErrorResponse = new ResponseErrorBody("-1", body.getDisplayResponseMessage());
                        }
                        // Besides code and message, this branch copies the separate prepaid and
                        // postpaid display messages so the listener can choose one.
                        commonErrorResponse.setPrepaidDisplayErrorMessage(body.getPrepaidDisplayErrorMessage());
                        commonErrorResponse.setPostpaidDisplayErrorMessage(body.getPostpaidDisplayErrorMessage());

                        dispatchWrapper.onError(commonErrorResponse);
                    } else {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        responseErrorBode = app.getGson().fromJson(errorBodyJsonStr, ResponseErrorBody.class);
                        responseErrorBode.getClass();
                        dispatchWrapper.onError(responseErrorBode);
                    }
                } catch (Exception e) {
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    dispatchWrapper.onRequestError(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
            case 4: {
                // Product-list branch; it follows the same order of checks with 19 passed to the
                // retry task.
                SIMRegistrationData data = (SIMRegistrationData) this.payload;
                YosSimRegistrationRepository request = (YosSimRegistrationRepository) this.request;
                ResultCallback callbackDispatcher = (ResultCallback) this.listener;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody errorBody = response.errorBody();
                    ResponseErrorBody responseErrorBode;
                    if (errorBody != null) {
                        errorBodyJsonStr = errorBody.string();
                    }

                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBodyJsonStr)) {
                        YosRequestRetryTask sessionManager = new YosRequestRetryTask(callbackDispatcher, request, data, 19);
                        BaseRepository.requestTokenAlt(new RetryTask(false, request, sessionManager, 0));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponsePlanList) response.body()).getResponseCode(), "0", true)) {
                        callbackDispatcher.success(response.body());
                    } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponsePlanList) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponsePlanList) response.body()).getErrorCode())) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetProductListByPlanTypeReLogin(request, data, callbackDispatcher, null));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponsePlanList) response.body()).getResponseCode(), "-1", true)) {
                        // Here the error code is always "-1"; any error code in the body is not
                        // forwarded, only its display message.
                        callbackDispatcher.onError(new ResponseErrorBody("-1", ((ResponsePlanList) response.body()).getDisplayResponseMessage()));
                    } else {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        responseErrorBode = app.getGson().fromJson(errorBodyJsonStr, ResponseErrorBody.class);
                        responseErrorBode.getClass();
                        callbackDispatcher.onError(responseErrorBode);
                    }
                } catch (Exception e) {
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    callbackDispatcher.onRequestError(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
            // Types 5 and 6 are handled in separate methods that follow the same order of checks.
            case 5:
                handleYesAccountDetailsResponse(call, response);
                return;
            case 6:
                handleValidateAddressResponse(call, response);
                return;
            // Every type above 6, not only one value, lands here and is treated as the
            // supporting-document check, with 22 passed to the retry task.
            default: {
                SIMRegistrationData data = (SIMRegistrationData) this.payload;
                YosSimRegistrationRepository request = (YosSimRegistrationRepository) this.request;
                ResultCallback viewModelCallback = (ResultCallback) this.listener;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody errorBody = response.errorBody();
                    ResponseErrorBody responseErrorBode;
                    if (errorBody != null) {
                        errorBodyJsonStr = errorBody.string();
                    }

                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBodyJsonStr)) {
                        YosRequestRetryTask sessionManager = new YosRequestRetryTask(viewModelCallback, request, data, 22);
                        BaseRepository.requestTokenAlt(new RetryTask(false, request, sessionManager, 0));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseValidateSupportingDocRequiredForPlan) response.body()).getResponseCode(), "0", true)) {
                        viewModelCallback.success(response.body());
                    } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponseValidateSupportingDocRequiredForPlan) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseValidateSupportingDocRequiredForPlan) response.body()).getErrorCode())) {
                        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ValidateSupportingDocRequiredForPlanReLogin(request, data, viewModelCallback, null));
                    } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseValidateSupportingDocRequiredForPlan) response.body()).getResponseCode(), "-1", true)) {
                        ResponseValidateSupportingDocRequiredForPlan body = (ResponseValidateSupportingDocRequiredForPlan) response.body();
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(body.getErrorCode())) {
                            // A non-empty error code replaces the "-1" default; toString is called
                            // on it, so for example an error code of "E12" is sent unchanged.
                            errorCode = body.getErrorCode().toString();
                        }
                        viewModelCallback.onError(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
                    } else {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        responseErrorBode = app.getGson().fromJson(errorBodyJsonStr, ResponseErrorBody.class);
                        responseErrorBode.getClass();
                        viewModelCallback.onError(responseErrorBode);
                    }
                } catch (Exception e) {
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = bodyJson;
                    // The catch here hands the ErrorInfo to onResult, whereas the other
                    // YosSimRegistrationRepository branches use onRequestError.
                    viewModelCallback.onResult(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Serves type 5: the payload is the SIM number String, and the retry task is built without the
     * per-branch number the other branches pass.
     */
    private void handleYesAccountDetailsResponse(Call call, Response response) {
        String errorBodyJsonStr = "";
        String simNumber = (String) this.payload;
        YosSimRegistrationRepository request = (YosSimRegistrationRepository) this.request;
        ResultCallback dispatchWrapper = (ResultCallback) this.listener;
        call.getClass();
        response.getClass();
        try {
            ResponseBody errorBody = response.errorBody();
            ResponseErrorBody responseErrorBode;
            if (errorBody != null) {
                errorBodyJsonStr = errorBody.string();
            }

            if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBodyJsonStr)) {
                // This YosRequestRetryTask constructor takes the SIM number String instead of
                // SIMRegistrationData and no number, so the retry is keyed by the SIM number
                // alone.
                YosRequestRetryTask sessionManager = new YosRequestRetryTask(dispatchWrapper, request, simNumber);
                BaseRepository.requestTokenAlt(new RetryTask(false, request, sessionManager, 0));
            } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseGetYesAccountDetailsBySimNumber) response.body()).getResponseCode(), "0", true)) {
                dispatchWrapper.success(response.body());
            } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponseGetYesAccountDetailsBySimNumber) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseGetYesAccountDetailsBySimNumber) response.body()).getErrorCode())) {
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GetYesAccountDetailsBySimNumberReLogin(request, simNumber, dispatchWrapper, null));
            } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseGetYesAccountDetailsBySimNumber) response.body()).getResponseCode(), "-1", true)) {
                ResponseGetYesAccountDetailsBySimNumber body = (ResponseGetYesAccountDetailsBySimNumber) response.body();
                String errorCode = "-1";
                if (!TextUtils.isEmpty(body.getErrorCode())) {
                    // String.valueOf keeps the code as text; when the code is null or empty the
                    // "-1" default above is used instead.
                    errorCode = String.valueOf(body.getErrorCode());
                }
                dispatchWrapper.onError(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
            } else {
                // Non-200 responses and 200 responses with an unknown response code end here and
                // rely on the error-body text captured at the top.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                responseErrorBode = app.getGson().fromJson(errorBodyJsonStr, ResponseErrorBody.class);
                responseErrorBode.getClass();
                dispatchWrapper.onError(responseErrorBode);
            }
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            dispatchWrapper.onRequestError(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Serves type 6, the customer and billing address check, with SIMRegistrationData as payload
     * and 21 passed to the retry task.
     */
    private void handleValidateAddressResponse(Call call, Response response) {
        String errorBodyJsonStr = "";
        SIMRegistrationData simRegistrationData = (SIMRegistrationData) this.payload;
        YosSimRegistrationRepository request = (YosSimRegistrationRepository) this.request;
        ResultCallback callbackDispatcher = (ResultCallback) this.listener;
        call.getClass();
        response.getClass();
        try {
            ResponseBody errorBody = response.errorBody();
            ResponseErrorBody responseErrorBode;
            if (errorBody != null) {
                errorBodyJsonStr = errorBody.string();
            }

            if (response.code() == 401 && BaseRepository.isMyosAuthError(errorBodyJsonStr)) {
                YosRequestRetryTask sessionManager = new YosRequestRetryTask(callbackDispatcher, request, simRegistrationData, 21);
                BaseRepository.requestTokenAlt(new RetryTask(false, request, sessionManager, 0));
            } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseValidateCustomerAndBillingAddress) response.body()).getResponseCode(), "0", true)) {
                callbackDispatcher.success(response.body());
            } else if (response.body() != null && kotlin.text.StringsKt.equals(((ResponseValidateCustomerAndBillingAddress) response.body()).getResponseCode(), "-1", true) && BaseRepository.isMyosCode735(((ResponseValidateCustomerAndBillingAddress) response.body()).getErrorCode())) {
                kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getIO();
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(dispatcher), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ValidateCustomerAndBillingAddressForKopiSimReLogin(request, simRegistrationData, callbackDispatcher, null));
            } else if (response.code() == 200 && response.body() != null && kotlin.text.StringsKt.equals(((ResponseValidateCustomerAndBillingAddress) response.body()).getResponseCode(), "-1", true)) {
                ResponseValidateCustomerAndBillingAddress body = (ResponseValidateCustomerAndBillingAddress) response.body();
                // Forwards the body's error code when present, otherwise "-1", always with the
                // body's display message.
                if (!TextUtils.isEmpty(body.getErrorCode())) {
                    callbackDispatcher.onError(new ResponseErrorBody(body.getErrorCode(), body.getDisplayResponseMessage()));
                } else {
                    callbackDispatcher.onError(new ResponseErrorBody("-1", body.getDisplayResponseMessage()));
                }
            } else {
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                responseErrorBode = app.getGson().fromJson(errorBodyJsonStr, ResponseErrorBody.class);
                responseErrorBode.getClass();
                callbackDispatcher.onError(responseErrorBode);
            }
        } catch (Exception e) {
            // Like the other registration branches, any exception ends in onRequestError with the
            // exception and the body serialised to JSON, so the listener is answered even when
            // parsing fails.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            callbackDispatcher.onRequestError(errorInfo);
            e.printStackTrace();
        }
    }
}
