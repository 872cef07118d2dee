/*
 * Handles the responses of three registration requests and turns each into calls on one
 * ResultCallback: reserving a chosen MSISDN through the self-care repository, reserving one
 * through the YOS repository, and validating customer and billing address. callbackType picks the
 * branch in onResponse. Each branch reads the error body once, then moves from a token request for
 * an auth-rejected 401, to success on response code "0", to a re-login coroutine for an error code
 * its repository check accepts, to an API error from a "-1" body, and last to an error parsed from
 * the error body. Types 0 and 1 differ only in their auth and error-code checks and in the retry
 * objects they build. The address-validation branch also treats some "-1" bodies as success, and
 * exceptions in any branch end in onUnexpectedError.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.reserveselectedmsisdn.ResponseReserveSelectedMsisdn;
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.MultilineOrderDto;
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.StringUtils;
import unnamed.YosSimRegistrationRepository;
import unnamed.SelfCareRepository;
import unnamed.wrapper;

/**
 * Retrofit callback shared by three registration calls, chosen by callbackType. onResponse casts
 * account and simRegistrationData according to the type, so they must match it. Type 0 needs a
 * SelfCareRepository and String data. Type 1 needs a YosSimRegistrationRepository and String
 * data. Type 2 needs a YosSimRegistrationRepository and SIMRegistrationData.
 */
public final class RegistrationCallback<T> implements Callback<T> {
    // 0: reserve MSISDN (self-care), 1: reserve MSISDN (YOS registration), 2: validate customer and billing address
    public final int callbackType;
    /**
     * Declared as BaseRepository but cast in onResponse: to SelfCareRepository for type 0 and to
     * YosSimRegistrationRepository for every other type. After the cast it is only handed to the
     * wrapper and re-login objects.
     */
    public final BaseRepository account;
    public final ResultCallback callback;
    /**
     * Not read by this class; it is passed as given to every wrapper and re-login object.
     */
    public final boolean registerMaxis;
    /**
     * Holds the MSISDN to reserve as a String for types 0 and 1, or the SIMRegistrationData for
     * type 2. onResponse casts it only on the paths that build a retry or re-login object.
     */
    public final Object simRegistrationData;

    /**
     * Used for the reserve calls. The type is whatever the caller passes, and reserveMsisdn is
     * stored as simRegistrationData.
     */
    public RegistrationCallback(int callbackType, ResultCallback resultCallback, String reserveMsisdn, BaseRepository baseRepository, boolean registerMaxis) {
        this.callbackType = callbackType;
        this.callback = resultCallback;
        this.simRegistrationData = reserveMsisdn;
        this.account = baseRepository;
        this.registerMaxis = registerMaxis;
    }

