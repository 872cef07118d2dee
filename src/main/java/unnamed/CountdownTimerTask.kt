/*
 * Drives a one-second CountDownTimer for one of several screens and helpers, chosen by the pair of
 * target and kind given at construction. The duration is 177 s, 40 s or a value the caller gives,
 * and nothing runs until CountDownTimer.start() is called. On each tick, some kinds render the
 * remaining time as mm:ss and swap a resend control for a countdown label, while others only set a
 * flag on the target. onFinish undoes that tick state and starts the target's timeout handling.
 * Each branch casts target without checking, so a target that does not match its kind throws
 * ClassCastException on the first tick or at finish.
 */
package unnamed

import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.clevertap.android.sdk.pushnotification.fcm.CTFirebaseMessagingReceiver
import my.yes.myyes4g.HomeActivity
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.login.TACLoginActivity
import my.yes.myyes4g.activity.referralsandrewards.CashOutTACVerifyActivity
import my.yes.myyes4g.activity.referralsandrewards.resendButton
import my.yes.myyes4g.activity.referralsandrewards.resendCountdown
import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity
import my.yes.myyes4g.fragment.dashboard.DashboardFragment
import my.yes.myyes4g.utils.NetworkSpeedTestHelper

/**
 * Countdown timer shared by several screens; [kind] selects how [target] is updated.
 */
class CountdownTimerTask : CountDownTimer {
    val target: Any
    /**
     * Kinds 0 through 8 each have their own branch in onTick and onFinish; any other value falls
     * through to the TACLoginActivity path.
     */
    val kind: Int

    /**
     * 177000 ms is 2 minutes 57 seconds of countdown.
     */
    constructor(target: Any, kind: Int) : super(177000L, 1000L) {
        this.target = target
        this.kind = kind
    }

    constructor(target: Any, kind: Int, millisInFuture: Long) : super(millisInFuture, 1000L) {
        this.target = target
        this.kind = kind
    }

