package unnamed

import android.os.CountDownTimer
import my.yes.myyes4g.activity.login.TACLoginActivity

/**
 * Counts down the life of a TAC; kind 9 shows the time left on the TAC login screen as mm:ss.
 */
class ResendCountDownTimer(val target: Any, val kind: Int, millis: Long) : CountDownTimer(millis, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000L
        (target as TACLoginActivity).binding.tvExpiry.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onFinish() {
        (target as TACLoginActivity).binding.tvExpiry.text = "00:00"
    }
}
