/*
 * Focuses the voucher input in two steps. A non-zero mode shows the keyboard and posts a mode-0
 * instance 500 ms later. That instance smooth-scrolls the scroll view down to the action view's
 * bottom edge.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import my.yes.myyes4g.activity.redeemvoucher.RedeemVoucherActivity

class RedeemVoucherScroller(val activity: RedeemVoucherActivity, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            // The scroll target is the action view's bottom, so the whole action view ends up
            // visible above the keyboard.
            0 -> {
                (activity.binding.scrollView as NestedScrollView).smoothScrollTo(0, (activity.binding.actionView as AppCompatTextView).bottom)
                (activity.binding.scrollView as NestedScrollView).removeCallbacks(this)
            }
            else -> {
                // The 500 ms delay gives the keyboard time to open before the scroll runs.
                activity.showKeyboard(activity.binding.voucherInput as TextInputEditText)
                (activity.binding.scrollView as NestedScrollView).postDelayed(RedeemVoucherScroller(activity, 0), 500L)
                (activity.binding.voucherInput as TextInputEditText).removeCallbacks(this)
            }
        }
    }
}
