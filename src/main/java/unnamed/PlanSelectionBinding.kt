/*
 * Holds views of the plan category screen that were already found elsewhere: six cards, images and
 * labels, the card container and layouts, and the header binding. Nothing is looked up here, so
 * the caller must pass every view in constructor order, and @JvmField gives Java callers plain
 * fields.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/** View binding of the plan category screen (plan_selection): a card, image and label per category. */
class PlanSelectionBinding(
    @JvmField val root: LinearLayout,
    @JvmField val cardDevices: MaterialCardView,
    @JvmField val cardNutp: MaterialCardView,
    @JvmField val cardPostpaid: MaterialCardView,
    @JvmField val cardPrepaid: MaterialCardView,
    @JvmField val cardOther: MaterialCardView,
    @JvmField val cardBroadband: MaterialCardView,
    @JvmField val cardContainer: LinearLayout,
    @JvmField val imageDevices: AppCompatImageView,
    @JvmField val imageNutp: AppCompatImageView,
    @JvmField val imagePostpaid: AppCompatImageView,
    @JvmField val imagePrepaid: AppCompatImageView,
    @JvmField val imageOther: AppCompatImageView,
    @JvmField val imageBroadband: AppCompatImageView,
    @JvmField val cardsLayout: ConstraintLayout,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val header: PlanCardBinding,
    @JvmField val textDevices: AppCompatTextView,
    @JvmField val textNutp: AppCompatTextView,
    @JvmField val textPostpaid: AppCompatTextView,
    @JvmField val textPrepaid: AppCompatTextView,
    @JvmField val textOther: AppCompatTextView,
    @JvmField val textBroadband: AppCompatTextView,
) : BindingContract {
    /**
     * Returns the same LinearLayout stored in root, typed as View for BindingContract, so code
     * that holds only the contract can still reach the screen's top view.
     */
    override fun getRoot(): View = root
}
