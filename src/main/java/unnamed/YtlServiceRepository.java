/*
 * Builds and sends receiver-side requests to the YTL service API. Most methods fill a fresh
 * request with a new request id, locale and app version, add identity fields chosen by whether
 * SessionManager reports a login, set the receiver and the call's own data, then enqueue the call
 * with a callback carrying the caller's ResultCallback and an int tag. Logged-in requests send the
 * stored yesid as msisdn and the session_id. Guest requests set beforeLogin true and a null
 * msisdn, and put the yos_basic_auth_token in the session field. Purchase, e-wallet and
 * payment-status calls turn their content data into JSON with the app's Gson and encrypt it with
 * the key from getMessageKey.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO;
import my.yes.myyes4g.preferences.PrefUtils;
import my.yes.myyes4g.repository.ApiCallback;
import my.yes.myyes4g.repository.ApiResponseCallback;
import my.yes.myyes4g.repository.BaseRepository;
import my.yes.myyes4g.repository.PaymentDetailsCallback;
import my.yes.myyes4g.webservices.ApiInterface;
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.PaymentStatusContentData;
import my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId.RequestGetPaymentStatusByOrderIdForReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.getaddonslist.RequestGetAddOnsListDetailsOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.getbillpaymentdetailsofreceiver.RequestGetBillPaymentDetailsOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.PurchaseAttributes;
import my.yes.myyes4g.webservices.request.ytlservice.getpricedetailswitheligiblecheck.RequestGetPriceDetailsWithEligibleCheck;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.RequestPaymentWithEwalletForReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.pendingpaymenttransaction.RequestPaymentPendingTransactionDetailsOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.RequestPurchaseWithWalletOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.reloadplannamelist.RequestGetReloadPlanNameListOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck.RequestCheckReloadPurchaseOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.verifysecurityidofreceiver.RequestVerifySecurityIdOfReceiver;
import my.yes.myyes4g.webservices.request.ytlservice.verifyyesidofreceiver.RequestVerifyYesIdOfReceiver;
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver;

public final class YtlServiceRepository extends BaseRepository
{
    /**
     * Uses the same login test as the request builders: message_key when logged in,
     * yos_message_key for guests. If the stored value comes back null, requireNonNull throws, so
     * an encrypting caller fails before its request is enqueued.
     */
    public static String getMessageKey()
    {
        if(SessionManager.isLoggedIn())
        {
            MyYes4G app = MyYes4G.instance;
            // Each access re-reads MyYes4G.instance and throws NullPointerException at once if the
            // application object is not set, rather than failing later inside a request.
            Objects.requireNonNull(app);
            String strKey = PrefUtils.readString(app, "message_key");
            Objects.requireNonNull(strKey);
            return strKey;
        }
        else
        {
            MyYes4G app = MyYes4G.instance;
            Objects.requireNonNull(app);
            String strKey = PrefUtils.readString(app, "yos_message_key");
            Objects.requireNonNull(strKey);
            return strKey;
        }
    }

    /**
     * Sends no encrypted content, only the identity fields and the receiver number.
     */
    public final void checkAlreadyPurchasedReload(String receiverMsisdn, ResultCallback callback)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        final RequestCheckReloadPurchaseOfReceiver request = new RequestCheckReloadPurchaseOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");
        // The branch choice fixes three fields together: beforeLogin, msisdn and the session
        // value. A guest sends the basic-auth token where a logged-in user sends session_id.
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }
        request.setReceiverMsisdn(receiverMsisdn);
        // The receiver number goes both into the request and to ApiCallback, with tag 24.
        ytlServiceAPI.checkAlreadyPurchasedReloadOfReceiver(request).enqueue(new ApiCallback(this, callback, receiverMsisdn, 24));
    }

    /**
     * Creates an order for an e-wallet purchase through createOrderIdForEWalletOfReceiver. The
     * payload is encrypted with getMessageKey, so a missing stored key stops the call before
     * anything is sent.
     */
    public final void purchaseWithWallet(String receiverMsisdn, PurchaseWithWalletContentData contentData, final ResultCallback callback)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestPurchaseWithWalletOfReceiver request = new RequestPurchaseWithWalletOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");
        // Same login split as the other calls; no sourceMsisdn is set here, unlike in
        // payWithEwallet.
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }
        request.setReceiverMsisdn(receiverMsisdn);
        MyYes4G app0 = MyYes4G.instance;
        Objects.requireNonNull(app0);
        // the content data is sent as JSON encrypted with the message key
        request.setContentData(MessageCipher.encrypt(app0.getGson().toJson(contentData), getMessageKey()));
        MyYes4G app6 = MyYes4G.instance;
        Objects.requireNonNull(app6);
        app6.getGson().toJson(contentData);
        // The request carries only the encrypted payload, while the plain contentData object goes
        // to the callback with tag 12.
        ytlServiceAPI.createOrderIdForEWalletOfReceiver(request).enqueue(new ApiResponseCallback(this, callback, receiverMsisdn, contentData, 12));
    }

    /**
     * Sends an e-wallet payment for the receiver; the flow is the same as purchaseWithWallet, with
     * a source number added for logged-in users.
     */
    public final void payWithEwallet(String receiverMsisdn, PaymentWithEwalletContentData contentData, final ResultCallback callback)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestPaymentWithEwalletForReceiver request = new RequestPaymentWithEwalletForReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
            // Only logged-in payments name a source: the same stored yesid fills both msisdn and
            // sourceMsisdn. Guest requests leave sourceMsisdn unset.
            MyYes4G app4 = MyYes4G.instance;
            Objects.requireNonNull(app4);
            request.setSourceMsisdn(PrefUtils.readString(app4, "yesid"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }
        request.setReceiverMsisdn(receiverMsisdn);
        final MyYes4G app0 = MyYes4G.instance;
        Objects.requireNonNull(app0);
        // The payload is the Gson JSON of contentData, encrypted with the key for the current
        // login state.
        request.setContentData(MessageCipher.encrypt(app0.getGson().toJson(contentData), getMessageKey()));
        MyYes4G app6 = MyYes4G.instance;
        Objects.requireNonNull(app6);
        app6.getGson().toJson(contentData);
        // The plain contentData and receiverMsisdn reach the callback with tag 13.
        ytlServiceAPI.doPaymentWithEwalletForReceiver(request).enqueue(new ApiResponseCallback(this, callback, receiverMsisdn, contentData, 13));
    }

    /**
     * Takes its inputs from a verify-yes-id response rather than loose strings. The package name,
     * account type, security type, security id and receiver msisdn are all copied from that
     * object.
     */
    public final void getAddOnsListDetails(final ResponseVerifyYesIdOfReceiver receiverYesIdData, ResultCallback addOnsListCallback)
    {
        // A null response fails here before any request is built.
        Objects.requireNonNull(receiverYesIdData);

        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestGetAddOnsListDetailsOfReceiver request = new RequestGetAddOnsListDetailsOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setPackageName(receiverYesIdData.getPackageName());
        request.setAccountType(receiverYesIdData.getAccountType());
        // The only request in this class sent with app version 2.0; every other method sends 1.0.
        request.setAppVersion("2.0");
        request.setSecurityType(receiverYesIdData.getSecurityType());
        request.setSecurityId(receiverYesIdData.getSecurityId());
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setMsisdn(PrefUtils.readString(app3, "yesid"));
            MyYes4G app4 = MyYes4G.instance;
            Objects.requireNonNull(app4);
            request.setSessionId(PrefUtils.readString(app4, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setSessionId(PrefUtils.readString(app2, "yos_basic_auth_token"));
        }
        // The receiver number comes from the response object, not from a separate argument.
        request.setReceiverMsisdn(receiverYesIdData.getMsisdn());
        // The whole response object, not just the number, goes to the callback with tag 25.
        ytlServiceAPI.getAddonListDetailsOfReceiver(request).enqueue(new ApiCallback(this, addOnsListCallback, receiverYesIdData, 25));
    }

    /**
     * Plain receiver lookup with no content data; the receiver number is passed on to the callback
     * with tag 26.
     */
    public final void getBillPaymentDetails(String receiverMsisdn, ResultCallback callback)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestGetBillPaymentDetailsOfReceiver request = new RequestGetBillPaymentDetailsOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }
        request.setReceiverMsisdn(receiverMsisdn);
        ytlServiceAPI.getBillPaymentDetailsOfReceiver(request).enqueue(new ApiCallback(this, callback, receiverMsisdn, 26));
    }

    /**
     * Queries a payment's status by order id. The order id does not travel as a plain request
     * field: it is wrapped in PaymentStatusContentData and encrypted like the purchase payloads.
     */
    public final void getPaymentStatusByOrderId(String receiverMsisdn, String orderId, final ResultCallback callback)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestGetPaymentStatusByOrderIdForReceiver request = new RequestGetPaymentStatusByOrderIdForReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }
        request.setReceiverMsisdn(receiverMsisdn);
        PaymentStatusContentData contentData = new PaymentStatusContentData();
        contentData.setOrderId(orderId);
        MyYes4G app0 = MyYes4G.instance;
        Objects.requireNonNull(app0);
        // For orderId "A1" the encrypted text is the Gson JSON of a PaymentStatusContentData
        // holding that id, so the server sees the id only inside the encrypted payload.
        request.setContentData(MessageCipher.encrypt(app0.getGson().toJson(contentData), getMessageKey()));
        MyYes4G app6 = MyYes4G.instance;
        Objects.requireNonNull(app6);
        app6.getGson().toJson(contentData);
        // Shares PaymentDetailsCallback with getPendingPaymentTransactionDetail; the first
        // argument is 0 here and 1 there, and both pass the receiver and the lookup id.
        ytlServiceAPI.getPaymentStatusByOrderIdForReceiver(request).enqueue(new PaymentDetailsCallback(0, callback, this, receiverMsisdn, orderId));
    }

    /**
     * Looks up a pending transaction for the receiver; there is no encryption step in this method.
     */
    public final void getPendingPaymentTransactionDetail(String receiverMsisdn, String transactRequestId, final ResultCallback callback)
    {
        // The transaction id is required, and unlike the order id in getPaymentStatusByOrderId it
        // is sent as a plain request field.
        Objects.requireNonNull(transactRequestId);

        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestPaymentPendingTransactionDetailsOfReceiver request = new RequestPaymentPendingTransactionDetailsOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }
        request.setReceiverMsisdn(receiverMsisdn);
        request.setTransactionRequestId(transactRequestId);

        // The callback gets first argument 1, the receiver number and the transaction id.
        ytlServiceAPI.getPendingPaymentTransactionDetailOfReceiver(request).enqueue(new PaymentDetailsCallback(1, callback, this, receiverMsisdn, transactRequestId));
    }

    /**
     * Asks for add-on pricing together with an eligibility check, using the fields of addOnsData.
     */
    public final void getPriceDetailsWithEligibleCheck(AddonPriceDetailDTO addOnsData, ResultCallback priceCallback)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestGetPriceDetailsWithEligibleCheck request = new RequestGetPriceDetailsWithEligibleCheck();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
            // As in payWithEwallet, only logged-in users send sourceMsisdn, set to their own
            // yesid.
            MyYes4G app4 = MyYes4G.instance;
            Objects.requireNonNull(app4);
            request.setSourceMsisdn(PrefUtils.readString(app4, "yesid"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app1 = MyYes4G.instance;
            Objects.requireNonNull(app1);
            request.setSessionId(PrefUtils.readString(app1, "yos_basic_auth_token"));
        }
        // The receiver, account type and balance flag come from addOnsData, and the purchase type
        // is always ADDON_PURCHASE. The offer code is the only purchase attribute sent.
        request.setReceiverMsisdn(addOnsData.getMsisdn());
        request.setPurchaseType("ADDON_PURCHASE");
        request.setAccountType(addOnsData.getAccountType());
        request.setWithYesBalance(addOnsData.getWithYesBalance());
        PurchaseAttributes purchaseAttribute = new PurchaseAttributes();
        purchaseAttribute.setOfferCode(addOnsData.getOfferCode());
        request.setPurchaseAttributes(purchaseAttribute);
        // The full addOnsData object goes to the callback with tag 27.
        ytlServiceAPI.getPriceDetailsWithEligibleCheck(request).enqueue(new ApiCallback(this, priceCallback, addOnsData, 27));
    }

    /**
     * Fetches reload plan names for the receiver; brandName is the only filter sent.
     */
    public final void getReloadPlanNameList(String receiverMsisdn, String brandName, ResultCallback callbackDispatcher)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestGetReloadPlanNameListOfReceiver request = new RequestGetReloadPlanNameListOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");

        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }

        request.setReceiverMsisdn(receiverMsisdn);
        // The brand name travels in the packageName field. Both it and receiverMsisdn are handed
        // to ApiResponseCallback with tag 14.
        request.setPackageName(brandName);
        ytlServiceAPI.getReloadPlanNameListOfReceiver(request)
                .enqueue(new ApiResponseCallback((BaseRepository) this, (Object) callbackDispatcher, receiverMsisdn, brandName, 14));
    }

    /**
     * Verifies a receiver by identification id and category. Neither branch sets msisdn or
     * receiverMsisdn; the request identifies the receiver only by the security id and type.
     */
    public final void verifySecurityId(String identificationId, String identificationCategory, ResultCallback callbackDispatcher)
    {
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestVerifySecurityIdOfReceiver request = new RequestVerifySecurityIdOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        MyYes4G app2 = MyYes4G.instance;
        Objects.requireNonNull(app2);
        request.setSessionId(PrefUtils.readString(app2, "session_id"));
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");

        // Whatever session value was written above is replaced here by the branch value, so the
        // login state decides what is finally sent.
        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            MyYes4G app4 = MyYes4G.instance;
            Objects.requireNonNull(app4);
            request.setSessionId(PrefUtils.readString(app4, "yos_basic_auth_token"));
        }

        // The uppercase step uses Locale.ROOT so the result does not depend on the device
        // language; for example "ab12i" becomes "AB12I" even on a Turkish-locale device. A null id
        // is sent as null.
        String upCaseIdentificationId = identificationId;

        if(identificationId != null)
        {
            upCaseIdentificationId = identificationId.toUpperCase(Locale.ROOT);
            Objects.requireNonNull(upCaseIdentificationId);
        }

        request.setSecurityId(upCaseIdentificationId);
        request.setSecurityType(identificationCategory);
        // The callback with tag 15 gets the id as the caller passed it, not the uppercased copy.
        ytlServiceAPI.verifySecurityIdOfReceiver(request)
                .enqueue(new ApiResponseCallback((BaseRepository) this, (Object) callbackDispatcher, identificationId, identificationCategory, 15));
    }

    /**
     * Verifies a receiver given either a YES ID or a phone number; yesId must be non-null.
     */
    public final void verifyYesId(String yesId, ResultCallback verificationCallback)
    {
        Objects.requireNonNull(yesId);
        MyYes4G app = MyYes4G.instance;
        Objects.requireNonNull(app);
        ApiInterface.YTLServiceAPI ytlServiceAPI = app.getYtlServiceAPIList();
        RequestVerifyYesIdOfReceiver request = new RequestVerifyYesIdOfReceiver();
        request.setRequestId(BaseRepository.generateRequestId());
        request.setLocale(BaseRepository.getLocale());
        request.setAppVersion("1.0");

        if(SessionManager.isLoggedIn())
        {
            request.setBeforeLogin(false);
            MyYes4G app2 = MyYes4G.instance;
            Objects.requireNonNull(app2);
            request.setMsisdn(PrefUtils.readString(app2, "yesid"));
            MyYes4G app3 = MyYes4G.instance;
            Objects.requireNonNull(app3);
            request.setSessionId(PrefUtils.readString(app3, "session_id"));
        }
        else
        {
            request.setBeforeLogin(true);
            request.setMsisdn(null);
            MyYes4G app5 = MyYes4G.instance;
            Objects.requireNonNull(app5);
            request.setSessionId(PrefUtils.readString(app5, "yos_basic_auth_token"));
        }

        // Starts as the raw input and is changed only on the phone-number path.
        String msisdn = yesId;

        // The @ test decides how the id is sent. With @ it goes out as receiverYesId, and msisdn
        // keeps the value from the login branch (the user's yesid or null). Without @ the id is
        // treated as a number and overwrites msisdn.
        if(StringTrimmer.containsText(yesId, "@", false))
        {
            request.setReceiverYesId(yesId);
        }
        else
        {
            if(!StringTrimmer.containsText(yesId, "@", false))
            {
                // strip the country code prefix from the phone number
                if(StringsKt.startsWith(yesId, "+6", false))
                {
                   // For "+60123456789" this gives "0123456789".
                   msisdn = StringUtils.replace(yesId, "+6", "", false);
                }
                else
                {
                    // Tried only when "+6" did not match: "0060123456789" becomes "0123456789". A
                    // number with neither prefix, such as "0123456789", is sent unchanged.
                    if(StringsKt.startsWith(yesId, "006", false))
                    {
                        msisdn = StringUtils.replace(yesId, "006", "", false);
                    }
                }
            }

            // On this path msisdn holds the receiver's number, replacing the logged-in user's own
            // yesid set above.
            request.setMsisdn(msisdn);
        }
        // The callback with tag 28 gets yesId as typed, not the stripped number.
        ytlServiceAPI.verifyYesIdOfReceiver(request).enqueue(new ApiCallback(this, verificationCallback, yesId, 28));
    }
}
