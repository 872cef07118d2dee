package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import my.yes.myyes4g.R;

/**
 * Binding of the upgrade plan screen (activity_upgrade_plan): the toolbar, the plans' list, the price rows,
 * the payment methods (layout_payment_options), the method's icon and the pay button. snackbarHost holds
 * the screen's notes; emptyView shows instead of contentScrollView when no plan is offered.
 */
public final class CrmFeedbackBinding {
    public final LinearLayout root;
    public final ToolbarBinding header;
    public final View snackbarHost;
    public final View contentScrollView;
    public final AppCompatTextView emptyView;
    public final RecyclerView planList;
    public final View priceDetailsLayout;
    public final AppCompatTextView tvPlanPrice;
    public final AppCompatTextView tvBasePrice;
    public final AppCompatTextView tvTaxAmount;
    public final PaymentContentBinding content;
    public final AppCompatImageView statusIcon;
    public final AppCompatTextView payButton;

    private CrmFeedbackBinding(LinearLayout root) {
        this.root = root;
        header = ToolbarBinding.bind(root.findViewById(R.id.upgradePlanToolbar));
        snackbarHost = root.findViewById(R.id.upgradePlanSnackbarHost);
        contentScrollView = root.findViewById(R.id.upgradePlanContent);
        emptyView = root.findViewById(R.id.upgradePlanEmpty);
        planList = root.findViewById(R.id.upgradePlanList);
        priceDetailsLayout = root.findViewById(R.id.upgradePlanPriceDetails);
        tvPlanPrice = root.findViewById(R.id.tvUpgradePlanPrice);
        tvBasePrice = root.findViewById(R.id.tvUpgradeBasePrice);
        tvTaxAmount = root.findViewById(R.id.tvUpgradeTaxAmount);
        content = PaymentContentBinding.bind(root.findViewById(R.id.upgradePlanPaymentOptions));
        statusIcon = root.findViewById(R.id.upgradePlanMethodIcon);
        payButton = root.findViewById(R.id.upgradePlanPayButton);
    }

    public static CrmFeedbackBinding inflate(LayoutInflater inflater) {
        return new CrmFeedbackBinding((LinearLayout) inflater.inflate(R.layout.activity_upgrade_plan, null, false));
    }
}
