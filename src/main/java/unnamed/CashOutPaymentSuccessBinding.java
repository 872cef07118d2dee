package unnamed;

import android.widget.LinearLayout;

/**
 * The cash-out success screen's binding (cash_out_payment_success): the details card that the rows go
 * into, the done card and the toolbar.
 */
public final class CashOutPaymentSuccessBinding {
    public final LinearLayout root;
    public final LinearLayout cardB;
    public final LinearLayout cardC;
    public final RowViewBinding header;

    public CashOutPaymentSuccessBinding(LinearLayout root, LinearLayout cardB, LinearLayout cardC, RowViewBinding header, int kind) {
        this.root = root;
        this.cardB = cardB;
        this.cardC = cardC;
        this.header = header;
    }
}
