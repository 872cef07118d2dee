/*
 * Turns Retrofit results for eight self-care requests into calls on a ResultCallback, using the
 * apiType fixed at construction to choose a handler. onResponse routes by apiType to one of eight
 * private handlers, and every handler follows the same order. It reads the error body, then
 * retries after a token request on a recognised 401. It reports success on HTTP 200 with response
 * code "0", starts a relogin coroutine for a recognised "-1" error code, and otherwise builds a
 * ResponseErrorBody. onFailure sends every transport failure to onNetworkError, and the callback
 * and BaseRepository are handed to the retry and relogin objects so they can finish the request
 * later.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getajakreferralcode.ResponseGetAjakReferralCode;
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase;
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryAction;
import unnamed.RetryTask;
import unnamed.StringUtils;
import unnamed.SelfCareRepository;

/**
 * Retrofit callback shared by several self-care API calls; the api type selects the response handling.
 */
public final class RepositoryCallback<T> implements Callback<T> {
    /**
     * Where results go: the handlers report through it directly, or pass it to a RetryAction or
     * relogin block on the paths that defer the answer.
     */
    public final ResultCallback callback;
    /**
     * Values 0 to 6 pick the matching case in onResponse; any other value falls to the SIM serial
     * handler, whose retry is built with 7.
     */
    public final int apiType;
    /**
     * Only forwarded: each handler passes it unchanged to RetryAction, RetryTask and its relogin
     * block.
     */
    public final BaseRepository requestContext;

    /**
     * Nothing is validated here, so an apiType outside 0 to 6 is accepted and later takes the
     * default branch of onResponse.
     */
    public RepositoryCallback(int apiType, ResultCallback callback, BaseRepository requestContext) {
        this.apiType = apiType;
        this.requestContext = requestContext;
        this.callback = callback;
    }

