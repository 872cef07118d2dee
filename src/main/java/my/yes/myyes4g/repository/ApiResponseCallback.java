/*
 * Handles Retrofit responses and failures for many API calls, picking the behaviour by the
 * requestType set at construction. The four Object fields hold each call's repository, callback
 * and arguments, and their roles change per type, so the constructor used, the handler's casts and
 * the onFailure case must all agree. Most handlers read the error body and answer a 401 auth error
 * by requesting a token with a queued retry. They accept HTTP 200 with responseCode "0", relaunch
 * the call on an IO coroutine for one error code, and otherwise report a ResponseErrorBody.
 * Handler exceptions go to onException, or to onScrmError for ticket calls.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import kotlin.text.Regex;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO;
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData;
import my.yes.myyes4g.webservices.response.BaseResponse;
import my.yes.myyes4g.webservices.response.ResponseErrorBody;
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM;
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM;
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess;
import my.yes.myyes4g.webservices.response.ytlservice.cancelprebookedpass.ResponseCancelPreBookedPass;
import my.yes.myyes4g.webservices.response.ytlservice.checkeverifystatus.ResponseCheckEVerifyStatus;
import my.yes.myyes4g.webservices.response.ytlservice.everify.ResponseEVerify;
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus;
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck;
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails;
import my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist.ResponseGetTargetBundlePlanConversionList;
import my.yes.myyes4g.webservices.response.ytlservice.login.ResponseLogin;
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet;
import my.yes.myyes4g.webservices.response.ytlservice.purchasereloadcard.ResponsePurchaseReloadCard;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;
import my.yes.myyes4g.webservices.response.ytlservice.referralcode.ResponseVerifyReferralCode;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList;
import my.yes.myyes4g.webservices.response.ytlservice.resubmitmnp.ResponseResubmitMnp;
import my.yes.myyes4g.webservices.response.ytlservice.saveprebookroamingpass.ResponseSavePreBookRoamingPassDetails;
import my.yes.myyes4g.webservices.response.ytlservice.simreplacementfulfilment.ResponseSimReplacementFulfilmentWithoutPayment;
import my.yes.myyes4g.webservices.response.ytlservice.updateautorenewal.ResponseUpdateAutoRenewalStatus;
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails;
import my.yes.myyes4g.webservices.response.ytlservice.uploadsupportingdoc.ResponseUploadSupportingDocuments;
import my.yes.myyes4g.webservices.response.ytlservice.verifysecurityidofreceiver.ResponseVerifySecurityIdOfReceiver;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AppConfig;
import unnamed.CrmTicketRepository;
import unnamed.DateFormatter;
import unnamed.ErrorInfo;
import unnamed.LoginRepository;
import unnamed.MultiRoleHolder;
import unnamed.AccountServiceRepository;
import unnamed.SelfCareRepository;
import unnamed.PendingRequest;
import unnamed.ResultCallback;
import unnamed.RetryTask;
import unnamed.SessionManager;
import unnamed.StringUtils;
import unnamed.TextCodec;
import unnamed.YosSimRegistrationRepository;
import unnamed.YtlServiceRepository;

/**
 * Implements Callback<T>, but onResponse and every handler take a raw Response and cast
 * response.body() to the class expected for the current requestType. A body of another class
 * throws ClassCastException inside the handler's try block, and the catch turns it into an error
 * report instead of letting it escape into Retrofit.
 */
public final class ApiResponseCallback<T> implements Callback<T> {
   // Selects which API call this callback handles.
   public final int requestType;
   /**
    * Role depends on requestType: the repository for 12, 13 and the default branch; the result
    * callback for 4, 6, 7, 16 and 22; a File for 23; an AddonPriceDetailDTO for 3; and a String
    * for 0, 1, 2, 5, 8 to 11, 14, 15 and 17 to 21.
    */
   public final Object primaryRef;
   /**
    * Holds the result callback for requestType 0, 3, 12, 13, 21 and the default branch, and the
    * repository that issued the call for every other type, including a CrmTicketRepository for 16
    * to 18.
    */
   public final Object owner;
   /**
    * A String request argument for most types; the exceptions are requestType 3, where it holds
    * the SelfCareRepository, and requestType 23, where it holds the result callback.
    */
   public final Object requestParam;
   /**
    * Holds the result callback for requestType 1, 2, 5, 8 to 11, 14, 15 and 17 to 20; a Boolean
    * for 4, 6 and 22; the LoginRepository for 0; the wallet content data for 12 and 13; an
    * ArrayList for 16; the repository for 21; a PreBookRoamingPassDetails for 7; a
    * PlanUpgradePriceDetailDTO for 3; and a SIMRegistrationData for 23 and the default branch.
    */
   public final Object payload;

   /**
    * Sets requestType 24, which matches no case in onResponse or onFailure, so both use their
    * default branches. Those branches read the repository from primaryRef, the callback from
    * owner, the SIMRegistrationData from payload and the String from requestParam, exactly as
    * stored here.
    */
   public ApiResponseCallback(YosSimRegistrationRepository primaryRef, ResultCallback owner, SIMRegistrationData payload, String requestParam) {
      this.requestType = 24;
      this.primaryRef = primaryRef;
      this.owner = owner;
      this.payload = payload;
      this.requestParam = requestParam;
   }

