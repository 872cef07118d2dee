package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import com.google.gson.Gson;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.MultiLinePrincipalPlan;
import my.yes.myyes4g.model.MultiLineSupplementaryPlan;
import my.yes.myyes4g.model.PersonalIDType;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.model.SookaPlan;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.RegistrationCallback;
import my.yes.myyes4g.repository.CashOutOtpCallbackAdapter;
import my.yes.myyes4g.repository.RegistrationApiCallback;
import my.yes.myyes4g.repository.ResponseCallback2;
import my.yes.myyes4g.repository.SimRegistrationCallback;
import my.yes.myyes4g.repository.GoWithYesNumberCallback;
import my.yes.myyes4g.repository.StatusApiCallback;
import my.yes.myyes4g.repository.ApiCallback3;
import my.yes.myyes4g.repository.ApiResponseCallback;
import my.yes.myyes4g.webservices.ApiInterface;
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.CardDetailRequest;
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.IdentityCardAddress;
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.OrderDetail;
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.QuickSellDto;
import my.yes.myyes4g.webservices.request.ytlservice.activatesim.RequestActivateSim;
import my.yes.myyes4g.webservices.request.ytlservice.checkeverifystatus.RequestCheckEVerifyStatus;
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.DeliveryAddress;
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.EKYCCustomerDetail;
import my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.RequestCreateOrder;
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.RequestCreateEsimOrderWithPayment;
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.RequestCreateOrderWithPayment;
import my.yes.myyes4g.webservices.request.ytlservice.customervalidation.RequestCustomerValidation;
import my.yes.myyes4g.webservices.request.ytlservice.everify.RequestEVerify;
import my.yes.myyes4g.webservices.request.ytlservice.getappcategory.RequestGetAppCategory;
import my.yes.myyes4g.webservices.request.ytlservice.getkopiplanlist.RequestGetKopiPlanNameList;
import my.yes.myyes4g.webservices.request.ytlservice.getmasterdataforaddress.RequestGetAllMasterData;
import my.yes.myyes4g.webservices.request.ytlservice.getmnpstatus.RequestGetMnpStatus;
import my.yes.myyes4g.webservices.request.ytlservice.getmsisdnlist.RequestGetMsisdnNumbersList;
import my.yes.myyes4g.webservices.request.ytlservice.getproducts.RequestGetProductsByPlanType;
import my.yes.myyes4g.webservices.request.ytlservice.getuniversitylist.RequestGetUniversityList;
import my.yes.myyes4g.webservices.request.ytlservice.getyesaccountdetails.RequestGetYesAccountDetailsBySimNumber;
import my.yes.myyes4g.webservices.request.ytlservice.gowithyesnumber.RequestGoWithYesNumber;
import my.yes.myyes4g.webservices.request.ytlservice.referralcode.RequestVerifyReferralCode;
import my.yes.myyes4g.webservices.request.ytlservice.reserveselectedmsisdn.RequestReserveSelectedMsisdn;
import my.yes.myyes4g.webservices.request.ytlservice.resubmitmnp.RequestResubmitMnp;
import my.yes.myyes4g.webservices.request.ytlservice.rmwalletlist.RequestGetRMEwalletList;
import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.RequestCreateSookaOrderWithPayment;
import my.yes.myyes4g.webservices.request.ytlservice.uploadsupportingdoc.RequestUploadSupportingDocuments;
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.BillingAddress;
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.CustomerDetail;
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.MultiLineOrder;
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.PrimaryBundleMapIdDetails;
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.RequestValidateCustomerAndBillingAddress;
import my.yes.myyes4g.webservices.request.ytlservice.validatecustomerandbillingaddress.SupplementaryBundleMapId;
import my.yes.myyes4g.webservices.request.ytlservice.validatesupportingdocforplan.RequestValidateSupportingDocRequiredForPlan;
import my.yes.myyes4g.webservices.request.ytlservice.verifymnpnumber.RequestVerifyMnpNumber;
import my.yes.myyes4g.webservices.request.ytlservice.verifysim.RequestVerifySim;
import my.yes.myyes4g.webservices.request.ytlservice.yosorderstatus.RequestOrderPaymentStatus;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.getappcategory.ResponseGetAppCategory;
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail;
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.SupplementaryPlanDetail;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Declares no fields, so every call works only on its arguments, on preferences and on the
 * application singleton, and any instance behaves like any other. BaseRepository supplies
 * generateRequestId and getLocale, which are called statically on every request built here.
 */
public final class YosSimRegistrationRepository extends BaseRepository {
    /**
     * Requests a list of numbers for the chosen plan. msisdnCount is the count and searchNumber the number to
     * search for. The callback receives the registration data, then msisdnCount, then searchNumber.
     * sIMRegistrationData must be non-null.
     */
    public final void getMsisdnNumbers(SIMRegistrationData sIMRegistrationData, String msisdnCount, String searchNumber, final ResultCallback resultCallback) {
        // The service interface is fetched from the application singleton at the start of each
        // call, so MyYes4G.instance must already be set or this line throws before any request is
        // built.
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetMsisdnNumbersList requestGetMsisdnNumbersList = new RequestGetMsisdnNumbersList();
        // Each request gets its own generateRequestId call. eVerify is the only method here that
        // calls it twice for one request.
        requestGetMsisdnNumbersList.setRequestId(BaseRepository.generateRequestId());
        // The session token is read from preferences at send time, so a token saved after this
        // line does not reach this request. A missing token yields whatever PrefUtils.readString
        // returns for an absent key.
        requestGetMsisdnNumbersList.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetMsisdnNumbersList.setLocale(BaseRepository.getLocale());
        // bundleId stays null unless the physical-SIM branch finds verify-SIM details. The eSIM
        // branch sets the bundle id directly and never assigns this local.
        String bundleId = null;
        // The eSIM choice decides where the plan comes from: the plan picked in the app via
        // getPlanDetail for eSIM, or the plan bound to the scanned SIM via getVerifySimDetails
        // otherwise. Example: an eSIM user with no plan detail sends planType null, bundleId null,
        // mnp false and zoomPlan false.
        if (sIMRegistrationData.isESimSelectedByUser()) {
            PlanDetail planDetail2 = sIMRegistrationData.getPlanDetail();
            // The plan detail is re-read and null-checked before each field, so a missing plan
            // detail leaves every field at its default rather than throwing.
            requestGetMsisdnNumbersList.setPlanType(planDetail2 != null ? planDetail2.getPlanType() : null);
            PlanDetail planDetail3 = sIMRegistrationData.getPlanDetail();
            requestGetMsisdnNumbersList.setBundleId(planDetail3 != null ? planDetail3.getProductCode() : null);
            PlanDetail planDetail4 = sIMRegistrationData.getPlanDetail();
            // A missing plan detail sends the two flags as false rather than leaving them unset,
            // so the request always carries a value for mnp and zoomPlan.
            requestGetMsisdnNumbersList.setMnp(planDetail4 != null ? planDetail4.getMnpApplicable() : false);
            PlanDetail planDetail5 = sIMRegistrationData.getPlanDetail();
            requestGetMsisdnNumbersList.setZoomPlan(planDetail5 != null ? planDetail5.getZoomPlan() : false);
        } else {
            // In the physical-SIM branch every field comes from the verify-SIM response. If that
            // response is missing, the request still goes out with plan type and bundle id null
            // and both flags false.
            ResponseVerifySim verifySimDetails = sIMRegistrationData.getVerifySimDetails();
            requestGetMsisdnNumbersList.setPlanType(verifySimDetails != null ? verifySimDetails.getPlanType() : null);
            ResponseVerifySim verifySimDetails2 = sIMRegistrationData.getVerifySimDetails();
            if (verifySimDetails2 != null) {
                bundleId = verifySimDetails2.getProductCode();
            }
            requestGetMsisdnNumbersList.setBundleId(bundleId);
            ResponseVerifySim verifySimDetails3 = sIMRegistrationData.getVerifySimDetails();
            requestGetMsisdnNumbersList.setMnp(verifySimDetails3 != null ? verifySimDetails3.getMnpApplicable() : false);
            ResponseVerifySim verifySimDetails4 = sIMRegistrationData.getVerifySimDetails();
            requestGetMsisdnNumbersList.setZoomPlan(verifySimDetails4 != null ? verifySimDetails4.getZoomPlan() : false);
        }
        // searchNumber and msisdnCount are forwarded as strings without validation. The count is
        // not parsed or range-checked here.
        requestGetMsisdnNumbersList.setSearchNumber(searchNumber);
        requestGetMsisdnNumbersList.setNumberOfMsisdnCount(msisdnCount);
        // Most methods in this class send app version 1.0. The exceptions are
        // getProductsByPlanType (1.1), verifySim and doCustomerValidation (1.6) and getAppCategory
        // (3.0).
        requestGetMsisdnNumbersList.setAppVersion("1.0");
        // The callback is given this repository, the caller's callback, the registration data, the
        // count and the search number, followed by the constant 7, which is passed to ApiCallback3
        // as is.
        yOSServiceAPIList.getMsisdnNumbersList(requestGetMsisdnNumbersList).enqueue(new ApiCallback3(this, resultCallback, sIMRegistrationData, msisdnCount, searchNumber, 7));
    }

    /**
     * orderNumber is the order number to look up and is passed on to the callback.
     */
    public final void getOrderPaymentStatus(String orderNumber, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestOrderPaymentStatus requestOrderPaymentStatus = new RequestOrderPaymentStatus();
        requestOrderPaymentStatus.setRequestId(BaseRepository.generateRequestId());
        requestOrderPaymentStatus.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestOrderPaymentStatus.setLocale(BaseRepository.getLocale());
        requestOrderPaymentStatus.setAppVersion("1.0");
        // The order number is sent as given, with no null or format check in this method.
        requestOrderPaymentStatus.setOrderNumber(orderNumber);
        // StatusApiCallback is built with first argument 0 here and 1 in verifyPortInMobileNumber.
        // The two methods share the callback class and differ in that argument and in the string
        // passed last.
        yOSServiceAPIList.getOrderPaymentStatus(requestOrderPaymentStatus).enqueue(new StatusApiCallback(0, resultCallback, this, orderNumber));
    }

    /**
     * Accepts a null registration data, in which case plan type and menu type are both sent as
     * null. Both values come from the app-category response stored on the registration data, so
     * they stay null until such a response is stored there.
     */
    public final void getProductsByPlanType(SIMRegistrationData sIMRegistrationData, final ResultCallback callbackDispatcher) {
        ResponseGetAppCategory responseGetAppCategory;
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetProductsByPlanType requestGetProductsByPlanType = new RequestGetProductsByPlanType();
        requestGetProductsByPlanType.setRequestId(BaseRepository.generateRequestId());
        requestGetProductsByPlanType.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetProductsByPlanType.setLocale(BaseRepository.getLocale());
        String menuType = null;
        // The assignment inside the condition reads the app-category response once and null-checks
        // it in the same expression. Plan type is null if either the registration data or the
        // response is missing.
        requestGetProductsByPlanType.setPlanType((sIMRegistrationData == null || (responseGetAppCategory = sIMRegistrationData.getResponseGetAppCategory()) == null) ? null : responseGetAppCategory.getPlanType());
        // Menu type is read through the same two null checks as plan type, written out as nested
        // ifs. menuType keeps its initial null when either check fails.
        if (sIMRegistrationData != null) {
            ResponseGetAppCategory responseGetAppCategory2 = sIMRegistrationData.getResponseGetAppCategory();
            if (responseGetAppCategory2 != null) {
                menuType = responseGetAppCategory2.getMenuType();
            }
        }
        requestGetProductsByPlanType.setMenuType(menuType);
        // This is the only request in the class sent with app version 1.1.
        requestGetProductsByPlanType.setAppVersion("1.1");
        // ResponseCallback2 is constructed with a trailing constant: 2 in
        // createSookaOrderWithPayment, 3 in getKopiPlanNameList, 4 here, 5 in
        // getYesAccountDetails, 6 in validateCustomerAndBillingAddressForKopi and 7 in
        // validateSupportingDocRequired. The payload passed with it differs in each case.
        yOSServiceAPIList.getProductsByPlanType(requestGetProductsByPlanType).enqueue(new ResponseCallback2(this, callbackDispatcher, sIMRegistrationData, 4));
    }

    /**
     * Sends only the common header fields. The callback receives just this repository and the
     * caller's callback.
     */
    public final void getRmEWalletList(final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetRMEwalletList requestGetRMEwalletList = new RequestGetRMEwalletList();
        requestGetRMEwalletList.setRequestId(BaseRepository.generateRequestId());
        requestGetRMEwalletList.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetRMEwalletList.setLocale(BaseRepository.getLocale());
        // No filter or paging field is set, so the request carries nothing beyond the header
        // fields.
        requestGetRMEwalletList.setAppVersion("1.0");
        // resultCallback is cast to ResultCallback. Passing any other ResultCallback type
        // throws ClassCastException here, before any request is sent.
        yOSServiceAPIList.getRmEWalletList(requestGetRMEwalletList).enqueue(new CashOutOtpCallbackAdapter(18, this, resultCallback));
    }

    public final void getUniversityList(final ResultCallback viewModelCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetUniversityList requestGetUniversityList = new RequestGetUniversityList();
        requestGetUniversityList.setRequestId(BaseRepository.generateRequestId());
        requestGetUniversityList.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetUniversityList.setLocale(BaseRepository.getLocale());
        requestGetUniversityList.setAppVersion("1.0");
        // The active-status field is sent as the literal Y. It is the only field this request adds
        // to the common header.
        requestGetUniversityList.setActiveStatus("Y");
        // CashOutOtpCallbackAdapter is also used by getRmEWalletList. The leading 18 there and 19
        // here are the only difference in how it is constructed.
        yOSServiceAPIList.getUniversityList(requestGetUniversityList).enqueue(new CashOutOtpCallbackAdapter(19, this, viewModelCallback));
    }

