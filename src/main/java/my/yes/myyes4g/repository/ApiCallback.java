/*
 * Turns each finished Retrofit call into a report on a ResultCallback: success, an error body, a
 * token request carrying a later retry, an immediate retry coroutine, or an exception. The int
 * kind fixed at construction decides the request type, owner repository, response type and
 * callback methods used; onResponse handles kinds 0 to 3 and the default inline and passes kinds 4
 * to 28 to one private handler each. Every non-default handler checks in one order: read the error
 * body, test a 401 auth error, accept responseCode "0" on HTTP 200, relaunch on "-1" with a 739
 * code, report other "-1" bodies, else parse the error text. MyYes4G.instance supplies Gson and
 * string resources.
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

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.CreateOrderForSimReplacement;
import my.yes.myyes4g.model.MnpSwitchToYes;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.model.SookaPlan;
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails;
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO;
import my.yes.myyes4g.model.dto.AddonPurchaseDTO;
import my.yes.myyes4g.model.dto.BillPaymentDTO;
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData;
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM;
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket;
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder;
import my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder.ResponseCreateSupplementaryPlanOrder;
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp;
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.ResponseKopiPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.getprepaidstatement.ResponseGetPrepaidStatement;
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck;
import my.yes.myyes4g.webservices.response.ytlservice.ilmusso.ResponseGetIlmuSsoDetails;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.ResponseCreatePlanConversionOrder;
import my.yes.myyes4g.webservices.response.ytlservice.processmnpyesnumber.ResponseProcessMnpYesNumber;
import my.yes.myyes4g.webservices.response.ytlservice.purchasesookaaddon.ResponsePurchaseSookaAddon;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;
import my.yes.myyes4g.webservices.response.ytlservice.reloadpurchasecheck.ResponseCheckReloadPurchase;
import my.yes.myyes4g.webservices.response.ytlservice.saveajakcustomreferralcode.ResponseSaveAjakCustomReferralCode;
import my.yes.myyes4g.webservices.response.ytlservice.sendemailforesim.ResponseSendEmailForESim;
import my.yes.myyes4g.webservices.response.ytlservice.updatebillinginfo.ResponseUpdateBillingInfo;
import my.yes.myyes4g.webservices.response.ytlservice.validateusereligibilitycheck.ResponseValidateEligibilityCheck;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AccountServiceRepository;
import unnamed.AppConfig;
import unnamed.ConnectionContext;
import unnamed.CrmTicketRepository;
import unnamed.ErrorInfo;
import unnamed.KeyBuilder;
import unnamed.LoginRepository;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.SessionManager;
import unnamed.YtlServiceRepository;
import unnamed.SelfCareRepository;

/**
 * Shared Retrofit callback; {@code kind} selects which API call's response handling applies.
 */
public final class ApiCallback<T> implements Callback<T> {

    /**
     * Selects the branch in both onResponse and onFailure. Values 0 to 28 each have a dedicated
     * case; every other int, negatives and anything above 28 included, takes the default branch,
     * which treats the reply as a ticket creation and the owner as a CrmTicketRepository.
     */
    public final int kind;
    /**
     * Cast to the repository type that the chosen kind expects: LoginRepository for 0,
     * SelfCareRepository for 1 to 20, YtlServiceRepository for 24 to 28, CrmTicketRepository
     * for the default. A mismatch only shows up as a ClassCastException when a response or failure
     * arrives.
     */
    public final BaseRepository owner;
    /**
     * Held as Object and cast to ResultCallback in every branch. Which ResultCallback method
     * receives an outcome depends on kind: onError in most handlers, onApiError for kinds 8, 10,
     * 12, 14 and 19, and onFailureBody for kind 18. The callback object and kind therefore have to
     * be chosen together.
     */
    public final Object callback;
    /**
     * The request payload that a retry carries along. Its runtime type must match the cast in the
     * chosen branch: String for kinds 0, 9, 12, 14, 18, 19, 21, 24, 26 and 28, and
     * SIMRegistrationData for kinds 1, 2, 10 and 23. The default branch reads it only after a 401
     * token error, and then as a RequestCreateTicket.
     */
    public final Object request;

    /**
     * Stores the four values without checking them against each other. For kinds 0 to 28 the
     * request and owner casts run before any try block, so a request whose type does not fit kind
     * throws ClassCastException out of the callback method rather than being reported through the
     * ResultCallback.
     */
    public ApiCallback(BaseRepository owner, Object callback, Object request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
        this.request = request;
    }