    /**
     * The Boolean is not read; it only gives this 40-second overload a distinct signature.
     */
    constructor(target: Any, kind: Int, unused: Boolean) : super(40000L, 1000L) {
        this.target = target
        this.kind = kind
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            // Kinds 0 and 2 act only in onFinish.
            0 -> { }
            1 -> {
                val activity = target as CashOutTACVerifyActivity
                with(activity) {
                    (binding.resendButton as LinearLayout).visibility = View.GONE
                    (binding.resendCountdown as AppCompatTextView).visibility = View.VISIBLE
                    // Example: 125000 ms left gives seconds 125 % 60 = 5 and minutes 2, so both
                    // are under 10 and go through withPrefix with "0". Because of the % 60, a
                    // custom duration of an hour or more wraps: 3700000 ms shows minute 1.
                    val seconds = (millisUntilFinished / 1000) % 60
                    val minutes = (millisUntilFinished / 60000) % 60
                    val minutesPassed = if (minutes < 10) StringJoiner.withPrefix(minutes, "0") else minutes.toString()
                    val secondsPassed = if (seconds < 10) StringJoiner.withPrefix(seconds, "0") else seconds.toString()
                    (binding.resendCountdown as AppCompatTextView).setText(
                        this.getString(R.string.credentials_resend_label) + " " + minutesPassed + ":" + secondsPassed
                    )
                }
            }
            2 -> { }
            3 -> {
                val helper = target as LocationHelper
                // This is set again on every tick and cleared in onFinish, so it reads true for as
                // long as the timer is running.
                helper.timerRunning = true
            }
            4 -> {
                val controller = target as LocationController
                controller.requesting = true
            }
            5 -> {
                val activity = target as HomeActivity
                val seconds = (millisUntilFinished / 1000) % 60
                // This matches once per remaining minute, whenever the seconds field reads 25. For
                // example, 85400 ms gives 85 % 60 = 25 and shows the toast.
                if (seconds == 25L) {
                    UiUtils.showToast(activity, activity.getString(R.string.hourlySessionNotifMsg))
                }
            }
            6 -> {
                val seconds = (millisUntilFinished / 1000) % 60
                val minutes = (millisUntilFinished / 60000) % 60
                val minutesPassed = if (minutes < 10) StringJoiner.withPrefix(minutes, "0") else minutes.toString()
                val secondsPassed = if (seconds < 10) StringJoiner.withPrefix(seconds, "0") else seconds.toString()
                val activity = target as MyDigitalFaceRecognitionActivity
                // The label is published through the activity's timerText holder rather than set
                // on a view directly.
                activity.timerText.value = "${activity.getString(R.string.face_recognition_timer_prefix).uppercase()} $minutesPassed:$secondsPassed"
            }
            7 -> {
                val helper = target as NetworkSpeedTestHelper
                helper.timedOut = true
            }
            8 -> {
                val fragment = target as DashboardFragment
                fragment.hasLoaded = true
            }
            else -> {
                // This branch repeats kind 1's tick display, using resendChip and tvExpiry as the
                // two views.
                val activity = target as TACLoginActivity
                with(activity) {
                    (binding.resendChip as LinearLayout).visibility = View.GONE
                    (binding.tvExpiry as AppCompatTextView).visibility = View.VISIBLE
                    val seconds = (millisUntilFinished / 1000) % 60
                    val minutes = (millisUntilFinished / 60000) % 60
                    val minutesPassed = if (minutes < 10) StringJoiner.withPrefix(minutes, "0") else minutes.toString()
                    val secondsPassed = if (seconds < 10) StringJoiner.withPrefix(seconds, "0") else seconds.toString()
                    (binding.tvExpiry as AppCompatTextView).setText(
                        getString(R.string.credentials_resend_label) + " " + minutesPassed + ":" + secondsPassed
                    )
                }
            }
        }
    }

    override fun onFinish() {
        when (kind) {
            0 -> {
                val receiver = target as CTFirebaseMessagingReceiver
                // The served CleverTap keeps finishReceiverAndCancelTimer private: it is reached by reflection.
                callDeclared(CTFirebaseMessagingReceiver::class.java, receiver, "finishReceiverAndCancelTimer", "receiver life time is expired")
            }
            1 -> {
                val activity = target as CashOutTACVerifyActivity
                with(activity) {
                    (binding.resendCountdown as AppCompatTextView).setText(getString(R.string.credentials_resend_label) + " 00:00")
                    (binding.resendButton as LinearLayout).visibility = View.VISIBLE
                    (binding.resendCountdown as AppCompatTextView).visibility = View.GONE
                }
            }
            2 -> {
                val viewModel = target as CountdownViewModel
                viewModel.timerFinished.setValue(true)
            }
            3 -> {
                val helper = target as LocationHelper
                // The flag is cleared before the listener is called, so onTimeout already sees
                // that the timer has stopped.
                helper.timerRunning = false
                helper.listener?.onTimeout()
            }
            4 -> {
                val controller = target as LocationController
                controller.requesting = false
                controller.locationCallback?.onTimeout()
            }
            5 -> {
                val activity = target as HomeActivity
                activity.navigateToNextScreen()
            }
            6 -> {
                val activity = target as MyDigitalFaceRecognitionActivity
                activity.resetLoadingState()
                // A pending dismissRunnable is removed before handleTimeout, so it cannot fire
                // after the timeout handling starts.
                activity.mainHandler.removeCallbacks(activity.dismissRunnable)
                activity.notificationManager?.cancel(1)
                activity.handleTimeout()
            }
            7 -> {
                val helper = target as NetworkSpeedTestHelper
                helper.timedOut = false
                // If callback is already null because a result was delivered, the timeout does
                // nothing.
                helper.callback?.let {
                    // Cleared first, so a download or upload result that comes after the timeout is ignored.
                    helper.callback = null
                    NetworkSpeedTestHelper.dismissDialog(helper)
                    it.onError("APP_TIMEOUT_ERROR", "STDU112")
                }
            }
            8 -> {
                val fragment = target as DashboardFragment
                // The order is: clear the flag, close the loading dialog, then show the alert, so
                // the alert does not appear under the loading dialog.
                fragment.hasLoaded = false
                fragment.hostActivity.dismissLoadingDialog()
                fragment.showAlertDialog()
            }
            else -> {
                val activity = target as TACLoginActivity
                with(activity) {
                    (binding.tvExpiry as AppCompatTextView).setText(getString(R.string.credentials_resend_label) + " 00:00")
                    (binding.resendChip as LinearLayout).visibility = View.VISIBLE
                    (binding.tvExpiry as AppCompatTextView).visibility = View.GONE
                    logScreenViewEvent(getString(R.string.otp_timeout))
                    // The traceStopped guard stops tacTrace at most once, even if another path has
                    // already stopped it.
                    if (!traceStopped) {
                        traceStopped = true
                        tacTrace?.stop()
                    }
                }
            }
        }
    }
}
