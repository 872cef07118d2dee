/*
 * Handles the Retrofit result of one of two payment lookups, chosen by apiType: 0 reads the body
 * as a ResponsePaymentSuccess, any other value as a ResponsePaymentPendingTransactionDetails.
 * onResponse tests each response in a fixed order. A 401 that BaseRepository.isScareAuthError
 * accepts hands a PaymentStatusRetry to BaseRepository.requestTokenAlt. Otherwise responseCode "0"
 * means success, and a "-1" whose error code isScareCode739 accepts launches a follow-up coroutine
 * on the IO dispatcher. Any other "-1" becomes an error response, and everything else is parsed
 * from the raw error body. All outcomes and exceptions go to the one ResultCallback, which is also
 * handed to every retry object built here.
 */
package my.yes.myyes4g.repository;

import android.text.TextUtils;

import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails;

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
import unnamed.PaymentStatusRetry;
import unnamed.YtlServiceRepository;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.SessionManager;

public final class PaymentDetailsCallback implements Callback {

        public final ResultCallback callback;
        public final YtlServiceRepository repository;
        /**
         * Used here only to pass, together with extraId, into PaymentStatusRetry and the coroutine
         * follow-up task.
         */
        public final String referenceId;
        public final String extraId;
        /**
         * Decides how onResponse casts the body and which retry classes it builds: 0 for the
         * payment success path, any other value for the pending transaction path.
         */
        public final int apiType;

