/*
 * Handles the Retrofit result of list lookups chosen by apiType: 0 reads the body as a
 * ResponseGetCountry, while 1 and every other value read it as a ResponseFPXBankList. Every branch
 * tests the response in the same order. A 401 accepted by BaseRepository.isScareAuthError wraps
 * retryTarget in a RetryRequest and a RetryTask for BaseRepository.requestTokenAlt. Otherwise
 * responseCode "0" goes to success, and a "-1" whose error code a BaseRepository predicate accepts
 * launches a follow-up coroutine on the IO dispatcher. Any other "-1" on HTTP 200 becomes an error
 * response, anything else is parsed from the raw error body, and all outcomes, including
 * exceptions, reach the single ResultCallback.
 */
package my.yes.myyes4g.repository;

import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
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
import unnamed.RetryRequest;
import unnamed.RetryTask;

public final class PaymentListCallback implements Callback {

    public final ResultCallback callback;
    /**
     * Handed to every retry object and follow-up task; this class never calls it directly.
     */
    public final PaymentProcessRepository retryTarget;
    /**
     * 0 selects country handling. 1 and the default branch both handle the FPX bank list but
     * differ in the retry values they pass and in the predicate that picks the coroutine path.
     */
    public final int apiType;

    public PaymentListCallback (int apiType, ResultCallback callback, PaymentProcessRepository retryTarget) {
        this.apiType = apiType;
        this.retryTarget = retryTarget;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // All three branches are the same: every apiType hands the Throwable to onError without
        // inspecting it.
        switch (apiType) {

            case 0: {
                callback.onError(t);
                break;
            }
            case 1: {
                callback.onError(t);
                break;
            }
            default:
                callback.onError(t);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (apiType) {

            case 0: {
                try {

                    // Stays empty without an error body. A fallback parse of "" gives null from
                    // Gson, so requireNonNull throws and the catch reports the result through
                    // onException.
                    String errorStr = "";

                    if (response.errorBody() != null) {
                        // Read once, before any branch, because the body stream cannot be read
                        // twice and both the 401 test and the fallback use it.
                        errorStr = response.errorBody().string();
                    }

                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {

                        // RetryRequest gets 0, matching this branch, and RetryTask gets true as
                        // its first argument, while both FPX branches pass false.
                        RetryRequest callInto = new RetryRequest(0, callback, retryTarget);
                        RetryTask retry = new RetryTask(true, retryTarget, callInto, 1);
                        BaseRepository.requestTokenAlt(retry);

                    } else if (response.code() == 200 && response.body() != null &&
                            StringsKt.equals(((ResponseGetCountry)response.body()).getResponseCode(), "0", true)) {

                        // Only an HTTP 200 with a non-null body and responseCode "0", compared
                        // ignoring case, counts as success.
                        callback.success(response.body());

                    } else if (response.body() != null &&
                            StringsKt.equals(((ResponseGetCountry)response.body()).getResponseCode(), "-1", true) &&
                            BaseRepository.isScareCode739(((ResponseGetCountry)response.body()).getErrorCode())){

                        // Tested ahead of the plain "-1" branch, so these codes never reach
                        // onErrorResponse, and without requiring HTTP 200. The task runs in a
                        // fresh scope on the IO dispatcher, and onResponse returns without calling
                        // the callback.
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new CCIssuingCountryListAfterDelay(
                                        retryTarget,
                                        callback,
                                        null));

                    } else if (response.code()==200 && response.body() != null &&
                            StringsKt.equals(((ResponseGetCountry)response.body()).getResponseCode(), "-1", true)){

                        // The error code sent on is always the literal "-1"; the body's own error
                        // code is dropped and only its display message is kept.
                        String displayMesage = ((ResponseGetCountry)response.body()).getDisplayResponseMessage();
                        callback.onErrorResponse(new ResponseErrorBody("-1", displayMesage));

                    } else {

                        // Reached for non-401 HTTP errors and for a 200 whose responseCode is
                        // neither "0" nor "-1". In the latter case errorStr is empty, so this ends
                        // in onException.
                        ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorStr, ResponseErrorBody.class);
                        callback.onErrorResponse(Objects.requireNonNull(responseErrorBody));

                    }

                } catch (Exception e) {
                    // Gathers failures from the body casts, from reading the error body and from
                    // requireNonNull. The message is the body serialized by Gson, which is "null"
                    // when there is no body.
                    String jsonString = MyYes4G.instance.getGson().toJson(response.body());

                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = jsonString;

                    callback.onException(errorInfo);
                    e.printStackTrace();
                }
                break;
           }
            // Same steps as case 0 for ResponseFPXBankList, with RetryRequest 1, false as the
            // RetryTask's first argument, and FPXBankListAfterDelay as the follow-up.
            case 1: {
                try {

                    String errorStr = "";

                    if (response.errorBody() != null) {
                        errorStr = response.errorBody().string();
                    }

                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {

                        RetryRequest callInto = new RetryRequest(1, callback, retryTarget);
                        RetryTask retryTask = new RetryTask(false,
                                retryTarget,
                                callInto,
                                1);
                        BaseRepository.requestTokenAlt(retryTask);

                    } else if (response.code() == 200 && response.body() != null &&
                            StringsKt.equals(((ResponseFPXBankList)response.body()).getResponseCode(), "0", true)) {

                        callback.success(response.body());

                    } else if (response.body() != null &&
                            StringsKt.equals(((ResponseFPXBankList)response.body()).getResponseCode(), "-1", true) &&
                            BaseRepository.isScareCode739(((ResponseFPXBankList)response.body()).getErrorCode())){

                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new FPXBankListAfterDelay(
                                        retryTarget,
                                        callback,
                                        null));

                    } else if (response.code()==200 && response.body() != null &&
                            StringsKt.equals(((ResponseFPXBankList)response.body()).getResponseCode(), "-1", true)){

                        String displayMesage = ((ResponseFPXBankList)response.body()).getDisplayResponseMessage();

                        callback.onErrorResponse(new ResponseErrorBody("-1", displayMesage));

                    } else {

                        ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorStr, ResponseErrorBody.class);
                        callback.onErrorResponse(Objects.requireNonNull(responseErrorBody));

                    }

                } catch (Exception e) {

                    String jsonString = MyYes4G.instance.getGson().toJson(response.body());

                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = jsonString;

                    callback.onException(errorInfo);
                    e.printStackTrace();
                }
                break;
            }
            // Any apiType other than 0 or 1 lands here. It also reads ResponseFPXBankList, but it
            // passes 0 as the RetryTask's last argument and picks the coroutine path with
            // isMyosCode735 instead of isScareCode739.
            default: {
                try {

                    String errorStr = "";

                    if (response.errorBody() != null) {
                        errorStr = response.errorBody().string();
                    }

                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {

                        // Passes 2 even when apiType is, for example, 5, since this branch covers
                        // every unmatched value.
                        RetryRequest callInto = new RetryRequest(2, callback, retryTarget);
                        RetryTask retryTask = new RetryTask(false,
                                retryTarget,
                                callInto,
                                0);
                        BaseRepository.requestTokenAlt(retryTask);

                    } else if (response.code() == 200 && response.body() != null &&
                            StringsKt.equals(((ResponseFPXBankList)response.body()).getResponseCode(), "0", true)) {

                        callback.success(response.body());

                    } else if (response.body() != null &&
                            StringsKt.equals(((ResponseFPXBankList)response.body()).getResponseCode(), "-1", true) &&
                            BaseRepository.isMyosCode735(((ResponseFPXBankList)response.body()).getErrorCode())){

                        // The same follow-up task as case 1: it asks for the FPX bank list again.
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                new FPXBankListAfterDelay(
                                        retryTarget,
                                        callback,
                                        null));

                    } else if (response.code()==200 && response.body() != null &&
                            StringsKt.equals(((ResponseFPXBankList)response.body()).getResponseCode(), "-1", true)){

                        String displayMesage = ((ResponseFPXBankList)response.body()).getDisplayResponseMessage();
                        // Includes a "-1" whose error code isMyosCode735 rejects, even one that
                        // isScareCode739 would accept, because this branch never tests
                        // isScareCode739.
                        callback.onErrorResponse(new ResponseErrorBody("-1", displayMesage));

                    } else {

                        ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorStr, ResponseErrorBody.class);
                        // As in the other branches, an empty errorStr parses to null and ends in
                        // onException through the catch below.
                        callback.onErrorResponse(Objects.requireNonNull(responseErrorBody));

                    }

                } catch (Exception e) {
                    String jsonString = MyYes4G.instance.getGson().toJson(response.body());

                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = jsonString;

                    callback.onException(errorInfo);
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
