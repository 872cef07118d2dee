package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton

/**
 * View binding of the redeemed voucher screen (activity_rewards_redeemed_details), in the order
 * RewardsRedeemedDetailsActivity looks its views up. (The code calls it NumberSelectionBinding2, a name the TAC
 * screen's binding holds.)
 */
class RewardsRedeemedDetailsBinding(
    val layout: LinearLayout, val copyButton: MaterialButton, val qrToggleButton: MaterialButton,
    val logoImage: AppCompatImageView, val qrImage: AppCompatImageView, val rowView: RowViewBinding,
    val dateText: AppCompatTextView, val voucherNameText: AppCompatTextView, val termsText: AppCompatTextView,
    val voucherCodeText: AppCompatTextView, val labelText: AppCompatTextView,
) : BindingContract {
    override fun getRoot(): View = layout
}