    /**
     * simSerialNumber is the SIM serial number and is also handed to the dispatcher along with the response.
     */
    public final void getYesAccountDetails(String simSerialNumber, final ResultCallback dispatchWrapper) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetYesAccountDetailsBySimNumber requestGetYesAccountDetailsBySimNumber = new RequestGetYesAccountDetailsBySimNumber();
        requestGetYesAccountDetailsBySimNumber.setRequestId(BaseRepository.generateRequestId());
        requestGetYesAccountDetailsBySimNumber.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetYesAccountDetailsBySimNumber.setLocale(BaseRepository.getLocale());
        // The SIM serial number is sent as given, not upper-cased, unlike the security ids that
        // most other requests here upper-case.
        requestGetYesAccountDetailsBySimNumber.setSimSerialNumber(simSerialNumber);
        requestGetYesAccountDetailsBySimNumber.setAppVersion("1.0");
        // The SIM serial number is also handed to ResponseCallback2, with constant 5, so the
        // result handler receives it alongside the response.
        yOSServiceAPIList.getYesAccountDetailsBySimNumber(requestGetYesAccountDetailsBySimNumber).enqueue(new ResponseCallback2(this, dispatchWrapper, simSerialNumber, 5));
    }

    /**
     * All six strings are copied into the request and also passed to GoWithYesNumberCallback in
     * the same order, followed by this repository. None of them is checked for null here.
     */
    public final void goWithYesNumber(final String oldMsisdn, final String newMsisdn, final String referenceId, final String numberPortId, final String simSerialNumber, final String password, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGoWithYesNumber requestGoWithYesNumber = new RequestGoWithYesNumber();
        requestGoWithYesNumber.setRequestId(BaseRepository.generateRequestId());
        requestGoWithYesNumber.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGoWithYesNumber.setLocale(BaseRepository.getLocale());
        requestGoWithYesNumber.setAppVersion("1.0");
        // The old and new MSISDN, reference id and number-port id are copied one to one with no
        // formatting.
        requestGoWithYesNumber.setOldMsisdn(oldMsisdn);
        requestGoWithYesNumber.setNewMsisdn(newMsisdn);
        requestGoWithYesNumber.setReferenceId(referenceId);
        requestGoWithYesNumber.setNumberPortId(numberPortId);
        requestGoWithYesNumber.setSimSerialNumber(simSerialNumber);
        // The password is placed in the request body exactly as supplied. This method does not
        // hash or transform it.
        requestGoWithYesNumber.setPassword(password);
        // GoWithYesNumberCallback takes the constant 1 first, then the caller's callback, the six
        // strings and finally this repository.
        yOSServiceAPIList.goWithYesNumber(requestGoWithYesNumber).enqueue(new GoWithYesNumberCallback(1, resultCallback, oldMsisdn, newMsisdn, referenceId, numberPortId, simSerialNumber, password, this));
    }

    /**
     * isMnp is the MNP flag and msisdn the MSISDN to reserve. Both reach the callback unchanged.
     */
    public final void reserveSelectedMsisdn(final boolean isMnp, final String msisdn, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestReserveSelectedMsisdn requestReserveSelectedMsisdn = new RequestReserveSelectedMsisdn();
        requestReserveSelectedMsisdn.setRequestId(BaseRepository.generateRequestId());
        requestReserveSelectedMsisdn.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestReserveSelectedMsisdn.setLocale(BaseRepository.getLocale());
        // The MNP flag is a primitive boolean, so this request always carries an explicit true or
        // false.
        requestReserveSelectedMsisdn.setMnp(isMnp);
        requestReserveSelectedMsisdn.setReserveMsisdn(msisdn);
        requestReserveSelectedMsisdn.setAppVersion("1.0");
        // RegistrationCallback is constructed in two ways in this class: here with an int first,
        // then the callback, the MSISDN, this repository and the flag, and in
        // validateCustomerAndBillingAddress with this repository first.
        yOSServiceAPIList.reserveSelectedMsisdn(requestReserveSelectedMsisdn).enqueue(new RegistrationCallback(1, resultCallback, msisdn, this, isMnp));
    }

    /**
     * oldReferenceId is the old reference ID and isBundlePlan the bundle-plan flag. Both go to the request and to the
     * listener.
     */
    public final void resubmitMnp(String oldReferenceId, Boolean isBundlePlan, ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestResubmitMnp requestResubmitMnp = new RequestResubmitMnp();
        requestResubmitMnp.setRequestId(BaseRepository.generateRequestId());
        requestResubmitMnp.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestResubmitMnp.setLocale(BaseRepository.getLocale());
        requestResubmitMnp.setAppVersion("1.0");
        // The old reference id is copied as given with no null check.
        requestResubmitMnp.setOldReferenceId(oldReferenceId);
        // isBundlePlan is forwarded to setBundlePlan and to the callback as the same object.
        requestResubmitMnp.setBundlePlan(isBundlePlan);
        // resultCallback is cast to ResultCallback, so any other callback type throws
        // ClassCastException before the call is enqueued.
        yOSServiceAPIList.resubmitMnp(requestResubmitMnp).enqueue(new ApiResponseCallback(this, resultCallback, oldReferenceId, isBundlePlan, 22));
    }

    /**
     * Sends a multipart request with two parts: request metadata serialized to JSON and the raw
     * file. The registration data may be null, which leaves every metadata field null. file must
     * be non-null because its name and contents are used for the file part.
     */
    public final void uploadSupportingDocuments(File file, final SIMRegistrationData sIMRegistrationData, final ResultCallback callback) {
        PlanDetail planDetail;
        PlanDetail planDetail2;
        // RequestBody.Companion.create builds both part bodies, one from a JSON string and one
        // from the file.
        RequestBody.Companion companion = RequestBody.Companion;
        MediaType type = MultipartBody.FORM;
        // The application-wide Gson instance serializes the metadata, so its configuration decides
        // how null fields appear in the JSON part.
        Gson gson = MyYes4G.instance.getGson();
        RequestUploadSupportingDocuments requestUploadSupportingDocuments = new RequestUploadSupportingDocuments();
        requestUploadSupportingDocuments.setRequestId(BaseRepository.generateRequestId());
        requestUploadSupportingDocuments.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestUploadSupportingDocuments.setLocale(BaseRepository.getLocale());
        requestUploadSupportingDocuments.setAppVersion("1.0");
        // Plan type and plan name come from the plan chosen in the app, not from the verify-SIM
        // response. Both are null when either the registration data or the plan detail is missing.
        requestUploadSupportingDocuments.setPlanType((sIMRegistrationData == null || (planDetail = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail.getPlanType());
        requestUploadSupportingDocuments.setPlanName((sIMRegistrationData == null || (planDetail2 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail2.getPlanName());
        String userIDNumber = sIMRegistrationData != null ? sIMRegistrationData.getUserIDNumber() : null;
        // The id is upper-cased with Locale.ROOT so the result does not depend on the device
        // language. For example, a1234567b is sent as A1234567B.
        requestUploadSupportingDocuments.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        // The id type comes from getUserIDType here. activateSim, doCustomerValidation and the
        // eSIM order use getSelectedPersonalIdType().getIdType() instead.
        requestUploadSupportingDocuments.setSecurityType(sIMRegistrationData != null ? sIMRegistrationData.getUserIDType() : null);
        // The university name is sent with the upload. validateSupportingDocRequired sends the
        // same plan and id fields but no university name.
        requestUploadSupportingDocuments.setUniversityName(sIMRegistrationData != null ? sIMRegistrationData.getUniversityName() : null);
        // The metadata part takes the multipart form media type. The file part below uses
        // application/octet-stream whatever the file's actual type.
        RequestBody create = companion.create(type, gson.toJson(requestUploadSupportingDocuments));
        RequestBody create2 = companion.create(MediaType.Companion.parse("application/octet-stream"), file);
        MultipartBody.Part.Companion companion2 = MultipartBody.Part.Companion;
        // The file goes under the form field named file, with its own file name.
        // ApiResponseCallback receives the file and the registration data, with constant 23.
        MyYes4G.instance.getYosServiceAPIList().uploadSupportingDocuments(create, companion2.createFormData("file", file.getName(), create2)).enqueue(new ApiResponseCallback(this, callback, file, sIMRegistrationData, 23));
    }

    /**
     * Builds one of two request shapes. With isRTBSimOrChangingPlan true, plan data comes from the
     * plan chosen in the app, the address from the delivery fields and any multi-line list from
     * getMultiLineOrderList, and activationFlow is false. Otherwise plan data comes from the eSIM
     * plan or the verify-SIM response, the address from the billing fields and any multi-line list
     * from the verify-SIM response, and activationFlow is true. sIMRegistrationData must be
     * non-null in both branches.
     */
    public final void validateCustomerAndBillingAddress(final SIMRegistrationData sIMRegistrationData, final boolean isRTBSimOrChangingPlan, final ResultCallback resultCallback) {
        RequestValidateCustomerAndBillingAddress requestValidateCustomerAndBillingAddress;
        if (isRTBSimOrChangingPlan) {
            requestValidateCustomerAndBillingAddress = new RequestValidateCustomerAndBillingAddress();
            requestValidateCustomerAndBillingAddress.setRequestId(BaseRepository.generateRequestId());
            requestValidateCustomerAndBillingAddress.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
            requestValidateCustomerAndBillingAddress.setLocale(BaseRepository.getLocale());
            requestValidateCustomerAndBillingAddress.setAppVersion("1.0");
            // The SIM serial number is sent even in this branch, where the product code comes from
            // the chosen plan.
            requestValidateCustomerAndBillingAddress.setSimSerialNumber(sIMRegistrationData.getSimSerialNumber());
            PlanDetail planDetail = sIMRegistrationData.getPlanDetail();
            requestValidateCustomerAndBillingAddress.setProductCode(planDetail != null ? planDetail.getProductCode() : null);
            // The eSIM flag is still sent, but in this branch it does not change where the product
            // code comes from.
            requestValidateCustomerAndBillingAddress.setESIM(sIMRegistrationData.isESimSelectedByUser());
            CustomerDetail customerDetail = new CustomerDetail();
            customerDetail.setSalutation(sIMRegistrationData.getSalutation());
            String userIDNumber = sIMRegistrationData.getUserIDNumber();
            // The id is upper-cased with Locale.ROOT when present and stays null otherwise.
            customerDetail.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
            // This branch takes the id type from getUserIDType, while the other branch reads it
            // from the selected personal id type object.
            customerDetail.setSecurityType(sIMRegistrationData.getUserIDType());
            customerDetail.setGender(sIMRegistrationData.getGender());
            customerDetail.setCustomerFullName(sIMRegistrationData.getUserIDName());
            customerDetail.setDob(sIMRegistrationData.getCustomerDob());
            customerDetail.setEmail(sIMRegistrationData.getEmail());
            customerDetail.setAlternatePhoneNumber(sIMRegistrationData.getAlternatePhoneNumber());
            PlanDetail planDetail2 = sIMRegistrationData.getPlanDetail();
            customerDetail.setPlanType(planDetail2 != null ? planDetail2.getPlanType() : null);
            PlanDetail planDetail3 = sIMRegistrationData.getPlanDetail();
            customerDetail.setPlanName(planDetail3 != null ? planDetail3.getPlanName() : null);
            // loginYesId is set to an empty string, not null. Every customer detail built in this
            // class does the same, except the one in createSookaOrderWithPayment, which reads it
            // from preferences.
            customerDetail.setLoginYesId("");
            requestValidateCustomerAndBillingAddress.setCustomerDetail(customerDetail);
            BillingAddress billingAddress = new BillingAddress();
            String deliveryAddressLine = sIMRegistrationData.getDeliveryAddressLine();
            // Only the address line is upper-cased. City, state and postal code go out as stored.
            billingAddress.setAddressLine(deliveryAddressLine != null ? deliveryAddressLine.toUpperCase(Locale.ROOT) : null);
            billingAddress.setCityCode(sIMRegistrationData.getDeliveryCityCode());
            billingAddress.setCity(sIMRegistrationData.getDeliveryCity());
            billingAddress.setStateCode(sIMRegistrationData.getDeliveryStateCode());
            billingAddress.setState(sIMRegistrationData.getDeliveryState());
            // Country comes from getCountry, not a delivery-specific getter, although the rest of
            // this address uses delivery fields.
            billingAddress.setCountry(sIMRegistrationData.getCountry());
            billingAddress.setPostalCode(sIMRegistrationData.getDeliveryPostalCode());
            requestValidateCustomerAndBillingAddress.setBillingAddress(billingAddress);
            // Multi-line data is sent only when the flag is set and the list is non-empty. With
            // the flag set but an empty or null list, setMultiLineOrder is never called and the
            // request carries no list.
            if (sIMRegistrationData.getMultiLineOrder()) {
                Collection multiLineOrderList = sIMRegistrationData.getMultiLineOrderList();
                if (!(multiLineOrderList == null || multiLineOrderList.isEmpty())) {
                    requestValidateCustomerAndBillingAddress.setMultiLineOrder(true);
                    ArrayList<MultiLineOrder> arrayList = new ArrayList<>();
                    List<MultiLinePrincipalPlan> multiLineOrderList2 = sIMRegistrationData.getMultiLineOrderList();
                    if (multiLineOrderList2 != null) {
                        // Each principal plan becomes one MultiLineOrder holding its primary
                        // bundle details and its own supplementary list. Example: principal plans
                        // with one and zero supplementaries produce two orders, and the second has
                        // an empty supplementary list.
                        for (MultiLinePrincipalPlan multiLinePrincipalPlan : multiLineOrderList2) {
                            MultiLineOrder multiLineOrder = new MultiLineOrder();
                            PrimaryBundleMapIdDetails primaryBundleMapIdDetails = new PrimaryBundleMapIdDetails();
                            // A principal plan with no plan detail still produces an entry, with
                            // name, type and product code all null.
                            PlanDetail planDetail4 = multiLinePrincipalPlan.getPlanDetail();
                            primaryBundleMapIdDetails.setPlanName(planDetail4 != null ? planDetail4.getPlanName() : null);
                            PlanDetail planDetail5 = multiLinePrincipalPlan.getPlanDetail();
                            primaryBundleMapIdDetails.setPlanType(planDetail5 != null ? planDetail5.getPlanType() : null);
                            PlanDetail planDetail6 = multiLinePrincipalPlan.getPlanDetail();
                            primaryBundleMapIdDetails.setProductCode(planDetail6 != null ? planDetail6.getProductCode() : null);
                            multiLineOrder.setPrimaryBundleMapIdDetails(primaryBundleMapIdDetails);
                            ArrayList<SupplementaryBundleMapId> arrayList2 = new ArrayList<>();
                            Collection supplementaryPlanList = multiLinePrincipalPlan.getSupplementaryPlanList();
                            if (!(supplementaryPlanList == null || supplementaryPlanList.isEmpty())) {
                                List<MultiLineSupplementaryPlan> supplementaryPlanList2 = multiLinePrincipalPlan.getSupplementaryPlanList();
                                if (supplementaryPlanList2 != null) {
                                    for (MultiLineSupplementaryPlan multiLineSupplementaryPlan : supplementaryPlanList2) {
                                        SupplementaryBundleMapId supplementaryBundleMapId = new SupplementaryBundleMapId();
                                        SupplementaryPlanDetail supplementaryPlanDetail = multiLineSupplementaryPlan.getSupplementaryPlanDetail();
                                        supplementaryBundleMapId.setPlanName(supplementaryPlanDetail != null ? supplementaryPlanDetail.getPlanName() : null);
                                        // Each supplementary entry takes its plan type from the
                                        // principal plan. Only the name and product code come from
                                        // the supplementary plan detail.
                                        supplementaryBundleMapId.setPlanType(primaryBundleMapIdDetails.getPlanType());
                                        SupplementaryPlanDetail supplementaryPlanDetail2 = multiLineSupplementaryPlan.getSupplementaryPlanDetail();
                                        supplementaryBundleMapId.setProductCode(supplementaryPlanDetail2 != null ? supplementaryPlanDetail2.getProductCode() : null);
                                        arrayList2.add(supplementaryBundleMapId);
                                    }
                                }
                            }
                            // The supplementary list is attached even when it is empty, so each
                            // principal entry carries a list object.
                            multiLineOrder.setSupplementaryBundleMapIdList(arrayList2);
                            arrayList.add(multiLineOrder);
                        }
                    }
                    requestValidateCustomerAndBillingAddress.setMultiLineOrderList(arrayList);
                }
            }
            // activationFlow is false in this branch and true in the other, which lets the request
            // record which shape it is.
            requestValidateCustomerAndBillingAddress.setActivationFlow(false);
            // The MNP fields and the MSISDN are added only when StringUtils.matches accepts the
            // plan type against PREPAID. For other plan types they stay unset. The plan type
            // checked is the one just copied into the customer detail.
            if (StringUtils.matches(customerDetail.getPlanType(), "PREPAID", false)) {
                requestValidateCustomerAndBillingAddress.setMnpOperatorName(sIMRegistrationData.getPortOperatorName());
                requestValidateCustomerAndBillingAddress.setMnpOrder(sIMRegistrationData.isUserSelectedMnp());
                requestValidateCustomerAndBillingAddress.setMnpPortInNumber(sIMRegistrationData.getPortingMobileNumber());
                // The MSISDN sent is the auto-assigned number held on the registration data.
                requestValidateCustomerAndBillingAddress.setMsisdn(sIMRegistrationData.getAutoAssignedYesMobileNumber());
            }
        } else {
            RequestValidateCustomerAndBillingAddress requestValidateCustomerAndBillingAddress2 = new RequestValidateCustomerAndBillingAddress();
            requestValidateCustomerAndBillingAddress2.setRequestId(BaseRepository.generateRequestId());
            requestValidateCustomerAndBillingAddress2.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
            requestValidateCustomerAndBillingAddress2.setLocale(BaseRepository.getLocale());
            requestValidateCustomerAndBillingAddress2.setAppVersion("1.0");
            requestValidateCustomerAndBillingAddress2.setSimSerialNumber(sIMRegistrationData.getSimSerialNumber());
            // For eSIM the product code comes from the chosen plan, and for a physical SIM from
            // the verify-SIM response. A missing source leaves the code null.
            if (sIMRegistrationData.isESimSelectedByUser()) {
                PlanDetail planDetail7 = sIMRegistrationData.getPlanDetail();
                requestValidateCustomerAndBillingAddress2.setProductCode(planDetail7 != null ? planDetail7.getProductCode() : null);
            } else {
                ResponseVerifySim verifySimDetails = sIMRegistrationData.getVerifySimDetails();
                requestValidateCustomerAndBillingAddress2.setProductCode(verifySimDetails != null ? verifySimDetails.getProductCode() : null);
            }
            requestValidateCustomerAndBillingAddress2.setESIM(sIMRegistrationData.isESimSelectedByUser());
            CustomerDetail customerDetail2 = new CustomerDetail();
            customerDetail2.setSalutation(sIMRegistrationData.getSalutation());
            String userIDNumber2 = sIMRegistrationData.getUserIDNumber();
            customerDetail2.setSecurityId(userIDNumber2 != null ? userIDNumber2.toUpperCase(Locale.ROOT) : null);
            // The security type comes from the selected id type object. With none selected it is
            // sent as null.
            PersonalIDType selectedPersonalIdType = sIMRegistrationData.getSelectedPersonalIdType();
            customerDetail2.setSecurityType(selectedPersonalIdType != null ? selectedPersonalIdType.getIdType() : null);
            customerDetail2.setGender(sIMRegistrationData.getGender());
            customerDetail2.setCustomerFullName(sIMRegistrationData.getUserIDName());
            customerDetail2.setDob(sIMRegistrationData.getCustomerDob());
            customerDetail2.setEmail(sIMRegistrationData.getEmail());
            customerDetail2.setAlternatePhoneNumber(sIMRegistrationData.getAlternatePhoneNumber());
            // Race is set only in this branch. The other branch leaves it unset.
            customerDetail2.setRace(sIMRegistrationData.getRace());
            // Plan type and name follow the same eSIM or physical-SIM choice as the product code
            // above, so all three come from the same source.
            if (sIMRegistrationData.isESimSelectedByUser()) {
                PlanDetail planDetail8 = sIMRegistrationData.getPlanDetail();
                customerDetail2.setPlanType(planDetail8 != null ? planDetail8.getPlanType() : null);
                PlanDetail planDetail9 = sIMRegistrationData.getPlanDetail();
                customerDetail2.setPlanName(planDetail9 != null ? planDetail9.getPlanName() : null);
            } else {
                ResponseVerifySim verifySimDetails2 = sIMRegistrationData.getVerifySimDetails();
                customerDetail2.setPlanType(verifySimDetails2 != null ? verifySimDetails2.getPlanType() : null);
                ResponseVerifySim verifySimDetails3 = sIMRegistrationData.getVerifySimDetails();
                customerDetail2.setPlanName(verifySimDetails3 != null ? verifySimDetails3.getPlanName() : null);
            }
            customerDetail2.setLoginYesId("");
            requestValidateCustomerAndBillingAddress2.setCustomerDetail(customerDetail2);
            BillingAddress billingAddress2 = new BillingAddress();
            // getBillingCity supplies the city code and getBillingCityName the city name, and the
            // state getters pair up the same way. activateSim, createEsimOrderWithPayment and
            // validateCustomerAndBillingAddressForKopi use the same mapping.
            billingAddress2.setAddressLine(sIMRegistrationData.getBillingAddressLine());
            billingAddress2.setCityCode(sIMRegistrationData.getBillingCity());
            billingAddress2.setCity(sIMRegistrationData.getBillingCityName());
            billingAddress2.setStateCode(sIMRegistrationData.getBillingState());
            billingAddress2.setState(sIMRegistrationData.getBillingStateName());
            billingAddress2.setCountry(sIMRegistrationData.getCountry());
            billingAddress2.setPostalCode(sIMRegistrationData.getBillingPostCode());
            requestValidateCustomerAndBillingAddress2.setBillingAddress(billingAddress2);
            // Unlike the other branch, the multi-line list here is built from the verify-SIM
            // response, so it needs that response as well as the flag. If either is missing, no
            // multi-line fields are set.
            if (sIMRegistrationData.getMultiLineOrder() && sIMRegistrationData.getVerifySimDetails() != null) {
                ResponseVerifySim verifySimDetails4 = sIMRegistrationData.getVerifySimDetails();
                Collection multilineOrderDetails = verifySimDetails4 != null ? verifySimDetails4.getMultilineOrderDetails() : null;
                if (!(multilineOrderDetails == null || multilineOrderDetails.isEmpty())) {
                    requestValidateCustomerAndBillingAddress2.setMultiLineOrder(true);
                    ArrayList<MultiLineOrder> arrayList3 = new ArrayList<>();
                    ResponseVerifySim verifySimDetails5 = sIMRegistrationData.getVerifySimDetails();
                    if (verifySimDetails5 != null) {
                        List<MultilineOrderDetail> multilineOrderDetails2 = verifySimDetails5.getMultilineOrderDetails();
                        if (multilineOrderDetails2 != null) {
                            // Each entry carries its own SIM serial number, assigned MSISDN and
                            // porting fields for the line. The other branch does not send these.
                            for (MultilineOrderDetail multilineOrderDetail : multilineOrderDetails2) {
                                MultiLineOrder multiLineOrder2 = new MultiLineOrder();
                                PrimaryBundleMapIdDetails primaryBundleMapIdDetails2 = new PrimaryBundleMapIdDetails();
                                primaryBundleMapIdDetails2.setPlanName(multilineOrderDetail.getPlanName());
                                primaryBundleMapIdDetails2.setPlanType(multilineOrderDetail.getPlanType());
                                primaryBundleMapIdDetails2.setProductCode(multilineOrderDetail.getProductCode());
                                primaryBundleMapIdDetails2.setSimSerialNo(multilineOrderDetail.getSimSerialNumber());
                                primaryBundleMapIdDetails2.setMsisdn(multilineOrderDetail.getAssignedMsisdn());
                                // The MNP and family-MNP flags, the port-in number and the
                                // operator name are copied per line from the verify-SIM response
                                // without change.
                                primaryBundleMapIdDetails2.setMnpOrder(multilineOrderDetail.isMnp());
                                primaryBundleMapIdDetails2.setFamilyMnpOrder(multilineOrderDetail.getFamilyMnpOrder());
                                primaryBundleMapIdDetails2.setMnpPortInNumber(multilineOrderDetail.getPortInNumber());
                                primaryBundleMapIdDetails2.setMnpOperatorName(multilineOrderDetail.getPortOperatorName());
                                multiLineOrder2.setPrimaryBundleMapIdDetails(primaryBundleMapIdDetails2);
                                ArrayList<SupplementaryBundleMapId> arrayList4 = new ArrayList<>();
                                Collection supplementaryDtoList = multilineOrderDetail.getSupplementaryDtoList();
                                if (!(supplementaryDtoList == null || supplementaryDtoList.isEmpty())) {
                                    List<SupplementaryDto> supplementaryDtoList2 = multilineOrderDetail.getSupplementaryDtoList();
                                    if (supplementaryDtoList2 != null) {
                                        // Supplementary entries here keep their own plan type,
                                        // unlike the other branch, which copies the principal's
                                        // type.
                                        for (SupplementaryDto supplementaryDto : supplementaryDtoList2) {
                                            SupplementaryBundleMapId supplementaryBundleMapId2 = new SupplementaryBundleMapId();
                                            supplementaryBundleMapId2.setPlanName(supplementaryDto.getPlanName());
                                            supplementaryBundleMapId2.setPlanType(supplementaryDto.getPlanType());
                                            supplementaryBundleMapId2.setProductCode(supplementaryDto.getProductCode());
                                            supplementaryBundleMapId2.setSimSerialNo(supplementaryDto.getSimSerialNumber());
                                            supplementaryBundleMapId2.setMsisdn(supplementaryDto.getAssignedMsisdn());
                                            supplementaryBundleMapId2.setMnpOrder(supplementaryDto.isMnp());
                                            supplementaryBundleMapId2.setFamilyMnpOrder(supplementaryDto.getFamilyMnpOrder());
                                            supplementaryBundleMapId2.setMnpPortInNumber(supplementaryDto.getPortInNumber());
                                            supplementaryBundleMapId2.setMnpOperatorName(supplementaryDto.getPortOperatorName());
                                            arrayList4.add(supplementaryBundleMapId2);
                                        }
                                    }
                                }
                                // The supplementary list is attached even when empty, matching the
                                // other branch.
                                multiLineOrder2.setSupplementaryBundleMapIdList(arrayList4);
                                arrayList3.add(multiLineOrder2);
                            }
                        }
                    }
                    requestValidateCustomerAndBillingAddress2.setMultiLineOrderList(arrayList3);
                }
            }
            // Marks this request as the activation shape.
            requestValidateCustomerAndBillingAddress2.setActivationFlow(true);
            // The same PREPAID test as the other branch, applied to the plan type chosen above
            // from the eSIM plan or the verify-SIM response.
            if (StringUtils.matches(customerDetail2.getPlanType(), "PREPAID", false)) {
                requestValidateCustomerAndBillingAddress2.setMnpOperatorName(sIMRegistrationData.getPortOperatorName());
                requestValidateCustomerAndBillingAddress2.setMnpOrder(sIMRegistrationData.isUserSelectedMnp());
                requestValidateCustomerAndBillingAddress2.setMnpPortInNumber(sIMRegistrationData.getPortingMobileNumber());
                requestValidateCustomerAndBillingAddress2.setMsisdn(sIMRegistrationData.getAutoAssignedYesMobileNumber());
            }
            // Both branches assign the same variable, so the single enqueue below sends whichever
            // request was built.
            requestValidateCustomerAndBillingAddress = requestValidateCustomerAndBillingAddress2;
        }
        // This RegistrationCallback is built with the repository first, then the caller's
        // callback, the registration data and the branch flag.
        MyYes4G.instance.getYosServiceAPIList().validateCustomerAndBillingAddress(requestValidateCustomerAndBillingAddress).enqueue(new RegistrationCallback(this, resultCallback, sIMRegistrationData, isRTBSimOrChangingPlan));
    }

    /**
     * Sends only the customer detail and the billing address, with no SIM serial number, product
     * code, plan fields, multi-line data or MNP fields. sIMRegistrationData must be non-null
     * because its getters are called without checks.
     */
    public final void validateCustomerAndBillingAddressForKopi(final SIMRegistrationData sIMRegistrationData, final ResultCallback callbackDispatcher) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestValidateCustomerAndBillingAddress requestValidateCustomerAndBillingAddress = new RequestValidateCustomerAndBillingAddress();
        requestValidateCustomerAndBillingAddress.setRequestId(BaseRepository.generateRequestId());
        requestValidateCustomerAndBillingAddress.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestValidateCustomerAndBillingAddress.setLocale(BaseRepository.getLocale());
        requestValidateCustomerAndBillingAddress.setAppVersion("1.0");
        CustomerDetail customerDetail = new CustomerDetail();
        customerDetail.setSalutation(sIMRegistrationData.getSalutation());
        String userIDNumber = sIMRegistrationData.getUserIDNumber();
        // The id is upper-cased with Locale.ROOT, and a null id stays null.
        customerDetail.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        PersonalIDType selectedPersonalIdType = sIMRegistrationData.getSelectedPersonalIdType();
        // The security type comes from the selected id type object, as in the activation branch of
        // validateCustomerAndBillingAddress.
        customerDetail.setSecurityType(selectedPersonalIdType != null ? selectedPersonalIdType.getIdType() : null);
        customerDetail.setGender(sIMRegistrationData.getGender());
        customerDetail.setCustomerFullName(sIMRegistrationData.getUserIDName());
        customerDetail.setDob(sIMRegistrationData.getCustomerDob());
        customerDetail.setEmail(sIMRegistrationData.getEmail());
        customerDetail.setAlternatePhoneNumber(sIMRegistrationData.getAlternatePhoneNumber());
        customerDetail.setLoginYesId("");
        requestValidateCustomerAndBillingAddress.setCustomerDetail(customerDetail);
        BillingAddress billingAddress = new BillingAddress();
        // The address comes from the billing fields, not upper-cased, using the same code and name
        // pairing as that branch.
        billingAddress.setAddressLine(sIMRegistrationData.getBillingAddressLine());
        billingAddress.setCityCode(sIMRegistrationData.getBillingCity());
        billingAddress.setCity(sIMRegistrationData.getBillingCityName());
        billingAddress.setStateCode(sIMRegistrationData.getBillingState());
        billingAddress.setState(sIMRegistrationData.getBillingStateName());
        billingAddress.setCountry(sIMRegistrationData.getCountry());
        billingAddress.setPostalCode(sIMRegistrationData.getBillingPostCode());
        requestValidateCustomerAndBillingAddress.setBillingAddress(billingAddress);
        // Shares its request type with validateCustomerAndBillingAddress but goes to a separate
        // service method, and uses ResponseCallback2 with constant 6 instead of
        // RegistrationCallback.
        yOSServiceAPIList.validateCustomerAndBillingAddressForKopi(requestValidateCustomerAndBillingAddress).enqueue(new ResponseCallback2(this, callbackDispatcher, sIMRegistrationData, 6));
    }

    /**
     * Accepts null registration data, which produces a request with plan type, plan name, security
     * id and security type all null.
     */
    public final void validateSupportingDocRequired(final SIMRegistrationData sIMRegistrationData, final ResultCallback viewModelCallback) {
        PlanDetail planDetail;
        PlanDetail planDetail2;
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestValidateSupportingDocRequiredForPlan requestValidateSupportingDocRequiredForPlan = new RequestValidateSupportingDocRequiredForPlan();
        requestValidateSupportingDocRequiredForPlan.setRequestId(BaseRepository.generateRequestId());
        requestValidateSupportingDocRequiredForPlan.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestValidateSupportingDocRequiredForPlan.setLocale(BaseRepository.getLocale());
        requestValidateSupportingDocRequiredForPlan.setAppVersion("1.0");
        // Plan type and name come from the plan chosen in the app, as in
        // uploadSupportingDocuments.
        requestValidateSupportingDocRequiredForPlan.setPlanType((sIMRegistrationData == null || (planDetail = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail.getPlanType());
        requestValidateSupportingDocRequiredForPlan.setPlanName((sIMRegistrationData == null || (planDetail2 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail2.getPlanName());
        String userIDNumber = sIMRegistrationData != null ? sIMRegistrationData.getUserIDNumber() : null;
        // The id is upper-cased with Locale.ROOT before sending, and a null id stays null.
        requestValidateSupportingDocRequiredForPlan.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        // The id type comes from getUserIDType, the same source uploadSupportingDocuments uses for
        // its metadata.
        requestValidateSupportingDocRequiredForPlan.setSecurityType(sIMRegistrationData != null ? sIMRegistrationData.getUserIDType() : null);
        // ResponseCallback2 receives the registration data, with constant 7.
        yOSServiceAPIList.validateIsSupportingDocRequired(requestValidateSupportingDocRequiredForPlan).enqueue(new ResponseCallback2(this, viewModelCallback, sIMRegistrationData, 7));
    }

    /**
     * portInNumber is the port-in number to verify and is passed on to the callback.
     */
    public final void verifyPortInMobileNumber(String portInNumber, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestVerifyMnpNumber requestVerifyMnpNumber = new RequestVerifyMnpNumber();
        requestVerifyMnpNumber.setRequestId(BaseRepository.generateRequestId());
        requestVerifyMnpNumber.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestVerifyMnpNumber.setLocale(BaseRepository.getLocale());
        // The port-in number is sent as given, with no formatting or null check here.
        requestVerifyMnpNumber.setPortInNumber(portInNumber);
        requestVerifyMnpNumber.setAppVersion("1.0");
        // StatusApiCallback is built with first argument 1 and receives the port-in number last.
        yOSServiceAPIList.verifyPortInMobileNumber(requestVerifyMnpNumber).enqueue(new StatusApiCallback(1, resultCallback, this, portInNumber));
    }

    /**
     * referralCode is the referral code. The registration data supplies the referee's ID and type and may
     * be null.
     */
    public final void verifyReferralCode(SIMRegistrationData sIMRegistrationData, String referralCode, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestVerifyReferralCode requestVerifyReferralCode = new RequestVerifyReferralCode();
        requestVerifyReferralCode.setRequestId(BaseRepository.generateRequestId());
        requestVerifyReferralCode.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestVerifyReferralCode.setLocale(BaseRepository.getLocale());
        requestVerifyReferralCode.setReferralCode(referralCode);
        requestVerifyReferralCode.setAppVersion("1.0");
        // refereeSecurityType keeps its initial null when the eSIM path finds no selected id type.
        String refereeSecurityType = null;
        // The referee id is sent as stored, not upper-cased, unlike the security ids in most other
        // requests here. Null registration data sends it as null.
        requestVerifyReferralCode.setRefereeSecurityID(sIMRegistrationData != null ? sIMRegistrationData.getUserIDNumber() : null);
        // With null registration data the referee security type is never set, while the referee id
        // has already been set to null above.
        if (sIMRegistrationData != null) {
            // The source of the id type depends on the eSIM choice: the selected id type object
            // for eSIM, getUserIDType otherwise.
            if (sIMRegistrationData.isESimSelectedByUser()) {
                PersonalIDType selectedPersonalIdType = sIMRegistrationData.getSelectedPersonalIdType();
                if (selectedPersonalIdType != null) {
                    refereeSecurityType = selectedPersonalIdType.getIdType();
                }
                requestVerifyReferralCode.setRefereeSecurityType(refereeSecurityType);
            } else {
                requestVerifyReferralCode.setRefereeSecurityType(sIMRegistrationData.getUserIDType());
            }
        }
        // ApiResponseCallback is built here without a trailing integer, as in getMnpStatus. Its
        // other uses pass 19, 20, 22 or 23.
        yOSServiceAPIList.verifyReferralCode(requestVerifyReferralCode).enqueue(new ApiResponseCallback(this, resultCallback, sIMRegistrationData, referralCode));
    }

    /**
     * Sends only the SIM serial number from the registration data, so a null registration data
     * throws before the request is built.
     */
    public final void verifySim(final SIMRegistrationData sIMRegistrationData, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestVerifySim requestVerifySim = new RequestVerifySim();
        requestVerifySim.setRequestId(BaseRepository.generateRequestId());
        requestVerifySim.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestVerifySim.setLocale(BaseRepository.getLocale());
        requestVerifySim.setSimSerialNumber(sIMRegistrationData.getSimSerialNumber());
        // This request and doCustomerValidation are the only ones sent with app version 1.6.
        requestVerifySim.setAppVersion("1.6");
        // SimRegistrationCallback is shared by six methods through its first argument: activateSim
        // 0, createEsimOrderWithPayment 1, createOrder 2, createOrderWithPayment 3,
        // doCustomerValidation 4 and this method 5.
        yOSServiceAPIList.verifySIM(requestVerifySim).enqueue(new SimRegistrationCallback(5, resultCallback, this, sIMRegistrationData));
    }

    /**
     * Builds the largest request in the class: billing address, identity-card address, customer
     * detail, an order detail with an optional multi-line list, supplementary info, optional card
     * details and optional quick-sell data. Plan fields come only from getVerifySimDetails, so
     * they go out null without a verify-SIM response. sIMRegistrationData must be non-null.
     */
    public final void activateSim(SIMRegistrationData sIMRegistrationData, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestActivateSim requestActivateSim = new RequestActivateSim();
        requestActivateSim.setRequestId(BaseRepository.generateRequestId());
        requestActivateSim.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestActivateSim.setLocale(BaseRepository.getLocale());
        requestActivateSim.setAppVersion("1.0");
        // The account password is placed in the request as stored on the registration data.
        requestActivateSim.setPassword(sIMRegistrationData.getPassword());
        // The verification details held on the registration data are passed through without
        // inspection.
        requestActivateSim.setYesMdiVerifyDetails(sIMRegistrationData.getYesMdiVerifyDetails());
        BillingAddress billingAddress = new BillingAddress();
        // The billing address is sent as stored, without upper-casing, with the city code from
        // getBillingCity and the name from getBillingCityName.
        billingAddress.setAddressLine(sIMRegistrationData.getBillingAddressLine());
        billingAddress.setCityCode(sIMRegistrationData.getBillingCity());
        billingAddress.setCity(sIMRegistrationData.getBillingCityName());
        billingAddress.setStateCode(sIMRegistrationData.getBillingState());
        billingAddress.setState(sIMRegistrationData.getBillingStateName());
        billingAddress.setCountry(sIMRegistrationData.getCountry());
        billingAddress.setPostalCode(sIMRegistrationData.getBillingPostCode());
        requestActivateSim.setBillingAddress(billingAddress);
        IdentityCardAddress identityCardAddress = new IdentityCardAddress();
        Gson gson = MyYes4G.instance.getGson();
        // Prefer the address read from the scanned ID document, if one was cached
        ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage = gson.fromJson(PrefUtils.readCachedString(MyYes4G.instance, "ekyc_id_verfy_cache_data"), ResponseUploadMyKadOrPassportImage.class);
        // The fallback also applies when the cached address is empty, since TextUtils.isEmpty
        // treats null and "" alike. Only the address line can come from the cache. City, state,
        // country and postal code always come from the billing fields.
        if (responseUploadMyKadOrPassportImage == null || TextUtils.isEmpty(responseUploadMyKadOrPassportImage.getAddress())) {
            identityCardAddress.setAddressLine(sIMRegistrationData.getBillingAddressLine());
        } else {
            identityCardAddress.setAddressLine(responseUploadMyKadOrPassportImage.getAddress());
        }
        identityCardAddress.setCityCode(sIMRegistrationData.getBillingCity());
        identityCardAddress.setCity(sIMRegistrationData.getBillingCityName());
        identityCardAddress.setStateCode(sIMRegistrationData.getBillingState());
        identityCardAddress.setState(sIMRegistrationData.getBillingStateName());
        identityCardAddress.setCountry(sIMRegistrationData.getCountry());
        identityCardAddress.setPostalCode(sIMRegistrationData.getBillingPostCode());
        requestActivateSim.setIdentityCardAddress(identityCardAddress);
        CustomerDetail customerDetail = new CustomerDetail();
        customerDetail.setSalutation(sIMRegistrationData.getSalutation());
        String userIDNumber = sIMRegistrationData.getUserIDNumber();
        customerDetail.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        PersonalIDType selectedPersonalIdType = sIMRegistrationData.getSelectedPersonalIdType();
        // The security type comes from the selected id type object and is null when none is
        // selected.
        customerDetail.setSecurityType(selectedPersonalIdType != null ? selectedPersonalIdType.getIdType() : null);
        customerDetail.setGender(sIMRegistrationData.getGender());
        customerDetail.setCustomerFullName(sIMRegistrationData.getUserIDName());
        customerDetail.setDob(sIMRegistrationData.getCustomerDob());
        customerDetail.setEmail(sIMRegistrationData.getEmail());
        customerDetail.setAlternatePhoneNumber(sIMRegistrationData.getAlternatePhoneNumber());
        ResponseVerifySim verifySimDetails = sIMRegistrationData.getVerifySimDetails();
        // Plan type and name in the customer detail come from the verify-SIM response, not from an
        // in-app plan selection.
        customerDetail.setPlanType(verifySimDetails != null ? verifySimDetails.getPlanType() : null);
        ResponseVerifySim verifySimDetails2 = sIMRegistrationData.getVerifySimDetails();
        customerDetail.setPlanName(verifySimDetails2 != null ? verifySimDetails2.getPlanName() : null);
        customerDetail.setLoginYesId("");
        // Race is included here, as in the activation branch of validateCustomerAndBillingAddress.
        customerDetail.setRace(sIMRegistrationData.getRace());
        requestActivateSim.setCustomerDetail(customerDetail);
        OrderDetail orderDetail = new OrderDetail();
        ResponseVerifySim verifySimDetails3 = sIMRegistrationData.getVerifySimDetails();
        // Order type and number are taken from the verify-SIM response, so the order being
        // activated is named only by that response.
        orderDetail.setOrderType(verifySimDetails3 != null ? verifySimDetails3.getOrderType() : null);
        ResponseVerifySim verifySimDetails4 = sIMRegistrationData.getVerifySimDetails();
        orderDetail.setOrderNumber(verifySimDetails4 != null ? verifySimDetails4.getOrderNumber() : null);
        // Brand and model come from android.os.Build. Longitude and latitude are the fixed string
        // 0.0, not a measured location, and every order detail in this class does the same.
        orderDetail.setBrandName(Build.BRAND);
        orderDetail.setLongitude("0.0");
        orderDetail.setLatitude("0.0");
        orderDetail.setMnpOperatorName(sIMRegistrationData.getPortOperatorName());
        orderDetail.setMnpPortInNumber(sIMRegistrationData.getPortingMobileNumber());
        orderDetail.setModelName(Build.MODEL);
        // The MSISDN is the auto-assigned number from the registration data, not the one in the
        // verify-SIM response that the quick-sell block below uses.
        orderDetail.setMsisdn(sIMRegistrationData.getAutoAssignedYesMobileNumber());
        ResponseVerifySim verifySimDetails5 = sIMRegistrationData.getVerifySimDetails();
        orderDetail.setPlanName(verifySimDetails5 != null ? verifySimDetails5.getPlanName() : null);
        ResponseVerifySim verifySimDetails6 = sIMRegistrationData.getVerifySimDetails();
        orderDetail.setPlanType(verifySimDetails6 != null ? verifySimDetails6.getPlanType() : null);
        ResponseVerifySim verifySimDetails7 = sIMRegistrationData.getVerifySimDetails();
        orderDetail.setProductCode(verifySimDetails7 != null ? verifySimDetails7.getProductCode() : null);
        ResponseVerifySim verifySimDetails8 = sIMRegistrationData.getVerifySimDetails();
        // The referral code comes from the verify-SIM response, not from the user's selected
        // referral code.
        orderDetail.setReferralCode(verifySimDetails8 != null ? verifySimDetails8.getReferralCode() : null);
        orderDetail.setSimSerialNumber(sIMRegistrationData.getSimSerialNumber());
        // Uses the same mapping as the activation branch of validateCustomerAndBillingAddress.
        // Multi-line data is sent only when the flag is set, a verify-SIM response exists and its
        // detail list is non-empty.
        if (sIMRegistrationData.getMultiLineOrder() && sIMRegistrationData.getVerifySimDetails() != null) {
            ResponseVerifySim verifySimDetails9 = sIMRegistrationData.getVerifySimDetails();
            Collection multilineOrderDetails = verifySimDetails9 != null ? verifySimDetails9.getMultilineOrderDetails() : null;
            if (!(multilineOrderDetails == null || multilineOrderDetails.isEmpty())) {
                orderDetail.setMultiLineOrder(true);
                // The activate-SIM request classes share simple names with the imported validation
                // types, so they are written with full package names.
                ArrayList<my.yes.myyes4g.webservices.request.ytlservice.activatesim.MultiLineOrder> arrayList2 = new ArrayList<>();
                ResponseVerifySim verifySimDetails10 = sIMRegistrationData.getVerifySimDetails();
                if (verifySimDetails10 != null) {
                    List<MultilineOrderDetail> multilineOrderDetails2 = verifySimDetails10.getMultilineOrderDetails();
                    if (multilineOrderDetails2 != null) {
                        for (MultilineOrderDetail multilineOrderDetail : multilineOrderDetails2) {
                            my.yes.myyes4g.webservices.request.ytlservice.activatesim.MultiLineOrder multiLineOrder = new my.yes.myyes4g.webservices.request.ytlservice.activatesim.MultiLineOrder();
                            my.yes.myyes4g.webservices.request.ytlservice.activatesim.PrimaryBundleMapIdDetails primaryBundleMapIdDetails = new my.yes.myyes4g.webservices.request.ytlservice.activatesim.PrimaryBundleMapIdDetails();
                            primaryBundleMapIdDetails.setPlanName(multilineOrderDetail.getPlanName());
                            primaryBundleMapIdDetails.setPlanType(multilineOrderDetail.getPlanType());
                            primaryBundleMapIdDetails.setProductCode(multilineOrderDetail.getProductCode());
                            primaryBundleMapIdDetails.setSimSerialNo(multilineOrderDetail.getSimSerialNumber());
                            primaryBundleMapIdDetails.setMsisdn(multilineOrderDetail.getAssignedMsisdn());
                            primaryBundleMapIdDetails.setMnpOrder(multilineOrderDetail.isMnp());
                            primaryBundleMapIdDetails.setFamilyMnpOrder(multilineOrderDetail.getFamilyMnpOrder());
                            primaryBundleMapIdDetails.setMnpPortInNumber(multilineOrderDetail.getPortInNumber());
                            primaryBundleMapIdDetails.setMnpOperatorName(multilineOrderDetail.getPortOperatorName());
                            multiLineOrder.setPrimaryBundleMapIdDetails(primaryBundleMapIdDetails);
                            ArrayList<my.yes.myyes4g.webservices.request.ytlservice.activatesim.SupplementaryBundleMapId> arrayList3 = new ArrayList<>();
                            Collection supplementaryDtoList = multilineOrderDetail.getSupplementaryDtoList();
                            if (!(supplementaryDtoList == null || supplementaryDtoList.isEmpty())) {
                                List<SupplementaryDto> supplementaryDtoList2 = multilineOrderDetail.getSupplementaryDtoList();
                                if (supplementaryDtoList2 != null) {
                                    for (SupplementaryDto supplementaryDto : supplementaryDtoList2) {
                                        my.yes.myyes4g.webservices.request.ytlservice.activatesim.SupplementaryBundleMapId supplementaryBundleMapId = new my.yes.myyes4g.webservices.request.ytlservice.activatesim.SupplementaryBundleMapId();
                                        supplementaryBundleMapId.setPlanName(supplementaryDto.getPlanName());
                                        supplementaryBundleMapId.setPlanType(supplementaryDto.getPlanType());
                                        supplementaryBundleMapId.setProductCode(supplementaryDto.getProductCode());
                                        supplementaryBundleMapId.setSimSerialNo(supplementaryDto.getSimSerialNumber());
                                        supplementaryBundleMapId.setMsisdn(supplementaryDto.getAssignedMsisdn());
                                        supplementaryBundleMapId.setMnpOrder(supplementaryDto.isMnp());
                                        supplementaryBundleMapId.setFamilyMnpOrder(supplementaryDto.getFamilyMnpOrder());
                                        supplementaryBundleMapId.setMnpPortInNumber(supplementaryDto.getPortInNumber());
                                        supplementaryBundleMapId.setMnpOperatorName(supplementaryDto.getPortOperatorName());
                                        arrayList3.add(supplementaryBundleMapId);
                                    }
                                }
                            }
                            // Each principal entry gets its supplementary list even when that list
                            // is empty.
                            multiLineOrder.setSupplementaryBundleMapIdList(arrayList3);
                            arrayList2.add(multiLineOrder);
                        }
                    }
                }
                orderDetail.setMultiLineOrderList(arrayList2);
            }
        }
        requestActivateSim.setOrderDetail(orderDetail);
        ResponseVerifySim verifySimDetails11 = sIMRegistrationData.getVerifySimDetails();
        // The supplementary info list is passed straight through from the verify-SIM response, or
        // as null when there is no response.
        requestActivateSim.setSupplementaryInfoList(verifySimDetails11 != null ? verifySimDetails11.getSupplementaryInfoList() : null);
        // Card details are attached only when isShopeeFreeTrialSim() is true and card details
        // exist. Otherwise neither the card request nor the save-card flag is set.
        if (sIMRegistrationData.isShopeeFreeTrialSim() && sIMRegistrationData.getCreditCardDetails() != null) {
            CardDetailRequest cardDetailRequest = new CardDetailRequest();
            ResponseGetCreditCard creditCardDetails = sIMRegistrationData.getCreditCardDetails();
            // The card number is taken from getCreditCardNumberUnmasked, and expiry month, year,
            // type and country follow from the same stored card object.
            cardDetailRequest.setCardNumber(creditCardDetails != null ? creditCardDetails.getCreditCardNumberUnmasked() : null);
            ResponseGetCreditCard creditCardDetails2 = sIMRegistrationData.getCreditCardDetails();
            cardDetailRequest.setCardName(creditCardDetails2 != null ? creditCardDetails2.getNameOnCard() : null);
            ResponseGetCreditCard creditCardDetails3 = sIMRegistrationData.getCreditCardDetails();
            cardDetailRequest.setCardExpMonth(creditCardDetails3 != null ? creditCardDetails3.getExpiryMonth() : null);
            ResponseGetCreditCard creditCardDetails4 = sIMRegistrationData.getCreditCardDetails();
            cardDetailRequest.setCardExpYear(creditCardDetails4 != null ? creditCardDetails4.getExpiryYear() : null);
            ResponseGetCreditCard creditCardDetails5 = sIMRegistrationData.getCreditCardDetails();
            cardDetailRequest.setCardType(creditCardDetails5 != null ? creditCardDetails5.getCardType() : null);
            ResponseGetCreditCard creditCardDetails6 = sIMRegistrationData.getCreditCardDetails();
            cardDetailRequest.setCardCountry(creditCardDetails6 != null ? creditCardDetails6.getCountryCode() : null);
            requestActivateSim.setCardDetailRequest(cardDetailRequest);
            // The save-card flag is set to Y only together with the card details and is otherwise
            // left unset.
            requestActivateSim.setSaveCreditCard("Y");
        }
        // Quick-sell data is added only when a verify-SIM response exists and its quick-sell flag
        // is true. getVerifySimDetails is then called repeatedly without null checks, so it must
        // keep returning the same non-null object.
        if (sIMRegistrationData.getVerifySimDetails() != null) {
            ResponseVerifySim verifySimDetails12 = sIMRegistrationData.getVerifySimDetails();
            if (verifySimDetails12.getQuickSell()) {
                QuickSellDto quickSellDto = new QuickSellDto();
                // The quick-sell MSISDN, YES id, order numbers and plan fields all come from the
                // verify-SIM response, while the SIM serial number and password come from the
                // registration data.
                quickSellDto.setMsisdn(sIMRegistrationData.getVerifySimDetails().getMsisdn());
                quickSellDto.setYesId(sIMRegistrationData.getVerifySimDetails().getYesId());
                quickSellDto.setOrderNumber(sIMRegistrationData.getVerifySimDetails().getOrderNumber());
                quickSellDto.setDisplayOrderNumber(sIMRegistrationData.getVerifySimDetails().getDisplayOrderNumber());
                quickSellDto.setPlanName(sIMRegistrationData.getVerifySimDetails().getPlanName());
                quickSellDto.setPlanType(sIMRegistrationData.getVerifySimDetails().getPlanType());
                quickSellDto.setProductBundleId(sIMRegistrationData.getVerifySimDetails().getProductCode());
                quickSellDto.setSimSerialNumber(sIMRegistrationData.getSimSerialNumber());
                quickSellDto.setPassword(sIMRegistrationData.getPassword());
                String userIDNumber2 = sIMRegistrationData.getUserIDNumber();
                // The id is upper-cased with Locale.ROOT here too, so the quick-sell data and the
                // customer detail carry the same form of the id.
                quickSellDto.setSecurityId(userIDNumber2 != null ? userIDNumber2.toUpperCase(Locale.ROOT) : null);
                PersonalIDType selectedPersonalIdType2 = sIMRegistrationData.getSelectedPersonalIdType();
                quickSellDto.setSecurityType(selectedPersonalIdType2 != null ? selectedPersonalIdType2.getIdType() : null);
                requestActivateSim.setQuickSellDto(quickSellDto);
                // setQuickSell receives the flag read again from the response. Inside this block
                // it is true, since the block runs only when getQuickSell returned true.
                requestActivateSim.setQuickSell(sIMRegistrationData.getVerifySimDetails().getQuickSell());
            }
        }
        // The request goes to activateSIMForEKyc, with SimRegistrationCallback first argument 0.
        yOSServiceAPIList.activateSIMForEKyc(requestActivateSim).enqueue(new SimRegistrationCallback(0, resultCallback, this, sIMRegistrationData));
    }

    /**
     * originalPortalRequestId is the original portal request ID and mdiRefId is sent as the MdiRefId. Both are passed on
     * to the listener.
     */
    public final void checkEVerifyStatus(final String originalPortalRequestId, final String mdiRefId, ResultCallback eVerifyStatusListener) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestCheckEVerifyStatus requestCheckEVerifyStatus = new RequestCheckEVerifyStatus();
        // Like eVerify, this request carries no session id or app version, only the request id,
        // locale and the two reference ids.
        requestCheckEVerifyStatus.setRequestId(BaseRepository.generateRequestId());
        requestCheckEVerifyStatus.setLocale(BaseRepository.getLocale());
        requestCheckEVerifyStatus.setOriginalPortalRequestId(originalPortalRequestId);
        requestCheckEVerifyStatus.setMdiRefId(mdiRefId);
        // Both ids are also passed to ApiResponseCallback, with constant 19.
        yOSServiceAPIList.checkEVerifyStatus(requestCheckEVerifyStatus).enqueue(new ApiResponseCallback(this, eVerifyStatusListener, originalPortalRequestId, mdiRefId, 19));
    }

    /**
     * Creates an eSIM order together with payment info. Every read from sIMRegistrationData is
     * null-guarded, so a null argument yields a request whose data fields are mostly null rather
     * than an exception. Plan fields come from the in-app plan selection, while any multi-line
     * list comes from the verify-SIM response.
     */
    public final void createEsimOrderWithPayment(SIMRegistrationData sIMRegistrationData, final ResultCallback resultCallback) {
        PlanDetail planDetail3;
        PlanDetail planDetail4;
        PlanDetail planDetail5;
        PlanDetail planDetail6;
        PlanDetail planDetail7;
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestCreateEsimOrderWithPayment requestCreateEsimOrderWithPayment = new RequestCreateEsimOrderWithPayment();
        requestCreateEsimOrderWithPayment.setRequestId(BaseRepository.generateRequestId());
        requestCreateEsimOrderWithPayment.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestCreateEsimOrderWithPayment.setLocale(BaseRepository.getLocale());
        requestCreateEsimOrderWithPayment.setAppVersion("1.0");
        // The source is the literal MYOS, which every order-creating method in this class sets.
        requestCreateEsimOrderWithPayment.setSource("MYOS");
        requestCreateEsimOrderWithPayment.setYesMdiVerifyDetails(sIMRegistrationData != null ? sIMRegistrationData.getYesMdiVerifyDetails() : null);
        EKYCCustomerDetail eKYCCustomerDetail = new EKYCCustomerDetail();
        eKYCCustomerDetail.setSalutation(sIMRegistrationData != null ? sIMRegistrationData.getSalutation() : null);
        eKYCCustomerDetail.setGender(sIMRegistrationData != null ? sIMRegistrationData.getGender() : null);
        String userIDNumber = sIMRegistrationData != null ? sIMRegistrationData.getUserIDNumber() : null;
        // The id is upper-cased with Locale.ROOT, and the id type comes from the selected id type
        // object.
        eKYCCustomerDetail.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        PersonalIDType selectedPersonalIdType = sIMRegistrationData != null ? sIMRegistrationData.getSelectedPersonalIdType() : null;
        eKYCCustomerDetail.setSecurityType(selectedPersonalIdType != null ? selectedPersonalIdType.getIdType() : null);
        eKYCCustomerDetail.setCustomerFullName(sIMRegistrationData != null ? sIMRegistrationData.getUserIDName() : null);
        eKYCCustomerDetail.setEmail(sIMRegistrationData != null ? sIMRegistrationData.getEmail() : null);
        eKYCCustomerDetail.setAlternatePhoneNumber(sIMRegistrationData != null ? sIMRegistrationData.getAlternatePhoneNumber() : null);
        eKYCCustomerDetail.setPlanType((sIMRegistrationData == null || (planDetail7 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail7.getPlanType());
        eKYCCustomerDetail.setPlanName((sIMRegistrationData == null || (planDetail6 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail6.getPlanName());
        eKYCCustomerDetail.setLoginYesId("");
        // School code and name are always null for eSIM orders. createOrder and
        // createOrderWithPayment fill them only when the app category matches NUTP.
        eKYCCustomerDetail.setSchoolCode(null);
        eKYCCustomerDetail.setSchoolName(null);
        eKYCCustomerDetail.setUniversityName(sIMRegistrationData != null ? sIMRegistrationData.getUniversityName() : null);
        eKYCCustomerDetail.setSupportingDocUniqueId(sIMRegistrationData != null ? sIMRegistrationData.getTxnSupporingDocUniqueId() : null);
        eKYCCustomerDetail.setDob(sIMRegistrationData != null ? sIMRegistrationData.getCustomerDob() : null);
        // The customer password goes into the customer detail. The first branch of createOrder
        // sends no password, and its isKopiSimFlow branch uses setPassword instead.
        eKYCCustomerDetail.setCustomerPassword(sIMRegistrationData != null ? sIMRegistrationData.getPassword() : null);
        requestCreateEsimOrderWithPayment.setEKYCCustomerDetail(eKYCCustomerDetail);
        DeliveryAddress deliveryAddress = new DeliveryAddress();
        // The delivery address is filled from the billing fields, not the delivery fields, and the
        // second address line field is set to null explicitly.
        deliveryAddress.setAddressLine1KopiOrder(null);
        deliveryAddress.setAddressLine(sIMRegistrationData != null ? sIMRegistrationData.getBillingAddressLine() : null);
        deliveryAddress.setCityCode(sIMRegistrationData != null ? sIMRegistrationData.getBillingCity() : null);
        deliveryAddress.setCity(sIMRegistrationData != null ? sIMRegistrationData.getBillingCityName() : null);
        deliveryAddress.setStateCode(sIMRegistrationData != null ? sIMRegistrationData.getBillingState() : null);
        deliveryAddress.setState(sIMRegistrationData != null ? sIMRegistrationData.getBillingStateName() : null);
        deliveryAddress.setCountry(sIMRegistrationData != null ? sIMRegistrationData.getCountry() : null);
        deliveryAddress.setPostalCode(sIMRegistrationData != null ? sIMRegistrationData.getBillingPostCode() : null);
        requestCreateEsimOrderWithPayment.setDeliveryAddress(deliveryAddress);
        my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail orderDetail = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail();
        // Product code, plan type and plan name each come from the chosen plan and are null if
        // either the registration data or the plan detail is missing.
        orderDetail.setProductCode((sIMRegistrationData == null || (planDetail5 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail5.getProductCode());
        orderDetail.setPlanType((sIMRegistrationData == null || (planDetail4 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail4.getPlanType());
        orderDetail.setPlanName((sIMRegistrationData == null || (planDetail3 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail3.getPlanName());
        // The referral code is the one the user selected, held on the registration data.
        orderDetail.setReferralCode(sIMRegistrationData != null ? sIMRegistrationData.getSelectedReferralCode() : null);
        orderDetail.setLongitude("0.0");
        orderDetail.setLatitude("0.0");
        orderDetail.setBrandName(Build.BRAND);
        orderDetail.setModelName(Build.MODEL);
        // The application source is the literal MY_YES_APP, as in createOrderWithPayment and the
        // order detail of createSookaOrderWithPayment.
        orderDetail.setApplicationSource("MY_YES_APP");
        // esim is Boolean.TRUE here and Boolean.FALSE in createOrderWithPayment. No other order
        // detail in this class sets it.
        orderDetail.setEsim(Boolean.TRUE);
        orderDetail.setMnpOperatorName(sIMRegistrationData != null ? sIMRegistrationData.getPortOperatorName() : null);
        orderDetail.setMnpPortInNumber(sIMRegistrationData != null ? sIMRegistrationData.getPortingMobileNumber() : null);
        // The MNP operator, port-in number and MSISDN come from the registration data, as in the
        // isKopiSimFlow branch of createOrder.
        orderDetail.setMsisdn(sIMRegistrationData != null ? sIMRegistrationData.getAutoAssignedYesMobileNumber() : null);
        // Multi-line data here comes from the verify-SIM response, while createOrderWithPayment
        // builds it from getMultiLineOrderList. It needs the flag, a verify-SIM response and a
        // non-empty detail list.
        if (sIMRegistrationData != null && sIMRegistrationData.getMultiLineOrder() && sIMRegistrationData.getVerifySimDetails() != null) {
            ResponseVerifySim verifySimDetails = sIMRegistrationData.getVerifySimDetails();
            Collection multilineOrderDetails = verifySimDetails != null ? verifySimDetails.getMultilineOrderDetails() : null;
            if (!(multilineOrderDetails == null || multilineOrderDetails.isEmpty())) {
                orderDetail.setMultiLineOrder(true);
                ArrayList<my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.MultiLineOrder> arrayList2 = new ArrayList<>();
                ResponseVerifySim verifySimDetails2 = sIMRegistrationData.getVerifySimDetails();
                if (verifySimDetails2 != null) {
                    List<MultilineOrderDetail> multilineOrderDetails2 = verifySimDetails2.getMultilineOrderDetails();
                    if (multilineOrderDetails2 != null) {
                        for (MultilineOrderDetail multilineOrderDetail : multilineOrderDetails2) {
                            // These types come from the createorderforsim package and are written
                            // with full names because the imported validation types share their
                            // simple names.
                            my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.MultiLineOrder multiLineOrder = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.MultiLineOrder();
                            my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.PrimaryBundleMapIdDetails primaryBundleMapIdDetails = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.PrimaryBundleMapIdDetails();
                            primaryBundleMapIdDetails.setPlanName(multilineOrderDetail.getPlanName());
                            primaryBundleMapIdDetails.setPlanType(multilineOrderDetail.getPlanType());
                            primaryBundleMapIdDetails.setProductCode(multilineOrderDetail.getProductCode());
                            primaryBundleMapIdDetails.setSimSerialNo(multilineOrderDetail.getSimSerialNumber());
                            primaryBundleMapIdDetails.setMsisdn(multilineOrderDetail.getAssignedMsisdn());
                            primaryBundleMapIdDetails.setMnpOrder(multilineOrderDetail.isMnp());
                            primaryBundleMapIdDetails.setFamilyMnpOrder(multilineOrderDetail.getFamilyMnpOrder());
                            primaryBundleMapIdDetails.setMnpPortInNumber(multilineOrderDetail.getPortInNumber());
                            primaryBundleMapIdDetails.setMnpOperatorName(multilineOrderDetail.getPortOperatorName());
                            multiLineOrder.setPrimaryBundleMapIdDetails(primaryBundleMapIdDetails);
                            ArrayList<my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.SupplementaryBundleMapId> arrayList3 = new ArrayList<>();
                            Collection supplementaryDtoList = multilineOrderDetail.getSupplementaryDtoList();
                            if (!(supplementaryDtoList == null || supplementaryDtoList.isEmpty())) {
                                List<SupplementaryDto> supplementaryDtoList2 = multilineOrderDetail.getSupplementaryDtoList();
                                if (supplementaryDtoList2 != null) {
                                    for (SupplementaryDto supplementaryDto : supplementaryDtoList2) {
                                        my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.SupplementaryBundleMapId supplementaryBundleMapId = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.SupplementaryBundleMapId();
                                        supplementaryBundleMapId.setPlanName(supplementaryDto.getPlanName());
                                        supplementaryBundleMapId.setPlanType(supplementaryDto.getPlanType());
                                        supplementaryBundleMapId.setProductCode(supplementaryDto.getProductCode());
                                        supplementaryBundleMapId.setSimSerialNo(supplementaryDto.getSimSerialNumber());
                                        supplementaryBundleMapId.setMsisdn(supplementaryDto.getAssignedMsisdn());
                                        supplementaryBundleMapId.setMnpOrder(supplementaryDto.isMnp());
                                        supplementaryBundleMapId.setFamilyMnpOrder(supplementaryDto.getFamilyMnpOrder());
                                        supplementaryBundleMapId.setMnpPortInNumber(supplementaryDto.getPortInNumber());
                                        supplementaryBundleMapId.setMnpOperatorName(supplementaryDto.getPortOperatorName());
                                        arrayList3.add(supplementaryBundleMapId);
                                    }
                                }
                            }
                            // The supplementary list is attached even when empty, as in the other
                            // multi-line mappings.
                            multiLineOrder.setSupplementaryBundleMapIdList(arrayList3);
                            arrayList2.add(multiLineOrder);
                        }
                    }
                }
                orderDetail.setMultiLineOrderList(arrayList2);
            }
        }
        requestCreateEsimOrderWithPayment.setOrderDetail(orderDetail);
        // Payment info is passed through from the registration data without inspection.
        requestCreateEsimOrderWithPayment.setPaymentInfo(sIMRegistrationData != null ? sIMRegistrationData.getPaymentInfo() : null);
        // Enqueued with SimRegistrationCallback first argument 1.
        yOSServiceAPIList.createEsimOrderWithPayment(requestCreateEsimOrderWithPayment).enqueue(new SimRegistrationCallback(1, resultCallback, this, sIMRegistrationData));
    }

    /**
     * Chooses between two request shapes. When the data is null or isKopiSimFlow() is false, plan
     * fields come from the chosen plan and the address from the delivery fields, with every read
     * null-guarded. Otherwise plan fields come from the verify-SIM response, the address line may
     * come from the cached ID scan, and password, dealer code, MSISDN, SIM serial number and MNP
     * fields are added.
     */
    public final void createOrder(final SIMRegistrationData sIMRegistrationData, final ResultCallback resultCallback) {
        RequestCreateOrder requestCreateOrder;
        PlanDetail planDetail;
        PlanDetail planDetail2;
        PlanDetail planDetail3;
        PlanDetail planDetail4;
        PlanDetail planDetail5;
        ResponseGetAppCategory responseGetAppCategory;
        // Null registration data takes the first branch, which is why the second branch can call
        // getters without null checks.
        if (sIMRegistrationData == null || !sIMRegistrationData.isKopiSimFlow()) {
            RequestCreateOrder requestCreateOrder2 = new RequestCreateOrder();
            requestCreateOrder2.setRequestId(BaseRepository.generateRequestId());
            requestCreateOrder2.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
            requestCreateOrder2.setLocale(BaseRepository.getLocale());
            requestCreateOrder2.setAppVersion("1.0");
            requestCreateOrder2.setSource("MYOS");
            EKYCCustomerDetail eKYCCustomerDetail2 = new EKYCCustomerDetail();
            String userIDNumber = sIMRegistrationData != null ? sIMRegistrationData.getUserIDNumber() : null;
            eKYCCustomerDetail2.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
            // This branch takes the id type from getUserIDType, while the other branch uses the
            // selected id type object.
            eKYCCustomerDetail2.setSecurityType(sIMRegistrationData != null ? sIMRegistrationData.getUserIDType() : null);
            eKYCCustomerDetail2.setCustomerFullName(sIMRegistrationData != null ? sIMRegistrationData.getUserIDName() : null);
            eKYCCustomerDetail2.setEmail(sIMRegistrationData != null ? sIMRegistrationData.getEmail() : null);
            eKYCCustomerDetail2.setAlternatePhoneNumber(sIMRegistrationData != null ? sIMRegistrationData.getAlternatePhoneNumber() : null);
            eKYCCustomerDetail2.setPlanType((sIMRegistrationData == null || (planDetail = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail.getPlanType());
            eKYCCustomerDetail2.setPlanName((sIMRegistrationData == null || (planDetail2 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail2.getPlanName());
            eKYCCustomerDetail2.setLoginYesId("");
            // School fields are sent only when StringUtils.matches accepts the app-category type
            // against NUTP. Otherwise both are set to null explicitly. The category comes from the
            // stored app-category response and is null without one.
            String categoryType = (sIMRegistrationData == null || (responseGetAppCategory = sIMRegistrationData.getResponseGetAppCategory()) == null) ? null : responseGetAppCategory.getCategoryType();
            if (StringUtils.matches(categoryType, "NUTP", true)) {
                eKYCCustomerDetail2.setSchoolCode(sIMRegistrationData != null ? sIMRegistrationData.getSchoolCode() : null);
                eKYCCustomerDetail2.setSchoolName(sIMRegistrationData != null ? sIMRegistrationData.getSchoolName() : null);
            } else {
                eKYCCustomerDetail2.setSchoolCode(null);
                eKYCCustomerDetail2.setSchoolName(null);
            }
            eKYCCustomerDetail2.setUniversityName(sIMRegistrationData != null ? sIMRegistrationData.getUniversityName() : null);
            eKYCCustomerDetail2.setSupportingDocUniqueId(sIMRegistrationData != null ? sIMRegistrationData.getTxnSupporingDocUniqueId() : null);
            eKYCCustomerDetail2.setDob(sIMRegistrationData != null ? sIMRegistrationData.getCustomerDob() : null);
            eKYCCustomerDetail2.setGender(sIMRegistrationData != null ? sIMRegistrationData.getGender() : null);
            requestCreateOrder2.setEKYCCustomerDetail(eKYCCustomerDetail2);
            DeliveryAddress deliveryAddress = new DeliveryAddress();
            String deliveryAddressLine = sIMRegistrationData != null ? sIMRegistrationData.getDeliveryAddressLine() : null;
            // The address line is upper-cased with Locale.ROOT and the other parts are sent as
            // stored. Country comes from getDeliveryCountry here, unlike
            // validateCustomerAndBillingAddress, which uses getCountry.
            deliveryAddress.setAddressLine(deliveryAddressLine != null ? deliveryAddressLine.toUpperCase(Locale.ROOT) : null);
            deliveryAddress.setCityCode(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryCityCode() : null);
            deliveryAddress.setCity(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryCity() : null);
            deliveryAddress.setStateCode(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryStateCode() : null);
            deliveryAddress.setState(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryState() : null);
            deliveryAddress.setCountry(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryCountry() : null);
            deliveryAddress.setPostalCode(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryPostalCode() : null);
            requestCreateOrder2.setDeliveryAddress(deliveryAddress);
            my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail orderDetail = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail();
            orderDetail.setProductCode((sIMRegistrationData == null || (planDetail3 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail3.getProductCode());
            orderDetail.setPlanType((sIMRegistrationData == null || (planDetail4 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail4.getPlanType());
            orderDetail.setPlanName((sIMRegistrationData == null || (planDetail5 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail5.getPlanName());
            orderDetail.setReferralCode(sIMRegistrationData != null ? sIMRegistrationData.getSelectedReferralCode() : null);
            orderDetail.setLongitude("0.0");
            orderDetail.setLatitude("0.0");
            orderDetail.setBrandName(Build.BRAND);
            orderDetail.setModelName(Build.MODEL);
            // This branch's order detail carries no MSISDN, SIM serial number, MNP fields,
            // application source or esim flag.
            requestCreateOrder2.setOrderDetail(orderDetail);
            requestCreateOrder = requestCreateOrder2;
        } else {
            // Kopi SIM orders take plan data from the verified SIM and the address from the scanned ID
            RequestCreateOrder requestCreateOrder3 = new RequestCreateOrder();
            requestCreateOrder3.setRequestId(BaseRepository.generateRequestId());
            requestCreateOrder3.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
            requestCreateOrder3.setLocale(BaseRepository.getLocale());
            requestCreateOrder3.setAppVersion("1.0");
            requestCreateOrder3.setSource("MYOS");
            EKYCCustomerDetail eKYCCustomerDetail3 = new EKYCCustomerDetail();
            String userIDNumber2 = sIMRegistrationData.getUserIDNumber();
            eKYCCustomerDetail3.setSecurityId(userIDNumber2 != null ? userIDNumber2.toUpperCase(Locale.ROOT) : null);
            PersonalIDType selectedPersonalIdType = sIMRegistrationData.getSelectedPersonalIdType();
            // The security type comes from the selected id type object, the same source
            // activateSim uses.
            eKYCCustomerDetail3.setSecurityType(selectedPersonalIdType != null ? selectedPersonalIdType.getIdType() : null);
            eKYCCustomerDetail3.setCustomerFullName(sIMRegistrationData.getUserIDName());
            eKYCCustomerDetail3.setEmail(sIMRegistrationData.getEmail());
            eKYCCustomerDetail3.setAlternatePhoneNumber(sIMRegistrationData.getAlternatePhoneNumber());
            ResponseVerifySim verifySimDetails = sIMRegistrationData.getVerifySimDetails();
            eKYCCustomerDetail3.setPlanType(verifySimDetails != null ? verifySimDetails.getPlanType() : null);
            ResponseVerifySim verifySimDetails2 = sIMRegistrationData.getVerifySimDetails();
            eKYCCustomerDetail3.setPlanName(verifySimDetails2 != null ? verifySimDetails2.getPlanName() : null);
            eKYCCustomerDetail3.setLoginYesId("");
            // School, university and supporting-document fields are all forced to null in this
            // branch, whatever the registration data holds.
            eKYCCustomerDetail3.setSchoolCode(null);
            eKYCCustomerDetail3.setSchoolName(null);
            eKYCCustomerDetail3.setUniversityName(null);
            eKYCCustomerDetail3.setSupportingDocUniqueId(null);
            // The password is set with setPassword here, while createEsimOrderWithPayment uses
            // setCustomerPassword on the same customer-detail type.
            eKYCCustomerDetail3.setPassword(sIMRegistrationData.getPassword());
            eKYCCustomerDetail3.setGender(sIMRegistrationData.getGender());
            eKYCCustomerDetail3.setDob(sIMRegistrationData.getCustomerDob());
            ResponseVerifySim verifySimDetails3 = sIMRegistrationData.getVerifySimDetails();
            // The dealer code comes from the dealer account code in the verify-SIM response and is
            // null without one.
            eKYCCustomerDetail3.setDealerCode(verifySimDetails3 != null ? verifySimDetails3.getDealerAccountCode() : null);
            requestCreateOrder3.setEKYCCustomerDetail(eKYCCustomerDetail3);
            DeliveryAddress deliveryAddress2 = new DeliveryAddress();
            Gson gson = MyYes4G.instance.getGson();
            // Same cache lookup and fallback as activateSim: the address read from the scanned ID
            // is used when present and non-empty, and the billing address line otherwise.
            ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage = gson.fromJson(PrefUtils.readCachedString(MyYes4G.instance, "ekyc_id_verfy_cache_data"), ResponseUploadMyKadOrPassportImage.class);
            if (responseUploadMyKadOrPassportImage == null || TextUtils.isEmpty(responseUploadMyKadOrPassportImage.getAddress())) {
                deliveryAddress2.setAddressLine(sIMRegistrationData.getBillingAddressLine());
            } else {
                deliveryAddress2.setAddressLine(responseUploadMyKadOrPassportImage.getAddress());
            }
            // The remaining address parts always come from the billing fields, whichever source
            // supplied the address line.
            deliveryAddress2.setCityCode(sIMRegistrationData.getBillingCity());
            deliveryAddress2.setCity(sIMRegistrationData.getBillingCityName());
            deliveryAddress2.setStateCode(sIMRegistrationData.getBillingState());
            deliveryAddress2.setState(sIMRegistrationData.getBillingStateName());
            deliveryAddress2.setCountry(sIMRegistrationData.getCountry());
            deliveryAddress2.setPostalCode(sIMRegistrationData.getBillingPostCode());
            requestCreateOrder3.setDeliveryAddress(deliveryAddress2);
            my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail orderDetail2 = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail();
            ResponseVerifySim verifySimDetails4 = sIMRegistrationData.getVerifySimDetails();
            orderDetail2.setProductCode(verifySimDetails4 != null ? verifySimDetails4.getProductCode() : null);
            ResponseVerifySim verifySimDetails5 = sIMRegistrationData.getVerifySimDetails();
            orderDetail2.setPlanName(verifySimDetails5 != null ? verifySimDetails5.getPlanName() : null);
            ResponseVerifySim verifySimDetails6 = sIMRegistrationData.getVerifySimDetails();
            orderDetail2.setPlanType(verifySimDetails6 != null ? verifySimDetails6.getPlanType() : null);
            ResponseVerifySim verifySimDetails7 = sIMRegistrationData.getVerifySimDetails();
            // The referral code comes from the verify-SIM response, while the first branch uses
            // the user's selected referral code.
            orderDetail2.setReferralCode(verifySimDetails7 != null ? verifySimDetails7.getReferralCode() : null);
            orderDetail2.setLongitude("0.0");
            orderDetail2.setLatitude("0.0");
            orderDetail2.setBrandName(Build.BRAND);
            orderDetail2.setModelName(Build.MODEL);
            // The MSISDN, SIM serial number and MNP fields are added only in this branch.
            orderDetail2.setMsisdn(sIMRegistrationData.getAutoAssignedYesMobileNumber());
            orderDetail2.setSimSerialNumber(sIMRegistrationData.getSimSerialNumber());
            orderDetail2.setMnpOperatorName(sIMRegistrationData.getPortOperatorName());
            orderDetail2.setMnpPortInNumber(sIMRegistrationData.getPortingMobileNumber());
            requestCreateOrder3.setOrderDetail(orderDetail2);
            requestCreateOrder = requestCreateOrder3;
        }
        // The service interface is fetched after the branch, once a request object exists.
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        // Enqueued with SimRegistrationCallback first argument 2, whichever branch built the
        // request.
        yOSServiceAPIList.createOrder(requestCreateOrder).enqueue(new SimRegistrationCallback(2, resultCallback, this, sIMRegistrationData));
    }

    /**
     * Follows the first branch of createOrder but adds payment info, the customer code from the
     * stored validation response, the application source, esim false and an optional multi-line
     * list from getMultiLineOrderList. Every read from sIMRegistrationData is null-guarded.
     */
    public final void createOrderWithPayment(SIMRegistrationData sIMRegistrationData, final ResultCallback resultCallback) {
        PlanDetail planDetail;
        PlanDetail planDetail2;
        PlanDetail planDetail3;
        PlanDetail planDetail4;
        PlanDetail planDetail5;
        ResponseGetAppCategory responseGetAppCategory;
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestCreateOrderWithPayment requestCreateOrderWithPayment = new RequestCreateOrderWithPayment();
        requestCreateOrderWithPayment.setRequestId(BaseRepository.generateRequestId());
        requestCreateOrderWithPayment.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestCreateOrderWithPayment.setLocale(BaseRepository.getLocale());
        requestCreateOrderWithPayment.setAppVersion("1.0");
        requestCreateOrderWithPayment.setSource("MYOS");
        EKYCCustomerDetail eKYCCustomerDetail = new EKYCCustomerDetail();
        String userIDNumber = sIMRegistrationData != null ? sIMRegistrationData.getUserIDNumber() : null;
        eKYCCustomerDetail.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        // The id type comes from getUserIDType, as in the first branch of createOrder.
        eKYCCustomerDetail.setSecurityType(sIMRegistrationData != null ? sIMRegistrationData.getUserIDType() : null);
        eKYCCustomerDetail.setCustomerFullName(sIMRegistrationData != null ? sIMRegistrationData.getUserIDName() : null);
        eKYCCustomerDetail.setEmail(sIMRegistrationData != null ? sIMRegistrationData.getEmail() : null);
        eKYCCustomerDetail.setAlternatePhoneNumber(sIMRegistrationData != null ? sIMRegistrationData.getAlternatePhoneNumber() : null);
        eKYCCustomerDetail.setPlanType((sIMRegistrationData == null || (planDetail = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail.getPlanType());
        eKYCCustomerDetail.setPlanName((sIMRegistrationData == null || (planDetail2 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail2.getPlanName());
        eKYCCustomerDetail.setLoginYesId("");
        String categoryType = (sIMRegistrationData == null || (responseGetAppCategory = sIMRegistrationData.getResponseGetAppCategory()) == null) ? null : responseGetAppCategory.getCategoryType();
        // The same NUTP test as createOrder decides whether school code and name are sent or set
        // to null.
        if (StringUtils.matches(categoryType, "NUTP", true)) {
            eKYCCustomerDetail.setSchoolCode(sIMRegistrationData != null ? sIMRegistrationData.getSchoolCode() : null);
            eKYCCustomerDetail.setSchoolName(sIMRegistrationData != null ? sIMRegistrationData.getSchoolName() : null);
        } else {
            eKYCCustomerDetail.setSchoolCode(null);
            eKYCCustomerDetail.setSchoolName(null);
        }
        eKYCCustomerDetail.setUniversityName(sIMRegistrationData != null ? sIMRegistrationData.getUniversityName() : null);
        eKYCCustomerDetail.setSupportingDocUniqueId(sIMRegistrationData != null ? sIMRegistrationData.getTxnSupporingDocUniqueId() : null);
        eKYCCustomerDetail.setDob(sIMRegistrationData != null ? sIMRegistrationData.getCustomerDob() : null);
        eKYCCustomerDetail.setGender(sIMRegistrationData != null ? sIMRegistrationData.getGender() : null);
        // The customer code is taken from the stored validateCustomerAndBillingAddress response
        // and stays null until that response is stored on the registration data.
        ResponseValidateCustomerAndBillingAddress validateCustomerAndBillingAddress = sIMRegistrationData != null ? sIMRegistrationData.getValidateCustomerAndBillingAddress() : null;
        eKYCCustomerDetail.setCustCode(validateCustomerAndBillingAddress != null ? validateCustomerAndBillingAddress.getCustCode() : null);
        requestCreateOrderWithPayment.setEKYCCustomerDetail(eKYCCustomerDetail);
        DeliveryAddress deliveryAddress = new DeliveryAddress();
        String deliveryAddressLine = sIMRegistrationData != null ? sIMRegistrationData.getDeliveryAddressLine() : null;
        // The delivery address line is upper-cased with Locale.ROOT, and the second address line
        // field is set to null explicitly.
        deliveryAddress.setAddressLine(deliveryAddressLine != null ? deliveryAddressLine.toUpperCase(Locale.ROOT) : null);
        deliveryAddress.setAddressLine1KopiOrder(null);
        deliveryAddress.setCityCode(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryCityCode() : null);
        deliveryAddress.setCity(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryCity() : null);
        deliveryAddress.setStateCode(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryStateCode() : null);
        deliveryAddress.setState(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryState() : null);
        deliveryAddress.setCountry(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryCountry() : null);
        deliveryAddress.setPostalCode(sIMRegistrationData != null ? sIMRegistrationData.getDeliveryPostalCode() : null);
        requestCreateOrderWithPayment.setDeliveryAddress(deliveryAddress);
        my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail orderDetail = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.OrderDetail();
        orderDetail.setPlanType((sIMRegistrationData == null || (planDetail3 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail3.getPlanType());
        orderDetail.setPlanName((sIMRegistrationData == null || (planDetail4 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail4.getPlanName());
        orderDetail.setReferralCode(sIMRegistrationData != null ? sIMRegistrationData.getSelectedReferralCode() : null);
        orderDetail.setLongitude("0.0");
        orderDetail.setLatitude("0.0");
        orderDetail.setBrandName(Build.BRAND);
        orderDetail.setModelName(Build.MODEL);
        orderDetail.setApplicationSource("MY_YES_APP");
        // esim is sent as Boolean.FALSE, marking this as a physical-SIM order.
        orderDetail.setEsim(Boolean.FALSE);
        orderDetail.setProductCode((sIMRegistrationData == null || (planDetail5 = sIMRegistrationData.getPlanDetail()) == null) ? null : planDetail5.getProductCode());
        // Builds the list as in the first branch of validateCustomerAndBillingAddress, with
        // supplementary entries copying the principal's plan type. Example: a principal plan of
        // type P with two supplementaries sends both supplementaries with type P.
        if (sIMRegistrationData != null && sIMRegistrationData.getMultiLineOrder()) {
            Collection multiLineOrderList = sIMRegistrationData.getMultiLineOrderList();
            if (!(multiLineOrderList == null || multiLineOrderList.isEmpty())) {
                orderDetail.setMultiLineOrder(true);
                ArrayList<my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.MultiLineOrder> arrayList2 = new ArrayList<>();
                List<MultiLinePrincipalPlan> multiLineOrderList2 = sIMRegistrationData.getMultiLineOrderList();
                if (multiLineOrderList2 != null) {
                    for (MultiLinePrincipalPlan multiLinePrincipalPlan : multiLineOrderList2) {
                        my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.MultiLineOrder multiLineOrder = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.MultiLineOrder();
                        my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.PrimaryBundleMapIdDetails primaryBundleMapIdDetails = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.PrimaryBundleMapIdDetails();
                        // A principal plan without plan detail still adds an entry whose name,
                        // type and product code are null.
                        PlanDetail planDetail6 = multiLinePrincipalPlan.getPlanDetail();
                        primaryBundleMapIdDetails.setPlanName(planDetail6 != null ? planDetail6.getPlanName() : null);
                        PlanDetail planDetail7 = multiLinePrincipalPlan.getPlanDetail();
                        primaryBundleMapIdDetails.setPlanType(planDetail7 != null ? planDetail7.getPlanType() : null);
                        PlanDetail planDetail8 = multiLinePrincipalPlan.getPlanDetail();
                        primaryBundleMapIdDetails.setProductCode(planDetail8 != null ? planDetail8.getProductCode() : null);
                        multiLineOrder.setPrimaryBundleMapIdDetails(primaryBundleMapIdDetails);
                        ArrayList<my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.SupplementaryBundleMapId> arrayList3 = new ArrayList<>();
                        Collection supplementaryPlanList = multiLinePrincipalPlan.getSupplementaryPlanList();
                        if (!(supplementaryPlanList == null || supplementaryPlanList.isEmpty())) {
                            List<MultiLineSupplementaryPlan> supplementaryPlanList2 = multiLinePrincipalPlan.getSupplementaryPlanList();
                            if (supplementaryPlanList2 != null) {
                                for (MultiLineSupplementaryPlan multiLineSupplementaryPlan : supplementaryPlanList2) {
                                    my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.SupplementaryBundleMapId supplementaryBundleMapId = new my.yes.myyes4g.webservices.request.ytlservice.createorderforsim.SupplementaryBundleMapId();
                                    SupplementaryPlanDetail supplementaryPlanDetail = multiLineSupplementaryPlan.getSupplementaryPlanDetail();
                                    supplementaryBundleMapId.setPlanName(supplementaryPlanDetail != null ? supplementaryPlanDetail.getPlanName() : null);
                                    supplementaryBundleMapId.setPlanType(primaryBundleMapIdDetails.getPlanType());
                                    SupplementaryPlanDetail supplementaryPlanDetail2 = multiLineSupplementaryPlan.getSupplementaryPlanDetail();
                                    supplementaryBundleMapId.setProductCode(supplementaryPlanDetail2 != null ? supplementaryPlanDetail2.getProductCode() : null);
                                    arrayList3.add(supplementaryBundleMapId);
                                }
                            }
                        }
                        multiLineOrder.setSupplementaryBundleMapIdList(arrayList3);
                        arrayList2.add(multiLineOrder);
                    }
                }
                orderDetail.setMultiLineOrderList(arrayList2);
            }
        }
        requestCreateOrderWithPayment.setOrderDetail(orderDetail);
        // Payment info is passed through from the registration data without inspection.
        requestCreateOrderWithPayment.setPaymentInfo(sIMRegistrationData != null ? sIMRegistrationData.getPaymentInfo() : null);
        // Enqueued with SimRegistrationCallback first argument 3.
        yOSServiceAPIList.createOrderWithPayment(requestCreateOrderWithPayment).enqueue(new SimRegistrationCallback(3, resultCallback, this, sIMRegistrationData));
    }

    /**
     * Does not use SIMRegistrationData. Customer fields come from stored preferences and the
     * account selected in SessionManager, and order and payment data come from sookaPlan, which
     * may be null.
     */
    public final void createSookaOrderWithPayment(SookaPlan sookaPlan, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestCreateSookaOrderWithPayment requestCreateSookaOrderWithPayment = new RequestCreateSookaOrderWithPayment();
        requestCreateSookaOrderWithPayment.setRequestId(BaseRepository.generateRequestId());
        requestCreateSookaOrderWithPayment.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestCreateSookaOrderWithPayment.setLocale(BaseRepository.getLocale());
        requestCreateSookaOrderWithPayment.setAppVersion("1.0");
        requestCreateSookaOrderWithPayment.setSource("MYOS");
        my.yes.myyes4g.webservices.request.ytlservice.sookaorder.EKYCCustomerDetail eKYCCustomerDetail = new my.yes.myyes4g.webservices.request.ytlservice.sookaorder.EKYCCustomerDetail();
        // Each customer field is read from its own preference key at call time, so the request
        // reflects whatever was last saved under those keys.
        eKYCCustomerDetail.setSecurityId(PrefUtils.readString(MyYes4G.instance, "security_id"));
        eKYCCustomerDetail.setSecurityType(PrefUtils.readString(MyYes4G.instance, "security_type"));
        eKYCCustomerDetail.setGender(PrefUtils.readString(MyYes4G.instance, "customer_gender"));
        eKYCCustomerDetail.setCustomerFullName(PrefUtils.readString(MyYes4G.instance, "customer_name"));
        eKYCCustomerDetail.setEmail(PrefUtils.readString(MyYes4G.instance, "customer_email"));
        // loginYesId is read from preferences here, while every other customer detail in this
        // class sets it to an empty string.
        eKYCCustomerDetail.setLoginYesId(PrefUtils.readString(MyYes4G.instance, "yesid"));
        // getSelectedAccount() is dereferenced directly, so a selected account must exist when
        // this runs. Its msisdn field is what is sent as the customer YES id.
        eKYCCustomerDetail.setCustomerYesId(SessionManager.getInstance().getSelectedAccount().msisdn);
        requestCreateSookaOrderWithPayment.setEKYCCustomerDetail(eKYCCustomerDetail);
        // The delivery address is an empty DeliveryAddress from another request package, not null,
        // so the field is present with no values set.
        requestCreateSookaOrderWithPayment.setDeliveryAddress(new my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon.DeliveryAddress());
        my.yes.myyes4g.webservices.request.ytlservice.sookaorder.OrderDetail orderDetail = new my.yes.myyes4g.webservices.request.ytlservice.sookaorder.OrderDetail();
        // The product bundle id, plan name and payment info each come from the plan and are null
        // when sookaPlan is null.
        orderDetail.setProductBundleId(sookaPlan != null ? sookaPlan.getProductBundleId() : null);
        orderDetail.setPlanName(sookaPlan != null ? sookaPlan.getPlanName() : null);
        orderDetail.setApplicationSource("MY_YES_APP");
        requestCreateSookaOrderWithPayment.setOrderDetail(orderDetail);
        requestCreateSookaOrderWithPayment.setPaymentInfo(sookaPlan != null ? sookaPlan.getPaymentInfo() : null);
        // ResponseCallback2 receives the plan, with constant 2.
        yOSServiceAPIList.createSookaOrderWithPayment(requestCreateSookaOrderWithPayment).enqueue(new ResponseCallback2(this, resultCallback, sookaPlan, 2));
    }

    /**
     * Sends the SIM serial number, the upper-cased id, the id type and the name on the id.
     * sIMRegistrationData must be non-null because its getters are called without checks.
     */
    public final void doCustomerValidation(final SIMRegistrationData sIMRegistrationData, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestCustomerValidation requestCustomerValidation = new RequestCustomerValidation();
        requestCustomerValidation.setRequestId(BaseRepository.generateRequestId());
        requestCustomerValidation.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestCustomerValidation.setLocale(BaseRepository.getLocale());
        requestCustomerValidation.setSimSerialNumber(sIMRegistrationData.getSimSerialNumber());
        String userIDNumber = sIMRegistrationData.getUserIDNumber();
        // securityType keeps its initial null when no personal id type is selected.
        String securityType = null;
        requestCustomerValidation.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        PersonalIDType selectedPersonalIdType = sIMRegistrationData.getSelectedPersonalIdType();
        if (selectedPersonalIdType != null) {
            securityType = selectedPersonalIdType.getIdType();
        }
        requestCustomerValidation.setSecurityType(securityType);
        requestCustomerValidation.setName(sIMRegistrationData.getUserIDName());
        // Sent with app version 1.6, like verifySim.
        requestCustomerValidation.setAppVersion("1.6");
        // Enqueued with SimRegistrationCallback first argument 4.
        yOSServiceAPIList.doCustomerValidation(requestCustomerValidation).enqueue(new SimRegistrationCallback(4, resultCallback, this, sIMRegistrationData));
    }

    /**
     * name is the name and icNumber the IC number. Both are passed on to the listener with the
     * response.
     */
    public final void eVerify(String name, String icNumber, ResultCallback eVerifyListener) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestEVerify requestEVerify = new RequestEVerify();
        requestEVerify.setRequestId(BaseRepository.generateRequestId());
        requestEVerify.setLocale(BaseRepository.getLocale());
        // The portal request id comes from a second generateRequestId call instead of reusing the
        // request id set just above.
        requestEVerify.setPortalRequestId(BaseRepository.generateRequestId());
        requestEVerify.setName(name);
        // The IC number is sent as given, not upper-cased, unlike the security ids in most other
        // requests here.
        requestEVerify.setIcNumber(icNumber);
        // ApiResponseCallback receives the name and IC number, with constant 20.
        yOSServiceAPIList.eVerify(requestEVerify).enqueue(new ApiResponseCallback(this, eVerifyListener, name, icNumber, 20));
    }

    public final void getAllMasterDataForAddress(ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetAllMasterData requestGetAllMasterData = new RequestGetAllMasterData();
        requestGetAllMasterData.setRequestId(BaseRepository.generateRequestId());
        requestGetAllMasterData.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetAllMasterData.setLocale(BaseRepository.getLocale());
        // The master-data type is the literal ALL, and nothing else beyond the common header is
        // sent.
        requestGetAllMasterData.setMasterDataType("ALL");
        requestGetAllMasterData.setAppVersion("1.0");
        // RegistrationApiCallback is built with first argument 0 here and 1 in getAppCategory, and
        // receives no request data.
        yOSServiceAPIList.getAllMasterDataForAddress(requestGetAllMasterData).enqueue(new RegistrationApiCallback(0, resultCallback, this));
    }

    public final void getAppCategory(ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetAppCategory requestGetAppCategory = new RequestGetAppCategory();
        requestGetAppCategory.setRequestId(BaseRepository.generateRequestId());
        requestGetAppCategory.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetAppCategory.setLocale(BaseRepository.getLocale());
        // App version 3.0 is the highest version string sent by any request in this class.
        requestGetAppCategory.setAppVersion("3.0");
        yOSServiceAPIList.getAppCategory(requestGetAppCategory).enqueue(new RegistrationApiCallback(1, resultCallback, this));
    }

    public final void getKopiPlanNameList(final SIMRegistrationData sIMRegistrationData, ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetKopiPlanNameList requestGetKopiPlanNameList = new RequestGetKopiPlanNameList();
        requestGetKopiPlanNameList.setRequestId(BaseRepository.generateRequestId());
        requestGetKopiPlanNameList.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetKopiPlanNameList.setLocale(BaseRepository.getLocale());
        requestGetKopiPlanNameList.setAppVersion("1.0");
        // Sends only the upper-cased id, the id type and the date of birth. sIMRegistrationData
        // must be non-null.
        String userIDNumber = sIMRegistrationData.getUserIDNumber();
        requestGetKopiPlanNameList.setSecurityId(userIDNumber != null ? userIDNumber.toUpperCase(Locale.ROOT) : null);
        PersonalIDType selectedPersonalIdType = sIMRegistrationData.getSelectedPersonalIdType();
        // The id type comes from the selected id type object and is null when none is selected.
        requestGetKopiPlanNameList.setSecurityType(selectedPersonalIdType != null ? selectedPersonalIdType.getIdType() : null);
        requestGetKopiPlanNameList.setDob(sIMRegistrationData.getCustomerDob());
        // resultCallback is cast to ResultCallback, so any other callback type throws
        // ClassCastException before the call is enqueued.
        yOSServiceAPIList.getKopiPlanNameList(requestGetKopiPlanNameList).enqueue(new ResponseCallback2(this, resultCallback, sIMRegistrationData, 3));
    }

    /**
     * portInNumber is the port-in number and securityId the security ID. Both are passed to the callback in their
     * original form, and only the request carries the upper-cased ID.
     */
    public final void getMnpStatus(final String portInNumber, final String securityId, final ResultCallback resultCallback) {
        ApiInterface.YTLServiceAPI.YOSServiceAPI yOSServiceAPIList = MyYes4G.instance.getYosServiceAPIList();
        RequestGetMnpStatus requestGetMnpStatus = new RequestGetMnpStatus();
        requestGetMnpStatus.setRequestId(BaseRepository.generateRequestId());
        requestGetMnpStatus.setSessionId(PrefUtils.readString(MyYes4G.instance, "yos_basic_auth_token"));
        requestGetMnpStatus.setLocale(BaseRepository.getLocale());
        requestGetMnpStatus.setAppVersion("1.0");
        // The port-in number is sent as given, with no null or format check.
        requestGetMnpStatus.setPortInNumber(portInNumber);
        // securityId is upper-cased with no null check, so this method needs a non-null security ID. The
        // other methods here test the ID for null before upper-casing it.
        String upperCase = securityId.toUpperCase(Locale.ROOT);
        requestGetMnpStatus.setSecurityId(upperCase);
        // ApiResponseCallback is built without a trailing integer, as in verifyReferralCode.
        yOSServiceAPIList.getMnpStatus(requestGetMnpStatus).enqueue(new ApiResponseCallback(this, resultCallback, portInNumber, securityId));
    }
}
