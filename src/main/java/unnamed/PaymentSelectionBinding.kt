package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * View binding of the plan conversion's payment selection: the plan (promo, name, type), the price rows
 * and total with their toggle, the payment options (content, also named contentSelection), the tick of
 * the chosen option, the toolbar and submit.
 */
class PaymentSelectionBinding(
    @JvmField val rootLayout: LinearLayout, @JvmField val coordinatorLayout: CoordinatorLayout,
    @JvmField val planPromoImage: AppCompatImageView, @JvmField val tickIcon: AppCompatImageView,
    @JvmField val pricingContainer: LinearLayout, @JvmField val submitButton: LinearLayout,
    @JvmField val content: UpgradePlanContentBinding, @JvmField val pricingScrollView: ScrollView,
    @JvmField val headerRow: HeaderBinding, @JvmField val instalmentDisclaimer: AppCompatTextView,
    @JvmField val grandTotalText: AppCompatTextView, @JvmField val planNameText: AppCompatTextView,
    @JvmField val planTypeLabel: AppCompatTextView, @JvmField val roundingNote: AppCompatTextView,
    @JvmField val showMoreButton: AppCompatTextView, @JvmField val submitText: AppCompatTextView,
) : BindingContract {
    @JvmField val contentSelection = content
    @JvmField val root = rootLayout

    override fun getRoot(): View = rootLayout
}
