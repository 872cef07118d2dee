/*
 * Turns a Retrofit response for one of eight kinds of request into a call on a ResultCallback, or
 * hands that callback to a token-retry or re-login task. The constructor fixes which request an
 * instance serves. onResponse branches on that number, casts the body to the matching response
 * type and runs the same ladder each time: token renewal on an accepted 401, success on
 * responseCode "0", re-login on a flagged "-1", an error body otherwise, and exception reporting
 * when any step throws. onFailure sends transport failures straight to the callback. The dashboard
 * branch also copies two security fields into preferences before it reports success.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;
import android.text.TextUtils;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.PersonalDetails;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel;
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass;
import my.yes.myyes4g.webservices.response.ytlservice.updatepreferredlanguage.ResponseUpdatePreferredLanguage;
import my.yes.myyes4g.webservices.response.ytlservice.verifymnpnumber.ResponseVerifyMnpNumber;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ErrorInfo;
import unnamed.ResultCallback;
import unnamed.RetryAction;
import unnamed.RetryTask;
import unnamed.SelfCareRepository;

/**
 * The generic T plays no part in the casts. Each branch casts response.body() to the type its
 * requestType picks. If requestType does not match the call's real body type, the cast throws
 * ClassCastException inside that branch's try, and the catch reports it through exception.
 */
public final class ApiResponseCallback3<T> implements Callback<T> {

    // 0 = active roaming add-on
    // 1 = update preferred language
    // 2 = dashboard details
    // 3 = payment status by order id
    // 4 = pre-book roaming passes
    // 5 = recurring payment channel
    // 6 = saved credit card
    // any other value = verify port-in mobile number

    public final int requestType;
    /**
     * Handed to RetryTask, RetryAction and the re-login tasks along with the callback. Branches 3
     * to 6 cast it to SelfCareRepository before use, so those request types need that subtype.
     */
    public final BaseRepository repository;
    /**
     * Receives the outcome through success, error, exception or failure. On the retry and re-login
     * paths it is passed on to the new task, and nothing on it is called here.
     */
    public final ResultCallback callback;
    /**
     * Never read by this class except to forward it, unchanged, to the retry and re-login tasks.
     */
    public final String referenceId;

    /**
     * Stores the four values as given; nothing is checked or copied. requestType is not
     * range-checked, so the branch choice in onResponse is the only place it matters.
     */
    public ApiResponseCallback3(int requestType, ResultCallback callback, BaseRepository repository, String referenceId) {
        this.requestType = requestType;
        this.repository = repository;
        this.callback = callback;
        this.referenceId = referenceId;
    }

