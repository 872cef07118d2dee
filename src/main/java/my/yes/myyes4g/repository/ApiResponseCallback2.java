/*
 * Routes the result of one Retrofit call to a ResultCallback, with apiType choosing the body class
 * to cast to and the recovery steps for one of five call shapes. A transport failure goes straight
 * to callback.onFailure. A received response is tested in a fixed order: an HTTP 401 whose error
 * text passes BaseRepository.isScareAuthError starts a token request carrying a
 * TaskCallbackHolder; a 200 body with responseCode "0" goes to success; a body with responseCode
 * "-1" and an error code accepted by isScareCode739 launches a re-login coroutine on the IO
 * dispatcher; any other 200 body with "-1" becomes onError; everything else is parsed from the
 * error text. An exception anywhere in that ladder is wrapped in an ErrorInfo and sent to
 * onDataReceived.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.StringUtils;
import unnamed.TaskCallbackHolder;
import unnamed.SelfCareRepository;

/**
 * Holds no mutable state: all five fields are final and set once in the constructor, and each
 * onResponse call works only on its own locals.
 */
public final class ApiResponseCallback2<T> implements Callback<T> {
    // Selects which API call this callback handles
    public final int apiType;
    /**
     * Repository handed unchanged to the TaskCallbackHolder and RetryTask on a 401 and to the
     * re-login coroutine on an isScareCode739 match; onResponse never calls it directly.
     */
    public final SelfCareRepository scope;
    /**
     * Receives the outcome through success, onError, onDataReceived or onFailure, unless the
     * response is passed on to a token request or re-login coroutine, which is then given this
     * same callback.
     */
    public final ResultCallback callback;
    /**
     * Not read by the response logic itself; carried into the retry holder and the re-login
     * coroutine together with secondaryId.
     */
    public final String primaryId;
    /**
     * Always passed right after primaryId, in every TaskCallbackHolder and re-login coroutine
     * constructor below.
     */
    public final String secondaryId;

