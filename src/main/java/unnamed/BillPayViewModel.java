package unnamed;

/**
 * The postpaid bill payment screen's view model: the answers of its calls, each observed by the
 * screen (BillPaymentObserver's kind in brackets; kind 5 is the base loading state).
 */
public final class BillPayViewModel extends BaseViewModel {
    public final MutableStateHolder forceLogout = new MutableStateHolder();             // 0 Boolean
    public final MutableStateHolder billPaymentDetails = new MutableStateHolder();      // 1 ResponseBillPaymentDetails
    public final MutableStateHolder creditCardDetails = new MutableStateHolder();       // 2 ResponseGetCreditCard
    public final MutableStateHolder fpxBankList = new MutableStateHolder();             // 3 ResponseFPXBankList
    public final MutableStateHolder creditCardPaymentResult = new MutableStateHolder(); // 4 ResponsePaymentSuccess
    public final MutableStateHolder walletPaymentResult = new MutableStateHolder();     // 6 ResponsePaymentWithEwallet
    public final MutableStateHolder paymentStatus = new MutableStateHolder();           // 7 payment status (order or page)
    public final MutableStateHolder errorResponse = new MutableStateHolder();           // 8 ResponseErrorBody
    public final MutableStateHolder serverError = new MutableStateHolder();             // 9 ErrorInfo
    public final MutableStateHolder networkError = new MutableStateHolder();            // 10 Throwable
    public final MutableStateHolder sessionExpired = new MutableStateHolder();          // 11 Boolean
    /** The wallet order whose status the screen asks for when the user comes back (BillPaymentStatusObserver). */
    public final MutableStateHolder paymentReference = new MutableStateHolder();
}
