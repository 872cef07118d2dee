package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import my.yes.myyes4g.R

/** View binding of activity_buy_plan_success, the purchase success screen of a bought plan. */
class BuyPlanSuccessBinding(val root: LinearLayout) {
    /** The success screen's toolbar (layout_success_toolbar). */
    class Toolbar(view: View) {
        val statusBarView: View = view.requireViewById(R.id.statusBarView)
        val rlBack: RelativeLayout = view.requireViewById(R.id.rlBack)
        val ivBack: AppCompatImageView = view.requireViewById(R.id.ivBack)
        val tvTitle: AppCompatTextView = view.requireViewById(R.id.tvTitle)
    }

    val toolbar = Toolbar(root.requireViewById(R.id.toolbar))
    val tvPlanTitle: AppCompatTextView = root.requireViewById(R.id.tvPlanTitle)
    val tvPlanCategory: AppCompatTextView = root.requireViewById(R.id.tvPlanCategory)
    val ivPlanTypeIcon: AppCompatImageView = root.requireViewById(R.id.ivPlanTypeIcon)
    val tvPlanName: AppCompatTextView = root.requireViewById(R.id.tvPlanName)
    val tvSimType: AppCompatTextView = root.requireViewById(R.id.tvSimType)
    val tvYesNumberLabel: AppCompatTextView = root.requireViewById(R.id.tvYesNumberLabel)
    val tvYesNumber: AppCompatTextView = root.requireViewById(R.id.tvYesNumber)
    val tvOrderNumber: AppCompatTextView = root.requireViewById(R.id.tvOrderNumber)
    val llPaymentDetails: LinearLayout = root.requireViewById(R.id.llPaymentDetails)
    val llOrderDetails: LinearLayout = root.requireViewById(R.id.llOrderDetails)
    val tvActivationNote: AppCompatTextView = root.requireViewById(R.id.tvActivationNote)
    val btnContinue: MaterialButton = root.requireViewById(R.id.btnContinue)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            BuyPlanSuccessBinding(inflater.inflate(R.layout.activity_buy_plan_success, null, false) as LinearLayout)
    }
}
