/*
 * Builds and sends the eKYC service calls: fetching OCR/face status, updating subscriber info,
 * uploading a MyKad or passport image, verifying an image with video, and fetching base auth.
 * Every call except base auth shares one envelope: a request id from generateRequestId, the
 * session id read from preferences, the locale, app version "1.0" and a fresh random UUID as
 * client request id. Each payload is serialized with the app's Gson and encrypted by MessageCipher
 * under the "ekyc_message_key" preference into the content data. Requests are enqueued
 * asynchronously, and each call hands its ResultCallback and inputs to its own callback object.
 * verifyImageWithVideo also reads the cached image-upload response from preferences, when one
 * exists, to fill in type, address and image session id.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.JsonTreeWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.SIMRegistrationData;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.webservices.ApiInterface;
import my.yes.myyes4g.webservices.request.ytlservice.baseauth.RequestEKycBaseAuth;
import my.yes.myyes4g.webservices.request.ytlservice.fetchOcrFrStatus.FetchOcrFrStatusContentData;
import my.yes.myyes4g.webservices.request.ytlservice.fetchOcrFrStatus.RequestFetchOcrFrStatus;
import my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo.RequestUpdateSubscriberInfo;
import my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo.UpdateSubscriberInfo;
import my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage.AdditionalIdentifiers;
import my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage.MyKadContentData;
import my.yes.myyes4g.webservices.request.ytlservice.uploadmykadimage.RequestUploadMyKadImage;
import my.yes.myyes4g.webservices.request.ytlservice.uploadpassportimage.PassportContentData;
import my.yes.myyes4g.webservices.request.ytlservice.uploadpassportimage.RequestUploadPassportImage;
import my.yes.myyes4g.webservices.request.ytlservice.verifyimagewithvideo.RequestVerifyImageWithVideo;
import my.yes.myyes4g.webservices.request.ytlservice.verifyimagewithvideo.VerifyImageWithVideoContentData;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures;
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim;

public final class EKycVerificationRepository extends BaseRepository {

    public String pendingSessionId;
    public long startedAt;
    public long expiresAt;
    public long elapsedMillis;

    /**
     * Reads the session id from preferences on every call, so each request picks up whatever
     * session value is stored at the moment it is built, not when the repository was created.
     */
    public static String getSessionId() {
        return PrefUtils.readString(MyYes4G.instance, "ekyc_session_id");
    }

    /**
     * Asks for the OCR/face status of the registration's SIM serial and auto-assigned number.
     * isEkycAutomaticEnabled is used twice: it sets the request's returnCroppedImage flag, and it
     * is handed to FetchOcrStatusCallback together with the registration data.
     */
    public final void fetchOcrStatus(SIMRegistrationData simRegistrationData, boolean isEkycAutomaticEnabled, ResultCallback callback) {
        ApiInterface.YTLServiceAPI.YOSEKycServiceAPI eKycServiceAPIList = MyYes4G.instance.getEkycServiceAPIList();
        RequestFetchOcrFrStatus requestFetchOcrFrStatus = new RequestFetchOcrFrStatus();
        requestFetchOcrFrStatus.setRequestId(generateRequestId());
        requestFetchOcrFrStatus.setSessionId(getSessionId());
        requestFetchOcrFrStatus.setLocale(getLocale());
        requestFetchOcrFrStatus.setAppVersion("1.0");
        requestFetchOcrFrStatus.setClientRequestId(UUID.randomUUID().toString());
        // Only the content data is encrypted; the envelope fields set above travel in the clear
        // next to it.
        FetchOcrFrStatusContentData fetchOcrFrStatusContentData = new FetchOcrFrStatusContentData();
        fetchOcrFrStatusContentData.setMobileAppId(PrefUtils.readString(MyYes4G.instance, "app_unique_fid"));
        fetchOcrFrStatusContentData.setSimSerialNumber(simRegistrationData.getSimSerialNumber());
        fetchOcrFrStatusContentData.setMsisdn(simRegistrationData.getAutoAssignedYesMobileNumber());
        Gson gson = MyYes4G.instance.getGson();
        String json = gson.toJson(fetchOcrFrStatusContentData);
        // Serialization happens before this line, so any content field set after encryption would
        // not reach the server; the message key is read from preferences at call time.
        requestFetchOcrFrStatus.setContentData(MessageCipher.encrypt(json, PrefUtils.readString(MyYes4G.instance, "ekyc_message_key")));
        requestFetchOcrFrStatus.setReturnCroppedImage(isEkycAutomaticEnabled);
        Gson gson2 = MyYes4G.instance.getGson();
        gson2.toJson(fetchOcrFrStatusContentData);
        // enqueue returns at once, and the result arrives later through FetchOcrStatusCallback,
        // which wraps the caller's callback.
        eKycServiceAPIList.fetchOcrFrStatus(requestFetchOcrFrStatus).enqueue(new FetchOcrStatusCallback(this, callback, simRegistrationData, isEkycAutomaticEnabled));
    }

    /**
     * Copies every element of the given list into the account basic info list of a new
     * UpdateSubscriberInfo. The same list is passed to UpdateSubscriberCallback, so it should not
     * be changed while the call is in flight.
     */
    public final void updateSubscriberInfo(ArrayList arrayList, ResultCallback callback) {
        ApiInterface.YTLServiceAPI.YOSEKycServiceAPI eKycServiceAPIList = MyYes4G.instance.getEkycServiceAPIList();
        RequestUpdateSubscriberInfo requestUpdateSubscriberInfo = new RequestUpdateSubscriberInfo();
        requestUpdateSubscriberInfo.setRequestId(generateRequestId());
        requestUpdateSubscriberInfo.setSessionId(getSessionId());
        requestUpdateSubscriberInfo.setLocale(getLocale());
        requestUpdateSubscriberInfo.setAppVersion("1.0");
        requestUpdateSubscriberInfo.setClientRequestId(UUID.randomUUID().toString());
        UpdateSubscriberInfo updateSubscriberInfo = new UpdateSubscriberInfo();
        updateSubscriberInfo.getAccountBasicInfoList().addAll(arrayList);
        Gson gson = MyYes4G.instance.getGson();
        String json = gson.toJson(updateSubscriberInfo);
        requestUpdateSubscriberInfo.setContentData(MessageCipher.encrypt(json, PrefUtils.readString(MyYes4G.instance, "ekyc_message_key")));
        Gson gson2 = MyYes4G.instance.getGson();
        gson2.toJson(updateSubscriberInfo);
        eKycServiceAPIList.updateSubscriberInfo(requestUpdateSubscriberInfo).enqueue(new UpdateSubscriberCallback(this, callback, arrayList));
    }

    /**
     * Uploads a MyKad image for validation. returnCroppedImage is always true on the envelope,
     * while requestImageCropped in the payload follows a server feature flag. The two booleans are
     * sent as strings inside a nested additional-identifiers object.
     */
    public final void uploadMyKadImage(String identityType, String simSerialNumber, String msisdn, String base64ImageString, boolean isIDCardAutoCroppedOverlayEnabled, boolean isRescan, ResultCallback callback) {
        ApiInterface.YTLServiceAPI.YOSEKycServiceAPI eKycServiceAPIList = MyYes4G.instance.getEkycServiceAPIList();
        RequestUploadMyKadImage requestUploadMyKadImage = new RequestUploadMyKadImage();
        requestUploadMyKadImage.setRequestId(generateRequestId());
        requestUploadMyKadImage.setSessionId(getSessionId());
        requestUploadMyKadImage.setLocale(getLocale());
        requestUploadMyKadImage.setAppVersion("1.0");
        requestUploadMyKadImage.setClientRequestId(UUID.randomUUID().toString());
        requestUploadMyKadImage.setReturnCroppedImage(true);
        MyKadContentData myKadContentData = new MyKadContentData();
        myKadContentData.setBase64EncodedImageString(base64ImageString);
        myKadContentData.setIdentityType(identityType);
        myKadContentData.setSimSerialNumber(simSerialNumber);
        myKadContentData.setMsisdn(msisdn);
        // AppConfig.serverStatus is dereferenced directly, so it must already be set. When it has
        // no YosFeatures, requestImageCropped is left at the content data's default.
        YosFeatures yosFeatures = AppConfig.serverStatus.getYosFeatures();
        if (yosFeatures != null) {
            myKadContentData.setRequestImageCropped(yosFeatures.getYosEkycIdCroppedEnabledAndroid());
        }
        myKadContentData.setMobileAppId(PrefUtils.readString(MyYes4G.instance, "app_unique_fid"));
        // Any exception while building the identifiers is printed and swallowed, so the upload
        // still goes out, just without additional identifiers.
        try {
            AdditionalIdentifiers additionalIdentifiers = new AdditionalIdentifiers();
            // String.valueOf turns the flags into "true" or "false" text rather than JSON
            // booleans.
            additionalIdentifiers.setIdAutoCroppedOverlayUsed(String.valueOf(isIDCardAutoCroppedOverlayEnabled));
            additionalIdentifiers.setRescan(String.valueOf(isRescan));
            Gson gson = MyYes4G.instance.getGson();
            Class<AdditionalIdentifiers> cls = AdditionalIdentifiers.class;
            JsonTreeWriter treeBuilder = new JsonTreeWriter();
            // Serialize into a JSON tree instead of a string
            gson.toJson(additionalIdentifiers, cls, treeBuilder);
            JsonElement jsonNode = treeBuilder.get();
            // The cast assumes the tree is a JSON object; if it is not, the ClassCastException is
            // caught below like any other failure.
            myKadContentData.setAdditionalIdentifiers((JsonObject) jsonNode);
            Gson gson2 = MyYes4G.instance.getGson();
            gson2.toJson(additionalIdentifiers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson3 = MyYes4G.instance.getGson();
        String json = gson3.toJson(myKadContentData);
        requestUploadMyKadImage.setContentData(MessageCipher.encrypt(json, PrefUtils.readString(MyYes4G.instance, "ekyc_message_key")));
        Gson gson4 = MyYes4G.instance.getGson();
        gson4.toJson(requestUploadMyKadImage);
        getSessionId();
        // The trailing 1 distinguishes this call from the passport upload, which passes 3. Note
        // the argument order: here identityType comes first, while the passport call puts
        // countryName third.
        eKycServiceAPIList.uploadMyKadAndValidate(requestUploadMyKadImage).enqueue(new UploadImageCallback(this, callback, identityType, simSerialNumber, msisdn, base64ImageString, isIDCardAutoCroppedOverlayEnabled, isRescan, 1));
    }

    /**
     * Uploads a passport image the same way as uploadMyKadImage, with two differences: no identity
     * type is set, and the country name goes into the additional identifiers instead of the
     * content data.
     */
    public final void uploadPassportImage(String simSerialNumber, String msisdn, String countryName, String base64ImageString, boolean isIDCardAutoCroppedOverlayEnabled, boolean isRescan, ResultCallback callback) {
        ApiInterface.YTLServiceAPI.YOSEKycServiceAPI eKycServiceAPIList = MyYes4G.instance.getEkycServiceAPIList();
        RequestUploadPassportImage requestUploadPassportImage = new RequestUploadPassportImage();
        requestUploadPassportImage.setRequestId(generateRequestId());
        requestUploadPassportImage.setSessionId(getSessionId());
        requestUploadPassportImage.setLocale(getLocale());
        requestUploadPassportImage.setAppVersion("1.0");
        requestUploadPassportImage.setClientRequestId(UUID.randomUUID().toString());
        requestUploadPassportImage.setReturnCroppedImage(true);
        PassportContentData passportContentData = new PassportContentData();
        passportContentData.setBase64EncodedImageString(base64ImageString);
        passportContentData.setSimSerialNumber(simSerialNumber);
        passportContentData.setMsisdn(msisdn);
        YosFeatures yosFeatures = AppConfig.serverStatus.getYosFeatures();
        if (yosFeatures != null) {
            passportContentData.setRequestImageCropped(yosFeatures.getYosEkycIdCroppedEnabledAndroid());
        }
        passportContentData.setMobileAppId(PrefUtils.readString(MyYes4G.instance, "app_unique_fid"));
        try {
            AdditionalIdentifiers additionalIdentifiers = new AdditionalIdentifiers();
            additionalIdentifiers.setIdAutoCroppedOverlayUsed(String.valueOf(isIDCardAutoCroppedOverlayEnabled));
            additionalIdentifiers.setRescan(String.valueOf(isRescan));
            additionalIdentifiers.setCountryName(countryName);
            Gson gson = MyYes4G.instance.getGson();
            Class<AdditionalIdentifiers> cls = AdditionalIdentifiers.class;
            JsonTreeWriter treeBuilder = new JsonTreeWriter();
            // Serialize into a JSON tree instead of a string
            gson.toJson(additionalIdentifiers, cls, treeBuilder);
            JsonElement jsonNode = treeBuilder.get();
            passportContentData.setAdditionalIdentifiers((JsonObject) jsonNode);
            Gson gson2 = MyYes4G.instance.getGson();
            gson2.toJson(additionalIdentifiers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson3 = MyYes4G.instance.getGson();
        String json = gson3.toJson(passportContentData);
        requestUploadPassportImage.setContentData(MessageCipher.encrypt(json, PrefUtils.readString(MyYes4G.instance, "ekyc_message_key")));
        Gson gson4 = MyYes4G.instance.getGson();
        gson4.toJson(requestUploadPassportImage);
        getSessionId();
        // The callback receives simSerialNumber, msisdn, countryName and the image in that order,
        // followed by both flags and the code 3.
        eKycServiceAPIList.uploadPassportAndValidate(requestUploadPassportImage).enqueue(new UploadImageCallback(this, callback, simSerialNumber, msisdn, countryName, base64ImageString, isIDCardAutoCroppedOverlayEnabled, isRescan, 3));
    }

    /**
     * The string passed as base64ImageString is sent in the payload's encoded-video field.
     * Identity, contact and billing fields are copied one by one from the registration data; the
     * overlay flag is sent as a boolean, unlike the string flags of the upload calls.
     */
    public final void verifyImageWithVideo(SIMRegistrationData simRegistrationData, String base64ImageString, boolean isIDCardAutoCroppedOverlayEnabled, ResultCallback crossProcessLockHolder) {
        ApiInterface.YTLServiceAPI.YOSEKycServiceAPI eKycServiceAPIList = MyYes4G.instance.getEkycServiceAPIList();
        RequestVerifyImageWithVideo requestVerifyImageWithVideo = new RequestVerifyImageWithVideo();
        requestVerifyImageWithVideo.setRequestId(generateRequestId());
        requestVerifyImageWithVideo.setSessionId(getSessionId());
        requestVerifyImageWithVideo.setLocale(getLocale());
        requestVerifyImageWithVideo.setAppVersion("1.0");
        requestVerifyImageWithVideo.setClientRequestId(UUID.randomUUID().toString());
        requestVerifyImageWithVideo.setPerformedOcrInThisSession(simRegistrationData.getPerformedOcrInThisSession());
        VerifyImageWithVideoContentData verifyImageWithVideoContentData = new VerifyImageWithVideoContentData();
        verifyImageWithVideoContentData.setBase64EncodedVideoString(base64ImageString);
        verifyImageWithVideoContentData.setCrestelId(simRegistrationData.getUserIDNumber());
        verifyImageWithVideoContentData.setName(simRegistrationData.getUserIDName());
        verifyImageWithVideoContentData.setCrestelSex(simRegistrationData.getGender());
        verifyImageWithVideoContentData.setCrestelDateOfBirth(simRegistrationData.getCustomerDob());
        verifyImageWithVideoContentData.setSalutation(simRegistrationData.getSalutation());
        verifyImageWithVideoContentData.setPhoneNumber(simRegistrationData.getAlternatePhoneNumber());
        verifyImageWithVideoContentData.setEmail(simRegistrationData.getEmail());
        verifyImageWithVideoContentData.setCountry(simRegistrationData.getCountry());
        verifyImageWithVideoContentData.setState(simRegistrationData.getBillingState());
        verifyImageWithVideoContentData.setCity(simRegistrationData.getBillingCity());
        verifyImageWithVideoContentData.setPostalCode(simRegistrationData.getBillingPostCode());
        verifyImageWithVideoContentData.setEditedAddress(simRegistrationData.getBillingAddressLine());
        verifyImageWithVideoContentData.setOverlayUsed(isIDCardAutoCroppedOverlayEnabled);
        verifyImageWithVideoContentData.setMobileAppId(PrefUtils.readString(MyYes4G.instance, "app_unique_fid"));
        // The SIM and number come from the first order line only when this is a multi-line order
        // and its detail list is non-empty. For example, with two order lines, the first line's
        // serial and assigned MSISDN are sent. A single-line order, or an empty or null detail
        // list, falls back to the registration's own serial and auto-assigned number.
        if (simRegistrationData.getMultiLineOrder() && simRegistrationData.getVerifySimDetails() != null) {
            ResponseVerifySim verifySimDetails = simRegistrationData.getVerifySimDetails();
            Collection collection = (Collection) (verifySimDetails == null ? null : verifySimDetails.getMultilineOrderDetails());
            if (collection != null && !collection.isEmpty()) {
                // Multi-line orders take the SIM and number of the first order line
                ResponseVerifySim verifySimDetails2 = simRegistrationData.getVerifySimDetails();
                List<MultilineOrderDetail> multilineOrderDetails3;
                MultilineOrderDetail firstDetail;
                // A null first detail yields a null serial rather than an exception.
                verifyImageWithVideoContentData.setSimSerialNumber((verifySimDetails2 == null || (multilineOrderDetails3 = verifySimDetails2.getMultilineOrderDetails()) == null || (firstDetail = multilineOrderDetails3.get(0)) == null) ? null : firstDetail.getSimSerialNumber());
                ResponseVerifySim verifySimDetails3 = simRegistrationData.getVerifySimDetails();
                List<MultilineOrderDetail> multilineOrderDetails2;
                MultilineOrderDetail firstDetail2;
                verifyImageWithVideoContentData.setMsisdn((verifySimDetails3 == null || (multilineOrderDetails2 = verifySimDetails3.getMultilineOrderDetails()) == null || (firstDetail2 = multilineOrderDetails2.get(0)) == null) ? null : firstDetail2.getAssignedMsisdn());
            } else {
                verifyImageWithVideoContentData.setSimSerialNumber(simRegistrationData.getSimSerialNumber());
                verifyImageWithVideoContentData.setMsisdn(simRegistrationData.getAutoAssignedYesMobileNumber());
            }
        } else {
            verifyImageWithVideoContentData.setSimSerialNumber(simRegistrationData.getSimSerialNumber());
            verifyImageWithVideoContentData.setMsisdn(simRegistrationData.getAutoAssignedYesMobileNumber());
        }
        // An empty existing security id is sent as null, so the server never gets an empty string.
        if (!TextUtils.isEmpty(simRegistrationData.getExistingSecurityId())) {
            verifyImageWithVideoContentData.setExistingCrestelId(simRegistrationData.getExistingSecurityId());
        } else {
            verifyImageWithVideoContentData.setExistingCrestelId(null);
        }
        Gson gson = MyYes4G.instance.getGson();
        Class cls = ResponseUploadMyKadOrPassportImage.class;
        // The cached upload response supplies type, address and image session id. If
        // readCachedString gives null, Gson returns null and the whole block below is skipped.
        ResponseUploadMyKadOrPassportImage responseUploadMyKadOrPassportImage = (ResponseUploadMyKadOrPassportImage) gson.fromJson(PrefUtils.readCachedString(MyYes4G.instance, "ekyc_id_verfy_cache_data"), cls);
        if (responseUploadMyKadOrPassportImage != null) {
            // Type and address are copied only when non-empty, so an empty cached value leaves the
            // payload field unset.
            if (!TextUtils.isEmpty(responseUploadMyKadOrPassportImage.getType())) {
                verifyImageWithVideoContentData.setType(responseUploadMyKadOrPassportImage.getType());
            }
            if (!TextUtils.isEmpty(responseUploadMyKadOrPassportImage.getAddress())) {
                verifyImageWithVideoContentData.setAddress(responseUploadMyKadOrPassportImage.getAddress());
            }
            // The image session id is copied whenever a cached response exists, even if that id is
            // null.
            requestVerifyImageWithVideo.setImageSessionId(responseUploadMyKadOrPassportImage.getImageSessionId());
        }
        Gson gson2 = MyYes4G.instance.getGson();
        String json = gson2.toJson(verifyImageWithVideoContentData);
        requestVerifyImageWithVideo.setContentData(MessageCipher.encrypt(json, PrefUtils.readString(MyYes4G.instance, "ekyc_message_key")));
        getSessionId();
        Gson gson3 = MyYes4G.instance.getGson();
        gson3.toJson(requestVerifyImageWithVideo);
        // The callback gets the registration data, the encoded string and the overlay flag along
        // with the caller's callback.
        eKycServiceAPIList.verifyImageWithVideo(requestVerifyImageWithVideo).enqueue(new VerifyImageWithVideoApiCallback(this, crossProcessLockHolder, simRegistrationData, base64ImageString, isIDCardAutoCroppedOverlayEnabled));
    }

    /**
     * Unlike the other calls, this request has no session id, no client request id and no
     * encrypted content. Instead it describes the device with manufacturer, model, the fixed build
     * version "2.0.533", the package name, compatibility version "1.0" and encryption version
     * "V2".
     */
    public final void fetchEKycBaseAuth(String appPackageName, ResultCallback callback) {
        RequestEKycBaseAuth requestEKycBaseAuth = new RequestEKycBaseAuth();
        requestEKycBaseAuth.setAppVersion("1.0");
        requestEKycBaseAuth.setLocale(getLocale());
        requestEKycBaseAuth.setRequestId(generateRequestId());
        requestEKycBaseAuth.setDeviceMake(Build.MANUFACTURER);
        requestEKycBaseAuth.setDeviceModel(Build.MODEL);
        requestEKycBaseAuth.setBuildVersion("2.0.533");
        requestEKycBaseAuth.setPackageName(appPackageName);
        requestEKycBaseAuth.setServiceCompatibilityVersionNumber("1.0");
        requestEKycBaseAuth.setEncryptionVersion("V2");
        // The hinge angle sensor is only queried on API 30 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Context context = MyYes4G.instance;
            // Devices reporting the hinge-angle sensor feature are sent as the
            // "AND_MYOS_ACTIVATION_HINGE" application; all other devices, including every device
            // below API 30, are sent as "AND_MYOS_ACTIVATION".
            if (context.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle")) {
                requestEKycBaseAuth.setApplication("AND_MYOS_ACTIVATION_HINGE");
            } else {
                requestEKycBaseAuth.setApplication("AND_MYOS_ACTIVATION");
            }
        } else {
            requestEKycBaseAuth.setApplication("AND_MYOS_ACTIVATION");
        }
        // appPackageName is passed on to EKycBasicAuthCallback along with the caller's callback.
        MyYes4G.instance.getEkycServiceAPIList().getEKycBasicAuth(requestEKycBaseAuth).enqueue(new EKycBasicAuthCallback(this, callback, appPackageName));
    }
}
