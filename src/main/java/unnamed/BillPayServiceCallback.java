package unnamed;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData;
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet;

/**
 * Results of the bill payment screen's calls, by kind: 0 the e-wallet order (which goes on to the
 * wallet's payment page, kind 4), 1 the bill's details, 2 the wallet order's status, 3 the saved
 * card. Each ends the loading state, then hands its answer to the view model. BillPayCallback
 * serves the screen's other calls the same way.
 */
public class BillPayServiceCallback extends LoadingStateCallback {
    public final BillPayViewModel viewModel;
    public final int kind;

    public BillPayServiceCallback(BillPayViewModel viewModel, int kind) {
        super(viewModel.loading, viewModel.errorResponse, viewModel.networkError, viewModel.serverError, viewModel.sessionExpired);
        this.viewModel = viewModel;
        this.kind = kind;
    }

    /** The view model state that kind's answer goes to. */
    MutableStateHolder target() {
        switch (kind) {
            case 1: return viewModel.billPaymentDetails;
            case 2: return viewModel.paymentStatus;
            case 3: return viewModel.creditCardDetails;
            default: return viewModel.walletPaymentResult;
        }
    }

    /** The wallet's payment page request for an e-wallet order (PaymentApiCallback's too). */
    static PaymentWithEwalletContentData walletPayment(ResponsePurchaseWithWallet order) {
        PaymentWithEwalletContentData content = new PaymentWithEwalletContentData();
        content.setBillingAccountNum(order.getBillingAccountNum());
        content.setAmount(order.getAmount());
        content.setCustomerType(order.getCustomerType());
        content.setAccountNumber(order.getAccountNumber());
        content.setOrderId(order.getOrderId());
        return content;
    }

    @Override
    public void success(Object obj) {
        if (kind == 0 && obj != null) {
            MyYes4G.instance.mobileSelfCareRepository.payWithEwallet(walletPayment((ResponsePurchaseWithWallet) obj), new BillPayServiceCallback(viewModel, 4));
            return;
        }
        post(target(), obj);
    }
}
