package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of the Shopee voucher info popup (activity_shopee_voucher_info_popup): the banner and
 * the close text. kind is the layout variant its caller names.
 */
public final class ShopeeVoucherInfoBinding implements BindingContract {
    public final ConstraintLayout root;
    public final AppCompatImageView banner;
    public final AppCompatTextView closeButton;
    public final int kind;

    public ShopeeVoucherInfoBinding(ConstraintLayout root, AppCompatImageView banner, AppCompatTextView closeButton, int kind) {
        this.root = root;
        this.banner = banner;
        this.closeButton = closeButton;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
