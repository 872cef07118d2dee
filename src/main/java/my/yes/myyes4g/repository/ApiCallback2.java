/*
 * Routes the Retrofit reply of one of five self-care API calls to a ResultCallback, and the mode
 * field chosen at construction picks which call it is. Each mode reads the error body first. A 401
 * whose text passes BaseRepository.isScareAuthError goes to requestTokenAlt with a RetryTask that
 * rebuilds the call. HTTP 200 with response code "0" is reported as success. Response code "-1"
 * with an error code passing isScareCode739 relaunches the call in an IO coroutine. Anything else
 * becomes an error body. The five stored arguments are untyped and each mode casts them to the
 * types its call needs, so the constructor used and the mode must agree.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import android.text.TextUtils;

import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.dto.AddonPurchaseDTO;
import my.yes.myyes4g.model.dto.BillPaymentDTO;
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO;
import my.yes.myyes4g.model.dto.PlanConversionDTO;
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.changeprebookedroamingpass.ResponseChangePreBookedRoamingPassDate;
import my.yes.myyes4g.webservices.response.ytlservice.checkrecontracteligibility.ResponseCheckRecontractEligibility;
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.CrashFileStore;
import unnamed.SelfCareRepository;
import unnamed.RecontractEligibilityRetry;
import unnamed.MultiModeRetry;
import unnamed.ResultCallback;
import unnamed.RetryTask;

public final class ApiCallback2<T> implements Callback<T> {
    // Selects which API call this callback handles
    public final int mode;
    /**
     * Handed to every token-refresh RetryTask and every coroutine retry, so the repeated call runs
     * through the same repository as the first one.
     */
    public final SelfCareRepository repository;
    /**
     * Receives the outcome directly through success, onError, onException or onFailure, or is
     * passed into a retry object, which then reports in this class's place.
     */
    public final ResultCallback callback;
    /**
     * The five argument fields keep the original call's inputs so a retry can send them again;
     * their runtime types depend on mode, and firstArg is a String in every mode except 3, where
     * it is a ReloadPurchaseDTO.
     */
    public final Object firstArg;
    /**
     * fifthArg is a Boolean in modes 0 and 2, a PlanConversionDTO in mode 3, and a String in mode
     * 1 and the default branch.
     */
    public final Object fifthArg;
    /**
     * secondArg is an AddonPurchaseDTO in mode 3 and a String in every other mode.
     */
    public final Object secondArg;
    /**
     * thirdArg is a BillPaymentDTO in mode 3 and a String in every other mode.
     */
    public final Object thirdArg;
    /**
     * fourthArg is a Boolean in mode 2 and an IncreaseCreditLimitDTO in mode 3; in the other modes
     * it is a String.
     */
    public final Object fourthArg;

    /**
     * Builds a mode 0 callback, whose reply is read as ResponsePaymentSuccess; the Boolean flag is
     * stored as fifthArg, and the four strings fill the first to fourth slots in parameter order.
     */
    public ApiCallback2(ResultCallback resultCallback, SelfCareRepository ytlServiceRepository, Boolean flag, String first, String second, String third, String fourth) {
        this.mode = 0;
        this.repository = ytlServiceRepository;
        this.callback = resultCallback;
        this.firstArg = first;
        this.fifthArg = flag;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
    }

    /**
     * Mode 3 handler for ResponsePaymentSuccess replies whose arguments are the purchase DTOs; it
     * runs the same sequence of checks as the inline branches of onResponse.
     */
    private void handleCreatePurchaseOrderResponse(Call call, Response response) {
        ResultCallback resultCallback = this.callback;
        try {
            String errorText = "";
            // The error body is read once into errorText before any branch, because both the 401
            // test and the final Gson parse need it and an OkHttp body stream can only be consumed
            // once.
            if (response.errorBody() != null) {
                ResponseBody errorBody = response.errorBody();
                Objects.requireNonNull(errorBody);
                errorText = errorBody.string();
            }
            // A 401 alone is not enough: the error text must also pass isScareAuthError, otherwise
            // the reply falls through to the error handling below.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                // Refresh the token, then repeat the call
                BaseRepository.requestTokenAlt(new RetryTask(false, this.repository, new CrashFileStore(resultCallback, this.repository, (ReloadPurchaseDTO) this.firstArg, (AddonPurchaseDTO) this.secondArg, (BillPaymentDTO) this.thirdArg, (IncreaseCreditLimitDTO) this.fourthArg, (PlanConversionDTO) this.fifthArg), 1));
            } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponsePaymentSuccess) response.body()).getResponseCode(), "0", true)) {
                // Success needs HTTP 200, a non-null body and a response code equal to "0"
                // ignoring case; a 200 with code "-1" or with a null body is not success.
                resultCallback.success(response.body());
            } else {
                ResponsePaymentSuccess result = (ResponsePaymentSuccess) response.body();
                // responseCode stays null when the body is null, so the equals test on the next
                // line is false and result.getErrorCode() is never reached with a null result.
                String responseCode = response.body() != null ? result.getResponseCode() : null;
                // Code "-1" with an error code that passes isScareCode739 sends the same five DTOs
                // again on the IO dispatcher; the retry object owns the callback from then on, so
                // nothing is reported here.
                if (StringsKt.equals(responseCode, "-1", true) && BaseRepository.isScareCode739(result.getErrorCode())) {
                    // Repeat the call in a coroutine
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreatePurchaseOrderWithSavedCreditCardRetry(this.repository, (ReloadPurchaseDTO) this.firstArg, (AddonPurchaseDTO) this.secondArg, (BillPaymentDTO) this.thirdArg, (IncreaseCreditLimitDTO) this.fourthArg, (PlanConversionDTO) this.fifthArg, resultCallback, null));
                    return;
                }
                // Any other "-1" reply on HTTP 200 is an error. Example: code "-1" with an empty
                // error code gives onError with code "-1" and the body's display message; a
                // non-empty error code replaces the "-1".
                if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponsePaymentSuccess) response.body()).getResponseCode(), "-1", true)) {
                    String errorCode = "-1";
                    if (!TextUtils.isEmpty(((ResponsePaymentSuccess) response.body()).getErrorCode())) {
                        errorCode = ((ResponsePaymentSuccess) response.body()).getErrorCode();
                        Objects.requireNonNull(errorCode);
                    }
                    resultCallback.onError(new ResponseErrorBody(errorCode, ((ResponsePaymentSuccess) response.body()).getDisplayResponseMessage()));
                    return;
                }
                // Remaining cases, such as non-200 codes other than the handled 401, parse the raw
                // error text. If Gson yields null, as it does for empty input, requireNonNull
                // throws and the catch reports an exception instead of an error.
                ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorText, ResponseErrorBody.class);
                Objects.requireNonNull(responseErrorBody);
                resultCallback.onError(responseErrorBody);
            }
        } catch (Exception e) {
            // The body, possibly null, is serialized as the exception message so the report shows
            // what the server sent; Gson writes a null body as "null". The stack trace is printed
            // only after the callback is told.
            String responseJson = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = responseJson;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // Every mode forwards a transport failure to the callback unchanged; no token refresh or
        // retry is attempted for failures.
        switch (this.mode) {
            case 0:
                this.callback.onFailure(th);
                return;
            case 1:
                this.callback.onFailure(th);
                return;
            case 2:
                this.callback.onFailure(th);
                return;
            case 3:
                this.callback.onFailure(th);
                return;
            default:
                this.callback.onFailure(th);
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        ErrorInfo errorInfo;
        // Modes 0, 1, 2 and the default branch repeat the mode 3 sequence inline, differing only
        // in the response type cast and in which retry objects rebuild the call.
        switch (this.mode) {
            case 0: {
                String errorText = "";
                // Mode 0 reads ResponsePaymentSuccess; its four text arguments are Strings and
                // fifthArg is the Boolean flag from the first constructor.
                String third = (String) this.thirdArg;
                ResultCallback resultCallback = this.callback;
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody = response.errorBody();
                        Objects.requireNonNull(errorBody);
                        errorText = errorBody.string();
                    }
                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                        // CrashFileStore receives the flag ahead of the four strings, matching
                        // that constructor's parameter order rather than the slot order used here.
                        BaseRepository.requestTokenAlt(new RetryTask(false, this.repository, new CrashFileStore(resultCallback, this.repository, (Boolean) this.fifthArg, (String) this.firstArg, (String) this.secondArg, third, (String) this.fourthArg), 1));
                    } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponsePaymentSuccess) response.body()).getResponseCode(), "0", true)) {
                        resultCallback.success(response.body());
                    } else {
                        // errorCode starts as "-1" and is replaced only by a non-empty error code
                        // taken from a 200 reply whose response code is "-1".
                        String errorCode = "-1";
                        // The body is checked for null before its codes are read, so a null body
                        // skips the coroutine retry and continues to the error handling below.
                        if (response.body() != null) {
                            ResponsePaymentSuccess result = (ResponsePaymentSuccess) response.body();
                            Objects.requireNonNull(result);
                            if (StringsKt.equals(result.getResponseCode(), "-1", true)) {
                                ResponsePaymentSuccess errorResult = (ResponsePaymentSuccess) response.body();
                                Objects.requireNonNull(errorResult);
                                if (BaseRepository.isScareCode739(errorResult.getErrorCode())) {
                                    // The coroutine retry takes firstArg, then the Boolean, then
                                    // the remaining strings, so the call is rebuilt from exactly
                                    // the inputs stored at construction.
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddonPurchaseUsingMyRewardsRetry(this.repository, (String) this.firstArg, (Boolean) this.fifthArg, (String) this.secondArg, third, (String) this.fourthArg, resultCallback, null));
                                    return;
                                }
                            }
                        }
                        if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponsePaymentSuccess) response.body()).getResponseCode(), "-1", true)) {
                            if (!TextUtils.isEmpty(((ResponsePaymentSuccess) response.body()).getErrorCode())) {
                                ResponsePaymentSuccess result = (ResponsePaymentSuccess) response.body();
                                Objects.requireNonNull(result);
                                errorCode = result.getErrorCode();
                                Objects.requireNonNull(errorCode);
                            }
                            ResponsePaymentSuccess result = (ResponsePaymentSuccess) response.body();
                            Objects.requireNonNull(result);
                            resultCallback.onError(new ResponseErrorBody(errorCode, result.getDisplayResponseMessage()));
                            return;
                        }
                        // Example: HTTP 200 with a body whose code is "2" has no error body, so
                        // errorText is empty, Gson returns null, requireNonNull throws and the
                        // catch reports onException rather than onError.
                        ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorText, ResponseErrorBody.class);
                        Objects.requireNonNull(responseErrorBody);
                        resultCallback.onError(responseErrorBody);
                    }
                } catch (Exception e) {
                    // As in mode 3, the body JSON becomes the exception message so the caller can
                    // see the raw reply that broke the handling.
                    String responseJson = MyYes4G.instance.getGson().toJson(response.body());
                    errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = responseJson;
                    resultCallback.onException(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                String errorText = "";
                // Mode 1 reads ResponseChangePreBookedRoamingPassDate replies, and all five stored
                // arguments are Strings.
                ResultCallback preBookRoamingCallback = this.callback;
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody = response.errorBody();
                        Objects.requireNonNull(errorBody);
                        errorText = errorBody.string();
                    }
                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                        // The trailing 2 is a MultiModeRetry constructor argument, not one of
                        // this class's mode values.
                        BaseRepository.requestTokenAlt(new RetryTask(false, this.repository, new MultiModeRetry(preBookRoamingCallback, this.repository, (String) this.firstArg, (String) this.secondArg, (String) this.thirdArg, (String) this.fourthArg, (String) this.fifthArg, 2), 1));
                    } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseChangePreBookedRoamingPassDate) response.body()).getResponseCode(), "0", true)) {
                        preBookRoamingCallback.success(response.body());
                    } else {
                        String errorCode = "-1";
                        // A null body bypasses both "-1" checks and ends in the Gson parse of
                        // errorText below.
                        if (response.body() != null) {
                            ResponseChangePreBookedRoamingPassDate result = (ResponseChangePreBookedRoamingPassDate) response.body();
                            Objects.requireNonNull(result);
                            if (StringsKt.equals(result.getResponseCode(), "-1", true)) {
                                ResponseChangePreBookedRoamingPassDate errorResult = (ResponseChangePreBookedRoamingPassDate) response.body();
                                Objects.requireNonNull(errorResult);
                                if (BaseRepository.isScareCode739(errorResult.getErrorCode())) {
                                    // All five strings go to the coroutine retry in stored slot
                                    // order, first through fifth.
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChangePreBookedRoamingPassDateRetry(this.repository, (String) this.firstArg, (String) this.secondArg, (String) this.thirdArg, (String) this.fourthArg, (String) this.fifthArg, preBookRoamingCallback, null));
                                    return;
                                }
                            }
                        }
                        // Example: HTTP 200, code "-1", error code that fails isScareCode739 and
                        // is non-empty gives onError carrying that error code and the display
                        // message.
                        if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseChangePreBookedRoamingPassDate) response.body()).getResponseCode(), "-1", true)) {
                            if (!TextUtils.isEmpty(((ResponseChangePreBookedRoamingPassDate) response.body()).getErrorCode())) {
                                errorCode = ((ResponseChangePreBookedRoamingPassDate) response.body()).getErrorCode();
                                Objects.requireNonNull(errorCode);
                            }
                            preBookRoamingCallback.onError(new ResponseErrorBody(errorCode, ((ResponseChangePreBookedRoamingPassDate) response.body()).getDisplayResponseMessage()));
                            return;
                        }
                        // Non-200 replies other than the handled 401 end here with the server's
                        // error JSON as the reported error.
                        ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorText, ResponseErrorBody.class);
                        Objects.requireNonNull(responseErrorBody);
                        preBookRoamingCallback.onError(responseErrorBody);
                    }
                } catch (Exception e) {
                    String responseJson = MyYes4G.instance.getGson().toJson(response.body());
                    errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = responseJson;
                    preBookRoamingCallback.onException(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
            case 2: {
                String errorText = "";
                // Mode 2 reads ResponseCheckRecontractEligibility replies; fifthArg and fourthArg
                // are Booleans, matching the constructor at the end of the class.
                Boolean fifth = (Boolean) this.fifthArg;
                ResultCallback resultCallback = this.callback;
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody = response.errorBody();
                        Objects.requireNonNull(errorBody);
                        errorText = errorBody.string();
                    }
                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                        // RecontractEligibilityRetry takes the arguments as first, second, fifth,
                        // fourth, third, the same order as the mode 2 constructor's parameters,
                        // not slot order.
                        BaseRepository.requestTokenAlt(new RetryTask(false, this.repository, new RecontractEligibilityRetry(resultCallback, this.repository, (String) this.firstArg, (String) this.secondArg, fifth, (Boolean) this.fourthArg, (String) this.thirdArg), 1));
                    } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseCheckRecontractEligibility) response.body()).getResponseCode(), "0", true)) {
                        resultCallback.success(response.body());
                    } else {
                        String errorCode = "-1";
                        if (response.body() != null) {
                            ResponseCheckRecontractEligibility result = (ResponseCheckRecontractEligibility) response.body();
                            Objects.requireNonNull(result);
                            if (StringsKt.equals(result.getResponseCode(), "-1", true)) {
                                ResponseCheckRecontractEligibility errorResult = (ResponseCheckRecontractEligibility) response.body();
                                Objects.requireNonNull(errorResult);
                                if (BaseRepository.isScareCode739(errorResult.getErrorCode())) {
                                    // The coroutine retry uses the same first, second, fifth,
                                    // fourth, third order as the token retry above.
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckRecontractEligibilityRetry(this.repository, (String) this.firstArg, (String) this.secondArg, fifth, (Boolean) this.fourthArg, (String) this.thirdArg, resultCallback, null));
                                    return;
                                }
                            }
                        }
                        // Reached only when no coroutine retry was launched, so a "-1" reply is
                        // either a retry or an error, never both.
                        if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseCheckRecontractEligibility) response.body()).getResponseCode(), "-1", true)) {
                            if (!TextUtils.isEmpty(((ResponseCheckRecontractEligibility) response.body()).getErrorCode())) {
                                ResponseCheckRecontractEligibility result = (ResponseCheckRecontractEligibility) response.body();
                                Objects.requireNonNull(result);
                                errorCode = result.getErrorCode();
                                Objects.requireNonNull(errorCode);
                            }
                            ResponseCheckRecontractEligibility result = (ResponseCheckRecontractEligibility) response.body();
                            Objects.requireNonNull(result);
                            resultCallback.onError(new ResponseErrorBody(errorCode, result.getDisplayResponseMessage()));
                            return;
                        }
                        // An error text that does not parse to an object makes requireNonNull
                        // throw, which the catch below reports through onException.
                        ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorText, ResponseErrorBody.class);
                        Objects.requireNonNull(responseErrorBody);
                        resultCallback.onError(responseErrorBody);
                    }
                } catch (Exception e) {
                    String responseJson = MyYes4G.instance.getGson().toJson(response.body());
                    errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = responseJson;
                    resultCallback.onException(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
            case 3:
                // Mode 3 is the only mode whose stored arguments are DTOs, so its handling sits in
                // a separate method.
                handleCreatePurchaseOrderResponse(call, response);
                return;
            // Any mode value other than 0 to 3 lands here and is treated as a
            // ResponseVerifyIdForSimReplacement reply with five String arguments.
            default: {
                String errorText = "";
                String fifth = (String) this.fifthArg;
                String fourth = (String) this.fourthArg;
                String third = (String) this.thirdArg;
                String second = (String) this.secondArg;
                String first = (String) this.firstArg;
                ResultCallback adapterCallback = this.callback;
                try {
                    if (response.errorBody() != null) {
                        ResponseBody errorBody = response.errorBody();
                        Objects.requireNonNull(errorBody);
                        errorText = errorBody.string();
                    }
                    if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                        // The trailing 3 is a MultiModeRetry constructor argument, not this
                        // class's mode 3.
                        BaseRepository.requestTokenAlt(new RetryTask(false, this.repository, new MultiModeRetry(adapterCallback, this.repository, first, second, third, fourth, fifth, 3), 1));
                    } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseVerifyIdForSimReplacement) response.body()).getResponseCode(), "0", true)) {
                        adapterCallback.success(response.body());
                    } else {
                        String errorCode = "-1";
                        // As in the other branches, a null body skips the "-1" retry check and
                        // continues to the error handling.
                        if (response.body() != null) {
                            ResponseVerifyIdForSimReplacement result = (ResponseVerifyIdForSimReplacement) response.body();
                            Objects.requireNonNull(result);
                            if (StringsKt.equals(result.getResponseCode(), "-1", true)) {
                                ResponseVerifyIdForSimReplacement errorResult = (ResponseVerifyIdForSimReplacement) response.body();
                                Objects.requireNonNull(errorResult);
                                if (BaseRepository.isScareCode739(errorResult.getErrorCode())) {
                                    // The coroutine retry receives the same five strings in the
                                    // same order as the token retry, so both paths rebuild an
                                    // identical call.
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyIdForSimReplacementRegistrationRetry(this.repository, first, second, third, fourth, fifth, adapterCallback, null));
                                    return;
                                }
                            }
                        }
                        // Example: HTTP 200 with code "-1" and an empty error code gives onError
                        // with code "-1" and the body's display message.
                        if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseVerifyIdForSimReplacement) response.body()).getResponseCode(), "-1", true)) {
                            if (!TextUtils.isEmpty(((ResponseVerifyIdForSimReplacement) response.body()).getErrorCode())) {
                                ResponseVerifyIdForSimReplacement result = (ResponseVerifyIdForSimReplacement) response.body();
                                Objects.requireNonNull(result);
                                errorCode = result.getErrorCode();
                                Objects.requireNonNull(errorCode);
                            }
                            ResponseVerifyIdForSimReplacement result = (ResponseVerifyIdForSimReplacement) response.body();
                            Objects.requireNonNull(result);
                            adapterCallback.onError(new ResponseErrorBody(errorCode, result.getDisplayResponseMessage()));
                            return;
                        }
                        // The fallback treats errorText as a server error object; when the text is
                        // empty or unparsable the catch turns it into an exception report.
                        ResponseErrorBody responseErrorBody = MyYes4G.instance.getGson().fromJson(errorText, ResponseErrorBody.class);
                        Objects.requireNonNull(responseErrorBody);
                        adapterCallback.onError(responseErrorBody);
                    }
                } catch (Exception e) {
                    String responseJson = MyYes4G.instance.getGson().toJson(response.body());
                    errorInfo = new ErrorInfo();
                    errorInfo.exception = e;
                    errorInfo.message = responseJson;
                    adapterCallback.onException(errorInfo);
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * General constructor: the caller picks the mode and must pass argument objects of the types
     * that mode casts to, as listed in the field comments.
     */
    public ApiCallback2(SelfCareRepository ytlServiceRepository, ResultCallback resultCallback, Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.repository = ytlServiceRepository;
        this.callback = resultCallback;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.fourthArg = fourth;
        this.fifthArg = fifth;
    }

    /**
     * Builds a mode 2 callback. The parameters arrive as first, second, fifth, fourth, third, and
     * each is stored in its named slot rather than by position.
     */
    public ApiCallback2(SelfCareRepository ytlServiceRepository, ResultCallback resultCallback, String first, String second, Boolean fifth, Boolean fourth, String third) {
        this.mode = 2;
        this.repository = ytlServiceRepository;
        this.callback = resultCallback;
        this.firstArg = first;
        this.secondArg = second;
        this.fifthArg = fifth;
        this.fourthArg = fourth;
        this.thirdArg = third;
    }
}
