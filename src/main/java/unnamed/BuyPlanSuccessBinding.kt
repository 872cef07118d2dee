/*
 * Finds each view of the purchase success layout by id once, when the binding is built, so later
 * access is a plain property read. Properties initialise in declaration order, with toolbar first.
 * Each lookup uses requireViewById, which throws IllegalArgumentException when no view matches, so
 * a layout missing any of these ids fails at construction rather than on first use.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/** View binding of activity_buy_plan_success, the purchase success screen of a bought plan. */
class BuyPlanSuccessBinding(val root: LinearLayout) {
    /** The success screen's toolbar (layout_success_toolbar). */
    class Toolbar(view: View) {
        /**
         * Searches only under the view passed in, so these ids need to be unique only within the
         * toolbar.
         */
        val statusBarView: View = ViewCompat.requireViewById(view, R.id.statusBarView)
        val rlBack: RelativeLayout = ViewCompat.requireViewById(view, R.id.rlBack)
        val ivBack: AppCompatImageView = ViewCompat.requireViewById(view, R.id.ivBack)
        val tvTitle: AppCompatTextView = ViewCompat.requireViewById(view, R.id.tvTitle)
    }

    val toolbar = Toolbar(ViewCompat.requireViewById(root, R.id.toolbar))
    val tvPlanTitle: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvPlanTitle)
    val tvPlanCategory: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvPlanCategory)
    val ivPlanTypeIcon: AppCompatImageView = ViewCompat.requireViewById(root, R.id.ivPlanTypeIcon)
    val tvPlanName: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvPlanName)
    val tvSimType: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvSimType)
    val tvYesNumberLabel: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvYesNumberLabel)
    val tvYesNumber: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvYesNumber)
    val tvOrderNumber: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvOrderNumber)
    val llPaymentDetails: LinearLayout = ViewCompat.requireViewById(root, R.id.llPaymentDetails)
    val llOrderDetails: LinearLayout = ViewCompat.requireViewById(root, R.id.llOrderDetails)
    val tvActivationNote: AppCompatTextView = ViewCompat.requireViewById(root, R.id.tvActivationNote)
    val btnContinue: MaterialButton = ViewCompat.requireViewById(root, R.id.btnContinue)

    companion object {
        // JvmStatic lets Java call inflate on the class. Inflating with a null parent and
        // attachToRoot false returns the layout's root unattached, and the cast throws
        // ClassCastException if that root is not a LinearLayout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            BuyPlanSuccessBinding(inflater.inflate(R.layout.activity_buy_plan_success, null, false) as LinearLayout)
    }
}
