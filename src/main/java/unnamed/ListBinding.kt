/*
 * Holds the views of two different screens in one class. Each constructor fills only its own group
 * of lateinit properties and leaves the other group unset. Reading a property that the chosen
 * constructor did not set throws UninitializedPropertyAccessException. An object built by the FAQ
 * constructor can therefore use only root, recyclerView and kind. One built by the order
 * confirmation constructor can use only the first twenty-one properties, plus kind, which then
 * reads 0.
 */
package unnamed

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView

/** View binding of the multi-line order confirmation (activity_multiple_line_order_confirmation), its views in id order; also the support hub's FAQ list. */
class ListBinding {
    /**
     * lateinit lets each constructor leave the other screen's properties unassigned without making
     * every type nullable.
     */
    lateinit var rootLayout: LinearLayout
    lateinit var composeView: ComposeView
    lateinit var arrowImage: AppCompatImageView
    lateinit var infoImage: AppCompatImageView
    lateinit var categoryImage: AppCompatImageView
    lateinit var tooltipLayout: ConstraintLayout
    lateinit var maxLineAlertLayout: LinearLayout
    lateinit var orderSummaryLayout: RelativeLayout
    lateinit var contentLayout: LinearLayout
    lateinit var paymentDetailsContainer: LinearLayout
    lateinit var planList: RecyclerView
    lateinit var paymentDetailsScroll: ScrollView
    lateinit var deliveryCard: MaterialCardView
    /**
     * toolbar is a nested binding, not a view; its own views come from ToolbarBinding.
     */
    lateinit var toolbar: ToolbarBinding
    lateinit var paymentSummaryHeader: LinearLayout
    lateinit var deliveryAddressText: AppCompatTextView
    lateinit var maxLineCountText: AppCompatTextView
    lateinit var maxLineAlertText: AppCompatTextView
    lateinit var planTypeText: AppCompatTextView
    lateinit var infoText: AppCompatTextView
    lateinit var totalAmountText: AppCompatTextView

    /**
     * Order confirmation constructor: its parameters come in the same order as the properties and
     * are assigned one to one.
     */
    constructor(
        rootLayout: LinearLayout,
        composeView: ComposeView,
        arrowImage: AppCompatImageView,
        infoImage: AppCompatImageView,
        categoryImage: AppCompatImageView,
        tooltipLayout: ConstraintLayout,
        maxLineAlertLayout: LinearLayout,
        orderSummaryLayout: RelativeLayout,
        contentLayout: LinearLayout,
        paymentDetailsContainer: LinearLayout,
        planList: RecyclerView,
        paymentDetailsScroll: ScrollView,
        deliveryCard: MaterialCardView,
        toolbar: ToolbarBinding,
        paymentSummaryHeader: LinearLayout,
        deliveryAddressText: AppCompatTextView,
        maxLineCountText: AppCompatTextView,
        maxLineAlertText: AppCompatTextView,
        planTypeText: AppCompatTextView,
        infoText: AppCompatTextView,
        totalAmountText: AppCompatTextView,
    ) {
        this.rootLayout = rootLayout
        this.composeView = composeView
        this.arrowImage = arrowImage
        this.infoImage = infoImage
        this.categoryImage = categoryImage
        this.tooltipLayout = tooltipLayout
        this.maxLineAlertLayout = maxLineAlertLayout
        this.orderSummaryLayout = orderSummaryLayout
        this.contentLayout = contentLayout
        this.paymentDetailsContainer = paymentDetailsContainer
        this.planList = planList
        this.paymentDetailsScroll = paymentDetailsScroll
        this.deliveryCard = deliveryCard
        this.toolbar = toolbar
        this.paymentSummaryHeader = paymentSummaryHeader
        this.deliveryAddressText = deliveryAddressText
        this.maxLineCountText = maxLineCountText
        this.maxLineAlertText = maxLineAlertText
        this.planTypeText = planTypeText
        this.infoText = infoText
        this.totalAmountText = totalAmountText
    }

    /** The support hub's FAQ list page (list, kind 0): its root and list. */
    lateinit var root: LinearLayout
    /**
     * Set only by the FAQ constructor.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * kind is the only property with an initial value: it reads 0 after the order confirmation
     * constructor, and the FAQ constructor overwrites it with its argument.
     */
    var kind = 0

    /**
     * FAQ list constructor: sets root, recyclerView and kind and nothing else.
     */
    constructor(root: LinearLayout, recyclerView: RecyclerView, kind: Int) {
        this.root = root
        this.recyclerView = recyclerView
        this.kind = kind
    }
}
