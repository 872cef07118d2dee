package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import my.yes.myyes4g.R;

/**
 * View binding of the plan order confirmation: cancel and confirm, the promo image, the price rows in
 * their scroll view, the toolbar, the current and target plan, the grand total, the rounding note, the
 * plan and SIM type and the price details toggle. A second role (its own constructor and inflate) is the
 * buy-plan order confirmation: the order's lines, the plan type, the delivery address, the total and its
 * price rows, and the compose buttons; each role leaves the other's fields null.
 */
public final class SingleLinePlanBinding implements BindingContract {
    public final LinearLayout root;
    public final LinearLayout cancelButton;
    public final LinearLayout confirmButton;
    public final AppCompatImageView promoImage;
    public final LinearLayout pricingContainer;
    public final ScrollView pricingScroll;
    public final ToolbarBinding header;
    public final AppCompatTextView currentPlanText;
    public final AppCompatTextView grandTotalText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView planTypeText;
    public final AppCompatTextView simTypeText;
    public final AppCompatTextView targetPlanText;
    public final AppCompatTextView targetPlanNameText;
    public final AppCompatTextView viewDetailsText;
    public final LinearLayout rootLayout;
    public final ComposeView composeView;
    public final ToolbarBinding toolbar;
    public final LinearLayout moreDetailsLayout;
    public final RecyclerView orderRecyclerView;
    public final AppCompatTextView infoText;
    public final AppCompatTextView planTypeLabel;
    public final AppCompatImageView categoryImage;
    public final View deliveryAddressCard;
    public final AppCompatTextView deliveryAddressText;
    public final AppCompatTextView totalAmountText;
    public final AppCompatImageView expandArrow;
    public final LinearLayout paymentDetailsContainer;
    public final ScrollView paymentDetailsScrollView;

    public SingleLinePlanBinding(LinearLayout root, LinearLayout cancelButton, LinearLayout confirmButton,
            AppCompatImageView promoImage, LinearLayout pricingContainer, ScrollView pricingScroll, ToolbarBinding header,
            AppCompatTextView currentPlanText, AppCompatTextView grandTotalText, AppCompatTextView noteText,
            AppCompatTextView planTypeText, AppCompatTextView simTypeText, AppCompatTextView targetPlanText,
            AppCompatTextView targetPlanNameText, AppCompatTextView viewDetailsText) {
        this.root = root;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.promoImage = promoImage;
        this.pricingContainer = pricingContainer;
        this.pricingScroll = pricingScroll;
        this.header = header;
        this.currentPlanText = currentPlanText;
        this.grandTotalText = grandTotalText;
        this.noteText = noteText;
        this.planTypeText = planTypeText;
        this.simTypeText = simTypeText;
        this.targetPlanText = targetPlanText;
        this.targetPlanNameText = targetPlanNameText;
        this.viewDetailsText = viewDetailsText;
        this.rootLayout = null;
        this.composeView = null;
        this.toolbar = null;
        this.moreDetailsLayout = null;
        this.orderRecyclerView = null;
        this.infoText = null;
        this.planTypeLabel = null;
        this.categoryImage = null;
        this.deliveryAddressCard = null;
        this.deliveryAddressText = null;
        this.totalAmountText = null;
        this.expandArrow = null;
        this.paymentDetailsContainer = null;
        this.paymentDetailsScrollView = null;
    }

    /** The buy-plan order confirmation's role. */
    public SingleLinePlanBinding(LinearLayout root, ComposeView composeView, ToolbarBinding toolbar,
            LinearLayout moreDetailsLayout, RecyclerView orderRecyclerView, AppCompatTextView infoText,
            AppCompatTextView planTypeLabel, AppCompatImageView categoryImage, View deliveryAddressCard,
            AppCompatTextView deliveryAddressText, AppCompatTextView totalAmountText, AppCompatImageView expandArrow,
            LinearLayout paymentDetailsContainer, ScrollView paymentDetailsScrollView) {
        this.root = root;
        this.rootLayout = root;
        this.composeView = composeView;
        this.toolbar = toolbar;
        this.moreDetailsLayout = moreDetailsLayout;
        this.orderRecyclerView = orderRecyclerView;
        this.infoText = infoText;
        this.planTypeLabel = planTypeLabel;
        this.categoryImage = categoryImage;
        this.deliveryAddressCard = deliveryAddressCard;
        this.deliveryAddressText = deliveryAddressText;
        this.totalAmountText = totalAmountText;
        this.expandArrow = expandArrow;
        this.paymentDetailsContainer = paymentDetailsContainer;
        this.paymentDetailsScrollView = paymentDetailsScrollView;
        this.cancelButton = null;
        this.confirmButton = null;
        this.promoImage = null;
        this.pricingContainer = null;
        this.pricingScroll = null;
        this.header = null;
        this.currentPlanText = null;
        this.grandTotalText = null;
        this.noteText = null;
        this.planTypeText = null;
        this.simTypeText = null;
        this.targetPlanText = null;
        this.targetPlanNameText = null;
        this.viewDetailsText = null;
    }

    /** Inflates the buy-plan order confirmation (its role's layout). */
    public static SingleLinePlanBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_single_line_order_confirmation, null, false);
        return new SingleLinePlanBinding((LinearLayout) view, view.findViewById(R.id.orderComposeView),
                ToolbarBinding.bind(view.findViewById(R.id.toolbar)), view.findViewById(R.id.orderMoreDetailsLayout),
                view.findViewById(R.id.orderRecyclerView), view.findViewById(R.id.orderInfoText),
                view.findViewById(R.id.orderPlanTypeLabel), view.findViewById(R.id.orderCategoryImage),
                view.findViewById(R.id.orderDeliveryAddressCard), view.findViewById(R.id.orderDeliveryAddressText),
                view.findViewById(R.id.orderTotalAmountText), view.findViewById(R.id.orderExpandArrow),
                view.findViewById(R.id.orderPaymentDetailsContainer), view.findViewById(R.id.orderPaymentDetailsScroll));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
