/*
 * Handles the Retrofit result of a credit card update whose body is a ResponseUpdateCreditCard.
 * The seven request strings and retryAllowed are kept only so they can be forwarded. They go to
 * UpdateCreditCardRetry when a 401 accepted by BaseRepository.isScareAuthError leads to
 * BaseRepository.requestTokenAlt, or to UpdateCreditCardReLogin, launched on the IO dispatcher,
 * when a "-1" error code passes isScareCode739. Otherwise responseCode "0" on HTTP 200 reaches
 * success, any other "-1" becomes an error response, and remaining cases are parsed from the error
 * body, with exceptions ending in onException.
 */
package my.yes.myyes4g.repository;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import android.text.TextUtils;

import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseUpdateCreditCard;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ResultCallback;
import unnamed.ErrorInfo;
import unnamed.RetryTask;
import unnamed.SelfCareRepository;
import unnamed.StringUtils;
import unnamed.UpdateCreditCardRetry;

/**
 * The type parameter is declared, but the overriding methods take raw Call and Response, so the
 * body is read through casts.
 */
public final class UpdateCreditCardCallback<T> implements Callback<T> {

    public final ResultCallback callback;
    public final SelfCareRepository retryDispatcher;
    /**
     * Not read by this class; it is only forwarded to both retry objects.
     */
    public final boolean retryAllowed;
    /**
     * The seven strings keep the same relative order in both retry constructors.
     */
    public final String requestArg1;
    public final String requestArg2;
    public final String requestArg3;
    public final String requestArg4;
    public final String requestArg5;
    public final String requestArg6;
    public final String requestArg7;
    
    public UpdateCreditCardCallback(
            ResultCallback callback,
            SelfCareRepository retryDispatcher,
            String requestArg1,
            String requestArg2,
            String requestArg3,
            String requestArg4,
            String requestArg5,
            String requestArg6,
            String requestArg7,
            boolean retryAllowed) {

        this.retryDispatcher = retryDispatcher;
        this.callback = callback;
        this.retryAllowed = retryAllowed;
        this.requestArg1 = requestArg1;
        this.requestArg2 = requestArg2;
        this.requestArg3 = requestArg3;
        this.requestArg4 = requestArg4;
        this.requestArg5 = requestArg5;
        this.requestArg6 = requestArg6;
        this.requestArg7 = requestArg7;

    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // A transport failure goes straight to onError, and no retry is attempted.
        callback.onError(t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {

            // Empty when there is no error body. A fallback parse of "" then yields null, and
            // requireNonNull throws into the catch.
            String errorStr = "";

            if (response.errorBody() != null) {
                // Read once up front, since the body stream cannot be reread and both the 401 test
                // and the fallback need it.
                errorStr = response.errorBody().string();
            }

            if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {

                UpdateCreditCardRetry callInto = new UpdateCreditCardRetry(callback,
                                                                          retryDispatcher,
                                                                          requestArg1,
                                                                          requestArg2,
                                                                          requestArg3,
                                                                          requestArg4,
                                                                          requestArg5,
                                                                          requestArg6,
                                                                          requestArg7,
                                                                          retryAllowed);

                // The RetryTask gets false as its first argument and 1 as its last.
                RetryTask retryTask = new RetryTask(false,
                                                    retryDispatcher,
                                                    callInto,
                                                    1);
                BaseRepository.requestTokenAlt(retryTask);

            } else if (response.code() == 200 && response.body() != null &&
                    StringsKt.equals(((ResponseUpdateCreditCard)response.body()).getResponseCode(), "0", true)) {

                callback.success(response.body());

            } else if (response.body() != null &&
                    StringsKt.equals(((ResponseUpdateCreditCard)response.body()).getResponseCode(), "-1", true) &&
                    BaseRepository.isScareCode739(((ResponseUpdateCreditCard)response.body()).getErrorCode())){

                // Checked before the plain "-1" branch and without requiring HTTP 200.
                // UpdateCreditCardReLogin takes retryAllowed second and the callback last, whereas
                // UpdateCreditCardRetry takes the callback first and retryAllowed last.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCreditCardReLogin(
                                retryDispatcher,
                                retryAllowed,
                                requestArg1,
                                requestArg2,
                                requestArg3,
                                requestArg4,
                                requestArg5,
                                requestArg6,
                                requestArg7,
                                callback,
                                null));

            } else if (response.code() == 200 && response.body() != null &&
                    StringsKt.equals(((ResponseUpdateCreditCard)response.body()).getResponseCode(), "-1", true)){

                // Falls back to "-1" when the body's error code is null or empty, so an empty code
                // with message "M" gives ResponseErrorBody("-1", "M").
                String errorCode = "-1";

                if (!TextUtils.isEmpty(((ResponseUpdateCreditCard)response.body()).getErrorCode())) {
                    errorCode = ((ResponseUpdateCreditCard)response.body()).getErrorCode();
                }

                String displayMesage = ((ResponseUpdateCreditCard)response.body()).getDisplayResponseMessage();

                callback.onErrorResponse(new ResponseErrorBody(errorCode, displayMesage));

            } else {
                ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorStr, ResponseErrorBody.class);
                // Reached for non-401 HTTP errors and for a 200 whose responseCode is neither "0"
                // nor "-1".
                callback.onErrorResponse(Objects.requireNonNull(responseErrorBody));

            }

        } catch (Exception e) {
            // Also receives a ClassCastException from the casts and an IOException from reading
            // the error body. Gson serializes the body, giving "null" when there is none.
            String jsonString = MyYes4G.instance.getGson().toJson(response.body());

            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = jsonString;

            callback.onException(errorInfo);
            e.printStackTrace();
        }

    }
}
