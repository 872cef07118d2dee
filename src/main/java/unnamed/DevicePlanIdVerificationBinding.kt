/*
 * Holds the ID picture step's views as public fields that are fixed when the binding is
 * constructed, so the screen's code reads them directly instead of looking them up; the binding's
 * only behaviour is reporting its root view through BindingContract.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The views of the recontract's ID picture step (activity_device_plan_id_verification), in the order
 * DevicePlanIdVerificationActivity binds them; the root also holds the snackbars.
 */
class DevicePlanIdVerificationBinding(
    @JvmField val root: LinearLayout,
    @JvmField val backButton: LinearLayout,
    @JvmField val coordinatorLayout: CoordinatorLayout,
    @JvmField val errorLayout: LinearLayout,
    @JvmField val instructionsLayout: LinearLayout,
    @JvmField val iconImage: AppCompatImageView,
    @JvmField val cardView: CardView,
    @JvmField val statusImage: AppCompatImageView,
    @JvmField val actionLayout: LinearLayout,
    @JvmField val snackbarLayout: LinearLayout,
    @JvmField val tipContainer: LinearLayout,
    @JvmField val retakeLayout: LinearLayout,
    @JvmField val includedCard: EtcSummaryContentBinding,
    @JvmField val errorText: AppCompatTextView,
    @JvmField val instructionText: AppCompatTextView,
    @JvmField val subtitleText: AppCompatTextView,
) : BindingContract {
    /**
     * Returns the same LinearLayout that was passed in as root, so callers going through
     * BindingContract and code reading the field directly reach one and the same view; the binding
     * itself never creates or swaps views.
     */
    override fun getRoot(): View = root
}