   /**
    * Handles requestType 3. After reading the error body it tests, in order: a 401 auth error,
    * success, an isScareCode739 retry, a 200 reply with responseCode "-1", and finally the parsed
    * error body. The first match reports and returns, so reordering these blocks changes which
    * outcome wins when several conditions hold at once.
    */
   private void handlePriceDetailsWithEligibleCheck(Call call, Response response) {
      // For this type the repository is in requestParam and the callback in owner, matching the
      // SelfCareRepository constructor that sets requestType 3 and case 3 of onFailure.
      SelfCareRepository repository = (SelfCareRepository) this.requestParam;
      ResultCallback callback = (ResultCallback) this.owner;
      try {
         // Starts empty so the 401 test and the final Gson parse always get a String. An OkHttp
         // ResponseBody can be read only once, so its text is captured here a single time and
         // reused by every later branch.
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 whose error text is accepted by isScareAuthError is not reported to the caller.
         // Instead the call's arguments are packed into a MultiRoleHolder and handed, inside a
         // RetryTask, to requestTokenAlt. Any other 401 falls through to the later checks.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            AddonPriceDetailDTO addonPrice = (AddonPriceDetailDTO) this.primaryRef;
            PlanUpgradePriceDetailDTO planPrice = (PlanUpgradePriceDetailDTO) this.payload;
            // The trailing 19 is the holder's own tag and is not this callback's requestType of 3.
            // The argument order of MultiRoleHolder also varies between call types, so copy it
            // from the matching handler when adding a new one.
            MultiRoleHolder retry = new MultiRoleHolder(callback, repository, addonPrice, planPrice, 19);
            // The last RetryTask argument is 1 here; in this class 1 goes with every
            // isScareAuthError path and 0 with every isMyosAuthError path.
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         // Success needs all three: HTTP 200, a non-null body and responseCode "0". A 200 with
         // responseCode "-1" continues to the checks below.
         if (response.code() == 200 && response.body() != null) {
            ResponseGetPriceDetailsWithEligibleCheck body = (ResponseGetPriceDetailsWithEligibleCheck) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // Default code, kept when the body's own error code is empty.
         String errorCode = "-1";
         // No HTTP code is tested here, so any reply with a parsed body, responseCode "-1" and an
         // error code accepted by isScareCode739 is retried instead of being reported, whatever
         // its status code.
         if (response.body() != null) {
            BaseResponse body = (ResponseGetPriceDetailsWithEligibleCheck) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               // A new CoroutineScope on Dispatchers.IO is made for each retry and not stored, so
               // nothing in this class can cancel the relaunched call.
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               AddonPriceDetailDTO addonPrice = (AddonPriceDetailDTO) this.primaryRef;
               PlanUpgradePriceDetailDTO planPrice = (PlanUpgradePriceDetailDTO) this.payload;
               // The retry coroutine gets the same repository, both DTOs and the same callback, so
               // its result reaches the caller that started the request; this handler returns
               // without reporting anything itself.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetAddonOrPlanPriceDetailsWithEligibleCheckRetry(repository,
                     addonPrice, planPrice, callback, null));
               return;
            }
         }
         // Reached by a 200 whose responseCode is "-1" with an error code that isScareCode739
         // rejects, or by any other responseCode. Only "-1" is reported here; other codes fall to
         // the error-body parse.
         if (response.code() == 200 && response.body() != null) {
            ResponseGetPriceDetailsWithEligibleCheck body = (ResponseGetPriceDetailsWithEligibleCheck) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               // Example: an empty errorCode keeps "-1", errorCode "123" replaces it, and the
               // body's display message is passed in both cases.
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         // Last resort for non-200 replies and unmatched response codes: the raw error text is
         // parsed into ResponseErrorBody with the application's Gson instance. Malformed JSON
         // makes Gson throw, and the catch below reports it through onException.
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         // The body, if any, is serialized back to JSON so the report carries what the server
         // returned next to the exception; the stack trace is printed after the callback has been
         // told.
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 4 with the same check order as handlePriceDetailsWithEligibleCheck. The
    * callback is in primaryRef and the repository in owner, and the request String and Boolean
    * flag come from requestParam and payload.
    */
   private void handleTargetBundlePlanConversionList(Call call, Response response) {
      String param = (String) this.requestParam;
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.primaryRef;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isScareAuthError queues a retry holder tagged 20, rebuilt from the
         // same String and Boolean, before requesting a token.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            Boolean flag = (Boolean) this.payload;
            MultiRoleHolder retry = new MultiRoleHolder(callback, repository, param, flag, 20);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         // Only HTTP 200 with responseCode "0" counts as success.
         if (response.code() == 200 && response.body() != null) {
            ResponseGetTargetBundlePlanConversionList body = (ResponseGetTargetBundlePlanConversionList) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // Default error code, replaced only by a non-empty code from the body.
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse body = (ResponseGetTargetBundlePlanConversionList) response.body();
            // A "-1" body whose code isScareCode739 accepts relaunches the call on a fresh IO
            // scope and reports nothing here.
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               Boolean flag = (Boolean) this.payload;
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetTargetBundlePlanConversionListRetry(repository,
                     param, flag, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's error code, or "-1" when that code is
         // empty, together with the display message.
         if (response.code() == 200 && response.body() != null) {
            ResponseGetTargetBundlePlanConversionList body = (ResponseGetTargetBundlePlanConversionList) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         // Every other outcome is built from the error text read at the start.
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         // Exceptions from reading, casting or parsing are wrapped in ErrorInfo with the
         // serialized body.
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 5 with the shared SelfCareRepository check order. A success without a
    * display value, and every reported error, also carry an event-tracking string that records the
    * time, an app version label, the request rebuilt as JSON and the response.
    */
   private void handlePurchaseReloadCard(Call call, Response response) {
      // For this type primaryRef holds the price String, requestParam the other request String and
      // payload the callback.
      String price = (String) this.primaryRef;
      String param = (String) this.requestParam;
      ResultCallback callback = (ResultCallback) this.payload;
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 auth error queues the retry and returns without telling the caller.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            // This holder takes its tag, 21, before the callback, unlike the holders for
            // requestType 3 and 4.
            MultiRoleHolder retry = new MultiRoleHolder(21, callback, repository, param, price);
            // Unlike the other 401 paths for SelfCareRepository and AccountServiceRepository,
            // RetryTask gets true as its first argument.
            BaseRepository.requestTokenAlt(new RetryTask(true, repository, retry, 1));
            return;
         }
         // Success still needs HTTP 200, a body and responseCode "0".
         if (response.code() == 200 && response.body() != null) {
            ResponsePurchaseReloadCard body = (ResponsePurchaseReloadCard) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               // The same body is cast again; it cannot be null here because the outer check
               // already required response.body() != null.
               ResponsePurchaseReloadCard card = (ResponsePurchaseReloadCard) response.body();
               String displayValue = null;
               // This check and the one below only guard the cast result.
               if (card != null) {
                  displayValue = card.getReloadCardDisplayValue();
               }
               // Tracking content is added only when getReloadCardDisplayValue is null or empty; a
               // card with a display value goes to the callback unchanged.
               if ((displayValue == null || displayValue.length() == 0) && card != null) {
                  // The pattern dd MMM yyyy hh:mm:ss aa gives a 12-hour time followed by an AM/PM
                  // marker.
                  String date = DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa");
                  // This callback does not keep the request object, so
                  // SelfCareRepository.buildReloadCardRequest rebuilds it from the same two
                  // Strings before Gson serializes it for the record.
                  String requestJson = MyYes4G.instance.getGson().toJson(SelfCareRepository.buildReloadCardRequest(param, price));
                  // Parts are joined with "---" in the order Date, App Version, API Request, API
                  // Response, each label followed by its value.
                  card.setEventTrackingContent("Date---" + date
                        + "---App Version---2.0.533---API Request---" + requestJson + "---API Response---"
                        + MyYes4G.instance.getGson().toJson(response.body()));
               }
               // The card is passed whether or not tracking content was set.
               callback.success(card);
               return;
            }
         }
         String errorCode = "-1";
         // Same isScareCode739 retry as the other SelfCareRepository handlers, with no tracking
         // string.
         if (response.body() != null) {
            BaseResponse body = (ResponsePurchaseReloadCard) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               // The retry receives param before price, the reverse of the holder built for the
               // 401 path.
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PurchaseReloadCardRetry(repository, param, price,
                     callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" is reported with the body's code or "-1", plus a tracking
         // string whose response part is the serialized body.
         if (response.code() == 200 && response.body() != null) {
            ResponsePurchaseReloadCard body = (ResponsePurchaseReloadCard) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               // Time of the failure, in the same pattern as the success record.
               String date = DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa");
               String requestJson = MyYes4G.instance.getGson().toJson(SelfCareRepository.buildReloadCardRequest(param, price));
               // Same four-part layout as the success record.
               String trackingContent = "Date---" + date + "---App Version---2.0.533---API Request---" + requestJson
                     + "---API Response---" + MyYes4G.instance.getGson().toJson(response.body());
               // Tracking is set on the error object so the caller receives it with the code and
               // message.
               ResponseErrorBody errorResponse = new ResponseErrorBody(errorCode, body.getDisplayResponseMessage());
               errorResponse.setEventTrackingContent(trackingContent);
               callback.onErrorResponse(errorResponse);
               return;
            }
         }
         // For replies that reach this point the response part is the raw error text, not a
         // serialized body, since no parsed body applied.
         String date = DateFormatter.format(System.currentTimeMillis(), "dd MMM yyyy hh:mm:ss aa");
         // The request is rebuilt and serialized again for this record.
         String trackingContent = "Date---" + date + "---App Version---2.0.533---API Request---"
               + MyYes4G.instance.getGson().toJson(SelfCareRepository.buildReloadCardRequest(param, price))
               + "---API Response---" + errorJson;
         // Gson returns null for empty input, which is what errorJson holds when the server sent
         // no error body. The check below swaps in a ResponseErrorBody with code "-1" and an empty
         // message so the tracking string can still be set.
         ResponseErrorBody errorResponse = MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class);
         if (errorResponse == null) {
            errorResponse = new ResponseErrorBody("-1", "");
         }
         // Set after the null check so it never targets a missing object.
         errorResponse.setEventTrackingContent(trackingContent);
         callback.onErrorResponse(errorResponse);
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 6 for AccountServiceRepository with the shared check order. The callback
    * is in primaryRef; the String in requestParam and the Boolean in payload are read only on the
    * two retry paths.
    */
   private void handleMobileSelfCareResubmitMnp(Call call, Response response) {
      // Repository from owner, matching the constructor that puts the String in requestParam and
      // the Boolean in payload.
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.primaryRef;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 auth error queues a holder tagged 22 and requests a token.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            String param = (String) this.requestParam;
            Boolean flag = (Boolean) this.payload;
            // Holder argument order: callback, repository, String, Boolean, tag.
            MultiRoleHolder retry = new MultiRoleHolder(callback, repository, param, flag, 22);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseResubmitMnp body = (ResponseResubmitMnp) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         // A "-1" body with a code accepted by isScareCode739 relaunches ResubmitMnpRetry on a new
         // IO scope.
         if (response.body() != null) {
            BaseResponse body = (ResponseResubmitMnp) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               Boolean flag = (Boolean) this.payload;
               // The retry gets the same String and Boolean as the first call.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResubmitMnpRetry(repository, param, flag, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's error code, or "-1" when empty.
         if (response.code() == 200 && response.body() != null) {
            ResponseResubmitMnp body = (ResponseResubmitMnp) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         // Any other reply is parsed from the error text.
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 7, made by the AccountServiceRepository constructor that stores the
    * PreBookRoamingPassDetails in payload and the callback in primaryRef; the shared check order
    * applies.
    */
   private void handleSavePreBookRoamingPass(Call call, Response response) {
      String param = (String) this.requestParam;
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.primaryRef;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 auth error queues a retry built from the details and the String before requesting
         // a token.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            PreBookRoamingPassDetails details = (PreBookRoamingPassDetails) this.payload;
            // This MultiRoleHolder constructor takes the repository first and has no numeric tag,
            // unlike every other MultiRoleHolder built in this class.
            MultiRoleHolder retry = new MultiRoleHolder(repository, callback, param, details);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseSavePreBookRoamingPassDetails body = (ResponseSavePreBookRoamingPassDetails) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse body = (ResponseSavePreBookRoamingPassDetails) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               PreBookRoamingPassDetails details = (PreBookRoamingPassDetails) this.payload;
               // The retry takes the details before the String, the reverse of the holder above.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavePreBookRoamingPassDetailsRetry(repository,
                     details, param, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's error code, or "-1" when empty.
         if (response.code() == 200 && response.body() != null) {
            ResponseSavePreBookRoamingPassDetails body = (ResponseSavePreBookRoamingPassDetails) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 8 with the shared check order, except that a 200 reply with responseCode
    * "-1" is always reported with code "-1" and the body's own error code is not used.
    */
   private void handleSendReminder(Call call, Response response) {
      String primary = (String) this.primaryRef;
      String param = (String) this.requestParam;
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 auth error queues a holder tagged 24 with both Strings.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            // The String from requestParam comes before the one from primaryRef.
            MultiRoleHolder retry = new MultiRoleHolder(24, callback, repository, param, primary);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            // The body is only cast to BaseResponse, so any response class that extends it passes.
            BaseResponse body = (BaseResponse) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // A "-1" body with a code accepted by isScareCode739 is retried without checking the HTTP
         // status.
         if (response.body() != null) {
            BaseResponse body = (BaseResponse) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               // SendReminderRetry gets the same two Strings in holder order.
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendReminderRetry(repository, param, primary, callback,
                     null));
               return;
            }
         }
         // Only responseCode "-1" on a 200 is reported here.
         if (response.code() == 200 && response.body() != null) {
            BaseResponse body = (BaseResponse) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               // Example: a 200 body with responseCode "-1" and errorCode "123" (not accepted by
               // isScareCode739) still yields ResponseErrorBody("-1", message).
               callback.onErrorResponse(new ResponseErrorBody("-1", body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 9 for AccountServiceRepository with the shared check order; the Strings
    * in requestParam and primaryRef are read only when a retry is needed.
    */
   private void handleSimReplacementFulfilment(Call call, Response response) {
      AccountServiceRepository repository = (AccountServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 auth error queues a holder tagged 25 and requests a token.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            String param = (String) this.requestParam;
            String primary = (String) this.primaryRef;
            // Tag first, then callback, repository and the two Strings.
            MultiRoleHolder retry = new MultiRoleHolder(25, callback, repository, param, primary);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseSimReplacementFulfilmentWithoutPayment body = (ResponseSimReplacementFulfilmentWithoutPayment) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         // A "-1" body with a code accepted by isScareCode739 relaunches the call on a new IO
         // scope.
         if (response.body() != null) {
            BaseResponse body = (ResponseSimReplacementFulfilmentWithoutPayment) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               String primary = (String) this.primaryRef;
               // The retry gets the Strings in the same order as the holder.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SimReplacementFulfilmentWithoutPaymentRetry(repository,
                     param, primary, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's error code, or "-1" when empty.
         if (response.code() == 200 && response.body() != null) {
            ResponseSimReplacementFulfilmentWithoutPayment body = (ResponseSimReplacementFulfilmentWithoutPayment) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 10 for SelfCareRepository. Like handleSendReminder, a 200 reply with
    * responseCode "-1" is always reported with code "-1". Here the stack trace is printed before
    * the callback hears of an exception, the reverse of the other handlers.
    */
   private void handleUpdateAutoRenewalStatus(Call call, Response response) {
      String primary = (String) this.primaryRef;
      String param = (String) this.requestParam;
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 auth error queues a holder tagged 26 and requests a token.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            // Tag first, then callback, repository, the requestParam String and the primaryRef
            // String.
            MultiRoleHolder retry = new MultiRoleHolder(26, callback, repository, param, primary);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseUpdateAutoRenewalStatus body = (ResponseUpdateAutoRenewalStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // A "-1" body with a code accepted by isScareCode739 is retried whatever the HTTP status.
         if (response.body() != null) {
            BaseResponse body = (ResponseUpdateAutoRenewalStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               // UpdateAutoRenewalStatusRetry takes the two Strings in the same order as the
               // holder.
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateAutoRenewalStatusRetry(repository, param,
                     primary, callback, null));
               return;
            }
         }
         // Only responseCode "-1" on a 200 is reported here.
         if (response.code() == 200 && response.body() != null) {
            ResponseUpdateAutoRenewalStatus body = (ResponseUpdateAutoRenewalStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               // Example: errorCode "123" in the body is dropped; the caller sees "-1" with the
               // display message.
               callback.onErrorResponse(new ResponseErrorBody("-1", body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         // Printed first, then the body is serialized and the exception reported.
         ex.printStackTrace();
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
      }
   }

   /**
    * Handles requestType 11 for SelfCareRepository with the shared check order; the String in
    * primaryRef is read only on the retry paths.
    */
   private void handleUpdateCallForwardDetails(Call call, Response response) {
      String param = (String) this.requestParam;
      SelfCareRepository repository = (SelfCareRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 auth error queues a holder tagged 27 and requests a token.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            String primary = (String) this.primaryRef;
            // Tag first, then callback, repository and both Strings.
            MultiRoleHolder retry = new MultiRoleHolder(27, callback, repository, param, primary);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseUpdateCallForwardDetails body = (ResponseUpdateCallForwardDetails) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         // A "-1" body with a code accepted by isScareCode739 relaunches the call on a new IO
         // scope.
         if (response.body() != null) {
            BaseResponse body = (ResponseUpdateCallForwardDetails) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String primary = (String) this.primaryRef;
               // The retry receives the same Strings and callback.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateCallForwardDetailsRetry(repository,
                     param, primary, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's error code, or "-1" when empty.
         if (response.code() == 200 && response.body() != null) {
            ResponseUpdateCallForwardDetails body = (ResponseUpdateCallForwardDetails) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 12 for YtlServiceRepository, created by the constructor that puts the
    * repository in primaryRef and the callback in owner. Its 401 path queues a PendingRequest
    * instead of a MultiRoleHolder.
    */
   private void handleCreateOrderIdForEWallet(Call call, Response response) {
      // The wallet content data in payload is passed unchanged to both retry paths.
      PurchaseWithWalletContentData contentData = (PurchaseWithWalletContentData) this.payload;
      YtlServiceRepository repository = (YtlServiceRepository) this.primaryRef;
      ResultCallback callback = (ResultCallback) this.owner;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isScareAuthError queues the retry and requests a token.
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            String param = (String) this.requestParam;
            // PendingRequest tagged 2; as with MultiRoleHolder, the tag is separate from
            // requestType.
            PendingRequest retry = new PendingRequest(callback, repository, param, contentData, 2);
            // The first RetryTask argument is true only when SessionManager.isLoggedIn() returns
            // false, whereas the SelfCareRepository and AccountServiceRepository paths pass a
            // constant.
            boolean refreshSession = !SessionManager.isLoggedIn();
            // The last argument 1 matches the other isScareAuthError paths.
            BaseRepository.requestTokenAlt(new RetryTask(refreshSession, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponsePurchaseWithWallet body = (ResponsePurchaseWithWallet) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         // A "-1" body with a code accepted by isScareCode739 relaunches the call on a new IO
         // scope.
         if (response.body() != null) {
            BaseResponse body = (ResponsePurchaseWithWallet) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               // The retry gets the String, the content data and the callback.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateOrderIdForEWalletOfReceiverRetry(repository,
                     param, contentData, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's error code, or "-1" when empty.
         if (response.code() == 200 && response.body() != null) {
            ResponsePurchaseWithWallet body = (ResponsePurchaseWithWallet) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 13 for YtlServiceRepository with the same layout and check order as
    * handleCreateOrderIdForEWallet, using PaymentWithEwalletContentData as the payload.
    */
   private void handleDoPaymentWithEwallet(Call call, Response response) {
      PaymentWithEwalletContentData contentData = (PaymentWithEwalletContentData) this.payload;
      YtlServiceRepository repository = (YtlServiceRepository) this.primaryRef;
      ResultCallback callback = (ResultCallback) this.owner;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            String param = (String) this.requestParam;
            // PendingRequest tagged 3, holding the String and the content data.
            PendingRequest retry = new PendingRequest(callback, repository, param, contentData, 3);
            // Session refresh is requested only when SessionManager.isLoggedIn() returns false.
            boolean refreshSession = !SessionManager.isLoggedIn();
            BaseRepository.requestTokenAlt(new RetryTask(refreshSession, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponsePaymentWithEwallet body = (ResponsePaymentWithEwallet) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse body = (ResponsePaymentWithEwallet) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               // The retry receives the same String, content data and callback.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PaymentWithEwalletForReceiverRetry(repository,
                     param, contentData, callback, null));
               return;
            }
         }
         if (response.code() == 200 && response.body() != null) {
            ResponsePaymentWithEwallet body = (ResponsePaymentWithEwallet) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 14 for YtlServiceRepository, but with the repository in owner and the
    * callback in payload, unlike requestType 12 and 13, so it needs a constructor with that
    * layout.
    */
   private void handleGetReloadPlanNames(Call call, Response response) {
      // Both Strings are read only on the retry paths.
      YtlServiceRepository repository = (YtlServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            String param = (String) this.requestParam;
            String primary = (String) this.primaryRef;
            // PendingRequest tagged 4; session refresh again depends on
            // SessionManager.isLoggedIn().
            PendingRequest retry = new PendingRequest(callback, repository, param, primary, 4);
            boolean refreshSession = !SessionManager.isLoggedIn();
            BaseRepository.requestTokenAlt(new RetryTask(refreshSession, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseGetReloadPlanNameList body = (ResponseGetReloadPlanNameList) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse body = (ResponseGetReloadPlanNameList) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               String primary = (String) this.primaryRef;
               // A "-1" body with a code accepted by isScareCode739 relaunches
               // GetReloadPlanNamesOfReceiverRetry with the same Strings.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetReloadPlanNamesOfReceiverRetry(repository, param, primary,
                     callback, null));
               return;
            }
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseGetReloadPlanNameList body = (ResponseGetReloadPlanNameList) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 15 for YtlServiceRepository, with the repository in owner, the callback
    * in payload and a String in primaryRef; the check order matches the other handlers.
    */
   private void handleVerifySecurityId(Call call, Response response) {
      // The String from primaryRef is passed to both retry paths after the requestParam String.
      String accountNumber = (String) this.primaryRef;
      YtlServiceRepository repository = (YtlServiceRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
            String param = (String) this.requestParam;
            // PendingRequest tagged 5, with session refresh chosen by SessionManager.isLoggedIn().
            PendingRequest retry = new PendingRequest(callback, repository, param, accountNumber, 5);
            boolean refreshSession = !SessionManager.isLoggedIn();
            BaseRepository.requestTokenAlt(new RetryTask(refreshSession, repository, retry, 1));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseVerifySecurityIdOfReceiver body = (ResponseVerifySecurityIdOfReceiver) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         if (response.body() != null) {
            BaseResponse body = (ResponseVerifySecurityIdOfReceiver) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isScareCode739(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               // The retry gets the two Strings in the same order as the PendingRequest.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifySecurityIdOfReceiverRetry(repository, param, accountNumber,
                     callback, null));
               return;
            }
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseVerifySecurityIdOfReceiver body = (ResponseVerifySecurityIdOfReceiver) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  errorCode = body.getErrorCode();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 17 for CrmTicketRepository. Outcomes use responseStatus strings kept by
    * the repository instead of responseCode, and every failure, including an exception, is
    * reported through onScrmError; onException is never called.
    */
   private void handleAddCommentToTicket(Call call, Response response) {
      ResultCallback listener = (ResultCallback) this.payload;
      CrmTicketRepository repository = (CrmTicketRepository) this.owner;
      // Read before the try so the catch block can still report it.
      String defaultErrorCode = repository.defaultErrorCode;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isTokenExpiredOrInvalid does not go through requestTokenAlt:
         // AddCommentToTicketTokenRetry is launched straight away on a new IO scope with the
         // Strings from requestParam and primaryRef.
         if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorJson)) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddCommentToTicketTokenRetry(repository, (String) this.requestParam,
                  (String) this.primaryRef, listener, null));
            return;
         }
         // Success needs HTTP 200, a successful response, a body and a responseStatus matching
         // repository.successStatus.
         if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
            BaseResponseSCRM body = (BaseResponseSCRM) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseStatus(), repository.successStatus, true)) {
               listener.success(response.body());
               return;
            }
         }
         // A 200 body whose status is neither success nor failure falls through to the default
         // error.
         if (response.code() == 200 && response.body() != null) {
            BaseResponseSCRM body = (BaseResponseSCRM) response.body();
            // A responseStatus matching repository.failedStatus passes the server's own error code
            // and message to the listener.
            if (StringUtils.equalsIgnoreCase(body.getResponseStatus(), repository.failedStatus, true)) {
               listener.onScrmError(new ResponseErrorBodySCRM(body.getErrorCode(), body.getResponseMessage()));
               return;
            }
         }
         // Every other case becomes the repository's defaultErrorCode with a fixed string
         // resource; the error body text is read but not parsed.
         listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
      } catch (Exception ex) {
         // Exceptions, including a failed body cast, fold into the same default error instead of
         // being reported separately.
         listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
      }
   }

   /**
    * Handles requestType 18 for CrmTicketRepository, with the same status-based flow and
    * onScrmError reporting as handleAddCommentToTicket.
    */
   private void handleTicketCancelReopen(Call call, Response response) {
      ResultCallback listener = (ResultCallback) this.payload;
      CrmTicketRepository repository = (CrmTicketRepository) this.owner;
      String defaultErrorCode = repository.defaultErrorCode;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A token error launches CancelOrReopenTicketTokenRetry directly with the Strings from
         // requestParam and primaryRef.
         if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorJson)) {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CancelOrReopenTicketTokenRetry(repository, (String) this.requestParam,
                  (String) this.primaryRef, listener, null));
            return;
         }
         // Success is a 200 with a status matching repository.successStatus.
         if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
            BaseResponseSCRM body = (BaseResponseSCRM) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseStatus(), repository.successStatus, true)) {
               listener.success(response.body());
               return;
            }
         }
         // A status matching repository.failedStatus reports the server's code and message.
         if (response.code() == 200 && response.body() != null) {
            BaseResponseSCRM body = (BaseResponseSCRM) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseStatus(), repository.failedStatus, true)) {
               listener.onScrmError(new ResponseErrorBodySCRM(body.getErrorCode(), body.getResponseMessage()));
               return;
            }
         }
         // Anything else, such as a non-200 reply or an unknown status, gets the default code and
         // fixed message.
         listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
      } catch (Exception ex) {
         // Exceptions fold into the same default error.
         listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
      }
   }

   /**
    * Handles requestType 19 for YosSimRegistrationRepository. The auth test uses isMyosAuthError
    * and the retry test isMyosCode735, and a 200 failure carries a title as well as a message,
    * each with a string-resource fallback.
    */
   private void handleCheckEVerifyStatus(Call call, Response response) {
      YosSimRegistrationRepository repository = (YosSimRegistrationRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isMyosAuthError queues the retry and requests a token.
         if (response.code() == 401 && BaseRepository.isMyosAuthError(errorJson)) {
            String param = (String) this.requestParam;
            String primary = (String) this.primaryRef;
            // PendingRequest tagged 20, with the requestParam String before the primaryRef String.
            PendingRequest retry = new PendingRequest(callback, repository, param, primary, 20);
            // RetryTask gets false and 0, the value this class pairs with isMyosAuthError.
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseCheckEVerifyStatus body = (ResponseCheckEVerifyStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         // Stays null unless the 200 "-1" branch below fills it.
         String title = null;
         if (response.body() != null) {
            BaseResponse body = (ResponseCheckEVerifyStatus) response.body();
            // A "-1" body with a code accepted by isMyosCode735 relaunches the call on a new IO
            // scope whatever the HTTP status.
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isMyosCode735(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               String primary = (String) this.primaryRef;
               // The retry gets both Strings and the callback.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckEVerifyStatusRetry(repository, param, primary,
                     callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" builds a three-part error.
         if (response.code() == 200 && response.body() != null) {
            BaseResponse body = (ResponseCheckEVerifyStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               String bodyErrorCode = body.getErrorCode();
               // Null and empty error codes both keep "-1".
               if (bodyErrorCode != null && bodyErrorCode.length() != 0) {
                  errorCode = body.getErrorCode();
               }
               String message;
               String bodyMessage = body.getDisplayResponseMessage();
               // Example: an empty display message is replaced by a string resource, while a
               // non-empty one is passed unchanged.
               if (bodyMessage != null && bodyMessage.length() != 0) {
                  message = body.getDisplayResponseMessage();
               } else {
                  message = MyYes4G.instance.getString(2131886414);
               }
               String bodyTitle = body.getDisplayResponseTitle();
               // The title follows the same rule with a different string resource.
               if (bodyTitle != null && bodyTitle.length() != 0) {
                  title = body.getDisplayResponseTitle();
               } else {
                  title = MyYes4G.instance.getString(2131886460);
               }
               // The three-argument ResponseErrorBody carries the title as well.
               callback.onErrorResponse(new ResponseErrorBody(errorCode, message, title));
               return;
            }
         }
         // Other replies are parsed from the error text.
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 20 with the same Myos checks, fallbacks and field layout as
    * handleCheckEVerifyStatus, retrying through EVerifyRetry.
    */
   private void handleEVerify(Call call, Response response) {
      YosSimRegistrationRepository repository = (YosSimRegistrationRepository) this.owner;
      ResultCallback callback = (ResultCallback) this.payload;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isMyosAuthError queues the retry and requests a token.
         if (response.code() == 401 && BaseRepository.isMyosAuthError(errorJson)) {
            String param = (String) this.requestParam;
            String primary = (String) this.primaryRef;
            // PendingRequest tagged 21; RetryTask gets 0 as on the other Myos paths.
            PendingRequest retry = new PendingRequest(callback, repository, param, primary, 21);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseEVerify body = (ResponseEVerify) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         // Filled only by the 200 "-1" branch below.
         String title = null;
         if (response.body() != null) {
            BaseResponse body = (ResponseEVerify) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isMyosCode735(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               String primary = (String) this.primaryRef;
               // The retry receives the same two Strings and callback.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EVerifyRetry(repository, param, primary, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" gets its code, message and title, each falling back to a
         // default when empty.
         if (response.code() == 200 && response.body() != null) {
            BaseResponse body = (ResponseEVerify) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               String bodyErrorCode = body.getErrorCode();
               if (bodyErrorCode != null && bodyErrorCode.length() != 0) {
                  errorCode = body.getErrorCode();
               }
               String message;
               String bodyMessage = body.getDisplayResponseMessage();
               if (bodyMessage != null && bodyMessage.length() != 0) {
                  message = body.getDisplayResponseMessage();
               } else {
                  message = MyYes4G.instance.getString(2131886414);
               }
               String bodyTitle = body.getDisplayResponseTitle();
               if (bodyTitle != null && bodyTitle.length() != 0) {
                  title = body.getDisplayResponseTitle();
               } else {
                  title = MyYes4G.instance.getString(2131886460);
               }
               // Same three-part error as in handleCheckEVerifyStatus.
               callback.onErrorResponse(new ResponseErrorBody(errorCode, message, title));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 21, created by the constructor that sets this type and stores the
    * repository in payload and the callback in owner.
    */
   private void handleGetMnpStatus(Call call, Response response) {
      String primary = (String) this.primaryRef;
      String param = (String) this.requestParam;
      // Payload holds the repository for this type only.
      YosSimRegistrationRepository repository = (YosSimRegistrationRepository) this.payload;
      ResultCallback callback = (ResultCallback) this.owner;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isMyosAuthError queues the retry and requests a token.
         if (response.code() == 401 && BaseRepository.isMyosAuthError(errorJson)) {
            // PendingRequest tagged 22; RetryTask gets 0.
            PendingRequest retry = new PendingRequest(callback, repository, param, primary, 22);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseGetMnpStatus body = (ResponseGetMnpStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // A "-1" body with a code accepted by isMyosCode735 relaunches GetYosMnpStatusRetry with
         // the same Strings.
         if (response.body() != null) {
            BaseResponse body = (ResponseGetMnpStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isMyosCode735(body.getErrorCode())) {
               // The retry gets requestParam's String before primaryRef's, like the
               // PendingRequest.
               BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetYosMnpStatusRetry(repository, param, primary, callback,
                     null));
               return;
            }
         }
         // A 200 with responseCode "-1" is reported with the body's code when it has one.
         if (response.code() == 200 && response.body() != null) {
            ResponseGetMnpStatus body = (ResponseGetMnpStatus) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               // The error is built directly rather than through a variable: a non-empty body code
               // is used, otherwise "-1" below.
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  callback.onErrorResponse(new ResponseErrorBody(body.getErrorCode(), body.getDisplayResponseMessage()));
                  return;
               }
               // Reached when the body's error code is null or empty.
               callback.onErrorResponse(new ResponseErrorBody("-1", body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 22 for YosSimRegistrationRepository with the callback in primaryRef, a
    * String in requestParam and a Boolean in payload.
    */
   private void handleYosResubmitMnp(Call call, Response response) {
      YosSimRegistrationRepository repository = (YosSimRegistrationRepository) this.owner;
      // Callback from primaryRef, as in case 22 of onFailure.
      ResultCallback callback = (ResultCallback) this.primaryRef;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isMyosAuthError queues the retry and requests a token.
         if (response.code() == 401 && BaseRepository.isMyosAuthError(errorJson)) {
            String param = (String) this.requestParam;
            Boolean flag = (Boolean) this.payload;
            // PendingRequest tagged 23 holding the String and the Boolean.
            PendingRequest retry = new PendingRequest(callback, repository, param, flag, 23);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseResubmitMnp body = (ResponseResubmitMnp) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         // A "-1" body with a code accepted by isMyosCode735 relaunches the call on a new IO
         // scope.
         if (response.body() != null) {
            BaseResponse body = (ResponseResubmitMnp) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isMyosCode735(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String param = (String) this.requestParam;
               Boolean flag = (Boolean) this.payload;
               // The retry gets the same String, Boolean and callback.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResubmitYosMnpRetry(repository, param, flag, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's code, or "-1" when it is empty.
         if (response.code() == 200 && response.body() != null) {
            ResponseResubmitMnp body = (ResponseResubmitMnp) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  callback.onErrorResponse(new ResponseErrorBody(body.getErrorCode(), body.getDisplayResponseMessage()));
                  return;
               }
               callback.onErrorResponse(new ResponseErrorBody("-1", body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Handles requestType 23 for YosSimRegistrationRepository, the one type whose callback is held
    * in requestParam.
    */
   private void handleUploadSupportingDocument(Call call, Response response) {
      // The File in primaryRef and the SIMRegistrationData in payload are passed to both retry
      // paths.
      File document = (File) this.primaryRef;
      YosSimRegistrationRepository repository = (YosSimRegistrationRepository) this.owner;
      // Same field that case 23 of onFailure reads.
      ResultCallback callback = (ResultCallback) this.requestParam;
      try {
         String errorJson = "";
         ResponseBody errorBody = response.errorBody();
         if (errorBody != null) {
            errorJson = errorBody.string();
         }
         // A 401 accepted by isMyosAuthError queues the retry and requests a token.
         if (response.code() == 401 && BaseRepository.isMyosAuthError(errorJson)) {
            SIMRegistrationData data = (SIMRegistrationData) this.payload;
            // PendingRequest tagged 24 holding the File and the registration data.
            PendingRequest retry = new PendingRequest(callback, repository, document, data, 24);
            BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
            return;
         }
         if (response.code() == 200 && response.body() != null) {
            ResponseUploadSupportingDocuments body = (ResponseUploadSupportingDocuments) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
               callback.success(response.body());
               return;
            }
         }
         String errorCode = "-1";
         // A "-1" body with a code accepted by isMyosCode735 relaunches
         // UploadSupportingDocumentRetry.
         if (response.body() != null) {
            BaseResponse body = (ResponseUploadSupportingDocuments) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                  && BaseRepository.isMyosCode735(body.getErrorCode())) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               SIMRegistrationData data = (SIMRegistrationData) this.payload;
               // The retry takes the File before the registration data.
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadSupportingDocumentRetry(repository, document,
                     data, callback, null));
               return;
            }
         }
         // A 200 with responseCode "-1" reports the body's code, or "-1" when empty.
         if (response.code() == 200 && response.body() != null) {
            ResponseUploadSupportingDocuments body = (ResponseUploadSupportingDocuments) response.body();
            if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
               if (!TextUtils.isEmpty(body.getErrorCode())) {
                  // The value is converted with toString before use.
                  errorCode = body.getErrorCode().toString();
               }
               callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
               return;
            }
         }
         callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
      } catch (Exception ex) {
         String responseJson = MyYes4G.instance.getGson().toJson(response.body());
         ErrorInfo info = new ErrorInfo();
         info.exception = ex;
         info.message = responseJson;
         callback.onException(info);
         ex.printStackTrace();
      }
   }

   /**
    * Called when no HTTP response arrived. Each case forwards the Throwable to the callback held
    * in the same field that onResponse uses for that requestType, so the two switches must be
    * changed together when a type is added or its fields move.
    */
   @Override
   public final void onFailure(Call call, Throwable t) {
      switch (this.requestType) {
      // The login callback is in owner.
      case 0:
         ((ResultCallback) this.owner).onFailure(t);
         return;
      case 1:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 2:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 3:
         ((ResultCallback) this.owner).onFailure(t);
         return;
      case 4:
         ((ResultCallback) this.primaryRef).onFailure(t);
         return;
      case 5:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 6:
         ((ResultCallback) this.primaryRef).onFailure(t);
         return;
      case 7:
         ((ResultCallback) this.primaryRef).onFailure(t);
         return;
      case 8:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 9:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 10:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 11:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 12:
         ((ResultCallback) this.owner).onFailure(t);
         return;
      case 13:
         ((ResultCallback) this.owner).onFailure(t);
         return;
      case 14:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 15:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      // Ticket calls do not forward the Throwable: the listener gets onScrmError with the
      // repository's defaultErrorCode and a fixed string resource, the same shape onResponse uses
      // for their unmatched outcomes.
      case 16: {
         ResultCallback listener = (ResultCallback) this.primaryRef;
         String defaultErrorCode = ((CrmTicketRepository) this.owner).defaultErrorCode;
         listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
         return;
      }
      // Listener from payload, as in handleAddCommentToTicket.
      case 17: {
         ResultCallback listener = (ResultCallback) this.payload;
         String defaultErrorCode = ((CrmTicketRepository) this.owner).defaultErrorCode;
         listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
         return;
      }
      // Listener from payload, as in handleTicketCancelReopen.
      case 18: {
         ResultCallback listener = (ResultCallback) this.payload;
         String defaultErrorCode = ((CrmTicketRepository) this.owner).defaultErrorCode;
         listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
         return;
      }
      case 19:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 20:
         ((ResultCallback) this.payload).onFailure(t);
         return;
      case 21:
         ((ResultCallback) this.owner).onFailure(t);
         return;
      case 22:
         ((ResultCallback) this.primaryRef).onFailure(t);
         return;
      // Callback from requestParam, matching handleUploadSupportingDocument.
      case 23:
         ((ResultCallback) this.requestParam).onFailure(t);
         return;
      // Any unlisted type, including 24 from the referral constructor, reads its callback from
      // owner.
      default:
         ((ResultCallback) this.owner).onFailure(t);
         return;
      }
   }

   /**
    * Dispatches on requestType. Types 0, 1, 2, 16 and unlisted values are handled inline; the rest
    * call the private handlers above with the same call and response.
    */
   @Override
   public final void onResponse(Call call, Response response) {
      switch (this.requestType) {
      // Login, made by the constructor that sets requestType 0: callback in owner, LoginRepository
      // in payload, login id in primaryRef and the second credential String in requestParam.
      case 0: {
         ResultCallback callback = (ResultCallback) this.owner;
         try {
            // A missing Response is reported as the generic error with code "-1".
            if (response == null) {
               callback.onErrorResponse(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
               return;
            }
            // A body is required before its fields are read.
            if (response.body() != null) {
               ResponseLogin body = (ResponseLogin) response.body();
               // Login succeeds only with responseCode "0", HTTP 200 and a true loginStatus. A
               // false status falls through and ends as the generic error with failedLoginId set.
               // A null status fails on unboxing and is reported through onException.
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true) && response.code() == 200) {
                  Boolean loginStatus = body.isLoginStatus();
                  if (loginStatus) {
                     // The returned msisdn is saved under two keys, then the message key, encoded
                     // credential and session id. All of these are written before
                     // callback.success, so they are already stored when the caller reacts.
                     PrefUtils.saveString(MyYes4G.instance, "display_pre_entered_login_id", body.getMsisdn());
                     PrefUtils.saveString(MyYes4G.instance, "yesid", body.getMsisdn());
                     PrefUtils.saveString(MyYes4G.instance, "message_key", body.getMessageKey());
                     // The String from requestParam is stored encoded by TextCodec.encode, with a
                     // key made by removing every character outside a-z, A-Z and 0-9 from a
                     // constant string.
                     PrefUtils.saveString(MyYes4G.instance, "user_ac",
                           TextCodec.encode(new Regex("[^a-zA-Z0-9]").replace("KEY_PLACEHOLDER", ""), (String) this.requestParam));
                     // Session id from the body, saved last before success is reported.
                     PrefUtils.saveString(MyYes4G.instance, "session_id", body.getSessionId());
                     // Cleared on success and set to the login id on the generic failure path
                     // below.
                     AppConfig.failedLoginId = "";
                     callback.success(response.body());
                     return;
                  }
               }
            }
            // A 401 is reported straight away from the parsed error body; unlike the other types,
            // login has no token-request retry.
            if (response.code() == 401) {
               String errorJson = "";
               ResponseBody errorBody = response.errorBody();
               if (errorBody != null) {
                  errorJson = errorBody.string();
               }
               // The error text is read only in this branch, since the login flow uses it nowhere
               // else.
               callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
               return;
            }
            // Reached by non-401 replies that did not succeed.
            if (response.body() != null) {
               BaseResponse body = (ResponseLogin) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                     && BaseRepository.isScareCode739(body.getErrorCode())) {
                  kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                  // A "-1" body with a code accepted by isScareCode739 relaunches UserLoginRetry
                  // with the LoginRepository and both Strings.
                  LoginRepository loginRepository = (LoginRepository) this.payload;
                  String loginId = (String) this.primaryRef;
                  String password = (String) this.requestParam;
                  // The same callback receives the retried login's outcome.
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserLoginRetry(loginRepository, loginId, password, callback, null));
                  return;
               }
            }
            // Every other outcome records the login id and reports the same string-resource error;
            // the server's own message is not passed on.
            AppConfig.failedLoginId = (String) this.primaryRef;
            callback.onErrorResponse(new ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414)));
         } catch (Exception ex) {
            // The null guard keeps this serialization from failing when response itself is null.
            String responseJson = MyYes4G.instance.getGson().toJson(response != null ? response.body() : null);
            ErrorInfo info = new ErrorInfo();
            info.exception = ex;
            info.message = responseJson;
            callback.onException(info);
            ex.printStackTrace();
         }
         return;
      }
      // Handles requestType 1 inline with the shared SelfCareRepository check order; the Strings
      // in requestParam and primaryRef feed both retry paths, whose retry class is
      // BuyRoamingPassRetry.
      case 1: {
         SelfCareRepository repository = (SelfCareRepository) this.owner;
         ResultCallback callback = (ResultCallback) this.payload;
         try {
            String errorJson = "";
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
               errorJson = errorBody.string();
            }
            // A 401 auth error queues a holder tagged 17 and requests a token.
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
               // Tag first, then callback, repository and the two Strings.
               MultiRoleHolder retry = new MultiRoleHolder(17, callback, repository, (String) this.requestParam, (String) this.primaryRef);
               BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
               return;
            }
            if (response.code() == 200 && response.body() != null) {
               ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                  callback.success(response.body());
                  return;
               }
            }
            // A "-1" body with a code accepted by isScareCode739 is retried whatever the HTTP
            // status.
            if (response.body() != null) {
               BaseResponse body = (ResponsePaymentSuccess) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                     && BaseRepository.isScareCode739(body.getErrorCode())) {
                  kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                  // The retry gets the same two Strings and callback.
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BuyRoamingPassRetry(repository, (String) this.requestParam,
                        (String) this.primaryRef, callback, null));
                  return;
               }
            }
            // A 200 with responseCode "-1" reports the body's code, or "-1" when empty.
            String errorCode = "-1";
            if (response.code() == 200 && response.body() != null) {
               ResponsePaymentSuccess body = (ResponsePaymentSuccess) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                  if (!TextUtils.isEmpty(body.getErrorCode())) {
                     errorCode = body.getErrorCode();
                  }
                  callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
                  return;
               }
            }
            // Other replies are parsed from the error text.
            callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
         } catch (Exception ex) {
            String responseJson = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo info = new ErrorInfo();
            info.exception = ex;
            info.message = responseJson;
            callback.onException(info);
            ex.printStackTrace();
         }
         return;
      }
      // Handles requestType 2 inline with the same layout as requestType 1, retrying through
      // CancelPreBookedRoamingPassRetry.
      case 2: {
         SelfCareRepository repository = (SelfCareRepository) this.owner;
         ResultCallback callback = (ResultCallback) this.payload;
         try {
            String errorJson = "";
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
               errorJson = errorBody.string();
            }
            if (response.code() == 401 && BaseRepository.isScareAuthError(errorJson)) {
               // A 401 auth error queues a holder tagged 18 and requests a token.
               MultiRoleHolder retry = new MultiRoleHolder(18, callback, repository, (String) this.requestParam, (String) this.primaryRef);
               BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 1));
               return;
            }
            if (response.code() == 200 && response.body() != null) {
               ResponseCancelPreBookedPass body = (ResponseCancelPreBookedPass) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                  callback.success(response.body());
                  return;
               }
            }
            if (response.body() != null) {
               BaseResponse body = (ResponseCancelPreBookedPass) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                     && BaseRepository.isScareCode739(body.getErrorCode())) {
                  kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                  // The retry receives the requestParam String before the primaryRef String.
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CancelPreBookedRoamingPassRetry(repository,
                        (String) this.requestParam, (String) this.primaryRef, callback, null));
                  return;
               }
            }
            // A 200 with responseCode "-1" reports the body's code, or "-1" when empty.
            String errorCode = "-1";
            if (response.code() == 200 && response.body() != null) {
               ResponseCancelPreBookedPass body = (ResponseCancelPreBookedPass) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                  if (!TextUtils.isEmpty(body.getErrorCode())) {
                     errorCode = body.getErrorCode();
                  }
                  callback.onErrorResponse(new ResponseErrorBody(errorCode, body.getDisplayResponseMessage()));
                  return;
               }
            }
            callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
         } catch (Exception ex) {
            String responseJson = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo info = new ErrorInfo();
            info.exception = ex;
            info.message = responseJson;
            callback.onException(info);
            ex.printStackTrace();
         }
         return;
      }
      // Types 3 to 15 and 17 to 23 are each delegated to one private handler.
      case 3:
         handlePriceDetailsWithEligibleCheck(call, response);
         return;
      case 4:
         handleTargetBundlePlanConversionList(call, response);
         return;
      case 5:
         handlePurchaseReloadCard(call, response);
         return;
      case 6:
         handleMobileSelfCareResubmitMnp(call, response);
         return;
      case 7:
         handleSavePreBookRoamingPass(call, response);
         return;
      case 8:
         handleSendReminder(call, response);
         return;
      case 9:
         handleSimReplacementFulfilment(call, response);
         return;
      case 10:
         handleUpdateAutoRenewalStatus(call, response);
         return;
      case 11:
         handleUpdateCallForwardDetails(call, response);
         return;
      case 12:
         handleCreateOrderIdForEWallet(call, response);
         return;
      case 13:
         handleDoPaymentWithEwallet(call, response);
         return;
      case 14:
         handleGetReloadPlanNames(call, response);
         return;
      case 15:
         handleVerifySecurityId(call, response);
         return;
      // Ticket call for requestType 16, with the listener in primaryRef, a String in requestParam
      // and an ArrayList in payload. It uses the same status-based flow as
      // handleAddCommentToTicket and never calls onException.
      case 16: {
         // Same field as case 16 of onFailure.
         ResultCallback listener = (ResultCallback) this.primaryRef;
         CrmTicketRepository repository = (CrmTicketRepository) this.owner;
         String defaultErrorCode = repository.defaultErrorCode;
         try {
            String errorJson = "";
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
               errorJson = errorBody.string();
            }
            // A 401 accepted by isTokenExpiredOrInvalid launches AddAttachmentToTicketTokenRetry
            // directly, without requestTokenAlt.
            if (response.code() == 401 && BaseRepository.isTokenExpiredOrInvalid(errorJson)) {
               kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
               String ticketId = (String) this.requestParam;
               // The list is read only on this retry path.
               ArrayList attachments = (ArrayList) this.payload;
               BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddAttachmentToTicketTokenRetry(repository, ticketId, attachments, listener,
                     null));
               return;
            }
            // Success needs HTTP 200, a successful response, a body and a status matching
            // repository.successStatus.
            if (response.code() == 200 && response.isSuccessful() && response.body() != null) {
               BaseResponseSCRM body = (BaseResponseSCRM) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseStatus(), repository.successStatus, true)) {
                  listener.success(response.body());
                  return;
               }
            }
            // A status matching repository.failedStatus passes the server's code and message
            // through.
            if (response.code() == 200 && response.body() != null) {
               BaseResponseSCRM body = (BaseResponseSCRM) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseStatus(), repository.failedStatus, true)) {
                  listener.onScrmError(new ResponseErrorBodySCRM(body.getErrorCode(), body.getResponseMessage()));
                  return;
               }
            }
            // Anything else gets the repository's defaultErrorCode and a fixed string resource.
            listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
         } catch (Exception ex) {
            // Exceptions fold into the same default error.
            listener.onScrmError(new ResponseErrorBodySCRM(defaultErrorCode, MyYes4G.instance.getString(2131886414)));
         }
         return;
      }
      case 17:
         handleAddCommentToTicket(call, response);
         return;
      case 18:
         handleTicketCancelReopen(call, response);
         return;
      case 19:
         handleCheckEVerifyStatus(call, response);
         return;
      case 20:
         handleEVerify(call, response);
         return;
      case 21:
         handleGetMnpStatus(call, response);
         return;
      case 22:
         handleYosResubmitMnp(call, response);
         return;
      case 23:
         handleUploadSupportingDocument(call, response);
         return;
      // Handles requestType 24 from the first constructor, or any unlisted value, with the Myos
      // checks used by handleCheckEVerifyStatus.
      default: {
         // Repository from primaryRef and callback from owner, as the requestType 24 constructor
         // stores them.
         YosSimRegistrationRepository repository = (YosSimRegistrationRepository) this.primaryRef;
         ResultCallback callback = (ResultCallback) this.owner;
         try {
            String errorJson = "";
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
               errorJson = errorBody.string();
            }
            // A 401 accepted by isMyosAuthError queues the retry and requests a token.
            if (response.code() == 401 && BaseRepository.isMyosAuthError(errorJson)) {
               SIMRegistrationData data = (SIMRegistrationData) this.payload;
               String referralCode = (String) this.requestParam;
               // PendingRequest tagged 25, holding the registration data before the String.
               PendingRequest retry = new PendingRequest(callback, repository, data, referralCode, 25);
               // RetryTask gets false and 0, as on the other Myos paths.
               BaseRepository.requestTokenAlt(new RetryTask(false, repository, retry, 0));
               return;
            }
            if (response.code() == 200 && response.body() != null) {
               ResponseVerifyReferralCode body = (ResponseVerifyReferralCode) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "0", true)) {
                  callback.success(response.body());
                  return;
               }
            }
            // A "-1" body with a code accepted by isMyosCode735 relaunches the call on a new IO
            // scope.
            if (response.body() != null) {
               BaseResponse body = (ResponseVerifyReferralCode) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)
                     && BaseRepository.isMyosCode735(body.getErrorCode())) {
                  kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
                  SIMRegistrationData data = (SIMRegistrationData) this.payload;
                  String referralCode = (String) this.requestParam;
                  // The retry receives the same data, String and callback.
                  BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VerifyReferralCodeRetry(repository,
                        data, referralCode, callback, null));
                  return;
               }
            }
            // A 200 with responseCode "-1" is reported with the body's code when present.
            if (response.code() == 200 && response.body() != null) {
               ResponseVerifyReferralCode body = (ResponseVerifyReferralCode) response.body();
               if (StringUtils.equalsIgnoreCase(body.getResponseCode(), "-1", true)) {
                  // A non-empty body code is used; null or empty falls to "-1" below.
                  if (!TextUtils.isEmpty(body.getErrorCode())) {
                     callback.onErrorResponse(new ResponseErrorBody(body.getErrorCode(), body.getDisplayResponseMessage()));
                     return;
                  }
                  // Example: errorCode "" gives ResponseErrorBody("-1", message).
                  callback.onErrorResponse(new ResponseErrorBody("-1", body.getDisplayResponseMessage()));
                  return;
               }
            }
            // Other replies are parsed from the error text.
            callback.onErrorResponse(MyYes4G.instance.getGson().fromJson(errorJson, ResponseErrorBody.class));
         } catch (Exception ex) {
            // Exceptions are reported with the serialized body.
            String responseJson = MyYes4G.instance.getGson().toJson(response.body());
            ErrorInfo info = new ErrorInfo();
            info.exception = ex;
            info.message = responseJson;
            callback.onException(info);
            ex.printStackTrace();
         }
         return;
      }
      }
   }

   /**
    * General constructor: the second to fourth arguments go to requestParam, primaryRef and
    * payload in that order. The requestType decides how the handlers cast them, so the values must
    * follow the field roles given above.
    */
   public ApiResponseCallback(BaseRepository owner, Object requestParam, Object primaryRef, Object payload, int requestType) {
      this.requestType = requestType;
      this.owner = owner;
      this.requestParam = requestParam;
      this.primaryRef = primaryRef;
      this.payload = payload;
   }

   /**
    * Same fields, but the second argument goes to primaryRef and the third to requestParam.
    * Example: passing a repository, a callback, a String, a Boolean and 4 picks this overload and
    * gives exactly the layout requestType 4 reads.
    */
   public ApiResponseCallback(BaseRepository owner, Object primaryRef, String requestParam, Serializable payload, int requestType) {
      this.requestType = requestType;
      this.owner = owner;
      this.primaryRef = primaryRef;
      this.requestParam = requestParam;
      this.payload = payload;
   }

   /**
    * When the last two Object slots are both Strings, Java picks this overload over the other two
    * because String is more specific than Serializable and Object. Here the second argument goes
    * to payload, as requestType 8 to 11 expect, with callback in payload and Strings in
    * requestParam and primaryRef.
    */
   public ApiResponseCallback(BaseRepository owner, Object payload, String requestParam, String primaryRef, int requestType) {
      this.requestType = requestType;
      this.owner = owner;
      this.payload = payload;
      this.requestParam = requestParam;
      this.primaryRef = primaryRef;
   }

   /**
    * Login constructor, fixed to requestType 0. The first String goes to requestParam, which case
    * 0 saves encoded; the LoginRepository is used only for the isScareCode739 retry, and
    * primaryRef holds the login id.
    */
   public ApiResponseCallback(ResultCallback owner, String requestParam, LoginRepository payload, String primaryRef) {
      this.requestType = 0;
      this.owner = owner;
      this.requestParam = requestParam;
      this.payload = payload;
      this.primaryRef = primaryRef;
   }

   /**
    * For YtlServiceRepository calls that keep the repository in primaryRef and the callback in
    * owner, as requestType 12 and 13 do. The Object lands in payload, where those handlers expect
    * wallet content data.
    */
   public ApiResponseCallback(YtlServiceRepository primaryRef, ResultCallback owner, String requestParam, Object payload, int requestType) {
      this.requestType = requestType;
      this.primaryRef = primaryRef;
      this.owner = owner;
      this.requestParam = requestParam;
      this.payload = payload;
   }

   /**
    * Fixed to requestType 21, storing the repository in payload and the callback in owner, the
    * layout handleGetMnpStatus and case 21 of onFailure read.
    */
   public ApiResponseCallback(YosSimRegistrationRepository payload, ResultCallback owner, String requestParam, String primaryRef) {
      this.requestType = 21;
      this.payload = payload;
      this.owner = owner;
      this.requestParam = requestParam;
      this.primaryRef = primaryRef;
   }

   /**
    * Fixed to requestType 7, with the callback in primaryRef and the roaming pass details in
    * payload, as handleSavePreBookRoamingPass expects.
    */
   public ApiResponseCallback(AccountServiceRepository owner, ResultCallback primaryRef, String requestParam, PreBookRoamingPassDetails payload) {
      this.requestType = 7;
      this.owner = owner;
      this.primaryRef = primaryRef;
      this.payload = payload;
      this.requestParam = requestParam;
   }

   /**
    * Fixed to requestType 3, with the repository in requestParam, the callback in owner and the
    * two price DTOs in primaryRef and payload, as handlePriceDetailsWithEligibleCheck casts them.
    */
   public ApiResponseCallback(SelfCareRepository requestParam, ResultCallback owner, AddonPriceDetailDTO primaryRef, PlanUpgradePriceDetailDTO payload) {
      this.requestType = 3;
      this.requestParam = requestParam;
      this.owner = owner;
      this.primaryRef = primaryRef;
      this.payload = payload;
   }
}
