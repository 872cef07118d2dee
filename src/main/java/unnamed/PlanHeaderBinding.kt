package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import my.yes.myyes4g.R

/**
 * The steps header of the device plan's payment type step (layout_device_payment_steps): back, steps two to five
 * with their line and dividers, the title, subtitle, caption and footer, and the status bar's inset.
 */
class PlanHeaderBinding(val root: View) {
    val backLayout: View = ViewCompat.requireViewById(root, R.id.dptBack)
    val stepTwo: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptStep2)
    val stepThree: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptStep3)
    val stepFour: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptStep4)
    val stepFive: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptStep5)
    val stepLine: View = ViewCompat.requireViewById(root, R.id.dptStepLine)
    val dividerLeft: View = ViewCompat.requireViewById(root, R.id.dptDividerLeft)
    val dividerRight: View = ViewCompat.requireViewById(root, R.id.dptDividerRight)
    val titleText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptTitle)
    val subtitleText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptSubtitle)
    val captionText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptCaption)
    val footerText: AppCompatTextView = ViewCompat.requireViewById(root, R.id.dptFooter)
    val headerView: View = ViewCompat.requireViewById(root, R.id.dptStatusBar)

    companion object {
        @JvmStatic
        fun bind(view: View) = PlanHeaderBinding(view)
    }
}
