/*
 * Interprets Retrofit replies for eight kinds of repository calls. The kind fixed at construction
 * picks the branch in onResponse and onFailure. Kinds other than 6 share one ladder. It reads the
 * error body, answers an accepted 401 with a token request that carries a retry task, and reports
 * response code "0" as success. A recognised "-1" error code launches a retry coroutine, other
 * "-1" replies are reported with their code and message, and anything else is parsed from the
 * error body. Exceptions reach onResult wrapped in ErrorInfo. Kind 6 checks status fields against
 * the CRM repository's own values. Fields are cast per kind, so constructor arguments must match
 * it.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.BankDetailInfo;
import my.yes.myyes4g.webservices.request.ytlservice.savecashout.CashOutPaymentInfo;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM;
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM;
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction;
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.ResponseGetIpayIppInstallment;
import my.yes.myyes4g.webservices.response.ytlservice.getmsisdnlist.ResponseGetMsisdnList;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingpasseslist.ResponseGetRoamingPassList;
import my.yes.myyes4g.webservices.response.ytlservice.redeemvoucher.ResponseRedeemVoucher;
import my.yes.myyes4g.webservices.response.ytlservice.savecashout.ResponseSaveCashOutDetails;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AccountServiceRepository;
import unnamed.CrmTicketRepository;
import unnamed.ErrorInfo;
import unnamed.LocalBroadcastHelper;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.YosSimRegistrationRepository;
import unnamed.SelfCareRepository;

/**
 * Retrofit callback shared by several repository calls; {@link #kind} selects which API response is handled.
 */
public final class ApiCallback3<T> implements Callback<T> {
    /**
     * Chooses the branch by response type: 0 ResponseEligibilityCheckForOneClickTransaction, 1
     * ResponseGetIpayIppInstallment, 2 ResponseGetMsisdnList, 3 ResponseGetRoamingPassList, 4
     * ResponseRedeemVoucher, 5 ResponseSaveCashOutDetails, 6 BaseResponseSCRM. Any other value
     * reads ResponseGetMsisdnList through YosSimRegistrationRepository.
     */
    public final int kind;
    /**
     * Cast per kind: SelfCareRepository for 0 to 4, AccountServiceRepository for 5,
     * CrmTicketRepository for 6 and YosSimRegistrationRepository otherwise. It is also passed on
     * to every retry object built here.
     */
    public final BaseRepository repository;
    /**
     * Held as Object but cast to ResultCallback in every branch. Each path either hands it to a
     * retry object or calls one of its report methods.
     */
    public final Object callback;
    /**
     * Extra call argument kept for retries. It is a String for kinds 0, 1, 3, 4 and 6,
     * SIMRegistrationData for kind 2 and the default branch, and BankDetailInfo for kind 5.
     */
    public final Object request;
    /**
     * Passed unchanged to every token retry and retry coroutine. In kind 4 it also picks the
     * reported error code, compared without case.
     */
    public final String apiName;
    /**
     * Second retry argument: a String in every kind except 5, where it is CashOutPaymentInfo.
     */
    public final Object input;

    /**
     * Typed form that fits the kinds which cast request to SIMRegistrationData and input to
     * String, namely kind 2 and the default branch; values are stored as given.
     */
    public ApiCallback3(BaseRepository repository, ResultCallback callback, SIMRegistrationData request, String apiName,
            String input, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.callback = callback;
        this.request = request;
        this.apiName = apiName;
        this.input = input;
    }

    /**
     * Untyped form whose argument order is apiName, input, request, unlike the first constructor.
     * Nothing is checked here, so a value of the wrong type surfaces later as a ClassCastException
     * in the branch for its kind.
     */
    public ApiCallback3(BaseRepository repository, Object callback, String apiName, Object input, Object request,
            int kind) {
        this.kind = kind;
        this.repository = repository;
        this.callback = callback;
        this.apiName = apiName;
        this.input = input;
        this.request = request;
    }

