/*
 * Dispatches a picked media result by kind: 0 goes to face recognition, 1 to ID verification, and
 * any other kind to SIM scanning. Each branch casts the host to the matching activity. A null
 * value is ignored. A non-null value is cast to Uri and passed to the matching pick-media function
 * in a coroutine on the main dispatcher.
 */
package my.yes.myyes4g.activity.simactivation

import android.net.Uri
import unnamed.BaseActivity
import unnamed.MainDispatcherHolder
import unnamed.PickMediaState
import unnamed.coroutineScopeOf
import unnamed.launch
import unnamed.u5

class MediaPickCallback(
    val host: BaseActivity,
    val kind: Int,
) : u5 {
    override fun c(value: Any?) {
        when (kind) {
            0 -> onFaceMediaPicked(value)
            1 -> onIdMediaPicked(value)
            else -> onSimMediaPicked(value)
        }
    }

    private fun onFaceMediaPicked(value: Any?) {
        val activity = host as FaceRecognitionActivity
        val uri = value as Uri?
        if (uri != null) {
            uri.toString()
            // Only the face branch builds a fresh PickMediaState for each pick and passes it along
            // with the activity and URI.
            var state = PickMediaState(
            )
            coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                faceRecognitionPickMedia(
                    state,
                    activity,
                    uri
                )
            }
        }
    }

    private fun onIdMediaPicked(value: Any?) {
        val activity = host as IdVerificationActivity
        val uri = value as Uri?
        if (uri != null) {
            uri.toString()
            coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                idVerificationPickMedia(
                    activity,
                    uri
                )
            }
        }
    }

    private fun onSimMediaPicked(value: Any?) {
        val activity = host as ScanSimActivity
        val uri = value as Uri?
        if (uri != null) {
            uri.toString()
            coroutineScopeOf(MainDispatcherHolder.dispatcher).launch {
                scanSimPickMedia(
                    activity,
                    uri
                )
            }
        }
    }
}