        public PaymentDetailsCallback (int apiType, ResultCallback callback, YtlServiceRepository repository, String referenceId, String extraId) {

            this.apiType = apiType;
            this.repository = repository;
            this.callback = callback;
            this.referenceId = referenceId;
            this.extraId = extraId;
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            // Both branches do the same thing: every apiType hands the Throwable to onError
            // without inspecting it.
            switch(apiType) {
                case 0: {
                    callback.onError(t);
                    break;
                }
                default: {
                    callback.onError(t);
                }
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            switch (apiType){
                case 0: {
                    try {

                        // Stays empty when there is no error body, as on a 200. If the fallback
                        // branch then parses "", Gson returns null, requireNonNull throws, and the
                        // catch reports it through onException.
                        String errorStr = "";

                        if (response.errorBody() != null) {
                            // A response body stream can be read only once, so it is read here,
                            // before any branch. The same string then serves both the 401 test and
                            // the fallback parse.
                            errorStr = response.errorBody().string();
                        }

                        if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {

                            // PaymentStatusRetry gets 0, the same value as this branch's apiType,
                            // plus the original callback and both ids.
                            PaymentStatusRetry callInto = new PaymentStatusRetry(0,
                                    callback,
                                    repository,
                                    referenceId,
                                    extraId);

                            // The first argument is the negation of
                            // SessionManager.isLoggedIn(), taken when the response arrives
                            // rather than when the request was made.
                            RetryTask retryTask = new RetryTask(
                                    !SessionManager.isLoggedIn(), repository, callInto, 1);

                            // No callback method is called in this branch; what happens next is
                            // left to requestTokenAlt and the retry task.
                            BaseRepository.requestTokenAlt(retryTask);

                        } else if (response.code() == 200 && response.body() != null &&
                                StringsKt.equals(((ResponsePaymentSuccess)response.body()).getResponseCode(), "0", true)) {


                            // Reached only for HTTP 200 with a non-null body whose responseCode
                            // equals "0", ignoring case; the body is passed on as is.
                            callback.success(response.body());
                        }
                        else if (response.body() != null &&
                                StringsKt.equals(((ResponsePaymentSuccess)response.body()).getResponseCode(), "-1", true) &&
                                BaseRepository.isScareCode739(((ResponsePaymentSuccess)response.body()).getErrorCode())){

                            // This test runs before the general "-1" branch, which would otherwise
                            // take these responses, and unlike that branch it does not require
                            // HTTP 200. The task runs in a new scope on the IO dispatcher, and
                            // onResponse returns without calling the callback.
                            CoroutineDispatcher dispatcher = Dispatchers.getIO();
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new GetPaymentStatusByOrderIdForReceiverRetry(
                                    repository,
                                    referenceId,
                                    extraId,
                                    callback,
                                    null));

                        }
                        else if (response.code() == 200 && response.body() != null &&
                                StringsKt.equals(((ResponsePaymentSuccess)response.body()).getResponseCode(), "-1", true)) {

                            // Defaults to "-1" when the body's error code is null or empty,
                            // because TextUtils.isEmpty treats both alike. For example, error code
                            // "" with message "X" yields ResponseErrorBody("-1", "X").
                            String errorCode = "-1";

                            if (!TextUtils.isEmpty(((ResponsePaymentSuccess)response.body()).getErrorCode())) {
                                errorCode = ((ResponsePaymentSuccess)response.body()).getErrorCode();
                            }

                            String displayMesage = ((ResponsePaymentSuccess)response.body()).getDisplayResponseMessage();

                            callback.onErrorResponse(new ResponseErrorBody(errorCode, displayMesage));

                        }
                        else {

                            // Covers non-401 HTTP errors and any 200 whose responseCode is neither
                            // "0" nor "-1", including null, since StringsKt.equals with a null
                            // receiver and a non-null argument is false.
                            ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorStr, ResponseErrorBody.class);
                            callback.onErrorResponse(Objects.requireNonNull(responseErrorBody));

                        }

                    } catch (Exception e) {
                        // Also catches a ClassCastException from a body of another type, an
                        // IOException from reading the error body, and the requireNonNull failure.
                        // Gson serializes the body into the message, giving "null" when there is
                        // no body.
                        String jsonString = MyYes4G.instance.getGson().toJson(response.body());

                        ErrorInfo errorInfo = new ErrorInfo();
                        errorInfo.exception = e;
                        errorInfo.message = jsonString;

                        callback.onException(errorInfo);
                        e.printStackTrace();
                    }
                    break;
                }
                // Follows the same steps as case 0 for ResponsePaymentPendingTransactionDetails.
                // The retry gets 1 for every apiType other than 0, and the follow-up is a
                // GetPendingPaymentTransactionDetailsOfReceiverRetry.
                default: {
                    try {

                        String errorStr = "";

                        if (response.errorBody() != null) {
                            errorStr = response.errorBody().string();
                        }

                        if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {

                            PaymentStatusRetry callInto = new PaymentStatusRetry(1,
                                    callback,
                                    repository,
                                    referenceId,
                                    extraId);

                            RetryTask retryTask = new RetryTask(
                                    !SessionManager.isLoggedIn(), repository, callInto, 1);

                            BaseRepository.requestTokenAlt(retryTask);

                        } else if (response.code() == 200 && response.body() != null &&
                                StringsKt.equals(((ResponsePaymentPendingTransactionDetails)response.body()).getResponseCode(), "0", true)) {

                            callback.success(response.body());
                        }
                        else if (response.body() != null &&
                                StringsKt.equals(((ResponsePaymentPendingTransactionDetails)response.body()).getResponseCode(), "-1", true) &&
                                BaseRepository.isScareCode739(((ResponsePaymentPendingTransactionDetails)response.body()).getErrorCode())){

                            CoroutineDispatcher dispatcher = Dispatchers.getIO();
                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new GetPendingPaymentTransactionDetailsOfReceiverRetry(
                                    repository,
                                    referenceId,
                                    extraId,
                                    callback,
                                    null));

                        }
                        else if (response.code() == 200 && response.body() != null &&
                                StringsKt.equals(((ResponsePaymentPendingTransactionDetails)response.body()).getResponseCode(), "-1", true)) {

                            String errorCode = "-1";

                            // Same empty-or-null default to "-1" as in case 0.
                            if (!TextUtils.isEmpty(((ResponsePaymentPendingTransactionDetails)response.body()).getErrorCode())) {
                                errorCode = ((ResponsePaymentPendingTransactionDetails)response.body()).getErrorCode();
                            }

                            String displayMesage = ((ResponsePaymentPendingTransactionDetails)response.body()).getDisplayResponseMessage();

                            callback.onErrorResponse(new ResponseErrorBody(errorCode, displayMesage));

                        }
                        else {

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
            }
        }
    }
