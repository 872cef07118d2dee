/*
 * Holds three view sets in one class. Each constructor fills its own role's fields and sets every
 * other field to null. A caller must therefore read only the fields of the role it built, because
 * another role's field comes back null. The first public constructor takes views that were already
 * looked up. The second is reached through inflate, which inflates
 * activity_single_line_order_confirmation and finds its views by id. bind wraps an existing
 * steps-header view through the private constructor. root is assigned in all three roles, and
 * getRoot returns it, which meets BindingContract.
 */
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
 * price rows, and the compose buttons; each role leaves the other's fields null. A third role (bind) is the
 * recontract-with-a-device screens' steps header: back, the step circles, their lines and titles.
 */
public final class SingleLinePlanBinding implements BindingContract {
    /**
     * root is the one field every constructor sets from its input. In the second role, rootLayout
     * holds the same view.
     */
    public final LinearLayout root;
    /**
     * From cancelButton through viewDetailsText, fields are set only by the first constructor.
     */
    public final LinearLayout cancelButton;
    public final LinearLayout confirmButton;
    public final AppCompatImageView promoImage;
    public final LinearLayout pricingContainer;
    public final ScrollView pricingScroll;
    /**
     * header is the first role's toolbar. The second role's toolbar field is a separate one, and
     * each stays null outside its role.
     */
    public final ToolbarBinding header;
    public final AppCompatTextView currentPlanText;
    public final AppCompatTextView grandTotalText;
    public final AppCompatTextView noteText;
    public final AppCompatTextView planTypeText;
    public final AppCompatTextView simTypeText;
    public final AppCompatTextView targetPlanText;
    public final AppCompatTextView targetPlanNameText;
    public final AppCompatTextView viewDetailsText;
    /**
     * From rootLayout through paymentDetailsScrollView, fields are set only by the second
     * constructor, whether it is called directly or through inflate.
     */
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
    /**
     * From backButton through title4, fields are set only by bind.
     */
    public final LinearLayout backButton;
    public final View statusBarContainer;
    public final AppCompatTextView step1;
    public final AppCompatTextView step2;
    public final AppCompatTextView step3;
    public final AppCompatTextView step5;
    public final View divider;
    public final View divider2;
    public final View indicatorLine;
    public final AppCompatTextView title1;
    public final AppCompatTextView title2;
    public final AppCompatTextView title3;
    public final AppCompatTextView title4;

    /**
     * Stores each argument as given, with no null checks, so a null argument simply becomes a null
     * field.
     */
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
        // Java requires every final field to be assigned exactly once in each constructor. That is
        // why the other two roles' fields are set to null explicitly rather than left out.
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
        this.backButton = null;
        this.statusBarContainer = null;
        // Chained assignment sets all four fields to null in one statement. The two lines below do
        // the same for their groups.
        this.step1 = this.step2 = this.step3 = this.step5 = null;
        this.divider = this.divider2 = this.indicatorLine = null;
        this.title1 = this.title2 = this.title3 = this.title4 = null;
    }

    /** The buy-plan order confirmation's role. */
    public SingleLinePlanBinding(LinearLayout root, ComposeView composeView, ToolbarBinding toolbar,
            LinearLayout moreDetailsLayout, RecyclerView orderRecyclerView, AppCompatTextView infoText,
            AppCompatTextView planTypeLabel, AppCompatImageView categoryImage, View deliveryAddressCard,
            AppCompatTextView deliveryAddressText, AppCompatTextView totalAmountText, AppCompatImageView expandArrow,
            LinearLayout paymentDetailsContainer, ScrollView paymentDetailsScrollView) {
        // The root argument fills both root and rootLayout, so in this role the two refer to one
        // LinearLayout.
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
        // This role leaves the first and third roles' fields null.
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
        this.backButton = null;
        this.statusBarContainer = null;
        this.step1 = this.step2 = this.step3 = this.step5 = null;
        this.divider = this.divider2 = this.indicatorLine = null;
        this.title1 = this.title2 = this.title3 = this.title4 = null;
    }

    /** The steps header's role (layout_device_plan_header): only its own fields are set. */
    private SingleLinePlanBinding(View header) {
        // The cast throws a ClassCastException if the header's top view is not a LinearLayout.
        this.root = (LinearLayout) header;
        // findViewById returns null for an id missing from the header, and nothing checks it, so a
        // missing view shows up later as a null field. Its generic result is cast to each field's
        // type, so a view of another class throws ClassCastException here instead.
        this.backButton = header.findViewById(R.id.backButton);
        this.statusBarContainer = header.findViewById(R.id.statusBarContainer);
        this.step1 = header.findViewById(R.id.step1);
        this.step2 = header.findViewById(R.id.step2);
        this.step3 = header.findViewById(R.id.step3);
        this.step5 = header.findViewById(R.id.step5);
        this.divider = header.findViewById(R.id.divider);
        this.divider2 = header.findViewById(R.id.divider2);
        this.indicatorLine = header.findViewById(R.id.indicatorLine);
        this.title1 = header.findViewById(R.id.title1);
        this.title2 = header.findViewById(R.id.title2);
        this.title3 = header.findViewById(R.id.title3);
        this.title4 = header.findViewById(R.id.title4);
        // The nulls below cover every field of the other two roles, which satisfies final-field
        // definite assignment.
        this.cancelButton = this.confirmButton = this.pricingContainer = this.rootLayout = this.moreDetailsLayout = this.paymentDetailsContainer = null;
        this.promoImage = this.categoryImage = this.expandArrow = null;
        this.pricingScroll = this.paymentDetailsScrollView = null;
        this.header = this.toolbar = null;
        this.currentPlanText = this.grandTotalText = this.noteText = this.planTypeText = this.simTypeText = null;
        this.targetPlanText = this.targetPlanNameText = this.viewDetailsText = this.infoText = this.planTypeLabel = null;
        this.deliveryAddressText = this.totalAmountText = null;
        this.composeView = null;
        this.orderRecyclerView = null;
        this.deliveryAddressCard = null;
    }

    /** Binds the steps header. */
    public static SingleLinePlanBinding bind(View header) {
        // bind inflates nothing. It only looks up views inside the header it is given.
        return new SingleLinePlanBinding(header);
    }

    /** Inflates the buy-plan order confirmation (its role's layout). */
    public static SingleLinePlanBinding inflate(LayoutInflater inflater) {
        // The null parent with attachToRoot false means the top element's layout_ attributes go
        // unused and the view is not attached. The caller places getRoot().
        View view = inflater.inflate(R.layout.activity_single_line_order_confirmation, null, false);
        // The top view is cast to LinearLayout, and the arguments follow the second constructor's
        // parameter order. Reordering either list would silently put views into the wrong fields
        // when their types match. The toolbar is wrapped through ToolbarBinding.bind, and any id
        // that is not found passes null through.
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
        // root is set in all three roles, so getRoot returns a view whichever constructor built
        // the binding.
        return root;
    }
}
