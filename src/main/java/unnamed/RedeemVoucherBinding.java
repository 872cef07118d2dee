package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding of the redeem voucher success screen (activity_redeem_voucher_success): the rows'
 * container detailsContainer, the Done button closeButton and the toolbar row. kind is the layout
 * variant its caller names.
 */
public final class RedeemVoucherBinding implements BindingContract {
    public final LinearLayout rootLayout;
    public final LinearLayout detailsContainer;
    public final LinearLayout closeButton;
    public final ToolbarBinding row;
    public final int kind;

    public RedeemVoucherBinding(LinearLayout rootLayout, LinearLayout detailsContainer, LinearLayout closeButton,
            ToolbarBinding row, int kind) {
        this.rootLayout = rootLayout;
        this.detailsContainer = detailsContainer;
        this.closeButton = closeButton;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