    /**
     * Handles kind 3 with the shared ladder. The labeled block lets each of its three try blocks
     * jump to one failure tail, which reports the caught exception through onResult.
     */
    private final void handleRoamingPassesResponse(Call call, Response response) {
        // These casts sit outside any try, so a request, input, repository or callback of the
        // wrong type throws out of this method instead of reaching onResult.
        String request = (String) this.request;
        String input = (String) this.input;
        SelfCareRepository service = (SelfCareRepository) this.repository;
        ResultCallback callback = (ResultCallback) this.callback;
        // A getClass call throws NullPointerException on a null call or response before any work
        // starts. The same idiom recurs below as a null check on each body and parsed value.
        call.getClass();
        response.getClass();
        // Stays empty when the reply has no error body. It feeds both the auth check and the final
        // Gson parse.
        String errorJson = "";
        Exception error;
        // Every break out of this block lands on the failure tail after it with error set. Normal
        // paths return from inside the block.
        handled: {
            int code;
            try {
                // An OkHttp response body can be read only once, so it is turned into a string
                // here and that string is reused by every later check.
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorJson = body.string();
                }
                // The code is read inside this first try, so a failure while reading the error
                // body skips the auth check and goes straight to the failure tail.
                code = response.code();
            } catch (Exception ex) {
                error = ex;
                break handled;
            }
            String apiName = this.apiName;
            if (code == 401) {
                try {
                    // Expired session: refresh the token, then repeat the call
                    if (BaseRepository.isScareAuthError(errorJson)) {
                        // The number 14 and the argument order are passed through unchanged to
                        // LocalBroadcastHelper. Each kind uses its own number: 11 to 16, and 23
                        // for the default branch.
                        LocalBroadcastHelper retry = new LocalBroadcastHelper(callback, service, apiName, input, request,
                                14);
                        // The repeat is handed to RetryTask inside requestTokenAlt, and this
                        // method returns without calling the callback itself.
                        BaseRepository.requestTokenAlt(new RetryTask(false, service, retry, 1));
                        return;
                    }
                } catch (Exception ex) {
                    error = ex;
                    break handled;
                }
            }
            try {
                // Success needs all three: HTTP 200, a non-null body, and a responseCode equal to
                // "0" ignoring case. A null responseCode fails the comparison and falls through.
                if (response.code() == 200 && response.body() != null) {
                    Object body = response.body();
                    body.getClass();
                    // StringsKt.equals is null-safe, so a body without a responseCode does not
                    // throw here.
                    if (StringsKt.equals(((ResponseGetRoamingPassList) body).getResponseCode(), "0", true)) {
                        callback.success(response.body());
                        return;
                    }
                }
                // Retrofit leaves body null for non-2xx replies, so this retry check applies only
                // to successful HTTP replies whose responseCode is "-1".
                Object body = response.body();
                // Default error code, used when the body gives none. For example, responseCode
                // "-1" with an errorCode that is null or empty yields ResponseErrorBody("-1",
                // message).
                String failCode = "-1";
                if (body != null) {
                    BaseResponse baseResponse = (ResponseGetRoamingPassList) response.body();
                    String responseCode;
                    if (baseResponse != null) {
                        responseCode = baseResponse.getResponseCode();
                    } else {
                        responseCode = null;
                    }
                    if (StringsKt.equals(responseCode, "-1", true)) {
                        BaseResponse errorResponse = (ResponseGetRoamingPassList) response.body();
                        String errorCode;
                        if (errorResponse != null) {
                            errorCode = errorResponse.getErrorCode();
                        } else {
                            errorCode = null;
                        }
                        // When isScareCode739 accepts the error code, the call is repeated in a
                        // coroutine instead of being reported. Otherwise the next block reports
                        // it.
                        if (BaseRepository.isScareCode739(errorCode)) {
                            // Each retry gets a fresh CoroutineScope on Dispatchers.Default, with
                            // no parent job from elsewhere. It carries the same repository,
                            // arguments and callback.
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetRoamingPassesListRetry(service,
                                    apiName, input, request, callback, null));
                            return;
                        }
                    }
                }
                // Reached by "-1" codes that were not retried. A 200 reply whose code is neither
                // "0" nor "-1" skips this block and goes to the error-body parse.
                if (response.code() == 200 && response.body() != null) {
                    Object result = response.body();
                    result.getClass();
                    if (StringsKt.equals(((ResponseGetRoamingPassList) result).getResponseCode(), "-1", true)) {
                        Object failed = response.body();
                        failed.getClass();
                        // TextUtils.isEmpty is true for both null and empty text, so failCode
                        // stays "-1" in either case.
                        if (!TextUtils.isEmpty(((ResponseGetRoamingPassList) failed).getErrorCode())) {
                            Object withCode = response.body();
                            withCode.getClass();
                            failCode = ((ResponseGetRoamingPassList) withCode).getErrorCode();
                            failCode.getClass();
                        }
                        Object withMessage = response.body();
                        withMessage.getClass();
                        String displayResponseMessage = ((ResponseGetRoamingPassList) withMessage)
                                .getDisplayResponseMessage();
                        callback.onError(new ResponseErrorBody(failCode, displayResponseMessage));
                        return;
                    }
                }
                // Final fallback for non-200 replies and unknown codes: the error body is parsed
                // as ResponseErrorBody with the app's Gson instance.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                Object parsed = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                // A null parse result makes getClass throw, which routes the reply to the failure
                // tail instead of calling onError with null.
                parsed.getClass();
                callback.onError((ResponseErrorBody) parsed);
                return;
            } catch (Exception ex) {
                error = ex;
            }
        }
        // Failure tail: the exception and the body, serialised back to JSON, go to onResult, so
        // the caller gets raw context rather than a parsed error.
        MyYes4G app = MyYes4G.instance;
        app.getClass();
        // Gson serialises a null body as the JSON literal null, so this also works for error
        // replies that carry no body.
        String bodyJson = app.getGson().toJson(response.body());
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.exception = error;
        errorInfo.message = bodyJson;
        callback.onResult(errorInfo);
        error.printStackTrace();
    }

    /**
     * Handles kind 5 with a single try around the whole ladder. Any exception, including one
     * raised while reading the error body, is reported through onResult.
     */
    private final void handleSaveCashOutResponse(Call call, Response response) {
        // BankDetailInfo and CashOutPaymentInfo are only passed on to retries; this method never
        // reads their contents.
        BankDetailInfo request = (BankDetailInfo) this.request;
        CashOutPaymentInfo input = (CashOutPaymentInfo) this.input;
        AccountServiceRepository service = (AccountServiceRepository) this.repository;
        ResultCallback callback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        String errorJson = "";
        try {
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorJson = body.string();
            }
            // Both tests are in one condition. A 401 whose error body isScareAuthError rejects
            // falls through to the later checks and usually ends in the error-body parse.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
                String apiName = this.apiName;
                // Built like the other token retries, with 16 as its number and input placed
                // before request.
                LocalBroadcastHelper localBroadcastHelper = new LocalBroadcastHelper(callback, service, apiName, input,
                        request, 16);
                BaseRepository.requestTokenAlt(new RetryTask(false, service, localBroadcastHelper, 1));
                return;
            }
            // Example: HTTP 200 with responseCode "0" goes to success. HTTP 200 with "-1" goes on
            // to the retry and failure checks.
            if (response.code() == 200 && response.body() != null) {
                Object body = response.body();
                body.getClass();
                if (StringsKt.equals(((ResponseSaveCashOutDetails) body).getResponseCode(), "0", true)) {
                    callback.success(response.body());
                    return;
                }
            }
            if (response.body() != null) {
                BaseResponse baseResponse = (ResponseSaveCashOutDetails) response.body();
                String responseCode;
                if (baseResponse != null) {
                    responseCode = baseResponse.getResponseCode();
                } else {
                    responseCode = null;
                }
                if (StringsKt.equals(responseCode, "-1", true)) {
                    BaseResponse errorResponse = (ResponseSaveCashOutDetails) response.body();
                    String errorCode;
                    if (errorResponse != null) {
                        errorCode = errorResponse.getErrorCode();
                    } else {
                        errorCode = null;
                    }
                    // A "-1" body whose error code isScareCode739 accepts is repeated through
                    // SaveCashOutDetailsRetry rather than reported.
                    if (BaseRepository.isScareCode739(errorCode)) {
                        kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                        String apiName = this.apiName;
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveCashOutDetailsRetry(service, apiName,
                                input, request, callback, null));
                        return;
                    }
                }
            }
            // Any "-1" that was not retried reports the fixed code APP101 with the body's display
            // message. The body's own error code is not used in this kind.
            if (response.code() == 200 && response.body() != null) {
                Object body = response.body();
                body.getClass();
                if (StringsKt.equals(((ResponseSaveCashOutDetails) body).getResponseCode(), "-1", true)) {
                    Object failed = response.body();
                    failed.getClass();
                    String displayResponseMessage = ((ResponseSaveCashOutDetails) failed).getDisplayResponseMessage();
                    callback.onError(new ResponseErrorBody("APP101", displayResponseMessage));
                    return;
                }
            }
            // Non-200 replies, and 200 replies with any other response code, are reported from the
            // parsed error body.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object parsed = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
            parsed.getClass();
            callback.onError((ResponseErrorBody) parsed);
            return;
        } catch (Exception ex) {
            // Exception path: ErrorInfo carries the exception and the body as JSON, delivered
            // through onResult before the trace is printed.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = ex;
            errorInfo.message = bodyJson;
            callback.onResult(errorInfo);
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Handles kind 6. The token check, success test and failure test all use CrmTicketRepository's
     * own values. Every other outcome, exceptions included, reports defaultErrorCode with a
     * localized message through onErrorSCRM.
     */
    private final void handleTicketRatingResponse(Call call, Response response) {
        ResultCallback handler = (ResultCallback) this.callback;
        CrmTicketRepository crmRepository = (CrmTicketRepository) this.repository;
        // Read before the try so the catch can still use it. The CrmTicketRepository cast outside
        // the try also means a wrong repository type escapes this method.
        String defaultErrorCode = crmRepository.defaultErrorCode;
        call.getClass();
        response.getClass();
        try {
            String errorJson = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorJson = body.string();
            }
            // Uses isTokenExpiredOrInvalid instead of isScareAuthError, and repeats the call in a
            // coroutine directly rather than through requestTokenAlt and RetryTask.
            if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorJson)) {
                // Input and request are cast to String here; a different type throws inside the
                // try and ends in the default error.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateTicketRatingTokenRetry(crmRepository,
                        this.apiName, (String) this.input, (String) this.request, handler, null));
                return;
            }
            // Success needs HTTP 200, a body, and a responseStatus equal to successStatus ignoring
            // case.
            if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
                Object body = response.body();
                body.getClass();
                if (StringsKt.equals(((BaseResponseSCRM) body).getResponseStatus(), crmRepository.successStatus,
                        true)) {
                    handler.success(response.body());
                    return;
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object body = response.body();
                body.getClass();
                // A status equal to failedStatus reports the body's own errorCode and
                // responseMessage through onErrorSCRM rather than onError.
                if (StringsKt.equals(((BaseResponseSCRM) body).getResponseStatus(), crmRepository.failedStatus,
                        true)) {
                    Object withCode = response.body();
                    withCode.getClass();
                    String errorCode = ((BaseResponseSCRM) withCode).getErrorCode();
                    Object withMessage = response.body();
                    withMessage.getClass();
                    String responseMessage = ((BaseResponseSCRM) withMessage).getResponseMessage();
                    handler.onErrorSCRM(new ResponseErrorBodySCRM(errorCode, responseMessage));
                    return;
                }
            }
            // Any other status, or a non-200 reply, gets defaultErrorCode with the message from a
            // string resource. The error body read above is not parsed in this kind.
            Context context = MyYes4G.instance;
            context.getClass();
            String message = context.getString(2131886414);
            handler.onErrorSCRM(new ResponseErrorBodySCRM(defaultErrorCode, message));
            return;
        } catch (Exception ex) {
            // The exception is not passed on: the caller sees the same default error as for an
            // unknown status.
            Context context = MyYes4G.instance;
            context.getClass();
            String message = context.getString(2131886414);
            handler.onErrorSCRM(new ResponseErrorBodySCRM(defaultErrorCode, message));
            return;
        }
    }

    /**
     * Handles transport failures. Every kind forwards the throwable to onFailure except kind 6,
     * which reports its default error instead.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
        int kind = this.kind;
        Object callback = this.callback;
        // These null checks throw before any callback is touched.
        call.getClass();
        throwable.getClass();
        switch (kind) {
            case 0:
                ((ResultCallback) callback).onFailure(throwable);
                return;
            case 1:
                ((ResultCallback) callback).onFailure(throwable);
                return;
            case 2:
                ((ResultCallback) callback).onFailure(throwable);
                return;
            case 3:
                ((ResultCallback) callback).onFailure(throwable);
                return;
            case 4:
                ((ResultCallback) callback).onFailure(throwable);
                return;
            case 5:
                ((ResultCallback) callback).onFailure(throwable);
                return;
            case 6:
                {
                    // Kind 6 drops the throwable and reuses the same defaultErrorCode and string
                    // resource as its response handler, so CRM callers see a single error form.
                    ResultCallback handler = (ResultCallback) callback;
                    String defaultErrorCode = ((CrmTicketRepository) repository).defaultErrorCode;
                    Context context = MyYes4G.instance;
                    context.getClass();
                    String message = context.getString(2131886414);
                    handler.onErrorSCRM(new ResponseErrorBodySCRM(defaultErrorCode, message));
                    return;
                }
            default:
                ((ResultCallback) callback).onFailure(throwable);
                return;
        }
    }

    /**
     * Dispatches by kind. Kinds 3, 5 and 6 are delegated to helper methods, while 0, 1, 2, 4 and
     * the default branch are written inline.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        // These locals are shared by all branches, but only one branch runs per reply, so each
        // starts from an empty errorJson and a failCode of "-1".
        String errorJson = "";
        Object callback = this.callback;
        String failCode = "-1";
        BaseRepository repository = this.repository;
        Object input = this.input;
        Object request = this.request;
        switch (kind) {
            case 0:
                {
                    // Kind 0 casts repository and callback outside its try. Only the later casts
                    // of input and request are covered by the catch.
                    SelfCareRepository service = (SelfCareRepository) repository;
                    ResultCallback resultCallback = (ResultCallback) callback;
                    call.getClass();
                    response.getClass();
                    try {
                        // Kinds 0 and 1 use one try for the whole ladder, like kind 5, so an
                        // exception here reaches onResult directly.
                        if (response.errorBody() != null) {
                            ResponseBody body = response.errorBody();
                            body.getClass();
                            errorJson = body.string();
                        }
                        if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
                            String apiName = this.apiName;
                            String inputValue = (String) input;
                            String requestValue = (String) request;
                            // Number 11 is passed to LocalBroadcastHelper with apiName, input and
                            // request, in that order.
                            LocalBroadcastHelper retry = new LocalBroadcastHelper(resultCallback, service, apiName,
                                    inputValue, requestValue, 11);
                            BaseRepository.requestTokenAlt(new RetryTask(false, service, retry, 1));
                            return;
                        }
                        // Example: HTTP 200 with responseCode "0", in any letter case, goes to
                        // success and stops. A responseCode of "1" skips every check below except
                        // the error-body parse.
                        if (response.code() == 200 && response.body() != null) {
                            Object body = response.body();
                            body.getClass();
                            if (StringsKt.equals(((ResponseEligibilityCheckForOneClickTransaction) body)
                                    .getResponseCode(), "0", true)) {
                                resultCallback.success(response.body());
                                return;
                            }
                        }
                        if (response.body() != null) {
                            BaseResponse baseResponse = (ResponseEligibilityCheckForOneClickTransaction) response.body();
                            String responseCode;
                            if (baseResponse != null) {
                                responseCode = baseResponse.getResponseCode();
                            } else {
                                responseCode = null;
                            }
                            if (StringsKt.equals(responseCode, "-1", true)) {
                                BaseResponse errorResponse = (ResponseEligibilityCheckForOneClickTransaction) response
                                        .body();
                                String errorCode;
                                if (errorResponse != null) {
                                    errorCode = errorResponse.getErrorCode();
                                } else {
                                    errorCode = null;
                                }
                                // A "-1" code that isScareCode739 accepts restarts the call
                                // through CheckEligibilityForOneClickTransactionRetry, and nothing
                                // is reported here.
                                if (BaseRepository.isScareCode739(errorCode)) {
                                    kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                    String apiName = this.apiName;
                                    String inputValue = (String) input;
                                    String requestValue = (String) request;
                                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckEligibilityForOneClickTransactionRetry(service,
                                            apiName, inputValue, requestValue, resultCallback, null));
                                    return;
                                }
                            }
                        }
                        // Example: HTTP 200, responseCode "-1" and errorCode "E12" that
                        // isScareCode739 rejects gives onError with code "E12". With an empty
                        // errorCode it gives code "-1".
                        if (response.code() == 200 && response.body() != null) {
                            Object body = response.body();
                            body.getClass();
                            if (StringsKt.equals(((ResponseEligibilityCheckForOneClickTransaction) body)
                                    .getResponseCode(), "-1", true)) {
                                Object failed = response.body();
                                failed.getClass();
                                if (!TextUtils.isEmpty(((ResponseEligibilityCheckForOneClickTransaction) failed)
                                        .getErrorCode())) {
                                    Object withCode = response.body();
                                    withCode.getClass();
                                    failCode = ((ResponseEligibilityCheckForOneClickTransaction) withCode)
                                            .getErrorCode();
                                    failCode.getClass();
                                }
                                Object withMessage = response.body();
                                withMessage.getClass();
                                String displayResponseMessage = ((ResponseEligibilityCheckForOneClickTransaction) withMessage)
                                        .getDisplayResponseMessage();
                                resultCallback.onError(new ResponseErrorBody(failCode, displayResponseMessage));
                                return;
                            }
                        }
                        // Reached by non-200 replies and unknown response codes. A failed or null
                        // parse throws into the catch below.
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        Object parsed = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                        parsed.getClass();
                        resultCallback.onError((ResponseErrorBody) parsed);
                    } catch (Exception ex) {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        String bodyJson = app.getGson().toJson(response.body());
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.exception = ex;
                        errorInfo.message = bodyJson;
                        resultCallback.onResult(errorInfo);
                        ex.printStackTrace();
                    }
                    return;
                }
            case 1:
                {
                    // Kind 1 follows kind 0 step for step. It differs only in response type, retry
                    // number 12 and GetIpayIppInstallmentRetry.
                    SelfCareRepository service = (SelfCareRepository) repository;
                    ResultCallback installmentCallback = (ResultCallback) callback;
                    call.getClass();
                    response.getClass();
                    try {
                        if (response.errorBody() != null) {
                            ResponseBody body = response.errorBody();
                            body.getClass();
                            errorJson = body.string();
                        }
                        if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
                            String apiName = this.apiName;
                            String inputValue = (String) input;
                            String requestValue = (String) request;
                            LocalBroadcastHelper retry = new LocalBroadcastHelper(installmentCallback, service,
                                    apiName, inputValue, requestValue, 12);
                            BaseRepository.requestTokenAlt(new RetryTask(false, service, retry, 1));
                            return;
                        }
                        if (response.code() == 200 && response.body() != null) {
                            Object body = response.body();
                            body.getClass();
                            if (StringsKt.equals(((ResponseGetIpayIppInstallment) body).getResponseCode(), "0",
                                    true)) {
                                installmentCallback.success(response.body());
                                return;
                            }
                        }
                        if (response.body() != null) {
                            BaseResponse baseResponse = (ResponseGetIpayIppInstallment) response.body();
                            String responseCode;
                            if (baseResponse != null) {
                                responseCode = baseResponse.getResponseCode();
                            } else {
                                responseCode = null;
                            }
                            if (StringsKt.equals(responseCode, "-1", true)) {
                                BaseResponse errorResponse = (ResponseGetIpayIppInstallment) response.body();
                                String errorCode;
                                if (errorResponse != null) {
                                    errorCode = errorResponse.getErrorCode();
                                } else {
                                    errorCode = null;
                                }
                                if (BaseRepository.isScareCode739(errorCode)) {
                                    kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                    String apiName = this.apiName;
                                    String inputValue = (String) input;
                                    String requestValue = (String) request;
                                    // The installment retry keeps apiName, input and request in
                                    // the same order as the token retry.
                                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetIpayIppInstallmentRetry(service,
                                            apiName, inputValue, requestValue, installmentCallback, null));
                                    return;
                                }
                            }
                        }
                        if (response.code() == 200 && response.body() != null) {
                            Object body = response.body();
                            body.getClass();
                            if (StringsKt.equals(((ResponseGetIpayIppInstallment) body).getResponseCode(), "-1",
                                    true)) {
                                Object failed = response.body();
                                failed.getClass();
                                if (!TextUtils.isEmpty(((ResponseGetIpayIppInstallment) failed).getErrorCode())) {
                                    Object withCode = response.body();
                                    withCode.getClass();
                                    failCode = ((ResponseGetIpayIppInstallment) withCode).getErrorCode();
                                    failCode.getClass();
                                }
                                Object withMessage = response.body();
                                withMessage.getClass();
                                String displayResponseMessage = ((ResponseGetIpayIppInstallment) withMessage)
                                        .getDisplayResponseMessage();
                                // The message comes from getDisplayResponseMessage, with failCode
                                // either the body's non-empty error code or "-1".
                                installmentCallback.onError(new ResponseErrorBody(failCode, displayResponseMessage));
                                return;
                            }
                        }
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        Object parsed = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                        parsed.getClass();
                        installmentCallback.onError((ResponseErrorBody) parsed);
                    } catch (Exception ex) {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        String bodyJson = app.getGson().toJson(response.body());
                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.exception = ex;
                        errorInfo.message = bodyJson;
                        installmentCallback.onResult(errorInfo);
                        ex.printStackTrace();
                    }
                    return;
                }
            case 2:
                {
                    // Kind 2 uses the three-stage labeled form, like kind 3, so an exception at
                    // any stage reaches the shared tail once.
                    SelfCareRepository service = (SelfCareRepository) repository;
                    ResultCallback resultCallback = (ResultCallback) callback;
                    call.getClass();
                    response.getClass();
                    Exception error;
                    // Breaking out of this label sets error and runs the tail after it.
                    handled: {
                        int code;
                        try {
                            if (response.errorBody() != null) {
                                ResponseBody body = response.errorBody();
                                body.getClass();
                                errorJson = body.string();
                            }
                            code = response.code();
                        } catch (Exception ex) {
                            error = ex;
                            break handled;
                        }
                        String apiName = this.apiName;
                        if (code == 401) {
                            try {
                                if (BaseRepository.isScareAuthError(errorJson)) {
                                    // Here request is SIMRegistrationData and comes before
                                    // apiName, so this retry's argument order differs from kinds
                                    // 0, 1 and 3.
                                    SIMRegistrationData data = (SIMRegistrationData) request;
                                    String inputValue = (String) input;
                                    LocalBroadcastHelper retry = new LocalBroadcastHelper(resultCallback, service, data,
                                            apiName, inputValue, 13);
                                    BaseRepository.requestTokenAlt(new RetryTask(false, service, retry, 1));
                                    return;
                                }
                            } catch (Exception ex) {
                                error = ex;
                                break handled;
                            }
                        }
                        try {
                            if (response.code() == 200 && response.body() != null) {
                                Object body = response.body();
                                body.getClass();
                                if (StringsKt.equals(((ResponseGetMsisdnList) body).getResponseCode(), "0", true)) {
                                    resultCallback.success(response.body());
                                    return;
                                }
                            }
                            if (response.body() != null) {
                                BaseResponse baseResponse = (ResponseGetMsisdnList) response.body();
                                String responseCode;
                                if (baseResponse != null) {
                                    responseCode = baseResponse.getResponseCode();
                                } else {
                                    responseCode = null;
                                }
                                if (StringsKt.equals(responseCode, "-1", true)) {
                                    BaseResponse errorResponse = (ResponseGetMsisdnList) response.body();
                                    String errorCode;
                                    if (errorResponse != null) {
                                        errorCode = errorResponse.getErrorCode();
                                    } else {
                                        errorCode = null;
                                    }
                                    if (BaseRepository.isScareCode739(errorCode)) {
                                        kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                        SIMRegistrationData data = (SIMRegistrationData) request;
                                        String inputValue = (String) input;
                                        // GetMsisdnNumbersListRetry takes the same order as the
                                        // token retry: data, then apiName, then input.
                                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetMsisdnNumbersListRetry(service,
                                                data, apiName, inputValue, resultCallback, null));
                                        return;
                                    }
                                }
                            }
                            if (response.code() == 200 && response.body() != null) {
                                Object body = response.body();
                                body.getClass();
                                if (StringsKt.equals(((ResponseGetMsisdnList) body).getResponseCode(), "-1", true)) {
                                    Object failed = response.body();
                                    failed.getClass();
                                    if (!TextUtils.isEmpty(((ResponseGetMsisdnList) failed).getErrorCode())) {
                                        Object withCode = response.body();
                                        withCode.getClass();
                                        failCode = ((ResponseGetMsisdnList) withCode).getErrorCode();
                                        failCode.getClass();
                                    }
                                    Object withMessage = response.body();
                                    withMessage.getClass();
                                    String displayResponseMessage = ((ResponseGetMsisdnList) withMessage)
                                            .getDisplayResponseMessage();
                                    resultCallback.onError(new ResponseErrorBody(failCode, displayResponseMessage));
                                    return;
                                }
                            }
                            MyYes4G app = MyYes4G.instance;
                            app.getClass();
                            Object parsed = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                            parsed.getClass();
                            resultCallback.onError((ResponseErrorBody) parsed);
                            return;
                        } catch (Exception ex) {
                            error = ex;
                        }
                    }
                    // Tail for kind 2. It serialises the body, which Retrofit leaves null for
                    // non-2xx replies, alongside the exception.
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = error;
                    errorInfo.message = bodyJson;
                    resultCallback.onResult(errorInfo);
                    error.printStackTrace();
                    return;
                }
            case 3:
                handleRoamingPassesResponse(call, response);
                return;
            case 4:
                {
                    // Kind 4 casts input and request before its try, so a value that is not a
                    // String throws out of onResponse.
                    String requestValue = (String) request;
                    String inputValue = (String) input;
                    SelfCareRepository service = (SelfCareRepository) repository;
                    ResultCallback voucherCallback = (ResultCallback) callback;
                    call.getClass();
                    response.getClass();
                    Exception error;
                    handled: {
                        int code;
                        try {
                            if (response.errorBody() != null) {
                                ResponseBody body = response.errorBody();
                                body.getClass();
                                errorJson = body.string();
                            }
                            code = response.code();
                        } catch (Exception ex) {
                            error = ex;
                            break handled;
                        }
                        String apiName = this.apiName;
                        if (code == 401) {
                            try {
                                if (BaseRepository.isScareAuthError(errorJson)) {
                                    // The argument order differs again here: input, request, then
                                    // apiName, with number 15.
                                    LocalBroadcastHelper retry = new LocalBroadcastHelper(voucherCallback, service,
                                            inputValue, requestValue, apiName, 15);
                                    BaseRepository.requestTokenAlt(new RetryTask(false, service, retry, 1));
                                    return;
                                }
                            } catch (Exception ex) {
                                error = ex;
                                break handled;
                            }
                        }
                        try {
                            if (response.code() == 200 && response.body() != null) {
                                Object body = response.body();
                                body.getClass();
                                if (StringsKt.equals(((ResponseRedeemVoucher) body).getResponseCode(), "0", true)) {
                                    voucherCallback.success(response.body());
                                    return;
                                }
                            }
                            if (response.body() != null) {
                                BaseResponse baseResponse = (ResponseRedeemVoucher) response.body();
                                String responseCode;
                                if (baseResponse != null) {
                                    responseCode = baseResponse.getResponseCode();
                                } else {
                                    responseCode = null;
                                }
                                if (StringsKt.equals(responseCode, "-1", true)) {
                                    BaseResponse errorResponse = (ResponseRedeemVoucher) response.body();
                                    String errorCode;
                                    if (errorResponse != null) {
                                        errorCode = errorResponse.getErrorCode();
                                    } else {
                                        errorCode = null;
                                    }
                                    // Retries through RedeemVoucherRetry, with input, request and
                                    // apiName in the same order as the token retry.
                                    if (BaseRepository.isScareCode739(errorCode)) {
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedeemVoucherRetry(service,
                                                inputValue, requestValue, apiName, voucherCallback, null));
                                        return;
                                    }
                                }
                            }
                            if (response.code() == 200 && response.body() != null) {
                                Object body = response.body();
                                body.getClass();
                                if (StringsKt.equals(((ResponseRedeemVoucher) body).getResponseCode(), "-1", true)) {
                                    // The error code depends on the voucher step that failed
                                    if (apiName.equalsIgnoreCase("VERIFY")) {
                                        // Example: apiName "redeem" matches REDEEM ignoring case
                                        // and gives APP105. Any apiName other than VERIFY or
                                        // REDEEM keeps "-1", and the body's errorCode is never
                                        // used in this kind.
                                        failCode = "APP104";
                                    } else if (apiName.equalsIgnoreCase("REDEEM")) {
                                        failCode = "APP105";
                                    }
                                    Object failed = response.body();
                                    failed.getClass();
                                    String displayResponseMessage = ((ResponseRedeemVoucher) failed)
                                            .getDisplayResponseMessage();
                                    // The display message is sent even when failCode stayed "-1".
                                    voucherCallback.onError(new ResponseErrorBody(failCode, displayResponseMessage));
                                    return;
                                }
                            }
                            MyYes4G app = MyYes4G.instance;
                            app.getClass();
                            Object parsed = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                            parsed.getClass();
                            voucherCallback.onError((ResponseErrorBody) parsed);
                            return;
                        } catch (Exception ex) {
                            error = ex;
                        }
                    }
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = error;
                    errorInfo.message = bodyJson;
                    voucherCallback.onResult(errorInfo);
                    error.printStackTrace();
                    return;
                }
            case 5:
                handleSaveCashOutResponse(call, response);
                return;
            case 6:
                handleTicketRatingResponse(call, response);
                return;
            default:
                {
                    // Any unlisted kind lands here and is treated as a
                    // YosSimRegistrationRepository number-list call. A kind meant for another
                    // repository fails this cast.
                    YosSimRegistrationRepository yosRepository = (YosSimRegistrationRepository) repository;
                    ResultCallback resultCallback = (ResultCallback) callback;
                    call.getClass();
                    response.getClass();
                    Exception error;
                    handled: {
                        int code;
                        try {
                            if (response.errorBody() != null) {
                                ResponseBody body = response.errorBody();
                                body.getClass();
                                errorJson = body.string();
                            }
                            code = response.code();
                        } catch (Exception ex) {
                            error = ex;
                            break handled;
                        }
                        String apiName = this.apiName;
                        if (code == 401) {
                            try {
                                // This branch checks the error body with isMyosAuthError, not
                                // isScareAuthError.
                                if (BaseRepository.isMyosAuthError(errorJson)) {
                                    SIMRegistrationData data = (SIMRegistrationData) request;
                                    String inputValue = (String) input;
                                    // Number 23, with the same data, apiName, input order as kind
                                    // 2.
                                    LocalBroadcastHelper retry = new LocalBroadcastHelper(resultCallback, yosRepository,
                                            data, apiName, inputValue, 23);
                                    // The RetryTask's last argument is 0 here, but 1 in every
                                    // other token retry in this class.
                                    BaseRepository.requestTokenAlt(new RetryTask(false, yosRepository, retry, 0));
                                    return;
                                }
                            } catch (Exception ex) {
                                error = ex;
                                break handled;
                            }
                        }
                        try {
                            if (response.code() == 200 && response.body() != null) {
                                Object body = response.body();
                                body.getClass();
                                if (StringsKt.equals(((ResponseGetMsisdnList) body).getResponseCode(), "0", true)) {
                                    resultCallback.success(response.body());
                                    return;
                                }
                            }
                            if (response.body() != null) {
                                BaseResponse baseResponse = (ResponseGetMsisdnList) response.body();
                                String responseCode;
                                if (baseResponse != null) {
                                    responseCode = baseResponse.getResponseCode();
                                } else {
                                    responseCode = null;
                                }
                                if (StringsKt.equals(responseCode, "-1", true)) {
                                    BaseResponse errorResponse = (ResponseGetMsisdnList) response.body();
                                    String errorCode;
                                    if (errorResponse != null) {
                                        errorCode = errorResponse.getErrorCode();
                                    } else {
                                        errorCode = null;
                                    }
                                    // The retry test here is isMyosCode735 rather than
                                    // isScareCode739. A matching code restarts the call through
                                    // GetYosMsisdnNumbersListRetry.
                                    if (BaseRepository.isMyosCode735(errorCode)) {
                                        kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
                                        SIMRegistrationData data = (SIMRegistrationData) request;
                                        String inputValue = (String) input;
                                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetYosMsisdnNumbersListRetry(yosRepository,
                                                data, apiName, inputValue, resultCallback, null));
                                        return;
                                    }
                                }
                            }
                            // Reports the same way as kind 2: the body's error code if non-empty,
                            // otherwise "-1", together with the display message.
                            if (response.code() == 200 && response.body() != null) {
                                Object body = response.body();
                                body.getClass();
                                if (StringsKt.equals(((ResponseGetMsisdnList) body).getResponseCode(), "-1", true)) {
                                    Object failed = response.body();
                                    failed.getClass();
                                    if (!TextUtils.isEmpty(((ResponseGetMsisdnList) failed).getErrorCode())) {
                                        Object withCode = response.body();
                                        withCode.getClass();
                                        failCode = ((ResponseGetMsisdnList) withCode).getErrorCode();
                                        failCode.getClass();
                                    }
                                    Object withMessage = response.body();
                                    withMessage.getClass();
                                    String displayResponseMessage = ((ResponseGetMsisdnList) withMessage)
                                            .getDisplayResponseMessage();
                                    resultCallback.onError(new ResponseErrorBody(failCode, displayResponseMessage));
                                    return;
                                }
                            }
                            MyYes4G app = MyYes4G.instance;
                            app.getClass();
                            Object parsed = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                            parsed.getClass();
                            resultCallback.onError((ResponseErrorBody) parsed);
                            return;
                        } catch (Exception ex) {
                            error = ex;
                        }
                    }
                    // Tail for the default branch, the same in form as kinds 2, 3 and 4.
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = error;
                    errorInfo.message = bodyJson;
                    resultCallback.onResult(errorInfo);
                    error.printStackTrace();
                    return;
                }
        }
    }
}
