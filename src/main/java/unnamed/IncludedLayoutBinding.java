package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/**
 * View binding of the redeem voucher screen's toolbar (the bar txtViewAllVouchers, taking the status bar
 * inset): the back button cardRoot with its icon voucherIcon, the title textE and the header action
 * moreInfoLl, shown with a voucher's details. rootContainer names moreInfoLl again.
 */
public final class IncludedLayoutBinding implements BindingContract {
    public final LinearLayout txtViewAllVouchers;
    public final LinearLayout cardRoot;
    public final AppCompatImageView voucherIcon;
    public final AppCompatTextView textE;
    public final LinearLayout moreInfoLl;
    public final LinearLayout rootContainer;

    private IncludedLayoutBinding(LinearLayout txtViewAllVouchers, LinearLayout cardRoot, AppCompatImageView voucherIcon,
            AppCompatTextView textE, LinearLayout moreInfoLl) {
        this.txtViewAllVouchers = txtViewAllVouchers;
        this.cardRoot = cardRoot;
        this.voucherIcon = voucherIcon;
        this.textE = textE;
        this.moreInfoLl = moreInfoLl;
        this.rootContainer = moreInfoLl;
    }

    public static IncludedLayoutBinding bind(View root) {
        return new IncludedLayoutBinding((LinearLayout) root, root.findViewById(R.id.cardRoot),
                root.findViewById(R.id.voucherIcon), root.findViewById(R.id.textE), root.findViewById(R.id.moreInfoLl));
    }

    @Override
    public View getRoot() {
        return txtViewAllVouchers;
    }
}
