/*
 * Holds every view of the popup as a plain field, with no lookup code of its own. Whoever builds
 * it passes each view in already found, and includedBinding carries the views of a nested layout
 * as their own binding. Fields are read-only, so the set of views is fixed for the popup's life. A
 * screen reaches a view through its field rather than by id.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * View binding of the buy add-ons popup (activity_buy_add_ons_popup), in the order BuyAddOnsPopupActivity
 * looks its views up; the root stands twice, the second time as the buttons' row.
 */
class BuyAddOnsBinding(
    val rootLayout: ConstraintLayout, val topLayout: LinearLayout, val detailsLayout: LinearLayout,
    val addOnsBackground: RelativeLayout, val autoRenewRow: RelativeLayout, val buyButton: LinearLayout,
    val expiredBadge: LinearLayout, val autoRenewCheckBox: AppCompatCheckBox, val includedBinding: LayoutBinding2,
    val discountRow: LinearLayout, val footNoteContainer: LinearLayout, val closeButton: AppCompatImageView,
    val autoRenewIcon: AppCompatImageView, val expandArrow: AppCompatImageView, val buttonRow: ConstraintLayout,
    val expandableSection: LinearLayout, val cardRow: View, val paymentMethodRow: LinearLayout,
    val addOnsRecycler: RecyclerView, val footNoteToggle: LinearLayout, val addOnsTabLayout: TabLayout,
    val rewardsRow: LinearLayout, val expandButton: LinearLayout, val addOnName: AppCompatTextView,
    val discountAmount: AppCompatTextView, val amountText: AppCompatTextView, val paymentLabel: AppCompatTextView,
    val discountText: AppCompatTextView, val autoRenewLabel: AppCompatTextView, val addCardButton: AppCompatTextView,
    val summaryLabel: AppCompatTextView, val cardNumberText: AppCompatTextView, val paymentTypeText: AppCompatTextView,
    val roundingNote: AppCompatTextView, val nextButton: AppCompatTextView, val footNoteToggleText: AppCompatTextView,
    val totalAmount: AppCompatTextView, val sstText: AppCompatTextView, val validityText: AppCompatTextView,
    val validityLabel: AppCompatTextView, val addOnsTab: LinearLayout,
) : BindingContract {
    // This is the view a host sets as its content. Because buttonRow can be this same object,
    // changing buttonRow's visibility or padding changes the whole popup.
    override fun getRoot(): View = rootLayout
}
