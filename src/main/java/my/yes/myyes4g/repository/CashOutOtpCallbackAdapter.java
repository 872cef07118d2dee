/*
 * Turns Retrofit responses for a set of service calls into calls on a result callback, and the
 * integer kind fixed at construction picks the handling. Most kinds run the same ladder. A 401
 * whose error text passes the auth test starts a token request that carries a follow-up retry
 * object. A 200 with response code "0" goes to success. A "-1" body whose error code passes the
 * 735 check launches a re-login coroutine on the IO dispatcher. A 200 with "-1" becomes an error
 * object, and anything left is parsed from the error body. Kinds 4 to 16 and 18 delegate to
 * private handlers, while kinds 0 to 3, 17 and the default are handled inline in onResponse.
 * Exceptions, including a null parse result, reach the callback as ErrorInfo holding the body
 * serialized to JSON.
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

import java.util.Objects;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM;
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM;
import my.yes.myyes4g.webservices.response.ytlservice.autoreloadstatus.ResponseGetAutoReloadStatus;
import my.yes.myyes4g.webservices.response.ytlservice.autorenewalstatus.ResponseGetAutoRenewalStatus;
import my.yes.myyes4g.webservices.response.ytlservice.billsummary.ResponseGetGeneratedBills;
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails;
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp;
import my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails.ResponseGetCallForwardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.ResponseCashOutBankList;
import my.yes.myyes4g.webservices.response.ytlservice.getsecurityid.ResponseSecurityID;
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList;
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.ResponseGetUniversityList;
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin;
import my.yes.myyes4g.webservices.response.ytlservice.pukcode.ResponsePukCode;
import my.yes.myyes4g.webservices.response.ytlservice.purchasehistory.ResponseGetPurchaseHistory;
import my.yes.myyes4g.webservices.response.ytlservice.referraldetails.ResponseReferralDetails;
import my.yes.myyes4g.webservices.response.ytlservice.rewardshistory.ResponseRewardsHistoryDetails;
import my.yes.myyes4g.webservices.response.ytlservice.rewardsredeemhistory.ResponseRewardsRedeemHistory;
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.ResponseGetRMEwalletList;
import my.yes.myyes4g.webservices.response.ytlservice.voucherredemptioneligibility.ResponseCheckVoucherRedemptionEligibility;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.CrmTicketRepository;
import unnamed.ErrorInfo;
import unnamed.AccountServiceRepository;
import unnamed.SelfCareRepository;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.Handler;
import unnamed.ViewModelCallbackAdapter;
import unnamed.YosSimRegistrationRepository;
import unnamed.YosRetryTask;

/**
 * One instance serves one request type. Retrofit invokes onResponse or onFailure once for each
 * call it is given, and the three final fields are only read, so the adapter keeps no per-call
 * state and can be handed to any number of calls of its kind.
 */
public final class CashOutOtpCallbackAdapter<T> implements Callback<T> {
   /**
    * Selects the branch in both onResponse and onFailure. Values 0 to 18 have their own cases. Any
    * other value, negative ones included, falls to the default branch, which casts owner to
    * YosSimRegistrationRepository and callback to ResultCallback. A kind outside the handled set
    * must therefore come with objects of those types, or the cast throws before any try block is
    * entered.
    */
   public final int kind;
   /**
    * Usually the repository that issued the call. Kind 0 swaps the roles: owner is the Handler to
    * notify and callback is the BaseRepository.
    */
   public final Object owner;
   /**
    * For every kind except 0 this is cast to ResultCallback and receives exactly one of success,
    * onError, onErrorInfo or onFailure per response, or nothing when a retry or re-login is
    * started instead. In kind 0 it is the BaseRepository whose disposables are initialized after a
    * successful login.
    */
   public final Object callback;

   /**
    * Stores the three values without checking them against the kind. A type mismatch only shows up
    * when a response or failure arrives and a cast fails, and those casts sit outside the try
    * blocks, so such an exception is not turned into an ErrorInfo.
    */
   public CashOutOtpCallbackAdapter(int kind, Object owner, Object callback) {
      this.kind = kind;
      this.owner = owner;
      this.callback = callback;
   }

