package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R

/**
 * The steps header of the device plan's payment type step (layout_device_payment_steps): back, steps two to five
 * with their line and dividers, the title, subtitle, caption and footer, and the status bar's inset.
 */
class PlanHeaderBinding(val root: View) {
    val backLayout: View = root.requireViewById(R.id.dptBack)
    val stepTwo: AppCompatTextView = root.requireViewById(R.id.dptStep2)
    val stepThree: AppCompatTextView = root.requireViewById(R.id.dptStep3)
    val stepFour: AppCompatTextView = root.requireViewById(R.id.dptStep4)
    val stepFive: AppCompatTextView = root.requireViewById(R.id.dptStep5)
    val stepLine: View = root.requireViewById(R.id.dptStepLine)
    val dividerLeft: View = root.requireViewById(R.id.dptDividerLeft)
    val dividerRight: View = root.requireViewById(R.id.dptDividerRight)
    val titleText: AppCompatTextView = root.requireViewById(R.id.dptTitle)
    val subtitleText: AppCompatTextView = root.requireViewById(R.id.dptSubtitle)
    val captionText: AppCompatTextView = root.requireViewById(R.id.dptCaption)
    val footerText: AppCompatTextView = root.requireViewById(R.id.dptFooter)
    val headerView: View = root.requireViewById(R.id.dptStatusBar)

    companion object {
        @JvmStatic
        fun bind(view: View) = PlanHeaderBinding(view)
    }
}
