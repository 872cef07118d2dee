/*
 * Handles a location task that fails or is cancelled: when a listener is set, the host's timer is
 * cancelled and the listener told of failure, except that status 6 first tries to let the user
 * resolve it. seconds picks the mode, and 1 treats every failure as final.
 */
package unnamed

import android.content.IntentSender

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

 class ResolutionFailureListener(
    val host: LocationHelper,
    val seconds: Int,
) : OnCanceledListener, OnFailureListener {

    override fun onCanceled() {
        if (host.listener != null) {
            host.cancelTimer()
            host.listener?.notifyFailure()
        }
    }

    override fun onFailure(exception: Exception) {
        var ex = exception
        when (seconds) {
            1 -> {
                ex.printStackTrace()
                if (host.listener != null) {
                    host.cancelTimer()
                    host.listener?.notifyFailure()
                }
            }

            else -> {
                // The cast is outside any try, so in this mode a failure that is not an
                // ApiException throws; a status other than 6 or 8502 does nothing, leaving the
                // timer running.
                when ((ex as ApiException).statusCode) {
                    6 -> {
                        // The resolution starts on host.activity with request code 1111, which the
                        // activity's result handler must match; if it cannot start, or the
                        // exception is not resolvable, it counts as a failure.
                        try {
                            (ex as ResolvableApiException).startResolutionForResult(host.activity, 1111)
                        } catch (e: IntentSender.SendIntentException) {
                            if (host.listener != null) {
                                host.cancelTimer()
                                host.listener?.notifyFailure()
                            }
                        } catch (e: ClassCastException) {
                            if (host.listener != null) {
                                host.cancelTimer()
                                host.listener?.notifyFailure()
                            }
                        }
                    }
                    8502 -> {
                        if (host.listener != null) {
                            host.cancelTimer()
                            host.listener?.notifyFailure()
                        }
                    }
                }
            }
        }
    }
}
