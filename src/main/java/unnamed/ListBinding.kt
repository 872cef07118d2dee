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

/** View binding of the multi-line order confirmation (activity_multiple_line_order_confirmation), its views in id order. */
class ListBinding(
    val rootLayout: LinearLayout,
    val composeView: ComposeView,
    val arrowImage: AppCompatImageView,
    val infoImage: AppCompatImageView,
    val categoryImage: AppCompatImageView,
    val tooltipLayout: ConstraintLayout,
    val maxLineAlertLayout: LinearLayout,
    val orderSummaryLayout: RelativeLayout,
    val contentLayout: LinearLayout,
    val paymentDetailsContainer: LinearLayout,
    val planList: RecyclerView,
    val paymentDetailsScroll: ScrollView,
    val deliveryCard: MaterialCardView,
    val toolbar: ToolbarBinding,
    val paymentSummaryHeader: LinearLayout,
    val deliveryAddressText: AppCompatTextView,
    val maxLineCountText: AppCompatTextView,
    val maxLineAlertText: AppCompatTextView,
    val planTypeText: AppCompatTextView,
    val infoText: AppCompatTextView,
    val totalAmountText: AppCompatTextView,
)