    /**
     * The casts are unchecked because of type erasure, so the caller must pair apiType with a Call
     * whose body type matches the handler; a mismatch only fails once the handler reads the body.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Example: a request built with apiType 3 lands in handleGetBillPaymentDetailsResponse,
        // and a 401 there re-queues it as RetryAction type 3.
        switch (apiType) {
            case 0:
                handleBillingInfoResponse(call,(Response<ResponseBillingInfo>) response);
                break;
            case 1:
                handleCheckReloadPurchaseResponse(call,(Response<ResponseCheckReloadPurchase>) response);
                break;
            case 2:
                handleGetAjakReferralCodeResponse(call, (Response<ResponseGetAjakReferralCode>) response);
                break;
            case 3:
                handleGetBillPaymentDetailsResponse(call, (Response<ResponseBillPaymentDetails>) response);
                break;
            case 4:
                handleMasterDataResponse(call, (Response<ResponseMasterData>) response);
                break;
            case 5:
                handleReloadPlanNamesResponse(call, (Response<ResponseGetReloadPlanNameList>) response);
                break;
            case 6:
                handleRoamingDetailsResponse(call, (Response<ResponseRoamingDetails>) response);
                break;
            // Catches every value not listed above, not just 7, so a wrong apiType is handled as
            // the SIM serial request.
            default:
                handleValidSimSerialNoForRoamingAPI(call, (Response<ResponseValidSimSerialNoForRoaming>) response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable error) {
        // All branches do the same thing, so an I/O failure or other error Retrofit reports here
        // reaches onNetworkError whatever the apiType is.
        switch (apiType) {
            case 0:
                callback.onNetworkError(error);
                break;
            case 1:
                callback.onNetworkError(error);
                break;
            case 2:
                callback.onNetworkError(error);
                break;
            case 3:
                callback.onNetworkError(error);
                break;
            case 4:
                callback.onNetworkError(error);
                break;
            case 5:
                callback.onNetworkError(error);
                break;
            case 6:
                callback.onNetworkError(error);
                break;
            default:
                callback.onNetworkError(error);
        }
    }

    /**
     * Handles the roaming details response (apiType 6); its order of checks is the model for the
     * seven handlers below, which differ only in body type, retry index and relogin block.
     */
    private void handleRoamingDetailsResponse(Call<T> call, Response<ResponseRoamingDetails> response) {
        try {
            // The error body is read once into a string because an OkHttp ResponseBody can be
            // consumed only once; both the 401 test and the later Gson parse reuse this copy, and
            // it stays empty when there is no error body.
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            // A 401 that isScareAuthError accepts is not reported: a RetryAction for type 6 is
            // queued behind requestTokenAlt, and the early return keeps the callback from hearing
            // about this attempt.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                RetryAction onSuccess = new RetryAction(6, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            // Success needs all three conditions: HTTP 200, a parsed body, and response code "0"
            // compared without regard to case.
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                // Tested before the plain "-1" branch and without requiring HTTP 200; when
                // isScareCode739 accepts the body's error code, a GetRoamingDetailsReLogin block
                // runs in a new coroutine on the Default dispatcher and the handler returns
                // without reporting anything itself.
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body() != null ? response.body().getResponseCode() : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? response.body().getErrorCode() : null)) {
                    // launch returns at once, so the relogin work and its eventual callback happen
                    // on a background thread, not the thread that delivered this response.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetRoamingDetailsReLogin(requestContext, callback, null));
                    return;
                }
                // Application-level failure inside an HTTP 200: for example, with responseCode
                // "-1" and an empty errorCode that isScareCode739 rejected, onApiError gets
                // ResponseErrorBody("-1", displayResponseMessage).
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        errorCode = String.valueOf(response.body().getErrorCode());
                    }
                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    // Reached for non-200 codes and for 200 responses whose code is neither "0"
                    // nor "-1"; the saved error text is parsed as JSON first.
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    // If parsing gives null, the body's own code and message are used instead;
                    // with no body either, errorBody stays null.
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            // Any exception above ends here, for example an I/O error while reading the error body
            // or malformed JSON in it; the body serialized back by Gson becomes the message, and
            // Gson writes "null" when there is no body.
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Reload plan name list (apiType 5): the same order of checks as the roaming handler, with its
     * own retry index and relogin block.
     */
    private void handleReloadPlanNamesResponse(Call<T> call, Response<ResponseGetReloadPlanNameList> response) {
        try {
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            // The retry is rebuilt as type 5, so after the token request the same reload plan
            // names request is issued again.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                RetryAction onSuccess = new RetryAction(5, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body() != null ? (response.body().getResponseCode()) : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? (response.body().getErrorCode()) : null)) {
                    // The relogin block for this request gets the same callback, so the final
                    // result or error is still delivered to the original caller.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetReloadPlanNamesReLogin(requestContext, callback, null));
                    return;
                }
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    // "-1" is kept as the code when the body's errorCode is null or empty, so
                    // onApiError never sees an empty code on this path.
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        errorCode = response.body().getErrorCode();
                    }
                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    // The raw error text is parsed before any fallback to the body, so a JSON
                    // error body takes precedence over fields of a parsed body.
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            // Building ErrorInfo calls no handler code, so a second failure here would propagate
            // to Retrofit rather than reach the callback.
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Master data for addresses (apiType 4), handled in the same order as the roaming details
     * response.
     */
    private void handleMasterDataResponse(Call<T> call,Response<ResponseMasterData> response) {
        try {
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            // The retry is re-queued as type 4; nothing reaches the callback until the retried
            // request completes.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                RetryAction onSuccess = new RetryAction(4, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            // Only HTTP 200 with code "0" counts as success; a 200 carrying any other code goes on
            // to the error checks below.
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body() != null ? response.body().getResponseCode() : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? response.body().getErrorCode() : null)) {
                    // GetMasterDataReLogin takes over the request when isScareCode739 accepts the
                    // error code, even if the HTTP status is not 200.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetMasterDataReLogin(requestContext, callback, null));
                    return;
                }
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        errorCode = response.body().getErrorCode();
                    }
                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    // A 4xx or 5xx status without a recognised 401 ends here with the parsed error
                    // text.
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * SIM serial validity for roaming, reached through the default branch; it is the only handler
     * whose retry index (7) is not one of the case labels.
     */
    private void handleValidSimSerialNoForRoamingAPI(Call<T> call, Response<ResponseValidSimSerialNoForRoaming> response) {
        try {
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                // Type 7 is passed to RetryAction even though onResponse has no case 7; when the
                // retried request comes back, it still reaches this handler through the default
                // branch.
                RetryAction onSuccess = new RetryAction(7, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body() != null ? (response.body().getResponseCode()) : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? (response.body().getErrorCode()) : null)) {
                    // ValidSimSerialNoForRoamingReLogin replaces the direct error report for a
                    // recognised "-1" error code.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValidSimSerialNoForRoamingReLogin(requestContext, callback, null));
                    return;
                }
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        errorCode = response.body().getErrorCode();
                    }
                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    // Non-200 responses and unexpected codes end here, and the parse uses the
                    // error text captured at the top of the method.
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Bill payment details (apiType 3), handled in the same order as the roaming details response.
     */
    private void handleGetBillPaymentDetailsResponse(Call<T> call, Response<ResponseBillPaymentDetails> response) {
        try {
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                // Re-queued as type 3 after a token request when the 401 body is recognised; any
                // other 401 falls through to the parsed error body.
                RetryAction onSuccess = new RetryAction(3, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body() != null ? response.body().getResponseCode() : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? response.body().getErrorCode() : null)) {
                    // GetBillPaymentDetailsReLogin runs in the background, and the return keeps
                    // onApiError from also firing for the same response.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBillPaymentDetailsReLogin(requestContext, callback, null));
                    return;
                }
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        // The body's errorCode replaces the "-1" default only when it is not null
                        // and not empty.
                        errorCode = response.body().getErrorCode();
                    }

                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Referral code request (apiType 2), with the same order of checks as the roaming handler.
     */
    private void handleGetAjakReferralCodeResponse(Call<T> call, Response<ResponseGetAjakReferralCode> response) {
        try {
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                // Type 2 is used for the retry so the rebuilt request is the same referral code
                // call.
                RetryAction onSuccess = new RetryAction(2, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body() != null ? response.body().getResponseCode() : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? response.body().getErrorCode() : null)) {
                    // GetAjakReferralCodeReLogin is launched on the Default dispatcher and reports
                    // to the same callback.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAjakReferralCodeReLogin(requestContext, callback, null));
                    return;
                }
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        errorCode = response.body().getErrorCode();
                    }
                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    // Parsing comes before the body fallback, so an error response carrying JSON
                    // wins over body fields.
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Reload purchase check (apiType 1), handled in the same order as the roaming details
     * response.
     */
    private void handleCheckReloadPurchaseResponse(Call<T> call,Response<ResponseCheckReloadPurchase> response) {
        try {
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                // A recognised 401 queues RetryAction type 1 behind requestTokenAlt and returns
                // without reporting.
                RetryAction onSuccess = new RetryAction(1, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase((response.body() != null) ? response.body().getResponseCode() : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? response.body().getErrorCode() : (null))) {
                    // CheckReloadPurchaseReLogin takes over for a recognised "-1" error code,
                    // whatever the HTTP status.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckReloadPurchaseReLogin(requestContext, callback, null));
                    return;
                }
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        errorCode = response.body().getErrorCode();
                    }
                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    // The error text read at the start is reused here, since the stream cannot be
                    // read a second time.
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    /**
     * Billing info (apiType 0): the first case in onResponse, using the same order of checks as
     * the roaming handler.
     */
    private void handleBillingInfoResponse(Call<T> call, Response<ResponseBillingInfo> response) {
        try {
            String errorResponse = "";
            if (response.errorBody() != null) {
                errorResponse = response.errorBody().string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorResponse)) {
                // Retries as type 0 after a token request, so a recognised 401 leads to the same
                // billing info request being repeated.
                RetryAction onSuccess = new RetryAction(0, callback, requestContext);
                RetryTask retryTask = new RetryTask(false, requestContext, onSuccess, 1);
                BaseRepository.requestTokenAlt(retryTask);
                return;
            }
            if (response.code() == 200 && response.body() != null
                    && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "0", true)) {
                callback.success(response.body());
            } else {
                if (response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body() != null ? response.body().getResponseCode() : null, "-1", true)
                        && BaseRepository.isScareCode739(response.body() != null ? response.body().getErrorCode() : null)) {
                    // BillingInfoReLogin handles the recognised "-1" error code in a new
                    // coroutine, and the handler returns at once.
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillingInfoReLogin(requestContext, callback, null));
                    return;
                }
                if (response.code() == 200 && response.body() != null
                        && StringUtils.equalsIgnoreCase(response.body().getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(response.body().getErrorCode())) {
                        errorCode = response.body().getErrorCode();
                    }
                    String errorDescription = response.body().getDisplayResponseMessage();
                    callback.onApiError(new ResponseErrorBody(errorCode, errorDescription));
                } else {
                    // Non-200 statuses and other response codes are reported from the parsed error
                    // text, or from the body when parsing gives null.
                    ResponseErrorBody errorBody = MyYes4G.instance.getGson().fromJson(errorResponse, ResponseErrorBody.class);
                    if (errorBody == null && response.body() != null) {
                        errorBody = new ResponseErrorBody(response.body().getErrorCode(), response.body().getDisplayResponseMessage());
                    }
                    callback.onApiError(errorBody);
                }
            }
        } catch (Exception e) {
            // Reached for failures while reading or parsing the error; the callback gets the
            // exception together with the body serialized as JSON.
            String errorObject = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = errorObject;

            callback.onException(errorInfo);
            e.printStackTrace();
        }
    }
}
