package unnamed;

/**
 * The pay-for-others bill screen's view model: the answers of its calls, each observed by the screen under
 * PaymentResultHandler's kind in brackets (loading, exception and errorInfo come from BaseViewModel: 0, 10, 11).
 */
public final class PaymentViewModel extends BaseViewModel {
    public final MutableStateHolder walletResult = new MutableStateHolder();              // 1 ResponsePaymentWithEwallet
    public final MutableStateHolder paymentStatus = new MutableStateHolder();             // 2 ResponsePaymentSuccess (order status)
    public final MutableStateHolder billDetails = new MutableStateHolder();               // 3 ResponseBillPaymentDetails
    public final MutableStateHolder pendingTransactionDetails = new MutableStateHolder(); // 4 ResponsePaymentPendingTransactionDetails
    public final MutableStateHolder paymentSuccess = new MutableStateHolder();            // 5 ResponsePaymentSuccess (card)
    public final MutableStateHolder fpxBankList = new MutableStateHolder();               // 6 ResponseFPXBankList
    public final MutableStateHolder creditCardList = new MutableStateHolder();            // 7 ResponseGetCreditCard
    public final MutableStateHolder oneClickEligibility = new MutableStateHolder();       // 8 ResponseEligibilityCheckForOneClickTransaction
    public final MutableStateHolder errorResponse = new MutableStateHolder();             // 9 ResponseErrorBody
    public final MutableStateHolder sessionLogout = new MutableStateHolder();             // 12 Boolean
    public final MutableStateHolder done = new MutableStateHolder();                      // 13 Boolean (no internet)
    /** The same states under the names their callers give them. */
    public final MutableStateHolder ewalletPayment = walletResult;
    public final MutableStateHolder error = errorResponse;
    public final MutableStateHolder loadingState = loading;
}