    /**
     * Sets callbackType to 2, so objects built here always take the address-validation branch.
     */
    public RegistrationCallback(YosSimRegistrationRepository yosSimRegistrationRepository, ResultCallback resultCallback, SIMRegistrationData sIMRegistrationData, boolean registerMaxis) {
        this.callbackType = 2;
        this.account = yosSimRegistrationRepository;
        this.callback = resultCallback;
        this.simRegistrationData = sIMRegistrationData;
        this.registerMaxis = registerMaxis;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Every type forwards the transport failure to the callback unchanged, so the switch makes
        // no difference here.
        int i = this.callbackType;
        ResultCallback resultCallback = this.callback;
        switch (i) {
            case 0:
                resultCallback.onFailure(t);
                return;
            case 1:
                resultCallback.onFailure(t);
                return;
            default:
                resultCallback.onFailure(t);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String errorText;
        ResponseBody errorBody;
        int i = this.callbackType;
        // str2 serves as the empty error text for types 0 and 1; the default branch stores the
        // error body text directly in it.
        String str2 = "";
        Object account = this.account;
        // str3 is both the "-1" response code that bodies are compared with and the default error
        // code for an API error. Types 0 and 1 overwrite it with the body's error code when that
        // code is non-empty.
        String str3 = "-1";
        Object data = this.simRegistrationData;
        switch (i) {
            case 0:
                SelfCareRepository ytlServiceRepository = (SelfCareRepository) account;
                ResultCallback resultCallback = this.callback;
                try {
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody();
                        errorText = errorBody.string();
                    } else {
                        errorText = str2;
                    }
                    // Only a 401 whose error body isScareAuthError accepts takes this path; a 401
                    // with any other body is parsed as an API error.
                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                        // The wrapper carries the callback, the MSISDN, the repository and
                        // registerMaxis. This branch passes 1 as the last RetryTask argument,
                        // while both YOS branches pass 0.
                        wrapper wrapperVar = new wrapper(5, resultCallback, (String) data, ytlServiceRepository, this.registerMaxis);
                        BaseRepository.requestTokenAlt(new RetryTask(false, ytlServiceRepository, wrapperVar, 1));
                    } else {
                        if (response.code() == 200 && response.body() != null) {
                            ResponseReserveSelectedMsisdn responseReserveSelectedMsisdn = (ResponseReserveSelectedMsisdn) response.body();
                            // Success needs HTTP 200 and response code "0"; any other 200 goes on
                            // to the checks below.
                            if (StringUtils.matches(responseReserveSelectedMsisdn.getResponseCode(), "0", true)) {
                                resultCallback.success(response.body());
                                return;
                            }
                        }
                        // Retrofit supplies a body only for 2xx responses, so any 2xx with
                        // response code "-1" reaches the re-login check.
                        if (response.body() != null) {
                            BaseResponse baseResponse = (ResponseReserveSelectedMsisdn) response.body();
                            if (StringUtils.matches(baseResponse != null ? baseResponse.getResponseCode() : null, str3, true)) {
                                baseResponse = (ResponseReserveSelectedMsisdn) response.body();
                                if (BaseRepository.isScareCode739(baseResponse != null ? baseResponse.getErrorCode() : null)) {
                                    // ReserveSelectedMsisdnReLogin runs on Dispatchers.Default
                                    // with the repository, registerMaxis, MSISDN and callback;
                                    // this method then returns without notifying the callback
                                    // itself.
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReserveSelectedMsisdnReLogin(ytlServiceRepository, this.registerMaxis, (String) data, resultCallback, null));
                                    return;
                                }
                            }
                        }
                        if (response.code() == 200 && response.body() != null) {
                            ResponseReserveSelectedMsisdn responseReserveSelectedMsisdn = (ResponseReserveSelectedMsisdn) response.body();
                            if (StringUtils.matches(responseReserveSelectedMsisdn.getResponseCode(), str3, true)) {
                                ResponseReserveSelectedMsisdn responseReserveSelectedMsisdn2 = (ResponseReserveSelectedMsisdn) response.body();
                                // Example: response code "-1" with error code "" gives
                                // ResponseErrorBody("-1", display message); a non-empty error code
                                // replaces the "-1".
                                if (!TextUtils.isEmpty(responseReserveSelectedMsisdn2.getErrorCode())) {
                                    responseReserveSelectedMsisdn = (ResponseReserveSelectedMsisdn) response.body();
                                    str3 = responseReserveSelectedMsisdn.getErrorCode();
                                }
                                responseReserveSelectedMsisdn = (ResponseReserveSelectedMsisdn) response.body();
                                resultCallback.onApiError(new ResponseErrorBody(str3, responseReserveSelectedMsisdn.getDisplayResponseMessage()));
                                return;
                            }
                        }
                        // Also reached for a 200 whose response code is neither "0" nor "-1". errorText
                        // is then "", because such a response has no error body.
                        Object parsedError = MyYes4G.instance.getGson().fromJson(errorText, ResponseErrorBody.class);
                        // An error body that parses to nothing is reported as an unexpected error
                        Objects.requireNonNull(parsedError);
                        resultCallback.onApiError((ResponseErrorBody) parsedError);
                    }
                    // Both the token-request path and the parsed API-error path of the else block
                    // finish here.
                    return;
                } catch (Exception e) {
                    // For a non-2xx response body() is null, so the message recorded is Gson's
                    // "null".
                    String serialize = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = serialize;
                    resultCallback.onUnexpectedError(errorInfo);
                    e.printStackTrace();
                    return;
                }
            case 1:
                // Follows the same steps as type 0, but uses isMyosAuthError and isMyosCode735 and
                // builds its own wrapper and re-login objects.
                YosSimRegistrationRepository yosSimRegistrationRepository = (YosSimRegistrationRepository) account;
                ResultCallback resultCallback2 = this.callback;
                try {
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody();
                        errorText = errorBody.string();
                    } else {
                        errorText = str2;
                    }
                    // A 401 whose body isMyosAuthError rejects, or any other 401, is parsed as an
                    // API error further down.
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(errorText)) {
                        // The wrapper is built with the MSISDN string, the YOS repository, the
                        // callback and registerMaxis, and the RetryTask gets 0 as its last
                        // argument.
                        wrapper retryWrapper = new wrapper(11, resultCallback2, (String) data, yosSimRegistrationRepository, this.registerMaxis);
                        BaseRepository.requestTokenAlt(new RetryTask(false, yosSimRegistrationRepository, retryWrapper, 0));
                        return;
                    }
                    if (response.code() == 200 && response.body() != null) {
                        ResponseReserveSelectedMsisdn responseReserveSelectedMsisdn3 = (ResponseReserveSelectedMsisdn) response.body();
                        if (StringUtils.matches(responseReserveSelectedMsisdn3.getResponseCode(), "0", true)) {
                            resultCallback2.success(response.body());
                            return;
                        }
                    }
                    if (response.body() != null) {
                        BaseResponse baseResponse2 = (ResponseReserveSelectedMsisdn) response.body();
                        if (StringUtils.matches(baseResponse2 != null ? baseResponse2.getResponseCode() : null, str3, true)) {
                            baseResponse2 = (ResponseReserveSelectedMsisdn) response.body();
                            if (BaseRepository.isMyosCode735(baseResponse2 != null ? baseResponse2.getErrorCode() : null)) {
                                // ReserveYosSelectedMsisdnReLogin runs on Dispatchers.Default, and
                                // this method returns without notifying the callback.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReserveYosSelectedMsisdnReLogin(yosSimRegistrationRepository, this.registerMaxis, (String) data, resultCallback2, null));
                                return;
                            }
                        }
                    }
                    if (response.code() == 200 && response.body() != null) {
                        ResponseReserveSelectedMsisdn responseReserveSelectedMsisdn3 = (ResponseReserveSelectedMsisdn) response.body();
                        if (StringUtils.matches(responseReserveSelectedMsisdn3.getResponseCode(), str3, true)) {
                            ResponseReserveSelectedMsisdn responseReserveSelectedMsisdn4 = (ResponseReserveSelectedMsisdn) response.body();
                            // Example: code "-1" with error code "" is reported as ("-1", display
                            // message); a non-empty error code is reported instead.
                            if (!TextUtils.isEmpty(responseReserveSelectedMsisdn4.getErrorCode())) {
                                responseReserveSelectedMsisdn3 = (ResponseReserveSelectedMsisdn) response.body();
                                str3 = responseReserveSelectedMsisdn3.getErrorCode();
                            }
                            responseReserveSelectedMsisdn3 = (ResponseReserveSelectedMsisdn) response.body();
                            resultCallback2.onApiError(new ResponseErrorBody(str3, responseReserveSelectedMsisdn3.getDisplayResponseMessage()));
                            return;
                        }
                    }
                    // Reached for non-2xx responses and for a 2xx whose code is neither "0" nor
                    // "-1". In that second case errorText is "" and Gson returns null.
                    Object parsedError2 = MyYes4G.instance.getGson().fromJson(errorText, ResponseErrorBody.class);
                    // An error body that parses to nothing is reported as an unexpected error
                    Objects.requireNonNull(parsedError2);
                    resultCallback2.onApiError((ResponseErrorBody) parsedError2);
                    return;
                } catch (Exception e2) {
                    // Same report as type 0: the exception plus the body serialized by Gson.
                    String serialize2 = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e2;
                    errorInfo.message = serialize2;
                    resultCallback2.onUnexpectedError(errorInfo);
                    e2.printStackTrace();
                    return;
                }
            default:
                // Taken for type 2 and for any callbackType other than 0 or 1. The data is cast to
                // SIMRegistrationData on the retry and re-login paths.
                YosSimRegistrationRepository yosSimRegistrationRepository2 = (YosSimRegistrationRepository) account;
                ResultCallback resultCallback3 = this.callback;
                try {
                    // The error text goes straight into str2, which stays "" when there is no
                    // error body.
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody();
                        str2 = errorBody.string();
                    }
                    if (response.code() == 401 && BaseRepository.isMyosAuthError(str2)) {
                        // This wrapper constructor takes the repository before the data and
                        // receives the whole SIMRegistrationData rather than an MSISDN.
                        wrapper wrapperVar2 = new wrapper(12, resultCallback3, yosSimRegistrationRepository2, (SIMRegistrationData) data, this.registerMaxis);
                        BaseRepository.requestTokenAlt(new RetryTask(false, yosSimRegistrationRepository2, wrapperVar2, 0));
                        return;
                    }
                    if (response.code() == 200 && response.body() != null) {
                        ResponseValidateCustomerAndBillingAddress responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                        // Success needs HTTP 200 and response code "0"; other 2xx bodies go on to
                        // the checks below.
                        if (StringUtils.matches(responseValidateCustomerAndBillingAddress.getResponseCode(), "0", true)) {
                            resultCallback3.success(response.body());
                            return;
                        }
                    }
                    if (response.body() != null) {
                        BaseResponse baseResponse3 = (ResponseValidateCustomerAndBillingAddress) response.body();
                        if (StringUtils.matches(baseResponse3 != null ? baseResponse3.getResponseCode() : null, str3, true)) {
                            baseResponse3 = (ResponseValidateCustomerAndBillingAddress) response.body();
                            if (BaseRepository.isMyosCode735(baseResponse3 != null ? baseResponse3.getErrorCode() : null)) {
                                // ValidateCustomerAndBillingAddressReLogin runs on
                                // Dispatchers.Default with the repository, data, registerMaxis and
                                // callback; the callback is not called here.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValidateCustomerAndBillingAddressReLogin(yosSimRegistrationRepository2, (SIMRegistrationData) data, this.registerMaxis, resultCallback3, null));
                                return;
                            }
                        }
                    }
                    if (response.code() == 200 && response.body() != null) {
                        ResponseValidateCustomerAndBillingAddress responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                        if (StringUtils.matches(responseValidateCustomerAndBillingAddress.getResponseCode(), str3, true)) {
                            ResponseValidateCustomerAndBillingAddress responseValidateCustomerAndBillingAddress2 = (ResponseValidateCustomerAndBillingAddress) response.body();
                            // A "-1" body still counts as success when it lists any multiline
                            // orders; only a missing or empty list goes on to the limit and error
                            // checks.
                            Collection<MultilineOrderDto> multilineOrderDtoList = responseValidateCustomerAndBillingAddress2.getMultilineOrderDtoList();
                            if (multilineOrderDtoList == null || multilineOrderDtoList.isEmpty()) {
                                responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                                // With no orders, a set purchase-limit flag together with a
                                // positive count also counts as success. Example: flag true and
                                // count 2 calls success; flag true with count 0, or flag false,
                                // falls through to the error code.
                                if (responseValidateCustomerAndBillingAddress.getPurchaseLimitExceed()) {
                                    responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                                    if (responseValidateCustomerAndBillingAddress.getPurchaseLimitExceedCount() > 0L) {
                                        resultCallback3.success(response.body());
                                        return;
                                    }
                                }
                                responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                                // A non-empty error code from the body is reported as is;
                                // otherwise "-1" is reported, the same default the other branches
                                // use.
                                if (!TextUtils.isEmpty(responseValidateCustomerAndBillingAddress.getErrorCode())) {
                                    responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                                    String errorCode = responseValidateCustomerAndBillingAddress.getErrorCode();
                                    responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                                    resultCallback3.onApiError(new ResponseErrorBody(errorCode, responseValidateCustomerAndBillingAddress.getDisplayResponseMessage()));
                                    return;
                                }
                                responseValidateCustomerAndBillingAddress = (ResponseValidateCustomerAndBillingAddress) response.body();
                                resultCallback3.onApiError(new ResponseErrorBody("-1", responseValidateCustomerAndBillingAddress.getDisplayResponseMessage()));
                                return;
                            }
                            // Example: response code "-1" with one order in the list reaches this
                            // line and calls success with the whole body.
                            resultCallback3.success(response.body());
                            return;
                        }
                    }
                    // Reached for non-2xx responses and for a 2xx whose code is neither "0" nor
                    // "-1". In that second case str2 is "" and Gson returns null for empty input.
                    Object parsedError3 = MyYes4G.instance.getGson().fromJson(str2, ResponseErrorBody.class);
                    // An error body that parses to nothing is reported as an unexpected error
                    Objects.requireNonNull(parsedError3);
                    resultCallback3.onApiError((ResponseErrorBody) parsedError3);
                    return;
                } catch (Exception e3) {
                    // As in the other branches, the report carries the exception and the body
                    // serialized by Gson, which is "null" for a non-2xx response.
                    String serialize3 = MyYes4G.instance.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e3;
                    errorInfo.message = serialize3;
                    resultCallback3.onUnexpectedError(errorInfo);
                    e3.printStackTrace();
                    return;
                }
        }
    }
}