    /**
     * Takes callback before scope, the same order the TaskCallbackHolder built on a 401 uses after
     * its index argument (index, callback, scope, primaryId, secondaryId).
     */
    public ApiResponseCallback2(
            int apiType,
            ResultCallback callback,
            SelfCareRepository scope,
            String primaryId,
            String secondaryId
    ) {
        this.apiType = apiType;
        this.scope = scope;
        this.callback = callback;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    /**
     * Every apiType, unknown ones included, forwards t unchanged to callback.onFailure, with no
     * token request and no retry.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        int apiType = this.apiType;
        ResultCallback callback = this.callback;
        // getClass() on a null call or throwable throws NullPointerException before the callback
        // is reached.
        call.getClass();
        t.getClass();
        switch (apiType) {
            case 0:
                callback.onFailure(t);
                return;
            case 1:
                callback.onFailure(t);
                return;
            case 2:
                callback.onFailure(t);
                return;
            case 3:
                callback.onFailure(t);
                return;
            default:
                callback.onFailure(t);
                return;
        }
    }

    /**
     * Each case runs the same ladder of checks and differs only in the body class it casts to, the
     * holder index and the re-login coroutine it launches; the first step that matches returns.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        int apiType = this.apiType;
        // Stays empty when the response has no error body; both the 401 test and the final Gson
        // parse read it.
        String errorJson = "";
        // Code reported when a 200 body with responseCode "-1" has a null or empty error code.
        String errorCode = "-1";
        switch (apiType) {
            // Case 0 casts the body to BaseResponse and recovers an isScareCode739 failure with
            // CheckAlreadyPurchasedAddOnReLogin.
            case 0: {
                ResultCallback callback = this.callback;
                // getClass() on a null call or response throws NullPointerException here, outside
                // the try blocks, so it leaves onResponse instead of reaching onDataReceived.
                call.getClass();
                response.getClass();

                // Assigned by whichever catch fires; the labelled block is left early only from
                // the first catch, and the second try returns on every path that does not throw,
                // so the code after the block always runs with e set.
                Exception e;
                failed:
                {
                    int statusCode;
                    try {
                        // ResponseBody.string() reads the whole body and can be read only once, so
                        // its text is kept in errorJson for the 401 test and the final parse.
                        if (response.errorBody() != null) {
                            ResponseBody errorBody = response.errorBody();
                            errorBody.getClass();
                            errorJson = errorBody.string();
                        }
                        // An exception while reading the error text or the code breaks out of the
                        // labelled block to the ErrorInfo path below.
                        statusCode = response.code();
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }

                    SelfCareRepository scope = this.scope;
                    try {
                        // A 401 whose error text fails isScareAuthError gets no token request; it
                        // falls through and, since Retrofit leaves body() null for non-2xx
                        // responses, normally ends at the Gson parse of errorJson.
                        if (statusCode == 401 && BaseRepository.isScareAuthError(errorJson)) {
                            String primaryId = this.primaryId;
                            String secondaryId = this.secondaryId;
                            // The holder gets index 0, matching this case, along with the
                            // callback, repository and both IDs; nothing is reported to the
                            // callback from this step.
                            TaskCallbackHolder taskCallback = new TaskCallbackHolder(0, callback, scope, primaryId, secondaryId);
                            RetryTask retryTask = new RetryTask(false, scope, taskCallback, 1);
                            BaseRepository.requestTokenAlt(retryTask);
                            return;
                        }

                        // Success needs all three: HTTP 200, a non-null body and responseCode "0";
                        // a 200 with responseCode "-1" skips this and reaches the checks below.
                        if (response.code() == 200 && response.body() != null) {
                            // If the converter produced another class, the cast throws
                            // ClassCastException, which the catch turns into an onDataReceived
                            // report.
                            BaseResponse body = (BaseResponse) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                                callback.success(response.body());
                                return;
                            }
                        }

                        // This test does not require HTTP 200: any response with a body,
                        // responseCode "-1" and an error code accepted by isScareCode739 leads to
                        // re-login instead of onError.
                        if (response.body() != null) {
                            BaseResponse body = (BaseResponse) response.body();
                            String code = body != null ? body.getResponseCode() : null;
                            if (StringUtils.equalsIgnoreCase(code, "-1", true)) {
                                body = (BaseResponse) response.body();
                                code = body != null ? body.getErrorCode() : null;
                                if (BaseRepository.isScareCode739(code)) {
                                    // A new scope over Dispatchers.IO is created per call and not
                                    // stored; launch returns at once, so onResponse ends while the
                                    // coroutine, holding the callback, runs on.
                                    kotlinx.coroutines.CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                                    String primaryId = this.primaryId;
                                    String secondaryId = this.secondaryId;
                                    CheckAlreadyPurchasedAddOnReLogin coroutine =
                                            new CheckAlreadyPurchasedAddOnReLogin(
                                                    scope, primaryId, secondaryId, callback, null);
                                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                                    return;
                                }
                            }
                        }

                        // A 200 body with any responseCode other than "0" or "-1", say "2", passes
                        // neither this nor the success test and falls to the error-text parse
                        // below.
                        if (response.code() == 200 && response.body() != null) {
                            BaseResponse body = (BaseResponse) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                                body = (BaseResponse) response.body();
                                body.getClass();
                                // Worked case: an error code of null or "" leaves errorCode at
                                // "-1", giving ResponseErrorBody("-1", displayResponseMessage); a
                                // non-empty code such as "E12" is passed on as given.
                                if (!TextUtils.isEmpty(body.getErrorCode())) {
                                    body = (BaseResponse) response.body();
                                    body.getClass();
                                    errorCode = body.getErrorCode();
                                    errorCode.getClass();
                                }

                                body = (BaseResponse) response.body();
                                body.getClass();
                                String message = body.getDisplayResponseMessage();
                                ResponseErrorBody responseErrorBody = new ResponseErrorBody(errorCode, message);
                                callback.onError(responseErrorBody);
                                return;
                            }
                        }

                        // Last step for non-200 responses and unmatched bodies: errorJson is
                        // mapped onto ResponseErrorBody with the Gson instance held by
                        // MyYes4G.instance.
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        Object errorObj = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                        // If Gson yields null, this getClass() throws and the response is reported
                        // through onDataReceived instead of onError.
                        errorObj.getClass();
                        callback.onError((ResponseErrorBody) errorObj);
                        return;
                    } catch (Exception e2) {
                        e = e2;
                    }
                }

                // Reached for any exception above, a throwing callback method included: the
                // exception and the body serialised back to JSON go to onDataReceived, and the
                // stack trace is printed afterwards.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                // For a null body Gson writes the JSON text null, which is the usual case after a
                // non-2xx response.
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                callback.onDataReceived(errorInfo);
                e.printStackTrace();
                return;
            }
            // Case 1 follows the same order with ResponseGetMnpStatus bodies and
            // GetMnpStatusReLogin; both IDs are read before the 401 test here, though only the 401
            // and re-login steps use them.
            case 1: {
                ResultCallback callback = this.callback;
                call.getClass();
                response.getClass();

                Exception e;
                failed:
                {
                    int statusCode;
                    try {
                        // Same single read of the error body as in case 0; a failure here breaks
                        // out to the ErrorInfo path.
                        if (response.errorBody() != null) {
                            ResponseBody errorBody = response.errorBody();
                            errorBody.getClass();
                            errorJson = errorBody.string();
                        }
                        statusCode = response.code();
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }

                    String secondaryId = this.secondaryId;
                    String primaryId = this.primaryId;
                    SelfCareRepository scope = this.scope;
                    try {
                        if (statusCode == 401 && BaseRepository.isScareAuthError(errorJson)) {
                            // Index 1 matches this case's apiType.
                            TaskCallbackHolder taskCallback = new TaskCallbackHolder(1, callback, scope, primaryId, secondaryId);
                            RetryTask retryTask = new RetryTask(false, scope, taskCallback, 1);
                            BaseRepository.requestTokenAlt(retryTask);
                            return;
                        }

                        // Same three-part success test as case 0, with the body cast to
                        // ResponseGetMnpStatus.
                        if (response.code() == 200 && response.body() != null) {
                            ResponseGetMnpStatus body = (ResponseGetMnpStatus) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                                callback.success(response.body());
                                return;
                            }
                        }

                        if (response.body() != null) {
                            ResponseGetMnpStatus body = (ResponseGetMnpStatus) response.body();
                            String code = body != null ? body.getResponseCode() : null;
                            if (StringUtils.equalsIgnoreCase(code, "-1", true)) {
                                body = (ResponseGetMnpStatus) response.body();
                                code = body != null ? body.getErrorCode() : null;
                                if (BaseRepository.isScareCode739(code)) {
                                    kotlinx.coroutines.CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                                    // GetMnpStatusReLogin takes the repository, both IDs and the
                                    // callback, in the same order as the re-login coroutines of
                                    // the other cases.
                                    GetMnpStatusReLogin coroutine =
                                            new GetMnpStatusReLogin(
                                                    scope, primaryId, secondaryId, callback, null);
                                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                                    return;
                                }
                            }
                        }

                        // A 200 with responseCode "-1" whose error code isScareCode739 rejected
                        // becomes an onError carrying the server's display message.
                        if (response.code() == 200 && response.body() != null) {
                            ResponseGetMnpStatus body = (ResponseGetMnpStatus) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                                body = (ResponseGetMnpStatus) response.body();
                                body.getClass();
                                if (!TextUtils.isEmpty(body.getErrorCode())) {
                                    body = (ResponseGetMnpStatus) response.body();
                                    body.getClass();
                                    errorCode = body.getErrorCode();
                                    errorCode.getClass();
                                }

                                body = (ResponseGetMnpStatus) response.body();
                                body.getClass();
                                String message = body.getDisplayResponseMessage();
                                ResponseErrorBody responseErrorBody = new ResponseErrorBody(errorCode, message);
                                callback.onError(responseErrorBody);
                                return;
                            }
                        }

                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        // Non-200 responses without an auth match end here, with the error text
                        // decoded into ResponseErrorBody.
                        Object errorObj = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                        errorObj.getClass();
                        callback.onError((ResponseErrorBody) errorObj);
                        return;
                    } catch (Exception e2) {
                        e = e2;
                    }
                }

                // Same fallback as case 0: the caught exception and the body as JSON go to
                // onDataReceived.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                callback.onDataReceived(errorInfo);
                e.printStackTrace();
                return;
            }
            // Case 2 handles ResponsePaymentPendingTransactionDetails bodies and recovers with
            // GetPendingPaymentTransactionDetailsReLogin.
            case 2: {
                ResultCallback callback = this.callback;
                call.getClass();
                response.getClass();

                Exception e;
                failed:
                {
                    int statusCode;
                    try {
                        if (response.errorBody() != null) {
                            ResponseBody errorBody = response.errorBody();
                            errorBody.getClass();
                            errorJson = errorBody.string();
                        }
                        statusCode = response.code();
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }

                    // ytlScope reads the same scope field used in cases 0 and 1; only the local
                    // name differs.
                    SelfCareRepository ytlScope = this.scope;
                    try {
                        if (statusCode == 401 && BaseRepository.isScareAuthError(errorJson)) {
                            String primaryId = this.primaryId;
                            String secondaryId = this.secondaryId;
                            // Index 2 matches this case's apiType.
                            TaskCallbackHolder taskCallback = new TaskCallbackHolder(2, callback, ytlScope, primaryId, secondaryId);
                            RetryTask retryTask = new RetryTask(false, ytlScope, taskCallback, 1);
                            BaseRepository.requestTokenAlt(retryTask);
                            return;
                        }

                        if (response.code() == 200 && response.body() != null) {
                            ResponsePaymentPendingTransactionDetails body = (ResponsePaymentPendingTransactionDetails) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                                callback.success(response.body());
                                return;
                            }
                        }

                        if (response.body() != null) {
                            ResponsePaymentPendingTransactionDetails body = (ResponsePaymentPendingTransactionDetails) response.body();
                            String code = body != null ? body.getResponseCode() : null;
                            if (StringUtils.equalsIgnoreCase(code, "-1", true)) {
                                body = (ResponsePaymentPendingTransactionDetails) response.body();
                                code = body != null ? body.getErrorCode() : null;
                                // Unlike the 401 step, this trigger comes from the body's
                                // errorCode, not from the HTTP status or the error text.
                                if (BaseRepository.isScareCode739(code)) {
                                    kotlinx.coroutines.CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                                    String primaryId = this.primaryId;
                                    String secondaryId = this.secondaryId;
                                    GetPendingPaymentTransactionDetailsReLogin pendingPaymentTransactionDetailsAPI =
                                            new GetPendingPaymentTransactionDetailsReLogin(
                                                    ytlScope, primaryId, secondaryId, callback, null);
                                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, pendingPaymentTransactionDetailsAPI);
                                    return;
                                }
                            }
                        }

                        if (response.code() == 200 && response.body() != null) {
                            ResponsePaymentPendingTransactionDetails body = (ResponsePaymentPendingTransactionDetails) response.body();
                            body.getClass();
                            // A 200 with responseCode "-1" and no re-login match ends here as
                            // onError, with errorCode defaulting to "-1".
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                                body = (ResponsePaymentPendingTransactionDetails) response.body();
                                body.getClass();
                                if (!TextUtils.isEmpty(body.getErrorCode())) {
                                    body = (ResponsePaymentPendingTransactionDetails) response.body();
                                    body.getClass();
                                    errorCode = body.getErrorCode();
                                    errorCode.getClass();
                                }

                                body = (ResponsePaymentPendingTransactionDetails) response.body();
                                body.getClass();
                                String message = body.getDisplayResponseMessage();
                                ResponseErrorBody responseErrorBody = new ResponseErrorBody(errorCode, message);
                                callback.onError(responseErrorBody);
                                return;
                            }
                        }

                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        // A null result from Gson makes the getClass() below throw, sending the
                        // response to onDataReceived.
                        Object errorObj = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                        errorObj.getClass();
                        callback.onError((ResponseErrorBody) errorObj);
                        return;
                    } catch (Exception e2) {
                        e = e2;
                    }
                }

                // Fallback for this case's exceptions, including a ClassCastException from a body
                // of another class.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                callback.onDataReceived(errorInfo);
                e.printStackTrace();
                return;
            }
            // Case 3 and the default case both cast to ResponsePaymentSuccess; they differ in the
            // holder index (3 here, 4 there) and the re-login coroutine,
            // PurchaseAddOnWithoutPaymentReLogin here.
            case 3: {
                ResultCallback callback = this.callback;
                call.getClass();
                response.getClass();

                Exception e;
                failed:
                {
                    int statusCode;
                    try {
                        if (response.errorBody() != null) {
                            ResponseBody errorBody = response.errorBody();
                            errorBody.getClass();
                            errorJson = errorBody.string();
                        }
                        statusCode = response.code();
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }

                    SelfCareRepository ytlScope = this.scope;
                    try {
                        if (statusCode == 401 && BaseRepository.isScareAuthError(errorJson)) {
                            String primaryId = this.primaryId;
                            String secondaryId = this.secondaryId;
                            // Index 3 matches this case's apiType.
                            TaskCallbackHolder task = new TaskCallbackHolder(3, callback, ytlScope, primaryId, secondaryId);
                            RetryTask retryTask = new RetryTask(false, ytlScope, task, 1);
                            BaseRepository.requestTokenAlt(retryTask);
                            return;
                        }

                        if (response.code() == 200 && response.body() != null) {
                            ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                                callback.success(response.body());
                                return;
                            }
                        }

                        // As in the other cases, any response with a body qualifies here, whatever
                        // its HTTP status.
                        if (response.body() != null) {
                            ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
                            String code = body != null ? body.getResponseCode() : null;
                            if (StringUtils.equalsIgnoreCase(code, "-1", true)) {
                                body = (ResponsePaymentSuccess) response.body();
                                code = body != null ? body.getErrorCode() : null;
                                if (BaseRepository.isScareCode739(code)) {
                                    kotlinx.coroutines.CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                                    String primaryId = this.primaryId;
                                    String secondaryId = this.secondaryId;
                                    PurchaseAddOnWithoutPaymentReLogin addOnWithoutPaymentAPI =
                                            new PurchaseAddOnWithoutPaymentReLogin(
                                                    ytlScope, primaryId, secondaryId, callback, null);
                                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, addOnWithoutPaymentAPI);
                                    return;
                                }
                            }
                        }

                        // Only a 200 reaches onError from the body; other statuses with
                        // responseCode "-1" fall to the error-text parse.
                        if (response.code() == 200 && response.body() != null) {
                            ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                                body = (ResponsePaymentSuccess) response.body();
                                body.getClass();
                                if (!TextUtils.isEmpty(body.getErrorCode())) {
                                    body = (ResponsePaymentSuccess) response.body();
                                    body.getClass();
                                    errorCode = body.getErrorCode();
                                    errorCode.getClass();
                                }

                                body = (ResponsePaymentSuccess) response.body();
                                body.getClass();
                                String message = body.getDisplayResponseMessage();
                                ResponseErrorBody responseErrorBody = new ResponseErrorBody(errorCode, message);
                                callback.onError(responseErrorBody);
                                return;
                            }
                        }

                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        // errorJson is "" unless an error body was read at the top of this case.
                        Object errorObj = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                        errorObj.getClass();
                        callback.onError((ResponseErrorBody) errorObj);
                        return;
                    } catch (Exception e2) {
                        e = e2;
                    }
                }

                // Fallback for this case's exceptions; onDataReceived receives them, not onError.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                callback.onDataReceived(errorInfo);
                e.printStackTrace();
                return;
            }
            // Any apiType other than 0 to 3 lands here; for example, apiType 7 behaves exactly
            // like 4, and its holder is still built with index 4, not 7.
            default: {
                ResultCallback callback = this.callback;
                call.getClass();
                response.getClass();

                Exception e;
                failed:
                {
                    int statusCode;
                    try {
                        if (response.errorBody() != null) {
                            ResponseBody errorBody = response.errorBody();
                            errorBody.getClass();
                            errorJson = errorBody.string();
                        }
                        statusCode = response.code();
                    } catch (Exception e1) {
                        e = e1;
                        break failed;
                    }

                    String secondaryId = this.secondaryId;
                    SelfCareRepository ytlScope = this.scope;
                    try {
                        if (statusCode == 401 && BaseRepository.isScareAuthError(errorJson)) {
                            String primaryId = this.primaryId;
                            // Index 4 is fixed, so the holder sees 4 whatever value apiType held.
                            TaskCallbackHolder taskHolder = new TaskCallbackHolder(4, callback, ytlScope, primaryId, secondaryId);
                            RetryTask retryTask = new RetryTask(false, ytlScope, taskHolder, 1);
                            BaseRepository.requestTokenAlt(retryTask);
                            return;
                        }

                        // Success test as in case 3, cast to ResponsePaymentSuccess.
                        if (response.code() == 200 && response.body() != null) {
                            ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                                callback.success(response.body());
                                return;
                            }
                        }

                        if (response.body() != null) {
                            ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
                            String code = body != null ? body.getResponseCode() : null;
                            if (StringUtils.equalsIgnoreCase(code, "-1", true)) {
                                body = (ResponsePaymentSuccess) response.body();
                                code = body != null ? body.getErrorCode() : null;
                                if (BaseRepository.isScareCode739(code)) {
                                    kotlinx.coroutines.CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                                    String primaryId = this.primaryId;
                                    // PurchaseReloadUsingMyRewardsReLogin receives the same
                                    // arguments as the other re-login coroutines, in the same
                                    // order.
                                    PurchaseReloadUsingMyRewardsReLogin coroutine =
                                            new PurchaseReloadUsingMyRewardsReLogin(
                                                    ytlScope,
                                                    primaryId,
                                                    secondaryId,
                                                    callback,
                                                    null
                                            );
                                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
                                    return;
                                }
                            }
                        }

                        // Builds the onError payload from errorCode and the display message, as in
                        // the cases above.
                        if (response.code() == 200 && response.body() != null) {
                            ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
                            body.getClass();
                            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                                body = (ResponsePaymentSuccess) response.body();
                                body.getClass();
                                if (!TextUtils.isEmpty(body.getErrorCode())) {
                                    body = (ResponsePaymentSuccess) response.body();
                                    body.getClass();
                                    errorCode = body.getErrorCode();
                                    errorCode.getClass();
                                }

                                body = (ResponsePaymentSuccess) response.body();
                                body.getClass();
                                String message = body.getDisplayResponseMessage();
                                ResponseErrorBody responseErrorBody = new ResponseErrorBody(errorCode, message);
                                callback.onError(responseErrorBody);
                                return;
                            }
                        }

                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        // A null from Gson throws at the next getClass() and goes to the catch
                        // below.
                        Object errorObj = app.getGson().fromJson(errorJson, ResponseErrorBody.class);
                        errorObj.getClass();
                        callback.onError((ResponseErrorBody) errorObj);
                        return;
                    } catch (Exception e2) {
                        e = e2;
                    }
                }

                // Final fallback of the default case: the exception and the body as JSON go to
                // onDataReceived.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                callback.onDataReceived(errorInfo);
                e.printStackTrace();
                return;
            }
        }
    }
}
