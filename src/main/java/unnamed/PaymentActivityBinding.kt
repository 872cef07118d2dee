package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import my.yes.myyes4g.utils.CustomRelativeLayout

/** Binding of activity_kyn_success_failed. */
class PaymentActivityBinding(
    val root: CustomRelativeLayout, val addContactButton: LinearLayout, val backButton: LinearLayout, val closeButton: LinearLayout,
    val copyButton: LinearLayout, val doneButton: LinearLayout, val cardContainer: AppCompatImageView, val statusCard: CardView,
    val failureSection: LinearLayout, val contentRoot: CustomRelativeLayout, val shareButton: LinearLayout, val summaryRow: RowViewBinding,
    val messageText: AppCompatTextView, val msisdnText: AppCompatTextView, val titleText: AppCompatTextView, val msisdnSection: LinearLayout
)