    /**
     * Copies the three fields into locals and switches on kind. Kinds 0 to 3 are handled inline
     * inside labelled blocks, kinds 4 to 28 go to a private handler of the same shape, and the
     * default branch reads the reply as a ticket creation. errorCodeToReport and errorText are
     * declared once here and start as "-1" and "" for whichever branch runs.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        int type = this.kind;
        // Fallback code for a "-1" body whose own errorCode is empty. Cases 1 to 3 replace it only
        // when the body carries a non-empty code; case 0 and the default branch do not use it.
        String errorCodeToReport = "-1";
        Object requestValue = this.request;
        // Each branch replaces this only when errorBody() is non-null. In Retrofit that happens
        // only for replies outside the 2xx range, so any 2xx reply leaves it as "".
        String errorText = "";
        BaseRepository owner = this.owner;
        Object callbackRef = this.callback;
        switch (type) {
            // OTP generation with a String request and a LoginRepository owner. It differs from
            // cases 1 to 3 in two ways: it passes true as the first RetryTask argument, and it
            // reports every "-1" body with the literal code "-1" without reading the body's
            // errorCode.
            case 0:
                {
                    // Both casts run before the labelled block. A request that is not a String, or
                    // an owner that is not a LoginRepository, throws out of onResponse instead of
                    // reaching onException.
                    String requestText = (String) requestValue;
                    LoginRepository repository = (LoginRepository) owner;
                    ResultCallback dispatch = (ResultCallback) callbackRef;
                    // Calling getClass() on a null reference throws NullPointerException, so these
                    // two lines stop the handler before any dispatch when call or response is
                    // null. They sit outside the try, so such an exception leaves onResponse and
                    // is not reported to the callback.
                    call.getClass();
                    response.getClass();
                    Exception e;
                    // Every normal path inside this labelled block ends in a return. An exception,
                    // whether caught by the inner KeyBuilder try (which then breaks out) or by the
                    // outer catch, is stored in e, and control falls through to the shared
                    // reporting code after the block.
                    l1: {
                        try {
                            // The error body is read exactly once into errorText. OkHttp's
                            // ResponseBody.string() consumes the stream, so the auth check and the
                            // final fallback both reuse this copy.
                            if (response.errorBody() != null) {
                                ResponseBody body = response.errorBody();
                                body.getClass();
                                errorText = body.string();
                            }
                            // A 401 alone does not trigger the token path; the error text must
                            // also pass isScareAuthError. A 401 that fails that test skips the
                            // body checks below, because Retrofit's body() is null for non-2xx
                            // replies, and ends at the Gson parse of errorText.
                            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                                KeyBuilder keyBuilder;
                                try {
                                    // KeyBuilder bundles 15, the callback, the repository and the
                                    // original request text, so requestTokenAlt has everything
                                    // needed for a later resend. If the constructor throws, break
                                    // l1 sends that exception to the same onException report the
                                    // outer catch would produce.
                                    keyBuilder = new KeyBuilder(15, dispatch, repository, requestText, false);
                                } catch (Exception e1) {
                                    e = e1;
                                    break l1;
                                }
                                // Once the RetryTask is handed to requestTokenAlt, this handler
                                // returns at once. The response itself produces no callback on
                                // dispatch.
                                BaseRepository.requestTokenAlt(new RetryTask(true, repository, keyBuilder, 1));
                                return;
                            }
                            // Success needs HTTP 200, a non-null body and a responseCode equal to
                            // "0". With ignoreCase true, StringsKt.equals treats a null code as
                            // unequal, so a body without a code falls through to the later checks.
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                // Only the exact text "0" counts; ignoring case changes nothing
                                // for digits. A code such as "00" or " 0" is not success and
                                // continues to the error checks.
                                if (StringsKt.equals(((ResponseDoGenerateOtp) o).getResponseCode(), "0", true)) {
                                    dispatch.success(response.body());
                                    return;
                                }
                            }
                            // The relaunch check requires only a non-null body, not HTTP 200. Any
                            // 2xx reply whose responseCode is "-1" and whose errorCode passes
                            // isScareCode739 is handed over, while a "-1" body that fails the test
                            // moves on to the error report.
                            if (response.body() != null) {
                                ResponseDoGenerateOtp otp = (ResponseDoGenerateOtp) response.body();
                                if (StringsKt.equals(otp != null ? otp.getResponseCode() : null, "-1", true)) {
                                    ResponseDoGenerateOtp otp1 = (ResponseDoGenerateOtp) response.body();
                                    if (BaseRepository.isScareCode739(otp1 != null ? otp1.getErrorCode() : null)) {
                                        // A GenerateLoginOtpRetry coroutine is started on
                                        // Dispatchers.IO with the same repository, request text
                                        // and callback, and this handler returns without
                                        // reporting. The CoroutineScope is built for this launch
                                        // and not stored, so nothing in this class keeps a handle
                                        // to cancel it.
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GenerateLoginOtpRetry(repository, requestText, dispatch,
                                                        null));
                                        return;
                                    }
                                }
                            }
                            // A 200 body with responseCode "-1" whose errorCode failed
                            // isScareCode739 ends here. Example: responseCode "-1", errorCode "E1"
                            // and displayResponseMessage "x" yield onError(ResponseErrorBody("-1",
                            // "x")); the body's "E1" is not passed on.
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseDoGenerateOtp) o).getResponseCode(), "-1", true)) {
                                    Object o1 = response.body();
                                    o1.getClass();
                                    String displayResponseMessage = ((ResponseDoGenerateOtp) o1)
                                            .getDisplayResponseMessage();
                                    dispatch.onError(new ResponseErrorBody("-1", displayResponseMessage));
                                    return;
                                }
                            }
                            // Fallback for everything the checks above did not take, such as a 500
                            // or a 401 without the auth marker. The text read from the error body
                            // is parsed into a ResponseErrorBody and passed to onError.
                            MyYes4G app = MyYes4G.instance;
                            app.getClass();
                            // A 2xx reply that matched nothing above, for instance HTTP 201 with
                            // responseCode "0", also arrives here with errorText still "". If Gson
                            // returns null for that text, o.getClass() throws and the reply is
                            // reported through onException.
                            Object o = app.getGson().fromJson(errorText, ResponseErrorBody.class);
                            o.getClass();
                            dispatch.onError((ResponseErrorBody) o);
                            return;
                        } catch (Exception e1) {
                            e = e1;
                        }
                    }
                    // Shared exception report for both routes out of the labelled block. The
                    // ErrorInfo pairs the exception with a Gson rendering of the body and is
                    // handed to onException.
                    Exception e1 = e;
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    // Gson serialises response.body(), not the error text. For a non-2xx reply,
                    // whose body() is null in Retrofit, the message is therefore the JSON literal
                    // null, and the server's error text does not appear in it.
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e1;
                    errorInfo.message = bodyJson;
                    // The dispatch calls to success and onError sit inside the try. An exception
                    // thrown by one of them also arrives here, after that callback has already
                    // run.
                    dispatch.onException(errorInfo);
                    // The stack trace is printed only after onException returns. If onException
                    // itself throws, the exception leaves onResponse before anything is printed.
                    e1.printStackTrace();
                    return;
                }
            // Same shape as case 0, with three differences: the owner is a SelfCareRepository, the
            // first RetryTask argument is false, and a "-1" body's own errorCode is reported when
            // present.
            case 1:
                {
                    // SIM activation for an existing user. Retry key 20; the code-739 relaunch
                    // goes through ActivateSimForExistingUserRetry.
                    SIMRegistrationData requestData = (SIMRegistrationData) requestValue;
                    SelfCareRepository ytlRepository2 = (SelfCareRepository) owner;
                    ResultCallback resultCallback = (ResultCallback) callbackRef;
                    call.getClass();
                    response.getClass();
                    Exception e;
                    l2: {
                        try {
                            if (response.errorBody() != null) {
                                ResponseBody body = response.errorBody();
                                body.getClass();
                                errorText = body.string();
                            }
                            // As in case 0, the token path needs both the 401 status and a match
                            // from isScareAuthError on the error text. A 2xx reply never reaches
                            // that branch because its errorText stays "".
                            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                                KeyBuilder keyBuilder;
                                try {
                                    keyBuilder = new KeyBuilder(20, resultCallback, ytlRepository2, requestData, false);
                                } catch (Exception e1) {
                                    e = e1;
                                    break l2;
                                }
                                // Unlike case 0, the first RetryTask argument is false, as in
                                // cases 2 and 3. The last argument is 1 in every RetryTask built
                                // in this class.
                                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                                return;
                            }
                            // Success passes the ResponseActivateSim body object itself to
                            // resultCallback.success.
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseActivateSim) o).getResponseCode(), "0", true)) {
                                    Object o1 = response.body();
                                    o1.getClass();
                                    ((ResponseActivateSim) o1).getMonthlyData();
                                    Object o2 = response.body();
                                    o2.getClass();
                                    ((ResponseActivateSim) o2).getMonthlyCharge();
                                    resultCallback.success(response.body());
                                    return;
                                }
                            }
                            // The relaunch test applies to any reply with a body. A match hands
                            // the SIMRegistrationData and resultCallback to the coroutine, and the
                            // handler returns without reporting.
                            if (response.body() != null) {
                                BaseResponse response1 = (ResponseActivateSim) response.body();
                                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                                    BaseResponse response2 = (ResponseActivateSim) response.body();
                                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActivateSimForExistingUserRetry(ytlRepository2,
                                                        requestData, resultCallback, null));
                                        return;
                                    }
                                }
                            }
                            // Reached only by a 200 reply whose responseCode is "-1" and whose
                            // errorCode did not send it to the retry coroutine above.
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseActivateSim) o).getResponseCode(), "-1", true)) {
                                    Object o1 = response.body();
                                    o1.getClass();
                                    // TextUtils.isEmpty is true for both null and "". Example:
                                    // errorCode null with message "m" reports ("-1", "m"), while
                                    // errorCode "E2" that failed the 739 test reports ("E2", "m").
                                    if (!TextUtils.isEmpty(((ResponseActivateSim) o1).getErrorCode())) {
                                        Object o2 = response.body();
                                        o2.getClass();
                                        errorCodeToReport = ((ResponseActivateSim) o2).getErrorCode();
                                        errorCodeToReport.getClass();
                                    }
                                    Object o2 = response.body();
                                    o2.getClass();
                                    String displayResponseMessage = ((ResponseActivateSim) o2)
                                            .getDisplayResponseMessage();
                                    resultCallback.onError(new ResponseErrorBody(errorCodeToReport, displayResponseMessage));
                                    return;
                                }
                            }
                            // Non-2xx replies other than the handled 401, and 2xx replies with a
                            // code other than "0" or "-1", are reported from the parsed error
                            // text.
                            MyYes4G app = MyYes4G.instance;
                            app.getClass();
                            Object o = app.getGson().fromJson(errorText, ResponseErrorBody.class);
                            o.getClass();
                            resultCallback.onError((ResponseErrorBody) o);
                            return;
                        } catch (Exception e1) {
                            e = e1;
                        }
                    }
                    // Same report as case 0: onException receives the exception and the Gson text
                    // of the body, and the stack trace is printed afterwards.
                    Exception e1 = e;
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e1;
                    errorInfo.message = bodyJson;
                    resultCallback.onException(errorInfo);
                    e1.printStackTrace();
                    return;
                }
            // Order creation from a SIMRegistrationData request, with a SelfCareRepository owner
            // and a ResponseCreateOrder body. A qualifying 401 uses KeyBuilder key 21, and a "-1"
            // body with a 739 code goes to CreateKopiOrderRetry.
            case 2:
                {
                    SIMRegistrationData requestData = (SIMRegistrationData) requestValue;
                    SelfCareRepository ytlRepository2 = (SelfCareRepository) owner;
                    ResultCallback orderCallback = (ResultCallback) callbackRef;
                    call.getClass();
                    response.getClass();
                    Exception e;
                    l3: {
                        try {
                            if (response.errorBody() != null) {
                                ResponseBody body = response.errorBody();
                                body.getClass();
                                errorText = body.string();
                            }
                            // A 401 whose text fails isScareAuthError is not retried. It skips the
                            // 200-only checks and is reported from the Gson parse of errorText.
                            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                                KeyBuilder keyBuilder;
                                try {
                                    // Key 21, orderCallback, the repository and the same
                                    // SIMRegistrationData are wrapped together for
                                    // requestTokenAlt; a constructor failure breaks out to the
                                    // exception report.
                                    keyBuilder = new KeyBuilder(21, orderCallback, ytlRepository2, requestData, false);
                                } catch (Exception e1) {
                                    e = e1;
                                    break l3;
                                }
                                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                                return;
                            }
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                // Success is the same test as in the other cases: HTTP 200, a
                                // non-null body and responseCode "0".
                                if (StringsKt.equals(((ResponseCreateOrder) o).getResponseCode(), "0", true)) {
                                    orderCallback.success(response.body());
                                    return;
                                }
                            }
                            if (response.body() != null) {
                                BaseResponse response1 = (ResponseCreateOrder) response.body();
                                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                                    BaseResponse response2 = (ResponseCreateOrder) response.body();
                                    // CreateKopiOrderRetry receives the same three objects the 401
                                    // path wraps. It starts immediately on Dispatchers.IO instead
                                    // of going through requestTokenAlt.
                                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateKopiOrderRetry(ytlRepository2,
                                                        requestData, orderCallback, null));
                                        return;
                                    }
                                }
                            }
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseCreateOrder) o).getResponseCode(), "-1", true)) {
                                    Object o1 = response.body();
                                    o1.getClass();
                                    // The "-1" report uses the body's errorCode only when it is
                                    // non-empty. Otherwise errorCodeToReport keeps the "-1" it was
                                    // given at the top of onResponse.
                                    if (!TextUtils.isEmpty(((ResponseCreateOrder) o1).getErrorCode())) {
                                        Object o2 = response.body();
                                        o2.getClass();
                                        errorCodeToReport = ((ResponseCreateOrder) o2).getErrorCode();
                                        errorCodeToReport.getClass();
                                    }
                                    Object o2 = response.body();
                                    o2.getClass();
                                    String displayResponseMessage = ((ResponseCreateOrder) o2)
                                            .getDisplayResponseMessage();
                                    orderCallback.onError(new ResponseErrorBody(errorCodeToReport, displayResponseMessage));
                                    return;
                                }
                            }
                            // The Gson parse runs on the text read at the start. A null result
                            // makes o.getClass() throw, which sends the reply to onException.
                            MyYes4G app = MyYes4G.instance;
                            app.getClass();
                            Object o = app.getGson().fromJson(errorText, ResponseErrorBody.class);
                            o.getClass();
                            orderCallback.onError((ResponseErrorBody) o);
                            return;
                        } catch (Exception e1) {
                            e = e1;
                        }
                    }
                    // Exception report identical in form to cases 0 and 1, going to
                    // orderCallback.onException.
                    Exception e1 = e;
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e1;
                    errorInfo.message = bodyJson;
                    orderCallback.onException(errorInfo);
                    e1.printStackTrace();
                    return;
                }
            // Order for a replacement SIM: the body type is the same ResponseCreateOrder as in
            // case 2, but the request is a CreateOrderForSimReplacement. It uses retry key 22 and
            // CreateOrderForSimReplacementRetry as the relaunch coroutine.
            case 3:
                {
                    CreateOrderForSimReplacement replacement = (CreateOrderForSimReplacement) requestValue;
                    SelfCareRepository ytlRepository2 = (SelfCareRepository) owner;
                    ResultCallback resultCallback = (ResultCallback) callbackRef;
                    call.getClass();
                    response.getClass();
                    Exception e;
                    l4: {
                        try {
                            if (response.errorBody() != null) {
                                ResponseBody body = response.errorBody();
                                body.getClass();
                                errorText = body.string();
                            }
                            // The token path needs the 401 plus isScareAuthError on the error
                            // text; the replacement request is then carried in KeyBuilder key 22.
                            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                                KeyBuilder keyBuilder;
                                try {
                                    keyBuilder = new KeyBuilder(22, resultCallback, ytlRepository2, replacement, false);
                                } catch (Exception e1) {
                                    e = e1;
                                    break l4;
                                }
                                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                                return;
                            }
                            // Only HTTP 200 with responseCode "0" counts as success; a 201 with
                            // the same body falls through to the fallback parse.
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseCreateOrder) o).getResponseCode(), "0", true)) {
                                    resultCallback.success(response.body());
                                    return;
                                }
                            }
                            // A 2xx body with responseCode "-1" and an errorCode passing
                            // isScareCode739 is given to the retry coroutine together with the
                            // replacement data and the callback.
                            if (response.body() != null) {
                                BaseResponse response1 = (ResponseCreateOrder) response.body();
                                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                                    BaseResponse response2 = (ResponseCreateOrder) response.body();
                                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateOrderForSimReplacementRetry(ytlRepository2,
                                                        replacement, resultCallback, null));
                                        return;
                                    }
                                }
                            }
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseCreateOrder) o).getResponseCode(), "-1", true)) {
                                    Object o1 = response.body();
                                    o1.getClass();
                                    // Example: responseCode "-1", errorCode "" and message "Out of
                                    // stock" report ("-1", "Out of stock"); a non-empty errorCode
                                    // that failed the 739 test replaces the "-1".
                                    if (!TextUtils.isEmpty(((ResponseCreateOrder) o1).getErrorCode())) {
                                        Object o2 = response.body();
                                        o2.getClass();
                                        errorCodeToReport = ((ResponseCreateOrder) o2).getErrorCode();
                                        errorCodeToReport.getClass();
                                    }
                                    Object o2 = response.body();
                                    o2.getClass();
                                    String displayResponseMessage = ((ResponseCreateOrder) o2)
                                            .getDisplayResponseMessage();
                                    resultCallback.onError(new ResponseErrorBody(errorCodeToReport, displayResponseMessage));
                                    return;
                                }
                            }
                            // Anything still unhandled is reported from the parsed error body
                            // through onError.
                            MyYes4G app = MyYes4G.instance;
                            app.getClass();
                            Object o = app.getGson().fromJson(errorText, ResponseErrorBody.class);
                            o.getClass();
                            resultCallback.onError((ResponseErrorBody) o);
                            return;
                        } catch (Exception e1) {
                            e = e1;
                        }
                    }
                    // The exception path, reached also when a callback call inside the try throws,
                    // reports through onException with the Gson text of the body.
                    Exception e1 = e;
                    MyYes4G app = MyYes4G.instance;
                    app.getClass();
                    String bodyJson = app.getGson().toJson(response.body());
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.exception = e1;
                    errorInfo.message = bodyJson;
                    resultCallback.onException(errorInfo);
                    e1.printStackTrace();
                    return;
                }
            // Kinds 4 to 28 each go to one private handler and return right after it. Each handler
            // reads the fields itself rather than the locals copied above.
            case 4:
                onPurchaseWithWalletResponse(call, response);
                return;
            case 5:
                onPlanConversionOrderResponse(call, response);
                return;
            case 6:
                onSupplementaryPlanOrderResponse(call, response);
                return;
            case 7:
                onPaymentWithEwalletResponse(call, response);
                return;
            case 8:
                onProcessMnpYesNumberResponse(call, response);
                return;
            case 9:
                onIlmuSsoDetailsResponse(call, response);
                return;
            case 10:
                onKopiPlanNameListResponse(call, response);
                return;
            case 11:
                onPlanUpgradeStatusResponse(call, response);
                return;
            case 12:
                onPrepaidStatementResponse(call, response);
                return;
            case 13:
                onBillPaymentResponse(call, response);
                return;
            case 14:
                onNotifyResetPasswordResponse(call, response);
                return;
            case 15:
                onPurchaseAddOnUsingYesCreditResponse(call, response);
                return;
            case 16:
                onPurchaseAddonChargeToBillResponse(call, response);
                return;
            case 17:
                onPurchaseSookaAddonResponse(call, response);
                return;
            case 18:
                onSaveAjakCustomReferralCodeResponse(call, response);
                return;
            case 19:
                onSendEmailForESimResponse(call, response);
                return;
            case 20:
                onUpdateBillingInfoResponse(call, response);
                return;
            case 21:
                onUpdateCustomerTinResponse(call, response);
                return;
            case 22:
                onValidateEligibilityResponse(call, response);
                return;
            case 23:
                onVerifySimResponse(call, response);
                return;
            case 24:
                onCheckReloadPurchaseResponse(call, response);
                return;
            case 25:
                onGetAddOnsListResponse(call, response);
                return;
            case 26:
                onGetBillPaymentDetailsResponse(call, response);
                return;
            case 27:
                onGetPriceDetailsResponse(call, response);
                return;
            case 28:
                onVerifyYesIdResponse(call, response);
                return;
            // Ticket-creation reply, which differs from the other kinds in several ways. A 401 is
            // tested with isTokenExpiredOrInvalid and retried through a coroutine rather than
            // requestTokenAlt. Success is judged by responseStatus against the repository's
            // successStatus, and errors are reported as ResponseErrorBodySCRM.
            default:
                {
                    ResultCallback crmCallback = (ResultCallback) callbackRef;
                    CrmTicketRepository crm = (CrmTicketRepository) owner;
                    // defaultErrorCode is read before the try so that both the fallback and the
                    // catch can use it. The owner cast and this read are outside the try, so a
                    // failure in either escapes onResponse.
                    String defaultErrorCode = crm.defaultErrorCode;
                    call.getClass();
                    response.getClass();
                    try {
                        if (response.errorBody() != null) {
                            ResponseBody body = response.errorBody();
                            body.getClass();
                            errorText = body.string();
                        }
                        // On a token error, a CreateTicketTokenRetry coroutine is launched on
                        // Dispatchers.IO with the RequestCreateTicket, and this response gets no
                        // callback. That cast runs inside the try, so a request of another type
                        // reaches the catch and is reported as the generic error.
                        if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorText)) {
                            kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                            RequestCreateTicket ticket = (RequestCreateTicket) requestValue;
                            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateTicketTokenRetry(crm, ticket, crmCallback, null));
                        } else {
                            // Success needs HTTP 200, isSuccessful() (already true for any 2xx in
                            // Retrofit), a body, and a responseStatus equal to crm.successStatus
                            // ignoring case. If successStatus were "Success", a status of
                            // "SUCCESS" would also match.
                            if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseCreateTicket) o).getResponseStatus(), crm.successStatus, true)) {
                                    crmCallback.success(response.body());
                                    return;
                                }
                            }
                            // A 200 whose responseStatus equals crm.failedStatus reports the
                            // body's errorCode and responseMessage exactly as received; neither
                            // value is checked for null or emptiness.
                            if (response.code() == 200 && response.body() != null) {
                                Object o = response.body();
                                o.getClass();
                                if (StringsKt.equals(((ResponseCreateTicket) o).getResponseStatus(), crm.failedStatus, true)) {
                                    Object o1 = response.body();
                                    o1.getClass();
                                    String errorCode = ((ResponseCreateTicket) o1).getErrorCode();
                                    Object o2 = response.body();
                                    o2.getClass();
                                    String responseMessage = ((ResponseCreateTicket) o2).getResponseMessage();
                                    crmCallback.onError(new ResponseErrorBodySCRM(errorCode, responseMessage));
                                    return;
                                }
                            }
                            // Every other response is reported with the default code and the
                            // string resource. The error text in errorText is never parsed on this path.
                            Context context = MyYes4G.instance;
                            context.getClass();
                            // getString resolves resource id 2131886414 on the application
                            // context. The same id supplies the message for every
                            // ResponseErrorBodySCRM built in this class except the failedStatus
                            // one, which uses the server's responseMessage.
                            String string = context.getString(2131886414);
                            crmCallback.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                        }
                    } catch (Exception e) {
                        // Any exception in the try, such as a failed error-body read, a cast
                        // failure or a throw from a callback, gets the same default code and
                        // message as the fallback above. No ErrorInfo is built and no stack trace
                        // is printed.
                        Context context = MyYes4G.instance;
                        context.getClass();
                        String string = context.getString(2131886414);
                        crmCallback.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                    }
                    return;
                }
        }
    }

    /**
     * Called when no HTTP reply was obtained. Kinds 0 to 28 forward the throwable unchanged, but
     * the target method differs: onException for 8 and 10, onNetworkError for 12, 14 and 19,
     * onThrowable for 18, and onFailure for the rest. Only the default kind looks at the
     * throwable's type.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        int type = this.kind;
        Object callbackRef = this.callback;
        switch (type) {
            case 0:
                {
                    // Same null guards as in onResponse. The throwable reaches the callback
                    // without being wrapped or classified.
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 1:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 2:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 3:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 4:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 5:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 6:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 7:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 8:
                {
                    // Kind 8 forwards transport failures to onException. Its onResponse handler
                    // sends exceptions to onLoadResult and errors to onApiError instead, so this
                    // kind uses three different callback methods.
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onException(t);
                    return;
                }
            case 9:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 10:
                {
                    // Kind 10 also forwards to onException here, while its onResponse handler
                    // reports exceptions through onLoadResult.
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onException(t);
                    return;
                }
            case 11:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 12:
                {
                    // Kind 12 uses onNetworkError for transport failures. Its onResponse handler
                    // uses onDataLoaded for exceptions and onApiError for error bodies.
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onNetworkError(t);
                    return;
                }
            case 13:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 14:
                {
                    // Kind 14 follows the same pattern as kind 12: onNetworkError here, and
                    // onDataLoaded and onApiError in its response handler.
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onNetworkError(t);
                    return;
                }
            case 15:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 16:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 17:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 18:
                {
                    // Kind 18 is the only kind that forwards to onThrowable. Its response handler
                    // uses onFailureBody for error bodies and onException for exceptions.
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onThrowable(t);
                    return;
                }
            case 19:
                {
                    // Kind 19 forwards to onNetworkError, the same choice as kinds 12 and 14,
                    // whose response handlers also report exceptions through onDataLoaded.
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onNetworkError(t);
                    return;
                }
            case 20:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 21:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 22:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 23:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 24:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 25:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 26:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 27:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            case 28:
                {
                    call.getClass();
                    t.getClass();
                    ((ResultCallback) callbackRef).onFailure(t);
                    return;
                }
            default:
                {
                    // crmRepository is dereferenced only in the non-network branch, where its
                    // defaultErrorCode is read; the network branch uses a fixed code.
                    CrmTicketRepository crmRepository = (CrmTicketRepository) this.owner;
                    ResultCallback crmCallback = (ResultCallback) callbackRef;
                    call.getClass();
                    t.getClass();
                    // Connectivity failures get the offline code; anything else the repository's default code
                    if (!(t instanceof UnknownHostException) && !(t instanceof SocketTimeoutException)
                            && !(t instanceof SSLHandshakeException) && !(t instanceof SSLException)
                            && !(t instanceof ConnectException) && !(t instanceof SocketException)) {
                        // SSLHandshakeException is a subclass of SSLException, and
                        // ConnectException a subclass of SocketException. The test therefore picks
                        // out four families: unknown host, socket timeout, any SSLException and
                        // any SocketException. Any other throwable, such as a plain IOException,
                        // lands in this branch.
                        String defaultErrorCode = crmRepository.defaultErrorCode;
                        Context context = MyYes4G.instance;
                        context.getClass();
                        String string = context.getString(2131886414);
                        crmCallback.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                    } else {
                        Context context = MyYes4G.instance;
                        context.getClass();
                        String string = context.getString(2131886414);
                        // Both branches show the same string resource; only the code differs, the
                        // fixed "SCRM_OFFLINE_002" here against the repository's defaultErrorCode
                        // above.
                        crmCallback.onError(new ResponseErrorBodySCRM("SCRM_OFFLINE_002", string));
                    }
                    return;
                }
        }
    }

    /**
     * E-wallet purchase order. Retry key 23; the code-739 relaunch goes through
     * CreateOrderIdForEWalletRetry.
     */
    private final void onPurchaseWithWalletResponse(Call call, Response response) {
        // The casts run before the try. A request that is not a PurchaseWithWalletContentData, or
        // an owner that is not a SelfCareRepository, throws ClassCastException out of onResponse
        // instead of reaching onException.
        PurchaseWithWalletContentData requestData = (PurchaseWithWalletContentData) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            // errorText is local to this handler, unlike the one shared by cases 0 to 3. It
            // remains "" when errorBody() is null, which Retrofit returns for every 2xx reply.
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            // On a qualifying 401, the request goes into the KeyBuilder with the callback and
            // repository, and this response produces no callback.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                KeyBuilder keyBuilder = new KeyBuilder(23, resultCallback, ytlRepository2, requestData, false);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponsePurchaseWithWallet) o).getResponseCode(), "0", true)) {
                    resultCallback.success(response.body());
                    return;
                }
            }
            // errorCode is the fallback for the "-1" report below: it stays "-1" unless the body
            // names a non-empty code.
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponsePurchaseWithWallet) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponsePurchaseWithWallet) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateOrderIdForEWalletRetry(ytlRepository2, requestData, resultCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponsePurchaseWithWallet) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    // Example: a 200 body with responseCode "-1", errorCode "W9" that failed
                    // isScareCode739, and message "Declined" reports ResponseErrorBody("W9",
                    // "Declined"). With errorCode null or "", it reports ("-1", "Declined").
                    if (!TextUtils.isEmpty(((ResponsePurchaseWithWallet) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponsePurchaseWithWallet) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponsePurchaseWithWallet) o3).getDisplayResponseMessage();
                    resultCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            resultCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Plan conversion order. Retry key 24 and a ResultCallback; the code-739 relaunch goes through
     * CreatePlanConversionOrderRetry.
     */
    private final void onPlanConversionOrderResponse(Call call, Response response) {
        // The request type PlanUpgradeAndConversion is shared with kinds 11 and 22, so a request
        // built for one of those passes the cast here too; only kind decides which reply is
        // expected.
        PlanUpgradeAndConversion requestData = (PlanUpgradeAndConversion) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            // A 401 carrying the auth marker goes to requestTokenAlt and this handler stops. A 401
            // without the marker ends at the Gson parse of errorText.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                KeyBuilder keyBuilder = new KeyBuilder(24, resultCallback, ytlRepository2, requestData, false);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseCreatePlanConversionOrder) o).getResponseCode(), "0", true)) {
                    resultCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseCreatePlanConversionOrder) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseCreatePlanConversionOrder) response.body();
                    // The relaunch applies to any reply with a body, not only HTTP 200. Retrofit
                    // provides a body only for 2xx, so a 2xx other than 200 with responseCode "-1"
                    // and a 739 code also relaunches.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreatePlanConversionOrderRetry(ytlRepository2, requestData, resultCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseCreatePlanConversionOrder) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseCreatePlanConversionOrder) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseCreatePlanConversionOrder) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseCreatePlanConversionOrder) o3).getDisplayResponseMessage();
                    resultCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            // Reached by non-2xx replies other than the handled 401, and by 2xx replies whose
            // responseCode is neither "0" nor "-1". The latter leave errorText as "", so their
            // report depends on what Gson returns for that text.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            resultCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Supplementary-plan order reply: SupplementaryPlanRegistrationDetails request,
     * SelfCareRepository owner, ResponseCreateSupplementaryPlanOrder body. A qualifying 401 uses
     * KeyBuilder key 25. Errors go to billingCallback.onError and exceptions to onException.
     */
    private final void onSupplementaryPlanOrderResponse(Call call, Response response) {
        SupplementaryPlanRegistrationDetails requestData = (SupplementaryPlanRegistrationDetails) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback billingCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                KeyBuilder keyBuilder = new KeyBuilder(25, billingCallback, ytlRepository2, requestData, false);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                return;
            }
            // Example: HTTP 200 with responseCode "0" calls success with the body. HTTP 201 with
            // the same body is not accepted here and, lacking "-1", falls to the Gson parse of
            // errorText.
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseCreateSupplementaryPlanOrder) o).getResponseCode(), "0", true)) {
                    billingCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseCreateSupplementaryPlanOrder) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseCreateSupplementaryPlanOrder) response.body();
                    // The coroutine
                    // CreateSupplementaryPlanOrderRetry takes over
                    // reporting for this response.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateSupplementaryPlanOrderRetry(ytlRepository2, requestData,
                                        billingCallback, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseCreateSupplementaryPlanOrder) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    // TextUtils.isEmpty treats null and "" alike, so the body's errorCode replaces
                    // "-1" only when it has at least one character.
                    if (!TextUtils.isEmpty(((ResponseCreateSupplementaryPlanOrder) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseCreateSupplementaryPlanOrder) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseCreateSupplementaryPlanOrder) o3)
                            .getDisplayResponseMessage();
                    billingCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            billingCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            // The exception report uses the same ErrorInfo form as the other handlers, with the
            // body rendered by Gson as the message.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            billingCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * E-wallet payment. Retry key 26; the code-739 relaunch goes through
     * PaymentWithEwalletRetry.
     */
    private final void onPaymentWithEwalletResponse(Call call, Response response) {
        // The request, owner and callback casts sit outside the try, but the
        // ResponsePaymentWithEwallet cast on the body sits inside it. A body of another type
        // therefore becomes an onException report.
        PaymentWithEwalletContentData requestData = (PaymentWithEwalletContentData) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            // KeyBuilder key 26 carries the e-wallet payment data. The first RetryTask argument is
            // false here, as in most handlers.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                KeyBuilder keyBuilder = new KeyBuilder(26, resultCallback, ytlRepository2, requestData, false);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponsePaymentWithEwallet) o).getResponseCode(), "0", true)) {
                    resultCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponsePaymentWithEwallet) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponsePaymentWithEwallet) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaymentWithEwalletRetry(ytlRepository2, requestData, resultCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                // Example: responseCode "-1" with errorCode "" and message "Wallet error" reports
                // ("-1", "Wallet error"); a non-empty errorCode that failed the 739 test is
                // reported instead of "-1".
                if (StringsKt.equals(((ResponsePaymentWithEwallet) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponsePaymentWithEwallet) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponsePaymentWithEwallet) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponsePaymentWithEwallet) o3).getDisplayResponseMessage();
                    resultCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            // Non-2xx replies other than a handled 401, and 2xx replies with an unknown
            // responseCode, are reported from the parsed error text.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            resultCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reply to an MnpSwitchToYes request (kind 8): SelfCareRepository owner,
     * ResponseProcessMnpYesNumber body, KeyBuilder key 27, and relaunch through
     * ProcessMnpYesNumberRetry. Error bodies go to onApiError and exceptions to onLoadResult,
     * while onFailure for this kind calls onException.
     */
    private final void onProcessMnpYesNumberResponse(Call call, Response response) {
        MnpSwitchToYes requestData = (MnpSwitchToYes) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback typedCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                KeyBuilder keyBuilder = new KeyBuilder(27, typedCallback, ytlRepository2, requestData, false);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseProcessMnpYesNumber) o).getResponseCode(), "0", true)) {
                    typedCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseProcessMnpYesNumber) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseProcessMnpYesNumber) response.body();
                    // A "-1" body with a 739 code gets no report from this handler.
                    // ProcessMnpYesNumberRetry receives the request and typedCallback instead.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProcessMnpYesNumberRetry(ytlRepository2, requestData, typedCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseProcessMnpYesNumber) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseProcessMnpYesNumber) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseProcessMnpYesNumber) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseProcessMnpYesNumber) o3).getDisplayResponseMessage();
                    // Both error exits, this "-1" report and the Gson fallback below, use
                    // onApiError, so server errors arrive on one method whichever path produced
                    // them.
                    typedCallback.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            typedCallback.onApiError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            // Exceptions go to onLoadResult with the ErrorInfo, not to onException.
            typedCallback.onLoadResult(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reply for kind 9, keyed by a String request: ResponseGetIlmuSsoDetails body, KeyBuilder key
     * 28, relaunch through GetIlmuSsoDetailsRetry, with errors reported through onError and
     * exceptions through onException.
     */
    private final void onIlmuSsoDetailsResponse(Call call, Response response) {
        String requestText = (String) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback ssoCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                // The String request goes into the KeyBuilder unchanged. A null request passes the
                // cast, since casting null never throws, and is carried along as null.
                KeyBuilder keyBuilder = new KeyBuilder(28, ssoCallback, ytlRepository2, requestText, false);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseGetIlmuSsoDetails) o).getResponseCode(), "0", true)) {
                    ssoCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseGetIlmuSsoDetails) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseGetIlmuSsoDetails) response.body();
                    // On a 739 code, GetIlmuSsoDetailsRetry takes the same request text and
                    // callback, and this handler returns without reporting.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetIlmuSsoDetailsRetry(ytlRepository2, requestText, ssoCallback, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseGetIlmuSsoDetails) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseGetIlmuSsoDetails) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseGetIlmuSsoDetails) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseGetIlmuSsoDetails) o3).getDisplayResponseMessage();
                    // The display message comes from the body; the code is the body's errorCode
                    // when non-empty, otherwise "-1".
                    ssoCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            ssoCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            ssoCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Plan-name list reply for kind 10: SIMRegistrationData request, ResponseKopiPlanNameList
     * body, KeyBuilder key 29, and GetKopiPlanNameListRetry on a 739 code. Errors go to onApiError
     * and exceptions to onLoadResult, the same pair as kind 8.
     */
    private final void onKopiPlanNameListResponse(Call call, Response response) {
        SIMRegistrationData requestData = (SIMRegistrationData) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback typedCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                KeyBuilder keyBuilder = new KeyBuilder(29, typedCallback, ytlRepository2, requestData, false);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, keyBuilder, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseKopiPlanNameList) o).getResponseCode(), "0", true)) {
                    typedCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseKopiPlanNameList) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseKopiPlanNameList) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetKopiPlanNameListRetry(ytlRepository2, requestData, typedCallback, null));
                        return;
                    }
                }
            }
            // Unlike the other handlers, a "-1" report here carries three messages: the general
            // display message plus separate prepaid and postpaid messages taken from the body.
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseKopiPlanNameList) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseKopiPlanNameList) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseKopiPlanNameList) o3).getErrorCode();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseKopiPlanNameList) o3).getDisplayResponseMessage();
                    // Example: a body with errorCode "" and message "m" gives
                    // ResponseErrorBody("-1", "m"). setPrepaidDisplayErrorMessage and
                    // setPostpaidDisplayErrorMessage then copy the body's two other fields onto
                    // it, null included, before onApiError.
                    ResponseErrorBody body = new ResponseErrorBody(errorCode, displayResponseMessage);
                    Object o4 = response.body();
                    o4.getClass();
                    body.setPrepaidDisplayErrorMessage(((ResponseKopiPlanNameList) o4).getPrepaidDisplayErrorMessage());
                    Object o5 = response.body();
                    o5.getClass();
                    body.setPostpaidDisplayErrorMessage(((ResponseKopiPlanNameList) o5).getPostpaidDisplayErrorMessage());
                    typedCallback.onApiError(body);
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            // The fallback parse carries only what the error text holds; the prepaid and postpaid
            // messages are set only on the "-1" path above.
            typedCallback.onApiError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            // onLoadResult receives the ErrorInfo, whose message is the body as Gson text.
            typedCallback.onLoadResult(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Plan upgrade status reply, kind 11. The body is read only as BaseResponse, so just the
     * common responseCode, errorCode and displayResponseMessage matter, and success passes the
     * body on without a narrower cast. It uses ConnectionContext 0 instead of a KeyBuilder for the
     * 401 path, and sends exceptions to onRequestError.
     */
    private final void onPlanUpgradeStatusResponse(Call call, Response response) {
        PlanUpgradeAndConversion requestData = (PlanUpgradeAndConversion) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback callbackDispatcher = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                // ConnectionContext numbers 0 to 12 are used with SelfCareRepository in this
                // class, and 22 to 26 with YtlServiceRepository.
                ConnectionContext connectionContext = new ConnectionContext(callbackDispatcher, ytlRepository2, requestData, 0);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((BaseResponse) o).getResponseCode(), "0", true)) {
                    callbackDispatcher.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (BaseResponse) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (BaseResponse) response.body();
                    // GetPlanUpgradeStatusRetry receives the PlanUpgradeAndConversion request and
                    // callbackDispatcher; the relaunch does not depend on HTTP 200.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPlanUpgradeStatusRetry(ytlRepository2, requestData, callbackDispatcher,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((BaseResponse) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((BaseResponse) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((BaseResponse) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((BaseResponse) o3).getDisplayResponseMessage();
                    // The "-1" report goes to onError; only the exception path uses onRequestError
                    // for this kind.
                    callbackDispatcher.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            callbackDispatcher.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            callbackDispatcher.onRequestError(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Prepaid statement reply for kind 12: String request, ConnectionContext 1 on a qualifying
     * 401, and GetPrepaidStatementRetry on a 739 code. Errors go to onApiError and exceptions to
     * onDataLoaded.
     */
    private final void onPrepaidStatementResponse(Call call, Response response) {
        String requestText = (String) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback responseDispatcher = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                // ConnectionContext takes the callback first and the number last, the reverse of
                // KeyBuilder, which puts its number first.
                ConnectionContext connectionContext = new ConnectionContext(responseDispatcher, ytlRepository2, requestText, 1);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseGetPrepaidStatement) o).getResponseCode(), "0", true)) {
                    responseDispatcher.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseGetPrepaidStatement) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseGetPrepaidStatement) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPrepaidStatementRetry(ytlRepository2, requestText, responseDispatcher, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseGetPrepaidStatement) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseGetPrepaidStatement) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseGetPrepaidStatement) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseGetPrepaidStatement) o3).getDisplayResponseMessage();
                    // Example: responseCode "-1", errorCode "P4" that failed the 739 test, and
                    // message "No records" report ResponseErrorBody("P4", "No records") through
                    // onApiError.
                    responseDispatcher.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            responseDispatcher.onApiError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            // The exception report goes to onDataLoaded, which this kind uses in place of
            // onException.
            responseDispatcher.onDataLoaded(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Bill payment reply for kind 13: BillPaymentDTO request, ResponsePaymentSuccess body,
     * ConnectionContext 2. The same ResponsePaymentSuccess body type serves kinds 15 and 16, so
     * only kind tells these three payment replies apart.
     */
    private final void onBillPaymentResponse(Call call, Response response) {
        BillPaymentDTO requestData = (BillPaymentDTO) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            // On a qualifying 401 no callback fires for this response; the payment data travels
            // inside the ConnectionContext to requestTokenAlt.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(resultCallback, ytlRepository2, requestData, 2);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponsePaymentSuccess) o).getResponseCode(), "0", true)) {
                    resultCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponsePaymentSuccess) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponsePaymentSuccess) response.body();
                    // The coroutine
                    // MakeBillPaymentWithRewardsBalanceRetry takes over
                    // reporting for this response.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MakeBillPaymentWithRewardsBalanceRetry(ytlRepository2,
                                        requestData, resultCallback, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponsePaymentSuccess) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponsePaymentSuccess) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponsePaymentSuccess) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponsePaymentSuccess) o3).getDisplayResponseMessage();
                    // Example: a 200 body with responseCode "-1", errorCode null and message
                    // "Payment failed" reports ("-1", "Payment failed") through onError.
                    resultCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            resultCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Password-reset notification reply, kind 14. Like kind 0 it passes true as the first
     * RetryTask argument, and like kind 12 it reports errors through onApiError and exceptions
     * through onDataLoaded. The body is read as BaseResponse, and NotifyResetPasswordRetry takes
     * over on a 739 code.
     */
    private final void onNotifyResetPasswordResponse(Call call, Response response) {
        String requestText = (String) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback responseDispatcher = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(responseDispatcher, ytlRepository2, requestText, 3);
                // ConnectionContext 3 carries the String request. The true flag matches kind 0 and
                // differs from the false used by kinds 1 to 13 and 15 to 23.
                BaseRepository.requestTokenAlt(new RetryTask(true, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((BaseResponse) o).getResponseCode(), "0", true)) {
                    responseDispatcher.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (BaseResponse) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (BaseResponse) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NotifyResetPasswordRetry(ytlRepository2, requestText, responseDispatcher, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                // Example: responseCode "-1" with an empty errorCode and message "m" reports
                // ResponseErrorBody("-1", "m") through onApiError.
                if (StringsKt.equals(((BaseResponse) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((BaseResponse) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((BaseResponse) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((BaseResponse) o3).getDisplayResponseMessage();
                    responseDispatcher.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            responseDispatcher.onApiError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            responseDispatcher.onDataLoaded(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Add-on purchase reply for kind 15: AddonPurchaseDTO request, ResponsePaymentSuccess body,
     * ConnectionContext 4. The request type is shared with kind 16.
     */
    private final void onPurchaseAddOnUsingYesCreditResponse(Call call, Response response) {
        AddonPurchaseDTO requestData = (AddonPurchaseDTO) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(resultCallback, ytlRepository2, requestData, 4);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponsePaymentSuccess) o).getResponseCode(), "0", true)) {
                    resultCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponsePaymentSuccess) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponsePaymentSuccess) response.body();
                    // PurchaseAddOnUsingYesCreditRetry receives the AddonPurchaseDTO and callback
                    // on a 739 code; no report is made here.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseAddOnUsingYesCreditRetry(ytlRepository2, requestData,
                                        resultCallback, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponsePaymentSuccess) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    // The body's errorCode replaces "-1" only if non-empty. For example, "A7" that
                    // failed the 739 test reports ("A7", message).
                    if (!TextUtils.isEmpty(((ResponsePaymentSuccess) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponsePaymentSuccess) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponsePaymentSuccess) o3).getDisplayResponseMessage();
                    resultCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            resultCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Add-on purchase reply for kind 16: ConnectionContext 5 and PurchaseAddonChargeToBillRetry.
     * Everything else matches kind 15, including the ResponsePaymentSuccess body and the onError
     * and onException pair.
     */
    private final void onPurchaseAddonChargeToBillResponse(Call call, Response response) {
        AddonPurchaseDTO requestData = (AddonPurchaseDTO) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback paymentCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            // Only the ConnectionContext number, 5 here against 4 for kind 15, separates the two
            // add-on retries on the 401 path.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(paymentCallback, ytlRepository2, requestData, 5);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponsePaymentSuccess) o).getResponseCode(), "0", true)) {
                    paymentCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponsePaymentSuccess) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponsePaymentSuccess) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseAddonChargeToBillRetry(ytlRepository2, requestData, paymentCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponsePaymentSuccess) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponsePaymentSuccess) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponsePaymentSuccess) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponsePaymentSuccess) o3).getDisplayResponseMessage();
                    // This "-1" report and the fallback below both use paymentCallback.onError.
                    paymentCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            paymentCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            paymentCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reply for kind 17 with a SookaPlan request: ResponsePurchaseSookaAddon body,
     * ConnectionContext 6, PurchaseSookaAddonRetry on a 739 code, and the usual onError and
     * onException reporting.
     */
    private final void onPurchaseSookaAddonResponse(Call call, Response response) {
        SookaPlan requestData = (SookaPlan) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback resultCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(resultCallback, ytlRepository2, requestData, 6);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponsePurchaseSookaAddon) o).getResponseCode(), "0", true)) {
                    resultCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponsePurchaseSookaAddon) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponsePurchaseSookaAddon) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseSookaAddonRetry(ytlRepository2, requestData, resultCallback, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponsePurchaseSookaAddon) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    // Example: responseCode "-1", errorCode "S1" that failed isScareCode739, and
                    // message "Not eligible" report ("S1", "Not eligible").
                    if (!TextUtils.isEmpty(((ResponsePurchaseSookaAddon) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponsePurchaseSookaAddon) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponsePurchaseSookaAddon) o3).getDisplayResponseMessage();
                    resultCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            resultCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            // The exception path renders the body with Gson; for a non-2xx reply that body is null
            // and the message is the text null.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            resultCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Referral code save reply, kind 18. The owner is cast to AccountServiceRepository and passed
     * into ConnectionContext 7 and SaveAjakCustomReferralCodeRetry. Error bodies go to
     * onFailureBody, exceptions to onException, and transport failures to onThrowable through
     * onFailure.
     */
    private final void onSaveAjakCustomReferralCodeResponse(Call call, Response response) {
        String requestText = (String) this.request;
        AccountServiceRepository ytlRepository2 = (AccountServiceRepository) this.owner;
        ResultCallback responseHandler = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(responseHandler, ytlRepository2, requestText, 7);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseSaveAjakCustomReferralCode) o).getResponseCode(), "0", true)) {
                    responseHandler.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseSaveAjakCustomReferralCode) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseSaveAjakCustomReferralCode) response.body();
                    // A 739 code hands the String request and responseHandler to
                    // SaveAjakCustomReferralCodeRetry, and the handler returns.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveAjakCustomReferralCodeRetry(ytlRepository2, requestText,
                                        responseHandler, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseSaveAjakCustomReferralCode) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseSaveAjakCustomReferralCode) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseSaveAjakCustomReferralCode) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseSaveAjakCustomReferralCode) o3)
                            .getDisplayResponseMessage();
                    // Both error exits use onFailureBody, keeping server-side errors on one
                    // callback method for this kind.
                    responseHandler.onFailureBody(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            responseHandler.onFailureBody((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            responseHandler.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reply for kind 19: String request, AccountServiceRepository owner, ConnectionContext 8, and
     * SendEmailForESimRetry on a 739 code. Errors go to onApiError, exceptions to onDataLoaded,
     * and transport failures to onNetworkError, the same trio as kinds 12 and 14.
     */
    private final void onSendEmailForESimResponse(Call call, Response response) {
        String requestText = (String) this.request;
        AccountServiceRepository ytlRepository2 = (AccountServiceRepository) this.owner;
        ResultCallback responseDispatcher = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(responseDispatcher, ytlRepository2, requestText, 8);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseSendEmailForESim) o).getResponseCode(), "0", true)) {
                    responseDispatcher.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseSendEmailForESim) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseSendEmailForESim) response.body();
                    // The relaunch needs only a non-null body with responseCode "-1" and an
                    // errorCode accepted by isScareCode739.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendEmailForESimRetry(ytlRepository2, requestText, responseDispatcher, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseSendEmailForESim) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseSendEmailForESim) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseSendEmailForESim) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseSendEmailForESim) o3).getDisplayResponseMessage();
                    // Example: errorCode "" and message "Email not sent" give
                    // ResponseErrorBody("-1", "Email not sent") on onApiError.
                    responseDispatcher.onApiError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            responseDispatcher.onApiError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            responseDispatcher.onDataLoaded(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Billing-information update reply, kind 20: ConnectionContext 9 and
     * UpdateBillingInformationRetry. Its flow follows case 0 rather than its neighbours: no
     * errorCode local exists, and the "-1" report uses the literal code "-1" with the display
     * message.
     */
    private final void onUpdateBillingInfoResponse(Call call, Response response) {
        UpdateBillingInformationContentData requestData = (UpdateBillingInformationContentData) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback billingCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(billingCallback, ytlRepository2, requestData, 9);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseUpdateBillingInfo) o).getResponseCode(), "0", true)) {
                    billingCallback.success(response.body());
                    return;
                }
            }
            if (response.body() != null) {
                BaseResponse response1 = (ResponseUpdateBillingInfo) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseUpdateBillingInfo) response.body();
                    // The 739 test reads the body's errorCode directly; that code is used only for
                    // this decision.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateBillingInformationRetry(ytlRepository2, requestData, billingCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseUpdateBillingInfo) o).getResponseCode(), "-1", true)) {
                    Object o1 = response.body();
                    o1.getClass();
                    String displayResponseMessage = ((ResponseUpdateBillingInfo) o1).getDisplayResponseMessage();
                    // Example: a 200 body with responseCode "-1", errorCode "W3" that failed
                    // isScareCode739, and message "Try later" reports ResponseErrorBody("-1", "Try
                    // later").
                    billingCallback.onError(new ResponseErrorBody("-1", displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o.getClass();
            billingCallback.onError((ResponseErrorBody) o);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            billingCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reply for kind 21: String request, SelfCareRepository owner, body read as BaseResponse,
     * ConnectionContext 10, UpdateCustomerTinDetailsRetry on a 739 code, and onError and
     * onException reporting.
     */
    private final void onUpdateCustomerTinResponse(Call call, Response response) {
        String requestText = (String) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback delegatingCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(delegatingCallback, ytlRepository2, requestText, 10);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((BaseResponse) o).getResponseCode(), "0", true)) {
                    delegatingCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (BaseResponse) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (BaseResponse) response.body();
                    // Because the body is read as BaseResponse, any reply type with the common
                    // fields passes this test without a cast failure.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCustomerTinDetailsRetry(ytlRepository2, requestText, delegatingCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((BaseResponse) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    // The body's errorCode replaces "-1" only when non-empty; the message is taken
                    // from displayResponseMessage either way.
                    if (!TextUtils.isEmpty(((BaseResponse) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((BaseResponse) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((BaseResponse) o3).getDisplayResponseMessage();
                    delegatingCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            delegatingCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            delegatingCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Eligibility check reply, kind 22: PlanUpgradeAndConversion request (also used by kinds 5 and
     * 11), ResponseValidateEligibilityCheck body, ConnectionContext 11, and
     * ValidateUserEligibilityCheckRetry on a 739 code.
     */
    private final void onValidateEligibilityResponse(Call call, Response response) {
        PlanUpgradeAndConversion requestData = (PlanUpgradeAndConversion) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback callbackAdapter = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(callbackAdapter, ytlRepository2, requestData, 11);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseValidateEligibilityCheck) o).getResponseCode(), "0", true)) {
                    callbackAdapter.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseValidateEligibilityCheck) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseValidateEligibilityCheck) response.body();
                    // ValidateUserEligibilityCheckRetry gets the request and callbackAdapter; a
                    // "-1" body without a 739 code goes on to the onError report.
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ValidateUserEligibilityCheckRetry(ytlRepository2, requestData,
                                        callbackAdapter, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseValidateEligibilityCheck) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseValidateEligibilityCheck) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseValidateEligibilityCheck) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseValidateEligibilityCheck) o3).getDisplayResponseMessage();
                    // Example: errorCode "" with message "Not eligible" reports ("-1", "Not
                    // eligible").
                    callbackAdapter.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            callbackAdapter.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            callbackAdapter.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * SIM verification reply, kind 23: SIMRegistrationData request, ResponseVerifySim body,
     * ConnectionContext 12, VerifySimForExistingUserRetry on a 739 code, and onError and
     * onException reporting.
     */
    private final void onVerifySimResponse(Call call, Response response) {
        SIMRegistrationData requestData = (SIMRegistrationData) this.request;
        SelfCareRepository ytlRepository2 = (SelfCareRepository) this.owner;
        ResultCallback delegatingCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            // The token path wraps the SIMRegistrationData in ConnectionContext 12 with a false
            // RetryTask flag.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(delegatingCallback, ytlRepository2, requestData, 12);
                BaseRepository.requestTokenAlt(new RetryTask(false, ytlRepository2, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseVerifySim) o).getResponseCode(), "0", true)) {
                    delegatingCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseVerifySim) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseVerifySim) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifySimForExistingUserRetry(ytlRepository2, requestData, delegatingCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseVerifySim) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseVerifySim) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseVerifySim) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseVerifySim) o3).getDisplayResponseMessage();
                    // Reported only for HTTP 200; the same body on another 2xx status skips this
                    // and reaches the Gson fallback.
                    delegatingCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            delegatingCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            delegatingCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Reload-purchase check for a receiver. This handler and the three after it use
     * YtlServiceRepository rather than SelfCareRepository.
     */
    private final void onCheckReloadPurchaseResponse(Call call, Response response) {
        // The String request is wrapped in ConnectionContext 22 on a qualifying 401 and handed to
        // CheckReloadPurchaseOfReceiverRetry on a 739 code. Errors go to onError and exceptions to
        // onException.
        String requestText = (String) this.request;
        YtlServiceRepository ytlRepository = (YtlServiceRepository) this.owner;
        ResultCallback callbackAdapter2 = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(callbackAdapter2, ytlRepository, requestText, 22);
                // The first RetryTask argument is computed from SessionManager.isLoggedIn() when
                // the 401 arrives: true when no user is logged in, false otherwise, rather than
                // fixed as in kinds 0 to 23.
                boolean shouldRetry = !SessionManager.isLoggedIn();
                BaseRepository.requestTokenAlt(new RetryTask(shouldRetry, ytlRepository, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseCheckReloadPurchase) o).getResponseCode(), "0", true)) {
                    callbackAdapter2.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseCheckReloadPurchase) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseCheckReloadPurchase) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        // CheckReloadPurchaseOfReceiverRetry receives the YtlServiceRepository,
                        // the request text and the callback.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckReloadPurchaseOfReceiverRetry(ytlRepository, requestText, callbackAdapter2,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseCheckReloadPurchase) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseCheckReloadPurchase) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseCheckReloadPurchase) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseCheckReloadPurchase) o3).getDisplayResponseMessage();
                    callbackAdapter2.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            callbackAdapter2.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            callbackAdapter2.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Add-on list reply, kind 25. The request is a ResponseVerifyYesIdOfReceiver, the same type
     * kind 28 delivers to success, and it goes into ConnectionContext 23 and
     * GetAddOnsListDetailsOfReceiverRetry. Exceptions go to onRequestError, as in kind 11.
     */
    private final void onGetAddOnsListResponse(Call call, Response response) {
        ResponseVerifyYesIdOfReceiver requestData = (ResponseVerifyYesIdOfReceiver) this.request;
        YtlServiceRepository ytlRepository = (YtlServiceRepository) this.owner;
        ResultCallback callbackDispatcher = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(callbackDispatcher, ytlRepository, requestData, 23);
                // Same login-dependent flag as kind 24: isLoggedIn() returning false gives true.
                boolean shouldRetry = !SessionManager.isLoggedIn();
                BaseRepository.requestTokenAlt(new RetryTask(shouldRetry, ytlRepository, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseGetAddOnsListDetails) o).getResponseCode(), "0", true)) {
                    callbackDispatcher.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseGetAddOnsListDetails) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseGetAddOnsListDetails) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAddOnsListDetailsOfReceiverRetry(ytlRepository, requestData, callbackDispatcher,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseGetAddOnsListDetails) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseGetAddOnsListDetails) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseGetAddOnsListDetails) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseGetAddOnsListDetails) o3).getDisplayResponseMessage();
                    // Error bodies use onError; only the exception path differs from the other
                    // YtlServiceRepository handlers.
                    callbackDispatcher.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            callbackDispatcher.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            callbackDispatcher.onRequestError(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Bill payment details reply, kind 26: String request, ResponseBillPaymentDetails body,
     * ConnectionContext 24, GetBillPaymentDetailsOfReceiverRetry on a 739 code, and onError and
     * onException reporting.
     */
    private final void onGetBillPaymentDetailsResponse(Call call, Response response) {
        String requestText = (String) this.request;
        YtlServiceRepository ytlRepository = (YtlServiceRepository) this.owner;
        ResultCallback billCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(billCallback, ytlRepository, requestText, 24);
                // The flag depends on the login state at the moment of the 401, so the same reply
                // can produce different RetryTask values.
                boolean shouldRetry = !SessionManager.isLoggedIn();
                BaseRepository.requestTokenAlt(new RetryTask(shouldRetry, ytlRepository, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseBillPaymentDetails) o).getResponseCode(), "0", true)) {
                    billCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseBillPaymentDetails) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseBillPaymentDetails) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBillPaymentDetailsOfReceiverRetry(ytlRepository, requestText, billCallback,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseBillPaymentDetails) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    // Example: responseCode "-1", errorCode "B2" that failed the 739 test, and
                    // message "No bill" report ("B2", "No bill").
                    if (!TextUtils.isEmpty(((ResponseBillPaymentDetails) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseBillPaymentDetails) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseBillPaymentDetails) o3).getDisplayResponseMessage();
                    billCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            billCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            billCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Price details reply, kind 27: AddonPriceDetailDTO request,
     * ResponseGetPriceDetailsWithEligibleCheck body, ConnectionContext 25, and
     * GetPriceDetailsWithEligibleCheckRetry on a 739 code.
     */
    private final void onGetPriceDetailsResponse(Call call, Response response) {
        AddonPriceDetailDTO requestData = (AddonPriceDetailDTO) this.request;
        YtlServiceRepository ytlRepository = (YtlServiceRepository) this.owner;
        ResultCallback priceCallback = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(priceCallback, ytlRepository, requestData, 25);
                // The first RetryTask argument is the negation of SessionManager.isLoggedIn(), as
                // in kinds 24 to 28.
                boolean shouldRetry = !SessionManager.isLoggedIn();
                BaseRepository.requestTokenAlt(new RetryTask(shouldRetry, ytlRepository, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseGetPriceDetailsWithEligibleCheck) o).getResponseCode(), "0", true)) {
                    priceCallback.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseGetPriceDetailsWithEligibleCheck) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseGetPriceDetailsWithEligibleCheck) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPriceDetailsWithEligibleCheckRetry(ytlRepository, requestData,
                                        priceCallback, null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseGetPriceDetailsWithEligibleCheck) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseGetPriceDetailsWithEligibleCheck) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseGetPriceDetailsWithEligibleCheck) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseGetPriceDetailsWithEligibleCheck) o3)
                            .getDisplayResponseMessage();
                    priceCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            // Non-2xx replies other than a handled 401 are parsed from the error text read at the
            // start and passed to onError.
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            priceCallback.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            priceCallback.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }

    /**
     * Receiver ID verification reply, kind 28: String request, ResponseVerifyYesIdOfReceiver body,
     * ConnectionContext 26 with the login-dependent RetryTask flag. Its success body has the type
     * that kind 25 takes as its request.
     */
    private final void onVerifyYesIdResponse(Call call, Response response) {
        String requestText = (String) this.request;
        YtlServiceRepository ytlRepository = (YtlServiceRepository) this.owner;
        ResultCallback callbackAdapter2 = (ResultCallback) this.callback;
        call.getClass();
        response.getClass();
        try {
            String errorText = "";
            if (response.errorBody() != null) {
                ResponseBody body = response.errorBody();
                body.getClass();
                errorText = body.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorText)) {
                ConnectionContext connectionContext = new ConnectionContext(callbackAdapter2, ytlRepository, requestText, 26);
                boolean shouldRetry = !SessionManager.isLoggedIn();
                BaseRepository.requestTokenAlt(new RetryTask(shouldRetry, ytlRepository, connectionContext, 1));
                return;
            }
            if (response.code() == 200 && response.body() != null) {
                Object o = response.body();
                o.getClass();
                if (StringsKt.equals(((ResponseVerifyYesIdOfReceiver) o).getResponseCode(), "0", true)) {
                    callbackAdapter2.success(response.body());
                    return;
                }
            }
            Object o = response.body();
            String errorCode = "-1";
            if (o != null) {
                BaseResponse response1 = (ResponseVerifyYesIdOfReceiver) response.body();
                if (StringsKt.equals(response1 != null ? response1.getResponseCode() : null, "-1", true)) {
                    BaseResponse response2 = (ResponseVerifyYesIdOfReceiver) response.body();
                    if (BaseRepository.isScareCode739(response2 != null ? response2.getErrorCode() : null)) {
                        // The coroutine VerifyYesIdOfReceiverRetry resends
                        // the same String and reports through the same callback.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyYesIdOfReceiverRetry(ytlRepository, requestText, callbackAdapter2,
                                        null));
                        return;
                    }
                }
            }
            if (response.code() == 200 && response.body() != null) {
                Object o1 = response.body();
                o1.getClass();
                if (StringsKt.equals(((ResponseVerifyYesIdOfReceiver) o1).getResponseCode(), "-1", true)) {
                    Object o2 = response.body();
                    o2.getClass();
                    if (!TextUtils.isEmpty(((ResponseVerifyYesIdOfReceiver) o2).getErrorCode())) {
                        Object o3 = response.body();
                        o3.getClass();
                        errorCode = ((ResponseVerifyYesIdOfReceiver) o3).getErrorCode();
                        errorCode.getClass();
                    }
                    Object o3 = response.body();
                    o3.getClass();
                    String displayResponseMessage = ((ResponseVerifyYesIdOfReceiver) o3).getDisplayResponseMessage();
                    // Example: responseCode "-1", errorCode "" and message "ID not found" report
                    // ResponseErrorBody("-1", "ID not found") through onError.
                    callbackAdapter2.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                    return;
                }
            }
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            Object o1 = app.getGson().fromJson(errorText, ResponseErrorBody.class);
            o1.getClass();
            callbackAdapter2.onError((ResponseErrorBody) o1);
            return;
        } catch (Exception e) {
            // As in every handler, an exception thrown after success or onError has run still
            // reaches this report, so the callback can see both.
            MyYes4G app = MyYes4G.instance;
            app.getClass();
            String bodyJson = app.getGson().toJson(response.body());
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.exception = e;
            errorInfo.message = bodyJson;
            callbackAdapter2.onException(errorInfo);
            e.printStackTrace();
            return;
        }
    }
}
