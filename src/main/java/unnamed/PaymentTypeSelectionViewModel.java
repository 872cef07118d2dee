package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData;
import my.yes.myyes4g.model.dto.AddonPurchaseDTO;

/**
 * The payment type selection screen's view model: the answers of its calls, each observed by the
 * screen (PaymentTypeSelectionHandler's kind in brackets).
 */
public final class PaymentTypeSelectionViewModel extends BaseViewModel {
    public final MutableStateHolder errorInfo = new MutableStateHolder();                    // 0 ErrorInfo
    public final MutableStateHolder sessionExpired = new MutableStateHolder();               // 1 Boolean
    public final MutableStateHolder noConnection = new MutableStateHolder();                 // 2 Boolean
    public final MutableStateHolder creditCardResponse = new MutableStateHolder();           // 3 ResponseGetCreditCard
    public final MutableStateHolder fpxBankListResponse = new MutableStateHolder();          // 4 ResponseFPXBankList
    public final MutableStateHolder paymentSuccessResponse = new MutableStateHolder();       // 5 ResponsePaymentSuccess
    public final MutableStateHolder oneClickEligibilityResponse = new MutableStateHolder();  // 6 one-click eligibility
    public final MutableStateHolder loadingState = new MutableStateHolder();                 // 7 Boolean
    public final MutableStateHolder walletPurchaseResponse = new MutableStateHolder();       // 8 ResponsePaymentWithEwallet
    public final MutableStateHolder walletPaymentStatusResponse = new MutableStateHolder();  // 9 ResponsePaymentSuccess
    public final MutableStateHolder addonValidationResponse = new MutableStateHolder();      // 10 BaseResponse
    public final MutableStateHolder paymentStatusResponse = new MutableStateHolder();        // 11 pending transaction details
    public final MutableStateHolder priceDetailResponse = new MutableStateHolder();          // 12 price details
    public final MutableStateHolder errorMessage = new MutableStateHolder();                 // 13 ResponseErrorBody
    public final MutableStateHolder apiFailure = new MutableStateHolder();                   // 14 Throwable

    /** Creates the e-wallet order; PaymentApiCallback (kind 2) then asks for the wallet's payment page. */
    public void purchaseWithWallet(PurchaseWithWalletContentData data) {
        loadingState.postValue(true);
        MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(data, new PaymentApiCallback(this, 2));
    }

    /** Buys the add-on with the saved card in one click. */
    public void submitAddon(AddonPurchaseDTO dto) {
        loadingState.postValue(true);
        MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(null, dto, null, null, null, new PaymentResultCallback(this, 6));
    }
}