    /**
     * The switch holds only a default case, so every request type takes the same path. The
     * throwable goes to failure, never to error or exception, and no token retry or re-login is
     * tried for transport failures.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
        int requestType = this.requestType;
        ResultCallback resultCallback = this.callback;
        switch (requestType) {
            default:
                resultCallback.failure(th);
                return;
        }
    }

    /**
     * Each branch first drains the error body into a string, because the auth check and the Gson
     * fallback both need it, and OkHttp's ResponseBody.string can be consumed only once. The
     * checks then run in a fixed order. A 401 that BaseRepository.isScareAuthError accepts is
     * handled before any success or error test, and no callback method is called on that path.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        int requestType = this.requestType;
        ResultCallback resultCallback = this.callback;

        // Branch 0 sets the pattern that branches 1, 3, 4, 5 and 6 repeat with their own body
        // types, retry numbers and re-login tasks.
        if (requestType == 0) {
            try {
                // Stays empty when the response has no error body, which Retrofit does for
                // successful HTTP statuses. In that case the auth test below sees "" and the Gson
                // fallback later parses an empty string.
                String errorBodyText = "";
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    // getClass here acts only as a null check on the error body before it is read.
                    body.getClass();
                    errorBodyText = body.string();
                }

                // Only status 401 qualifies. A 403, or a 401 whose text the check rejects, falls
                // through to the error handling. The RetryAction is built with this branch's
                // number 0 plus the same callback, repository and referenceId, and it reaches
                // requestTokenAlt wrapped in a RetryTask.
                if (response.code() == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    RetryTask retryTask = new RetryTask(false, this.repository, new RetryAction(0, this.callback, this.repository, this.referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() != 200 || response.body() == null || !StringsKt.equals(((ResponseGetActiveRoamingAddOn) response.body()).getResponseCode(), "0", true)) {
                    // A re-login starts only when the body's responseCode is "-1" and
                    // BaseRepository.isScareCode739 accepts its errorCode.
                    // GetActiveRoamingAddOnReLogin then runs in a new coroutine scope on the IO
                    // dispatcher. The return skips both error callbacks, leaving the callback to
                    // that task.
                    if (response.body() != null) {
                        ResponseGetActiveRoamingAddOn responseGetActiveRoamingAddOn = (ResponseGetActiveRoamingAddOn) response.body();

                        if (StringsKt.equals(responseGetActiveRoamingAddOn != null ? responseGetActiveRoamingAddOn.getResponseCode() : null, "-1", true)) {
                            ResponseGetActiveRoamingAddOn responseGetActiveRoamingAddOn2 = (ResponseGetActiveRoamingAddOn) response.body();

                            if (BaseRepository.isScareCode739(responseGetActiveRoamingAddOn2 != null ? responseGetActiveRoamingAddOn2.getErrorCode() : null)) {
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetActiveRoamingAddOnReLogin(repository, referenceId, callback, null));
                                return;
                            }
                        }
                    }
                    // Reached for "-1" bodies without the flagged code and for every other
                    // failure. With a 200 and "-1", the body's errorCode is reported, or "-1" when
                    // that code is null or empty (TextUtils.isEmpty covers both). For example, an
                    // errorCode of "" yields ResponseErrorBody("-1", displayMessage).
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseGetActiveRoamingAddOn) response.body()).getResponseCode(), "-1", true)) {
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(((ResponseGetActiveRoamingAddOn) response.body()).getErrorCode())) {
                            errorCode = ((ResponseGetActiveRoamingAddOn) response.body()).getErrorCode();
                            errorCode.getClass();
                        }
                        resultCallback.error(new ResponseErrorBody(errorCode, ((ResponseGetActiveRoamingAddOn) response.body()).getDisplayResponseMessage()));
                    } else {
                        // The fallback parses the drained error text. For a 200 whose code is
                        // neither "0" nor "-1", errorBodyText is "". Gson returns null for empty
                        // input, so parsed.getClass throws, and the catch reports through
                        // exception rather than error.
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                        parsed.getClass();
                        resultCallback.error((ResponseErrorBody) parsed);
                    }
                } else {
                    resultCallback.success(response.body());
                }
            } catch (Exception e) {
                // Every throw in the branch ends here: the casts, the body read, and the null from
                // Gson. The parsed body is serialized back to JSON and stored as the message next
                // to the exception. Gson writes "null" when the body is null.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                resultCallback.exception(errorInfo);
                e.printStackTrace();
            }
        } else if (requestType == 1) {
            try {
                String errorBodyText = "";
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorBodyText = body.string();
                }

                // As in branch 0, only a 401 whose error text BaseRepository.isScareAuthError
                // accepts is sent for token renewal, tagged 1.
                if (response.code() == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    RetryTask retryTask = new RetryTask(false, this.repository, new RetryAction(1, this.callback, this.repository, this.referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() != 200 || response.body() == null || !StringsKt.equals(((ResponseUpdatePreferredLanguage) response.body()).getResponseCode(), "0", true)) {
                    if (response.body() != null) {
                        ResponseUpdatePreferredLanguage responseUpdatePreferredLanguage = (ResponseUpdatePreferredLanguage) response.body();

                        if (StringsKt.equals(responseUpdatePreferredLanguage != null ? responseUpdatePreferredLanguage.getResponseCode() : null, "-1", true)) {
                            ResponseUpdatePreferredLanguage responseUpdatePreferredLanguage2 = (ResponseUpdatePreferredLanguage) response.body();

                            // The flagged "-1" case hands the callback to
                            // GetAndUpdatePreferredLanguageReLogin, and the return skips the error
                            // reporting below.
                            if (BaseRepository.isScareCode739(responseUpdatePreferredLanguage2 != null ? responseUpdatePreferredLanguage2.getErrorCode() : null)) {
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAndUpdatePreferredLanguageReLogin(repository, referenceId, callback, null));
                                return;
                            }
                        }
                    }
                    // The error code falls back to "-1" when the body's errorCode is null or
                    // empty. Otherwise the body's own code is reported.
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseUpdatePreferredLanguage) response.body()).getResponseCode(), "-1", true)) {
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(((ResponseUpdatePreferredLanguage) response.body()).getErrorCode())) {
                            errorCode = ((ResponseUpdatePreferredLanguage) response.body()).getErrorCode();
                            errorCode.getClass();
                        }
                        resultCallback.error(new ResponseErrorBody(errorCode, ((ResponseUpdatePreferredLanguage) response.body()).getDisplayResponseMessage()));
                    } else {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        // An empty errorBodyText makes Gson return null here, which sends control
                        // to the catch below.
                        Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                        parsed.getClass();
                        resultCallback.error((ResponseErrorBody) parsed);
                    }
                } else {
                    resultCallback.success(response.body());
                }
            } catch (Exception e) {
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                resultCallback.exception(errorInfo);
                e.printStackTrace();
            }
        } else if (requestType == 2) {
            try {
                String errorBodyText = "";
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorBodyText = body.string();
                }

                // Retry number 2 marks this as the dashboard request when the token task runs.
                if (response.code() == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    RetryTask retryTask = new RetryTask(false, this.repository, new RetryAction(2, this.callback, this.repository, this.referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() != 200 || response.body() == null || !StringsKt.equals(((ResponseGetDashboardDetails) response.body()).getResponseCode(), "0", true)) {
                    if (response.body() != null) {
                        ResponseGetDashboardDetails responseGetDashboardDetails = (ResponseGetDashboardDetails) response.body();

                        if (StringsKt.equals(responseGetDashboardDetails != null ? responseGetDashboardDetails.getResponseCode() : null, "-1", true)) {
                            ResponseGetDashboardDetails responseGetDashboardDetails2 = (ResponseGetDashboardDetails) response.body();

                            if (BaseRepository.isScareCode739(responseGetDashboardDetails2 != null ? responseGetDashboardDetails2.getErrorCode() : null)) {
                                // The flagged "-1" case hands the callback to
                                // GetDashboardDetailsReLogin.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetDashboardDetailsReLogin(repository, referenceId, callback, null));
                                return;
                            }
                        }
                    }
                    // Here the error code is always "-1" and the body's errorCode is not read. Two
                    // "-1" responses with different errorCodes therefore reach the callback alike.
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseGetDashboardDetails) response.body()).getResponseCode(), "-1", true)) {
                        ResponseGetDashboardDetails res = (ResponseGetDashboardDetails) response.body();
                        res.getClass();
                        resultCallback.error(new ResponseErrorBody("-1", res.getDisplayResponseMessage()));
                    } else {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                        parsed.getClass();
                        resultCallback.error((ResponseErrorBody) parsed);
                    }
                } else {
                    // Security id and type already stored: nothing to update
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    // Both stored values must be non-null and non-empty to skip the update. If
                    // only one is stored, both are rewritten below whenever the body supplies
                    // them.
                    String storedSecurityId = PrefUtils.readString(app, "security_id");
                    if (storedSecurityId != null && storedSecurityId.length() != 0) {
                        MyYes4G appForType = MyYes4G.instance;
                        appForType.getClass();
                        String storedSecurityType = PrefUtils.readString(appForType, "security_type");
                        if (storedSecurityType != null && storedSecurityType.length() != 0) {
                            resultCallback.success(response.body());
                            return;
                        }
                    }

                    // Reads the id through a null-safe chain. A missing body or missing
                    // PersonalDetails leaves null, which skips the save.
                    ResponseGetDashboardDetails responseGetDashboardDetails3 = (ResponseGetDashboardDetails) response.body();
                    String securityID = null;
                    if (responseGetDashboardDetails3 != null) {
                        PersonalDetails userprofile = responseGetDashboardDetails3.getPersonalDetails();
                        if (userprofile != null) {
                            securityID = userprofile.getSecurityID();
                        }
                    }
                    if (securityID != null && securityID.length() != 0) {
                        ResponseGetDashboardDetails responseGetDashboardDetails4 = (ResponseGetDashboardDetails) response.body();
                        String securityID1 = null;
                        if (responseGetDashboardDetails4 != null) {
                            PersonalDetails userprofile2 = responseGetDashboardDetails4.getPersonalDetails();
                            if (userprofile2 != null) {
                                securityID1 = userprofile2.getSecurityID();
                            }
                        }
                        // The comparison is exact and case-sensitive. An id of exactly "-" is not
                        // saved, and neither is an empty one, so any earlier stored value stays.
                        // For example, "A1" is written, while "-" and "" leave the preference
                        // unchanged.
                        if (!StringsKt.equals(securityID1, "-", false)) {
                            MyYes4G appForId = MyYes4G.instance;
                            appForId.getClass();
                            ResponseGetDashboardDetails responseGetDashboardDetails5 = (ResponseGetDashboardDetails) response.body();
                            String securityID2 = null;
                            if (responseGetDashboardDetails5 != null) {
                                PersonalDetails userprofile3 = responseGetDashboardDetails5.getPersonalDetails();
                                if (userprofile3 != null) {
                                    securityID2 = userprofile3.getSecurityID();
                                }
                            }
                            // Re-reads the same field from the same body, so the saved value is
                            // the one just checked.
                            PrefUtils.saveString(appForId, "security_id", securityID2);
                        }
                    }

                    // The security type is handled apart from the id, so one can be saved while
                    // the other is skipped. It follows the same empty and "-" rules.
                    ResponseGetDashboardDetails responseGetDashboardDetails6 = (ResponseGetDashboardDetails) response.body();
                    String securityType = null;
                    if (responseGetDashboardDetails6 != null) {
                        PersonalDetails userprofile4 = responseGetDashboardDetails6.getPersonalDetails();
                        if (userprofile4 != null) {
                            securityType = userprofile4.getSecurityType();
                        }
                    }
                    if (securityType != null && securityType.length() != 0) {
                        ResponseGetDashboardDetails responseGetDashboardDetails7 = (ResponseGetDashboardDetails) response.body();
                        String securityType1 = null;
                        if (responseGetDashboardDetails7 != null) {
                            PersonalDetails userprofile5 = responseGetDashboardDetails7.getPersonalDetails();
                            if (userprofile5 != null) {
                                securityType1 = userprofile5.getSecurityType();
                            }
                        }
                        if (!StringsKt.equals(securityType1, "-", false)) {
                            MyYes4G appForType = MyYes4G.instance;
                            appForType.getClass();
                            ResponseGetDashboardDetails responseGetDashboardDetails8 = (ResponseGetDashboardDetails) response.body();
                            String securityType2 = null;
                            if (responseGetDashboardDetails8 != null) {
                                PersonalDetails userprofile6 = responseGetDashboardDetails8.getPersonalDetails();
                                if (userprofile6 != null) {
                                    securityType2 = userprofile6.getSecurityType();
                                }
                            }
                            // Written only when the type is non-empty and not exactly "-".
                            PrefUtils.saveString(appForType, "security_type", securityType2);
                        }
                    }

                    // Success is reported only after the preference writes above have been issued.
                    // It is reached whether or not anything was saved.
                    resultCallback.success(response.body());
                }
            } catch (Exception e) {
                // In this branch the catch also covers failures in the preference reads and
                // writes.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                resultCallback.exception(errorInfo);
                e.printStackTrace();
            }
        } else if (requestType == 3) {

            ResultCallback paymentCallback = this.callback;
            // getClass on call and on response runs before the try, so a null argument throws out
            // of onResponse instead of reaching the callback.
            call.getClass();

            response.getClass();
            try {
                String errorBodyText = "";
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorBodyText = body.string();
                }
                int code = response.code();
                String referenceId = this.referenceId;
                // The cast sits inside the try. If the repository is not a SelfCareRepository, the
                // ClassCastException is reported through exception.
                SelfCareRepository mobileSelfCareRepository = (SelfCareRepository) this.repository;

                if (code == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    // The cast repository is the same object as this.repository; it is passed with
                    // retry number 3.
                    RetryTask retryTask = new RetryTask(false, mobileSelfCareRepository, new RetryAction(3, paymentCallback, mobileSelfCareRepository, referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() != 200 || response.body() == null || !StringsKt.equals(((ResponsePaymentSuccess) response.body()).getResponseCode(), "0", true)) {
                    if (response.body() != null) {
                        ResponsePaymentSuccess responsePaymentSuccess = (ResponsePaymentSuccess) response.body();
                        if (StringsKt.equals(responsePaymentSuccess != null ? responsePaymentSuccess.getResponseCode() : null, "-1", true)) {
                            ResponsePaymentSuccess responsePaymentSuccess2 = (ResponsePaymentSuccess) response.body();

                            if (BaseRepository.isScareCode739(responsePaymentSuccess2 != null ? responsePaymentSuccess2.getErrorCode() : null)) {
                                // GetPaymentStatusByOrderIdReLogin receives the same repository,
                                // referenceId and callback.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPaymentStatusByOrderIdReLogin(mobileSelfCareRepository, referenceId, paymentCallback, null));
                                return;
                            }
                        }
                    }
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponsePaymentSuccess) response.body()).getResponseCode(), "-1", true)) {
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(((ResponsePaymentSuccess) response.body()).getErrorCode())) {
                            errorCode = ((ResponsePaymentSuccess) response.body()).getErrorCode();
                            errorCode.getClass();
                        }
                        // Unlike the other branches, this error uses the four-argument
                        // ResponseErrorBody. It adds the body's orderId and transactionStatus to
                        // the code and display message.
                        paymentCallback.error(new ResponseErrorBody(errorCode, ((ResponsePaymentSuccess) response.body()).getDisplayResponseMessage(), ((ResponsePaymentSuccess) response.body()).getOrderId(), ((ResponsePaymentSuccess) response.body()).getTransactionStatus()));
                        // This return plays the role of the else used in branches 0 to 2; the
                        // resulting flow is the same.
                        return;
                    }
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                    parsed.getClass();
                    // An empty errorBodyText again yields null from Gson, and getClass sends that
                    // case to the catch.
                    paymentCallback.error((ResponseErrorBody) parsed);
                } else {
                    paymentCallback.success(response.body());
                }
            } catch (Exception e) {
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                paymentCallback.exception(errorInfo);
                e.printStackTrace();
            }
        } else if (requestType == 4) {

            ResultCallback preBookCallback = this.callback;
            // Null checks on call and response, made before the try.
            call.getClass();

            response.getClass();
            try {
                String errorBodyText = "";
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorBodyText = body.string();
                }
                int code = response.code();
                String referenceId = this.referenceId;
                SelfCareRepository mobileSelfCareRepository = (SelfCareRepository) this.repository;

                // A 401 accepted by isScareAuthError triggers token renewal tagged 4; no callback
                // method runs on that path.
                if (code == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    RetryTask retryTask = new RetryTask(false, mobileSelfCareRepository, new RetryAction(4, preBookCallback, mobileSelfCareRepository, referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() != 200 || response.body() == null || !StringsKt.equals(((ResponseGetRoamingPreBookPass) response.body()).getResponseCode(), "0", true)) {
                    if (response.body() != null) {
                        ResponseGetRoamingPreBookPass responseGetRoamingPreBookPass = (ResponseGetRoamingPreBookPass) response.body();
                        if (StringsKt.equals(responseGetRoamingPreBookPass != null ? responseGetRoamingPreBookPass.getResponseCode() : null, "-1", true)) {
                            ResponseGetRoamingPreBookPass responseGetRoamingPreBookPass2 = (ResponseGetRoamingPreBookPass) response.body();

                            if (BaseRepository.isScareCode739(responseGetRoamingPreBookPass2 != null ? responseGetRoamingPreBookPass2.getErrorCode() : null)) {
                                // The flagged "-1" case hands the callback to
                                // GetPreBookRoamingPassesListReLogin and returns.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPreBookRoamingPassesListReLogin(mobileSelfCareRepository, referenceId, preBookCallback, null));
                                return;
                            }
                        }
                    }
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseGetRoamingPreBookPass) response.body()).getResponseCode(), "-1", true)) {
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(((ResponseGetRoamingPreBookPass) response.body()).getErrorCode())) {
                            errorCode = ((ResponseGetRoamingPreBookPass) response.body()).getErrorCode();
                            errorCode.getClass();
                        }
                        // Reports the errorCode, falling back to "-1", along with the display
                        // message.
                        preBookCallback.error(new ResponseErrorBody(errorCode, ((ResponseGetRoamingPreBookPass) response.body()).getDisplayResponseMessage()));
                        return;
                    }
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                    parsed.getClass();
                    preBookCallback.error((ResponseErrorBody) parsed);
                } else {
                    preBookCallback.success(response.body());
                }
            } catch (Exception e) {
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                preBookCallback.exception(errorInfo);
                e.printStackTrace();
            }
        } else if (requestType == 5) {

            ResultCallback recurringCallback = this.callback;
            call.getClass();

            response.getClass();
            try {
                String errorBodyText = "";
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorBodyText = body.string();
                }
                int code = response.code();
                String referenceId = this.referenceId;
                SelfCareRepository mobileSelfCareRepository = (SelfCareRepository) this.repository;

                if (code == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    // Retry number 5 marks the recurring-payment-channel request for the token
                    // task.
                    RetryTask retryTask = new RetryTask(false, mobileSelfCareRepository, new RetryAction(5, recurringCallback, mobileSelfCareRepository, referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() != 200 || response.body() == null || !StringsKt.equals(((ResponseGetRecurringPaymentChannel) response.body()).getResponseCode(), "0", true)) {
                    if (response.body() != null) {
                        ResponseGetRecurringPaymentChannel responseGetRecurringPaymentChannel = (ResponseGetRecurringPaymentChannel) response.body();
                        if (StringsKt.equals(responseGetRecurringPaymentChannel != null ? responseGetRecurringPaymentChannel.getResponseCode() : null, "-1", true)) {
                            ResponseGetRecurringPaymentChannel responseGetRecurringPaymentChannel2 = (ResponseGetRecurringPaymentChannel) response.body();

                            if (BaseRepository.isScareCode739(responseGetRecurringPaymentChannel2 != null ? responseGetRecurringPaymentChannel2.getErrorCode() : null)) {
                                // The flagged "-1" case hands the callback to
                                // GetRecurringPaymentChannelReLogin and returns.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetRecurringPaymentChannelReLogin(mobileSelfCareRepository, referenceId, recurringCallback, null));
                                return;
                            }
                        }
                    }
                    // A 200 with "-1" but without the flagged errorCode is reported here instead
                    // of triggering a re-login.
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseGetRecurringPaymentChannel) response.body()).getResponseCode(), "-1", true)) {
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(((ResponseGetRecurringPaymentChannel) response.body()).getErrorCode())) {
                            errorCode = ((ResponseGetRecurringPaymentChannel) response.body()).getErrorCode();
                            errorCode.getClass();
                        }
                        recurringCallback.error(new ResponseErrorBody(errorCode, ((ResponseGetRecurringPaymentChannel) response.body()).getDisplayResponseMessage()));
                        return;
                    }
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                    parsed.getClass();
                    recurringCallback.error((ResponseErrorBody) parsed);
                } else {
                    recurringCallback.success(response.body());
                }
            } catch (Exception e) {
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                recurringCallback.exception(errorInfo);
                e.printStackTrace();
            }
        } else if (requestType == 6) {

            ResultCallback creditCardCallback = this.callback;
            call.getClass();

            response.getClass();
            try {
                String errorBodyText = "";
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorBodyText = body.string();
                }
                int code = response.code();
                String referenceId = this.referenceId;
                SelfCareRepository mobileSelfCareRepository = (SelfCareRepository) this.repository;

                if (code == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    // Retry number 6 marks the saved-card request for the token task.
                    RetryTask retryTask = new RetryTask(false, mobileSelfCareRepository, new RetryAction(6, creditCardCallback, mobileSelfCareRepository, referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() != 200 || response.body() == null || !StringsKt.equals(((ResponseGetCreditCard) response.body()).getResponseCode(), "0", true)) {
                    if (response.body() != null) {
                        ResponseGetCreditCard responseGetCreditCard = (ResponseGetCreditCard) response.body();
                        if (StringsKt.equals(responseGetCreditCard != null ? responseGetCreditCard.getResponseCode() : null, "-1", true)) {
                            ResponseGetCreditCard responseGetCreditCard2 = (ResponseGetCreditCard) response.body();

                            if (BaseRepository.isScareCode739(responseGetCreditCard2 != null ? responseGetCreditCard2.getErrorCode() : null)) {
                                // The flagged "-1" case hands the callback to
                                // GetSavedCreditCardReLogin and returns.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetSavedCreditCardReLogin(mobileSelfCareRepository, referenceId, creditCardCallback, null));
                                return;
                            }
                        }
                    }
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseGetCreditCard) response.body()).getResponseCode(), "-1", true)) {
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(((ResponseGetCreditCard) response.body()).getErrorCode())) {
                            errorCode = ((ResponseGetCreditCard) response.body()).getErrorCode();
                            errorCode.getClass();
                        }
                        // Reports the errorCode, falling back to "-1", with the display message.
                        creditCardCallback.error(new ResponseErrorBody(errorCode, ((ResponseGetCreditCard) response.body()).getDisplayResponseMessage()));
                        return;
                    }
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                    parsed.getClass();
                    creditCardCallback.error((ResponseErrorBody) parsed);
                } else {
                    creditCardCallback.success(response.body());
                }
            } catch (Exception e) {
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                creditCardCallback.exception(errorInfo);
                e.printStackTrace();
            }
        } else {
            // Declared outside the try, but used only inside it.
            String errorBodyText = "";
            try {
                if (response.errorBody() != null) {
                    ResponseBody body = response.errorBody();
                    body.getClass();
                    errorBodyText = body.string();
                }
                if (response.code() == 401 && BaseRepository.isScareAuthError(errorBodyText)) {
                    // The retry number is always 7, whatever requestType was. For example, an
                    // instance built with requestType 9 is retried as 7.
                    RetryTask retryTask = new RetryTask(false, this.repository, new RetryAction(7, this.callback, this.repository, this.referenceId), 1);
                    BaseRepository.requestTokenAlt(retryTask);
                } else if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseVerifyMnpNumber) response.body()).getResponseCode(), "0", true)) {
                    resultCallback.success(response.body());
                } else {
                    if (response.body() != null) {
                        ResponseVerifyMnpNumber responseVerifyMnpNumber = (ResponseVerifyMnpNumber) response.body();

                        if (StringsKt.equals(responseVerifyMnpNumber != null ? responseVerifyMnpNumber.getResponseCode() : null, "-1", true)) {
                            ResponseVerifyMnpNumber responseVerifyMnpNumber2 = (ResponseVerifyMnpNumber) response.body();

                            if (BaseRepository.isScareCode739(responseVerifyMnpNumber2 != null ? responseVerifyMnpNumber2.getErrorCode() : null)) {
                                // VerifyPortInMobileNumberReLogin takes over the callback for the
                                // flagged "-1" case.
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyPortInMobileNumberReLogin(this.repository, this.referenceId, this.callback, null));
                                return;
                            }
                        }
                    }
                    // A 200 with "-1" reports the body's errorCode, or "-1" when that is empty.
                    if (response.code() == 200 && response.body() != null && StringsKt.equals(((ResponseVerifyMnpNumber) response.body()).getResponseCode(), "-1", true)) {
                        String errorCode = "-1";
                        if (!TextUtils.isEmpty(((ResponseVerifyMnpNumber) response.body()).getErrorCode())) {
                            errorCode = ((ResponseVerifyMnpNumber) response.body()).getErrorCode();
                            errorCode.getClass();
                        }
                        resultCallback.error(new ResponseErrorBody(errorCode, ((ResponseVerifyMnpNumber) response.body()).getDisplayResponseMessage()));
                    } else {
                        MyYes4G app = MyYes4G.instance;
                        app.getClass();
                        // Parses the drained error text. An empty string gives null from Gson,
                        // which the getClass check sends to the catch.
                        Object parsed = app.getGson().fromJson(errorBodyText, ResponseErrorBody.class);
                        parsed.getClass();
                        resultCallback.error((ResponseErrorBody) parsed);
                    }
                }
            } catch (Exception e) {
                // The exception is reported with the body serialized as JSON, as in the other
                // branches.
                MyYes4G app = MyYes4G.instance;
                app.getClass();
                String bodyJson = app.getGson().toJson(response.body());
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.exception = e;
                errorInfo.message = bodyJson;
                resultCallback.exception(errorInfo);
                e.printStackTrace();
            }
        }
    }
}
