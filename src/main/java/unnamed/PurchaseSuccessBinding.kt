package unnamed

import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView

/** View binding of the multi-line order's success screen (activity_multiple_line_purchase_success), its views in id order. */
class PurchaseSuccessBinding(
    val root: LinearLayout,
    val composeView: ComposeView,
    val arrowIcon: AppCompatImageView,
    val categoryImage: AppCompatImageView,
    val rootContainer: LinearLayout,
    val paymentDetailsLayout: LinearLayout,
    val deliveryInfoLayout: LinearLayout,
    val orderSummaryLayout: LinearLayout,
    val paymentDetailsScroll: ScrollView,
    val toolbar: ToolbarBinding,
    val paymentDetailsHeader: LinearLayout,
    val statusTitleText: AppCompatTextView,
    val billingTypeText: AppCompatTextView,
    val noteText: AppCompatTextView,
    val totalAmountText: AppCompatTextView,
    val planListLayout: LinearLayout,
)
