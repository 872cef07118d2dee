package unnamed;

/**
 * Results of the bill payment screen's other calls, by kind: 0 the payment with the saved card,
 * 2 the FPX banks, 3 the payment page's status. Errors go as in BillPayServiceCallback.
 */
public final class BillPayCallback extends BillPayServiceCallback {
    public BillPayCallback(BillPayViewModel viewModel, int kind) {
        super(viewModel, kind);
    }

    @Override
    MutableStateHolder target() {
        switch (kind) {
            case 2: return viewModel.fpxBankList;
            case 3: return viewModel.paymentStatus;
            default: return viewModel.creditCardPaymentResult;
        }
    }

    @Override
    public void success(Object obj) {
        post(target(), obj);
    }
}