   /**
    * Kind 4, on an AccountServiceRepository. It stops at the first match: auth retry, success,
    * re-login, reported "-1" error, then the parsed error body. A "-1" error is always reported
    * with "-1" as its code, even when the body carries an error code of its own.
    */
   private final void handleAutoRenewalStatus(Call call, Response response) {
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         // Stays empty for 2xx responses, because Retrofit supplies an error body only when the
         // HTTP status is outside that range. The fallback parse at the end depends on this: for a
         // 200 that matches no branch it parses this empty text.
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            // string() consumes the stream. The text is captured once here and reused by both the
            // auth test and the final parse. An IOException while reading lands in the catch and
            // becomes an ErrorInfo.
            errorStr = body.string();
         }
         // expired token: fetch a new one and repeat the call
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            // The follow-up adapter is kind 22 and takes the same callback and repository. Nothing
            // is reported to callback on this path, so the caller hears nothing from this adapter,
            // and any result has to come through the token request and its follow-up.
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(22, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         // StringsKt.equals with ignoreCase true tolerates null. A missing response code compares
         // unequal to "0" instead of throwing, and the response then moves on to the later checks.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetAutoRenewalStatus) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // Unlike the success and error branches, this test has no status check. Retrofit only
         // fills body() for 2xx responses, so a 201 whose body has "-1" and an error code passing
         // the 735 test also starts re-login.
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseGetAutoRenewalStatus) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseGetAutoRenewalStatus) response.body();
               // the session must be renewed by logging in again
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  // The scope is created on the spot and not kept, so nothing in this class can
                  // cancel the coroutine. launch returns at once, and the handler ends without
                  // notifying callback. The coroutine receives the repository and callback,
                  // exactly as the retry path does.
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAutoRenewalStatusReLogin(repository, callback, null));
                  return;
               }
            }
         }
         // Reached with "-1" only when the 735 test failed. Example: a 200 body with code "-1", an
         // error code that fails that test and the message "Try later" produces onError with code
         // "-1" and "Try later". The body's error code is dropped.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetAutoRenewalStatus) response.body()).getResponseCode(), "-1", true)) {
               String displayResponseMessage = ((ResponseGetAutoRenewalStatus) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         // Two cases reach this point: non-2xx responses not handled above, and 200 responses
         // whose code is neither "0" nor "-1". In the second case errorStr is still empty. A 200
         // with response code "5" therefore ends in the catch and reaches onErrorInfo, never
         // onError.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         // an empty error body parses to null and is reported through the catch below
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         // Any failure above lands here. That includes an IOException from reading the error body,
         // a ClassCastException when the body is not the expected response type, a Gson syntax
         // error on malformed error text, and the null check. Gson turns a null body, the usual
         // case for non-2xx responses, into the text "null".
         e.printStackTrace();
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
      }
   }

   /**
    * Kind 5, with the same ladder as kind 4 and follow-up adapter kind 23. The one difference is
    * that a "-1" error here carries the body's own error code when that code is not empty.
    */
   private final void handleCallForwardDetails(Call call, Response response) {
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(23, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetCallForwardDetails) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // Fallback code for a "-1" error. TextUtils.isEmpty treats a null error code and ""
         // alike, so both leave this default in place.
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseGetCallForwardDetails) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseGetCallForwardDetails) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetCallForwardDetailsReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetCallForwardDetails) response.body()).getResponseCode(), "-1", true)) {
               // Example: a body with code "-1" and error code "E01" gives onError("E01",
               // message). The same body with a null or empty error code gives onError("-1",
               // message).
               if (!TextUtils.isEmpty(((ResponseGetCallForwardDetails) response.body()).getErrorCode())) {
                  errorCode = ((ResponseGetCallForwardDetails) response.body()).getErrorCode();
               }
               String displayResponseMessage = ((ResponseGetCallForwardDetails) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
               return;
            }
         }
         // A 500 response with JSON error text skips every branch above, since body() is null, and
         // its text is parsed into the ResponseErrorBody that onError receives. Empty error text
         // parses to null and ends in the catch.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         // Here the stack trace is printed only after onErrorInfo returns. If the callback itself
         // throws, the trace is not printed and the exception leaves onResponse.
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 6, follow-up adapter kind 24. A "-1" error is always reported with code "-1" and the
    * body's display message, as in kind 4.
    */
   private final void handleCashOutBankList(Call call, Response response) {
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         // The auth test sees the raw error text. When it fails, a 401 falls through: its body()
         // is null, so only the final parse can report it.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(24, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseCashOutBankList) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // The re-login test runs before the "-1" error branch. A body that is "-1" and passes the
         // 735 test never reaches onError from this handler, only the coroutine.
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseCashOutBankList) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseCashOutBankList) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetCashOutBankListReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseCashOutBankList) response.body()).getResponseCode(), "-1", true)) {
               String displayResponseMessage = ((ResponseCashOutBankList) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         // The parse uses the Gson instance held by the application object. If that text describes
         // an object without the expected fields, Gson still returns an object with unset fields,
         // and onError receives it as is.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         // The serialized body goes into ErrorInfo.message, so the caller can inspect a 200 body
         // that matched no branch.
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 7, follow-up adapter kind 25. A "-1" error passes on a non-empty body error code, as
    * kind 5 does.
    */
   private final void handleGeneratedBills(Call call, Response response) {
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(25, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetGeneratedBills) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // Declared before the re-login test but read only in the "-1" error branch. Each handler
         // call starts it at "-1" again, because it is a local and not shared state.
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseGetGeneratedBills) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseGetGeneratedBills) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetGeneratedBillsReLogin(repository, callback, null));
                  return;
               }
            }
         }
         // The 200 check is needed here. Without it a 2xx status other than 200 whose body has
         // "-1" would be reported as an error instead of falling to the parse and the catch.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetGeneratedBills) response.body()).getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(((ResponseGetGeneratedBills) response.body()).getErrorCode())) {
                  errorCode = ((ResponseGetGeneratedBills) response.body()).getErrorCode();
               }
               String displayResponseMessage = ((ResponseGetGeneratedBills) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
               return;
            }
         }
         // Reached for responses with status 401 that fail the auth test, other non-2xx statuses,
         // and 200 bodies with an unexpected code.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 8, previous cash-out details. A "-1" error is always reported with "-1". It shares the
    * ResultCallback type with kind 2, so both onFailure cases cast alike.
    */
   private final void handlePreviousCashOutDetails(Call call, Response response) {
      // The owner here must be a SelfCareRepository. The follow-up adapter kind 26 and the
      // re-login task are both built from it, so a kind 8 adapter created with another owner type
      // fails this cast.
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(26, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         // Only "0" counts as success, compared without regard to case. Any other code, including
         // a blank one, continues down the ladder.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponsePreviousCashOutDetails) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponsePreviousCashOutDetails) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponsePreviousCashOutDetails) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  // The re-login task receives the same repository and callback as the token retry
                  // path. This handler returns as soon as the task is launched.
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPreviousCashOutTransactionDetailsReLogin(repository,
                        callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponsePreviousCashOutDetails) response.body()).getResponseCode(), "-1", true)) {
               String displayResponseMessage = ((ResponsePreviousCashOutDetails) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         // Reached for 200 bodies whose code is neither "0" nor "-1", and then ends in the catch
         // as an ErrorInfo. It is also reached for error statuses, whose text is parsed for
         // onError.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 9, on a SelfCareRepository, with follow-up adapter kind 27. A "-1" error always carries
    * "-1" as its code.
    */
   private final void handleReferralDetails(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         // The token request wraps the follow-up in a RetryTask whose first argument is false and
         // last is 1. All self-care and account handlers in this class use that pair.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(27, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseReferralDetails) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseReferralDetails) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseReferralDetails) response.body();
               // The 735 check receives a possibly null error code. Only the check's own result
               // decides whether re-login starts; a "-1" body with no error code continues to the
               // error branch if the check rejects null.
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetReferralDetailsReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseReferralDetails) response.body()).getResponseCode(), "-1", true)) {
               String displayResponseMessage = ((ResponseReferralDetails) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         // The response code was already compared against "0" and "-1" above, so this parse only
         // reports non-2xx responses. A 2xx body with another code fails the null check and goes
         // to onErrorInfo.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 10, follow-up adapter kind 28. It has the same ladder and the same fixed "-1" code on
    * errors as kind 9.
    */
   private final void handleRewardsHistory(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(28, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         // callback.success receives the whole response body, cast only to confirm the code. The
         // caller takes the typed payload from it.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseRewardsHistoryDetails) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseRewardsHistoryDetails) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseRewardsHistoryDetails) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetRewardsHistoryReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseRewardsHistoryDetails) response.body()).getResponseCode(), "-1", true)) {
               String displayResponseMessage = ((ResponseRewardsHistoryDetails) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         // Error statuses without a matching branch end here. The parsed object goes to onError
         // unchanged.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 11, follow-up adapter kind 29. This is the last handler whose token retry goes through
    * ViewModelCallbackAdapter; kinds 12 to 16 switch to RetryTask follow-ups.
    */
   private final void handleRewardsRedeemHistory(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(29, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         // Success and error both need status 200. A body with "0" under another 2xx status is not
         // treated as success and ends in the catch.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseRewardsRedeemHistory) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseRewardsRedeemHistory) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseRewardsRedeemHistory) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetRewardsRedeemHistoryReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseRewardsRedeemHistory) response.body()).getResponseCode(), "-1", true)) {
               String displayResponseMessage = ((ResponseRewardsRedeemHistory) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         // Missing or unreadable error text leads to the catch, which reports ErrorInfo, so the
         // caller always gets exactly one notification unless a retry or re-login was started.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 12, RM e-wallet list through SelfCareRepository. Token retries here use RetryTask,
    * kind 0, instead of ViewModelCallbackAdapter. A "-1" error carries the body's error code when
    * non-empty.
    */
   private final void handleRmEWalletList(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            // RetryTask appears at two levels here. The inner one, built from callback and
            // repository with kind 0, is the follow-up. The outer one hands it to requestTokenAlt.
            RetryTask retry = new RetryTask(0, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetRMEwalletList) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // Starts at "-1" and is replaced only by a non-empty body error code in the "-1" branch.
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseGetRMEwalletList) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseGetRMEwalletList) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetRmEWalletListReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetRMEwalletList) response.body()).getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(((ResponseGetRMEwalletList) response.body()).getErrorCode())) {
                  errorCode = ((ResponseGetRMEwalletList) response.body()).getErrorCode();
               }
               String displayResponseMessage = ((ResponseGetRMEwalletList) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
               return;
            }
         }
         // Parsed only when no branch above matched. An empty error text produces null and goes to
         // the catch.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 13, security ID. It retries through RetryTask kind 1 and passes on the body's error code
    * when non-empty. It shares ResultCallback with kind 7.
    */
   private final void handleSecurityId(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            // The inner RetryTask uses kind 1, and its neighbours use 0, 2, 3 and 4. That number
            // is the only thing here that tells these follow-ups apart.
            RetryTask retry = new RetryTask(1, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseSecurityID) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseSecurityID) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseSecurityID) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetSecurityIdReLogin(repository, callback, null));
                  return;
               }
            }
         }
         // Example: a 200 body with code "-1", error code "" and a display message yields
         // onError("-1", message), because the empty code keeps the default.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseSecurityID) response.body()).getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(((ResponseSecurityID) response.body()).getErrorCode())) {
                  errorCode = ((ResponseSecurityID) response.body()).getErrorCode();
               }
               String displayResponseMessage = ((ResponseSecurityID) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
               return;
            }
         }
         // Also reached on a 401 that fails the auth test, so that response is reported through
         // onError from its parsed text.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 14, supplementary plan list. It retries through RetryTask kind 2 and passes on the
    * body's error code when non-empty. It shares ResultCallback with kind 12.
    */
   private final void handleSupplementaryPlanList(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            // Inner RetryTask kind 2 on the same self-care repository, wrapped in the outer
            // RetryTask with last argument 1.
            RetryTask retry = new RetryTask(2, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetSupplementaryPlanList) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseGetSupplementaryPlanList) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseGetSupplementaryPlanList) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetSupplementaryPlanListReLogin(repository, callback,
                        null));
                  return;
               }
            }
         }
         // This is the last branch that can report a body-level error. Past it only the HTTP error
         // text remains.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetSupplementaryPlanList) response.body()).getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(((ResponseGetSupplementaryPlanList) response.body()).getErrorCode())) {
                  errorCode = ((ResponseGetSupplementaryPlanList) response.body()).getErrorCode();
               }
               String displayResponseMessage = ((ResponseGetSupplementaryPlanList) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
               return;
            }
         }
         // The Gson parse may throw on non-JSON error text. That exception, like the null check,
         // ends in the catch.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 15, PUK code. It retries through RetryTask kind 3. A "-1" error carries the body's own
    * error code when that is non-empty.
    */
   private final void handlePukCode(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            // Inner RetryTask kind 3. This handler reports nothing on the retry path, like the
            // other token branches.
            RetryTask retry = new RetryTask(3, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponsePukCode) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponsePukCode) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponsePukCode) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PukCodeReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponsePukCode) response.body()).getResponseCode(), "-1", true)) {
               // The error code is read unconditionally and replaced by "-1" only when null or
               // empty. The outcome matches the default-then-override form used in kinds 5, 7, 12,
               // 13 and 14.
               String errorCode = ((ResponsePukCode) response.body()).getErrorCode();
               String displayResponseMessage = ((ResponsePukCode) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody(TextUtils.isEmpty(errorCode) ? "-1" : errorCode, displayResponseMessage));
               return;
            }
         }
         // Reached for error statuses and for 200 bodies with an unrecognised code. The latter end
         // in onErrorInfo through the catch.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 16, inner RetryTask kind 4, on a SelfCareRepository. A "-1" error always carries "-1"
    * and drops any body error code.
    */
   private final void handlePurchaseHistory(Call call, Response response) {
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
            RetryTask retry = new RetryTask(4, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetPurchaseHistory) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseGetPurchaseHistory) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseGetPurchaseHistory) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseHistoryReLogin(repository, callback, null));
                  return;
               }
            }
         }
         // Example: a 200 body with code "-1" and error code "X" is reported as onError("-1",
         // message). The "X" is not passed on here.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetPurchaseHistory) response.body()).getResponseCode(), "-1", true)) {
               String displayResponseMessage = ((ResponseGetPurchaseHistory) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         // The body is serialized even when it is null, giving "null" as the message. Callers
         // cannot tell from the message alone whether a body existed.
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Kind 18 fetches the RM e-wallet list through YosSimRegistrationRepository. It uses the YOS
    * variants of the auth and 735 checks and YosRetryTask kind 1. It passes 0 as the last
    * RetryTask argument where the self-care handlers pass 1.
    */
   private final void handleYosRmEWalletList(Call call, Response response) {
      // The owner is cast to YosSimRegistrationRepository. A kind 18 adapter built with a
      // self-care owner fails here.
      YosSimRegistrationRepository repository = (YosSimRegistrationRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.callback;
      try {
         String errorStr = "";
         if (response.errorBody() != null) {
            ResponseBody body = response.errorBody();
            errorStr = body.string();
         }
         if (response.code() == 401 && BaseRepository.isMyosAuthError(errorStr)) {
            YosRetryTask retry = new YosRetryTask(1, callback, repository);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
            return;
         }
         // The success and re-login steps mirror the self-care handlers. Only the auth test and
         // the retry wiring above differ.
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetRMEwalletList) response.body()).getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         if (response.body() != null) {
            BaseResponse baseResponse = (ResponseGetRMEwalletList) response.body();
            if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
               BaseResponse codeResponse = (ResponseGetRMEwalletList) response.body();
               if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                  BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetYosRmEWalletListReLogin(repository, callback, null));
                  return;
               }
            }
         }
         if (response.code() == 200 && response.body() != null) {
            if (StringsKt.equals(((ResponseGetRMEwalletList) response.body()).getResponseCode(), "-1", true)) {
               // Both branches return after one onError, so the result is the same as the
               // default-then-override form: a non-empty body code is passed on, otherwise "-1" is
               // used.
               if (!TextUtils.isEmpty(((ResponseGetRMEwalletList) response.body()).getErrorCode())) {
                  String errorCode = ((ResponseGetRMEwalletList) response.body()).getErrorCode();
                  String displayResponseMessage = ((ResponseGetRMEwalletList) response.body()).getDisplayResponseMessage();
                  callback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                  return;
               }
               String displayResponseMessage = ((ResponseGetRMEwalletList) response.body()).getDisplayResponseMessage();
               callback.onError(new ResponseErrorBody("-1", displayResponseMessage));
               return;
            }
         }
         // Error text from a non-2xx response is parsed here. If that parse or the null check
         // fails, the catch reports ErrorInfo instead.
         MyYes4G app = MyYes4G.instance;
         ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
         Objects.requireNonNull(errorBody);
         callback.onError(errorBody);
      } catch (Exception e) {
         MyYes4G app = MyYes4G.instance;
         String bodyJson = app.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = e;
         info.message = bodyJson;
         callback.onErrorInfo(info);
         e.printStackTrace();
      }
   }

   /**
    * Retrofit calls this for network failures and for unexpected exceptions while creating the
    * request or processing the response, so there is no HTTP status or body to inspect here.
    */
   @Override
   public final void onFailure(Call call, Throwable e) {
      int kind = this.kind;
      Object owner = this.owner;
      Object callback = this.callback;
      switch (kind) {
         // Kind 0 notifies owner rather than callback, because in this kind owner is the Handler.
         case 0:
            ((Handler) owner).onFailure(e);
            return;
         // Kinds 1 to 16 and 18 all forward the throwable unchanged. Each separate case only
         // repeats the cast to ResultCallback, so adding a kind with the same behaviour needs no
         // new case.
         case 1:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 2:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 3:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 4:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 5:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 6:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 7:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 8:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 9:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 10:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 11:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 12:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 13:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 14:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 15:
            ((ResultCallback) callback).onFailure(e);
            return;
         case 16:
            ((ResultCallback) callback).onFailure(e);
            return;
         // The CRM ticket kind never forwards the throwable. It builds an SCRM error from the
         // repository's default code and a string resource, the pair its onResponse uses when
         // nothing else matches, so the caller sees a network failure as an ordinary error and the
         // exception is dropped.
         case 17:
            {
               String defaultErrorCode = ((CrmTicketRepository) owner).defaultErrorCode;
               Context context = MyYes4G.instance;
               String string = context.getString(2131886414);
               ((ResultCallback) callback).onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
               return;
            }
         case 18:
            ((ResultCallback) callback).onFailure(e);
            return;
         // Any other kind, negative ones included, also forwards the throwable. The cast here must
         // match the default branch of onResponse.
         default:
            ((ResultCallback) callback).onFailure(e);
            return;
      }
   }

   /**
    * Retrofit calls this for every HTTP status, not only 2xx, so each branch checks the status
    * itself. errorStr and errorCode below are shared only by the inline cases; the private
    * handlers declare their own.
    */
   @Override
   public final void onResponse(Call call, Response response) {
      int kind = this.kind;
      String errorStr = "";
      String errorCode = "-1";
      Object callback = this.callback;
      Object owner = this.owner;
      switch (kind) {
         // A 401 goes straight to onUnauthorized. This kind neither reads the error body nor runs
         // an auth test, unlike every other kind.
         case 0:
            {
               BaseRepository repository = (BaseRepository) callback;
               Handler task = (Handler) owner;
               try {
                  if (response.code() == 401) {
                     task.onUnauthorized();
                  } else {
                     if (response.body() != null) {
                        BaseResponse loginResponse = (ResponseLogin) response.body();
                        // Success needs response code "0", status 200 and a true login status. A
                        // "0" body with a false login status skips this branch, fails the "-1"
                        // test and ends in onError.
                        if (StringsKt.equals(loginResponse != null ? loginResponse.getResponseCode() : null, "0", true)
                              && response.code() == 200) {
                           if (((ResponseLogin) response.body()).isLoginStatus()) {
                              MyYes4G app = MyYes4G.instance;
                              ResponseLogin login = (ResponseLogin) response.body();
                              // The session id and message key are saved under these two
                              // preference keys. Then the repository's disposables are
                              // initialized, and only then does onSuccess run.
                              PrefUtils.saveString(app, "session_id", login != null ? login.getSessionId() : null);
                              MyYes4G app1 = MyYes4G.instance;
                              ResponseLogin login1 = (ResponseLogin) response.body();
                              PrefUtils.saveString(app1, "message_key", login1 != null ? login1.getMessageKey() : null);
                              repository.getDisposables().initialize();
                              task.onSuccess();
                              return;
                           }
                        }
                     }
                     // Checked again independently, so a login body with "-1" may start re-login
                     // even when its HTTP status is not 200.
                     if (response.body() != null) {
                        BaseResponse loginResponse = (ResponseLogin) response.body();
                        if (StringsKt.equals(loginResponse != null ? loginResponse.getResponseCode() : null, "-1", true)) {
                           BaseResponse codeResponse = (ResponseLogin) response.body();
                           String loginErrorCode = codeResponse != null ? codeResponse.getErrorCode() : null;
                           if (BaseRepository.isMyosCode735(loginErrorCode)) {
                              // This re-login task takes the repository and the Handler rather
                              // than a ResultCallback, matching the role swap of this kind.
                              BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReLoginRetry(repository, task, null));
                              return;
                           }
                        }
                     }
                     // Every other outcome reaches onError without details, including a non-401
                     // error status and a body with an unknown code; the error body is never read
                     // in this kind.
                     task.onError();
                  }
               } catch (Exception e) {
                  // No stack trace is printed in this kind. The exception reaches the Handler only
                  // through ErrorInfo, with the body serialized to JSON as its message.
                  MyYes4G app = MyYes4G.instance;
                  String bodyJson = app.getGson().toJson(response.body());
                  ErrorInfo info = new ErrorInfo();
                  info.exception = e;
                  info.message = bodyJson;
                  task.onErrorInfo(info);
               }
               return;
            }
         // Voucher redemption eligibility on a SelfCareRepository, follow-up adapter kind 19. Here
         // the 401 retry sits in an if/else, so the rest of the ladder runs only in the else
         // branch, with the same effect as the early return in the private handlers.
         case 1:
            {
               SelfCareRepository repository = (SelfCareRepository) owner;
               ResultCallback voucherCallback = (ResultCallback) callback;
               try {
                  if (response.errorBody() != null) {
                     ResponseBody body = response.errorBody();
                     errorStr = body.string();
                  }
                  if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
                     ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(19, voucherCallback, repository);
                     BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
                  } else {
                     // Success requires status 200, a body and response code "0". The whole body
                     // is handed to the callback.
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseCheckVoucherRedemptionEligibility) response.body()).getResponseCode(), "0", true)) {
                           voucherCallback.success(response.body());
                           return;
                        }
                     }
                     // Re-login is chosen before the "-1" error branch. A "-1" body passing the
                     // 735 test does not reach onError.
                     if (response.body() != null) {
                        BaseResponse baseResponse = (ResponseCheckVoucherRedemptionEligibility) response.body();
                        if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
                           BaseResponse codeResponse = (ResponseCheckVoucherRedemptionEligibility) response.body();
                           if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                              BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckVoucherRedemptionEligibilityReLogin(repository,
                                    voucherCallback, null));
                              return;
                           }
                        }
                     }
                     // The shared errorCode still holds "-1" at this point. It is replaced only by
                     // a non-empty body error code.
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseCheckVoucherRedemptionEligibility) response.body()).getResponseCode(), "-1", true)) {
                           if (!TextUtils.isEmpty(((ResponseCheckVoucherRedemptionEligibility) response.body())
                                 .getErrorCode())) {
                              errorCode = ((ResponseCheckVoucherRedemptionEligibility) response.body()).getErrorCode();
                           }
                           String displayResponseMessage = ((ResponseCheckVoucherRedemptionEligibility) response.body())
                                 .getDisplayResponseMessage();
                           voucherCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                           return;
                        }
                     }
                     // Reached for error statuses not handled above and for 200 bodies with
                     // another code. The latter parse the empty errorStr and end in the catch.
                     MyYes4G app = MyYes4G.instance;
                     ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
                     Objects.requireNonNull(errorBody);
                     voucherCallback.onError(errorBody);
                  }
               } catch (Exception e) {
                  // The body is serialized for ErrorInfo; for a non-2xx response it is null and
                  // the message is "null".
                  MyYes4G app = MyYes4G.instance;
                  String bodyJson = app.getGson().toJson(response.body());
                  ErrorInfo info = new ErrorInfo();
                  info.exception = e;
                  info.message = bodyJson;
                  voucherCallback.onErrorInfo(info);
                  e.printStackTrace();
               }
               return;
            }
         // OTP generation, follow-up adapter kind 20. The body is read as ResponseDoGenerateOtp
         // throughout, without the BaseResponse view the other branches use for the "-1" test.
         case 2:
            {
               SelfCareRepository repository = (SelfCareRepository) owner;
               ResultCallback otpCallback = (ResultCallback) callback;
               try {
                  if (response.errorBody() != null) {
                     ResponseBody body = response.errorBody();
                     errorStr = body.string();
                  }
                  if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
                     ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(20, otpCallback, repository);
                     BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
                  } else {
                     // A "0" body under status 200 is the only success. The callback gets the OTP
                     // response object itself.
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseDoGenerateOtp) response.body()).getResponseCode(), "0", true)) {
                           otpCallback.success(response.body());
                           return;
                        }
                     }
                     // The 735 test reads the error code straight from the OTP response. When it
                     // passes, re-login starts and no callback method runs here.
                     if (response.body() != null) {
                        ResponseDoGenerateOtp otp = (ResponseDoGenerateOtp) response.body();
                        if (StringsKt.equals(otp != null ? otp.getResponseCode() : null, "-1", true)) {
                           ResponseDoGenerateOtp codeOtp = (ResponseDoGenerateOtp) response.body();
                           if (BaseRepository.isMyosCode735(codeOtp != null ? codeOtp.getErrorCode() : null)) {
                              BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GenerateOtpForCashOutReLogin(repository,
                                    otpCallback, null));
                              return;
                           }
                        }
                     }
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseDoGenerateOtp) response.body()).getResponseCode(), "-1", true)) {
                           // A non-empty body error code overwrites the shared errorCode, which
                           // starts as "-1" in every onResponse call.
                           if (!TextUtils.isEmpty(((ResponseDoGenerateOtp) response.body()).getErrorCode())) {
                              errorCode = ((ResponseDoGenerateOtp) response.body()).getErrorCode();
                           }
                           String displayResponseMessage = ((ResponseDoGenerateOtp) response.body())
                                 .getDisplayResponseMessage();
                           otpCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                           return;
                        }
                     }
                     // Error text from a failed status is parsed here. An empty text from a 2xx
                     // response produces null and the catch reports ErrorInfo.
                     MyYes4G app = MyYes4G.instance;
                     ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
                     Objects.requireNonNull(errorBody);
                     otpCallback.onError(errorBody);
                  }
               } catch (Exception e) {
                  MyYes4G app = MyYes4G.instance;
                  String bodyJson = app.getGson().toJson(response.body());
                  ErrorInfo info = new ErrorInfo();
                  info.exception = e;
                  info.message = bodyJson;
                  otpCallback.onErrorInfo(info);
                  e.printStackTrace();
               }
               return;
            }
         // Auto reload status on an AccountServiceRepository, follow-up adapter kind 21. A "-1"
         // error passes on a non-empty body error code.
         case 3:
            {
               AccountServiceRepository repository = (AccountServiceRepository) owner;
               ResultCallback reloadCallback = (ResultCallback) callback;
               try {
                  if (response.errorBody() != null) {
                     ResponseBody body = response.errorBody();
                     errorStr = body.string();
                  }
                  if (response.code() == 401 && BaseRepository.isScareAuthError(errorStr)) {
                     ViewModelCallbackAdapter retry = new ViewModelCallbackAdapter(21, reloadCallback, repository);
                     BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
                  } else {
                     // Cast to ResponseGetAutoReloadStatus. A body of another type throws
                     // ClassCastException inside the try and is reported as ErrorInfo.
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseGetAutoReloadStatus) response.body()).getResponseCode(), "0", true)) {
                           reloadCallback.success(response.body());
                           return;
                        }
                     }
                     // Re-login is checked on any non-null body regardless of status, as in the
                     // other kinds.
                     if (response.body() != null) {
                        BaseResponse baseResponse = (ResponseGetAutoReloadStatus) response.body();
                        if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
                           BaseResponse codeResponse = (ResponseGetAutoReloadStatus) response.body();
                           if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                              BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAutoReloadStatusReLogin(repository,
                                    reloadCallback, null));
                              return;
                           }
                        }
                     }
                     // Example: a 200 body with code "-1", error code "R1" and a display message
                     // gives onError("R1", message).
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseGetAutoReloadStatus) response.body()).getResponseCode(), "-1", true)) {
                           if (!TextUtils.isEmpty(((ResponseGetAutoReloadStatus) response.body()).getErrorCode())) {
                              errorCode = ((ResponseGetAutoReloadStatus) response.body()).getErrorCode();
                           }
                           String displayResponseMessage = ((ResponseGetAutoReloadStatus) response.body())
                                 .getDisplayResponseMessage();
                           reloadCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                           return;
                        }
                     }
                     // Reached for error statuses and unexpected codes. Unexpected codes under 200
                     // end in the catch.
                     MyYes4G app = MyYes4G.instance;
                     ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
                     Objects.requireNonNull(errorBody);
                     reloadCallback.onError(errorBody);
                  }
               } catch (Exception e) {
                  MyYes4G app = MyYes4G.instance;
                  String bodyJson = app.getGson().toJson(response.body());
                  ErrorInfo info = new ErrorInfo();
                  info.exception = e;
                  info.message = bodyJson;
                  reloadCallback.onErrorInfo(info);
                  e.printStackTrace();
               }
               return;
            }
         // Kinds 4 through 16 each hand off to their own private handler, which keeps its own
         // locals and repeats the ladder with its own response type.
         case 4:
            handleAutoRenewalStatus(call, response);
            return;
         case 5:
            handleCallForwardDetails(call, response);
            return;
         case 6:
            handleCashOutBankList(call, response);
            return;
         case 7:
            handleGeneratedBills(call, response);
            return;
         case 8:
            handlePreviousCashOutDetails(call, response);
            return;
         case 9:
            handleReferralDetails(call, response);
            return;
         case 10:
            handleRewardsHistory(call, response);
            return;
         case 11:
            handleRewardsRedeemHistory(call, response);
            return;
         case 12:
            handleRmEWalletList(call, response);
            return;
         case 13:
            handleSecurityId(call, response);
            return;
         case 14:
            handleSupplementaryPlanList(call, response);
            return;
         case 15:
            handlePukCode(call, response);
            return;
         case 16:
            handlePurchaseHistory(call, response);
            return;
         // CRM ticket responses use another shape: a status string is compared with the
         // repository's successStatus and failedStatus fields instead of "0" and "-1". No
         // ErrorInfo is ever produced in this kind.
         case 17:
            {
               ResultCallback scrmCallback = (ResultCallback) callback;
               CrmTicketRepository scrmRepository = (CrmTicketRepository) owner;
               // Read before the try so the catch can use it too. The same default code is used in
               // onFailure for this kind.
               String defaultErrorCode = scrmRepository.defaultErrorCode;
               try {
                  if (response.errorBody() != null) {
                     ResponseBody body = response.errorBody();
                     errorStr = body.string();
                  }
                  // The token check here is isTokenExpired, and it launches
                  // UpdateFlagInstalledTokenRetry directly on the IO dispatcher, with no RetryTask
                  // wrapper and no callback notification at this point.
                  if (response.code() == 401 && BaseRepository.isTokenExpired(errorStr)) {
                     BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateFlagInstalledTokenRetry(scrmCallback, scrmRepository, null));
                  } else {
                     // Success also requires isSuccessful, which status 200 already implies. The
                     // status comparison ignores case.
                     if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
                        if (StringsKt.equals(((BaseResponseSCRM) response.body()).getResponseStatus(), scrmRepository.successStatus, true)) {
                           scrmCallback.success(response.body());
                           return;
                        }
                     }
                     // A failed status passes on the body's own error code and response message,
                     // with no fallback when that code is empty.
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((BaseResponseSCRM) response.body()).getResponseStatus(), scrmRepository.failedStatus, true)) {
                           String scrmErrorCode = ((BaseResponseSCRM) response.body()).getErrorCode();
                           String responseMessage = ((BaseResponseSCRM) response.body()).getResponseMessage();
                           scrmCallback.onError(new ResponseErrorBodySCRM(scrmErrorCode, responseMessage));
                           return;
                        }
                     }
                     // Every remaining case ends here, including non-2xx responses and a 200 with
                     // an unknown status. The error text is read but used only by the token test.
                     Context context = MyYes4G.instance;
                     String string = context.getString(2131886414);
                     scrmCallback.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
                  }
               } catch (Exception e) {
                  // Exceptions fold into the same default error as above rather than ErrorInfo, so
                  // callers of this kind never see the exception object.
                  e.printStackTrace();
                  Context context = MyYes4G.instance;
                  String string = context.getString(2131886414);
                  scrmCallback.onError(new ResponseErrorBodySCRM(defaultErrorCode, string));
               }
               return;
            }
         case 18:
            // Kind 18 is the only YOS kind with its own case. Every unlisted kind goes to the
            // default below.
            handleYosRmEWalletList(call, response);
            return;
         // The default covers every kind without its own case, in practice the university list. It
         // expects a YosSimRegistrationRepository owner and a ResultCallback.
         default:
            {
               // Cast before the try. A kind that lands here by mistake with other owner types
               // throws from onResponse instead of reporting an error.
               YosSimRegistrationRepository repository = (YosSimRegistrationRepository) owner;
               ResultCallback universityCallback = (ResultCallback) callback;
               try {
                  if (response.errorBody() != null) {
                     ResponseBody body = response.errorBody();
                     errorStr = body.string();
                  }
                  // YOS requests use the YOS auth test and YosRetryTask kind 2, and pass 0 as the
                  // last RetryTask argument.
                  if (response.code() == 401 && BaseRepository.isMyosAuthError(errorStr)) {
                     YosRetryTask retry = new YosRetryTask(2, universityCallback, repository);
                     BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
                  } else {
                     // The success test is the same as in the other kinds. The callback receives
                     // the university list response object.
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseGetUniversityList) response.body()).getResponseCode(), "0", true)) {
                           universityCallback.success(response.body());
                           return;
                        }
                     }
                     // The re-login task receives the YOS repository and callback. The adapter
                     // then returns without further notification.
                     if (response.body() != null) {
                        BaseResponse baseResponse = (ResponseGetUniversityList) response.body();
                        if (StringsKt.equals(baseResponse != null ? baseResponse.getResponseCode() : null, "-1", true)) {
                           BaseResponse codeResponse = (ResponseGetUniversityList) response.body();
                           if (BaseRepository.isMyosCode735(codeResponse != null ? codeResponse.getErrorCode() : null)) {
                              BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetUniversityListReLogin(repository,
                                    universityCallback, null));
                              return;
                           }
                        }
                     }
                     // A "-1" under status 200 is reported with the shared errorCode, replaced by
                     // the body's code only when that is not empty.
                     if (response.code() == 200 && response.body() != null) {
                        if (StringsKt.equals(((ResponseGetUniversityList) response.body()).getResponseCode(), "-1", true)) {
                           if (!TextUtils.isEmpty(((ResponseGetUniversityList) response.body()).getErrorCode())) {
                              // toString on a String returns the same text, so the result matches
                              // the other handlers.
                              errorCode = ((ResponseGetUniversityList) response.body()).getErrorCode().toString();
                           }
                           String displayResponseMessage = ((ResponseGetUniversityList) response.body())
                                 .getDisplayResponseMessage();
                           universityCallback.onError(new ResponseErrorBody(errorCode, displayResponseMessage));
                           return;
                        }
                     }
                     // Error text from non-2xx responses is parsed here. An empty text from a 2xx
                     // response gives null, and the catch reports ErrorInfo.
                     MyYes4G app = MyYes4G.instance;
                     ResponseErrorBody errorBody = app.getGson().fromJson(errorStr, ResponseErrorBody.class);
                     Objects.requireNonNull(errorBody);
                     universityCallback.onError(errorBody);
                  }
               } catch (Exception e) {
                  // As in the other ResultCallback kinds, the exception and the serialized body go
                  // to onErrorInfo, followed by a printed stack trace.
                  MyYes4G app = MyYes4G.instance;
                  String bodyJson = app.getGson().toJson(response.body());
                  ErrorInfo info = new ErrorInfo();
                  info.exception = e;
                  info.message = bodyJson;
                  universityCallback.onErrorInfo(info);
                  e.printStackTrace();
               }
               return;
            }
      }
   }
}
